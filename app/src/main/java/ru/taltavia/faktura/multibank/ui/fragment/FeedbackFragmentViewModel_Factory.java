/*
 * Dagger factory for FeedbackFragmentViewModel. Each get() takes a fresh ApiFeedback from the
 * provider and passes it to the constructor through newInstance, while create only wraps the
 * provider; no view model is cached here.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiFeedback;

public final class FeedbackFragmentViewModel_Factory implements Factory<FeedbackFragmentViewModel> {
  private final Provider<ApiFeedback> apiProvider;

  public FeedbackFragmentViewModel_Factory(Provider<ApiFeedback> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FeedbackFragmentViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static FeedbackFragmentViewModel_Factory create(Provider<ApiFeedback> apiProvider) {
    return new FeedbackFragmentViewModel_Factory(apiProvider);
  }

  public static FeedbackFragmentViewModel newInstance(ApiFeedback api) {
    return new FeedbackFragmentViewModel(api);
  }
}
