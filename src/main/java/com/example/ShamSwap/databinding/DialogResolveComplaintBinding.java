/*
 * Binds the dialog_resolve_complaint layout to typed fields for two buttons, a response EditText,
 * two radio buttons with their radio group, and two text views. Either inflate overload builds the
 * tree under a ConstraintLayout root and hands it to bind. bind resolves the eight children by id
 * in a fixed order and returns an instance only when all are present; otherwise it throws with the
 * name of the first missing id.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;

/**
 * Every public field is final and non-null once the instance exists, since bind is the only path
 * to the private constructor.
 */
public final class DialogResolveComplaintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText etResponse;

  @NonNull
  public final RadioButton rbClosed;

  @NonNull
  public final RadioButton rbResolved;

  @NonNull
  public final RadioGroup rgStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that bind has already checked for null; no lookup happens here.
   */
  private DialogResolveComplaintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSubmit,
      @NonNull EditText etResponse, @NonNull RadioButton rbClosed, @NonNull RadioButton rbResolved,
      @NonNull RadioGroup rgStatus, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etResponse = etResponse;
    this.rbClosed = rbClosed;
    this.rbResolved = rbResolved;
    this.rgStatus = rgStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResolveComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which gives a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResolveComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; a parent, if given, only supplies layout
    // params until the addView below.
    View root = inflater.inflate(R.layout.dialog_resolve_complaint, parent, false);
    // Calling with true and a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResolveComplaintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If btnCancel, btnSubmit and etResponse are present but rbClosed is absent, id ends as
    // R.id.rbClosed, and rbResolved, rgStatus and both text views are never looked up.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etResponse;
      EditText etResponse = ViewBindings.findChildViewById(rootView, id);
      if (etResponse == null) {
        break missingId;
      }

      id = R.id.rbClosed;
      RadioButton rbClosed = ViewBindings.findChildViewById(rootView, id);
      if (rbClosed == null) {
        break missingId;
      }

      id = R.id.rbResolved;
      RadioButton rbResolved = ViewBindings.findChildViewById(rootView, id);
      if (rbResolved == null) {
        break missingId;
      }

      id = R.id.rgStatus;
      RadioGroup rgStatus = ViewBindings.findChildViewById(rootView, id);
      if (rgStatus == null) {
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogResolveComplaintBinding((ConstraintLayout) rootView, btnCancel, btnSubmit,
          etResponse, rbClosed, rbResolved, rgStatus, tvSubtitle, tvTitle);
    }
    // getResourceName gives the package:id/name form, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
