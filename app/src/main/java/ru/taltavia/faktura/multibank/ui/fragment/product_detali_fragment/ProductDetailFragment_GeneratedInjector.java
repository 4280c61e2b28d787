/*
 * Lets the dependency component inject members into a ProductDetailFragment instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment;

public interface ProductDetailFragment_GeneratedInjector {
  void injectProductDetailFragment(ProductDetailFragment productDetailFragment);
}
