package com.example.ShamSwap.requests;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.ShamSwap.Activities.RequestDetailsActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.Models.SystemRequest;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

import backend.BackendServer;
import backend.Store;

/** What the request tests share: calls made by another client, and the app's extras. */
abstract class RequestsTestBase extends BackendTestBase {

    /** A token of another client (the app's own session is untouched). */
    String token(String email, String password) throws Exception {
        return new JSONObject(post("auth/login", new JSONObject().put("email", email).put("password", password).toString()))
                .getString("token");
    }

    /** "status body" of a call made with the token. */
    String call(String method, String path, String token, String json, String... headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        for (int i = 0; i < headers.length; i += 2) c.setRequestProperty(headers[i], headers[i + 1]);
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A request of the token's user: pays calculatedAmount of depositTypeID, receives amount of typeId. */
    Store.Request addRequest(String token, double amount, int typeId, double calculatedAmount, int depositTypeID) throws Exception {
        JSONObject body = new JSONObject().put("amount", amount).put("typeId", typeId).put("calculatedAmount", calculatedAmount)
                .put("depositTypeID", depositTypeID).put("address", "SC-9001").put("transactionIDSender", "TX-" + System.nanoTime());
        call("POST", "requests/add", token, body.toString());
        return server.store.requests.get(server.store.requests.size() - 1);
    }

    /** The details screen's Intent, with the request as the list hands it over (Gson from the server's JSON). */
    Intent details(Store.Request r) {
        SystemRequest extra = new Gson().fromJson(BackendServer.GSON.toJson(r), SystemRequest.class);
        return new Intent(RuntimeEnvironment.getApplication(), RequestDetailsActivity.class)
                .putExtra(RequestDetailsActivity.EXTRA_REQUEST, extra);
    }

    /** Lets posted work and a layout pass run (spinner selections, fragments). */
    static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** True once a STOMP session of the app has subscribed to the topic. */
    boolean subscribed(String topic) {
        for (Object s : stompSessions()) if (((Map<?, ?>) field(s, "subscriptions")).containsValue(topic)) return true;
        return false;
    }

    /** StompBroker.closeAll cancels server-side sockets, which OkHttp can't (NPE): close them first. */
    @After
    public void closeStompSessions() {
        List<?> sessions = stompSessions();
        for (Object s : sessions) ((WebSocket) field(s, "socket")).close(1001, "server stops");
        sessions.clear();
    }

    private List<?> stompSessions() {
        return (List<?>) field(server.stomp, "sessions");
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
