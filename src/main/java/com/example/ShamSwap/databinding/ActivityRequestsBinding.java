/*
 * Gives typed, final references to the 26 required views of the requests layout: filter chips,
 * sort and add controls, balance and pending text fields, three lists, a refresh container and an
 * empty-state block. Instances come from inflate, which creates the layout and passes its root to
 * bind, or from bind on a root that already exists. bind resolves each id against the root in a
 * fixed sequence and stops at the first one that is absent, turning it into an exception that
 * names the resource. Because construction happens only after every lookup succeeds, the views can
 * be used through the fields without null checks. The binding only finds views; it sets no
 * listeners, adapters or text.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityRequestsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout so callers can use constraint-specific
   * APIs without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEmptyAdd;

  @NonNull
  public final ImageButton btnSort;

  @NonNull
  public final MaterialCardView cardBalance;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipCompleted;

  /**
   * The group and each of its four chips are bound separately, and all five are required, so
   * removing any chip from the layout makes bind throw even though the group is still present.
   */
  @NonNull
  public final ChipGroup chipGroupStatus;

  @NonNull
  public final Chip chipPending;

  @NonNull
  public final Chip chipRejected;

  @NonNull
  public final FloatingActionButton fabAddRequest;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final TextView lblTotalBalance;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Three separate RecyclerViews are bound here; none gets an adapter or layout manager from this
   * class, so each must be configured by the caller before it shows items.
   */
  @NonNull
  public final RecyclerView recyclerViewRequests;

  @NonNull
  public final RecyclerView rvDynamicBalances;

  @NonNull
  public final RecyclerView rvDynamicPending;

  @NonNull
  public final HorizontalScrollView scrollFilters;

  /**
   * Bound as a required view in its own right; views nested under it are still found through the
   * root-level search in bind, so nesting does not change how they are resolved.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEurBalance;

  @NonNull
  public final TextView tvPendingEur;

  @NonNull
  public final TextView tvPendingUsd;

  @NonNull
  public final TextView tvPendingUsdt;

  @NonNull
  public final TextView tvTotalBalance;

  @NonNull
  public final TextView tvUsdBalance;

  @NonNull
  public final TextView tvUsdtBalance;

  /**
   * Private so that bind is the only way to build an instance, which keeps the guarantee that
   * every argument has been checked for null.
   */
  private ActivityRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEmptyAdd, @NonNull ImageButton btnSort,
      @NonNull MaterialCardView cardBalance, @NonNull Chip chipAll, @NonNull Chip chipCompleted,
      @NonNull ChipGroup chipGroupStatus, @NonNull Chip chipPending, @NonNull Chip chipRejected,
      @NonNull FloatingActionButton fabAddRequest, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout layoutEmptyState, @NonNull TextView lblTotalBalance,
      @NonNull TextView pageTitle, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewRequests, @NonNull RecyclerView rvDynamicBalances,
      @NonNull RecyclerView rvDynamicPending, @NonNull HorizontalScrollView scrollFilters,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEurBalance,
      @NonNull TextView tvPendingEur, @NonNull TextView tvPendingUsd,
      @NonNull TextView tvPendingUsdt, @NonNull TextView tvTotalBalance,
      @NonNull TextView tvUsdBalance, @NonNull TextView tvUsdtBalance) {
    this.rootView = rootView;
    this.btnEmptyAdd = btnEmptyAdd;
    this.btnSort = btnSort;
    this.cardBalance = cardBalance;
    this.chipAll = chipAll;
    this.chipCompleted = chipCompleted;
    this.chipGroupStatus = chipGroupStatus;
    this.chipPending = chipPending;
    this.chipRejected = chipRejected;
    this.fabAddRequest = fabAddRequest;
    this.headerLayout = headerLayout;
    this.layoutEmptyState = layoutEmptyState;
    this.lblTotalBalance = lblTotalBalance;
    this.pageTitle = pageTitle;
    this.progressBar = progressBar;
    this.recyclerViewRequests = recyclerViewRequests;
    this.rvDynamicBalances = rvDynamicBalances;
    this.rvDynamicPending = rvDynamicPending;
    this.scrollFilters = scrollFilters;
    this.swipeRefresh = swipeRefresh;
    this.tvEurBalance = tvEurBalance;
    this.tvPendingEur = tvPendingEur;
    this.tvPendingUsd = tvPendingUsd;
    this.tvPendingUsdt = tvPendingUsdt;
    this.tvTotalBalance = tvTotalBalance;
    this.tvUsdBalance = tvUsdBalance;
    this.tvUsdtBalance = tvUsdtBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching; the root then has no
    // parent-derived layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create suitable layout params for the root;
    // the false flag keeps the new tree detached at this point.
    View root = inflater.inflate(R.layout.activity_requests, parent, false);
    if (attachToParent) {
      // Adding the view by hand only when asked means attachToParent as true needs a non-null
      // parent; with false, the parent may be null.
      parent.addView(root);
    }
    // Both inflate overloads end in bind, so lookup and validation live in one place.
    return bind(root);
  }

  @NonNull
  public static ActivityRequestsBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so that, after a failed lookup, the code past the block knows
    // which one was missing.
    int id;
    // Each null check breaks out of this labeled block, which skips the rest of the lookups and
    // the constructor and goes straight to the error path.
    missingId: {
      id = R.id.btn_empty_add;
      // The search covers rootView's descendants but not rootView itself, and the returned view is
      // cast to the declared class, so a wrong widget type under this id raises ClassCastException
      // rather than reaching the null check.
      MaterialButton btnEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyAdd == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      ImageButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.card_balance;
      MaterialCardView cardBalance = ViewBindings.findChildViewById(rootView, id);
      if (cardBalance == null) {
        break missingId;
      }

      id = R.id.chip_all;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chip_completed;
      Chip chipCompleted = ViewBindings.findChildViewById(rootView, id);
      if (chipCompleted == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported when several are missing; it does not
      // affect the result when all are present.
      id = R.id.chip_group_status;
      ChipGroup chipGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStatus == null) {
        break missingId;
      }

      id = R.id.chip_pending;
      Chip chipPending = ViewBindings.findChildViewById(rootView, id);
      if (chipPending == null) {
        break missingId;
      }

      id = R.id.chip_rejected;
      Chip chipRejected = ViewBindings.findChildViewById(rootView, id);
      if (chipRejected == null) {
        break missingId;
      }

      id = R.id.fab_add_request;
      FloatingActionButton fabAddRequest = ViewBindings.findChildViewById(rootView, id);
      if (fabAddRequest == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_state;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.lbl_total_balance;
      TextView lblTotalBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalBalance == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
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

      id = R.id.scroll_filters;
      HorizontalScrollView scrollFilters = ViewBindings.findChildViewById(rootView, id);
      if (scrollFilters == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_eur_balance;
      TextView tvEurBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvEurBalance == null) {
        break missingId;
      }

      id = R.id.tv_pending_eur;
      TextView tvPendingEur = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingEur == null) {
        break missingId;
      }

      id = R.id.tv_pending_usd;
      TextView tvPendingUsd = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingUsd == null) {
        break missingId;
      }

      id = R.id.tv_pending_usdt;
      TextView tvPendingUsdt = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingUsdt == null) {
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

      // Runs only after all 26 lookups returned non-null; the cast requires the inflated root to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityRequestsBinding((ConstraintLayout) rootView, btnEmptyAdd, btnSort,
          cardBalance, chipAll, chipCompleted, chipGroupStatus, chipPending, chipRejected,
          fabAddRequest, headerLayout, layoutEmptyState, lblTotalBalance, pageTitle, progressBar,
          recyclerViewRequests, rvDynamicBalances, rvDynamicPending, scrollFilters, swipeRefresh,
          tvEurBalance, tvPendingEur, tvPendingUsd, tvPendingUsdt, tvTotalBalance, tvUsdBalance,
          tvUsdtBalance);
    }
    // For example, if btn_empty_add and btn_sort both exist but card_balance does not, id was last
    // set to R.id.card_balance, so that is the name resolved here; later missing ids are never
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name appended, so the
    // failure appears during binding instead of later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
