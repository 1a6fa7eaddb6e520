/*
 * Binds the dialog_p2p_order layout to twelve typed fields: a confirm button, an amount input and
 * its TextInputLayout, a payment-method spinner and eight text views. Either inflate overload
 * builds the tree from the layout and passes it to bind, which resolves each child by id under the
 * LinearLayout root. An instance is returned only when all twelve lookups succeed, so callers can
 * use every field without null checks. Otherwise bind throws, naming the first id not found.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The fields hold the same view objects found in the inflated tree, so changes made through a
 * field appear in the shown layout.
 */
public final class DialogP2pOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmOrder;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputLayout inputLayoutAmount;

  @NonNull
  public final Spinner spinnerUserPaymentMethods;

  @NonNull
  public final TextView tvDetailAction;

  @NonNull
  public final TextView tvDetailMerchant;

  @NonNull
  public final TextView tvDetailPrice;

  @NonNull
  public final TextView tvLabelSelectPayment;

  @NonNull
  public final TextView tvOrderBalanceError;

  @NonNull
  public final TextView tvOrderPriceTop;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvTotalFiat;

  /**
   * Private so that only bind, after checking every lookup, can create an instance with non-null
   * views.
   */
  private DialogP2pOrderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirmOrder, @NonNull TextInputEditText etAmount,
      @NonNull TextInputLayout inputLayoutAmount, @NonNull Spinner spinnerUserPaymentMethods,
      @NonNull TextView tvDetailAction, @NonNull TextView tvDetailMerchant,
      @NonNull TextView tvDetailPrice, @NonNull TextView tvLabelSelectPayment,
      @NonNull TextView tvOrderBalanceError, @NonNull TextView tvOrderPriceTop,
      @NonNull TextView tvOrderTitle, @NonNull TextView tvTotalFiat) {
    this.rootView = rootView;
    this.btnConfirmOrder = btnConfirmOrder;
    this.etAmount = etAmount;
    this.inputLayoutAmount = inputLayoutAmount;
    this.spinnerUserPaymentMethods = spinnerUserPaymentMethods;
    this.tvDetailAction = tvDetailAction;
    this.tvDetailMerchant = tvDetailMerchant;
    this.tvDetailPrice = tvDetailPrice;
    this.tvLabelSelectPayment = tvLabelSelectPayment;
    this.tvOrderBalanceError = tvOrderBalanceError;
    this.tvOrderPriceTop = tvOrderPriceTop;
    this.tvOrderTitle = tvOrderTitle;
    this.tvTotalFiat = tvTotalFiat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogP2pOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload inflates with no parent, so the root gets no parent layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogP2pOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_p2p_order, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogP2pOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The twelve lookups follow a fixed order. If both tvDetailPrice and tvTotalFiat are missing,
    // the first six lookups succeed and the seventh returns null, so the exception names
    // tvDetailPrice rather than tvTotalFiat.
    missingId: {
      id = R.id.btnConfirmOrder;
      // ViewBindings.findChildViewById searches the views inside rootView for the id and yields
      // null when none matches; that null drives each break below.
      MaterialButton btnConfirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOrder == null) {
        break missingId;
      }

      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.inputLayoutAmount;
      TextInputLayout inputLayoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAmount == null) {
        break missingId;
      }

      id = R.id.spinnerUserPaymentMethods;
      Spinner spinnerUserPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUserPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tvDetailAction;
      TextView tvDetailAction = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAction == null) {
        break missingId;
      }

      id = R.id.tvDetailMerchant;
      TextView tvDetailMerchant = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailMerchant == null) {
        break missingId;
      }

      id = R.id.tvDetailPrice;
      TextView tvDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPrice == null) {
        break missingId;
      }

      id = R.id.tvLabelSelectPayment;
      TextView tvLabelSelectPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSelectPayment == null) {
        break missingId;
      }

      id = R.id.tvOrderBalanceError;
      TextView tvOrderBalanceError = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderBalanceError == null) {
        break missingId;
      }

      id = R.id.tvOrderPriceTop;
      TextView tvOrderPriceTop = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPriceTop == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalFiat;
      TextView tvTotalFiat = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFiat == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new DialogP2pOrderBinding((LinearLayout) rootView, btnConfirmOrder, etAmount,
          inputLayoutAmount, spinnerUserPaymentMethods, tvDetailAction, tvDetailMerchant,
          tvDetailPrice, tvLabelSelectPayment, tvOrderBalanceError, tvOrderPriceTop, tvOrderTitle,
          tvTotalFiat);
    }
    // id still holds the id of the failed lookup, because each assignment happens just before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
