/*
 * Implements IFpsViewModel by handing each call to one of four injected interactors. The selected
 * bank comes from bankInteractor as a stream, which becomes a Flowable that keeps only the latest
 * item under backpressure and is then exposed as LiveData. The update methods forward their
 * arguments unchanged, except the payee bank name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor

class FpsViewModel(
	private val bankInteractor: IBankInteractor,
	private val bankListInteractor: IBankListInteractor,
	private val getMyFinancesPageInteractor: IGetMyFinancesPageInteractor,
	private val defaultPayeeBank: IDefaultPayeeBank
) : IFpsViewModel {

	/**
	 * Each call builds a new LiveData with its own subscription, active only while it is observed.
	 */
	override fun selectedBankData(): LiveData<SelectItem> =
		(
			bankInteractor.get()
				.toFlowable(BackpressureStrategy.LATEST)
		).toLiveData()

	override fun updateBankList(banks: List<SelectItem>) {
		bankListInteractor.update(banks)
	}

	override fun updateGetMyFinancesPageData() {
		getMyFinancesPageInteractor.update()
	}

	override fun updateDefaultPayeeBank(defaultPayeeBankName: String?) {
		// A null name is passed on as an empty string.
		defaultPayeeBank.update(defaultPayeeBankName.orEmpty())
	}

}
