/*
 * Binds the activity_complaints layout, exposing its root ConstraintLayout and fourteen child
 * views as typed final fields. The two inflate methods create the tree and hand its root to bind;
 * bind can also be called directly with a root that was inflated elsewhere. bind resolves each id
 * in turn and returns a binding only when all fourteen are present. Otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Stateless beyond its view references; one instance per bound view tree.
 */
public final class ActivityComplaintsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, it holds the view under the snake_case form of its name, in this
   * case R.id.btn_back.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final MaterialButton btnNewGeneralComplaint;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipClosed;

  @NonNull
  public final ChipGroup chipGroupStatus;

  @NonNull
  public final Chip chipPending;

  @NonNull
  public final Chip chipResolved;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerComplaints;

  @NonNull
  public final HorizontalScrollView scrollFilters;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Only bind calls this, and only after all fourteen lookups have succeeded.
   */
  private ActivityComplaintsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnFilter,
      @NonNull MaterialButton btnNewGeneralComplaint, @NonNull Chip chipAll,
      @NonNull Chip chipClosed, @NonNull ChipGroup chipGroupStatus, @NonNull Chip chipPending,
      @NonNull Chip chipResolved, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout layoutEmptyState, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerComplaints, @NonNull HorizontalScrollView scrollFilters,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilter = btnFilter;
    this.btnNewGeneralComplaint = btnNewGeneralComplaint;
    this.chipAll = chipAll;
    this.chipClosed = chipClosed;
    this.chipGroupStatus = chipGroupStatus;
    this.chipPending = chipPending;
    this.chipResolved = chipResolved;
    this.headerLayout = headerLayout;
    this.layoutEmptyState = layoutEmptyState;
    this.progressBar = progressBar;
    this.recyclerComplaints = recyclerComplaints;
    this.scrollFilters = scrollFilters;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always the layout root that bind
    // expects, whatever parent is.
    View root = inflater.inflate(R.layout.activity_complaints, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    // A failed lookup breaks out of this labelled block with id left at that view's id, skipping
    // the return below. Example: if btn_back through chip_group_status are found but chip_pending
    // is not, the exception reports chip_pending even when views later in the order are also
    // missing.
    missingId: {
      id = R.id.btn_back;
      // Nested views, such as chips inside the chip group, are still found, because the lookup
      // searches the whole subtree under each child of rootView.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_new_general_complaint;
      MaterialButton btnNewGeneralComplaint = ViewBindings.findChildViewById(rootView, id);
      if (btnNewGeneralComplaint == null) {
        break missingId;
      }

      id = R.id.chip_all;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chip_closed;
      Chip chipClosed = ViewBindings.findChildViewById(rootView, id);
      if (chipClosed == null) {
        break missingId;
      }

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

      id = R.id.chip_resolved;
      Chip chipResolved = ViewBindings.findChildViewById(rootView, id);
      if (chipResolved == null) {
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_complaints;
      RecyclerView recyclerComplaints = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComplaints == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all fourteen
      // ids were found.
      return new ActivityComplaintsBinding((ConstraintLayout) rootView, btnBack, btnFilter,
          btnNewGeneralComplaint, chipAll, chipClosed, chipGroupStatus, chipPending, chipResolved,
          headerLayout, layoutEmptyState, progressBar, recyclerComplaints, scrollFilters,
          swipeRefresh);
    }
    // Only a break reaches this point, so id names the first failed lookup, reported in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
