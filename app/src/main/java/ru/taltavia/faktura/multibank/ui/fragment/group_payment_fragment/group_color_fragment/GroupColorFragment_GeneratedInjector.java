/*
 * Lets Hilt inject the declared dependencies into a GroupColorFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment;

public interface GroupColorFragment_GeneratedInjector {
  void injectGroupColorFragment(GroupColorFragment groupColorFragment);
}
