/*
 * Lists the user's P2P orders as cards showing the order id, the crypto-to-fiat amounts and a
 * colored status badge. A tap on a card opens OrderDetailesActivity with the order id. setData
 * replaces the whole list and redraws it.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.OrderDetailesActivity;
import com.example.ShamSwap.Models.P2POrder;
import com.example.ShamSwap.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;
import java.util.Locale;

public class P2POrdersAdapter extends RecyclerView.Adapter<P2POrdersAdapter.ViewHolder> {

    private List<P2POrder> list;
    private Context context;

    public P2POrdersAdapter(List<P2POrder> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the adapter's context instead of the parent's, so the row takes that
        // context's theme.
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are not reused, which matters because some status cases set a background tint and
        // others a background resource. A reused holder would keep the tint from a previous
        // status.
        holder.setIsRecyclable(false);
        P2POrder order = list.get(position);

        // Order ID
        holder.tvId.setText("Order #" + order.getId());

        // Amount Logic: Send -> Receive
        String amountText = String.format(Locale.US, "%,.2f %s -> %,.2f %s",
                order.getCryptoAmount(), order.getAssetSymbol(),
                order.getFiatAmount(), order.getFiatSymbol());
        holder.tvAmount.setText(amountText);

        // Status Logic with Colors
        switch (order.getStatusId()) {
            case 0: // Pending
                holder.tvStatus.setText("قيد الانتظار");
                holder.tvStatus.setTextColor(Color.parseColor("#757575")); // Grey
                holder.tvStatus.setBackgroundResource(R.drawable.rounded_background); // Default
                break;
            case 5: // Paid
                holder.tvStatus.setText("تم الدفع");
                holder.tvStatus.setTextColor(Color.parseColor("#1976D2")); // Blue
                holder.tvStatus.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E3F2FD")));
                break;
            case 1: // Completed
                holder.tvStatus.setText("مكتمل");
                holder.tvStatus.setTextColor(Color.parseColor("#388E3C")); // Green
                holder.tvStatus.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E8F5E9")));
                break;
            case 2: // Cancelled
                holder.tvStatus.setText("ملغي");
                holder.tvStatus.setTextColor(Color.parseColor("#D32F2F")); // Red
                holder.tvStatus.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFEBEE")));
                break;
        }

        // Open the order details
        holder.card_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailesActivity.class);
                // The details screen reads the order under the key "order_id", so that key must
                // match on both sides.
                intent.putExtra("order_id", order.getId()); // ارسال المعرف
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to ordersList appear at
     * the next redraw.
     */
    public void setData(List<P2POrder> ordersList) {
        this.list = ordersList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvId, tvStatus, tvAmount;

        MaterialCardView card_parent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvId = itemView.findViewById(R.id.tvOrderType); // tvOrderType used for ID
            tvStatus = itemView.findViewById(R.id.tvOrderStatus);
            tvAmount = itemView.findViewById(R.id.tvOrderAmounts);
            card_parent = itemView.findViewById(R.id.card_parent);
        }
    }
}
