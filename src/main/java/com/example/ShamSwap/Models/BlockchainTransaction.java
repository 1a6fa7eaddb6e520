/*
 * Read-only record of one transaction; getHash returns the txHash field, and since no constructor
 * or setter assigns the fields, they keep defaults unless filled reflectively.
 */
package com.example.ShamSwap.Models;

public class BlockchainTransaction {
    private String txHash;
    private String processedAt;
    private String direction;
    private double amount;
    private String description;

    public String getHash() { return txHash; }
    public String getProcessedAt() { return processedAt; }
    public String getDirection() { return direction; }
    public double getAmount() { return amount; }
    public String getDescription() { return description; }
}
