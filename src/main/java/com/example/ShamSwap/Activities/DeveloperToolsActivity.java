/*
 * Admin control panel that reads the backend settings from admin/settings and changes them one at
 * a time. The server switch is local only: it flips the stored base-URL mode and Constatnts.IP, so
 * later requests go to the other host. The other controls post a single key to an admin endpoint
 * through updateSetting. Each reply is passed back into showSettings, which refreshes both the
 * cached fields and the screen. The cached requestsSuspended, estimatedTime and capital values
 * feed the toggle, the ETA sheet and the capital dialog, so they are only as fresh as the last
 * settings reply. handleAdminError is also used by AdminUsersActivity.
 */
package com.example.ShamSwap.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.databinding.ActivityDeveloperToolsBinding;
import com.example.ShamSwap.databinding.ItemEtaOptionBinding;
import com.example.ShamSwap.databinding.LayoutDialogEditAccountBinding;
import com.example.ShamSwap.databinding.LayoutDialogInitialCapitalBinding;
import com.example.ShamSwap.databinding.LayoutEtaSelectorBinding;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin tools: server switch, suspension of new requests, estimated time, ShamCash account,
 * initial capital, and the entries to the types, system control and users screens.
 */
public class DeveloperToolsActivity extends AppCompatActivity {

    /**
     * ETA_VALUES and ETA_LABELS are parallel arrays. Index i pairs the code sent to the server
     * with the string shown for it, so both must keep the same length and order.
     */
    private static final String[] ETA_VALUES = {"15m", "1h", "4h", "1d", "3d", "1w"};
    private static final int[] ETA_LABELS = {R.string.eta_15m, R.string.eta_1h, R.string.eta_4h,
            R.string.eta_1d, R.string.eta_3d, R.string.eta_1w};

    private ActivityDeveloperToolsBinding binding;
    private SessionManager sessionManager;
    /**
     * Stays false until a settings reply arrives, so a tap before then sends true, which means
     * suspend.
     */
    private boolean requestsSuspended;
    /**
     * Empty until the first reply. etaIndex then finds no match, and the sheet opens with no
     * option checked.
     */
    private String estimatedTime = "";
    /**
     * Kept as a double so the capital dialog can prefill it; String.valueOf turns 1500 into
     * "1500.0".
     */
    private double capital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeveloperToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sessionManager = new SessionManager(this);

        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnServerToggle.setOnClickListener(v -> toggleServer());
        // Sends the opposite of the last known state. The server's reply, read back in
        // showSettings, then decides the new label.
        binding.btnSuspendControl.setOnClickListener(v ->
                updateSetting("admin/suspend", "requestsSuspended", !requestsSuspended));
        binding.btnEstimatedTime.setOnClickListener(v -> showEtaSelector());
        binding.btnShamcashAccount.setOnClickListener(v -> showEditAccountDialog());
        binding.btnInitialCapital.setOnClickListener(v -> showInitialCapitalDialog());
        binding.typesControl.setOnClickListener(v -> startActivity(new Intent(this, AdminTypesActivity.class)));
        binding.systemControl.setOnClickListener(v -> startActivity(new Intent(this, AdminSystemControlActivity.class)));
        binding.btnManageUsers.setOnClickListener(v -> startActivity(new Intent(this, AdminUsersActivity.class)));

        // showServerMode reads only local state and runs at once. getSettings needs the network
        // and fills in the rest later.
        showServerMode();
        getSettings();
    }

    //  Server switch (main <-> local)

    private void toggleServer() {
        // Any mode other than MODE_LOCAL counts as main. So a tap from main, or from an unknown
        // mode, goes to local, and a tap from local goes to main.
        int mode = sessionManager.getBaseUrlMode() == Constatnts.MODE_LOCAL ? Constatnts.MODE_MAIN : Constatnts.MODE_LOCAL;
        sessionManager.setBaseUrlMode(mode);
        // Updates the shared base URL in memory as well as in the session, so requests built after
        // this point use the new host.
        Constatnts.updateIP(mode);
        showServerMode();
        Toast.makeText(this, "Server: " + Constatnts.IP, Toast.LENGTH_SHORT).show();
    }

    private void showServerMode() {
        boolean local = sessionManager.getBaseUrlMode() == Constatnts.MODE_LOCAL;
        binding.txtServerMode.setText((local ? "Local server\n" : "Main server\n") + Constatnts.IP);
        binding.imgServerStatus.setColorFilter(ContextCompat.getColor(this, local ? R.color.warning_icon : R.color.green_1));
    }

    //  Settings (admin/settings and the calls that change them)

    private void getSettings() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, Constatnts.IP + "admin/settings", null,
                this::showSettings,
                this::handleError) {
            @Override
            public Map<String, String> getHeaders() { return getAuthHeaders(); }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Posts {key: value} as JSON to IP + path. The reply goes straight to showSettings, so it is
     * read as the full settings object.
     */
    private void updateSetting(String path, String key, Object value) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constatnts.IP + path, jsonBody,
                response -> {
                    showSettings(response);
                    Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
                },
                this::handleError) {
            @Override
            public Map<String, String> getHeaders() { return getAuthHeaders(); }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void showSettings(JSONObject settings) {
        // The opt getters fall back to their defaults for a missing key. A reply without a field
        // therefore resets it to false, empty or 0 instead of keeping the old value.
        requestsSuspended = settings.optBoolean("requestsSuspended", false);
        estimatedTime = settings.optString("estimatedTime", "");
        capital = settings.optDouble("capital", 0);

        binding.txtSuspendTitle.setText(requestsSuspended ? "Resume new requests" : "Suspend new requests");
        binding.txtSuspendStatus.setText(requestsSuspended ? "New requests are suspended" : "New requests are open");
        binding.iconSuspend.setColorFilter(ContextCompat.getColor(this, requestsSuspended ? R.color.color_red : R.color.green_1));

        int eta = etaIndex(estimatedTime);
        // A known code shows its localized label. Any other value is shown as is, so an empty one
        // leaves the text blank.
        binding.txtCurrentEta.setText(eta >= 0 ? getString(ETA_LABELS[eta]) : estimatedTime);
        binding.txtShamcashAccountVal.setText(settings.optString("shamCashAccount", ""));
        // Locale.US fixes the decimal point, so 1500 shows as "1500.00 USD" whatever the device
        // language.
        binding.txtInitialCapitalVal.setText(String.format(Locale.US, "%.2f USD", capital));
    }

    /**
     * Linear search that returns the matching index, or -1 when the value is none of the six
     * codes, the empty string included.
     */
    private int etaIndex(String value) {
        for (int i = 0; i < ETA_VALUES.length; i++) {
            if (ETA_VALUES[i].equals(value)) return i;
        }
        return -1;
    }

    //  Dialogs

    private void showEtaSelector() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        LayoutEtaSelectorBinding sheet = LayoutEtaSelectorBinding.inflate(getLayoutInflater());
        List<RadioButton> radios = new ArrayList<>();
        // A one-element array so the click lambdas can change the pick. It starts at the current
        // ETA, so saving without a tap resends the current value.
        String[] selected = {estimatedTime};

        // The options sit in cards, so the RadioGroup can't check one at a time by itself
        for (int i = 0; i < ETA_VALUES.length; i++) {
            // Passing true for attachToParent adds each option card into the group as it is
            // inflated.
            ItemEtaOptionBinding option = ItemEtaOptionBinding.inflate(getLayoutInflater(), sheet.etaRadioGroup, true);
            String value = ETA_VALUES[i];
            option.tvEtaLabel.setText(ETA_LABELS[i]);
            option.customRadio.setChecked(value.equals(estimatedTime));
            radios.add(option.customRadio);
            View.OnClickListener pick = v -> {
                selected[0] = value;
                // Checks only the tapped option's radio, compared by identity, and unchecks all
                // the others to keep one choice.
                for (RadioButton radio : radios) radio.setChecked(radio == option.customRadio);
            };
            option.cardOption.setOnClickListener(pick);
            option.customRadio.setOnClickListener(pick);
        }

        sheet.btnSaveEta.setOnClickListener(v -> {
            // With no current ETA and no tap, selected[0] is still the empty string, and that is
            // what gets posted.
            updateSetting("admin/eta", "estimatedTime", selected[0]);
            dialog.dismiss();
        });
        dialog.setContentView(sheet.getRoot());
        dialog.show();
    }

    private void showEditAccountDialog() {
        LayoutDialogEditAccountBinding dialogBinding = LayoutDialogEditAccountBinding.inflate(getLayoutInflater());
        // The account field is prefilled from the text on screen, not from a stored field.
        showValueDialog(dialogBinding.getRoot(), dialogBinding.accountInputLayout, dialogBinding.etAccountValue,
                dialogBinding.btnUpdate, dialogBinding.btnCancel,
                binding.txtShamcashAccountVal.getText().toString(), false);
    }

    private void showInitialCapitalDialog() {
        LayoutDialogInitialCapitalBinding dialogBinding = LayoutDialogInitialCapitalBinding.inflate(getLayoutInflater());
        showValueDialog(dialogBinding.getRoot(), dialogBinding.capitalInputLayout, dialogBinding.etCapitalValue,
                dialogBinding.btnUpdateCapital, dialogBinding.btnCancelCapital,
                String.valueOf(capital), true);
    }

    /** The ShamCash account and the initial capital are edited the same way: one field, update or cancel. */
    private void showValueDialog(View view, TextInputLayout inputLayout, EditText input, View btnUpdate, View btnCancel,
                                 String current, boolean isCapital) {
        // Builds a new dialog on each call. The listeners below close over this instance and its
        // input.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        input.setText(current);

        btnUpdate.setOnClickListener(v -> {
            String value = input.getText().toString().trim();
            if (value.isEmpty()) {
                inputLayout.setError(getString(R.string.required));
                return;
            }
            // A parse failure keeps the dialog open with an error. A valid number is sent as a
            // JSON number, not as a string.
            if (isCapital) {
                try {
                    updateSetting("admin/capital", "capital", Double.parseDouble(value));
                } catch (NumberFormatException e) {
                    inputLayout.setError("Invalid number");
                    return;
                }
            } else {
                // The account is sent as trimmed text with no checks beyond non-empty.
                updateSetting("admin/shamcashaccount", "shamCashAccount", value);
            }
            // Closes as soon as the request is queued; success or failure shows up later as a
            // toast.
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    //UTILITY METHODS

    private Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Content-Type is set because these requests carry a JSON body.
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
        return headers;
    }

    private void handleError(VolleyError error) {
        handleAdminError(this, sessionManager, error);
    }

    /** For the admin screens: 401/403 ends the session and goes to sign in, anything else is toasted. */
    static void handleAdminError(AppCompatActivity activity, SessionManager sessionManager, VolleyError error) {
        // -1 stands for a failure with no HTTP response, such as a timeout or no connection, and
        // is shown as "Error: -1".
        int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        // Both 401 and 403 are treated as an ended session: the stored session is cleared, login
        // opens, and the calling screen finishes.
        if (statusCode == 403 || statusCode == 401) {
            sessionManager.clearSession();
            Toast.makeText(activity, "Session Expired", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        } else {
            Toast.makeText(activity, "Error: " + statusCode, Toast.LENGTH_SHORT).show();
            Log.e("API_ERROR", error.toString());
        }
    }
}
