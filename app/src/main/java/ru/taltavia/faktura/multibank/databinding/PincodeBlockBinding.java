/*
 * Binds pincode_block, a LinearLayout holding four views named for PIN digit positions one to
 * four. They are held as plain View, so the layout may use any view class for them. inflate
 * creates the tree and calls bind, which looks up each one by id. If any is absent, bind throws,
 * naming the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class PincodeBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields and lookups run in alphabetical order of name (four, one, three, two), not in digit
   * order. Code that walks the digits must map them by name.
   */
  @NonNull
  public final View fourPinDigit;

  @NonNull
  public final View onePinDigit;

  @NonNull
  public final View threePinDigit;

  @NonNull
  public final View twoPinDigit;

  private PincodeBlockBinding(@NonNull LinearLayout rootView, @NonNull View fourPinDigit,
      @NonNull View onePinDigit, @NonNull View threePinDigit, @NonNull View twoPinDigit) {
    this.rootView = rootView;
    this.fourPinDigit = fourPinDigit;
    this.onePinDigit = onePinDigit;
    this.threePinDigit = threePinDigit;
    this.twoPinDigit = twoPinDigit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pincode_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PincodeBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because four_pin_digit is checked first, a layout missing both it and one_pin_digit
      // reports only four_pin_digit.
      id = R.id.four_pin_digit;
      View fourPinDigit = ViewBindings.findChildViewById(rootView, id);
      if (fourPinDigit == null) {
        break missingId;
      }

      id = R.id.one_pin_digit;
      View onePinDigit = ViewBindings.findChildViewById(rootView, id);
      if (onePinDigit == null) {
        break missingId;
      }

      id = R.id.three_pin_digit;
      View threePinDigit = ViewBindings.findChildViewById(rootView, id);
      if (threePinDigit == null) {
        break missingId;
      }

      id = R.id.two_pin_digit;
      View twoPinDigit = ViewBindings.findChildViewById(rootView, id);
      if (twoPinDigit == null) {
        break missingId;
      }

      // Constructor arguments follow the same alphabetical order. All four parameters after the
      // root are View, so a swapped argument compiles and silently assigns the wrong digit.
      return new PincodeBlockBinding((LinearLayout) rootView, fourPinDigit, onePinDigit,
          threePinDigit, twoPinDigit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
