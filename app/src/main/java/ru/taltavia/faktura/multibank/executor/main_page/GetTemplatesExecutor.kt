/*
 * Fetches payment templates for the main page and passes the parsed list to the fragment's
 * setTemplates. mainPageFragment must be set before execute; otherwise no request is sent. The
 * listener extends the content-replacing listener base, passing null as its second argument. It
 * overrides removeSwipeRefreshing to stop the fragment's pull-to-refresh indicator.
 */
package ru.taltavia.faktura.multibank.executor.main_page

import android.os.Build
import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment

@Singleton
class GetTemplatesExecutor @Inject constructor() {
    var mainPageFragment: MainPageFragment? = null

    fun execute() {
        mainPageFragment?.let {
            it.sendRequest(GetTemplatesRequest().addListener(TemplatesRequestListener(it)))
        }
    }

    private class TemplatesRequestListener(fragment: MainPageFragment) :
        InsteadOfContentRequestListener<MainPageFragment>(fragment, null) {
        override fun setBundle(resultData: Bundle) {
            fragment.setTemplates(
                if (Build.VERSION.SDK_INT >= 33) {
                    // The typed overload exists from API 33; older versions use the generic call.
                    // A missing key yields null, which setTemplates receives unchanged.
                    resultData.getParcelableArrayList("com.ftc.faktura.extra.TemplateResponse", Template::class.java)
                } else {
                    resultData.getParcelableArrayList<Template>("com.ftc.faktura.extra.TemplateResponse")
                }
            )
        }

        override fun removeSwipeRefreshing() {
            // Clears the refresh indicator directly on the fragment's swipeLayout.
            fragment.swipeLayout.isRefreshing = false
        }
    }
}
