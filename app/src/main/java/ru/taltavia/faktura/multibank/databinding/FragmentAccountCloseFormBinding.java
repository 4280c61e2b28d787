/*
 * Holds references to the views of the fragment_account_close_form layout, rooted in a
 * FrameLayout, and builds them the same way as other bindings. inflate creates the layout and bind
 * looks up each required id in a fixed order, calling the private constructor only when all are
 * present. formLayout is typed as FreeDocFormLayout, so the element with id form_layout must be of
 * that class.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;

public final class FragmentAccountCloseFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout accountForCloseBlock;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageView closeAccountLogo;

  @NonNull
  public final TextView closeAccountText;

  @NonNull
  public final LinearLayout content;

  /**
   * Two field names differ from their ids: formLayout is read from form_layout and offerBlock from
   * offer_block, as the lookups in bind show.
   */
  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final LinearLayout offerBlock;

  private FragmentAccountCloseFormBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout accountForCloseBlock, @NonNull AppCompatButton btn,
      @NonNull ImageView closeAccountLogo, @NonNull TextView closeAccountText,
      @NonNull LinearLayout content, @NonNull FreeDocFormLayout formLayout,
      @NonNull LinearLayout offerBlock) {
    this.rootView = rootView;
    this.accountForCloseBlock = accountForCloseBlock;
    this.btn = btn;
    this.closeAccountLogo = closeAccountLogo;
    this.closeAccountText = closeAccountText;
    this.content = content;
    this.formLayout = formLayout;
    this.offerBlock = offerBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountCloseFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountCloseFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout's own root, which bind needs;
    // parent, when given, only supplies layout params at this point.
    View root = inflater.inflate(R.layout.fragment_account_close_form, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountCloseFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.accountForCloseBlock;
      ConstraintLayout accountForCloseBlock = ViewBindings.findChildViewById(rootView, id);
      if (accountForCloseBlock == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.closeAccountLogo;
      ImageView closeAccountLogo = ViewBindings.findChildViewById(rootView, id);
      if (closeAccountLogo == null) {
        break missingId;
      }

      id = R.id.closeAccountText;
      TextView closeAccountText = ViewBindings.findChildViewById(rootView, id);
      if (closeAccountText == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.form_layout;
      // The generic lookup is cast to FreeDocFormLayout at this assignment, so a view of another
      // class under form_layout throws ClassCastException instead of reaching the null check.
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.offer_block;
      LinearLayout offerBlock = ViewBindings.findChildViewById(rootView, id);
      if (offerBlock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even after every
      // lookup has passed.
      return new FragmentAccountCloseFormBinding((FrameLayout) rootView, accountForCloseBlock, btn,
          closeAccountLogo, closeAccountText, content, formLayout, offerBlock);
    }
    // Names the id still held in id when the block was left; for example, if only offer_block is
    // absent, the message ends in id/offer_block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
