/*
 * Exposes KeyModule.provide() as a Dagger Factory<String>. Both get() and the static provide()
 * return the view model's key string after a non-null check. create() returns one shared,
 * stateless factory.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateTemplateGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateTemplateGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // since @Provides methods may not return null unless marked @Nullable.
    return Preconditions.checkNotNullFromProvides(CreateTemplateGroupFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the one factory instance is built when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final CreateTemplateGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateTemplateGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
