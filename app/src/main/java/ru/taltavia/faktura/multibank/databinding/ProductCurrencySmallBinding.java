/*
 * Binds the product_currency_small layout with the same shape and steps as the product_currency
 * binding: a CardView root that is also stored as cardCurrency, and one SumTextView found by ID.
 * Apart from the class name, only the inflated layout resource differs between the two.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ProductCurrencySmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, assigned from the root cast in bind.
   */
  @NonNull
  public final CardView cardCurrency;

  @NonNull
  public final SumTextView currency;

  private ProductCurrencySmallBinding(@NonNull CardView rootView, @NonNull CardView cardCurrency,
      @NonNull SumTextView currency) {
    this.rootView = rootView;
    this.cardCurrency = cardCurrency;
    this.currency = currency;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCurrencySmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCurrencySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating this resource instead of product_currency is what sets this binding apart; parent
    // supplies layout parameters and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.product_currency_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCurrencySmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast happens before id is set, so a wrong root type surfaces as ClassCastException,
      // not as a missing-ID error.
      CardView cardCurrency = (CardView) rootView;

      id = R.id.currency;
      SumTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      return new ProductCurrencySmallBinding((CardView) rootView, cardCurrency, currency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
