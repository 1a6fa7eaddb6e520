/*
 * Inflates or wraps the layout_dialog_withdraw_usdt layout and exposes its card root, one text
 * input layout, two buttons and two text input fields. The inflate overloads build the tree and
 * pass its root to bind, the same method used for a tree inflated elsewhere. bind checks five ids
 * in declaration order and creates the binding only when every one is found.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutDialogWithdrawUsdtBinding implements ViewBinding {
  /**
   * Returned by getRoot as a MaterialCardView; bind casts the root to this type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextInputLayout addressInputLayout;

  @NonNull
  public final Button btnCancelWithdraw;

  @NonNull
  public final Button btnConfirmWithdraw;

  @NonNull
  public final TextInputEditText etWithdrawAddress;

  @NonNull
  public final TextInputEditText etWithdrawAmount;

  private LayoutDialogWithdrawUsdtBinding(@NonNull MaterialCardView rootView,
      @NonNull TextInputLayout addressInputLayout, @NonNull Button btnCancelWithdraw,
      @NonNull Button btnConfirmWithdraw, @NonNull TextInputEditText etWithdrawAddress,
      @NonNull TextInputEditText etWithdrawAmount) {
    this.rootView = rootView;
    this.addressInputLayout = addressInputLayout;
    this.btnCancelWithdraw = btnCancelWithdraw;
    this.btnConfirmWithdraw = btnConfirmWithdraw;
    this.etWithdrawAddress = etWithdrawAddress;
    this.etWithdrawAmount = etWithdrawAmount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogWithdrawUsdtBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: the result has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogWithdrawUsdtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's root, so bind can look up the
    // ids under it and cast it; a non-null parent only lends layout params.
    View root = inflater.inflate(R.layout.layout_dialog_withdraw_usdt, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWithdrawUsdtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.address_input_layout;
      TextInputLayout addressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLayout == null) {
        break missingId;
      }

      id = R.id.btn_cancel_withdraw;
      Button btnCancelWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelWithdraw == null) {
        break missingId;
      }

      id = R.id.btn_confirm_withdraw;
      Button btnConfirmWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmWithdraw == null) {
        break missingId;
      }

      id = R.id.et_withdraw_address;
      TextInputEditText etWithdrawAddress = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawAddress == null) {
        break missingId;
      }

      id = R.id.et_withdraw_amount;
      TextInputEditText etWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawAmount == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a MaterialCardView.
      return new LayoutDialogWithdrawUsdtBinding((MaterialCardView) rootView, addressInputLayout,
          btnCancelWithdraw, btnConfirmWithdraw, etWithdrawAddress, etWithdrawAmount);
    }
    // With et_withdraw_address absent, for example, id holds R.id.et_withdraw_address here and
    // et_withdraw_amount is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
