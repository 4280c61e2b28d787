/*
 * Builds TemplateGroupRepository objects for Dagger from an ApiTemplateGroup supplied by a
 * Provider. Each get() pulls an API object from the Provider and passes it to the repository
 * constructor. The Provider decides whether that API object is shared. newInstance() builds a
 * repository from an API object the caller already has.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiTemplateGroup;

public final class TemplateGroupRepository_Factory implements Factory<TemplateGroupRepository> {
  /**
   * Consulted on every get(). The factory never stores the ApiTemplateGroup it returns.
   */
  private final Provider<ApiTemplateGroup> apiProvider;

  public TemplateGroupRepository_Factory(Provider<ApiTemplateGroup> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TemplateGroupRepository get() {
    // One Provider lookup and one new repository per call.
    return newInstance(apiProvider.get());
  }

  public static TemplateGroupRepository_Factory create(Provider<ApiTemplateGroup> apiProvider) {
    return new TemplateGroupRepository_Factory(apiProvider);
  }

  /**
   * Takes the API object directly, so it needs no Provider.
   */
  public static TemplateGroupRepository newInstance(ApiTemplateGroup api) {
    return new TemplateGroupRepository(api);
  }
}
