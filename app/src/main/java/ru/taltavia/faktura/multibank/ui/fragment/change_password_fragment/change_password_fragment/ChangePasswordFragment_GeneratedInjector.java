/*
 * Declares one method that takes an already built ChangePasswordFragment, so that its dependencies
 * can be supplied to that instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment;

public interface ChangePasswordFragment_GeneratedInjector {
  void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}
