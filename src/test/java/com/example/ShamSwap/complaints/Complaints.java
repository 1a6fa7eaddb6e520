/*
 * Builds a Store.Complaint from the given values and appends it to server.store.complaints, so
 * tests can seed complaints without going through the app.
 */
package com.example.ShamSwap.complaints;

import backend.BackendServer;
import backend.Store;

/** What the complaint and notification tests share: stored complaints. */
public final class Complaints {
    private Complaints() { }

    /**
     * The id is the list size plus one, so an empty store gets 1, 2, 3 in order. The message is
     * "About " plus the subject, and createdAt is stored as text.
     */
    static Store.Complaint add(BackendServer server, String userId, String subject, String status, long createdAt, Long requestId) {
        Store.Complaint c = new Store.Complaint();
        c.id = server.store.complaints.size() + 1;
        c.userId = userId;
        c.subject = subject;
        c.message = "About " + subject;
        c.status = status;
        c.createdAt = String.valueOf(createdAt);
        c.requestId = requestId;
        server.store.complaints.add(c);
        return c;
    }
}
