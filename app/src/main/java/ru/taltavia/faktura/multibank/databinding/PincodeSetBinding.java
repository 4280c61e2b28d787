/*
 * Gives typed field access to the views of the pincode_set layout, so callers do not repeat id
 * lookups. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * each required child by id, wraps the included keyboard in its own binding, and builds the
 * instance through the private constructor. bind can also be called directly on a view inflated
 * elsewhere. All fields are final and set once, so they point at the views present when bind ran.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PinCodeBlock;

public final class PincodeSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a binding for the included keyboard layout, not as a plain View; the keyboard's own
   * child views are reached through this object.
   */
  @NonNull
  public final KeyboardNumericMaterialBinding keyboard;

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
  public final ImageButton pinCodeSetBackButton;

  @NonNull
  public final PinCodeBlock pinTextBlock;

  @NonNull
  public final TextView pinTextHint;

  @NonNull
  public final TextView pinTextWarning;

  /**
   * Private, so bind is the only way to create an instance; bind passes a view to every parameter
   * only after its null check, so no field is ever null.
   */
  private PincodeSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyboardNumericMaterialBinding keyboard, @NonNull LottieAnimationView loginLottieView,
      @NonNull TextView logoText, @NonNull ConstraintLayout lottieFramePinCode,
      @NonNull TextView lottieGreetingTextView, @NonNull TextView pinCodeCancel,
      @NonNull ImageView pinCodeLogo, @NonNull ImageButton pinCodeSetBackButton,
      @NonNull PinCodeBlock pinTextBlock, @NonNull TextView pinTextHint,
      @NonNull TextView pinTextWarning) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.loginLottieView = loginLottieView;
    this.logoText = logoText;
    this.lottieFramePinCode = lottieFramePinCode;
    this.lottieGreetingTextView = lottieGreetingTextView;
    this.pinCodeCancel = pinCodeCancel;
    this.pinCodeLogo = pinCodeLogo;
    this.pinCodeSetBackButton = pinCodeSetBackButton;
    this.pinTextBlock = pinTextBlock;
    this.pinTextHint = pinTextHint;
    this.pinTextWarning = pinTextWarning;
  }

  /**
   * Returns the outermost view of the layout, already cast to ConstraintLayout by bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root, but attach is
    // always false: with true, inflate would return the parent instead of the layout root, and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.pincode_set, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PincodeSetBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error below.
    int id;
    // Each step stores its id before the lookup and leaves the block on null, so the first missing
    // view in this order is reported; reaching the return means all eleven views were found.
    missingId: {
      id = R.id.keyboard;
      View keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }
      // The keyboard's inner views are resolved by KeyboardNumericMaterialBinding.bind, not by
      // this block.
      KeyboardNumericMaterialBinding binding_keyboard = KeyboardNumericMaterialBinding.bind(keyboard);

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

      id = R.id.pinCodeSetBackButton;
      ImageButton pinCodeSetBackButton = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeSetBackButton == null) {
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

      id = R.id.pin_text_warning;
      TextView pinTextWarning = ViewBindings.findChildViewById(rootView, id);
      if (pinTextWarning == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PincodeSetBinding((ConstraintLayout) rootView, binding_keyboard, loginLottieView,
          logoText, lottieFramePinCode, lottieGreetingTextView, pinCodeCancel, pinCodeLogo,
          pinCodeSetBackButton, pinTextBlock, pinTextHint, pinTextWarning);
    }
    // Turns the integer id left by the failed lookup into its full resource name, so a missing
    // pin_text_hint, for example, is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
