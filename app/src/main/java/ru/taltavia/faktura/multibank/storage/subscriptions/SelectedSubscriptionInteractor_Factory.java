/*
 * Hands SelectedSubscriptionInteractor objects to Dagger. Both get() and newInstance() call the
 * empty constructor, so each call returns a separate interactor.
 */
package ru.taltavia.faktura.multibank.storage.subscriptions;

import dagger.internal.Factory;

public final class SelectedSubscriptionInteractor_Factory implements Factory<SelectedSubscriptionInteractor> {
  @Override
  public SelectedSubscriptionInteractor get() {
    return newInstance();
  }

  public static SelectedSubscriptionInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectedSubscriptionInteractor newInstance() {
    return new SelectedSubscriptionInteractor();
  }

  /**
   * The one stateless factory, built lazily when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final SelectedSubscriptionInteractor_Factory INSTANCE = new SelectedSubscriptionInteractor_Factory();
  }
}
