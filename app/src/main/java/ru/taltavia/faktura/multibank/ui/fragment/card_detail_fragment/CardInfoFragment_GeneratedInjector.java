/*
 * Hilt-style injector contract that injects dependencies into a CardInfoFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment;

public interface CardInfoFragment_GeneratedInjector {
  void injectCardInfoFragment(CardInfoFragment cardInfoFragment);
}
