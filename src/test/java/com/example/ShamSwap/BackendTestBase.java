package com.example.ShamSwap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.example.ShamSwap.utils.FirebaseConfigManager;
import com.example.ShamSwap.utils.SessionManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.URI;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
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

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(Paths.get("stubs/server/data.json"));
        server.start(URI.create(FirebaseConfigManager.getString(FirebaseConfigManager.KEY_BASE_URL_MAIN)).getPort());
    }

    @After
    public void stopBackend() throws Exception {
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
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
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
