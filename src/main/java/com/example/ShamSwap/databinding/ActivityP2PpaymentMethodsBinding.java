/*
 * Gives typed access to the payment-methods screen's toolbar, pull-to-refresh container, method
 * list and add button, which all sit under a RelativeLayout root. Instances come only from bind,
 * either directly or through inflate. bind throws if any of the four ids is absent, so every field
 * is non-null once the binding exists.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityP2PpaymentMethodsBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is the object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddMethod;

  @NonNull
  public final RecyclerView rvUserMethods;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind can build one, and only after all four lookups succeed.
   */
  private ActivityP2PpaymentMethodsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAddMethod, @NonNull RecyclerView rvUserMethods,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fabAddMethod = fabAddMethod;
    this.rvUserMethods = rvUserMethods;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityP2PpaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, giving a detached tree without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityP2PpaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the parent's params apply and addView attaches
    // once. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_p2_ppayment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityP2PpaymentMethodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view. For example, if rvUserMethods is absent, fabAddMethod passes and the
    // message names rvUserMethods.
    missingId: {
      id = R.id.fabAddMethod;
      FloatingActionButton fabAddMethod = ViewBindings.findChildViewById(rootView, id);
      if (fabAddMethod == null) {
        break missingId;
      }

      id = R.id.rvUserMethods;
      RecyclerView rvUserMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvUserMethods == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new ActivityP2PpaymentMethodsBinding((RelativeLayout) rootView, fabAddMethod,
          rvUserMethods, swipeRefreshLayout, toolbar);
    }
    // Turns the id into its resource name so the failure identifies the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
