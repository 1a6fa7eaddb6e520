/*
 * Holds typed references to the seven views of the withdraw dialog layout: cancel and confirm
 * buttons, address and amount inputs, a type spinner, and two text labels. Both inflate overloads
 * build the tree from dialog_withdraw and hand it to bind. bind fetches each view by id in a fixed
 * order, then either returns a holder with every field set or throws, naming the first view it
 * could not find. getRoot returns the LinearLayout at the top of the tree.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;

public final class DialogWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancelDialog;

  @NonNull
  public final MaterialButton btnConfirmDialog;

  @NonNull
  public final EditText etWithdrawAddress;

  @NonNull
  public final EditText etWithdrawAmount;

  @NonNull
  public final Spinner spinnerWithdrawType;

  @NonNull
  public final TextView tvAvailableBalance;

  @NonNull
  public final TextView txtNetworkBadge;

  /**
   * Private, so an instance exists only once bind has found all seven views. The arguments must
   * arrive in this order, because the two MaterialButtons, the two EditTexts and the two TextViews
   * share types and would compile even if swapped.
   */
  private DialogWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelDialog, @NonNull MaterialButton btnConfirmDialog,
      @NonNull EditText etWithdrawAddress, @NonNull EditText etWithdrawAmount,
      @NonNull Spinner spinnerWithdrawType, @NonNull TextView tvAvailableBalance,
      @NonNull TextView txtNetworkBadge) {
    this.rootView = rootView;
    this.btnCancelDialog = btnCancelDialog;
    this.btnConfirmDialog = btnConfirmDialog;
    this.etWithdrawAddress = etWithdrawAddress;
    this.etWithdrawAmount = etWithdrawAmount;
    this.spinnerWithdrawType = spinnerWithdrawType;
    this.tvAvailableBalance = tvAvailableBalance;
    this.txtNetworkBadge = txtNetworkBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to turn the root's layout_ attributes into layout
    // params, so the root starts without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params from that parent, while
    // this method, not the inflater, decides whether addView runs. Passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order. If both etWithdrawAmount and txtNetworkBadge were absent,
      // id would still hold R.id.etWithdrawAmount at the break, and only that name would be
      // reported.
      id = R.id.btnCancelDialog;
      MaterialButton btnCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDialog == null) {
        break missingId;
      }

      id = R.id.btnConfirmDialog;
      MaterialButton btnConfirmDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDialog == null) {
        break missingId;
      }

      id = R.id.etWithdrawAddress;
      EditText etWithdrawAddress = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawAddress == null) {
        break missingId;
      }

      id = R.id.etWithdrawAmount;
      EditText etWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.spinnerWithdrawType;
      // The generic result is cast to Spinner on assignment. A view with this id but a different
      // class fails here with ClassCastException, not with the missing-view exception.
      Spinner spinnerWithdrawType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWithdrawType == null) {
        break missingId;
      }

      id = R.id.tvAvailableBalance;
      TextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }

      id = R.id.txtNetworkBadge;
      TextView txtNetworkBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtNetworkBadge == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast needs the layout's root to be a
      // LinearLayout.
      return new DialogWithdrawBinding((LinearLayout) rootView, btnCancelDialog, btnConfirmDialog,
          etWithdrawAddress, etWithdrawAmount, spinnerWithdrawType, tvAvailableBalance,
          txtNetworkBadge);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
