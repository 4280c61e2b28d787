/*
 * Shows the charges for the subscription that the view model holds as selected. When the view is
 * created, the fragment installs the adapter. It sends a ChargesRequest only if the selected
 * bank's settings exist and allow subscription notifications. The request's listener reads the
 * result bundle, turns it into notes through the view model, pushes them into the adapter and then
 * hides the progress indicator. Tapping a row stores that note in the view model and opens
 * ChargePaymentFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.ChargesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentChargeSubscriptionBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

@AndroidEntryPoint
class ChargeSubscriptionFragment : Hilt_ChargeSubscriptionFragment() {
    private lateinit var binding: FragmentChargeSubscriptionBinding
    private var viewState: ViewState? = null
    private val viewModel: ChargeSubscriptionViewModel by viewModels()

    /**
     * Вызывается, чтобы создать layout Fragment.
     * @see androidx.fragment.app.Fragment.onCreateView
     *
     * @return [FragmentChargeSubscriptionBinding.getRoot]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view. It is inflated only once, so when the fragment is shown
        // again the same view tree and its root are returned.
        if (!this::binding.isInitialized) {
            binding = FragmentChargeSubscriptionBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    /**
     * Вызывается сразу после возврата из onCreateView(LayoutInflater, ViewGroup, Bundle).
     * @see androidx.fragment.app.Fragment.onViewCreated()
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new ViewState is built for each created view. The charges listener later uses it to
        // hide the progress indicator.
        viewState = ViewState(view, savedInstanceState, true)
        super.onViewCreated(view, savedInstanceState)
        binding.chargeRecycler.layoutManager = LinearLayoutManager(context)

        // Each view creation installs a new adapter. The listener later casts the recycler's
        // adapter back to this type to fill it.
        binding.chargeRecycler.adapter = ChargeSubscriptionAdapter { charge ->
            clickCharge(charge)
        }
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()

        // If there are no settings or notifications are off, no request is sent and the list stays
        // empty.
        if (selectedBankSettings != null) {
            if (selectedBankSettings.isAllowSubscriptionNotifications) {
                sendRequest(
                    ChargesRequest().addListener(ChargesListener(this)),
                    true
                )
            }
        }

        binding.payBackButton.setOnClickListener {
            onBackPressed()
        }
    }

    override fun getViewState(): ViewStateInterface? {
        return null
    }

    override fun setTitle() {
        // If no subscription is selected, both titles receive null and show as empty.
        binding.titlePay.text = viewModel.getSelectedSubscription()?.abonentName
        binding.subTitlePay.text = viewModel.getSelectedSubscription()?.formatAbonent()
    }

    private fun clickCharge(subscriptionNotes: SubscriptionNotes) {
        // The note is stored before the payment screen opens, so the view model already holds it
        // when that fragment is created.
        viewModel.updateSelectedSubscriptionNotes(subscriptionNotes)
        innerClick(ChargePaymentFragment.newInstance())
    }

    /**
     * It is an inner class so it can reach the outer fragment's binding. It reaches the view model
     * through the fragment passed to the base listener.
     */
    private inner class ChargesListener(fragment: ChargeSubscriptionFragment) :
        FragmentNotVisibleRequestListener<ChargeSubscriptionFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            val selectedSubscription = fragment.viewModel.getSelectedSubscription()
            val model = fragment.viewModel

            // The !! throws if no subscription is selected when the result arrives.
            val chargeList = model.getChargeList(
                selectedSubscription!!,
                if (Build.VERSION.SDK_INT >= 33) {
                    resultData.getParcelableArrayList(
                        "chargesList",
                        SubscriptionCharges::class.java
                    )
                } else {
                    resultData.getParcelableArrayList("chargesList")
                }
            )

            // The cast relies on the adapter installed in onViewCreated. It uses the binding of
            // the current fragment instance.
            val adapter = binding.chargeRecycler.adapter as ChargeSubscriptionAdapter
            adapter.setChargeSubscriptionsList(chargeList)

            // Progress is hidden only after the list has been handed to the adapter. The safe call
            // skips this if viewState is null.
            fragment.viewState?.progressHide()
        }

    }
}
