/*
 * Declares one method that injects dependencies into a ServicePaymentFragment instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

public interface ServicePaymentFragment_GeneratedInjector {
    void injectServicePaymentFragment(ServicePaymentFragment servicePaymentFragment);
}
