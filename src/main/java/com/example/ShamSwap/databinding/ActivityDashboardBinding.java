/*
 * Holds direct references to the views of the dashboard layout so callers can reach them without
 * repeated lookups. Both inflate overloads inflate the layout unattached and pass the resulting
 * root to bind. bind looks up every required child by id in a fixed order and only then calls the
 * private constructor. The first id that is not found stops the lookups and becomes a
 * NullPointerException naming that id's resource, so a returned binding never holds a null view.
 * The root must itself be a SwipeRefreshLayout, and it is stored twice: as rootView and as the
 * swipeRefreshLayout field.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances come only from bind, reached through the inflate overloads or called directly. Every
 * field is final and set once, so a binding keeps the references it found when it was bound.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; it is the same object as swipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn10;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final MaterialButton btn5;

  @NonNull
  public final MaterialButton btn6;

  @NonNull
  public final MaterialButton btn9;

  @NonNull
  public final MaterialButton btnLanguage;

  @NonNull
  public final MaterialButton btnOpenDevTools;

  @NonNull
  public final MaterialButton btnWithdrawManagement;

  @NonNull
  public final MaterialCardView cardBalance;

  @NonNull
  public final MaterialButton complaints;

  @NonNull
  public final FrameLayout frameComplaints;

  @NonNull
  public final TextView inverntext;

  @NonNull
  public final MaterialButton mycomplaints;

  @NonNull
  public final TextView profits;

  @NonNull
  public final FrameLayout rowAdminWithdrawals;

  @NonNull
  public final RecyclerView rvDynamicBalancesDash;

  /**
   * Not found by id: bind casts the root itself into this field, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvComplaintsBadge;

  @NonNull
  public final TextView tvEurBalance;

  @NonNull
  public final TextView tvNotificationBadge;

  @NonNull
  public final TextView tvPendingRequestsBadge;

  @NonNull
  public final TextView tvTotalBalance;

  @NonNull
  public final TextView tvUsdBalance;

  @NonNull
  public final TextView tvUsdtBalance;

  @NonNull
  public final TextView tvWithdrawBadge;

  /**
   * Private so every instance has passed bind's null checks; it only copies its arguments and
   * validates nothing itself.
   */
  private ActivityDashboardBinding(@NonNull SwipeRefreshLayout rootView, @NonNull MaterialButton btn1,
      @NonNull MaterialButton btn10, @NonNull MaterialButton btn2, @NonNull MaterialButton btn3,
      @NonNull MaterialButton btn5, @NonNull MaterialButton btn6, @NonNull MaterialButton btn9,
      @NonNull MaterialButton btnLanguage, @NonNull MaterialButton btnOpenDevTools,
      @NonNull MaterialButton btnWithdrawManagement, @NonNull MaterialCardView cardBalance,
      @NonNull MaterialButton complaints, @NonNull FrameLayout frameComplaints,
      @NonNull TextView inverntext, @NonNull MaterialButton mycomplaints, @NonNull TextView profits,
      @NonNull FrameLayout rowAdminWithdrawals, @NonNull RecyclerView rvDynamicBalancesDash,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvComplaintsBadge,
      @NonNull TextView tvEurBalance, @NonNull TextView tvNotificationBadge,
      @NonNull TextView tvPendingRequestsBadge, @NonNull TextView tvTotalBalance,
      @NonNull TextView tvUsdBalance, @NonNull TextView tvUsdtBalance,
      @NonNull TextView tvWithdrawBadge) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn10 = btn10;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn9 = btn9;
    this.btnLanguage = btnLanguage;
    this.btnOpenDevTools = btnOpenDevTools;
    this.btnWithdrawManagement = btnWithdrawManagement;
    this.cardBalance = cardBalance;
    this.complaints = complaints;
    this.frameComplaints = frameComplaints;
    this.inverntext = inverntext;
    this.mycomplaints = mycomplaints;
    this.profits = profits;
    this.rowAdminWithdrawals = rowAdminWithdrawals;
    this.rvDynamicBalancesDash = rvDynamicBalancesDash;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvComplaintsBadge = tvComplaintsBadge;
    this.tvEurBalance = tvEurBalance;
    this.tvNotificationBadge = tvNotificationBadge;
    this.tvPendingRequestsBadge = tvPendingRequestsBadge;
    this.tvTotalBalance = tvTotalBalance;
    this.tvUsdBalance = tvUsdBalance;
    this.tvUsdtBalance = tvUsdtBalance;
    this.tvWithdrawBadge = tvWithdrawBadge;
  }

  /**
   * Narrows the ViewBinding return type to SwipeRefreshLayout so callers can use its refresh
   * methods without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container's layout parameters apply and the returned root is
   * attached nowhere; the caller must place getRoot into a window or view hierarchy.
   */
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, even when attaching. LayoutInflater returns the
    // parent instead of the layout root when attach is true, and bind would then search the wrong
    // tree.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly. When it is false, a non-null parent only supplies layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated root, so it also works for views inflated elsewhere, as long as
   * that root is a SwipeRefreshLayout holding every required id.
   */
  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each check assigns id before searching, so after a break id names exactly the view that
    // failed. For example, if btn1 through btn_withdraw_management are found but card_balance is
    // absent, the break there leaves id as R.id.card_balance, and none of the later ids are
    // searched for.
    missingId: {
      id = R.id.btn1;
      // findChildViewById is generic, so a view with the right id but an incompatible class fails
      // with ClassCastException at this assignment rather than with the missing-view message.
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn10;
      MaterialButton btn10 = ViewBindings.findChildViewById(rootView, id);
      if (btn10 == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn5;
      MaterialButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      MaterialButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn9;
      MaterialButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      MaterialButton btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btn_open_dev_tools;
      MaterialButton btnOpenDevTools = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDevTools == null) {
        break missingId;
      }

      id = R.id.btn_withdraw_management;
      MaterialButton btnWithdrawManagement = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawManagement == null) {
        break missingId;
      }

      id = R.id.card_balance;
      MaterialCardView cardBalance = ViewBindings.findChildViewById(rootView, id);
      if (cardBalance == null) {
        break missingId;
      }

      id = R.id.complaints;
      MaterialButton complaints = ViewBindings.findChildViewById(rootView, id);
      if (complaints == null) {
        break missingId;
      }

      id = R.id.frame_complaints;
      FrameLayout frameComplaints = ViewBindings.findChildViewById(rootView, id);
      if (frameComplaints == null) {
        break missingId;
      }

      id = R.id.inverntext;
      TextView inverntext = ViewBindings.findChildViewById(rootView, id);
      if (inverntext == null) {
        break missingId;
      }

      id = R.id.mycomplaints;
      MaterialButton mycomplaints = ViewBindings.findChildViewById(rootView, id);
      if (mycomplaints == null) {
        break missingId;
      }

      id = R.id.profits;
      TextView profits = ViewBindings.findChildViewById(rootView, id);
      if (profits == null) {
        break missingId;
      }

      id = R.id.row_admin_withdrawals;
      FrameLayout rowAdminWithdrawals = ViewBindings.findChildViewById(rootView, id);
      if (rowAdminWithdrawals == null) {
        break missingId;
      }

      id = R.id.rv_dynamic_balances_dash;
      RecyclerView rvDynamicBalancesDash = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamicBalancesDash == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another type fails here with
      // ClassCastException instead of the missing-view error. Any missing view checked before this
      // point is still reported first.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tv_complaints_badge;
      TextView tvComplaintsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaintsBadge == null) {
        break missingId;
      }

      id = R.id.tv_eur_balance;
      TextView tvEurBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvEurBalance == null) {
        break missingId;
      }

      id = R.id.tv_notification_badge;
      TextView tvNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationBadge == null) {
        break missingId;
      }

      id = R.id.tv_pending_requests_badge;
      TextView tvPendingRequestsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingRequestsBadge == null) {
        break missingId;
      }

      id = R.id.tv_total_balance;
      TextView tvTotalBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBalance == null) {
        break missingId;
      }

      id = R.id.tv_usd_balance;
      TextView tvUsdBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvUsdBalance == null) {
        break missingId;
      }

      id = R.id.tv_usdt_balance;
      TextView tvUsdtBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvUsdtBalance == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_badge;
      TextView tvWithdrawBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawBadge == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // parameter, so both root fields hold one object.
      return new ActivityDashboardBinding((SwipeRefreshLayout) rootView, btn1, btn10, btn2, btn3,
          btn5, btn6, btn9, btnLanguage, btnOpenDevTools, btnWithdrawManagement, cardBalance,
          complaints, frameComplaints, inverntext, mycomplaints, profits, rowAdminWithdrawals,
          rvDynamicBalancesDash, swipeRefreshLayout, tvComplaintsBadge, tvEurBalance,
          tvNotificationBadge, tvPendingRequestsBadge, tvTotalBalance, tvUsdBalance, tvUsdtBalance,
          tvWithdrawBadge);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message shows a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, as soon as the layout and this binding disagree, rather than at the
    // first later use of a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
