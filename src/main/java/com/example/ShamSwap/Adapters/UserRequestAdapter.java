/*
 * Shows SystemRequest rows, prefixing each field with a localised label and tinting the status
 * badge. Completed and rejected requests get their own colours, and every other state is shown as
 * pending. Tapping a row opens WithdrawDetailsActivity with that request attached. Data arrives
 * only through updateRequests, which replaces the list and redraws every row.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.WithdrawDetailsActivity;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;
import com.example.ShamSwap.utils.SessionManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserRequestAdapter extends RecyclerView.Adapter<UserRequestAdapter.RequestViewHolder> {

    private List<SystemRequest> systemRequestList;
    private final Context context;
    private final SessionManager sessionManager;

    /**
     * Uses the same view ids as RequestAdapter's holder, since both inflate list_item_request.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public TextView amountTextView, addressTextView, statusTextView, typeTextView, tv_name, tv_rejection;
        public ImageView img2, iv_delete;

        public RequestViewHolder(@NonNull View itemView) {
            super(itemView);
            amountTextView = itemView.findViewById(R.id.tv_amount);
            addressTextView = itemView.findViewById(R.id.tv_address);
            statusTextView = itemView.findViewById(R.id.tv_status);
            typeTextView = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_rejection = itemView.findViewById(R.id.tv_rejection);
            img2 = itemView.findViewById(R.id.img2);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public UserRequestAdapter(Context context) {
        this.context = context;
        this.systemRequestList = new ArrayList<>();
        this.sessionManager = new SessionManager(context);
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, so the row takes that
        // context's theme.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_request, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {
        SystemRequest request = systemRequestList.get(position);

        // 1. Data Formatting
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
        // US currency format, e.g. 99 shows as $99.00, then the localised amount label is put in
        // front.
        String formattedAmount = formatter.format(request.getAmount());

        holder.tv_name.setText(context.getString(R.string.user_name) + ": " + request.getUserName());
        holder.amountTextView.setText(context.getString(R.string.amount) + ": " + formattedAmount);
        holder.addressTextView.setText(context.getString(R.string.address) + ": " + (request.getAddress() != null ? request.getAddress() : "N/A"));
        holder.typeTextView.setText(context.getString(R.string.type) + ": " + request.getTypeName());

        // 2. Icon Logic
        if ("USDT".equalsIgnoreCase(request.getTypeName()) || "Crypto".equalsIgnoreCase(request.getTypeName())) {
            // USDT and Crypto types, ignoring case, get the USDT logo; any other or null type gets
            // the other logo.
            holder.img2.setImageResource(R.drawable.usdtlogo);
        } else {
            holder.img2.setImageResource(R.drawable.shamcashlogo);
        }

        // 3. Status Logic
        String status = request.getStatusName();
        // A missing status is treated as pending, and trimming lets values such as " Rejected "
        // still match.
        if (status == null) status = "Pending";
        status = status.trim();

        int bgColor;
        String displayStatusText;

        if ("Completed".equalsIgnoreCase(status)) {
            bgColor = ContextCompat.getColor(context, R.color.box_stroke_color);
            displayStatusText = context.getString(R.string.status_completed);
            // Every branch sets the rejection line's visibility because holders are reused.
            holder.tv_rejection.setVisibility(View.GONE);
        } else if ("Rejected".equalsIgnoreCase(status)) {
            bgColor = ContextCompat.getColor(context, R.color.color_red);
            displayStatusText = context.getString(R.string.status_rejected);
            holder.tv_rejection.setVisibility(View.VISIBLE);
            // A missing rejection cause shows as N/A.
            holder.tv_rejection.setText(context.getString(R.string.reason_for_rejection) + ": " + (request.getRejectionCause() != null ? request.getRejectionCause() : "N/A"));
        } else {
            // Default/Pending
            bgColor = Color.parseColor("#FFA000");
            // Every status other than Completed or Rejected, Processing included, lands here and
            // is shown as pending in a fixed orange.
            displayStatusText = context.getString(R.string.status_pending);
            holder.tv_rejection.setVisibility(View.GONE);
        }

        holder.statusTextView.setText(displayStatusText);
        holder.statusTextView.setTextColor(Color.WHITE);
        // mutate gives this row's background its own drawable state, so the tint does not spread
        // to other views sharing the same drawable.
        holder.statusTextView.getBackground().mutate().setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);

        // 4. Action: Click to Details
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WithdrawDetailsActivity.class);
            // The request object is attached whole under the details screen's key.
            intent.putExtra(WithdrawDetailsActivity.EXTRA_REQUEST, request);
            context.startActivity(intent);
        });
    }

    /**
     * Maps the three known names, ignoring case, to string resources; null becomes empty and other
     * names pass through unchanged.
     */
    private String getLocalizedStatus(String statusName) {
        if (statusName == null) return "";

        switch (statusName.toLowerCase()) {
            case "pending":
                return context.getString(R.string.status_pending);

            case "completed":
                return context.getString(R.string.status_completed);

            case "rejected":
                return context.getString(R.string.status_rejected);

            default:
                return statusName; // fallback if unknown status
        }
    }

    @Override
    public int getItemCount() {
        return systemRequestList.size();
    }

    public void updateRequests(List<SystemRequest> newRequests) {
        // A null argument becomes an empty list, so getItemCount and binding never see null.
        this.systemRequestList = (newRequests != null) ? newRequests : new ArrayList<>();
        notifyDataSetChanged();
    }
}
