/*
 * Inflates or wraps the item_user_payment_method layout, giving typed access to its card root, two
 * image buttons, one image view and three text views. The inflate overloads build the view tree
 * and delegate to bind, which is also the entry point for an existing tree. Lookups run in a fixed
 * order starting at btnDelete, and the binding is created only after all six succeed; otherwise a
 * NullPointerException names the first id not found.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemUserPaymentMethodBinding implements ViewBinding {
  /**
   * Private root that getRoot returns typed as MaterialCardView, so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageView ivMethodIcon;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvMethodName;

  private ItemUserPaymentMethodBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnEdit,
      @NonNull ImageView ivMethodIcon, @NonNull TextView tvAccountNumber,
      @NonNull TextView tvFullName, @NonNull TextView tvMethodName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.ivMethodIcon = ivMethodIcon;
    this.tvAccountNumber = tvAccountNumber;
    this.tvFullName = tvFullName;
    this.tvMethodName = tvMethodName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the result is detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and attachment happens below, so the returned
    // root is always the layout's own card and never parent.
    View root = inflater.inflate(R.layout.item_user_payment_method, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.ivMethodIcon;
      ImageView ivMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMethodIcon == null) {
        break missingId;
      }

      id = R.id.tvAccountNumber;
      TextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvMethodName;
      TextView tvMethodName = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodName == null) {
        break missingId;
      }

      // Reached only when all six views exist; the cast throws ClassCastException if rootView is
      // not a MaterialCardView.
      return new ItemUserPaymentMethodBinding((MaterialCardView) rootView, btnDelete, btnEdit,
          ivMethodIcon, tvAccountNumber, tvFullName, tvMethodName);
    }
    // id holds the failed lookup, so a missing tvAccountNumber, for example, puts its resource
    // name in the message and the remaining ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
