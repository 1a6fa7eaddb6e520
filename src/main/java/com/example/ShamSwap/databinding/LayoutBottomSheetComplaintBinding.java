/*
 * Inflates or wraps the layout_bottom_sheet_complaint layout, whose root is a LinearLayout, and
 * exposes two material buttons, two text input fields and one text view. Inflating a new tree and
 * binding an existing one both finish in bind, which checks five ids in order and builds the
 * binding only when none is missing.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * LinearLayout root
 */
public final class LayoutBottomSheetComplaintBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSubmitComplaint;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final TextInputEditText etSubject;

  @NonNull
  public final TextView tvRequestRef;

  private LayoutBottomSheetComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSubmitComplaint,
      @NonNull TextInputEditText etMessage, @NonNull TextInputEditText etSubject,
      @NonNull TextView tvRequestRef) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmitComplaint = btnSubmitComplaint;
    this.etMessage = etMessage;
    this.etSubject = etSubject;
    this.tvRequestRef = tvRequestRef;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: nothing is attached and no parent shapes the layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout's root; attachToParent then
    // adds it, which needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetComplaintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmitComplaint;
      MaterialButton btnSubmitComplaint = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitComplaint == null) {
        break missingId;
      }

      id = R.id.etMessage;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etSubject;
      TextInputEditText etSubject = ViewBindings.findChildViewById(rootView, id);
      if (etSubject == null) {
        break missingId;
      }

      id = R.id.tvRequestRef;
      TextView tvRequestRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestRef == null) {
        break missingId;
      }

      // A rootView that is not a LinearLayout fails this cast with ClassCastException.
      return new LayoutBottomSheetComplaintBinding((LinearLayout) rootView, btnCancel,
          btnSubmitComplaint, etMessage, etSubject, tvRequestRef);
    }
    // With etMessage missing, for example, id holds R.id.etMessage and the exception message
    // carries that resource name; etSubject and tvRequestRef are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
