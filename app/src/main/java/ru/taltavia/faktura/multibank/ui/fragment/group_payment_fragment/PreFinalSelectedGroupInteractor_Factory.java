/*
 * Lets Dagger obtain PreFinalSelectedGroupInteractor objects. The interactor has a no-argument
 * constructor, so the factory needs no providers. create() returns one cached factory, while get()
 * delegates to newInstance(), which builds a fresh interactor each time.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment;

import dagger.internal.Factory;

public final class PreFinalSelectedGroupInteractor_Factory implements Factory<PreFinalSelectedGroupInteractor> {
  @Override
  public PreFinalSelectedGroupInteractor get() {
    // Delegates to newInstance(), so code that calls the static method and code that goes through
    // the Factory interface get the same kind of result.
    return newInstance();
  }

  public static PreFinalSelectedGroupInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreFinalSelectedGroupInteractor newInstance() {
    return new PreFinalSelectedGroupInteractor();
  }

  /**
   * The holder class defers building INSTANCE until create() first reads it. Class initialization
   * happens once, so the same factory object is reused.
   */
  private static final class InstanceHolder {
    private static final PreFinalSelectedGroupInteractor_Factory INSTANCE = new PreFinalSelectedGroupInteractor_Factory();
  }
}
