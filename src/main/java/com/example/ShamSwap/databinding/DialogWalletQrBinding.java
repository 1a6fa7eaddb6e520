/*
 * Binds the four views of the wallet QR dialog layout to typed fields. The inflate methods build
 * the view tree from dialog_wallet_qr and pass it to bind. bind looks up the close button, copy
 * button, QR image and address text by id, and builds the holder only when all four are found.
 * Callers reach the MaterialCardView at the top of the tree through getRoot, and the public fields
 * never change once set.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogWalletQrBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCloseDialog;

  @NonNull
  public final ImageButton btnCopyLarge;

  @NonNull
  public final ImageView qrImageViewLarge;

  @NonNull
  public final TextView tvFullAddress;

  /**
   * Private, so every instance comes from bind, which passes each argument only after checking it
   * is not null.
   */
  private DialogWalletQrBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCloseDialog, @NonNull ImageButton btnCopyLarge,
      @NonNull ImageView qrImageViewLarge, @NonNull TextView tvFullAddress) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnCopyLarge = btnCopyLarge;
    this.qrImageViewLarge = qrImageViewLarge;
    this.tvFullAddress = tvFullAddress;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalletQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout attributes become layout params suited to
    // that parent, while false leaves the attaching to the next step. When attachToParent is true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_wallet_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletQrBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnCloseDialog;
      MaterialButton btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnCopyLarge;
      ImageButton btnCopyLarge = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLarge == null) {
        break missingId;
      }

      id = R.id.qrImageViewLarge;
      ImageView qrImageViewLarge = ViewBindings.findChildViewById(rootView, id);
      if (qrImageViewLarge == null) {
        break missingId;
      }

      id = R.id.tvFullAddress;
      TextView tvFullAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFullAddress == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. A root that is not a MaterialCardView
      // fails here with ClassCastException, not with the missing-view message.
      return new DialogWalletQrBinding((MaterialCardView) rootView, btnCloseDialog, btnCopyLarge,
          qrImageViewLarge, tvFullAddress);
    }
    // getResourceName turns the int held in id at the break into its readable package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
