/*
 * Gives typed access to the eleven keys of the keyboard_numeric_material layout: a backspace
 * ImageButton and ten digit AppCompatButtons under a RelativeLayout root. Both inflate overloads
 * build the layout and hand its root to bind, which is also the entry point for a root inflated
 * elsewhere. bind checks the keys in alphabetical field order. The first key that is missing
 * aborts with a NullPointerException carrying its resource name. Unlike KeyboardBinding, it looks
 * up no fingerprint stub, so the digit and backspace ids are its only requirements.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class KeyboardNumericMaterialBinding implements ViewBinding {
  /**
   * Private root whose type is fixed by the cast in bind; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The fields are final and set once, so they keep pointing at the views found at bind time even
   * if the tree changes later.
   */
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
   * Private, so bind is the only caller, and it calls only after checking each argument for null.
   */
  private KeyboardNumericMaterialBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backspace, @NonNull AppCompatButton digitEight,
      @NonNull AppCompatButton digitFive, @NonNull AppCompatButton digitFour,
      @NonNull AppCompatButton digitNine, @NonNull AppCompatButton digitOne,
      @NonNull AppCompatButton digitSeven, @NonNull AppCompatButton digitSix,
      @NonNull AppCompatButton digitThree, @NonNull AppCompatButton digitTwo,
      @NonNull AppCompatButton digitZero) {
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardNumericMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the root are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardNumericMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so the returned view is the layout root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.keyboard_numeric_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardNumericMaterialBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the id of the first missing key to the throw. For example,
    // if digit_zero alone is absent, the ten earlier lookups succeed and the message names
    // digit_zero.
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

      // Reached only when all eleven lookups returned non-null; the cast requires a RelativeLayout
      // root.
      return new KeyboardNumericMaterialBinding((RelativeLayout) rootView, backspace, digitEight,
          digitFive, digitFour, digitNine, digitOne, digitSeven, digitSix, digitThree, digitTwo,
          digitZero);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
