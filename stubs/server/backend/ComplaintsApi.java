// Backend replacement: complaints (complaints/...).
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;

import com.google.gson.JsonObject;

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
    }

    /** {type, data}: the shape /topic/complaints carries. */
    static void publish(BackendServer server, String type, Store.Complaint complaint) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.add("data", BackendServer.GSON.toJsonTree(complaint));
        server.stomp.publish("/topic/complaints", event.toString());
    }
}
