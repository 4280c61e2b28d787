package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.SearchByServerAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.DeleteRecentDialog;
import ru.taltavia.faktura.multibank.ui.inner.FixedArrayList;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.request.Request;

/**
 * Fragment for searching by server with refreshing every time, when text has changed
 */
public abstract class SearchByServerFragment extends DataDroidFragment
                                                        implements DeleteRecentDialog.OnDeleteListener,
                                                                   SearchByServerAdapter.Listener,
                                                                   Handler.Callback {

    /** Handler for posting searching requests after specified delay */
    protected Handler                                 requestHandler        = new Handler(this);
    protected static final int                        MSG_SEARCH            = 1;
    private static final long                         REQUEST_SEARCH_DELAY  = 1000;

    /** Adapter of Searching list*/
    protected SearchByServerAdapter                   adapter;

    /** Searched string, which results are current on Searched list */
    protected String                          lastResultString;

    /** List of search strings for autocomplete adapter*/
    protected ArrayList<String>               recentSearches;

    /** View state keeper */
    protected ViewState viewState;

    protected void onSearchTextChanged(String s, boolean edited) {
        String query = s.trim();
        // Drop any pending delayed search first, so that fast typing only ever leaves the last
        // query scheduled.
        requestHandler.removeMessages(MSG_SEARCH);
        if (query.length() >= adapter.getMinSymbolsForSearch()) { // if enough symbols for search
            if(edited){
                editRecentSearch(query, false);
            }
            // lastResultString is only set when results arrive, so the same query is not sent
            // again while its results are still shown.
            if (!query.equals(lastResultString)){
                // there are no old results for that string
                requestHandler.sendEmptyMessageDelayed(MSG_SEARCH, edited ? 0 : REQUEST_SEARCH_DELAY);
                viewState.setProgressShowImmediately();
            } else { // we already have results for that search string
                onContentChanged();
            }
        } else {
            if (edited) {
                viewState.setEmptyShowImmediately(getString(R.string.search_hint,
                                                            adapter.getMinSymbolsForSearch()));
            } else {
                onContentChanged();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SEARCH) {
            // Clearing lastResultString here makes onContentChanged treat every query as not yet
            // answered until the listener stores the result string.
            lastResultString = "";
            // Only one search request is tracked at a time; onContentChanged reads an empty
            // requestList as "nothing in flight".
            requestList.clear();
            // The query is read from the field when the message fires, not when it was posted, so
            // it holds the latest text.
            Request r = getRequest(getSearchString());
            requestManager.execute(r);
            requestList.add(r);
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // A recent size of 0 turns the recent-search history off; every later history method
        // returns early on null.
        recentSearches = getRecentSize() == 0 ? null
                                              : new FixedArrayList<String>(getRecentSize());
        // Must run after the list is created and before the adapter is built, because
        // onContentChanged shows this list.
        fillRecentSearches();
        viewState = new ViewState(view, savedInstanceState, false, R.drawable.empty_search);
        RecyclerView list = (RecyclerView) viewState.getContent();
        adapter = getAdapter();
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        onContentChanged();
        return view;
    }

    @Override
    public void onDestroyView() {
        requestHandler.removeMessages(MSG_SEARCH);
        super.onDestroyView();
    }

    /**
     *
     * @return a layout of the view
     */
    protected abstract int getLayout();

    /**
     *  All fragments must have a unique string ID, which can identify different recent searches
     * @return the ID of subclass
     */
    protected abstract String getRecentKey();

    /**
     * How much recent searches will be shown
     * @return recent searches quantity
     */
    protected abstract int getRecentSize();

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void deleteItem(String item) {
        DeleteRecentDialog newFragment = DeleteRecentDialog.newInstance(item, this);
        newFragment.setTargetFragment(this, 42);
        newFragment.show(getActivity().getSupportFragmentManager(), "up");
    }

    @Override //search item is selected
    public void onItemClick(Object item){
        String query = getSearchString();
        editRecentSearch(query, false);
    }

    //edit recent search item
    @Override
    public void onDelete(String item){
        editRecentSearch(item, true);
        onContentChanged();
    }

    protected abstract SearchByServerAdapter getAdapter();

    /**
     * get current text from search field*/
    protected abstract String getSearchString();

    /**
     * create request for searching with received string*/
    protected abstract Request getRequest(String query);

    /**
     * Changes view state due to search status and correspondingly to the current search string
     */
    protected void onContentChanged() {
        String query = getSearchString();
        // An empty query or one whose results are shown falls through to the else branch and shows
        // the recent searches.
        if (!query.equals(lastResultString) && !query.isEmpty()) {
            if (!requestList.isEmpty()){
                viewState.setProgressShowImmediately();
            } else {
                viewState.hideAll();
            }
        } else {
            // The adapter gets the recent-search list itself, not a copy, so edits to it show
            // after the next notify.
            adapter.setItems(recentSearches);
            adapter.notifyDataSetChanged();
            viewState.setContentShowImmediately();
        }
    }

    protected void fillRecentSearches() {
        if (recentSearches == null) {
            return;
        }
        String recentSearchesString = FakturaApp.getPrefs().getString(getRecentKey(), null);
        if (!TextUtils.isEmpty(recentSearchesString)) {
            try {
                JSONArray arr = new JSONArray(recentSearchesString);
                for (int i = 0; i < arr.length(); i++) {
                    // A non-string array element throws ClassCastException, which the
                    // JSONException handler does not catch.
                    recentSearches.add(i, (String) arr.get(i));
                }
            } catch (JSONException e) {
                FakturaApp.crashlytics.recordException(e);
                // Unparsable history is removed so that the same parse error is not hit again next
                // time.
                FakturaApp.getPrefs().edit().remove(getRecentKey()).apply();
            }
        }
    }

    /**
     * Adds a string to or removes it from the list of previously searched strings
     * and saves the list to preferences*/
    protected void editRecentSearch(String item, boolean shouldDelete) {
        // if there is no set, don't try to edit it
        if (recentSearches == null) {
            return;
        }

        if (shouldDelete) {
            // Deleting a string that is not in the list still rewrites the preferences with the
            // unchanged list.
            recentSearches.remove(item);
        } else {
            recentSearches.add(item);
        }

        // The whole list is written again as a JSON array on every edit, under the subclass's
        // recent key.
        JSONArray arr = new JSONArray(recentSearches);
        SharedPreferences.Editor editor = FakturaApp.getPrefs().edit();
        editor.putString(getRecentKey(), arr.toString()).apply();
    }
}
