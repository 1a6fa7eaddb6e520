/*
 * Shows the details of a single withdrawal request passed in through the launching Intent, and
 * lets the user copy its address, delete it, or mark it completed or rejected on the server.
 * onCreate reads the request, binds the views and fills them in through updateUI; the button
 * listeners then open dialogs that lead to delete or submit. Those two send Volley requests with
 * the session's bearer token, and each closes the activity once the server replies with success.
 * The session role and the request's status decide which action buttons stay visible.
 */
package com.example.ShamSwap.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDetailsActivity extends AppCompatActivity {

    /**
     * Intent key under which the caller must put a Parcelable SystemRequest; onCreate reads it
     * with getParcelableExtra, and a missing extra leaves request null.
     */
    public static final String EXTRA_REQUEST = "com.example.USDT2ShamCash.EXTRA_REQUEST";

    private TextView idTextView, amountTextView, typeTextView,
            addressTextView, statusTextView, transactionIdTextView;
    private TextView tvRejectLabel, tvRejectionCause;
    private View rejectDivider;
    private Button btn_copy, btn_complete, btn_delete;
    private TextView tv_detail_name;
    private ImageView img2;
    /**
     * Request being shown; the click listeners read this field when they fire, not when they are
     * set.
     */
    SystemRequest request;
    /**
     * Supplies the role id that hides buttons and the auth token sent with each server call.
     */
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_details);

        sessionManager = new SessionManager(this);
        // Read before initViews and updateUI, because both use the request.
        request = getIntent().getParcelableExtra(EXTRA_REQUEST);
        initViews();
        updateUI();
    }

    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar only exists if the theme provides one, hence the null check.
            getSupportActionBar().setTitle(getString(R.string.request_details));
        }

        idTextView = findViewById(R.id.tv_detail_id);
        amountTextView = findViewById(R.id.tv_detail_amount);
        typeTextView = findViewById(R.id.tv_detail_type);
        addressTextView = findViewById(R.id.tv_detail_address);
        statusTextView = findViewById(R.id.tv_detail_status);
        img2 = findViewById(R.id.img2);
        transactionIdTextView = findViewById(R.id.tv_detail_transaction_id);
        tv_detail_name = findViewById(R.id.tv_detail_name);
        btn_copy = findViewById(R.id.btn_copy);
        btn_complete = findViewById(R.id.btn_complete);
        btn_delete = findViewById(R.id.btn_delete);

        rejectDivider = findViewById(R.id.reject_divider);
        tvRejectLabel = findViewById(R.id.tv_reject_label);
        tvRejectionCause = findViewById(R.id.tv_detail_rejection);

        btn_copy.setOnClickListener(v -> copyAddress(request));
        btn_complete.setOnClickListener(v -> completeRequest(request));
        // Only opens a confirmation dialog; the delete call runs from the dialog's positive
        // button.
        btn_delete.setOnClickListener(v -> deleteWarning(request.getId()));
    }

    private void updateUI() {
        // With no request the layout keeps its default texts and no styling is applied.
        if (request == null) return;

        tv_detail_name.setText(request.getUserName());
        idTextView.setText("#" + request.getId());

        // Always formats in US dollars whatever the device locale, e.g. 1234.5 becomes
        // "$1,234.50".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        String formattedAmount = format.format(request.getAmount());
        amountTextView.setText(formattedAmount);

        typeTextView.setText(request.getTypeName());
        addressTextView.setText(request.getAddress());

        // The type name is compared case-insensitively; any type other than Crypto or USDT gets
        // the ShamCash logo.
        if ("Crypto".equalsIgnoreCase(request.getTypeName())
                || "USDT".equalsIgnoreCase(request.getTypeName())) {
            img2.setImageResource(R.drawable.usdtlogo);
        } else {
            img2.setImageResource(R.drawable.shamcashlogo);
        }

        String status = request.getStatusName();
        // The raw server status is kept for the style and visibility checks below, while the label
        // shows the translated text.
        statusTextView.setText(getLocalizedStatus(status));
        applyStatusStyle(status);

        transactionIdTextView.setText(
                (request.getTransactionID() != null) ? request.getTransactionID() : "N/A");

        // Copy and complete are hidden for role id "1" and for requests that are already completed
        // or rejected. The delete button is never hidden here.
        if (sessionManager.getRoleId().equals("1")
                || "Completed".equalsIgnoreCase(status)
                || "Rejected".equalsIgnoreCase(status)) {
            btn_copy.setVisibility(View.GONE);
            btn_complete.setVisibility(View.GONE);
        }

        // The rejection block is shown only for rejected requests; an empty or null cause shows
        // the "na" string instead.
        if ("Rejected".equalsIgnoreCase(status)) {
            rejectDivider.setVisibility(View.VISIBLE);
            tvRejectLabel.setVisibility(View.VISIBLE);
            tvRejectionCause.setVisibility(View.VISIBLE);

            String reason = request.getRejectionCause();
            tvRejectionCause.setText(
                    (reason != null && !reason.isEmpty()) ? reason : getString(R.string.na));
        } else {
            rejectDivider.setVisibility(View.GONE);
            tvRejectLabel.setVisibility(View.GONE);
            tvRejectionCause.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a background tint from the status: completed, rejected, and a pending colour for
     * anything else, including null.
     */
    private void applyStatusStyle(String status) {
        int color;
        if ("Completed".equalsIgnoreCase(status)) {
            color = ContextCompat.getColor(this, R.color.box_stroke_color);
        } else if ("Rejected".equalsIgnoreCase(status)) {
            color = ContextCompat.getColor(this, R.color.color_red);
        } else {
            color = ContextCompat.getColor(this, R.color.pending_color1);
        }

        statusTextView.setTextColor(Color.WHITE);
        statusTextView.setBackgroundResource(R.drawable.rounded_background);
        // mutate() gives this view its own copy of the drawable state, so the tint does not spread
        // to other views that use the same rounded_background resource.
        statusTextView.getBackground().mutate()
                .setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Matches the status case-insensitively, so "PENDING" and "Pending" both map to the pending
     * string. Unknown statuses are shown exactly as the server sent them, and null becomes an
     * empty string.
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
            default:
                return serverStatus;
        }
    }

    /**
     * Asks for confirmation before deleting; Cancel only closes the dialog and sends nothing.
     */
    private void deleteWarning(int id) {
        new AlertDialog.Builder(this)
                .setTitle("Confirm Deletion")
                .setMessage("Are you sure you want to delete this request? This action cannot be undone.")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delete(id);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Sends the delete for the given id to profitswithdraws/delete/{id} as a GET with an empty
     * JSON array body, and expects a JSON array in reply.
     */
    private void delete(int id) {
        try {
            JSONArray requestBody = new JSONArray();
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                    Request.Method.GET,
                    Constatnts.IP + "profitswithdraws/delete/" + id,
                    requestBody,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("onResponse ", "" + response);
                            // The activity closes only on a successful reply. On error the server's
                            // message is shown and the screen stays as it was.
                            finish();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("onErrorResponse", "Error: " + error.toString());
                            String message = "Error delete request";
                            try {
                                if (error.networkResponse != null) {
                                    // Tries to read the error body as JSON and use its "message"
                                    // field. If the body is not JSON or has no such field, the
                                    // default text stays.
                                    message = new JSONObject(new String(error.networkResponse.data)).optString("message", message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(WithdrawDetailsActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    // The token is read from the session when Volley asks for headers, not when
                    // the request is built.
                    headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                    return headers;
                }
            };

            VolleySingleton.getInstance(WithdrawDetailsActivity.this).addToRequestQueue(jsonArrayRequest);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error delete request", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a custom dialog where the user chooses completed or rejected. Completed requires a
     * transaction id and rejected requires a reason. Only input that passes these checks reaches
     * submit.
     */
    private void completeRequest(SystemRequest request) {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_complete_request, null);

        EditText etTransactionId = dialogView.findViewById(R.id.etTransactionId);
        RadioGroup rgStatus = dialogView.findViewById(R.id.rgStatus);
        EditText etRejectionCause = dialogView.findViewById(R.id.etRejectionCause);
        Button btnConfirm = dialogView.findViewById(R.id.btnConfirm);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);

        androidx.appcompat.app.AlertDialog dialog =
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setView(dialogView)
                        .setCancelable(true)
                        .create();

        if (dialog.getWindow() != null) {
            // A transparent window background lets only the inflated layout's own background show.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Switches the dialog between its two modes: rejected shows the reason field and a red
        // Reject button, anything else shows the transaction id field and a green approve button.
        rgStatus.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbRejected) {
                etRejectionCause.setVisibility(View.VISIBLE);
                etTransactionId.setVisibility(View.GONE);
                btnConfirm.setText(R.string.reject);
                btnConfirm.setBackgroundResource(R.drawable.btn_red_bg);
            } else {
                etRejectionCause.setVisibility(View.GONE);
                etTransactionId.setVisibility(View.VISIBLE);
                btnConfirm.setText(R.string.approve_complete);
                btnConfirm.setBackgroundResource(R.drawable.btn_green_bg);
            }
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnConfirm.setOnClickListener(v -> {
            // Both fields are read whichever option is checked, so text typed in a hidden field is
            // still sent.
            String txID = etTransactionId.getText().toString().trim();
            int checkedId = rgStatus.getCheckedRadioButtonId();
            // Server status ids: 1 = completed, 2 = rejected
            int statusId = 0;
            if (checkedId == R.id.rbCompleted) statusId = 1;
            // If no radio button is checked, statusId stays 0, neither check below applies, and
            // the values are sent as they are.
            if (checkedId == R.id.rbRejected) statusId = 2;

            String rejectionCause = etRejectionCause.getText().toString().trim();

            if (statusId == 1 && txID.isEmpty()) {
                etTransactionId.setError("Transaction ID required");
                return;
            }
            if (statusId == 2 && rejectionCause.isEmpty()) {
                etRejectionCause.setError("Reason required");
                return;
            }

            submit(txID, request.getId(), statusId, rejectionCause);
            // The dialog closes as soon as the call is queued; the outcome is reported later by a
            // toast.
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Sends the new status to profitswithdraws/complete/{requestId} with a PUT. The JSON body
     * always holds transactionID, statusId and rejectionCause, even when one of them is empty.
     */
    private void submit(String txText, int requestId, int statusId, String rejectionCause) {
        // Captured as final so the anonymous getHeaders override can use the same value that was
        // checked.
        final String token = sessionManager.getAuthToken();
        // Returns before building any request when no token is stored, so no call without
        // credentials is sent.
        if (token == null || token.isEmpty()) {
            Toast.makeText(this, "Authentication error. Please log in again.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject requestBody;
        try {
            requestBody = new JSONObject();
            requestBody.put("transactionID", txText);
            requestBody.put("statusId", statusId);
            requestBody.put("rejectionCause", rejectionCause);
        } catch (JSONException e) {
            Log.e("submit", "Failed to create JSON request body", e);
            Toast.makeText(this, "Error preparing data.", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = Constatnts.IP + "profitswithdraws/complete/" + requestId;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.PUT,
                url,
                requestBody,
                response -> {
                    Log.d("submit", "Request updated successfully. Response: " + response.toString());
                    Toast.makeText(WithdrawDetailsActivity.this,
                            "Request marked as complete!", Toast.LENGTH_SHORT).show();
                    finish();
                },
                error -> {
                    Log.e("submit", "Failed to update request. Error: " + error.toString());
                    // The HTTP status is added when there is one, e.g. "Failed to update request.
                    // Status: 404"; a timeout or lost connection has no networkResponse and shows
                    // only the base text.
                    String errorMessage = "Failed to update request.";
                    if (error.networkResponse != null) {
                        errorMessage += " Status: " + error.networkResponse.statusCode;
                    }
                    Toast.makeText(WithdrawDetailsActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        VolleySingleton.getInstance(WithdrawDetailsActivity.this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Puts the request's address on the system clipboard as plain text labelled "Wallet Address",
     * replacing whatever was there before.
     */
    private void copyAddress(SystemRequest request) {
        ClipboardManager clipboard =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Wallet Address", request.getAddress());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Address copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
