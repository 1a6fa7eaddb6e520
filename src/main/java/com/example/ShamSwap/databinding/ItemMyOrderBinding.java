/*
 * Binds the item_my_order layout, rooted at a MaterialCardView, to an object exposing that card
 * and three text views. bind does the lookups, and the inflate overloads feed it a freshly
 * inflated tree.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemMyOrderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, since bind fills it with the root itself instead of looking
   * it up.
   */
  @NonNull
  public final MaterialCardView cardParent;

  @NonNull
  public final TextView tvOrderAmounts;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderType;

  private ItemMyOrderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardParent, @NonNull TextView tvOrderAmounts,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderType) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.tvOrderAmounts = tvOrderAmounts;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderType = tvOrderType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched, so this step cannot take the missing-view path. A
      // non-card root throws ClassCastException here, before id is first assigned.
      MaterialCardView cardParent = (MaterialCardView) rootView;

      // Only these three lookups can break out, and each sets id first, so id is always assigned
      // when the throw below reads it.
      id = R.id.tvOrderAmounts;
      TextView tvOrderAmounts = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmounts == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderType;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as cardParent.
      return new ItemMyOrderBinding((MaterialCardView) rootView, cardParent, tvOrderAmounts,
          tvOrderStatus, tvOrderType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
