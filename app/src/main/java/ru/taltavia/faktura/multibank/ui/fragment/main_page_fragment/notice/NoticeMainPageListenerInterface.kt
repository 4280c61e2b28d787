/*
 * Defines one handler per kind of main-page notice; NoticeMainPageListener implements it on top of
 * MainPageFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.notice

import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.model.moneyforpayday.StranaExpressDeptData

interface NoticeMainPageListenerInterface {
    fun clickCreditApplicationNotice(application: CreditApplicationOnMain)
    fun clickSubscriptionNotice(subscription: SubscriptionNotes)
    /**
     * Takes a general Product; the shown implementation acts only on its Loan and Card subtypes.
     */
    fun clickLoanPaymentNotice(loanProduct: Product)
    fun clickDocumentNotice()
    fun clickActivateCardNotice(card: Card)
    fun clickMoneyForPayDayLoan(stranaExpressDeptData: StranaExpressDeptData)
}
