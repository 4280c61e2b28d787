/*
 * Lets a Dagger component inject the fields of an AboutBankFragment instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment;

public interface AboutBankFragment_GeneratedInjector {
  void injectAboutBankFragment(AboutBankFragment aboutBankFragment);
}
