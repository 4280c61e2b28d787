/*
 * Declares the method that injects dependencies into a PdfLinkFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment;

public interface PdfLinkFragment_GeneratedInjector {
  void injectPdfLinkFragment(PdfLinkFragment pdfLinkFragment);
}
