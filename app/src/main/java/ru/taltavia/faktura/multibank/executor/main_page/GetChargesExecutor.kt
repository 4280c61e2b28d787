/*
 * Fetches subscription charges for the main page, turns them into notices through the fragment's
 * view model, and starts those notices in the fragment's notice area. mainPageFragment must be set
 * before execute, or no request is sent. The listener captures the fragment when the request is
 * built, so reassigning the field later does not redirect a pending response.
 */
package ru.taltavia.faktura.multibank.executor.main_page

import android.os.Build
import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.ChargesRequest
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment

@Singleton
class GetChargesExecutor @Inject constructor() {
    var mainPageFragment : MainPageFragment? = null

    fun execute() {
        mainPageFragment?.let {
            it.sendRequest(
                ChargesRequest().addListener(ChargesListener(it)),
                false
            )
        }
    }

    private class ChargesListener(
        fragment: MainPageFragment
    ) : FragmentNotVisibleRequestListener<MainPageFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // The charge list is read with the API 33 typed overload or the older generic one.
            // Either can return null when the key is absent, and that null goes straight into
            // createSubscriptionNotes.
            fragment.noticeMainPage.startSubscriptionNotices(
                fragment.mainPageViewModel.createSubscriptionNotes(
                    if (Build.VERSION.SDK_INT >= 33) {
                        resultData.getParcelableArrayList("chargesList", SubscriptionCharges::class.java)
                    } else {
                        resultData.getParcelableArrayList<SubscriptionCharges>("chargesList")
                    }
                )
            )
        }
    }
}
