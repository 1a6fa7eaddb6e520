/*
 * Binds the dialog_qr_display layout, rooted in a MaterialCardView, to a copy button, an image
 * view and a text view. inflate creates the tree and passes it to bind, which returns an instance
 * only when all three children are found by id.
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
import com.google.android.material.card.MaterialCardView;

public final class DialogQrDisplayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnCopy;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final TextView tvCode;

  private DialogQrDisplayBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton btnCopy,
      @NonNull ImageView qrImageView, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.qrImageView = qrImageView;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the layout root is returned. Attaching happens below
    // only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_qr_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrDisplayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checked in the order btnCopy, qrImageView, tvCode. If only qrImageView is missing, btnCopy
    // is found and the exception names qrImageView.
    missingId: {
      id = R.id.btnCopy;
      ImageButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a MaterialCardView.
      return new DialogQrDisplayBinding((MaterialCardView) rootView, btnCopy, qrImageView, tvCode);
    }
    // Turns the failing numeric id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
