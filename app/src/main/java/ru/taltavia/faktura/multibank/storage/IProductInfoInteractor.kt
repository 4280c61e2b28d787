/*
 * Contract for client product info: update, get and value store, stream and read a ProductsInfo,
 * while the totals getters return nullable account and deposit summaries.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.TotalsInfo

/**
 * Интерфейс интерактора получения информации о счетах и картах клиента
 */
interface IProductInfoInteractor {

    fun update(productsInfo: ProductsInfo)

    fun get(): Observable<ProductsInfo>

    fun value(): ProductsInfo?

    fun updateProductInfo(mainPageInfo: ProductsInfo)

    fun getAccountTotalsInfo(): TotalsInfo?

    fun getDepositTotalsInfo(): TotalsInfo?
}
