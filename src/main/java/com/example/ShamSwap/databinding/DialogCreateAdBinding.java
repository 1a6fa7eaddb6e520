/*
 * Inflates the dialog_create_ad layout and gathers its LinearLayout root and ten descendant views,
 * three TextInputEditText fields, three TextInputLayouts, a Spinner, two TextViews and a button,
 * into final fields. The inflate overloads produce the view tree and pass it to bind, which looks
 * up each child by ID in a fixed order and either constructs the binding or throws on the first
 * miss. Once built, the fields hold the same view objects as the tree under getRoot.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances do not change after construction: every field is final and set once from the views
 * that bind found.
 */
public final class DialogCreateAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmitAd;

  @NonNull
  public final TextInputEditText etMinLimit;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputEditText etTotalAmount;

  @NonNull
  public final TextInputLayout layoutAmount;

  @NonNull
  public final TextInputLayout layoutMinLimit;

  @NonNull
  public final TextInputLayout layoutPrice;

  @NonNull
  public final TextView p2pPostAdTitle;

  @NonNull
  public final Spinner spinnerPaymentMethods;

  @NonNull
  public final TextView tvBalanceError;

  /**
   * Arguments arrive in the same order as the lookups in bind; every one is non-null because bind
   * exits through the exception before reaching here if any lookup fails.
   */
  private DialogCreateAdBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSubmitAd,
      @NonNull TextInputEditText etMinLimit, @NonNull TextInputEditText etPrice,
      @NonNull TextInputEditText etTotalAmount, @NonNull TextInputLayout layoutAmount,
      @NonNull TextInputLayout layoutMinLimit, @NonNull TextInputLayout layoutPrice,
      @NonNull TextView p2pPostAdTitle, @NonNull Spinner spinnerPaymentMethods,
      @NonNull TextView tvBalanceError) {
    this.rootView = rootView;
    this.btnSubmitAd = btnSubmitAd;
    this.etMinLimit = etMinLimit;
    this.etPrice = etPrice;
    this.etTotalAmount = etTotalAmount;
    this.layoutAmount = layoutAmount;
    this.layoutMinLimit = layoutMinLimit;
    this.layoutPrice = layoutPrice;
    this.p2pPostAdTitle = p2pPostAdTitle;
    this.spinnerPaymentMethods = spinnerPaymentMethods;
    this.tvBalanceError = tvBalanceError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not applied until the caller adds
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the addView below does that, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_create_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null result. For a layout that has btnSubmitAd, etMinLimit and
    // etPrice but lacks etTotalAmount, control breaks out with id equal to R.id.etTotalAmount and
    // the six later views are never searched.
    missingId: {
      id = R.id.btnSubmitAd;
      MaterialButton btnSubmitAd = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitAd == null) {
        break missingId;
      }

      id = R.id.etMinLimit;
      TextInputEditText etMinLimit = ViewBindings.findChildViewById(rootView, id);
      if (etMinLimit == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etTotalAmount;
      TextInputEditText etTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (etTotalAmount == null) {
        break missingId;
      }

      id = R.id.layoutAmount;
      TextInputLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.layoutMinLimit;
      TextInputLayout layoutMinLimit = ViewBindings.findChildViewById(rootView, id);
      if (layoutMinLimit == null) {
        break missingId;
      }

      id = R.id.layoutPrice;
      TextInputLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      // The ID is written p2p_post_ad_title in the layout, while the field uses the camel-case
      // name p2pPostAdTitle; both refer to the same TextView.
      id = R.id.p2p_post_ad_title;
      TextView p2pPostAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (p2pPostAdTitle == null) {
        break missingId;
      }

      id = R.id.spinnerPaymentMethods;
      Spinner spinnerPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tvBalanceError;
      TextView tvBalanceError = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceError == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new DialogCreateAdBinding((LinearLayout) rootView, btnSubmitAd, etMinLimit, etPrice,
          etTotalAmount, layoutAmount, layoutMinLimit, layoutPrice, p2pPostAdTitle,
          spinnerPaymentMethods, tvBalanceError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
