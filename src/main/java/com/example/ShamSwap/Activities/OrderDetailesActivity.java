/*
 * Shows one P2P trade order and lets the signed-in user act on it: mark it paid, cancel it, or
 * release the crypto. onCreate reads the order id, binds the views, loads the order over HTTP and
 * opens a STOMP WebSocket. fetchOrderDetails parses the server JSON into currentOrder, fills the
 * payment card, then calls updateUI, which calls handleStatusLogic to set the badge, buttons and
 * card for the status and the user's role. Each action posts through updateOrderStatus(String,
 * String) and then fetches again, and every push on the order's topic also triggers a fresh fetch.
 */
package com.example.ShamSwap.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.ShamSwap.Models.P2POrder;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;

/**
 * All network callbacks write to the views bound in initViews, so initViews must run before any
 * fetch or socket message can arrive.
 */
public class OrderDetailesActivity extends AppCompatActivity {
    private TextView tvTimePaid;
    private View layoutTimePaid;
    private TextView tvTimeCreated;
    private TextView tvFiatAmount, tvCryptoAmount, tvStatusBadge, tvRate, tvPartyName, tvUserTxId;
    private TextView tvSellerMethod, tvSellerName, tvSellerAccount;
    private ImageView ivClosedIcon;
    private View layoutTimeClosed;
    private TextView tvLabelClosed;

    private TextView tvTimeClosed;
    private TextView tvHeaderTitle;

    private TextView tvSellerPaymentTitle;

    private TextView tvRejectionReason;
    private View layoutRejection;

    private ImageButton btnCopyAccount;
    private View cardSellerInfo;

    private MaterialButton btnCancel, btnPaid;

    /**
     * Comes from the "order_id" intent extra, with -1 meaning it was absent. It is used in every
     * request URL and in the socket topic name.
     */
    private int orderId;
    /**
     * Null until the first successful fetch, then replaced by a new object on every fetch.
     * updateUI and handleStatusLogic read it and are only reached after it has been set.
     */
    private P2POrder currentOrder;

    private SessionManager sessionManager;

    /**
     * Stays empty until a payment block with an account number is parsed. The copy button does
     * nothing while it is empty.
     */
    private String sellerAccountNumberRaw = ""; // لتخزين الرقم الخام للنسخ
    private StompClient mStompClient;
    /**
     * Holds the socket lifecycle subscription and the order topic subscription so that onDestroy
     * can dispose both at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detailes);

        // With no extra, the -1 default selects the error branch below.
        orderId = getIntent().getIntExtra("order_id", -1);
        sessionManager = ShamSwap.getInstance().getSessionManager();

        initViews();

        if (orderId != -1) {
            fetchOrderDetails();
        } else {
            Toast.makeText(this, "خطأ في تحميل الطلب", Toast.LENGTH_SHORT).show();
            // finish() only schedules the close, so onCreate carries on and initWebSocket still
            // runs after this branch.
            finish();
        }
        initWebSocket();
    }


    private void initWebSocket() {
        String baseUrl = Constatnts.IP.replace("http://", "ws://").replace("https://", "wss://");
        // تأكد من إضافة /websocket في النهاية
        String wsUrl = baseUrl + "ws-shamcash/websocket";

        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, wsUrl);

        List<StompHeader> headers = new ArrayList<>();
        // The bearer token travels in the STOMP CONNECT headers, the same token the HTTP requests
        // send.
        headers.add(new StompHeader("Authorization", "Bearer " + sessionManager.getAuthToken()));

        // The lifecycle listener is attached before connect() so it is in place when OPENED fires.
        // The topic subscription is made only from that event, never before a connection exists.
        compositeDisposable.add(mStompClient.lifecycle().subscribe(lifecycleEvent -> {
            if (lifecycleEvent.getType() == LifecycleEvent.Type.OPENED) {
                subscribeToOrderUpdates();
            }
        }));

        mStompClient.connect(headers);
    }

    private void subscribeToOrderUpdates() {
        // الاشتراك في قناة تحديثات هذا الطلب
        // مثلاً: /topic/p2p-order-123
        String topic = "/topic/p2p-order-" + orderId;

        // The message body is never read; any message on the topic just causes a full refetch of
        // the order. observeOn moves handling to the main thread because the refetch result and
        // the toast touch the UI.
        compositeDisposable.add(mStompClient.topic(topic)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    fetchOrderDetails();
                    Toast.makeText(this, R.string.p2p_toast_update_success, Toast.LENGTH_SHORT).show();
                }, throwable -> Log.e("WS", "Error", throwable)));
    }

    private void initViews() {
        tvHeaderTitle = findViewById(R.id.tv_header_title);
        tvFiatAmount = findViewById(R.id.tv_fiat_amount_big);
        tvCryptoAmount = findViewById(R.id.tv_crypto_amount_sub);
        tvStatusBadge = findViewById(R.id.tv_order_status_badge);
        tvRate = findViewById(R.id.tv_detail_rate);
        tvPartyName = findViewById(R.id.tv_detail_party_name);
        tvUserTxId = findViewById(R.id.tv_detail_user_txid);
        tvRejectionReason = findViewById(R.id.tv_detail_rejection_reason);
        layoutRejection = findViewById(R.id.layout_rejection);

        tvTimeCreated = findViewById(R.id.tv_time_created);
        tvTimePaid = findViewById(R.id.tv_time_paid);
        layoutTimePaid = findViewById(R.id.layout_time_paid);

        tvTimeClosed = findViewById(R.id.tv_time_closed);
        tvLabelClosed = findViewById(R.id.tv_label_closed);
        layoutTimeClosed = findViewById(R.id.layout_time_closed);
        ivClosedIcon = findViewById(R.id.iv_closed_icon);

        btnCancel = findViewById(R.id.btn_action_secondary);
        btnPaid = findViewById(R.id.btn_action_primary);

        // بيانات الدفع
        cardSellerInfo = findViewById(R.id.card_seller_payment_info);
        tvSellerMethod = findViewById(R.id.tv_seller_payment_method);
        tvSellerName = findViewById(R.id.tv_seller_name);
        tvSellerPaymentTitle = findViewById(R.id.tv_seller_payment_title);
        tvSellerAccount = findViewById(R.id.tv_seller_account);

        btnCopyAccount = findViewById(R.id.btn_copy_account);

        // The copy uses the raw value stored during parsing, not the text shown in
        // tvSellerAccount.
        btnCopyAccount.setOnClickListener(v -> {
            if (!sellerAccountNumberRaw.isEmpty()) {
                copyToClipboard(sellerAccountNumberRaw);
            }
        });

        // Actions
        btnCancel.setOnClickListener(v -> updateOrderStatus(2)); // إلغاء
        // These are the starting listeners. handleStatusLogic replaces btnPaid's listener for a
        // buyer in status 0 and for the seller in status 5, and replaces btnCancel's for a buyer
        // in status 0. In other cases these int-overload listeners stay attached.
        btnPaid.setOnClickListener(v -> updateOrderStatus(3)); // تم الدفع
    }

    private void copyToClipboard(String text) {
        // getSystemService can return null, so the copy and the confirmation toast only happen
        // when a clipboard service exists.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Payment Address", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, getString(R.string.p2p_copied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * GET with a bearer header. Volley delivers the response on the main thread, where it is
     * parsed into a new P2POrder, the payment card is filled, and updateUI redraws everything.
     */
    private void fetchOrderDetails() {
        String url = Constatnts.IP + "p2p/order/details?id=" + orderId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // 1. استخراج كائن الطلب (order) من داخل الـ JSON
                        JSONObject orderJson = response.getJSONObject("order");

                        // 2. استخراج بيانات الدفع
                        JSONObject makerPayment = response.optJSONObject("makerPayment");
                        // optJSONObject returns null when a payment block is missing or not an
                        // object, which leads to the branch that hides the card.
                        JSONObject requesterPayment = response.optJSONObject("requesterPayment");

                        // 3. بناء الموديل يدوياً من كائن الطلب المستخرج
                        currentOrder = new P2POrder();
                        // The getX calls in this block are required fields; any one missing or of
                        // the wrong type throws and skips the rest of this handler.
                        currentOrder.setId(orderJson.getInt("id"));
                        currentOrder.setCryptoAmount(orderJson.getDouble("cryptoAmount"));
                        currentOrder.setFiatAmount(orderJson.getDouble("fiatAmount"));
                        currentOrder.setExchangeRate(orderJson.getDouble("exchangeRate"));
                        currentOrder.setStatusId(orderJson.getInt("statusId"));
                        currentOrder.setAssetSymbol(orderJson.getString("assetSymbol"));
                        currentOrder.setFiatSymbol(orderJson.getString("fiatSymbol"));
                        currentOrder.setBuyerId(orderJson.getString("buyerId"));
                        currentOrder.setSellerId(orderJson.getString("sellerId"));
                        currentOrder.setCreatedAt(orderJson.getLong("createdAt"));

                        // القيم الاختيارية
                        currentOrder.setTransactionIdUser(orderJson.optString("transactionIdUser", "N/A"));
                        // A value of 0 means not paid or not closed yet. updateUI shows the
                        // matching time row only when the value is above 0.
                        currentOrder.setClosedAt(orderJson.optLong("closedAt", 0L));
                        currentOrder.setPaidAt(orderJson.optLong("paidAt", 0L));
                        // An empty default lets the cancelled state show a blank reason instead of
                        // failing.
                        currentOrder.setRejectionCause(orderJson.optString("rejectionCause", ""));

                        // 4. برمجة بيانات الدفع بناءً على هوية المستخدم
                        // جلب id الشخص المسجل دخوله من الـ SessionManager
                        String myId = sessionManager.getUserId();

                        // The buyer sees makerPayment, the other party's details, and any other
                        // user sees requesterPayment, their own account. The title below follows
                        // the same test.
                        JSONObject targetPayment = null;

                        if (myId.equals(currentOrder.getBuyerId())) {
                            targetPayment = makerPayment;
                        } else {
                            targetPayment = requesterPayment;
                        }

                        if (targetPayment != null) {
                            if (myId.equals(currentOrder.getBuyerId())) {
                                tvSellerPaymentTitle.setText(getString(R.string.p2p_payment_header_seller));
                            } else {
                                tvSellerPaymentTitle.setText(getString(R.string.p2p_payment_header_your_account));
                            }
                            // جلب اسم الطريقة: إذا كانت مخصصة تأخذ customMethodName، وإذا رسمية تأخذ methodName
                            String methodName = targetPayment.optString("methodName", "");
                            // Android's optString returns the text "null" for a JSON null, so both
                            // an empty value and that text fall back to customMethodName, then to
                            // "P2P Method".
                            if (methodName.isEmpty() || methodName.equals("null")) {
                                methodName = targetPayment.optString("customMethodName", "P2P Method");
                            }

                            tvSellerName.setText(getString(R.string.p2p_label_full_name) + " " + targetPayment.optString("fullName", "---"));
                            tvSellerAccount.setText(targetPayment.optString("accountNumber", "---"));
                            tvSellerMethod.setText(methodName);

                            // Uses an empty default, unlike the "---" shown on screen, so the copy
                            // guard can tell that no number exists.
                            sellerAccountNumberRaw = targetPayment.optString("accountNumber", "");
                            // This visibility is provisional. updateUI then calls
                            // handleStatusLogic, which hides the card first and shows it again
                            // only for a buyer in status 0 or for anyone in status 5.
                            if(currentOrder.getStatusId() == 0 ||
                                    currentOrder.getStatusId() == 5 ||
                                    currentOrder.getStatusId() == 1) {
                                cardSellerInfo.setVisibility(View.VISIBLE);
                            } else {
                                cardSellerInfo.setVisibility(View.GONE);
                            }

                        } else {
                            // لم يتم العثور على بيانات الدفع
                            cardSellerInfo.setVisibility(View.GONE);
                        }

                        // 5. تحديث الواجهة
                        updateUI();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Shows the parser's message directly, for example the name of the missing
                        // key.
                        Toast.makeText(this, "JSON Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // Covers both transport failures and HTTP error codes. The screen keeps
                    // whatever was shown last.
                    Toast.makeText(this, "فشل الاتصال", Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> h = new HashMap<>();
                // The same bearer-header override is used by the POST in updateOrderStatus.
                h.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return h;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Redraws every field from currentOrder. It runs after each fetch, so it must reset anything
     * that earlier statuses may have shown.
     */
    private void updateUI() {
        tvHeaderTitle.setText(getString(R.string.p2p_order_details_header, String.valueOf(currentOrder.getId())));

        // With Locale.US the grouping and decimal separators are fixed. For example, 1234567.5
        // with symbol S gives "1,234,567.50 S".
        tvFiatAmount.setText(String.format(Locale.US, "%,.2f %s", currentOrder.getFiatAmount(), currentOrder.getFiatSymbol()));
        // This format has no locale, so the device locale decides the decimal separator and the
        // digits. Two decimals round 12.345 to "12.35" in a US locale.
        tvCryptoAmount.setText(getString(R.string.p2p_order_crypto_against,
                String.format("%.2f", currentOrder.getCryptoAmount()), currentOrder.getAssetSymbol()));
        // The rate is rounded to whole units with grouping. For example, 13000.4 for asset A and
        // fiat F gives "1 A = 13,000 F".
        tvRate.setText(String.format(Locale.US, "1 %s = %,.0f %s", currentOrder.getAssetSymbol(), currentOrder.getExchangeRate(), currentOrder.getFiatSymbol()));
        // The label names the counterpart: the seller when the current user is the buyer,
        // otherwise the buyer.
        tvPartyName.setText(sessionManager.getUserId().equals(currentOrder.getBuyerId()) ? "البائع" : "المشتري");
        // This value is overwritten at the end of updateUI, where placeholder transaction ids are
        // replaced by the waiting text.
        tvUserTxId.setText(currentOrder.getTransactionIdUser());

        tvTimeCreated.setText(formatDate(currentOrder.getCreatedAt()));
        if (currentOrder.getPaidAt() > 0) {
            layoutTimePaid.setVisibility(View.VISIBLE);
            tvTimePaid.setText(formatDate(currentOrder.getPaidAt()));
        } else {
            layoutTimePaid.setVisibility(View.GONE);
        }


        // Runs before the closed-time block, so the badge and buttons are set first. The closed
        // row then depends only on closedAt and the status.
        handleStatusLogic(currentOrder.getStatusId());
        // For statuses other than 1 or 2, the row is shown but the label and icon keep their
        // layout defaults or earlier values.
        if (currentOrder.getClosedAt() > 0) {
            layoutTimeClosed.setVisibility(View.VISIBLE);
            tvTimeClosed.setText(formatDate(currentOrder.getClosedAt()));
            // تغيير الأيقونة والنص بناءً على الحالة (مكتمل أو ملغي)
            if (currentOrder.getStatusId() == 1) { // مكتمل
                tvLabelClosed.setText("وقت اكتمال الطلب");
                ivClosedIcon.setImageResource(R.drawable.baseline_check_circle_outline_24);
                ivClosedIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#388E3C")));
            } else if (currentOrder.getStatusId() == 2) { // ملغي
                tvLabelClosed.setText("وقت إلغاء الطلب");
                ivClosedIcon.setImageResource(R.drawable.baseline_cancel_24);
                ivClosedIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_red)));
            }
        } else {
            layoutTimeClosed.setVisibility(View.GONE);
        }
        String txId = currentOrder.getTransactionIdUser();
        // Treats null, empty, the default "N/A" set during parsing, and the "null" text from a
        // JSON null all as "no proof submitted yet".
        if (txId == null || txId.isEmpty() || txId.equalsIgnoreCase("null") || txId.equalsIgnoreCase("N/A")) {
            tvUserTxId.setText(getString(R.string.p2p_waiting_for_proof));
            tvUserTxId.setTextColor(Color.GRAY); // لون باهت للانتظار
        } else {
            tvUserTxId.setText(txId);
            tvUserTxId.setTextColor(ContextCompat.getColor(this, R.color.black_admin1));
        }
    }


    /**
     * Sets the UI for one status. It first hides the rejection row, both buttons and the payment
     * card and re-enables btnPaid, so each refetch starts from a clean state before the switch
     * shows only what applies.
     */
    private void handleStatusLogic(int statusId) {
        layoutRejection.setVisibility(View.GONE);
        String myId = sessionManager.getUserId();
        boolean isBuyer = myId.equals(currentOrder.getBuyerId());
        btnCancel.setVisibility(View.GONE);
        btnPaid.setVisibility(View.GONE);
        btnPaid.setEnabled(true);
        cardSellerInfo.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnPaid.setVisibility(View.GONE);
        // There is no default case. An unlisted status leaves the badge text and color from
        // before, with all buttons and the card hidden.
        switch (statusId) {
            case 0: // بانتظار الدفع

                tvStatusBadge.setText("بانتظار الدفع");
                tvStatusBadge.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pending_color1)));

                // In the pending state only the buyer can act. The buyer gets the payment details,
                // a proof-submission button and a cancel button that posts the "cancel" action
                // with a reason.
                if (isBuyer) {
                    // --- حالة المشتري ---
                    cardSellerInfo.setVisibility(View.VISIBLE); // إظهار كارد بيانات الدفع
                    // 3. إظهار زر الإلغاء وزر "قمت بالتحويل"
                    btnCancel.setVisibility(View.VISIBLE);
                    btnPaid.setVisibility(View.VISIBLE);

                    btnPaid.setText("لقد قمت بالتحويل");
                    btnPaid.setOnClickListener(v -> showConfirmPaymentDialog());
                    btnCancel.setOnClickListener(v -> updateOrderStatus("cancel", "تم الإلغاء من قبل المشتري"));

                } else {
                    // --- حالة البائع ---
                    btnPaid.setVisibility(View.VISIBLE);
                    // The seller sees the same primary button disabled, used only as a waiting
                    // label.
                    btnPaid.setText("بانتظار دفع المشتري...");
                    btnPaid.setEnabled(false); // زر معطل لأن البائع بانتظار
                }
                break;

            case 1: // مكتمل
                tvStatusBadge.setText("مكتمل");
                tvStatusBadge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#388E3C")));
                break;

            case 2: // ملغي
                tvStatusBadge.setText("ملغي");
                tvStatusBadge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D32F2F")));
                layoutRejection.setVisibility(View.VISIBLE);
                tvRejectionReason.setText(currentOrder.getRejectionCause());
                break;

            case 5: // انتظار التسليم

                tvStatusBadge.setText(R.string.p2p_status_waiting_release);
                tvStatusBadge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#1976D2")));
                cardSellerInfo.setVisibility(View.VISIBLE);
                // The seller is identified by sellerId rather than by !isBuyer, so a user who is
                // neither party falls to the else branch and sees the disabled waiting label.
                if (myId.equals(currentOrder.getSellerId())) {
                    btnPaid.setVisibility(View.VISIBLE);
                    btnPaid.setEnabled(true);
                    btnPaid.setText(R.string.p2p_btn_release_crypto);
                    btnPaid.setOnClickListener(v -> {
                        // إظهار ديالوج التأكيد النهائي
                        showReleaseConfirmationDialog();
                    });
                } else {

                    btnPaid.setVisibility(View.VISIBLE);
                    btnPaid.setText(R.string.p2p_status_waiting_release);
                    btnPaid.setEnabled(false);
                }
                break;
        }
    }

    /**
     * The release is posted only from the confirm button, after the sheet is dismissed. The
     * sheet's own cancel button just dismisses it.
     */
    private void showReleaseConfirmationDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_release_crypto, null);
        bottomSheetDialog.setContentView(view);

        MaterialButton btnConfirm = view.findViewById(R.id.btnConfirmFinalRelease);
        // This local variable shadows the btnCancel field, so only the dialog's button is wired
        // here.
        MaterialButton btnCancel = view.findViewById(R.id.btnCancelRelease);

        btnConfirm.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // إرسال طلب تحرير الكريبتو (Release) للسيرفر
            updateOrderStatus("release", "");
        });

        btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }
    /**
     * Collects the buyer's transaction proof. An empty entry shows an error on the field and keeps
     * the sheet open.
     */
    private void showConfirmPaymentDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm_payment, null);
        bottomSheetDialog.setContentView(view);

        TextInputEditText etId = view.findViewById(R.id.etTransactionId);
        MaterialButton btnConfirm = view.findViewById(R.id.btnSubmitProof);

        btnConfirm.setOnClickListener(v -> {
            // Trimming means input that is only spaces counts as empty and is rejected.
            String proof = etId.getText().toString().trim();
            if (proof.isEmpty()) {
                etId.setError(getString(R.string.p2p_error_invalid_id));
                return;
            }

            // إرسال الـ ID للسيرفر
            updateOrderStatus("pay", proof);
            // The sheet is dismissed after the request has been queued. The result arrives later
            // as a toast, followed by a refetch.
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.show();
    }

    /**
     * Builds a POST URL from the action name. "pay" adds the proof, "cancel" adds the reason, and
     * any other action, such as "release", sends only orderId.
     */
    private void updateOrderStatus(String action, String extraData) {
        // مثال: p2p/order/pay?orderId=5&proof=123
        String url = Constatnts.IP + "p2p/order/" + action;

        if (action.equals("pay")) {
            // Uri.encode escapes the proof. For orderId 5 and proof "A B&1", the query becomes
            // ?orderId=5&proof=A%20B%261.
            url += "?orderId=" + orderId + "&proof=" + Uri.encode(extraData);
        } else if (action.equals("cancel")) {
            url += "?orderId=" + orderId + "&reason=" + Uri.encode(extraData);
        } else {
            url += "?orderId=" + orderId; // للـ release
        }


        // The request has no body; all parameters travel in the query string.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    Toast.makeText(this, "تم تحديث الحالة بنجاح", Toast.LENGTH_SHORT).show();
                    // On success the order is fetched again rather than changed locally, so the
                    // screen shows the status the server stored.
                    fetchOrderDetails();
                },
                error -> Toast.makeText(this, "فشل التحديث: " + error.getMessage(), Toast.LENGTH_SHORT).show()
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> h = new HashMap<>();
                h.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return h;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    // يعرض رسالة فقط دون إرسال أي طلب
    private void updateOrderStatus(int newStatus) {
        Toast.makeText(this, "جاري تحديث الحالة...", Toast.LENGTH_SHORT).show();
    }

    /**
     * The value is read as milliseconds since the epoch, and the device locale sets the AM/PM
     * text. For example, 0 prints the epoch start in the device's time zone.
     */
    private String formatDate(long timestamp) {
        try {
            // نستخدم hh:mm a لإظهار الوقت بنظام AM/PM بالعربي أو الإنجليزي حسب إعدادات الجهاز
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        } catch (Exception e) {
            // If formatting throws, the raw number is shown so the row is never left blank.
            return String.valueOf(timestamp);
        }
    }

    @Override
    protected void onDestroy() {
        // Disconnects the socket before disposing the subscriptions, and both run before
        // super.onDestroy(). The null checks cover an activity destroyed before initWebSocket
        // assigned the client.
        if (mStompClient != null) mStompClient.disconnect();
        if (compositeDisposable != null) compositeDisposable.dispose();
        super.onDestroy();
    }
}
