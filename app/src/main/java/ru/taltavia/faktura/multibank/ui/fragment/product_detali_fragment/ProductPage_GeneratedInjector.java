/*
 * Lets the dependency component inject members into a ProductPage instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

public interface ProductPage_GeneratedInjector {
  void injectProductPage(ProductPage productPage);
}
