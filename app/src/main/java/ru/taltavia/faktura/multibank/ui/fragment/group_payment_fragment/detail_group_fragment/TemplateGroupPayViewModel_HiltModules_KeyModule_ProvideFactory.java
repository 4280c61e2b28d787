/*
 * Wraps TemplateGroupPayViewModel_HiltModules.KeyModule.provide() as a Dagger Factory<String>.
 * get() and the static provide() both return the view model key after checking that it is
 * non-null. create() returns one shared, stateless factory.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateGroupPayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TemplateGroupPayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method ever returns null, so no null key enters
    // the set.
    return Preconditions.checkNotNullFromProvides(TemplateGroupPayViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created once, the first time create() reads this holder class.
   */
  private static final class InstanceHolder {
    private static final TemplateGroupPayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplateGroupPayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
