/*
 * Binds the views of the activity_new_request layout to typed final fields, so callers reach each
 * view without their own findViewById calls. Callers start at either inflate overload, which
 * inflates the layout and hands its root to bind, or they call bind directly on a view tree they
 * already hold. bind looks up each child id in turn and builds an instance through the private
 * constructor only when every lookup succeeds. The first id that comes back null ends the search
 * and is reported in a NullPointerException. The root must be a ConstraintLayout, and it is held
 * twice, as rootView for getRoot and as mainParent.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;

/**
 * Instances come only from bind, which never passes the constructor a null view, so every public
 * field can be read without a null check for the binding's lifetime.
 */
public final class ActivityNewRequestBinding implements ViewBinding {
  /**
   * Returned by getRoot() with its ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountCurrency1;

  @NonNull
  public final TextView amountCurrency2;

  @NonNull
  public final EditText amountInput1;

  @NonNull
  public final EditText amountInput2;

  @NonNull
  public final RelativeLayout amountlayout;

  @NonNull
  public final ConstraintLayout amountlayout1;

  @NonNull
  public final ConstraintLayout amountlayout2;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout mainParent;

  @NonNull
  public final RelativeLayout mmmm;

  @NonNull
  public final LinearLayout option1;

  @NonNull
  public final LinearLayout option12;

  @NonNull
  public final LinearLayout option13;

  @NonNull
  public final LinearLayout option2;

  @NonNull
  public final LinearLayout option22;

  @NonNull
  public final LinearLayout option23;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ConstraintLayout parentLayout2;

  @NonNull
  public final ConstraintLayout parentLayout3;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final ImageView switchIcon2;

  @NonNull
  public final ImageView switchIcon23;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text21;

  @NonNull
  public final TextView text22;

  @NonNull
  public final TextView txtCopy;

  @NonNull
  public final TextView txtOption1;

  @NonNull
  public final TextView txtOption2;

  /**
   * Only stores the references and does no lookup or checking, so the non-null guarantee rests on
   * bind having checked each argument first. Arguments are passed by position and several share a
   * type, so swapping two TextViews in the call from bind would still compile.
   */
  private ActivityNewRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountCurrency1, @NonNull TextView amountCurrency2,
      @NonNull EditText amountInput1, @NonNull EditText amountInput2,
      @NonNull RelativeLayout amountlayout, @NonNull ConstraintLayout amountlayout1,
      @NonNull ConstraintLayout amountlayout2, @NonNull LinearLayout btnCopy,
      @NonNull Button btnOk, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ConstraintLayout mainParent, @NonNull RelativeLayout mmmm,
      @NonNull LinearLayout option1, @NonNull LinearLayout option12,
      @NonNull LinearLayout option13, @NonNull LinearLayout option2,
      @NonNull LinearLayout option22, @NonNull LinearLayout option23,
      @NonNull ConstraintLayout parentLayout, @NonNull ConstraintLayout parentLayout2,
      @NonNull ConstraintLayout parentLayout3, @NonNull ImageView qrCodeImageView,
      @NonNull ImageView switchIcon, @NonNull ImageView switchIcon2,
      @NonNull ImageView switchIcon23, @NonNull TextView text, @NonNull TextView text2,
      @NonNull TextView text21, @NonNull TextView text22, @NonNull TextView txtCopy,
      @NonNull TextView txtOption1, @NonNull TextView txtOption2) {
    this.rootView = rootView;
    this.amountCurrency1 = amountCurrency1;
    this.amountCurrency2 = amountCurrency2;
    this.amountInput1 = amountInput1;
    this.amountInput2 = amountInput2;
    this.amountlayout = amountlayout;
    this.amountlayout1 = amountlayout1;
    this.amountlayout2 = amountlayout2;
    this.btnCopy = btnCopy;
    this.btnOk = btnOk;
    this.img1 = img1;
    this.img2 = img2;
    this.mainParent = mainParent;
    this.mmmm = mmmm;
    this.option1 = option1;
    this.option12 = option12;
    this.option13 = option13;
    this.option2 = option2;
    this.option22 = option22;
    this.option23 = option23;
    this.parentLayout = parentLayout;
    this.parentLayout2 = parentLayout2;
    this.parentLayout3 = parentLayout3;
    this.qrCodeImageView = qrCodeImageView;
    this.switchIcon = switchIcon;
    this.switchIcon2 = switchIcon2;
    this.switchIcon23 = switchIcon23;
    this.text = text;
    this.text2 = text2;
    this.text21 = text21;
    this.text22 = text22;
    this.txtCopy = txtCopy;
    this.txtOption1 = txtOption1;
    this.txtOption2 = txtOption2;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so no LayoutParams are built for the root at
   * inflation and the caller decides where to place it.
   */
  @NonNull
  public static ActivityNewRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent then only
    // supplies LayoutParams for the root, and the attach is done by the explicit addView below.
    // The returned view is the layout's own root, which bind needs; an inflate with attachToRoot
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_new_request, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root came from this layout, including one inflated elsewhere. Lookups
   * run in the fixed order below, so when several views are missing only the first is named. For
   * example, if both btnOk and txtCopy are absent, the exception names btnOk and txtCopy is never
   * searched.
   */
  @NonNull
  public static ActivityNewRequestBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, reported below.
    int id;
    // id is set before each lookup, so at a break it still holds the id of the view that failed.
    missingId: {
      id = R.id.amountCurrency1;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null rather
      // than throwing when nothing matches.
      TextView amountCurrency1 = ViewBindings.findChildViewById(rootView, id);
      if (amountCurrency1 == null) {
        break missingId;
      }

      id = R.id.amountCurrency2;
      TextView amountCurrency2 = ViewBindings.findChildViewById(rootView, id);
      if (amountCurrency2 == null) {
        break missingId;
      }

      id = R.id.amountInput1;
      EditText amountInput1 = ViewBindings.findChildViewById(rootView, id);
      if (amountInput1 == null) {
        break missingId;
      }

      id = R.id.amountInput2;
      EditText amountInput2 = ViewBindings.findChildViewById(rootView, id);
      if (amountInput2 == null) {
        break missingId;
      }

      id = R.id.amountlayout;
      RelativeLayout amountlayout = ViewBindings.findChildViewById(rootView, id);
      if (amountlayout == null) {
        break missingId;
      }

      id = R.id.amountlayout1;
      ConstraintLayout amountlayout1 = ViewBindings.findChildViewById(rootView, id);
      if (amountlayout1 == null) {
        break missingId;
      }

      id = R.id.amountlayout2;
      ConstraintLayout amountlayout2 = ViewBindings.findChildViewById(rootView, id);
      if (amountlayout2 == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because the child search would not find the root
      // itself. A root that is not a ConstraintLayout throws ClassCastException here, but only if
      // every earlier lookup succeeded.
      ConstraintLayout mainParent = (ConstraintLayout) rootView;

      id = R.id.mmmm;
      RelativeLayout mmmm = ViewBindings.findChildViewById(rootView, id);
      if (mmmm == null) {
        break missingId;
      }

      id = R.id.option1;
      LinearLayout option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option12;
      LinearLayout option12 = ViewBindings.findChildViewById(rootView, id);
      if (option12 == null) {
        break missingId;
      }

      id = R.id.option13;
      LinearLayout option13 = ViewBindings.findChildViewById(rootView, id);
      if (option13 == null) {
        break missingId;
      }

      id = R.id.option2;
      LinearLayout option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option22;
      LinearLayout option22 = ViewBindings.findChildViewById(rootView, id);
      if (option22 == null) {
        break missingId;
      }

      id = R.id.option23;
      LinearLayout option23 = ViewBindings.findChildViewById(rootView, id);
      if (option23 == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout2;
      ConstraintLayout parentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout2 == null) {
        break missingId;
      }

      id = R.id.parentLayout3;
      ConstraintLayout parentLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout3 == null) {
        break missingId;
      }

      id = R.id.qrCodeImageView;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.switchIcon;
      ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.switchIcon2;
      ImageView switchIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon2 == null) {
        break missingId;
      }

      id = R.id.switchIcon23;
      ImageView switchIcon23 = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon23 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text21;
      TextView text21 = ViewBindings.findChildViewById(rootView, id);
      if (text21 == null) {
        break missingId;
      }

      id = R.id.text22;
      TextView text22 = ViewBindings.findChildViewById(rootView, id);
      if (text22 == null) {
        break missingId;
      }

      id = R.id.txtCopy;
      TextView txtCopy = ViewBindings.findChildViewById(rootView, id);
      if (txtCopy == null) {
        break missingId;
      }

      id = R.id.txtOption1;
      TextView txtOption1 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption1 == null) {
        break missingId;
      }

      id = R.id.txtOption2;
      TextView txtOption2 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption2 == null) {
        break missingId;
      }

      // Reached only when all lookups found a view. This second cast of rootView yields the same
      // object already stored as mainParent.
      return new ActivityNewRequestBinding((ConstraintLayout) rootView, amountCurrency1,
          amountCurrency2, amountInput1, amountInput2, amountlayout, amountlayout1, amountlayout2,
          btnCopy, btnOk, img1, img2, mainParent, mmmm, option1, option12, option13, option2,
          option22, option23, parentLayout, parentLayout2, parentLayout3, qrCodeImageView,
          switchIcon, switchIcon2, switchIcon23, text, text2, text21, text22, txtCopy, txtOption1,
          txtOption2);
    }
    // Turns the failing integer id into its resource name, of the form package:id/entry, so the
    // message identifies the view by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    // The block is left only by a break, so this throw runs only when a lookup returned null, and
    // no partial binding reaches the caller. Callers that want to handle a missing view must catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
