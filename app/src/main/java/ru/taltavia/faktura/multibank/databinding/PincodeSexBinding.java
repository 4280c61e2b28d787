/*
 * Binds the views of the pincode_sex layout to typed final fields, including a RoundedImageView
 * avatar, two Lottie animation views and a transparent keyboard included as its own binding. The
 * inflate overloads inflate the layout and delegate to bind. bind resolves twelve required views
 * in a fixed order, and builds the instance only when every lookup succeeds. When a lookup fails,
 * bind throws with the resource name of the first view that is absent. bind can also be called on
 * a view hierarchy inflated elsewhere, as long as its root is a ConstraintLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PinCodeBlock;

public final class PincodeSexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final LottieAnimationView backgroundAnimation;

  /**
   * Holds a KeyboardTransparentBinding for the included keyboard layout, so its keys are reached
   * through this object rather than as a bare View.
   */
  @NonNull
  public final KeyboardTransparentBinding keyboard;

  @NonNull
  public final LottieAnimationView loginLottieView;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final ConstraintLayout lottieFramePinCode;

  @NonNull
  public final TextView lottieGreetingTextView;

  @NonNull
  public final TextView pinCodeCancel;

  @NonNull
  public final ImageView pinCodeLogo;

  @NonNull
  public final PinCodeBlock pinTextBlock;

  @NonNull
  public final TextView pinTextHint;

  @NonNull
  public final LinearLayout welcomeContainer;

  /**
   * Only bind calls this constructor, and only with views that passed their null checks, so every
   * field is non-null.
   */
  private PincodeSexBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull LottieAnimationView backgroundAnimation,
      @NonNull KeyboardTransparentBinding keyboard, @NonNull LottieAnimationView loginLottieView,
      @NonNull TextView logoText, @NonNull ConstraintLayout lottieFramePinCode,
      @NonNull TextView lottieGreetingTextView, @NonNull TextView pinCodeCancel,
      @NonNull ImageView pinCodeLogo, @NonNull PinCodeBlock pinTextBlock,
      @NonNull TextView pinTextHint, @NonNull LinearLayout welcomeContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backgroundAnimation = backgroundAnimation;
    this.keyboard = keyboard;
    this.loginLottieView = loginLottieView;
    this.logoText = logoText;
    this.lottieFramePinCode = lottieFramePinCode;
    this.lottieGreetingTextView = lottieGreetingTextView;
    this.pinCodeCancel = pinCodeCancel;
    this.pinCodeLogo = pinCodeLogo;
    this.pinTextBlock = pinTextBlock;
    this.pinTextHint = pinTextHint;
    this.welcomeContainer = welcomeContainer;
  }

  /**
   * The root type is ConstraintLayout because bind casts the inflated root to it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodeSexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root then has no layout params from a
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodeSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the layout root itself, which bind expects; the
    // parent still lets LayoutInflater create fitting layout params.
    View root = inflater.inflate(R.layout.pincode_sex, parent, false);
    if (attachToParent) {
      // This line dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PincodeSexBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error below.
    int id;
    // Lookups run in a fixed order: avatar first, welcome_container last. A null result breaks out
    // with id still set to that view, so only the first absent view is named even when several are
    // absent.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backgroundAnimation;
      LottieAnimationView backgroundAnimation = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAnimation == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // Found as a plain View first, since only its existence is checked here; the typed access
      // comes from the binding made on the next line.
      View keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }
      // KeyboardTransparentBinding.bind resolves the keyboard's own children, so this block checks
      // only that the keyboard container itself exists.
      KeyboardTransparentBinding binding_keyboard = KeyboardTransparentBinding.bind(keyboard);

      id = R.id.loginLottieView;
      LottieAnimationView loginLottieView = ViewBindings.findChildViewById(rootView, id);
      if (loginLottieView == null) {
        break missingId;
      }

      id = R.id.logoText;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.lottieFramePinCode;
      ConstraintLayout lottieFramePinCode = ViewBindings.findChildViewById(rootView, id);
      if (lottieFramePinCode == null) {
        break missingId;
      }

      id = R.id.lottieGreetingTextView;
      TextView lottieGreetingTextView = ViewBindings.findChildViewById(rootView, id);
      if (lottieGreetingTextView == null) {
        break missingId;
      }

      id = R.id.pin_code_cancel;
      TextView pinCodeCancel = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeCancel == null) {
        break missingId;
      }

      id = R.id.pinCodeLogo;
      ImageView pinCodeLogo = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLogo == null) {
        break missingId;
      }

      id = R.id.pin_text_block;
      PinCodeBlock pinTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (pinTextBlock == null) {
        break missingId;
      }

      id = R.id.pin_text_hint;
      TextView pinTextHint = ViewBindings.findChildViewById(rootView, id);
      if (pinTextHint == null) {
        break missingId;
      }

      id = R.id.welcome_container;
      LinearLayout welcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeContainer == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new PincodeSexBinding((ConstraintLayout) rootView, avatar, backgroundAnimation,
          binding_keyboard, loginLottieView, logoText, lottieFramePinCode, lottieGreetingTextView,
          pinCodeCancel, pinCodeLogo, pinTextBlock, pinTextHint, welcomeContainer);
    }
    // Resolves the saved id to its resource name, so a missing welcome_container is reported by
    // name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
