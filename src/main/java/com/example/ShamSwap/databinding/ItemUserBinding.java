/*
 * Inflates or wraps the item_user layout and exposes its card root plus one image view and five
 * text views as final fields. Both inflate overloads inflate the layout and pass the new root to
 * bind, and callers that already hold an inflated tree call bind directly. bind looks up every id
 * in a fixed order and constructs the object only when all six are found, so a returned binding
 * has no null field.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imgStatusBlocked;

  @NonNull
  public final TextView tvItemBalance;

  @NonNull
  public final TextView tvItemEmail;

  @NonNull
  public final TextView tvItemLastSeen;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemVersion;

  /**
   * Private, so every instance comes from bind after all six lookups succeed.
   */
  private ItemUserBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgStatusBlocked, @NonNull TextView tvItemBalance,
      @NonNull TextView tvItemEmail, @NonNull TextView tvItemLastSeen,
      @NonNull TextView tvItemName, @NonNull TextView tvItemVersion) {
    this.rootView = rootView;
    this.imgStatusBlocked = imgStatusBlocked;
    this.tvItemBalance = tvItemBalance;
    this.tvItemEmail = tvItemEmail;
    this.tvItemLastSeen = tvItemLastSeen;
    this.tvItemName = tvItemName;
    this.tvItemVersion = tvItemVersion;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is inflated standalone and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent can still supply layout params while the inflater returns
    // the layout's own root, which bind needs; attaching here would return parent instead.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_status_blocked;
      ImageView imgStatusBlocked = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusBlocked == null) {
        break missingId;
      }

      id = R.id.tv_item_balance;
      TextView tvItemBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBalance == null) {
        break missingId;
      }

      id = R.id.tv_item_email;
      TextView tvItemEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvItemEmail == null) {
        break missingId;
      }

      id = R.id.tv_item_last_seen;
      TextView tvItemLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLastSeen == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_version;
      TextView tvItemVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVersion == null) {
        break missingId;
      }

      return new ItemUserBinding((MaterialCardView) rootView, imgStatusBlocked, tvItemBalance,
          tvItemEmail, tvItemLastSeen, tvItemName, tvItemVersion);
    }
    // Only the first failed lookup is reported: if tv_item_email is absent, id still holds
    // R.id.tv_item_email here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
