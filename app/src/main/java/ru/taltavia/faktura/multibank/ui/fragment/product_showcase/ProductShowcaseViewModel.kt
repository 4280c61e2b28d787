/*
 * Keeps a card product list and the chosen card for the showcase screen, and passes the stored
 * list to an interactor injected through Koin.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import androidx.lifecycle.ViewModel
import java.util.ArrayList
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.storage.IProductShowcaseInteractor

class ProductShowcaseViewModel : ViewModel() {

    private val productShowcaseInteractor: IProductShowcaseInteractor by KoinJavaComponent.inject(IProductShowcaseInteractor::class.java)

    private var cardProductList: ArrayList<CardProduct>? = null

    var chosenCard: CardProduct? = null

    fun setCardProductList(cardProductList: ArrayList<CardProduct>?) {
        this.cardProductList = cardProductList
    }

    /**
     * The interactor is called again on every read, with whatever list is stored at that moment,
     * which may be null.
     */
    val cardsProductList get() = productShowcaseInteractor.getCardProductList(cardProductList)
}
