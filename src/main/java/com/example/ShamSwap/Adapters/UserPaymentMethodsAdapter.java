/*
 * Lists a user's saved payment methods, showing the method name, holder name and account number on
 * each row. Each row's edit and delete buttons go to an OnActionClickListener, which receives the
 * whole model for edit and only its id for delete.
 */
package com.example.ShamSwap.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Models.UserPaymentDetailModel;
import com.example.ShamSwap.R;

import java.util.List;

public class UserPaymentMethodsAdapter extends RecyclerView.Adapter<UserPaymentMethodsAdapter.ViewHolder> {

    /**
     * Implemented by the caller; the actual edit and delete work happens there, not in the
     * adapter.
     */
    public interface OnActionClickListener {
        void onEdit(UserPaymentDetailModel model);
        void onDelete(int id);
    }

    private List<UserPaymentDetailModel> list;
    private OnActionClickListener listener;

    /**
     * The list is kept by reference, so later changes to it show only after the caller notifies
     * the adapter.
     */
    public UserPaymentMethodsAdapter(List<UserPaymentDetailModel> list, OnActionClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_payment_method, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        // Fields are read directly from the model, and a null value shows as empty text.
        UserPaymentDetailModel m = list.get(pos);
        holder.tvMethodName.setText(m.methodName);
        holder.tvFullName.setText(m.fullName);
        holder.tvAccountNumber.setText(m.accountNumber);

        holder.btnDelete.setOnClickListener(v -> {
            // With a null listener the buttons do nothing rather than fail.
            if (listener != null) listener.onDelete(m.id);
        });

        holder.btnEdit.setOnClickListener(v -> {
            if (listener != null) listener.onEdit(m);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMethodName, tvFullName, tvAccountNumber;
        ImageButton btnEdit, btnDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMethodName = itemView.findViewById(R.id.tvMethodName);
            tvFullName = itemView.findViewById(R.id.tvFullName);
            tvAccountNumber = itemView.findViewById(R.id.tvAccountNumber);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
