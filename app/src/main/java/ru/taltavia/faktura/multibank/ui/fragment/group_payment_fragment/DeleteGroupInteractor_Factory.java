/*
 * Supplies DeleteGroupInteractor objects to Dagger through a factory with no dependencies.
 * create() hands out one shared factory, and get() or newInstance() build a new interactor on each
 * call.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment;

import dagger.internal.Factory;

public final class DeleteGroupInteractor_Factory implements Factory<DeleteGroupInteractor> {
  @Override
  public DeleteGroupInteractor get() {
    // A new DeleteGroupInteractor is returned on each call. Only the factory is shared, not the
    // interactor.
    return newInstance();
  }

  public static DeleteGroupInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeleteGroupInteractor newInstance() {
    return new DeleteGroupInteractor();
  }

  /**
   * The JVM initializes this holder once, on first access from create(), so INSTANCE is built only
   * when first needed.
   */
  private static final class InstanceHolder {
    private static final DeleteGroupInteractor_Factory INSTANCE = new DeleteGroupInteractor_Factory();
  }
}
