/*
 * Searches operations by text typed into the toolbar field or search view, or spoken by voice.
 * Each text change cancels any pending search message and schedules a new one on the Handler. The
 * message fires after a delay, or at once when the query is submitted, and starts a request only
 * once the trimmed text reaches the minimum length. The listener records the search string echoed
 * by the server, so re-entering the same text reuses the shown results. The filter comes from the
 * host, and its period appears as a chip that can be cleared.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class PfmSearchFragment extends OperationsFragment implements MenuItem.OnActionExpandListener, Handler.Callback {

    /**
     * Minimum trimmed query length of 3 characters and a typing debounce of 1000 ms.
     */
    protected final static int SYMBOLS_FOR_SEARCH = 3;
    protected static final int MSG_SEARCH = 1;
    protected static final long REQUEST_SEARCH_DELAY = 1000;

    /**
     * Handler(Callback) uses the looper of the creating thread and sends every message to
     * handleMessage.
     */
    protected Handler requestHandler = new Handler(this);

    private SearchView searchView;
    private String queryText;

    private ImageButton clearButton;
    private EditText search;

    /**
     * The string the last response echoed under "pfm.srch.s"; reset when the filter changes, so
     * the same text is requested again.
     */
    private String lastResultString;

    private FilterItemHolder periodHolder;

    @Override
    protected int getEmptyImageId() {
        return R.drawable.search_operations;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_operations;
    }

    public static PfmSearchFragment newInstance(PfmFilterFragment.Host host) {
        PfmSearchFragment frag = new PfmSearchFragment();
        Bundle args = new Bundle();
        // Stores a clone of the host's filter, or null when there is no host.
        args.putParcelable("fft_key", host == null ? null : host.getPfmFilter().clone());
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The chip shows the filter's name and is hidden while that name is empty.
        periodHolder = new FilterItemHolder((ViewGroup) view.findViewById(R.id.period), filter.getName(), this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The clear button drops the period and reapplies the filter; a tap on the chip body does
        // nothing, and other clicks go to the base class.
        if (v.getId() == periodHolder.clearBtn.getId()) {
            filter.setPeriod(null, null, null);
            setNewFilter(filter);
        } else if (v.getId() != periodHolder.itemView.getId()) {
            super.onClick(v);
        }
    }

    @Override
    public void setNewFilter(PfmFilter filter) {
        // Only updates state and the chip; the next search message sends the request.
        lastResultString = null;
        this.filter = filter;
        periodHolder.setText(filter.getName());
    }

    @Override
    protected void setOperationsRequest(boolean showProgress) {
        // An empty query sends nothing, so a message that fires after the text was cleared has no
        // effect.
        if (queryText != null && queryText.length() > 0) {
            super.setOperationsRequest(showProgress);
        }
    }

    @Override
    protected PfmTapeRequest createOperationsRequest() {
        // Adds the search text to the base request, plus a listener that also records the echoed
        // string.
        PfmTapeRequest request = super.createOperationsRequest();
        request.addSearchString(queryText);
        request.addListener(new SearchOperationsRequestListener(this, swipeLayout));
        return request;
    }

    @Override
    protected void invalidateOptionsMenu() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search_with_filter, menu);
        MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItemSearch.getActionView();
        searchView.setQueryHint(getString(R.string.action_search));

        menuItemSearch.setOnActionExpandListener(this);
        // Expanding at once opens the search field; collapsing it closes the screen in
        // onMenuItemActionCollapse.
        menuItemSearch.expandActionView();

        // search is assigned in createToolbar, which must run before the menu is created.
        search.requestFocus();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // On submit the search runs with no delay, and a short query gets the hint that names the
        // minimum length.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                if (isAdded()) {
                    onSearchTextChanged(query, true);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!isHidden() && isAdded()) {
                    onSearchTextChanged(newText, false);
                }
                return false;
            }
        });

        // If the view's text differs from the stored query, the stored text is written back;
        // otherwise the current text is searched again so the state matches.
        if (!StringUtils.compare(searchView.getQuery().toString(), queryText)) {
            searchView.setQuery(queryText, false);
            if (!TextUtils.isEmpty(queryText)) {
                searchView.clearFocus();
            }
        } else {
            onSearchTextChanged(searchView.getQuery().toString(), false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SEARCH) {
            // Pending requests are cleared before the new search request is started.
            requestList.clear();
            recyclerView.setTag(1);
            setOperationsRequest(true);
        }
        return false;
    }

    protected void onSearchTextChanged(@NonNull String text, boolean force) {
        // queryText is trimmed and its length is checked, but the equality check uses the raw
        // text.
        queryText = text.trim();
        // Every change cancels the pending search. Example: typing "cof" and then "coff" within
        // one second sends a single request, 1000 ms after the last key.
        requestHandler.removeMessages(MSG_SEARCH);
        if (queryText.length() >= SYMBOLS_FOR_SEARCH) {
            // Text equal to the last echoed string shows the loaded data instead of sending a new
            // request.
            if (!text.equals(lastResultString)) {
                requestHandler.sendEmptyMessageDelayed(MSG_SEARCH, force ? 0 : REQUEST_SEARCH_DELAY);
                viewState.setProgressShowImmediately();
            } else {
                checkData();
            }
        } else {
            // A submitted short query shows the hint with the minimum count of 3; while typing,
            // the general search hint is shown.
            if (force) {
                viewState.setEmptyShowImmediately(getString(R.string.search_hint, SYMBOLS_FOR_SEARCH));
            } else {
                viewState.setEmptyShowImmediately(getString(R.string.pfm_search_hint));
            }
        }
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Returning true lets the collapse go ahead after the requests are cleared and the screen
        // is left.
        requestList.clear();
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Drops a pending search so handleMessage cannot run after the view is gone.
        requestHandler.removeMessages(MSG_SEARCH);
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public void createToolbar(View view, boolean settingsVisible) {
        super.createToolbar(view, settingsVisible);

        clearButton = view.findViewById(R.id.clear_button);
        search = view.findViewById(R.id.search);
        search.requestFocus();

        // Clearing the text fires the watcher below, which shows the hint for short text.
        clearButton.setOnClickListener(v -> search.setText(""));

        ImageButton profileButton = view.findViewById(R.id.profileOrBackButton);
        if (profileButton != null) {
            profileButton.setImageResource(R.drawable.ic_arrow_back);
            profileButton.setOnClickListener((View v) -> {
                onBackPressed();
                UiUtils.hideKeyboard(getActivity());
            });
        }
    }

    @Override
    public void createSearchCallback(EditText editTextSearch) {
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Typed text goes through the same debounced path as the search view, with no
                // forcing.
                onSearchTextChanged(sequence.toString(), false);
                if (sequence.length() != 0) {
                    // Visibility follows the raw length, so whitespace alone still shows the clear
                    // button.
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onResultVoiceRecognize(Intent data) {
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (!results.isEmpty()) {
            // Only the first recognition result is used; setting it fires the text watcher like
            // typed input.
            search.setText(results.get(0));
        }
    }

    protected static class SearchOperationsRequestListener
            extends PfmEndlessFragment.OperationsRequestListener<PfmSearchFragment> {

        SearchOperationsRequestListener(PfmSearchFragment fragment, SwipeRefreshLayout layout) {
            super(fragment, layout);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // Stored before super handles the data, so the echoed string is set by the time the
            // results are shown.
            fragment.lastResultString = resultData.getString("pfm.srch.s");
            super.setBundle(resultData);
        }
    }

    protected static class FilterItemHolder {
        ViewGroup itemView;
        TextView textView;
        View clearBtn;

        FilterItemHolder(ViewGroup view, String filterName, View.OnClickListener listener) {
            itemView = view;
            textView = view.findViewById(R.id.text);
            clearBtn = view.findViewById(R.id.clear_btn);
            clearBtn.setOnClickListener(listener);
            itemView.setOnClickListener(listener);
            setText(filterName);
        }

        void setText(String text) {
            textView.setText(text);
            // An empty text hides the chip entirely.
            itemView.setVisibility(textView.getText().length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
