/*
 * Shows a confirmation screen for revoking the operation or document named by the ID and TYPE
 * arguments, optionally asking for a reason. Once the view exists it sends a form request. The
 * answer fills the info block and sets whether a reason is shown and required, and only then is
 * the revoke button wired. After a successful revoke, repeatRequest re-reads the item's state by
 * TYPE, pushes canRevoke and revokeInfo to the view model, and leaves the screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DocViewRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.PaymentStatesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.RevokeFormRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.RevokeRequest
import ru.taltavia.faktura.multibank.databinding.FragmentRevokeReasonBinding
import ru.taltavia.faktura.multibank.model.LoanEarlyRepaymentDocView
import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.model.RevokeType
import ru.taltavia.faktura.multibank.model.VCardIssueDocView
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocKind
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.setVisibility

class RevokeReasonFragment : DataDroidFragment() {

    /**
     * Injected lazily through Koin; it supplies the PfmOperation used by the refresh and receives
     * the refreshed canRevoke and revokeInfo.
     */
    private val revokeReasonViewModel: IRevokeReasonViewModel by inject()
    private var viewState: ViewState? = null
    private var binding: FragmentRevokeReasonBinding? = null

    /**
     * Both flags are set by the form listener just before initDynamicUi, and the click handler
     * reads them at tap time; until the form answers they are false and the button has no handler.
     */
    private var isRequired = false
    private var isShowReason = false
    /**
     * Holds the last non-null value observed from the view model; if none arrived before a
     * successful OPERATION revoke, PaymentStatesRequest gets null.
     */
    private var pfmOperation: PfmOperation? = null

    /** Kept per screen in the arguments newInstance wrote, so a rebuilt screen revokes its own item. */
    private val ID: Long by lazy { arguments?.getLong(KEY_ID) ?: 0 }
    /**
     * Falls back to OPERATION when the argument is missing or is not a RevokeType, which also
     * selects the operation title, hint and refresh path.
     */
    private val TYPE: RevokeType by lazy { arguments?.getSerializable(KEY_TYPE) as? RevokeType ?: RevokeType.OPERATION }


    override fun getViewState() = viewState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call; later calls reuse the same binding and return the same
        // root view.
        if (binding == null) binding =
            FragmentRevokeReasonBinding.inflate(inflater, container, false)

        // ViewState gets the ids of the content, progress, empty and empty-text views inside this
        // root, plus the saved state, and is exposed through getViewState.
        viewState = ViewState(
            R.id.revoke_content,
            R.id.revoke_progress,
            R.id.revoke_empty,
            R.id.empty_text,
            binding!!.root,
            savedInstanceState,
            true,
            0
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createRequest()

        initStaticUi()
    }

    private fun createRequest() {
        val request = RevokeFormRequest(ID, TYPE)
        request.addListener(RevokeFormRequestListener(this))
        sendRequest(request)
    }

    private class RevokeFormRequestListener(fragment: RevokeReasonFragment) :
        OverContentRequestListener<RevokeReasonFragment>(fragment) {
        /**
         * Keys missing from the bundle give null text and false flags, which hides the reason
         * field and skips validation; the flags must be stored before initDynamicUi shows or hides
         * views by them.
         */
        override fun setBundle(resultData: Bundle) {
            fragment!!.updateInfoBlock(resultData.getString("topInfoBlock"))
            fragment!!.setReasonRequired(resultData.getBoolean("reasonRequired"))
            fragment!!.setShowReason(resultData.getBoolean("showReason"))
            fragment!!.initDynamicUi()
        }
    }

    private fun initStaticUi() {
        initToolbar()
        val hint = if (TYPE == RevokeType.OPERATION) {
            R.string.revoke_reason_operation_hint
        } else {
            R.string.revoke_reason_document_hint
        }
        binding!!.revokeReasonHint.hint = getString(hint)

        // Observed for the view's lifetime; null emissions are ignored, so the earlier operation
        // is kept.
        revokeReasonViewModel.pfmOperationData().observe(viewLifecycleOwner) {
            if (it != null) pfmOperation = it
        }
    }

    private fun initToolbar() {
        val title = if (TYPE == RevokeType.OPERATION) {
            R.string.revoke_reason_operation_title
        } else {
            R.string.revoke_reason_document_title
        }
        (activity as AppCompatActivity).setTitle(getString(title))
    }

    private fun initDynamicUi() {
        binding!!.revokeReasonHint.setVisibility(isShowReason)
        binding!!.revokeReasonSureText.setVisibility(!isShowReason)
        binding!!.revokeButton.setOnClickListener {
            // Validation runs only when the reason is both shown and required: with showReason
            // true and reasonRequired false, an empty field is sent as an empty string; with
            // showReason false, whatever the hidden field holds is sent.
            if (isShowReason && isRequired) {
                if (binding!!.reason.text.isNullOrEmpty()) {
                    binding!!.revokeReasonHint.error = getString(R.string.empty_field)
                    return@setOnClickListener
                }
            }
            binding!!.revokeReasonHint.error = null
            val request = RevokeRequest(ID, binding!!.reason.text.toString(), TYPE)
            request.addListener(RevokeRequestListener(this))
            sendRequest(request)
        }
    }

    private class RevokeRequestListener(fragment: RevokeReasonFragment) :
        OverContentRequestListener<RevokeReasonFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // A successful revoke triggers a fresh read of the item's state rather than changing
            // anything locally.
            fragment!!.repeatRequest()
        }
    }


    private fun updateInfoBlock(info: String?) {
        binding!!.infoBlock.text = info
    }

    private fun setReasonRequired(required: Boolean) {
        isRequired = required
    }

    private fun setShowReason(show: Boolean) {
        isShowReason = show
    }

    /**
     * Chooses the refresh request by TYPE; for other types, or when requestDoc returns null,
     * nothing is sent, so RepeatRequestListener never runs and the screen stays open.
     */
    private fun repeatRequest() {
        when (TYPE) {
            RevokeType.OPERATION -> {
                val request = PaymentStatesRequest(pfmOperation)
                request.addListener(RepeatRequestListener(this))
                sendRequest(request)
            }
            RevokeType.LOAN_EARLY_REPAY -> {
                val request = DocViewRequest.requestDoc(DocKind.LOAN_EARLY_REPAY, ID)
                if (request != null) {
                    request.addListener(RepeatRequestListener(this))
                    sendRequest(request)
                }
            }
            RevokeType.VCARD_ISSUE -> {
                val request = DocViewRequest.requestDoc(DocKind.VCARD_ISSUE, ID)
                if (request != null) {
                    request.addListener(RepeatRequestListener(this))
                    sendRequest(request)
                }
            }
            else -> {}
        }
    }

    private class RepeatRequestListener(fragment: RevokeReasonFragment) :
        OverContentRequestListener<RevokeReasonFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // The defaults stand when the type has no branch or the document view is absent:
            // canRevoke false and no revokeInfo.
            var canRevoke = false
            var revokeInfo: RevokeInfo? = null
            when (fragment!!.TYPE) {
                RevokeType.OPERATION -> {
                    // Operation results carry the flag and info as separate keys, while document
                    // results carry one document view under saved_bundle_data.
                    canRevoke = resultData.getBoolean("canRevoke")
                    revokeInfo = resultData.getParcelableCompat("revokeInfo")
                }
                RevokeType.LOAN_EARLY_REPAY -> {
                    val docView =
                        resultData.getParcelableCompat<LoanEarlyRepaymentDocView>("saved_bundle_data")
                    if (docView != null) {
                        canRevoke = docView.canRevoke
                        revokeInfo = docView.revokeInfo
                    }
                }
                RevokeType.VCARD_ISSUE -> {
                    val docView = resultData.getParcelableCompat<VCardIssueDocView>("saved_bundle_data")
                    if (docView != null) {
                        canRevoke = docView.canRevoke
                        revokeInfo = docView.revokeInfo
                    }
                }
                else -> {}
            }
            // canRevoke is always pushed, even the false default, while revokeInfo is passed on
            // only when present; the screen then closes via onBackPressed.
            fragment!!.updateCanRevoke(canRevoke)
            if (revokeInfo != null) fragment!!.updateRevokeInfo(revokeInfo)
            fragment!!.onBackPressed()
        }
    }

    private fun updateCanRevoke(canRevoke: Boolean) {
        revokeReasonViewModel.updateCanRevoke(canRevoke)
    }

    private fun updateRevokeInfo(revokeInfo: RevokeInfo) {
        revokeReasonViewModel.updateRevokeInfo(revokeInfo)
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_TYPE = "type"

        @JvmStatic
        fun newInstance(type: RevokeType, id: Long) =
            RevokeReasonFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_TYPE, type)
                    putLong(KEY_ID, id)
                }
            }
    }
}

// Reads a typed Parcelable, using the type-safe API on Android 13+.
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, T::class.java)
    } else {
        // Before API 33 it reads untyped and casts with as?, so a value of another type yields
        // null rather than an exception.
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
