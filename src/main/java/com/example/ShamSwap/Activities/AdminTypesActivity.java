/*
 * Administrator screen that loads currency types from the server, lets the admin add, delete,
 * activate/deactivate and re-rate them, and applies live rate changes pushed over a STOMP
 * WebSocket. onCreate wires the adapter's row callbacks, pull-to-refresh and the add button to
 * Volley requests, then opens the socket and loads the list. typesList is shared between the
 * adapter and every callback: a full reload clears and refills it, while row actions change one
 * model in place and refresh only that position. Each REST request sends the session token as a
 * bearer header, and a 401 or 403 reply clears the session and returns to login. The socket
 * retries five seconds after an error or close, and onDestroy disconnects it and disposes every
 * subscription.
 */
package com.example.ShamSwap.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.ShamSwap.Adapters.AdminTypesAdapter;
import com.example.ShamSwap.Models.TypeModel;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

/**
 * Activity for Administrator to manage currency types.
 * Supports CRUD operations (Add/Edit/Delete) and Real-Time updates via WebSocket.
 */
public class AdminTypesActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AdminTypesAdapter adapter;
    /**
     * Handed to the adapter at construction, so getTypes clears and refills this same list instead
     * of assigning a new one, then notifies the adapter.
     */
    private List<TypeModel> typesList = new ArrayList<>();
    private RequestQueue queue;
    SwipeRefreshLayout swipeRefreshLayout;
    private SessionManager sessionManager;

    // WebSocket variables
    private StompClient mStompClient;
    /**
     * Holds the lifecycle, retry-timer and topic subscriptions so onDestroy can cancel them all
     * with one dispose call; by RxJava's rules, anything added after that dispose is cancelled at
     * once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Prevents stacking retry timers when several failure events arrive close together; it is
     * cleared when the socket opens or when the pending timer fires.
     */
    private boolean isReconnecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_types);

        sessionManager = new SessionManager(this);
        queue = VolleySingleton.getInstance(this).getRequestQueue();

        // Setup RecyclerView
        recyclerView = findViewById(R.id.recyclerViewTypes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Adapter with listeners
        adapter = new AdminTypesAdapter(this, typesList, new AdminTypesAdapter.OnItemActionListener() {
            @Override
            public void onToggle(TypeModel item, int position) { toggleTypeStatus(item, position); }
            @Override
            public void onEditRate(TypeModel item, int position) { showEditRateDialog(item, position); }
            @Override
            public void onDelete(TypeModel item, int position) { showDeleteConfirmation(item); }
        });
        recyclerView.setAdapter(adapter);

        //SwipeRefreshLayout
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.switch_select_color);
        // getTypes turns the spinner on itself and turns it off in both its success and error
        // callbacks.
        swipeRefreshLayout.setOnRefreshListener(this::getTypes);

        // Setup Floating Action Button
        FloatingActionButton fab = findViewById(R.id.fabAddType);
        fab.setOnClickListener(v -> showAddDialog());

        initWebSocket();
        getTypes();
    }

    private void showDeleteConfirmation(TypeModel item) {
        new AlertDialog.Builder(this)
                .setTitle("Delete Currency")
                .setMessage("Are you sure you want to delete " + item.getTypeName() + "?")
                .setPositiveButton("Delete", (dialog, which) -> deleteType(item))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Sends a DELETE for the item's id and, on success, reloads the list from the server instead
     * of removing the row locally, so positions come from fresh data.
     */
    private void deleteType(TypeModel item) {
        String token = sessionManager.getAuthToken();
        String url = Constatnts.IP + "admin/deletetype/" + item.getId();

        StringRequest request = new StringRequest(Request.Method.DELETE, url,
                response -> {
                    Toast.makeText(this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                    getTypes();
                },
                this::handleError) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthHeaders(token);
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    //  Data Loading & API Actions

    private void getTypes() {

        String token = sessionManager.getAuthToken();
       swipeRefreshLayout.setRefreshing(true);
        String url = Constatnts.IP + "admin/getadmintypes";
        if (token == null) { handleSessionExpired(); return; }

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    ShamSwap.getInstance().M_Log(response.toString());
                    swipeRefreshLayout.setRefreshing(false);
                    // The list is cleared only once the reply arrives, so old rows stay visible
                    // during the request. If a row fails to parse, the catch shows a toast and
                    // notifyDataSetChanged is skipped, though typesList already holds the rows
                    // parsed before the failure.
                    typesList.clear();
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);

                            // typeID, type, active and exchangeRate are required, and
                            // getInt/getString/getDouble throw when one is missing; profitMargin
                            // falls back to 1.0 when absent.
                            typesList.add(new TypeModel(
                                    obj.getInt("typeID"),
                                    obj.getString("type"),
                                    obj.getInt("active"),
                                    obj.getDouble("exchangeRate"),
                                    obj.optDouble("profitMargin", 1.0)
                            ));
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Parse Error", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    swipeRefreshLayout.setRefreshing(false);
                    handleError(error);
                }) {
            @Override
            public Map<String, String> getHeaders() { return getAuthHeaders(token); }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void showEditRateDialog(TypeModel item, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_currency, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // UI Elements
        TextView title = view.findViewById(R.id.tvTitle);
        if(title != null) title.setText(getString(R.string.update_rate) + item.getTypeName());

        EditText input = view.findViewById(R.id.etCurrencyName);
        EditText  etMargin = view.findViewById(R.id.etProfitMargin);

        input.setHint("Enter new rate");
        // Limits the keyboard to digits and a decimal point, but the text is still checked by
        // parseDouble when saved.
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setText(String.valueOf(item.getExchangeRate()));

        etMargin.setText(String.valueOf(item.getProfitMargin()));

        // The margin is parsed before the rate is checked, so a blank or non-numeric margin shows
        // "Invalid number" even when the rate is valid. A blank rate with a valid margin such as
        // "1.5" does nothing, and the dialog stays open.
        view.findViewById(R.id.btnAdd).setOnClickListener(v -> {
            String val = input.getText().toString().trim();
            try {
                double newMargin = Double.parseDouble(etMargin.getText().toString());
                if (!val.isEmpty()) {
                    updateTypeRate(item, Double.parseDouble(val),newMargin, position);
                    dialog.dismiss();
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Invalid number", Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Posts the id, new rate and new margin as a JSON body. The position is the one captured when
     * the dialog opened, and it is used to refresh that row after the server accepts the change.
     */
    private void updateTypeRate(TypeModel item, double newRate, double newMargin, int position) {
        String token = sessionManager.getAuthToken();
        String url = Constatnts.IP + "admin/updatetyperate";

        // تحضير البيانات (JSON Body)
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("typeID", item.getId());
            jsonBody.put("exchangeRate", newRate);
            jsonBody.put("profitMargin", newMargin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                response -> {
                    // عند النجاح
                    item.setExchangeRate(newRate);
                    item.setProfitMargin(newMargin);
                    adapter.notifyItemChanged(position);
                    Toast.makeText(this, "Rate Updated", Toast.LENGTH_SHORT).show();
                },
                this::handleError) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthHeaders(token);
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Uses a StringRequest with an overridden body so JSON text is sent while the reply is read as
     * plain text; the balance travels as a JSON string, for example "0", not as a number.
     */
    private void addNewType(String typeName, String balance) {
        String token = sessionManager.getAuthToken();
        String url = Constatnts.IP + "admin/addtype";

        // Prepare JSON Body
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("type", typeName);
            jsonBody.put("balance",balance);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // Serialized once here so the anonymous request subclass can read it from getBody.
        final String requestBody = jsonBody.toString();

        // Create POST request
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    Toast.makeText(this, "Added Successfully", Toast.LENGTH_SHORT).show();
                    getTypes(); // Refresh the list after adding
                },
                this::handleError) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthHeaders(token);
            }

            @Override
            public byte[] getBody() {
                try {
                    // The JSON text is encoded as UTF-8 so currency names outside ASCII arrive
                    // intact.
                    return requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);

    }

    /**
     * Asks the server to flip the type's status and mirrors the flip locally only after a
     * successful reply.
     */
    private void toggleTypeStatus(TypeModel item, int position) {
        String token = sessionManager.getAuthToken();
        String url = Constatnts.IP + "admin/toggletype";

        // Prepare JSON Body
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("typeID", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Use POST request
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                response -> {
                    ShamSwap.getInstance().M_Log(response.toString());
                    // Toggle status locally (1 <-> 0)
                    item.setActive(item.getActive() == 1 ? 0 : 1);
                    adapter.notifyItemChanged(position);
                    Toast.makeText(this, "Status Updated", Toast.LENGTH_SHORT).show();
                },
                error -> {
                    handleError(error);
                    // Rebinding the row from its unchanged model puts the switch back in its
                    // previous state after a failed request.
                    adapter.notifyItemChanged(position); // Revert switch UI on error
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthHeaders(token);
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Reuses the edit dialog's layout and makes the initial-balance field visible, since new types
     * need an opening balance.
     */
    private void showAddDialog() {
        // Inflate Custom Dialog Layout
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_currency, null);
        builder.setView(view);


        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Initialize UI Elements
        EditText inputName = view.findViewById(R.id.etCurrencyName);
        EditText inputBalance = view.findViewById(R.id.etInitialBalance);
        Button btnAdd = view.findViewById(R.id.btnAdd);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        // Ensure balance input is visible for new types
        inputBalance.setVisibility(View.VISIBLE);

        // Logic for "Add" button
        btnAdd.setOnClickListener(v -> {
            String typeName = inputName.getText().toString().trim();
            String balance = inputBalance.getText().toString().trim();

            // A trimmed name is required; for example, name "USD" with a blank balance calls
            // addNewType("USD", "0"), while a blank name marks the field and keeps the dialog
            // open.
            if (!typeName.isEmpty()) {
                // Empty balance defaults to "0"
                addNewType(typeName,balance.isEmpty() ? "0" : balance);
                dialog.dismiss();
            } else {
                inputName.setError("Required!");
            }
        });

        // Logic for "Cancel" button
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        // Show the dialog
        dialog.show();
    }

    //UTILITY METHODS

    private Map<String, String> getAuthHeaders(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    private void handleError(VolleyError error) {
        // Stays -1 when Volley has no HTTP response, as with a timeout or no connection, so the
        // toast then reads "Error: -1".
        int statusCode = -1;
        if (error.networkResponse != null) {
            statusCode = error.networkResponse.statusCode;
        }

        if (statusCode == 403 || statusCode == 401) {
            handleSessionExpired();
        } else {
            Toast.makeText(this, "Error: " + statusCode, Toast.LENGTH_SHORT).show();
            Log.e("API_ERROR", error.toString());
        }
    }

    /**
     * Clears the stored session, opens LoginActivity and finishes this activity, so Back does not
     * return to the admin screen.
     */
    private void handleSessionExpired() {
        sessionManager.clearSession();
        Toast.makeText(this, "Session Expired", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    //  WebSocket Logic

    private void initWebSocket() {
        // Returns early when a client is already connected, so a repeated call cannot open a
        // second connection.
        if (mStompClient != null && mStompClient.isConnected()) return;


        String wsUrl = Constatnts.IP.replace("http://", "ws://") + "ws-shamcash/websocket";

        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("Authorization", "Bearer " + sessionManager.getAuthToken()));

        // Disconnects the previous client before replacing it, so a retry does not leave the old
        // connection running.
        if (mStompClient != null) mStompClient.disconnect();
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, wsUrl);

        // The lifecycle stream is subscribed before connect is called, so the OPENED or ERROR
        // event caused by that connect is observed. Events arrive on the main thread, which is
        // where isReconnecting is read and written.
        compositeDisposable.add(mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            isReconnecting = false;
                            // Each successful open, including after a retry, subscribes to the
                            // topic again on the new client.
                            subscribeToTopic();
                            break;
                        case ERROR:
                        case CLOSED:
                            reconnectWithDelay();
                            break;
                    }
                }, throwable -> reconnectWithDelay()));

        // The bearer token is sent in the STOMP CONNECT headers rather than in the URL.
        mStompClient.connect(headers);
    }

    private void reconnectWithDelay() {
        // Example: if ERROR is followed by CLOSED, the first event starts a 5-second timer and the
        // second returns here. When the timer fires, the flag is cleared and initWebSocket tries
        // again.
        if (isReconnecting) return;
        isReconnecting = true;

        compositeDisposable.add(Completable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { isReconnecting = false; initWebSocket(); }));
    }

    private void subscribeToTopic() {
        // Messages are parsed on the main thread, where typesList and the adapter are read and
        // changed.
        compositeDisposable.add(mStompClient.topic("/topic/systemstatus")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    handleRealTimeUpdate(topicMessage.getPayload());
                }, throwable -> {
                    Log.e("WS", "Error sub: " + throwable.getMessage());
                }));
    }

    /**
     * Only "RATE_UPDATED" messages are acted on; other types, or a missing type (read as ""), are
     * ignored. A missing typeID or exchangeRate throws, and the exception is caught and logged.
     */
    private void handleRealTimeUpdate(String jsonPayload) {
        try {
            JSONObject data = new JSONObject(jsonPayload);

            String type = data.optString("type", "");

            if ("RATE_UPDATED".equals(type)) {
                int typeId = data.getInt("typeID");
                double newRate = data.getDouble("exchangeRate");

                // The callback already runs on the main thread, so runOnUiThread runs this block
                // at once. Only the first item with a matching id gets the new rate, ids not in
                // the list are ignored, and the profit margin is left unchanged.
                runOnUiThread(() -> {
                    for (int i = 0; i < typesList.size(); i++) {
                        if (typesList.get(i).getId() == typeId) {
                            typesList.get(i).setExchangeRate(newRate);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Disconnects first and then disposes the subscriptions, so no retry timer or lifecycle
        // callback outlives the activity.
        if (mStompClient != null) mStompClient.disconnect();
        if (compositeDisposable != null) compositeDisposable.dispose();
        super.onDestroy();
    }
}
