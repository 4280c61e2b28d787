/*
 * Dagger Factory for the PDF link view model's key string. create() hands out one lazily created
 * instance, and get() and provide() both return the module's key after a null check that throws on
 * null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PdfLinkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PdfLinkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PdfLinkViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PdfLinkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PdfLinkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
