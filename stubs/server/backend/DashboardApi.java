// Backend replacement: what the dashboard reads: platform balances, profits and capital, the
// currency types, and the counts behind its badges.
package backend;

import static backend.BackendServer.json;
import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class DashboardApi {
    private DashboardApi() { }

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("GET", "balances/all", c -> {
            JsonArray out = new JsonArray();
            for (Store.CurrencyType t : store.types) {
                JsonObject o = new JsonObject();
                o.addProperty("typeID", t.typeID);
                o.addProperty("typeName", t.type);
                o.addProperty("amount", t.balance);
                o.addProperty("exchangeRate", t.exchangeRate);
                out.add(o);
            }
            return json(out);
        });

        server.route("GET", "balances/1", c -> {
            double total = 0;
            for (Store.CurrencyType t : store.types) total += usdValue(t, t.balance);
            JsonObject out = new JsonObject();
            out.addProperty("profits", total - store.settings.capital);
            out.addProperty("capital", store.settings.capital);
            return json(out);
        });

        server.route("GET", "requests/gettypes", c -> {
            JsonArray out = new JsonArray();
            for (Store.CurrencyType t : store.types) if (t.active == 1) out.add(typeJson(t));
            return json(out);
        });

        server.route("GET", "notifications/unread-count", c -> {
            long count = store.notifications.stream().filter(n -> n.userId.equals(c.user.id) && !n.read).count();
            return text(String.valueOf(count));
        });

        server.route("GET", "complaints/countpending", c -> count(store.complaints.stream()
                .filter(x -> "PENDING".equals(x.status) && (c.isAdmin() || x.userId.equals(c.user.id))).count()));

        server.route("GET", "requests/count-pending", c -> count(store.requests.stream()
                .filter(r -> r.statusId == 0 && (c.isAdmin() || r.userId.equals(c.user.id))).count()));

        server.route("GET", "profitswithdraws/pending-count", c -> text(String.valueOf(store.withdraws.stream()
                .filter(r -> r.statusId == 0 && (c.isAdmin() || r.userId.equals(c.user.id))).count())));
    }

    static JsonObject typeJson(Store.CurrencyType t) {
        JsonObject o = new JsonObject();
        o.addProperty("typeID", t.typeID);
        o.addProperty("type", t.type);
        o.addProperty("active", t.active);
        o.addProperty("exchangeRate", t.exchangeRate);
        o.addProperty("profitMargin", t.profitMargin);
        return o;
    }

    /** USD and USDT count 1:1, EUR's rate is USD per unit, any other rate is units per USD. */
    static double usdValue(Store.CurrencyType t, double amount) {
        if (t.typeID == 1 || t.typeID == 2) return amount;
        if (t.typeID == 3) return amount * t.exchangeRate;
        return t.exchangeRate > 0 ? amount / t.exchangeRate : 0;
    }

    private static okhttp3.mockwebserver.MockResponse count(long count) {
        JsonObject out = new JsonObject();
        out.addProperty("count", count);
        return json(out);
    }
}
