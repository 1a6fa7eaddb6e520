/*
 * Binds the four views of the activity_admin_types layout to typed fields. inflate creates the
 * view tree and passes its root to bind. bind looks up the floating button, header, list and
 * refresh container in turn, and either builds the immutable holder or throws naming the first
 * missing id.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityAdminTypesBinding implements ViewBinding {
  /**
   * The top-level view, which bind requires to be a RelativeLayout through its cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddType;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView recyclerViewTypes;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Reached only from bind once all four views are found.
   */
  private ActivityAdminTypesBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAddType, @NonNull TextView headerTitle,
      @NonNull RecyclerView recyclerViewTypes, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.fabAddType = fabAddType;
    this.headerTitle = headerTitle;
    this.recyclerViewTypes = recyclerViewTypes;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view; addView below attaches it when requested.
    View root = inflater.inflate(R.layout.activity_admin_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null lookup sets id to the missing view and skips construction. If recyclerViewTypes
   * is absent, fabAddType and headerTitle are found, the search stops, and swipeRefreshLayout is
   * never checked.
   */
  @NonNull
  public static ActivityAdminTypesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fabAddType;
      FloatingActionButton fabAddType = ViewBindings.findChildViewById(rootView, id);
      if (fabAddType == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewTypes;
      RecyclerView recyclerViewTypes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTypes == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivityAdminTypesBinding((RelativeLayout) rootView, fabAddType, headerTitle,
          recyclerViewTypes, swipeRefreshLayout);
    }
    // Turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
