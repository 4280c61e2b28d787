/*
 * Declares the method that injects dependencies into a FeedbackFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

public interface FeedbackFragment_GeneratedInjector {
  void injectFeedbackFragment(FeedbackFragment feedbackFragment);
}
