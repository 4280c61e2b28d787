/*
 * Dagger factory that builds PdfLinkRepository from an ApiFile. The ApiFile is kept as a Provider
 * and resolved only when get() runs.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.taltavia.faktura.multibank.network.ApiFile;

public final class PdfLinkRepository_Factory implements Factory<PdfLinkRepository> {
  private final Provider<ApiFile> fileApiProvider;

  public PdfLinkRepository_Factory(Provider<ApiFile> fileApiProvider) {
    this.fileApiProvider = fileApiProvider;
  }

  @Override
  public PdfLinkRepository get() {
    return newInstance(fileApiProvider.get());
  }

  public static PdfLinkRepository_Factory create(Provider<ApiFile> fileApiProvider) {
    return new PdfLinkRepository_Factory(fileApiProvider);
  }

  /**
   * A direct construction path for callers that already hold an ApiFile, with no Provider
   * involved.
   */
  public static PdfLinkRepository newInstance(ApiFile fileApi) {
    return new PdfLinkRepository(fileApi);
  }
}
