package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions;

import dagger.hilt.internal.UnsafeCasts;
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_SbpSubscriptionFragment extends PaymentFragment {

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SbpSubscriptionFragment_GeneratedInjector) generatedComponent()).injectSbpSubscriptionFragment(UnsafeCasts.<SbpSubscriptionFragment>unsafeCast(this));
    }
  }

  Hilt_SbpSubscriptionFragment() {
    super();
  }
}
