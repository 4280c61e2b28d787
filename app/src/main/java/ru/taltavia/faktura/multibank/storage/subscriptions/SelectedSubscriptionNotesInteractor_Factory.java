/*
 * Dagger factory for SelectedSubscriptionNotesInteractor. It keeps no state, and each get()
 * returns a new interactor made by newInstance().
 */
package ru.taltavia.faktura.multibank.storage.subscriptions;

import dagger.internal.Factory;

public final class SelectedSubscriptionNotesInteractor_Factory implements Factory<SelectedSubscriptionNotesInteractor> {
  @Override
  public SelectedSubscriptionNotesInteractor get() {
    return newInstance();
  }

  public static SelectedSubscriptionNotesInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectedSubscriptionNotesInteractor newInstance() {
    return new SelectedSubscriptionNotesInteractor();
  }

  /**
   * Holder class makes the shared factory on the first create() call and reuses it afterwards.
   */
  private static final class InstanceHolder {
    private static final SelectedSubscriptionNotesInteractor_Factory INSTANCE = new SelectedSubscriptionNotesInteractor_Factory();
  }
}
