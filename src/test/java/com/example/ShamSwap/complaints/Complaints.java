package com.example.ShamSwap.complaints;

import static backend.BackendServer.error;
import static backend.BackendServer.json;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.StompBroker;
import backend.Store;

/** What the complaint and notification tests share: stored complaints, another session's calls, the broker's subscriptions. */
public final class Complaints {
    private Complaints() { }

    static Store.Complaint add(BackendServer server, String userId, String subject, String status, long createdAt, Long requestId) {
        Store.Complaint c = new Store.Complaint();
        c.id = server.store.complaints.size() + 1;
        c.userId = userId;
        c.subject = subject;
        c.message = "About " + subject;
        c.status = status;
        c.createdAt = String.valueOf(createdAt);
        c.requestId = requestId;
        server.store.complaints.add(c);
        return c;
    }

    /** A call from another signed-in session (another device), with its own token. */
    static int call(BackendServer server, String method, String path, String email, String password, String json) throws Exception {
        String token = new org.json.JSONObject(send(server, "POST", "auth/login", null,
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")).getString("token");
        HttpURLConnection c = open(server, method, path, token, json);
        return c.getResponseCode();
    }

    private static String send(BackendServer server, String method, String path, String token, String json) throws Exception {
        return new String(open(server, method, path, token, json).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static HttpURLConnection open(BackendServer server, String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** True once a session of the broker has subscribed to the topic (the screens subscribe after the socket opens). */
    static boolean subscribed(BackendServer server, String topic) {
        try {
            Field sessions = StompBroker.class.getDeclaredField("sessions");
            sessions.setAccessible(true);
            for (Object s : (List<?>) sessions.get(server.stomp)) {
                Field subs = s.getClass().getDeclaredField("subscriptions");
                subs.setAccessible(true);
                if (((Map<?, ?>) subs.get(s)).containsValue(topic)) return true;
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** requests/get/{id} belongs to the requests area: this stand-in answers only where no route of its own does. */
    public static void serveRequestsGet(BackendServer server) {
        server.route("GET", "requests/get/{id}", c -> {
            for (Store.Request r : server.store.requests) if (String.valueOf(r.id).equals(c.path.get("id"))) return json(r);
            return error(404, "Request not found");
        });
    }

    /** Lays the list out on a phone-sized area so that its rows exist as views. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
