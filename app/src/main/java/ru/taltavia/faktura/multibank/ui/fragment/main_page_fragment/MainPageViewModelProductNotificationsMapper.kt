/*
 * Builds the payment and card activation notice for the main page from one ProductsInfo snapshot.
 * It collects loans and cards whose next payment falls inside the deadline window before dateNow
 * and that the view model has not hidden, then separately collects cards open for activation. The
 * class is itself a (ProductsInfo) -> ObservableSource function, so it can be handed straight to
 * an Rx operator, and it emits both lists together as one FinancesNotification.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.FinancesNotification
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.util.TimeUtils

internal class MainPageViewModelProductNotificationsMapper(
        private val dateNow: String,
        private val viewModel: MainPageViewModel,
) : (ProductsInfo) -> ObservableSource<out FinancesNotification> {

    /**
     * Works in two independent passes over the same data: first payment reminders (standalone
     * loans, then each account's own loan and its cards), then activation candidates; nothing is
     * deduplicated, so a loan listed both in loans and as an account loan is added twice.
     */
    override fun invoke(it: ProductsInfo): ObservableSource<out FinancesNotification> {
        val notifyPayProducts = ArrayList<Product>()
        // 259200000 ms = 72 hours before the next payment date
        for (loan in it.loans) {
            // All five tests must pass; null amounts fall back to 0.0 and so exclude the loan,
            // e.g. paymentAmount null gives 0.0 > 0, which is false.
            if ((loan.paymentAmount ?: 0.0) > 0 && !loan.nextPayment?.date.isNullOrEmpty() &&
                    TimeUtils.isIntervalLessThen(loan.nextPayment?.date, dateNow, 259200000L)
                    && viewModel.hiddenPayLoanProducts.none { loan == it } && (loan.nextPayment?.amount ?: 0.0) > 0) {
                notifyPayProducts.add(loan)
            }
        }
        // With null or empty accounts, only the standalone loans above can produce reminders.
        if (!it.accounts.isNullOrEmpty()) {
            for (account in it.accounts) {
                // Applies the same five tests as for standalone loans, including the hidden check
                // against the loan object.
                account.loan?.let { loan ->
                    if ((loan.paymentAmount ?: 0.0) > 0 && !loan.nextPayment?.date.isNullOrEmpty() &&
                            TimeUtils.isIntervalLessThen(loan.nextPayment?.date, dateNow, 259200000L)
                            && viewModel.hiddenPayLoanProducts.none { loan == it } && (loan.nextPayment?.amount ?: 0.0) > 0) {
                        notifyPayProducts.add(loan)
                    }
                }
                for (limit in account.limits) {
                    for (card in limit.cards) {
                        // cards without a loan on their account count only when they carry a credit limit code
                        if (card.account.loan != null || !card.codes.isNullOrEmpty() && !card.codes.none { it.code == "DOG_CRLIMIT" }) {
                            // When the card qualifies only through its credit limit code, its
                            // account may have no loan, and the deadline details are then null.
                            val deadlineDetails = card.account.loan?.nextPayment
                            // The hidden check compares the card itself, not its account's loan,
                            // so hiding the loan does not hide its cards.
                            if (TimeUtils.isIntervalLessThen(deadlineDetails?.date, dateNow, 259200000L)
                                    && viewModel.hiddenPayLoanProducts.none { card == it } && (card.account.loan?.nextPayment?.amount
                                            ?: 0.0) > 0)
                                notifyPayProducts.add(card)
                        }
                    }
                }
            }
        }

        // Activation depends only on the card's flag, so one card can appear in both the payment
        // list and this list.
        val cardsForActivate = ArrayList<Card>()
        if (!it.accounts.isNullOrEmpty()) {
            for (acc in it.accounts) {
                for (limit in acc.limits) {
                    for (card in limit.cards) {
                        if (card.isCardActivationEnabled) {
                            cardsForActivate.add(card)
                        }
                    }
                }
            }
        }

        // Emits exactly one item even when both lists are empty; callers must treat empty lists as
        // "nothing to show".
        return Observable.just(FinancesNotification(notifyPayProducts, cardsForActivate))
    }

}
