/*
 * Binds a list of TypeModel rows into an admin RecyclerView. Each row shows the id and name, the
 * rate, the profit margin, an icon chosen by id, an active switch, and edit and delete buttons.
 * The adapter keeps only the list and listener passed to its constructor. Taps on the switch, edit
 * and delete controls go to OnItemActionListener with the item and the position it was bound at,
 * so the host makes the change and then updates the list and notifies the adapter.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Models.TypeModel;
import com.example.ShamSwap.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;

public class AdminTypesAdapter extends RecyclerView.Adapter<AdminTypesAdapter.ViewHolder> {

    private Context context;
    private List<TypeModel> list;
    private OnItemActionListener listener;

    /**
     * The host implements these callbacks; the adapter only reports which row was acted on and
     * never changes the list itself.
     */
    public interface OnItemActionListener {
        void onToggle(TypeModel item, int position);
        void onEditRate(TypeModel item, int position);
        void onDelete(TypeModel item, int position);
    }

    public AdminTypesAdapter(Context context, List<TypeModel> list, OnItemActionListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_admin_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TypeModel item = list.get(position);

        // Id and name are joined by three spaces, so id 4 named X shows as "4   X".
        holder.tvName.setText(item.getId() +"   "+ item.getTypeName());

        // 1. Handle Deletion UI
        // Types 1, 2 and 3 are built in and cannot be deleted
        if (item.getId() == 1 || item.getId() == 2 || item.getId() == 3) {
            holder.btnDelete.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because holders are recycled; without this, a row
            // reused from a built-in type would keep its hidden button.
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.btnDelete.setOnClickListener(v -> listener.onDelete(item, position));
        }

        // Rate & Profit
        holder.tvRate.setText("Rate: " + item.getExchangeRate());
        holder.tvProfit.setText("Profit: " + item.getProfitMargin() + "%");

        // Icons
        switch (item.getId()){
            case 1: {
                holder.imgIcon.setImageResource(R.drawable.usd_dash);
                break;
            }
            case 2: {
                holder.imgIcon.setImageResource(R.drawable.usdt_dash);

                break;
            }
            case 3: {
                holder.imgIcon.setImageResource(R.drawable.eur_dash);

                break;
            }
            // Any id other than 1 to 3 reuses the drawable that id 3 uses.
            default:
                holder.imgIcon.setImageResource(R.drawable.eur_dash);
        }

        // Toggle Logic
        holder.switchActive.setOnCheckedChangeListener(null);
        // The checked-change listener was cleared just above, so setting the state from the model
        // cannot fire an old callback on a recycled holder; only active == 1 shows as on.
        holder.switchActive.setChecked(item.getActive() == 1);

        // The toggle is reported through a click listener rather than a checked-change listener,
        // so only user taps reach onToggle and programmatic setChecked calls do not.
        holder.switchActive.setOnClickListener(v -> listener.onToggle(item, position));

        holder.btnEditRate.setOnClickListener(v -> listener.onEditRate(item, position));
    }

    @Override
    public int getItemCount() { return list.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvRate, tvProfit;
        ImageView imgIcon, btnEditRate, btnDelete;
        SwitchMaterial switchActive;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvTypeName);
            tvRate = itemView.findViewById(R.id.tvExchangeRate);
            switchActive = itemView.findViewById(R.id.switchActive);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            btnEditRate = itemView.findViewById(R.id.btnEditRate);
            tvProfit = itemView.findViewById(R.id.tvProfitMarginLabel);
        }
    }
}
