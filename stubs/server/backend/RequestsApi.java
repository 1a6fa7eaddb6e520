// Backend replacement: exchange requests (requests/...).
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;


final class RequestsApi {
    private RequestsApi() { }

    static void register(BackendServer server) {
        Store store = server.store;

        server.route("GET", "requests/getsystemstatus", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("requestsSuspended", store.settings.requestsSuspended);
            out.addProperty("estimatedTime", store.settings.estimatedTime);
            out.addProperty("shamCashAccount", store.settings.shamCashAccount);
            return json(out);
        });

        // ConfirmBottomSheet signs userId+address+amount+calculatedAmount+transactionIDSender+timestamp;
        // NewRequestActivity sends no signature (and no depositTypeID): such requests are taken as they are.
        server.route("POST", "requests/add", c -> {
            if (store.settings.requestsSuspended) return error(403, "New requests are currently suspended by the administration.");
            JsonObject body = c.json();
            double amount = number(body, "amount");
            double calculatedAmount = number(body, "calculatedAmount");
            String address = text(body, "address");
            String txid = text(body, "transactionIDSender");
            String signature = c.header("X-Signature");
            if (signature != null) {
                String raw = c.user.id + address + amount + calculatedAmount + txid + c.header("X-Timestamp");
                if (!MessageDigest.isEqual(store.signature(raw).getBytes(StandardCharsets.UTF_8),
                        signature.getBytes(StandardCharsets.UTF_8))) {
                    return error(403, "Invalid Security Token - Access Denied");
                }
            }
            int typeId = body.has("typeId") ? body.get("typeId").getAsInt() : 0;
            int depositTypeID = body.has("depositTypeID") ? body.get("depositTypeID").getAsInt() : (typeId == 1 ? 2 : 1);
            Store.CurrencyType to = store.type(typeId);
            Store.CurrencyType from = store.type(depositTypeID);
            if (to == null || from == null || to.active != 1 || from.active != 1) return error(400, "Unknown currency type");
            if (amount <= 0 || calculatedAmount <= 0 || address.isEmpty()) return error(400, "Amount and address are required");
            for (Store.Request r : store.requests) {
                if (!txid.isEmpty() && txid.equals(r.transactionIDSender)) {
                    JsonObject out = new JsonObject();
                    out.addProperty("status", "TXID");
                    return json(409, out);
                }
            }
            if (depositTypeID == 2) {
                double pending = 0;
                for (Store.Request r : open(store, c.user.id)) if (r.depositTypeID == 2) pending += r.calculatedAmount;
                if (c.user.balanceUSDT - pending < calculatedAmount) {
                    return error(400, "Insufficient available balance. You have pending requests consuming your USDT.");
                }
            }
            Store.Request r = new Store.Request();
            for (Store.Request x : store.requests) r.id = Math.max(r.id, x.id);
            r.id++;
            r.userId = c.user.id;
            r.userName = c.user.fullName;
            r.typeId = typeId;
            r.typeName = to.type;
            r.amount = amount;
            r.address = address;
            r.transactionIDSender = txid;
            r.calculatedAmount = calculatedAmount;
            r.depositTypeID = depositTypeID;
            r.typeName2 = from.type;
            r.exchangeRate = body.has("exchangeRate") ? body.get("exchangeRate").getAsDouble() : 0;
            r.createdAt = String.valueOf(System.currentTimeMillis());
            store.requests.add(r);
            publish(server, r, BackendServer.GSON.toJson(r));
            store.notifyAdmins("New Request", "Your have new a new request for " + amount + " " + to.type, "request");
            return json(r);
        });

        server.route("GET", "requests/getall", c -> {
            List<Store.Request> list = visible(store, c);
            String status = c.query("statusId");
            if (status != null) list.removeIf(r -> r.statusId != Integer.parseInt(status));
            if (!"false".equals(c.query("sortDesc"))) list.sort(Comparator.comparingInt((Store.Request r) -> r.id).reversed());
            return json(list);
        });

        // Amounts still to be paid out (pending or being processed), per type received.
        server.route("GET", "requests/summary", c -> json(totalsPerType(visible(store, c), r -> r.statusId == 0 || r.statusId == 4)));

        server.route("GET", "requests/get/{id}", c -> {
            Store.Request r = find(store, c);
            return r == null ? error(404, "No such request") : json(r);
        });

        // An exclusive claim: one admin at a time processes a request.
        server.route("PUT", "requests/lock/{id}", c -> {
            if (!c.isAdmin()) return error(403, "Access Denied");
            Store.Request r = find(store, c);
            if (r == null) return error(404, "No such request");
            if (r.statusId == 4 && c.user.id.equals(r.lockedBy)) return json(r);
            if (r.statusId != 0) {
                return error(409, r.statusId == 4 ? "This request is being processed by another admin!" : "This request is already closed");
            }
            r.lockedBy = c.user.id;
            setStatus(server, r, 4, "Processing");
            return json(r);
        });

        server.route("PUT", "requests/unlock/{id}", c -> {
            if (!c.isAdmin()) return error(403, "Access Denied");
            Store.Request r = find(store, c);
            if (r == null) return error(404, "No such request");
            if (r.statusId != 4 || !c.user.id.equals(r.lockedBy)) return error(409, "This request is not locked by you");
            r.lockedBy = null;
            setStatus(server, r, 0, "Pending");
            return json(r);
        });

        // statusId 1: paid out (transactionID); 2: rejected (rejectionCause). On completion the platform
        // pays `amount` of typeId and receives `calculatedAmount` of depositTypeID.
        server.route("PUT", "requests/complete/{id}", c -> {
            if (!c.isAdmin()) return error(403, "Access Denied");
            Store.Request r = find(store, c);
            if (r == null) return error(404, "No such request");
            if (r.statusId != 0 && r.statusId != 4) return error(409, "This request is already closed");
            if (r.statusId == 4 && !c.user.id.equals(r.lockedBy)) return error(409, "This request is being processed by another admin!");
            JsonObject body = c.json();
            int statusId = body.has("statusId") ? body.get("statusId").getAsInt() : 0;
            String txid = text(body, "transactionID");
            String cause = text(body, "rejectionCause");
            if (statusId == 1 && txid.isEmpty()) return error(400, "Transaction ID is required");
            if (statusId == 2 && cause.isEmpty()) return error(400, "Rejection reason is required");
            if (statusId != 1 && statusId != 2) return error(400, "statusId must be 1 or 2");
            r.lockedBy = null;
            r.closedAt = String.valueOf(System.currentTimeMillis());
            if (statusId == 1) {
                r.transactionID = txid;
                store.type(r.typeId).balance -= r.amount;
                store.type(r.depositTypeID).balance += r.calculatedAmount;
                if (r.depositTypeID == 2) store.users.get(r.userId).balanceUSDT -= r.calculatedAmount;
                r.statusName = "Completed";
                store.notify(r.userId, "Request Completed", "Your request #" + r.id + " has been completed successfully", "request");
            } else {
                r.rejectionCause = cause;
                r.statusName = "Rejected";
                store.notify(r.userId, "Request Rejected", "Your request #" + r.id + " has been rejected. Reason: " + cause, "request");
            }
            r.statusId = statusId;
            // The full request, so that open lists show the TXID or the cause at once.
            publish(server, r, BackendServer.GSON.toJson(r));
            return json(r);
        });

        // A GET that deletes (as the app calls it); answers the caller's remaining requests.
        server.route("GET", "requests/delete/{id}", c -> {
            Store.Request r = find(store, c);
            if (r == null) return error(404, "No such request");
            if (!c.isAdmin() && r.statusId != 0) return error(409, "Only a pending request can be deleted");
            store.requests.remove(r);
            JsonObject event = new JsonObject();
            event.addProperty("type", "REQUEST_DELETED");
            event.addProperty("id", r.id);
            publish(server, r, event.toString());
            List<Store.Request> list = visible(store, c);
            list.sort(Comparator.comparingInt((Store.Request x) -> x.id).reversed());
            return json(list);
        });
    }

    /** The admin sees every request, a user only their own. */
    private static List<Store.Request> visible(Store store, BackendServer.Call c) {
        List<Store.Request> list = new ArrayList<>();
        for (Store.Request r : store.requests) if (c.isAdmin() || r.userId.equals(c.user.id)) list.add(r);
        return list;
    }

    private static List<Store.Request> open(Store store, String userId) {
        List<Store.Request> list = new ArrayList<>();
        for (Store.Request r : store.requests) if (r.userId.equals(userId) && (r.statusId == 0 || r.statusId == 4)) list.add(r);
        return list;
    }

    private static Store.Request find(Store store, BackendServer.Call c) {
        int id;
        try {
            id = Integer.parseInt(c.path.get("id"));
        } catch (NumberFormatException e) {
            return null;
        }
        for (Store.Request r : visible(store, c)) if (r.id == id) return r;
        return null;
    }

    private static void setStatus(BackendServer server, Store.Request r, int statusId, String statusName) {
        r.statusId = statusId;
        r.statusName = statusName;
        JsonObject event = new JsonObject();
        event.addProperty("id", r.id);
        event.addProperty("statusId", statusId);
        event.addProperty("statusName", statusName);
        publish(server, r, event.toString());
    }

    /** The admins' topic and the owner's own topic. */
    private static void publish(BackendServer server, Store.Request r, String payload) {
        server.stomp.publish("/topic/requests", payload);
        server.stomp.publish("/topic/requests-" + r.userId, payload);
    }

    private static double number(JsonObject body, String name) {
        try {
            return body.has(name) ? body.get(name).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
    }

    /** [{typeName, totalAmount}]: the amounts of the requests that pass the filter, summed per type received. */
    static JsonArray totalsPerType(List<Store.Request> requests, Predicate<Store.Request> filter) {
        Map<String, Double> totals = new LinkedHashMap<>();
        for (Store.Request r : requests) if (filter.test(r)) totals.merge(r.typeName, r.amount, Double::sum);
        JsonArray out = new JsonArray();
        totals.forEach((type, total) -> {
            JsonObject o = new JsonObject();
            o.addProperty("typeName", type);
            o.addProperty("totalAmount", total);
            out.add(o);
        });
        return out;
    }
}
