package com.example.ShamSwap.Models;

/**
 * One notification of the signed-in user. type is WITHDRAWAL_SUCCESS, ERROR, REJECTED, MESSAGE
 * or another value; createdAt is epoch milliseconds as text.
 */
public class NotificationModel {
    private int id;
    private String title;
    private String message;
    private String type;
    private String createdAt;
    private boolean read;

    public NotificationModel(int id, String title, String message, String type, String createdAt, boolean read) {
        this.id = id;
        this.title = title;
        this.message = message == null ? "" : message;
        this.type = type;
        this.createdAt = createdAt;
        this.read = read;
    }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getMessage() { return message; }

    public String getType() { return type; }

    public String getCreatedAt() { return createdAt; }

    public boolean isRead() { return read; }

    public void setRead(boolean read) { this.read = read; }
}
