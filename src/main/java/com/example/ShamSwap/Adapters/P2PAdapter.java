/*
 * Shows P2P trade ads as cards, each with merchant name, payment method, unit price and trade
 * limits. Prices are quoted in the counter currency and limits in the base currency, both fixed
 * when the adapter is built. Each card's action button passes its ad back to the OnAdClickListener
 * supplied by the caller.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Models.P2PAdModel;
import com.example.ShamSwap.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;
import java.util.Locale;

public class P2PAdapter extends RecyclerView.Adapter<P2PAdapter.ViewHolder> {

    public interface OnAdClickListener {
        void onAdClick(P2PAdModel ad);
    }

    private List<P2PAdModel> ads;
    private OnAdClickListener listener;
    private String baseCurrency;
    private String counterCurrency;
    private Context context;

    public P2PAdapter(List<P2PAdModel> ads, String baseCurrency, String counterCurrency, OnAdClickListener listener, Context context) {
        this.ads = ads;
        this.baseCurrency = baseCurrency;
        this.counterCurrency = counterCurrency;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p2p_ad, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        P2PAdModel ad = ads.get(position);

        // 1. Merchant Info
        holder.tvUserName.setText(ad.getUserName());
        holder.tvPaymentMethod.setText(ad.getPaymentMethod());

        // The label names the base currency, so the price reads as the cost of one unit of it.
        holder.tvUnitPriceLabel.setText(context.getString(R.string.unit_price_label, baseCurrency));

        // US locale with grouping and two decimals. A price of 1234.5 shows as "1,234.50" followed
        // by the counter currency.
        holder.tvPrice.setText(String.format(Locale.US, "%,.2f %s", ad.getPrice(), counterCurrency));

        // 2. Limits Display
        holder.tvLimits.setText(String.format(Locale.US, "%,.2f - %,.2f %s",
                ad.getMinLimit(), ad.getAvailableAmount(), baseCurrency));

        // 3. UI Styling & Action Logic
        if (ad.getType().equalsIgnoreCase("BUY")) {
            holder.btnAction.setText("شراء");
            holder.btnAction.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.brand_primary)
            ));
        } else {
            holder.btnAction.setText("بيع");
            holder.btnAction.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.error_stroke)
            ));
        }

        // The lambda captures the ad object bound at this moment, so the listener receives that ad
        // even if the list later shifts.
        holder.btnAction.setOnClickListener(v -> listener.onAdClick(ad));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName, tvPaymentMethod, tvPrice, tvLimits;
        android.widget.Button btnAction;
        ShapeableImageView ivUserAvatar;
        TextView tvUnitPriceLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvPaymentMethod = itemView.findViewById(R.id.tvPaymentMethod);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvLimits = itemView.findViewById(R.id.tvLimits);
            btnAction = itemView.findViewById(R.id.btnAction);
            ivUserAvatar = itemView.findViewById(R.id.ivUserAvatar);
            tvUnitPriceLabel = itemView.findViewById(R.id.tvUnitPriceLabel);
        }
    }
}
