/*
 * Binds the item_p2p_ad layout, rooted at a MaterialCardView, to an object holding seven
 * descendants, including a MaterialButton and a ShapeableImageView. Either inflate overload builds
 * the tree without letting the inflater attach it and passes it to bind. bind verifies each
 * required child before the private constructor runs. An instance therefore always has all seven
 * fields set, and getRoot returns the card at the top of that tree.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemP2pAdBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ShapeableImageView ivUserAvatar;

  @NonNull
  public final TextView tvLimits;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUnitPriceLabel;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so bind is the only way to obtain an instance and the non-null checks there cannot be
   * skipped.
   */
  private ItemP2pAdBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnAction,
      @NonNull ShapeableImageView ivUserAvatar, @NonNull TextView tvLimits,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvPrice,
      @NonNull TextView tvUnitPriceLabel, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivUserAvatar = ivUserAvatar;
    this.tvLimits = tvLimits;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPrice = tvPrice;
    this.tvUnitPriceLabel = tvUnitPriceLabel;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemP2pAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemP2pAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Passing true to the inflater would make it return
    // parent rather than the card, which bind expects as its root.
    View root = inflater.inflate(R.layout.item_p2p_ad, parent, false);
    // The caller must supply a parent when this flag is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemP2pAdBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order btnAction, ivUserAvatar, tvLimits, tvPaymentMethod, tvPrice,
    // tvUnitPriceLabel, tvUserName. If only tvPrice is absent, the first four pass, id becomes
    // R.id.tvPrice, and the break skips the last two.
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ShapeableImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvLimits;
      TextView tvLimits = ViewBindings.findChildViewById(rootView, id);
      if (tvLimits == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvUnitPriceLabel;
      TextView tvUnitPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemP2pAdBinding((MaterialCardView) rootView, btnAction, ivUserAvatar, tvLimits,
          tvPaymentMethod, tvPrice, tvUnitPriceLabel, tvUserName);
    }
    // The thrown message joins the fixed prefix with the resource name of whichever id ended the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
