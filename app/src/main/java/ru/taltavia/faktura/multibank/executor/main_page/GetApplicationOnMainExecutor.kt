/*
 * Requests the credit application shown on the main page and passes it to the fragment's notice
 * area. A caller must set mainPageFragment before calling execute; while it is null, execute sends
 * nothing. The listener first stores the parsed application on the fragment. It then starts credit
 * notices from that same field, so the notices see the value just written.
 */
package ru.taltavia.faktura.multibank.executor.main_page

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationsRequest
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment

@Singleton
class GetApplicationOnMainExecutor @Inject constructor() {
    /**
     * Because the executor is a singleton, this reference lasts until it is reassigned; execute
     * reads it only at call time.
     */
    var mainPageFragment: MainPageFragment? = null

    fun execute() {
        mainPageFragment?.let {
            it.sendRequest(
                CreditApplicationsRequest.getApplicationOnMain().addListener(CreditApplicationsListener(it)),
                false
            )
        }
    }

    private class CreditApplicationsListener(fragment: MainPageFragment) :
        FragmentNotVisibleRequestListener<MainPageFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // The class-typed getParcelable exists only from API 33, so older versions use the
            // untyped overload plus a safe cast. On either branch a missing key leaves
            // creditApplicationOnMain null, and that null is handed to startCreditNotices.
            fragment.creditApplicationOnMain = if (Build.VERSION.SDK_INT >= 33) {
                resultData.getParcelable("json/creditApplicationOnMain", CreditApplicationOnMain::class.java)
            } else {
                resultData.getParcelable<Parcelable>("json/creditApplicationOnMain") as? CreditApplicationOnMain
            }
            fragment.noticeMainPage.startCreditNotices(fragment.creditApplicationOnMain)
        }
    }
}
