/*
 * Wraps KeyModule's class-name string in a Dagger Factory<String>. One shared factory lives in
 * InstanceHolder, is created when that holder class first loads, and is returned by create(). Both
 * get() and the static provide() go through KeyModule.provide(), and
 * Preconditions.checkNotNullFromProvides throws if that call ever returns null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreditProductsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  @SuppressWarnings("rawtypes")
  public String get() {
    return provide();
  }

  public static CreditProductsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("rawtypes")
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreditProductsFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreditProductsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreditProductsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
