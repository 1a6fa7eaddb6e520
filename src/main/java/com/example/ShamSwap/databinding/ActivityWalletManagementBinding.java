/*
 * Builds a typed handle on the wallet screen's views from the activity_wallet_management layout,
 * whose root is a SwipeRefreshLayout. A caller gets one by calling inflate, which creates the view
 * tree and passes it to bind, or by calling bind on a tree it already has. bind looks up each
 * required view by id in a fixed order and stops at the first one missing with a
 * NullPointerException that names it. Every field is final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;

public final class ActivityWalletManagementBinding implements ViewBinding {
  /**
   * Holds the same object as swipeRefreshLayout, because the layout's root is itself the refresh
   * container; getRoot returns this reference.
   */
  @NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnCopyAddress;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnSweepUsdt;

  @NonNull
  public final com.google.android.material.card.MaterialCardView cardEmptyState;

  @NonNull
  public final ImageView imgWalletQR;

  @NonNull
  public final ProgressBar pbHistory;

  @NonNull
  public final RecyclerView rvWalletHistory;

  /**
   * Points at the root view, not a child; see the cast in bind.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtBnbBalance;

  @NonNull
  public final TextView txtTotalUsdtBalance;

  @NonNull
  public final TextView txtWalletAddress;

  private ActivityWalletManagementBinding(
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnCopyAddress,
      @NonNull com.google.android.material.button.MaterialButton btnSweepUsdt,
      @NonNull com.google.android.material.card.MaterialCardView cardEmptyState,
      @NonNull ImageView imgWalletQR, @NonNull ProgressBar pbHistory,
      @NonNull RecyclerView rvWalletHistory, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView txtBnbBalance, @NonNull TextView txtTotalUsdtBalance,
      @NonNull TextView txtWalletAddress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopyAddress = btnCopyAddress;
    this.btnSweepUsdt = btnSweepUsdt;
    this.cardEmptyState = cardEmptyState;
    this.imgWalletQR = imgWalletQR;
    this.pbHistory = pbHistory;
    this.rvWalletHistory = rvWalletHistory;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtBnbBalance = txtBnbBalance;
    this.txtTotalUsdtBalance = txtTotalUsdtBalance;
    this.txtWalletAddress = txtWalletAddress;
  }

  @Override
  @NonNull
  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is always
    // left to the next step. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_wallet_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the id into id before its lookup, so a break leaves id naming the view that
    // failed. Only the first missing view in this order is reported, even if several are absent.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCopyAddress;
      ImageButton btnCopyAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAddress == null) {
        break missingId;
      }

      id = R.id.btnSweepUsdt;
      com.google.android.material.button.MaterialButton btnSweepUsdt = ViewBindings.findChildViewById(rootView, id);
      if (btnSweepUsdt == null) {
        break missingId;
      }

      id = R.id.cardEmptyState;
      com.google.android.material.card.MaterialCardView cardEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (cardEmptyState == null) {
        break missingId;
      }

      id = R.id.imgWalletQR;
      ImageView imgWalletQR = ViewBindings.findChildViewById(rootView, id);
      if (imgWalletQR == null) {
        break missingId;
      }

      id = R.id.pbHistory;
      ProgressBar pbHistory = ViewBindings.findChildViewById(rootView, id);
      if (pbHistory == null) {
        break missingId;
      }

      id = R.id.rvWalletHistory;
      RecyclerView rvWalletHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvWalletHistory == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches the
      // root's children. If the root is not a SwipeRefreshLayout, a ClassCastException is thrown
      // here, before the three text views are checked.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.txtBnbBalance;
      TextView txtBnbBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBnbBalance == null) {
        break missingId;
      }

      id = R.id.txtTotalUsdtBalance;
      TextView txtTotalUsdtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalUsdtBalance == null) {
        break missingId;
      }

      id = R.id.txtWalletAddress;
      TextView txtWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtWalletAddress == null) {
        break missingId;
      }

      // rootView and swipeRefreshLayout receive the same object, so changes made through either
      // field affect the same view.
      return new ActivityWalletManagementBinding((SwipeRefreshLayout) rootView, btnBack,
          btnCopyAddress, btnSweepUsdt, cardEmptyState, imgWalletQR, pbHistory, rvWalletHistory,
          swipeRefreshLayout, txtBnbBalance, txtTotalUsdtBalance, txtWalletAddress);
    }
    // The name comes back in the form package:type/entry. For example, if only txtWalletAddress is
    // absent, id still holds R.id.txtWalletAddress and the message ends with id/txtWalletAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
