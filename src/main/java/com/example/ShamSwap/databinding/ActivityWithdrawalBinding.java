/*
 * Wraps the withdrawal list screen from the activity_withdrawal layout, whose root is a
 * ConstraintLayout. inflate builds the tree and delegates to bind, and bind resolves eight
 * required views in order. It throws a NullPointerException naming the first id it cannot find.
 * The binding keeps only fixed references; it sets no adapters or listeners on them.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityWithdrawalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardBalance;

  @NonNull
  public final FloatingActionButton fabAddRequest;

  @NonNull
  public final TextView lblTotalBalance;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This and the two lists below are separate RecyclerView instances, each needing its own layout
   * manager and adapter from the caller before it shows anything.
   */
  @NonNull
  public final RecyclerView recyclerViewRequests;

  @NonNull
  public final RecyclerView rvDynamicBalances;

  @NonNull
  public final RecyclerView rvDynamicPending;

  @NonNull
  public final TextView tvTotalBalance;

  private ActivityWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardBalance, @NonNull FloatingActionButton fabAddRequest,
      @NonNull TextView lblTotalBalance, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewRequests, @NonNull RecyclerView rvDynamicBalances,
      @NonNull RecyclerView rvDynamicPending, @NonNull TextView tvTotalBalance) {
    this.rootView = rootView;
    this.cardBalance = cardBalance;
    this.fabAddRequest = fabAddRequest;
    this.lblTotalBalance = lblTotalBalance;
    this.progressBar = progressBar;
    this.recyclerViewRequests = recyclerViewRequests;
    this.rvDynamicBalances = rvDynamicBalances;
    this.rvDynamicPending = rvDynamicPending;
    this.tvTotalBalance = tvTotalBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and has no parent layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attachToParent true needs a non-null parent, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id gets the next view's id, so a break leaves the failing id in place;
    // only the first gap in this order is reported.
    missingId: {
      id = R.id.card_balance;
      MaterialCardView cardBalance = ViewBindings.findChildViewById(rootView, id);
      if (cardBalance == null) {
        break missingId;
      }

      id = R.id.fab_add_request;
      FloatingActionButton fabAddRequest = ViewBindings.findChildViewById(rootView, id);
      if (fabAddRequest == null) {
        break missingId;
      }

      id = R.id.lbl_total_balance;
      TextView lblTotalBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalBalance == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_requests;
      RecyclerView recyclerViewRequests = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRequests == null) {
        break missingId;
      }

      id = R.id.rv_dynamic_balances;
      RecyclerView rvDynamicBalances = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamicBalances == null) {
        break missingId;
      }

      id = R.id.rv_dynamic_pending;
      RecyclerView rvDynamicPending = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamicPending == null) {
        break missingId;
      }

      id = R.id.tv_total_balance;
      TextView tvTotalBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBalance == null) {
        break missingId;
      }

      // The root cast runs last, so a ClassCastException for a non-ConstraintLayout root appears
      // only when all eight children were found.
      return new ActivityWithdrawalBinding((ConstraintLayout) rootView, cardBalance, fabAddRequest,
          lblTotalBalance, progressBar, recyclerViewRequests, rvDynamicBalances, rvDynamicPending,
          tvTotalBalance);
    }
    // For example, if rv_dynamic_pending is absent but the views before it exist, the message ends
    // with id/rv_dynamic_pending.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
