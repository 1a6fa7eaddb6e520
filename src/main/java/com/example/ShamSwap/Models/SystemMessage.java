/*
 * Immutable message with a numeric id, title, body and action code, all set once in the
 * constructor and exposed through getters, with no setters.
 */
package com.example.ShamSwap.Models;

public class SystemMessage {
    private long id;
    private String title;
    private String body;
    private String actionCode;

    public SystemMessage(long id, String title, String body, String actionCode) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.actionCode = actionCode;
    }

    public long getId() { return id; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getActionCode() { return actionCode; }
}
