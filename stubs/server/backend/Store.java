// Backend replacement: the in-memory state shared by every area (accounts, tokens, currency
// types, system settings, notifications), loaded from stubs/server/data.json.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Store {
    public static final class User {
        public String id;
        public String email;
        public String password;
        public String fullName;
        public String roleId;
        public String referralCode;
        public boolean blocked;
        public String appVersion;
        public long lastActive;
        public String fcmToken;
        public String walletAddress;
        public double balanceUSDT;
        public double balanceBNB;
        /** Referral code of the user who invited this one (null: none). */
        public String referredBy;

        /** The wallet's balance of a P2P asset: the wallet holds USDT and BNB, nothing else. */
        public double balance(String asset) {
            return "BNB".equals(asset) ? balanceBNB : "USDT".equals(asset) ? balanceUSDT : 0;
        }

        public void addBalance(String asset, double amount) {
            if ("BNB".equals(asset)) balanceBNB += amount;
            else if ("USDT".equals(asset)) balanceUSDT += amount;
        }
    }

    public static final class CurrencyType {
        public int typeID;
        public String type;
        public int active;
        public double exchangeRate;
        public double profitMargin;
        public double balance;
    }

    public static final class Notification {
        public int id;
        public String userId;
        public String title;
        public String message;
        public String type;
        public String createdAt;
        public boolean read;
    }

    /** An exchange request, or a profit withdrawal: the fields of the app's SystemRequest. */
    public static final class Request {
        public int id;
        public String userId;
        public String userName;
        public int typeId;
        public String typeName;
        public double amount;
        public String address;
        public String transactionID;
        public int statusId;
        public String statusName = "Pending";
        public String rejectionCause;
        public String transactionIDSender;
        public double calculatedAmount;
        public int depositTypeID;
        public String typeName2;
        public double exchangeRate;
        public String createdAt;
        public String closedAt;
        public transient String lockedBy;
    }

    public static final class ComplaintEntry {
        public long id;
        public String message;
        public String statusName;
        public String updatedAt;
        public String updatedBy;
    }

    public static final class Complaint {
        public long id;
        public Long requestId;
        public String userId;
        public String subject;
        public String message;
        public String status = "PENDING";
        public String adminResponse;
        public String createdAt;
        public final transient List<ComplaintEntry> history = new ArrayList<>();
    }

    public static final class Settings {
        public boolean requestsSuspended;
        public String estimatedTime;
        public String shamCashAccount;
        public double capital;
        public double appVersion;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final List<CurrencyType> types = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Request> requests = new ArrayList<>();
    public final List<Request> withdraws = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    public final Map<Long, JsonObject> messageCatalogue = new LinkedHashMap<>();
    public final Settings settings;
    public final String signingKey;
    /** The "mailbox" of this machine: the last mail sent to each address (reset codes, OTPs). */
    public final Map<String, String> mailbox = new LinkedHashMap<>();
    public JsonObject publicMessage;
    private final SecureRandom random = new SecureRandom();
    private int nextNotificationId = 1;
    StompBroker stomp;

    public Store(Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (User u : BackendServer.GSON.fromJson(data.get("users"), User[].class)) users.put(u.id, u);
        for (CurrencyType t : BackendServer.GSON.fromJson(data.get("types"), CurrencyType[].class)) types.add(t);
        settings = BackendServer.GSON.fromJson(data.get("settings"), Settings.class);
        data.getAsJsonArray("messages").forEach(m -> messageCatalogue.put(m.getAsJsonObject().get("id").getAsLong(), m.getAsJsonObject()));
        signingKey = data.get("signingKey").getAsString();
    }

    /** The app's SecurityUtils signature of the raw string: hex HMAC-SHA256 with the signing key. */
    public String signature(String raw) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(raw.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    public String issueToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        return token;
    }

    /** The user of an "Authorization: Bearer ..." header, or null when the token is not one this server issued. */
    public User userForAuthorization(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        String userId = tokens.get(header.substring("Bearer ".length()).trim());
        return userId == null ? null : users.get(userId);
    }

    public User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    public List<User> admins() {
        List<User> admins = new ArrayList<>();
        for (User u : users.values()) if ("2".equals(u.roleId)) admins.add(u);
        return admins;
    }

    public CurrencyType type(int typeID) {
        for (CurrencyType t : types) if (t.typeID == typeID) return t;
        return null;
    }

    public String sixDigitCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** Sends a mail: this machine has no mail server, so it is kept in the mailbox and logged. */
    public void mail(String to, String text) {
        mailbox.put(to, text);
        System.out.println("backend: mail to " + to + ": " + text);
    }

    /** Stores a notification for the user and pushes it on /user/queue/notifications. */
    public Notification notify(String userId, String title, String message, String type) {
        Notification n = new Notification();
        n.id = nextNotificationId++;
        n.userId = userId;
        n.title = title;
        n.message = message;
        n.type = type;
        n.createdAt = String.valueOf(System.currentTimeMillis());
        notifications.add(n);
        if (stomp != null) stomp.sendToUser(userId, "/user/queue/notifications", BackendServer.GSON.toJson(n));
        return n;
    }

    public void notifyAdmins(String title, String message, String type) {
        for (User admin : admins()) notify(admin.id, title, message, type);
    }

    // ---- P2P market (P2PApi): users' payment methods, ads and orders ----
    public static final class PaymentMethod {
        public int id;
        public String userId;
        public int methodId;
        public String customMethodName;
        public String fullName;
        public String accountNumber;
    }

    public static final class P2PAd {
        public int id;
        public String makerId;
        public int assetTypeID;
        public int fiatTypeID;
        /** 1 the maker sells the asset, 2 the maker buys it. */
        public int adTypeID;
        public double price;
        public double totalAmount;
        public double availableAmount;
        public double minLimit;
        public int userPaymentDetailID;
    }

    public static final class P2POrder {
        public int id;
        public int adId;
        public String buyerId;
        public String sellerId;
        public double cryptoAmount;
        public double fiatAmount;
        public double exchangeRate;
        /** 0 awaiting payment, 5 paid, 1 completed, 2 cancelled. */
        public int statusId;
        public long createdAt;
        public String transactionIdUser = "";
        public String rejectionCause = "";
        public long paidAt;
        public long closedAt;
        public String assetSymbol;
        public String fiatSymbol;
        public transient int requesterPaymentId;
    }

    public final List<PaymentMethod> paymentMethods = new ArrayList<>();
    public final List<P2PAd> ads = new ArrayList<>();
    public final List<P2POrder> orders = new ArrayList<>();
}
