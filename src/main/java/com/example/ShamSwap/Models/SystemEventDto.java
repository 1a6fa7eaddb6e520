/*
 * Read-only pair of an action name and its payload text for one system event.
 */
package com.example.ShamSwap.Models;

public class SystemEventDto {
    private String action;
    private String payload;

    public String getAction() { return action; }
    public String getPayload() { return payload; }
}
