// Backend replacement: custodial wallets and profit withdrawals (wallets/..., profitswithdraws/...).
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;

import com.google.gson.JsonObject;

final class WalletApi {
    private WalletApi() { }

    static void register(BackendServer server) {
        Store store = server.store;

        // The user's deposit address; the same one on every call.
        server.route("POST", "wallets/create/{userId}", c -> {
            Store.User user = store.users.get(c.path.get("userId"));
            if (user == null) return error(404, "No such user");
            if (!user.id.equals(c.user.id) && !c.isAdmin()) return error(403, "Access Denied");
            JsonObject out = new JsonObject();
            out.addProperty("address", user.walletAddress);
            return json(out);
        });

        server.route("GET", "wallets/balance/{userId}", c -> {
            Store.User user = store.users.get(c.path.get("userId"));
            if (user == null) return error(404, "No such user");
            if (!user.id.equals(c.user.id) && !c.isAdmin()) return error(403, "Access Denied");
            JsonObject out = new JsonObject();
            out.addProperty("walletAddress", user.walletAddress);
            out.addProperty("balanceUSDT", user.balanceUSDT);
            out.addProperty("balanceBNB", user.balanceBNB);
            return json(out);
        });
    }
}
