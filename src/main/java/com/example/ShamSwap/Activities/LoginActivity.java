/*
 * Entry screen that skips itself when a token is already stored and otherwise signs the user in.
 * onCreate checks SessionManager before inflating any layout, so a stored session never shows the
 * form. login validates both fields and posts them as JSON to auth/login. On success it hands the
 * token, ids, name and referral code from the reply to createLoginSession, then opens the
 * Dashboard. On failure it shows the backend's "error" text when the body is JSON, and a generic
 * message otherwise.
 */
package com.example.ShamSwap.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.LocaleHelper;
import com.example.ShamSwap.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. With a stored session it goes straight to the Dashboard; otherwise it posts
 * email and password to auth/login and keeps what the backend returns in the SessionManager.
 */
public class LoginActivity extends AppCompatActivity {

    private SessionManager sessionManager;
    private EditText emailEditText, passwordEditText;
    private Button loginButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        // The early return leaves the views unbound, but openDashboard finishes this activity, so
        // none of them is used.
        if (sessionManager.getAuthToken() != null) {
            openDashboard();
            return;
        }
        setContentView(R.layout.activity_login);

        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        loginButton = findViewById(R.id.loginButton);
        progressBar = findViewById(R.id.progressBar);
        TextView forgotPasswordTextView = findViewById(R.id.forgotPasswordTextView);

        loginButton.setOnClickListener(v -> login());
        forgotPasswordTextView.setOnClickListener(v ->
                startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    private void login() {
        String email = emailEditText.getText().toString().trim();
        // The password is not trimmed, so spaces at either end are kept as part of it. The e-mail
        // is trimmed.
        String password = passwordEditText.getText().toString();
        if (email.isEmpty()) {
            emailEditText.setError(getString(R.string.required));
            return;
        }
        if (password.isEmpty()) {
            passwordEditText.setError(getString(R.string.required));
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shows progress and disables the button, so the form cannot be sent again while the call
        // is in flight.
        setLoading(true);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constatnts.IP + "auth/login", body,
                response -> {
                    setLoading(false);
                    // optString turns a missing key into an empty string, so an incomplete reply
                    // still creates a session with blank values.
                    sessionManager.createLoginSession(
                            response.optString("token"),
                            response.optString("userId"),
                            response.optString("roleId"),
                            response.optString("fullName"),
                            response.optString("referralCode"));
                    openDashboard();
                },
                error -> {
                    setLoading(false);
                    String message = getString(R.string.msg_error);
                    // With no network response or no body, such as after a timeout, the generic
                    // msg_error text is kept.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            // Example: the body {"error":"Invalid credentials"} shows that text,
                            // while a JSON body without "error" keeps the generic message.
                            message = new JSONObject(new String(error.networkResponse.data)).optString("error", message);
                        } catch (JSONException ignored) {
                            // not a JSON body: keep the generic message
                        }
                    }
                    // The message is set on the password field as well as toasted, so it stays
                    // visible after the toast fades.
                    passwordEditText.setError(message);
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                });
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        loginButton.setEnabled(!loading);
    }

    private void openDashboard() {
        startActivity(new Intent(this, Dashboard.class));
        // finish drops the login screen from the back stack, so Back from the Dashboard does not
        // return here.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource this screen loads comes from the context that LocaleHelper.onAttach
        // returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
