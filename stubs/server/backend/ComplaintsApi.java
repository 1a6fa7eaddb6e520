// Backend replacement: complaints (complaints/...).
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ComplaintsApi {
    private ComplaintsApi() { }

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("POST", "complaints/add", c -> {
            JsonObject body = c.json();
            String subject = body.has("subject") ? body.get("subject").getAsString().trim() : "";
            String message = body.has("message") ? body.get("message").getAsString().trim() : "";
            if (subject.isEmpty() || message.isEmpty()) return error(400, "Subject and message are required");
            Store.Complaint complaint = new Store.Complaint();
            complaint.id = store.complaints.size() + 1;
            complaint.requestId = body.has("requestId") && !body.get("requestId").isJsonNull() ? body.get("requestId").getAsLong() : null;
            complaint.userId = c.user.id;
            complaint.subject = subject;
            complaint.message = message;
            complaint.createdAt = String.valueOf(System.currentTimeMillis());
            store.complaints.add(complaint);
            publish(server, "COMPLAINT_CREATED", complaint);
            store.notifyAdmins("New Complaint", "New complaint submitted: " + subject, "complaint");
            return json(complaint);
        });

        // An admin sees every complaint, a user their own; the status filter is matched whatever its case.
        server.route("GET", "complaints/mycomplaints", c -> {
            String status = c.query("status");
            List<Store.Complaint> out = new ArrayList<>();
            for (Store.Complaint x : store.complaints) {
                if ((c.isAdmin() || x.userId.equals(c.user.id)) && (status == null || status.equalsIgnoreCase(x.status))) out.add(x);
            }
            Comparator<Store.Complaint> byAge = Comparator.comparingLong(x -> Long.parseLong(x.createdAt));
            byAge = byAge.thenComparingLong(x -> x.id);
            out.sort("false".equals(c.query("sortDesc")) ? byAge : byAge.reversed());
            return json(out);
        });

        server.route("GET", "complaints/get/{id}", c -> {
            Store.Complaint x = find(store, c);
            return x == null ? error(404, "Complaint not found") : json(x);
        });

        // Newest first; the oldest entry is the complaint itself.
        server.route("GET", "complaints/{id}/timeline", c -> {
            Store.Complaint x = find(store, c);
            if (x == null) return error(404, "Complaint not found");
            Store.ComplaintEntry first = new Store.ComplaintEntry();
            first.message = x.message;
            first.statusName = "PENDING";
            first.updatedAt = x.createdAt;
            first.updatedBy = x.userId;
            JsonArray out = new JsonArray();
            for (int i = x.history.size() - 1; i >= 0; i--) out.add(BackendServer.GSON.toJsonTree(x.history.get(i)));
            out.add(BackendServer.GSON.toJsonTree(first));
            return json(out);
        });

        server.route("POST", "complaints/reply/{id}", c -> {
            Store.Complaint x = find(store, c);
            if (x == null) return error(404, "Complaint not found");
            if ("CLOSED".equals(x.status)) return error(400, "Complaint is closed");
            String message = c.json().has("message") ? c.json().get("message").getAsString().trim() : "";
            if (message.isEmpty()) return error(400, "Message is required");
            if (c.isAdmin()) x.status = "IN_PROGRESS";
            addEntry(x, message, c.user.id);
            publish(server, "COMPLAINT_REPLIED", x);
            if (c.isAdmin()) store.notify(x.userId, "New Reply", "Support team replied to your complaint #" + x.id, "complaint");
            else store.notifyAdmins("New Reply", "User replied to complaint #" + x.id, "complaint");
            return json(x);
        });

        server.route("PUT", "complaints/resolve/{id}", c -> {
            if (!c.isAdmin()) return error(403, "Admins only");
            Store.Complaint x = find(store, c);
            if (x == null) return error(404, "Complaint not found");
            JsonObject body = c.json();
            String code = body.has("status") ? body.get("status").getAsString() : "";
            String response = body.has("adminResponse") ? body.get("adminResponse").getAsString().trim() : "";
            if (!code.equals("2") && !code.equals("3")) return error(400, "Unknown status");
            if (response.isEmpty()) return error(400, "Response is required");
            x.status = code.equals("2") ? "RESOLVED" : "CLOSED";
            x.adminResponse = response;
            addEntry(x, response, c.user.id);
            publish(server, "COMPLAINT_UPDATED", x);
            store.notify(x.userId, "Complaint Updated", "Your complaint #" + x.id + " status changed to: " + x.status, "complaint");
            return json(x);
        });
    }

    /** The complaint of the path's {id}, if the caller is its author or an admin. */
    private static Store.Complaint find(Store store, BackendServer.Call c) {
        for (Store.Complaint x : store.complaints) {
            if (String.valueOf(x.id).equals(c.path.get("id")) && (c.isAdmin() || x.userId.equals(c.user.id))) return x;
        }
        return null;
    }

    private static void addEntry(Store.Complaint x, String message, String userId) {
        Store.ComplaintEntry e = new Store.ComplaintEntry();
        e.id = x.history.size() + 1;
        e.message = message;
        e.statusName = x.status;
        e.updatedAt = String.valueOf(System.currentTimeMillis());
        e.updatedBy = userId;
        x.history.add(e);
    }

    /** {type, data}: the shape /topic/complaints carries. */
    static void publish(BackendServer server, String type, Store.Complaint complaint) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.add("data", BackendServer.GSON.toJsonTree(complaint));
        server.stomp.publish("/topic/complaints", event.toString());
    }
}
