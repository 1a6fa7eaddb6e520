/*
 * Read-only event saying whether a given type is suspended, together with a numeric timestamp.
 */
package com.example.ShamSwap.Models;

public class SystemSuspensionEvent {
    private String type;
    private boolean suspended;
    private long timestamp;

    public String getType() { return type; }
    public boolean isSuspended() { return suspended; }
    public long getTimestamp() { return timestamp; }
}
