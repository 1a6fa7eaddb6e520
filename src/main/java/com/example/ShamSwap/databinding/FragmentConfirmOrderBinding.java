/*
 * Binds the six views of the order confirmation layout: one Button and five TextViews. Each
 * inflate method builds the tree from fragment_confirm_order and passes it to bind. bind looks up
 * the views by id in a fixed order and creates the holder only when all are present. Otherwise it
 * throws NullPointerException naming the first id it could not find. getRoot returns the top
 * LinearLayout.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;

public final class FragmentConfirmOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtRate;

  @NonNull
  public final TextView txtResult;

  @NonNull
  public final TextView txtTo;

  /**
   * Private, so instances come only from bind. The five TextView parameters share one type, so
   * their order must match bind's call exactly, or labels would be wired to the wrong fields
   * without any compile error.
   */
  private FragmentConfirmOrderBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull TextView txtAmount, @NonNull TextView txtFrom, @NonNull TextView txtRate,
      @NonNull TextView txtResult, @NonNull TextView txtTo) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.txtAmount = txtAmount;
    this.txtFrom = txtFrom;
    this.txtRate = txtRate;
    this.txtResult = txtResult;
    this.txtTo = txtTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false builds layout params for that parent without attaching.
    // The attach step then happens only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_confirm_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      // btnConfirm is a plain Button here, so a view of another class under this id fails the cast
      // on assignment.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtFrom;
      TextView txtFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom == null) {
        break missingId;
      }

      // If both txtRate and txtTo were missing, id would hold R.id.txtRate at this break, and the
      // message would name only txtRate.
      id = R.id.txtRate;
      TextView txtRate = ViewBindings.findChildViewById(rootView, id);
      if (txtRate == null) {
        break missingId;
      }

      id = R.id.txtResult;
      TextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      id = R.id.txtTo;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      // Runs only after all six views were found. The cast needs the layout's root to be a
      // LinearLayout.
      return new FragmentConfirmOrderBinding((LinearLayout) rootView, btnConfirm, txtAmount,
          txtFrom, txtRate, txtResult, txtTo);
    }
    // getResourceName turns the failing id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
