/*
 * Wraps the view tree of the activity_complaint_details layout, giving typed references to its
 * root RelativeLayout and to eighteen child views found by id. Both inflate methods create the
 * tree and pass its root to bind, and bind also accepts a root that was inflated elsewhere. bind
 * looks up every id in a fixed order and builds the binding only when all of them are found. A
 * missing id ends in a NullPointerException that names it, so every field of a returned binding
 * holds a non-null view.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds view references and no other state; each instance belongs to the single view tree handed
 * to bind.
 */
public final class ActivityComplaintDetailsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view found under the id spelled as the snake_case form of its
   * name, here R.id.bottom_layout.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView btnBackImg;

  @NonNull
  public final MaterialButton btnResolve;

  @NonNull
  public final ImageButton btnSendReply;

  @NonNull
  public final MaterialCardView cardAdminResponse;

  @NonNull
  public final MaterialCardView cardReplyInput;

  @NonNull
  public final MaterialCardView cardTimeline;

  @NonNull
  public final EditText etReplyMessage;

  @NonNull
  public final LinearLayout layoutRequestRef;

  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final RecyclerView rvTimeline;

  @NonNull
  public final TextView tvAdminResponseText;

  @NonNull
  public final TextView tvComplaintRefId;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvRequestRefId;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubject;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private ActivityComplaintDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView btnBackImg,
      @NonNull MaterialButton btnResolve, @NonNull ImageButton btnSendReply,
      @NonNull MaterialCardView cardAdminResponse, @NonNull MaterialCardView cardReplyInput,
      @NonNull MaterialCardView cardTimeline, @NonNull EditText etReplyMessage,
      @NonNull LinearLayout layoutRequestRef, @NonNull NestedScrollView mainScrollView,
      @NonNull RecyclerView rvTimeline, @NonNull TextView tvAdminResponseText,
      @NonNull TextView tvComplaintRefId, @NonNull TextView tvDate, @NonNull TextView tvMessageBody,
      @NonNull TextView tvRequestRefId, @NonNull TextView tvStatus, @NonNull TextView tvSubject) {
    // Every field is final and assigned only here, so a binding keeps pointing at the same views
    // for its whole life.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBackImg = btnBackImg;
    this.btnResolve = btnResolve;
    this.btnSendReply = btnSendReply;
    this.cardAdminResponse = cardAdminResponse;
    this.cardReplyInput = cardReplyInput;
    this.cardTimeline = cardTimeline;
    this.etReplyMessage = etReplyMessage;
    this.layoutRequestRef = layoutRequestRef;
    this.mainScrollView = mainScrollView;
    this.rvTimeline = rvTimeline;
    this.tvAdminResponseText = tvAdminResponseText;
    this.tvComplaintRefId = tvComplaintRefId;
    this.tvDate = tvDate;
    this.tvMessageBody = tvMessageBody;
    this.tvRequestRefId = tvRequestRefId;
    this.tvStatus = tvStatus;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityComplaintDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself rather than the
    // parent. The parent is still passed so that the root's layout params match that container
    // type.
    View root = inflater.inflate(R.layout.activity_complaint_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. Attaching here rather than through the inflater keeps root pointing at the layout
    // root that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that view's id,
    // which skips the return and falls through to the throw. Example: if bottom_layout and
    // btn_back_img are found but btn_resolve is not, id is R.id.btn_resolve when the block exits.
    // If several views are missing, reordering these steps changes which id is reported.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches only the views beneath rootView, so an id carried by the root
      // itself is never matched here.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_back_img;
      ImageView btnBackImg = ViewBindings.findChildViewById(rootView, id);
      if (btnBackImg == null) {
        break missingId;
      }

      id = R.id.btn_resolve;
      MaterialButton btnResolve = ViewBindings.findChildViewById(rootView, id);
      if (btnResolve == null) {
        break missingId;
      }

      id = R.id.btn_send_reply;
      ImageButton btnSendReply = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReply == null) {
        break missingId;
      }

      id = R.id.card_admin_response;
      MaterialCardView cardAdminResponse = ViewBindings.findChildViewById(rootView, id);
      if (cardAdminResponse == null) {
        break missingId;
      }

      id = R.id.card_reply_input;
      MaterialCardView cardReplyInput = ViewBindings.findChildViewById(rootView, id);
      if (cardReplyInput == null) {
        break missingId;
      }

      id = R.id.card_timeline;
      MaterialCardView cardTimeline = ViewBindings.findChildViewById(rootView, id);
      if (cardTimeline == null) {
        break missingId;
      }

      id = R.id.et_reply_message;
      EditText etReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (etReplyMessage == null) {
        break missingId;
      }

      id = R.id.layout_request_ref;
      LinearLayout layoutRequestRef = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequestRef == null) {
        break missingId;
      }

      id = R.id.main_scroll_view;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.rv_timeline;
      RecyclerView rvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeline == null) {
        break missingId;
      }

      id = R.id.tv_admin_response_text;
      TextView tvAdminResponseText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminResponseText == null) {
        break missingId;
      }

      id = R.id.tv_complaint_ref_id;
      TextView tvComplaintRefId = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaintRefId == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_message_body;
      TextView tvMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBody == null) {
        break missingId;
      }

      id = R.id.tv_request_ref_id;
      TextView tvRequestRefId = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestRefId == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other view type that contains all
      // eighteen ids fails here with ClassCastException instead of the missing-view error.
      return new ActivityComplaintDetailsBinding((RelativeLayout) rootView, bottomLayout,
          btnBackImg, btnResolve, btnSendReply, cardAdminResponse, cardReplyInput, cardTimeline,
          etReplyMessage, layoutRequestRef, mainScrollView, rvTimeline, tvAdminResponseText,
          tvComplaintRefId, tvDate, tvMessageBody, tvRequestRefId, tvStatus, tvSubject);
    }
    // Reached only through a break, so id is always the first id whose lookup failed.
    // getResourceName turns it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
