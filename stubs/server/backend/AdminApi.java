// Backend replacement: admin settings, currency types and users (admin/...).
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;
import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

final class AdminApi {
    private AdminApi() { }

    private static final List<String> ETA_VALUES = Arrays.asList("15m", "1h", "4h", "1d", "3d", "1w");

    static void register(BackendServer server) {
        Store store = server.store;
        Store.Settings settings = store.settings;

        // ---- developer tools: system settings ----

        server.route("GET", "admin/settings", admin(c -> json(settings)));

        server.route("POST", "admin/suspend", admin(c -> {
            JsonObject body = c.json();
            if (!body.has("requestsSuspended")) return error(400, "requestsSuspended is required");
            settings.requestsSuspended = body.get("requestsSuspended").getAsBoolean();
            return publishSetting(server, "SYSTEM_SUSPENSION", "suspended", settings.requestsSuspended);
        }));

        server.route("POST", "admin/eta", admin(c -> {
            JsonObject body = c.json();
            String eta = body.has("estimatedTime") ? body.get("estimatedTime").getAsString() : "";
            if (!ETA_VALUES.contains(eta)) return error(400, "Unknown estimated time: " + eta);
            settings.estimatedTime = eta;
            return publishSetting(server, "ETA_UPDATED", "etaValue", eta);
        }));

        server.route("POST", "admin/shamcashaccount", admin(c -> {
            JsonObject body = c.json();
            if (!body.has("shamCashAccount")) return error(400, "shamCashAccount is required");
            settings.shamCashAccount = body.get("shamCashAccount").getAsString().trim();
            return publishSetting(server, "SHAMCASH_ACCOUNT_UPDATED", "value", settings.shamCashAccount);
        }));

        server.route("POST", "admin/capital", admin(c -> {
            JsonObject body = c.json();
            double capital = body.has("capital") ? body.get("capital").getAsDouble() : -1;
            if (capital < 0) return error(400, "Capital must be zero or more");
            settings.capital = capital;
            return json(settings);
        }));

        // ---- currency types ----

        server.route("GET", "admin/getadmintypes", admin(c -> {
            JsonArray out = new JsonArray();
            for (Store.CurrencyType t : store.types) out.add(DashboardApi.typeJson(t));
            return json(out);
        }));

        server.route("POST", "admin/addtype", admin(c -> {
            JsonObject body = c.json();
            String name = body.has("type") ? body.get("type").getAsString().trim().toUpperCase() : "";
            if (name.isEmpty()) return error(400, "Type name is required");
            for (Store.CurrencyType t : store.types) {
                if (t.type.equalsIgnoreCase(name)) return error(409, "Type " + name + " already exists");
            }
            Store.CurrencyType type = new Store.CurrencyType();
            for (Store.CurrencyType t : store.types) type.typeID = Math.max(type.typeID, t.typeID);
            type.typeID++;
            type.type = name;
            // a new currency has no rate yet: it stays inactive until the admin sets one and turns it on
            type.active = 0;
            type.profitMargin = 1.0;
            type.balance = body.has("balance") ? Double.parseDouble(body.get("balance").getAsString()) : 0;
            store.types.add(type);
            publishTypesChanged(server);
            return text("Type " + name + " added with id " + type.typeID);
        }));

        server.route("POST", "admin/updatetyperate", admin(c -> {
            JsonObject body = c.json();
            Store.CurrencyType type = body.has("typeID") ? store.type(body.get("typeID").getAsInt()) : null;
            if (type == null) return error(404, "No such type");
            double rate = body.has("exchangeRate") ? body.get("exchangeRate").getAsDouble() : 0;
            double margin = body.has("profitMargin") ? body.get("profitMargin").getAsDouble() : -1;
            if (rate <= 0 || margin < 0) return error(400, "Rate must be above zero and margin zero or more");
            type.exchangeRate = rate;
            type.profitMargin = margin;
            JsonObject event = event("RATE_UPDATED");
            event.addProperty("typeID", type.typeID);
            event.addProperty("exchangeRate", rate);
            server.stomp.publish("/topic/systemstatus", event.toString());
            return json(DashboardApi.typeJson(type));
        }));

        server.route("POST", "admin/toggletype", admin(c -> {
            JsonObject body = c.json();
            Store.CurrencyType type = body.has("typeID") ? store.type(body.get("typeID").getAsInt()) : null;
            if (type == null) return error(404, "No such type");
            type.active = type.active == 1 ? 0 : 1;
            publishTypesChanged(server);
            return json(DashboardApi.typeJson(type));
        }));

        server.route("DELETE", "admin/deletetype/{typeID}", admin(c -> {
            int id = Integer.parseInt(c.path.get("typeID"));
            if (id >= 1 && id <= 3) return error(400, "Types 1, 2 and 3 can't be deleted");
            Store.CurrencyType type = store.type(id);
            if (type == null) return error(404, "No such type");
            store.types.remove(type);
            publishTypesChanged(server);
            return text("Type " + type.type + " deleted");
        }));

        // ---- users ----

        server.route("GET", "admin/users/getall", admin(c -> {
            JsonArray out = new JsonArray();
            for (Store.User u : store.users.values()) out.add(userJson(u));
            return json(out);
        }));

        server.route("GET", "admin/users/search", admin(c -> {
            Store.User user = store.userByEmail(c.query("email") == null ? "" : c.query("email").trim());
            return user == null ? error(404, "No user with this e-mail") : json(userJson(user));
        }));

        server.route("PUT", "admin/users/block/{userId}", admin(c -> setBlocked(store, c, true)));
        server.route("PUT", "admin/users/unblock/{userId}", admin(c -> setBlocked(store, c, false)));
    }

    /** Admin-only routes answer 403 to anyone else. */
    private static BackendServer.Handler admin(BackendServer.Handler handler) {
        return c -> c.isAdmin() ? handler.handle(c) : error(403, "Admins only");
    }

    private static JsonObject event(String type) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        return event;
    }

    /** Tells the new-request screens about a changed setting ({type, key: value}) and answers with all settings. */
    private static MockResponse publishSetting(BackendServer server, String type, String key, Object value) {
        JsonObject event = event(type);
        event.add(key, BackendServer.GSON.toJsonTree(value));
        server.stomp.publish("/topic/systemstatus", event.toString());
        return json(server.store.settings);
    }

    /** Any message on /topic/systemstatus makes the new-request screen fetch the types again. */
    private static void publishTypesChanged(BackendServer server) {
        server.stomp.publish("/topic/systemstatus", event("TYPES_UPDATED").toString());
    }

    private static MockResponse setBlocked(Store store, BackendServer.Call c, boolean blocked) {
        Store.User user = store.users.get(c.path.get("userId"));
        if (user == null) return error(404, "No such user");
        if (user == c.user) return error(400, "You can't block your own account");
        user.blocked = blocked;
        return json(userJson(user));
    }

    /** The fields of the app's UserDto. */
    private static JsonObject userJson(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("fullName", u.fullName);
        o.addProperty("email", u.email);
        o.addProperty("isBlocked", u.blocked);
        o.addProperty("appVersion", u.appVersion);
        o.addProperty("lastActive", String.valueOf(u.lastActive));
        o.addProperty("balanceUSDT", u.balanceUSDT);
        o.addProperty("balanceBNB", u.balanceBNB);
        return o;
    }
}
