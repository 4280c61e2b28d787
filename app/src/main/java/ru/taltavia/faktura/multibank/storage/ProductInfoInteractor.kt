/*
 * Keeps product info in two independent places: a BehaviorSubject used by update, get and value,
 * and a plain field set only by updateProductInfo. The totals getters read only that field, so
 * they return null until it is set.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.TotalsInfo

class ProductInfoInteractor : IProductInfoInteractor {

    private val item: BehaviorSubject<ProductsInfo> = BehaviorSubject.create()

    private var productInfo: ProductsInfo? = null

    override fun update(productsInfo: ProductsInfo) = item.onNext(productsInfo)

    override fun get(): Observable<ProductsInfo> = item

    override fun value(): ProductsInfo? = item.value

    override fun updateProductInfo(mainPageInfo: ProductsInfo) {
        productInfo = mainPageInfo
    }

    override fun getAccountTotalsInfo(): TotalsInfo? =
        getTotalsInfo(ProductsInfo.TypeMode.ACCOUNTS)

    override fun getDepositTotalsInfo(): TotalsInfo? =
        getTotalsInfo(ProductsInfo.TypeMode.DEPOSITS)

    /**
     * Returns the first totals entry whose type matches, or null.
     */
    private fun getTotalsInfo(type: ProductsInfo.TypeMode): TotalsInfo? {
        productInfo?.totals?.forEach {
            if (it.type == type) return it
        }
        return null
    }
}
