/*
 * Shows the services collected for a group payment, with their total, commission and a pay button,
 * and drives the payment through the view model's LiveData. After the view is created, initUi
 * wires the app bar, the button, the list and the totals, starts observing the payment result, and
 * then asks the view model for the form. A GetFormSuccess result fills the adapter, and the pay
 * button starts payGroup. Server error codes open either a code re-entry dialog or an information
 * dialog, and both send the payment again through their callbacks. A Success that carries a
 * completed operation clears the group cache and opens the confirmation screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage
import ru.taltavia.faktura.multibank.databinding.FragmentGroupPaymentPreFinalBinding
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.IMakeSomeActionBeforeCloseFragment
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DataOrder
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ReconfirmGroup
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragmentViewModel.ConfirmGroupPaymentResult
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.trySendGroupConfirmAnalytic
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

/**
 * Страница с введенными услугами, сумма, комиссия и кнопка оплатить
 */
@AndroidEntryPoint
class PreFinalServiceListFragment : Hilt_PreFinalServiceListFragment(),
    ConfirmDialog.DeniedListener,
    IMakeSomeActionBeforeCloseFragment {
    /**
     * Scoped to this fragment through viewModels(), so the list, totals and group cache outlive
     * view recreation.
     */
    private val preFinalServiceListFragmentViewModel: PreFinalServiceListFragmentViewModel by viewModels()
    /**
     * Stays null until onCreateView runs, which is why every use goes through a safe call.
     */
    private var viewState: ViewState? = null
    private lateinit var binding: FragmentGroupPaymentPreFinalBinding
    private lateinit var dataOrderAdapter: DataOrderAdapter
    /**
     * The adapter calls back here for editing and selection, and both paths go through the view
     * model.
     */
    private val callback: DataOrderAdapter.Callback = object : DataOrderAdapter.Callback {
        // A row with a serviceId opens the generic service payment screen. Without one, the form
        // fragment of the matching payment item opens instead, and nothing happens if there is no
        // item or form. editService runs before navigation so the view model knows which order is
        // being edited.
        override fun editLimitOfService(item: DataOrder) {
            val serviceId = item.serviceId

            if (serviceId != null) {
                val fragment =
                    ServicePaymentFragment.newInstanceFromService(item.name, item.serviceId.toString(), null)
                preFinalServiceListFragmentViewModel.editService(item)
                replaceLastFragment(fragment)
            } else {
                val paymentItem = preFinalServiceListFragmentViewModel.getPaymentItem(item)
                paymentItem?.formFragment?.let { form ->
                    preFinalServiceListFragmentViewModel.editService(item)
                    replaceLastFragment(form)
                }
            }
        }

        // The item is ignored, and the whole list is rebuilt from the view model's state.
        override fun updateSelected(item: DataOrder) {
            preFinalServiceListFragmentViewModel.refreshDataOrdersList()
        }
    }

    override fun getViewState(): ViewStateInterface? = viewState

    /**
     * Dropping the group cache when the screen closes stops stale orders from showing up in a
     * later group payment.
     */
    override fun makeSomeActionBeforeCloseFragment() {
        preFinalServiceListFragmentViewModel.clearGroupCache()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated only once, so a recreated view reuses the same root and keeps
        // the adapter's views.
        if (!::binding.isInitialized) {
            binding = FragmentGroupPaymentPreFinalBinding.inflate(inflater, container, false)
        }
        // A new ViewState is built on every view creation so that it picks up the current
        // savedInstanceState.
        viewState = ViewState(binding.root, savedInstanceState, true)

        return binding.root
    }

    override fun onReconfirmClicked(code: String?, verifiedRequest: Request?) {
        // These ApiProvider flags are set before the retry so the repeated request carries the
        // confirmation and the id of the request that asked for it. A null request turns into the
        // text "null" through toString.
        ApiProvider.setSure(true)
        ApiProvider.setReqId(verifiedRequest?.reqId.toString())
        preFinalServiceListFragmentViewModel.payGroup(code)
    }

    override fun onDeniedClicked() {
        // The second argument is true only on this path, where the user declined the confirmation
        // dialog.
        preFinalServiceListFragmentViewModel.payGroup(null, true)
    }

    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean = when (requestCode) {
        -104 -> {
            preFinalServiceListFragmentViewModel.payGroup()
            true
        }
        else -> super.onCancelButtonClicked(requestCode, data)
    }

    /**
     * Returns true when one of the two group-payment codes was handled here. Any other code goes
     * to the base handler.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException, request: Request, typeListener: Int): Boolean {
        return when (ex.errorCode) {
            // требуется повторное подтверждение кодом
            ErrorHandler.VERIFY_CODE -> {
                Analytics.logEvent(CONFIRM_DIALOG_WAS_SHOWN)
                val builder =
                    ConfirmDialog.createBuilder(this).setTargetFragment(this, 1)
                // The phone shown in the text comes from the ReconfirmGroup in the exception
                // details, and it becomes an empty string if that is missing.
                val reconfirmGroup: ReconfirmGroup? = ex
                    .details
                    .getParcelable("ReconfirmGroup")
                builder.setMessage(
                    getStringFromRemote(R.string.group_payment_reconfirmation_text, reconfirmGroup?.phone ?: "") +
                        (if (FakturaApp.isDemoScheme()) "\n${ex.message}" else "")
                )
                // The OTP message stored in the failed request under "otp_key" lets the dialog
                // handle the incoming code.
                builder.setOtpMessage(request.bundle?.getParcelable<OtpMessage>("otp_key"))
                builder.setReconfirmGroup(reconfirmGroup)
                // The failed request is attached so that onReconfirmClicked receives it back as
                // verifiedRequest.
                builder.show().setVerifiedRequest(request)
                true
            }
            // пришел другой код
            ErrorHandler.WRONG_CODE_BUT_ONE_MORE_COME -> {
                val simpleDialogBuilder =
                    SimpleDialogFragment.createBuilder(this).setTargetFragment(this, -104)
                // The server's message is shown when present, otherwise the remote fallback text.
                simpleDialogBuilder.setMessage(ex.message ?: getStringFromRemote(R.string.group_payment_another_code_come))
                simpleDialogBuilder.setNegativeButtonText(R.string.ok)
                simpleDialogBuilder.show()
                true
            }
            else -> super.showCustomErrorDialog(ex, request, typeListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        initAppBar()
        initButtons()
        initRecyclerView()
        initTotalBlock()

        // Bound to viewLifecycleOwner so the observer is dropped with the view. It is registered
        // before getForm so the form result is received.
        preFinalServiceListFragmentViewModel.confirmGroupPaymentResultData().observe(viewLifecycleOwner) {
            when (it) {
                is ConfirmGroupPaymentResult.Error -> {
                    viewState?.progressHide()
                    showCustomErrorDialog(it.exception)
                }
                is ConfirmGroupPaymentResult.Success -> {
                    viewState?.progressHide()
                    // A Success without completedOperation only hides progress and leaves the user
                    // on this screen.
                    it.payGroupAnswer.completedOperation?.also { operationData ->
                        preFinalServiceListFragmentViewModel.clearGroupCache()
                        val args = Bundle()
                        args.putParcelable("op_inf", operationData)
                        addToBackStack(
                            ConfirmedPaymentFragment.newInstance(
                                args,
                                this,
                                true
                            ),
                            null
                        )
                    }
                }
                ConfirmGroupPaymentResult.Progress -> {
                    viewState?.progressShow()
                }
                is ConfirmGroupPaymentResult.GetFormSuccess -> {
                    showData(it.dataOrders)
                    // The subtitle count follows the list, for example three orders produce a
                    // subtitle built with 3.
                    setSubtitle(it.dataOrders.size)

                    viewState?.progressHide()
                    viewState?.emptyHide()
                    viewState?.contentShow()

                    // An empty list disables the pay button. A non-empty list enables it again,
                    // because the binding is reused.
                    if (it.dataOrders.isEmpty()) {
                        binding.preFinalServiceListButton.isEnabled = false
                    } else {
                        binding.preFinalServiceListButton.isEnabled = true
                    }
                }
            }
        }

        // The form is requested last, after all observers are in place.
        preFinalServiceListFragmentViewModel.getForm()
    }

    private fun initTotalBlock() {
        preFinalServiceListFragmentViewModel.totalTextData().observe(
            viewLifecycleOwner,
            ::setTotal
        )
        preFinalServiceListFragmentViewModel.totalCommissionTextData().observe(
            viewLifecycleOwner,
            ::setTotalCommission
        )
    }

    private fun initAppBar() {
        binding.preFinalServiceListFragmentBackButton.setOnClickListener { onBackPressed() }
        preFinalServiceListFragmentViewModel.groupTemplatesInfo.observe(viewLifecycleOwner) {
            // A non-null value means the payment was built from templates, so the titles, icon and
            // colours switch to the template style.
            if (it != null) {
                binding.preFinalServiceListFragmentAppbarTitle.text =
                    getStringFromRemote(R.string.group_payment)
                binding.preFinalServiceListFragmentTitle.text = getStringFromRemote(R.string.templates)
                // The stored colour has no leading '#', so a value like FF8800 becomes #FF8800
                // before parsing.
                val color = Color.parseColor("#${it.color}")
                with(binding.preFinalServiceListFragmentAppBarIcon) {
                    setImageResource(R.drawable.ic_create_group)
                    setColorFilter(color)
                }
                binding.preFinalServiceListFragmentMotionLayout.setBackgroundColor(color)
                binding.preFinalServiceListFragmentDecorator.setBackgroundColor(color)
            }
        }
    }

    private fun initButtons() {
        binding.preFinalServiceListButton.setOnClickListener {
            // The analytics event records how many orders the adapter holds when payment starts.
            Analytics.logEventWithInfo(PRE_FINAL_GROUP_BUTTON_CLICK, dataOrderAdapter.items.size.toString())
            preFinalServiceListFragmentViewModel.payGroup()
        }
    }

    private fun initRecyclerView() {
        with(binding.preFinalServiceListRecycler) {
            layoutManager = LinearLayoutManager(this@PreFinalServiceListFragment.context)
            // The adapter is created here, before the observers that fill it are registered in
            // initUi.
            dataOrderAdapter = DataOrderAdapter.newInstance(callback)
            adapter = dataOrderAdapter
            // Content is shown at once, and progress and empty states are switched later by the
            // result observer.
            viewState?.contentShow()
        }
    }

    private fun showData(arrayList: ArrayList<DataOrder>) {
        // Analytics is sent with the full list before it replaces the adapter's items.
        trySendGroupConfirmAnalytic(arrayList)

        // Assigning the list replaces all items rather than adding to them.
        dataOrderAdapter.items = arrayList
    }

    private fun setSubtitle(size: Int) {
        // The templates wording is used only while group template info is present, and the plain
        // group-payment wording otherwise. Both get the order count.
        preFinalServiceListFragmentViewModel.groupTemplatesInfo.value?.let {
            binding.preFinalServiceListFragmentSubTitle.text =
                getStringFromRemote(R.string.selected_templates, size)
        } ?: run {
            binding.preFinalServiceListFragmentSubTitle.text =
                getStringFromRemote(R.string.group_payment_pre_final_subtitle_text, size)
        }
    }

    private fun setTotal(amountsWithSum: String) {
        binding.preFinalServiceListTotal.text = amountsWithSum
    }

    private fun setTotalCommission(amountsWithSum: String) {
        binding.preFinalServiceListCommission.text = amountsWithSum
    }

    companion object {
        /**
         * Analytics event names used in this fragment.
         */
        private const val PRE_FINAL_GROUP_BUTTON_CLICK = "pre_final_group_button"
        private const val CONFIRM_DIALOG_WAS_SHOWN = "confirm_dialog_was_shown"

        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun newInstance(): PreFinalServiceListFragment {
            return PreFinalServiceListFragment()
        }
    }
}
