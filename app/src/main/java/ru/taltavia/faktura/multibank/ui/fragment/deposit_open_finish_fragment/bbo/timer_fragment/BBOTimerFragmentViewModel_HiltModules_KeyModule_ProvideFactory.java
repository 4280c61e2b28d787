/*
 * Wraps KeyModule's class-name string in a Dagger Factory<String>. One shared factory lives in
 * InstanceHolder, is created when that holder class first loads, and is returned by create(). Both
 * get() and the static provide() go through KeyModule.provide(), and
 * Preconditions.checkNotNullFromProvides throws if that call ever returns null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BBOTimerFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  @SuppressWarnings("rawtypes")
  public String get() {
    return provide();
  }

  public static BBOTimerFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("rawtypes")
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BBOTimerFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BBOTimerFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BBOTimerFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
