/*
 * Shows a bottom sheet listing pay products through AccountsSpinnerAdapter and passes the user's
 * choice to an AccountsControl view inside the target fragment. newAccountInstance puts the
 * product list, flags and title into arguments, and onViewCreated reads them back to fill the
 * title and build the adapter. The sheet opens at half the app screen height. When a drag ends at
 * the slide offset TOP_SLIDE, the sheet is switched to full height one time. Deleting a B2PCard
 * sends a DeleteMPICardRequest through the target PaymentFragment, and onDismiss detaches that
 * request's listener.
 */
package ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.NotVisibleRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteMPICardRequest
import ru.taltavia.faktura.multibank.databinding.DialogControlBottomsheetBinding
import ru.taltavia.faktura.multibank.model.B2PCard
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PayProductsList
import ru.taltavia.faktura.multibank.model.forms.AccountsControl
import ru.taltavia.faktura.multibank.ui.adapter.AccountsSpinnerAdapter
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

class ControlBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment(),
    AccountsSpinnerAdapter.ClickListener {

    private var dialog: BottomSheetDialog? = null

    lateinit var binding: DialogControlBottomsheetBinding

    private lateinit var swipeHelper: SwipeOpenItemTouchHelper

    /**
     * Set to false after the first full-height switch, so the resize runs at most once for each
     * fragment instance. It is public, so a caller can set it to false beforehand to turn the
     * switch off.
     */
    var isStartExpend = true

    /**
     * Kept in a field so onDismiss can remove the listener of a request that may still be pending.
     */
    private var deleteMPICardRequest: DeleteMPICardRequest? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        dialog =
            BottomSheetDialog(requireContext(), theme)

        dialog?.apply {
            // Runs each time the dialog is shown. It first applies the half-screen height, then
            // attaches a callback to the sheet's behavior.
            setOnShowListener { dialog ->
                setRecyclerViewHeight(false)
                // design_bottom_sheet is the Material container that wraps the content. The !!
                // throws if that view is missing.
                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )!!
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                // One handler serves the whole callback, so each slide event can cancel the check
                // that the previous event scheduled.
                val handler = Handler()
                behaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Swiping the sheet out of view dismisses the fragment itself, so
                        // onDismiss runs and the request listener is removed.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            this@ControlBottomSheetDialog.dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // This debounces the slides. For example, if offsets 0.8, 0.3 and 0 arrive
                        // within 100 ms, only the check queued for 0 still runs, 100 ms after the
                        // last event.
                        handler.removeCallbacksAndMessages(null)
                        postDelayedHandler(handler, slideOffset, bottomSheet, behaviour)
                    }
                })
            }
        }
        return dialog as BottomSheetDialog
    }

    /**
     * Once the sheet settles at the top, expands it to full height and shows the close button.
     */
    private fun postDelayedHandler(
        handler: Handler,
        slideOffset: Float,
        bottomSheet: View,
        behaviour: BottomSheetBehavior<*>
    ) {
        handler.postDelayed({
            // slideOffset must equal TOP_SLIDE (0f) exactly. Any other last offset leaves the
            // sheet as it is.
            if (slideOffset == TOP_SLIDE && isStartExpend) {
                isStartExpend = false
                setupDialogFullHeight(bottomSheet)
                // The container goes full screen first, then the behavior is set to expanded, so
                // the expanded state uses the new MATCH_PARENT height.
                setRecyclerViewHeight(true)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                // The close button appears 200 ms after the expand is requested, which is about
                // 300 ms after the last slide event.
                Handler().postDelayed(
                    {
                        binding.closeBottomSheetDialog.visibility = View.VISIBLE
                    }, 200
                )
            }
        }, 100)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A binding that already exists is reused, so the view is inflated only once and a
        // recreated view gets the same root back.
        if (!::binding.isInitialized) {
            binding = DialogControlBottomsheetBinding
                .inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            binding.title.text = it.getString(TITLE_KEY)
        }

        binding.closeBottomSheetDialog.setOnClickListener { dismiss() }

        // The adapter must be attached before the swipe helper below is created on this same
        // RecyclerView.
        binding.recyclerContainer.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ControlBottomSheetDialog.getAdapter()
        }

        swipeHelper = SwipeOpenItemTouchHelper
            .createOperationActionsHelper(binding.recyclerContainer, savedInstanceState)
    }

    private fun getAdapter(): androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>? {
        // getBoolean returns a nullable value here. Missing arguments (null) and false both leave
        // the list without an adapter. newAccountInstance always stores true.
        return when (arguments?.getBoolean(IS_ACCOUNT)) {
            true -> AccountsSpinnerAdapter(
                this,
                arguments?.getParcelable(ACCOUNTS_ITEMS_KEY),
                arguments?.getParcelable(RELATED_KEY),
                arguments?.getBoolean(IS_WRITE_OFF) == true,
                arguments?.getBoolean(IS_BONUS_CARD)?: false,
                arguments?.getBoolean(IS_FPS)?:false
            )
            else -> null
        }
    }

    /**
     * The tag is forwarded unchanged. The control is looked up before the dialog is dismissed.
     */
    override fun onNewProductClick(tag: Int) {
        getAccountsControl()?.openPageForAddNewProduct(null, tag)
        dismiss()
    }

    override fun onProductClick(product: PayProduct) {
        getAccountsControl()?.setChosenProduct(product)
        dismiss()
    }

    /**
     * The progress view is shown at once. Only a B2PCard starts a request, and one of the three
     * listener callbacks below hides the progress view again.
     */
    override fun onDeleteProductClick(product: PayProduct) {
        binding.progressDialogControl.visibility = View.VISIBLE
        if (product is B2PCard) {
            deleteMPICardRequest = DeleteMPICardRequest(product.id)
            deleteMPICardRequest?.apply {
                addListener(
                    object : NotVisibleRequestListener() {
                        @SuppressLint("NotifyDataSetChanged")
                        override fun setBundle(resultData: Bundle) {
                            with(binding.recyclerContainer.adapter as AccountsSpinnerAdapter) {
                                deletePayProduct(product)
                                getAccountsControl()?.deleteProduct(product)
                            }
                            binding.progressDialogControl.visibility = View.GONE
                        }

                        override fun onRequestCustomError(
                            request: Request,
                            ex: CustomRequestException
                        ) {
                            super.onRequestCustomError(request, ex)
                            binding.progressDialogControl.visibility = View.GONE
                        }

                        override fun onRequestConnectionError(request: Request, message: String?) {
                            super.onRequestConnectionError(request, message)
                            binding.progressDialogControl.visibility = View.GONE
                        }
                    }
                )
                (targetFragment as PaymentFragment).sendRequest(
                    this,
                    false
                )
            }
        }
    }

    /**
     * targetRequestCode is used as a view id to look up inside the target fragment's view. The
     * result is null when that view is missing or the found view is not an AccountsControl.
     */
    private fun getAccountsControl(): AccountsControl? {
        if (targetFragment?.view != null) {
            with(targetFragment?.view?.findViewById<View>(targetRequestCode)) {
                if (this is AccountsControl) return this
            }
        }
        return null
    }

    @Suppress("MagicNumber")
    fun setRecyclerViewHeight(isFullScreen: Boolean) {
        val layoutParamsFrameLayout = binding.recyclerContainerFrameLayout.layoutParams
        layoutParamsFrameLayout.height = if (isFullScreen) {
            // no fixed height
            0
        } else {
            // half height of device
            try {
                Metrics.getAppScreenHeight(requireContext()) / 2
            } catch (e: IllegalStateException) {
                FakturaApp.crashlytics.log(
                    "not attached to a context/" +
                            " Arguments: isFullScreen -> $isFullScreen, targetFragment -> ${targetFragment?.javaClass?.simpleName?:"null"}, context -> ${FakturaApp.getContext()} "
                )
                if (FakturaApp.getContext() != null) {
                    Metrics.getAppScreenHeight(FakturaApp.getContext()) / 2
                } else {
                    // With no context at all, the height is set to 0 for now and the call is
                    // retried after 2 ms, repeating until some context is available.
                    Handler().postDelayed(
                        {
                            setRecyclerViewHeight(isFullScreen)
                        }, 2
                    )
                    0
                }
            }
        }
        binding.recyclerContainerFrameLayout.layoutParams = layoutParamsFrameLayout
    }

    /**
     * MATCH_PARENT lets the Material container fill the window once it is expanded.
     */
    fun setupDialogFullHeight(bottomSheet: View) {
        val params = bottomSheet.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = params
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is detached before the dismissal goes on, so a late response does not reach
        // this fragment's callbacks.
        deleteMPICardRequest?.removeListener()
        super.onDismiss(dialog)
    }

    companion object {
        private const val TOP_SLIDE = 0f
        private const val IS_ACCOUNT = "isAccount"
        private const val ACCOUNTS_ITEMS_KEY = "accounts_item_key"
        private const val RELATED_KEY = "related_item_key"
        private const val IS_WRITE_OFF = "is_pay_account"
        private const val IS_FPS = "is_fps"
        private const val IS_BONUS_CARD = "is_bonus_card"
        private const val TITLE_KEY = "titleKey"

        /**
         * This is the only factory shown. It always sets IS_ACCOUNT, so getAdapter builds the
         * accounts adapter. relatedProduct may be null and is stored as a null parcelable.
         */
        @JvmStatic
        fun newAccountInstance(
            info: PayProductsList,
            relatedProduct: PayProduct?,
            writeOff: Boolean,
            isFps: Boolean,
            isBonusCard: Boolean,
            title: String
        ): ControlBottomSheetDialog {
            val frag = ControlBottomSheetDialog()

            val args = Bundle().apply {
                putBoolean(IS_ACCOUNT, true)
                putParcelable(ACCOUNTS_ITEMS_KEY, info)
                putParcelable(RELATED_KEY, relatedProduct)
                putBoolean(IS_WRITE_OFF, writeOff)
                putBoolean(IS_FPS, isFps)
                putBoolean(IS_BONUS_CARD, isBonusCard)
                putString(TITLE_KEY, title)
            }
            frag.arguments = args

            return frag
        }
    }
}
