/*
 * Holds typed references to the profile screen: account text fields, balance figures, copy, QR and
 * withdraw buttons, card-style menu entries and the profile image, all under a SwipeRefreshLayout
 * root. inflate delegates to bind, which looks up each child by id in a fixed order and throws
 * NullPointerException naming the first missing one. Only a complete set of views reaches the
 * private constructor. The refresh layout is the root itself, so swipeRefreshLayout and getRoot()
 * return the same object, and setting a refresh listener or stopping the spinner works through
 * either.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Root of the tree and also the refresh container; see swipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Menu entries such as this one are MaterialCardView, not buttons, so click listeners are set on
   * the card view itself.
   */
  @NonNull
  public final MaterialCardView btnAppSettings;

  /**
   * btnCopyId and btnCopyId2 are separate views with their own ids. Both must exist in the layout,
   * and a listener set on one does not reach the other.
   */
  @NonNull
  public final ImageButton btnCopyId;

  @NonNull
  public final ImageButton btnCopyId2;

  @NonNull
  public final MaterialCardView btnManageWallet;

  @NonNull
  public final MaterialCardView btnP2PPaymentMethods;

  @NonNull
  public final ImageButton btnShowQr;

  @NonNull
  public final MaterialCardView btnTermsOfUse;

  @NonNull
  public final MaterialButton btnWithdraw;

  @NonNull
  public final MaterialButton btnWithdrawHistory;

  @NonNull
  public final ImageView imgProfile;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it refers to the same object
   * as rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtFullName;

  @NonNull
  public final TextView txtPhone;

  /**
   * txtUserId and txtUserId2 are two separate TextViews, so text set on one is not mirrored to the
   * other.
   */
  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final TextView txtUserId2;

  @NonNull
  public final TextView txtavailable;

  @NonNull
  public final TextView txtpending;

  @NonNull
  public final TextView txtwithdrawn;

  @NonNull
  public final TextView witdrawmessage;

  /**
   * Private, so bind is the only caller. It receives the root, the twenty views bind found, and
   * the root a second time as swipeRefreshLayout.
   */
  private ActivityProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialCardView btnAppSettings, @NonNull ImageButton btnCopyId,
      @NonNull ImageButton btnCopyId2, @NonNull MaterialCardView btnManageWallet,
      @NonNull MaterialCardView btnP2PPaymentMethods, @NonNull ImageButton btnShowQr,
      @NonNull MaterialCardView btnTermsOfUse, @NonNull MaterialButton btnWithdraw,
      @NonNull MaterialButton btnWithdrawHistory, @NonNull ImageView imgProfile,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView txtBalance,
      @NonNull TextView txtEmail, @NonNull TextView txtFullName, @NonNull TextView txtPhone,
      @NonNull TextView txtUserId, @NonNull TextView txtUserId2, @NonNull TextView txtavailable,
      @NonNull TextView txtpending, @NonNull TextView txtwithdrawn,
      @NonNull TextView witdrawmessage) {
    this.rootView = rootView;
    this.btnAppSettings = btnAppSettings;
    this.btnCopyId = btnCopyId;
    this.btnCopyId2 = btnCopyId2;
    this.btnManageWallet = btnManageWallet;
    this.btnP2PPaymentMethods = btnP2PPaymentMethods;
    this.btnShowQr = btnShowQr;
    this.btnTermsOfUse = btnTermsOfUse;
    this.btnWithdraw = btnWithdraw;
    this.btnWithdrawHistory = btnWithdrawHistory;
    this.imgProfile = imgProfile;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtBalance = txtBalance;
    this.txtEmail = txtEmail;
    this.txtFullName = txtFullName;
    this.txtPhone = txtPhone;
    this.txtUserId = txtUserId;
    this.txtUserId2 = txtUserId2;
    this.txtavailable = txtavailable;
    this.txtpending = txtpending;
    this.txtwithdrawn = txtwithdrawn;
    this.witdrawmessage = witdrawmessage;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies params; the addView below
    // attaches it. That call throws NullPointerException if parent is null and attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it set to the first absent view. For
    // example, if txtPhone is missing, the thirteen lookups before it succeed, id stays at
    // R.id.txtPhone, and the message names that resource.
    missingId: {
      id = R.id.btnAppSettings;
      MaterialCardView btnAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAppSettings == null) {
        break missingId;
      }

      id = R.id.btnCopyId;
      ImageButton btnCopyId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyId == null) {
        break missingId;
      }

      id = R.id.btnCopyId2;
      ImageButton btnCopyId2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyId2 == null) {
        break missingId;
      }

      id = R.id.btnManageWallet;
      MaterialCardView btnManageWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnManageWallet == null) {
        break missingId;
      }

      id = R.id.btnP2PPaymentMethods;
      MaterialCardView btnP2PPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (btnP2PPaymentMethods == null) {
        break missingId;
      }

      id = R.id.btnShowQr;
      ImageButton btnShowQr = ViewBindings.findChildViewById(rootView, id);
      if (btnShowQr == null) {
        break missingId;
      }

      id = R.id.btnTermsOfUse;
      MaterialCardView btnTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsOfUse == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      MaterialButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.btnWithdrawHistory;
      MaterialButton btnWithdrawHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdrawHistory == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root is taken by cast instead. This cast
      // comes before the remaining lookups, so a root of another type fails here with
      // ClassCastException, not with the missing-view message.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtFullName;
      TextView txtFullName = ViewBindings.findChildViewById(rootView, id);
      if (txtFullName == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtUserId;
      TextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      id = R.id.txtUserId2;
      TextView txtUserId2 = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId2 == null) {
        break missingId;
      }

      id = R.id.txtavailable;
      TextView txtavailable = ViewBindings.findChildViewById(rootView, id);
      if (txtavailable == null) {
        break missingId;
      }

      id = R.id.txtpending;
      TextView txtpending = ViewBindings.findChildViewById(rootView, id);
      if (txtpending == null) {
        break missingId;
      }

      id = R.id.txtwithdrawn;
      TextView txtwithdrawn = ViewBindings.findChildViewById(rootView, id);
      if (txtwithdrawn == null) {
        break missingId;
      }

      id = R.id.witdrawmessage;
      TextView witdrawmessage = ViewBindings.findChildViewById(rootView, id);
      if (witdrawmessage == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The same root object is passed twice, as
      // rootView and as swipeRefreshLayout.
      return new ActivityProfileBinding((SwipeRefreshLayout) rootView, btnAppSettings, btnCopyId,
          btnCopyId2, btnManageWallet, btnP2PPaymentMethods, btnShowQr, btnTermsOfUse, btnWithdraw,
          btnWithdrawHistory, imgProfile, swipeRefreshLayout, txtBalance, txtEmail, txtFullName,
          txtPhone, txtUserId, txtUserId2, txtavailable, txtpending, txtwithdrawn, witdrawmessage);
    }
    // Converts the stored id into its package:type/entry name for the exception text, so the
    // failure points at the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
