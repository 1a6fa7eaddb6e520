/*
 * Holds direct references to the views of the activity_add_request layout, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up fifteen ids beneath that root in a fixed order. It either returns an
 * instance holding all of them or throws, naming the first id it could not find. The fields are
 * final and set once in the constructor, and getRoot returns the ScrollView the caller shows or
 * attaches.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityAddRequestBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ScrollView, so this field holds only when the layout's
   * top-level view is a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout autoUpdateMessage;

  @NonNull
  public final MaterialButton btnPreview;

  @NonNull
  public final ImageButton btnSwap;

  @NonNull
  public final MaterialCardView cardEtaInfo;

  @NonNull
  public final MaterialCardView cardExchangeRateInfo;

  @NonNull
  public final MaterialCardView cardSystemSuspended;

  @NonNull
  public final EditText inputAmount;

  @NonNull
  public final ProgressBar loadingLottie;

  @NonNull
  public final LinearLayout mainParent;

  @NonNull
  public final TextView outputValue;

  @NonNull
  public final TextView rate;

  @NonNull
  public final Spinner spinnerFrom;

  @NonNull
  public final Spinner spinnerTo;

  @NonNull
  public final TextView tvEtaValue;

  @NonNull
  public final TextView tvServiceFee;

  /**
   * Private, so every instance comes from bind, which has already rejected any null view before
   * calling it.
   */
  private ActivityAddRequestBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout autoUpdateMessage, @NonNull MaterialButton btnPreview,
      @NonNull ImageButton btnSwap, @NonNull MaterialCardView cardEtaInfo,
      @NonNull MaterialCardView cardExchangeRateInfo,
      @NonNull MaterialCardView cardSystemSuspended, @NonNull EditText inputAmount,
      @NonNull ProgressBar loadingLottie, @NonNull LinearLayout mainParent,
      @NonNull TextView outputValue, @NonNull TextView rate, @NonNull Spinner spinnerFrom,
      @NonNull Spinner spinnerTo, @NonNull TextView tvEtaValue, @NonNull TextView tvServiceFee) {
    this.rootView = rootView;
    this.autoUpdateMessage = autoUpdateMessage;
    this.btnPreview = btnPreview;
    this.btnSwap = btnSwap;
    this.cardEtaInfo = cardEtaInfo;
    this.cardExchangeRateInfo = cardExchangeRateInfo;
    this.cardSystemSuspended = cardSystemSuspended;
    this.inputAmount = inputAmount;
    this.loadingLottie = loadingLottie;
    this.mainParent = mainParent;
    this.outputValue = outputValue;
    this.rate = rate;
    this.spinnerFrom = spinnerFrom;
    this.spinnerTo = spinnerTo;
    this.tvEtaValue = tvEtaValue;
    this.tvServiceFee = tvServiceFee;
  }

  /**
   * The return type is narrowed from View to ScrollView, so callers can use scroll methods without
   * a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityAddRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params here; the
    // attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_add_request, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of an activity_add_request tree. Each id is searched for beneath it.
   * If both btnPreview and rate are absent, btnPreview is checked first, so the error names it and
   * rate is never looked up.
   */
  @NonNull
  public static ActivityAddRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.auto_update_message;
      LinearLayout autoUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateMessage == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      MaterialButton btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnSwap;
      ImageButton btnSwap = ViewBindings.findChildViewById(rootView, id);
      if (btnSwap == null) {
        break missingId;
      }

      id = R.id.card_eta_info;
      MaterialCardView cardEtaInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardEtaInfo == null) {
        break missingId;
      }

      id = R.id.card_exchange_rate_info;
      MaterialCardView cardExchangeRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardExchangeRateInfo == null) {
        break missingId;
      }

      id = R.id.cardSystemSuspended;
      MaterialCardView cardSystemSuspended = ViewBindings.findChildViewById(rootView, id);
      if (cardSystemSuspended == null) {
        break missingId;
      }

      id = R.id.inputAmount;
      EditText inputAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputAmount == null) {
        break missingId;
      }

      id = R.id.loadingLottie;
      ProgressBar loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.mainParent;
      LinearLayout mainParent = ViewBindings.findChildViewById(rootView, id);
      if (mainParent == null) {
        break missingId;
      }

      id = R.id.outputValue;
      TextView outputValue = ViewBindings.findChildViewById(rootView, id);
      if (outputValue == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.spinnerFrom;
      Spinner spinnerFrom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrom == null) {
        break missingId;
      }

      id = R.id.spinnerTo;
      Spinner spinnerTo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTo == null) {
        break missingId;
      }

      id = R.id.tv_eta_value;
      TextView tvEtaValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEtaValue == null) {
        break missingId;
      }

      id = R.id.tv_service_fee;
      TextView tvServiceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceFee == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view. The cast throws ClassCastException
      // if rootView is not a ScrollView, even though every child was found.
      return new ActivityAddRequestBinding((ScrollView) rootView, autoUpdateMessage, btnPreview,
          btnSwap, cardEtaInfo, cardExchangeRateInfo, cardSystemSuspended, inputAmount,
          loadingLottie, mainParent, outputValue, rate, spinnerFrom, spinnerTo, tvEtaValue,
          tvServiceFee);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // missing id without a numeric lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
