package com.example.ShamSwap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.example.ShamSwap.utils.FirebaseConfigManager;
import com.example.ShamSwap.utils.SessionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the backend replacement (stubs/server) on the port of the app's server setting
 * (res/xml/remote_config_defaults.xml),
 * with the accounts of stubs/server/data.json, and stops it after each test.
 */
public abstract class BackendTestBase {
    public static final String ADMIN = "admin@shamswap.local";
    public static final String ADMIN_PASSWORD = "Admin@2026";
    public static final String USER = "user@shamswap.local";
    public static final String USER_PASSWORD = "User@2026";
    public static final String TRADER = "trader@shamswap.local";
    public static final String TRADER_PASSWORD = "Trader@2026";

    protected BackendServer server;
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(Paths.get("stubs/server/data.json"));
        server.start(URI.create(FirebaseConfigManager.getString(FirebaseConfigManager.KEY_BASE_URL_MAIN)).getPort());
    }

    /** Closes the screens the test opened (their STOMP clients would reconnect to the next test's server), then the server. */
    @After
    public void stopBackend() throws Exception {
        for (ActivityController<?> c : launched) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the test itself
            }
        }
        server.shutdown();
    }

    /** Signs in over the real auth/login call and keeps the answer as LoginActivity does. */
    protected SessionManager signIn(String email, String password) throws Exception {
        JSONObject body = new JSONObject().put("email", email).put("password", password);
        JSONObject answer = new JSONObject(post("auth/login", body.toString()));
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession(answer.getString("token"), answer.getString("userId"),
                answer.getString("roleId"), answer.getString("fullName"), answer.getString("referralCode"));
        return session;
    }

    protected String post(String path, String json) throws Exception {
        return call("POST", path, null, json)[1];
    }

    /** A token of another client (another device); the app's own session is untouched. */
    protected String token(String email, String password) throws Exception {
        return new JSONObject(post("auth/login", new JSONObject().put("email", email).put("password", password).toString()))
                .getString("token");
    }

    /** One HTTP call as another client would make it, with extra header name/value pairs: {status, body}. */
    protected String[] call(String method, String path, String token, String json, String... headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        for (int i = 0; i < headers.length; i += 2) c.setRequestProperty(headers[i], headers[i + 1]);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String[]{String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    /**
     * Takes the server down, lets a screen's first reconnect attempt (5 s later) come and fail,
     * then starts a new server on the same port that knows the signed-in sessions; the screen's
     * next attempt reaches it.
     */
    protected void failFirstReconnect() throws Exception {
        int port = server.port();
        server.shutdown();
        try (ServerSocket refusing = new ServerSocket(port)) {
            refusing.setSoTimeout(10);
            idleUntil("a reconnect attempt", () -> {
                try {
                    refusing.accept().close();
                    return true;
                } catch (java.io.IOException none) {
                    return false;
                }
            });
        }
        java.util.Map<String, String> signedIn = server.store.tokens; // sessions outlive the restart
        server = new BackendServer(Paths.get("stubs/server/data.json"));
        server.store.tokens.putAll(signedIn);
        server.start(port);
    }

    /** Live Volley network threads: each request queue started has its own. */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher && t.isAlive()).count();
    }

    /** Waits until a STOMP session of the app has subscribed to the destination. */
    protected void awaitSubscription(String destination) {
        idleUntil("subscription to " + destination, () -> server.stomp.hasSubscriber(destination));
    }

    /** Lays the list out on a phone-sized area (the test host draws no frames by itself). */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The row view of an adapter position, after a layout pass. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        launched.add(controller);
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for: " + what);
    }
}
