/*
 * Builds an exchange request between ShamCash (USD) and Tether (USDT). onCreate first posts to
 * wallets/create to fetch the user's crypto deposit address, then wires the views. Option and
 * switch clicks set the direction state (selectedType, depositType, depositCurrency, requestType,
 * finalAddress) and choose which panel is visible. Typing in a panel's amount field stores the raw
 * text in finalAmount, shows the amount after the fee, and shows a QR and copy button for
 * finalAddress while that amount is positive. OK opens a dialog for the payout address, and
 * sendMessage posts finalAmount, requestType and that address to requests/add.
 */
package com.example.ShamSwap.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRequestActivity extends AppCompatActivity {
    private boolean showingFirst = false;
    /**
     * This is the address encoded in the QR and copied to the clipboard. Only the option handlers
     * assign it, choosing either shamCashAddress or CryptoAddress.
     */
    private String finalAddress = "";
    /**
     * The wallets/create response fills this in asynchronously. Choosing the Tether-deposit
     * direction before that response arrives copies the initial "" into finalAddress.
     */
    private String CryptoAddress = "";
    private String shamCashAddress = "YOUR_SHAMCASH_ADDRESS";
    private String selectedType="";
    private String depositType="";
    private String depositCurrency="";
    /**
     * Holds the raw text last typed into either amount field, and the option handlers do not reset
     * it. sendMessage validates and sends this value, not the dialog's amount argument.
     */
    private String finalAmount ="";

    private String ShamCash ="ShamCash";
    private String Tether ="Tether";
    /**
     * Sent as typeId. 1 is set with depositType Tether (pay USDT, receive ShamCash); 2 is set with
     * depositType ShamCash (pay USD, receive USDT).
     */
    private int requestType = 1;
    RelativeLayout amountlayout ;
    ConstraintLayout parent , parent2,parent3;
    TextView text , text2 , text22 ,text21 ,txtCopy;
    ImageView img1 , img2 , qrCodeImageView;
    LinearLayout btnCopy;
    EditText amountInput1 , amountInput2;
    Button btnOk ;
    private LinearLayout option1, option2, option12, option13, option22, option23;
    private SessionManager sessionManager;
    ImageView  switchIcon  , switchIcon2 , switchIcon23;
    String mText ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request);
        sessionManager = new SessionManager(getApplicationContext());
        // The wallet request runs asynchronously, and init() runs without waiting for it. When
        // there is no token, generateAddress calls finish() but init() still runs.
        generateAddress();
        init();
    }
    public void init(){
        ConstraintLayout mainParent = findViewById(R.id.main_parent);

        // Handle tap on the screen (anywhere that is not a view)
        mainParent.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideKeyboard();
                amountInput1.clearFocus(); // Removes highlighting
                amountInput2.clearFocus();
            }
            return true; // Consume touch
        });
        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);
         qrCodeImageView =findViewById (R.id.qrCodeImageView);
         btnOk =findViewById (R.id.btnOk);
        text=findViewById(R.id.text);
        text2=findViewById(R.id.text2);
        text22=findViewById(R.id.text22);
        text21=findViewById(R.id.text21);
        txtCopy=findViewById(R.id.txtCopy);
        btnCopy=findViewById(R.id.btnCopy);
        amountInput1 =findViewById (R.id.amountInput1);
        amountInput2=findViewById (R.id.amountInput2);
        amountlayout =findViewById(R.id.amountlayout);
       mText = "";

        option12 = findViewById(R.id.option12);
        option22 = findViewById(R.id.option22);

        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);

        option13 = findViewById(R.id.option13);
        option23 = findViewById(R.id.option23);

        switchIcon = findViewById(R.id.switchIcon);
        switchIcon2 = findViewById(R.id.switchIcon2);
        switchIcon23 = findViewById(R.id.switchIcon23);

        parent = findViewById(R.id.parentLayout);
        parent2 = findViewById(R.id.parentLayout2);
        parent3 = findViewById(R.id.parentLayout3);
        // Click option2 → behaves like switchIcon2
        option22.setOnClickListener(v -> selectOption());
        option2.setOnClickListener(v -> selectOption());
        option13.setOnClickListener(v -> selectInitOption(v));
        option23.setOnClickListener(v -> selectInitOption(v));
        switchIcon23.setOnClickListener(v -> selectInitOption(v));
        switchIcon2.setOnClickListener(v -> selectOption());
        switchIcon.setOnClickListener(v -> selectOption());
        btnOk.setOnClickListener(v ->
                completeRequest()

        );
        // amountInput2 belongs to parent2, the ShamCash-deposit panel that selectOption clears
        // together with text22.
        amountInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the edit, so the prompt reappears as soon as typing starts
                // in an empty field.
                if (s.toString().length() == 0) {
                    // Show the prompt text when the input is empty
                    text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example traces: "150" gives 148.5 and "50" gives 49.0. "1" gives 0.0 and hides
                // the QR, and "" or "abc" also gives 0.0.
                Double calculatedAmount = getAmountAfterFee(s.toString());
                finalAmount = s.toString();
                // Input that cannot be parsed, such as "", "." or "abc", leaves the prompt
                // visibility unchanged.
                try {
                    Double.parseDouble(finalAmount);
                    text.setVisibility(View.GONE);
                }catch (Exception ignored){

                }
               // depositType is inserted before "USD". With ShamCash selected, "150" reads
               // "...deposit of 150 ShamCash USD..." and the receive amount is 148.5.
               String messageDeposit = "You will Receive the amount of "+calculatedAmount +" USDT  After complete a deposit of "+ finalAmount +" "+depositType+" USD to the address below, click ok.";
                // Only an amount left positive after the fee shows the QR (re-encoded on every
                // keystroke) and the OK button; anything else hides them again.
                if(calculatedAmount > 0){
                    text22.setVisibility(View.VISIBLE);
                    showQR(finalAddress);
                }else{
                    text22.setVisibility(View.GONE);
                    hideQR();
                }
                text22.setText(messageDeposit);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // onTextChanged leaves the prompt alone for "", so after clearing, the prompt is
                // restored here.
                if (s.toString().length() == 0) {
                    // Show the prompt text when the input is empty
                    text.setVisibility(View.VISIBLE);
                }
            }
        });
        // amountInput1 belongs to parent, the Tether-deposit panel. Its message wording is fixed
        // and does not use depositType.
        amountInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() == 0) {
                    // Show the prompt text when the input is empty
                    text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Double calculatedAmount = getAmountAfterFee(s.toString());
                finalAmount = s.toString();
                String messageDeposit = "You will Receive the amount of "+calculatedAmount +" USD  After complete a deposit of "+ finalAmount +" USDT to the address below, click ok.";
                try {
                    Double.parseDouble(finalAmount);
                    text.setVisibility(View.GONE);
                }catch (Exception ignored){

                }
                // Both watchers call showQR with whatever finalAddress currently holds, so the QR
                // matches the last option chosen rather than the panel being typed in.
                if(calculatedAmount > 0){
                    text21.setVisibility(View.VISIBLE);
                    showQR(finalAddress);
                }else{
                    text21.setVisibility(View.GONE);
                    hideQR();
                }
                text21.setText(messageDeposit);
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    // Show the prompt text when the input is empty
                    text.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the direction from the id of the clicked view. The switchIcon23 branch matches option23
     * except that it leaves finalAddress at its previous value.
     */
    private void selectInitOption(View v) {
        hideQR();
        if(v.getId() == R.id.option13) {
            parent.setVisibility(View.INVISIBLE);
            parent2.setVisibility(View.VISIBLE);
            parent3.setVisibility(View.GONE);
            selectedType = Tether;
            depositType = ShamCash;
            depositCurrency = "USD";
            finalAddress = shamCashAddress;
            requestType = 2;
        }
        if(v.getId() == R.id.option23){
            parent.setVisibility(View.VISIBLE);
            parent2.setVisibility(View.INVISIBLE);
            parent3.setVisibility(View.GONE);
            selectedType = ShamCash;
            depositType = Tether;
            depositCurrency = "USDT";
            requestType = 1;
            finalAddress = CryptoAddress;
        }
        // finalAddress is not reassigned here, so after a click on option13 the QR keeps the
        // ShamCash address.
        if(v.getId() == R.id.switchIcon23) {
            parent.setVisibility(View.VISIBLE);
            parent2.setVisibility(View.INVISIBLE);
            parent3.setVisibility(View.GONE);
            selectedType = ShamCash;
            depositType = Tether;
            depositCurrency = "USDT";
            requestType = 1;
        }
    }
    /**
     * Flips direction based on whether parent is currently VISIBLE. Any other state, INVISIBLE or
     * GONE, takes the else branch to the Tether-deposit panel.
     */
    private void selectOption() {
        hideQR();
        parent3.setVisibility(View.GONE);
        if (parent.getVisibility() == View.VISIBLE) {
            selectedType = Tether;
            depositType = ShamCash;
            depositCurrency = "USD";
            parent.setVisibility(View.INVISIBLE);
            parent2.setVisibility(View.VISIBLE);
            text22.setVisibility(View.GONE);
            // setText fires the panel's TextWatcher with "". That gives an amount of 0.0, so the
            // watcher also hides the QR and message and overwrites finalAmount with "".
            amountInput2.setText("");
            finalAddress = shamCashAddress;
            requestType = 2;
        } else {
            selectedType = ShamCash;
            depositType = Tether;
            depositCurrency = "USDT";
            parent2.setVisibility(View.INVISIBLE);
            parent.setVisibility(View.VISIBLE);
            amountInput1.setText("");
            text21.setVisibility(View.GONE);
            finalAddress = CryptoAddress;
            requestType = 1;
        }
    }
        /**
         * Asks for the payout address and, for Tether, a transaction ID. The address field only
         * shows its label as a hint; the transaction ID is prefilled.
         */
        private void completeRequest() {
        // Create a layout for the dialog
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 40, 50, 10);

        // Address EditText
        EditText addressInput = new EditText(this);
            // The defaults match ShamCash as the payout: an address hint and a bare timestamp as
            // the transaction ID. For Tether the ID becomes "TX Sham " followed by the timestamp.
            String text_address = "Shamcash Address" , tx_sender = System.currentTimeMillis()+"";
            if(selectedType.equals(Tether)){
                text_address = "USDT Address";
                tx_sender ="TX Sham "+ System.currentTimeMillis();
            }

        addressInput.setHint(text_address);
        layout.addView(addressInput);

        // Transaction ID EditText
        EditText TransactionIDSenderInput = new EditText(this);
        TransactionIDSenderInput.setHint(tx_sender);
            TransactionIDSenderInput.setText(tx_sender);
            layout.addView(TransactionIDSenderInput);
            // The hidden field is still read on OK, so the ShamCash request sends the timestamp
            // string as its transaction ID.
            if(!selectedType.equals(Tether)) TransactionIDSenderInput.setVisibility(View.GONE);

        new AlertDialog.Builder(this)
                .setTitle(  "Complete Request")
                .setView(layout)
                .setPositiveButton("OK", (dialog, which) -> {
                    // An empty amount is passed, but sendMessage ignores this argument and reads
                    // finalAmount.
                    String amount ="";
                    String address = addressInput.getText().toString().trim();
                    String TransactionIDSender = TransactionIDSenderInput.getText().toString().trim();
                    sendMessage(amount, address,TransactionIDSender);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }
    private void sendMessage(String amount, String address,String TransactionIDSender) {
            String token = sessionManager.getAuthToken();

            // Only emptiness is checked. Unparseable text such as "abc" passes, and the amount is
            // then sent as 0.0.
            if(finalAmount.isEmpty()||address.isEmpty()){
                Toast.makeText(this, "Please enter amount and address", Toast.LENGTH_SHORT).show();
                return;
            }
            // Build JSON body in Java
            try {
                JSONObject requestBody = new JSONObject();
                // "amount" is the value after the fee, while "calculatedAmount" is the typed text
                // as a string. For "200", amount is 198.0 and calculatedAmount is "200".
                requestBody.put("amount", getAmountAfterFee(finalAmount));

                requestBody.put("address", address+"");

                requestBody.put("typeId", requestType);

                requestBody.put("userId", sessionManager.getUserId());

                requestBody.put("transactionIDSender", TransactionIDSender);

                requestBody.put("calculatedAmount", finalAmount);

                // Use JsonObjectRequest to handle JSON
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.POST,
                        Constatnts.IP + "requests/add",
                        requestBody,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d("onResponse", "Response: " + response.toString());
                                Toast.makeText(NewRequestActivity.this , "Done" , Toast.LENGTH_SHORT).show();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("onErrorResponse", "  Error: " + error.toString());
                                Toast.makeText(NewRequestActivity.this, "Error creating request", Toast.LENGTH_SHORT).show();
                            }
                        }
                )
                {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Set your headers, e.g., Content-Type, Authorization
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        // The token captured at the start of sendMessage is used, not one read
                        // when the request is built.
                        headers.put("Authorization", "Bearer " + token);
                        return headers;
                    }
                };

                // Add to queue
                VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "Error creating request", Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * Clearing txtCopy together with hiding the views keeps a stale address from staying on screen
     * after the direction changes.
     */
    private void hideQR(){
        qrCodeImageView.setVisibility(View.GONE);
        btnOk.setVisibility(View.GONE);
        btnCopy.setVisibility(View.GONE);
        txtCopy.setText("");
    }
    private void showQR(String Address){
        qrCodeImageView.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.VISIBLE);
        btnCopy.setVisibility(View.VISIBLE);
        txtCopy.setText(Address);
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // The bitmap is encoded at 400x400 px on every call, which is every keystroke that
            // leaves a positive amount.
            Bitmap bitmap = barcodeEncoder.encodeBitmap(Address, BarcodeFormat.QR_CODE, 400, 400);
            qrCodeImageView.setImageBitmap(bitmap);

            // The listener is replaced on each showQR call, so the copy button always copies the
            // address most recently shown.
            btnCopy.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Wallet Address", Address);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Address copied "+Address, Toast.LENGTH_SHORT).show();
            });
        } catch (WriterException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error generating QR Code", Toast.LENGTH_SHORT).show();
        }

    }
    private void generateAddress() {
        String token = sessionManager.getAuthToken();
        String UID =  sessionManager.getUserId();
        String url = (Constatnts.IP + "wallets/create/" + UID);
        // The URL is built before this check, but no request is sent when the token is null.
        if (token == null) {
            Toast.makeText(this, "Error: No token found. Please login again.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Prepare the JSON body
        JSONObject requestBody = new JSONObject();
        try {
            // Dummy key/value so the body is not empty
            requestBody.put("dummy", "value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestBody,
                response -> {
                    try {
                        // Check if the "address" key exists
                        String walletAddress = response.getString("address");
                        // A response without "address" throws here, which shows the parse toast
                        // and leaves CryptoAddress at "".
                        CryptoAddress = response.getString("address");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error parsing response", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {

                    // A network failure with no HTTP reply is reported as status 0 in the toast.
                    int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                    // Only 403 is treated as an expired session: the stored session is cleared,
                    // login opens, and this screen finishes.
                    if (statusCode == 403) {
                        sessionManager.clearSession();
                        Toast.makeText(this, "Session Expired, login again ", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Log.e("WALLET_ERROR", "Error: " + error.getMessage());
                        Toast.makeText(this, statusCode + " API Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new java.util.HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Replaces the prompt text and makes the secondary text view visible.
     */
    private void setTextForUser(String mText) {
        text.setText(mText);
        text2.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the fee instead of subtracting it. "50" gives 51.0, "200" gives 202.0, and unparseable
     * input gives 0.0.
     */
    private Double getCalculatedAmount(String input) {
        Double Amount = 0.0 ;
        Double calcAmount = 0.0 ;
        try{
            Amount = Double.parseDouble(input);
            // Below 100: add a flat 1, otherwise add 1%
            if (Amount < 100) {
                calcAmount = Amount + 1 ;
            } else {
                calcAmount = Amount * 1.01;
            }
        }catch (Exception e){

        }
        return calcAmount;
    }
    /**
     * This is the fee used by both amount watchers and by sendMessage. "99" gives 98.0, "100"
     * gives 99.0, "250" gives 247.5, and unparseable input gives 0.0.
     */
    private Double getAmountAfterFee(String input) {
        Double Amount = 0.0 ;
        Double calcAmount = 0.0 ;
        try{
            Amount = Double.parseDouble(input);
            // Below 100: subtract a flat 1, otherwise subtract 1%
            if (Amount < 100) {
                calcAmount = Amount - 1 ;
            } else {
                calcAmount = Amount - (Amount * 0.01);
            }
        }catch (Exception e){

        }
        return calcAmount;
    }
}
