/*
 * A chat-style screen for finding a service to pay: the user picks an item in a horizontal list or
 * types a phrase, and replies from the shared view model are added to the chat. Request parameters
 * reach two LiveData observers, which hand them to requester objects together with a shared
 * firstCall flag. Results come back through the nested listener classes and go into foundServices,
 * which opens a payment page, opens a selection list or posts a bot error. While the user scrolls
 * or the keyboard opens or closes, a copy of the item list at the top is shown or hidden.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.concurrent.atomic.AtomicReference
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.databinding.PaymentForServicesFragmentBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.ChatBotMessage
import ru.taltavia.faktura.multibank.model.FoundServiceList
import ru.taltavia.faktura.multibank.model.RequestFromForm
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment.ServiceSelectFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.ViewResizeUtils
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

/**
 * Implements SelectPropListener so both prop adapters can call clickProp, and KeyboardCallBack so
 * that keyboard changes re-check whether the top copy of the list is shown.
 */
class PaymentForServicesFragment : DataDroidFragment(), SelectPropListener,
    ViewResizeUtils.KeyboardCallBack {

    /**
     * The nested listener classes also add messages to this adapter directly, so every chat update
     * goes through this one instance.
     */
    private val chatAdapter = ChatBotImitationAdapter()
    /**
     * A single handler lets scrollBottomChat cancel a pending scroll before it posts a new one.
     */
    private val scrollHandler = Handler()
    private lateinit var paymentForServicesViewModel: PaymentForServicesViewModel

    private lateinit var binding: PaymentForServicesFragmentBinding

    private lateinit var viewState: ViewState

    override fun getViewState(): ViewStateInterface = viewState

    private var viewResize: ViewResizeUtils? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is kept if it already exists, so coming back to this fragment reuses the
        // same root view instead of inflating a new one.
        if (!this::binding.isInitialized) {
            binding = PaymentForServicesFragmentBinding.inflate(inflater, container, false)
        }

        viewState = ViewState(binding.root, savedInstanceState, false)

        // The view model is scoped to the activity, so it and its LiveData outlive this view; on
        // re-subscription the observers get the last stored values again, which the firstCall flag
        // exists for.
        paymentForServicesViewModel =
            ViewModelProvider(requireActivity()).get(PaymentForServicesViewModel::class.java)

        // Registers this fragment for keyboard callbacks; the changes made are undone in onPause.
        viewResize = ViewResizeUtils(lifecycle).also {
            it.addKeyboardListener(requireActivity(), true, this)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerViews()
        createRequestObservers()
        createVisibilityPropsListener()

        binding.backButtonPaymentForServices.setOnClickListener { onBackPressed() }

        // The flag is reset to false before observing, so the send field starts disabled until the
        // view model enables it again.
        paymentForServicesViewModel.getEnterTextEnabledLiveData().value = false

        paymentForServicesViewModel.getEnterTextEnabledLiveData().observe(viewLifecycleOwner) {
            binding.sendMessage.isEnabled = it
        }

        binding.imgChatSendMessage.setOnClickListener {
            if (!binding.sendMessage.isEnabled) return@setOnClickListener
            if (binding.sendMessage.text == null) return@setOnClickListener
            if (binding.sendMessage.text.toString().isEmpty()) return@setOnClickListener

            //add user phrase
            val userPhrase = binding.sendMessage.text.toString()
            // The first argument is false here, while every bot message in this file passes true.
            chatAdapter.addMessage(ChatBotMessage(false, null, userPhrase))

            //add bot answer
            paymentForServicesViewModel.replyToUserMessage(
                binding.sendMessage.text.toString().trim()
            )?.let { chatAdapter.addMessage(it) }

            //clear text field
            binding.sendMessage.setText(R.string.empty)

            scrollBottomChat()
        }
    }

    private fun initRecyclerViews() {
        // Both strips hold the same items: the inline one scrolls with the content, and the top
        // one is shown only while the inline one is off screen.
        binding.recyclerChooseProps.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.recyclerChoosePropsTop.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Each adapter gets its own list built from the same settings, so clickProp must set the
        // selection on both.
        BanksHelper.getSelectedBankSettings()?.let {
            binding.recyclerChooseProps.adapter =
                ChoosePropsAdapter(
                    requireContext(),
                    paymentForServicesViewModel.getPropsList(it.searchServiceSettings),
                    this
                )

            binding.recyclerChoosePropsTop.adapter =
                ChoosePropsAdapter(
                    requireContext(),
                    paymentForServicesViewModel.getPropsList(it.searchServiceSettings),
                    this
                )
        }

        binding.recyclerChat.layoutManager =
            LinearLayoutManager(context)
        binding.recyclerChat.adapter = chatAdapter

    }

    private fun createRequestObservers() {
        // stays true for a short time after subscribing, while the last stored values are replayed
        val firstCall = AtomicReference<Boolean?>(true)
        // Both observers share one flag, so a value replayed during the start window is seen as
        // such by either requester.
        paymentForServicesViewModel.getSearchServicesParamsLiveData().observe(
            viewLifecycleOwner,
            Observer(PaymentForServicesFragmentSearchServicesRequester(firstCall, this))
        )

        paymentForServicesViewModel.getServicesByAddressParamsLiveData().observe(
            viewLifecycleOwner,
            Observer(PaymentForServicesFragmentServicesByAddressRequester(firstCall, this))
        )
        // The flag drops to false after DELAY_START, which is 300 ms; values that arrive later are
        // treated as new.
        Handler().postDelayed({ firstCall.set(false) }, DELAY_START)
    }

    private fun foundServices(
        listener: FoundServiceList,
        requestFromForm: RequestFromForm?
    ) {
        val mServices = listener.services

        UiUtils.hideKeyboard(activity)
        //если получили единственное значение , тут же переходим в оплату
        if (mServices != null && mServices.count() == 1) {
            // If serviceId is null, toString gives the text "null", which the check below catches
            // and logs as a separate event.
            val serviceId = mServices[0].serviceId.toString()
            Analytics.logEventWithInfo("services_found", serviceId)
            if (serviceId == "null") {
                Analytics.logEvent("serviceId_foundServices")
            }
            // If newInstanceFromService returns null, nothing happens: there is no navigation and
            // no bot message.
            ServicePaymentFragment.newInstanceFromService(
                null, serviceId, null, requestFromForm,
                mServices[0].elsFormId,
                true
            )?.let { payPage ->
                //устанавливаем необходимые параметры
                setArgumentsForPayFragment(payPage)

                //переходим на страницу оплаты
                innerClick(payPage)

            }
        } else if (mServices != null && mServices.isNotEmpty()) {
            // The IDs are joined with spaces and commas, so services 5 and 7 give " 5,  7, ".
            var ids = ""
            for (elem in mServices.iterator()) {
                ids += " ${elem.serviceId}, "
            }
            Analytics.logEventWithInfo("services_found", ids)
            //если услуг очень много, то предоставляем выбор

            ServiceSelectFragment.newInstance(
                mServices,
                null,
                true,
                requestFromForm?.name
            )
                .let { servicesPager ->
                    //устанавливаем необходимые параметры
                    setArgumentsForPayFragment(servicesPager)

                    //переходим на следующую страницу
                    innerClick(servicesPager)
                }
        } else {
            Analytics.logEvent("services_not_found")
            chatAdapter.addMessage(
                ChatBotMessage(
                    true,
                    R.string.bot_error
                )
            )
        }
    }

    /**
     * Every navigation from this screen, both from search results and from clickProp, passes here,
     * so the chat adapter is cleaned before the base class navigates.
     */
    override fun innerClick(addFragment: Fragment) {
        chatAdapter.removeAllAnimSearch()
        super.innerClick(addFragment)
    }

    /**
     * Arguments already set by newInstance are kept; a bundle is created and attached only if the
     * fragment has none, and then the flag is added.
     */
    private fun setArgumentsForPayFragment(payFragment: Fragment) {
        (payFragment.arguments ?: Bundle().also {
            payFragment.arguments = it
        }).let {
            it.putBoolean("one_more_back_stack_confirm", true)
        }
    }

    private fun createVisibilityPropsListener() {
        binding.scroll.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                checkVisibilityTopProps()
            })
    }

    private fun checkVisibilityTopProps() {
        val scrollBounds = Rect()
        // Fills scrollBounds with the scroll view's hit rectangle; the next call then overwrites
        // it.
        binding.scroll.getHitRect(scrollBounds)
        val isVisible =
            if (binding.recyclerChooseProps.getLocalVisibleRect(scrollBounds))
                false
            else viewResize?.isOpenKeyboard?.not() ?: true

        binding.textContactPropsTop.setVisibility(isVisible)
        binding.recyclerChoosePropsTop.setVisibility(isVisible)
    }

    /**
     * The empty bot message is added before the base class sends the request, so it appears in the
     * chat at once.
     */
    override fun sendRequest(request: Request) {
        //добавляем реплику бота
        chatAdapter.addMessage(
            ChatBotMessage(
                true,
                R.string.empty,
                null,
                true
            )
        )

        super.sendRequest(request)
    }

    override fun clickProp(idForClick: Int) {
        (binding.recyclerChooseProps.adapter as ChoosePropsAdapter).selectedItemId = idForClick
        (binding.recyclerChoosePropsTop.adapter as ChoosePropsAdapter).selectedItemId = idForClick

        // If the view model has a fragment for this item, the app goes there; if not, the bot
        // answers in the chat and the chat scrolls down.
        paymentForServicesViewModel.getFragment(idForClick, analyticsFragmentName)?.let {
            innerClick(it)
        }
            ?: run {
                chatAdapter.addMessage(paymentForServicesViewModel.replyToProp(idForClick))
                scrollBottomChat()
            }
    }

    override fun onPause() {
        super.onPause()
        // Undoes the keyboard-related view changes when the screen is left.
        viewResize?.revertViewParameter(requireActivity())
    }

    override fun changeKeyboardState() {
        checkVisibilityTopProps()
    }

    private fun scrollBottomChat() {
        // Cancelling first means that quick repeated calls lead to one scroll, 300 ms after the
        // last call.
        scrollHandler.removeCallbacksAndMessages(null)
        scrollHandler.postDelayed({
            binding.recyclerChat.post {
                // Scrolls the chat list to its end.
                binding.recyclerChat.smoothScrollToPosition(chatAdapter.itemCount)
            }
            binding.recyclerChat.post {
                // Int.MAX_VALUE is clamped by NestedScrollView to its furthest scroll, so the
                // outer view ends at the bottom.
                binding.scroll.smoothScrollTo(0, Int.MAX_VALUE)
            }
        }, DELAY_START)
    }

    /**
     * Handles the result of a free-text service search: it reads the list stored under
     * "json/searchServices" and passes it on with no request form.
     */
    internal class SearchServicesListener constructor(fragment: PaymentForServicesFragment) :
        FragmentNotVisibleRequestListener<PaymentForServicesFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            val mServices: FoundServiceList =
                resultData["json/searchServices"] as FoundServiceList
            fragment.foundServices(mServices, null)
        }

        /**
         * The base handler runs first; then the bot shows the exception message if there is one,
         * or otherwise the generic error, and the chat scrolls down.
         */
        override fun onRequestCustomError(request: Request, ex: CustomRequestException?) {
            super.onRequestCustomError(request, ex)
            ex?.message?.let {
                fragment.chatAdapter.addMessage(ChatBotMessage(true, null, it))
            }
                ?: run {
                    fragment.chatAdapter.addMessage(
                        ChatBotMessage(
                            true,
                            R.string.bot_error
                        )
                    )
                }
            fragment.scrollBottomChat()
        }
    }

    /**
     * Handles an address lookup; unlike the search listener, it returns a null or empty result
     * here, so foundServices gets only non-empty lists.
     */
    internal class ServicesByAddressListener constructor(fragment: PaymentForServicesFragment) :
        OverContentRequestListener<PaymentForServicesFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            val se = resultData.getParcelable<FoundServiceList>("json/getServicesByAddress")
            if (se == null || se.isEmpty()) {
                fragment.chatAdapter.addMessage(
                    ChatBotMessage(
                        true,
                        R.string.no_services_by_address
                    )
                )
                fragment.scrollBottomChat()
            } else {
                // Tagging the result with FROM_ADDRESS passes it into the payment page and gives
                // the selection list its name.
                fragment.foundServices(
                    se,
                    RequestFromForm.FROM_ADDRESS
                )
            }
        }
    }

    companion object {

        /**
         * Used both as the length of the replay window for firstCall and as the delay before the
         * chat scrolls.
         */
        private const val DELAY_START = 300L

    }
}
