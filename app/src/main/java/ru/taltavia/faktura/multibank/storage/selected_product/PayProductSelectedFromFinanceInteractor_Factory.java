/*
 * Supplies PayProductSelectedFromFinanceInteractor objects to Dagger. get() and newInstance() both
 * call the no-argument constructor, so each request yields a new interactor rather than a shared
 * one.
 */
package ru.taltavia.faktura.multibank.storage.selected_product;

import dagger.internal.Factory;

public final class PayProductSelectedFromFinanceInteractor_Factory implements Factory<PayProductSelectedFromFinanceInteractor> {
  @Override
  public PayProductSelectedFromFinanceInteractor get() {
    return newInstance();
  }

  public static PayProductSelectedFromFinanceInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayProductSelectedFromFinanceInteractor newInstance() {
    return new PayProductSelectedFromFinanceInteractor();
  }

  /**
   * Holder class delays building the one shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final PayProductSelectedFromFinanceInteractor_Factory INSTANCE = new PayProductSelectedFromFinanceInteractor_Factory();
  }
}
