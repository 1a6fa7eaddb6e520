/*
 * Binds the item_eta_option layout to an object exposing its LinearLayout root and four
 * descendants, among them a MaterialCardView and a RadioButton. Instances are made only through
 * bind, reached directly or through either inflate overload, and each carries all four children.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemEtaOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child card located by card_option, separate from the LinearLayout root returned by getRoot.
   */
  @NonNull
  public final MaterialCardView cardOption;

  @NonNull
  public final RadioButton customRadio;

  @NonNull
  public final ImageView imgEtaIcon;

  @NonNull
  public final TextView tvEtaLabel;

  private ItemEtaOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardOption, @NonNull RadioButton customRadio,
      @NonNull ImageView imgEtaIcon, @NonNull TextView tvEtaLabel) {
    this.rootView = rootView;
    this.cardOption = cardOption;
    this.customRadio = customRadio;
    this.imgEtaIcon = imgEtaIcon;
    this.tvEtaLabel = tvEtaLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEtaOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and gets no layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEtaOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_eta_option, parent, false);
    // Adding the root only after inflation keeps root as the inflated LinearLayout, so bind
    // receives it. Passing true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEtaOptionBinding bind(@NonNull View rootView) {
    int id;
    // Four checks run in the order card_option, custom_radio, img_eta_icon, tv_eta_label. The
    // labeled block exits at the first miss with id holding that identifier.
    missingId: {
      id = R.id.card_option;
      MaterialCardView cardOption = ViewBindings.findChildViewById(rootView, id);
      if (cardOption == null) {
        break missingId;
      }

      id = R.id.custom_radio;
      RadioButton customRadio = ViewBindings.findChildViewById(rootView, id);
      if (customRadio == null) {
        break missingId;
      }

      id = R.id.img_eta_icon;
      ImageView imgEtaIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgEtaIcon == null) {
        break missingId;
      }

      id = R.id.tv_eta_label;
      TextView tvEtaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEtaLabel == null) {
        break missingId;
      }

      return new ItemEtaOptionBinding((LinearLayout) rootView, cardOption, customRadio, imgEtaIcon,
          tvEtaLabel);
    }
    // The resource name is resolved only on failure, so the lookup cost is paid only when a child
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
