/*
 * Builds SmsInformingFragmentViewModel instances for Dagger. The factory holds two providers, and
 * each get() call pulls a repository and an executor from them and passes both to the view model
 * constructor through newInstance. create() wraps the providers once, and newInstance can also be
 * called directly when the dependencies are already at hand.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.executor.product_detail.sms_informing.SmsInformingExecutor;

public final class SmsInformingFragmentViewModel_Factory implements Factory<SmsInformingFragmentViewModel> {
  private final Provider<SmsInformingRepository> repositoryProvider;

  private final Provider<SmsInformingExecutor> smsInformingExecutorProvider;

  public SmsInformingFragmentViewModel_Factory(
      Provider<SmsInformingRepository> repositoryProvider,
      Provider<SmsInformingExecutor> smsInformingExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.smsInformingExecutorProvider = smsInformingExecutorProvider;
  }

  @Override
  public SmsInformingFragmentViewModel get() {
    // Dependencies are resolved on every call. Whether the repository and executor are shared
    // between view models depends on the scope of the supplied providers, not on this factory.
    return newInstance(repositoryProvider.get(), smsInformingExecutorProvider.get());
  }

  public static SmsInformingFragmentViewModel_Factory create(
      Provider<SmsInformingRepository> repositoryProvider,
      Provider<SmsInformingExecutor> smsInformingExecutorProvider) {
    return new SmsInformingFragmentViewModel_Factory(repositoryProvider, smsInformingExecutorProvider);
  }

  public static SmsInformingFragmentViewModel newInstance(SmsInformingRepository repository,
      SmsInformingExecutor smsInformingExecutor) {
    return new SmsInformingFragmentViewModel(repository, smsInformingExecutor);
  }
}
