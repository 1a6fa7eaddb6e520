/*
 * Loads the signed-in user's notifications from notifications/my into a list that can be refreshed
 * by pulling. The list object is shared with NotificationAdapter: each fetch clears and refills it
 * in place, then notifies the adapter. The token comes from the SessionManager held by the
 * application object. The read-all button hands off to the adapter, so this screen only fetches
 * and switches between the list and the empty state.
 */
package com.example.ShamSwap.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.example.ShamSwap.Adapters.NotificationAdapter;
import com.example.ShamSwap.Models.NotificationModel;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The signed-in user's notifications, newest first. A tap marks one read, btnReadAll marks all.
 */
public class NotificationsActivity extends AppCompatActivity {

    private RecyclerView recyclerNotifications;
    private View layoutEmptyState;
    private SwipeRefreshLayout swipeRefresh;
    private NotificationAdapter adapter;
    private SessionManager sessionManager;
    List<NotificationModel> notificationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Takes the SessionManager held by the ShamSwap application object instead of building one
        // for this activity.
        sessionManager = ShamSwap.getInstance().getSessionManager();

        recyclerNotifications = findViewById(R.id.recyclerNotifications);
        layoutEmptyState = findViewById(R.id.layoutEmptyState);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        recyclerNotifications.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same list object, which is later refilled in place and never
        // replaced.
        adapter = new NotificationAdapter(notificationList, this);
        recyclerNotifications.setAdapter(adapter);

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnReadAll).setOnClickListener(v -> adapter.readAll());
        swipeRefresh.setOnRefreshListener(this::fetchNotifications);
        // The first load runs without the refresh spinner on, so only pull-to-refresh shows
        // progress.
        fetchNotifications();
    }

    private void fetchNotifications() {
        String url = Constatnts.IP + "notifications/my";

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    swipeRefresh.setRefreshing(false);
                    // Cleared only after a successful reply, so a failed refresh leaves the old
                    // items on screen.
                    notificationList.clear();
                    for (int i = 0; i < response.length(); i++) {
                        // Missing fields take the opt defaults: 0 for id, empty text, and false
                        // for read.
                        JSONObject obj = response.optJSONObject(i);
                        notificationList.add(new NotificationModel(obj.optInt("id"), obj.optString("title"),
                                obj.optString("message"), obj.optString("type"), obj.optString("createdAt"),
                                obj.optBoolean("read")));
                    }
                    adapter.notifyDataSetChanged();
                    // Exactly one of the empty-state view and the list is visible, depending on
                    // whether the reply had any items.
                    layoutEmptyState.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
                    recyclerNotifications.setVisibility(notificationList.isEmpty() ? View.GONE : View.VISIBLE);
                },
                error -> {
                    swipeRefresh.setRefreshing(false);
                    Log.e("NotificationsActivity", "Network Error: " + error.toString());
                    // Every failure, an expired token included, shows the same toast; nothing here
                    // clears the session.
                    Toast.makeText(this, "Connection Failed", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
