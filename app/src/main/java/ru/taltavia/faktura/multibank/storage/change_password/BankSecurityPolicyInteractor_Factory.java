/*
 * Dagger factory for BankSecurityPolicyInteractor, which is built with no arguments. All calls to
 * create return the same stateless factory, and every get call returns a new interactor.
 */
package ru.taltavia.faktura.multibank.storage.change_password;

import dagger.internal.Factory;

public final class BankSecurityPolicyInteractor_Factory
    implements Factory<BankSecurityPolicyInteractor> {
  @Override
  public BankSecurityPolicyInteractor get() {
    return newInstance();
  }

  public static BankSecurityPolicyInteractor_Factory create() {
    // Returning the holder's instance avoids allocating a factory per call, which is possible
    // because the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static BankSecurityPolicyInteractor newInstance() {
    return new BankSecurityPolicyInteractor();
  }

  /**
   * Loaded lazily on the first create call, and the JVM initializes it once even when threads
   * race.
   */
  private static final class InstanceHolder {
    private static final BankSecurityPolicyInteractor_Factory INSTANCE =
        new BankSecurityPolicyInteractor_Factory();
  }
}
