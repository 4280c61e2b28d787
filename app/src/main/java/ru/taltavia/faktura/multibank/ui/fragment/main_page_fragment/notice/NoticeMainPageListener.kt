/*
 * Turns taps on main-page notices into state changes and navigation on the owning
 * MainPageFragment. Each method opens a screen through the fragment's innerClick or
 * addToBackStack. Some methods first write to one of the fragment's view models, so those writes
 * happen before the new screen is created.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.notice

import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.model.moneyforpayday.StranaExpressDeptData
import ru.taltavia.faktura.multibank.ui.fragment.CreditApplicationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.payoffaloan.MoneyForPaydayPaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class NoticeMainPageListener(private val mainPageFragment: MainPageFragment) : NoticeMainPageListenerInterface {
    override fun clickCreditApplicationNotice(application: CreditApplicationOnMain) {
        // A non-null pprId opens CreditProductsFragment for that id. A null pprId falls back to
        // the argument-free CreditApplicationsFragment.
        mainPageFragment.addToBackStack(application.pprId?.let {
            CreditProductsFragment.newInstance(it)
        } ?: CreditApplicationsFragment.newInstance(), null)
    }

    override fun clickSubscriptionNotice(subscription: SubscriptionNotes) {
        // ChargePaymentFragment.newInstance takes no arguments, so this view-model field is the
        // only place the click stores the subscription. It is set before navigating.
        mainPageFragment.mainPageFragmentViewModel.selectedSubscriptionNotes = subscription
        mainPageFragment.innerClick(ChargePaymentFragment.newInstance())
    }

    override fun clickLoanPaymentNotice(loanProduct: Product) {
        // The product is added to the hidden pay-loan products and notifications are refreshed
        // before any navigation. Both steps run even for products that open no screen below.
        mainPageFragment.mainPageViewModel.addHiddenPayLoanProducts(loanProduct)
        mainPageFragment.mainPageViewModel.updateNotifications()

        // Only Loan and Card open PayLoanFragment; for a Card it gets the loan of the card's
        // account. Any other Product subtype is hidden but opens nothing.
        if (loanProduct is Loan) {
            mainPageFragment.innerClick(PayLoanFragment.newInstance(loanProduct))
        }
        if (loanProduct is Card) {
            mainPageFragment.innerClick(PayLoanFragment.newInstance(loanProduct.account.loan))
        }
    }

    override fun clickDocumentNotice() {
        mainPageFragment.innerClick(DocumentsForSignFragment())
    }

    override fun clickActivateCardNotice(card: Card) {
        // No navigation happens here; the card is handed to the finance adapter callback's
        // selectItem.
        mainPageFragment.financeAdapterCallback.selectItem(card)
    }

    override fun clickMoneyForPayDayLoan(stranaExpressDeptData: StranaExpressDeptData) {
        // With a null serviceId the click does nothing: no analytics event is logged and no screen
        // opens.
        stranaExpressDeptData.serviceId?.let {
            Analytics.logEvent("stranaexp_go_to_payment_screen")
            mainPageFragment.innerClick(
                MoneyForPaydayPaymentFragment.newInstance(it)
            )
        }
    }
}
