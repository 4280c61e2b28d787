/*
 * Lets Dagger obtain an ApiGetBankSecurityPolicy by delegating to the module's
 * getBankSecurityPolicy with a Retrofit from the injected provider. Construction only stores the
 * module and provider, and create is a static shortcut for the constructor.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetBankSecurityPolicyFactory
    implements Factory<ApiGetBankSecurityPolicy> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetBankSecurityPolicyFactory(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiGetBankSecurityPolicy get() {
    // The provider is only consulted here, so Retrofit is not built until a policy API is first
    // requested.
    return getBankSecurityPolicy(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetBankSecurityPolicyFactory create(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetBankSecurityPolicyFactory(module, retrofitProvider);
  }

  public static ApiGetBankSecurityPolicy getBankSecurityPolicy(
      ApiDaggerModule instance, Retrofit retrofit) {
    // The null check turns a null return from the module into an exception rather than a silently
    // missing service.
    return Preconditions.checkNotNullFromProvides(instance.getBankSecurityPolicy(retrofit));
  }
}
