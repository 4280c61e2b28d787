/*
 * Dagger factory for PaymentsWithTemplatesRepository, whose only dependency is the
 * ApiPaymentsWithTemplates network interface. The factory keeps a Provider for that interface and
 * builds a repository from it on request.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiPaymentsWithTemplates;

public final class PaymentsWithTemplatesRepository_Factory implements Factory<PaymentsWithTemplatesRepository> {
  private final Provider<ApiPaymentsWithTemplates> apiProvider;

  public PaymentsWithTemplatesRepository_Factory(Provider<ApiPaymentsWithTemplates> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PaymentsWithTemplatesRepository get() {
    // Each get() constructs a new repository around whatever API object the Provider returns at
    // that moment.
    return newInstance(apiProvider.get());
  }

  public static PaymentsWithTemplatesRepository_Factory create(
      Provider<ApiPaymentsWithTemplates> apiProvider) {
    return new PaymentsWithTemplatesRepository_Factory(apiProvider);
  }

  public static PaymentsWithTemplatesRepository newInstance(ApiPaymentsWithTemplates api) {
    return new PaymentsWithTemplatesRepository(api);
  }
}
