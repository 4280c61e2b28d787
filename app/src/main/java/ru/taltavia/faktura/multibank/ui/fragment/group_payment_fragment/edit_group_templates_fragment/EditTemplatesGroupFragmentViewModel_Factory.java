/*
 * Builds EditTemplatesGroupFragmentViewModel instances for Dagger from three dependency providers.
 * The constructor only stores the providers. Each get() call pulls one repository, one
 * selected-group interactor and one edited-group interactor from them and passes them to
 * newInstance, so nothing is built until a view model is requested. Whether two view models share
 * the same dependency objects depends on how each provider is scoped, not on this class.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository;

public final class EditTemplatesGroupFragmentViewModel_Factory implements Factory<EditTemplatesGroupFragmentViewModel> {
  /**
   * The providers are queried on every get() call, not once at construction, so each view model
   * receives whatever its provider returns at that moment.
   */
  private final Provider<TemplateGroupRepository> repositoryProvider;

  private final Provider<SelectedGroupInteractor> selectedGroupInteractorProvider;

  private final Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider;

  public EditTemplatesGroupFragmentViewModel_Factory(
      Provider<TemplateGroupRepository> repositoryProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.selectedGroupInteractorProvider = selectedGroupInteractorProvider;
    this.groupHasBeenEditedInteractorProvider = groupHasBeenEditedInteractorProvider;
  }

  @Override
  public EditTemplatesGroupFragmentViewModel get() {
    // The argument order must match the view model constructor: repository, then selected-group
    // interactor, then edited-group interactor. Swapping any two of them breaks compilation,
    // because their types differ.
    return newInstance(repositoryProvider.get(), selectedGroupInteractorProvider.get(), groupHasBeenEditedInteractorProvider.get());
  }

  public static EditTemplatesGroupFragmentViewModel_Factory create(
      Provider<TemplateGroupRepository> repositoryProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider) {
    return new EditTemplatesGroupFragmentViewModel_Factory(repositoryProvider, selectedGroupInteractorProvider, groupHasBeenEditedInteractorProvider);
  }

  /**
   * Static path that bypasses the providers, so callers can pass ready dependency objects
   * directly.
   */
  public static EditTemplatesGroupFragmentViewModel newInstance(TemplateGroupRepository repository,
      SelectedGroupInteractor selectedGroupInteractor,
      GroupHasBeenEditedInteractor groupHasBeenEditedInteractor) {
    return new EditTemplatesGroupFragmentViewModel(repository, selectedGroupInteractor, groupHasBeenEditedInteractor);
  }
}
