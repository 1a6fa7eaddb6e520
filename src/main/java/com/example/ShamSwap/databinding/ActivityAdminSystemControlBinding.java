/*
 * Gives typed access to the six views of the activity_admin_system_control layout. The inflate
 * overloads build the tree and delegate to bind. bind finds each view beneath the root and returns
 * an instance, or throws a NullPointerException naming the first id absent from the tree.
 * Instances are immutable, and getRoot exposes the LinearLayout at the top.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAdminSystemControlBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast, so the layout's top-level view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnPublishMessage;

  @NonNull
  public final MaterialButton btnVersionDown;

  @NonNull
  public final MaterialButton btnVersionUp;

  @NonNull
  public final TextInputEditText etMessageId;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCurrentResult;

  /**
   * Only bind calls this, after every lookup has returned non-null, which is what makes the
   * NonNull annotations hold.
   */
  private ActivityAdminSystemControlBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnPublishMessage, @NonNull MaterialButton btnVersionDown,
      @NonNull MaterialButton btnVersionUp, @NonNull TextInputEditText etMessageId,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCurrentResult) {
    this.rootView = rootView;
    this.btnPublishMessage = btnPublishMessage;
    this.btnVersionDown = btnVersionDown;
    this.btnVersionUp = btnVersionUp;
    this.etMessageId = etMessageId;
    this.toolbar = toolbar;
    this.tvCurrentResult = tvCurrentResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminSystemControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminSystemControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching, if asked, happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_admin_system_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six ids in the order written, and stops at the first one missing. A tree lacking
   * only tv_current_result fails on the last check, after five successful lookups.
   */
  @NonNull
  public static ActivityAdminSystemControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_publish_message;
      MaterialButton btnPublishMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishMessage == null) {
        break missingId;
      }

      id = R.id.btn_version_down;
      MaterialButton btnVersionDown = ViewBindings.findChildViewById(rootView, id);
      if (btnVersionDown == null) {
        break missingId;
      }

      id = R.id.btn_version_up;
      MaterialButton btnVersionUp = ViewBindings.findChildViewById(rootView, id);
      if (btnVersionUp == null) {
        break missingId;
      }

      id = R.id.et_message_id;
      TextInputEditText etMessageId = ViewBindings.findChildViewById(rootView, id);
      if (etMessageId == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_current_result;
      TextView tvCurrentResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityAdminSystemControlBinding((LinearLayout) rootView, btnPublishMessage,
          btnVersionDown, btnVersionUp, etMessageId, toolbar, tvCurrentResult);
    }
    // The error message carries the resource name (package:type/entry) of the id that ended the
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
