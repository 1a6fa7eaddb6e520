/*
 * Immutable value for one peer-to-peer ad: user name, side, price, amount on offer, minimum limit,
 * payment method and currency, all fixed by the constructor and exposed only through getters.
 */
package com.example.ShamSwap.Models;

public class P2PAdModel {
    private int id;
    private String userName;
    private String type;
    private double price;
    private double availableAmount;
    private double minLimit;
    private String paymentMethod;
    private String currency;

    // Constructor
    public P2PAdModel(int id, String userName, String type, double price,
                      double availableAmount, double minLimit, String paymentMethod, String currency) {
        // Arguments are assigned by position, and three doubles and four strings sit side by side,
        // so swapping price with availableAmount, or paymentMethod with currency, still compiles
        // and stores the wrong values.
        this.id = id;
        this.userName = userName;
        this.type = type;
        this.price = price;
        this.availableAmount = availableAmount;
        this.minLimit = minLimit;
        this.paymentMethod = paymentMethod;
        this.currency = currency;
    }

    // Getters
    public int getId() { return id; }
    public String getUserName() { return userName; }
    public String getType() { return type; }
    public double getPrice() { return price; }
    public double getAvailableAmount() { return availableAmount; }
    public double getMinLimit() { return minLimit; }
    public String getPaymentMethod() { return paymentMethod; }
    public String getCurrency() { return currency; }
}
