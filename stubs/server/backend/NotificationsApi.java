// Backend replacement: the notifications list and read marks (notifications/...).
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.text;

import java.util.ArrayList;
import java.util.List;

final class NotificationsApi {
    private NotificationsApi() { }

    static void register(BackendServer server) {
        Store store = server.store;

        // The caller's notifications, newest first: {id, title, message, type, createdAt, read}.
        server.route("GET", "notifications/my", c -> {
            List<Store.Notification> out = new ArrayList<>();
            for (Store.Notification n : store.notifications) if (n.userId.equals(c.user.id)) out.add(0, n);
            return json(out);
        });

        server.route("PUT", "notifications/read/{id}", c -> {
            for (Store.Notification n : store.notifications) {
                if (n.userId.equals(c.user.id) && String.valueOf(n.id).equals(c.path.get("id"))) {
                    n.read = true;
                    return text("OK");
                }
            }
            return BackendServer.error(404, "Notification not found");
        });

        server.route("GET", "notifications/readall", c -> {
            int count = 0;
            for (Store.Notification n : store.notifications) {
                if (n.userId.equals(c.user.id) && !n.read) {
                    n.read = true;
                    count++;
                }
            }
            return text(String.valueOf(count));
        });
    }
}
