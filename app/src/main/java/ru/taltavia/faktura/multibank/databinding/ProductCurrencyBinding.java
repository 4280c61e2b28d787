/*
 * Binds the product_currency layout, a CardView root containing a SumTextView, to typed fields.
 * bind stores the root itself as cardCurrency and searches its descendants for the currency view,
 * throwing with that ID's name if it is absent.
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

public final class ProductCurrencyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView, so changing either one changes the same view.
   */
  @NonNull
  public final CardView cardCurrency;

  @NonNull
  public final SumTextView currency;

  private ProductCurrencyBinding(@NonNull CardView rootView, @NonNull CardView cardCurrency,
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
  public static ProductCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCurrencyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is cast before any search and before id is assigned, so a root that is not a
      // CardView throws ClassCastException instead of the missing-view exception.
      CardView cardCurrency = (CardView) rootView;

      id = R.id.currency;
      SumTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      return new ProductCurrencyBinding((CardView) rootView, cardCurrency, currency);
    }
    // Only currency can be missing here, so the message always names its ID, ending in
    // id/currency.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
