/*
 * Serves as the Dagger factory for PermalinkInteractor, which needs no dependencies. create
 * returns one shared factory instance, while get constructs a new interactor each time.
 */
package ru.taltavia.faktura.multibank.storage.bbo;

import dagger.internal.Factory;

public final class PermalinkInteractor_Factory implements Factory<PermalinkInteractor> {
  @Override
  public PermalinkInteractor get() {
    return newInstance();
  }

  public static PermalinkInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PermalinkInteractor newInstance() {
    return new PermalinkInteractor();
  }

  /**
   * The holder defers creating the shared factory until create is first called, and class
   * initialization makes that creation happen only once.
   */
  private static final class InstanceHolder {
    private static final PermalinkInteractor_Factory INSTANCE =
        new PermalinkInteractor_Factory();
  }
}
