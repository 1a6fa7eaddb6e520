/*
 * Shows one complaint that the launching intent passes as JSON, keeps it current through a STOMP
 * websocket and REST calls, and lets the user reply to it or resolve it. onCreate parses the
 * complaint into currentComplaint and fills the views in initViews, then loads the timeline and
 * opens the socket. initViews has to run first, because the timeline callback and the socket
 * handler write to views it looks up. Each socket message reloads the timeline and, when its id
 * matches, also updates the shown status and admin response. The status of the first timeline
 * entry then decides whether the reply box shows. Replies and resolutions go through the shared
 * Volley queue with a bearer token from SessionManager, and onDestroy tears down the socket and
 * its subscriptions.
 */
package com.example.ShamSwap.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Adapters.ComplaintTimelineAdapter;
import com.example.ShamSwap.Models.ComplaintHistory;
import com.example.ShamSwap.Models.ComplaintResponse;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

public class ComplaintDetailsActivity extends AppCompatActivity {
    /**
     * Intent key under which the caller puts the complaint as a JSON string; onCreate reads it
     * back with getStringExtra and Gson.
     */
    public static final String EXTRA_COMPLAINT_DATA = "EXTRA_COMPLAINT_DATA";

    TextView tvSubject, tvRequestRefId, tv_complaint_ref_id, tvStatus, tvDate, tvMessageBody, tvAdminResponseText;
    LinearLayout layoutRequestRef;
    MaterialCardView cardAdminResponse;
    MaterialButton btnResolve;
    ImageView btnBack;

    private ComplaintResponse currentComplaint;
    private SessionManager sessionManager;
    ImageButton btnSendReply;
    EditText etReplyMessage;
    CardView cardReplyInput;
    private StompClient mStompClient;
    private CompositeDisposable compositeDisposable;
    private ComplaintTimelineAdapter timelineAdapter;
    private RecyclerView rvTimeline;
    private CardView cardTimeline;
    /**
     * Set by reconnectWithDelay and cleared by the retry timer or an OPENED event. Both run on the
     * main thread, because the lifecycle events and the timer are observed there.
     */
    private boolean isReconnecting = false;
    /**
     * The adapter receives this same list instance, and loadTimeline clears and refills it before
     * notifying. Replacing it with a new list would leave the adapter showing the old entries.
     */
    private List<ComplaintHistory> timelineList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_details);
        sessionManager = ShamSwap.getInstance().getSessionManager();
        cardTimeline = findViewById(R.id.card_timeline);
        // 1. Get Data from Intent
        String jsonComplaint = getIntent().getStringExtra(EXTRA_COMPLAINT_DATA);
        // Without the extra, the activity shows a toast and finishes; the return skips
        // loadTimeline and initWebSocket, which would otherwise dereference a null
        // currentComplaint.
        if (jsonComplaint != null) {
            currentComplaint = new Gson().fromJson(jsonComplaint, ComplaintResponse.class);
            initViews();
        } else {
            Toast.makeText(this, "Error loading data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadTimeline(currentComplaint.getId());
        initWebSocket();
    }

    private void initWebSocket() {
        // Returns early when a client is already connected, so a delayed retry that fires after
        // the connection recovered does not open a second socket.
        if (mStompClient != null && mStompClient.isConnected()) return;
        // Clearing disposes the previous client's lifecycle and topic subscriptions, and any retry
        // timer added to them. A fresh container is then created, so onDestroy disposes the
        // current set.
        if (compositeDisposable != null) compositeDisposable.clear();
        compositeDisposable = new CompositeDisposable();

        String baseUrl = Constatnts.IP.replace("http://", "ws://").replace("https://", "wss://");
        String wsUrl = baseUrl + "ws-shamcash/websocket";

        List<StompHeader> headers = new ArrayList<>();
        // The token travels as a STOMP CONNECT header; the list is handed to connect at the end of
        // this method.
        headers.add(new StompHeader("Authorization", "Bearer " + sessionManager.getAuthToken()));

        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, wsUrl);

        // Subscribing to lifecycle before calling connect lets this handler see the OPENED event
        // that the connect call produces.
        compositeDisposable.add(mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // Event types not listed here fall through the switch without any action.
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            ShamSwap.getInstance().M_Log("WS: Opened Successfully");
                            isReconnecting = false; // Reset flag on success
                            // The topic subscription is made only after OPENED and again after
                            // every reconnect, since each newly built client starts without
                            // subscriptions.
                            subscribeToTopic();
                            break;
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
                    // An error on the lifecycle stream itself is handled like ERROR or CLOSED and
                    // schedules a retry.
                    ShamSwap.getInstance().M_Log("WS Subscribe Error: " + throwable.getMessage());
                    reconnectWithDelay();
                }));

        mStompClient.connect(headers);
    }

    /**
     * Allows at most one pending reconnect. The flag is reset when the delayed retry runs or an
     * OPENED event arrives, so ERROR and CLOSED events that arrive while a retry waits are ignored.
     */
    private void reconnectWithDelay() {
        if (isReconnecting) return;
        isReconnecting = true;
        ShamSwap.getInstance().M_Log("WS: Reconnecting in 5 seconds...");

        // The timer's disposable is added to compositeDisposable so that onDestroy also cancels a
        // pending retry.
        CompositeDisposable reconnectDisposable = new CompositeDisposable();
        // After five seconds on the io scheduler, the main thread clears the flag before calling
        // initWebSocket. If the new attempt fails too, it can then schedule another retry.
        reconnectDisposable.add(Completable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { isReconnecting = false; initWebSocket(); }));
        if (compositeDisposable != null) compositeDisposable.add(reconnectDisposable);
    }

    /**
     * Messages on this topic can concern any complaint, which is why the handler compares ids
     * before touching the views.
     */
    private void subscribeToTopic() {
        // Subscribe to the complaints topic
        compositeDisposable.add(mStompClient.topic("/topic/complaints")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    ShamSwap.getInstance().M_Log("WS Request Update: " + topicMessage.getPayload());
                    handleRealTimeComplaintUpdate(topicMessage.getPayload());
                }, throwable -> {
                    // Errors on the topic stream are only logged; reconnecting relies on the
                    // lifecycle events above.
                    Log.e("WebSocket", "Error on subscribe topic", throwable);
                }));
    }

    private void handleRealTimeComplaintUpdate(String jsonPayload) {
        try {
            // 1. Extract the "data" object from the wrapper
            Gson gson = new Gson();
            // The payload must be a JSON object with a "data" key. getString yields the text of
            // that value whether it arrives as a nested object or as an encoded string. A missing
            // key throws and lands in the catch block.
            JSONObject rootObject = new JSONObject(jsonPayload);
            String dataString = rootObject.getString("data");

            // 2. Map data string to ComplaintResponse POJO
            ComplaintResponse event = gson.fromJson(dataString, ComplaintResponse.class);
            // Objects.equals copes with null ids. Events for other complaints skip the view
            // updates but still reach the timeline reload below.
            if (Objects.equals(currentComplaint.getId(), event.getId())) {
                // Copies the new values onto the stored complaint so that the object matches what
                // is displayed.
                currentComplaint.setStatus(event.getStatus());
                currentComplaint.setAdminResponse(event.getAdminResponse());
                String status = event.getStatus();

                tvStatus.setText(getLocalizedStatus(status));

                // Status badge color
                if ("CLOSED".equalsIgnoreCase(status)) {
                    tvStatus.getBackground().mutate().setColorFilter(Color.parseColor("#4CAF50"), PorterDuff.Mode.SRC_IN);
                }
                else if ("Pending".equalsIgnoreCase(status)) {
                    tvStatus.getBackground().mutate().setColorFilter(Color.parseColor("#FFA000"), PorterDuff.Mode.SRC_IN);
                } else if ("IN_PROGRESS".equalsIgnoreCase(status)) {
                    tvStatus.getBackground().mutate().setColorFilter(Color.parseColor("#2196F3"), PorterDuff.Mode.SRC_IN);
                }
                // A null or empty admin response leaves the card as it was; this branch only ever
                // shows it.
                if (currentComplaint.getAdminResponse() != null && !currentComplaint.getAdminResponse().isEmpty()) {
                    cardAdminResponse.setVisibility(View.VISIBLE);
                    tvAdminResponseText.setText(currentComplaint.getAdminResponse());
                }

                // Hide the resolve button once closed
                if ("CLOSED".equalsIgnoreCase(status)) {
                   // This branch only hides the button; nothing in the handler shows it again.
                   btnResolve.setVisibility(View.GONE);
                }

            }
            // The timeline is reloaded for every message, whether or not its id matches this
            // complaint.
            loadTimeline(currentComplaint.getId());
        } catch (Exception e) {
            // A payload that fails to parse still triggers a reload, so the timeline and the reply
            // box stay in step with the server.
            loadTimeline(currentComplaint.getId());
            e.printStackTrace();

            Log.e("WS_PARSE", "Error parsing request update: " + e.getMessage());
        }

    }

    /**
     * Looks up the views, binds the timeline adapter, fills the fields from currentComplaint and
     * wires the click listeners. It requires currentComplaint to be non-null, which onCreate
     * ensures.
     */
    private void initViews() {
        tvSubject = findViewById(R.id.tv_subject);
        tvRequestRefId = findViewById(R.id.tv_request_ref_id);
        tv_complaint_ref_id = findViewById(R.id.tv_complaint_ref_id);
        layoutRequestRef = findViewById(R.id.layout_request_ref);

        tvStatus = findViewById(R.id.tv_status);
        tvDate = findViewById(R.id.tv_date);
        tvMessageBody = findViewById(R.id.tv_message_body);

        cardAdminResponse = findViewById(R.id.card_admin_response);
        tvAdminResponseText = findViewById(R.id.tv_admin_response_text);

        btnResolve = findViewById(R.id.btn_resolve);
        btnBack = findViewById(R.id.btn_back_img);

        rvTimeline = findViewById(R.id.rv_timeline);
        rvTimeline.setLayoutManager(new LinearLayoutManager(this));
        timelineAdapter = new ComplaintTimelineAdapter(this, timelineList);
        rvTimeline.setAdapter(timelineAdapter);

        btnBack.setOnClickListener(v -> finish());

        // 2. Populate Data
        tvSubject.setText(currentComplaint.getSubject());
        tvMessageBody.setText(currentComplaint.getMessage());
        // createdAt is expected as epoch milliseconds in a string; see formatDate for the
        // fallbacks.
        tvDate.setText(formatDate(currentComplaint.getCreatedAt()));

        // Request Ref Logic
        if (currentComplaint.getRequestId() != null && currentComplaint.getRequestId() > 0) {
            layoutRequestRef.setVisibility(View.VISIBLE);
            tvRequestRefId.setText("#" + currentComplaint.getRequestId());
        } else {
            layoutRequestRef.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns the Long id into text for the TextView.
        tv_complaint_ref_id.setText(""+currentComplaint.getId());

        // Status Logic & Colors
        String status = currentComplaint.getStatus();
        tvStatus.setText(getLocalizedStatus(status));

        // Tapping the complaint reference copies the complaint id through copyText.
        tv_complaint_ref_id.setOnClickListener(view -> copyText(currentComplaint.getId()));
        // A tap opens the linked request and a long press copies its id. Returning true consumes
        // the long press, so the tap does not fire as well.
        tvRequestRefId.setOnClickListener(view -> getRequestByID(currentComplaint.getRequestId()));
        tvRequestRefId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyText(currentComplaint.getRequestId());
                return true;
            }
        });
        // Status badge color
        if ("CLOSED".equalsIgnoreCase(status)) {
            // Sets the initial badge tint with the same case-insensitive status checks that the
            // socket handler uses.
            tvStatus.getBackground().mutate().setColorFilter(Color.parseColor("#4CAF50"), PorterDuff.Mode.SRC_IN);
        }
        else if ("Pending".equalsIgnoreCase(status)) {
            tvStatus.getBackground().mutate().setColorFilter(Color.parseColor("#FFA000"), PorterDuff.Mode.SRC_IN);
        } else if ("IN_PROGRESS".equalsIgnoreCase(status)) {
            tvStatus.getBackground().mutate().setColorFilter(Color.parseColor("#2196F3"), PorterDuff.Mode.SRC_IN);
        }


        // Admin Response
        if (currentComplaint.getAdminResponse() != null && !currentComplaint.getAdminResponse().isEmpty()) {
            cardAdminResponse.setVisibility(View.VISIBLE);
            tvAdminResponseText.setText(currentComplaint.getAdminResponse());
        }

        // Role-Based Visibility for Resolve Button
        if (!sessionManager.getRoleId().equals("1") && !"CLOSED".equalsIgnoreCase(status)
                && !"RESOLVED".equalsIgnoreCase(status)) {
            btnResolve.setVisibility(View.VISIBLE);
            btnResolve.setOnClickListener(v -> showResolveDialog());
        }

        cardReplyInput = findViewById(R.id.card_reply_input);
        etReplyMessage = findViewById(R.id.et_reply_message);
        btnSendReply = findViewById(R.id.btn_send_reply);

        // This sets only the initial state; each timeline load later decides the reply box's
        // visibility from the first entry's status.
        if ("CLOSED".equalsIgnoreCase(currentComplaint.getStatus())) {

            cardReplyInput.setVisibility(View.GONE);

        }
        // The message is trimmed, so blank input sends nothing. The field is cleared only after
        // the server accepts the reply.
        btnSendReply.setOnClickListener(v -> {
            String msg = etReplyMessage.getText().toString().trim();
            if (!msg.isEmpty()) sendReply(currentComplaint.getId(), msg);
        });


    }

    /**
     * POSTs a body such as {"message":"hello"} to complaints/reply/{id}. On success it clears the
     * input, hides the keyboard and reloads the timeline; on failure it only shows a toast.
     */
    private void sendReply(Long complaintId, String message) {
        String url = Constatnts.IP + "complaints/reply/" + complaintId;

        JSONObject params = new JSONObject();
        try {
            params.put("message", message);
        } catch (Exception e) {
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    etReplyMessage.setText("");

                    // Hides the system keyboard
                    android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                            getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the reply field's window token. The following
                    // loadTimeline call then brings in the new reply.
                    imm.hideSoftInputFromWindow(etReplyMessage.getWindowToken(), 0);
                    // Refresh the timeline
                    loadTimeline(complaintId);
                },
                error -> Toast.makeText(this, "Failed to send reply", Toast.LENGTH_SHORT).show()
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

    /**
     * GETs the complaint's history as a JSON array, maps each element to ComplaintHistory with
     * Gson and refreshes the shared list and adapter. It also sets the visibility of the timeline
     * card and the reply box.
     */
    private void loadTimeline(Long complaintId) {
        String url = Constatnts.IP + "complaints/" + complaintId + "/timeline";

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        timelineList.clear();
                        Gson gson = new Gson();
                        String currentStatus = "";

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            ComplaintHistory history = gson.fromJson(obj.toString(), ComplaintHistory.class);
                            timelineList.add(history);

                            // Take the status from the first timeline entry
                            if (obj.has("statusName") && i == 0) {
                                currentStatus = obj.getString("statusName");
                            }
                        }

                        timelineAdapter.notifyDataSetChanged();
                        // The timeline card is hidden when the server returns an empty array.
                        cardTimeline.setVisibility(timelineList.isEmpty() ? View.GONE : View.VISIBLE);

                        // LOGIC: Decide visibility for the reply input
                        boolean isClosed = "CLOSED".equalsIgnoreCase(currentStatus);
                        boolean isAdmin = "2".equals(sessionManager.getRoleId());
                        // The reply box is hidden for a CLOSED status and shown when the timeline
                        // has entries. For an empty timeline it is shown only for role id "2"; for
                        // other roles its visibility stays unchanged.
                        if (isClosed) {
                            cardReplyInput.setVisibility(View.GONE);
                        } else if (response.length() > 0) {
                            cardReplyInput.setVisibility(View.VISIBLE);
                        } else if (isAdmin) {
                            cardReplyInput.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("TimelineError", "Parsing error: " + e.getMessage());
                    }
                },
                error -> Log.e("TimelineError", "Volley Error: " + error.getMessage())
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

    /**
     * Loads the linked request by id and opens RequestDetailsActivity with it. When the request's
     * status name is "Processing" in any letter case, nothing is opened and no message is shown.
     */
    private void getRequestByID(Long id) {
        String url = Constatnts.IP + "requests/get/" + id;

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        Gson gson = new Gson();
                        SystemRequest systemRequest = gson.fromJson(response.toString(), SystemRequest.class);
                        final Intent i = new Intent(this, RequestDetailsActivity.class);
                        i.putExtra(RequestDetailsActivity.EXTRA_REQUEST,  systemRequest);
                        if (!"Processing".equalsIgnoreCase(systemRequest.getStatusName())){

                            startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Log.e("RateFetch", "Server Error: " + error.getMessage());
                    // Any network or HTTP error shows the no-data message instead of opening the
                    // request.
                    Toast.makeText(this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // Use the singleton/sessionManager to get token
                headers.put("Authorization", "Bearer " + ShamSwap.getInstance().getSessionManager().getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
    /**
     * Puts the id as plain text on the clipboard. The clip label is "requestId" both for complaint
     * ids and for request ids.
     */
    private void copyText(Long  id){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("requestId", ""+id);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "ID copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    // --- Resolve logic ---

    private void showResolveDialog() {
        // 1. Inflate the dialog layout
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_resolve_complaint, null);

        // 2. Build Dialog
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        // With cancelable set to false, the back key and outside taps do not close the dialog;
        // only Cancel or a valid Submit do.
        builder.setCancelable(false);

        androidx.appcompat.app.AlertDialog dialog = builder.create();

        // Make the window background transparent
        if (dialog.getWindow() != null) {
            // A transparent window background means only the inflated layout's own background is
            // drawn.
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }

        // 3. Initialize Inputs & Buttons
        EditText etResponse = dialogView.findViewById(R.id.etResponse);
        RadioGroup rgStatus = dialogView.findViewById(R.id.rgStatus);
        Button btnSubmit = dialogView.findViewById(R.id.btnSubmit);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        // 4. Set Listeners
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        // Validates the response text, maps the checked radio button to a status code, then closes
        // the dialog and sends the update.
        btnSubmit.setOnClickListener(v -> {
            String responseText = etResponse.getText().toString().trim();
            // Returns -1 when no radio button is checked, which the ternary below maps to "2".
            int selectedId = rgStatus.getCheckedRadioButtonId();

            // Validation: Ensure text is not empty
            if (responseText.isEmpty()) {
                etResponse.setError("Response required");
                etResponse.requestFocus();
                return;
            }

            // "3" when Closed is selected, otherwise "2"
            String statusToSend = (selectedId == R.id.rbClosed) ? "3" : "2";

            // The dialog closes before the request is sent, so a failed update shows only a toast
            // and the typed text is lost.
            dialog.dismiss();
            submitResolution(currentComplaint.getId(), responseText, statusToSend);
        });

        dialog.show();
    }

    /**
     * PUTs a body such as {"status":"3","adminResponse":"Done"} to complaints/resolve/{id}. On
     * success it shows a toast and, when the status is "3", finishes the activity.
     */
    private void submitResolution(Long id, String adminResponse, String status) {
        String url = Constatnts.IP + "complaints/resolve/" + id;

        // Setup JSON Body
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("adminResponse", adminResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShamSwap.getInstance().M_Log(params.toString());


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url, params,
                response -> {
                    // For status "2" the activity stays open; its views are refreshed only by a
                    // later socket event or timeline load.
                    Toast.makeText(this, "Complaint updated successfully", Toast.LENGTH_SHORT).show();
                    // Close activity if closed
                    if (status.equals("3")) finish();
                },
                error -> Toast.makeText(this, "Failed to update complaint", Toast.LENGTH_SHORT).show()
        ) {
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

    @Override
    protected void onDestroy() {
        // Disconnects the client and disposes the subscriptions and any pending retry timer, so
        // none of them deliver to the destroyed activity.
        if (mStompClient != null) mStompClient.disconnect();
        if (compositeDisposable != null) compositeDisposable.dispose();
        super.onDestroy();
    }

    // --- Date Formatting ---
    private String formatDate(String dateString) {
        // A null or empty date shows the "na" string resource.
        if (dateString == null || dateString.isEmpty()) return getString(R.string.na);
        try {
            // The string is parsed as epoch milliseconds and formatted in the device's default
            // zone. For example, "0" in a UTC zone gives "00:00:00 1970-01-01". A non-numeric
            // value throws and is returned unchanged by the catch.
            long timestamp = Long.parseLong(dateString); // <-- Convert String to Long
            Instant instant = Instant.ofEpochMilli(timestamp);
            ZonedDateTime zdt = instant.atZone(ZoneId.systemDefault());
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss yyyy-MM-dd", Locale.ENGLISH);

            return zdt.format(formatter);

        } catch (Exception e) {
            return dateString; // Return raw string if parse fails
        }
    }
    /**
     * Maps server status names to string resources after upper-casing, so "Pending" and "PENDING"
     * both match. A null status gives an empty string, and an unknown status is returned as
     * received.
     */
    private String getLocalizedStatus(String serverStatus) {
        if (serverStatus == null) return "";
        ShamSwap.getInstance().M_Log(serverStatus);

        switch (serverStatus.toUpperCase()) {
            case "PENDING":
                return getString(R.string.complaint_status_pending);

            case "IN_PROGRESS":
                return getString(R.string.complaint_status_in_progress);

            case "CLOSED":
                return getString(R.string.complaint_status_closed);

            case "RESOLVED":
                return getString(R.string.complaint_status_resolved);

            default:
                return serverStatus; // Fallback to original
        }
    }
}
