/*
 * Holds one user with id, name, email, block flag, app version, last-active text and USDT and BNB
 * balances, all set through one constructor. Id, name and email have no setters; the block flag,
 * version, last-active value and both balances can be changed in place.
 */
package com.example.ShamSwap.Models;

public class UserDto {
    private String id;
    private String fullName;
    private String email;
    private boolean isBlocked;
    private String appVersion;
    private String lastActive;
    private double balanceUSDT;
    private double balanceBNB;

    public boolean isBlocked() { return isBlocked; }
    public void setBlocked(boolean blocked) { isBlocked = blocked; }

    /**
     * Parameters are matched by position, so swapping the two balance doubles, or any two string
     * arguments, still compiles and stores values in the wrong fields.
     */
    public UserDto(String id, String fullName, String email, boolean isBlocked, String appVersion, String lastActive, double balanceUSDT, double balanceBNB) {
        this.id = id;
        this.fullName = fullName;
        this.email = email;
        this.isBlocked = isBlocked;
        this.appVersion = appVersion;
        this.lastActive = lastActive;
        this.balanceUSDT = balanceUSDT;
        this.balanceBNB = balanceBNB;
    }

    public String getId() { return id; }
    public String getFullName() { return fullName; }
    public String getEmail() { return email; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getLastActive() { return lastActive; }
    public void setLastActive(String lastActive) { this.lastActive = lastActive; }
    public double getBalanceUSDT() { return balanceUSDT; }
    public void setBalanceUSDT(double balanceUSDT) { this.balanceUSDT = balanceUSDT; }
    public double getBalanceBNB() { return balanceBNB; }
    public void setBalanceBNB(double balanceBNB) { this.balanceBNB = balanceBNB; }
}
