/*
 * Hilt/Dagger factory that builds TemplatesFragmentViewModel from three injected providers: a
 * template group repository, a template-groups list interactor and a selected-group interactor.
 * The instance method get() pulls a value from each provider on every call and hands them to
 * newInstance, so whether dependencies are shared depends on how the providers are scoped.
 * create() is the static entry point the generated component uses to wire the providers in.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupsListInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository;

public final class TemplatesFragmentViewModel_Factory implements Factory<TemplatesFragmentViewModel> {
  private final Provider<TemplateGroupRepository> repositoryProvider;

  private final Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider;

  private final Provider<SelectedGroupInteractor> selectedGroupInteractorProvider;

  public TemplatesFragmentViewModel_Factory(
      Provider<TemplateGroupRepository> repositoryProvider,
      Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.templateGroupsListInteractorProvider = templateGroupsListInteractorProvider;
    this.selectedGroupInteractorProvider = selectedGroupInteractorProvider;
  }

  @Override
  public TemplatesFragmentViewModel get() {
    // Each call resolves all three providers in constructor order and builds a new view model; the
    // factory itself keeps no view model.
    return newInstance(repositoryProvider.get(), templateGroupsListInteractorProvider.get(), selectedGroupInteractorProvider.get());
  }

  public static TemplatesFragmentViewModel_Factory create(
      Provider<TemplateGroupRepository> repositoryProvider,
      Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider) {
    return new TemplatesFragmentViewModel_Factory(repositoryProvider, templateGroupsListInteractorProvider, selectedGroupInteractorProvider);
  }

  /**
   * Static constructor shortcut for when the three dependencies are already in hand and no
   * providers are involved.
   */
  public static TemplatesFragmentViewModel newInstance(TemplateGroupRepository repository,
      TemplateGroupsListInteractor templateGroupsListInteractor,
      SelectedGroupInteractor selectedGroupInteractor) {
    return new TemplatesFragmentViewModel(repository, templateGroupsListInteractor, selectedGroupInteractor);
  }
}
