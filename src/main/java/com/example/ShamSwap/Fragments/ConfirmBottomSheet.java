/*
 * Shows a two-step confirmation bottom sheet for an exchange request and submits the request to
 * the server. onViewCreated fills the first step from the values given to the constructor, or
 * restored in onCreate after re-creation: a summary, a network badge, a QR code of depositAddress
 * and, in the receive flow, a copyable receipt note. Every Confirm tap goes to confirm(), which
 * treats the visibility of addresscard as the step marker. While addresscard is GONE, the deposit
 * flow asks CheckBalance() for the wallet balance and the receive flow reveals the TXID and
 * address fields at once. Once addresscard is visible, confirm() validates the inputs and
 * sendMessage() posts a signed request, closing the sheet and the hosting activity on success.
 */
package com.example.ShamSwap.Fragments;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Activities.AddRequestActivity;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SecurityUtils;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built through the long constructor by the caller; the framework uses the empty one when
 * re-creating, and onCreate then reads the same values back from the arguments.
 */
public class ConfirmBottomSheet extends BottomSheetDialogFragment {

    /**
     * depositTypeId == 2 selects the deposit flow, which checks the balance first. Any other value
     * selects the receive flow. requestType is sent as "typeId" and picks the badge in the receive
     * flow's second step.
     */
    private int requestType, depositTypeId;
    /**
     * Shown in txtAddress, encoded into the QR code by showQR() and placed on the clipboard by
     * btnCopy.
     */
    private String depositAddress;
    private SessionManager sessionManager;
    /**
     * Used for every resource, colour, clipboard and Toast call. A null value in onCreate is the
     * signal that the sheet was re-created, and it is then set to the hosting activity.
     */
    private Context context;
    /**
     * Not used in any calculation here; it is only forwarded as "exchangeRate" in the body built
     * by sendMessage().
     */
    private double exchangeRate = 0.0; // to store rate
    /**
     * Set only in the receive flow; it stays empty in the deposit flow, and both note copy
     * listeners copy whatever it holds at click time.
     */
    String generatedNote = "";
    // Data members
    private double fromValue, toValue;
    /**
     * rate is display text only, shown in txtrate; the numeric rate travels in exchangeRate.
     */
    private String fromCurrency, toCurrency, rate;
    TextView txtFromCurrency, txtrate, balancenotenough, txtAddress, reateIId, tvShamCashNoteValue;
    MaterialCardView btnCopy ,cardShamCashNote;
    ImageButton btnCopyNote; // Copy Button
    TextView txtNetworkBadge;
    Button btnConfirm;
    TextInputLayout txidcard, addresscard;
    EditText input_txid, input_address;

    // QR Components
    ImageView qrCodeImageView;
    LinearLayout qrSection;
    /**
     * May be absent from the layout, so setLoading() checks it for null before touching it.
     */
    private CircularProgressIndicator progressBar;

    public ConfirmBottomSheet(String fromCurrency, String toCurrency, double fromValue, double toValue, String rate, int requestType, String depositAddress, SessionManager sessionManager, Context context, int depositTypeId, double exchangeRate) {
        this.fromCurrency = fromCurrency;
        this.toCurrency = toCurrency;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.rate = rate;
        this.requestType = requestType;
        this.depositTypeId = depositTypeId;
        this.depositAddress = depositAddress;
        this.sessionManager = sessionManager;
        this.context = context;
        this.exchangeRate = exchangeRate; // set rate here
        // A shown sheet is re-created by the framework (rotation, process death) through the
        // no-argument constructor below, so its values are kept in the arguments too.
        Bundle args = new Bundle();
        args.putString("fromCurrency", fromCurrency);
        args.putString("toCurrency", toCurrency);
        args.putDouble("fromValue", fromValue);
        args.putDouble("toValue", toValue);
        args.putString("rate", rate);
        args.putInt("requestType", requestType);
        args.putString("depositAddress", depositAddress);
        args.putInt("depositTypeId", depositTypeId);
        args.putDouble("exchangeRate", exchangeRate);
        setArguments(args);
    }

    /**
     * Needed by the fragment framework to re-create the sheet; every field stays at its default
     * until onCreate fills it from the arguments.
     */
    public ConfirmBottomSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) { // re-created by the framework: take the values back from the arguments
            Bundle args = requireArguments();
            fromCurrency = args.getString("fromCurrency");
            toCurrency = args.getString("toCurrency");
            fromValue = args.getDouble("fromValue");
            toValue = args.getDouble("toValue");
            rate = args.getString("rate");
            requestType = args.getInt("requestType");
            depositAddress = args.getString("depositAddress");
            depositTypeId = args.getInt("depositTypeId");
            exchangeRate = args.getDouble("exchangeRate");
            context = requireActivity();
            // sessionManager is not stored in the arguments, so a new one is built from the
            // hosting activity.
            sessionManager = new SessionManager(context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_bottomsheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Init views
        txtFromCurrency = view.findViewById(R.id.txtFromCurrency);
        txtrate = view.findViewById(R.id.txtrate);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        balancenotenough = view.findViewById(R.id.balancenotenough);
        txtAddress = view.findViewById(R.id.txtAddress);
        reateIId = view.findViewById(R.id.reateIId);

        qrCodeImageView = view.findViewById(R.id.qrCodeImageView);
        qrSection = view.findViewById(R.id.qr_section);
        txtNetworkBadge = view.findViewById(R.id.txtNetworkBadge);
        progressBar = view.findViewById(R.id.progressBar);
        btnCopy = view.findViewById(R.id.btnCopy);

        txidcard = view.findViewById(R.id.txidcard);
        addresscard = view.findViewById(R.id.addresscard);
        input_txid = view.findViewById(R.id.input_txid);
        input_address = view.findViewById(R.id.input_address);
        cardShamCashNote = view.findViewById(R.id.cardShamCashNote);
        tvShamCashNoteValue = view.findViewById(R.id.tvShamCashNoteValue);
        btnCopyNote = view.findViewById(R.id.btnCopyNote);

        // Logic for Text and Colors based on Request Type
        if (depositTypeId == 2) {
            // --- DEPOSIT MODE (User Pays) ---
            txtNetworkBadge.setVisibility(View.VISIBLE);
            txtNetworkBadge.setText(R.string.network_bep20);

            int bgColor = ContextCompat.getColor(context, R.color.warning_bg);
            txtNetworkBadge.setBackgroundTintList(android.content.res.ColorStateList.valueOf(bgColor));
            int textColor = ContextCompat.getColor(context, R.color.warning_icon);
            txtNetworkBadge.setTextColor(textColor);
            // Amounts are turned into text with String.valueOf, so a value of 10 appears as "10.0"
            // in the summary.
            txtFromCurrency.setText(context.getString(R.string.confirm_msg_deposit, String.valueOf(fromValue), fromCurrency, String.valueOf(toValue), toCurrency));
        } else {
            // --- RECEIVE MODE (User Receives) ---
            txtNetworkBadge.setVisibility(View.VISIBLE);
            txtNetworkBadge.setText(R.string.address_shamcash);

            int badgeBgColor = ContextCompat.getColor(context, R.color.back_referal_profits);
            txtNetworkBadge.setBackgroundTintList(android.content.res.ColorStateList.valueOf(badgeBgColor));
            int badgeTextColor = ContextCompat.getColor(context, R.color.box_stroke_color);
            txtNetworkBadge.setTextColor(badgeTextColor);

            txtFromCurrency.setText(context.getString(R.string.confirm_msg_transfer, String.valueOf(fromValue), fromCurrency, String.valueOf(toValue), toCurrency));
            // The receive flow asks for the transaction ID under the sham_tx_id hint from the
            // first step on.
            txidcard.setHint(context.getString(R.string.sham_tx_id));

            // --- SHAMCASH NOTE ---
            cardShamCashNote.setVisibility(View.VISIBLE);

            // The suffix is the current epoch time in whole seconds; for example 1234567 ms gives
            // the suffix 1234.
            generatedNote = context.getString(R.string.receipt_num) + (System.currentTimeMillis() / 1000);

            tvShamCashNoteValue.setText(generatedNote);
        }

        // Setup Copy Action
        btnCopyNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies generatedNote as plain text with the label "ShamSwap Note"; the listener
                // on the note text below does the same so that either tap works.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("ShamSwap Note", generatedNote);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, R.string.toast_note_copied, Toast.LENGTH_SHORT).show();
            }
        });

        // Click on text also copies
        tvShamCashNoteValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("ShamSwap Note", generatedNote);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, R.string.toast_note_copied, Toast.LENGTH_SHORT).show();
            }
        });

        txtrate.setText(rate);

        // Generate QR Code
        showQR(depositAddress);

        // Set Confirm listener
        btnConfirm.setOnClickListener(v -> confirm());

        // Copy Address Button Logic
        if (btnCopy != null) {
            // btnCopy may be missing from the layout, hence the null check around this listener.
            btnCopy.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(context.getString(R.string.clip_wallet_label), depositAddress);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, R.string.toast_address_copied, Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Runs on each Confirm tap; the visibility of addresscard decides whether this tap is the
     * first step or the final submission.
     */
    private void confirm() {
        // First step: the address field is still hidden
        if (addresscard.getVisibility() == View.GONE) {

            if (depositTypeId == 2) {//Buy
                // The deposit flow moves on only from inside the balance response; nothing changes
                // on screen until that request returns.
                CheckBalance();
            } else
            {// Sell

                // 1. Visual Updates
                if (qrSection != null) fadeOutAndSlideDown(qrSection);
                // Summary and rate are hidden so the sheet shows only the badge and the input
                // fields.
                txtFromCurrency.setVisibility(View.GONE);

                txtrate.setVisibility(View.GONE);

                // In this second step the badge follows requestType, not depositTypeId.
                if (requestType == 2) {
                    txtNetworkBadge.setText(R.string.network_bep20);
                    txtNetworkBadge.setBackgroundTintList(android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.warning_bg)));
                    txtNetworkBadge.setTextColor(ContextCompat.getColor(context, R.color.warning_icon));
                } else {
                    txtNetworkBadge.setText(R.string.address_shamcash);
                    txtNetworkBadge.setBackgroundTintList(android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.back_referal_profits)));
                    txtNetworkBadge.setTextColor(ContextCompat.getColor(context, R.color.box_stroke_color));
                }

                txidcard.setHint(getString(R.string.sham_tx_id));

                txtNetworkBadge.setVisibility(View.VISIBLE);

                // fadeInAndSlideUp sets addresscard VISIBLE at once, so even a tap during the
                // animation is handled as the second step.
                fadeInAndSlideUp(txidcard);
                fadeInAndSlideUp(addresscard);


                // The button text changes so the user sees that the next tap submits the request.
                btnConfirm.setText(R.string.btn_confirm_request);
            }

        } else {
            // Logic continues (TXID -> Wallet)
            String addr = input_address.getText().toString().trim();
            // Both inputs are trimmed, so a field holding only spaces counts as empty.
            String txid = input_txid.getText().toString().trim();


            if (addr.isEmpty() || txid.isEmpty()) {
                Toast.makeText(context, R.string.error_fill_fields, Toast.LENGTH_SHORT).show();
                return;
            }

            // Arguments are passed in this order: toValue becomes finalAmount ("amount") and
            // fromValue becomes calculatedAmount ("calculatedAmount").
            sendMessage(toValue, fromValue, addr, txid);
        }
    }

    /**
     * Fetches the user's balance and, when it covers fromValue, reveals the address field so the
     * next Confirm tap submits; otherwise it shows the shortfall. The returned value is false on
     * every path and confirm() ignores it, so all results arrive through the asynchronous
     * callbacks.
     */
    private boolean CheckBalance() {
        String token = sessionManager.getAuthToken();
        String UID = sessionManager.getUserId();

        // Builds <IP>wallets/balance/<userId>; the concatenation assumes Constatnts.IP already
        // ends with a slash.
        String url = Constatnts.IP + "wallets/" + "balance" + "/" + UID;


        // Without a token no request is sent and the sheet stays on the first step.
        if (token == null) {
            Toast.makeText(context, R.string.error_no_token, Toast.LENGTH_LONG).show();
            return false;
        } else {
            // Create the JSON object with the data to send
            JSONObject requestBody = new JSONObject();
            try {
                // A GET carrying a JSON body; the "dummy" key is the only content put into that
                // body.
                requestBody.put("dummy", "value");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Create the JSON request
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET, url, requestBody,
                    response -> {
                        try {
                            double balanceUSDT = response.getDouble("balanceUSDT");
                            // Example: balanceUSDT 50.0 with fromValue 60.0 goes to the
                            // insufficient branch; 60.0 or more passes, since equality counts as
                            // enough.
                            if (balanceUSDT >= fromValue) {
                                // Decide Next Step: ShamCash indicator or Normal Address
                                if (depositTypeId == 2) // Buy Sham
                                {
                                    // ShamCash Address
                                    txtNetworkBadge.setVisibility(View.VISIBLE);
                                    txtNetworkBadge.setText(R.string.address_shamcash);
                                    txtNetworkBadge.setBackgroundTintList(android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.back_referal_profits)));
                                    txtNetworkBadge.setTextColor(ContextCompat.getColor(context, R.color.box_stroke_color));


                                    txtFromCurrency.setVisibility(View.GONE);
                                    txtrate.setVisibility(View.GONE);
                                    if (qrSection != null) fadeOutAndSlideDown(qrSection);
                                } else {
                                    // Normal Address
                                    txtNetworkBadge.setVisibility(View.VISIBLE);
                                    txtNetworkBadge.setText(R.string.network_bep20);
                                    txtNetworkBadge.setBackgroundTintList(android.content.res.ColorStateList.valueOf(ContextCompat.getColor(context, R.color.warning_bg)));

                                    txtNetworkBadge.setTextColor(ContextCompat.getColor(context, R.color.warning_icon));

                                    txtFromCurrency.setVisibility(View.GONE);
                                    txtrate.setVisibility(View.GONE);
                                    if (qrSection != null) fadeOutAndSlideDown(qrSection);

                                }


                                // Only addresscard is revealed here; the TXID field stays hidden
                                // and is filled in by code below.
                                fadeInAndSlideUp(addresscard);

                                // Prefilling the hidden TXID field with the msg_internal_txid text
                                // and the current millis keeps confirm()'s non-empty check from
                                // rejecting the deposit flow.
                                input_txid.setText(context.getString(R.string.msg_internal_txid, System.currentTimeMillis()));
                                txtFromCurrency.setText(R.string.msg_confirm_shamcash_addr);

                                btnConfirm.setText(R.string.btn_confirm);


                            } else {
                                // The sheet stays on the first step, so the user can tap Confirm
                                // again and repeat the balance check.
                                balancenotenough.setVisibility(View.VISIBLE);
                                balancenotenough.setText(context.getString(R.string.msg_insufficient_balance, String.valueOf(balanceUSDT)));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, R.string.error_parsing_response, Toast.LENGTH_SHORT).show();
                        }
                    },
                    error -> {
                        // Network or server errors are only logged; the user sees no message and
                        // the sheet stays unchanged.
                        String msg = context.getString(R.string.msg_unknown_error, error.getMessage());
                        ShamSwap.getInstance().M_Log("WALLET_ERROR " + msg);

                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    // The auth token captured before the request is sent as a Bearer header.
                    headers.put("Authorization", "Bearer " + token);
                    return headers;
                }
            };
            VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
        }
        return false;
    }

    /**
     * Disables Confirm and dims it to half opacity while a request is in flight, which blocks
     * duplicate submissions; false restores it.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            btnConfirm.setEnabled(false);
            btnConfirm.setAlpha(0.5f);
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        } else {
            btnConfirm.setEnabled(true);
            btnConfirm.setAlpha(1.0f);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the request to requests/add with an HMAC-style signature header. On success it closes
     * the sheet and the activity; on failure it maps known server messages to localized text.
     */
    private void sendMessage(double finalAmount,  double calculatedAmount, String address, String TransactionIDSender) {
        String token = sessionManager.getAuthToken();


        // Example: a toValue of 0.5 is rejected here with error_enter_amount before any loading
        // state or network call.
        if (finalAmount < 1 || address.isEmpty()) {
            Toast.makeText(context, R.string.error_enter_amount, Toast.LENGTH_SHORT).show();
            return;
        }

        setLoading(true);


        try {
            long timestamp = System.currentTimeMillis();
            String UID = sessionManager.getUserId();
            // Concatenates the values in a fixed order with Java's default number formatting: UID
            // "7", address "abc", 10.0, 9.5, TXID "T1", timestamp 1000 gives "7abc10.09.5T11000".
            // Changing the order or formatting changes the signature.
            String rawData = UID + address + finalAmount + calculatedAmount + TransactionIDSender + timestamp;
            // The same timestamp is sent in X-Timestamp, so the signed string can be rebuilt from
            // the body and the headers.
            String signature = SecurityUtils.generateSignature(rawData);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("amount", finalAmount);
            jsonBody.put("address", "" + address);
            jsonBody.put("typeId", requestType);
            jsonBody.put("userId", sessionManager.getUserId());
            jsonBody.put("transactionIDSender", TransactionIDSender);
            jsonBody.put("calculatedAmount", calculatedAmount);
            jsonBody.put("depositTypeID", depositTypeId);
            jsonBody.put("exchangeRate", exchangeRate);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    Constatnts.IP + "requests/add", // تأكد أن Constatnts.IP تنتهي ب /
                    jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("onResponse", "Response: " + response.toString());
                            Toast.makeText(context, R.string.msg_request_submitted, Toast.LENGTH_SHORT).show();
                            dismiss(); // إغلاق الـ BottomSheet
                            ((AddRequestActivity) context).finish(); // إغلاق الأكتيفتي الحالية
                            // Runs after dismiss() and finish(); the button state no longer
                            // matters once the activity is finishing.
                            setLoading(false);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The button is re-enabled first, so every error path below leaves Confirm
                    // usable again.
                    setLoading(false);

                    // Check Network/Response
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            // Convert the byte array to a JSON string
                            String jsonResponse = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                            ShamSwap.getInstance().M_Log(jsonResponse);

                            // Check if response is valid JSON
                            if (jsonResponse.trim().startsWith("{")) {
                                JSONObject jsonObject = new JSONObject(jsonResponse);

                                // Check for specific status: "TXID"
                                if ("TXID".equals(jsonObject.optString("status"))) {
                                    // Specific logic for Duplicate Transaction ID
                                    Toast.makeText(context, R.string.error_txid_used, Toast.LENGTH_LONG).show();
                                    // A duplicate TXID leaves the sheet open, so the user can
                                    // correct the ID and submit again.
                                    return; // Stop execution here for TXID error
                                } else if (jsonObject.has("message")) {

                                    // Known English server messages are swapped for localized
                                    // strings; any other text is shown unchanged.
                                    Toast.makeText(context, jsonObject.getString("message").
                                                    replace("New requests are currently suspended by the administration.", context.getString(R.string.off_requests))
                                                    .replace("Insufficient available balance. You have pending requests consuming your USDT.", context.getString(R.string.pending_requests_consuming_your_USDT)).
                                                    replace("Invalid Security Token - Access Denied", context.getString(R.string.security_token))
                                            , Toast.LENGTH_SHORT).show();
                                    // A JSON body with neither "status" TXID nor "message" falls
                                    // through to the generic fallback below.
                                    return;
                                }

                            }

                            /// plain text errors
                            else if (!jsonResponse.isEmpty()) {
                                // Plain-text errors get the same substitution treatment for the
                                // token and expiry messages.
                                Toast.makeText(context, jsonResponse.
                                        replace("Invalid Security Token - Access Denied", context.getString(R.string.security_token))
                                        .replace("Request expired.", context.getString(R.string.request_expired))
                                        , Toast.LENGTH_LONG).show();

                                return;
                            }

                        } catch (Exception e) {
                            // A parse failure is swallowed here and ends in the generic fallback
                            // message.
                            e.printStackTrace();
                        }
                    }

                    // Default Fallback Error Message
                    Toast.makeText(context, context.getString(R.string.msg_error_prefix, "Server Error"), Toast.LENGTH_SHORT).show();
                    // Only this fallback path dismisses the sheet; the specific error paths above
                    // return and keep it open.
                    dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Authorization", "Bearer " + token);
                    // The signature and its timestamp travel alongside the Bearer token on each
                    // submission.
                    headers.put("X-Signature", signature);
                    headers.put("X-Timestamp", String.valueOf(timestamp));
                    return headers;
                }
            };

            VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.error_create_request, Toast.LENGTH_SHORT).show();
        }
    }

    // --- Animation Methods ---
    private void fadeOutAndSlideDown(View v) {
        if (v == null) return;
        // Slides the view down by its own height while fading it out over 400 ms.
        v.animate()
                .alpha(0f)
                .translationY(v.getHeight())
                .setDuration(400)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(() -> {
                    // After hiding, translation and alpha are reset, so a later fadeInAndSlideUp
                    // starts from normal values.
                    v.setVisibility(View.GONE);
                    v.setTranslationY(0f);
                    v.setAlpha(1f);
                })
                .start();
    }

    private void fadeInAndSlideUp(View v) {
        if (v == null) return;
        // The view starts one height below its place; a view never laid out has height 0 and then
        // only fades in.
        v.setTranslationY(v.getHeight());
        v.setAlpha(0f);
        v.setVisibility(View.VISIBLE);

        v.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void showQR(String Address) {
        // Also runs in the receive flow, where confirm() later fades the QR section out.
        qrCodeImageView.setVisibility(View.VISIBLE);
        txtAddress.setText(Address);

        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // Encodes the address into a 400 by 400 pixel QR bitmap; an encoding failure shows
            // error_qr_code and leaves the image unchanged.
            Bitmap bitmap = barcodeEncoder.encodeBitmap(Address, BarcodeFormat.QR_CODE, 400, 400);
            qrCodeImageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.error_qr_code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                // Forces the sheet fully open so the whole form is visible instead of the
                // collapsed peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
}
