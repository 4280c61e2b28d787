/*
 * Sends a request that changes the SMS informing rate plan of a product. On success it shows a
 * success screen with a matching message. Both public methods build the same request from
 * productId, phone number and code; they differ only in the flag given to the listener, which
 * picks the enabled or disabled text. dataDroidFragment must hold an SmsInformingFragment before
 * either call, since the cast throws otherwise, including when the field is null. The listener
 * hides the keyboard, reloads the card's SMS settings and then opens the success fragment.
 */
package ru.taltavia.faktura.multibank.executor.product_detail.sms_informing

import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangeSmsRatePlanRequest
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.SuccessFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragment
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote

@Singleton
class SmsInformingExecutor @Inject constructor() {
    var dataDroidFragment: DataDroidFragment? = null

    fun sendDisableRatePlanRequest(
        productId: String?,
        phoneNumber: String, code: String
    ) {
        ChangeSmsRatePlanRequest(productId, phoneNumber, code)
            .addListener(
                ChangeSmsRatePlanRequestListener(
                    dataDroidFragment as SmsInformingFragment,
                    false,
                )
            ).run {
                dataDroidFragment?.sendRequest(this, true)
            }
    }

    fun changeSmsRatePlanRequest(
        productId: String?,
        phoneNumber: String, code: String
    ) {
        ChangeSmsRatePlanRequest(productId, phoneNumber, code)
            .addListener(
                ChangeSmsRatePlanRequestListener(
                    dataDroidFragment as SmsInformingFragment,
                    true,
                )
            ).run {
                dataDroidFragment?.sendRequest(this, true)
            }
    }

    private class ChangeSmsRatePlanRequestListener(
        fragment: SmsInformingFragment,
        private val enablePlane: Boolean
    ) : ConfirmationRequestListener(fragment) {

        override fun setBundle(resultData: Bundle?) {
            fragment.activity?.let { UiUtils.hideKeyboard(it) }
            val smsFragment = fragment as SmsInformingFragment
            // Settings are fetched again only when card is non-null; the success screen opens in
            // either case.
            smsFragment.card?.let { smsFragment.viewModel.getCardSmsSettings(it) }
            val message = if (enablePlane) {
                getStringFromRemote(R.string.sms_informing_enabled)
            } else {
                getStringFromRemote(R.string.sms_informing_disabled)
            }
            smsFragment.innerClick(SuccessFragment.newInstance(message, "", 2))
        }
    }

}
