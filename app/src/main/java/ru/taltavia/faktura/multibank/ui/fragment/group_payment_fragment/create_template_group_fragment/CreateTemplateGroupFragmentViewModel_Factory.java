/*
 * Builds CreateTemplateGroupFragmentViewModel objects for Dagger, feeding each one a
 * TemplateGroupRepository. The factory keeps a Provider and asks it for a repository only when
 * get() runs. Whether that repository is new or shared is up to the Provider. newInstance() lets
 * code that already has a repository build the view model directly.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTemplateGroupFragmentViewModel_Factory implements Factory<CreateTemplateGroupFragmentViewModel> {
  /**
   * Read once per get() call. The view model receives whatever repository this Provider returns at
   * that moment.
   */
  private final Provider<TemplateGroupRepository> repositoryProvider;

  public CreateTemplateGroupFragmentViewModel_Factory(
      Provider<TemplateGroupRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateTemplateGroupFragmentViewModel get() {
    // The repository is fetched at build time, not when the factory is created.
    return newInstance(repositoryProvider.get());
  }

  public static CreateTemplateGroupFragmentViewModel_Factory create(
      Provider<TemplateGroupRepository> repositoryProvider) {
    return new CreateTemplateGroupFragmentViewModel_Factory(repositoryProvider);
  }

  /**
   * Takes an already resolved repository, so it skips the Provider entirely.
   */
  public static CreateTemplateGroupFragmentViewModel newInstance(
      TemplateGroupRepository repository) {
    return new CreateTemplateGroupFragmentViewModel(repository);
  }
}
