/*
 * Provides a base fragment for a searchable list screen; subclasses own the data, the adapter and
 * the selected position. In onCreateView the list is filled with all items, then the adapter is
 * taken from the subclass and the list scrolls to the selection. Each change to the search text
 * either filters the list or restores all items. The adapter is then notified and the empty view
 * is shown or hidden to match. The title and empty-state text come from arguments built by
 * getParams.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

public abstract class FilterDialog extends BaseFragment implements View.OnClickListener, AnalyticsScreen {

	private static final String TITLE_STRING_KEY = "title_s_key";
	private static final String EMPTY_ID_KEY = "empty_id_key";

	/**
	 * Subclasses put this bundle into their arguments; onCreateView and setTitle read both keys,
	 * so screens created without it cannot start.
	 */
	protected static Bundle getParams(final String title, @StringRes int notFoundId) {
		Bundle bundle = new Bundle();
		bundle.putString(TITLE_STRING_KEY, title);
		bundle.putInt(EMPTY_ID_KEY, notFoundId);
		return bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = View.inflate(getActivity(), R.layout.fragment_filter, null);
		final RecyclerView list = layout.findViewById(R.id.content);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		final View empty = layout.findViewById(R.id.empty);
		final View clearBtn = layout.findViewById(R.id.fragmentFilterClearButton);
		final TextView searchText = layout.findViewById(R.id.fragmentFilterSearchText);
		((TextView) empty.findViewById(R.id.empty_text)).setText(getArguments().getInt(EMPTY_ID_KEY));
		((ImageView) empty.findViewById(R.id.empty_img)).setImageResource(R.drawable.empty_search);
		((TextView) layout.findViewById(R.id.fragmentFilterTitle)).setText(getArguments().getString(TITLE_STRING_KEY));
		((ImageButton) layout.findViewById(R.id.fragmentFilterBackButton)).setOnClickListener(v -> onBackPressed());

		// заполняем список
		addAllItems();

		//получаем адаптер из наследника
		final RecyclerView.Adapter adapter = getAdapter();

		list.setAdapter(adapter);
		// Scrolling runs after the adapter is set, so the selected position refers to items that
		// are already present.
		setSelection(list);

		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing "a" shows the clear button and filters by "a"; deleting back to empty
				// hides the button and restores all items.
				if (s.length() > 0) {
					clearBtn.setVisibility(View.VISIBLE);
					createFilteredList(s.toString());
				} else {
					clearBtn.setVisibility(View.GONE);
					addAllItems();
				}
				adapter.notifyDataSetChanged();
				// The empty view appears only when the adapter ends up with zero items.
				empty.setVisibility((adapter.getItemCount() != 0) ? View.GONE : View.VISIBLE);
			}
		});
		// Clearing the text triggers afterTextChanged with empty input, which restores the full
		// list.
		clearBtn.setOnClickListener(v -> searchText.setText(null));
		return layout;
	}

	@Override
	public void setTitle() {
		setTitle(getArguments().getString(TITLE_STRING_KEY));
	}

	/**
	 * Метод создает новый список из оригинального, фильтруя по заданным критериям.
	 *
	 * @param filterTerm Выполняемый запрос.
	 */
	protected abstract void createFilteredList(String filterTerm);

	/**
	 * Заполнение основного списка всеми значениями
	 */
	protected abstract void addAllItems();

	/**
	 * @return Адаптер списка
	 */
	protected abstract RecyclerView.Adapter getAdapter();

	/**
	 * @return Позиция выбранного элемента в списке.
	 */
	protected abstract int getSelectedPosition();

	/**
	 * Метод производит прокрутку к выбранному в списке элементу после того,
	 * как список заполнен.
	 *
	 * @param list список, для которого будет выполнено действие.
	 */
	private void setSelection(RecyclerView list) {
		final int pos = getSelectedPosition();
		// A position of -1 means nothing is selected, so the list is not scrolled.
		if (pos != -1) {
			list.scrollToPosition(pos);
		}
	}
}
