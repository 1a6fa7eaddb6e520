/*
 * Binds the item_notification layout to an object holding its MaterialCardView root, that same
 * card under a second name, and six descendants. bind casts the root, then looks up the six
 * children in order, building the binding only when all are found. Both inflate overloads end in
 * bind after inflating without attaching through the inflater.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same card as rootView, so getRoot() and card return one object.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final FrameLayout fram;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Declared as plain View, so the lookup accepts any view class with the viewUnreadDot id.
   */
  @NonNull
  public final View viewUnreadDot;

  private ItemNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull FrameLayout fram, @NonNull ImageView imgType,
      @NonNull TextView txtDate, @NonNull TextView txtMessage, @NonNull TextView txtTitle,
      @NonNull View viewUnreadDot) {
    this.rootView = rootView;
    this.card = card;
    this.fram = fram;
    this.imgType = imgType;
    this.txtDate = txtDate;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.viewUnreadDot = viewUnreadDot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id is looked up for card; it is the root cast to MaterialCardView. A root of another
      // class throws ClassCastException instead of the missing-view error.
      MaterialCardView card = (MaterialCardView) rootView;

      // From here six lookups run, fram through viewUnreadDot. A tree missing both txtMessage and
      // txtTitle reports txtMessage, the earlier of the two.
      id = R.id.fram;
      FrameLayout fram = ViewBindings.findChildViewById(rootView, id);
      if (fram == null) {
        break missingId;
      }

      id = R.id.imgType;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewUnreadDot;
      View viewUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadDot == null) {
        break missingId;
      }

      return new ItemNotificationBinding((MaterialCardView) rootView, card, fram, imgType, txtDate,
          txtMessage, txtTitle, viewUnreadDot);
    }
    // Labels occupy their own namespace in Java, so this String can share the missingId name with
    // the block label above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
