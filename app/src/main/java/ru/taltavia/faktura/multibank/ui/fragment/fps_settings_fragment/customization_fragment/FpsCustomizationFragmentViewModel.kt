/*
 * Exposes the FPS customization screen's data as LiveData built from interactor Observables. The
 * product list comes from the settings account list, ordered by the FPS account id list. The
 * default account is re-emitted whenever any of the three sources changes. The one write goes to
 * the settings account list interactor, which both LiveData streams also read.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor

class FpsCustomizationFragmentViewModel(
	private val fpsDefaultAccountInteractor: IFpsDefaultAccountInteractor,
	private val fpsSettingsAccountListInteractor: IFpsSettingsAccountListInteractor,
	private val fpsAccountListInteractor: IFpsAccountListInteractor
) : IFpsCustomizationFragmentViewModel {

	/**
	 * Nothing is emitted until both sources have emitted at least once, as combineLatest requires;
	 * after that, each new value from either source rebuilds the whole list.
	 */
	override fun fpsProductListData(): LiveData<PayProductsList> {
		return (
			Observable.combineLatest(
				fpsSettingsAccountListInteractor.get(),
				fpsAccountListInteractor.get(),
				BiFunction { accountsList: List<Account>, accountsOrderList: List<String> ->
					val accountsAndCards = AccountsListsHelper.getAccountsAndCards(
						accountsList as ArrayList<Account>
					)
					// Products follow the order of the FPS account id list
					val list = ArrayList<PayProduct>()
					// Example: order ["b","a"] with products a, b and c gives [b, a]. Product c is
					// dropped because its id is absent, and an id listed twice adds its product
					// twice.
					accountsOrderList.forEach { productId ->
						accountsAndCards.products.forEach {
							if (productId == it.productId) {
								list.add(it)
							}
						}
					}

					PayProductsList(list)
				}
			)
				.toFlowable(BackpressureStrategy.LATEST)
		).toLiveData()
	}

	/**
	 * The two list sources are combined only so the default account is pushed again when either
	 * list changes. Their values are ignored, and nothing emits until all three sources have
	 * emitted.
	 */
	override fun fpsDefaultAccountData(): LiveData<String> {
		return (
			Observable.combineLatest(
				fpsDefaultAccountInteractor.get(),
				fpsSettingsAccountListInteractor.get(),
				fpsAccountListInteractor.get(),
				Function3 { defaultAccount: String, _: List<Account>, _: List<String> -> defaultAccount }
			)
				.toFlowable(BackpressureStrategy.LATEST)
		).toLiveData()
	}

	override fun updateAccountsData(arrayList: ArrayList<Account>) {
		fpsSettingsAccountListInteractor.update(arrayList)
	}


}
