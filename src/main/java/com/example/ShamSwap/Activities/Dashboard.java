/*
 * Runs the main screen after login. It shows the user's balances with a USD total, keeps several
 * count badges current, and opens the app's other screens. onCreate calls init, which creates the
 * SessionManager that the HTTP requests and the STOMP socket read for the bearer token and role,
 * so init has to run before initWebSocket. Counts reach the screen two ways: Volley requests fired
 * from init, onResume and pull-to-refresh, and STOMP topic messages that mostly just trigger those
 * same requests again. The socket, its subscriptions and the reconnect timer share one
 * CompositeDisposable and the isReconnecting flag, and a language change restarts the activity
 * under the stored locale.
 */
package com.example.ShamSwap.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.ShamSwap.Adapters.BalancePillAdapter;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.AppUpdateHelper;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.FirebaseConfigManager;
import com.example.ShamSwap.utils.LocaleHelper;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

/**
 * Activity behind the main screen. Its view fields are bound once in init, while the STOMP client,
 * the disposable container and the reconnect flag carry socket state across reconnects until
 * onDestroy.
 */
public class Dashboard extends AppCompatActivity {
    TextView profitsTV, inverntext;
    /**
     * Replaced by a fresh client on each initWebSocket call that gets past the already-connected
     * check. onDestroy disconnects whichever client is current.
     */
    private StompClient mStompClient;
    /**
     * Gate that keeps reconnectWithDelay to one pending timer at a time. It is reset when the
     * socket opens and when that timer fires.
     */
    private boolean isReconnecting = false;
    Button btn1, btn6, btn_open_dev_tools, btn2, btn3, btn5, btn10, btn9;
    TextView tvTotalBalance, tvUsdtBalance, tvUsdBalance, tvEurBalance;
    private TextView badgeNotification;
    private TextView tvPendingRequestsBadge;
    /**
     * Feeds the horizontal balance list. It receives the raw JSON objects returned by
     * balances/all, in server order.
     */
    private BalancePillAdapter balanceAdapter;
    MaterialButton complaints, mycomplaints;
    /**
     * Created in init. Every request builder and the socket read the bearer token, user id, role
     * and language from it, so no such method may run before init.
     */
    private SessionManager sessionManager;
    private RecyclerView rvDynamicBalancesDash;
    CardView card_balance;
    MaterialButton btnLanguage;
    private TextView balanceSummaryTextView;
    /**
     * Pending-withdrawal badge. It is fed both by the HTTP count and by the withdraw-count topic,
     * and both paths show it for counts above zero and hide it otherwise.
     */
    private TextView tvWithdrawBadge;
    /**
     * Pull-to-refresh container. Only fetchPendingRequestsCount calls setRefreshing(false), in
     * each of its branches, so the spinner's end depends on that call alone.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds every STOMP subscription plus the pending reconnect timer. It is cleared before each
     * new client is built and disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable;


    /**
     * Shown only for sessions whose role id is "2". Other roles keep the visibility set in the
     * layout.
     */
    private FrameLayout rowAdminWithdrawals;
    private MaterialButton btnWithdrawHistory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Asks for notification permission before anything else. The request is asynchronous, so
        // the rest of onCreate continues while the system dialog is up.
        getFCMNotificationPermissions();
        // Must precede initWebSocket, which reads sessionManager for the socket's Authorization
        // header; sessionManager is only created inside init.
        init();
        initWebSocket();
        // Applied after init has already set text on views, so text that is already on screen is
        // not re-resolved by it.
        loadLocale();

        // The token arrives asynchronously. Only a successful task with a non-null result is sent
        // on to the server; a failure is dropped without logging.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        String fcmToken = task.getResult();
                        Log.d("FCM_LOG", "Updating token from Dashboard");
                        sendTokenToBackend(fcmToken);
                    }
                });


    }

    private void getFCMNotificationPermissions() {
        // Notification permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
            // versions nothing is requested, and if it is already granted no dialog is shown.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }
    }

    private void sendTokenToBackend(String token) {
        // Posts {"token": <fcm token>} to this path. Both success and failure are only logged, so
        // a failed update is not retried here.
        String url = Constatnts.IP + "users/update-fcm-token";

        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    Log.d("FCM_UPDATE", "Token updated successfully on server");
                },
                error -> {
                    Log.e("FCM_UPDATE", "Error updating token: " + error.toString());
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

                // The Authorization header is added only when a token is stored. Without one the
                // request goes out with just Content-Type.
                if (sessionManager.getAuthToken() != null) {
                    headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                }
                return headers;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    private void fetchComplaintsCount() {
        // Captured when the request is built, unlike the methods that read the token inside
        // getHeaders. A token changed while the request waits in the queue is not picked up.
        String token = sessionManager.getAuthToken();
        String url = Constatnts.IP + "complaints/countpending";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // 1. Get the count from the JSON object using the key "count"
                            long count = response.getLong("count");

                            // 2. Update the badge
                            TextView badge = findViewById(R.id.tv_complaints_badge);

                            // Expects a body such as {"count": 3}, which shows the badge with "3".
                            // A count of 0 or below hides it. A missing or non-numeric "count"
                            // throws JSONException and leaves the badge as it was.
                            if (count > 0) {
                                badge.setText(String.valueOf(count));
                                badge.setVisibility(View.VISIBLE);
                            } else {
                                badge.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            Log.e("ComplaintsActivity", "Parsing Error: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ShamSwap.getInstance().M_Log("fetchComplaintsCount Error: " + error.toString());
                        // A failed request hides the badge rather than leaving a possibly stale
                        // number on screen.
                        TextView badge = findViewById(R.id.tv_complaints_badge);
                        if (badge != null) badge.setVisibility(View.GONE);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                if (token != null && !token.isEmpty()) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    private void initWebSocket() {
        // Returns early while a client is connected, so a reconnect timer that fires after a
        // connection has recovered does not build a second socket.
        if (mStompClient != null && mStompClient.isConnected()) return;
        // Clearing disposes the old client's lifecycle stream, its topic subscriptions and any
        // pending timer before a new client is created, so events from a dead client cannot
        // trigger callbacks.
        if (compositeDisposable != null) compositeDisposable.clear();
        compositeDisposable = new CompositeDisposable();

        // Derives the socket URL from the HTTP base: the http scheme becomes ws, https becomes
        // wss, and the socket path is appended. Like every URL here, it relies on Constatnts.IP
        // ending with a slash.
        String wsUrl = Constatnts.IP
                .replace("http://", "ws://")
                .replace("https://", "wss://") + "ws-shamcash/websocket";

        List<StompHeader> headers = new ArrayList<>();
        // The token is read once, at connect time. A token stored later is only sent after the
        // next reconnect rebuilds this list.
        headers.add(new StompHeader("Authorization", "Bearer " + sessionManager.getAuthToken()));

        // The lifecycle stream is subscribed below before connect() is called at the end of the
        // method, so the OPENED event is observed.
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, wsUrl);

        // 1. Lifecycle (Handles Connection Status)
        compositeDisposable.add(mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // Events are handled on the main thread because of observeOn, so the flag and
                    // the subscribe calls below are touched only from that thread.
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            // All topic subscriptions are made here on every open, because the
                            // clear at the start of initWebSocket dropped the ones bound to the
                            // previous client.
                            ShamSwap.getInstance().M_Log("WS: Opened Successfully");
                            // Reset so that a later ERROR or CLOSED can schedule a new reconnect.
                            isReconnecting = false;

                            // --- TRIGGER ALL SUBSCRIPTIONS HERE ---

                            // Standard user notifications
                            subscribeToMyNotifications();
                            // Subscribed for every role. The two calls below decide by role
                            // themselves which topic, if any, to follow.
                            subscribeToSystemEvents();

                            // General topics
                            subscribeToTopicComplaints();

                            // Admin/Request specific topics
                            subscribeToRequestsTopic();
                            subscribeToProfitsWithdrawTopic();
                            break;

                        // ERROR and CLOSED may both arrive for one failure. The isReconnecting
                        // flag makes the second call return without a second timer.
                        case ERROR:
                            ShamSwap.getInstance().M_Log("WS Error: " + lifecycleEvent.getException());
                            reconnectWithDelay();
                            break;

                        case CLOSED:
                            ShamSwap.getInstance().M_Log("WS: Connection Closed");
                            reconnectWithDelay();
                            break;
                    }
                }, throwable -> {
                    ShamSwap.getInstance().M_Log("WS Subscribe Error: " + throwable.getMessage());
                    reconnectWithDelay();
                }));

        // The headers travel in the STOMP CONNECT frame, not in the HTTP upgrade.
        mStompClient.connect(headers);
    }

    private void subscribeToProfitsWithdrawTopic() {
        // Only role "2" sessions follow the withdraw-count topic. For other roles the method
        // subscribes to nothing.
        if ("2".equals(sessionManager.getRoleId())) {
            compositeDisposable.add(mStompClient.topic("/topic/admin/withdraw-count")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        // The payload is passed through as text. updateWithdrawBadge accepts
                        // either a bare number or a JSON object.
                        updateWithdrawBadge(topicMessage.getPayload());
                    }, throwable -> Log.e("WS", "Error sub withdraw count")));
        }
    }

    // Helper to update the UI
    private void updateWithdrawBadge(String countPayload) {
        // Tries a bare integer first: "5" shows "5" and "0" hides the badge. A payload such as
        // {"count":3} fails parseInt with NumberFormatException and falls into the JSON branch.
        try {
            // Assuming payload is just the number as a string "5"
            int count = Integer.parseInt(countPayload);
            // The subscription already observes on the main thread, so runOnUiThread runs the
            // lambda immediately instead of posting it.
            runOnUiThread(() -> {
                if (count > 0) {
                    tvWithdrawBadge.setText(String.valueOf(count));
                    tvWithdrawBadge.setVisibility(View.VISIBLE);
                } else {
                    tvWithdrawBadge.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // If payload is JSON
            try {
                JSONObject json = new JSONObject(countPayload);
                // A JSON payload without "count" yields 0 and hides the badge. Text that is
                // neither a number nor JSON only prints a stack trace, and the badge keeps its
                // previous value.
                updateWithdrawUI(json.optInt("count", 0));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void subscribeToRequestsTopic() {
        String roleId = sessionManager.getRoleId();
        String userId = sessionManager.getUserId();

        final String finalTopic;
        // Role "2" sessions listen on the shared requests topic. Every other session listens on
        // its own per-user topic, so user id 42 gives "/topic/requests-42".
        if ("2".equals(roleId)) {
            finalTopic = "/topic/requests";
        } else {
            finalTopic = "/topic/requests-" + userId;
        }

        // fetchPendingRequestsCount returns early for roles other than "2", so for those sessions
        // a message on this topic results in no request.
        compositeDisposable.add(mStompClient.topic(finalTopic)
                .subscribeOn(Schedulers.io()) // Heavy work on background thread
                .observeOn(AndroidSchedulers.mainThread()) // UI updates on main thread
                .subscribe(
                        topicMessage -> {
                            // The message payload is ignored. Each message just re-reads the
                            // pending count over HTTP.
                            fetchPendingRequestsCount();
                        },
                        throwable -> {
                            Log.e("WebSocket", "Error", throwable);
                        }
                )
        );

    }

    private void reconnectWithDelay() {
        // A reconnect is already pending, so this call adds nothing.
        if (isReconnecting) return;

        isReconnecting = true;

        ShamSwap.getInstance().M_Log("WS: Reconnecting in 5 seconds...");

        // Use RxJava to manage the delay
        CompositeDisposable delayDisposable = new CompositeDisposable();
        // Waits 5 seconds, then rebuilds the socket on the main thread. If that attempt fails, its
        // ERROR or CLOSED event schedules another timer, so retries continue every 5 seconds with
        // no limit while the activity lives.
        delayDisposable.add(Completable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Reset before initWebSocket so that a failure of the new attempt can schedule
                    // the next retry.
                    isReconnecting = false;
                    initWebSocket();
                })
        );

        // Tying the timer to the shared container lets onDestroy cancel a pending reconnect. The
        // next initWebSocket clear also disposes this nested container.
        if (compositeDisposable != null) {
            compositeDisposable.add(delayDisposable);
        }
    }
    private void subscribeToTopicComplaints() {
        // Subscribe to the complaints topic
        compositeDisposable.add(mStompClient.topic("/topic/complaints")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                            // Any message on the complaints topic refetches the pending count over
                            // HTTP. The payload is not read.
                            fetchComplaintsCount();
                        },
                        throwable -> {
                            Log.e("WebSocket", "Error on subscribe topic", throwable);
                        }));
    }

    private void subscribeToSystemEvents() {
        compositeDisposable.add(mStompClient.topic("/user/event/system")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                            // A system event only triggers a fresh check through the app's system
                            // message handler. The payload is not read.
                            ShamSwap.getInstance().getSystemMessageHandler().checkSystemMessages();
                        },
                        throwable -> {
                            Log.e("WS", "Error on system events", throwable);
                        }));
    }

    private void subscribeToMyNotifications() {
        // Subscribe to the specific user queue
        compositeDisposable.add(mStompClient.topic("/user/queue/notifications")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                            // The payload is logged but not parsed. The badge count always comes
                            // from a new HTTP request.
                            ShamSwap.getInstance().M_Log("WebSocket Received: " + topicMessage.getPayload());
                            getUnreadNotificationsCount();
                        },
                        throwable -> {
                            ShamSwap.getInstance().M_Log("WebSocket ERROR: " + throwable.toString());
                        }));
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    private void init() {
        // Bound first because the refresh listener set further down uses it.
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.brand_primary);
        // Created before any request or listener below that reads the token or role.
        sessionManager = new SessionManager(getApplicationContext());
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btnLanguage = findViewById(R.id.btnLanguage);
        complaints = findViewById(R.id.complaints);
        mycomplaints = findViewById(R.id.mycomplaints);
        tvPendingRequestsBadge = findViewById(R.id.tv_pending_requests_badge);
        btn_open_dev_tools = findViewById(R.id.btn_open_dev_tools);
        btn9 = findViewById(R.id.btn9);
        btn10 = findViewById(R.id.btn10);
        card_balance = findViewById(R.id.card_balance);

        tvTotalBalance = findViewById(R.id.tv_total_balance);
        tvUsdtBalance = findViewById(R.id.tv_usdt_balance); // جلب الـ ID من الـ XML
        tvUsdBalance = findViewById(R.id.tv_usd_balance);   // جلب الـ ID من الـ XML
        tvEurBalance = findViewById(R.id.tv_eur_balance);
        profitsTV = findViewById(R.id.profits); // هذا الـ TextView الذي سيعرض الأرباح
        inverntext = findViewById(R.id.inverntext);
        profitsTV = findViewById(R.id.profits);
        // The greeting is formatted from a string resource with the stored full name as its
        // argument.
        inverntext.setText(getString(R.string.welcome_user_format, sessionManager.getFullName()));

        badgeNotification = findViewById(R.id.tv_notification_badge);

        // Initialize RecyclerView
        rvDynamicBalancesDash = findViewById(R.id.rv_dynamic_balances_dash);

        balanceAdapter = new BalancePillAdapter(false, true, this);

        // Use LinearLayoutManager for horizontal scrolling
        rvDynamicBalancesDash.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Fixed size is allowed because the list's own size does not depend on how many balance
        // items the adapter holds.
        rvDynamicBalancesDash.setHasFixedSize(true);
        rvDynamicBalancesDash.setAdapter(balanceAdapter);
        btn1.setOnClickListener(v -> openActivity(P2PMarketActivity.class));
        btn2.setOnClickListener(v -> openActivity(AddRequestActivity.class));
        btn3.setOnClickListener(v -> openActivity(RequestsActivity.class));
        mycomplaints.setOnClickListener(v -> openActivity(ComplaintsActivity.class));
        btn_open_dev_tools.setOnClickListener(v -> openActivity(DeveloperToolsActivity.class));
        // Starts the first balance load here. onResume triggers another one once remote config has
        // loaded.
        fetchBalanceFromApi();
        btn6.setOnClickListener(v -> logout());
        btn5.setOnClickListener(v -> shareInvitation());
        btn9.setOnClickListener(v -> openActivity(ProfileActivity.class));
        btn10.setOnClickListener(v -> openActivity(NotificationsActivity.class));
        complaints.setOnClickListener(v -> showComplaintBottomSheet(0));
        // Calls equals on the stored role, so getRoleId must not return null here, unlike the
        // "2".equals form used in the socket code. Other roles keep the card's layout visibility.
        if (sessionManager.getRoleId().equals("2")) {
            card_balance.setVisibility(View.VISIBLE);
        }
        // The initial unread count comes from HTTP. Later changes arrive through the notifications
        // queue once the socket opens.
        getUnreadNotificationsCount();
        if (sessionManager.getRoleId().equals("2")) {
            btn_open_dev_tools.setVisibility(View.VISIBLE);
        } else {
            btn_open_dev_tools.setVisibility(View.GONE);
        }

        btnLanguage.setOnClickListener(v -> showLanguageDialog());

        // Reruns every fetch in parallel. The spinner stops when fetchPendingRequestsCount
        // finishes (or returns early for other roles), not when all the other requests complete.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getVersion();
            ShamSwap.getInstance().getSystemMessageHandler().checkSystemMessages();
            fetchBalanceFromApi();
            getUnreadNotificationsCount();
            fetchComplaintsCount();
            fetchPendingRequestsCount();
        });
        rowAdminWithdrawals = findViewById(R.id.row_admin_withdrawals);
        btnWithdrawHistory = findViewById(R.id.btn_withdraw_management);
        tvWithdrawBadge = findViewById(R.id.tv_withdraw_badge);

        // Only role "2" sees the withdrawals row and gets the initial count here. onResume
        // requests the count again for every role.
        if (sessionManager.getRoleId().equals("2")) {
            rowAdminWithdrawals.setVisibility(View.VISIBLE);
            fetchInitialWithdrawCount();
        }

        // The click listener is set for every role, but the button sits in the row hidden for
        // other roles.
        btnWithdrawHistory.setOnClickListener(v -> openWithdrawHistory());
        // getTypes is sent for its error path, which logs out on a 403 status.
        getTypes();
    }

    private void getTypes() {
        String token = sessionManager.getAuthToken();
        String url = Constatnts.IP + "requests/gettypes";

        // A missing token stops the call with a toast before any request is built.
        if (token == null) {
            Toast.makeText(this, "Error: No token found. Please login again.", Toast.LENGTH_LONG).show();
            return;
        }

        // Request a JSONArray instead of JSONObject
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                },
                error -> {
                    try {
                        // -1 marks failures with no HTTP response at all, such as timeouts or no
                        // connection, so they are never treated as a 403.
                        int statusCode = (error.networkResponse != null) ? error.networkResponse.statusCode : -1;

                        // A 403 is read as an expired session: the user sees a toast and logout
                        // clears the session and opens the login screen.
                        if (statusCode == 403) {
                            Toast.makeText(this, getString(R.string.msg_session_expired), Toast.LENGTH_SHORT).show();
                            logout();
                        } else {
                            Log.e("WALLET_ERROR", "Error: " + error.getMessage());
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "API Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("WALLET_ERROR", "Error: " + e.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void fetchInitialWithdrawCount() {
        // The response body is a bare number, read with a StringRequest rather than as JSON.
        String url = Constatnts.IP + "profitswithdraws/pending-count";

        // The response body is a plain number (e.g., "5")
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                response -> {
                    try {
                        // Trimming lets a body such as " 5\n" parse to 5. A non-numeric body
                        // prints a stack trace and the badge keeps its value.
                        int count = Integer.parseInt(response.trim());
                        updateWithdrawUI(count); // Update the badge on screen
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Log.e("API", "Error fetching initial count");
                }
        ) {
            // Add Token to Headers
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Unlike sendTokenToBackend, there is no null check here, so the header is always
                // sent.
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        // Add to your Queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    // Helper to update badge UI
    private void updateWithdrawUI(int count) {
        // Volley delivers responses on the main thread, so runOnUiThread normally runs at once. It
        // still guards against calls from any other thread.
        runOnUiThread(() -> {
            if (count > 0) {
                tvWithdrawBadge.setText(String.valueOf(count));
                tvWithdrawBadge.setVisibility(View.VISIBLE);
            } else {
                tvWithdrawBadge.setVisibility(View.GONE);
            }
        });
    }

    private void openWithdrawHistory() {
        Intent intent = new Intent(this, WithdrawalActivity.class);
        startActivity(intent);
    }

    private void fetchPendingRequestsCount() {
        // Other roles have no pending-requests badge. The spinner is stopped here because every
        // pull-to-refresh calls this method.
        if (!sessionManager.getRoleId().equals("2")) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        String url = Constatnts.IP + "requests/count-pending";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // Stopped before parsing, so a body without "count" still ends the refresh
                        // animation.
                        swipeRefreshLayout.setRefreshing(false);
                        // Same rule as the complaints badge: a count above zero is shown, and zero
                        // or below hides the badge.
                        long count = response.getLong("count");

                        if (count > 0) {
                            tvPendingRequestsBadge.setText(String.valueOf(count));
                            tvPendingRequestsBadge.setVisibility(View.VISIBLE);
                        } else {
                            tvPendingRequestsBadge.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e("Dashboard", "Error fetching pending count");
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    private void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_language_selector, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        RadioGroup rgLanguages = view.findViewById(R.id.rgLanguages);
        RadioButton rbEnglish = view.findViewById(R.id.rbEnglish);
        RadioButton rbArabic = view.findViewById(R.id.rbArabic);
        Button btnApply = view.findViewById(R.id.btnApply);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        // Set current state
        String currentLang = sessionManager.getLanguage();
        // Calls equals on the stored language, so getLanguage must not return null. "ar"
        // preselects Arabic and any other value preselects English.
        if (currentLang.equals("ar")) {
            rbArabic.setChecked(true);
        } else {
            rbEnglish.setChecked(true);
        }

        // currentLang is fixed when the dialog is built. Picking the language already in use only
        // dismisses the dialog, without a restart.
        btnApply.setOnClickListener(v -> {
            int selectedId = rgLanguages.getCheckedRadioButtonId();
            if (selectedId == R.id.rbEnglish) {
                if (!currentLang.equals("en")) updateLanguage("en");
            } else if (selectedId == R.id.rbArabic) {
                if (!currentLang.equals("ar")) updateLanguage("ar");
            }
            // Dismissed in every case, including when nothing is checked in the group.
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private void updateLanguage(String lang) {
        // 1. Tell LocaleHelper to apply the new locale
        LocaleHelper.setLocale(this, lang);

        // 2. Save to your session manager
        sessionManager.setLanguage(lang);

        // The activity restarts with its own launch intent, so its extras carry over to the new
        // instance.
        Intent intent = getIntent();
        // finish comes before startActivity so the old instance is not left on the back stack
        // under the new one.
        finish();
        startActivity(intent);
        // A (0, 0) transition removes the animation, so the restart looks like an in-place redraw
        // in the new language.
        overridePendingTransition(0, 0);

    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        // setDefault changes the default locale for the whole process, not just this screen.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        // Only the locale is set on an otherwise empty Configuration, which is then pushed into
        // the base context's resources.
        config.locale = locale;

        // Update the base resources with the new locale
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // Save to session
        sessionManager.setLanguage(lang);
    }

    public void loadLocale() {
        String language = sessionManager.getLanguage();
        // Reads the stored language and passes it to setLocale, which writes the same value back
        // to the session.
        setLocale(language);
    }

    private void shareInviteLink() {
        String inviteURL = ShamSwap.getInstance().getInviteURL();
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Concatenating with an empty string turns a null invite URL into the text "null" instead
        // of null.
        ClipData clip = ClipData.newPlainText("Wallet Address", inviteURL + "");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.msg_invite_copied), Toast.LENGTH_SHORT).show();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Seamless USDT & ShamCash Exchange");
        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteURL);
        // The chooser opens after the clipboard copy, so the link stays available even if the user
        // cancels the share.
        startActivity(Intent.createChooser(shareIntent, "Share Invitation via"));
    }

    /**
     * Same copy-then-share flow as shareInviteLink, but with a fixed Arabic-language message that
     * embeds the invite URL.
     */
    private void shareShortInvitation() {
        String inviteURL = ShamSwap.getInstance().getInviteURL();
        String shareMessage =
                "💸 *بضغطة زر.. حوّل USDT إلى كاش!*\n" +
                        "لا تكتفِ بالتحويل.. كن شريكاً لنا في الأرباح! ✨\n\n" +
                        "استمتع بمرونة مطلقة في تبديل عملة *USDT* مقابل العملات المدعومة في شام كاش:\n" +
                        "💵 *الدولار* | 💶 *اليورو* | 🇸🇾 *الليرة السورية*\n\n" +
                        "🚀 *استلام فوري:* عبر حسابك في شام كاش أو عنوان محفظتك.\n" +
                        "🌍 *أينما كنت:* تطبيقك في جيبك، يعمل معك على مدار الساعة.\n\n" +
                        "🎁 *نظام الإحالة الأقوى:*\n" +
                        "شارك رابطك الخاص، واربح *20% من أرباحنا* على عمليات كل شخص يسجل من خلالك. نحن نربح، وأنت تربح معنا! 🤝💰\n\n" +
                        "🔗 *ابدأ التبديل والربح الآن عبر الرابط:*\n" +
                        inviteURL + "\n\n" +
                        "---\n" +
                        "*ShamSwap:* Fast, Secure & Profitable.";
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Invitation Message", shareMessage + "");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.msg_invite_copied), Toast.LENGTH_SHORT).show();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "ShamSwap Invitation");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share Invitation via"));
    }

    private void shareInvitation() {
        String inviteURL = ShamSwap.getInstance().getInviteURL();
        // Appended near the end of the message under the channel heading.
        String CHANNEL = "https://t.me/example_channel";
        String name = sessionManager.getFullName();

        // A missing, empty or literal "null" referral code is read as an invalid session and goes
        // to the else branch, which logs the user out instead of sharing.
        if (!(sessionManager.getReferalCode() == null
                || sessionManager.getReferalCode().isEmpty()
                || sessionManager.getReferalCode().equals("null"))) {

            StringBuilder sb = new StringBuilder();

            // The personal greeting line is added only when a full name is stored.
            if (name != null && !name.isEmpty()) {
                sb.append("👋 صديقك **").append(name).append("** يدعوك للانضمام إلى ShamSwap!\n\n");
            }

            sb.append("💸 **منصتك المتكاملة للتبديل الرقمي والكاش!**\n");
            sb.append("لا تكتفِ بالتحويل.. كن شريكاً لنا في الأرباح! ✨\n\n");

            sb.append("——————— SHAM SWAP ———————\n\n");
            sb.append("✅ **خدماتنا المتميزة:**\n");
            sb.append("🔹 تبديل عملة **USDT** مقابل عملات شام كاش (دولار 💵 | يورو 💶 | ليرة 🇸🇾) وبالعكس.\n");
            sb.append("🚀 **استلام فوري:** عبر حسابك في شام كاش أو عنوان محفظتك.\n");
            sb.append("🌍 **أينما كنت:** تطبيقك في جيبك، يعمل معك على مدار الساعة.\n\n");

            sb.append("🎁 **نظام الإحالة الأقوى:**\n");
            sb.append("شارك رابطك، واربح **20% من أرباحنا** عن كل عملية يقوم بها أصدقاؤك. نحن نربح، وأنت تربح معنا! 🤝💰\n\n");

            sb.append("🌍 متوفر الآن لجميع مستخدمي تطبيق **شام كاش** في سوريا وحول العالم.\n\n");

            sb.append("🔗 **ابدأ التبديل والربح الآن بعد تنزيل التطبيق عبر الرابط:**\n");
            // The invite URL is placed under the download heading, followed by the channel link
            // and a fixed English footer.
            sb.append(inviteURL).append("\n\n");
            sb.append("🔗 **انضم لقناتنا في تلغرام للتحديثات والشروحات:**\n");
            sb.append(CHANNEL);

            sb.append("\n\n---\n");
            sb.append("**ShamSwap:** Fast, Secure & All-in-One.");

            String shareMessage = sb.toString();

            // 1. Copy to Clipboard
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Invitation Message", shareMessage);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(this, getString(R.string.msg_invite_copied), Toast.LENGTH_SHORT).show();

            // 2. Open Share Sheet
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "ShamSwap Invitation");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

            // The message is copied to the clipboard first, so it stays there even if the chooser
            // is cancelled.
            startActivity(Intent.createChooser(shareIntent, "Share Invitation via"));
        } else {
            // Same outcome as logout: the session is cleared, the login screen opens and this
            // screen is finished, plus a toast asking the user to log in again.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            sessionManager.clearSession();
            Toast.makeText(this, getString(R.string.please_login_again), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Builds a variant of the invitation with the optional greeting and the invite URL. It skips
     * the referral-code check and has no channel link.
     */
    private void sharePersonalInvitation() {
        String inviteURL = ShamSwap.getInstance().getInviteURL();
        String name = sessionManager.getFullName();
        StringBuilder sb = new StringBuilder();
        if (name != null && !name.isEmpty()) {
            sb.append("👋 صديقك *").append(name).append("* يدعوك للانضمام إلى ShamSwap!\n\n");
        }
        sb.append("💸 *بضغطة زر.. حوّل USDT إلى كاش!*\n");
        sb.append("لا تكتفِ بالتحويل.. كن شريكاً لنا في الأرباح! ✨\n\n");
        sb.append("استمتع بمرونة مطلقة في تبديل عملة *USDT* مقابل العملات المدعومة في شام كاش:\n");
        sb.append("💵 *الدولار* | 💶 *اليورو* | 🇸🇾 *الليرة السورية*\n\n");
        sb.append("🚀 *استلام فوري:* عبر حسابك في شام كاش أو عنوان محفظتك.\n");
        sb.append("🌍 *أينما كنت:* تطبيقك في جيبك، يعمل معك على مدار الساعة.\n\n");
        sb.append("🎁 *نظام الإحالة الأقوى:*\n");
        sb.append("شارك رابطك الخاص، واربح *20% من أرباحنا* (حصتنا من عمولة التحويل) عن كل عملية يقوم بها أصدقاؤك. ");
        sb.append("نحن نربح، وأنت تربح معنا! 🤝💰\n\n");
        sb.append("🌍 متوفر الآن لجميع مستخدمي تطبيق *شام كاش* في سوريا وحول العالم.\n\n");
        sb.append("🔗 *ابدأ التبديل والربح الآن عبر الرابط:*\n");
        sb.append(inviteURL).append("\n\n");
        sb.append("---\n");
        sb.append("*ShamSwap:* Global, Secure & Profitable.");
        String shareMessage = sb.toString();

        // 1. Copy to Clipboard
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Invitation Message", shareMessage);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.msg_invite_copied), Toast.LENGTH_SHORT).show();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "ShamSwap Invitation");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share Invitation via"));
    }

    // دالة لإنشاء عنوان المحفظة والتحقق من الاستجابة
    private void generateAddress() {
        // Reads the token and user id up front. The user id becomes the last path segment of the
        // wallet URL.
        String token = sessionManager.getAuthToken();
        String userId = sessionManager.getUserId();
        String url = Constatnts.IP + "wallets/create/" + userId;

        // A missing token stops the call with a toast before the request is built.
        if (token == null) {
            Toast.makeText(this, "Error: No token found. Please login again.", Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("dummy", "value");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A response without "address" throws JSONException and shows the parse-error toast.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody,
                response -> {
                    try {
                        Log.d("response", response.toString());

                        // تحقق من وجود المفتاح address
                        String address = response.getString("address");

                        try {
                            // Encoding the address as a 400 by 400 QR code can throw
                            // WriterException, which is reported with its own toast.
                            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                            // توليد الباركود بحجم مناسب
                            barcodeEncoder.encodeBitmap(address, BarcodeFormat.QR_CODE, 400, 400);

                        } catch (WriterException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error generating QR Code", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error parsing response", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    Log.e("WALLET_ERROR", "Error: " + error.getMessage());
                    Toast.makeText(this, "API Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void openApp(String s) {

    }

    private void logout() {
        // The session is cleared before LoginActivity starts, so the login screen never sees the
        // old credentials.
        sessionManager.clearSession();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish removes the dashboard from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

    private void checkBalance() {
        try {
            // 1. Auth: Get the JWT token
            String token = sessionManager.getAuthToken();

            // 2. Body: Prepare the JSON object for *POST*
            JSONObject requestBody = new JSONObject();
            requestBody.put("amount", "finalAmount");

            // 3. Request: Create the *JsonObjectRequest*
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, Constatnts.IP + "requests/add", requestBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Handle success
                            Log.d("onResponse", "Response: " + response.toString());
                            Toast.makeText(Dashboard.this, "Done", Toast.LENGTH_SHORT).show();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Handle error
                            Log.e("onErrorResponse", "  Error: " + error.toString());

                        }
                    }) {
                // 4. Headers: Manually include the *Authorization* header
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Authorization", "Bearer " + token);
                    return headers;
                }
            };

            // 5. Send: Add to the RequestQueue
            VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error creating request", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads every balance, fills the pill list, and sums the values into a USD total before
     * chaining to the profits request.
     */
    @SuppressLint("SetTextI18n")
    private void fetchBalanceFromApi() {
        // URL for getting all balances
        String url = Constatnts.IP + "balances/all";

        // Set a temporary loading state
        if (tvTotalBalance != null) tvTotalBalance.setText("...");

        // "..." stays on the total if the request fails or parsing throws, since neither path sets
        // the text again.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // 1. Prepare a list for the Adapter and a total for the summary
                        List<JSONObject> displayList = new ArrayList<>();
                        double totalInUSD = 0;

                        // Each object is shown in the list whether or not it can be converted, so
                        // the total may cover fewer entries than the list shows.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);

                            // 2. Add to list for the BalancePillAdapter
                            displayList.add(obj);

                            // 3. Convert each balance to USD and add it to the total
                            double amount = obj.optDouble("amount");
                            // A missing exchangeRate defaults to 0, which skips that entry in the
                            // total. A missing amount becomes NaN and would turn the total into
                            // "$NaN".
                            double rateToUSD = obj.optDouble("exchangeRate", 0);
                            int typeId = obj.optInt("typeID");

                            if (rateToUSD > 0) {
                                double valueInUSD;
                                // typeID 3 always multiplies: amount 2 at rate 12 gives 24.
                                // Otherwise a rate above 5 divides: 100 at 15000 gives about
                                // 0.0067. A rate of 5 or below multiplies: 50 at 1.1 gives 55.
                                if (typeId == 3) {
                                    // typeID 3: multiply by the rate
                                    valueInUSD = amount * rateToUSD;
                                } else if (rateToUSD > 5) {
                                    // High rates are units per USD: divide
                                    valueInUSD = amount / rateToUSD;
                                } else {
                                    // Otherwise multiply by the rate
                                    valueInUSD = amount * rateToUSD;
                                }
                                // Only entries with a positive rate get here. Zero and negative
                                // rates are left out of the total.
                                totalInUSD += valueInUSD;
                            }
                        }

                        // The adapter receives the full list, including entries left out of the
                        // total.
                        balanceAdapter.setData(displayList);

                        // 4. Update the Summary TextView
                        if (tvTotalBalance != null) {
                            // Locale.US keeps a dot as the decimal separator whatever language the
                            // app is in, so 1234.5 shows as "$1234.50".
                            tvTotalBalance.setText(String.format(Locale.US, "$%.2f", totalInUSD));
                        }
                        // Profits load only after a successful balance parse. A failed balance
                        // request leaves the profits line untouched.
                        fetchProfitsSummary();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> Log.e("DASH_ERROR", error.toString())
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void fetchProfitsSummary() {
        // 1. Specific URL for profits
        String url = Constatnts.IP + "balances/1";

        // Reads one fixed balance record. Missing "profits" or "capital" default to 0, so a
        // partial body still updates the line.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    // 2. Extract profits from the JSON object
                    double profits = response.optDouble("profits", 0);
                    double capital = response.optDouble("capital", 0);

                    // 3. Update the profitsTV
                    // This TextView is separate from your BalancePillAdapter list
                    if (profitsTV != null) {
                        // Both numbers are formatted with two decimals in Locale.US and passed as
                        // the two arguments of a string resource.
                        profitsTV.setText(getString(R.string.dashboard_profit_capital_format,
                                String.format(Locale.US, "%.2f", profits),
                                String.format(Locale.US, "%.2f", capital)));
                    }
                },
                error -> {
                    // Log error if the profits endpoint fails
                    Log.e("API_ERROR", "Error fetching stats: " + error.toString());
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    private void openActivity(Class<?> cls) {
        // An explicit intent without flags, so the dashboard stays on the back stack under the
        // opened screen.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    private void startActivity2(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    private void generateReferralCodeForCurrentUser() {
        // 1. Build the URL for the current user
        String url = Constatnts.IP + "users/referralcode/" + sessionManager.getUserId();

        // 2. The response is a JSON object
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,
                response -> {
                    try {
                        // 3. Extract the code from the JSON response
                        String code = response.getString("referralCode");

                        // 4. Update your UI
                        balanceSummaryTextView.setVisibility(View.VISIBLE);
                        balanceSummaryTextView.setText("Your referral code is: " + code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error parsing referral code", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    Log.e("REFERRAL_ERROR", "Failed to generate code");

                    // This helps you see the actual error message if it's a 400 or 500
                    if (error.networkResponse != null) {
                        // networkResponse is present only when the server answered with an error
                        // status. Timeouts skip this logging, and the body is decoded with the
                        // platform default charset.
                        String errorData = new String(error.networkResponse.data);
                        Log.e("REFERRAL_ERROR", "Body: " + errorData);
                    }

                    Toast.makeText(this, "Failed to generate referral code", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything runs only after remote config is ready, because Constatnts.updateIP may
        // change the base URL that every request below is built on.
        FirebaseConfigManager.initRemoteConfig(() -> {
            // The base URL is updated before any request is built. The open socket keeps the URL
            // from its own initWebSocket until it reconnects.
            Constatnts.updateIP(sessionManager.getBaseUrlMode());
            ShamSwap.getInstance().M_Log("Startup Final IP: " + Constatnts.IP);
            FirebaseConfigManager.startRealTimeUpdate();
            // These refreshes run on every resume, for example when returning from a screen this
            // activity opened.
            getVersion();
            syncUserActivity();
            ShamSwap.getInstance().getSystemMessageHandler().checkSystemMessages();
            fetchBalanceFromApi();
            getUnreadNotificationsCount();
            fetchComplaintsCount();
            fetchPendingRequestsCount();
            fetchInitialWithdrawCount();
        });

    }

    private void getUnreadNotificationsCount() {
        String url = Constatnts.IP + "notifications/unread-count";

        // The body is a bare number, so a StringRequest is used instead of a JSON request.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response body is a plain number
                            long count = Long.parseLong(response.trim());
                            // A non-numeric body throws NumberFormatException, which is printed,
                            // and the badge keeps its previous value.
                            updateBadge(count);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("NotifCount", "Error: " + error.toString());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void updateBadge(long count) {
        // 150 first sets "150" and is then replaced by "+99", 99 shows "99", and 0 or below hides
        // the badge.
        if (count > 0) {
            badgeNotification.setText(String.valueOf(count));
            badgeNotification.setVisibility(View.VISIBLE);

            // Show "+99" if count is huge
            if (count > 99) {
                badgeNotification.setText("+99");
            }
        } else {
            badgeNotification.setVisibility(View.GONE);
        }
    }


    private void getVersion() {
        sessionManager.getAuthToken();
        String url = Constatnts.IP + "auth/appversion";
        // Sent without an Authorization header, because this request does not override getHeaders.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // Read "version" from the first element
                        JSONObject versionObject = response.getJSONObject(0);
                        // Reads "version" from the first array element. An empty array throws, and
                        // that exception surfaces as the "JSON Parse Error" toast.
                        double versionServer = Double.parseDouble(versionObject.getString("version"));
                        double versionClient = Double.parseDouble(ShamSwap.getInstance().getAPPVersion());
                        // The server and app versions are both parsed as decimals. Only a strictly
                        // greater server value starts the download, so equal versions do nothing.
                        if (versionServer > versionClient) {
                            AppUpdateHelper updateHelper = new AppUpdateHelper(this);
                            String downloadUrl = Constatnts.IP + "download/app";
                            // The download URL is built from the current base URL, so it follows
                            // any change made by Constatnts.updateIP.
                            updateHelper.startSilentDownload(downloadUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "JSON Parse Error",
                                Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    try {
                        int statusCode = (error.networkResponse != null) ? error.networkResponse.statusCode : -1;
                        // A 403 clears the session, opens the login screen and finishes this one,
                        // like logout but with its own toast.
                        if (statusCode == 403) {
                            sessionManager.clearSession();
                            Toast.makeText(this, "Session Expired, login again ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.e("WALLET_ERROR", "Error: " + error.getMessage());
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "API Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("WALLET_ERROR", "Error: " + e.getMessage());
                    }
                }
        );

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued after super.onDestroy. Volley still sends it, but any callback it triggers runs
        // against an activity that is already finishing.
        syncUserActivity();
        if (mStompClient != null) {
            // The client is disconnected before the container is disposed. Disposing also cancels
            // a pending reconnect timer, so the socket is not rebuilt after destroy.
            mStompClient.disconnect();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so this instance's resources already use the locale that
        // LocaleHelper stored. This is what lets updateLanguage take effect after a restart.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    private void showComplaintBottomSheet(long requestId) {
        // 1. Initialize the Bottom Sheet
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        // The layout is inflated without a parent because the BottomSheetDialog supplies the
        // container.
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_complaint, null);
        bottomSheetDialog.setContentView(sheetView);

        // 2. Set background to transparent to let our rounded corners show
        if (bottomSheetDialog.getWindow() != null) {
            // design_bottom_sheet is the Material container that wraps the sheet. Making it
            // transparent lets the layout's rounded corners show.
            bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }

        // 3. Assign Views
        TextView tvRef = sheetView.findViewById(R.id.tvRequestRef);
        TextInputEditText etSubject = sheetView.findViewById(R.id.etSubject);
        TextInputEditText etMessage = sheetView.findViewById(R.id.etMessage);
        MaterialButton btnSubmit = sheetView.findViewById(R.id.btnSubmitComplaint);
        MaterialButton btnCancel = sheetView.findViewById(R.id.btnCancel);

        // 4. Handle Ref logic
        if (requestId > 0) {
            // The dashboard opens the sheet with 0, so the reference line stays hidden here. Only
            // a positive id shows it.
            tvRef.setText("Request ID: #" + requestId);
            tvRef.setVisibility(View.VISIBLE);
        } else {
            tvRef.setVisibility(View.GONE);
        }

        // 5. Button Listeners
        btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        btnSubmit.setOnClickListener(v -> {
            String subject = etSubject.getText().toString().trim();
            String message = etMessage.getText().toString().trim();

            // Both fields are trimmed first, so whitespace-only input counts as empty. When both
            // are empty, only the subject gets the error.
            if (subject.isEmpty() || message.isEmpty()) {
                (subject.isEmpty() ? etSubject : etMessage).setError("Required");
                return;
            }

            // 6. Send the complaint
            submitComplaint(requestId, subject, message, bottomSheetDialog);
        });

        // The sheet stays open after Submit until the server confirms, so the typed text survives
        // a failed send.
        bottomSheetDialog.show();
    }

    private void submitComplaint(long requestId, String subject, String message, Dialog dialog) {
        String url = Constatnts.IP + "complaints/add";
        JSONObject params = new JSONObject();
        try {
            // A positive id is sent as a number. 0 or below is sent as JSON null, which marks a
            // complaint not tied to any request.
            if (requestId > 0) {
                // requestId already came from the arguments in showComplaintBottomSheet
                params.put("requestId", requestId);
            } else {
                // Send JSON null when there is no related request
                params.put("requestId", JSONObject.NULL);
            }

            params.put("subject", subject);
            params.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    Toast.makeText(this, "Complaint received. We will review it shortly.", Toast.LENGTH_LONG).show();
                    // Dismissed only on success. A failure leaves the sheet open with its text, so
                    // the user can press Submit again.
                    dialog.dismiss();
                },
                error -> {
                    Toast.makeText(this, "Failed to send complaint.", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    private void syncUserActivity() {
        String url = Constatnts.IP + "users/sync-activity";

        JSONObject params = new JSONObject();

        try {
            // Reports the app's version with each sync. onResume and onDestroy both call this
            // method.
            params.put("appVersion", ShamSwap.getInstance().getAPPVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A successful sync needs no UI change. Only the error path acts.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {

                },
                error -> {
                    try {
                        // 1. Log the raw body if it exists
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            // The error body is decoded as UTF-8 and logged when the server sent
                            // one.
                            String errorBody = new String(error.networkResponse.data, "UTF-8");
                            ShamSwap.getInstance().M_Log("SYNC Error Body: " + errorBody);
                        }

                        int statusCode = (error.networkResponse != null) ? error.networkResponse.statusCode : -1;

                        // A 403 logs out. Any other failure, including -1 for no response at all,
                        // is only logged.
                        if (statusCode == 403) {
                            logout();
                        } else {
                            ShamSwap.getInstance().M_Log("SYNC Failed with status: " + statusCode);
                        }

                    } catch (Exception e) {
                        ShamSwap.getInstance().M_Log("SYNC  Sync failed");
                    }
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
