/*
 * Inflates or wraps the layout_eta_selector layout, whose root is a LinearLayout, and exposes one
 * material button and one radio group. Both inflate overloads end in bind, which finds the two ids
 * in order and fails with a NullPointerException naming the first one missing.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;

/**
 * LinearLayout root
 */
public final class LayoutEtaSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveEta;

  @NonNull
  public final RadioGroup etaRadioGroup;

  private LayoutEtaSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveEta, @NonNull RadioGroup etaRadioGroup) {
    this.rootView = rootView;
    this.btnSaveEta = btnSaveEta;
    this.etaRadioGroup = etaRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEtaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEtaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation so the returned view is the LinearLayout root that bind casts;
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_eta_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEtaSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_save_eta;
      MaterialButton btnSaveEta = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveEta == null) {
        break missingId;
      }

      id = R.id.eta_radio_group;
      RadioGroup etaRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (etaRadioGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutEtaSelectorBinding((LinearLayout) rootView, btnSaveEta, etaRadioGroup);
    }
    // If only eta_radio_group is missing, btn_save_eta was found, but the message names
    // eta_radio_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
