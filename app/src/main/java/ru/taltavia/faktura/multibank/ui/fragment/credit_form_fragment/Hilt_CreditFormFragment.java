package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment;

import dagger.hilt.internal.UnsafeCasts;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_CreditFormFragment extends FormFragment {

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CreditFormFragment_GeneratedInjector) generatedComponent()).injectCreditFormFragment(UnsafeCasts.<CreditFormFragment>unsafeCast(this));
    }
  }

  Hilt_CreditFormFragment() {
    super();
  }
}
