/*
 * Runs an admin screen that shows the server's app version, steps that version up or down, and
 * publishes a message to all users by its id. onCreate starts a remote config refresh whose
 * callback rebuilds the global Constatnts.IP prefix and then starts real-time config updates.
 * getVersion is called right after that refresh is started, so it uses whatever Constatnts.IP
 * holds at that moment. Every request carries a bearer token from the session and goes through the
 * shared Volley queue, and each reply writes into tvCurrentResult or shows a toast.
 */
package com.example.ShamSwap.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.FirebaseConfigManager;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminSystemControlActivity extends AppCompatActivity {

    /**
     * Supplies the auth token, the user id and the base URL mode, and is read by the header
     * overrides each time a request is sent.
     */
    private SessionManager sessionManager;
    /**
     * Shows "Current Version" after the first load and "New Version" after an up or down step.
     */
    private TextView tvCurrentResult;
    private MaterialButton btnVersionUp, btnVersionDown, btnPublishMessage;
    private TextInputEditText etMessageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_system_control);

        // Assigned before the config callback is registered, because that callback reads the base
        // URL mode from it.
        sessionManager = new SessionManager(this);

        // Ensure updated URL is fetched
        FirebaseConfigManager.initRemoteConfig(() -> {
            // Update Constants with the new mode url
            Constatnts.updateIP(sessionManager.getBaseUrlMode());
            ShamSwap.getInstance().M_Log("Startup Final IP: " + Constatnts.IP);
            // Real-time updates start only once the first refresh has finished.
            FirebaseConfigManager.startRealTimeUpdate();
        });

        initViews();
        getVersion();
    }

    private void initViews() {
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        
        tvCurrentResult = findViewById(R.id.tv_current_result);
        btnVersionUp = findViewById(R.id.btn_version_up);
        btnVersionDown = findViewById(R.id.btn_version_down);
        etMessageId = findViewById(R.id.et_message_id);
        btnPublishMessage = findViewById(R.id.btn_publish_message);

        // The action becomes the last path segment, so tapping this button requests Constatnts.IP
        // + "admin/version/up".
        btnVersionUp.setOnClickListener(v -> updateVersion("up"));
        btnVersionDown.setOnClickListener(v -> updateVersion("down"));
        
        btnPublishMessage.setOnClickListener(v -> {
            // Trimming lets " 42 " parse as 42.
            String msgIdStr = etMessageId.getText().toString().trim();
            if (msgIdStr.isEmpty()) {
                etMessageId.setError("Required");
                return;
            }
            // Empty input is rejected above; text that is not a valid long is refused here.
            long msgId;
            try {
                msgId = Long.parseLong(msgIdStr);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Invalid message id", Toast.LENGTH_SHORT).show();
                return;
            }
            publishPublicMessage(msgId);
        });
    }

    /**
     * The reply must be a JSON array, and only the first element's "version" is read as a double,
     * so [{"version":6.1}] shows "New Version: 6.1". An empty array changes nothing on screen, and
     * a missing key shows the parse error text.
     */
    private void updateVersion(String action) {
        String url = Constatnts.IP + "admin/version/" + action;

        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, url, null,
            response -> {
                try {
                    if (response.length() > 0) {
                        JSONObject obj = response.getJSONObject(0);
                        double newVer = obj.getDouble("version");
                        tvCurrentResult.setText("New Version: " + newVer);
                        Toast.makeText(this, "Version Updated Successfully", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvCurrentResult.setText("Error parsing version");
                }
            },
            error -> {
                Toast.makeText(this, "Failed to update version", Toast.LENGTH_SHORT).show();
                Log.e("AdminControl", "Ver Error: " + error.toString());
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token is read when Volley asks for the headers, so it reflects the session
                // at send time.
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(req);
    }

    /**
     * Sends a body such as {"messageId":42,"userId":...}; on success it clears the input so the
     * same id is not published twice by accident.
     */
    private void publishPublicMessage(long messageId) {
        String url = Constatnts.IP + "admin/addpublicmessage";

        JSONObject postParams = new JSONObject();
        try {
            postParams.put("messageId", messageId);
            postParams.put("userId", sessionManager.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Final so that the anonymous subclass's getBody can use it.
        final String requestBody = postParams.toString();

        // StringRequest, so an empty response body does not cause a parse error
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
            response -> {
                Toast.makeText(this, "Message Published to ALL Users", Toast.LENGTH_LONG).show();
                etMessageId.setText("");
            },
            error -> {
                Toast.makeText(this, "Action Failed", Toast.LENGTH_SHORT).show();
            }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionManager.getAuthToken());
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // If encoding fails, the request goes out with no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    return null;
                }
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Reads the token from the application-wide SessionManager instead of this activity's. It
     * reads "version" as a string, so [{"version":"6"}] shows "Current Version: 6". An empty array
     * or a missing key throws inside the try block, where the exception is only printed and the
     * text stays unchanged.
     */
    private void getVersion() {
        // Unlike the other requests, the token is captured once here, when the request is built.
        String token = ShamSwap.getInstance().getSessionManager().getAuthToken();
        String url = Constatnts.IP + "auth/" + "appversion";

        
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        JSONObject jsonObject = response.getJSONObject(0);
                        String versionCode = jsonObject.getString("version"); 
                        tvCurrentResult.setText("Current Version: " + versionCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> ShamSwap.getInstance().M_Log("Version Check Error: " + error.getMessage())) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", "Bearer " + token);
                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
