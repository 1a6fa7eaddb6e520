/*
 * Inflates the dialog_confirm_payment layout and binds its LinearLayout root, one button and one
 * text input to final fields. Both inflate overloads hand the inflated root to bind, which
 * validates the two children and throws naming the first absent one.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmitProof;

  @NonNull
  public final TextInputEditText etTransactionId;

  /**
   * Private so that instances come only from bind, after both views were found.
   */
  private DialogConfirmPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSubmitProof, @NonNull TextInputEditText etTransactionId) {
    this.rootView = rootView;
    this.btnSubmitProof = btnSubmitProof;
    this.etTransactionId = etTransactionId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters; it is added to only when attachToParent
    // is true, and then it must be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPaymentBinding bind(@NonNull View rootView) {
    int id;
    // btnSubmitProof is checked first, so a layout missing both views reports btnSubmitProof.
    missingId: {
      id = R.id.btnSubmitProof;
      MaterialButton btnSubmitProof = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitProof == null) {
        break missingId;
      }

      id = R.id.etTransactionId;
      TextInputEditText etTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (etTransactionId == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout for this cast to succeed.
      return new DialogConfirmPaymentBinding((LinearLayout) rootView, btnSubmitProof,
          etTransactionId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
