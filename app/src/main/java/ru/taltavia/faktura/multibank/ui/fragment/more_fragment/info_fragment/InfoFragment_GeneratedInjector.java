/*
 * Lets a Dagger component inject the fields of an InfoFragment instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment;

public interface InfoFragment_GeneratedInjector {
  void injectInfoFragment(InfoFragment infoFragment);
}
