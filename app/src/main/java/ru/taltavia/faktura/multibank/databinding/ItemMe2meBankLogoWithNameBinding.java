/*
 * Binds the item_me2me_bank_logo_with_name layout, whose root is a RelativeLayout, to a TextView,
 * a LinearLayout, a CardView and an ImageView. Each of them is found by an id ending in the
 * layout's name. inflate and bind share one path: the layout is inflated without attaching,
 * optionally added to the parent, and then bind checks the four ids in order and throws for the
 * first one not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding class for the layout {@code res/layout/item_me2me_bank_logo_with_name.xml}.
 */
public final class ItemMe2meBankLogoWithNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bankNameMe2meBankLogoWithName;

  @NonNull
  public final LinearLayout containerMe2meBankLogoWithName;

  /**
   * The card and the image below are found by separate ids, so each is reachable directly whatever
   * their nesting.
   */
  @NonNull
  public final CardView logoCardViewMe2meBankLogoWithName;

  @NonNull
  public final ImageView logoMe2meBankLogoWithName;

  private ItemMe2meBankLogoWithNameBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bankNameMe2meBankLogoWithName,
      @NonNull LinearLayout containerMe2meBankLogoWithName,
      @NonNull CardView logoCardViewMe2meBankLogoWithName,
      @NonNull ImageView logoMe2meBankLogoWithName) {
    this.rootView = rootView;
    this.bankNameMe2meBankLogoWithName = bankNameMe2meBankLogoWithName;
    this.containerMe2meBankLogoWithName = containerMe2meBankLogoWithName;
    this.logoCardViewMe2meBankLogoWithName = logoCardViewMe2meBankLogoWithName;
    this.logoMe2meBankLogoWithName = logoMe2meBankLogoWithName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ItemMe2meBankLogoWithNameBinding} for
   * {@code res/layout/item_me2me_bank_logo_with_name.xml}.
   */
  @NonNull
  public static ItemMe2meBankLogoWithNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ItemMe2meBankLogoWithNameBinding} for
   * {@code res/layout/item_me2me_bank_logo_with_name.xml}.
   */
  @NonNull
  public static ItemMe2meBankLogoWithNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the RelativeLayout that bind casts. With
    // attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_me2me_bank_logo_with_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds {@link ItemMe2meBankLogoWithNameBinding} to {@code res/layout/item_me2me_bank_logo_with_name.xml}.
   */
  @NonNull
  public static ItemMe2meBankLogoWithNameBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // Labelled block. A break skips construction and leaves id at the lookup that returned null.
    missingId: {
      // The id mixes cases, bankName_me2me_bank_logo_with_name, while the field name joins the
      // parts in camelCase.
      id = R.id.bankName_me2me_bank_logo_with_name;
      TextView bankNameMe2meBankLogoWithName = ViewBindings.findChildViewById(rootView, id);
      if (bankNameMe2meBankLogoWithName == null) {
        break missingId;
      }

      id = R.id.container_me2me_bank_logo_with_name;
      LinearLayout containerMe2meBankLogoWithName = ViewBindings.findChildViewById(rootView, id);
      if (containerMe2meBankLogoWithName == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so this card may sit at
      // any depth inside the RelativeLayout.
      id = R.id.logo_cardView_me2me_bank_logo_with_name;
      CardView logoCardViewMe2meBankLogoWithName = ViewBindings.findChildViewById(rootView, id);
      if (logoCardViewMe2meBankLogoWithName == null) {
        break missingId;
      }

      id = R.id.logo_me2me_bank_logo_with_name;
      ImageView logoMe2meBankLogoWithName = ViewBindings.findChildViewById(rootView, id);
      if (logoMe2meBankLogoWithName == null) {
        break missingId;
      }

      // Views are passed in the same order as the constructor's parameters. The unchecked cast
      // throws ClassCastException if the root is not a RelativeLayout.
      return new ItemMe2meBankLogoWithNameBinding((RelativeLayout) rootView,
          bankNameMe2meBankLogoWithName, containerMe2meBankLogoWithName,
          logoCardViewMe2meBankLogoWithName, logoMe2meBankLogoWithName);
    }
    // If the container and the logo were both absent, only the container is named, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
