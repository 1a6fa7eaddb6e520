/*
 * Gives typed, final references to the six required views of the update-app layout: an update
 * button, a progress container and bar, and text fields for current version, new version and
 * progress percentage. Callers get an instance from inflate, which creates the layout and passes
 * its root to bind, or call bind on an existing root. bind looks up each id in order and throws as
 * soon as one is absent, so a returned binding never holds a null field.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityUpdateAppBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Final and set once by the constructor, as are the other view fields, so the binding always
   * refers to the same view objects.
   */
  @NonNull
  public final MaterialButton btnUpdateNow;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvProgressPercent;

  private ActivityUpdateAppBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnUpdateNow, @NonNull LinearLayout layoutProgress,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCurrentVersion,
      @NonNull TextView tvNewVersion, @NonNull TextView tvProgressPercent) {
    this.rootView = rootView;
    this.btnUpdateNow = btnUpdateNow;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvNewVersion = tvNewVersion;
    this.tvProgressPercent = tvProgressPercent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; the false flag leaves attaching
    // to the explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every missing view, leaving id set to the lookup that
    // failed.
    missingId: {
      id = R.id.btn_update_now;
      MaterialButton btnUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // This layout's id is progressBar while the requests layout uses progress_bar; the two
      // bindings share a field name but resolve different resource ids.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_progress_percent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout root to be a
      // ScrollView.
      return new ActivityUpdateAppBinding((ScrollView) rootView, btnUpdateNow, layoutProgress,
          progressBar, tvCurrentVersion, tvNewVersion, tvProgressPercent);
    }
    // Converts the failing id to its full resource name so the message names the missing view, for
    // example tv_new_version when that is the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
