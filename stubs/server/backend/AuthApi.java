// Backend replacement: sign-in, password reset, app version and download, and the user's
// activity and push token.
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class AuthApi {
    private AuthApi() { }

    static void register(BackendServer server) {
        Store store = server.store;
        Map<String, String> resetCodes = new HashMap<>();

        server.openRoute("POST", "auth/login", c -> {
            JsonObject body = c.json();
            Store.User user = body.has("email") ? store.userByEmail(body.get("email").getAsString()) : null;
            if (user == null || !body.has("password") || !user.password.equals(body.get("password").getAsString())) {
                return error(401, "Invalid email or password");
            }
            if (user.blocked) return error(403, "Your account is blocked");
            JsonObject out = new JsonObject();
            out.addProperty("token", store.issueToken(user));
            out.addProperty("userId", user.id);
            out.addProperty("roleId", user.roleId);
            out.addProperty("fullName", user.fullName);
            out.addProperty("referralCode", user.referralCode);
            return json(out);
        });

        server.openRoute("POST", "auth/forgotpassword", c -> {
            String email = c.json().has("email") ? c.json().get("email").getAsString() : "";
            Store.User user = store.userByEmail(email);
            if (user == null) return error(404, "No account with this email");
            String code = store.sixDigitCode();
            resetCodes.put(user.email, code);
            store.mail(user.email, "Your password reset code is " + code);
            JsonObject out = new JsonObject();
            out.addProperty("message", "Code sent");
            return json(out);
        });

        server.openRoute("POST", "auth/resetpassword", c -> {
            JsonObject body = c.json();
            Store.User user = body.has("email") ? store.userByEmail(body.get("email").getAsString()) : null;
            String code = body.has("code") ? body.get("code").getAsString() : "";
            if (user == null || !code.equals(resetCodes.get(user.email))) return error(400, "Invalid or expired code");
            String newPassword = body.has("newPassword") ? body.get("newPassword").getAsString() : "";
            if (newPassword.length() < 8) return error(400, "Password must be at least 8 characters");
            user.password = newPassword;
            resetCodes.remove(user.email);
            JsonObject out = new JsonObject();
            out.addProperty("message", "Password updated");
            return json(out);
        });

        server.openRoute("GET", "auth/appversion", c -> json(versionArray(store)));

        server.openRoute("GET", "download/app", c -> BackendServer.bytes(
                ("ShamSwap package, version " + store.settings.appVersion).getBytes(StandardCharsets.UTF_8),
                "application/vnd.android.package-archive"));

        server.openRoute("GET", "invite/{code}", c -> {
            for (Store.User u : store.users.values()) {
                if (u.referralCode != null && u.referralCode.equals(c.path.get("code"))) {
                    return BackendServer.text("Invited by " + u.fullName + ": download the app at /download/app");
                }
            }
            return error(404, "Unknown invite code");
        });

        server.route("POST", "users/update-fcm-token", c -> {
            c.user.fcmToken = c.json().has("token") ? c.json().get("token").getAsString() : null;
            return json(new JsonObject());
        });

        server.route("POST", "users/sync-activity", c -> {
            c.user.lastActive = System.currentTimeMillis();
            if (c.json().has("appVersion")) c.user.appVersion = c.json().get("appVersion").getAsString();
            return json(new JsonObject());
        });
    }

    /** [{"version": n}], the shape auth/appversion and admin/version/... answer with. */
    static JsonArray versionArray(Store store) {
        JsonObject v = new JsonObject();
        double version = store.settings.appVersion;
        if (version == Math.rint(version)) v.addProperty("version", (long) version);
        else v.addProperty("version", version);
        JsonArray out = new JsonArray();
        out.add(v);
        return out;
    }
}
