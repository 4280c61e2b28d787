/*
 * Builds AgreementTextInteractor objects for Dagger: get calls newInstance, so every request
 * yields a new interactor made with no arguments.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan;

import dagger.internal.Factory;

public final class AgreementTextInteractor_Factory implements Factory<AgreementTextInteractor> {
  @Override
  public AgreementTextInteractor get() {
    return newInstance();
  }

  public static AgreementTextInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AgreementTextInteractor newInstance() {
    return new AgreementTextInteractor();
  }

  /**
   * The holder defers building the single shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final AgreementTextInteractor_Factory INSTANCE = new AgreementTextInteractor_Factory();
  }
}
