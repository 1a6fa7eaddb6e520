/*
 * Wraps a view tree built from item_complaint_history, whose root must be a MaterialCardView, and
 * exposes eight of its descendants as typed final fields. inflate creates the tree and hands it
 * straight to bind. bind checks each required id in turn and either builds the binding or throws,
 * so a returned instance never holds a null field. Callers reach the root through getRoot.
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

public final class ItemComplaintHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView imgTypeIcon;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessagePreview;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTicketId;

  private ItemComplaintHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView btnArrow, @NonNull FrameLayout iconContainer,
      @NonNull ImageView imgTypeIcon, @NonNull TextView tvDate, @NonNull TextView tvMessagePreview,
      @NonNull TextView tvStatus, @NonNull TextView tvSubject, @NonNull TextView tvTicketId) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.iconContainer = iconContainer;
    this.imgTypeIcon = imgTypeIcon;
    this.tvDate = tvDate;
    this.tvMessagePreview = tvMessagePreview;
    this.tvStatus = tvStatus;
    this.tvSubject = tvSubject;
    this.tvTicketId = tvTicketId;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplaintHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Both overloads end in bind, so this one differs only in giving the inflater no parent to
    // build root layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplaintHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_complaint_history, parent, false);
    // Attaching after inflation rather than through inflate means the value handed to bind is
    // always the card root. A null parent combined with true throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplaintHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order from btn_arrow to tv_ticket_id. The first null breaks out
    // with id still set to that lookup's id, and later lookups are never tried.
    missingId: {
      id = R.id.btn_arrow;
      // The result is cast to ImageView on assignment, so a view with this id but a different
      // class fails with ClassCastException rather than the missing-view message.
      ImageView btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.img_type_icon;
      ImageView imgTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_message_preview;
      TextView tvMessagePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagePreview == null) {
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

      id = R.id.tv_ticket_id;
      TextView tvTicketId = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketId == null) {
        break missingId;
      }

      return new ItemComplaintHistoryBinding((MaterialCardView) rootView, btnArrow, iconContainer,
          imgTypeIcon, tvDate, tvMessagePreview, tvStatus, tvSubject, tvTicketId);
    }
    // Example: a tree lacking tv_subject reaches here with id equal to R.id.tv_subject, and the
    // message is the fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
