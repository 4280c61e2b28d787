/*
 * Dagger factory for SelectedProductCardInfoInteractor. get() and the static newInstance() both
 * construct a new interactor with no dependencies.
 */
package ru.taltavia.faktura.multibank.storage.selected_product;

import dagger.internal.Factory;

public final class SelectedProductCardInfoInteractor_Factory implements Factory<SelectedProductCardInfoInteractor> {
  @Override
  public SelectedProductCardInfoInteractor get() {
    return newInstance();
  }

  public static SelectedProductCardInfoInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectedProductCardInfoInteractor newInstance() {
    return new SelectedProductCardInfoInteractor();
  }

  /**
   * Lazily initialised holder, so the single factory object exists only after create() is first
   * called.
   */
  private static final class InstanceHolder {
    private static final SelectedProductCardInfoInteractor_Factory INSTANCE = new SelectedProductCardInfoInteractor_Factory();
  }
}
