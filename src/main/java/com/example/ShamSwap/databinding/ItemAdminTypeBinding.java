/*
 * Binds the eight views of the item_admin_type card layout to typed fields: four ImageViews, a
 * Material switch and three TextViews. The inflate methods build the tree and pass it to bind.
 * bind looks up each view by id in a fixed order and constructs the holder only when none is
 * missing. getRoot exposes the CardView at the top of the tree. The fields are final, so one
 * holder stays tied to one inflated card.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemAdminTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as an ImageView despite its name, so any click behaviour must be set on this view by
   * the caller.
   */
  @NonNull
  public final ImageView btnDelete;

  /**
   * Also an ImageView, not a button class, like btnDelete.
   */
  @NonNull
  public final ImageView btnEditRate;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgIcon;

  /**
   * A SwitchMaterial from the Material library, so the layout must use that class for this id, or
   * the lookup's cast fails.
   */
  @NonNull
  public final SwitchMaterial switchActive;

  @NonNull
  public final TextView tvExchangeRate;

  @NonNull
  public final TextView tvProfitMarginLabel;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Private, so only bind creates instances. Four ImageView and three TextView parameters share
   * types, so bind's argument order must match this one, or the wrong view would fill a field with
   * no compile error.
   */
  private ItemAdminTypeBinding(@NonNull CardView rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView btnEditRate, @NonNull ImageView imgBg, @NonNull ImageView imgIcon,
      @NonNull SwitchMaterial switchActive, @NonNull TextView tvExchangeRate,
      @NonNull TextView tvProfitMarginLabel, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEditRate = btnEditRate;
    this.imgBg = imgBg;
    this.imgIcon = imgIcon;
    this.switchActive = switchActive;
    this.tvExchangeRate = tvExchangeRate;
    this.tvProfitMarginLabel = tvProfitMarginLabel;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not converted to layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params for the root while false keeps the inflater from
    // attaching. When attachToParent is true, parent must not be null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_admin_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null ends the block. If imgIcon and tvTypeName
    // were both missing, id would hold R.id.imgIcon and the message would name only that view.
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEditRate;
      ImageView btnEditRate = ViewBindings.findChildViewById(rootView, id);
      if (btnEditRate == null) {
        break missingId;
      }

      id = R.id.imgBg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.switchActive;
      // The generic result is cast to SwitchMaterial on assignment. A different view class under
      // this id throws ClassCastException here, not the missing-view exception.
      SwitchMaterial switchActive = ViewBindings.findChildViewById(rootView, id);
      if (switchActive == null) {
        break missingId;
      }

      id = R.id.tvExchangeRate;
      TextView tvExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRate == null) {
        break missingId;
      }

      id = R.id.tvProfitMarginLabel;
      TextView tvProfitMarginLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitMarginLabel == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast needs the root to be a CardView.
      return new ItemAdminTypeBinding((CardView) rootView, btnDelete, btnEditRate, imgBg, imgIcon,
          switchActive, tvExchangeRate, tvProfitMarginLabel, tvTypeName);
    }
    // id holds the id of the view that was not found. getResourceName gives its readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
