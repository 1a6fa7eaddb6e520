/*
 * Inflates or wraps the layout_dialog_initial_capital layout and exposes its card root with two
 * buttons, a text input layout and an edit field. Both inflate overloads end in bind, which
 * resolves four ids in a fixed order. A complete set yields a binding, and the first missing id
 * aborts with a NullPointerException naming it.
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

public final class LayoutDialogInitialCapitalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnCancelCapital;

  @NonNull
  public final Button btnUpdateCapital;

  @NonNull
  public final TextInputLayout capitalInputLayout;

  @NonNull
  public final TextInputEditText etCapitalValue;

  private LayoutDialogInitialCapitalBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnCancelCapital, @NonNull Button btnUpdateCapital,
      @NonNull TextInputLayout capitalInputLayout, @NonNull TextInputEditText etCapitalValue) {
    this.rootView = rootView;
    this.btnCancelCapital = btnCancelCapital;
    this.btnUpdateCapital = btnUpdateCapital;
    this.capitalInputLayout = capitalInputLayout;
    this.etCapitalValue = etCapitalValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogInitialCapitalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a standalone root that the caller attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogInitialCapitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout's own root, which bind
    // expects; a parent, if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.layout_dialog_initial_capital, parent, false);
    if (attachToParent) {
      // NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogInitialCapitalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel_capital;
      Button btnCancelCapital = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCapital == null) {
        break missingId;
      }

      id = R.id.btn_update_capital;
      Button btnUpdateCapital = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCapital == null) {
        break missingId;
      }

      id = R.id.capital_input_layout;
      TextInputLayout capitalInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (capitalInputLayout == null) {
        break missingId;
      }

      id = R.id.et_capital_value;
      TextInputEditText etCapitalValue = ViewBindings.findChildViewById(rootView, id);
      if (etCapitalValue == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, otherwise this cast throws ClassCastException.
      return new LayoutDialogInitialCapitalBinding((MaterialCardView) rootView, btnCancelCapital,
          btnUpdateCapital, capitalInputLayout, etCapitalValue);
    }
    // If capital_input_layout is the first missing view, both buttons were already found, but the
    // message names only capital_input_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
