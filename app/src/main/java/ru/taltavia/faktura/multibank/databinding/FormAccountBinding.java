/*
 * Binds the form_account views, which are inflated straight into a caller-supplied container: an
 * account row with its own nested binding, a CVV text box, an error view, labels, a divider, and
 * clear and spinner icons. inflate adds the layout's views to parent and then binds against parent
 * itself, so getRoot returns that container rather than a separate layout root. bind finds each
 * required child in a fixed order and hands the account row to ItemAccountBinding. It throws with
 * the first missing id, so an instance exists only when every looked-up child was found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;

public final class FormAccountBinding implements ViewBinding {
  /**
   * Typed as View, not as a specific layout, because it is whatever container bind was given; when
   * created through inflate it is the parent passed there.
   */
  @NonNull
  private final View rootView;

  /**
   * A nested binding for the account row, built from the child with id account rather than held as
   * a plain view reference.
   */
  @NonNull
  public final ItemAccountBinding account;

  @NonNull
  public final FrameLayout addOtherProduct;

  @NonNull
  public final TextView additionalField;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextboxControl cvv;

  @NonNull
  public final ImageView decorativeSpinner;

  @NonNull
  public final View divider;

  @NonNull
  public final ErrorTextView error;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView selectAnAccount;

  private FormAccountBinding(@NonNull View rootView, @NonNull ItemAccountBinding account,
      @NonNull FrameLayout addOtherProduct, @NonNull TextView additionalField,
      @NonNull ImageView clearBtn, @NonNull RelativeLayout container, @NonNull TextboxControl cvv,
      @NonNull ImageView decorativeSpinner, @NonNull View divider, @NonNull ErrorTextView error,
      @NonNull TextView name, @NonNull TextView selectAnAccount) {
    this.rootView = rootView;
    this.account = account;
    this.addOtherProduct = addOtherProduct;
    this.additionalField = additionalField;
    this.clearBtn = clearBtn;
    this.container = container;
    this.cvv = cvv;
    this.decorativeSpinner = decorativeSpinner;
    this.divider = divider;
    this.error = error;
    this.name = name;
    this.selectAnAccount = selectAnAccount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormAccountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check makes a null parent fail at
    // once with the message parent rather than deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and bind then searches
    // parent's children. A parent that already holds a view with one of these ids may satisfy a
    // lookup with that view instead.
    inflater.inflate(R.layout.form_account, parent);
    return bind(parent);
  }

  @NonNull
  public static FormAccountBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.account;
      View account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }
      // The nested row is bound right after its view is found, so any exception from
      // ItemAccountBinding.bind surfaces before the remaining ids of this form are checked.
      ItemAccountBinding binding_account = ItemAccountBinding.bind(account);

      id = R.id.add_other_product;
      FrameLayout addOtherProduct = ViewBindings.findChildViewById(rootView, id);
      if (addOtherProduct == null) {
        break missingId;
      }

      id = R.id.additional_field;
      TextView additionalField = ViewBindings.findChildViewById(rootView, id);
      if (additionalField == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cvv;
      TextboxControl cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.decorative_spinner;
      ImageView decorativeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (decorativeSpinner == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.select_an_account;
      TextView selectAnAccount = ViewBindings.findChildViewById(rootView, id);
      if (selectAnAccount == null) {
        break missingId;
      }

      return new FormAccountBinding(rootView, binding_account, addOtherProduct, additionalField,
          clearBtn, container, cvv, decorativeSpinner, divider, error, name, selectAnAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
