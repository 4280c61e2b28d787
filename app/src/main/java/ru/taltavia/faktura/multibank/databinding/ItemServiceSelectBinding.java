/*
 * Binds the item_service_select layout, a ConstraintLayout row with nine required children. They
 * are two HideEmptyTextView fields (account, provider), two SumTextView amounts (debt, toPayment),
 * a PfmImageView, an arrow ImageView and three plain TextViews. Either inflate overload builds the
 * view tree and delegates to bind. bind finds the children by id in a fixed order and returns a
 * binding only when every one exists. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemServiceSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as HideEmptyTextView, so the lookup in bind is assigned to that type. If the layout
   * declares a different class for this id, the assignment fails with ClassCastException.
   */
  @NonNull
  public final HideEmptyTextView account;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final SumTextView debt;

  @NonNull
  public final TextView debtDescription;

  @NonNull
  public final TextView name;

  @NonNull
  public final PfmImageView pfmImage;

  @NonNull
  public final HideEmptyTextView provider;

  @NonNull
  public final SumTextView toPayment;

  @NonNull
  public final TextView toPaymentDescription;

  /**
   * Only bind calls this, so every instance has passed bind's null checks.
   */
  private ItemServiceSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull HideEmptyTextView account, @NonNull ImageView arrow, @NonNull SumTextView debt,
      @NonNull TextView debtDescription, @NonNull TextView name, @NonNull PfmImageView pfmImage,
      @NonNull HideEmptyTextView provider, @NonNull SumTextView toPayment,
      @NonNull TextView toPaymentDescription) {
    this.rootView = rootView;
    this.account = account;
    this.arrow = arrow;
    this.debt = debt;
    this.debtDescription = debtDescription;
    this.name = name;
    this.pfmImage = pfmImage;
    this.provider = provider;
    this.toPayment = toPayment;
    this.toPaymentDescription = toPaymentDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_service_select, parent, false);
    // The view is attached here rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.account;
      HideEmptyTextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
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
      HideEmptyTextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      // The lookup order follows the field order, so a missing to_payment is reported only if
      // every earlier id was found.
      id = R.id.to_payment;
      SumTextView toPayment = ViewBindings.findChildViewById(rootView, id);
      if (toPayment == null) {
        break missingId;
      }

      id = R.id.to_payment_description;
      TextView toPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (toPaymentDescription == null) {
        break missingId;
      }

      return new ItemServiceSelectBinding((ConstraintLayout) rootView, account, arrow, debt,
          debtDescription, name, pfmImage, provider, toPayment, toPaymentDescription);
    }
    // At this point id is the one whose lookup returned null, for example R.id.arrow when only the
    // arrow is absent. getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
