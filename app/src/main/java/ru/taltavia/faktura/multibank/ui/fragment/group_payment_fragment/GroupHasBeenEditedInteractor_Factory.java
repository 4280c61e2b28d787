/*
 * Gives Dagger GroupHasBeenEditedInteractor objects through a stateless factory. create() always
 * returns the same factory, and each get() goes through newInstance() to build a separate
 * interactor, so two injection points never receive the same object from here.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment;

import dagger.internal.Factory;

public final class GroupHasBeenEditedInteractor_Factory implements Factory<GroupHasBeenEditedInteractor> {
  @Override
  public GroupHasBeenEditedInteractor get() {
    return newInstance();
  }

  public static GroupHasBeenEditedInteractor_Factory create() {
    // The factory holds no state, so one shared instance serves every caller of create().
    return InstanceHolder.INSTANCE;
  }

  public static GroupHasBeenEditedInteractor newInstance() {
    return new GroupHasBeenEditedInteractor();
  }

  /**
   * Lazy holder: INSTANCE is made when create() first touches this class and is reused after that.
   */
  private static final class InstanceHolder {
    private static final GroupHasBeenEditedInteractor_Factory INSTANCE = new GroupHasBeenEditedInteractor_Factory();
  }
}
