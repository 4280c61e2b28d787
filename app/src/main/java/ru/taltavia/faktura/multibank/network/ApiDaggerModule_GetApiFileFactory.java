/*
 * Dagger Factory for ApiFile. It needs only the module, because ApiDaggerModule.getApiFile takes
 * no Retrofit argument, and get calls it each time.
 */
package ru.taltavia.faktura.multibank.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiDaggerModule_GetApiFileFactory implements Factory<ApiFile> {
  private final ApiDaggerModule module;

  public ApiDaggerModule_GetApiFileFactory(ApiDaggerModule module) {
    this.module = module;
  }

  @Override
  public ApiFile get() {
    return getApiFile(module);
  }

  public static ApiDaggerModule_GetApiFileFactory create(ApiDaggerModule module) {
    return new ApiDaggerModule_GetApiFileFactory(module);
  }

  public static ApiFile getApiFile(ApiDaggerModule instance) {
    // A null from getApiFile is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getApiFile());
  }
}
