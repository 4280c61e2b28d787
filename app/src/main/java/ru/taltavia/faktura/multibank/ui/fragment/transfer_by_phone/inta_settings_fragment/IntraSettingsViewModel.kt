/*
 * Shows the accounts chosen for intra transfers and the default intra account as LiveData, both
 * built from the same interactor streams, and passes edits back to those interactors. The product
 * list joins the full account list with a list of product ids and is rebuilt each time either
 * source emits. Both readers turn the Observable into a Flowable with LATEST backpressure before
 * toLiveData, so an observer that falls behind gets only the newest value. Each update method
 * hands its argument straight to one interactor's update.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraDefaultAccountInteractor

class IntraSettingsViewModel(
    private val intraDefaultAccountInteractor: IIntraDefaultAccountInteractor,
    private val accountListInteractor: IAccountListInteractor,
    private val intraAccountListInteractor: IIntraAccountListInteractor
) : IIntraSettingsViewModel {

    /**
     * combineLatest emits nothing until both the account list and the id list have produced at
     * least one value.
     */
    override fun intraProductListData(): LiveData<PayProductsList> = (
        Observable.combineLatest(
            accountListInteractor.get(),
            intraAccountListInteractor.get(),
            { list1: List<Account>, list2: List<String> ->
                val accounts = AccountsListsHelper.getAccountsAndCards(list1 as ArrayList<Account>)
                PayProductsList(mutableListOf<PayProduct>().apply {
                    // The result follows the order of the ids, not the order of the products, and
                    // ids with no match are skipped; for example, ids [B, A] with products A, B
                    // give [B, A], and a repeated id adds its product twice.
                    list2.forEach { id -> accounts.products.forEach { if (id == it.productId) add(it) } }
                })
            }
        ).toFlowable(BackpressureStrategy.LATEST)
    ).toLiveData()

    /**
     * Only the id is passed on, but the two list sources gate the first emission and cause the
     * same id to be emitted again whenever either list changes.
     */
    override fun intraDefaultAccountData(): LiveData<String> =
        (
            Observable.combineLatest(
                intraDefaultAccountInteractor.get(),
                accountListInteractor.get(),
                intraAccountListInteractor.get(),
                { id: String, _: List<Account>, _: List<String> -> id }
            ).toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()


    override fun updateAccountsData(accounts: List<Account>) {
        accountListInteractor.update(accounts)
    }


    override fun updateIntraDefaultAccount(defaultAccount: String) {
        intraDefaultAccountInteractor.update(defaultAccount)
    }

    override fun updateIntraAccountList(accountList: List<String>) {
        intraAccountListInteractor.update(accountList)
    }
}
