/*
 * Builds PaymentsWithTemplatesFragmentViewModel for Dagger from four dependencies: the templates
 * repository and three interactors for template groups. The factory holds one Provider per
 * dependency. On each get() it pulls a value from every Provider and passes them to newInstance in
 * constructor order. A component wires the Providers through create(). newInstance builds the view
 * model directly from objects that already exist.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.group_payment.TemplatesOfSelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupsListInteractor;

public final class PaymentsWithTemplatesFragmentViewModel_Factory implements Factory<PaymentsWithTemplatesFragmentViewModel> {
  /**
   * The Providers are stored without being resolved, so building this factory creates none of the
   * dependencies until get() runs.
   */
  private final Provider<PaymentsWithTemplatesRepository> repositoryProvider;

  private final Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider;

  private final Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider;

  private final Provider<SelectedGroupInteractor> selectedGroupInteractorProvider;

  public PaymentsWithTemplatesFragmentViewModel_Factory(
      Provider<PaymentsWithTemplatesRepository> repositoryProvider,
      Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider,
      Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.templatesOfSelectedGroupInteractorProvider = templatesOfSelectedGroupInteractorProvider;
    this.templateGroupsListInteractorProvider = templateGroupsListInteractorProvider;
    this.selectedGroupInteractorProvider = selectedGroupInteractorProvider;
  }

  @Override
  public PaymentsWithTemplatesFragmentViewModel get() {
    // Each call asks all four Providers again, so whether the dependencies are shared or fresh
    // depends on how those Providers are scoped. The argument order must match the view model
    // constructor.
    return newInstance(repositoryProvider.get(), templatesOfSelectedGroupInteractorProvider.get(), templateGroupsListInteractorProvider.get(), selectedGroupInteractorProvider.get());
  }

  public static PaymentsWithTemplatesFragmentViewModel_Factory create(
      Provider<PaymentsWithTemplatesRepository> repositoryProvider,
      Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider,
      Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider) {
    return new PaymentsWithTemplatesFragmentViewModel_Factory(repositoryProvider, templatesOfSelectedGroupInteractorProvider, templateGroupsListInteractorProvider, selectedGroupInteractorProvider);
  }

  /**
   * A plain constructor call with no injection lookups, for callers that already hold the four
   * objects.
   */
  public static PaymentsWithTemplatesFragmentViewModel newInstance(
      PaymentsWithTemplatesRepository repository,
      TemplatesOfSelectedGroupInteractor templatesOfSelectedGroupInteractor,
      TemplateGroupsListInteractor templateGroupsListInteractor,
      SelectedGroupInteractor selectedGroupInteractor) {
    return new PaymentsWithTemplatesFragmentViewModel(repository, templatesOfSelectedGroupInteractor, templateGroupsListInteractor, selectedGroupInteractor);
  }
}
