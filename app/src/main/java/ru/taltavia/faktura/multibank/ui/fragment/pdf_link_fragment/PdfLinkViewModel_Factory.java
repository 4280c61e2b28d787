/*
 * Dagger factory for PdfLinkViewModel, which takes a single PdfLinkRepository. get() resolves the
 * repository Provider and passes the result to newInstance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdfLinkViewModel_Factory implements Factory<PdfLinkViewModel> {
  private final Provider<PdfLinkRepository> repositoryProvider;

  public PdfLinkViewModel_Factory(Provider<PdfLinkRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PdfLinkViewModel get() {
    // A new view model is created on every call, and the repository it receives depends on how
    // that Provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static PdfLinkViewModel_Factory create(Provider<PdfLinkRepository> repositoryProvider) {
    return new PdfLinkViewModel_Factory(repositoryProvider);
  }

  public static PdfLinkViewModel newInstance(PdfLinkRepository repository) {
    return new PdfLinkViewModel(repository);
  }
}
