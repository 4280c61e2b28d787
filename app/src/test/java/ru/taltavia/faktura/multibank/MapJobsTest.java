package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.map.AddressesMapFragment;
import ru.taltavia.faktura.multibank.map.DiscountMapFragment;
import ru.taltavia.faktura.multibank.map.InputPoint;
import ru.taltavia.faktura.multibank.map.MapFragment;
import ru.taltavia.faktura.multibank.map.MapFilterFragment;
import ru.taltavia.faktura.multibank.map.MapSearchFragment;
import ru.taltavia.faktura.multibank.map.RouteFragment;
import ru.taltavia.faktura.multibank.ui.dialog.ChooseWorkTimeDialog;
import ru.taltavia.faktura.multibank.ui.fragment.DiscountsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PoiDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.MiniMapFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.stub.device.PlainMap;

/**
 * The map jobs as ivanov runs them against the bank stand-in, the map object played by
 * {@link PlainMap}: N1 the bank's offices and ATMs from the "More" tab's page about the bank, on
 * the map and in the list, a marker's point with its details and opening hours, the route to it,
 * the filter and the search; P4 the partners' discounts, their list and map, and the online ones.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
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
        AboutBankFragment about = shown(AboutBankFragment.class);
        // the page settled: its mini map shows the bank's points
        await(() -> {
            MiniMapFragment mini = screen(MiniMapFragment.class);
            PlainMap.Plain plain = mini == null || mini.getView() == null ? null : mapObject(mini.requireView());
            return plain != null && !plain.markers.isEmpty() ? true : null;
        }, "about the bank with its mini map");
        about.requireView().findViewById(R.id.atmAll).performClick();
        AddressesMapFragment map = await(() -> {
            for (Fragment f : AppStartTest.activity.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == AddressesMapFragment.class && f.getView() != null) return (AddressesMapFragment) f;
            }
            return null;
        }, "map");
        // on the map: the head office and the ATM by it in one marker, the far ATM in its own
        PlainMap.Plain plain = await(() -> mapObject(map.requireView()), "map object");
        PlainMap.PlainMarker far = await(() -> marker(plain, 1, "Банкомат в ТЦ «Север»"), "markers");
        PlainMap.PlainMarker near = marker(plain, 2, "Головной офис");
        // the near marker: its two points listed
        ListView list = map.requireView().findViewById(R.id.panel_list);
        assertTrue(plain.tap(near));
        await(() -> list.isShown() && list.getAdapter().getCount() == 2
                && text(map.requireView().findViewById(R.id.drag_title), "Объектов в группе: 2") ? true : null, "the group's points");
        assertTrue(plain.tap(far));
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
        await(() -> plain.route != null ? true : null, "route drawn");
        assertEquals(List.of(new LatLng(55.7545, 37.6150), new LatLng(55.868, 37.547)), plain.route.getPoints());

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

    /**
     * P4: the "More" tab's partners: the online discounts' page; the discounts by card: their categories, one
     * category's partners on the map, a marker's partner with its discount from the bank; the one partner
     * of another category, its card from its marker and from its row; the search (too short a word: the app's hint).
     */
    @Test
    public void partnerDiscounts() throws Exception {
        LoginTest.logIn();
        AppStartTest.activity.findViewById(R.id.navigation_more_page).performClick();
        TabLayout tabs = shown(MoreFragment.class).requireView().findViewById(R.id.moreTabLayout);
        await(() -> tabs.getTabCount() == 3 ? tabs : null, "three tabs");
        ProfileJobsTest.tab(tabs, ProfileJobsTest.string(R.string.partners));
        PartnersFragment partners = await(() -> {
            PartnersFragment f = screen(PartnersFragment.class);
            return f != null && f.isResumed() && f.getView() != null ? f : null;
        }, "partners page");
        RecyclerView links = partners.requireView().findViewById(R.id.linksList);
        // the online discounts: the partners' page in the app's web view
        WebView online = (WebView) ProfileJobsTest.open(links, R.string.discounts_online, WebViewFragment.class, null).requireView();
        assertEquals("https://partners.example/#fbusiness", shadowOf(online).getLastLoadedUrl());
        ProfileJobsTest.back(MoreFragment.class);
        RecyclerView again = await(() -> {
            PartnersFragment f = screen(PartnersFragment.class);
            return f != null && f.isResumed() && f.getView() != null ? (RecyclerView) f.requireView().findViewById(R.id.linksList) : null;
        }, "partners page again");
        DiscountsFragment discounts = ProfileJobsTest.open(again, R.string.discounts_card, DiscountsFragment.class, null);
        ListView categories = discounts.requireView().findViewById(R.id.content);
        await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3 && text(categories, "Кафе и рестораны") ? true : null, "categories");
        categories.performItemClick(null, 1, 1);
        DiscountMapFragment map = (DiscountMapFragment) discounts.getChildFragmentManager().findFragmentById(R.id.map_fragment);
        PlainMap.Plain plain = await(() -> mapObject(map.requireView()), "map object");
        PlainMap.PlainMarker far = await(() -> map.requireView().isShown() && plain.markers.size() == 2 ? marker(plain, 1, "Ресторан «Север»") : null, "the category's partners");
        frames(1000);
        assertTrue(plain.tap(far));
        await(() -> {
            for (Fragment f : map.getChildFragmentManager().getFragments()) {
                if (f instanceof PoiDetailFragment && f.requireView().isShown() && text(f.requireView(), "Скидка 15% на бизнес-ланч по будням")) return f;
            }
            return null;
        }, "the partner's discount");
        assertTrue(plain.tap(marker(plain, 1, "Кофейня «Зерно»")));
        frames(1000);
        onScreen(await(() -> detail(map, "Скидка 10% на всё меню"), "the coffee shop's discount"));
        AppStartTest.activity.onBackPressed();
        // "Одежда и обувь", one partner: its card from its marker, then from its row of the panel's list
        // (the panel slides between them as the window draws, as a user waits for it)
        categories.performItemClick(null, 2, 2);
        PlainMap.PlainMarker shop = await(() -> map.requireView().isShown() && plain.markers.size() == 1 ? marker(plain, 1, "Магазин «Обувь»") : null, "the one partner");
        frames(1000);
        assertTrue(plain.tap(shop));
        frames(1000);
        onScreen(await(() -> detail(map, "Скидка 5% на новую коллекцию"), "its card from the marker"));
        map.requireView().findViewById(R.id.backButtonDiscountMap).performClick();
        frames(1000);
        map.requireView().findViewById(R.id.drag_title).performClick();
        frames(1000);
        ListView rows = map.requireView().findViewById(R.id.panel_list);
        await(() -> rows.isShown() && rows.getChildCount() == 1 ? true : null, "its row");
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        frames(1000);
        onScreen(await(() -> detail(map, "Скидка 5% на новую коллекцию"), "its card from the row"));
        AppStartTest.activity.onBackPressed();

        // the search: too short a word only brings the app's hint; a partner's name finds it
        map.requireView().findViewById(R.id.searchButtonDiscountMap).performClick();
        MapSearchFragment search = shown(MapSearchFragment.class);
        SearchView query = await(() -> (SearchView) CardJobsTest.find(AppStartTest.activity.getWindow().getDecorView(), SearchView.class), "search field");
        query.setQuery("се", false);
        await(() -> search.requireView().findViewById(R.id.search_hint).isShown() && text(search.requireView().findViewById(R.id.search_hint), "не менее 3 символов") ? true : null, "too short: the hint");
        query.setQuery("обувь", false);
        ListView found = search.requireView().findViewById(R.id.content);
        await(() -> found.isShown() && found.getAdapter().getCount() == 1 ? true : null, "partner found");

    }

    /** The card's discount is within the window, not slid out of sight. */
    private static void onScreen(PoiDetailFragment card) {
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(card.requireView().getGlobalVisibleRect(seen) && seen.height() > 0);
    }

    /** The app's frames for this long: the window drawn each 16 ms, which runs its views' scrolls (the panel's slide). */
    private static void frames(long ms) throws Exception {
        View root = AppStartTest.activity.getWindow().getDecorView();
        for (long t = 0; t < ms; t += 16) {
            idle(16);
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** The map of the screen's MapView, once handed to the app. */
    private static PlainMap.Plain mapObject(View screen) {
        return PlainMap.of((MapView) CardJobsTest.find(screen, MapView.class));
    }

    /** The marker drawn for this many points, among them the one named so. */
    private static PlainMap.PlainMarker marker(PlainMap.Plain map, int points, String name) {
        for (PlainMap.PlainMarker marker : map.markers) {
            List<?> group = (List<?>) marker.tag;
            if (group.size() == points && group.stream().anyMatch(p -> name.equals(((InputPoint) p).getName()))) return marker;
        }
        return null;
    }

    /** The point's page the panel shows, once its description from the bank is there. */
    private static PoiDetailFragment detail(MapFragment map, String description) {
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
