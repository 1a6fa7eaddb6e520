/*
 * Shows the user's identity and referral profits, and lets them request a profit withdrawal. Name,
 * id and referral code come from SessionManager in onCreate. The profit figures are fetched from
 * profitswithdraws/profile on every onResume and on pull-to-refresh, so returning from the wallet
 * or withdrawals screens reloads them. The fetched available amount is kept in a field that the
 * withdraw dialog displays. That dialog checks the address and amount, posts them with the chosen
 * type to profitswithdraws/add, and refreshes the profits on success. The QR dialog encodes the
 * application's invite URL, and the copy buttons put text on the clipboard.
 */
package com.example.ShamSwap.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.databinding.ActivityProfileBinding;
import com.example.ShamSwap.databinding.DialogQrDisplayBinding;
import com.example.ShamSwap.databinding.DialogWithdrawBinding;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile: id and referral code (copy, QR of the invite link), the referral profits
 * (available / pending / withdrawn, from profitswithdraws/profile), the profit-withdraw request,
 * and the entries to the wallet, the payment methods and the withdrawals list.
 */
public class ProfileActivity extends AppCompatActivity {

    private ActivityProfileBinding binding;
    private SessionManager sessionManager;
    /**
     * Set only by fetchProfits. The withdraw dialog shows this value, which stays 0.0 until the
     * first reply arrives.
     */
    private double available = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Built on the application context, so the manager holds no reference to this activity.
        sessionManager = new SessionManager(getApplicationContext());

        binding.txtFullName.setText(sessionManager.getFullName());
        binding.txtUserId.setText(sessionManager.getUserId());
        binding.txtUserId2.setText(sessionManager.getReferalCode());

        binding.btnCopyId.setOnClickListener(v -> copyText("User ID", sessionManager.getUserId()));
        binding.btnCopyId2.setOnClickListener(v -> copyText("Referral Code", sessionManager.getReferalCode()));
        binding.btnShowQr.setOnClickListener(v -> showQrDialog());
        binding.btnWithdraw.setOnClickListener(v -> showWithdrawDialog());
        binding.btnWithdrawHistory.setOnClickListener(v -> startActivity(new Intent(this, WithdrawalActivity.class)));
        binding.btnManageWallet.setOnClickListener(v -> startActivity(new Intent(this, WalletManagementActivity.class)));
        binding.btnP2PPaymentMethods.setOnClickListener(v -> startActivity(new Intent(this, P2PPaymentMethodsActivity.class)));
        // onResume always follows onCreate, so the first load comes from there and needs no call
        // here.
        binding.swipeRefreshLayout.setOnRefreshListener(this::fetchProfits);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchProfits();
    }

    private void fetchProfits() {
        String url = Constatnts.IP + "profitswithdraws/profile";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    available = response.optDouble("available", 0.0);
                    double pending = response.optDouble("pending", 0.0);
                    double withdrawn = response.optDouble("withdrawn", 0.0);
                    // The headline is everything earned so far.
                    binding.txtBalance.setText(String.format(Locale.US, "%.2f USDT", available + pending + withdrawn));
                    binding.txtavailable.setText(String.format(Locale.US, "%.2f", available));
                    binding.txtpending.setText(String.format(Locale.US, "%.2f", pending));
                    binding.txtwithdrawn.setText(String.format(Locale.US, "%.2f", withdrawn));
                },
                error -> {
                    binding.swipeRefreshLayout.setRefreshing(false);
                    Log.e("PROFILE_ERROR", "Error: " + error.toString());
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

    private void showWithdrawDialog() {
        DialogWithdrawBinding dialogBinding = DialogWithdrawBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setView(dialogBinding.getRoot())
                .create();

        dialogBinding.tvAvailableBalance.setText(String.format(Locale.US, "%.2f USDT", available));
        // USDT is paid to a BEP20 address, ShamCash to a ShamCash account.
        String[] types = {"USDT", "ShamCash"};
        // These names are also the typeName values sent to the server, picked by the spinner
        // position from this same array.
        dialogBinding.spinnerWithdrawType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, types));
        dialogBinding.spinnerWithdrawType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is USDT and shows BEP20; any other position shows ShamCash.
                dialogBinding.txtNetworkBadge.setText(position == 0 ? "BEP20" : "ShamCash");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dialogBinding.btnCancelDialog.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.btnConfirmDialog.setOnClickListener(v -> {
            String address = dialogBinding.etWithdrawAddress.getText().toString().trim();
            String amountStr = dialogBinding.etWithdrawAmount.getText().toString().trim();
            if (address.isEmpty()) {
                dialogBinding.etWithdrawAddress.setError(getString(R.string.required));
                return;
            }
            // Starts at 0 so an unparsable entry falls through to the amount check below.
            double amount = 0;
            try {
                amount = Double.parseDouble(amountStr);
            } catch (NumberFormatException e) {
                // empty or a lone "." stays 0
            }
            // Rejects zero, negative and unparsable amounts. The amount is not compared with
            // available here; the server decides that.
            if (amount <= 0) {
                dialogBinding.etWithdrawAmount.setError(getString(R.string.required));
                return;
            }
            // The dialog is passed along so only a successful reply closes it.
            sendWithdrawRequest(amount, address,
                    types[dialogBinding.spinnerWithdrawType.getSelectedItemPosition()], dialog);
        });
        dialog.show();
    }

    private void sendWithdrawRequest(double amount, String address, String typeName, AlertDialog dialog) {
        JSONObject body = new JSONObject();
        try {
            body.put("amount", amount);
            body.put("address", address);
            body.put("typeName", typeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = Constatnts.IP + "profitswithdraws/add";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> {
                    Toast.makeText(this, getString(R.string.msg_request_submitted), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // Reloads the figures so the new request is reflected in the amounts the
                    // server reports.
                    fetchProfits();
                },
                error -> {
                    // The dialog stays open with the server's reason, e.g. an amount above the available profits.
                    String msg = "Server Error";
                    try {
                        if (error.networkResponse != null) {
                            // Reads "message" from a JSON error body. With no response, "Server
                            // Error" is kept; a non-JSON body is logged and also keeps it.
                            msg = new JSONObject(new String(error.networkResponse.data)).optString("message", msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /** The QR holds the invite link of the user's referral code. */
    private void showQrDialog() {
        DialogQrDisplayBinding qrBinding = DialogQrDisplayBinding.inflate(getLayoutInflater());
        String code = sessionManager.getReferalCode();
        // The text shows the bare referral code, while the image below encodes the invite URL from
        // the application object.
        qrBinding.tvCode.setText(code);
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            qrBinding.qrImageView.setImageBitmap(
                    barcodeEncoder.encodeBitmap(ShamSwap.getInstance().getInviteURL(), BarcodeFormat.QR_CODE, 600, 600));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies the referral code, not the invite URL that the QR encodes.
        qrBinding.btnCopy.setOnClickListener(v -> copyText("Referral Code", code));
        new MaterialAlertDialogBuilder(this).setView(qrBinding.getRoot()).show();
    }

    private void copyText(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clipboard entry. The toast text is the same for every copy
        // button.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(this, getString(R.string.code_copied_correctly), Toast.LENGTH_SHORT).show();
    }
}
