/*
 * Runs the screen where a user builds a currency-exchange request. It loads the currency list,
 * with rates and profit margins, from the server into two spinners and keeps the To list free of
 * the chosen From currency. It converts the typed amount through a USD-normalized rate, minus a
 * service fee, and shows the result. A STOMP WebSocket on the system-status topic pushes
 * suspension, rate, ETA and ShamCash account changes, and most of these close any open
 * confirmation sheet; a lost connection is retried after five seconds. onResume polls system
 * status and the app version again, and the preview button passes the amount, result, rate,
 * payment address and ids to ConfirmBottomSheet.
 */
package com.example.ShamSwap.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Fragments.ConfirmBottomSheet;
import com.example.ShamSwap.Models.TypeModel;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.FirebaseConfigManager;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.card.MaterialCardView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

public class AddRequestActivity extends AppCompatActivity {
    private String FromCurrency;
    private String ToCurrency;
    private StompClient mStompClient;
    private CompositeDisposable compositeDisposable;
    Spinner spinnerFrom, spinnerTo;
    EditText inputAmount;
    TextView outputValue, rateText, tvServiceFee;
    ImageButton btnSwap;
    LinearLayout mainParent, auto_update_message;
    Button btnPreview;
    MaterialCardView cardSystemSuspended, card_exchange_rate_info;
    private TextView tv_eta_value;
    // سعر الصرف الحالي بين العملتين المختارتين
    double rate = 0;
    /**
     * Keyed by currency name. Only the EUR entry is ever rewritten, by the rate fetchers; the
     * seeds in onCreate make the first lookups work.
     */
    Map<String, Double> rateToUSD = new HashMap<>();
    /**
     * Full server list that backs adapterFrom; it is cleared and refilled in place so the adapter
     * keeps holding the same list object.
     */
    List<TypeModel> currencies = new ArrayList<>();
    /**
     * Backs adapterTo and is rebuilt in place. Its entries are the same objects as in currencies,
     * so a rate written on one list shows on both.
     */
    List<TypeModel> currenciesTo = new ArrayList<>();// قائمة بالعملات اللي هتشتغل فيها
    /**
     * Server typeIDs of the current selections. getTypes uses them to restore both spinners after
     * a reload, and they stay 0 until a selection is made.
     */
    private int ToId = 0;
    private int FromId = 0;
    /**
     * Filled from generateAddress's response and sent as the payment address when From is USDT; it
     * stays null until that response arrives.
     */
    private String CryptoAddress;
    /**
     * Set by checkSystemStatus and by SHAMCASH_ACCOUNT_UPDATED messages, and used as the payment
     * address for every From currency other than USDT.
     */
    private String shamCashAddress = "";
    private String finalAddress = "";
    ArrayAdapter<TypeModel> adapterFrom;
    ArrayAdapter<TypeModel> adapterTo;
    /**
     * Created during construction on the main thread, so priceUpdater runs there; isRunning keeps
     * it from being posted twice.
     */
    private Handler handler = new Handler();
    private boolean isRunning = false;
    private Runnable priceUpdater;
    private SessionManager sessionManager;
    /**
     * True while a five-second reconnect timer is pending, so ERROR and CLOSED events arriving
     * together schedule only one retry. It is cleared on OPENED and when the timer fires.
     */
    private boolean isReconnecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_request);

        // Must exist before initRemoteConfig, whose callback reads the base-URL mode, and before
        // getTypes and generateAddress, which read the token.
        sessionManager = new SessionManager(getApplicationContext());
        // 1. جلب رابط IP السيرفر الديناميكي من Firebase
        FirebaseConfigManager.initRemoteConfig(() -> {
            // بمجرد وصول الاستجابة (النجاح أو الفشل)، يتم تشغيل هذا الكود
            // نقوم بتحديث الرابط الفعلي في نظام التطبيق وتسجيل الحدث في السجلات للمراقبة
            Constatnts.updateIP(sessionManager.getBaseUrlMode());
            ShamSwap.getInstance().M_Log("Startup Final IP: " + Constatnts.IP);
            // 4. بدء الاستماع للتحديثات اللحظية بعد ضمان تحديث الرابط
            FirebaseConfigManager.startRealTimeUpdate();
        });

        cardSystemSuspended = findViewById(R.id.cardSystemSuspended);
        card_exchange_rate_info = findViewById(R.id.card_exchange_rate_info);
        spinnerFrom = findViewById(R.id.spinnerFrom);
        spinnerTo = findViewById(R.id.spinnerTo);
        inputAmount = findViewById(R.id.inputAmount);
        outputValue = findViewById(R.id.outputValue);
        rateText = findViewById(R.id.rate);
        btnSwap = findViewById(R.id.btnSwap);
        btnPreview = findViewById(R.id.btnPreview);
        mainParent = findViewById(R.id.mainParent);
        tv_eta_value = findViewById(R.id.tv_eta_value);
        auto_update_message = findViewById(R.id.auto_update_message);

        // EUR is seeded at 0.0 so that unboxing it in the countdown, or in calculate0, cannot hit
        // null before any fetch returns.
        rateToUSD.put("USD", 1.0);
        rateToUSD.put("USDT", 1.0);
        rateToUSD.put("EUR", 0.0);

        tvServiceFee = findViewById(R.id.tv_service_fee);

        // Both adapters wrap the field lists directly. Later clear/addAll calls followed by
        // notifyDataSetChanged are what update the spinners; assigning a new list to a field would
        // leave its adapter on the old one.
        adapterFrom = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, currencies);
        adapterTo = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, currenciesTo);

        spinnerFrom.setAdapter(adapterFrom);
        spinnerTo.setAdapter(adapterTo);

        spinnerFrom.setSelection(0);
        spinnerTo.setSelection(2);

        // The lists are still empty at this point. getTypes fills them asynchronously and then
        // sets the real selections itself.
        getTypes();
        // Requests the crypto deposit address early so it can be ready before preview; with no
        // token this call closes the activity.
        generateAddress();

        AdapterView.OnItemSelectedListener spinnerFromListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // جلب العنصر المختار كاملاً
                TypeModel selected = (TypeModel) adapterView.getItemAtPosition(i);
                // Stored by id so getTypes can select this currency again after a reload.
                FromId = selected.getId();
                FromCurrency = selected.getTypeName();
                // تحديث قائمة "إلى" بناءً على العملة التي تم اختيارها في "من"
                updateToSpinnerFilter(selected);
                // The rate line and the converted amount both read the spinners directly, so they
                // run after the filter has settled the To selection.
                updateUIBasedOnCurrency();
                calculateOutput();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };

        // الحدث عند تغيير عملة "إلى"
        AdapterView.OnItemSelectedListener spinnerToListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 1. جلب العنصر المختار كاملاً
                TypeModel selected = (TypeModel) parent.getItemAtPosition(position);
                // 2. تخزين الـ ID والاسم في المتغيرات الخاصة بكلاس الأكتفتي
                ToId = selected.getId();
                ToCurrency = selected.getTypeName();
                updateUIBasedOnCurrency();
                calculateOutput();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        spinnerFrom.setOnItemSelectedListener(spinnerFromListener);

        spinnerTo.setOnItemSelectedListener(spinnerToListener);

        btnSwap.setOnClickListener(v -> {
            // قائمة "إلى" مصفاة فمواقعها تختلف عن قائمة "من": نبدّل العملتين بموقع كل منهما في قائمته
            TypeModel from = (TypeModel) spinnerFrom.getSelectedItem();
            TypeModel to = (TypeModel) spinnerTo.getSelectedItem();
            // Example with currencies [USD, USDT, EUR], From USD and To EUR: From moves to index 2
            // (EUR), and the filter rebuilds To as [USD, USDT] without restoring the old To
            // because it now equals From. To is then set to index 0 (USD).
            spinnerFrom.setSelection(currencies.indexOf(to));
            updateToSpinnerFilter(to);
            spinnerTo.setSelection(currenciesTo.indexOf(from));
            calculateOutput();
        });

        inputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputes on every keystroke. An empty field shows 0.00, and a partial entry
                // that cannot be parsed shows the exception text inside calculateOutput.
                calculateOutput();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        btnPreview.setOnClickListener(v -> {
            try {
                String from = spinnerFrom.getSelectedItem().toString();
                String to = spinnerTo.getSelectedItem().toString();
                // An empty or non-numeric amount throws here, and the catch below reports it as a
                // toast instead of opening the sheet.
                double amount = Double.parseDouble(inputAmount.getText().toString());
                // Run again so the sheet receives the same truncated two-decimal value that is on
                // screen.
                double result = calculateOutput();

                // رسالة تحويل السعر
                String exchangeStatus = "( @ 1 " + to + " ≈ " + rateToUSD.get("EUR") + " " + from + " )";
                if (!"EUR".equals(from) && !"EUR".equals(to)) {
                }

                // Chooses the address by the From spinner's text: USDT pays to the generated
                // crypto address, and every other currency pays to the ShamCash account.
                if (!from.equals("USDT")) {
                    finalAddress = shamCashAddress;
                } else {
                    finalAddress = CryptoAddress;
                }

                // 1. جلب العناصر المختارة من الـ Spinners
                TypeModel selectedFrom = (TypeModel) spinnerFrom.getSelectedItem();
                TypeModel selectedTo = (TypeModel) spinnerTo.getSelectedItem();

                // 2. تحويل كل قيمة إلى "دولار" (المعرفان 1 و 2 = 1)
                double valueInUSD_From = getNormalizedRateInUSD(selectedFrom);
                double valueInUSD_To = getNormalizedRateInUSD(selectedTo);

                // 3. حساب سعر الصرف الحقيقي بين العملتين
                double realExchangeRate = valueInUSD_From / valueInUSD_To;

                // فتح الـ BottomSheet مع إرسال السعر الحقيقي
                ConfirmBottomSheet sheet = new ConfirmBottomSheet(
                        from,
                        to,
                        amount,
                        result,
                        rateText.getText().toString(),
                        ToId,
                        finalAddress,
                        sessionManager,
                        AddRequestActivity.this,
                        FromId,
                        realExchangeRate // إرسال السعر المحسوب فعلياً
                );

                // The tag must match the one dismissConfirmSheetIfVisible looks up, or live
                // updates could not close this sheet.
                sheet.show(getSupportFragmentManager(), "confirmSheet");
            }
            catch (Exception e)
            {
                Toast.makeText(AddRequestActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Returning true consumes touches on the background, so lifting a finger there only hides
        // the keyboard.
        mainParent.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideKeyboard();
            }
            return true; // نرجع true عشان نقدر نستقبل حركات أخرى لاحقاً داخل الشاشة
        });

        // بدء اتصال الـ WebSocket
        initWebSocket();
    }

    /**
     * Builds a fresh STOMP client and its subscriptions on each call. OPENED subscribes to the
     * status topic, while ERROR, CLOSED or an error in the lifecycle stream go to
     * reconnectWithDelay, which calls back here.
     */
    private void initWebSocket() {
        // 1. منع التكرار: إذا كان الاتصال مفتوحاً بالفعل، لا تفعل شيئاً
        if (mStompClient != null && mStompClient.isConnected()) {
            return;
        }

        // 2. إيقاف أي عمليات سابقة وتجديد الـ compositeDisposable لضمان عدم تراكم المشتركين
        if (compositeDisposable != null) {
            // Disposes the previous client's lifecycle and topic subscriptions, so events from a
            // replaced client no longer reach this screen.
            compositeDisposable.clear();
        }

        compositeDisposable = new CompositeDisposable();

        // 2. بناء الرابط الديناميكي
        String wsHost = Constatnts.IP.replace("http://", "ws://").replace("https://", "wss://");
        String wsUrl = wsHost + "ws-shamcash/websocket";

        // 3. إعداد الترويسة للاتصال المبدئي
        List<StompHeader> headers = new ArrayList<>();
        // جلب التوكن من SessionManager الخاص بك
        headers.add(new StompHeader("Authorization", "Bearer " + sessionManager.getAuthToken()));

        // 4. إنشاء العميل
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, wsUrl);

        // 5. مراقبة حالة الاتصال
        compositeDisposable.add(mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    // These events are observed on the main thread, so the handlers may touch
                    // views and fields directly.
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            isReconnecting = false; // نجح الاتصال، نصفر حالة إعادة المحاولة
                            // Runs once per opened client. Each initWebSocket starts a new
                            // composite, so the topic subscriptions of an earlier client were
                            // already cleared.
                            subscribeToTopic();    // الاشتراك في القناة
                            break;
                        case ERROR:
                            ShamSwap.getInstance().M_Log("WS Error: " + lifecycleEvent.getException());
                            reconnectWithDelay();  // ابدأ محاولة إعادة الاتصال بعد 5 ثوانٍ
                            break;
                        case CLOSED:
                            ShamSwap.getInstance().M_Log("WS: Connection Closed");
                            reconnectWithDelay(); // ابدأ محاولة إعادة الاتصال بعد 5 ثوانٍ
                            break;
                    }
                }, throwable -> {
                    ShamSwap.getInstance().M_Log("WS Subscribe Error: " + throwable.getMessage());
                    reconnectWithDelay();
                }));

        // 6. الاتصال الفعلي مع إرسال التوكن
        mStompClient.connect(headers);
    }

    /**
     * Schedules one initWebSocket call five seconds later; the flag folds repeated failure events
     * into a single pending retry.
     */
    private void reconnectWithDelay() {
        if (isReconnecting) return;
        isReconnecting = true;

        ShamSwap.getInstance().M_Log("WS: Reconnecting in 5 seconds...");

        // نستخدم Completable لتأخير التنفيذ لمدة 5 ثوانٍ بدون تجميد الـ UI
        CompositeDisposable reconnectDisposable = new CompositeDisposable();
        reconnectDisposable.add(Completable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    isReconnecting = false; // إن فشلت هذه المحاولة أيضاً تُجدول محاولة أخرى
                    initWebSocket(); // إعادة الاتصال
                }));

        // إضافة مؤقت إعادة الاتصال إلى القائمة الرئيسية إن وجدت
        if (compositeDisposable != null) {
            // Holding the timer in the screen's composite lets onDestroy's dispose cancel a
            // pending retry. If the composite is already disposed, RxJava disposes the added timer
            // at once.
            compositeDisposable.add(reconnectDisposable);
        }
    }

    /**
     * Attaches the status-topic stream to the current client. Errors on this stream are only
     * logged and do not start a reconnect.
     */
    private void subscribeToTopic() {
        // 1. مسار قناة حالة النظام
        String topicPath = "/topic/systemstatus";

        compositeDisposable.add(mStompClient.topic(topicPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    ShamSwap.getInstance().M_Log("System Update Received: " + topicMessage.getPayload());

                    // معالجة التحديث (الحالة، السعر، ETA، حساب شام كاش)
                    handleRealTimeRequestUpdate(topicMessage.getPayload());

                }, throwable -> {
                    Log.e("WebSocket", "Error on subscribe topic", throwable);
                }));
    }

    /**
     * Parses one topic payload and acts on its type field. A payload that is not valid JSON is
     * dropped by the catch before anything else runs.
     */
    private void handleRealTimeRequestUpdate(String jsonPayload) {
        try {
            JSONObject data = new JSONObject(jsonPayload);
            String type = data.optString("type", "");
            // Every parsed message, even one with an unknown type, also downloads the currency
            // list again, and that response later replaces the local models and their rates.
            this.getTypes();

            // The topic stream already delivers on the main thread, so the switch runs at once.
            runOnUiThread(() -> {
                switch (type) {
                    case "SYSTEM_SUSPENSION":
                        boolean isSuspended = data.optBoolean("suspended", false);
                        updateUiBasedOnStatus(isSuspended);
                        // The sheet is closed only when suspension turns on; ending a suspension
                        // leaves an open sheet alone.
                        if (isSuspended) dismissConfirmSheetIfVisible();
                        break;

                    case "RATE_UPDATED":
                        int typeId = data.optInt("typeID", -1);
                        double newRate = data.optDouble("exchangeRate", 0);
                        // A message without typeID is ignored entirely, sheet included. A missing
                        // exchangeRate defaults to 0, which getNormalizedRateInUSD turns into a
                        // zero value.
                        if (typeId != -1) {
                            updateLocalCurrencyRate(typeId, newRate);
                            dismissConfirmSheetIfVisible();
                        }
                        break;

                    case "ETA_UPDATED":
                        // A missing etaValue falls back to the 15-minute label.
                        String etaKey = data.optString("etaValue", "15m");
                        displayLocalizedETA(etaKey);
                        dismissConfirmSheetIfVisible();
                        break;

                    case "SHAMCASH_ACCOUNT_UPDATED":
                        String newAccount = data.optString("value", "");
                        // An empty account shows a toast and closes the screen, the same as in
                        // checkSystemStatus.
                        if (newAccount.isEmpty()) {
                            Toast.makeText(this, getString(R.string.payment_address), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            shamCashAddress = newAccount;
                            dismissConfirmSheetIfVisible();
                            Toast.makeText(this, getString(R.string.payment_update), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // دالة مساعدة لإغلاق الـ BottomSheet إذا كان مفتوحاً
    private void dismissConfirmSheetIfVisible() {
        // Looks the sheet up by the tag used in btnPreview; the toast appears only when a sheet
        // was actually open.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("confirmSheet");
        if (fragment != null && fragment instanceof ConfirmBottomSheet) {
            ((ConfirmBottomSheet) fragment).dismiss();
            Toast.makeText(AddRequestActivity.this, R.string.msg_system_updated_recheck, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Updates the matching model in currencies; currenciesTo holds the same objects, so the To
     * side sees the new rate without its own loop. An unknown id changes nothing and skips the UI
     * refresh.
     */
    private void updateLocalCurrencyRate(int typeId, double newRate) {
        boolean found = false;

        // 1. البحث في القائمة الرئيسية
        for (TypeModel model : currencies) {
            if (model.getId() == typeId) {
                model.setExchangeRate(newRate);
                found = true;
                break;
            }
        }

        // 2. إذا وجد العنصر
        if (found) {
            // تحديث الواجهة فوراً (الحسابات والشريط العلوي)
            updateUIBasedOnCurrency();
            calculateOutput();
        }
    }

    /**
     * Shows the EUR rate with Java's default double formatting, unlike the four-decimal strings
     * the fetchers write.
     */
    private void updateRateText(double euroRate) {
        rateText.setText("1 EUR = " + euroRate + " USD");
    }

    /**
     * GETs the EUR rate from the app server, expecting an object with a numeric rate field. It
     * stores the value in rateToUSD and rate, then recomputes the output; failures are only
     * logged.
     */
    private void fetchRateFromServer() {
        String url = Constatnts.IP + "rates/current";

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {
                        // جلب السعر من كائن الاستجابة الذي يحتوي على { rate: 1.xx }
                        double serverRate = response.getDouble("rate");
                        ShamSwap.getInstance().M_Log(response.toString());
                        // تحديث المصفوفة والمتغيرات
                        rateToUSD.put("EUR", serverRate);
                        rate = serverRate;

                        // تحديث الواجهة بالسعر الجديد
                        rateText.setText(String.format(Locale.US, "1 EUR = %.4f USD", serverRate));

                        // إعادة حساب المبلغ النهائي بناءً على السعر الجديد
                        calculateOutput();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // معالجة الخطأ في حال فشل الاتصال بالسيرفر
                    Log.e("RateFetch", "Server Error: " + error.getMessage());
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // الحصول على التوكن من SessionManager الخاص بالتطبيق
                headers.put("Authorization", "Bearer " + ShamSwap.getInstance().getSessionManager().getAuthToken());
                return headers;
            }
        };

        // إرسال الطلب عبر الـ Singleton
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Reads a quoted price from a public price endpoint. The price arrives as text and is parsed,
     * so a non-numeric value ends in the NumberFormatException branch.
     */
    private void fetchEuroPrice() {

        String API_KEY = "YOUR_TWELVEDATA_API_KEY"; // ضع مفتاحك هنا
        String url = "https://api.twelvedata.com/price?symbol=EUR/USD&apikey=" + API_KEY;


        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, response -> {
            try {
                ShamSwap.getInstance().M_Log("MMMM " + response.toString());

                // جلب السعر الحالي
                String priceStr = response.getString("price");
                double euroRate = Double.parseDouble(priceStr);

                // تحديث المصفوفة والسعر الحالي
                rateToUSD.put("EUR", euroRate);
                rate = euroRate; // نعتبر السعر الجديد هو السعر الحالي للصرف (1 يورو = x دولار)

                // تحديث الواجهة
                rateText.setText(String.format(java.util.Locale.US, "1 EUR = %.4f USD (Market)", euroRate));

                calculateOutput();

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }, error -> {
            Log.e("RateFetch", "Error: " + error.getMessage());
        });
        // ضبط المهلة (Timeout) وسياسة إعادة المحاولة
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000, // 5 ثوانٍ
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        // إرسال الطلب
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Downloads on a plain thread because HttpURLConnection blocks. UI writes are posted back with
     * runOnUiThread, and any failure falls through to fetchEuroPriceFromBinance.
     */
    private void fetchEuroPrice0() {
        new Thread(() -> {
            try {
                URL url = new URL("https://finans.truncgil.com/today.json");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");

                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                reader.close();

                JSONObject json = new JSONObject(result.toString());

                // جلب سعر الدولار (Alış)
                String usdStr = json.getJSONObject("USD").getString("Alış")
                        .replace(",", ".");
                // جلب سعر اليورو (Alış)
                String eurTryStr = json.getJSONObject("EUR").getString("Alış")
                        .replace(",", ".");

                // Commas were swapped for dots above because Double.parseDouble accepts only a dot
                // as the decimal separator.
                double usdTry = Double.parseDouble(usdStr);
                double eurTry = Double.parseDouble(eurTryStr);

                // حساب سعر اليورو مقابل الدولار
                double finalEurPrice = eurTry / usdTry;
                // Both quotes are in the same base currency, so their ratio is EUR in USD; for
                // example, 35.0 over 32.0 gives 1.09375.
                rateToUSD.put("EUR", finalEurPrice);

                runOnUiThread(() -> {
                    rate = finalEurPrice;
                    rateText.setText(String.format(java.util.Locale.US, "1 EUR = %.4f USD", finalEurPrice));
                    calculateOutput();
                });

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    fetchEuroPriceFromBinance();
                    Toast.makeText(AddRequestActivity.this, "Error fetching local rate", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /**
     * Fallback fetcher. On success it matches the other fetchers; on failure it disables the
     * preview button with the same dimmed look used for suspension.
     */
    private void fetchEuroPriceFromBinance() {
        new Thread(() -> {
            try {
                URL url = new URL("https://api.binance.com/api/v3/ticker/price?symbol=EURUSDT");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) result.append(line);
                JSONObject json = new JSONObject(result.toString());
                double price = json.getDouble("price");
                rateToUSD.put("EUR", price);
                runOnUiThread(() -> {
                    rate = price;
                    rateText.setText(String.format(java.util.Locale.US, "1 EUR = %.4f USD (Binance)", price));
                    calculateOutput();
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    btnPreview.setEnabled(false);
                    btnPreview.setAlpha(0.5f);
                });
            }
        }).start();
    }

    /**
     * Fetches once immediately, then ticks every second, showing the cached EUR rate with a
     * countdown. The counter shows 3, 2, 1, 0, and on the tick where it drops below zero a new
     * fetch starts, so the server is polled about every four seconds.
     */
    private void startAutoRefreshPrice() {
        // نبدأ أول مرة مباشرة
        fetchRateFromServer();

        priceUpdater = new Runnable() {
            int counter = 3;

            @Override
            public void run() {
                // Unboxes the EUR entry, which onCreate seeded, so it is never null here.
                double current = rateToUSD.get("EUR");

                rateText.setText(String.format(java.util.Locale.US, "1 EUR = %.4f USD (%ds)", current, counter));

                counter--;

                if (counter < 0) {
                    counter = 3;
                    fetchRateFromServer(); // تحديث السعر
                }

                // Reposts itself, so a single initial post keeps the loop running.
                handler.postDelayed(this, 1000); // كل ثانية
            }
        };

        // بدء عمل الـ Handler
        if (!isRunning) {
            isRunning = true;
            handler.post(priceUpdater);
        }
    }

    /**
     * Does nothing when no view has focus, because there is then no window token to hide the
     * keyboard from.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * POSTs to the wallet endpoint for the current user id and keeps the returned address in
     * CryptoAddress for USDT payments.
     */
    private void generateAddress() {
        final String token = sessionManager.getAuthToken();
        final String UID = sessionManager.getUserId();
        String url = Constatnts.IP + "wallets/create/" + UID;

        // Checked before any request is queued; with no token the screen closes.
        if (token == null) {
            Toast.makeText(this, "Error: No token found. Please login again.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        JSONObject requestBody = new JSONObject();
        try {
            // يمكنك إضافة JSON data إذا كان السيرفر يطلبها، أو تركه فارغاً
            requestBody.put("dummy", "value");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST Request
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                url,
                requestBody,
                response -> {
                    try {
                        CryptoAddress = response.getString("address");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error parsing response", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // A 403 is ignored silently and other statuses are logged. If reading the
                    // status throws, for example when there is no network response, its message is
                    // shown as a toast.
                    try {
                        int statusCode = error.networkResponse.statusCode;
                        if (statusCode != 403) {
                            Log.e("WALLET_ERROR", "Error: " + error.getMessage());
                        }
                    } catch (Exception e) {
                        Toast.makeText(AddRequestActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Converts with name-keyed rates: amount times the From rate over the To rate, then a fee of 1
     * unit below 100 or 1% from 100 up, clamped at 0. Example: 50 USD to USDT gives 50 minus 1, so
     * 49.00; 200 gives 198.00. A name missing from rateToUSD fails when unboxed, and the catch
     * shows 0.00.
     */
    private void calculate0() {
        try {
            String from = spinnerFrom.getSelectedItem().toString();
            String to = spinnerTo.getSelectedItem().toString();

            if ("EUR".equals(from) || "EUR".equals(to))
                rateText.setVisibility(View.VISIBLE);
            else
                rateText.setVisibility(View.GONE);

            // إذا كان حقل الإدخال فارغاً، لا تقم بإجراء أي حسابات لمنع الأخطاء
            String txt = inputAmount.getText().toString().trim();
            if (txt.isEmpty()) {
                outputValue.setText("0.00");
                return;
            }

            double amount = Double.parseDouble(txt);

            double rateFrom = rateToUSD.get(from);
            double rateTo = rateToUSD.get(to);

            // الحساب: المبلغ * سعر العملة المصدر ÷ سعر العملة الهدف
            double calculatedResult = (amount * rateFrom) / rateTo;

            // --- إضافة شرط الرسوم ---
            if(calculatedResult < 100)
                calculatedResult = calculatedResult - 1;
            else if (calculatedResult >= 100)
                calculatedResult = calculatedResult * 0.99;
            // ------------------------------------------

            // ضمان عدم نزول السعر عن الصفر
            if (calculatedResult < 0) calculatedResult = 0.0;

            // إظهار النتيجة بخانتين عشريتين
            outputValue.setText(String.format(java.util.Locale.US, "%.2f", calculatedResult));

        } catch (Exception e) {
            // في حال حدوث خطأ غير متوقع، يفضل تصفير القيمة بدلاً من تركها فارغة
            outputValue.setText("0.00");
        }
    }

    /**
     * Sets the rate line and the auto-update notice from the two selected models and stores the
     * cross rate in the rate field. It returns early while either spinner is still empty.
     */
    private void updateUIBasedOnCurrency() {
        // جلب العناصر المختارة (Object من نوع TypeModel)
        TypeModel fromItem = (TypeModel) spinnerFrom.getSelectedItem();
        TypeModel toItem = (TypeModel) spinnerTo.getSelectedItem();

        if (fromItem == null || toItem == null) return;

        // 1. تحديد إذا كانت العملتان من مجموعة الاستقرار (IDs 1, 2)
        boolean isStableFrom = fromItem.getId() == 1 || fromItem.getId() == 2 ;
        boolean isStableTo = toItem.getId() == 1 || toItem.getId() == 2 ;

        if (isStableFrom && isStableTo) {
            // --- حالة العملات المستقرة (الثابتة) ---
            auto_update_message.setVisibility(View.GONE);
            rateText.setText(getString(R.string.rate_ex) + " : 1:1");
            rateText.setVisibility(View.VISIBLE);
        } else {
            // --- حالة العملات التي يتم تحديث سعرها ---
            // إظهار رسالة التحديث التلقائي
            auto_update_message.setVisibility(View.VISIBLE);

            // 2. حساب سعر الصرف الفعلي بينهما
            // المعادلة: (سعر العملة المصدر بالدولار / سعر العملة الهدف بالدولار)
            double rateFrom = getNormalizedRateInUSD(fromItem);
            double rateTo = getNormalizedRateInUSD(toItem);

            // حساب سعر الصرف الفعلي (بين العملتين)
            double realConversionRate = rateFrom / rateTo;

            // --- تحديد العملة "المكبرة" بناءً على السعر ---

            String displayText;

            // نحدد إذا كان السعر قريباً جداً من الصفر (أصغر من 0.01)
            if (realConversionRate < 0.01) {
                // لتكبير الرقم وفهمه: سنعرض (كم وحدة من العملة المصدر تساوي 1 من الهدف)
                // أي بالمقلوب: 1 / السعر الصغير = رقم كبير
                double invertedRate = 1 / realConversionRate;

                // Example: a From item with id 4 and exchangeRate 13000 is worth 1/13000 ≈
                // 0.0000769 USD. Against id 1 the ratio is below 0.01, so the line flips to show 1
                // of the To currency ≈ 13000.0000 of the From currency.
                displayText = String.format(java.util.Locale.US, " 1 %s ≈ %.4f %s",
                        toItem.getTypeName(),
                        invertedRate,
                        fromItem.getTypeName());
            } else {
                // الحالة العادية
                displayText = String.format(java.util.Locale.US, " 1 %s ≈ %.4f %s",
                        fromItem.getTypeName(),
                        realConversionRate,
                        toItem.getTypeName());
            }

            // The stored rate is always the From-to-To ratio, even when the display is inverted.
            this.rate = realConversionRate;

            rateText.setText(displayText);
            rateText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the USD value of one unit: 1.0 for ids 1 and 2, exchangeRate itself for id 3, and
     * 1/exchangeRate for every other id, so those rates read as units per USD. The zero check
     * comes first, so ids 1 and 2 also give 0 when their exchangeRate is 0. Example: id 3 at 1.08
     * gives 1.08, and id 5 at 15000 gives about 0.0000667.
     */
    private double getNormalizedRateInUSD(TypeModel item) {
        double rate = item.getExchangeRate();
        if (rate == 0) return 0; // تجنب القسمة على صفر
        if (item.getId() == 1 || item.getId() == 2) return 1.0 ;
        if (item.getId() == 3) return rate ;
        else return 1 / rate;
    }

    // "Dynamic Two Decimal Places"
    private double calculateOutput() {
        // Converts the typed amount to USD, deducts a fee using the larger profit margin of the
        // pair, converts to the To currency and truncates to two decimals. The truncated value is
        // both shown and returned, so the preview sheet receives exactly what the user saw.
        try {
            // 1. جلب العناصر المختارة (التأكد من وجود قيم في الـ Spinners)
            TypeModel fromItem = (TypeModel) spinnerFrom.getSelectedItem();
            TypeModel toItem = (TypeModel) spinnerTo.getSelectedItem();

            if (fromItem == null || toItem == null) return 0.0;

            // 2. التحقق من وجود مبلغ
            String txt = inputAmount.getText().toString().trim();
            if (txt.isEmpty()) {
                outputValue.setText("0.00");
                return 0.0;
            }
            double amountEntered = Double.parseDouble(txt);

            // --- الخطوة الأولى: التوحيد بالدولار (Normalization) ---

            // 3. جلب الأسعار وتوحيدها (ID 1,2 = 1.0 دولار | ID 3 = الصرف | غير ذلك = 1 / صرف)
            double indexInUsdFrom = getNormalizedRateInUSD(fromItem); // سعر العملة المصدر بالدولار
            double indexInUsdTo = getNormalizedRateInUSD(toItem);     // سعر العملة الهدف بالدولار

            // تحويل المدخل بالكامل إلى قيمة دولارية أولية
            double initialValueInUSD = amountEntered * indexInUsdFrom;

            // --- الخطوة الثانية: الربح والعمولة ---

            // سنأخذ القيمة الأكبر بين العملتين لتحديد نسبة رسوم الخدمة
            double dynamicProfitMargin = Math.max(fromItem.getProfitMargin(), toItem.getProfitMargin());
            double serviceFeeUSD;

            // منطق الربح: إذا أقل من 100 دولار تخصم النسبة بحد أدنى 1 دولار، وإلا تخصم النسبة
            if (initialValueInUSD < 100) {
                // Worked case: 50 units of id 3 at 1.08 is 54 USD. With a 1.5% margin the fee is
                // max(1, 0.81) = 1, leaving 53 USD, which shows as 53.00 in id 1. From 100 USD up
                // the fee is the plain percentage, so 200 USD at 1.5% loses 3.
                serviceFeeUSD = Math.max(1.0, (dynamicProfitMargin / 100.0) * initialValueInUSD);
            } else {
                serviceFeeUSD = (dynamicProfitMargin / 100.0) * initialValueInUSD;
            }

            // المبلغ الصافي بالدولار بعد خصم العمولة
            double finalValueInUSD = initialValueInUSD - serviceFeeUSD;
            // The clamp covers amounts under 1 USD, where the one-dollar minimum fee exceeds the
            // value.
            if (finalValueInUSD < 0) finalValueInUSD = 0.0;

            // --- الخطوة الثالثة: التحويل لعملة الهدف (Conversion) ---

            // تحويل الصافي الدولاري إلى عملة الهدف
            double finalOutputValue = finalValueInUSD / indexInUsdTo;

            // --- الخطوة الرابعة: التنسيق ---

            String formattedOutput;
            // تحويل النتيجة إلى نص مع 12 خانة عشرية (لضمان دقة الأرقام الصغيرة مثل 0.000049)
            String rawString = String.format(Locale.US, "%.12f", finalOutputValue);
            // %.12f gives plain digits without exponent notation, and the fraction is then cut to
            // two places, truncating rather than rounding: 1890.2054 becomes 1890.20, and 0.000049
            // becomes 0.00.
            int dotIndex = rawString.indexOf('.');

            // With Locale.US a finite number always has a dot. The else branch takes infinity or
            // NaN, which arise when the To item normalizes to 0.
            if (dotIndex != -1) {
                String integerPart = rawString.substring(0, dotIndex);
                String fractionalPart = rawString.substring(dotIndex + 1);

                if (fractionalPart.length() <= 2) {
                    // إذا كان الجزء العشري رقمين أو أقل (مثل .99)، يظهر كما هو
                    formattedOutput = integerPart + "." + fractionalPart;
                } else {
                    // إذا كان الجزء العشري أطول (مثل .2054)، نأخذ الرقمين الأولين فقط (1890.20)
                    formattedOutput = integerPart + "." + fractionalPart.substring(0, 2);
                }
            } else {
                formattedOutput = rawString;
            }

            // --- الخطوة الخامسة: تحديث الواجهة ---

            // تحديث نص العمولة (يظهر النسبة الحالية)
            tvServiceFee.setText(getString(R.string.service_fee) + ": " + dynamicProfitMargin + "%");

            // عرض النتيجة المنسقة وإرجاع القيمة الرقمية لاستخدامها في الـ BottomSheet
            outputValue.setText(formattedOutput);

            // Parsing the display string back makes the returned double carry the same truncation.
            return Double.parseDouble(formattedOutput);

        } catch (Exception e) {
            // Any failure, such as an unparsable amount, puts the exception message in the output
            // field and returns 0.
            outputValue.setText(e.getMessage() + ""); // في حال حدوث خطأ في التحويل أو الحساب
            return 0.0;
        }
    }

    /**
     * Reloads the currency list with typeID, type name, active flag, exchangeRate and profitMargin
     * (1 when absent), then restores the previous From and To choices by id. An entry missing a
     * required field is skipped on its own by the inner catch.
     */
    private void getTypes() {
        String token = sessionManager.getAuthToken();
        String url =  Constatnts.IP + "requests/gettypes";//URL

        // Without a token only a toast is shown; unlike generateAddress, the screen stays open.
        if (token == null) {
            Toast.makeText(this, "Error: No token found. Please login again.", Toast.LENGTH_LONG).show();
            return;
        }

        com.android.volley.toolbox.JsonArrayRequest jsonArrayRequest = new com.android.volley.toolbox.JsonArrayRequest(
                com.android.volley.Request.Method.GET,url,null,response -> {
            try {
                currencies.clear();
                for(int i=0; i<response.length(); i++){
                    try{
                        JSONObject obj = response.getJSONObject(i);
                        currencies.add(new TypeModel(obj.getInt("typeID"),obj.getString("type"),obj.getInt("active"),obj.getDouble("exchangeRate"),  obj.optDouble("profitMargin", 1)));
                    }catch(Exception e){e.printStackTrace();}
                }
                // currenciesTo briefly equals the full list, so the index i found below is valid
                // in both spinners; updateToSpinnerFilter then narrows it and finds the To item
                // again by id.
                currenciesTo.clear();
                currenciesTo.addAll(currencies);
                adapterFrom.notifyDataSetChanged();
                adapterTo.notifyDataSetChanged();
                // 3. تعيين القيم الابتدائية: From أول عنصر، أو العملتان اللتان اختارهما المستخدم عند إعادة التحميل
                if (currencies.size() >= 2) {
                    int fromPos = 0;
                    for (int i = 0; i < currencies.size(); i++) {
                        // Before any choice FromId is 0, which matches nothing unless a type has
                        // id 0, so From stays at position 0.
                        if (currencies.get(i).getId() == FromId) fromPos = i;
                        if (currencies.get(i).getId() == ToId) spinnerTo.setSelection(i); // يحفظها updateToSpinnerFilter
                    }
                    spinnerFrom.setSelection(fromPos);
                    updateToSpinnerFilter(currencies.get(fromPos));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

                Toast.makeText(this, "JSON Parse Error", Toast.LENGTH_SHORT).show();
            }
        },
                error -> {
            try {
                int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                // Any failure of this request shows the suspended state and disables preview; a
                // 403 also clears the session and goes back to login.
                updateUiBasedOnStatus(true);
                if (statusCode == 403) {
                    logout();
                } else {
                    Log.e("WALLET_ERROR", "Error: " + error.getMessage());
                }
            } catch (Exception e) {
                Toast.makeText(this, "API Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("WALLET_ERROR", "Error: " + e.getMessage());
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + token);

                return headers;
            }
        };
        com.example.ShamSwap.network.VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Rebuilds currenciesTo in place as every currency except the From one, then selects the
     * previous To item again by id at its new position. If the previous To equals the new From, no
     * explicit selection is made.
     */
    private void updateToSpinnerFilter(TypeModel selectedFrom) {
        if (selectedFrom == null) return;

        // 1. تخزين العملة التي كانت محددة مسبقاً في spinnerTo (لمحاولة الحفاظ عليها)
        TypeModel currentToSelection = (TypeModel) spinnerTo.getSelectedItem();

        // 2. إنشاء قائمة مؤقتة بناءً على العملة المختارة في spinnerFrom
        List<TypeModel> filteredList = new ArrayList<>();
        for (TypeModel item : currencies) {
            if (item.getId() != selectedFrom.getId()) {
                filteredList.add(item);
            }
        }

        currenciesTo.clear();
        currenciesTo.addAll(filteredList);
        adapterTo.notifyDataSetChanged();

        // 3. استعادة التحديد الأصلي لـ spinnerTo إذا لم تكن العملة الجديدة هي نفسها للعملة المصدر
        if (currentToSelection != null && currentToSelection.getId() != selectedFrom.getId()) {
            // البحث عن الموقع الجديد لعملة spinnerTo في القائمة المصفاة
            for (int i = 0; i < currenciesTo.size(); i++) {
                if (currenciesTo.get(i).getId() == currentToSelection.getId()) {
                    spinnerTo.setSelection(i);
                    break;
                }
            }
        }
    }

    // Logout when the server rejects the token (403).
    private void logout(){
        // finish after starting LoginActivity keeps back navigation from returning to this screen.
        sessionManager.clearSession();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the update check, suspension, ETA and ShamCash
        // account are refreshed each time, not only at launch.
        getVersion();
        checkSystemStatus();

    }

    @Override
    protected void onDestroy() {
        // Disconnects before disposing. After dispose, anything later added to the composite, such
        // as a late reconnect timer, is disposed immediately.
        if (mStompClient != null) mStompClient.disconnect();
        if (compositeDisposable != null) compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Maps the server's short ETA codes to string resources and formats them into eta_prefix. An
     * unknown code is shown as it is after a tilde, so new codes still display.
     */
    private void displayLocalizedETA(String key) {
        int stringResId;

        // تحديد معرف النص بناءً على المفتاح الإنجليزي القادم من الـ API
        switch (key) {
            case "15m": stringResId = R.string.eta_15m; break;
            case "1h":  stringResId = R.string.eta_1h;  break;
            case "4h":  stringResId = R.string.eta_4h;  break;
            case "1d":  stringResId = R.string.eta_1d;  break;
            case "3d":  stringResId = R.string.eta_3d;  break;
            case "1w":  stringResId = R.string.eta_1w;  break;
            default:
                // في حال كان المفتاح غير معروف (للاحتياط)
                tv_eta_value.setText("~ " + key);
                return;
        }

        String timeText = getString(stringResId);
        // بناء العبارة: "يتم التحويل خلال [15 دقيقة / 15 min]"
        tv_eta_value.setText(getString(R.string.eta_prefix, timeText));
    }

    /**
     * Fetches the suspension flag, ETA code and ShamCash account in one GET. A missing
     * requestsSuspended field throws and closes the screen, while a network error leaves the form
     * enabled.
     */
    private void checkSystemStatus() {
        String url = Constatnts.IP + "requests/getsystemstatus";

        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(
                com.android.volley.Request.Method.GET, url, null,
                response -> {
                    try {
                        boolean isSuspended = response.getBoolean("requestsSuspended");
                        updateUiBasedOnStatus(isSuspended);

                        // جلب وضبط قيمة الـ ETA
                        String etaKey = response.optString("estimatedTime", "15m");
                        displayLocalizedETA(etaKey);

                        // --- معالجة رقم شام كاش من حقل "shamCashAccount" ---
                        shamCashAddress = response.optString("shamCashAccount", "");

                        // An empty or absent account leaves no payment address for non-USDT
                        // requests, so the screen closes after a toast.
                        if (shamCashAddress.isEmpty()) {
                            Toast.makeText(AddRequestActivity.this, getString(R.string.payment_address), Toast.LENGTH_LONG).show();
                            finish();
                        }
                        // ------------------------------------------

                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                },
                error -> {
                    // A network failure here shows the form as open; the suspended state on
                    // failure comes only from getTypes' error path.
                    updateUiBasedOnStatus(false);
                    Log.e("SystemStatus", "Error: " + error.getMessage());
                }) {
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
     * Each branch sets every affected view, so repeated calls with the same flag give the same
     * screen; the 0.5 alpha and the changed label mark the disabled preview.
     */
    private void updateUiBasedOnStatus(boolean isSuspended) {
        if (isSuspended) {
            // عند الإغلاق: إظهار التحذير وإخفاء واجهة المستخدم الرئيسية
            cardSystemSuspended.setVisibility(View.VISIBLE);
            card_exchange_rate_info.setVisibility(View.GONE);
            btnPreview.setEnabled(false);
            btnPreview.setAlpha(0.5f); // جعل الزر باهتاً ليوضح أنه معطل
            btnPreview.setText(getString(R.string.btn_preview_suspended));
        } else {
            // عند الفتح: إخفاء التحذير وإظهار واجهة المستخدم الرئيسية
            cardSystemSuspended.setVisibility(View.GONE);
            card_exchange_rate_info.setVisibility(View.VISIBLE);
            btnPreview.setEnabled(true);
            btnPreview.setAlpha(1.0f); // إعادة الوضوح للزر
            btnPreview.setText(getString(R.string.btn_preview_conversion));
        }
    }

    /**
     * Compares the first element's version with the installed one as decimal numbers. When the
     * server's is higher, for example 2.1 over 2.0, it starts a background download from the
     * server's download path. Unlike the other calls it sends no Authorization header, and an
     * empty array or unparsable version ends in the JSON Parse Error toast.
     */
    private void getVersion() {
        String url =  Constatnts.IP + "auth/appversion";//URL

        com.android.volley.toolbox.JsonArrayRequest jsonArrayRequest = new com.android.volley.toolbox.JsonArrayRequest(
                com.android.volley.Request.Method.GET,url,null,
                response -> {
                    try {
                        String serverVersion = response.getJSONObject(0).getString("version");
                        double versionServer = Double.parseDouble(serverVersion);
                        double versionClient = Double.parseDouble( ShamSwap.getInstance().getAPPVersion());

                        if(versionServer  > versionClient) {
                            // تنزيل النسخة الجديدة في الخلفية
                            com.example.ShamSwap.utils.AppUpdateHelper updateHelper = new com.example.ShamSwap.utils.AppUpdateHelper(this);
                            String link =  Constatnts.IP + "download/app";//URL
                            updateHelper.startSilentDownload(link);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "JSON Parse Error", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    try {
                        int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                        // 403 responses are not logged; other statuses are.
                        if (statusCode != 403) {
                            Log.e("WALLET_ERROR", "Error: " + error.getMessage());
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "API Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("WALLET_ERROR", "Error: " + e.getMessage());
                    }
                });
        com.example.ShamSwap.network.VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }
}
