// Backend replacement: the P2P market: ads, orders, payment methods (p2p/...).
// A SELL ad (adTypeID 1) reserves its amount from the maker's USDT; an order takes its amount from
// the ad; release moves it to the buyer, cancel gives it back to the ad.
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class P2PApi {
    static final String INSUFFICIENT = "Insufficient available balance. You have pending requests consuming your USDT.";

    private P2PApi() { }

    static void register(BackendServer server) {
        Store store = server.store;
        Map<Integer, String> globalMethods = new LinkedHashMap<>();
        globalMethods.put(1, "ShamCash");
        globalMethods.put(2, "Bank transfer");
        globalMethods.put(3, "Others");

        server.route("GET", "p2p/payments/global-methods", c -> {
            JsonArray out = new JsonArray();
            globalMethods.forEach((id, name) -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("methodName", name);
                out.add(o);
            });
            return json(out);
        });

        server.route("GET", "p2p/payments/my-methods/{userId}", c -> {
            if (!c.path.get("userId").equals(c.user.id) && !c.isAdmin()) return error(403, "Access Denied");
            JsonArray out = new JsonArray();
            for (Store.PaymentMethod m : store.paymentMethods) {
                if (m.userId.equals(c.path.get("userId"))) out.add(methodJson(m, globalMethods));
            }
            return json(out);
        });

        server.route("POST", "p2p/payments/add-my-method", c -> {
            JsonObject body = c.json();
            if (!c.user.id.equals(str(body, "userId"))) return error(403, "Access Denied");
            Store.PaymentMethod m = new Store.PaymentMethod();
            m.id = store.paymentMethods.isEmpty() ? 1 : store.paymentMethods.get(store.paymentMethods.size() - 1).id + 1;
            m.userId = c.user.id;
            String refused = fillMethod(m, body, globalMethods);
            if (refused != null) return error(400, refused);
            store.paymentMethods.add(m);
            return json(methodJson(m, globalMethods));
        });

        server.route("PUT", "p2p/payments/update/{id}", c -> {
            Store.PaymentMethod m = ownMethod(store, c, Integer.parseInt(c.path.get("id")));
            if (m == null) return error(404, "Payment method not found");
            String refused = fillMethod(m, c.json(), globalMethods);
            if (refused != null) return error(400, refused);
            return json(methodJson(m, globalMethods));
        });

        server.route("DELETE", "p2p/payments/delete/{id}", c -> {
            Store.PaymentMethod m = ownMethod(store, c, Integer.parseInt(c.path.get("id")));
            if (m == null) return error(404, "Payment method not found");
            for (Store.P2PAd ad : store.ads) {
                if (ad.userPaymentDetailID == m.id && ad.availableAmount > 0) return error(409, "This method is used by an active ad");
            }
            store.paymentMethods.remove(m);
            return BackendServer.text("Deleted");
        });

        server.route("GET", "p2p/ads/market", c -> {
            int assetId = Integer.parseInt(c.query("assetId"));
            int fiatId = Integer.parseInt(c.query("fiatId"));
            int typeId = Integer.parseInt(c.query("typeId"));
            JsonArray out = new JsonArray();
            for (Store.P2PAd ad : store.ads) {
                if (ad.assetTypeID != assetId || ad.fiatTypeID != fiatId || ad.adTypeID != typeId || ad.availableAmount <= 0) continue;
                Store.PaymentMethod m = method(store, ad.userPaymentDetailID);
                JsonObject o = new JsonObject();
                o.addProperty("id", ad.id);
                o.addProperty("makerName", store.users.get(ad.makerId).fullName);
                o.addProperty("price", ad.price);
                o.addProperty("availableAmount", ad.availableAmount);
                o.addProperty("minLimit", ad.minLimit);
                o.addProperty("paymentMethodName", m == null ? "" : displayName(m, globalMethods));
                out.add(o);
            }
            return json(out);
        });

        server.route("POST", "p2p/ads/create", c -> {
            JsonObject body = c.json();
            if (!c.user.id.equals(str(body, "makerId"))) return error(403, "Access Denied");
            Store.P2PAd ad = new Store.P2PAd();
            ad.makerId = c.user.id;
            ad.assetTypeID = body.get("assetTypeID").getAsInt();
            ad.fiatTypeID = body.get("fiatTypeID").getAsInt();
            ad.adTypeID = body.get("adTypeID").getAsInt();
            ad.price = body.get("price").getAsDouble();
            ad.totalAmount = body.get("totalAmount").getAsDouble();
            ad.minLimit = body.get("minLimit").getAsDouble();
            ad.userPaymentDetailID = body.get("userPaymentDetailID").getAsInt();
            if (store.type(ad.assetTypeID) == null || store.type(ad.fiatTypeID) == null) return error(400, "Unknown currency");
            if (ad.adTypeID != 1 && ad.adTypeID != 2) return error(400, "Unknown ad type");
            if (ad.price <= 0 || ad.totalAmount <= 0 || ad.minLimit < 0 || ad.minLimit > ad.totalAmount) {
                return error(400, "Price and amount must be positive, and the minimum limit at most the amount");
            }
            if (ownMethod(store, c, ad.userPaymentDetailID) == null) return error(400, "Select one of your payment methods");
            if (ad.adTypeID == 1) {
                String asset = store.type(ad.assetTypeID).type; // held from the maker's wallet
                if (c.user.balance(asset) < ad.totalAmount * 1.01) return error(400, INSUFFICIENT);
                c.user.addBalance(asset, -ad.totalAmount);
            }
            ad.id = store.ads.size() + 1;
            ad.availableAmount = ad.totalAmount;
            store.ads.add(ad);
            return json(ad);
        });

        server.route("POST", "p2p/order/place", c -> {
            if (!c.user.id.equals(c.query("userId"))) return error(403, "Access Denied");
            Store.P2PAd ad = ad(store, Integer.parseInt(c.query("adId")));
            if (ad == null) return error(404, "Ad not found");
            if (ad.makerId.equals(c.user.id)) return error(400, "You cannot order on your own ad");
            double amount = Double.parseDouble(c.query("amount"));
            if (amount <= 0 || amount < ad.minLimit) return error(400, "The amount is below the ad's minimum limit of " + ad.minLimit);
            if (amount > ad.availableAmount) return error(400, "The amount is more than the ad's available " + ad.availableAmount);
            Store.PaymentMethod payment = ownMethod(store, c, Integer.parseInt(c.query("userPaymentId")));
            if (payment == null) return error(400, "Select one of your payment methods");
            Store.P2POrder order = new Store.P2POrder();
            boolean sellAd = ad.adTypeID == 1;
            order.buyerId = sellAd ? c.user.id : ad.makerId;
            order.sellerId = sellAd ? ad.makerId : c.user.id;
            if (!sellAd) {
                // the taker sells: the crypto is held from the taker's wallet
                String asset = store.type(ad.assetTypeID).type;
                if (c.user.balance(asset) < amount) return error(400, INSUFFICIENT);
                c.user.addBalance(asset, -amount);
            }
            ad.availableAmount -= amount;
            order.id = store.orders.size() + 1;
            order.adId = ad.id;
            order.cryptoAmount = amount;
            order.exchangeRate = ad.price;
            order.fiatAmount = amount * ad.price;
            order.assetSymbol = store.type(ad.assetTypeID).type;
            order.fiatSymbol = store.type(ad.fiatTypeID).type;
            order.createdAt = System.currentTimeMillis();
            order.requesterPaymentId = payment.id;
            store.orders.add(order);
            store.notify(ad.makerId, "New P2P Order", "New order #" + order.id + " on your ad for " + amount + " " + order.assetSymbol, "p2p_order");
            publish(server, order);
            return json(order);
        });

        server.route("GET", "p2p/order/details", c -> {
            Store.P2POrder order = order(store, c.query("id"));
            if (order == null) return error(404, "Order not found");
            if (!c.user.id.equals(order.buyerId) && !c.user.id.equals(order.sellerId) && !c.isAdmin()) return error(403, "Access Denied");
            Store.P2PAd ad = ad(store, order.adId);
            JsonObject out = new JsonObject();
            out.add("order", BackendServer.GSON.toJsonTree(order));
            Store.PaymentMethod maker = method(store, ad.userPaymentDetailID);
            Store.PaymentMethod requester = method(store, order.requesterPaymentId);
            if (maker != null) out.add("makerPayment", methodJson(maker, globalMethods));
            if (requester != null) out.add("requesterPayment", methodJson(requester, globalMethods));
            return json(out);
        });

        server.route("GET", "p2p/order/my-orders", c -> {
            String userId = c.query("userId");
            if (!c.user.id.equals(userId) && !c.isAdmin()) return error(403, "Access Denied");
            JsonArray out = new JsonArray();
            for (int i = store.orders.size() - 1; i >= 0; i--) {
                Store.P2POrder o = store.orders.get(i);
                if (userId.equals(o.buyerId) || userId.equals(o.sellerId)) out.add(BackendServer.GSON.toJsonTree(o));
            }
            return json(out);
        });

        server.route("POST", "p2p/order/pay", c -> {
            Store.P2POrder order = order(store, c.query("orderId"));
            MockResponse refused = refusal(order, c, true, 0);
            if (refused != null) return refused;
            String proof = c.query("proof") == null ? "" : c.query("proof").trim();
            if (proof.isEmpty()) return error(400, "A payment proof is required");
            order.statusId = 5;
            order.transactionIdUser = proof;
            order.paidAt = System.currentTimeMillis();
            store.notify(order.sellerId, "Payment Confirmed", "The buyer paid order #" + order.id + ". Check it and release the crypto.", "p2p_order");
            publish(server, order);
            return json(order);
        });

        server.route("POST", "p2p/order/cancel", c -> {
            Store.P2POrder order = order(store, c.query("orderId"));
            MockResponse refused = refusal(order, c, true, 0);
            if (refused != null) return refused;
            Store.P2PAd ad = ad(store, order.adId);
            ad.availableAmount += order.cryptoAmount;
            if (!order.sellerId.equals(ad.makerId)) store.users.get(order.sellerId).addBalance(order.assetSymbol, order.cryptoAmount);
            order.statusId = 2;
            order.rejectionCause = c.query("reason") == null ? "" : c.query("reason");
            order.closedAt = System.currentTimeMillis();
            publish(server, order);
            return json(order);
        });

        server.route("POST", "p2p/order/release", c -> {
            Store.P2POrder order = order(store, c.query("orderId"));
            MockResponse refused = refusal(order, c, false, 5);
            if (refused != null) return refused;
            store.users.get(order.buyerId).addBalance(order.assetSymbol, order.cryptoAmount);
            order.statusId = 1;
            order.closedAt = System.currentTimeMillis();
            store.notify(order.buyerId, "Crypto Released", order.cryptoAmount + " " + order.assetSymbol + " of order #" + order.id + " were released to your wallet.", "p2p_order");
            publish(server, order);
            return json(order);
        });
    }

    /** Why the caller can't act on the order now (not found, not its buyer/seller, other status), or null. */
    private static MockResponse refusal(Store.P2POrder order, BackendServer.Call c, boolean buyer, int status) {
        if (order == null) return error(404, "Order not found");
        if (!c.user.id.equals(buyer ? order.buyerId : order.sellerId)) return error(403, "Only the " + (buyer ? "buyer" : "seller") + " can do this");
        if (order.statusId != status) return error(409, status == 0 ? "The order is not awaiting payment" : "The order is not paid yet");
        return null;
    }

    private static void publish(BackendServer server, Store.P2POrder order) {
        String payload = BackendServer.GSON.toJson(order);
        server.stomp.publish("/topic/p2p-order", payload);
        server.stomp.publish("/topic/p2p-order-" + order.id, payload);
    }

    /** Sets the fields of the add/update body; the reason when one is missing, else null. */
    private static String fillMethod(Store.PaymentMethod m, JsonObject body, Map<Integer, String> globalMethods) {
        int methodId = body.has("methodId") ? body.get("methodId").getAsInt() : 0;
        String custom = str(body, "customMethodName").trim();
        String fullName = str(body, "fullName").trim();
        String account = str(body, "accountNumber").trim();
        if (!globalMethods.containsKey(methodId)) return "Unknown payment method";
        if (fullName.isEmpty() || account.isEmpty()) return "Full name and account number are required";
        if ("Others".equals(globalMethods.get(methodId)) && custom.isEmpty()) return "Enter the method's name";
        m.methodId = methodId;
        m.customMethodName = custom;
        m.fullName = fullName;
        m.accountNumber = account;
        return null;
    }

    private static String displayName(Store.PaymentMethod m, Map<Integer, String> globalMethods) {
        String name = globalMethods.get(m.methodId);
        return "Others".equals(name) ? m.customMethodName : name;
    }

    private static JsonObject methodJson(Store.PaymentMethod m, Map<Integer, String> globalMethods) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("methodId", m.methodId);
        o.addProperty("methodName", displayName(m, globalMethods));
        o.addProperty("customMethodName", m.customMethodName);
        o.addProperty("fullName", m.fullName);
        o.addProperty("accountNumber", m.accountNumber);
        return o;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Store.PaymentMethod method(Store store, int id) {
        for (Store.PaymentMethod m : store.paymentMethods) if (m.id == id) return m;
        return null;
    }

    private static Store.PaymentMethod ownMethod(Store store, BackendServer.Call c, int id) {
        Store.PaymentMethod m = method(store, id);
        return m != null && m.userId.equals(c.user.id) ? m : null;
    }

    private static Store.P2PAd ad(Store store, int id) {
        for (Store.P2PAd a : store.ads) if (a.id == id) return a;
        return null;
    }

    private static Store.P2POrder order(Store store, String id) {
        for (Store.P2POrder o : store.orders) if (String.valueOf(o.id).equals(id)) return o;
        return null;
    }
}
