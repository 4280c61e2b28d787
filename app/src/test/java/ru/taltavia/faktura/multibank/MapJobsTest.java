package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.map.AddressesMapFragment;
import ru.taltavia.faktura.multibank.map.InputPoint;
import ru.taltavia.faktura.multibank.map.MapFilterFragment;
import ru.taltavia.faktura.multibank.map.MapSearchFragment;
import ru.taltavia.faktura.multibank.map.RouteFragment;
import ru.taltavia.faktura.multibank.ui.dialog.ChooseWorkTimeDialog;
import ru.taltavia.faktura.multibank.ui.fragment.PoiDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The map jobs as ivanov runs them against the bank stand-in, the map object played by
 * {@link PlainMap}: N1 the bank's offices and ATMs from the "More" tab's page about the bank, on
 * the map and in the list, a marker's point with its details and opening hours, the route to it,
 * the filter and the search; P4 the partners' discounts, their list and map, and the online ones.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = PlainMap.class)
public class MapJobsTest extends StartedAppTest {

    @Test
    public void atmsAndBranches() throws Exception {
        LoginTest.logIn();
        // the place the location service gives: by the head office
        Location here = new Location("fused");
        here.setLatitude(55.7545);
        here.setLongitude(37.6150);
        FakturaApp.setLastKnownLocation(here);
        AppStartTest.activity.findViewById(R.id.navigation_more_page).performClick();
        shown(AboutBankFragment.class).requireView().findViewById(R.id.atmAll).performClick();
        AddressesMapFragment map = await(() -> {
            for (Fragment f : AppStartTest.activity.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == AddressesMapFragment.class && f.getView() != null) return (AddressesMapFragment) f;
            }
            return null;
        }, "map");
        // on the map: the head office and the ATM by it in one marker, the far ATM in its own
        PlainMap.PlainMarker far = await(() -> PlainMap.map.marker(1, "Банкомат в ТЦ «Север»"), "markers");
        PlainMap.PlainMarker near = PlainMap.map.marker(2, "Головной офис");
        assertNotNull(near);
        assertTrue(PlainMap.map.tap(far));
        PoiDetailFragment detail = await(() -> detail(map, "Выдача наличных в рублях и долларах"), "far ATM's details");
        assertTrue(text(detail.requireView(), "Дмитровское ш., д. 89"));
        assertTrue(text(detail.requireView(), "Сегодня: 10:00"));
        // the route to it inside the app: a line from the user to the ATM
        detail.requireView().findViewById(R.id.routeTo).performClick();
        RouteFragment route = await(() -> {
            RouteFragment f = screen(RouteFragment.class);
            return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
        }, "route's choice");
        route.getDialog().findViewById(R.id.my_app).performClick();
        await(() -> PlainMap.map.route != null ? true : null, "route drawn");
        assertEquals(List.of(new LatLng(55.7545, 37.6150), new LatLng(55.868, 37.547)), PlainMap.map.route.getPoints());
        // the near marker: its two points listed
        ListView list = map.requireView().findViewById(R.id.panel_list);
        assertTrue(PlainMap.map.tap(PlainMap.map.marker(2, "Головной офис")));
        await(() -> list.isShown() && list.getAdapter().getCount() == 2
                && text(map.requireView().findViewById(R.id.drag_title), "Объектов в группе: 2") ? true : null, "the group's points");
        AppStartTest.activity.onBackPressed();

        // the search: the points of a street, one picked opens its details
        map.requireView().findViewById(R.id.mapFragmentSearch).performClick();
        MapSearchFragment search = shown(MapSearchFragment.class);
        SearchView query = await(() -> (SearchView) CardJobsTest.find(AppStartTest.activity.getWindow().getDecorView(), SearchView.class), "search field");
        query.setQuery("примерная", false);
        ListView found = search.requireView().findViewById(R.id.content);
        await(() -> found.isShown() && found.getAdapter().getCount() == 2 ? true : null, "points found");
        found.performItemClick(null, pointAt(found, "Банкомат у офиса"), 0);
        assertTrue(text(await(() -> detail(map, "Выдача и приём наличных, оплата услуг"), "found ATM's details").requireView(), "Круглосуточно"));
        AppStartTest.activity.onBackPressed();

        // the filter: the points open around the clock; terminals only: none, the app's message
        filter(map, -1, R.id.round);
        await(() -> list.isShown() && list.getAdapter().getCount() == 1 && text(list, "Банкомат у офиса") ? true : null, "open around the clock");
        filter(map, R.id.terminals, R.id.no_matter);
        await(() -> text(map.requireView().findViewById(R.id.empty_results), "Ничего не найдено. Измените фильтр")
                && map.requireView().findViewById(R.id.empty_results).isShown() ? true : null, "none: the app's message");
    }

    /** The point's page the panel shows, once its description from the bank is there. */
    private static PoiDetailFragment detail(AddressesMapFragment map, String description) {
        for (Fragment f : map.getChildFragmentManager().getFragments()) {
            if (f instanceof PoiDetailFragment && f.getView() != null && f.requireView().isShown() && text(f.requireView(), description)) return (PoiDetailFragment) f;
        }
        return null;
    }

    /** The row of the list that shows the point of this name. */
    private static int pointAt(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((InputPoint) list.getAdapter().getItem(i)).getName())) return i;
        }
        throw new AssertionError(name + " not in the list");
    }

    /** The map's filter: a kind of point switched on, a work time picked in its dialog, then applied. */
    private static void filter(AddressesMapFragment map, int kind, int workTime) throws Exception {
        map.requireView().findViewById(R.id.mapFragmentFilter).performClick();
        MapFilterFragment filter = shown(MapFilterFragment.class);
        if (kind != -1) filter.requireView().findViewById(kind).performClick();
        if (workTime != -1) {
            filter.requireView().findViewById(R.id.work_time).performClick();
            ChooseWorkTimeDialog times = await(() -> {
                ChooseWorkTimeDialog f = screen(ChooseWorkTimeDialog.class);
                return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
            }, "work time's choice");
            times.getDialog().findViewById(workTime).performClick();
        }
        filter.requireView().findViewById(R.id.btn).performClick();
    }
}
