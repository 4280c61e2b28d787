/*
 * Binds the keyboard_transparent layout, which holds a backspace ImageButton, ten digit
 * AppCompatButtons and a fingerprint ViewStub under a ConstraintLayout root. inflate creates the
 * layout and routes its root through bind, and bind also accepts a root inflated elsewhere. Every
 * child is required: bind looks them up in alphabetical field order and throws a
 * NullPointerException naming the first absent id, so a returned holder has no null fields. Its
 * fields and lookup order match KeyboardBinding; the layout and root type differ.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class KeyboardTransparentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind rejects a root of any other class with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backspace;

  @NonNull
  public final AppCompatButton digitEight;

  @NonNull
  public final AppCompatButton digitFive;

  @NonNull
  public final AppCompatButton digitFour;

  @NonNull
  public final AppCompatButton digitNine;

  @NonNull
  public final AppCompatButton digitOne;

  @NonNull
  public final AppCompatButton digitSeven;

  @NonNull
  public final AppCompatButton digitSix;

  @NonNull
  public final AppCompatButton digitThree;

  @NonNull
  public final AppCompatButton digitTwo;

  @NonNull
  public final AppCompatButton digitZero;

  /**
   * Keeps the stub object itself. Once the stub is inflated it leaves the tree, so bind has to run
   * on the tree before that happens.
   */
  @NonNull
  public final ViewStub fingerprintStub;

  /**
   * Private; filled only by bind, after every lookup has succeeded.
   */
  private KeyboardTransparentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backspace, @NonNull AppCompatButton digitEight,
      @NonNull AppCompatButton digitFive, @NonNull AppCompatButton digitFour,
      @NonNull AppCompatButton digitNine, @NonNull AppCompatButton digitOne,
      @NonNull AppCompatButton digitSeven, @NonNull AppCompatButton digitSix,
      @NonNull AppCompatButton digitThree, @NonNull AppCompatButton digitTwo,
      @NonNull AppCompatButton digitZero, @NonNull ViewStub fingerprintStub) {
    this.rootView = rootView;
    this.backspace = backspace;
    this.digitEight = digitEight;
    this.digitFive = digitFive;
    this.digitFour = digitFour;
    this.digitNine = digitNine;
    this.digitOne = digitOne;
    this.digitSeven = digitSeven;
    this.digitSix = digitSix;
    this.digitThree = digitThree;
    this.digitTwo = digitTwo;
    this.digitZero = digitZero;
    this.fingerprintStub = fingerprintStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not applied and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the keyboard root rather than the parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.keyboard_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardTransparentBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id at the one that failed. If
    // backspace exists but digit_eight does not, the message names digit_eight and no later id is
    // checked.
    missingId: {
      id = R.id.backspace;
      ImageButton backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.digit_eight;
      AppCompatButton digitEight = ViewBindings.findChildViewById(rootView, id);
      if (digitEight == null) {
        break missingId;
      }

      id = R.id.digit_five;
      AppCompatButton digitFive = ViewBindings.findChildViewById(rootView, id);
      if (digitFive == null) {
        break missingId;
      }

      id = R.id.digit_four;
      AppCompatButton digitFour = ViewBindings.findChildViewById(rootView, id);
      if (digitFour == null) {
        break missingId;
      }

      id = R.id.digit_nine;
      AppCompatButton digitNine = ViewBindings.findChildViewById(rootView, id);
      if (digitNine == null) {
        break missingId;
      }

      id = R.id.digit_one;
      AppCompatButton digitOne = ViewBindings.findChildViewById(rootView, id);
      if (digitOne == null) {
        break missingId;
      }

      id = R.id.digit_seven;
      AppCompatButton digitSeven = ViewBindings.findChildViewById(rootView, id);
      if (digitSeven == null) {
        break missingId;
      }

      id = R.id.digit_six;
      AppCompatButton digitSix = ViewBindings.findChildViewById(rootView, id);
      if (digitSix == null) {
        break missingId;
      }

      id = R.id.digit_three;
      AppCompatButton digitThree = ViewBindings.findChildViewById(rootView, id);
      if (digitThree == null) {
        break missingId;
      }

      id = R.id.digit_two;
      AppCompatButton digitTwo = ViewBindings.findChildViewById(rootView, id);
      if (digitTwo == null) {
        break missingId;
      }

      id = R.id.digit_zero;
      AppCompatButton digitZero = ViewBindings.findChildViewById(rootView, id);
      if (digitZero == null) {
        break missingId;
      }

      // Looked up last. A stub that was already inflated is no longer a child, so this yields null
      // and bind throws.
      id = R.id.fingerprint_stub;
      ViewStub fingerprintStub = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintStub == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast requires a ConstraintLayout
      // root.
      return new KeyboardTransparentBinding((ConstraintLayout) rootView, backspace, digitEight,
          digitFive, digitFour, digitNine, digitOne, digitSeven, digitSix, digitThree, digitTwo,
          digitZero, fingerprintStub);
    }
    // Turns the int id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
