/*
 * Shows the signed-in user's complaints in a list. It loads them with an authenticated GET and
 * keeps them current through a STOMP WebSocket subscription. fetchComplaints is the one loader:
 * creation, resume, pull-to-refresh, the sort toggle, a status chip change and a successful submit
 * all call it, and each call builds its URL from the shared isSortDesc and currentStatusFilter
 * fields. Live messages on the complaints topic patch complaintList in place instead of reloading.
 * New complaints are written in a bottom sheet and posted to the server, and the socket and its Rx
 * subscriptions are released in onDestroy.
 */
package com.example.ShamSwap.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Adapters.ComplaintsAdapter;
import com.example.ShamSwap.Models.ComplaintResponse;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

public class ComplaintsActivity extends AppCompatActivity {

    /**
     * Created in initWebSocket and disconnected in onDestroy.
     */
    private StompClient mStompClient;
    /**
     * Holds the lifecycle and topic subscriptions so onDestroy can dispose both at once. It is
     * created in initWebSocket if absent.
     */
    private CompositeDisposable compositeDisposable;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View emptyStateView;
private ChipGroup chipGroupStatus;
    private ComplaintsAdapter adapter;
    private SessionManager sessionManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared by the HTTP loader and the WebSocket handler. Each successful fetch
     * points this field at a newly parsed list instead of refilling the old one.
     */
    List<ComplaintResponse> complaintList =new ArrayList<>();
    MaterialButton btn_new_general_complaint;
    /**
     * Sent as the sortDesc query parameter. It starts true and flips on each tap of the filter
     * button.
     */
    private boolean isSortDesc = true;
    ImageButton btn_filter;
    /**
     * Sent as the status query parameter, except that "ALL" adds no parameter. It also decides
     * which live inserts are shown.
     */
    private String currentStatusFilter = "ALL";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        sessionManager = ShamSwap.getInstance().getSessionManager();

        recyclerView = findViewById(R.id.recycler_complaints);
        progressBar = findViewById(R.id.progress_bar);
        emptyStateView = findViewById(R.id.layout_empty_state);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        btn_new_general_complaint=findViewById(R.id.btn_new_general_complaint);
        btn_filter=findViewById(R.id.btn_filter);
        chipGroupStatus = findViewById(R.id.chip_group_status);
        // The adapter exists before the first fetch, whose callbacks call updateList and
        // getItemCount on it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComplaintsAdapter(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // Passing 0 opens the sheet with no linked request.
        btn_new_general_complaint.setOnClickListener(v -> showComplaintBottomSheet( 0));
        btn_filter.setOnClickListener(v -> sortData());
        swipeRefreshLayout.setOnRefreshListener(this::fetchComplaints);
        // onResume runs right after onCreate and fetches again, so two GETs go out on launch.
        fetchComplaints();
        // The socket connects after the HTTP load is queued. The topic subscription waits for the
        // OPENED event.
        initWebSocket();

        setupListeners();

    }

    /**
     * Flips the direction and reloads; the server does the ordering, not the client. From the
     * default, the first tap makes isSortDesc false, shows sort2, mirrors the icon with scaleY -1
     * and requests sortDesc=false.
     */
    private void sortData() {
        isSortDesc = !isSortDesc;
        String msg = isSortDesc ? getString(R.string.sort1) : getString(R.string.sort2);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        btn_filter.setScaleY(isSortDesc ? 1f : -1f);
        fetchComplaints();
    }

    private void initWebSocket() {
        // Only created if absent, so the disposables added here and in subscribeToTopic share one
        // container.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // Construct WebSocket URL dynamically from Constants.IP
        String socketUrl = Constatnts.IP.replace("http://", "ws://").replace("https://", "wss://") + "ws-shamcash/websocket";

        // The http or https scheme above becomes ws or wss, and the path is appended with no
        // separator.
        List<StompHeader> headers = new ArrayList<>();
        // The token is read once and sent as a STOMP CONNECT header, so this connection keeps the
        // token it started with.
        headers.add(new StompHeader("Authorization", "Bearer " + sessionManager.getAuthToken()));

        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, socketUrl);

        // Lifecycle events are delivered on the main thread, so the handlers can log and start
        // subscriptions without switching threads.
        compositeDisposable.add(mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            ShamSwap.getInstance().M_Log("WebSocket Opened");

                            // The topic is subscribed only from here, once the connection has
                            // opened.
                            subscribeToTopic();
                            break;
                        case ERROR:
                            ShamSwap.getInstance().M_Log("WebSocket Error: " + lifecycleEvent.getException().getMessage());
                            Log.e("WebSocket", "Connection Error", lifecycleEvent.getException());
                            break;
                        case CLOSED:
                            ShamSwap.getInstance().M_Log("WebSocket Closed");
                            break;
                    }
                }));

        // The lifecycle observer is attached before connecting, so the events from this connect
        // reach it.
        mStompClient.connect(headers);
    }

    /**
     * Messages are handled on the main thread because the handler changes complaintList and the
     * adapter. Errors on the stream are only logged.
     */
    private void subscribeToTopic() {
        // Subscribe to complaint updates
        compositeDisposable.add(mStompClient.topic("/topic/complaints")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    ShamSwap.getInstance().M_Log("WS Request Update: " + topicMessage.getPayload());
                    handleRealTimeComplaintUpdate(topicMessage.getPayload());
                }, throwable -> Log.e("WebSocket", "Error on subscribe topic", throwable)));
    }
    /**
     * Expects a payload shaped like {"type": ..., "data": ...}. The data field is read as text and
     * parsed into a ComplaintResponse. A complaint with a known id replaces the old row in place.
     * An unknown id is inserted at the top, whatever the sort order, when it has the status the
     * current filter shows.
     */
    private void handleRealTimeComplaintUpdate(String jsonPayload) {
        try {
            Gson gson = new Gson();

            // 1. Extract the full object {"type": "...", "data": "..."}
            JSONObject messageObj = new JSONObject(jsonPayload);
            messageObj.optString("type");


            // 2. Extract the 'data' field as a string and convert it to a ComplaintResponse
            ComplaintResponse updatedComplaint = gson.fromJson(messageObj.getString("data"), ComplaintResponse.class);

            boolean isExisting = false;
            // Linear scan that stops at the first match, so only one row is replaced even if ids
            // repeat.
            for (int i = 0; i < complaintList.size(); i++) {
                if (complaintList.get(i).getId().equals(updatedComplaint.getId())) {
                    complaintList.set(i, updatedComplaint);
                    isExisting = true;

                    break;
                }
            }



            // With the filter on Pending, a new complaint with status PENDING passes because the
            // check ignores case, while one with status Closed is dropped. A known complaint stays
            // in place even if its new status no longer matches the filter.
            if (!isExisting && (currentStatusFilter.equals("ALL") || currentStatusFilter.equalsIgnoreCase(updatedComplaint.getStatus()))) {
                complaintList.add(0, updatedComplaint);

            }

            // The list can only be empty here if it was already empty and the new complaint was
            // filtered out.
            if (complaintList.isEmpty()) {
                showEmptyState();
            } else {
                showListState();
                adapter.updateList(complaintList);
                // Redraws every row, since the changed position is not tracked.
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // A malformed payload, a missing data field or a parse failure is logged and the
            // message ignored.
            e.printStackTrace();
            Log.e("WS_PARSE", "Error parsing request update: " + e.getMessage());
        }
    }
    /**
     * The reference line appears only for ids above 0. The general-complaint button passes 0, so
     * the line stays hidden for it and the complaint is sent with no request.
     */
    private void showComplaintBottomSheet(long relatedRequestId) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_complaint, null);
        bottomSheetDialog.setContentView(view);

        // Transparent background for the sheet container
        if (bottomSheetDialog.getWindow() != null) {
            View bottomSheet = bottomSheetDialog.getWindow().findViewById(com.example.ShamSwap.R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }

        TextView tvRef = view.findViewById(R.id.tvRequestRef);
        TextInputEditText etSubject = view.findViewById(R.id.etSubject);
        TextInputEditText etMessage = view.findViewById(R.id.etMessage);
        MaterialButton btnSubmit = view.findViewById(R.id.btnSubmitComplaint);
        MaterialButton btnCancel = view.findViewById(R.id.btnCancel);

        // Handle Request ID Visibility
        if (relatedRequestId > 0) {
            tvRef.setText("Request ID: #" + relatedRequestId);
            tvRef.setVisibility(View.VISIBLE);
        } else {
            tvRef.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        // Fields are trimmed, so whitespace-only input counts as empty. Validation stops at the
        // first empty field, so only one error shows at a time.
        btnSubmit.setOnClickListener(v -> {
            String subject = etSubject.getText().toString().trim();
            String message = etMessage.getText().toString().trim();

            if (subject.isEmpty()) {
                etSubject.setError(getString(R.string.required));
                return;
            }
            if (message.isEmpty()) {
                etMessage.setError(getString(R.string.required));
                return;
            }

            // The button is disabled before sending so repeated taps don't post the same complaint
            // twice. submitComplaint re-enables it on error and dismisses the sheet on success.
            btnSubmit.setEnabled(false);
            btnSubmit.setAlpha(0.5f);
            btnSubmit.setText(getString(R.string.process_request));

            submitComplaint(relatedRequestId, subject, message, bottomSheetDialog);
        });



        bottomSheetDialog.show();
    }

    private void submitComplaint(long relatedRequestId,
                                 String subject, String message, Dialog bottomSheetDialog) {
        String url = Constatnts.IP+"complaints/add";

        JSONObject jsonBody = new JSONObject();
        try {
            // A missing request is sent as an explicit JSON null rather than left out of the body.
            if (relatedRequestId > 0) {
                jsonBody.put("requestId", relatedRequestId);
            } else {
                jsonBody.put("requestId", JSONObject.NULL);
            }
            jsonBody.put("subject", subject);
            jsonBody.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                response -> {
                    // On success the sheet closes and the list reloads, so the new complaint comes
                    // from the server rather than being added locally.
                    Toast.makeText(this, "Complaint received. We will review it shortly.", Toast.LENGTH_LONG).show();
                    bottomSheetDialog.dismiss();
                    fetchComplaints();
                },
                error -> {
                    // The sheet stays open with its button ready, so the user can send again.
                    MaterialButton btnSubmit = bottomSheetDialog.findViewById(R.id.btnSubmitComplaint);
                    btnSubmit.setEnabled(true);
                    btnSubmit.setAlpha(1f);
                    btnSubmit.setText(getString(R.string.submit_complaint));
                    Toast.makeText(this, "Failed to send complaint.", Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Unlike fetchComplaints, this header is added without checking whether a token is
                // stored.
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    private void setupListeners() {


        // Each checked chip maps to a status string that is sent to the server exactly as written,
        // case included. An id matching no chip, such as when none is checked, keeps the previous
        // filter but still refetches.
        chipGroupStatus.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.chip_all) {
                currentStatusFilter = "ALL";

            } else if (checkedId == R.id.chip_pending) {
                currentStatusFilter = "Pending";

            } else if (checkedId == R.id.chip_resolved) {
                currentStatusFilter = "IN_PROGRESS";

            } else if (checkedId == R.id.chip_closed) {
                currentStatusFilter = "Closed";
            }

            fetchComplaints();
        });
    }


    /**
     * Builds the query from the sort and filter fields. For example, descending with the filter on
     * Closed gives complaints/mycomplaints?sortDesc=true&status=Closed.
     */
    private void fetchComplaints() {

        // Read once per call and captured by getHeaders below.
        String token = sessionManager.getAuthToken();
        String url =Constatnts.IP + "complaints/mycomplaints?sortDesc="+ isSortDesc;
        if (!currentStatusFilter.equals("ALL")) {
            url += "&status=" + currentStatusFilter;
        }
        // 1. Handle UI Loading States
        if (!swipeRefreshLayout.isRefreshing()) {
            // Skipped during a pull-to-refresh, where the swipe indicator already shows progress.
            progressBar.setVisibility(View.VISIBLE);
        }


        // 2. Initialize the JsonArrayRequest
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Both indicators are cleared before parsing, so they stop whether or not
                        // parsing succeeds.
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                        try {

                            Gson gson = new Gson();

                            // 1. Define the type for the list
                            Type listType = new TypeToken<List<ComplaintResponse>>(){}.getType();

                            // 2. Convert the JSONArray (response) directly to the list
                            complaintList.clear();
                            // The field is replaced by Gson's new list rather than refilled, so
                            // later WebSocket updates edit this new list.
                            complaintList = gson.fromJson(response.toString(), listType);

                            // 3. Update the UI
                            if (complaintList == null || complaintList.isEmpty()) {
                                showEmptyState();
                            } else {
                                showListState();
                                adapter.updateList(complaintList);
                            }

                        } catch (Exception e) {
                            // Parse failures only log and show a toast; the empty and list views
                            // keep their current visibility.
                            Log.e("ComplaintsActivity", "Parsing Error: " + e.getMessage());

                            Toast.makeText(ComplaintsActivity.this,  "Data Error",Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                        Log.e("ComplaintsActivity", "Network Error: " + error.toString());


                    // The empty state is shown only if nothing is on screen yet, so a failed
                    // refresh keeps rows from an earlier load.
                    if (adapter.getItemCount() == 0) showEmptyState();
                        Toast.makeText(ComplaintsActivity.this, "Connection Failed",Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // Bearer token, only when logged in

                if (token != null && !token.isEmpty()) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }
        };

        // 3. Add to Singleton Queue
        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }

  private void showEmptyState() {
        emptyStateView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  private void showListState() {
        emptyStateView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
         // Reloads each time the activity returns to the foreground; on first launch this follows
         // onCreate's own fetch.
         fetchComplaints();
    }

    @Override
    protected void onDestroy() {
        // The socket and its subscriptions are both released, so no lifecycle or topic callback
        // reaches this activity's views after it is destroyed.
        if (mStompClient != null) mStompClient.disconnect();
        if (compositeDisposable != null) compositeDisposable.dispose();
        super.onDestroy();
    }
}
