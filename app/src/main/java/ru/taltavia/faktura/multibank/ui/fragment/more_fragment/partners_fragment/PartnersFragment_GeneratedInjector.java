/*
 * Lets a Dagger component inject the fields of a PartnersFragment instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment;

public interface PartnersFragment_GeneratedInjector {
  void injectPartnersFragment(PartnersFragment partnersFragment);
}
