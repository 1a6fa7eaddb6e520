/*
 * Binds the views of the activity_order_detailes layout, whose root is a ScrollView, to typed
 * final fields. Either inflate overload inflates the layout and passes its root to bind, and bind
 * can also be called on an existing tree. bind looks up each id beneath the root in a fixed order
 * and builds an instance only when all of them are found. The first id not found is turned into
 * its resource name and thrown in a NullPointerException. Layout ids use underscores while fields
 * use camel case, so btn_action_primary lands in btnActionPrimary.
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
import com.google.android.material.card.MaterialCardView;

/**
 * Every public field is non-null because the private constructor is reached only from bind, after
 * each lookup has been checked. Unlike the new-request binding, no public field aliases the root.
 */
public final class ActivityOrderDetailesBinding implements ViewBinding {
  /**
   * Returned by getRoot() as a ScrollView. It is the only reference to the root, since no id
   * lookup yields it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnActionPrimary;

  @NonNull
  public final MaterialButton btnActionSecondary;

  @NonNull
  public final ImageButton btnCopyAccount;

  @NonNull
  public final MaterialCardView cardSellerPaymentInfo;

  @NonNull
  public final ImageView ivClosedIcon;

  @NonNull
  public final ImageView ivOrderIcon;

  @NonNull
  public final TextView labelParty;

  @NonNull
  public final LinearLayout layoutRejection;

  @NonNull
  public final LinearLayout layoutTimeClosed;

  @NonNull
  public final LinearLayout layoutTimePaid;

  @NonNull
  public final TextView tvCryptoAmountSub;

  @NonNull
  public final TextView tvDetailPartyName;

  @NonNull
  public final TextView tvDetailRate;

  @NonNull
  public final TextView tvDetailRejectionReason;

  @NonNull
  public final TextView tvDetailUserTxid;

  @NonNull
  public final TextView tvFiatAmountBig;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvLabelClosed;

  @NonNull
  public final TextView tvOrderStatusBadge;

  @NonNull
  public final TextView tvSellerAccount;

  @NonNull
  public final TextView tvSellerName;

  @NonNull
  public final TextView tvSellerPaymentMethod;

  @NonNull
  public final TextView tvSellerPaymentTitle;

  @NonNull
  public final TextView tvTimeClosed;

  @NonNull
  public final TextView tvTimeCreated;

  @NonNull
  public final TextView tvTimePaid;

  /**
   * Stores references without checking them. Many arguments share the TextView type, so the
   * positional call in bind must keep this order, or views land in the wrong fields without a
   * compile error.
   */
  private ActivityOrderDetailesBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnActionPrimary, @NonNull MaterialButton btnActionSecondary,
      @NonNull ImageButton btnCopyAccount, @NonNull MaterialCardView cardSellerPaymentInfo,
      @NonNull ImageView ivClosedIcon, @NonNull ImageView ivOrderIcon,
      @NonNull TextView labelParty, @NonNull LinearLayout layoutRejection,
      @NonNull LinearLayout layoutTimeClosed, @NonNull LinearLayout layoutTimePaid,
      @NonNull TextView tvCryptoAmountSub, @NonNull TextView tvDetailPartyName,
      @NonNull TextView tvDetailRate, @NonNull TextView tvDetailRejectionReason,
      @NonNull TextView tvDetailUserTxid, @NonNull TextView tvFiatAmountBig,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvLabelClosed,
      @NonNull TextView tvOrderStatusBadge, @NonNull TextView tvSellerAccount,
      @NonNull TextView tvSellerName, @NonNull TextView tvSellerPaymentMethod,
      @NonNull TextView tvSellerPaymentTitle, @NonNull TextView tvTimeClosed,
      @NonNull TextView tvTimeCreated, @NonNull TextView tvTimePaid) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.btnActionSecondary = btnActionSecondary;
    this.btnCopyAccount = btnCopyAccount;
    this.cardSellerPaymentInfo = cardSellerPaymentInfo;
    this.ivClosedIcon = ivClosedIcon;
    this.ivOrderIcon = ivOrderIcon;
    this.labelParty = labelParty;
    this.layoutRejection = layoutRejection;
    this.layoutTimeClosed = layoutTimeClosed;
    this.layoutTimePaid = layoutTimePaid;
    this.tvCryptoAmountSub = tvCryptoAmountSub;
    this.tvDetailPartyName = tvDetailPartyName;
    this.tvDetailRate = tvDetailRate;
    this.tvDetailRejectionReason = tvDetailRejectionReason;
    this.tvDetailUserTxid = tvDetailUserTxid;
    this.tvFiatAmountBig = tvFiatAmountBig;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvLabelClosed = tvLabelClosed;
    this.tvOrderStatusBadge = tvOrderStatusBadge;
    this.tvSellerAccount = tvSellerAccount;
    this.tvSellerName = tvSellerName;
    this.tvSellerPaymentMethod = tvSellerPaymentMethod;
    this.tvSellerPaymentTitle = tvSellerPaymentTitle;
    this.tvTimeClosed = tvTimeClosed;
    this.tvTimeCreated = tvTimeCreated;
    this.tvTimePaid = tvTimePaid;
  }

  /**
   * Narrows ViewBinding's View return to ScrollView, so callers can use scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, no LayoutParams are built for the root at inflation.
   */
  @NonNull
  public static ActivityOrderDetailesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, only supplies the root's
    // LayoutParams, and the view returned is the layout's root, which is what bind needs. A true
    // flag would return the parent instead.
    View root = inflater.inflate(R.layout.activity_order_detailes, parent, false);
    // A true attachToParent with a null parent fails at addView. The root is added after inflation
    // and before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches ids in the order below, so the first absent one wins: if both layout_rejection and
   * tv_time_paid are missing, the message names layout_rejection only. The ScrollView cast comes
   * last, after every lookup. A tree with the wrong root type but all ids present therefore fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityOrderDetailesBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, reported below.
    int id;
    // id is reassigned before each lookup so that, at a break, it still holds the failing view's
    // id for the report below.
    missingId: {
      id = R.id.btn_action_primary;
      // findChildViewById returns null for an absent id instead of throwing. An id whose view is
      // not a MaterialButton fails with ClassCastException at this assignment.
      MaterialButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      id = R.id.btn_action_secondary;
      MaterialButton btnActionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSecondary == null) {
        break missingId;
      }

      id = R.id.btn_copy_account;
      ImageButton btnCopyAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAccount == null) {
        break missingId;
      }

      id = R.id.card_seller_payment_info;
      MaterialCardView cardSellerPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardSellerPaymentInfo == null) {
        break missingId;
      }

      id = R.id.iv_closed_icon;
      ImageView ivClosedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivClosedIcon == null) {
        break missingId;
      }

      id = R.id.iv_order_icon;
      ImageView ivOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderIcon == null) {
        break missingId;
      }

      id = R.id.label_party;
      TextView labelParty = ViewBindings.findChildViewById(rootView, id);
      if (labelParty == null) {
        break missingId;
      }

      id = R.id.layout_rejection;
      LinearLayout layoutRejection = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejection == null) {
        break missingId;
      }

      id = R.id.layout_time_closed;
      LinearLayout layoutTimeClosed = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeClosed == null) {
        break missingId;
      }

      id = R.id.layout_time_paid;
      LinearLayout layoutTimePaid = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimePaid == null) {
        break missingId;
      }

      id = R.id.tv_crypto_amount_sub;
      TextView tvCryptoAmountSub = ViewBindings.findChildViewById(rootView, id);
      if (tvCryptoAmountSub == null) {
        break missingId;
      }

      id = R.id.tv_detail_party_name;
      TextView tvDetailPartyName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPartyName == null) {
        break missingId;
      }

      id = R.id.tv_detail_rate;
      TextView tvDetailRate = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRate == null) {
        break missingId;
      }

      id = R.id.tv_detail_rejection_reason;
      TextView tvDetailRejectionReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRejectionReason == null) {
        break missingId;
      }

      id = R.id.tv_detail_user_txid;
      TextView tvDetailUserTxid = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailUserTxid == null) {
        break missingId;
      }

      id = R.id.tv_fiat_amount_big;
      TextView tvFiatAmountBig = ViewBindings.findChildViewById(rootView, id);
      if (tvFiatAmountBig == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_label_closed;
      TextView tvLabelClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelClosed == null) {
        break missingId;
      }

      id = R.id.tv_order_status_badge;
      TextView tvOrderStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_seller_account;
      TextView tvSellerAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerAccount == null) {
        break missingId;
      }

      id = R.id.tv_seller_name;
      TextView tvSellerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerName == null) {
        break missingId;
      }

      id = R.id.tv_seller_payment_method;
      TextView tvSellerPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tv_seller_payment_title;
      TextView tvSellerPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSellerPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_closed;
      TextView tvTimeClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClosed == null) {
        break missingId;
      }

      id = R.id.tv_time_created;
      TextView tvTimeCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCreated == null) {
        break missingId;
      }

      id = R.id.tv_time_paid;
      TextView tvTimePaid = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePaid == null) {
        break missingId;
      }

      // The root cast runs only here. On success the instance holds all 26 looked-up views plus
      // the root.
      return new ActivityOrderDetailesBinding((ScrollView) rootView, btnActionPrimary,
          btnActionSecondary, btnCopyAccount, cardSellerPaymentInfo, ivClosedIcon, ivOrderIcon,
          labelParty, layoutRejection, layoutTimeClosed, layoutTimePaid, tvCryptoAmountSub,
          tvDetailPartyName, tvDetailRate, tvDetailRejectionReason, tvDetailUserTxid,
          tvFiatAmountBig, tvHeaderTitle, tvLabelClosed, tvOrderStatusBadge, tvSellerAccount,
          tvSellerName, tvSellerPaymentMethod, tvSellerPaymentTitle, tvTimeClosed, tvTimeCreated,
          tvTimePaid);
    }
    // getResourceName gives a package:id/entry string, ending in id/tv_time_paid if that lookup
    // failed. The message therefore carries the layout's underscore name rather than the field's
    // camel-case name.
    String missingId = rootView.getResources().getResourceName(id);
    // The block is left only by a break, so this throw runs only when a lookup returned null, and
    // no partial binding reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
