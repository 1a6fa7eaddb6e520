/*
 * Binds the add-currency dialog from the dialog_add_currency layout, whose root is a
 * ConstraintLayout. inflate creates the tree and passes it to bind, which looks up seven required
 * views in order. It throws a NullPointerException naming the first one missing. The binding only
 * exposes views; reading the three input fields and handling the two buttons is left to the
 * caller.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;

public final class DialogAddCurrencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so a view with this id of another type would throw
   * ClassCastException at the lookup's assignment.
   */
  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final EditText etCurrencyName;

  @NonNull
  public final EditText etInitialBalance;

  @NonNull
  public final EditText etProfitMargin;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogAddCurrencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAdd, @NonNull AppCompatButton btnCancel,
      @NonNull EditText etCurrencyName, @NonNull EditText etInitialBalance,
      @NonNull EditText etProfitMargin, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.etCurrencyName = etCurrencyName;
    this.etInitialBalance = etInitialBalance;
    this.etProfitMargin = etProfitMargin;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no parent layout params, which suits content handed straight to a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCurrencyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the current lookup, so on a break it names the first missing view.
    missingId: {
      id = R.id.btnAdd;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // The payment method dialog uses the same btnCancel id, but each lookup searches only under
      // its own root, so the two layouts do not interfere.
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.etCurrencyName;
      EditText etCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (etCurrencyName == null) {
        break missingId;
      }

      id = R.id.etInitialBalance;
      EditText etInitialBalance = ViewBindings.findChildViewById(rootView, id);
      if (etInitialBalance == null) {
        break missingId;
      }

      id = R.id.etProfitMargin;
      EditText etProfitMargin = ViewBindings.findChildViewById(rootView, id);
      if (etProfitMargin == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAddCurrencyBinding((ConstraintLayout) rootView, btnAdd, btnCancel,
          etCurrencyName, etInitialBalance, etProfitMargin, tvSubtitle, tvTitle);
    }
    // For example, a missing tvTitle gives a message ending with id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
