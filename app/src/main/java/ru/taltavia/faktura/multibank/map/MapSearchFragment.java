/*
 * Searches places as the user types in a search action item. Once the query reaches MIN_COUNT
 * characters, it sends a remote GetGooglePlaces request and also filters the InputPoint list
 * passed in the arguments locally. Both kinds of result feed one PlacesAdapter. checkState then
 * picks the hint, the "no objects" message, or the list with or without progress, from the query
 * length, the adapter count and requestList. PlacesListener applies remote results only if they
 * were made for the current query. Picking an item hands it and the query to the target fragment
 * (a SearchInterface), then pops the back stack and shows that target again. searchView is first
 * set in onCreateOptionsMenu, so query handling and checkState depend on the menu having been
 * built.
 */
package ru.taltavia.faktura.multibank.map;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.NotVisibleRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetGooglePlaces;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.adapter.PlacesAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.BeforeLoginDataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.network.request.Request;

public class MapSearchFragment extends BeforeLoginDataDroidFragment
        implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener,
        AdapterView.OnItemClickListener {


    /**
     * Argument keys read back in onCreateView and onCreateOptionsMenu; the points list uses the
     * "saved_bundle_data" key, the same key PlacesListener reads remote results from.
     */
    private static final String MY_LOCATION_KEY = "my_location_key";
    private static final String SEARCH_STRING_KEY = "my_search_substring_key";
    /**
     * Shorter queries neither send a request nor filter points, so "ab" only shows the hint while
     * "abc" searches.
     */
    public static final int MIN_COUNT = 3;

    private SearchView searchView;
    private PlacesAdapter adapter;
    private ViewState viewState;
    private List<InputPoint> sourcePoints;

    /**
     * Packs the local points, the user's location and the query to restore into arguments;
     * getArguments() is later read without a null check, so the fragment relies on being built
     * here.
     */
    public static MapSearchFragment newInstance(ArrayList<InputPoint> inputPoints,
                                                Location myLocation, String searchSubstring) {

        MapSearchFragment result = new MapSearchFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("saved_bundle_data", inputPoints);
        b.putParcelable(MY_LOCATION_KEY, myLocation);
        b.putString(SEARCH_STRING_KEY, searchSubstring);
        result.setArguments(b);
        return result;
    }

    /**
     * Sent with every place request; it may be null if the caller passed none.
     */
    private Location myLocation;
    /**
     * Lives inside the empty view and is visible only while the query is shorter than MIN_COUNT.
     */
    private View searchHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        sourcePoints = arguments.getParcelableArrayList("saved_bundle_data");
        myLocation = arguments.getParcelable(MY_LOCATION_KEY);

        View result = inflater.inflate(R.layout.map_search_list, container, false);

        // ViewState switches the root between an empty view, the list content and a progress
        // indicator.
        viewState = new ViewState(result, savedInstanceState, false, R.drawable.atm_search);

        View emptyView = viewState.getEmptyView();

        searchHint = emptyView.findViewById(R.id.search_hint);

        ListView listView = (ListView) viewState.getContent();
        listView.setOnItemClickListener(this);
        // The adapter starts with no data; local points and remote place objects are set into it
        // separately.
        adapter = new PlacesAdapter(getContext(),null);
        listView.setAdapter(adapter);

        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The target gets the current query before the item; without a SearchInterface target the
        // click is ignored and this fragment stays open.
        SearchInterface fragment = saveSearchSubstring();
        if (fragment == null) return;

        Object item = adapterView.getAdapter().getItem(position);
        fragment.onItemClick(item);
        closeFragment();
    }

    /**
     * Returns null when the target is not a SearchInterface, which lets callers skip the
     * hand-over.
     */
    private SearchInterface saveSearchSubstring() {
        Fragment targetFragment = getTargetFragment();
        if (!(targetFragment instanceof SearchInterface)) {
            return null;
        }
        SearchInterface fragment = (SearchInterface) targetFragment;
        fragment.setSearchString(searchView.getQuery().toString());
        return fragment;
    }

    private void closeFragment() {
        if (getActivity() == null){
            return;
        }
        Fragment targetFragment = getTargetFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (targetFragment instanceof AddressesMapFragment) {
            ((BaseActivity) getActivity()).updateCurrentScreenTag(targetFragment.getClass().getSimpleName());
        }
        // The pop runs synchronously, so it has finished before the transaction that shows the
        // target is committed.
        fragmentManager.popBackStackImmediate();
        fragmentManager.beginTransaction().show(targetFragment).commit();
        if (targetFragment instanceof SearchInterface){
            ((SearchInterface) targetFragment).changeVisibility(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes menu items added by the host, so only the search item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(getString(R.string.action_search));
        searchView.setOnQueryTextListener(this);
        // The expand listener is attached only after this expansion, so expanding here does not
        // call onMenuItemActionExpand. setQuery fires onQueryTextChange, because the text listener
        // is already set, so a restored query of MIN_COUNT or more characters starts a search at
        // once.
        menuItem.expandActionView();
        Bundle arguments = getArguments();
        searchView.setQuery(arguments.getString(SEARCH_STRING_KEY), false);
        menuItem.setOnActionExpandListener(this);
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing the search item closes the whole fragment; returning true lets the collapse
        // proceed.
        closeFragment();
        return true;
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only stores the query in the target; returning false leaves the rest to
        // SearchView.
        saveSearchSubstring();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // For a short query no request is sent and the list is left as it was; checkState shows
        // the hint.
        if (TextUtils.isEmpty(newText) || newText.length() < MIN_COUNT) {
            checkState();
            return false;
        }
        // Older pending entries are dropped, since checkState treats a non-empty requestList as a
        // request still in flight.
        requestList.clear();
        sendRequest(new GetGooglePlaces(newText, myLocation).addListener(new PlacesListener()));

        // Old remote results are cleared so they are not shown beside the new local matches before
        // the reply arrives.
        adapter.setPlaceObjects(null);
        List<InputPoint> points = null;
        if (sourcePoints != null) {
            points = new ArrayList<>();
            // The query is lowercased and split on single spaces. A point is kept only if every
            // word occurs in its name or address. For "lenin 5", an address "Lenina st 5" matches
            // both words, so count is 2 ≥ 2 and the point is kept.
            String[] split = newText.toLowerCase().split(" ");
            for (InputPoint point : sourcePoints) {
                int count = 0;
                for (String s : split) {
                    if (point.getName().toLowerCase().contains(s)
                            || point.getAddress().toLowerCase().contains(s)) {
                        count++;
                    }
                }
                if (count >= split.length){
                    points.add(point);
                }
            }

        }
        adapter.setPoints(points);
        adapter.notifyDataSetChanged();

        checkState();
        return false;
    }

    private void checkState() {
        CharSequence query = searchView.getQuery();
        if (TextUtils.isEmpty(query) || query.length() < MIN_COUNT) {
            viewState.setEmptyShow(R.string.empty);
            searchHint.setVisibility(View.VISIBLE);
        } else {
            // While a request is pending, the list and progress are shown even if the adapter is
            // empty. "No objects" appears only when nothing is pending.
            if (adapter.getCount() == 0 && requestList.isEmpty()) {
                viewState.setEmptyShow(R.string.no_objects);
                searchHint.setVisibility(View.GONE);
            } else {
                viewState.emptyHide();
                viewState.contentShow();
                if (requestList.isEmpty()){
                    viewState.progressHide();
                } else {
                    viewState.progressShow();
                }
                searchHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    public interface SearchInterface{
        void changeVisibility(boolean isSearch);
        void onItemClick(Object item);
        void setSearchString(String substring);
    }

    protected class PlacesListener extends NotVisibleRequestListener {
        @Override
        public void setBundle(Bundle b) {
            // A reply carries the substring it was made for. Results are applied only if that
            // substring equals the current query, so a late reply to an older query cannot
            // overwrite newer results. The state is rechecked either way.
            String searchSubstring = b.getString("com.ftc.faktura.extra.searchSubstring");
            if (searchSubstring != null  && getActivity() != null) {
                if (searchView != null && searchSubstring.equals(searchView.getQuery().toString())) {
                    adapter.setPlaceObjects(b.getParcelableArrayList("saved_bundle_data"));
                    adapter.notifyDataSetChanged();
                }
            }
            checkState();
        }

        @Override
        public void onRequestFinished(Request request, final Bundle resultData) {
            // The request is removed first, so the list is already updated when the base listener
            // handles the result.
            requestList.remove(request);
            super.onRequestFinished(request, resultData);
        }

        @Override
        public void onError(Request request) {
            // On failure, removing the request lets checkState hide progress or show "no objects".
            requestList.remove(request);
            checkState();
        }
    }

}
