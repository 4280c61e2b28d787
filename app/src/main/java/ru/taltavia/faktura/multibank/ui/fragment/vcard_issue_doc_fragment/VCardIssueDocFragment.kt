/*
 * Shows a VCard issue document and lets the user send its printed form or revoke it. The data
 * comes from a VCardIssueDocView parcelable read out of a bundle. setDocViewData fills the props
 * list and then pushes the document's canRevoke flag and revoke info into the view model. The
 * LiveData observers registered in onCreateView turn those pushes into a rebuilt popup menu and a
 * shown or hidden revoke block. docView is written back under the same "saved_bundle_data" key
 * that setDocViewData reads.
 */
package ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.model.RevokeType
import ru.taltavia.faktura.multibank.model.VCardIssueDocView
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog
import ru.taltavia.faktura.multibank.ui.fragment.AbstractDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment
import ru.taltavia.faktura.multibank.ui.view.StateView
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class VCardIssueDocFragment : AbstractDocFragment() {

    private var docView: VCardIssueDocView? = null
    /**
     * Stays false until the first canRevokeData emission, so createMenu inflates the send-only
     * menu before then.
     */
    private var canRevoke = false
    /**
     * Resolved from Koin once, when the fragment instance is constructed, not each time the view
     * is recreated.
     */
    private val vCardIssueDocFragmentViewModel = KoinJavaComponent.get(IVCardIssueDocFragmentViewModel::class.java)
    private var revokeInfoView: View? = null
    private var revokeInfoStatus: TextView? = null
    private var revokeInfoReason: TextView? = null
    private var revokeInfoDate: TextView? = null

    public override fun createSendPrintedFormDialog(): DialogFragment {
        // A document without an id is passed as -1L; the dialog also gets the caller's class name.
        return SendPrintedFormByEmailDialog.newInstance(
            "vCardIssueDocId",
            document.id ?: -1L,
            javaClass.simpleName
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            // These references are only set when the super view is non-null; otherwise the safe
            // calls below do nothing.
            revokeInfoView = view.findViewById(R.id.revokeInfo)
            revokeInfoStatus = view.findViewById(R.id.revokeInfoStatus)
            revokeInfoReason = view.findViewById(R.id.revokeInfoReason)
            revokeInfoDate = view.findViewById(R.id.revokeInfoDate)
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
            // and are registered again on the next onCreateView.
            vCardIssueDocFragmentViewModel.canRevokeData().observe(viewLifecycleOwner, { result ->
                canRevoke = result
                createMenu()
            })
            vCardIssueDocFragmentViewModel.revokeInfoData().observe(viewLifecycleOwner, { result:RevokeInfo? ->
                // The block is shown only when at least one of the revoke fields is filled
                if (result != null && !(result.status.comment.isEmpty() && result.reason.isEmpty() && result.date.isEmpty())) {
                    revokeInfoView?.visibility = View.VISIBLE
                    revokeInfoStatus?.text = result.status.comment
                    revokeInfoReason?.text =
                        getString(R.string.revoke_reason_text, result.reason)
                    revokeInfoDate?.text =
                        getString(R.string.revoke_date, result.date)

                } else {
                    // Covers a null result and the case where status comment, reason and date are
                    // all empty; for example, an empty status and date with reason "x" still shows
                    // the block.
                    revokeInfoView?.visibility = View.GONE
                }
            })
        }
        return view
    }

    override fun setDocViewData(data: Bundle?) {
        // If the bundle or the parcelable is missing, docView is null, the let block is skipped,
        // and only the title and content are shown.
        docView = data?.getParcelable("saved_bundle_data")
        propsHelper?.addTitle(
            getString(
                R.string.application_for_product,
                StringUtils.generateHint(document.number, document.date, true)
            )
        )

        docView?.let {
            val stateContainer = abstractDocViewState?.content?.findViewById<StateView>(R.id.state)
            // The document must implement StateView.StateChangeable for this cast to succeed.
            stateContainer?.setStates(
                document as StateView.StateChangeable, it.states,
                activity
            )

            propsHelper?.addPropsView(
                R.string.virtual_card_attach_to,
                it.linkToAccount
            )
            // All three amounts are labelled in RUB whatever the document holds.
            propsHelper?.addDetailSum(
                R.string.virtual_card_add_funds, it.amount, Currency.RUB
            )
            propsHelper?.addDetailSum(
                R.string.virtual_card_commission, it.commissionAmount, Currency.RUB
            )
            propsHelper?.addDetailSum(
                R.string.virtual_card_total, it.totalAmount, Currency.RUB
            )

            propsHelper?.addPropsView(
                R.string.virtual_card_account_to_debit_doc,
                it.accountDebitNumber
            )

            // Goes through the interactor, and its stream then reaches the observer that rebuilds
            // the menu.
            vCardIssueDocFragmentViewModel.updateCanRevoke(it.canRevoke)

            // A null revokeInfo sends no update, so the revoke block keeps whatever the interactor
            // last emitted.
            it.revokeInfo?.let { info -> vCardIssueDocFragmentViewModel.updateRevokeInfo(info) }
        }

        // Runs even when docView is null, so the screen leaves its loading state in every case.
        abstractDocViewState?.setContentShow()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("saved_bundle_data", docView)
    }

    override fun onScreenView() {
        super.onScreenView()
        Analytics.onScreenView("screen_card_v_issue_doc_detail", null)
    }

    override fun createMenu() {
        super.createMenu()
        // Clearing first keeps repeated canRevoke emissions from stacking menu items.
        popupMenu.menu.clear()
        if (!canRevoke) {
            popupMenu.menuInflater.inflate(
                R.menu.menu_send_application,
                popupMenu.menu
            )
        } else {
            popupMenu.menuInflater.inflate(
                R.menu.menu_send_and_revoke,
                popupMenu.menu
            )
        }
    }

    override fun createRevokeReasonFragment() {
        // A document without an id is passed to the revoke screen as -1L.
        innerClick(RevokeReasonFragment.newInstance(RevokeType.VCARD_ISSUE, document.id ?: -1L))
    }

    companion object {
        fun newInstance(doc: Document): Fragment {
            return VCardIssueDocFragment().apply {
                // The document travels as a fragment argument under this key.
                arguments = Bundle().apply { putParcelable("arg_doc_for_fragment_key", doc) }
            }
        }
    }
}
