package ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment;

import dagger.hilt.internal.UnsafeCasts;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_GetServicesByAddressFragment extends FormFragment {

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GetServicesByAddressFragment_GeneratedInjector) generatedComponent()).injectGetServicesByAddressFragment(UnsafeCasts.<GetServicesByAddressFragment>unsafeCast(this));
    }
  }

  Hilt_GetServicesByAddressFragment() {
    super();
  }
}
