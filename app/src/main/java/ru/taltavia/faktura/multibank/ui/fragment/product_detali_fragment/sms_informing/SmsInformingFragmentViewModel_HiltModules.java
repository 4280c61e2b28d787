/*
 * Registers SmsInformingFragmentViewModel with Hilt through two Dagger modules that must use the
 * same fully qualified class name. One module uses it as a map key and the other as a set entry.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SmsInformingFragmentViewModel_HiltModules {
  private SmsInformingFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragmentViewModel")
    public abstract ViewModel binds(SmsInformingFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragmentViewModel";
    }
  }
}
