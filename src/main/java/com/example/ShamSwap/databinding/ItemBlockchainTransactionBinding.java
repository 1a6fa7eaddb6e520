/*
 * Turns the item_blockchain_transaction layout into an object whose final fields point at its card
 * root and five child views. The inflate overloads build the view tree and pass it to bind, and
 * bind can also take a tree made elsewhere. bind is the only path to the private constructor, so
 * no instance exists without all five children.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemBlockchainTransactionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView imgDirection;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  private ItemBlockchainTransactionBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout iconContainer, @NonNull ImageView imgDirection,
      @NonNull TextView tvAmount, @NonNull TextView tvDate, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imgDirection = imgDirection;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockchainTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockchainTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, and parent is used only to build the root's layout
    // params. Adding the view manually below keeps root as the inflated card, whereas attaching
    // inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.item_blockchain_transaction, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is then called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockchainTransactionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this labeled block reaches the throw
    // with the id of the child that failed. If tvDate and tvDescription are both absent, only
    // tvDate is reported because it is checked first.
    missingId: {
      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.imgDirection;
      ImageView imgDirection = ViewBindings.findChildViewById(rootView, id);
      if (imgDirection == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView; any other root class fails here
      // with ClassCastException.
      return new ItemBlockchainTransactionBinding((MaterialCardView) rootView, iconContainer,
          imgDirection, tvAmount, tvDate, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
