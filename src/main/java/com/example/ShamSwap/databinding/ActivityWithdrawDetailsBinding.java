/*
 * Gives typed access to the withdrawal details screen from the activity_withdraw_details layout,
 * whose root is a ScrollView. inflate creates the view tree and hands it to bind, while bind on
 * its own wraps a tree the caller already owns. bind checks fourteen required views in a fixed
 * order and fails with a NullPointerException naming the first missing one. Once built, the
 * binding holds final references that stay fixed for its lifetime.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityWithdrawDetailsBinding implements ViewBinding {
  /**
   * The ScrollView that getRoot returns; the caller places it on screen, and every field below
   * lies inside it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnComplete;

  @NonNull
  public final MaterialButton btnCopy;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final ImageView img2;

  /**
   * Typed as plain View, so any kind of view with the reject_divider id satisfies the lookup.
   */
  @NonNull
  public final View rejectDivider;

  @NonNull
  public final TextView tvDetailAddress;

  @NonNull
  public final TextView tvDetailAmount;

  @NonNull
  public final TextView tvDetailId;

  @NonNull
  public final TextView tvDetailName;

  /**
   * Both tvDetailRejection and tvRejectLabel are required, so each must exist in the layout even
   * when a screen leaves them unused.
   */
  @NonNull
  public final TextView tvDetailRejection;

  @NonNull
  public final TextView tvDetailStatus;

  @NonNull
  public final TextView tvDetailTransactionId;

  @NonNull
  public final TextView tvDetailType;

  @NonNull
  public final TextView tvRejectLabel;

  private ActivityWithdrawDetailsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnComplete, @NonNull MaterialButton btnCopy,
      @NonNull MaterialButton btnDelete, @NonNull ImageView img2, @NonNull View rejectDivider,
      @NonNull TextView tvDetailAddress, @NonNull TextView tvDetailAmount,
      @NonNull TextView tvDetailId, @NonNull TextView tvDetailName,
      @NonNull TextView tvDetailRejection, @NonNull TextView tvDetailStatus,
      @NonNull TextView tvDetailTransactionId, @NonNull TextView tvDetailType,
      @NonNull TextView tvRejectLabel) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.img2 = img2;
    this.rejectDivider = rejectDivider;
    this.tvDetailAddress = tvDetailAddress;
    this.tvDetailAmount = tvDetailAmount;
    this.tvDetailId = tvDetailId;
    this.tvDetailName = tvDetailName;
    this.tvDetailRejection = tvDetailRejection;
    this.tvDetailStatus = tvDetailStatus;
    this.tvDetailTransactionId = tvDetailTransactionId;
    this.tvDetailType = tvDetailType;
    this.tvRejectLabel = tvRejectLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent and left detached, so the caller must add it, for
    // example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params, and attachment happens just below. Setting
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_withdraw_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so breaking out of this block leaves it holding the id
    // that could not be found; lookups stop at the first failure.
    missingId: {
      id = R.id.btn_complete;
      MaterialButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      MaterialButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.reject_divider;
      // The lookup is generic, so asking for View accepts any view type; the typed lookups above
      // would throw ClassCastException at the assignment if a view with that id had a different
      // type.
      View rejectDivider = ViewBindings.findChildViewById(rootView, id);
      if (rejectDivider == null) {
        break missingId;
      }

      id = R.id.tv_detail_address;
      TextView tvDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAddress == null) {
        break missingId;
      }

      id = R.id.tv_detail_amount;
      TextView tvDetailAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAmount == null) {
        break missingId;
      }

      id = R.id.tv_detail_id;
      TextView tvDetailId = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailId == null) {
        break missingId;
      }

      id = R.id.tv_detail_name;
      TextView tvDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailName == null) {
        break missingId;
      }

      id = R.id.tv_detail_rejection;
      TextView tvDetailRejection = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRejection == null) {
        break missingId;
      }

      id = R.id.tv_detail_status;
      TextView tvDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailStatus == null) {
        break missingId;
      }

      id = R.id.tv_detail_transaction_id;
      TextView tvDetailTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTransactionId == null) {
        break missingId;
      }

      id = R.id.tv_detail_type;
      TextView tvDetailType = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailType == null) {
        break missingId;
      }

      id = R.id.tv_reject_label;
      TextView tvRejectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectLabel == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed. A missing child is therefore
      // reported before a wrong root type, which would throw ClassCastException here.
      return new ActivityWithdrawDetailsBinding((ScrollView) rootView, btnComplete, btnCopy,
          btnDelete, img2, rejectDivider, tvDetailAddress, tvDetailAmount, tvDetailId, tvDetailName,
          tvDetailRejection, tvDetailStatus, tvDetailTransactionId, tvDetailType, tvRejectLabel);
    }
    // For example, if only tv_reject_label is absent, the message ends with id/tv_reject_label, in
    // the resource's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
