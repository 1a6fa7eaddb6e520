package com.example.ShamSwap.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.network.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the public message the admin published (admin/addpublicmessage) once: the latest one is
 * fetched from notifications/public-message, and the id of the last one shown is remembered.
 * The dialog goes on the activity in front.
 */
public class SystemMessageHandler {
    private static final String PREFS = "system_messages";
    private static final String KEY_LAST_SHOWN = "last_shown_id";

    private final Application app;
    private final SharedPreferences prefs;
    private Activity current;

    public SystemMessageHandler(Application app) {
        this.app = app;
        this.prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { current = activity; }
            @Override public void onActivityPaused(Activity activity) { if (current == activity) current = null; }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public void checkSystemMessages() {
        SessionManager session = new SessionManager(app);
        if (session.getAuthToken() == null) return;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                Constatnts.IP + "notifications/public-message", null,
                response -> {
                    long id = response.optLong("id", 0);
                    if (id <= 0 || id == prefs.getLong(KEY_LAST_SHOWN, 0) || current == null || current.isFinishing()) return;
                    prefs.edit().putLong(KEY_LAST_SHOWN, id).apply();
                    new AlertDialog.Builder(current)
                            .setTitle(response.optString("title"))
                            .setMessage(response.optString("body"))
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                },
                error -> { }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + session.getAuthToken());
                return headers;
            }
        };
        VolleySingleton.getInstance(app).addToRequestQueue(request);
    }
}
