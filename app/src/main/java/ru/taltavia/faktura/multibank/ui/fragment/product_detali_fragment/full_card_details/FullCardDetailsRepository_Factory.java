/*
 * Builds FullCardDetailsRepository objects for Dagger around an ApiFullCardDetails instance
 * obtained from the provider on each get() call.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiFullCardDetails;

public final class FullCardDetailsRepository_Factory implements Factory<FullCardDetailsRepository> {
  private final Provider<ApiFullCardDetails> apiProvider;

  public FullCardDetailsRepository_Factory(Provider<ApiFullCardDetails> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FullCardDetailsRepository get() {
    return newInstance(apiProvider.get());
  }

  public static FullCardDetailsRepository_Factory create(Provider<ApiFullCardDetails> apiProvider) {
    return new FullCardDetailsRepository_Factory(apiProvider);
  }

  /**
   * Static path that get() delegates to; callers that already hold an API instance can build the
   * repository without any provider.
   */
  public static FullCardDetailsRepository newInstance(ApiFullCardDetails api) {
    return new FullCardDetailsRepository(api);
  }
}
