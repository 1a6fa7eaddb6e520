package com.example.ShamSwap.Models;

/**
 * A P2P order, filled field by field from p2p/order/my-orders and p2p/order/details. statusId: 0
 * awaiting payment, 5 paid and waiting for release, 1 completed, 2 cancelled; times are epoch ms.
 */
public class P2POrder {
    private int id;
    private int adId;
    private String buyerId;
    private String sellerId;
    private double cryptoAmount;
    private double fiatAmount;
    private double exchangeRate;
    private int statusId;
    private long createdAt;
    private String transactionIdUser;
    private String rejectionCause;
    private long paidAt;
    private long closedAt;
    private String assetSymbol;
    private String fiatSymbol;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public void setAdId(int adId) { this.adId = adId; }

    public String getBuyerId() { return buyerId; }

    public void setBuyerId(String buyerId) { this.buyerId = buyerId; }

    public String getSellerId() { return sellerId; }

    public void setSellerId(String sellerId) { this.sellerId = sellerId; }

    public double getCryptoAmount() { return cryptoAmount; }

    public void setCryptoAmount(double cryptoAmount) { this.cryptoAmount = cryptoAmount; }

    public double getFiatAmount() { return fiatAmount; }

    public void setFiatAmount(double fiatAmount) { this.fiatAmount = fiatAmount; }

    public double getExchangeRate() { return exchangeRate; }

    public void setExchangeRate(double exchangeRate) { this.exchangeRate = exchangeRate; }

    public int getStatusId() { return statusId; }

    public void setStatusId(int statusId) { this.statusId = statusId; }

    public long getCreatedAt() { return createdAt; }

    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }

    public String getTransactionIdUser() { return transactionIdUser; }

    public void setTransactionIdUser(String transactionIdUser) { this.transactionIdUser = transactionIdUser; }

    public String getRejectionCause() { return rejectionCause; }

    public void setRejectionCause(String rejectionCause) { this.rejectionCause = rejectionCause; }

    public long getPaidAt() { return paidAt; }

    public void setPaidAt(long paidAt) { this.paidAt = paidAt; }

    public long getClosedAt() { return closedAt; }

    public void setClosedAt(long closedAt) { this.closedAt = closedAt; }

    public String getAssetSymbol() { return assetSymbol; }

    public void setAssetSymbol(String assetSymbol) { this.assetSymbol = assetSymbol; }

    public String getFiatSymbol() { return fiatSymbol; }

    public void setFiatSymbol(String fiatSymbol) { this.fiatSymbol = fiatSymbol; }
}
