/*
 * Shows a peer-to-peer market of ads, filtered by an asset tab, a buy/sell toggle and a fiat chip,
 * and lets the user post an ad or place an order against one. getTypes loads the active currency
 * types once and builds the tabs. Every later change of tab, toggle or chip, and every resume,
 * goes through updateUI, which re-queries the ad list and rebuilds the chips. The floating button
 * opens a posting sheet; sell ads first need a wallet balance covering the amount plus 1%. Tapping
 * an ad opens an order sheet that needs a USDT balance covering a 1% fee before the order is sent
 * and its detail screen opens. The three selection fields, currencyTypes and userPaymentMethods
 * are shared by all these paths, and every request carries the session's bearer token.
 */
package com.example.ShamSwap.Activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Adapters.P2PAdapter;
import com.example.ShamSwap.Models.P2PAdModel;
import com.example.ShamSwap.Models.TypeModel;
import com.example.ShamSwap.Models.UserPaymentDetailModel;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three selection fields are the single source for every query and sheet, and each is read
 * again whenever a request is built or a reply is handled, not captured when a sheet opens.
 */
public class P2PMarketActivity extends AppCompatActivity {
    // رسالة الرقم غير المقروء في حقول الإعلان والطلب
    private static final String INVALID_VALUE = "القيمة غير صالحة";

    private TabLayout tabLayoutCurrencies;
    private MaterialButtonToggleGroup toggleBuySell;
    private MaterialButton btnToggleBuy, btnToggleSell;
    private RecyclerView rvMarket;
    private ChipGroup chipGroupFiat;

    private SessionManager sessionManager;
    /**
     * Holds only the types whose active flag is 1, as filled by getTypes; name-to-id lookups in
     * performPostAdRequest and fetchMarketAds search it, so while it is empty both stop before any
     * request is made.
     */
    private List<TypeModel> currencyTypes = new ArrayList<>();
    /**
     * Replaced by the tab text on selection; it must equal a TypeModel name exactly, because the
     * id lookups compare with equals.
     */
    private String selectedCurrency = "USDT"; // العملة المختارة من التابات
    private String selectedType = "BUY";      // الحالة (شراء/بيع)
    /**
     * Chosen from chips built from the same currencyTypes list as the tabs, so the asset and fiat
     * names may be the same entry.
     */
    private String selectedFiatCurrency = "USDT"; // العملة الموجودة في الـ Chip

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2_pmarket);

        tabLayoutCurrencies = findViewById(R.id.tabLayoutCurrencies);
        toggleBuySell = findViewById(R.id.toggleBuySell);
        btnToggleBuy = findViewById(R.id.btnToggleBuy);
        btnToggleSell = findViewById(R.id.btnToggleSell);
        rvMarket = findViewById(R.id.rvMarket);
        chipGroupFiat = findViewById(R.id.chipGroupFiat);

        // Supplies the user id placed in URLs and bodies and the token used in every Authorization
        // header below.
        sessionManager = ShamSwap.getInstance().getSessionManager();

        // 1. تحميل العملات (USDT, BTC, USD...)
        getTypes();

        // 2. الاستماع لزر شراء/بيع
        toggleBuySell.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The listener also fires for the button being unchecked; acting only on isChecked
            // keeps one refresh per switch instead of two.
            if (isChecked) {
                updateToggleColors(checkedId);
                selectedType = (checkedId == R.id.btnToggleBuy) ? "BUY" : "SELL";
                updateUI(); // تحديث القائمة فور اختيار شراء أو بيع
            }
        });

        // 3. الاستماع لتغيير العملة الأساسية (USDT, BTC...)
        tabLayoutCurrencies.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is taken as the asset name, so a tab renamed in the layout would no
                // longer match any type and fetchMarketAds would return without a request.
                selectedCurrency = tab.getText().toString();
                updateUI(); // تحديث القائمة حسب العملة الجديدة
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Paints the toggle to match the default selectedType of BUY; this call does not go
        // through the checked listener, so no refresh is started here.
        updateToggleColors(R.id.btnToggleBuy);

        findViewById(R.id.fabCreateAd).setOnClickListener(v -> showCreateAdBottomSheet());
        // A long press opens the separate ad screen instead of the sheet; returning true consumes
        // the press so the click listener does not also open the sheet.
        findViewById(R.id.fabCreateAd).setOnLongClickListener(v -> { startActivity(new Intent(this, CreateP2PAd.class)); return true; });
    }

    /** The "my orders" button of activity_p2_pmarket (android:onClick). */
    public void openMyOrders(View v) {
        startActivity(new Intent(this, MyOrdersActivity.class));
    }

    /**
     * The sheet takes its colors and labels from selectedType, selectedCurrency and
     * selectedFiatCurrency as they are when it opens, e.g. SELL with USDT and USD gives a sell
     * title, a price field suffixed USD and amount fields suffixed USDT.
     */
    private void showCreateAdBottomSheet() {
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_create_ad, null);
        dialog.setContentView(view);

        TextView tvTitle = view.findViewById(R.id.p2p_post_ad_title);
        com.google.android.material.textfield.TextInputLayout layoutPrice = view.findViewById(R.id.layoutPrice);
        com.google.android.material.textfield.TextInputLayout layoutAmount = view.findViewById(R.id.layoutAmount);
        com.google.android.material.textfield.TextInputLayout layoutMinLimit = view.findViewById(R.id.layoutMinLimit);
        MaterialButton btnSubmit = view.findViewById(R.id.btnSubmitAd);
        Spinner spinnerMethods = view.findViewById(R.id.spinnerPaymentMethods);
        TextView tvBalanceError = view.findViewById(R.id.tvBalanceError);

        // Any type other than BUY, ignoring case, gets the error color and the sell label.
        boolean isBuyTab = selectedType.equalsIgnoreCase("BUY");
        int themeColor = isBuyTab ? ContextCompat.getColor(this, R.color.brand_primary) : ContextCompat.getColor(this, R.color.error_stroke);
        String actionName = isBuyTab ? getString(R.string.buy) : getString(R.string.sell);

        tvTitle.setText(getString(R.string.post_ad_title_dynamic, actionName, selectedCurrency));
        tvTitle.setTextColor(themeColor);

        layoutPrice.setHint(getString(R.string.price_hint_dynamic, selectedCurrency, selectedFiatCurrency));
        layoutPrice.setSuffixText(selectedFiatCurrency);
        layoutPrice.setBoxStrokeColor(themeColor);
        layoutPrice.setHintTextColor(ColorStateList.valueOf(themeColor));

        layoutAmount.setHint(getString(R.string.total_amount_hint_dynamic, selectedCurrency));
        layoutAmount.setSuffixText(selectedCurrency);
        layoutAmount.setBoxStrokeColor(themeColor);

        layoutMinLimit.setHint(getString(R.string.min_limit_hint_dynamic, selectedCurrency));
        layoutMinLimit.setSuffixText(selectedCurrency);
        layoutMinLimit.setBoxStrokeColor(themeColor);

        btnSubmit.setText(getString(R.string.confirm_action, actionName));
        btnSubmit.setBackgroundTintList(ColorStateList.valueOf(themeColor));

        // The spinner is filled by a network reply that arrives after the sheet is shown, so a
        // quick submit can reach the payment check before the list is loaded.
        fetchUserPaymentMethods(spinnerMethods);

        btnSubmit.setOnClickListener(v -> {
            postAdToServer(dialog, view, tvBalanceError);
        });

        dialog.show();
    }
    /**
     * Only checks that the three fields are non-empty and that the amount parses; price and
     * minimum limit are parsed later in performPostAdRequest, inside its own try.
     */
    private void postAdToServer(com.google.android.material.bottomsheet.BottomSheetDialog dialog, View view, TextView tvError) {
        EditText etPrice = view.findViewById(R.id.etPrice);
        EditText etAmount = view.findViewById(R.id.etTotalAmount);
        EditText etMinLimit = view.findViewById(R.id.etMinLimit);
        Spinner spinner = view.findViewById(R.id.spinnerPaymentMethods);

        String amountStr = etAmount.getText().toString();
        if (amountStr.isEmpty() || etPrice.getText().toString().isEmpty() || etMinLimit.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.error_fill_fields), Toast.LENGTH_SHORT).show();
            return;
        }

        double requestedAmount;
        try {
            // Double.parseDouble accepts forms like "1e3" and rejects text like "1,000", which
            // ends here with the invalid-value message.
            requestedAmount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, INVALID_VALUE, Toast.LENGTH_SHORT).show();
            return;
        }

        // التحقق من الرصيد (إذا كانت عملية بيع)
        if (selectedType.equalsIgnoreCase("SELL")) {
            checkBalanceAndPost(requestedAmount, dialog, etPrice, etAmount, etMinLimit, spinner, tvError);
        } else {
            // إذا كانت عملية شراء، ننفذ الطلب مباشرة
            performPostAdRequest(dialog, etPrice, etAmount, etMinLimit, spinner);
        }
    }


    /**
     * Reads the wallet, and only if the asset's balance covers the amount plus a 1% fee does it
     * hand over to performPostAdRequest; otherwise it writes the largest sellable amount into the
     * sheet's error view and leaves the sheet open.
     */
    private void checkBalanceAndPost(double requestedAmount, com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                                     EditText etPrice, EditText etAmount, EditText etMinLimit, Spinner spinner, TextView tvError) {

        // The balance compared is the wallet's field of the ad's asset, e.g. balanceUSDT for USDT.
        String url = Constatnts.IP + "wallets/balance/" + sessionManager.getUserId();
        Toast.makeText(this, getString(R.string.p2p_checking_balance), Toast.LENGTH_SHORT).show();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // The key is built from the selected asset, e.g. "balanceBTC" while the
                        // BTC tab is selected.
                        double currentBalance = response.getDouble("balance" + selectedCurrency);
                        // رسوم 1% تضاف على الكمية المطلوبة
                        double feePercent = 0.01;
                        // For an amount of 100 the required total is 100 × 1.01 = 101.
                        double totalRequired = requestedAmount * (1 + feePercent);

                        // An exact match passes, e.g. a balance of 101 for an amount of 100.
                        if (currentBalance >= totalRequired) {
                            // الرصيد كافٍ، ننفذ الإرسال للسيرفر
                            performPostAdRequest(dialog, etPrice, etAmount, etMinLimit, spinner);
                        } else {
                            // حساب الحد الأقصى الممكن بيعه للمستخدم
                            double maxPossibleAmount = currentBalance / (1 + feePercent);

                            // إظهار الرسالة باستخدام الـ strings.xml
                            String errorMsg = String.format(Locale.getDefault(),
                                    getString(R.string.p2p_error_insufficient_balance_dynamic),
                                    maxPossibleAmount, selectedCurrency);

                            // The error view stays visible after this; nothing in the posting flow
                            // hides it again, even after a later successful submit.
                            tvError.setText(errorMsg);
                            tvError.setTextColor(ContextCompat.getColor(this, R.color.error_stroke));
                            tvError.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // A reply without the asset's balance field ends here and no ad is posted.
                        Toast.makeText(this, "Error checking balance", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this, "Connection error", Toast.LENGTH_SHORT).show()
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


    /**
     * Builds and sends the create request from the field contents as they are now; on the sell
     * path that is after the balance reply, so edits made during the wait are what get sent.
     */
    private void performPostAdRequest(com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                                       EditText etPrice, EditText etAmount, EditText etMinLimit, Spinner spinner) {

        // Repeated here because the sell path arrives from a network callback and the fields may
        // have been cleared while waiting.
        if (etPrice.getText().toString().isEmpty() || etAmount.getText().toString().isEmpty() || etMinLimit.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.error_fill_fields), Toast.LENGTH_SHORT).show();
            return;
        }

        int assetId = -1;
        int fiatId = -1;
        // The loop keeps scanning after a match, so if the asset and fiat have the same name both
        // ids come from the same entry, e.g. USDT/USDT gives equal assetId and fiatId.
        for (TypeModel m : currencyTypes) {
            if (m.getTypeName().equals(selectedCurrency)) assetId = m.getId();
            if (m.getTypeName().equals(selectedFiatCurrency)) fiatId = m.getId();
        }

        // -1 is the not-found value; it remains when the types list has not loaded or a selected
        // name is no longer among the active types.
        if (assetId == -1 || fiatId == -1) {
            Toast.makeText(this, getString(R.string.error_currency_selection), Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty list means the load has not finished, failed, or the user has no methods (only
        // the placeholder entry shows), and in each case nothing is sent.
        if (spinner.getSelectedItemPosition() < 0 || userPaymentMethods.isEmpty()) {
            Toast.makeText(this, getString(R.string.p2p_error_select_payment), Toast.LENGTH_SHORT).show();
            return;
        }

        // A price or limit that fails to parse raises NumberFormatException and gets the
        // invalid-value message; any other failure, such as a JSONException from put, is only
        // printed.
        try {
            JSONObject body = new JSONObject();
            body.put("makerId", sessionManager.getUserId());
            body.put("assetTypeID", assetId);
            body.put("fiatTypeID", fiatId);
            // fetchMarketAds sends typeId 1 for the BUY toggle, so a user on the BUY toggle is
            // shown ads that were posted here with adTypeID 1, i.e. from the SELL side.
            body.put("adTypeID", selectedType.equals("SELL") ? 1 : 2);
            body.put("price", Double.parseDouble(etPrice.getText().toString()));
            body.put("totalAmount", Double.parseDouble(etAmount.getText().toString()));
            body.put("minLimit", Double.parseDouble(etMinLimit.getText().toString()));
            // The spinner position indexes userPaymentMethods directly; rows and list entries line
            // up one to one only when the list is non-empty, because the placeholder row is added
            // just when it is empty.
            body.put("userPaymentDetailID", userPaymentMethods.get(spinner.getSelectedItemPosition()).getId());

            String url = Constatnts.IP + "p2p/ads/create";

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                    response -> {
                        // On success the sheet is closed and updateUI reloads the market, so a new
                        // ad matching the current filters appears in the list.
                        Toast.makeText(this, getString(R.string.ad_published_success), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        updateUI();
                    },
                    error -> Toast.makeText(this, getString(R.string.order_placed_failed, error.getMessage()), Toast.LENGTH_SHORT).show()
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> h = new HashMap<>();
                    h.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                    h.put("Content-Type", "application/json");
                    return h;
                }
            };
            VolleySingleton.getInstance(this).addToRequestQueue(request);
        } catch (NumberFormatException e) {
            Toast.makeText(this, INVALID_VALUE, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Filled by fetchUserPaymentMethods and read by performPostAdRequest; its order matches the ad
     * sheet spinner's rows.
     */
    private List<UserPaymentDetailModel> userPaymentMethods = new ArrayList<>();

    /**
     * Loads the user's payment methods into the ad sheet spinner and into userPaymentMethods, one
     * row per method labelled with its name and account number.
     */
    private void fetchUserPaymentMethods(Spinner spinner) {
        String url = Constatnts.IP + "p2p/payments/my-methods/" + sessionManager.getUserId();

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    List<String> methodNames = new ArrayList<>();
                    // Cleared only when a reply arrives, so the list reflects the newest reply
                    // rather than growing with each opened sheet.
                    userPaymentMethods.clear();

                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);

                            // 1. محاولة جلب الاسم المعياري من methodName
                            String name = obj.optString("methodName", "");

                            // 2. إذا كان الاسم المعياري فارغاً، ابحث عن الاسم المخصص
                            if (name.isEmpty() || name.equals("null")) {
                                // The fallback is built before optString is called, so methodId
                                // is read with optInt: a missing one must not end the loop.
                                name = obj.optString("customMethodName", "Method #" + obj.optInt("methodId"));
                            }

                            // getString and getInt throw on a missing field, which ends the whole
                            // loop in the catch below: the spinner keeps its old adapter and the
                            // list keeps any entries added before the bad one.
                            String accountNumber = obj.getString("accountNumber");

                            // إضافة الكائن لقائمة الموديلات
                            userPaymentMethods.add(new UserPaymentDetailModel(
                                    obj.getInt("id"),
                                    name,
                                    obj.optString("fullName", ""),
                                    accountNumber
                            ));

                            // A row reads like "Bank (1234)", the name followed by the account
                            // number in brackets.
                            methodNames.add(name + " (" + accountNumber + ")");
                        }

                        // The placeholder row keeps the spinner from looking blank, but the list
                        // stays empty, so performPostAdRequest still refuses to send.
                        if (methodNames.isEmpty()) {
                            methodNames.add("لا يوجد وسائل دفع مضافة");
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_spinner_item, methodNames);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "خطأ في قراءة بيانات الدفع", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this, "فشل جلب وسائل الدفع الخاصة بك", Toast.LENGTH_SHORT).show()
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
     * Any id other than the buy button is painted as the sell state; the unchosen button keeps its
     * color as text on a transparent background.
     */
    private void updateToggleColors(int checkedId) {
        if (checkedId == R.id.btnToggleBuy) {
            btnToggleBuy.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_primary));
            btnToggleBuy.setTextColor(Color.WHITE);
            btnToggleSell.setBackgroundColor(Color.TRANSPARENT);
            btnToggleSell.setTextColor(ContextCompat.getColor(this, R.color.error_stroke));
        } else {
            btnToggleSell.setBackgroundColor(ContextCompat.getColor(this, R.color.error_stroke));
            btnToggleSell.setTextColor(Color.WHITE);
            btnToggleBuy.setBackgroundColor(Color.TRANSPARENT);
            btnToggleBuy.setTextColor(ContextCompat.getColor(this, R.color.brand_primary));
        }
    }

    /**
     * Fetches all currency types, keeps the active ones as both list entries and tabs, then calls
     * updateUI so the first market query can resolve ids.
     */
    private void getTypes() {
        String url = Constatnts.IP + "requests/gettypes";
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    // Both are emptied before the loop so the list and the tabs mirror this reply
                    // only and stay in the same order.
                    currencyTypes.clear();
                    tabLayoutCurrencies.removeAllTabs();
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject obj = response.getJSONObject(i);
                            // typeID, type, active and exchangeRate are required; a missing one
                            // skips only that entry because the try sits inside the loop, while
                            // profitMargin falls back to 1.0.
                            TypeModel model = new TypeModel(
                                    obj.getInt("typeID"),
                                    obj.getString("type"),
                                    obj.getInt("active"),
                                    obj.getDouble("exchangeRate"),
                                    obj.optDouble("profitMargin", 1.0)
                            );
                            // Inactive types get no tab, no chip and no id, so they cannot be
                            // chosen as asset or fiat.
                            if (model.getActive() == 1) {
                                currencyTypes.add(model);
                                tabLayoutCurrencies.addTab(tabLayoutCurrencies.newTab().setText(model.getTypeName()));
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                    // Runs after the loop so fetchMarketAds sees the filled list; the updateUI
                    // from the first onResume comes before this reply and finds no ids.
                    updateUI();
                },
                error -> Toast.makeText(this, "Connection Error", Toast.LENGTH_SHORT).show()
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
     * Recreates one checkable chip per active type, styled by the current selectedType, with the
     * chip for selectedFiatCurrency checked; it is called from every updateUI.
     */
    private void rebuildFiatChips() {


        chipGroupFiat.removeAllViews();
        for (TypeModel currencyType : currencyTypes) {
            Chip chip = new Chip(this);
            chip.setText(currencyType.getTypeName());
            chip.setCheckable(true);
            chip.setClickable(true);
            chip.setCheckedIconVisible(false);
            if (selectedType.equals("SELL")) {
                chip.setChipBackgroundColor(ContextCompat.getColorStateList(this, R.drawable.chip_bg_selector));
                chip.setTextColor(ContextCompat.getColorStateList(this, R.drawable.chip_text_selector));
            } else {
                chip.setChipBackgroundColor(ContextCompat.getColorStateList(this, R.drawable.chip_bg_selector_sell));
                chip.setTextColor(ContextCompat.getColorStateList(this, R.drawable.chip_text_selector_sell));
            }            chip.setChipStrokeWidth(1f);
            chip.setChipStrokeColor(ColorStateList.valueOf(Color.parseColor("#EEEEEE")));
            chip.setRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));

            // If selectedFiatCurrency is not among the active types, no chip is checked and
            // fetchMarketAds returns without a request.
            if (currencyType.getTypeName().equals(selectedFiatCurrency)) {
                chip.setChecked(true);
            }

            // The listener is set after the initial setChecked so pre-checking the current fiat
            // does not trigger updateUI; a checked chip triggers updateUI, which removes and
            // rebuilds every chip, this one included.
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selectedFiatCurrency = currencyType.getTypeName();
                    updateUI();
                }
            });

            chipGroupFiat.addView(chip);
        }
    }
    /**
     * fetchMarketAds reads selectedFiatCurrency when it builds the URL, so both calls see the same
     * selection; the chips are rebuilt on every call so their colors follow the toggle.
     */
    private void updateUI() {
        // تحديث القائمة الرئيسية (السعر + العملة الأساسية + الشراء/البيع)
        fetchMarketAds(selectedCurrency, selectedType);
        // شريط العملات في الأعلى (الخضرة/الحمرة) يأخذ نفس الحالة (BUY/SELL)
        rebuildFiatChips();
    }

    /**
     * Resolves the asset and fiat names to ids, queries the market and replaces the list's adapter
     * with the reply; each ad is tagged with the type and currency of the request, not of the
     * reply.
     */
    private void fetchMarketAds(String currency, String type) {
        int assetId = -1;
        int fiatId = -1;

        // البحث عن IDs بناءً على الأسماء الحالية
        for (TypeModel m : currencyTypes) {
            if (m.getTypeName().equals(currency)) assetId = m.getId();
            if (m.getTypeName().equals(selectedFiatCurrency)) fiatId = m.getId();
        }

        // Returns without a request or message, e.g. before getTypes has answered, or when the
        // default USDT is not among the active types.
        if (assetId == -1 || fiatId == -1) return;

        // تحديد نوع الإعلان
        int searchType = type.equalsIgnoreCase("BUY") ? 1 : 2;

        String url = Constatnts.IP + "p2p/ads/market?assetId=" + assetId + "&fiatId=" + fiatId + "&typeId=" + searchType;
        // Copied so the reply handler can compare it with the field, which may change while the
        // request is in flight.
        String fiat = selectedFiatCurrency;

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    // A reply for a selection the user has since left is dropped; the newer
                    // selection's own request fills the list.
                    if (!currency.equals(selectedCurrency) || !type.equals(selectedType) || !fiat.equals(selectedFiatCurrency)) return;
                    // Built fresh for each reply; a field missing from any ad throws into the
                    // catch below, so the list shown before stays in place.
                    List<P2PAdModel> adsList = new ArrayList<>();
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            adsList.add(new P2PAdModel(
                                    obj.getInt("id"),
                                    obj.getString("makerName"),
                                    type,
                                    obj.getDouble("price"),
                                    obj.getDouble("availableAmount"),
                                    obj.getDouble("minLimit"),
                                    obj.getString("paymentMethodName"),
                                    currency
                            ));
                        }
                        // A new adapter and layout manager are set on each reply; a tap on an ad
                        // calls showOrderDialog with that ad.
                        P2PAdapter adapter = new P2PAdapter(adsList, currency, selectedFiatCurrency, this::showOrderDialog, this);
                        rvMarket.setLayoutManager(new LinearLayoutManager(this));
                        rvMarket.setAdapter(adapter);

                        // An empty reply still installs an empty adapter, so ads from the previous
                        // selection are cleared before the message shows.
                        if (adsList.isEmpty()) {
                            Toast.makeText(this, "لا توجد عروض متوفرة حالياً لهذا الزوج", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "خطأ في معالجة البيانات", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this, "فشل الاتصال بالسوق", Toast.LENGTH_SHORT).show()) {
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
     * Shows an ad's price and merchant, keeps a live fiat total as the amount is typed, and on
     * confirm checks the taker's fee balance before sending the order with the chosen payment
     * method.
     */
    private void showOrderDialog(P2PAdModel ad) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(bottomSheetDialog.getContext()).inflate(R.layout.dialog_p2p_order, null);
        bottomSheetDialog.setContentView(view);
        TextView tvError = view.findViewById(R.id.tvOrderBalanceError);


        // ربط العناصر (مطابقة لمعرفات dialog_p2p_order.xml)
        TextView tvOrderTitle = view.findViewById(R.id.tvOrderTitle);
        TextView tvOrderPriceTop = view.findViewById(R.id.tvOrderPriceTop);
        TextView tvDetailAction = view.findViewById(R.id.tvDetailAction);
        TextView tvDetailPrice = view.findViewById(R.id.tvDetailPrice);
        TextView tvDetailMerchant = view.findViewById(R.id.tvDetailMerchant);
        TextView tvTotalFiat = view.findViewById(R.id.tvTotalFiat);
        EditText etAmount = view.findViewById(R.id.etAmount);
        MaterialButton btnConfirmOrder = view.findViewById(R.id.btnConfirmOrder);
        // ربط الـ Spinner
        Spinner spinnerUserMethods = view.findViewById(R.id.spinnerUserPaymentMethods);
        // Local to this sheet and filled asynchronously by setupUserMethodsSpinner; it is separate
        // from the userPaymentMethods field used by the ad sheet.
        List<UserPaymentDetailModel> requesterMethods = new ArrayList<>();

        // استدعاء وسائل الدفع الخاصة بالمشتري (أنت)
        setupUserMethodsSpinner(spinnerUserMethods, requesterMethods);



        // تحديد حالة الألوان (شراء/بيع)
        boolean isSellAction = selectedType.equalsIgnoreCase("SELL");
        // Uses the toggle as it is when the sheet opens; the sell state gets the error color and
        // the buy state the brand color.
        String actionName = isSellAction ? getString(R.string.sell) : getString(R.string.buy);
        int themeColor = isSellAction ? ContextCompat.getColor(this, R.color.error_stroke) : ContextCompat.getColor(this, R.color.brand_primary);

        // تعبئة البيانات النصية
        tvOrderTitle.setText(actionName + " " + ad.getCurrency());

        // تنسيق السعر في أعلى الشاشة
        String priceText = String.format(Locale.US, "%,.2f %s", ad.getPrice(), selectedFiatCurrency);
        // priceText uses Locale.US grouping and two decimals, e.g. a price of 1234.5 with fiat USD
        // shows "1,234.50 USD".
        tvOrderPriceTop.setText(priceText);
        tvOrderPriceTop.setTextColor(themeColor);

        tvDetailAction.setText(actionName);
        tvDetailAction.setTextColor(themeColor);

        tvDetailPrice.setText(priceText);
        tvDetailMerchant.setText(ad.getUserName());

        etAmount.setHint(getString(R.string.enter_amount_hint, ad.getCurrency()));
        btnConfirmOrder.setText(getString(R.string.confirm_action, actionName));
        btnConfirmOrder.setBackgroundColor(themeColor);

        // حساب الإجمالي تلقائياً عند كتابة الكمية
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides an earlier balance or fee message, so a stale error never sits
                // beside a new amount.
                tvError.setVisibility(View.GONE);
                if (!s.toString().isEmpty()) {
                    try {
                        double amount = Double.parseDouble(s.toString());
                        // For an amount of 2.5 at a price of 3.8 the total is 9.5, shown as "9.50
                        // USD"; text that does not parse, such as a lone ".", shows "0 USD"
                        // instead.
                        double total = amount * ad.getPrice();
                        tvTotalFiat.setText(String.format(Locale.US, "%,.2f %s", total, selectedFiatCurrency));
                    } catch (Exception e) {
                        tvTotalFiat.setText("0 " + selectedFiatCurrency);
                    }
                } else {
                    tvTotalFiat.setText("0 " + selectedFiatCurrency);
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        // حدث الضغط على زر التأكيد
        btnConfirmOrder.setOnClickListener(v -> {
            // The trimmed text, not the parsed number, is what sendOrderToServer places in the
            // URL.
            String amountStr = etAmount.getText().toString().trim();
            // Checked before the amount; the list is empty while the methods are still loading,
            // after a failed load, or when the user has none, and this spinner has no placeholder
            // row.
            if (spinnerUserMethods.getSelectedItemPosition() < 0 || requesterMethods.isEmpty()) {
                Toast.makeText(this, getString(R.string.p2p_error_select_payment), Toast.LENGTH_SHORT).show();
                return;
            }

            if (amountStr.isEmpty()) {
                Toast.makeText(this, getString(R.string.error_fill_fields), Toast.LENGTH_SHORT).show();
                return;
            }

            double amount;
            try {
                amount = Double.parseDouble(amountStr);
            } catch (NumberFormatException e) {
                Toast.makeText(this, INVALID_VALUE, Toast.LENGTH_SHORT).show();
                return;
            }
            // One percent of the amount, e.g. 200 gives a fee of 2.0.
            double requiredFee = amount * 0.01; // الرسم المطلوب 1%

            // التحقق من رصيد المشتري (أنت)
            checkTakerBalance(amount, requiredFee, tvError, () -> {
                // الإجراء المطلوب بعد التأكد أن الرصيد كافي
                int selectedPaymentId = requesterMethods.get(spinnerUserMethods.getSelectedItemPosition()).getId();
                // The spinner position is read when the balance reply arrives, so a selection
                // changed during the wait is the one sent.
                sendOrderToServer(ad, amountStr, selectedPaymentId);
                // The sheet closes as soon as the order request is queued, so a server refusal
                // appears only as a toast over the market list.
                bottomSheetDialog.dismiss();
            });
        });

        bottomSheetDialog.show();
    }

    /**
     * Reads the wallet and runs onBalanceOk only when balanceUSDT covers the fee; requestedAmount
     * is not compared, and the USDT field is read whatever asset the ad uses, e.g. an amount of
     * 200 needs balanceUSDT of at least 2.0.
     */
    private void checkTakerBalance(double requestedAmount, double requiredFee, TextView tvError, Runnable onBalanceOk) {
        String url = Constatnts.IP + "wallets/balance/" + sessionManager.getUserId();

        // The error view doubles as a progress line while the balance request is in flight.
        tvError.setText(R.string.p2p_order_checking_balance);
        tvError.setVisibility(View.VISIBLE);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        double currentBalance = response.getDouble("balanceUSDT");

                        // An exact match passes, e.g. a balance of 2.0 against a fee of 2.0.
                        if (currentBalance >= requiredFee) {
                            tvError.setVisibility(View.GONE);
                            onBalanceOk.run(); // الرصيد كافٍ، نكمل الطلب
                        } else {
                            // الرصيد غير كافٍ لدفع رسوم الوسيط (عمولة الصفقة)
                            String errorMsg = String.format(Locale.getDefault(),
                                    getString(R.string.p2p_error_taker_fee_insufficient),
                                    currentBalance, requiredFee);

                            tvError.setText(errorMsg);
                            tvError.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // The view is already visible from the checking text, so only its text
                        // changes here.
                        tvError.setText("Error parsing balance");
                    }
                },
                error -> {
                    tvError.setText("Connection error");
                    tvError.setVisibility(View.VISIBLE);
                }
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
    /**
     * Fills the given list and the spinner with the user's payment methods; the list is new for
     * each sheet, so it is appended to without clearing.
     */
    private void setupUserMethodsSpinner(Spinner spinner, List<UserPaymentDetailModel> methodsList) {
        String url = Constatnts.IP + "p2p/payments/my-methods/" + sessionManager.getUserId();

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    List<String> names = new ArrayList<>();
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            // methodName falls back to "Method" only when absent; fullName and
                            // accountNumber are required, and a missing one ends the loop before
                            // the adapter is set, leaving the spinner with no selection so the
                            // confirm check refuses.
                            UserPaymentDetailModel model = new UserPaymentDetailModel(
                                    obj.getInt("id"),
                                    obj.optString("methodName", "Method"),
                                    obj.getString("fullName"),
                                    obj.getString("accountNumber")
                            );
                            methodsList.add(model);
                            // The row label is read straight from the model's fields in the same
                            // "name (account)" form as the ad sheet.
                            names.add(model.methodName + " (" + model.accountNumber + ")");
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_spinner_item, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // في حال فشل التحميل
                }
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

    /**
     * Sends the order as query parameters with no body, e.g. userId, adId, amount "2.5" and
     * userPaymentId; on success it opens the new order's details and closes this screen.
     */
    private void sendOrderToServer(P2PAdModel ad, String amount, int userPaymentId) {
        String url = Constatnts.IP + "p2p/order/place?userId=" + sessionManager.getUserId() +
                "&adId=" + ad.getId() +
                "&amount=" + amount +
                "&userPaymentId=" + userPaymentId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,
                response -> {
                    Toast.makeText(this, getString(R.string.order_placed_success), Toast.LENGTH_LONG).show();
                    try {
                        // A reply without an id shows the failure message after the success
                        // message, and the screen stays open.
                        int newOrderId = response.getInt("id");
                        Intent intent = new Intent(this, OrderDetailesActivity.class);
                        intent.putExtra("order_id", newOrderId);
                        startActivity(intent);
                        // finish removes the market screen, so going back from the order details
                        // does not return here.
                        finish();
                    } catch (JSONException e) {
                        Toast.makeText(this, getString(R.string.order_placed_failed, e.getMessage()), Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    // استخراج رسالة الخطأ من السيرفر
                    String errorMsg = "فشل فتح الطلب";
                    // Without a server body, e.g. on a timeout, the default message shows; a body
                    // starting with "{" gives its message field, and any other body is shown as
                    // raw text.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            // The body is decoded as UTF-8; a JSON body without a message field
                            // shows the whole JSON text.
                            errorMsg = new String(error.networkResponse.data, "UTF-8");
                            if (errorMsg.startsWith("{")) {
                                JSONObject errObj = new JSONObject(errorMsg);
                                errorMsg = errObj.optString("message", errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                }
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
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list and chips each time the screen returns to the front, e.g. after an
        // order or ad screen; on the first resume the types are not loaded yet, so no ad query is
        // sent.
        updateUI();
    }
}
