/*
 * Creates SmsInformingRepository instances for Dagger from a provider of ApiSmsInforming. get()
 * resolves the API client on every call and hands it to the repository constructor via
 * newInstance, which callers can use directly when they already have a client.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiSmsInforming;

public final class SmsInformingRepository_Factory implements Factory<SmsInformingRepository> {
  private final Provider<ApiSmsInforming> apiProvider;

  public SmsInformingRepository_Factory(Provider<ApiSmsInforming> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SmsInformingRepository get() {
    return newInstance(apiProvider.get());
  }

  public static SmsInformingRepository_Factory create(Provider<ApiSmsInforming> apiProvider) {
    return new SmsInformingRepository_Factory(apiProvider);
  }

  public static SmsInformingRepository newInstance(ApiSmsInforming api) {
    return new SmsInformingRepository(api);
  }
}
