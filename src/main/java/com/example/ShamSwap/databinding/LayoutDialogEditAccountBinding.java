/*
 * Inflates or wraps the layout_dialog_edit_account layout and exposes its card root, one text
 * input layout, two buttons and one text input field. inflate builds the tree and passes its root
 * to bind, which checks four ids in order and only then calls the private constructor, so every
 * public field is non-null once an instance exists.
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

public final class LayoutDialogEditAccountBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextInputLayout accountInputLayout;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final TextInputEditText etAccountValue;

  private LayoutDialogEditAccountBinding(@NonNull MaterialCardView rootView,
      @NonNull TextInputLayout accountInputLayout, @NonNull Button btnCancel,
      @NonNull Button btnUpdate, @NonNull TextInputEditText etAccountValue) {
    this.rootView = rootView;
    this.accountInputLayout = accountInputLayout;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.etAccountValue = etAccountValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root and not parent; parent,
    // when given, still provides layout params.
    View root = inflater.inflate(R.layout.layout_dialog_edit_account, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogEditAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.account_input_layout;
      TextInputLayout accountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountInputLayout == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.et_account_value;
      TextInputEditText etAccountValue = ViewBindings.findChildViewById(rootView, id);
      if (etAccountValue == null) {
        break missingId;
      }

      return new LayoutDialogEditAccountBinding((MaterialCardView) rootView, accountInputLayout,
          btnCancel, btnUpdate, etAccountValue);
    }
    // Only the id that ended the block is named: if btn_cancel is missing, btn_update and
    // et_account_value are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
