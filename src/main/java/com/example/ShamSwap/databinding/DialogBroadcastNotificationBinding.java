/*
 * Inflates the dialog_broadcast_notification layout and binds its card root, two buttons and two
 * text inputs to typed final fields. The inflate overloads lead to bind, which checks the four
 * children in a fixed order and builds the binding only when all are present, otherwise throwing
 * with the resource name of the first absent one.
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
import com.google.android.material.textfield.TextInputEditText;

public final class DialogBroadcastNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSubmitBroadcast;

  @NonNull
  public final TextInputEditText etNotiBody;

  @NonNull
  public final TextInputEditText etNotiTitle;

  private DialogBroadcastNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSubmitBroadcast,
      @NonNull TextInputEditText etNotiBody, @NonNull TextInputEditText etNotiTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmitBroadcast = btnSubmitBroadcast;
    this.etNotiBody = etNotiBody;
    this.etNotiTitle = etNotiTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBroadcastNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBroadcastNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_broadcast_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBroadcastNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnCancel, btnSubmitBroadcast, etNotiBody, etNotiTitle; the first
    // null one breaks out with id still holding its ID, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmitBroadcast;
      MaterialButton btnSubmitBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitBroadcast == null) {
        break missingId;
      }

      id = R.id.etNotiBody;
      TextInputEditText etNotiBody = ViewBindings.findChildViewById(rootView, id);
      if (etNotiBody == null) {
        break missingId;
      }

      id = R.id.etNotiTitle;
      TextInputEditText etNotiTitle = ViewBindings.findChildViewById(rootView, id);
      if (etNotiTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a MaterialCardView or this
      // cast throws ClassCastException.
      return new DialogBroadcastNotificationBinding((MaterialCardView) rootView, btnCancel,
          btnSubmitBroadcast, etNotiBody, etNotiTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
