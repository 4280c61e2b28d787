/*
 * Callback that reports whether a product visibility change succeeded.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

interface ProductVisibilityDetail {
    fun productVisibilityChanged(isSuccess: Boolean)
}
