/*
 * Callback a host implements to receive the product item the user tapped.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

interface ApplicationListener {

    fun clickItem(productToOpen: ProductToOpen)
}
