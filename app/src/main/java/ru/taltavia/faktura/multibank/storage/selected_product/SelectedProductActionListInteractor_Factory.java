/*
 * Gives Dagger SelectedProductActionListInteractor objects through the Factory interface. Each
 * get() goes through newInstance() to the no-argument constructor, so no instance is cached.
 */
package ru.taltavia.faktura.multibank.storage.selected_product;

import dagger.internal.Factory;

public final class SelectedProductActionListInteractor_Factory implements Factory<SelectedProductActionListInteractor> {
  @Override
  public SelectedProductActionListInteractor get() {
    return newInstance();
  }

  /**
   * Returns the same factory on every call, created once when InstanceHolder is initialised.
   */
  public static SelectedProductActionListInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectedProductActionListInteractor newInstance() {
    return new SelectedProductActionListInteractor();
  }

  private static final class InstanceHolder {
    private static final SelectedProductActionListInteractor_Factory INSTANCE = new SelectedProductActionListInteractor_Factory();
  }
}
