/*
 * Gives typed access to the item_service_found_by_address layout: a ConstraintLayout root holding
 * thirteen required child views. These include the SumTextView amounts debt and toPayment, a
 * PfmImageView and a PaymentImageView. inflate builds the tree and calls bind, which resolves the
 * ids in field order from account to to_payment and throws on the first one absent. Once an
 * earlier view is missing, no later id is checked. All fields are final and set once in the
 * private constructor, which only bind calls.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PaymentImageView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemServiceFoundByAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final FrameLayout cardTemplateImageBackground;

  /**
   * A nested ConstraintLayout found by id, distinct from rootView, which is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constrItem;

  @NonNull
  public final SumTextView debt;

  @NonNull
  public final TextView debtDescription;

  @NonNull
  public final ImageView logoFon;

  @NonNull
  public final TextView name;

  @NonNull
  public final PfmImageView pfmImage;

  @NonNull
  public final TextView provider;

  @NonNull
  public final ImageView select;

  /**
   * A Space is still required: bind fails if the layout lacks a view with R.id.space, even though
   * that view draws nothing.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final PaymentImageView templateImage;

  @NonNull
  public final SumTextView toPayment;

  /**
   * Arguments arrive in the same order in which bind resolves the ids; the root and all thirteen
   * children are stored as given.
   */
  private ItemServiceFoundByAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView account, @NonNull FrameLayout cardTemplateImageBackground,
      @NonNull ConstraintLayout constrItem, @NonNull SumTextView debt,
      @NonNull TextView debtDescription, @NonNull ImageView logoFon, @NonNull TextView name,
      @NonNull PfmImageView pfmImage, @NonNull TextView provider, @NonNull ImageView select,
      @NonNull Space space, @NonNull PaymentImageView templateImage,
      @NonNull SumTextView toPayment) {
    this.rootView = rootView;
    this.account = account;
    this.cardTemplateImageBackground = cardTemplateImageBackground;
    this.constrItem = constrItem;
    this.debt = debt;
    this.debtDescription = debtDescription;
    this.logoFon = logoFon;
    this.name = name;
    this.pfmImage = pfmImage;
    this.provider = provider;
    this.select = select;
    this.space = space;
    this.templateImage = templateImage;
    this.toPayment = toPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceFoundByAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceFoundByAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout params,
    // while attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_service_found_by_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceFoundByAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so at any break id names the view just searched
      // for.
      id = R.id.cardTemplateImageBackground;
      FrameLayout cardTemplateImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardTemplateImageBackground == null) {
        break missingId;
      }

      id = R.id.constrItem;
      ConstraintLayout constrItem = ViewBindings.findChildViewById(rootView, id);
      if (constrItem == null) {
        break missingId;
      }

      id = R.id.debt;
      SumTextView debt = ViewBindings.findChildViewById(rootView, id);
      if (debt == null) {
        break missingId;
      }

      id = R.id.debt_description;
      TextView debtDescription = ViewBindings.findChildViewById(rootView, id);
      if (debtDescription == null) {
        break missingId;
      }

      id = R.id.logoFon;
      ImageView logoFon = ViewBindings.findChildViewById(rootView, id);
      if (logoFon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pfm_image;
      PfmImageView pfmImage = ViewBindings.findChildViewById(rootView, id);
      if (pfmImage == null) {
        break missingId;
      }

      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.template_image;
      PaymentImageView templateImage = ViewBindings.findChildViewById(rootView, id);
      if (templateImage == null) {
        break missingId;
      }

      id = R.id.to_payment;
      // This is the last lookup; reaching the return below means all thirteen children were found.
      SumTextView toPayment = ViewBindings.findChildViewById(rootView, id);
      if (toPayment == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all lookups succeed.
      return new ItemServiceFoundByAddressBinding((ConstraintLayout) rootView, account,
          cardTemplateImageBackground, constrItem, debt, debtDescription, logoFon, name, pfmImage,
          provider, select, space, templateImage, toPayment);
    }
    // For example, if debt is absent, the break skips the nine remaining lookups, id still equals
    // R.id.debt, and the message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
