/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is saved in the session and
 * posted to the backend, and each incoming message becomes a local notification that opens a
 * screen chosen by its type. onMessageReceived reads title, body and type from the data payload,
 * falls back to the notification payload for missing text, maps both to app strings, then routes
 * the message. Complaint and request messages first fetch the full record by id through Volley and
 * attach it to the tap intent, while other types are shown at once. Every message path ends in
 * showCustomNotification, which checks permission, ensures the channel, picks a style and posts.
 */
package com.example.ShamSwap.Notifications;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.ShamSwap.Activities.ComplaintDetailsActivity;
import com.example.ShamSwap.Activities.NotificationsActivity;
import com.example.ShamSwap.Activities.OrderDetailesActivity;
import com.example.ShamSwap.Activities.RequestDetailsActivity;
import com.example.ShamSwap.Activities.WalletManagementActivity;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The token is saved locally before the upload, so the session keeps it even if the server
     * call fails.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        ShamSwap.getInstance().getSessionManager().saveFcmToken(token);
        sendTokenToBackend(token);
    }

    /**
     * Posts {"token": token} to the update-fcm-token endpoint; the result is only logged and never
     * retried, so a failed upload leaves the server without this token until the next call here.
     */
    private void sendTokenToBackend(String token) {
        String url = Constatnts.IP + "users/update-fcm-token";

        JSONObject params = new JSONObject();
        try {

            params.put("token", token);
        } catch (JSONException e) { e.printStackTrace(); }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                params,
                response -> {
                    Log.d("FCM_UPDATE", "Token updated successfully on server");
                },
                error -> {
                    Log.e("FCM_UPDATE", "Error updating token: " + error.toString());
                }
        ) {
            // Volley calls getHeaders when the request runs, so the auth token is read at send
            // time; with no token in the session the request goes out without Authorization.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // أضف التوكن إذا كان مطلوباً
                if (ShamSwap.getInstance().getSessionManager().getAuthToken() != null) {
                    headers.put("Authorization", "Bearer " + ShamSwap.getInstance().getSessionManager().getAuthToken());
                }
                return headers;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    /**
     * A message with a notification part that arrives while the app is in the background is shown
     * by the system and does not reach this method; data-only messages arrive here in both states.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // These defaults survive only when there is no data payload; with one, a missing title,
        // body or type key turns that value into null.
        String title = "";
        String body = "";
        String type = "info";
        String id = null; // سنستخدمه لجلب البيانات (سواء Request أو Complaint)
        String orderId = "";

        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();


            title = remoteMessage.getData().get("title");
            body = remoteMessage.getData().get("body");

            type = remoteMessage.getData().get("type");
            // Only complaint, request and p2p_order types set id. Every other type keeps id null.
            if ("complaint".equalsIgnoreCase(type)) {
                id = data.get("complaintId");
            } else if ("request".equalsIgnoreCase(type)) {
                id = data.get("requestId");
            } else if ("p2p_order".equalsIgnoreCase(type)) {
                id = data.get("orderId");
            }

            // Read for every type, so a missing orderId key leaves orderId null even for non-order
            // messages.
            orderId = data.get("orderId");

        }

        // Notification-payload text fills only a title or body that the data payload left null or
        // empty.
        if (remoteMessage.getNotification() != null) {
            if (title == null || title.isEmpty()) title = remoteMessage.getNotification().getTitle();
            if (body == null || body.isEmpty()) body = remoteMessage.getNotification().getBody();
        }

        // Both helpers turn null into an empty string, so title and body are non-null from here
        // on.
        body = translateBody(body);
        title = getLocalizedTitle(title);
        ShamSwap.getInstance().M_Log(type + "  asdasd");


        // The type checks run before the id check, so deposit, wallet and withdraw messages ignore
        // any id; a null type matches no branch and ends in the plain notification at the bottom.
        if ("deposit_success".equalsIgnoreCase(type) || "wallet_update".equalsIgnoreCase(type)) {

             // Passing "success" instead of the message type selects the green style in
             // showCustomNotification.
             showCustomNotification(title, body, "success", null, WalletManagementActivity.class);

        } else if ("withdraw".equalsIgnoreCase(type)) {
            // معالجة إشعار السحب (withdraw)
            // حالياً سنفتح قائمة الإشعارات كرد فعل بسيط
            showCustomNotification(title, body, type, null, NotificationsActivity.class);

        } else if (id != null && !id.isEmpty()){
            // Reached only with a non-empty id. For complaints and requests the details are fetched
            // first, and the notification is posted from the response callback.
            if ("complaint".equalsIgnoreCase(type)) {

                // For example, complaintId "15" requests Constatnts.IP + "complaints/get/15", and
                // nothing is shown until that call answers or fails.
                fetchDataAndShowNotification("complaints/get/", id, title, body, type, ComplaintDetailsActivity.class);


            } else if ("request".equalsIgnoreCase(type)) {

                fetchDataAndShowNotification("requests/get/", id, title, body, type, RequestDetailsActivity.class);

            } else if ("p2p_order".equalsIgnoreCase(type) && orderId != null) {

                // For p2p_order, id and orderId both come from the orderId key, so orderId is
                // non-null whenever this branch runs; the id text is passed on as jsonData.
                showCustomNotification(title, body, type, orderId, OrderDetailesActivity.class);

            }
            else {

                showCustomNotification(title, body, type, null, NotificationsActivity.class);
            }

        } else {

            // Reached when there is no usable id: info-style types, a null type, and complaint,
            // request or order messages whose id key is missing or empty.
            showCustomNotification(title, body, type, null, NotificationsActivity.class);
        }
    }

    private void fetchComplaintAndShowNotification(String complaintId, String title, String body, String type) {
        String url = Constatnts.IP + "complaints/get/" + complaintId;

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {

                    String jsonComplaintData = response.toString();


                },
                error -> {
                    Log.e("FCM_FETCH", "Error fetching complaint: " + error.toString());

                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = ShamSwap.getInstance().getSessionManager().getAuthToken();
                if (token != null) headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    // +++ دالة عامة لجلب البيانات (طلب أو شكوى) +++
    private void fetchDataAndShowNotification(String endpoint, String id, String title, String body, String type, Class<?> targetActivity) {
        // The id is appended directly to the endpoint path. On success the whole response object
        // is passed on as a JSON string; on any error the user still gets the notification, but it
        // opens the notification list without data.
        String url = Constatnts.IP + endpoint + id;

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    // Volley delivers responses on the main thread, so these notifications are
                    // posted from there rather than from the messaging thread.
                    showCustomNotification(title, body, type, response.toString(), targetActivity);
                },
                error -> {
                    Log.e("FCM_FETCH", "Error fetching data: " + error.toString());
                    // فشل الجلب، عرض إشعار أساسي بدون بيانات إضافية (سيفتح NotificationsActivity افتراضياً)
                    showCustomNotification(title, body, type, null, NotificationsActivity.class);
                }
        ) {
            // A GET with a null body needs no Content-Type; only the bearer token is added, and
            // only when the session has one.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = ShamSwap.getInstance().getSessionManager().getAuthToken();
                if (token != null) headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Lower-cases the server title and matches it against known English titles, returning the
     * app's string so the text follows the device language. For example, "Request Completed"
     * becomes "request completed" and returns request_complete_notification. "withdrawal rejected"
     * and "withdrawal failed" share one string, and unknown titles come back unchanged in their
     * original case.
     */
    private String getLocalizedTitle(String serverTitle) {
        if (serverTitle == null) return "";

        switch (serverTitle.toLowerCase()) {
            // --- Sham Cash Requests ---
            case "request completed":
                return getString(R.string.request_complete_notification);

            case "request rejected":
                return getString(R.string.request_reject_notification);

            case "new request":
                return getString(R.string.action_new_request);

            // --- Complaints ---
            case "new complaint":
                return getString(R.string.complaint_new_title);
            case "complaint updated":
                return getString(R.string.complaint_updated_title);
            case "new reply":
                return getString(R.string.complaint_reply_title);

            // --- Withdrawals ---
            case "withdrawal approved":
                return getString(R.string.withdraw_approved_title);

            case "withdrawal rejected":
                return getString(R.string.withdraw_rejected_title);

            case "withdrawal success":
                return getString(R.string.noti_withdraw_success_title);
            case "withdrawal failed":
                return getString(R.string.withdraw_rejected_title);

            // --- P2P ---
            case "payment confirmed":
                return getString(R.string.p2p_noti_paid_title);
            case "crypto released":
                return getString(R.string.p2p_noti_released_title);
            case "new p2p order":
                return getString(R.string.p2p_noti_new_title);

            case "deposit success":
                return getString(R.string.noti_deposit_success_title);

            default:
                // إذا لم تكن الحالة معروفة، أعدها كما هي (قد تكون عنواناً جاهزاً أو أسماً برمجياً)
                return serverTitle;
        }
    }

    // +++ دالة الترجمة +++
    private String translateBody(String originalBody) {
        // A null body becomes an empty string before any replacement.
        if (originalBody == null) return "";

        // Each replace works on the previous output and rewrites every case-sensitive occurrence,
        // so order matters. The rejection phrase with "Reason: " must run before the shorter
        // rejection phrase, or "Reason: " would stay untranslated. "Your USDT has been sent. TX: "
        // must run before the general " USDT" rule, which would otherwise break it up. For
        // example, "Received 10 USDT" becomes the deposit prefix + "10" + the deposit suffix, and
        // IN_PROGRESS and CLOSED are replaced in any message.
        return originalBody
                // --- رسائل الطلبات (Requests) ---
                .replace("Your request #", getString(R.string.request_reject_text1))
                .replace(" has been rejected. ", " " + getString(R.string.request_reject_text21))
                .replace("has been completed successfully", getString(R.string.request_reject_text3))
                .replace("Your have new a new request for ", getString(R.string.new_request_for))

                // --- رسائل الشكاوي (Complaints) الجاهزة من السيرفر ---
                // تأكد أن السيرفر يرسل هذه الجمل بالإنجليزية كما هي مكتوبة هنا
                .replace("New complaint submitted: ", getString(R.string.complaint_new_body_prefix))
                .replace("Your complaint #", getString(R.string.complaint_id_prefix))
                .replace(" status changed to: ", " " + getString(R.string.complaint_status_changed))
                .replace("User replied to complaint #", getString(R.string.complaint_user_replied))
                .replace("Support team replied to your complaint #", getString(R.string.complaint_admin_replied))
                // ترجمة الحالات داخل جملة الشكوى (لأن السيرفر يبعثها بأحرف كبيرة)
                .replace("IN_PROGRESS", getString(R.string.complaint_status_in_progress))
                .replace("CLOSED", getString(R.string.complaint_status_closed))

                .replace("Your profit withdrawal ", getString(R.string.withdraw_success_body_prefix) + " ")
                .replace(" has been processed.", getString(R.string.withdraw_success_body_suffix))
                .replace("Your withdrawal request was rejected. Reason: ", getString(R.string.withdraw_rejected_body_prefix))
                .replace("Your withdrawal request was rejected.", getString(R.string.withdraw_rejected_simple))

                .replace("Your USDT has been sent. TX: ", getString(R.string.withdraw_success_body_prefix3) + " TX: ")
                .replace("Withdrawal Failed", getString(R.string.withdraw_failed_title))

                .replace("Received ", getString(R.string.noti_deposit_received_prefix))
                .replace(" USDT", getString(R.string.noti_deposit_received_suffix))
                .replace("Successfully withdrawn ", getString(R.string.noti_withdraw_success_prefix))
                ;
    }


    /**
     * jsonData holds the extra for the target screen: a complaint JSON string, a request JSON
     * string or an order id; when it is null the screen opens with no extra.
     */
    private void showCustomNotification(String title, String body, String type, String jsonData, Class<?> targetActivity) {

        // On API 33+ without POST_NOTIFICATIONS, the message is dropped after a toast. Nothing is
        // kept to show later. The toast is posted to the main thread, as this may run on the
        // messaging worker thread, which has no Looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, getString(R.string.noti_grant), Toast.LENGTH_SHORT).show());

                Log.w("NotificationService", "Notification permission is not granted. Cannot show notification.");
                return;
            }
        }

        // This id ties every notification here to one user-visible channel; a different id would
        // create a new channel, and settings the user made on the old one would not carry over.
        String channelId = "sham_swap_notifications";


        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // (إذا كانت موجودة، فإن هذه الدالة لا تفعل شيئاً)
        NotificationChannel channel = new NotificationChannel(channelId, "Transactions Updates", NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.enableVibration(true);
        notificationManager.createNotificationChannel(channel);

        // 3. تحديد لون الإشعار في شريط الحالة (Color Accent) والأيقونة الكبيرة
        int color;
        int largeIconRes;

        // Only the types "success" and "error" get their own color and icon, and every other type,
        // including null, gets blue. Of the callers here, only the deposit and wallet branch
        // passes "success"; the others pass the message type through.
        if (type != null && type.equalsIgnoreCase("success")) {
            // الأخضر للنجاح (Green)
            color = Color.parseColor("#4CAF50");
            largeIconRes = R.drawable.ic_check_circle;
        } else if (type != null && type.equalsIgnoreCase("error")) {
            // الأحمر للأخطاء (Red)
            color = Color.parseColor("#F44336");
            largeIconRes = R.drawable.ic_error;
        } else {
            // الأزرق للمعلومات العامة (Blue)
            color = Color.parseColor("#2196F3");
            largeIconRes = R.drawable.ic_notifications;
        }

        // 4. إعداد النية (Intent) للنقر على الإشعار (Navigation)
        Intent intent = new Intent(this, targetActivity);

        // Complaints get the raw JSON string, requests are parsed into a SystemRequest, and orders
        // get their id. For any other target, jsonData is not attached to the intent.
        if (jsonData != null) {
            if(targetActivity == ComplaintDetailsActivity.class){
                // تمرير بيانات الشكوى (كـ JSON String)
                intent.putExtra(ComplaintDetailsActivity.EXTRA_COMPLAINT_DATA, jsonData);
            }
            else if (targetActivity == RequestDetailsActivity.class){
                // Gson fills SystemRequest fields by name from the top-level keys of the fetched
                // response; keys with other names leave fields at their defaults. The resulting
                // Parcelable goes into the intent.
                SystemRequest fullRequest = new Gson().fromJson(
                        jsonData,
                        SystemRequest.class
                );


                intent.putExtra(RequestDetailsActivity.EXTRA_REQUEST, fullRequest);


            }
            else if (targetActivity == OrderDetailesActivity.class) {
                // jsonData must be a decimal integer string here, so "42" becomes the extra 42;
                // any other text makes parseInt throw NumberFormatException before anything is
                // posted.
                intent.putExtra("order_id", Integer.parseInt(jsonData));
            }


        }

        // إشعار يُستخدم مرة واحدة وغير قابل للتعديل
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

        // NEW_TASK is needed because a notification's pending intent starts the activity outside
        // any existing activity. CLEAR_TOP with SINGLE_TOP removes activities above an existing
        // instance of the target, and that instance then gets the new intent in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // The request code is the current millisecond time cut to an int, so pending intents
        // created in different milliseconds don't match and each keeps its own extras.
        // FLAG_IMMUTABLE meets the mutability flag required from API 31, and FLAG_ONE_SHOT lets
        // each intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                (int) System.currentTimeMillis(), // رمز فريد
                intent,
                flags
        );

        // 5. بناء الإشعار باستخدام NotificationCompat.Builder
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.applogo2) // الأيقونة الصغيرة في شريط الحالة (الشعار)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIconRes)) // أيقونة الحالة (Success/Error)
                .setContentTitle(title) // العنوان
                .setContentText(body) // النص الأساسي
                .setColor(color) // لون التطبيق (Accent Color)
                .setAutoCancel(true) // يختفي الإشعار عند النقر عليه
                .setContentIntent(pendingIntent) // تحديد الوجهة عند النقر
                .setPriority(NotificationCompat.PRIORITY_HIGH) // أولوية عالية لظهوره كـ Heads-up
                // أضف سمة (Style) لجعل الإشعار أكبر وأكثر وضوحاً
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));

        // Using the millisecond clock as the id makes each notification separate instead of
        // replacing the last one; two posted in the same millisecond share both id and request
        // code, so the second replaces the first.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }
}
