/*
 * Shows the user's requests in a filterable, sortable list with balance and pending-amount strips,
 * and keeps the list live through a STOMP websocket. onCreate binds views, builds the adapters and
 * opens the socket. onResume then starts the REST loads for balances, the request list, a version
 * check and the pending summary, and their Volley callbacks fill adapters or TextViews. Socket
 * messages arrive on the main thread and patch single rows in RequestAdapter instead of reloading
 * the list. The filter chips, the sort button and swipe-to-refresh all rebuild the list through
 * init(), which reads the shared currentStatusId and isSortDesc fields.
 */
package com.example.ShamSwap.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.ShamSwap.Adapters.BalancePillAdapter;
import com.example.ShamSwap.Adapters.RequestAdapter;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.AppUpdateHelper;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

/**
 * Every network and socket callback below writes to views directly, so all of them rely on running
 * on the main thread: Volley delivers listeners there, and the Rx chains use
 * observeOn(mainThread).
 */
public class RequestsActivity extends AppCompatActivity {

    // Views
    private RecyclerView recyclerView;
    private ProgressBar progressBar;


    /**
     * Only fetchBalanceFromApi0 fills these per-currency fields; tvTotalBalance is also written by
     * fetchBalanceFromApi with its computed USD total.
     */
    TextView tvTotalBalance, tvUsdtBalance, tvUsdBalance, tvEurBalance;
    /**
     * Only fetchRequestsSummary0 fills these, with two-decimal pending amounts.
     */
    TextView tvPendingUsdt, tvPendingUsd, tvPendingEur;



    /**
     * Hidden unless the session role id is "2" (see onCreate).
     */
    CardView card_balance;
    FloatingActionButton fabAddRequest;
    TextView lblTotal;
    private TextView balanceSummaryTextView;
    SwipeRefreshLayout swipeRefreshLayout;
    private View layoutEmptyState;
    private Button btnEmptyAdd;
    /**
     * requestAdapter takes both full reloads from init() and single-row socket patches; the two
     * pill adapters feed the horizontal strips. setupRecyclerView creates all three, and it must
     * run before any fetch callback uses them.
     */
    private RequestAdapter requestAdapter;
    private BalancePillAdapter balanceAdapter;
    private BalancePillAdapter pendingAdapter;
    private RecyclerView rvDynamicBalances;
    private RecyclerView rvPending;
    private SessionManager sessionManager;


    private ChipGroup chipGroupStatus;
    private ImageButton btnSort;

    /**
     * Status filter sent to requests/getall. Null means no statusId parameter is added, so
     * requests of every status come back; the chip listener sets 0, 1 or 2.
     */
    private Integer currentStatusId = null;
    /**
     * Sent as the sortDesc query parameter; starts true and flips on each tap of btnSort.
     */
    private boolean isSortDesc = true;


    private boolean isFirstLoad = true;



    // RxJava
    private CompositeDisposable compositeDisposable;
    // STOMP
    private StompClient mStompClient;
    /**
     * Stops more than one reconnect timer being scheduled at a time; see reconnectWithDelay.
     */
    private boolean isReconnecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_requests);
        sessionManager = new SessionManager(getApplicationContext());

        // 1. Bind Views
        recyclerView = findViewById(R.id.recycler_view_requests);
        progressBar = findViewById(R.id.progress_bar);

        tvTotalBalance = findViewById(R.id.tv_total_balance);
        tvUsdtBalance = findViewById(R.id.tv_usdt_balance);
        tvUsdBalance = findViewById(R.id.tv_usd_balance);
        tvEurBalance = findViewById(R.id.tv_eur_balance);

        lblTotal = findViewById(R.id.lbl_total_balance);

        tvPendingUsdt = findViewById(R.id.tv_pending_usdt);
        tvPendingUsd = findViewById(R.id.tv_pending_usd);
        tvPendingEur = findViewById(R.id.tv_pending_eur);



        card_balance = findViewById(R.id.card_balance);

        // استلام الـ Views الجديدة
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        fabAddRequest = findViewById(R.id.fab_add_request);
        fabAddRequest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(RequestsActivity.this, AddRequestActivity.class);
                startActivity(intent);
            }
        });
        // Called here, before onResume's refreshData, so the adapters exist when the first
        // responses arrive.
        setupRecyclerView();

        // The balance card is shown only for role id "2"; for other roles its layout default
        // applies.
        if(sessionManager.getRoleId().equals("2")){
            card_balance.setVisibility(View.VISIBLE);

        }

        layoutEmptyState = findViewById(R.id.layout_empty_state);
        btnEmptyAdd = findViewById(R.id.btn_empty_add);

        btnEmptyAdd.setOnClickListener(v -> {
            Intent intent = new Intent(RequestsActivity.this, AddRequestActivity.class);
            startActivity(intent);
        });

        // 2. إعداد الـ SwipeRefresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads only the balances and the list; the version check and
                // the pending summary reload only in onResume.
                fetchBalanceFromApi();
                init();
            }
        });



        chipGroupStatus = findViewById(R.id.chip_group_status);
        btnSort = findViewById(R.id.btn_sort);

        chipGroupStatus.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps each chip to a status id. For example, checking chip_completed sets 1, so the
            // next URL ends with "&statusId=1". A checkedId matching no chip keeps the previous
            // filter and still reloads.
            if (checkedId == R.id.chip_all) currentStatusId = null;
            else if (checkedId == R.id.chip_pending) currentStatusId = 0;
            else if (checkedId == R.id.chip_completed) currentStatusId = 1;
            else if (checkedId == R.id.chip_rejected) currentStatusId = 2;

            // إعادة طلب البيانات من المخدم بناءً على الفلتر الجديد
            init();
        });

        btnSort.setOnClickListener(v -> {
            isSortDesc = !isSortDesc;

            // Using the string resource
            String message = isSortDesc ? getString(R.string.sort1) : getString(R.string.sort2);
            Toast.makeText(RequestsActivity.this, message, Toast.LENGTH_SHORT).show();

            // Mirrors the sort icon vertically so its orientation shows the direction: 1 for
            // descending, -1 for ascending.
            btnSort.setScaleY(isSortDesc ? 1f : -1f);
            init();
        });





        // The socket is opened once per onCreate; later connections come from the lifecycle
        // handler's reconnect timer, not from onResume.
        initWebSocket();
    }

    /**
     * Opens an authenticated STOMP connection and wires its lifecycle events: OPENED leads to
     * subscribeToTopic, while ERROR and CLOSED lead to reconnectWithDelay. It runs from onCreate
     * and from the reconnect timer, and each run that gets past the first check replaces
     * mStompClient with a new client.
     */
    private void initWebSocket() {
        // 1. فحص إذا كان هناك اتصال نشط فعلاً لمنع التكرار
        if (mStompClient != null && mStompClient.isConnected()) return;

        // 2. تنظيف الرابط
        String baseUrl = Constatnts.IP.replace("http://", "ws://").replace("https://", "wss://");
        // The path is appended without a separator, as with every REST URL here, so Constatnts.IP
        // is expected to end with "/". The replacements turn http into ws and https into wss.
        String wsUrl = (baseUrl + "ws-shamcash/websocket");

        // 3. تهيئة CompositeDisposable
        if (compositeDisposable != null) {
            // Clearing disposes the previous client's lifecycle and topic subscriptions, so events
            // from an old connection can no longer trigger reconnects or row updates once a new
            // client is built.
            compositeDisposable.clear();
        }
        compositeDisposable = new CompositeDisposable();

        List<StompHeader> headers = new ArrayList<>();
        // The token is read at this moment, so each reconnect uses whatever token the session
        // holds then.
        headers.add(new StompHeader("Authorization", "Bearer " + sessionManager.getAuthToken()));

        // 4. إنشاء الاتصال (STOMP)
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, wsUrl);

        // 5. مراقبة الحالة (Lifecycle)
        Disposable lifecycleDisposable = mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // Lifecycle event types other than these three are ignored.
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            ShamSwap.getInstance().M_Log("WS: Opened Successfully");
                            isReconnecting = false; // إيقاف علم إعادة الاتصال بعد النجاح
                            // Subscribing only after OPENED means every new connection, including
                            // each reconnect, subscribes to its topic afresh.
                            subscribeToTopic();
                            break;
                        case ERROR:
                            ShamSwap.getInstance().M_Log("WS Error: " + lifecycleEvent.getException());
                            reconnectWithDelay(); // محاولة إعادة الاتصال عند الخطأ
                            break;
                        case CLOSED:
                            ShamSwap.getInstance().M_Log("WS: Connection Closed");
                            reconnectWithDelay(); // محاولة إعادة الاتصال عند الإغلاق
                            break;
                    }
                }, throwable -> {
                    ShamSwap.getInstance().M_Log("WS Subscribe Error: " + throwable.getMessage());
                    // A failure of the lifecycle stream itself is handled like a dropped
                    // connection.
                    reconnectWithDelay();
                });

        compositeDisposable.add(lifecycleDisposable);

        // 6. الاتصال الفعلي
        mStompClient.connect(headers);
    }

    /**
     * Schedules a single initWebSocket call five seconds later on the main thread. For example, an
     * ERROR followed by a CLOSED from the same drop gives one timer, not two, because the second
     * call finds isReconnecting already true.
     */
    private void reconnectWithDelay() {
        // The flag is cleared when the timer fires and by a successful OPENED event, so ERROR and
        // CLOSED events arriving during the wait schedule no second timer.
        if (isReconnecting) return; // إذا كنا نحاول الاتصال بالفعل لا تضف مهمة أخرى
        isReconnecting = true;

        ShamSwap.getInstance().M_Log("WS: Reconnecting in 5 seconds...");
        // The timer is added to compositeDisposable so that onDestroy's dispose cancels a pending
        // reconnect. The next initWebSocket clears that composite, which also releases the
        // finished timer.
        CompositeDisposable delayDisposable = new CompositeDisposable();
        delayDisposable.add(
                Completable.timer(5, TimeUnit.SECONDS) // انتظار 5 ثواني
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            isReconnecting = false; // إن فشلت هذه المحاولة أيضاً تُجدول محاولة أخرى
                            initWebSocket(); // تنفيذ دالة الاتصال مرة أخرى
                        })
        );
        // إضافة المهمة إلى قائمة الإلغاء الكلية
        if (compositeDisposable != null) compositeDisposable.add(delayDisposable);
    }

    /**
     * Picks the topic from the session: role id "2" uses the shared topic, and any other role uses
     * a per-user one, e.g. user id "42" gives "/topic/requests-42". Each payload goes to
     * handleRealTimeRequestUpdate; stream errors are only logged, and no new subscription is made.
     */
    private void subscribeToTopic() {
        String role = sessionManager.getRoleId();
        String userId = sessionManager.getUserId();
        String finalTopic;

        if ("2".equals(role)) {
            finalTopic = "/topic/requests"; // مسار الأدمن العام
        } else {
            finalTopic = "/topic/requests-" + userId;
        }

        // RxJava way for Topic
        Disposable topicDisposable = mStompClient.topic(finalTopic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    handleRealTimeRequestUpdate(topicMessage.getPayload());
                }, throwable -> Log.e("WebSocket", "Error", throwable));

        compositeDisposable.add(topicDisposable);
    }

    /**
     * Classifies a socket payload by its keys. A message with statusName but no amount is a status
     * change and must also carry statusId. Anything else is parsed by Gson as a full SystemRequest
     * and inserted or replaced by id. Separately, a type of "REQUEST_DELETED" then removes that
     * id. Any parse failure, such as a missing id, is logged and the message is dropped.
     */
    private void handleRealTimeRequestUpdate(String jsonPayload) {
        try {
            JSONObject json = new JSONObject(jsonPayload);
            int id = json.getInt("id");
            String type = json.optString("type", "");

            // 1. هل هو تحديث حالة (رسالة مختصرة تحتوي على statusName فقط بدون amount)
            if (json.has("statusName") && !json.has("amount")) {
                String newStatusName = json.getString("statusName");
                int newStatusId = json.getInt("statusId");

                if (requestAdapter != null) {
                    // runOnUiThread runs the action at once here, because the subscription already
                    // observes on the main thread.
                    runOnUiThread(() -> requestAdapter.updateRequestStatus(id, newStatusId, newStatusName));
                }
            }
            // 2. هل هو طلب جديد أو تفاصيل كاملة؟
            else {
                Gson gson = new Gson();
                SystemRequest fullRequest = gson.fromJson(jsonPayload, SystemRequest.class);

                if (requestAdapter != null) {
                    runOnUiThread(() -> requestAdapter.addOrUpdateSocketRequest(fullRequest));
                }
            }

            // 3. معالجة الحذف
            if ("REQUEST_DELETED".equals(type)) {
                final int deletedId = json.getInt("id");
                runOnUiThread(() -> {
                    if (requestAdapter != null) {
                        requestAdapter.removeRequestById(deletedId);
                        // فحص إذا أصبحت القائمة فارغة بعد الحذف
                        if (requestAdapter.getItemCount() == 0) {
                        }
                    }
                });
            }

        } catch (Exception e) {
            Log.e("WS_PARSE", "Error: " + e.getMessage());
        }
    }

    // method to handle the "Status-Only" update efficiently
    private void updateRequestStatusRealTime(String jsonPayload) {
        try {
            JSONObject obj = new JSONObject(jsonPayload);
            // Both id and statusId are required; if either is missing, the JSONException is caught
            // and the row is left unchanged.
            int id = obj.getInt("id");
            int statusId = obj.getInt("statusId");

            // Tell the adapter to update ONLY this item
            if (requestAdapter != null) {
                requestAdapter.updateItemStatus(id, statusId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads per-type pending totals as a JSON array and passes them to pendingAdapter.
     */
    private void fetchRequestsSummary() {
        String url = Constatnts.IP + "requests/summary";

        // الاستجابة من نوع JSONArray
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET, url, null,
                response -> {
                    try {
                        List<JSONObject> pendingList = new ArrayList<>();

                        // 1. تحويل استجابة الـ API إلى القائمة المطلوبة للأداباتر
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            // Each entry is rebuilt with just two keys, e.g.
                            // {"typeName":"X","totalAmount":12.5} becomes
                            // {"typeName":"X","amount":12.5}.
                            JSONObject cleanObj = new JSONObject();

                            // نقوم بإعادة تسمية الحقل ليتوافق مع المودل الموحد (typeName)
                            cleanObj.put("typeName", obj.getString("typeName"));
                            cleanObj.put("amount", obj.getDouble("totalAmount"));

                            // A missing field makes getString or getDouble throw, which drops the
                            // whole response and leaves pendingAdapter's previous data in place.
                            pendingList.add(cleanObj);
                        }

                        // 2. إرسال البيانات للأداباتر
                        pendingAdapter.setData(pendingList);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> Log.e("REQ_SUMMARY", "Error: " + error.getMessage())) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    /**
     * Reads the same endpoint as a single JSON object with three pending fields. A missing or
     * non-numeric field shows as "0.00", and Locale.US keeps the decimal separator a dot.
     */
    private void fetchRequestsSummary0() {
        String url = Constatnts .IP + "requests/summary";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        double pUsdt = response.optDouble("pendingAmountUsdt", 0.0);
                        double pUsd = response.optDouble("pendingAmountShamUsd", 0.0);
                        double pEur = response.optDouble("pendingAmountShamEur", 0.0);

                        tvPendingUsdt.setText(String.format(Locale.US, "%.2f", pUsdt));
                        tvPendingUsd.setText(String.format(Locale.US, "%.2f", pUsd));
                        tvPendingEur.setText(String.format(Locale.US, "%.2f", pEur));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> Log.e("REQ_SUMMARY", "Error: " + error.getMessage())) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    /**
     * Loads every balance, shows the raw entries in balanceAdapter and writes a USD-equivalent
     * total into tvTotalBalance.
     */
    private void fetchBalanceFromApi() {
        String url = Constatnts.IP + "balances/all";

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        ShamSwap.getInstance().M_Log(response.toString());


                        // 1. Prepare a list for the Adapter and variable for total USD
                        List<JSONObject> list = new ArrayList<>();
                        double totalInUSD = 0;

                        // 2. Loop through the array to handle data
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            list.add(obj); // Add to list for UI display

                            // Extract values for the math logic
                            double amount = obj.optDouble("amount");
                            double rate = obj.optDouble("exchangeRate", 0.0);
                            int typeId = obj.optInt("typeID");

                            // Calculate total USD equivalent
                            if (!(rate <= 0)) {
                                if (typeId == 3) {
                                    // Multiply by rate
                                    totalInUSD += (amount * rate);
                                } else if (typeId > 3) {
                                    // Divide by rate
                                    totalInUSD += (amount / rate);
                                } else {
                                    totalInUSD += (amount * rate);
                                }
                            }
                        }

                        // 3. Update the UI
                        balanceAdapter.setData(list);
                        // For example, a total of 135.0 shows as "$135.00".
                        tvTotalBalance.setText(String.format(Locale.US, "$%.2f", totalInUSD));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Errors are only logged, so the strip and the total keep their previous
                    // values.
                    ShamSwap.getInstance().M_Log("fetchBalanceFromApi  " + error.toString());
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


    /**
     * For role id "1" it writes fixed labels and sends no request. Otherwise it loads one balance
     * object and shows three amounts plus their plain sum, which no rate converts.
     */
    private void fetchBalanceFromApi0() {

        if (sessionManager.getRoleId().equals("1")) {
            if (lblTotal != null)
                lblTotal.setText("Admin View");
            if (tvTotalBalance != null)
                tvTotalBalance.setText("All Requests");
            return;
        }

        String url = Constatnts.IP + "balances/1";
        // This placeholder stays until the response or error handler overwrites it.
        tvTotalBalance.setText("Loading...");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("dummy", "value");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request Setup
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, requestBody,
                response -> {
                    try {

                        double profits = response.optDouble("profits", 0.0);
                        double capital = response.optDouble("capital", 0.0);


                        double usdt = response.optDouble("usdt", 0.0);
                        double shamUsd = response.optDouble("shamCashUsd", 0.0);
                        double shamEur = response.optDouble("shamCashEur", 0.0);

                        // Calculate Total (Simple Addition)
                        double totalBalance = usdt + shamUsd + shamEur;

                        // Update UI
                        tvTotalBalance.setText(String.format(Locale.US, "$%.2f", totalBalance));

                        tvUsdtBalance.setText(String.format(Locale.US, "%.2f", usdt));

                        tvUsdBalance.setText(String.format(Locale.US, "%.2f", shamUsd));

                        tvEurBalance.setText(String.format(Locale.US, "%.2f", shamEur));


                        Log.d("SADAD", response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error parsing response", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    try {
                        // 1. فحص خطأ 403 (انتهاء الجلسة)
                        if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                            // A 403 response clears the session and replaces this screen with
                            // LoginActivity; finish() keeps the user from navigating back to it.
                            sessionManager.clearSession();
                            Toast.makeText(this, "Session Expired", Toast.LENGTH_SHORT).show();

                            // Redirect to Login if forbidden
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Volley errors can carry a null message, so a fixed text is logged
                            // instead.
                            String message = (error.getMessage() != null) ? error.getMessage() : "Connection Error";
                            Log.e("WALLET_ERROR", message);
                            tvTotalBalance.setText("Error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        // Add request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Builds the list adapter and the two horizontal balance strips; the two BalancePillAdapter
     * instances differ only in their first constructor flag.
     */
    private void setupRecyclerView() {
        requestAdapter = new RequestAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(requestAdapter);

        // 2. إعداد شريط الأرصدة (الرصيد الكلي)
        balanceAdapter = new BalancePillAdapter(false, false, this);
        rvDynamicBalances = findViewById(R.id.rv_dynamic_balances);
        rvDynamicBalances.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvDynamicBalances.setAdapter(balanceAdapter);

        // 3. إعداد شريط الأرصدة قيد التجميد (Pending Balance)
        rvPending = findViewById(R.id.rv_dynamic_pending);
        rvPending.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pendingAdapter = new BalancePillAdapter(true, false, this);
        rvPending.setAdapter(pendingAdapter);

        // تفعيل أداء الريسكلرفيو
        rvPending.setHasFixedSize(true);

        // setHasFixedSize on both strips lets RecyclerView skip re-measuring the strip itself when
        // its data changes.
        rvDynamicBalances.setHasFixedSize(true);
    }

    /**
     * Reloads the whole request list for the current filter and sort and replaces the adapter's
     * contents. onResume, swipe-to-refresh, the chip listener and the sort button all call it, so
     * several loads can be in flight at once, and each response is applied as it arrives.
     */
    public void init() {

        // The token is captured once here and reused later when Volley asks for the headers.
        String token = sessionManager.getAuthToken();
        // Example: isSortDesc false with currentStatusId 2 gives
        // "requests/getall?sortDesc=false&statusId=2"; with no filter only sortDesc is sent.
        String url = Constatnts.IP + "requests/getall?sortDesc=" + isSortDesc;

        if (currentStatusId != null) {
            url += "&statusId=" + currentStatusId;
        }
        // 2. تشغيل الـ SwipeRefresh
        swipeRefreshLayout.setRefreshing(true);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // تحويل الاستجابة
                        Gson gson = new Gson();
                        Type requestListType = new TypeToken<List<SystemRequest>>() {}.getType();
                        List<SystemRequest> requestList = gson.fromJson(response.toString(), requestListType);

                        // 3. إيقاف الـ SwipeRefresh
                        swipeRefreshLayout.setRefreshing(false);

                        // An empty or null result shows the empty state without calling
                        // updateRequests, so the adapter keeps its old rows hidden behind it.
                        if (requestList == null || requestList.isEmpty()) {
                            // عرض واجهة الـ Empty State
                            layoutEmptyState.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // إخفاء الـ Empty State وعرض القائمة
                            layoutEmptyState.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            // تحديث الأداباتر الموجود مسبقاً
                            requestAdapter.updateRequests(requestList);
                        }
                        // This class only ever hides progressBar, here and in the error branch.
                        progressBar.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A failed load also shows the empty state, so a network error and an
                        // empty result look the same on screen.
                        layoutEmptyState.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        Log.e("onErrorResponse", "Error: " + error.toString());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and on every return to this screen, e.g. from AddRequestActivity,
        // so new requests appear even without a socket message.
        refreshData();
    }

    /**
     * The four loads are independent requests, and their responses can arrive in any order.
     */
    private void refreshData() {
        fetchBalanceFromApi();
        init();
        getVersion();
        fetchRequestsSummary();
    }


    /**
     * Compares the server's app version with the installed one and starts a background download
     * when the server's version is higher.
     */
    private void getVersion() {

        String url = Constatnts.IP + "auth/appversion";

        // Request Setup
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    try {

                        String serverVersion = response.getJSONObject(0).getString("version");
                        // Versions are compared as decimal numbers: server "2.1" against client
                        // "2.0" gives 2.1 > 2.0, which starts the download. An empty array or a
                        // non-numeric version falls into the catch and shows a toast.
                        double versionServer = Double.parseDouble(serverVersion);
                        double versionClient = Double.parseDouble(ShamSwap.getInstance().getAPPVersion());
                        if (versionServer > versionClient) {
                            AppUpdateHelper updateHelper = new AppUpdateHelper(RequestsActivity.this);

                            String downloadUrl = Constatnts.IP + "download/app";
                            updateHelper.startSilentDownload(downloadUrl);


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "JSON Parse Error", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    try {

                        // -1 marks an error that carried no HTTP response, such as a timeout, so
                        // it never matches 403.
                        int status = -1;
                        if (error.networkResponse != null) {
                            status = error.networkResponse.statusCode;
                        }
                        // Handles an expired session the same way fetchBalanceFromApi0 does.
                        if (status == 403) {
                            sessionManager.clearSession();
                            Toast.makeText(this, "Session Expired, login again ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(RequestsActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            Log.e("WALLET_ERROR", "Error: " + error.getMessage());
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "API Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("WALLET_ERROR", "Error: " + e.getMessage());
                    }
                });

        // Add request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 2. تنظيف الموارد
        if (mStompClient != null) mStompClient.disconnect();
        // Disposing cancels the lifecycle and topic subscriptions and any pending reconnect timer.
        // A disposable added to a disposed composite is disposed at once, so a late
        // reconnectWithDelay call cannot start a new connection.
        if (compositeDisposable != null) compositeDisposable.dispose(); // أفضل من clear() عند الخروج النهائي
    }
}
