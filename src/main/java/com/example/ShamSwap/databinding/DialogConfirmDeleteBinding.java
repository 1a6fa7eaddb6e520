/*
 * Inflates the dialog_confirm_delete layout, or wraps an existing view from it, and exposes its
 * card root and two buttons; bind is the single place that checks both buttons exist and is
 * reached from every inflate path.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogConfirmDeleteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancelDelete;

  @NonNull
  public final MaterialButton btnConfirmDelete;

  private DialogConfirmDeleteBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCancelDelete, @NonNull MaterialButton btnConfirmDelete) {
    this.rootView = rootView;
    this.btnCancelDelete = btnCancelDelete;
    this.btnConfirmDelete = btnConfirmDelete;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; if attachToParent is true the view is added to parent
    // afterwards, so parent must be supplied in that case.
    View root = inflater.inflate(R.layout.dialog_confirm_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDeleteBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on breaking out, it identifies the first
    // missing button; btnConfirmDelete is only searched after btnCancelDelete is found.
    missingId: {
      id = R.id.btnCancelDelete;
      MaterialButton btnCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDelete == null) {
        break missingId;
      }

      id = R.id.btnConfirmDelete;
      MaterialButton btnConfirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDelete == null) {
        break missingId;
      }

      // Reached only with both buttons present; a root that is not a MaterialCardView fails this
      // cast.
      return new DialogConfirmDeleteBinding((MaterialCardView) rootView, btnCancelDelete,
          btnConfirmDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
