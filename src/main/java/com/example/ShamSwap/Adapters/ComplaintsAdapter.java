/*
 * Lists complaints as cards showing a formatted creation time, a ticket line, a message preview, a
 * localized status badge and a type icon. A complaint with a null or 0 request id counts as
 * general; otherwise it refers to a request, and the ticket line also names that request.
 * updateList swaps in a new list and redraws every row. Tapping a card serializes the whole
 * complaint to JSON with Gson and passes it as an intent extra to ComplaintDetailsActivity, so
 * that screen gets a JSON copy rather than the live object.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.ComplaintDetailsActivity;
import com.example.ShamSwap.Models.ComplaintResponse;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ViewHolder> {

    private List<ComplaintResponse> complaintsList = new ArrayList<>();
    private Context context;

    public ComplaintsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is kept by reference and not copied; a null list would make getItemCount
     * throw.
     */
    public void updateList(List<ComplaintResponse> newList) {
        this.complaintsList = newList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_complaint_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ComplaintResponse complaint = complaintsList.get(position);

        // 1. Date
        holder.tvDate.setText(formatDate(complaint.getCreatedAt()));

        // 2. Ticket ID
        holder.tvTicketId.setText(context.getString(R.string.ticket)+complaint.getId()+"  "+context.getString(R.string.regard_request_complaint)+complaint.getRequestId());
        // The null check comes first because comparing a null boxed id with 0 would throw on
        // unboxing. For a general complaint (no request id, or 0), only the ticket id is shown.
        if(complaint.getRequestId() == null || complaint.getRequestId() == 0){
            // This overwrites the text set just above, so ticket 12 with request 0 shows only the
            // ticket label followed by 12.
            holder.tvTicketId.setText(context.getString(R.string.ticket)+complaint.getId());
        }

        // 3. Message Preview
        holder.tvMessagePreview.setText(complaint.getMessage());

        // 4. Status Logic
        String rawStatus = complaint.getStatus(); // Keep original object

        // Show translated text on screen
        holder.tvStatus.setText(getLocalizedStatus(rawStatus));

        // Background Color Logic (Uses RAW status for comparison)
        int color;
        // A null status becomes an empty string so the comparisons below cannot throw, and the
        // badge then falls to the default color.
        String statusCheck = (rawStatus != null) ? rawStatus.toUpperCase() : "";
        if (statusCheck.equals("RESOLVED") || statusCheck.equals("CLOSED")) {
            color = Color.parseColor("#4CAF50"); // Green
        } else if(statusCheck.equals("IN_PROGRESS")) {
            color = Color.parseColor("#2196F3"); // Blue
        }else {
            // PENDING and any unknown or empty status share this color.
            color = Color.parseColor("#FFA000"); // Orange
        }
        // mutate() gives this row its own copy of the badge drawable's state; without it, views
        // sharing the same background resource could share the tint, and badges would show the
        // last color set.
        holder.tvStatus.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // 5. Type Logic
        boolean isGeneral = (complaint.getRequestId() == null || complaint.getRequestId() == 0);

        // Both branches set the same subject; only the icon and its tints differ between general
        // and request-linked complaints.
        if (isGeneral) {

            holder.tvSubject.setText(complaint.getSubject());
            holder.imgTypeIcon.setImageResource(R.drawable.ic_notifications);
            holder.iconContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E3F2FD")));
            holder.imgTypeIcon.setColorFilter(Color.parseColor("#2196F3"));
        } else {
            holder.tvSubject.setText(complaint.getSubject());
            holder.imgTypeIcon.setImageResource(R.drawable.ic_list_alt);
            holder.iconContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E8F5E9")));
            holder.imgTypeIcon.setColorFilter(Color.parseColor("#4CAF50"));
        }


        // Open Activity
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ComplaintDetailsActivity.class);
            // The extra is a JSON string of the whole complaint, so every field Gson serializes
            // travels to the details screen.
            intent.putExtra(ComplaintDetailsActivity.EXTRA_COMPLAINT_DATA, new Gson().toJson(complaint));
            ShamSwap.getInstance().M_Log(complaint.toString());
            context.startActivity(intent);


        });
    }

    /**
     * Expects epoch milliseconds as a decimal string; null or empty gives the not-available label,
     * and any text that is not a number (such as an ISO date) is returned unchanged by the catch.
     * Valid values show as 24-hour time with seconds, then year-month-day, in the device's time
     * zone.
     */
    private String formatDate(String dateString) {
        if (dateString == null || dateString.isEmpty()) return context.getString(R.string.na);
        try {
            long timestamp = Long.parseLong(dateString); // Epoch millis as a string
            Instant instant = Instant.ofEpochMilli(timestamp);
            ZonedDateTime zdt = instant.atZone(ZoneId.systemDefault());
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss yyyy-MM-dd", Locale.ENGLISH);
            return zdt.format(formatter);

        } catch (Exception e) {
            return dateString; // Fallback if parsing fails
        }
    }

    /**
     * Uses the same mapping as ComplaintTimelineAdapter; both need the same change when a status
     * is added. Case is ignored, null gives an empty label, and unknown codes are shown as
     * received.
     */
    private String getLocalizedStatus(String serverStatus) {
        if (serverStatus == null) return "";

        switch (serverStatus.toUpperCase()) {
            case "PENDING": return context.getString(R.string.complaint_status_pending);
            case "IN_PROGRESS": return context.getString(R.string.complaint_status_in_progress);
            case "CLOSED": return context.getString(R.string.complaint_status_closed);
            case "RESOLVED": return context.getString(R.string.complaint_status_resolved);
            default: return serverStatus; // Unknown status is shown as received
        }
    }

    @Override
    public int getItemCount() {
        return complaintsList.size();
    }

    /**
     * Static, so a holder does not keep a reference to the adapter; the views are looked up once
     * for each inflated card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTicketId, tvDate, tvSubject, tvStatus, tvMessagePreview;
        ImageView imgTypeIcon;
        FrameLayout iconContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTicketId = itemView.findViewById(R.id.tv_ticket_id);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvMessagePreview = itemView.findViewById(R.id.tv_message_preview);
            imgTypeIcon = itemView.findViewById(R.id.img_type_icon);
            iconContainer = itemView.findViewById(R.id.icon_container);
        }
    }
}
