package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment;

/**
 * Hilt entry point through which the generated component injects
 * FpsSbpayAccountManagementFragment.
 */
public interface FpsSbpayAccountManagementFragment_GeneratedInjector {
  void injectFpsSbpayAccountManagementFragment(FpsSbpayAccountManagementFragment fpsSbpayAccountManagementFragment);
}
