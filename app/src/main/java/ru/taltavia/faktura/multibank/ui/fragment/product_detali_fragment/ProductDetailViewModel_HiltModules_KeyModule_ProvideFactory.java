/*
 * Supplies the ProductDetailViewModel key string to Dagger through one shared stateless factory,
 * which the holder class creates on the first create() call.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the module method returns null, instead of passing null into
    // the set.
    return Preconditions.checkNotNullFromProvides(ProductDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
