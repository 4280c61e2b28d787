/*
 * Base for server-search screens that use their own text field instead of a toolbar SearchView.
 * onCreateView wires the field. Each edit toggles the clear button and calls
 * onSearchTextChanged(text, false), while the keyboard's search action hides the keyboard and
 * calls it with true. textView is assigned only in onCreateView, so getSearchString returns an
 * empty string before then.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.ItemSearchByServerAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.SearchByServerAdapter;
import ru.taltavia.faktura.multibank.util.UiUtils;

public abstract class SearchTextByServerFragment extends SearchByServerFragment
		implements TextView.OnEditorActionListener, ItemSearchByServerAdapter.Host {

	protected TextView textView;

	@Override
	protected int getLayout() {
		return R.layout.fragment_filter;
	}

	@Override
	public String getSearchString() {
		return textView == null ? "" : textView.getText().toString().trim();
	}

	@Override
	protected SearchByServerAdapter getAdapter() {
		return new ItemSearchByServerAdapter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View action = super.onCreateView(inflater, container, savedInstanceState);
		textView = action.findViewById(R.id.fragmentFilterSearchText);
		textView.setHint(R.string.action_search);
		textView.setOnEditorActionListener(this);
		View clearBtn = action.findViewById(R.id.fragmentFilterClearButton);
		// Setting null text fires the watcher with an empty string, which hides the button and
		// reports an empty query.
		clearBtn.setOnClickListener(v -> textView.setText(null));
		textView.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
				// The untrimmed text is passed here, while getSearchString trims.
				onSearchTextChanged(s.toString(), false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
		return action;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the keyboard also reappears when the screen returns to view.
		UiUtils.showKeyboard(getActivity(), textView);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			UiUtils.hideKeyboard(getActivity());
			onSearchTextChanged(textView.getText().toString(), true);
		}
		// Returning false lets the default editor-action handling continue.
		return false;
	}

	@Override
	public void fillSearch(String item) {
		// Setting the text fires the watcher, so onSearchTextChanged(item, false) runs. The root
		// view is then asked for focus, away from the field.
		textView.setText(item);
		UiUtils.hideKeyboard(getActivity());
		if (getView() != null) {
			getView().requestFocus();
		}
	}

	@Override
	public boolean isBankSearch() {
		return false;
	}
}
