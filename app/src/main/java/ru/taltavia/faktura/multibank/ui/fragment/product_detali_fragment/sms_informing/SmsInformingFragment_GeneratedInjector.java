/*
 * Declares the entry point Hilt calls to inject dependencies into a SmsInformingFragment instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing;

public interface SmsInformingFragment_GeneratedInjector {
  void injectSmsInformingFragment(SmsInformingFragment smsInformingFragment);
}
