/*
 * Binds the dialog_release_crypto layout, rooted in a LinearLayout, to two typed MaterialButton
 * fields. bind looks both up by id and returns an instance only when both exist, so callers never
 * see a null button; inflate builds the tree and delegates to it.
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

public final class DialogReleaseCryptoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancelRelease;

  @NonNull
  public final MaterialButton btnConfirmFinalRelease;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private DialogReleaseCryptoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelRelease, @NonNull MaterialButton btnConfirmFinalRelease) {
    this.rootView = rootView;
    this.btnCancelRelease = btnCancelRelease;
    this.btnConfirmFinalRelease = btnConfirmFinalRelease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReleaseCryptoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReleaseCryptoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself. When attachToParent is true, the root
    // is added to the parent below, and the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_release_crypto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReleaseCryptoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // btnCancelRelease is checked before btnConfirmFinalRelease, so when both are missing the
    // message names btnCancelRelease.
    missingId: {
      id = R.id.btnCancelRelease;
      MaterialButton btnCancelRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRelease == null) {
        break missingId;
      }

      id = R.id.btnConfirmFinalRelease;
      MaterialButton btnConfirmFinalRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmFinalRelease == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogReleaseCryptoBinding((LinearLayout) rootView, btnCancelRelease,
          btnConfirmFinalRelease);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
