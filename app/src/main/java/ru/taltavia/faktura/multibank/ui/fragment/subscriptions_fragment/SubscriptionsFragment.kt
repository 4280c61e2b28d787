/*
 * Shows the user's service subscriptions in a list, with a last-update line and an
 * SMS-notification switch, and sends the user's actions as requests. Data comes either from the
 * saved instance state or from GetSubscriptionNotificationsRequest, whose result
 * ServicesRequestListener hands to updateSubscriptions. Every render goes through setData, which
 * redraws the whole screen from the single subscriptionNotifications field. Deleting, editing and
 * toggling SMS send requests whose listeners write the server's answer back into that field.
 * Opening a subscription stores it in the view model before ChargeSubscriptionFragment is shown.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetSubscriptionNotificationsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.SetSubscriptionNotificationBySmsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.SetSubscriptionNotificationsRequest
import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications
import ru.taltavia.faktura.multibank.ui.adapter.SubscriptionsAdapter
import ru.taltavia.faktura.multibank.ui.fragment.SubscriptionFormFragment
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionFragment
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint
class SubscriptionsFragment : Hilt_SubscriptionsFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    CompoundButton.OnCheckedChangeListener,
    SubscriptionsAdapter.OnActionListener,
    SubscriptionFormFragment.ListHost {

    private val viewModel: SubscriptionsFragmentViewModel by viewModels()
    private lateinit var viewState: ViewState
    private lateinit var recyclerView: RecyclerView
    private var lastUpdateView: TextView? = null
    private var receiveNotificationsView: CompoundButton? = null
    private var divider: View? = null

    /**
     * Only data source for setData; saved in onSaveInstanceState, restored in onCreateView and
     * replaced by every successful load or update.
     */
    private var subscriptionNotifications: SubscriptionNotifications? = null
    /**
     * Recreated on every setData call, so only the latest helper's state is saved.
     */
    private var swipeHelper: SwipeOpenItemTouchHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_subscriptions, container, false)
        viewState = ViewState(view as ViewGroup, savedInstanceState, true)
        recyclerView = view.findViewById(R.id.recycler)
        viewState.settingSwipeRefreshLayout(R.id.content, savedInstanceState, this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        lastUpdateView = view.findViewById(R.id.last_update_time)
        receiveNotificationsView = view.findViewById(R.id.receive_notifications)
        divider = view.findViewById(R.id.divider_sunscriptions)

        // Restored data is rendered directly with no network call; only when nothing was saved
        // does the screen load with the full progress indicator.
        subscriptionNotifications =
            if (null != savedInstanceState) savedInstanceState.getParcelable(KEY_SUBSCRIPTION_NOTIFICATION) else null
        if (subscriptionNotifications == null) {
            requestInfo(true)
        } else {
            // Passing the bundle lets the swipe helper restore which rows were swiped open.
            setData(savedInstanceState)
        }

        view.findViewById<View>(R.id.subscriptionsBackButton)
            .setOnClickListener { onBackPressed() }
        return view
    }

    override fun setTitle() {
        setTitle(R.string.subscriptions)
    }

    override fun onRefresh() {
        // Pull-to-refresh reloads with withProgress false.
        requestInfo(false)
    }

    override fun updateSubscriptions(subscriptionNotifications: SubscriptionNotifications) {
        this.subscriptionNotifications = subscriptionNotifications
        // Null bundle: fresh data from a listener or the form must not reapply stale swipe state.
        setData(null)
    }

    private fun setData(savedInstanceState: Bundle?) {
        // A null or empty services list shows the empty message and returns early, leaving any
        // previous adapter in place.
        if (subscriptionNotifications?.services == null || subscriptionNotifications?.services?.isEmpty() == true) {
            viewState.setEmptyShow(R.string.no_subscriptions_available)
            return
        }
        // Services can exist without any subscription; then the last-update text is cleared and
        // the SMS switch and divider are hidden.
        if (subscriptionNotifications?.hasSubscriptions() == true) {
            lastUpdateView?.text =
                if (TextUtils.isEmpty(subscriptionNotifications?.lastUpdateTimeMsk)) {
                    null
                } else {
                    UiUtils.getHtmlFromString(
                        getString(
                            R.string.subscriptions_last_update, subscriptionNotifications?.lastUpdateTimeMsk
                        )
                    )
                }
            receiveNotificationsView?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
            updateReceiveNotificationsBySms()
        } else {
            lastUpdateView?.text = null
            receiveNotificationsView?.visibility = View.GONE
            divider?.visibility = View.GONE
        }
        // A new adapter is built on each render, with this fragment receiving its delete, edit and
        // open actions.
        recyclerView.adapter = SubscriptionsAdapter(
            this,
            subscriptionNotifications?.services ?: listOf()
        )
        swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(recyclerView, savedInstanceState)
        viewState.setContentShow()
    }

    private fun updateReceiveNotificationsBySms() {
        // The listener is detached while isChecked is set from code; otherwise the programmatic
        // change would call onCheckedChanged and send an SMS request.
        receiveNotificationsView?.setOnCheckedChangeListener(null)
        receiveNotificationsView?.isChecked = subscriptionNotifications?.isNotificationBySMS ?: false
        receiveNotificationsView?.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The switch already shows the new value, but the stored flag changes only when
        // BySmsRequestListener gets the server's answer.
        sendRequest(
            SetSubscriptionNotificationBySmsRequest(isChecked)
                .addListener(BySmsRequestListener(this))
        )
    }

    private fun requestInfo(withProgress: Boolean) {
        sendRequest(
            GetSubscriptionNotificationsRequest()
                .addListener(ServicesRequestListener(this)), withProgress
        )
    }

    override fun onCancelButtonClicked(requestCode: Int, dialogExtraData: Bundle): Boolean {
        // восстанавливаем состояние чекбокса
        updateReceiveNotificationsBySms()
        return super.onCancelButtonClicked(requestCode, dialogExtraData)
    }

    override fun deleteSubscription(serviceCode: String, subscription: Subscription) {
        // The server answers with the full updated notifications, which UpdateListener renders.
        sendRequest(
            SetSubscriptionNotificationsRequest.delete(serviceCode, subscription.subscriptionId)
                .addListener(UpdateListener(this))
        )
    }

    override fun editSubscription(serviceCode: String, serviceName: String, subscription: Subscription?) {
        // Passing this as ListHost lets the form push its result back through updateSubscriptions.
        innerClick(SubscriptionFormFragment.newInstance(serviceName, serviceCode, subscription, this))
    }

    override fun onOpen(subscription: Subscription) {
        // ChargeSubscriptionFragment is built without arguments, so the choice is handed over only
        // through the view model, and it is set before that screen opens.
        viewModel.setSelectedSubscriptionValue(subscription)
        innerClick(ChargeSubscriptionFragment())
    }

    override fun getViewState(): ViewState {
        return viewState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // May store null; onCreateView then loads from the network.
        outState.putParcelable(KEY_SUBSCRIPTION_NOTIFICATION, subscriptionNotifications)
        swipeHelper?.onSaveInstanceState(outState)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_subscriptions", null)
    }

    /**
     * The listeners reach the fragment through a nullable property with safe calls, so a result
     * does nothing when it is null.
     */
    private class BySmsRequestListener(fragment: SubscriptionsFragment) :
        OverContentRequestListener<SubscriptionsFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            // Bundle.getBoolean returns false when the key is absent, so a missing value turns SMS
            // off locally.
            fragment?.subscriptionNotifications?.setNotificationBySMS(resultData.getBoolean("json/setNotificationBySMS"))
            fragment?.updateReceiveNotificationsBySms()
        }
    }

    private class ServicesRequestListener(fragment: SubscriptionsFragment) :
        InsteadOfContentRequestListener<SubscriptionsFragment>(fragment, null) {

        override fun setBundle(resultData: Bundle) {
            // A null result is ignored and the current list stays on screen.
            val notifications = resultData.getParcelable<SubscriptionNotifications>("json/getSubscriptionNotifications")
            if (null != notifications) {
                fragment?.updateSubscriptions(notifications)
            }
        }
    }

    private class UpdateListener(fragment: SubscriptionsFragment) :
        OverContentRequestListener<SubscriptionsFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            // The update response carries the whole list, so the screen is redrawn rather than
            // patched.
            val notifications = resultData.getParcelable<SubscriptionNotifications>("json/setSubscriptionNotifications")
            if (null != notifications) {
                fragment?.updateSubscriptions(notifications)
            }
        }
    }

    companion object {
        private const val KEY_SUBSCRIPTION_NOTIFICATION = "saved_bundle_data"
    }
}
