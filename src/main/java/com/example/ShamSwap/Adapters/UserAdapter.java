/*
 * Binds UserDto entries to item_user rows showing name, email, two balances, app version and
 * last-active time. Row taps go to the OnUserClickListener given at construction. The list is held
 * by reference and replaced wholesale by updateList. Blocked users get a visible marker and a red
 * name.
 */
package com.example.ShamSwap.Adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Models.UserDto;
import com.example.ShamSwap.R;

import java.util.List;
import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    private List<UserDto> usersList;
    private final OnUserClickListener listener;

    /**
     * Callback for a tapped row; it receives the UserDto bound to that row.
     */
    public interface OnUserClickListener {
        void onUserClick(UserDto user);
    }

    public UserAdapter(List<UserDto> usersList, OnUserClickListener listener) {
        this.usersList = usersList;
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateList(List<UserDto> newList) {
        this.usersList = newList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        UserDto user = usersList.get(position);

        holder.tvName.setText(user.getFullName());
        holder.tvEmail.setText(user.getEmail());

        // Format: "10.50 USDT" on the first line, "0.0050000000 BNB" on the second
        String balanceDisplay = String.format(Locale.US, "%.2f USDT", user.getBalanceUSDT()) + "\n" +
                String.format(Locale.US, "%.10f BNB", user.getBalanceBNB());
        // Locale.US keeps a dot as the decimal mark on every device; a BNB balance of 0.0000012
        // shows as 0.0000012000 BNB.
        holder.tvBalance.setText(balanceDisplay);

        // A null version shows as N/A.
        holder.tvVersion.setText(user.getAppVersion() != null ? user.getAppVersion() : "N/A");

        // --- Handle Date Formatting ---
        holder.tvLastSeen.setText(formatDate(user.getLastActive()));

        // The lambda captures this row's user, so a tap reports the item bound at that moment.
        holder.itemView.setOnClickListener(v -> listener.onUserClick(user));

        // Both branches set visibility and colour, because a reused holder would otherwise keep a
        // previous user's blocked styling.
        if (user.isBlocked()) {
            holder.imgBlocked.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(Color.RED);
        } else {
            holder.imgBlocked.setVisibility(View.GONE);
            holder.tvName.setTextColor(Color.BLACK);
        }
    }

    /**
     * The value is a millisecond epoch timestamp held as a string.
     * null, "" and "0" all mean the user was never active.
     */
    private String formatDate(String millisText) {
        if (millisText == null || millisText.isEmpty() || millisText.equals("0")) return "Never";

        try {
            // 1. Parse the UNIX timestamp (milliseconds) string
            long timestampMs = Long.parseLong(millisText);

            // 2. Convert milliseconds to an Instant
            Instant instant = Instant.ofEpochMilli(timestampMs);

            // 3. Convert Instant to a ZonedDateTime in the system's default time zone
            ZonedDateTime zdt = instant.atZone(ZoneId.systemDefault());

            // 4. Format the result
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ENGLISH);

            // Rendered in the device's time zone on a 24-hour clock, e.g. 86400000 gives
            // 1970-01-02 00:00 when that zone is UTC.
            return zdt.format(formatter);

        } catch (Exception e) {
            // 5. Fall back to the raw string if it could not be converted
            return millisText;
        }
    }

    @Override
    public int getItemCount() { return usersList.size(); }

    /**
     * Caches the row's views; imgBlocked is the marker toggled for blocked users.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvEmail, tvVersion, tvBalance, tvLastSeen;
        ImageView imgBlocked;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_name);
            tvEmail = itemView.findViewById(R.id.tv_item_email);
            imgBlocked = itemView.findViewById(R.id.img_status_blocked);
            tvBalance = itemView.findViewById(R.id.tv_item_balance);
            tvVersion = itemView.findViewById(R.id.tv_item_version);
            tvLastSeen = itemView.findViewById(R.id.tv_item_last_seen);
        }
    }
}
