/*
 * Builds TemplateGroupPayViewModel objects for Dagger from six interactors. Four come from the
 * storage.group_payment package and two from the group_payment_fragment package. The factory holds
 * one Provider per interactor and resolves all six each time get() runs, then passes them to
 * newInstance(), which calls the view model constructor. A Provider that returns new objects
 * therefore gives each view model its own interactor, while a Provider backed by a scoped binding
 * lets view models share state through that interactor. All four methods keep the six dependencies
 * in one fixed order. Changing the view model constructor means updating every signature and call
 * here in step.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.group_payment.FirstServiceRequestInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.GroupPaymentStateInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.TemplatesOfSelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PreFinalSelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor;

public final class TemplateGroupPayViewModel_Factory implements Factory<TemplateGroupPayViewModel> {
  /**
   * Each field holds a Provider, not the interactor itself, so no interactor is created until
   * get() runs.
   */
  private final Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider;

  private final Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider;

  private final Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider;

  private final Provider<SelectedGroupInteractor> selectedGroupInteractorProvider;

  private final Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider;

  /**
   * This is the last Provider in the fixed order. It is the sixth argument of the constructor,
   * create() and newInstance().
   */
  private final Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider;

  /**
   * Stores the six Providers unchanged, without checks.
   */
  public TemplateGroupPayViewModel_Factory(
      Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider,
      Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider,
      Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider,
      Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider) {
    this.templatesOfSelectedGroupInteractorProvider = templatesOfSelectedGroupInteractorProvider;
    this.firstServiceRequestInteractorProvider = firstServiceRequestInteractorProvider;
    this.selectedPaymentItemsListInteractorProvider = selectedPaymentItemsListInteractorProvider;
    this.selectedGroupInteractorProvider = selectedGroupInteractorProvider;
    this.preFinalSelectedGroupInteractorProvider = preFinalSelectedGroupInteractorProvider;
    this.groupPaymentStateInteractorProvider = groupPaymentStateInteractorProvider;
  }

  @Override
  public TemplateGroupPayViewModel get() {
    // Resolves the Providers left to right, in constructor order. Any failure while building one
    // interactor stops get() before the view model is built.
    return newInstance(templatesOfSelectedGroupInteractorProvider.get(), firstServiceRequestInteractorProvider.get(), selectedPaymentItemsListInteractorProvider.get(), selectedGroupInteractorProvider.get(), preFinalSelectedGroupInteractorProvider.get(), groupPaymentStateInteractorProvider.get());
  }

  /**
   * The arguments go straight to the constructor in the same order. Swapping two parameters of the
   * same type would quietly give the view model the wrong interactors.
   */
  public static TemplateGroupPayViewModel_Factory create(
      Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider,
      Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider,
      Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider,
      Provider<SelectedGroupInteractor> selectedGroupInteractorProvider,
      Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider,
      Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider) {
    return new TemplateGroupPayViewModel_Factory(templatesOfSelectedGroupInteractorProvider, firstServiceRequestInteractorProvider, selectedPaymentItemsListInteractorProvider, selectedGroupInteractorProvider, preFinalSelectedGroupInteractorProvider, groupPaymentStateInteractorProvider);
  }

  /**
   * For callers that already hold the six interactors. The parameter order matches the view model
   * constructor.
   */
  public static TemplateGroupPayViewModel newInstance(
      TemplatesOfSelectedGroupInteractor templatesOfSelectedGroupInteractor,
      FirstServiceRequestInteractor firstServiceRequestInteractor,
      SelectedPaymentItemsListInteractor selectedPaymentItemsListInteractor,
      SelectedGroupInteractor selectedGroupInteractor,
      PreFinalSelectedGroupInteractor preFinalSelectedGroupInteractor,
      GroupPaymentStateInteractor groupPaymentStateInteractor) {
    // Direct constructor call with the arguments in the order they were received.
    return new TemplateGroupPayViewModel(templatesOfSelectedGroupInteractor, firstServiceRequestInteractor, selectedPaymentItemsListInteractor, selectedGroupInteractor, preFinalSelectedGroupInteractor, groupPaymentStateInteractor);
  }
}
