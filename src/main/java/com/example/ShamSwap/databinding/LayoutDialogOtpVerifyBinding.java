/*
 * Inflates or wraps the layout_dialog_otp_verify layout and exposes its card root, two buttons and
 * one text input field. inflate creates the tree and hands its root to bind, which finds three ids
 * in order and constructs the binding only when all are present.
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

public final class LayoutDialogOtpVerifyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnCancelOtp;

  @NonNull
  public final Button btnVerifyFinal;

  @NonNull
  public final TextInputEditText etOtpCode;

  /**
   * Private; reached only from bind with three non-null views.
   */
  private LayoutDialogOtpVerifyBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnCancelOtp, @NonNull Button btnVerifyFinal,
      @NonNull TextInputEditText etOtpCode) {
    this.rootView = rootView;
    this.btnCancelOtp = btnCancelOtp;
    this.btnVerifyFinal = btnVerifyFinal;
    this.etOtpCode = etOtpCode;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogOtpVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogOtpVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root; adding it to parent happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_otp_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogOtpVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel_otp;
      Button btnCancelOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelOtp == null) {
        break missingId;
      }

      id = R.id.btn_verify_final;
      Button btnVerifyFinal = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyFinal == null) {
        break missingId;
      }

      id = R.id.et_otp_code;
      TextInputEditText etOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCode == null) {
        break missingId;
      }

      return new LayoutDialogOtpVerifyBinding((MaterialCardView) rootView, btnCancelOtp,
          btnVerifyFinal, etOtpCode);
    }
    // If btn_verify_final is missing, for example, btn_cancel_otp was found, et_otp_code is never
    // checked, and the message names btn_verify_final.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
