/*
 * Builds ChangePasswordFragmentRepository objects for Dagger. The factory keeps a provider of
 * ApiGetBankSecurityPolicy, and each get() call takes an api from that provider and passes it to
 * newInstance, which runs the constructor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiGetBankSecurityPolicy;

public final class ChangePasswordFragmentRepository_Factory implements Factory<ChangePasswordFragmentRepository> {
  private final Provider<ApiGetBankSecurityPolicy> apiProvider;

  public ChangePasswordFragmentRepository_Factory(Provider<ApiGetBankSecurityPolicy> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ChangePasswordFragmentRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ChangePasswordFragmentRepository_Factory create(
      Provider<ApiGetBankSecurityPolicy> apiProvider) {
    return new ChangePasswordFragmentRepository_Factory(apiProvider);
  }

  /**
   * Runs the constructor with an api the caller already has and skips the provider, so get() and
   * direct callers build the repository the same way.
   */
  public static ChangePasswordFragmentRepository newInstance(ApiGetBankSecurityPolicy api) {
    return new ChangePasswordFragmentRepository(api);
  }
}
