// Backend replacement: the admin's system control (app version up/down, public messages) and the
// public message every user reads.
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;
import static backend.BackendServer.text;

import com.google.gson.JsonObject;

final class SystemApi {
    private SystemApi() { }

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("GET", "admin/version/{action}", c -> {
            if (!c.isAdmin()) return error(403, "Admins only");
            String action = c.path.get("action");
            if (!action.equals("up") && !action.equals("down")) return error(404, "Unknown action " + action);
            store.settings.appVersion += action.equals("up") ? 1 : -1;
            return json(AuthApi.versionArray(store));
        });

        server.route("POST", "admin/addpublicmessage", c -> {
            if (!c.isAdmin()) return error(403, "Admins only");
            JsonObject body = c.json();
            JsonObject message = body.has("messageId") ? store.messageCatalogue.get(body.get("messageId").getAsLong()) : null;
            if (message == null) return error(404, "No system message with this id");
            store.publicMessage = message;
            for (Store.User u : store.users.values()) {
                server.stomp.sendToUser(u.id, "/user/event/system", message.toString());
            }
            return text("Published");
        });

        server.route("GET", "notifications/public-message", c ->
                json(store.publicMessage == null ? new JsonObject() : store.publicMessage));
    }
}
