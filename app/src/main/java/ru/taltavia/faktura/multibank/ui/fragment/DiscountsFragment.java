/*
 * Shows a list of discounts stored through DiscountsDbHelper, together with a child
 * DiscountMapFragment inside a frame that appears when an item is picked. On first creation the
 * stored tables are cleared when GetDiscounts.checkNeedRequest says so. If the database then
 * returns no list, a GetDiscounts request is sent, and its listener re-reads the database with
 * setData(false), showing a "no rates" message if still nothing is found. Pressing back hides the
 * map before leaving. Route, search and item callbacks from other screens are passed on to the map
 * fragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetDiscounts;
import ru.taltavia.faktura.multibank.api.db.DiscountsDbHelper;
import ru.taltavia.faktura.multibank.map.DiscountMapFragment;
import ru.taltavia.faktura.multibank.map.Filter;
import ru.taltavia.faktura.multibank.map.MapSearchFragment;
import ru.taltavia.faktura.multibank.map.RouteFragment;
import ru.taltavia.faktura.multibank.model.Discount;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.adapter.DiscountsAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class DiscountsFragment extends BeforeLoginDataDroidFragment
        implements BackInterface, RouteFragment.RouteListener, AdapterView.OnItemClickListener,
        MapSearchFragment.SearchInterface {

    private ListView listView;
    private ImageButton searchButton;
    private ViewState viewState;
    private View mapFrame;
    private DiscountMapFragment mapFragment;
    private ImageButton backButtonDiscount;
    private List<Discount> discounts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discounts, container, false);
        viewState = new ViewState(view, savedInstanceState, true);
        listView = (ListView) viewState.getContent();
        listView.setOnItemClickListener(this);
        // Clearing happens only on a fresh start, never after recreation, and before the database
        // check below.
        if (savedInstanceState == null && GetDiscounts.checkNeedRequest()) {
            DiscountsDbHelper.getInstance().clearTables();
        }
        mapFrame = view.findViewById(R.id.map_frame);
        mapFragment = (DiscountMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
        searchButton = (ImageButton) view.findViewById(R.id.searchButton);
        // Data already stored is shown without a request. With isCheck true, a miss only hides the
        // search button and shows no empty message, because a request follows.
        if (!setData(true))
            sendRequest(new GetDiscounts().addListener(new DiscountsRequestListener(this)));

        searchButton.setOnClickListener(v -> {
            // The search screen receives the map's panel points, the user's location and the
            // current search string. Its target is the parent fragment when nested, else this one,
            // with request code 42.
            MapSearchFragment fragment = MapSearchFragment.newInstance(mapFragment.getPanel().getPoints(), mapFragment.getMyLocation(), mapFragment.getSearchString());
            fragment.setTargetFragment(getParentFragment() != null ? getParentFragment() : DiscountsFragment.this, 42);
            innerClick(fragment);
        });
        backButtonDiscount = (ImageButton) view.findViewById(R.id.backButtonDiscount);
        backButtonDiscount.setOnClickListener(v -> onBackPressed());
        return view;
    }

    public void updateState() {
        mapFragment.updateToolbarState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        changeVisibility(true);
        // Position 0 gives a null name, and id -1 gives an empty id string. For position 3 and id
        // 17 the filter is the name of discounts.get(3) and "17".
        mapFragment.updatePoints(new Filter(position > 0 ? discounts.get(position).getName() : null, id != -1 ? id + "" : ""));
    }

    @Override
    public boolean customBackBehaviour() {
        // While the map is visible, back hides it and consumes the press. Otherwise normal back
        // handling runs.
        if(mapFrame.getVisibility()==View.VISIBLE){
            changeVisibility(false);
            return true;
        }
        return false;
    }

    private boolean setData(boolean isCheck) {
        // The field is assigned inside the condition. The method returns true only when a list was
        // found and shown.
        if ((discounts = DiscountsDbHelper.getDiscounts()) == null) {
            searchButton.setVisibility(View.GONE);
            // With isCheck false, after the request finishes, an empty result shows the no_rates
            // message.
            if (!isCheck) {
                viewState.setEmptyShow(R.string.no_rates);
            }
            return false;
        }
        searchButton.setVisibility(View.VISIBLE);
        DiscountsAdapter adapter = new DiscountsAdapter(getContext(), discounts);
        listView.setAdapter(adapter);
        viewState.setContentShow();
        return true;
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_discount", null);
    }

    @Override
    public void sendRouteToRequest(LatLng myLocation) {
        mapFragment.sendRouteToRequest(myLocation);
    }

    @Override
    public void setSearchString(String searchString) {
        mapFragment.setSearchString(searchString);
    }

    @Override
    public void changeVisibility(boolean showMap) {
        // The map's toolbar state is refreshed first, then the frame's visibility is set, and
        // finally the map fragment is told the same flag.
        updateState();
        if (showMap) {
            mapFrame.setVisibility(View.VISIBLE);
        } else {
            mapFrame.setVisibility(View.GONE);
        }
        mapFragment.changeVisibility(showMap);
    }

    @Override
    public void onItemClick(Object o) {
        mapFragment.onItemClick(o);
    }

    /**
     * The response bundle is ignored; the list is read again from the database with isCheck false.
     */
    protected static class DiscountsRequestListener extends InsteadOfContentRequestListener<DiscountsFragment> {

        DiscountsRequestListener(DiscountsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle inner) {
            fragment.setData(false);
        }
    }
}
