/*
 * Binds the registration form: name, email, password and confirmation inputs, the referral code
 * edit text and its TextInputLayout, the register button, a login link and two card views, all
 * under a ScrollView root. inflate hands the new tree to bind. bind resolves all ten ids in a
 * fixed order and throws NullPointerException naming the first absent one, so a constructed
 * binding never holds a null field. Reading input, validating it and handling clicks happen
 * outside this class.
 */
package com.example.ShamSwap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ShamSwap.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * ScrollView root returned by getRoot; it is the object bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * confirmPassword and registerPassword are distinct fields. The binding only holds them and
   * never compares their text.
   */
  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputEditText fullnameEditText;

  @NonNull
  public final MaterialCardView googleLoginCard;

  @NonNull
  public final TextView loginLink;

  /**
   * referralCodeEditText and referralCodeTextInput are found separately by their own ids. Errors
   * or hints set on the TextInputLayout are shown by that layout, while the typed text is read
   * from the edit text.
   */
  @NonNull
  public final TextInputEditText referralCodeEditText;

  @NonNull
  public final TextInputLayout referralCodeTextInput;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final TextInputEditText registerEmail;

  @NonNull
  public final TextInputEditText registerPassword;

  @NonNull
  public final MaterialCardView telegramLoginCard;

  /**
   * Private, so bind is the only way in, and every argument has already passed its null check.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText confirmPassword, @NonNull TextInputEditText fullnameEditText,
      @NonNull MaterialCardView googleLoginCard, @NonNull TextView loginLink,
      @NonNull TextInputEditText referralCodeEditText,
      @NonNull TextInputLayout referralCodeTextInput, @NonNull MaterialButton registerButton,
      @NonNull TextInputEditText registerEmail, @NonNull TextInputEditText registerPassword,
      @NonNull MaterialCardView telegramLoginCard) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.fullnameEditText = fullnameEditText;
    this.googleLoginCard = googleLoginCard;
    this.loginLink = loginLink;
    this.referralCodeEditText = referralCodeEditText;
    this.referralCodeTextInput = referralCodeTextInput;
    this.registerButton = registerButton;
    this.registerEmail = registerEmail;
    this.registerPassword = registerPassword;
    this.telegramLoginCard = telegramLoginCard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the tree is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent contributes only layout params and the view is not added
    // twice; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view. For
    // example, if registerButton is absent, the six lookups before it succeed and the message
    // names R.id.registerButton.
    missingId: {
      id = R.id.confirmPassword;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.fullnameEditText;
      TextInputEditText fullnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (fullnameEditText == null) {
        break missingId;
      }

      id = R.id.googleLoginCard;
      MaterialCardView googleLoginCard = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginCard == null) {
        break missingId;
      }

      id = R.id.loginLink;
      TextView loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = R.id.referralCodeEditText;
      TextInputEditText referralCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeEditText == null) {
        break missingId;
      }

      id = R.id.referralCodeTextInput;
      TextInputLayout referralCodeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeTextInput == null) {
        break missingId;
      }

      id = R.id.registerButton;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registerEmail;
      TextInputEditText registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.registerPassword;
      TextInputEditText registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.telegramLoginCard;
      MaterialCardView telegramLoginCard = ViewBindings.findChildViewById(rootView, id);
      if (telegramLoginCard == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ScrollView.
      return new ActivityRegisterBinding((ScrollView) rootView, confirmPassword, fullnameEditText,
          googleLoginCard, loginLink, referralCodeEditText, referralCodeTextInput, registerButton,
          registerEmail, registerPassword, telegramLoginCard);
    }
    // getResourceName maps the id to its package:type/entry name, so the exception text identifies
    // the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
