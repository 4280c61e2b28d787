/*
 * Dagger factory that builds TemplateGroupViewViewModel from five collaborators:
 * TemplatesOfSelectedGroupInteractor, SelectedGroupInteractor, GroupHasBeenEditedInteractor,
 * TemplateGroupRepository and TemplateGroupsListInteractor. Providers are stored when the factory
 * is built and resolved only when get() runs. Each get() then hands the resolved values to
 * newInstance, which calls the view-model constructor. create() and the public constructor are two
 * equivalent ways to build the factory.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.group_payment.TemplatesOfSelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupsListInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository;

public final class TemplateGroupViewViewModel_Factory implements Factory<TemplateGroupViewViewModel> {
  /**
   * Providers are held instead of instances, so each dependency is looked up at every get() rather
   * than when the factory is built.
   */
  private final Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider;

  private final Provider<SelectedGroupInteractor> selectedGroupInteractorProvider;

  private final Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider;

  private final Provider<TemplateGroupRepository> repositoryProvider;

  private final Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider;

  public TemplateGroupViewViewModel_Factory(
      Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider,
      Provider<TemplateGroupRepository> repositoryProvider,
      Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider) {
    this.templatesOfSelectedGroupInteractorProvider = templatesOfSelectedGroupInteractorProvider;
    this.selectedGroupInteractorProvider = selectedGroupInteractorProvider;
    this.groupHasBeenEditedInteractorProvider = groupHasBeenEditedInteractorProvider;
    this.repositoryProvider = repositoryProvider;
    this.templateGroupsListInteractorProvider = templateGroupsListInteractorProvider;
  }

  @Override
  public TemplateGroupViewViewModel get() {
    // All five providers are resolved on every call, in declaration order, and a new view model is
    // built each time; nothing is cached here.
    return newInstance(templatesOfSelectedGroupInteractorProvider.get(), selectedGroupInteractorProvider.get(), groupHasBeenEditedInteractorProvider.get(), repositoryProvider.get(), templateGroupsListInteractorProvider.get());
  }

  /**
   * Static alternative to the constructor that returns a new factory on each call.
   */
  public static TemplateGroupViewViewModel_Factory create(
      Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider,
      Provider<TemplateGroupRepository> repositoryProvider,
      Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider) {
    return new TemplateGroupViewViewModel_Factory(templatesOfSelectedGroupInteractorProvider, selectedGroupInteractorProvider, groupHasBeenEditedInteractorProvider, repositoryProvider, templateGroupsListInteractorProvider);
  }

  /**
   * Skips the providers for callers that already hold the five dependencies and forwards them
   * unchanged, in constructor order, to TemplateGroupViewViewModel.
   */
  public static TemplateGroupViewViewModel newInstance(
      TemplatesOfSelectedGroupInteractor templatesOfSelectedGroupInteractor,
      SelectedGroupInteractor selectedGroupInteractor,
      GroupHasBeenEditedInteractor groupHasBeenEditedInteractor,
      TemplateGroupRepository repository, TemplateGroupsListInteractor templateGroupsListInteractor) {
    return new TemplateGroupViewViewModel(templatesOfSelectedGroupInteractor, selectedGroupInteractor, groupHasBeenEditedInteractor, repository, templateGroupsListInteractor);
  }
}
