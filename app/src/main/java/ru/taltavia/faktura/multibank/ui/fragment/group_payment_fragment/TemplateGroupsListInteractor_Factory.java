/*
 * Supplies TemplateGroupsListInteractor objects to Dagger. The interactor takes no constructor
 * arguments, so one stateless factory from create() is enough, and each get() call goes through
 * newInstance() to make a new interactor rather than reusing one.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment;

import dagger.internal.Factory;

public final class TemplateGroupsListInteractor_Factory implements Factory<TemplateGroupsListInteractor> {
  @Override
  public TemplateGroupsListInteractor get() {
    // A fresh TemplateGroupsListInteractor is built on each call.
    return newInstance();
  }

  public static TemplateGroupsListInteractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TemplateGroupsListInteractor newInstance() {
    return new TemplateGroupsListInteractor();
  }

  /**
   * Lazy holder: the single factory instance is created when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final TemplateGroupsListInteractor_Factory INSTANCE = new TemplateGroupsListInteractor_Factory();
  }
}
