/*
 * Renders server notifications as cards and marks them read against the server. onBindViewHolder
 * turns each NotificationModel's title and message into localized text via fixed phrase
 * substitutions and getLocalizedTitle, then picks icon, colors and unread dot from the type and
 * read flag. A tap goes through readNotification, which flips the model locally, redraws the row
 * and then calls markAsRead. readAll is the public entry that marks everything on the server. Both
 * network calls update the same list the adapter was built with and redraw it when the server
 * answers.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.ShamSwap.Models.NotificationModel;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.example.ShamSwap.network.VolleySingleton;
import com.example.ShamSwap.utils.Constatnts;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    /**
     * Held by reference from the constructor, so the setRead calls here change the caller's model
     * objects and any change the caller makes to the list shows on the next redraw.
     */
    List<NotificationModel> list;
    private Context context;


    public interface OnNotificationClick {
            void onClick(NotificationModel notification);
    }

    public NotificationAdapter(List<NotificationModel> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_notification, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        // A holder that is not recyclable is discarded rather than reused, so colors, tints and
        // filters set for one notification never carry over to another row.
        h.setIsRecyclable(false);
        NotificationModel n = list.get(position);
        h.txtTitle.setText(getLocalizedTitle(n.getTitle()));
        // Server phrases are swapped for string resources by plain text replacement, in order.
        // Order matters: "Your USDT has been sent. TX: " is replaced before the general " USDT"
        // rule, which would otherwise also match inside it. Text that matches no phrase is shown
        // unchanged.
        String translatedMessage = n.getMessage()
                    .replace("Your request #", context.getString(R.string.request_reject_text1))
                    .replace("has been rejected. Reason: ", context.getString(R.string.request_reject_text2))
                    .replace("has been completed successfully", context.getString(R.string.request_reject_text3))
                    .replace("Your profit withdrawal ", context.getString(R.string.withdraw_success_body_prefix) + " ")
                    .replace(" has been processed.", context.getString(R.string.withdraw_success_body_suffix))
                    .replace("Your withdrawal request was rejected. Reason: ", context.getString(R.string.withdraw_rejected_body_prefix))
                    .replace("Your withdrawal request was rejected.", context.getString(R.string.withdraw_rejected_simple))
                    .replace("Your USDT has been sent. TX: ", context.getString(R.string.withdraw_success_body_prefix3) + " TX: ")
                    .replace("Withdrawal Failed", context.getString(R.string.withdraw_failed_title))
                    .replace("Received ", context.getString(R.string.noti_deposit_received_prefix))
                    .replace(" USDT", context.getString(R.string.noti_deposit_received_suffix))
                    .replace("Successfully withdrawn ", context.getString(R.string.noti_withdraw_success_prefix));

            h.txtMessage.setText(translatedMessage);
        h.txtDate.setText(formatDate(n.getCreatedAt()));

        int colorGreen = ContextCompat.getColor(context, R.color.box_stroke_color);
        int colorRed = ContextCompat.getColor(context, R.color.error_stroke);
        int colorBlack = ContextCompat.getColor(context, R.color.user_name_color);
        int bgGreenLight = ContextCompat.getColor(context, R.color.back_referal_profits);
        int bgCircleRed = ContextCompat.getColor(context, R.color.error_bg);
        int bgRedLight = ContextCompat.getColor(context, R.color.error_bg);
        int bgWhite = ContextCompat.getColor(context, R.color.white_swap2);

        // Clears any earlier icon tint before a branch below sets its own.
        h.imgType.clearColorFilter();
        // Type checks ignore case. This branch also replaces the title and, for "Successfully
        // withdrawn" messages, the body.
        if ("WITHDRAWAL_SUCCESS".equalsIgnoreCase(n.getType())) {

            h.imgType.setImageResource(R.drawable.baseline_arrow_upward_24);
            h.imgType.setColorFilter(colorBlack);

            h.fram.setBackgroundTintList(android.content.res.ColorStateList.valueOf(bgWhite));
            h.card.setCardBackgroundColor(n.isRead() ? bgWhite : bgGreenLight);
            h.viewUnreadDot.setVisibility(n.isRead() ? View.GONE : View.VISIBLE);

            h.txtTitle.setTextColor(colorBlack);

            // Overrides the title from getLocalizedTitle, so for this type the server title is
            // not shown.
            h.txtTitle.setText(context.getString(R.string.noti_withdraw_success_title));

            // The check runs on the server's original message, not on translatedMessage, because
            // the substitutions above have already rewritten that phrase.
            String originalMsg = n.getMessage();
            if (originalMsg.contains("Successfully withdrawn")) {

                // Keeps only digits, '.', '?' and '!'. For example, "Successfully withdrawn 25.5
                // USDT" yields "25.5", which is placed into the localized body template.
                String amount = originalMsg.replaceAll("[^0-9?!\\.]", "");
                h.txtMessage.setText(context.getString(R.string.noti_withdraw_success_body, amount));
            }

        }
        else if ("ERROR".equalsIgnoreCase(n.getType()) || "REJECTED".equalsIgnoreCase(n.getType())) {

            h.imgType.setImageResource(R.drawable.baseline_error_outline_24);
            h.imgType.setColorFilter(colorRed);

            h.fram.setBackgroundTintList(android.content.res.ColorStateList.valueOf(bgCircleRed));

            h.txtTitle.setTextColor(colorRed);

            // An unread item gets the light red card and a dot tinted red through the dot's
            // background drawable. A read item falls back to the white card with no dot.
            if (!n.isRead()) {
                h.card.setCardBackgroundColor(bgRedLight);

                h.viewUnreadDot.setVisibility(View.VISIBLE);
                if (h.viewUnreadDot.getBackground() != null) {
                    h.viewUnreadDot.getBackground().setColorFilter(colorRed, PorterDuff.Mode.SRC_IN);
                }
            } else {

                h.card.setCardBackgroundColor(bgWhite);
                h.viewUnreadDot.setVisibility(View.GONE);
            }
        }
        else {

            // Every type other than the withdrawal and error types lands here. MESSAGE gets a bell
            // icon and anything else gets the info icon, both tinted green.
            if ("MESSAGE".equalsIgnoreCase(n.getType())) {
                h.imgType.setImageResource(R.drawable.baseline_notifications_none_24);
            } else {
                h.imgType.setImageResource(R.drawable.baseline_info_24);
            }

            h.imgType.setColorFilter(colorGreen);

            // Only an unread item gets a green title and dot. A read item uses the black title on
            // a white card.
            if (!n.isRead()) {
                h.card.setCardBackgroundColor(bgGreenLight);

                h.txtTitle.setTextColor(colorGreen);

                h.viewUnreadDot.setVisibility(View.VISIBLE);
                if (h.viewUnreadDot.getBackground() != null) {
                    h.viewUnreadDot.getBackground().setColorFilter(colorGreen, PorterDuff.Mode.SRC_IN);
                }
            } else {

                h.card.setCardBackgroundColor(bgWhite);
                h.txtTitle.setTextColor(colorBlack);
                h.viewUnreadDot.setVisibility(View.GONE);
            }
        }

        // The position captured at bind time is passed on for the redraw. The server's reply finds
        // the item by its id, as the list may have changed by then.
        h.itemView.setOnClickListener(v -> {
            readNotification(n,position);
        });
    }

    /**
     * Expects epoch milliseconds as a decimal string and formats them in the device's time zone
     * with English digits, time first. For example, "0" becomes 1970-01-01 midnight UTC shifted to
     * the local zone. Null or empty input shows the "not available" string.
     */
    private String formatDate(String dateString) {
        if (dateString == null || dateString.isEmpty()) {
            return context.getString(R.string.na);
        }
        try {

            long timestamp = Long.parseLong(dateString);
            Instant instant = Instant.ofEpochMilli(timestamp);
            ZonedDateTime zdt = instant.atZone(ZoneId.systemDefault());
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss yyyy-MM-dd", Locale.ENGLISH);

            return zdt.format(formatter);
        } catch (Exception e) {
            // Any value that does not parse as a long, such as an ISO date string, is shown
            // exactly as received.
            return dateString;
        }
    }

    /**
     * Matches the server title case-insensitively against known titles. "Withdrawal Success" and
     * "withdrawal completed" share one resource. A null title becomes empty text and an unknown
     * title is returned as sent.
     */
    private String getLocalizedTitle(String serverTitle) {
        if (serverTitle == null) return "";

        switch (serverTitle.toLowerCase()) {
            case "deposit success":
                return context.getString(R.string.noti_deposit_success_title);
            case "withdrawal success":
            case "withdrawal completed":
                return context.getString(R.string.noti_withdraw_success_title);
            case "withdrawal failed":
                return context.getString(R.string.withdraw_rejected_title2);
            case "withdrawal rejected":
                return context.getString(R.string.withdraw_rejected_title);
            case "withdrawal approved":
                return context.getString(R.string.withdraw_approved_title);
            case "request completed":
                return context.getString(R.string.request_complete_notification);
            case "request rejected":
                return context.getString(R.string.request_reject_notification);
            default:
                return serverTitle;
        }
    }

    /**
     * Does nothing for an item already read, so repeated taps send no extra requests. The flag is
     * set and the row redrawn before the request is sent, and a failed request is only logged, so
     * the row stays shown as read.
     */
    private void readNotification(NotificationModel n,int pos){
        if (!n.isRead()) {
            n.setRead(true);
            notifyItemChanged(pos);
            markAsRead(n.getId());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * PUT with no body. The bearer token is read when the headers are built, so it reflects the
     * session at send time. On success, the item with that id is marked again and the whole list
     * is redrawn.
     */
    private void markAsRead(int id) {
        String url =  Constatnts.IP+"notifications/read/" + id;

        StringRequest req = new StringRequest(
                Request.Method.PUT,
                url,
                response -> {

                    // Matches by id rather than by position, because rows may have moved while the
                    // request was in flight. All matching items are flagged and the whole list is
                    // redrawn.
                    for (NotificationModel item : list) {
                        if (item.getId() == id) item.setRead(true);
                    }
                    notifyDataSetChanged();
                },
                error -> {
                    Log.e("API_ERROR", "Error marking read: " + error.toString());
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer "+ ShamSwap.getInstance().getSessionManager().getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Unlike a single tap, nothing changes locally until the server answers with success, so on
     * failure every item keeps its unread state.
     */
    public void readAll(){
        String url =  Constatnts.IP+"notifications/readall";

        StringRequest req = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Executed when the API call is successful (2xx status code)
                        for (NotificationModel item : list) {
                            item.setRead(true);
                        }
                        notifyDataSetChanged(); // Notifies the adapter to redraw the list
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Executed when the API call fails (4xx or 5xx status code or network error)
                        Log.e("API_ERROR", "Error occurred: " + error.toString());
                    }
                }) {
            // --- Headers Setup ---
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer "+ ShamSwap.getInstance().getSessionManager().getAuthToken());
                return headers;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(req);

    }

    /**
     * Caches the views of item_notification. fram holds the tinted icon background and
     * viewUnreadDot is colored through its background drawable.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtMessage, txtDate;

        CardView card;
        FrameLayout fram;
        View viewUnreadDot;
        ImageView imgType;

        public Holder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtDate = itemView.findViewById(R.id.txtDate);
            card = itemView.findViewById(R.id.card);
            fram = itemView.findViewById(R.id.fram);
            viewUnreadDot = itemView.findViewById(R.id.viewUnreadDot);
            imgType = itemView.findViewById(R.id.imgType);
        }
    }

}
