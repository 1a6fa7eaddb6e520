/*
 * Binds the item_complaint_timeline layout, which has a LinearLayout root, to an object holding
 * six child views in final fields. Construction flows through bind: the inflate overloads create
 * the tree and call it, and bind looks up each child before invoking the private constructor. A
 * failed lookup ends in NullPointerException naming the resource, so callers get either a complete
 * binding or an exception.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;

public final class ItemComplaintTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView imgStatusIcon;

  @NonNull
  public final TextView tvAdminNote;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvUpdateDate;

  /**
   * Typed as plain View, so any widget class carrying the view_line id satisfies the lookup, while
   * the other fields need a view of their declared class or a subclass.
   */
  @NonNull
  public final View viewLine;

  private ItemComplaintTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout iconContainer, @NonNull ImageView imgStatusIcon,
      @NonNull TextView tvAdminNote, @NonNull TextView tvStatusName, @NonNull TextView tvUpdateDate,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.imgStatusIcon = imgStatusIcon;
    this.tvAdminNote = tvAdminNote;
    this.tvStatusName = tvStatusName;
    this.tvUpdateDate = tvUpdateDate;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplaintTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplaintTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but attachToRoot false, the inflater still uses parent to build layout
    // params for the root and returns the root itself.
    View root = inflater.inflate(R.layout.item_complaint_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplaintTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from icon_container to view_line. If img_status_icon is absent, the
    // icon_container check passes, id becomes R.id.img_status_icon, and the break skips the
    // remaining four.
    missingId: {
      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.img_status_icon;
      ImageView imgStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_admin_note;
      TextView tvAdminNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminNote == null) {
        break missingId;
      }

      id = R.id.tv_status_name;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.tv_update_date;
      TextView tvUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDate == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the return type of getRoot.
      return new ItemComplaintTimelineBinding((LinearLayout) rootView, iconContainer, imgStatusIcon,
          tvAdminNote, tvStatusName, tvUpdateDate, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
