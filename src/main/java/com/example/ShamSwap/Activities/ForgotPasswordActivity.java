/*
 * Runs a two-step password reset against the server. The first step posts the entered email to the
 * forgot-password endpoint and, on success, hides the first form and shows the second. The second
 * step posts that same email with the code and the new password. The email is kept in userEmail
 * from step one, so step two relies on step one having run. A single ProgressDialog field covers
 * the request in flight and is dismissed in both the success and the error callbacks.
 */
package com.example.ShamSwap.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * A successful code request hides step1Container and shows step2Container.
     */
    private LinearLayout step1Container, step2Container;
    private EditText emailEt, codeEt, newPassEt;
    private Button sendCodeBtn, resetBtn;
    private TextView subtitle, backToLogin;
    private ProgressDialog progressDialog;
    /**
     * Set in step one and reused by step two's body and by the subtitle. Step two does not read
     * the email field again, so edits made after sending the code are ignored.
     */
    private String userEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        initViews();
    }

    private void initViews() {
        step1Container = findViewById(R.id.step1Container);
        step2Container = findViewById(R.id.step2Container);
        emailEt = findViewById(R.id.resetEmailEditText);
        codeEt = findViewById(R.id.codeEditText);
        newPassEt = findViewById(R.id.newPasswordEditText);

        sendCodeBtn = findViewById(R.id.sendCodeButton);
        resetBtn = findViewById(R.id.resetPasswordButton);
        subtitle = findViewById(R.id.subtitleText);
        backToLogin = findViewById(R.id.backToLogin);

        sendCodeBtn.setOnClickListener(v -> requestResetCode());
        resetBtn.setOnClickListener(v -> submitNewPassword());
        backToLogin.setOnClickListener(v -> finish());
    }

    // Step 1: request a reset code for the entered email
    private void requestResetCode() {
        userEmail = emailEt.getText().toString().trim();
        // Trimmed, so whitespace-only input is rejected. The address format is not checked here.
        if (userEmail.isEmpty()) { emailEt.setError("Email required"); return; }

        showLoading("Sending code...");
        String url = Constatnts.IP + "auth/forgotpassword";

        JSONObject body = new JSONObject();
        try { body.put("email", userEmail); } catch (JSONException e) { e.printStackTrace(); }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> {
                    dismissLoading();
                    // The form switches only after the server accepts the email, so step two is
                    // reachable only once userEmail is set.
                    step1Container.setVisibility(View.GONE);
                    step2Container.setVisibility(View.VISIBLE);
                    subtitle.setText("A verification code has been sent to " + userEmail);
                    Toast.makeText(this, "Code sent!", Toast.LENGTH_SHORT).show();
                },
                error -> {
                    dismissLoading();
                    Toast.makeText(this, "Failed to send code. Check email.", Toast.LENGTH_SHORT).show();
                });

        // 20 s timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    // Step 2: submit the code with the new password
    private void submitNewPassword() {
        String code = codeEt.getText().toString().trim();
        String newPass = newPassEt.getText().toString().trim();

        // Codes shorter than 6 characters are refused locally, and longer ones are sent as typed.
        // The password is trimmed before the 8-character check, so surrounding spaces neither
        // count nor get sent.
        if (code.length() < 6) { codeEt.setError("Invalid code"); return; }
        if (newPass.length() < 8) { newPassEt.setError(getString(R.string.pass_8_chars)); return; }

        showLoading("Updating password...");
        String url = Constatnts.IP + "auth/resetpassword";

        JSONObject body = new JSONObject();
        try {
            body.put("email", userEmail);
            body.put("code", code);
            body.put("newPassword", newPass);
        } catch (JSONException e) { e.printStackTrace(); }

        // No retry policy is set on this request, so Volley's default applies, unlike the code
        // request.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> {
                    dismissLoading();
                    // The dialog can't be cancelled, so the only way out is Login, which closes
                    // this screen.
                    new AlertDialog.Builder(this)
                            .setTitle("Success")
                            .setMessage("Password reset successfully! Login with your new password.")
                            .setPositiveButton("Login", (dialog, which) -> finish())
                            .setCancelable(false)
                            .show();
                },
                error -> {
                    dismissLoading();
                    // Shows the server's error field from a JSON body, or "Error" if that field is
                    // absent. If there is no response or the body isn't JSON, the catch shows
                    // "Reset failed" instead.
                    try {
                        String data = new String(error.networkResponse.data);
                        JSONObject obj = new JSONObject(data);
                        Toast.makeText(this, obj.optString("error", "Error"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) { Toast.makeText(this, "Reset failed", Toast.LENGTH_SHORT).show(); }
                });

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void showLoading(String msg) {
        // Each call creates a new dialog and replaces the field, so dismissLoading closes only the
        // latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissLoading() {
        // The null check covers a dismiss before any dialog was shown.
        if (progressDialog != null) progressDialog.dismiss();
    }
}
