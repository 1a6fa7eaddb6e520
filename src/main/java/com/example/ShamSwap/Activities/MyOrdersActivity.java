/*
 * Shows the signed-in user's P2P orders in a list and reloads them from the server on three
 * triggers: screen creation, pull-to-refresh, and any message on the STOMP order topic. onCreate
 * binds the adapter to the shared ordersList, starts the first fetch and opens the websocket.
 * Subscribing to the topic waits for the connection's OPENED event, and topic messages are moved
 * to the main thread before fetchOrdersFromServer runs. Each fetch clears ordersList and rebuilds
 * it from the JSON array. onDestroy disconnects the client and disposes every Rx subscription.
 */
package com.example.ShamSwap.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.example.ShamSwap.Adapters.P2POrdersAdapter;
import com.example.ShamSwap.Models.P2POrder;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;

public class MyOrdersActivity extends AppCompatActivity {

    private SessionManager sessionManager;
    RecyclerView rvOrders;
    SwipeRefreshLayout swipeRefresh;
    /**
     * The adapter is built on this same list instance, and each fetch clears and refills it in
     * place.
     */
    List<P2POrder> ordersList = new ArrayList<>();
    P2POrdersAdapter adapter;

    private StompClient mStompClient;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        sessionManager = ShamSwap.getInstance().getSessionManager();

        rvOrders = findViewById(R.id.rvMyOrders);
        swipeRefresh = findViewById(R.id.swipeRefreshOrders);

        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        adapter = new P2POrdersAdapter(ordersList, this);
        rvOrders.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this::fetchOrdersFromServer);

        fetchOrdersFromServer();
        initWebSocket();
    }

    private void initWebSocket() {
        String wsBaseUrl = Constatnts.IP.replace("http://", "ws://").replace("https://", "wss://");
        String connectUrl = wsBaseUrl + "ws-shamcash/websocket";

        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, connectUrl);

        List<StompHeader> headers = new ArrayList<>();
        // The token is read once here, so a token that changes later is not sent on this
        // connection.
        headers.add(new StompHeader("Authorization", "Bearer " + sessionManager.getAuthToken()));

        // The lifecycle stream is subscribed before connect() so that the OPENED event is not
        // missed. The topic subscription is made on every OPENED event, not just at creation.
        compositeDisposable.add(mStompClient.lifecycle().subscribe(lifecycleEvent -> {
            if (lifecycleEvent.getType() == LifecycleEvent.Type.OPENED) {
                subscribeToOrderUpdates();
            }
        }));

        mStompClient.connect(headers);
    }

    private void subscribeToOrderUpdates() {

        // The message body is ignored, because any message triggers a full reload. observeOn moves
        // the reload to the main thread, since it touches swipeRefresh and the adapter.
        compositeDisposable.add(mStompClient.topic("/topic/p2p-order")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {

                            fetchOrdersFromServer();
                        }, throwable -> {
                            Log.e("WS", "Error", throwable);
                        }
                ));
    }

    private void fetchOrdersFromServer() {
        // The spinner is turned on for programmatic fetches as well as pulls, and both the success
        // and error callbacks turn it off.
        swipeRefresh.setRefreshing(true);
        String url =  Constatnts.IP + "p2p/order/my-orders?userId=" + sessionManager.getUserId();

        com.android.volley.toolbox.JsonArrayRequest request = new com.android.volley.toolbox.JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    swipeRefresh.setRefreshing(false);
                    // The list is cleared before parsing. A JSONException ends the loop early, so
                    // orders parsed before it stay in the list, and setData and notify are
                    // skipped.
                    ordersList.clear();
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            P2POrder order = new P2POrder();
                            // Fields read with getX are required and throw if missing. The optX
                            // fields below fall back to "", 0, "USDT" or "USD".
                            order.setId(obj.getInt("id"));
                            order.setAdId(obj.getInt("adId"));
                            order.setBuyerId(obj.getString("buyerId"));
                            order.setSellerId(obj.getString("sellerId"));

                            order.setCryptoAmount(obj.getDouble("cryptoAmount"));
                            order.setFiatAmount(obj.getDouble("fiatAmount"));
                            order.setExchangeRate(obj.getDouble("exchangeRate"));

                            order.setStatusId(obj.getInt("statusId"));
                            order.setCreatedAt(obj.getLong("createdAt"));

                            order.setTransactionIdUser(obj.optString("transactionIdUser", ""));
                            order.setRejectionCause(obj.optString("rejectionCause", ""));
                            order.setPaidAt(obj.optLong("paidAt", 0));
                            order.setClosedAt(obj.optLong("closedAt", 0));
                            order.setAssetSymbol(obj.optString("assetSymbol", "USDT"));
                            order.setFiatSymbol(obj.optString("fiatSymbol", "USD"));

                            ordersList.add(order);
                        }
                        adapter.setData(ordersList);
                        adapter.notifyDataSetChanged();

                        // An empty array still reaches this point, so the user sees a toast as
                        // well as an empty list.
                        if(ordersList.isEmpty()) {
                            Toast.makeText(this, "لا يوجد طلبات حالياً", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "خطأ في قراءة البيانات: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    swipeRefresh.setRefreshing(false);
                    String msg = "فشل الاتصال بالسيرفر";
                    // networkResponse is null when no HTTP reply arrived, such as on a timeout or
                    // with no connectivity. In that case the generic connection-failure message is
                    // kept.
                    if (error.networkResponse != null) {
                        msg = "خطأ: " + error.networkResponse.statusCode;
                    }
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // The token is read each time Volley builds the headers, not captured at
                // construction.
                Map<String, String> h = new HashMap<>();
                h.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return h;
            }
        };

        // Caching is disabled so every refresh and every websocket-triggered reload reaches the
        // server.
        request.setShouldCache(false);
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        // The client is disconnected before the disposables, so lifecycle subscribers still
        // receive the close event.
        if (mStompClient != null) mStompClient.disconnect();
        if (compositeDisposable != null) compositeDisposable.dispose();
        super.onDestroy();
    }
}
