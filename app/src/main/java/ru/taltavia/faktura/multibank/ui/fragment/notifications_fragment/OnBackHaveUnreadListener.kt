/*
 * Takes a request result delivered to a DataDroidFragment and forwards its "saved_bundle_data"
 * boolean to MainPageFragment's shared unread-notifications interactor; a missing key reads as
 * false.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment

class OnBackHaveUnreadListener(fragment: DataDroidFragment) :
    OverContentRequestListener<DataDroidFragment>(fragment) {
    public override fun setBundle(resultData: Bundle) {
        val haveUnread = resultData.getBoolean("saved_bundle_data")
        MainPageFragment.haveUnreadNotificationsInteractor.update(haveUnread)
    }
}
