/*
 * Registers ProductDetailViewModel with Hilt in two places under the same full class name.
 * KeyModule adds the name to a string set, and BindsModule maps that name to the view model as a
 * ViewModel. The private constructor stops the outer holder from being instantiated.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProductDetailViewModel_HiltModules {
  private ProductDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailViewModel")
    public abstract ViewModel binds(ProductDetailViewModel vm);
  }
}
