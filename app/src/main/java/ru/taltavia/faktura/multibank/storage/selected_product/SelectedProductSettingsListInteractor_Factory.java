/*
 * Dagger factory producing SelectedProductSettingsListInteractor objects. A new interactor comes
 * back from every get(), because it delegates to newInstance() and keeps nothing.
 */
package ru.taltavia.faktura.multibank.storage.selected_product;

import dagger.internal.Factory;

public final class SelectedProductSettingsListInteractor_Factory implements Factory<SelectedProductSettingsListInteractor> {
  @Override
  public SelectedProductSettingsListInteractor get() {
    return newInstance();
  }

  public static SelectedProductSettingsListInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectedProductSettingsListInteractor newInstance() {
    return new SelectedProductSettingsListInteractor();
  }

  /**
   * Holder idiom: class loading creates INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final SelectedProductSettingsListInteractor_Factory INSTANCE = new SelectedProductSettingsListInteractor_Factory();
  }
}
