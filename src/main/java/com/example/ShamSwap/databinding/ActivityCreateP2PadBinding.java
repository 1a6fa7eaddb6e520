/*
 * Binds the activity_create_p2_pad layout, giving typed final references to its root ScrollView
 * and eight child views. inflate creates the tree and passes its root to bind, which can also take
 * a root inflated elsewhere. bind checks each id in a fixed order and throws a
 * NullPointerException that names the first one it cannot find, so a returned binding has no null
 * fields.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Unlike the other bindings, its ids match the field names exactly rather than in snake_case, for
 * example R.id.btnAdBuy for btnAdBuy.
 */
public final class ActivityCreateP2PadBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAdBuy;

  @NonNull
  public final Button btnAdSell;

  @NonNull
  public final MaterialButton btnPostAd;

  @NonNull
  public final TextInputEditText etAdMinLimit;

  @NonNull
  public final TextInputEditText etAdPrice;

  @NonNull
  public final TextInputEditText etAdTotalAmount;

  @NonNull
  public final Spinner spinnerAdPaymentMethod;

  @NonNull
  public final MaterialButtonToggleGroup toggleAdType;

  /**
   * Private; only bind creates instances, after every lookup has returned a view.
   */
  private ActivityCreateP2PadBinding(@NonNull ScrollView rootView, @NonNull Button btnAdBuy,
      @NonNull Button btnAdSell, @NonNull MaterialButton btnPostAd,
      @NonNull TextInputEditText etAdMinLimit, @NonNull TextInputEditText etAdPrice,
      @NonNull TextInputEditText etAdTotalAmount, @NonNull Spinner spinnerAdPaymentMethod,
      @NonNull MaterialButtonToggleGroup toggleAdType) {
    this.rootView = rootView;
    this.btnAdBuy = btnAdBuy;
    this.btnAdSell = btnAdSell;
    this.btnPostAd = btnPostAd;
    this.etAdMinLimit = etAdMinLimit;
    this.etAdPrice = etAdPrice;
    this.etAdTotalAmount = etAdTotalAmount;
    this.spinnerAdPaymentMethod = spinnerAdPaymentMethod;
    this.toggleAdType = toggleAdType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateP2PadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateP2PadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the ScrollView itself; parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_create_p2_pad, parent, false);
    // Calls addView on parent directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateP2PadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    // A lookup that returns null breaks out with id still set to that view's id. Example: with
    // btnAdBuy, btnAdSell and btnPostAd present and etAdMinLimit absent, the exception names
    // etAdMinLimit.
    missingId: {
      id = R.id.btnAdBuy;
      Button btnAdBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnAdBuy == null) {
        break missingId;
      }

      id = R.id.btnAdSell;
      Button btnAdSell = ViewBindings.findChildViewById(rootView, id);
      if (btnAdSell == null) {
        break missingId;
      }

      id = R.id.btnPostAd;
      MaterialButton btnPostAd = ViewBindings.findChildViewById(rootView, id);
      if (btnPostAd == null) {
        break missingId;
      }

      id = R.id.etAdMinLimit;
      TextInputEditText etAdMinLimit = ViewBindings.findChildViewById(rootView, id);
      if (etAdMinLimit == null) {
        break missingId;
      }

      id = R.id.etAdPrice;
      TextInputEditText etAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (etAdPrice == null) {
        break missingId;
      }

      id = R.id.etAdTotalAmount;
      TextInputEditText etAdTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAdTotalAmount == null) {
        break missingId;
      }

      id = R.id.spinnerAdPaymentMethod;
      Spinner spinnerAdPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAdPaymentMethod == null) {
        break missingId;
      }

      id = R.id.toggleAdType;
      MaterialButtonToggleGroup toggleAdType = ViewBindings.findChildViewById(rootView, id);
      if (toggleAdType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new ActivityCreateP2PadBinding((ScrollView) rootView, btnAdBuy, btnAdSell, btnPostAd,
          etAdMinLimit, etAdPrice, etAdTotalAmount, spinnerAdPaymentMethod, toggleAdType);
    }
    // Runs only after a break, so id is the first failed lookup, converted to its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
