/*
 * Creates GroupColorFragmentViewModel objects for Dagger from a repository provider and two
 * interactor providers. The three providers are stored once, and every get() call asks each of
 * them for an instance and hands the results to newInstance. The static create and newInstance
 * methods let callers either wrap providers or construct a view model from concrete objects,
 * without an intermediate factory.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository;

public final class GroupColorFragmentViewModel_Factory implements Factory<GroupColorFragmentViewModel> {
  /**
   * Kept as a Provider, so the dependency is resolved on each get() call and not when the factory
   * is built.
   */
  private final Provider<TemplateGroupRepository> repositoryProvider;

  private final Provider<SelectedGroupInteractor> selectedGroupInteractorProvider;

  private final Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider;

  public GroupColorFragmentViewModel_Factory(Provider<TemplateGroupRepository> repositoryProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.selectedGroupInteractorProvider = selectedGroupInteractorProvider;
    this.groupHasBeenEditedInteractorProvider = groupHasBeenEditedInteractorProvider;
  }

  @Override
  public GroupColorFragmentViewModel get() {
    // The order repository, selected-group interactor, edited-group interactor must stay aligned
    // with the GroupColorFragmentViewModel constructor parameters.
    return newInstance(repositoryProvider.get(), selectedGroupInteractorProvider.get(), groupHasBeenEditedInteractorProvider.get());
  }

  public static GroupColorFragmentViewModel_Factory create(
      Provider<TemplateGroupRepository> repositoryProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider) {
    return new GroupColorFragmentViewModel_Factory(repositoryProvider, selectedGroupInteractorProvider, groupHasBeenEditedInteractorProvider);
  }

  /**
   * Direct construction path used when the dependencies are already at hand. It performs no null
   * checks of its own.
   */
  public static GroupColorFragmentViewModel newInstance(TemplateGroupRepository repository,
      SelectedGroupInteractor selectedGroupInteractor,
      GroupHasBeenEditedInteractor groupHasBeenEditedInteractor) {
    return new GroupColorFragmentViewModel(repository, selectedGroupInteractor, groupHasBeenEditedInteractor);
  }
}
