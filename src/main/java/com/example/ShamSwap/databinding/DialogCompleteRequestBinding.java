/*
 * Inflates the dialog_complete_request layout and holds typed references to its ConstraintLayout
 * root and ten descendants: two buttons, two EditText fields, a FrameLayout, two radio buttons, a
 * RadioGroup and two TextViews. Callers obtain an instance through either inflate overload or
 * through bind on an existing view; all three paths end in bind, which validates every child
 * before the private constructor runs.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class DialogCompleteRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final EditText etRejectionCause;

  @NonNull
  public final EditText etTransactionId;

  @NonNull
  public final FrameLayout inputsContainer;

  @NonNull
  public final RadioButton rbCompleted;

  @NonNull
  public final RadioButton rbRejected;

  @NonNull
  public final RadioGroup rgStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each public field is
   * non-null for the life of the instance.
   */
  private DialogCompleteRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull EditText etRejectionCause, @NonNull EditText etTransactionId,
      @NonNull FrameLayout inputsContainer, @NonNull RadioButton rbCompleted,
      @NonNull RadioButton rbRejected, @NonNull RadioGroup rgStatus, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etRejectionCause = etRejectionCause;
    this.etTransactionId = etTransactionId;
    this.inputsContainer = inputsContainer;
    this.rbCompleted = rbCompleted;
    this.rbRejected = rbRejected;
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
  public static DialogCompleteRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving it to the caller to place getRoot
    // into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompleteRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater; when it is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_complete_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteRequestBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in field order and stop at the first miss. For example, if btnCancel and
    // btnConfirm are found but etRejectionCause is not, id still holds R.id.etRejectionCause when
    // control leaves this block, and etTransactionId onward are never searched.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etRejectionCause;
      EditText etRejectionCause = ViewBindings.findChildViewById(rootView, id);
      if (etRejectionCause == null) {
        break missingId;
      }

      id = R.id.etTransactionId;
      EditText etTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (etTransactionId == null) {
        break missingId;
      }

      id = R.id.inputsContainer;
      FrameLayout inputsContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputsContainer == null) {
        break missingId;
      }

      id = R.id.rbCompleted;
      RadioButton rbCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rbCompleted == null) {
        break missingId;
      }

      id = R.id.rbRejected;
      RadioButton rbRejected = ViewBindings.findChildViewById(rootView, id);
      if (rbRejected == null) {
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

      // The root view passed to bind must itself be a ConstraintLayout; any other root type makes
      // this cast throw ClassCastException even though all children were found.
      return new DialogCompleteRequestBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          etRejectionCause, etTransactionId, inputsContainer, rbCompleted, rbRejected, rgStatus,
          tvSubtitle, tvTitle);
    }
    // Converts the missing ID to its resource name so the NullPointerException message points at
    // the layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
