/*
 * Produces an ApiTemplateGroup for Dagger by calling the module's getCreateTemplateGroup with a
 * Retrofit from the provider. The static getCreateTemplateGroup can also be called directly when a
 * Retrofit is already at hand.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiDaggerModule_GetCreateTemplateGroupFactory
    implements Factory<ApiTemplateGroup> {
  private final ApiDaggerModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiDaggerModule_GetCreateTemplateGroupFactory(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiTemplateGroup get() {
    // The Retrofit is fetched from the provider on each call, not cached by this factory.
    return getCreateTemplateGroup(module, retrofitProvider.get());
  }

  public static ApiDaggerModule_GetCreateTemplateGroupFactory create(
      ApiDaggerModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiDaggerModule_GetCreateTemplateGroupFactory(module, retrofitProvider);
  }

  public static ApiTemplateGroup getCreateTemplateGroup(
      ApiDaggerModule instance, Retrofit retrofit) {
    // A null result from the module is rejected with an exception, so dependents always receive a
    // non-null ApiTemplateGroup.
    return Preconditions.checkNotNullFromProvides(instance.getCreateTemplateGroup(retrofit));
  }
}
