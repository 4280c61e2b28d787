/*
 * Registers FullCardDetailsFragmentViewModel with Hilt twice under its full class name. KeyModule
 * contributes the name to a string set, and BindsModule puts the view model into a ViewModel map
 * under that same key. The private constructors keep these holders from being instantiated.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FullCardDetailsFragmentViewModel_HiltModules {
  private FullCardDetailsFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragmentViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragmentViewModel")
    public abstract ViewModel binds(FullCardDetailsFragmentViewModel vm);
  }
}
