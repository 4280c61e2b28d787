package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment;

import dagger.hilt.internal.UnsafeCasts;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_CreditProductsFragment extends FormFragment {

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CreditProductsFragment_GeneratedInjector) generatedComponent()).injectCreditProductsFragment(UnsafeCasts.<CreditProductsFragment>unsafeCast(this));
    }
  }

  Hilt_CreditProductsFragment() {
    super();
  }
}
