/*
 * Registers PayByQrCodeViewModel with Hilt under its fully qualified class name. KeyModule adds
 * the name to a string set, and BindsModule maps the same name to the view model as a ViewModel.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PayByQrCodeViewModel_HiltModules {
  private PayByQrCodeViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey below so that the key set and the map refer to the same view
      // model.
      return "ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the key to the view model instance supplied by its factory.
     */
    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeViewModel")
    public abstract ViewModel binds(PayByQrCodeViewModel vm);
  }
}
