/*
 * Creates SelectedProductInteractor objects for Dagger. get() builds a new interactor on each call
 * through newInstance().
 */
package ru.taltavia.faktura.multibank.storage.selected_product;

import dagger.internal.Factory;

public final class SelectedProductInteractor_Factory implements Factory<SelectedProductInteractor> {
  @Override
  public SelectedProductInteractor get() {
    return newInstance();
  }

  /**
   * The factory itself has no state, so one shared object from InstanceHolder serves every caller.
   */
  public static SelectedProductInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectedProductInteractor newInstance() {
    return new SelectedProductInteractor();
  }

  private static final class InstanceHolder {
    private static final SelectedProductInteractor_Factory INSTANCE = new SelectedProductInteractor_Factory();
  }
}
