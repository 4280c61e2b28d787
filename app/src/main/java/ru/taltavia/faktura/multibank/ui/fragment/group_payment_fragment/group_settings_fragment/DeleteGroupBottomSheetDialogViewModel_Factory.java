/*
 * Produces DeleteGroupBottomSheetDialogViewModel instances for Dagger, each from one
 * DeleteGroupInteractor drawn from the stored provider at the moment get() is called. The static
 * newInstance method builds the same view model from an interactor supplied directly.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DeleteGroupInteractor;

public final class DeleteGroupBottomSheetDialogViewModel_Factory implements Factory<DeleteGroupBottomSheetDialogViewModel> {
  private final Provider<DeleteGroupInteractor> deleteGroupInteractorProvider;

  public DeleteGroupBottomSheetDialogViewModel_Factory(
      Provider<DeleteGroupInteractor> deleteGroupInteractorProvider) {
    this.deleteGroupInteractorProvider = deleteGroupInteractorProvider;
  }

  @Override
  public DeleteGroupBottomSheetDialogViewModel get() {
    // Each call fetches a fresh value from the provider. Whether that value is a new interactor or
    // a shared one depends on the provider's scope.
    return newInstance(deleteGroupInteractorProvider.get());
  }

  public static DeleteGroupBottomSheetDialogViewModel_Factory create(
      Provider<DeleteGroupInteractor> deleteGroupInteractorProvider) {
    return new DeleteGroupBottomSheetDialogViewModel_Factory(deleteGroupInteractorProvider);
  }

  /**
   * Takes a ready interactor, so no provider is involved on this path.
   */
  public static DeleteGroupBottomSheetDialogViewModel newInstance(
      DeleteGroupInteractor deleteGroupInteractor) {
    return new DeleteGroupBottomSheetDialogViewModel(deleteGroupInteractor);
  }
}
