/*
 * Builds ChangePasswordFragmentViewModel objects from two dependencies, a
 * ChangePasswordFragmentRepository and a BankSecurityPolicyInteractor. The static create() wraps
 * the two providers in a factory. get() then pulls one value from each provider and passes both to
 * newInstance, the only place the constructor is called.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.change_password.BankSecurityPolicyInteractor;

public final class ChangePasswordFragmentViewModel_Factory implements Factory<ChangePasswordFragmentViewModel> {
  private final Provider<ChangePasswordFragmentRepository> changePasswordFragmentRepositoryProvider;

  private final Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider;

  public ChangePasswordFragmentViewModel_Factory(
      Provider<ChangePasswordFragmentRepository> changePasswordFragmentRepositoryProvider,
      Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider) {
    this.changePasswordFragmentRepositoryProvider = changePasswordFragmentRepositoryProvider;
    this.bankSecurityPolicyInteractorProvider = bankSecurityPolicyInteractorProvider;
  }

  @Override
  public ChangePasswordFragmentViewModel get() {
    // The providers are read in the constructor's argument order: the repository first, then the
    // interactor. Because the two types differ, passing them in the wrong order would not compile.
    return newInstance(changePasswordFragmentRepositoryProvider.get(), bankSecurityPolicyInteractorProvider.get());
  }

  public static ChangePasswordFragmentViewModel_Factory create(
      Provider<ChangePasswordFragmentRepository> changePasswordFragmentRepositoryProvider,
      Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider) {
    return new ChangePasswordFragmentViewModel_Factory(changePasswordFragmentRepositoryProvider, bankSecurityPolicyInteractorProvider);
  }

  /**
   * Passes both arguments straight to the constructor with no checks of its own, so a null from
   * either provider reaches the view model unchanged.
   */
  public static ChangePasswordFragmentViewModel newInstance(
      ChangePasswordFragmentRepository changePasswordFragmentRepository,
      BankSecurityPolicyInteractor bankSecurityPolicyInteractor) {
    return new ChangePasswordFragmentViewModel(changePasswordFragmentRepository, bankSecurityPolicyInteractor);
  }
}
