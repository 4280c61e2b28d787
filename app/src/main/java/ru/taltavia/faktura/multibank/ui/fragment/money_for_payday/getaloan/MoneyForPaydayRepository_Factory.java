/*
 * Builds MoneyForPaydayRepository objects for Dagger from an ApiMoneyForPayday provider kept from
 * construction. The provider is asked for an API object only inside get, on every call, so whether
 * repositories share one API object depends on that provider.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiMoneyForPayday;

public final class MoneyForPaydayRepository_Factory implements Factory<MoneyForPaydayRepository> {
  private final Provider<ApiMoneyForPayday> apiProvider;

  public MoneyForPaydayRepository_Factory(Provider<ApiMoneyForPayday> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MoneyForPaydayRepository get() {
    return newInstance(apiProvider.get());
  }

  public static MoneyForPaydayRepository_Factory create(Provider<ApiMoneyForPayday> apiProvider) {
    return new MoneyForPaydayRepository_Factory(apiProvider);
  }

  /**
   * Lets a caller that already holds an API object build a repository without going through a
   * provider.
   */
  public static MoneyForPaydayRepository newInstance(ApiMoneyForPayday api) {
    return new MoneyForPaydayRepository(api);
  }
}
