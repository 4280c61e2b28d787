/*
 * Builds PasswordRequirementDialogViewModel objects, each of which needs one
 * BankSecurityPolicyInteractor. create() wraps an interactor provider in a new factory. get()
 * takes an interactor from that provider on every call and passes it to newInstance, which invokes
 * the constructor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.storage.change_password.BankSecurityPolicyInteractor;

public final class PasswordRequirementDialogViewModel_Factory implements Factory<PasswordRequirementDialogViewModel> {
  private final Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider;

  public PasswordRequirementDialogViewModel_Factory(
      Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider) {
    this.bankSecurityPolicyInteractorProvider = bankSecurityPolicyInteractorProvider;
  }

  @Override
  public PasswordRequirementDialogViewModel get() {
    return newInstance(bankSecurityPolicyInteractorProvider.get());
  }

  public static PasswordRequirementDialogViewModel_Factory create(
      Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider) {
    return new PasswordRequirementDialogViewModel_Factory(bankSecurityPolicyInteractorProvider);
  }

  /**
   * Takes an interactor the caller already has and skips the provider, so one constructor call
   * serves both this path and get().
   */
  public static PasswordRequirementDialogViewModel newInstance(
      BankSecurityPolicyInteractor bankSecurityPolicyInteractor) {
    return new PasswordRequirementDialogViewModel(bankSecurityPolicyInteractor);
  }
}
