/*
 * Shows one account row whose item holds a nested list of its cards. Each bind builds a new
 * adapter and layout manager for that nested list and fills it with the account and the cards that
 * getCards lets through. The swipe helper is made only on the first bind. getCards walks every
 * limit of the account, tests each card with a ProductsFilterHelper built from hiddenMode, and
 * keeps the ones it accepts.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemAccountAndCardsBinding
import ru.taltavia.faktura.multibank.datamanager.ProductsFilterHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class AccountAndCardsHolder(
	val binding: ItemAccountAndCardsBinding,
	val listener: View.OnClickListener?,
	private val hiddenMode: Int,
	private val showAllExceptHiddenCards: Boolean
) : RecyclerView.ViewHolder(binding.root) {

	/**
	 * Replaced on every bind, so it always refers to the adapter of the account bound last.
	 */
	private lateinit var adapter: AccountAndCardsAdapterInFinance
	private var swipeHelper: SwipeOpenItemTouchHelper? = null

	fun bind(
		account: Account,
		loyaltyImageWorker: ImageWorker?,
		isBrokerage: Boolean,
		currentBankId: Long
	) {
		initAccountAndCardsAdapter(
			account,
			loyaltyImageWorker,
			isBrokerage,
			currentBankId
		)
		// Creates the swipe helper once per holder, since the nested list it attaches to stays
		// the same across binds.
		if (swipeHelper == null) {
			swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(binding.cardsInAccountFinance, null)
		}
	}

	private fun initAccountAndCardsAdapter(
		account: Account,
		loyaltyImageWorker: ImageWorker?,
		isBrokerage: Boolean,
		currentBankId: Long
	) {
		// A fresh adapter per bind drops whatever the previous account's adapter held.
		adapter = AccountAndCardsAdapterInFinance(
			listener,
			loyaltyImageWorker,
			isBrokerage,
			currentBankId
		)
		binding.cardsInAccountFinance.adapter = adapter
		val linearLayoutManager = LinearLayoutManager(binding.root.context)
		binding.cardsInAccountFinance.layoutManager = linearLayoutManager
		adapter.updateData(account, getCards(account))
	}

	fun getCards(account: Account): List<Card> {
		val accLimits = account.limits
		val helper = ProductsFilterHelper<Card>(hiddenMode)
		// True only when showAllExceptHiddenCards is false and the dialog checkbox at index 0 is
		// set. For example, with showAllExceptHiddenCards true this is false whatever the checkbox
		// says.
		val objectsFilterMode =
			!showAllExceptHiddenCards && ObjectsFilterDialog.getValueOfCheckbox(0)
		var hasCRD = false
		val result = ArrayList<Card>()

		// Cards keep limit order, then their order within each limit. An account with no limits
		// gives an empty list, and a card listed under two limits is added twice.
		for (accLimit in accLimits) {
			for (card in accLimit.cards) {
				if (helper.isShowCard(card, objectsFilterMode, showAllExceptHiddenCards)) {
					if (account.isCRD && !hasCRD) hasCRD = true
					result.add(card)
				}
			}
		}

		return result
	}
}
