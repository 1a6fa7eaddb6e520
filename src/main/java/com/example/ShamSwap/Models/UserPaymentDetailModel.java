package com.example.ShamSwap.Models;

/** One of the user's P2P payment methods (p2p/payments/my-methods), read field by field. */
public class UserPaymentDetailModel {
    public int id;
    public String methodName;
    public String fullName;
    public String accountNumber;

    public UserPaymentDetailModel(int id, String methodName, String fullName, String accountNumber) {
        this.id = id;
        this.methodName = methodName;
        this.fullName = fullName;
        this.accountNumber = accountNumber;
    }

    public int getId() { return id; }
}
