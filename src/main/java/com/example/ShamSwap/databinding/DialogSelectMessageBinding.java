/*
 * Binds the dialog_select_message layout, rooted in a LinearLayout, to its one button. inflate
 * builds the tree, and bind returns an instance only if that button is found.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;

public final class DialogSelectMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendWarning;

  private DialogSelectMessageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSendWarning) {
    this.rootView = rootView;
    this.btnSendWarning = btnSendWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the layout root is returned; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_select_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectMessageBinding bind(@NonNull View rootView) {
    // With only one view to resolve, a direct null check takes the place of a labeled block. The
    // id here is btn_send_warning, with underscores, while the field is btnSendWarning.
    int id = R.id.btn_send_warning;
    Button btnSendWarning = ViewBindings.findChildViewById(rootView, id);
    if (btnSendWarning == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new DialogSelectMessageBinding((LinearLayout) rootView, btnSendWarning);
  }
}
