/*
 * Interface with one method that takes a GetServicesByAddressFragment so that Dagger can inject
 * its dependencies.
 */
package ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment;

public interface GetServicesByAddressFragment_GeneratedInjector {
  void injectGetServicesByAddressFragment(GetServicesByAddressFragment getServicesByAddressFragment);
}
