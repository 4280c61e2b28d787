/*
 * Shows bank addresses on a map with a title bar, search and an optional filter. On view creation
 * it first builds a Filter from the bank returned by getMapBankInfo and requests points with it.
 * Then it runs MapFragment's view setup, and only after that wires the empty-result filter button
 * and, unless the instance is a MiniMapFragment, the title bar. getPointsFromBD serves point
 * queries from LocationDbHelper with the current filter, and applyFilter saves a chosen filter's
 * bic and reloads points.
 */
package ru.taltavia.faktura.multibank.map

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.MapBankInfo
import ru.taltavia.faktura.multibank.ui.TitleInterface
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.MiniMapFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen

open class AddressesMapFragment : MapFragment(), TitleInterface, AnalyticsScreen {

    /**
     * Read once per instance from a boolean resource; when false, the toolbar filter button is
     * hidden and the empty-result view is left as laid out, without a filter button.
     */
    private val hasFilter = FakturaApp.getAppContext().resources.getBoolean(R.bool.has_map_filter)

    /**
     * Passes the sort flag, the current filter and a fresh id from incrementRequestId with every
     * query.
     */
    override fun getPointsFromBD(orderByName: Boolean): java.util.ArrayList<InputPoint>? {
        return LocationDbHelper.getPoints(
            orderByName,
            filter,
            LocationDbHelper.incrementRequestId()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getFilterFromPrefs()
        updatePoints(filter)
        super.onViewCreated(view, savedInstanceState)

        if (hasFilter) {
            view.findViewById<TextView>(R.id.empty_results).setText(R.string.no_objects_change_filter)
            val filter = view.findViewById<View>(R.id.empty_btn_filter)
            filter.visibility = View.VISIBLE
            filter.setOnClickListener(this)
        }

        initUiOnlyForAddressesMapFragment(view)
        lifecycle.addObserver(LifecycleEventObserver { owner, event ->
            if (event == Lifecycle.Event.ON_DESTROY && owner !is MiniMapFragment && owner is AddressesMapFragment) {
                mapFragmentViewModel.needUpdateMap()
            }
        })
    }

    private fun initUiOnlyForAddressesMapFragment(view: View) {
        //  Настройка элементов UI, присутвующих только
        //  в случае когда AddressesMapFragment используется как основной
        //  экран отображения карты с адресами
        if (this !is MiniMapFragment) {

            view.findViewById<View>(R.id.mapFragmentBackButton).setOnClickListener { onBackPressed() }

            view.findViewById<TextView>(R.id.mapFragmentTitle).apply {
                text = getStringFromRemote(R.string.map)
            }

            view.findViewById<TextView>(R.id.mapFragmentSubTitle).apply {
                text = filter?.pageName
            }

            view.findViewById<View>(R.id.mapFragmentSearch).setOnClickListener {
                val fragment = MapSearchFragment.newInstance(
                    panelHelper.points,
                    myLocation,
                    searchString
                )
                // The result goes to the parent fragment when there is one, else to this fragment;
                // goToFilter uses the same request code 42.
                fragment.setTargetFragment(
                    parentFragment ?: this,
                    42
                )

                innerClick(fragment)
            }


            view.findViewById<View>(R.id.mapFragmentFilter).apply {
                setVisibility(hasFilter)
                setOnClickListener { goToFilter() }
            }
        }
    }

    private fun getFilterFromPrefs() {
        isVisible = true

        // A new Filter replaces any previous one; with no saved bank, the page name is null and
        // bic is an empty string.
        filter = Filter()
        val bank = getMapBankInfo()
        filter.pageName = bank?.name
        filter.bic = if (bank == null) "" else bank.bic
    }

    /**
     * Subclasses can override this to pick another bank; the default asks BanksHelper for the last
     * selected one.
     */
    protected open fun getMapBankInfo(): MapBankInfo? {
        return BanksHelper.getLastSelectedBank()
    }

    fun applyFilter(filter: Filter) {
        //  Подтверждение применения фильтра
        BanksHelper.saveSelectBankForMap(filter.bic)
        this.updatePoints(filter)
        this.changeVisibility(true)
    }

    private fun goToFilter() {
        // The current filter is handed to MapFilterFragment, with this fragment as its target.
        val fragment = MapFilterFragment.newInstance(filter)
        fragment.setTargetFragment(this, 42)
        innerClick(fragment)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_geo", null)
    }

}
