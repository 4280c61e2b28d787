/*
 * Requests the finance product list for one type mode and applies the response to the attached
 * fragment and to shared interactors. execute builds a GetFinancesRequest, attaches a
 * FinancesRequestListener bound to the current fragment and its swipe layout, and sends it through
 * that fragment. abstractFinancesFragment must be assigned before execute is called, or nothing is
 * sent. When the response arrives, the listener either jumps straight to a detail screen for the
 * product at forwardingPos or refreshes the list, the filter flag and the title.
 */
package ru.taltavia.faktura.multibank.executor.finance

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject
import javax.inject.Singleton
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.ProductsInfo.TypeMode
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.AbstractFinancesFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment

@Singleton
class GetFinancesExecutor @Inject constructor() {
    /**
     * The executor is a singleton, so this single reference is shared by every caller; execute
     * reads it at call time and the listener keeps the fragment that was current then.
     */
    var abstractFinancesFragment: AbstractFinancesFragment? = null

    /**
     * Resolved lazily through Koin on first use rather than through the injected constructor.
     */
    private val productInfoInteractor by KoinJavaComponent.inject(IProductInfoInteractor::class.java)
    private val accountListInteractor by KoinJavaComponent.inject(IAccountListInteractor::class.java)

    /**
     * @param typeMode     Тип фрагмента (Аккаунты, кредиты или депозиты)
     * @param updateTitle  Признак обновления заголовка окна
     */
    fun execute(typeMode: TypeMode, updateTitle: Boolean) {
        // Without an attached fragment the call silently does nothing.
        val fragment = abstractFinancesFragment ?: return
        val request = GetFinancesRequest(typeMode)
        request.addListener(FinancesRequestListener(fragment, fragment.swipeLayout, updateTitle))
        fragment.sendRequest(request, false)
    }

    /**
     * @constructor Принимает на вход фрагмент и, если надо, обновляет данные фрагмента
     * @param updateTitle Признак обновления заголовка окна
     */
    inner class FinancesRequestListener(
        fragment: AbstractFinancesFragment,
        refreshLayout: SwipeRefreshLayout,
        private val updateTitle: Boolean
    ) : InsteadOfContentRequestListener<AbstractFinancesFragment>(fragment, refreshLayout) {
        override fun removeSwipeRefreshing() {
            super.removeSwipeRefreshing()
            fragment.actionWithFormChangeListener(2)
        }

        override fun setBundle(resultData: Bundle) {
            // A fragment that lost its activity while the request was running receives no data.
            if (fragment.activity == null) {
                return
            }
            // API 33 and later use the typed lookup; older versions use the untyped one with a
            // safe cast, so a value of another type becomes null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                fragment.productsInfo = resultData.getParcelable("com.ftc.faktura.extra.productResponse", ProductsInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                fragment.productsInfo = resultData.getParcelable<Parcelable>("com.ftc.faktura.extra.productResponse") as? ProductsInfo
            }

            if (fragment.activity == null) return
            var productsInfo: ProductsInfo? = fragment.productsInfo
            if (productsInfo != null) {
                // Both stores and the account list are updated before any forwarding, so they are
                // refreshed even when a detail screen replaces this fragment.
                productInfoInteractor.updateProductInfo(productsInfo)
                productInfoInteractor.update(productsInfo)

                val accounts = productsInfo.accounts
                if (accounts != null) {
                    accountListInteractor.update(accounts)
                }

                // Если задан продукт для перехода, сразу открываем его детальный экран
                val forwardingPos = productsInfo.forwardingPos
                // -1 means no forwarding target, and the ALL mode never forwards.
                if (forwardingPos != -1 && fragment.typeMode != TypeMode.ALL) {
                    var detail: Fragment? = null
                    if (fragment.typeMode == TypeMode.ACCOUNTS) {
                        val account = productsInfo.getAccountByPos(forwardingPos)
                        if (account != null) {
                            val activeCards = account.activeCards
                            val cardCount = activeCards?.count ?: 0
                            // A CRD account opens a card detail only when exactly one active card
                            // exists and firstActive is set; for example, two active cards give a
                            // cardCount of 2 and detail stays null, so the list is shown. A
                            // non-CRD account opens its own detail only when it has no active
                            // cards.
                            if (account.isCRD) {
                                detail = if (cardCount == 1 && activeCards?.firstActive != null) {
                                    val firstActive = activeCards.firstActive
                                    CardDetailFragment.newInstance(firstActive, fragment)
                                } else {
                                    null
                                }
                            } else {
                                if (cardCount == 0) {
                                    detail = AccountDetailFragment.newInstance(account, fragment)
                                }
                            }
                        }
                    } else if (fragment.typeMode == TypeMode.LOANS) {
                        val loan = productsInfo.loans.get(forwardingPos)
                        detail = LoanDetailFragment.newInstance(loan, fragment)
                    } else if (fragment.typeMode == TypeMode.DEPOSITS) {
                        val deposit = productsInfo.deposits.get(forwardingPos)
                        detail = DepositDetailFragment.newInstance(deposit, 0, fragment)
                    }

                    // Returning here skips the filter, data and title updates below, because this
                    // fragment is being replaced.
                    if (detail != null) {
                        fragment.replaceThisFragmentByDetail(detail)
                        return
                    }
                }
            }

            // The filter shows only outside the hidden-products view and when closed products
            // exist; a null productsInfo yields false.
            fragment.isShowFilter = !fragment.showOnlyHiddenProducts() && productsInfo != null && productsInfo.hasCloseProducts()
            fragment.setData(null)
            // The title is refreshed only when the caller asked for it and the fragment is
            // visible.
            if (updateTitle && !fragment.isHidden) {
                fragment.setTitle()
            }
        }
    }
}
