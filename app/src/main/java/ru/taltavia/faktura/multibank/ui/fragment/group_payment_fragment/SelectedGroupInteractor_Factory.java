/*
 * Provides SelectedGroupInteractor objects for Dagger. The shared factory from create() is
 * stateless, and every get() or newInstance() call builds a new interactor with its no-argument
 * constructor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment;

import dagger.internal.Factory;

public final class SelectedGroupInteractor_Factory implements Factory<SelectedGroupInteractor> {
  @Override
  public SelectedGroupInteractor get() {
    // No caching happens here. Each call returns a distinct SelectedGroupInteractor.
    return newInstance();
  }

  public static SelectedGroupInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectedGroupInteractor newInstance() {
    return new SelectedGroupInteractor();
  }

  /**
   * INSTANCE is initialized once, when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final SelectedGroupInteractor_Factory INSTANCE = new SelectedGroupInteractor_Factory();
  }
}
