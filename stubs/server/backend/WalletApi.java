// Backend replacement: custodial wallets and profit withdrawals (wallets/..., profitswithdraws/...).
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;
import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;


import okhttp3.mockwebserver.MockResponse;

final class WalletApi {
    private WalletApi() { }

    /** A referrer earns this share of the platform's fee on the completed requests of the users they invited. */
    static final double REFERRAL_SHARE = 0.20;

    static void register(BackendServer server) {
        Store store = server.store;
        // wallet history per user id (BlockchainTransaction fields), and the OTP each user was last mailed
        Map<String, List<JsonObject>> history = new HashMap<>();
        Map<String, JsonObject> otps = new HashMap<>();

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

        // Oldest first (the app reverses it). A wallet's first entry is the deposit it started with.
        server.route("GET", "wallets/history/{userId}", c -> {
            Store.User user = store.users.get(c.path.get("userId"));
            if (user == null) return error(404, "No such user");
            if (!user.id.equals(c.user.id) && !c.isAdmin()) return error(403, "Access Denied");
            JsonArray out = new JsonArray();
            historyOf(history, user).forEach(out::add);
            return json(out);
        });

        // Step 1 of a withdrawal: checks address and amount, mails a 6-digit code bound to both.
        server.route("POST", "wallets/sweep/request-otp", c -> {
            JsonObject body = c.json();
            String address = body.has("targetAddress") ? body.get("targetAddress").getAsString().trim() : "";
            double amount = body.has("amount") ? body.get("amount").getAsDouble() : 0;
            String refusal = sweepRefusal(c.user, address, amount);
            if (refusal != null) return error(400, refusal);
            JsonObject otp = new JsonObject();
            otp.addProperty("code", store.sixDigitCode());
            otp.addProperty("targetAddress", address);
            otp.addProperty("amount", amount);
            otps.put(c.user.id, otp);
            store.mail(c.user.email, "Your ShamSwap withdrawal code is " + otp.get("code").getAsString()
                    + " (" + money(amount) + " USDT to " + address + ")");
            JsonObject out = new JsonObject();
            out.addProperty("message", "A verification code has been sent to " + c.user.email);
            return json(out);
        });

        // Step 2: signed with the OTP; moves the balance and writes the history entry.
        server.route("POST", "wallets/sweep/{userId}", c -> {
            if (!c.path.get("userId").equals(c.user.id)) return plain(403, "Access Denied");
            JsonObject body = c.json();
            String address = body.has("targetAddress") ? body.get("targetAddress").getAsString().trim() : "";
            double amount = body.has("amount") ? body.get("amount").getAsDouble() : 0;
            String code = body.has("otp") ? body.get("otp").getAsString().trim() : "";
            String raw = c.user.id + address + amount + c.header("X-Timestamp") + code;
            if (!store.signature(raw).equals(c.header("X-Signature"))) {
                return plain(403, "Invalid Security Token - Access Denied");
            }
            JsonObject otp = otps.get(c.user.id);
            if (otp == null || !otp.get("code").getAsString().equals(code)
                    || !otp.get("targetAddress").getAsString().equals(address)
                    || otp.get("amount").getAsDouble() != amount) {
                return plain(400, "Invalid verification code");
            }
            String refusal = sweepRefusal(c.user, address, amount);
            if (refusal != null) return plain(400, refusal);
            otps.remove(c.user.id);
            c.user.balanceUSDT -= amount;
            JsonObject tx = entry("OUT", amount, "Withdrawal to " + address);
            historyOf(history, c.user).add(tx);
            store.notify(c.user.id, "Withdrawal Success", "Successfully withdrawn " + money(amount) + " USDT", "WITHDRAWAL_SUCCESS");
            return json(tx);
        });

        // The signed-in user's referral profits: available = earned less pending and withdrawn.
        server.route("GET", "profitswithdraws/profile", c -> {
            double[] sums = withdrawSums(store, c.user);
            JsonObject out = new JsonObject();
            out.addProperty("available", referralProfits(store, c.user) - sums[0] - sums[1]);
            out.addProperty("pending", sums[0]);
            out.addProperty("withdrawn", sums[1]);
            return json(out);
        });

        // A user asks to be paid (part of) the available referral profits.
        server.route("POST", "profitswithdraws/add", c -> {
            JsonObject body = c.json();
            double amount = body.has("amount") ? body.get("amount").getAsDouble() : 0;
            String address = body.has("address") ? body.get("address").getAsString().trim() : "";
            String typeName = body.has("typeName") ? body.get("typeName").getAsString() : "USDT";
            if (amount <= 0 || address.isEmpty()) return error(400, "Amount and address are required");
            double[] sums = withdrawSums(store, c.user);
            if (amount > referralProfits(store, c.user) - sums[0] - sums[1] + 1e-9) {
                return error(400, "Insufficient available profits");
            }
            Store.Request w = new Store.Request();
            w.id = store.withdraws.stream().mapToInt(r -> r.id).max().orElse(0) + 1;
            w.userId = c.user.id;
            w.userName = c.user.fullName;
            w.typeId = "USDT".equals(typeName) ? 2 : 1;
            w.typeName = typeName;
            w.amount = amount;
            w.address = address;
            w.createdAt = String.valueOf(System.currentTimeMillis());
            store.withdraws.add(w);
            publishCount(server);
            return json(w);
        });

        server.route("GET", "profitswithdraws/getall", c -> json(withdrawsSeenBy(store, c)));

        // Pending amounts per type.
        server.route("GET", "profitswithdraws/summary", c -> json(RequestsApi.totalsPerType(store.withdraws,
                w -> w.statusId == 0 && (c.isAdmin() || w.userId.equals(c.user.id)))));

        // The admin pays (statusId 1, with the payout TXID) or rejects (statusId 2, with a cause).
        server.route("PUT", "profitswithdraws/complete/{id}", c -> {
            if (!c.isAdmin()) return error(403, "Access Denied");
            Store.Request w = store.withdraws.stream().filter(r -> String.valueOf(r.id).equals(c.path.get("id"))).findFirst().orElse(null);
            if (w == null) return error(404, "No such withdrawal");
            if (w.statusId != 0) return error(409, "This withdrawal is already " + w.statusName);
            JsonObject body = c.json();
            int statusId = body.has("statusId") ? body.get("statusId").getAsInt() : 0;
            String txid = body.has("transactionID") ? body.get("transactionID").getAsString().trim() : "";
            String cause = body.has("rejectionCause") ? body.get("rejectionCause").getAsString().trim() : "";
            if (statusId == 1 && !txid.isEmpty()) {
                w.statusName = "Completed";
                w.transactionID = txid;
                store.notify(w.userId, "Withdrawal Approved",
                        "Your profit withdrawal of " + money(w.amount) + " " + w.typeName + " has been processed.", "withdraw");
            } else if (statusId == 2 && !cause.isEmpty()) {
                w.statusName = "Rejected";
                w.rejectionCause = cause;
                store.notify(w.userId, "Withdrawal Rejected", "Your withdrawal request was rejected. Reason: " + cause, "REJECTED");
            } else {
                return error(400, "A TXID (complete) or a cause (reject) is required");
            }
            w.statusId = statusId;
            w.closedAt = String.valueOf(System.currentTimeMillis());
            publishCount(server);
            return json(w);
        });

        // Deletes a pending withdrawal (the admin's, or the owner's own) and answers the remaining list.
        server.route("GET", "profitswithdraws/delete/{id}", c -> {
            Store.Request w = store.withdraws.stream().filter(r -> String.valueOf(r.id).equals(c.path.get("id"))).findFirst().orElse(null);
            if (w == null) return error(404, "No such withdrawal");
            if (!c.isAdmin() && !w.userId.equals(c.user.id)) return error(403, "Access Denied");
            if (w.statusId != 0) return error(409, "Only a pending withdrawal can be deleted");
            store.withdraws.remove(w);
            publishCount(server);
            return json(withdrawsSeenBy(store, c));
        });
    }

    /** The admin sees every withdrawal, a user their own; newest first. */
    private static List<Store.Request> withdrawsSeenBy(Store store, BackendServer.Call c) {
        List<Store.Request> out = new ArrayList<>();
        for (Store.Request w : store.withdraws) if (c.isAdmin() || w.userId.equals(c.user.id)) out.add(0, w);
        return out;
    }

    /** Why a withdrawal of amount to address can't go, or null. */
    private static String sweepRefusal(Store.User user, String address, double amount) {
        if (!address.matches("0x[0-9a-fA-F]{40}")) return "Invalid BEP20 address";
        if (amount <= 0) return "Invalid amount";
        if (amount > user.balanceUSDT + 1e-9) return "Insufficient balance";
        return null;
    }

    private static List<JsonObject> historyOf(Map<String, List<JsonObject>> history, Store.User user) {
        return history.computeIfAbsent(user.id, id -> {
            List<JsonObject> list = new ArrayList<>();
            if (user.balanceUSDT > 0) list.add(entry("IN", user.balanceUSDT, "Deposit"));
            return list;
        });
    }

    private static JsonObject entry(String direction, double amount, String description) {
        JsonObject tx = new JsonObject();
        tx.addProperty("txHash", "0x" + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", ""));
        tx.addProperty("processedAt", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        tx.addProperty("direction", direction);
        tx.addProperty("amount", amount);
        tx.addProperty("description", description);
        return tx;
    }

    /** REFERRAL_SHARE of the fee (USD paid less USD received) on completed requests of the users the user invited. */
    static double referralProfits(Store store, Store.User user) {
        double fees = 0;
        for (Store.Request r : store.requests) {
            Store.User client = store.users.get(r.userId);
            if (r.statusId != 1 || client == null || user.referralCode == null || !user.referralCode.equals(client.referredBy)) continue;
            Store.CurrencyType paid = store.type(r.depositTypeID);
            Store.CurrencyType got = store.type(r.typeId);
            if (paid != null && got != null) {
                fees += Math.max(0, DashboardApi.usdValue(paid, r.calculatedAmount) - DashboardApi.usdValue(got, r.amount));
            }
        }
        return fees * REFERRAL_SHARE;
    }

    /** {pending, withdrawn} totals of the user's profit withdrawals. */
    private static double[] withdrawSums(Store store, Store.User user) {
        double[] sums = new double[2];
        for (Store.Request w : store.withdraws) {
            if (!w.userId.equals(user.id)) continue;
            if (w.statusId == 0) sums[0] += w.amount;
            if (w.statusId == 1) sums[1] += w.amount;
        }
        return sums;
    }

    /** The dashboard's admin badge: the pending count as plain text. */
    private static void publishCount(BackendServer server) {
        server.stomp.publish("/topic/admin/withdraw-count",
                String.valueOf(server.store.withdraws.stream().filter(w -> w.statusId == 0).count()));
    }

    /** The app shows a failed sweep's body as it is on the code field: plain text. */
    private static MockResponse plain(int status, String message) {
        return text(message).setResponseCode(status);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
