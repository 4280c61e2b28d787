/*
 * Declares one method that takes an existing PasswordRequirementsDialog, so that its dependencies
 * can be supplied to that instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements;

public interface PasswordRequirementsDialog_GeneratedInjector {
  void injectPasswordRequirementsDialog(PasswordRequirementsDialog passwordRequirementsDialog);
}
