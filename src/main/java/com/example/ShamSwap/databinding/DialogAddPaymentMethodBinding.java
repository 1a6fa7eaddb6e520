/*
 * Binds the add-payment-method dialog from the dialog_add_payment_method layout, whose root is a
 * MaterialCardView. inflate creates the tree and calls bind, which looks up eight required views
 * in a fixed order. It throws a NullPointerException naming the first one missing. The fields give
 * the caller the spinner, the text inputs and the buttons, while all behaviour between them lives
 * elsewhere.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogAddPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSaveMethod;

  @NonNull
  public final TextInputEditText etAccountNumber;

  @NonNull
  public final TextInputEditText etCustomMethodName;

  @NonNull
  public final TextInputEditText etFullName;

  /**
   * The layout wrapper and the text field inside it (etCustomMethodName) are looked up separately,
   * so showing or hiding the custom-name input goes through this field, while its text is read
   * through the other.
   */
  @NonNull
  public final TextInputLayout inputLayoutCustomMethod;

  /**
   * Only the view is bound; the spinner has no entries or selection listener until the caller
   * supplies them.
   */
  @NonNull
  public final Spinner spinnerGlobalMethods;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogAddPaymentMethodBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSaveMethod,
      @NonNull TextInputEditText etAccountNumber, @NonNull TextInputEditText etCustomMethodName,
      @NonNull TextInputEditText etFullName, @NonNull TextInputLayout inputLayoutCustomMethod,
      @NonNull Spinner spinnerGlobalMethods, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSaveMethod = btnSaveMethod;
    this.etAccountNumber = etAccountNumber;
    this.etCustomMethodName = etCustomMethodName;
    this.etFullName = etFullName;
    this.inputLayoutCustomMethod = inputLayoutCustomMethod;
    this.spinnerGlobalMethods = spinnerGlobalMethods;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent and stays detached until the caller adds it or sets it
    // as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so breaking out leaves id naming the first view that was
    // not found.
    missingId: {
      // The same btnCancel id appears in the add-currency dialog, but here it must be a
      // MaterialButton, and the lookup is limited to this root.
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSaveMethod;
      MaterialButton btnSaveMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveMethod == null) {
        break missingId;
      }

      id = R.id.etAccountNumber;
      TextInputEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.etCustomMethodName;
      TextInputEditText etCustomMethodName = ViewBindings.findChildViewById(rootView, id);
      if (etCustomMethodName == null) {
        break missingId;
      }

      id = R.id.etFullName;
      TextInputEditText etFullName = ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.inputLayoutCustomMethod;
      TextInputLayout inputLayoutCustomMethod = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCustomMethod == null) {
        break missingId;
      }

      id = R.id.spinnerGlobalMethods;
      Spinner spinnerGlobalMethods = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGlobalMethods == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The MaterialCardView cast comes after all eight lookups, so a missing child is reported
      // before a wrong root type.
      return new DialogAddPaymentMethodBinding((MaterialCardView) rootView, btnCancel,
          btnSaveMethod, etAccountNumber, etCustomMethodName, etFullName, inputLayoutCustomMethod,
          spinnerGlobalMethods, tvDialogTitle);
    }
    // For example, if only tvDialogTitle is absent, the message ends with id/tvDialogTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
