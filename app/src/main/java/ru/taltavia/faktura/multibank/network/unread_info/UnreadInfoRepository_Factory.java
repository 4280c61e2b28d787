/*
 * Constructs an UnreadInfoRepository for Dagger around an ApiGetHaveUnread supplied by the
 * provider. Each get creates a new repository, and the static newInstance builds one directly from
 * an api the caller already has.
 */
package ru.taltavia.faktura.multibank.network.unread_info;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiGetHaveUnread;

public final class UnreadInfoRepository_Factory implements Factory<UnreadInfoRepository> {
  private final Provider<ApiGetHaveUnread> apiProvider;

  public UnreadInfoRepository_Factory(Provider<ApiGetHaveUnread> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public UnreadInfoRepository get() {
    // The provider is asked for the api each time, not once at construction, so construction stays
    // cheap.
    return newInstance(apiProvider.get());
  }

  public static UnreadInfoRepository_Factory create(Provider<ApiGetHaveUnread> apiProvider) {
    return new UnreadInfoRepository_Factory(apiProvider);
  }

  public static UnreadInfoRepository newInstance(ApiGetHaveUnread api) {
    return new UnreadInfoRepository(api);
  }
}
