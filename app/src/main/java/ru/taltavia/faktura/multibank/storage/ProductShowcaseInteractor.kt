/*
 * Filters a card product list down to plastic, digital or virtual cards, keeping their order; a
 * null input returns null.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.CardProduct

class ProductShowcaseInteractor : IProductShowcaseInteractor {

    override fun getCardProductList(
        cardProductList: ArrayList<CardProduct>?
    ): ArrayList<CardProduct>? =
        cardProductList?.filterTo(ArrayList()) {
            it.isPlasticCard || it.isDigitalCard || it.isVirtual
        }
}
