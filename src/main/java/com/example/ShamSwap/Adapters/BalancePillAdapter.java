/*
 * Renders a list of JSON balance objects as pill rows, each with a currency name from "typeName"
 * and an amount from "amount" shown to two decimals. The list starts empty, and setData replaces
 * it wholesale and redraws every row. Two constructor flags choose the text colors: isDashboard
 * uses theme color resources, and otherwise fixed light colors are used with isPending choosing
 * the amount color.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class BalancePillAdapter extends RecyclerView.Adapter<BalancePillAdapter.ViewHolder> {

    private List<JSONObject> balances;
    private boolean isPending;
    private boolean isDashboard;
    private Context context;


    public BalancePillAdapter(boolean isPending, boolean isDashboard, Context context) {
        this.balances = new ArrayList<>();
        this.isPending = isPending;
        this.isDashboard = isDashboard;
        this.context = context;
    }

    /**
     * The caller's list reference is stored as is, so later changes the caller makes to it show on
     * the next bind; a null list would make getItemCount throw.
     */
    public void setData(List<JSONObject> data) {
        this.balances = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_balance_pill, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject obj = balances.get(position);

        // optString gives an empty string when "typeName" is missing, so the row shows a blank
        // name instead of failing.
        String currencyName = obj.optString("typeName");
        double amount = obj.optDouble("amount");

        holder.name.setText(currencyName);

        // optDouble yields NaN for a missing or non-numeric "amount", and %.2f then prints NaN;
        // Locale.US keeps a dot as the decimal separator on any device, so 3.14159 shows as 3.14.
        holder.amount.setText(String.format(Locale.US, "%.2f", amount));

        // --- STYLING LOGIC ---
        if (isDashboard) {
            // Case 1: Dashboard, uses theme colors
            int textColor = ContextCompat.getColor(context, R.color.text_secondary);
            // Theme colors are resolved through the stored context on every bind, so they follow
            // the current day or night resources.
            int amountColor = ContextCompat.getColor(context, R.color.text_primary);
            holder.name.setTextColor(textColor);
            holder.amount.setTextColor(amountColor);
        } else {
            // Case 2: Fixed light colors
            holder.name.setTextColor(Color.parseColor("#E0E0E0"));

            // Every branch sets both text colors, so a recycled holder never keeps the colors of a
            // previous row.
            if (isPending) {
                holder.amount.setTextColor(Color.parseColor("#FFEB3B")); // Yellow
            } else {
                holder.amount.setTextColor(Color.WHITE);
            }
            if (isPending) {
                holder.amount.setTextColor(Color.parseColor("#FFEB3B"));
            } else {
                holder.amount.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return balances.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, amount;
        ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tv_currency_name);
            amount = v.findViewById(R.id.tv_currency_amount);
        }
    }
}
