package com.example.ShamSwap.Models;

/**
 * A currency type (requests/gettypes, admin/getadmintypes). toString() is the type name, which
 * spinners show and callers compare with "USDT" and "EUR".
 */
public class TypeModel {
    private final int id;
    private final String typeName;
    private int active;
    private double exchangeRate;
    private double profitMargin;

    public TypeModel(int id, String typeName, int active, double exchangeRate, double profitMargin) {
        this.id = id;
        this.typeName = typeName;
        this.active = active;
        this.exchangeRate = exchangeRate;
        this.profitMargin = profitMargin;
    }

    public int getId() { return id; }

    public String getTypeName() { return typeName; }

    public int getActive() { return active; }

    public void setActive(int active) { this.active = active; }

    public double getExchangeRate() { return exchangeRate; }

    public void setExchangeRate(double exchangeRate) { this.exchangeRate = exchangeRate; }

    public double getProfitMargin() { return profitMargin; }

    public void setProfitMargin(double profitMargin) { this.profitMargin = profitMargin; }

    @Override
    public String toString() {
        return typeName;
    }
}
