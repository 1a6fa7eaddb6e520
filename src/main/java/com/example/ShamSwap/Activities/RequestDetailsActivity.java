/*
 * Shows one exchange request received through the launching intent and keeps it current while the
 * screen is open. setupViews binds the views and click handlers, and updateUI renders the
 * `request` field; a session whose role id is not "1" also gets the complete and copy buttons and
 * sends a server lock while the request is Pending. initWebSocket keeps a STOMP connection alive
 * with a 5-second reconnect. Its topic messages either patch the status locally or trigger
 * getRequestByID, which replaces `request` and renders again. Completing or rejecting goes through
 * completeRequest and submit, and leaving with Back sends an unlock unless the request was
 * processed here.
 */
package com.example.ShamSwap.Activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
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

public class RequestDetailsActivity extends AppCompatActivity {

    /**
     * Key under which callers put the Parcelable SystemRequest that onCreate reads.
     */
    public static final String EXTRA_REQUEST = "com.example.USDT2ShamCash.EXTRA_REQUEST";

    private TextView idTextView, amountTextView, typeTextView, addressTextView,tv_detail_rejection,reject_head,statusTextView,transactionIdTextView,tv_detail_name,tvCreatedAt, tvClosedAt;
    private ImageView img2,btnCopyId;
    private Button btn_copy, btn_complete,btn_complain;
    private View layoutClosedAt, viewTimelineDivider,reject_view;
    SystemRequest request;
    SessionManager sessionManager;
    /**
     * Set only by a successful submit; onBackPressed reads it to decide whether to release the
     * server lock.
     */
    private boolean isRequestProcessed = false;
    /**
     * Stays -1 until updateUI runs with a non-null request; onBackPressed treats -1 as "no lock
     * was ever requested".
     */
    private int currentRequestId = -1;
    private StompClient mStompClient;
    private CompositeDisposable compositeDisposable;
    /**
     * Shared by reconnectWithDelay and its timer so that several failure events schedule at most
     * one reconnect at a time.
     */
    private boolean isReconnecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_details);

        sessionManager = new SessionManager(this);

        // If the extra is absent this is null and updateUI returns without rendering.
        request = getIntent().getParcelableExtra(EXTRA_REQUEST);

        // Must run before updateUI, which writes into the view fields this call looks up.
        setupViews();
        updateUI();
        // The socket starts after the first render; topic messages are compared against `request`,
        // so it must already be set.
        initWebSocket();
    }

    /**
     * Fetches the full record with GET requests/get/{id}, parses it with Gson into a new
     * SystemRequest that replaces the field, and renders again. It is called when a socket message
     * reports status 1 or 2, because that message carries only the status.
     */
    private void getRequestByID(Long requestId) {

        String url = Constatnts.IP + "requests/get/" + requestId;

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {

                    try {
                        Gson gson = new Gson();
                        // The click listeners read the `request` field at click time, so after
                        // this assignment they act on the fresh object.
                        request = gson.fromJson(response.toString(), SystemRequest.class);
                        updateUI();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Log.e("RateFetch", "Server Error: " + error.getMessage());
                    // On a network or server error the screen keeps showing the older data.
                    Toast.makeText(RequestDetailsActivity.this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                }
        ) {
            /**
             * Adding the JWT Token to the header
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The token comes from the application-wide session manager rather than this
                // activity's `sessionManager` field.
                headers.put("Authorization", "Bearer " + ShamSwap.getInstance().getSessionManager().getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(req);
    }

    private void updateUI() {
        // A response or socket message can arrive after the user has left; returning here keeps it
        // from touching views of a closing activity.
        if (request == null|| isFinishing() || isDestroyed()) return;
        // Recorded on every render so onBackPressed knows which id to unlock.
        currentRequestId = request.getId();
        // Runs on every render, so each refresh of a still-Pending request sends another lock PUT.
        // Sessions with role id "1" never lock, and for the same reason onBackPressed never
        // unlocks for them.
        if (!sessionManager.getRoleId().equals("1") &&
                request.getStatusName().equalsIgnoreCase("Pending") &&!isFinishing())

            lockRequest(currentRequestId);
        // Status matching below ignores case: "REJECTED" gets the error color and the rejection
        // panel, while an unlisted value such as "Processing" falls to gray.
        String status = request.getStatusName();
        statusTextView.setText(getLocalizedStatus(status));
        statusTextView.setBackgroundResource(R.drawable.rounded_background);
        // The rejection views are reset on every render so that only the Rejected branch shows
        // them.
        reject_head.setVisibility(View.GONE);
        tv_detail_rejection.setVisibility(View.GONE);
        reject_view.setVisibility(View.GONE);
        int statusColor;
        if ("Completed".equalsIgnoreCase(status)) {
            statusColor = ContextCompat.getColor(this, R.color.box_stroke_color);

        } else if ("Pending".equalsIgnoreCase(status)) {
            statusColor = ContextCompat.getColor(this, R.color.pending_color1);

        } else if ("Rejected".equalsIgnoreCase(status)) {
            statusColor = ContextCompat.getColor(this, R.color.error_stroke);
            reject_head.setVisibility(View.VISIBLE);
            tv_detail_rejection.setVisibility(View.VISIBLE);
            reject_view.setVisibility(View.VISIBLE);
            tv_detail_rejection.setText(request.getRejectionCause());
            int lightRed = ContextCompat.getColor(this, R.color.error_bg);
            int darkRed = ContextCompat.getColor(this, R.color.error_stroke);

            // mutate() gives this view its own drawable state, so the red filter does not spread
            // to other views whose backgrounds share the same drawable resource.
            tv_detail_rejection.getBackground().mutate().setColorFilter(lightRed, PorterDuff.Mode.SRC_IN);

            tv_detail_rejection.setTextColor(darkRed);
        } else {
            statusColor = Color.GRAY;
        }
        statusTextView.getBackground().setColorFilter(statusColor, PorterDuff.Mode.SRC_IN);

        idTextView.setText("#" + request.getId());
        // Formatted with US currency rules whatever the device locale, so 1234.5 shows as
        // "$1,234.50".
        amountTextView.setText(java.text.NumberFormat.getCurrencyInstance(java.util.Locale.US).format(request.getAmount()));
        typeTextView.setText(request.getTypeName());
        addressTextView.setText(request.getAddress());
        tv_detail_name.setText(request.getUserName());

        // Exact, case-sensitive match; for any other type the icon from the layout stays.
        if ("USDT".equals(request.getTypeName())) {
            img2.setImageDrawable(getDrawable(R.drawable.usdtlogo));
        }
        // Role "1" sees the receiving transaction ID, or the n/a string, and no action buttons.
        // Other roles see the sender's transaction ID followed by a second line with the
        // calculated amount and the second type name.
        if (sessionManager.getRoleId().equals("1")) {
            String txId = (request.getTransactionID() != null) ? request.getTransactionID() : getString(R.string.na);
            transactionIdTextView.setText(txId);
            btn_copy.setVisibility(View.GONE);
            btn_complete.setVisibility(View.GONE);
            btnCopyId.setVisibility(View.GONE);

        } else {
            String txIdSender = (request.getTransactionIDSender() != null) ? request.getTransactionIDSender() : getString(R.string.na);
            transactionIdTextView.setText(txIdSender+"\n"+getString(R.string.user_paid)+" "+request.getCalculatedAmount()+" "
                    +request.getTypeName2());
            // These checks compare exact case, unlike the status color logic above. The buttons
            // stay visible for every other status, Pending and Processing included.
            if (!request.getStatusName().equals("Completed")&&!request.getStatusName().equals("Rejected")){
                btn_copy.setVisibility(View.VISIBLE);
                btn_complete.setVisibility(View.VISIBLE);
            }
            else {
                btn_copy.setVisibility(View.GONE);
                btn_complete.setVisibility(View.GONE);
            }

        }
        // The complaint button is only ever made visible here; for other users, its visibility
        // comes from the layout.
        if (sessionManager.getUserId().equals(request.getUserId())) {
            btn_complain.setVisibility(View.VISIBLE);
        }


        tvCreatedAt.setText(formatDate(request.getCreatedAt()));

        // معالجة تاريخ الإغلاق (يظهر فقط إذا تمت المعالجة)
        if (request.getClosedAt() != null && !request.getClosedAt().isEmpty() && !request.getClosedAt().equals("null")) {
            layoutClosedAt.setVisibility(View.VISIBLE);
            viewTimelineDivider.setVisibility(View.VISIBLE);
            tvClosedAt.setText(formatDate(request.getClosedAt()));
        } else {
            layoutClosedAt.setVisibility(View.GONE);
            viewTimelineDivider.setVisibility(View.GONE);
        }


    }

    /**
     * Looks up every view used by updateUI and wires the buttons. Each listener reads the
     * `request` field when clicked, not when wired, so later replacements are picked up.
     */
    private void setupViews() {
        //main
        idTextView = findViewById(R.id.tv_detail_id);

        amountTextView = findViewById(R.id.tv_detail_amount);
        typeTextView = findViewById(R.id.tv_detail_type);
        addressTextView = findViewById(R.id.tv_detail_address);
        tv_detail_rejection = findViewById(R.id.tv_detail_rejection);
        reject_view = findViewById(R.id.reject_view);
        reject_head = findViewById(R.id.reject_head);
        statusTextView = findViewById(R.id.tv_detail_status);
        img2 = findViewById(R.id.img2);
        btnCopyId = findViewById(R.id.btnCopyId);
        transactionIdTextView = findViewById(R.id.tv_detail_transaction_id);
        tv_detail_name = findViewById(R.id.tv_detail_name);
        //buttons
        btn_copy =findViewById(R.id.btn_copy);
        btn_complete=findViewById(R.id.btn_complete);
        btn_complain=findViewById(R.id.btn_complain);
        //dates
        tvCreatedAt = findViewById(R.id.tv_detail_created_at);
        tvClosedAt = findViewById(R.id.tv_detail_closed_at);
        layoutClosedAt = findViewById(R.id.layout_closed_at);
        viewTimelineDivider = findViewById(R.id.view_timeline_divider);

        btn_copy.setOnClickListener(v -> {
            copyAddress(request);

        });
        btn_complete.setOnClickListener(v -> completeRequest(request));
        btn_complain.setOnClickListener(v -> {
            showComplaintBottomSheet(request.getId());
        });
        btnCopyId.setOnClickListener(v -> {
                copyAmount(request);
        });


    }


    /**
     * Builds and connects a fresh STOMP client unless one is already connected; a reconnect timer
     * calls this again. The lifecycle stream is subscribed before connect() so the OPENED event
     * cannot be missed, and the topic subscription is made only after OPENED.
     */
    private void initWebSocket() {
        if (mStompClient != null && mStompClient.isConnected()) return;

        // clear() disposes the previous client's lifecycle and topic subscriptions, so an old
        // client stops feeding this screen once a new one is built.
        if (compositeDisposable != null) compositeDisposable.clear();
        compositeDisposable = new CompositeDisposable();

        // Convert http(s) to ws(s) (e.g., http://host:port/ -> ws://host:port/ws-shamcash/websocket)
        String wsUrl = Constatnts.IP.replace("http://", "ws://")
                .replace("https://", "wss://") + "ws-shamcash/websocket";

        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("Authorization", "Bearer " + sessionManager.getAuthToken()));

        // Created here, but the socket opens only at connect() below, after the lifecycle observer
        // is in place.
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, wsUrl);

        // Subscribe to Lifecycle
        compositeDisposable.add(mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // ERROR and CLOSED can both arrive for one failure; reconnectWithDelay's flag
                    // turns the pair into a single retry.
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            ShamSwap.getInstance().M_Log("WS: Opened Successfully");
                            isReconnecting = false;
                            // Each reconnect builds a new client, so the topic has to be
                            // subscribed again on every OPENED.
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
                    ShamSwap.getInstance().M_Log("WS Subscribe Error: " + throwable.getMessage());
                    reconnectWithDelay();
                }));

        // The Authorization header travels in the STOMP CONNECT frame rather than the HTTP
        // upgrade.
        mStompClient.connect(headers);
    }

    // Reconnect Logic
    private void reconnectWithDelay() {
        // This flag lets an ERROR followed by a CLOSED event schedule only one timer. It is
        // cleared when the timer fires (so a failed attempt schedules the next) and on OPENED.
        if (isReconnecting) return;
        isReconnecting = true;

        ShamSwap.getInstance().M_Log("WS: Reconnecting in 5 seconds...");

        // We create a temporary disposable to track the timer
        CompositeDisposable delayDisposable = new CompositeDisposable();

        // Waits 5 seconds off the main thread and then runs the callback on the main thread. If a
        // connection is up by then, initWebSocket's first check returns without doing anything.
        delayDisposable.add(Completable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    isReconnecting = false;
                    // Call the clean init method
                    initWebSocket();
                }));

        // Add this timer disposable to your main compositeDisposable so it's cleared on destroy
        if (compositeDisposable != null) {
            compositeDisposable.add(delayDisposable);
        }
    }

    // Subscription Logic (Admin vs. User)
    private void subscribeToTopic() {
        // Any role other than "2", including "1", listens only to its own topic; for example, user
        // id "42" gives "/topic/requests-42".
        String role = sessionManager.getRoleId();
        String userId = sessionManager.getUserId();
        String finalTopic;

        // If role is "2", Admin subscribes to global topic. Otherwise, subscribe to private user topic.
        if ("2".equals(role)) {
            finalTopic = "/topic/requests";
        } else {
            finalTopic = "/topic/requests-" + userId;
        }

        // We use the main compositeDisposable so all subscriptions can be cleared together
        compositeDisposable.add(mStompClient.topic(finalTopic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        topicMessage -> handleRealTimeRequestUpdate(topicMessage.getPayload()),
                        throwable -> Log.e("WebSocket", "Error", throwable)
                )
        );
    }

    /**
     * The payload must hold integer "id" and "statusId" plus a string "statusName". A missing key
     * makes getInt or getString throw, and the message is only logged. Updates for other requests,
     * which arrive on the shared topic, are ignored.
     */
    private void handleRealTimeRequestUpdate(String jsonPayload) {
        try {
            JSONObject data = new JSONObject(jsonPayload);

            // Extract just what we need
            int id = data.getInt("id");
            // On the main thread already, because of observeOn in subscribeToTopic, so the later
            // runOnUiThread call runs updateUI straight away.
            int statusId = data.getInt("statusId");
            String statusName = data.getString("statusName");

            // Check if this update is for the request currently being viewed
            if (id == request.getId()) {

                // Update the local status variable
                request.setIsComplete(statusId);
                request.setStatusName(statusName);

                // The socket payload carries only id, statusId and statusName, so for other
                // statuses the local copy is patched and re-rendered. For status 1 and 2, which
                // submit() sends for completion and rejection, fields such as the transaction ID,
                // rejection cause and closing time would stay stale, so the whole record is fetched again.
                if (statusId != 1 && statusId != 2) {
                    // Refresh UI on main thread with the new status
                    runOnUiThread(this::updateUI);
                } else {
                    // Completed or rejected: reload the full request from the server
                    getRequestByID((long) request.getId());
                }
            }
        } catch (Exception e) {
            Log.e("WS_PARSE", "Error: " + e.getMessage());
        }
    }

    /**
     * Maps the four known server statuses to localized strings, ignoring case. Any other value is
     * shown exactly as received, and null becomes an empty string.
     */
    private String getLocalizedStatus(String serverStatus) {
        if (serverStatus == null) return "";
        switch (serverStatus.toLowerCase()) {
            case "pending":
                return getString(R.string.status_pending);
            case "completed":
                return getString(R.string.status_completed);
            case "rejected":
                return getString(R.string.status_rejected);
            case "processing":
                return getString(R.string.status_processing);
            default:
                return serverStatus;
        }
    }
    /**
     * Opens the complaint form. The request reference line shows only for a positive id, and the
     * form stays open until a submission succeeds or the user cancels.
     */
    private void showComplaintBottomSheet(long requestId) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_complaint, null);
        bottomSheetDialog.setContentView(sheetView);

        // جعل الخلفية شفافة لتظهر الحواف الدائرية كاملة
        if (bottomSheetDialog.getWindow() != null) {
            // design_bottom_sheet is the Material container that wraps the inflated sheet, so
            // clearing its background lets the sheet's own rounded shape show.
            bottomSheetDialog.getWindow().findViewById(com.example.ShamSwap.R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }

        TextView tvRef = sheetView.findViewById(R.id.tvRequestRef);
        TextInputEditText etSubject = sheetView.findViewById(R.id.etSubject);
        TextInputEditText etMessage = sheetView.findViewById(R.id.etMessage);
        MaterialButton btnSubmit = sheetView.findViewById(R.id.btnSubmitComplaint);
        MaterialButton btnCancel = sheetView.findViewById(R.id.btnCancel);

        if (requestId > 0) {
            tvRef.setText(getString(R.string.request_id) +" : #" + requestId);
            tvRef.setVisibility(View.VISIBLE);
        } else {
            tvRef.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        btnSubmit.setOnClickListener(v -> {
            String subject = etSubject.getText().toString().trim();
            String message = etMessage.getText().toString().trim();

            // Both fields are required, but the error mark is always placed on the subject field,
            // even when only the message is empty.
            if (subject.isEmpty() || message.isEmpty()) {
                etSubject.setError(getString(R.string.required));
            } else {
                submitComplaint(requestId, subject, message, bottomSheetDialog);
            }
        });

        bottomSheetDialog.show();
    }
    /**
     * Sends POST complaints/add with the request id, subject and message. The dialog is closed
     * only on success, so the typed text stays available for another try after a failure. The
     * local `request` variable shadows the field.
     */
    private void submitComplaint(long requestId, String subject, String message, Dialog dialog) {
        String url = Constatnts.IP + "complaints/add";

        JSONObject params = new JSONObject();
        try {
            // A non-positive id is sent as JSON null, so the complaint is not tied to any request.
            if (requestId > 0) params.put("requestId", requestId);
            else params.put("requestId", JSONObject.NULL);
            params.put("subject", subject);
            params.put("message", message);
        } catch (JSONException e) { e.printStackTrace(); }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    Toast.makeText(this, "Complaint received. We will review it shortly.", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                },
                error -> Toast.makeText(this, "Failed to send complaint.", Toast.LENGTH_SHORT).show()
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
    /**
     * Server times arrive as epoch-millisecond strings and are shown in the device's time zone as
     * "HH:mm:ss yyyy-MM-dd" with English digits. Null or empty input gives the n/a string; text
     * that is not a number, such as an ISO timestamp, falls to the catch block and is returned
     * unchanged.
     */
    private String formatDate(String dateString) {
        if (dateString == null || dateString.isEmpty()) return getString(R.string.na);

        try {
            // 1. Parse the epoch-millisecond string into a timestamp (Long)
            long timestamp = Long.parseLong(dateString);

            // 2. Create an Instant (A point in time in UTC)
            Instant instant = Instant.ofEpochMilli(timestamp);

            // 3. Set it to the phone's local time zone
            ZonedDateTime zdt = instant.atZone(ZoneId.systemDefault());

            // 4. Define your look (Time first, Date second)
            // "HH" is 24h, "hh" is 12h (1-12)
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss yyyy-MM-dd", Locale.ENGLISH);

            return zdt.format(formatter);

        } catch (Exception e) {
            // If for some reason the string isn't a number, show it as is
            return dateString;
        }
    }
    /**
     * Sends a PUT to requests/lock/{id} with no body and only the auth header. Any error, whether
     * a network failure or a server refusal, is handled as locked: the complete button is disabled
     * and a blocking dialog is shown. The message is the server's "error" field when the body is
     * JSON, otherwise the default text.
     */
    private void lockRequest(int requestId) {
        String url = Constatnts.IP + "requests/lock/" + requestId;

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.PUT,
                url,
                null,
                response -> {
                    // Success: Admin owns the record now
                    Log.d("LockRequest", "Request locked successfully.");
                },
                error -> {
                    // Failure: Someone else is editing it

                    String msg = "This request is being processed by another admin!";
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            // Decoded with the platform default charset, then parsed; a non-JSON
                            // body is ignored and leaves the default message.
                            String jsonString = new String(error.networkResponse.data);
                            JSONObject jsonObj = new JSONObject(jsonString);
                            msg = jsonObj.optString("error", msg);
                        } catch (Exception ignored) {}
                    }

                    // Disable the Save/Accept button to prevent manual edit attempts
                    btn_complete.setEnabled(false);
                    btn_complete.setAlpha(0.5f);

                    // Not cancelable, so the only way out is Back, which finishes the activity
                    // through finish() instead of going through onBackPressed.
                    new MaterialAlertDialogBuilder(this)
                            .setTitle("Locked")
                            .setMessage(msg)
                            .setPositiveButton("Back", (d, w) -> finish())
                            .setCancelable(false)
                            .show();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        com.example.ShamSwap.network.VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
    /**
     * Sends a PUT to requests/unlock/{id}. It is queued from onBackPressed just before the
     * activity closes, so both handlers only log and never touch views.
     */
    private void unlockRequest(int requestId) {
        String url = Constatnts.IP + "requests/unlock/" + requestId;

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.PUT,
                url,
                null,
                response -> {
                    Log.d("UnlockRequest", "Request unlocked successfully.");
                },
                error -> {
                    // A failure (e.g. request already processed) is only logged.
                    Log.e("UnlockRequest", "Failed to unlock request (might be already completed).");
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        com.example.ShamSwap.network.VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
    private void deleteWarning(int id) {
        new AlertDialog.Builder(this)
                .setTitle("Confirm Deletion")
                .setMessage("Are you sure you want to delete this request? This action cannot be undone.")

                // 1. Positive Button (The "Delete" action)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                // 2. Negative Button (The "Cancel" action)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert) // Optional warning icon
                .show();
    }
    /**
     * Shows the complete-or-reject dialog. The radio group switches which input is visible and how
     * the confirm button looks. Confirm maps "completed" to status 1, which needs a transaction
     * ID, and "rejected" to status 2, which needs a reason, then passes both texts to submit.
     */
    private void completeRequest(SystemRequest request) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_complete_request, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            // A transparent window lets the dialog layout's own rounded background show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        EditText etTransactionId = view.findViewById(R.id.etTransactionId);
        EditText etRejectionCause = view.findViewById(R.id.etRejectionCause);
        RadioGroup rgStatus = view.findViewById(R.id.rgStatus);
        Button btnConfirm = view.findViewById(R.id.btnConfirm);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        rgStatus.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbRejected) {
                etTransactionId.setVisibility(View.GONE);
                etRejectionCause.setVisibility(View.VISIBLE);
                btnConfirm.setText(R.string.reject);

                btnConfirm.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.error_stroke)));
                etTransactionId.setError(null);
            } else {
                etTransactionId.setVisibility(View.VISIBLE);
                etRejectionCause.setVisibility(View.GONE);
                btnConfirm.setText(R.string.approve_complete);
                // The red tint list has to be cleared first; otherwise it would recolor the green
                // drawable set next.
                btnConfirm.setBackgroundTintList(null);
                btnConfirm.setBackgroundResource(R.drawable.btn_green_bg);
                etRejectionCause.setError(null);
            }
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnConfirm.setOnClickListener(v -> {
            // Both texts are read whatever the selection, so text left in a hidden field is still
            // sent to submit.
            String txID = etTransactionId.getText().toString().trim();
            String rejectionCause = etRejectionCause.getText().toString().trim();
            int checkedId = rgStatus.getCheckedRadioButtonId();

            int statusId = 0;
            if (checkedId == R.id.rbCompleted) {
                statusId = 1;
                if (txID.isEmpty()) {
                    etTransactionId.setError("Transaction ID is required");
                    etTransactionId.requestFocus();
                    return;
                }
            } else if (checkedId == R.id.rbRejected) {
                statusId = 2;
                if (rejectionCause.isEmpty()) {
                    etRejectionCause.setError("Rejection reason is required");
                    etRejectionCause.requestFocus();
                    return;
                }
            }

            // Closed before the network call; from here on, progress is shown only on the main
            // complete button.
            dialog.dismiss();
            submit(txID, request.getId(), statusId, rejectionCause);
        });

        dialog.show();
    }
    /**
     * Sends PUT requests/complete/{id} with transactionID, statusId and rejectionCause, using a
     * 10-second timeout and no retries. The complete button is disabled during the call. Success
     * marks the request processed and closes the screen; failure restores the button and shows the
     * HTTP status when there is one.
     */
    private void submit(String txText, int requestId, int statusId, String rejectionCause) {
        // Get the authentication token from your session manager
        String token = sessionManager.getAuthToken();

        // Without a token the request is never sent and the button is left untouched.
        if (token == null || token.isEmpty()) {
            Toast.makeText(this, "Authentication error. Please log in again.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Create the JSON body including the rejectionCause field
        JSONObject requestBody;
        try {
            requestBody = new JSONObject();
            requestBody.put("transactionID", txText);
            requestBody.put("statusId", statusId);
            requestBody.put("rejectionCause", rejectionCause); // Add the reason to the payload
        } catch (JSONException e) {
            Log.e("submit", "Failed to create JSON request body", e);
            Toast.makeText(this, "Error preparing data.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disable the complete button to prevent multiple submissions
        btn_complete.setEnabled(false);
        btn_complete.setAlpha(0.5f); // Visually indicate it's disabled
        btn_complete.setText(getString(R.string.process_request));

        String url = Constatnts.IP + "requests/complete/" + requestId;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.PUT,
                url,
                requestBody,
                response -> {
                    // On Success
                    isRequestProcessed=true;
                    if (statusId == 1) { // If completed normally
                        Log.d("submit", "Request updated successfully. Response: " + response.toString());
                        Toast.makeText(RequestDetailsActivity.this, "Request marked as completed!", Toast.LENGTH_SHORT).show();
                    } else if (statusId == 2) { // If rejected
                        Toast.makeText(RequestDetailsActivity.this, "Request marked as rejected!", Toast.LENGTH_SHORT).show();
                    }
                    // finish() does not go through onBackPressed, so no unlock is sent on this
                    // path.
                    finish(); // Close the activity and return to the list
                },
                error -> {
                    // On Error
                    btn_complete.setEnabled(true); // Re-enable the button on failure
                    btn_complete.setAlpha(1.0f);
                    btn_complete.setText(R.string.complete);
                    Log.e("submit", "Failed to update request. Error: " + error.toString());
                    String errorMessage = "Failed to update request.";
                    // A failure with no HTTP response, such as a timeout, leaves out the status
                    // code.
                    if (error.networkResponse != null) {
                        errorMessage += " Status: " + error.networkResponse.statusCode;
                    }
                    Toast.makeText(RequestDetailsActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }
        ) {
            // Override getHeaders to add the Authorization token
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        // Set a timeout without retries
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000, // 10 second timeout
                0,
                1.0f
        ));

        // Add the request to the Volley queue to be executed
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }
    /**
     * Copies the wallet address exactly as stored on the current request.
     */
    private void copyAddress(SystemRequest request) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Wallet Address", request.getAddress());

        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Address copied to clipboard", Toast.LENGTH_SHORT).show();
    }
    private void copyAmount(SystemRequest request) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Uses Java's default string form of the amount, not the currency text shown on screen.
        ClipData clip = ClipData.newPlainText("Wallet Address", request.getAmount()+"");

        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Amount copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard for the given view's window and drops its focus; a null view does
     * nothing.
     */
    private void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            view.clearFocus();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up arrow goes through onBackPressed so it gets the same socket teardown and
        // unlock.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        // Disconnect from WebSocket
        if (compositeDisposable != null) compositeDisposable.clear();
        if (mStompClient != null) mStompClient.disconnect();

        // Release the lock if this request was not processed here
        if (!sessionManager.getRoleId().equals("1")) {
            // Skipped when no request was rendered (-1) or when submit already succeeded.
            if (currentRequestId != -1 && !isRequestProcessed) {
                unlockRequest(currentRequestId);
            }
        }
        // Runs after the cleanup, since this call closes the activity.
        super.onBackPressed();
    }
@Override
protected void onDestroy() {
    // Final teardown for every exit, including finish() from submit or the lock dialog, which skip
    // onBackPressed. Disposing also cancels a pending reconnect timer, and no unlock is sent from
    // here.
    if (compositeDisposable != null) compositeDisposable.dispose();
    if (mStompClient != null) mStompClient.disconnect();
    super.onDestroy();
}
}
