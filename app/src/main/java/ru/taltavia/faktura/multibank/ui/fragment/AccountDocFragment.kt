/*
 * Shows the details of an account opening or account closing application as a list of labelled
 * rows built through propsHelper. setDocViewData reads a parcelable doc view from the bundle under
 * "saved_bundle_data", and onSaveInstanceState writes it back under the same key. The title and
 * product rows come first. Status and the rows for the open or close variant follow only when the
 * doc view is present. The email dialog tag and the analytics screen name are both chosen from the
 * document kind.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.AbstractDocView
import ru.taltavia.faktura.multibank.model.AccountCloseDocView
import ru.taltavia.faktura.multibank.model.AccountOpenDocView
import ru.taltavia.faktura.multibank.model.BankInfo
import ru.taltavia.faktura.multibank.ui.PropsHelper
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document
import ru.taltavia.faktura.multibank.ui.view.StateView
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class AccountDocFragment : AbstractDocFragment() {

    /**
     * Stays null when the bundle is null or lacks the key, and then only the title and product
     * rows are added.
     */
    protected var docView: AbstractDocView? = null

    override fun setDocViewData(data: Bundle?) {
        docView = data?.getParcelable("saved_bundle_data")

        // Each safe cast gives null unless docView has that runtime type, so the two blocks below
        // pick their rows by type.
        val viewOpen = docView as? AccountOpenDocView  //может быть null
        val viewClose = docView as? AccountCloseDocView  //может быть null

        propsHelper?.addTitle(getString(R.string.application_for_product, StringUtils.generateHint(document.number, document.date, true)))
        propsHelper?.addPropsView(R.string.account, document.getProductName())

        if (docView != null) {

            // Статус
            val docContent = abstractDocViewState?.getContent()
            val state: StateView? = docContent?.findViewById<StateView>(R.id.state)
            state?.setStates(document as StateView.StateChangeable, docView?.states, activity)

            if (viewClose != null) {
                propsHelper?.addPropsView(R.string.account_props_number, viewClose.accNumber)
                // The -1L fallback is used when bankId is null, so getBankInfo always gets a
                // number; a null result leaves the bank row with a null value.
                val bankInfo: BankInfo? = BanksHelper.getBankInfo(docView?.bankId ?: -1L)
                propsHelper?.addPropsView(R.string.in_the_bank, bankInfo?.getBicNameAndCity(context))
                val transMoneyName = viewClose.getTransferMoneyName(requireContext())
                val sTransferMoney = getString(R.string.transfer_money_in_currency, transMoneyName)
                // A cashless close adds a transfer heading plus the payee account, bank and
                // recipient. Otherwise a single row pairs the same heading with the in-cash text.
                if (viewClose.cashless) {
                    propsHelper?.addMediumPropsName(sTransferMoney)
                    propsHelper?.addPropsView(R.string.transfer_to_account, viewClose.payeeAccount)
                    propsHelper?.addPropsView(R.string.in_the_bank, viewClose.payeeBank)
                    propsHelper?.addPropsView(R.string.payment_recipient, viewClose.payeeName)
                } else {
                    propsHelper?.addPropsView(sTransferMoney, getString(R.string.in_cash_at_checkout))
                }
            }
            if (viewOpen != null) {
                val bankInfo: BankInfo? = BanksHelper.getBankInfo(docView?.bankId ?: -1L)
                propsHelper?.addPropsView(R.string.in_the_bank, bankInfo?.getBicNameAndCity(context))
                propsHelper?.addDetailSum(R.string.account_replenishment_amount, viewOpen.amount, viewOpen.currency)
            }
        }
        // This sits outside the null check, so the content is shown even when no doc view was
        // restored.
        abstractDocViewState?.setContentShow()
    }

    override fun createSendPrintedFormDialog(): DialogFragment {
        // Any kind other than ACCOUNT_OPEN, closing included, gets the close tag; a null document
        // id is passed on as -1L.
        val idTag: String = if (document.kind === DocKind.ACCOUNT_OPEN) "accountOpenDocId" else "accountCloseDocId"
        val docId = document.id ?: -1L
        return SendPrintedFormByEmailDialog.newInstance(idTag, docId, javaClass.simpleName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the doc view under the key setDocViewData reads, so the loaded details survive
        // recreation.
        outState.putParcelable("saved_bundle_data", docView)
    }

    override fun onScreenView() {
        super.onScreenView()

        // No screen event is reported when doc is null.
        val doc = this.doc ?: return
        val screenName = if (doc.kind === DocKind.ACCOUNT_OPEN) SCREEN_OPEN_ACCOUNT_DOC_DETAIL else SCREEN_CLOSE_ACCOUNT_DOC_DETAIL
        Analytics.onScreenView(screenName, null)
    }

    companion object {
        private const val SCREEN_OPEN_ACCOUNT_DOC_DETAIL = "screen_open_account_doc_detail"
        private const val SCREEN_CLOSE_ACCOUNT_DOC_DETAIL = "screen_close_account_doc_detail"

        /**
         * Stores the document under "arg_doc_for_fragment_key"; this is the only argument the
         * factory sets.
         */
        @JvmStatic
        fun newInstance(doc: Document): Fragment {
            val f = AccountDocFragment()

            f.arguments = Bundle().apply {
                putParcelable("arg_doc_for_fragment_key", doc)
            }

            return f
        }
    }
}
