/*
 * Dagger factory for GroupPaymentRepository. It keeps a Provider of ApiTemplateGroup, and on each
 * get() it takes an API instance from that provider and passes it to newInstance, which calls the
 * constructor directly.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiTemplateGroup;

public final class GroupPaymentRepository_Factory implements Factory<GroupPaymentRepository> {
  private final Provider<ApiTemplateGroup> apiProvider;

  public GroupPaymentRepository_Factory(Provider<ApiTemplateGroup> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GroupPaymentRepository get() {
    // Nothing is cached, so each call resolves the provider again and builds a new repository.
    return newInstance(apiProvider.get());
  }

  public static GroupPaymentRepository_Factory create(Provider<ApiTemplateGroup> apiProvider) {
    return new GroupPaymentRepository_Factory(apiProvider);
  }

  public static GroupPaymentRepository newInstance(ApiTemplateGroup api) {
    return new GroupPaymentRepository(api);
  }
}
