/*
 * Shows the signed-in user's deposit wallet. It fetches the wallet's address, its USDT and BNB
 * balances and its transaction history from the backend, draws the address as QR codes, and runs a
 * withdrawal flow. onCreate binds the views, and then fetchData fires the balance and history
 * requests in parallel; each response calls checkSwipeRefreshStatus so the pull-to-refresh spinner
 * stops. actualWalletAddress is state shared across the class: the balance response writes it, and
 * the copy and QR-dialog actions read it but refuse to act while it is empty or the "0x..."
 * default. A withdrawal goes from the sweep button to the amount and address dialog, then the OTP
 * request, the OTP dialog and a signed sweep POST, after which the data is fetched again.
 */
package com.example.ShamSwap.Activities;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Adapters.BlockchainAdapter;
import com.example.ShamSwap.Models.BlockchainTransaction;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SecurityUtils;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletManagementActivity extends AppCompatActivity {

    private TextView txtAddress, txtUsdt, txtBnb;
    private ImageView imgQR;
    private MaterialButton btnSweep;
    private RecyclerView rvWalletHistory;
    private BlockchainAdapter blockchainAdapter;
    private ProgressBar pbHistory;
    private MaterialCardView cardEmptyState;
    private SessionManager sessionManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Points at the address field of the most recently opened withdraw dialog, so the scanner
     * callback can fill it in. The callback outlives any single dialog. The field is null until
     * performSweepAction first runs.
     */
    private TextInputEditText etWithdrawAddressRef;
    /**
     * Empty until the balance response arrives; after that it holds the server's walletAddress, or
     * "0x..." when that field is missing. The copy and QR actions treat both empty and "0x..." as
     * not loaded.
     */
    private String actualWalletAddress = "";
    private final ScanContract scanContract = new ScanContract();
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity is started. A cancelled scan gives null contents, which leaves the
     * address field unchanged.
     */
    private final ActivityResultLauncher<ScanOptions> qrCodeLauncher =
            registerForActivityResult(scanContract, result -> {
                if (result.getContents() != null) {
                    if (etWithdrawAddressRef != null) {
                        etWithdrawAddressRef.setText(result.getContents());
                    }
                }
            });




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_management);
        // The session must be read before initViews, which checks the role id, and before
        // fetchData, which needs the user id and the auth token.
        sessionManager = ShamSwap.getInstance().getSessionManager();

        initViews();
        fetchData();
    }
    /**
     * Opens a dialog with a large QR code of the wallet address, with the app logo in its center,
     * and the full address text. Tapping either the text or the copy button puts the address on
     * the clipboard. Until the balance response has stored a real address, it only shows a wait
     * toast.
     */
    private void showAddressQrDialog(String address) {
        if (!actualWalletAddress.isEmpty() && !actualWalletAddress.equals("0x...")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_wallet_qr, null);

            ImageView qrImg = dialogView.findViewById(R.id.qrImageViewLarge);
            TextView tvAddr = dialogView.findViewById(R.id.tvFullAddress);
            ImageButton btnCopy = dialogView.findViewById(R.id.btnCopyLarge);
            Button btnClose = dialogView.findViewById(R.id.btnCloseDialog);
            tvAddr.setText(actualWalletAddress);

            // Any failure while drawing leaves the image view at its layout default instead of
            // closing the dialog. A null from generateQRCodeWithLogo is skipped the same way.
            try {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.applogo2);
                Bitmap qrWithLogo = generateQRCodeWithLogo(actualWalletAddress, logo);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                barcodeEncoder.encodeBitmap(actualWalletAddress, BarcodeFormat.QR_CODE, 800, 800);
                if (qrWithLogo != null) {
                    qrImg.setImageBitmap(qrWithLogo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            View.OnClickListener copyAction = v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("BEP20 Address", actualWalletAddress);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, getString(R.string.toast_address_copied), Toast.LENGTH_SHORT).show();
            };
            btnCopy.setOnClickListener(copyAction);
            tvAddr.setOnClickListener(copyAction);

            builder.setView(dialogView);
            AlertDialog dialog = builder.create();

            btnClose.setOnClickListener(v -> dialog.dismiss());
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();

        } else {
            Toast.makeText(this, "Please wait, loading address...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Encodes data as an 800x800 QR code and paints the logo over its center on a white rounded
     * backing. Returns null on any failure, including encoding errors.
     */
    private Bitmap generateQRCodeWithLogo(String data, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // Level H is the highest QR error correction, so scanners can still recover the
            // modules hidden by the logo. With an 800-pixel code the logo is 160 pixels wide and
            // its backing 180, about 5% of the area.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A one-module quiet zone keeps the code close to the bitmap edge.
            hints.put(EncodeHintType.MARGIN, 1);

            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, 800, 800, hints);

            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap qrBitmap = barcodeEncoder.createBitmap(bitMatrix);

            // The logo is drawn on a mutable ARGB_8888 copy, because a Canvas can only draw onto a
            // mutable bitmap.
            Bitmap finalBitmap = qrBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(finalBitmap);

            // The logo is one fifth of the width: 800 / 5 = 160 pixels. It is scaled to a square
            // whatever the source aspect ratio.
            int logoSize = finalBitmap.getWidth() / 5;
            Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Top-left corner that centers the logo: (800 - 160) / 2 = 320 on both axes.
            int centerX = (finalBitmap.getWidth() - logoSize) / 2;
            int centerY = (finalBitmap.getHeight() - logoSize) / 2;

            paint.setColor(Color.WHITE);
            // The white box reaches 10 pixels past the logo on every side, from 310 to 490 for an
            // 800-pixel code, with 20-pixel corner radii. The logo therefore sits on a plain
            // background instead of on QR modules.
            RectF rect = new RectF(centerX - 10, centerY - 10, centerX + logoSize + 10, centerY + logoSize + 10);
            canvas.drawRoundRect(rect, 20, 20, paint);

            canvas.drawBitmap(scaledLogo, centerX, centerY, null);
            return finalBitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Binds the views and wires the listeners. sessionManager must already be set, since the role
     * check reads it.
     */
    private void initViews() {
        txtAddress = findViewById(R.id.txtWalletAddress);
        txtUsdt = findViewById(R.id.txtTotalUsdtBalance);
        txtBnb = findViewById(R.id.txtBnbBalance);
        imgQR = findViewById(R.id.imgWalletQR);
        rvWalletHistory = findViewById(R.id.rvWalletHistory);
        pbHistory = findViewById(R.id.pbHistory);
        cardEmptyState = findViewById(R.id.cardEmptyState);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        blockchainAdapter = new BlockchainAdapter(this);
        rvWalletHistory.setLayoutManager(new LinearLayoutManager(this));
        rvWalletHistory.setAdapter(blockchainAdapter);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        // Copying is refused while the address is empty or the "0x..." default, that is, before a
        // successful balance response.
        findViewById(R.id.btnCopyAddress).setOnClickListener(view -> {
            if (!actualWalletAddress.isEmpty() && !actualWalletAddress.equals("0x...")) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("BEP20 Address", actualWalletAddress);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Address Copied!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Address not loaded yet", Toast.LENGTH_SHORT).show();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.box_stroke_color));
        // Pulling to refresh reruns both the balance and the history requests.
        swipeRefreshLayout.setOnRefreshListener(this::fetchData);
        btnSweep = findViewById(R.id.btnSweepUsdt);
        btnSweep.setOnClickListener(v -> performSweepAction());
        // Only role id "2" is shown the BNB gas line; for other roles the line keeps its layout
        // visibility.
        if(sessionManager.getRoleId().equals("2")){
            txtBnb.setVisibility(View.VISIBLE);
        }
        txtAddress.setOnClickListener(v -> showAddressQrDialog(actualWalletAddress));
        imgQR.setOnClickListener(v -> showAddressQrDialog(actualWalletAddress));
    }

    /**
     * Without a user id nothing is requested, so the spinner is stopped here. Otherwise the two
     * requests run concurrently and each one stops the spinner when it completes.
     */
    private void fetchData() {
        String userId = sessionManager.getUserId();
        if (userId != null) {
            fetchWalletInfo(userId);
            fetchWalletHistory(userId);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * GET of the address and balances. Missing fields fall back to "0x..." and 0.0, so a partial
     * response still renders.
     */
    private void fetchWalletInfo(String userId) {
        swipeRefreshLayout.setRefreshing(true);

        String url = Constatnts.IP + "wallets/balance/" + userId;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        String address = response.optString("walletAddress", "0x...");
                        double usdt = response.optDouble("balanceUSDT", 0.0);
                        double bnb = response.optDouble("balanceBNB", 0.0);

                        actualWalletAddress = address;
                        txtAddress.setText(address);
                        // Locale.US keeps the decimal separator a dot, which performSweepAction
                        // relies on when it parses this text back as the balance. For example,
                        // 12.3456 is shown as 12.35.
                        txtUsdt.setText(String.format(Locale.US, "%.2f", usdt));
                        txtBnb.setText(String.format(Locale.US, "Gas: %.5f BNB", bnb));

                        // generateQRCode returns early for the "0x..." default, which leaves the
                        // previous image in place.
                        generateQRCode(address, imgQR);

                        // The withdraw button is usable only from 1 USDT up: 0.99 disables it at
                        // half opacity, while 1.00 enables it. The disabled branch does not change
                        // its visibility.
                        if (usdt >= 1.0) {
                            btnSweep.setVisibility(View.VISIBLE);
                            btnSweep.setText(R.string.withdraw_usdt);
                            btnSweep.setEnabled(true);
                            btnSweep.setAlpha(1.0f);
                        } else {
                            btnSweep.setEnabled(false);
                            btnSweep.setAlpha(0.5f);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block makes the spinner stop even if a view update throws.
                        checkSwipeRefreshStatus();
                    }
                },
                error -> {
                    Log.e("API_ERROR", "Error fetching balance");
                    checkSwipeRefreshStatus();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        // Initial timeout of 200000 ms, up to 10 retries and a backoff multiplier of 1.0, so a
        // slow balance call is retried rather than failing quickly.
        request.setRetryPolicy(new DefaultRetryPolicy(200000, 10, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
    /**
     * Opens the withdraw dialog prefilled with the displayed balance. Confirm checks the address,
     * then the amount, then the balance, and stops at the first error, which it shows on the field
     * concerned. Only input that passes all three checks requests an OTP and closes the dialog.
     */
    private void performSweepAction() {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_withdraw_usdt, null);

        TextInputLayout addressInputLayout = dialogView.findViewById(R.id.address_input_layout);
        // Stored in the field so that the scanner result from the end icon lands in this dialog's
        // address box.
        etWithdrawAddressRef = dialogView.findViewById(R.id.et_withdraw_address);
        TextInputEditText etAmount = dialogView.findViewById(R.id.et_withdraw_amount);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm_withdraw);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel_withdraw);

        addressInputLayout.setEndIconOnClickListener(v -> startQRScanner());

        // Captured once when the dialog opens, so later balance refreshes don't change the limit
        // that Confirm uses.
        String currentBalance = txtUsdt.getText().toString();
        etAmount.setText(currentBalance);

        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnConfirm.setOnClickListener(v -> {
            String address = etWithdrawAddressRef.getText().toString().trim();
            String amountStr = etAmount.getText().toString().trim();

            // Accepts any text of at least 40 characters that begins with 0x. A 42-character
            // address passes; a 39-character one is rejected.
            if (address.length() < 40 || !address.startsWith("0x")) {
                addressInputLayout.setError("Invalid BEP20 Address");
                return;
            } else {
                addressInputLayout.setError(null);
            }

            try {
                // Empty, zero, negative and non-numeric amounts are all rejected with the same
                // message.
                if (amountStr.isEmpty() || Double.parseDouble(amountStr) <= 0) {
                    etAmount.setError("Enter a valid amount");
                    return;
                }
            } catch (NumberFormatException e) {
                etAmount.setError("Enter a valid amount");
                return;
            }

            double amount = Double.parseDouble(amountStr);
            double balance = Double.parseDouble(currentBalance);

            // For example, with a balance of 12.34, an amount of 12.35 is refused while 12.34 goes
            // on to the OTP step.
            if (amount > balance) {
                etAmount.setError("Insufficient balance");
            } else {
                requestWithdrawalOtp(address, amount);
                dialog.dismiss();
            }
        });

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }
    /**
     * Posts a sweep of amount to targetAddress without an OTP, signing the user id, address,
     * amount and timestamp. The button is disabled while the request is in flight and restored on
     * either outcome.
     */
    private void executeSweepApi(String targetAddress, double amount) {

        btnSweep.setEnabled(false);
        btnSweep.setText("Processing...");

        String url = Constatnts.IP + "wallets/sweep/" + sessionManager.getUserId();


        long timestamp = System.currentTimeMillis();
        // Concatenation uses Double.toString for amount. For example, user 7, amount 5.0 and time
        // 1000 give "7" + address + "5.0" + "1000". The same timestamp value is sent in
        // X-Timestamp, tying the header to the signed string.
        String rawData = sessionManager.getUserId() + targetAddress + amount + timestamp;
        String signature = SecurityUtils.generateSignature(rawData);

        JSONObject params = new JSONObject();
        try {
            params.put("targetAddress", targetAddress);
            params.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    Toast.makeText(this, "Withdrawal initiated successfully!", Toast.LENGTH_LONG).show();
                    btnSweep.setEnabled(true);
                    btnSweep.setText("Withdraw USDT");
                    fetchData();
                },
                error -> {
                    btnSweep.setEnabled(true);
                    btnSweep.setText("Withdraw USDT");

                    String errorMsg = "Transaction failed";
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        // The server's error body, if there is one, becomes the toast text, with
                        // the token-rejection message replaced by a localized string.
                        errorMsg = new String(error.networkResponse.data);
                    }
                    Toast.makeText(this, errorMsg.replace("Invalid Security Token - Access Denied",getString(R.string.security_token)), Toast.LENGTH_LONG).show();
                }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                headers.put("Content-Type", "application/json");

                headers.put("X-Signature", signature);
                headers.put("X-Timestamp", String.valueOf(timestamp));

                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
    /**
     * Asks the backend to send an OTP for this address and amount. A progress dialog shows until
     * the reply comes, and only a successful reply opens the OTP dialog with the same values.
     */
    private void requestWithdrawalOtp(String address, double amount) {

        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.send_otp_code_email));
        pd.show();

        String url = Constatnts.IP + "wallets/sweep/request-otp";

        JSONObject params = new JSONObject();
        try {
            params.put("targetAddress", address);
            params.put("amount", amount);
        } catch (JSONException e) { e.printStackTrace(); }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    pd.dismiss();
                    showOtpVerificationDialog(address, amount);
                },
                error -> {
                    pd.dismiss();
                    Toast.makeText(this, "Failed to send OTP. Try again.", Toast.LENGTH_SHORT).show();
                }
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
     * The dialog cannot be dismissed by Back or by tapping outside it, so it closes only through
     * Cancel or a successful withdrawal.
     */
    private void showOtpVerificationDialog(String address, double amount) {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_otp_verify, null);

        TextInputEditText etOtp = dialogView.findViewById(R.id.et_otp_code);
        Button btnVerify = dialogView.findViewById(R.id.btn_verify_final);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel_otp);

        AlertDialog otpDialog = new MaterialAlertDialogBuilder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        btnVerify.setOnClickListener(v -> {
            String code = etOtp.getText().toString().trim();
            // Codes shorter than six characters are rejected locally; longer input is passed on
            // unchanged.
            if (code.length() < 6) {
                etOtp.setError("Enter 6 digits");
                return;
            }

            executeFinalWithdrawal(address, amount, code, otpDialog, etOtp);
        });

        btnCancel.setOnClickListener(v -> otpDialog.dismiss());

        if (otpDialog.getWindow() != null) {
            otpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        otpDialog.show();
    }
    /**
     * Final signed sweep POST that carries the OTP. The signed string appends the OTP after the
     * timestamp, for example "7" + address + "5.0" + "1000" + "123456". Success closes the OTP
     * dialog and refetches the balance and history; failure shows the server body on the OTP field
     * and keeps the dialog open for another try.
     */
    private void executeFinalWithdrawal(String address, double amount, String otp, AlertDialog dialog, TextInputEditText etOtp) {

        long timestamp = System.currentTimeMillis();
        String rawData = sessionManager.getUserId() + address + amount + timestamp + otp;
        String signature = SecurityUtils.generateSignature(rawData);

        String url = Constatnts.IP + "wallets/sweep/" + sessionManager.getUserId();

        JSONObject params = new JSONObject();
        try {
            params.put("targetAddress", address);
            params.put("amount", amount);
            params.put("otp", otp);
        } catch (JSONException e) { e.printStackTrace(); }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    dialog.dismiss();
                    Toast.makeText(this, "Verification success! Withdrawal initiated.", Toast.LENGTH_LONG).show();
                    fetchData();
                },
                error -> {
                    String msg = "Verification failed";
                    if (error.networkResponse != null) msg = new String(error.networkResponse.data);
                    etOtp.setError(msg);
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                headers.put("X-Signature", signature);
                headers.put("X-Timestamp", String.valueOf(timestamp));
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Shows the progress bar and hides both the list and the empty card until the GET returns.
     */
    private void fetchWalletHistory(String userId) {
        pbHistory.setVisibility(View.VISIBLE);
        rvWalletHistory.setVisibility(View.GONE);
        cardEmptyState.setVisibility(View.GONE);
        String url = Constatnts.IP + "wallets/history/" + userId;
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    pbHistory.setVisibility(View.GONE);
                    try {
                        Gson gson = new Gson();
                        ShamSwap.getInstance().M_Log(response);
                        // The TypeToken keeps the generic list type, so Gson builds
                        // BlockchainTransaction objects rather than maps.
                        Type listType = new TypeToken<List<BlockchainTransaction>>() {}.getType();
                        List<BlockchainTransaction> transactions = gson.fromJson(response.toString(), listType);
                        // The list is shown in the reverse of the server's order.
                        Collections.reverse(transactions);
                        // An empty array shows the empty-state card instead of the list.
                        if (transactions != null && !transactions.isEmpty()) {
                            blockchainAdapter.setData(transactions);
                            rvWalletHistory.setVisibility(View.VISIBLE);
                            cardEmptyState.setVisibility(View.GONE);
                        } else {
                            rvWalletHistory.setVisibility(View.GONE);
                            cardEmptyState.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure falls back to the empty-state card.
                        cardEmptyState.setVisibility(View.VISIBLE);
                    } finally {
                        checkSwipeRefreshStatus();
                    }
                },
                error -> {
                    pbHistory.setVisibility(View.GONE);
                    cardEmptyState.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "History failed to load", Toast.LENGTH_SHORT).show();
                    checkSwipeRefreshStatus();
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

    /**
     * Called by both requests. Whichever finishes first stops the spinner, and the later call does
     * nothing.
     */
    private void checkSwipeRefreshStatus() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fills the on-screen QR at 500x500 without a logo. It skips null, empty and "0x..."
     * addresses.
     */
    private void generateQRCode(String walletAddress, ImageView imageView) {
        if (walletAddress == null || walletAddress.isEmpty() || walletAddress.equals("0x...")) return;
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(walletAddress, BarcodeFormat.QR_CODE, 500, 500);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    /**
     * Launches the scanner with a locked orientation and a beep. The result arrives in
     * qrCodeLauncher's callback, which writes it into etWithdrawAddressRef.
     */
    private void startQRScanner() {
        ScanOptions options = new ScanOptions();
        options.setPrompt("Scan BEP20 Wallet Address");
        options.setBeepEnabled(true);
        options.setOrientationLocked(true);
        qrCodeLauncher.launch(options);
    }
}
