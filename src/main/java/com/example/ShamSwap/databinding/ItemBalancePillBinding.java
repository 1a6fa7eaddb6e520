/*
 * Binds the two text views of the item_balance_pill layout, one for the amount and one for the
 * name. The inflate methods build the tree and pass it to bind, which finds both by id or throws
 * naming the one that is missing. getRoot returns the LinearLayout at the top.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;

public final class ItemBalancePillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCurrencyAmount;

  @NonNull
  public final TextView tvCurrencyName;

  /**
   * Private, so instances come only from bind. Both parameters are TextViews, so swapping them
   * would compile but show each value in the other's view.
   */
  private ItemBalancePillBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCurrencyAmount, @NonNull TextView tvCurrencyName) {
    this.rootView = rootView;
    this.tvCurrencyAmount = tvCurrencyAmount;
    this.tvCurrencyName = tvCurrencyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalancePillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalancePillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and attaching needs attachToParent
    // true and a non-null parent.
    View root = inflater.inflate(R.layout.item_balance_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalancePillBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The layout id tv_currency_amount is read into the field tvCurrencyAmount. A change to the
      // id in the layout must be matched here.
      id = R.id.tv_currency_amount;
      TextView tvCurrencyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyAmount == null) {
        break missingId;
      }

      id = R.id.tv_currency_name;
      TextView tvCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyName == null) {
        break missingId;
      }

      // Reached only when both views were found. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemBalancePillBinding((LinearLayout) rootView, tvCurrencyAmount, tvCurrencyName);
    }
    // Names the id whose lookup returned null in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
