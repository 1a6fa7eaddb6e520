/*
 * Shows blockchain transfers as rows with a description, a reformatted timestamp and a signed USDT
 * amount whose sign, color and icon come from the direction field. The list starts empty, and
 * setData replaces it and redraws every row. Tapping a row builds a block-explorer address from
 * the transaction hash and opens it with an ACTION_VIEW intent through the stored context, so that
 * context has to be able to start activities.
 */
package com.example.ShamSwap.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Models.BlockchainTransaction;
import com.example.ShamSwap.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BlockchainAdapter extends RecyclerView.Adapter<BlockchainAdapter.ViewHolder> {

    private List<BlockchainTransaction> list = new ArrayList<>();
    private Context context;

    public BlockchainAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is kept by reference and not copied; a null list would make getItemCount
     * throw.
     */
    public void setData(List<BlockchainTransaction> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_blockchain_transaction, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder h, int position) {
        BlockchainTransaction tx = list.get(position);

        h.tvDescription.setText(tx.getDescription());

        // Format Date (ISO format from server)
        h.tvDate.setText(formatIsoDate(tx.getProcessedAt()));

        // "IN" is incoming, anything else is outgoing
        if ("IN".equalsIgnoreCase(tx.getDirection())) {
            // Only "IN", in any letter case, counts as incoming; a null or any other direction
            // falls to the outgoing branch. The amount is printed with a sign in front, so 5 shows
            // as +5.00 USDT.
            h.tvAmount.setText("+" + String.format(Locale.US, "%.2f", tx.getAmount()) + " USDT");
            h.tvAmount.setTextColor(Color.parseColor("#4CAF50")); // Green

            h.imgDirection.setImageResource(R.drawable.baseline_arrow_downward_24);

            h.imgDirection.setColorFilter(Color.parseColor("#4CAF50"));

            h.iconContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E8F5E9")));

        } else {
            // Outgoing rows put "-" in front of the formatted amount, so 12.5 becomes -12.50 USDT.
            h.tvAmount.setText("-" + String.format(Locale.US, "%.2f", tx.getAmount()) + " USDT");
            h.tvAmount.setTextColor(Color.parseColor("#F44336")); // Red

            h.imgDirection.setImageResource(R.drawable.baseline_cloud_upload_24);

            h.imgDirection.setColorFilter(Color.parseColor("#F44336"));

            h.iconContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFEBEE")));
        }

        h.itemView.setOnClickListener(v -> {
            openBSCScan(tx);
        });
    }

    /**
     * Reads the leading date-time in the device's time zone, then formats it in the device locale
     * with a 12-hour clock. SimpleDateFormat.parse ignores trailing text such as fractions or a
     * zone suffix. On any failure, including null input, it returns the raw string unchanged.
     */
    private String formatIsoDate(String isoDate) {
        try {
            SimpleDateFormat fromServer = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

            SimpleDateFormat toUser = new SimpleDateFormat("MMM dd, yyyy | hh:mm a", Locale.getDefault());

            Date date = fromServer.parse(isoDate);

            return toUser.format(date);
        } catch (Exception e) {
            return isoDate;
        }
    }

    private void openBSCScan(BlockchainTransaction tx) {

        // The explorer page is addressed by appending the hash to a fixed path without encoding
        // it.
        String url = "https://bscscan.com/tx/" + tx.getHash();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        context.startActivity(intent);
    }

    @Override
    public int getItemCount() { return list.size(); }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDescription, tvDate, tvAmount;
        ImageView imgDirection;
        View iconContainer;


        ViewHolder(View v) {
            super(v);
            tvDescription = v.findViewById(R.id.tvDescription);
            tvDate = v.findViewById(R.id.tvDate);
            tvAmount = v.findViewById(R.id.tvAmount);
            imgDirection = v.findViewById(R.id.imgDirection);
            iconContainer = v.findViewById(R.id.iconContainer);

        }
    }
}
