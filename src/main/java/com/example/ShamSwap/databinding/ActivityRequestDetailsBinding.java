/*
 * Gives typed, final references to the views of the request-details layout, so callers use fields
 * instead of repeated id lookups. A caller either uses inflate, which builds the layout and hands
 * its root to bind, or calls bind on a root that is already inflated. bind resolves each required
 * child id in a fixed order and either returns a fully populated binding or throws, so a binding
 * that exists never holds a null field. The private constructor sets every field once, and the set
 * of views stays fixed for the binding's lifetime.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityRequestDetailsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which meets the ViewBinding contract while returning
   * the narrower ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnComplain;

  @NonNull
  public final MaterialButton btnComplete;

  @NonNull
  public final MaterialButton btnCopy;

  @NonNull
  public final ImageButton btnCopyId;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final LinearLayout layoutClosedAt;

  @NonNull
  public final TextView rejectHead;

  /**
   * Declared as a plain View, so any widget class under this id is accepted and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View rejectView;

  @NonNull
  public final TextView tvDetailAddress;

  @NonNull
  public final TextView tvDetailAmount;

  @NonNull
  public final TextView tvDetailClosedAt;

  @NonNull
  public final TextView tvDetailCreatedAt;

  @NonNull
  public final TextView tvDetailId;

  @NonNull
  public final TextView tvDetailName;

  @NonNull
  public final TextView tvDetailRejection;

  @NonNull
  public final TextView tvDetailStatus;

  @NonNull
  public final TextView tvDetailTransactionId;

  @NonNull
  public final TextView tvDetailType;

  @NonNull
  public final View viewTimelineDivider;

  private ActivityRequestDetailsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnComplain, @NonNull MaterialButton btnComplete,
      @NonNull MaterialButton btnCopy, @NonNull ImageButton btnCopyId, @NonNull ImageView img2,
      @NonNull LinearLayout layoutClosedAt, @NonNull TextView rejectHead, @NonNull View rejectView,
      @NonNull TextView tvDetailAddress, @NonNull TextView tvDetailAmount,
      @NonNull TextView tvDetailClosedAt, @NonNull TextView tvDetailCreatedAt,
      @NonNull TextView tvDetailId, @NonNull TextView tvDetailName,
      @NonNull TextView tvDetailRejection, @NonNull TextView tvDetailStatus,
      @NonNull TextView tvDetailTransactionId, @NonNull TextView tvDetailType,
      @NonNull View viewTimelineDivider) {
    this.rootView = rootView;
    this.btnComplain = btnComplain;
    this.btnComplete = btnComplete;
    this.btnCopy = btnCopy;
    this.btnCopyId = btnCopyId;
    this.img2 = img2;
    this.layoutClosedAt = layoutClosedAt;
    this.rejectHead = rejectHead;
    this.rejectView = rejectView;
    this.tvDetailAddress = tvDetailAddress;
    this.tvDetailAmount = tvDetailAmount;
    this.tvDetailClosedAt = tvDetailClosedAt;
    this.tvDetailCreatedAt = tvDetailCreatedAt;
    this.tvDetailId = tvDetailId;
    this.tvDetailName = tvDetailName;
    this.tvDetailRejection = tvDetailRejection;
    this.tvDetailStatus = tvDetailStatus;
    this.tvDetailTransactionId = tvDetailTransactionId;
    this.tvDetailType = tvDetailType;
    this.viewTimelineDivider = viewTimelineDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so layout_ attributes
    // on the XML root are not applied until the view is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive the root's layout
    // params from that parent while leaving the tree detached; attachment happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_request_details, parent, false);
    if (attachToParent) {
      // Attachment is done by hand and only on request, so a caller that passes attachToParent as
      // true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestDetailsBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; when a lookup fails, the break leaves it pointing at that id,
    // which the error after the block reports.
    int id;
    // A labeled block gives every failed lookup one exit: each break skips the remaining lookups
    // and the constructor call and lands on the throw.
    missingId: {
      id = R.id.btn_complain;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when the id is absent; the result is cast to the declared type,
      // so a view of another class under this id throws ClassCastException instead.
      MaterialButton btnComplain = ViewBindings.findChildViewById(rootView, id);
      if (btnComplain == null) {
        break missingId;
      }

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

      id = R.id.btnCopyId;
      ImageButton btnCopyId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyId == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.layout_closed_at;
      LinearLayout layoutClosedAt = ViewBindings.findChildViewById(rootView, id);
      if (layoutClosedAt == null) {
        break missingId;
      }

      id = R.id.reject_head;
      TextView rejectHead = ViewBindings.findChildViewById(rootView, id);
      if (rejectHead == null) {
        break missingId;
      }

      id = R.id.reject_view;
      // As with the field, the lookup uses plain View, so only presence is checked here, not
      // widget type.
      View rejectView = ViewBindings.findChildViewById(rootView, id);
      if (rejectView == null) {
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

      id = R.id.tv_detail_closed_at;
      TextView tvDetailClosedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailClosedAt == null) {
        break missingId;
      }

      id = R.id.tv_detail_created_at;
      TextView tvDetailCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCreatedAt == null) {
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

      id = R.id.view_timeline_divider;
      View viewTimelineDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTimelineDivider == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeeded; the cast assumes the layout's root is a
      // ScrollView and throws ClassCastException for any other root type.
      return new ActivityRequestDetailsBinding((ScrollView) rootView, btnComplain, btnComplete,
          btnCopy, btnCopyId, img2, layoutClosedAt, rejectHead, rejectView, tvDetailAddress,
          tvDetailAmount, tvDetailClosedAt, tvDetailCreatedAt, tvDetailId, tvDetailName,
          tvDetailRejection, tvDetailStatus, tvDetailTransactionId, tvDetailType,
          viewTimelineDivider);
    }
    // Only the first missing id is reported, because lookups stop at the first break; for example,
    // with btn_complain present and btn_complete absent, id still equals R.id.btn_complete and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so a layout
    // that lacks any required id fails at bind time rather than at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
