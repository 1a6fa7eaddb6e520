/*
 * Draws a complaint's history as a vertical timeline. Each entry shows a localized status, the
 * message (prefixed when the current session user wrote it) and a formatted time. The connector
 * line is hidden on the last row so the timeline ends there, and CLOSED entries get a different
 * icon tint from all other statuses. The list comes once through the constructor and is kept by
 * reference with no setter, so the owner changes it and notifies the adapter.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Models.ComplaintHistory;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;

import java.util.List;
import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class ComplaintTimelineAdapter extends RecyclerView.Adapter<ComplaintTimelineAdapter.ViewHolder> {

    private Context context;
    private List<ComplaintHistory> list;

    public ComplaintTimelineAdapter(Context context, List<ComplaintHistory> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_complaint_timeline, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ComplaintHistory item = list.get(position);



        // Status Text
        holder.tvStatus.setText(getLocalizedStatus(item.getStatusName()));

        // Prefix entries written by the current user
        String authorPrefix = (item.getUpdatedBy().equals(ShamSwap.getInstance().getSessionManager().getUserId()))? context.getString(R.string.you)+" : ":"";
        // Note
        holder.tvNote.setText(authorPrefix + item.getMessage());
        // Date
        holder.tvDate.setText(formatDate(item.getUpdatedAt()));

        // Hide line for the last item
        if (position == list.size() - 1) {
            // This is checked on every bind because holders are recycled: with 4 entries only
            // position 3 hides the line, and a holder reused from an old last row gets its line
            // back.
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        // Change icon color based on status
        if("CLOSED".equalsIgnoreCase(item.getStatusName())) {
            // Only CLOSED, in any letter case, gets this tint; RESOLVED and unknown statuses use
            // the else branch.
            holder.iconContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E8F5E9")));
            holder.imgIcon.setColorFilter(Color.parseColor("#4CAF50"));

        } else {
            // Any other status
            holder.iconContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E3F2FD")));
            holder.imgIcon.setColorFilter(Color.parseColor("#2196F3"));

        }
    }

    /**
     * Maps the four known server codes, in any letter case, to string resources; null gives an
     * empty label, and an unknown code is shown as received.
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
    public int getItemCount() { return list.size(); }

    /**
     * Static, so a holder does not keep a reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus, tvNote, tvDate;
        View viewLine;
        FrameLayout iconContainer;
        ImageView imgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_status_name);
            tvNote = itemView.findViewById(R.id.tv_admin_note);
            tvDate = itemView.findViewById(R.id.tv_update_date);
            viewLine = itemView.findViewById(R.id.view_line);
            iconContainer = itemView.findViewById(R.id.icon_container);
            imgIcon = itemView.findViewById(R.id.img_status_icon);
        }
    }



    /**
     * Treats the value as epoch milliseconds and renders it in the device's time zone as 24-hour
     * hour:minute, a bullet, then year-month-day.
     */
    private String formatDate(long timestamp) {
        Instant instant = Instant.ofEpochMilli(timestamp);
        ZonedDateTime zdt = instant.atZone(ZoneId.systemDefault());
        return zdt.format(DateTimeFormatter.ofPattern("HH:mm \u2022 yyyy-MM-dd", Locale.ENGLISH));
    }
}
