/*
 * Assembles GroupSettingsFragmentViewModel instances for Dagger from four providers:
 * selected-group interactor, edited-group interactor, template group repository and delete-group
 * interactor. The constructor just stores them. get() pulls one object from each provider in that
 * order and forwards them to newInstance, which calls the view model constructor. Unlike the other
 * view model factories here, the repository comes third rather than first, so the order in create,
 * the constructor and newInstance must all match the view model's own parameter list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DeleteGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository;

public final class GroupSettingsFragmentViewModel_Factory implements Factory<GroupSettingsFragmentViewModel> {
  /**
   * Providers are held rather than resolved values, so each view model is built with whatever
   * every provider returns when get() runs.
   */
  private final Provider<SelectedGroupInteractor> selectedGroupInteractorProvider;

  private final Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider;

  private final Provider<TemplateGroupRepository> repositoryProvider;

  private final Provider<DeleteGroupInteractor> deleteGroupInteractorProvider;

  public GroupSettingsFragmentViewModel_Factory(
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider,
      Provider<TemplateGroupRepository> repositoryProvider,
      Provider<DeleteGroupInteractor> deleteGroupInteractorProvider) {
    this.selectedGroupInteractorProvider = selectedGroupInteractorProvider;
    this.groupHasBeenEditedInteractorProvider = groupHasBeenEditedInteractorProvider;
    this.repositoryProvider = repositoryProvider;
    this.deleteGroupInteractorProvider = deleteGroupInteractorProvider;
  }

  @Override
  public GroupSettingsFragmentViewModel get() {
    // The four arguments keep the view model's parameter order: selected group, edited group,
    // repository, delete. The four types differ, so a misordering fails to compile.
    return newInstance(selectedGroupInteractorProvider.get(), groupHasBeenEditedInteractorProvider.get(), repositoryProvider.get(), deleteGroupInteractorProvider.get());
  }

  public static GroupSettingsFragmentViewModel_Factory create(
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider,
      Provider<TemplateGroupRepository> repositoryProvider,
      Provider<DeleteGroupInteractor> deleteGroupInteractorProvider) {
    return new GroupSettingsFragmentViewModel_Factory(selectedGroupInteractorProvider, groupHasBeenEditedInteractorProvider, repositoryProvider, deleteGroupInteractorProvider);
  }

  /**
   * Builds the view model from concrete dependencies, for callers that do not go through the
   * providers.
   */
  public static GroupSettingsFragmentViewModel newInstance(
      SelectedGroupInteractor selectedGroupInteractor,
      GroupHasBeenEditedInteractor groupHasBeenEditedInteractor,
      TemplateGroupRepository repository, DeleteGroupInteractor deleteGroupInteractor) {
    return new GroupSettingsFragmentViewModel(selectedGroupInteractor, groupHasBeenEditedInteractor, repository, deleteGroupInteractor);
  }
}
