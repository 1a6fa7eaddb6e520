/*
 * Binds the twenty views of the confirm bottom sheet layout to typed fields: text input wrappers
 * and their edit texts, buttons and cards, a progress indicator, a QR image, two LinearLayout
 * groups and a set of text labels. Both inflate overloads build the tree from
 * fragment_confirm_bottomsheet and pass it to bind. bind looks up each view by id, one after
 * another, and stops at the first that is absent. The holder is built only when all twenty are
 * present, so callers never see a null field. getRoot returns the LinearLayout at the top of the
 * tree.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentConfirmBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout addresscard;

  @NonNull
  public final TextView balancenotenough;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * Declared as a MaterialCardView despite its name, so callers get card methods from this field,
   * not MaterialButton ones.
   */
  @NonNull
  public final MaterialCardView btnCopy;

  /**
   * An ImageButton, unlike btnCopy above, which is a card. The two copy controls need different
   * view types in the layout.
   */
  @NonNull
  public final ImageButton btnCopyNote;

  @NonNull
  public final MaterialCardView cardShamCashNote;

  @NonNull
  public final TextInputEditText inputAddress;

  @NonNull
  public final TextInputEditText inputTxid;

  @NonNull
  public final LinearLayout inputsLayout;

  /**
   * Typed as the Material CircularProgressIndicator, so the layout must use that class for this
   * id, or the lookup's cast fails.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final LinearLayout qrSection;

  @NonNull
  public final TextView reateIId;

  @NonNull
  public final TextView tvShamCashNoteValue;

  @NonNull
  public final TextInputLayout txidcard;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtFromCurrency;

  @NonNull
  public final TextView txtNetworkBadge;

  @NonNull
  public final TextView txtrate;

  /**
   * Private, so instances come only from bind. Eleven of the twenty parameters are TextView or
   * TextInputEditText and share types, so bind must pass arguments in exactly this order. A swap
   * would compile and silently wire one field to the wrong view.
   */
  private FragmentConfirmBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout addresscard, @NonNull TextView balancenotenough,
      @NonNull MaterialButton btnConfirm, @NonNull MaterialCardView btnCopy,
      @NonNull ImageButton btnCopyNote, @NonNull MaterialCardView cardShamCashNote,
      @NonNull TextInputEditText inputAddress, @NonNull TextInputEditText inputTxid,
      @NonNull LinearLayout inputsLayout, @NonNull CircularProgressIndicator progressBar,
      @NonNull ImageView qrCodeImageView, @NonNull LinearLayout qrSection,
      @NonNull TextView reateIId, @NonNull TextView tvShamCashNoteValue,
      @NonNull TextInputLayout txidcard, @NonNull TextView txtAddress,
      @NonNull TextView txtFromCurrency, @NonNull TextView txtNetworkBadge,
      @NonNull TextView txtrate) {
    this.rootView = rootView;
    this.addresscard = addresscard;
    this.balancenotenough = balancenotenough;
    this.btnConfirm = btnConfirm;
    this.btnCopy = btnCopy;
    this.btnCopyNote = btnCopyNote;
    this.cardShamCashNote = cardShamCashNote;
    this.inputAddress = inputAddress;
    this.inputTxid = inputTxid;
    this.inputsLayout = inputsLayout;
    this.progressBar = progressBar;
    this.qrCodeImageView = qrCodeImageView;
    this.qrSection = qrSection;
    this.reateIId = reateIId;
    this.tvShamCashNoteValue = tvShamCashNoteValue;
    this.txidcard = txidcard;
    this.txtAddress = txtAddress;
    this.txtFromCurrency = txtFromCurrency;
    this.txtNetworkBadge = txtNetworkBadge;
    this.txtrate = txtrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params, and the false argument keeps the
    // inflater from attaching. If attachToParent is true, parent must not be null, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.fragment_confirm_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmBottomsheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Lookups follow a fixed order, so that order decides which id is reported. If progressBar and
    // txtrate were both absent, the break would happen at progressBar, and txtrate would never be
    // checked.
    missingId: {
      id = R.id.addresscard;
      // findChildViewById searches the views under rootView. A view with a matching id elsewhere
      // in the window is not found.
      TextInputLayout addresscard = ViewBindings.findChildViewById(rootView, id);
      if (addresscard == null) {
        break missingId;
      }

      id = R.id.balancenotenough;
      TextView balancenotenough = ViewBindings.findChildViewById(rootView, id);
      if (balancenotenough == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      MaterialCardView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnCopyNote;
      ImageButton btnCopyNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyNote == null) {
        break missingId;
      }

      id = R.id.cardShamCashNote;
      MaterialCardView cardShamCashNote = ViewBindings.findChildViewById(rootView, id);
      if (cardShamCashNote == null) {
        break missingId;
      }

      // The layout id input_address is read into the field inputAddress. Renaming the field leaves
      // this lookup on the underscore id, while renaming the id in the layout needs this line to
      // change too.
      id = R.id.input_address;
      TextInputEditText inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.input_txid;
      TextInputEditText inputTxid = ViewBindings.findChildViewById(rootView, id);
      if (inputTxid == null) {
        break missingId;
      }

      // As with input_address, the layout id inputs_layout keeps underscores, and its field uses
      // camel case.
      id = R.id.inputs_layout;
      LinearLayout inputsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputsLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic return is cast to CircularProgressIndicator on assignment. A view of another
      // class under this id throws ClassCastException here, not the missing-view exception.
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qrCodeImageView;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      // The layout id qr_section maps to the field qrSection.
      id = R.id.qr_section;
      LinearLayout qrSection = ViewBindings.findChildViewById(rootView, id);
      if (qrSection == null) {
        break missingId;
      }

      id = R.id.reateIId;
      TextView reateIId = ViewBindings.findChildViewById(rootView, id);
      if (reateIId == null) {
        break missingId;
      }

      id = R.id.tvShamCashNoteValue;
      TextView tvShamCashNoteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShamCashNoteValue == null) {
        break missingId;
      }

      id = R.id.txidcard;
      TextInputLayout txidcard = ViewBindings.findChildViewById(rootView, id);
      if (txidcard == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtFromCurrency;
      TextView txtFromCurrency = ViewBindings.findChildViewById(rootView, id);
      if (txtFromCurrency == null) {
        break missingId;
      }

      id = R.id.txtNetworkBadge;
      TextView txtNetworkBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtNetworkBadge == null) {
        break missingId;
      }

      id = R.id.txtrate;
      TextView txtrate = ViewBindings.findChildViewById(rootView, id);
      if (txtrate == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The argument order must match the
      // constructor's, and the cast needs the root to be a LinearLayout.
      return new FragmentConfirmBottomsheetBinding((LinearLayout) rootView, addresscard,
          balancenotenough, btnConfirm, btnCopy, btnCopyNote, cardShamCashNote, inputAddress,
          inputTxid, inputsLayout, progressBar, qrCodeImageView, qrSection, reateIId,
          tvShamCashNoteValue, txidcard, txtAddress, txtFromCurrency, txtNetworkBadge, txtrate);
    }
    // id still holds the id whose lookup returned null. getResourceName expands it to the
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
