/*
 * Inflates the dialog_individual_notification layout and binds its card root, two buttons, two
 * text inputs and a TextView to typed final fields. Each inflate overload returns through bind,
 * which finds the five children in order and either constructs the binding or throws with the
 * resource name of the first one not found.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Every public field is final and non-null once construction completes, since the only
 * construction path is through bind's successful lookups.
 */
public final class DialogIndividualNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancelIndiv;

  @NonNull
  public final MaterialButton btnSubmitIndividual;

  @NonNull
  public final TextInputEditText etIndivBody;

  @NonNull
  public final TextInputEditText etIndivTitle;

  @NonNull
  public final TextView tvTargetUserName;

  private DialogIndividualNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCancelIndiv, @NonNull MaterialButton btnSubmitIndividual,
      @NonNull TextInputEditText etIndivBody, @NonNull TextInputEditText etIndivTitle,
      @NonNull TextView tvTargetUserName) {
    this.rootView = rootView;
    this.btnCancelIndiv = btnCancelIndiv;
    this.btnSubmitIndividual = btnSubmitIndividual;
    this.etIndivBody = etIndivBody;
    this.etIndivTitle = etIndivTitle;
    this.tvTargetUserName = tvTargetUserName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIndividualNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where getRoot ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIndividualNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView handles that, and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_individual_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIndividualNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and leaves id on the failed lookup; for
    // a layout lacking only tvTargetUserName, the four earlier lookups succeed and the message
    // names tvTargetUserName.
    missingId: {
      id = R.id.btnCancelIndiv;
      MaterialButton btnCancelIndiv = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelIndiv == null) {
        break missingId;
      }

      id = R.id.btnSubmitIndividual;
      MaterialButton btnSubmitIndividual = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitIndividual == null) {
        break missingId;
      }

      id = R.id.etIndivBody;
      TextInputEditText etIndivBody = ViewBindings.findChildViewById(rootView, id);
      if (etIndivBody == null) {
        break missingId;
      }

      id = R.id.etIndivTitle;
      TextInputEditText etIndivTitle = ViewBindings.findChildViewById(rootView, id);
      if (etIndivTitle == null) {
        break missingId;
      }

      id = R.id.tvTargetUserName;
      TextView tvTargetUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetUserName == null) {
        break missingId;
      }

      // Only reached when all five views exist; the root itself must be a MaterialCardView for the
      // cast to hold.
      return new DialogIndividualNotificationBinding((MaterialCardView) rootView, btnCancelIndiv,
          btnSubmitIndividual, etIndivBody, etIndivTitle, tvTargetUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
