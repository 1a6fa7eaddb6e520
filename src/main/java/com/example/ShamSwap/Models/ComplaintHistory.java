/*
 * One entry in a complaint's history, holding message, status name, updater and update time, with
 * the time stored as text and read back as a number.
 */
package com.example.ShamSwap.Models;

public class ComplaintHistory {
    private Long id;
    private String message;

    private String statusName;
    private String updatedAt;
    private String updatedBy;

    public String getMessage() {
        return message;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    /**
     * Parses the stored text. For example, "12345" gives 12345, while null, empty or non-numeric
     * text returns 0 instead of throwing.
     */
    public Long getUpdatedAt() {
        // بما إن السيرفر يبعثه كـ String
        // نحاول نحوله لـ Long
        try {
            return Long.parseLong(updatedAt);
        } catch (Exception e) {
            return 0L;
        }
    }
}
