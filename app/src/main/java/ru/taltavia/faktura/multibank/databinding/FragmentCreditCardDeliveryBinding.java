/*
 * Binds the fragment_credit_card_delivery layout. The inflate methods build the tree and pass its
 * root to bind. Bind resolves six child views by id (a button, two radio buttons, a RadioGroup, a
 * FreeDocFormLayout and a RelativeLayout) and stores them with the root in one immutable holder.
 * Lookups run in a fixed order and stop at the first absent view, so a holder exists only when the
 * whole set was found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.RadioGroup;

public final class FragmentCreditCardDeliveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final RadioButton byMail;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final RadioGroup mode;

  @NonNull
  public final RadioButton toOffice;

  private FragmentCreditCardDeliveryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btn, @NonNull RadioButton byMail,
      @NonNull RelativeLayout content, @NonNull FreeDocFormLayout formLayout,
      @NonNull RadioGroup mode, @NonNull RadioButton toOffice) {
    this.rootView = rootView;
    this.btn = btn;
    this.byMail = byMail;
    this.content = content;
    this.formLayout = formLayout;
    this.mode = mode;
    this.toOffice = toOffice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditCardDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditCardDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root manually, so the parent provides layout params while
    // bind gets the new root rather than the parent. Parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_credit_card_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditCardDeliveryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still naming that view, which
    // skips the remaining lookups and the constructor.
    missingId: {
      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.by_mail;
      RadioButton byMail = ViewBindings.findChildViewById(rootView, id);
      if (byMail == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.mode;
      // RadioGroup here is the imported ui.view class, not android.widget.RadioGroup, so the
      // layout's mode element must be of that type for the assignment to succeed.
      RadioGroup mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.to_office;
      RadioButton toOffice = ViewBindings.findChildViewById(rootView, id);
      if (toOffice == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; content is a separate field
      // looked up by its own id.
      return new FragmentCreditCardDeliveryBinding((RelativeLayout) rootView, btn, byMail, content,
          formLayout, mode, toOffice);
    }
    // For example, if btn was found but by_mail is absent, id equals R.id.by_mail and the message
    // ends with its resource name, such as package:id/by_mail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
