/*
 * Gives the developer tools screen typed, final references to the views of its layout. Each
 * inflate overload inflates the layout unattached, optionally adds it to a parent, and passes the
 * root to bind. bind finds all nineteen required children by id in a fixed order before calling
 * the private constructor. Any id that cannot be found aborts binding with a NullPointerException
 * naming that id, so a returned instance never holds a null view. The root must be a ScrollView,
 * which is checked only by the cast at construction.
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
import com.google.android.material.card.MaterialCardView;

/**
 * The root has no field apart from rootView; every public field is a descendant located by id
 * inside bind.
 */
public final class ActivityDeveloperToolsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as ImageView, so the view with this id must be an ImageView or a subclass; any other
   * class fails with ClassCastException inside bind.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * This field and the ones through btnSuspendControl are typed MaterialCardView, not
   * MaterialButton, so code using them gets card methods only.
   */
  @NonNull
  public final MaterialCardView btnEstimatedTime;

  @NonNull
  public final MaterialCardView btnInitialCapital;

  @NonNull
  public final MaterialCardView btnManageUsers;

  @NonNull
  public final MaterialCardView btnPushPrices;

  @NonNull
  public final MaterialCardView btnServerToggle;

  @NonNull
  public final MaterialCardView btnShamcashAccount;

  @NonNull
  public final MaterialCardView btnSuspendControl;

  @NonNull
  public final ImageView iconSuspend;

  @NonNull
  public final ImageView imgServerStatus;

  @NonNull
  public final MaterialCardView inventory;

  @NonNull
  public final MaterialCardView systemControl;

  @NonNull
  public final TextView txtCurrentEta;

  @NonNull
  public final TextView txtInitialCapitalVal;

  @NonNull
  public final TextView txtServerMode;

  @NonNull
  public final TextView txtShamcashAccountVal;

  @NonNull
  public final TextView txtSuspendStatus;

  @NonNull
  public final TextView txtSuspendTitle;

  @NonNull
  public final MaterialCardView typesControl;

  /**
   * Private so that only bind, after its null checks, can build an instance; it just stores its
   * arguments.
   */
  private ActivityDeveloperToolsBinding(@NonNull ScrollView rootView, @NonNull ImageView btnBack,
      @NonNull MaterialCardView btnEstimatedTime, @NonNull MaterialCardView btnInitialCapital,
      @NonNull MaterialCardView btnManageUsers, @NonNull MaterialCardView btnPushPrices,
      @NonNull MaterialCardView btnServerToggle, @NonNull MaterialCardView btnShamcashAccount,
      @NonNull MaterialCardView btnSuspendControl, @NonNull ImageView iconSuspend,
      @NonNull ImageView imgServerStatus, @NonNull MaterialCardView inventory,
      @NonNull MaterialCardView systemControl, @NonNull TextView txtCurrentEta,
      @NonNull TextView txtInitialCapitalVal, @NonNull TextView txtServerMode,
      @NonNull TextView txtShamcashAccountVal, @NonNull TextView txtSuspendStatus,
      @NonNull TextView txtSuspendTitle, @NonNull MaterialCardView typesControl) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEstimatedTime = btnEstimatedTime;
    this.btnInitialCapital = btnInitialCapital;
    this.btnManageUsers = btnManageUsers;
    this.btnPushPrices = btnPushPrices;
    this.btnServerToggle = btnServerToggle;
    this.btnShamcashAccount = btnShamcashAccount;
    this.btnSuspendControl = btnSuspendControl;
    this.iconSuspend = iconSuspend;
    this.imgServerStatus = imgServerStatus;
    this.inventory = inventory;
    this.systemControl = systemControl;
    this.txtCurrentEta = txtCurrentEta;
    this.txtInitialCapitalVal = txtInitialCapitalVal;
    this.txtServerMode = txtServerMode;
    this.txtShamcashAccountVal = txtShamcashAccountVal;
    this.txtSuspendStatus = txtSuspendStatus;
    this.txtSuspendTitle = txtSuspendTitle;
    this.typesControl = typesControl;
  }

  /**
   * Narrows the return type to ScrollView so callers can scroll the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, container layout parameters are not applied and the root is left unattached
   * for the caller to place.
   */
  @NonNull
  public static ActivityDeveloperToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because inflating with attach true returns the parent, and bind must
    // receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_developer_tools, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated root whose top view is a ScrollView containing all nineteen ids, not
   * only on roots produced by inflate.
   */
  @NonNull
  public static ActivityDeveloperToolsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The id is updated before each search, so a break leaves it on the failing view. For example,
    // if btn_back through txt_server_mode are found but txt_shamcash_account_val is not, the
    // message names that id, and the checks for txt_suspend_status, txt_suspend_title and
    // types_control never run.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_estimated_time;
      MaterialCardView btnEstimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (btnEstimatedTime == null) {
        break missingId;
      }

      id = R.id.btn_initial_capital;
      MaterialCardView btnInitialCapital = ViewBindings.findChildViewById(rootView, id);
      if (btnInitialCapital == null) {
        break missingId;
      }

      id = R.id.btn_manage_users;
      MaterialCardView btnManageUsers = ViewBindings.findChildViewById(rootView, id);
      if (btnManageUsers == null) {
        break missingId;
      }

      id = R.id.btn_push_prices;
      MaterialCardView btnPushPrices = ViewBindings.findChildViewById(rootView, id);
      if (btnPushPrices == null) {
        break missingId;
      }

      id = R.id.btn_server_toggle;
      MaterialCardView btnServerToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnServerToggle == null) {
        break missingId;
      }

      id = R.id.btn_shamcash_account;
      MaterialCardView btnShamcashAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnShamcashAccount == null) {
        break missingId;
      }

      id = R.id.btn_suspend_control;
      MaterialCardView btnSuspendControl = ViewBindings.findChildViewById(rootView, id);
      if (btnSuspendControl == null) {
        break missingId;
      }

      id = R.id.icon_suspend;
      ImageView iconSuspend = ViewBindings.findChildViewById(rootView, id);
      if (iconSuspend == null) {
        break missingId;
      }

      id = R.id.img_server_status;
      ImageView imgServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgServerStatus == null) {
        break missingId;
      }

      id = R.id.inventory;
      MaterialCardView inventory = ViewBindings.findChildViewById(rootView, id);
      if (inventory == null) {
        break missingId;
      }

      id = R.id.system_control;
      MaterialCardView systemControl = ViewBindings.findChildViewById(rootView, id);
      if (systemControl == null) {
        break missingId;
      }

      id = R.id.txt_current_eta;
      TextView txtCurrentEta = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentEta == null) {
        break missingId;
      }

      id = R.id.txt_initial_capital_val;
      TextView txtInitialCapitalVal = ViewBindings.findChildViewById(rootView, id);
      if (txtInitialCapitalVal == null) {
        break missingId;
      }

      id = R.id.txt_server_mode;
      TextView txtServerMode = ViewBindings.findChildViewById(rootView, id);
      if (txtServerMode == null) {
        break missingId;
      }

      id = R.id.txt_shamcash_account_val;
      TextView txtShamcashAccountVal = ViewBindings.findChildViewById(rootView, id);
      if (txtShamcashAccountVal == null) {
        break missingId;
      }

      id = R.id.txt_suspend_status;
      TextView txtSuspendStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtSuspendStatus == null) {
        break missingId;
      }

      id = R.id.txt_suspend_title;
      TextView txtSuspendTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSuspendTitle == null) {
        break missingId;
      }

      id = R.id.types_control;
      MaterialCardView typesControl = ViewBindings.findChildViewById(rootView, id);
      if (typesControl == null) {
        break missingId;
      }

      // The ScrollView cast happens only after every child is found, so a missing child is
      // reported before a wrong root type could raise ClassCastException.
      return new ActivityDeveloperToolsBinding((ScrollView) rootView, btnBack, btnEstimatedTime,
          btnInitialCapital, btnManageUsers, btnPushPrices, btnServerToggle, btnShamcashAccount,
          btnSuspendControl, iconSuspend, imgServerStatus, inventory, systemControl, txtCurrentEta,
          txtInitialCapitalVal, txtServerMode, txtShamcashAccountVal, txtSuspendStatus,
          txtSuspendTitle, typesControl);
    }
    // Only a break reaches this line; the numeric id becomes its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout mismatch when binding, instead of letting a null view fail later at some
    // distant use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
