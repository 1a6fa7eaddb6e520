/*
 * Runs a withdrawal screen that shows the user's withdrawal requests, a row of per-currency
 * balance pills with a USD total, and a row of pending withdrawal totals. onCreate binds the views
 * and builds three RecyclerView adapters, then loads balances and requests. onResume reloads
 * balances, the pending summary and requests each time the screen returns to the foreground. Every
 * call goes through VolleySingleton with a Bearer token from SessionManager, and
 * fetchBalanceFromApi and fetchRequests send a 403 to handleError, which clears the session and
 * opens LoginActivity. For role id "1" the balance card is hidden and the balance call is skipped.
 */
package com.example.ShamSwap.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Adapters.BalancePillAdapter;
import com.example.ShamSwap.Adapters.UserRequestAdapter;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalActivity extends AppCompatActivity {

    // UI Components
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private FloatingActionButton fabAddRequest;
    private MaterialCardView cardBalance;
    /**
     * tvTotalBalance is written by both balance fetchers; the three per-currency views are only
     * written by fetchBalanceFromApi0.
     */
    private TextView tvTotalBalance, tvUsdtBalance, tvUsdBalance, tvEurBalance;
    private RecyclerView rvDynamicBalances;
    private TextView tvPendingUsdt, tvPendingUsd, tvPendingEur;
    private RecyclerView rvPending;
    private LinearLayout layoutEmptyState;

    /**
     * Shows the list parsed in fetchRequests; it must exist before any response arrives, because
     * the callbacks call it without a null check.
     */
    private UserRequestAdapter requestAdapter;
    /**
     * Both pill adapters share one class; the first constructor flag is true only for the pending
     * adapter.
     */
    private BalancePillAdapter balanceAdapter;
    private SessionManager sessionManager;
    private BalancePillAdapter pendingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);

        // Must be created before initViews, which reads the role id from it.
        sessionManager = new SessionManager(getApplicationContext());

        // initViews must run before setupRecyclerView, which uses recyclerView, rvDynamicBalances
        // and rvPending without null checks.
        initViews();
        // After NewRequestActivity closes, onResume runs and refetches, so a newly added request
        // shows up in the list.
        fabAddRequest.setOnClickListener(v -> {
            Intent intent = new Intent(this, NewRequestActivity.class);
            startActivity(intent);
        });
        // The adapters are set up before any fetch starts, because the response callbacks call
        // setData and updateRequests on them.
        setupRecyclerView();

        // Initial Data Fetch
        fetchBalanceFromApi();
        fetchRequests();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view_requests);
        progressBar = findViewById(R.id.progress_bar);
        fabAddRequest = findViewById(R.id.fab_add_request);
        cardBalance = findViewById(R.id.card_balance);

        tvTotalBalance = findViewById(R.id.tv_total_balance);
        tvUsdtBalance = findViewById(R.id.tv_usdt_balance);
        tvUsdBalance = findViewById(R.id.tv_usd_balance);
        tvEurBalance = findViewById(R.id.tv_eur_balance);
        tvPendingUsdt = findViewById(R.id.tv_pending_usdt);
        tvPendingUsd = findViewById(R.id.tv_pending_usd);
        tvPendingEur = findViewById(R.id.tv_pending_eur);

        // Empty State Layout
        layoutEmptyState = findViewById(R.id.layout_empty_state);

        // Initialize Dynamic RecyclerView
        rvDynamicBalances = findViewById(R.id.rv_dynamic_balances);
        rvPending        = findViewById(R.id.rv_dynamic_pending);

        // equals is called on the returned role id, so it must not be null here or this throws.
        if (sessionManager.getRoleId().equals("1")) {
            if (cardBalance != null) cardBalance.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        requestAdapter = new UserRequestAdapter(this);
        // The request list scrolls vertically, while both pill lists below scroll horizontally.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(requestAdapter);

        // Setup Balance Pill Recycler
        rvDynamicBalances.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        balanceAdapter = new BalancePillAdapter(false, false, this); // isPending = false
        rvDynamicBalances.setAdapter(balanceAdapter);

        rvPending.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Filled only by fetchWithdrawalsSummary, which maps each summary entry into the same
        // typeName/amount shape the balance pills use.
        pendingAdapter = new BalancePillAdapter(true, false, this); // isPending = TRUE
        rvPending.setAdapter(pendingAdapter);
    }

    // --- FETCH BALANCE (JSON Object with 3 Separate Balances) ---
    private void fetchBalanceFromApi0() {
        // Admins only
        if (sessionManager.getRoleId().equals("1")) {
            return;
        }

        // Reads one JSON object of fixed balance fields, unlike fetchBalanceFromApi, which reads
        // an array of typed balances.
        String url = Constatnts.IP + "balances/1";

        if (tvTotalBalance != null) tvTotalBalance.setText("Loading...");

        // 2. Create a JSONObject for the request body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("dummy", "value");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 3. GET request with the body attached
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET,
                url,
                requestBody,
                    response -> {
                        try {

                            double profits = response.optDouble("profits", 0.0);
                            double capital = response.optDouble("capital", 0.0);
                             double usdtBalance = response.optDouble("usdt", 0.0);
                            double usdBalance = response.optDouble("shamCashUsd", 0.0);
                            double eurBalance = response.optDouble("shamCashEur", 0.0);

                            // The three amounts are added as-is, with no rate conversion; for
                            // example 10 + 20 + 5 shows "$35.00".
                            double totalBalance = usdtBalance + usdBalance + eurBalance;

                            if (tvTotalBalance != null)
                                tvTotalBalance.setText(String.format(Locale.US, "$%.2f", totalBalance));

                            if (tvUsdtBalance != null)
                                tvUsdtBalance.setText(String.format(Locale.US, "%.2f", usdtBalance));

                            if (tvUsdBalance != null)
                                tvUsdBalance.setText(String.format(Locale.US, "%.2f", usdBalance));

                            if (tvEurBalance != null)
                                tvEurBalance.setText(String.format(Locale.US, "%.2f", eurBalance));

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error parsing response", Toast.LENGTH_SHORT).show();
                        }
                    }
                ,
                error -> {
                    try {
                        // A 403 is treated as an expired session: the stored session is cleared,
                        // login is opened and this screen is finished.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                            sessionManager.clearSession();
                            Toast.makeText(this, "Session Expired, login again", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.e("WALLET_ERROR", "Error: " + error.getMessage());
                            // Any other failure only logs and puts "Error" in the total; the
                            // per-currency views keep their previous text.
                            if (tvTotalBalance != null) tvTotalBalance.setText("Error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        ) {
            // 4. Override getHeaders to attach the JWT Token
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }


    /**
     * Loads every balance entry, shows each as a pill and sums the entries into one USD figure for
     * tvTotalBalance.
     */
    private void fetchBalanceFromApi() {
        // Admins only
        if (sessionManager.getRoleId().equals("1"))
            return;

        String url = Constatnts.IP + "balances/all";

        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                    response -> {
                        try {
                            // Every item is added for display, even those later left out of the
                            // total because of their rate.
                            List<JSONObject> balanceList = new ArrayList<>();
                            double totalInUSD = 0.0;

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject item = response.getJSONObject(i);
                                balanceList.add(item);

                                // With no fallback given, a missing amount reads as NaN, and the
                                // total then formats as "$NaN".
                                double amount = item.optDouble("amount");
                                double exchangeRate = item.optDouble("exchangeRate", 0.0); // Fallback to 0.0 if missing
                                // A missing typeID reads as 0 and so falls into the final multiply
                                // branch.
                                int typeId = item.optInt("typeID"); // Get the currency type ID

                                // 1. Skip items without a usable rate to avoid dividing by zero
                                if (exchangeRate <= 0) {
                                    continue;
                                }

                                // 2. Convert to USD based on type
                                if (typeId == 3) {
                                    totalInUSD += (amount * exchangeRate);
                                } else if (typeId > 3) {
                                    // DIVIDE by rate to convert the foreign currency TO US Dollars
                                    totalInUSD += (amount / exchangeRate);
                                } else {
                                    totalInUSD += (amount * exchangeRate);
                                }
                            }

                            // Update Adapter
                            balanceAdapter.setData(balanceList);
                            if (tvTotalBalance != null) {
                                tvTotalBalance.setText(String.format(Locale.US, "$%.2f", totalInUSD));
                            }

                        } catch (Exception e) {
                            // On a parse failure the pills and total keep whatever they showed
                            // before; nothing is shown to the user.
                            e.printStackTrace();
                        }
                    }
                ,
                    error -> {
                        Log.e("BALANCE_ERROR", error.toString());
                        // Passes the error to handleError, so a 403 here also logs the user out.
                        handleError(error);
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                    return headers;
                }
            };

        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayReq);
    }

    // --- Fetch and add to rv_dynamic_pending ---
    private void fetchWithdrawalsSummary() {

        // Unlike the balance call, this is not skipped for role "1".
        String url = Constatnts.IP + "profitswithdraws/summary";

        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                    response -> {
                        try {
                            List<JSONObject> pendingList = new ArrayList<>();

                            for (int i = 0; i < response.length(); i++) {
                                JSONObject original = response.getJSONObject(i);

                                // Map backend totalAmount → "amount" for the adapter
                                JSONObject mapped = new JSONObject();
                                // getString and getDouble throw when a field is missing, which
                                // stops the whole loop, so setData is not called for any entry in
                                // that response.
                                mapped.put("typeName", original.getString("typeName"));
                                // The adapter reads "amount", so each entry's totalAmount is
                                // copied under that key into a fresh object.
                                mapped.put("amount", original.getDouble("totalAmount"));

                                pendingList.add(mapped);
                            }

                            pendingAdapter.setData(pendingList);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        // Errors here are only logged; a 403 is not passed to handleError, so it
                        // does not log the user out.
                        Log.e("WITHDRAW_SUMMARY", "Error: " + error.getMessage());
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();

                    headers.put("Authorization",
                            "Bearer " + sessionManager.getAuthToken());

                    return headers;
                }
            };

        VolleySingleton
                .getInstance(this)
                .addToRequestQueue(request);
    }

    // --- FETCH DATA ---
    public void fetchRequests() {
        // The token is read once, at call time, and getHeaders sends that value even if the
        // session changes before the request is sent.
        final String token = sessionManager.getAuthToken();
        // The spinner is hidden again on both the success path and the error path.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                Constatnts.IP + "profitswithdraws/getall",
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("profitsResponse", response.toString());
                        Gson gson = new Gson();
                        Type requestListType = new TypeToken<List<SystemRequest>>() {}.getType();
                        // Gson maps the response's JSON text to SystemRequest objects by their
                        // field names.
                        List<SystemRequest> requestList = gson.fromJson(response.toString(), requestListType);

                        // --- LOGIC: Toggle Empty State vs RecyclerView ---
                        if (requestList == null || requestList.isEmpty()) {
                            // EMPTY
                            if (layoutEmptyState != null) layoutEmptyState.setVisibility(View.VISIBLE);
                            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
                        } else {
                            // DATA FOUND
                            if (layoutEmptyState != null) layoutEmptyState.setVisibility(View.GONE);
                            if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);

                            requestAdapter.updateRequests(requestList);
                        }

                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressBar != null) progressBar.setVisibility(View.GONE);

                        Log.e("onErrorResponse", "Error: " + error.toString());
                        handleError(error);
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

        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }

    private void handleError(VolleyError error) {
        try {
            // Only a 403 logs the user out; any other status, or no response at all, is just
            // logged.
            if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                sessionManager.clearSession();
                Toast.makeText(this, "Session Expired, login again", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the
                // login screen cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Log.e("API_ERROR", "Error: " + error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh balances, pending summary and requests
        fetchBalanceFromApi();

        // The pending summary is loaded only here, so it is refreshed each time the screen is
        // resumed.
        fetchWithdrawalsSummary();

        fetchRequests();
    }
}
