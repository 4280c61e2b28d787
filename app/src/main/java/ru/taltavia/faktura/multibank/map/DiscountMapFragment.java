package ru.taltavia.faktura.multibank.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.db.DiscountsDbHelper;
import ru.taltavia.faktura.multibank.ui.fragment.DiscountsFragment;

/**
 * The {@link DiscountMapFragment} is responsible for showing map with points and some sliding panels
 */
public class DiscountMapFragment extends MapFragment {

    private ImageButton backButtonDiscountMap, searchButtonDiscountMap;
    /**
     * Resolved once from Koin when the fragment is constructed, so the binding must be registered
     * before this fragment is created.
     */
    private final IDiscountMapFragmentViewModel discountMapFragmentViewModel = KoinJavaComponent.get(IDiscountMapFragmentViewModel.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        searchButtonDiscountMap = (ImageButton) v.findViewById(R.id.searchButtonDiscountMap);
        searchButtonDiscountMap.setOnClickListener(view -> {
            // When the map is not visible but is hosted in a parent, the panel may hold stale
            // points, so they are reloaded without a filter before being handed to the search
            // screen.
            if (!isVisible && getParentFragment() != null) {
                updatePoints((Filter) null);
            }
            MapSearchFragment fm = MapSearchFragment.newInstance(
                    panelHelper.getPoints(), myLocation,
                    searchString);
            // Results go to the parent fragment when there is one, otherwise back to this map; the
            // request code 42 must match what the receiver checks for.
            fm.setTargetFragment((getParentFragment() != null) ? getParentFragment() : this, 42);
            innerClick(fm);
        });

        backButtonDiscountMap = (ImageButton) v.findViewById(R.id.backButtonDiscountMap);
        backButtonDiscountMap.setOnClickListener(view -> customBackBehaviour());

        return v;
    }

    @Override
    public boolean customBackBehaviour() {
        //the sliding panel has handled the back press
        if (panelHelper.onBackPressed()) {
            // Returning true stops the back press here, so the parent is never asked while the
            // panel is expanded.
            return true;
        }

        //otherwise let the parent discounts screen handle it
        if (getParentFragment() instanceof DiscountsFragment) {
            // Only a DiscountsFragment parent is delegated to; any other parent or no parent falls
            // through to false.
            return ((DiscountsFragment) getParentFragment()).customBackBehaviour();
        }

        return false;
    }

    public void updateToolbarState() {
        // The state string is the simple name of the screen whose toolbar should show, chosen by
        // map visibility.
        discountMapFragmentViewModel.updateState(isVisible ? "DiscountMapFragment" : "DiscountsFragment");
    }

    /*
     * Sets the panel title for the given filter and reloads the points
     */
    @Override
    public void updatePoints(Filter currentFilter) {
        // A filter without a page name clears the title, so a title from an earlier filter never
        // lingers.
        if (currentFilter != null && currentFilter.getPageName() != null) {
            panelHelper.setTypeTitle((currentFilter.getPageName()));
        } else {
            panelHelper.setTypeTitle(null);
        }
        // The title is set before the reload so it is already in place when the points arrive.
        super.updatePoints(currentFilter);
    }

    /**
     * Get point from database
     *
     * @param orderByName true if points should be ordered by name
     * @return array with points
     */
    @Override
    public ArrayList<InputPoint> getPointsFromBD(boolean orderByName) {
        //get point from database
        return DiscountsDbHelper.getPoints(orderByName, filter);
    }

    public SlidingPanelHelper getPanel() {
        return panelHelper;
    }

    @Override
    protected int getLayout() {
        return R.layout.sliding_map_discount;
    }
}
