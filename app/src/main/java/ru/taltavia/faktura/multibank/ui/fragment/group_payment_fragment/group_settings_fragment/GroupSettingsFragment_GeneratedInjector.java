package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment;

/**
 * Declares the method Hilt calls to inject dependencies into a GroupSettingsFragment.
 */
public interface GroupSettingsFragment_GeneratedInjector {
  void injectGroupSettingsFragment(GroupSettingsFragment groupSettingsFragment);
}
