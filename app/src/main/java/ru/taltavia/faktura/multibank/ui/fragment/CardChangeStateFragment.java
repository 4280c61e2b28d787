/*
 * Locks or unlocks a card; the mode is fixed in the arguments by lock() or unlock(). The allowed
 * reasons are fetched, or restored from saved state, and offered in a chooser, and the action
 * button sends the state change with the selected reason. The button is enabled only while the
 * agreement checkbox is ticked and at least one reason exists. A successful response shows its
 * message in the empty view, flips the card's local state, and refreshes the card detail and
 * finances screens when they are attached. The call and map buttons open contacts or the address
 * map through the drawer menu.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Objects;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.CardChangeStateRequest;
import ru.taltavia.faktura.multibank.map.AddressesMapFragment;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardState;
import ru.taltavia.faktura.multibank.model.forms.StringItemChooser;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.ViewUtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.listener.RequestListener;

public class CardChangeStateFragment extends DataDroidFragment implements ViewStateWithBtn.Host,
		View.OnClickListener {

	private static final String TYPE_KEY = "type_key";
	private static final int LOCK = 0;
	private static final int UNLOCK = 1;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({LOCK, UNLOCK})
	public @interface TypeMode {
	}

	/**
	 * Read from the arguments in onCreate; it picks the requests, the button and title texts and
	 * the fallback confirmation text.
	 */
	protected @TypeMode
	int type;
	protected Card card;
	/**
	 * Reasons returned by the server, saved under "saved_bundle_data" so that a restored screen
	 * skips the request.
	 */
	protected ArrayList<CardState> states;
	protected ViewStateWithBtn viewState;

	private TextView confirmText;
	private StringItemChooser stringItemChooser;
	private Button btnCall, btnMap;
	private CheckBox checkBox;

	public static CardChangeStateFragment lock() {
		return newInstance(LOCK);
	}

	public static CardChangeStateFragment unlock() {
		return newInstance(UNLOCK);
	}

	private static CardChangeStateFragment newInstance(@TypeMode int type) {
		CardChangeStateFragment fragment = new CardChangeStateFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TYPE_KEY, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt(TYPE_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		card = CardDetailFragment.getCard(getArguments());
		View view = inflater.inflate(R.layout.fragment_lock_card, container, false);

		// Passes this fragment as the host, so the button at btn_block reaches onBtnClick.
		viewState = new ViewStateWithBtn(view, savedInstanceState, true, R.id.btn_block, this);
		confirmText = viewState.getContent().findViewById(R.id.confirm_text);
		stringItemChooser = view.findViewById(R.id.fragment_lock_card_stringItemChooser);

		FinancesFragment financesFragment = FragmentHelper.getFinancesFragment(getActivity());
		if (financesFragment != null) {
			financesFragment.getCardViewForDetailPage((ViewGroup) view
					.findViewById(R.id.container), card);
		}

		btnCall = view.findViewById(R.id.btn_call);
		btnCall.setOnClickListener(this);
		btnMap = view.findViewById(R.id.btn_map);
		btnMap.setOnClickListener(this);
		view.findViewById(R.id.layout_checkbox).setOnClickListener(this);

		viewState.setBtnText(type == LOCK ? R.string.lock_card : R.string.unlock_card);
		((TextView) viewState.getContent().findViewById(R.id.error_text)).setText(
				type == LOCK ? R.string.lock_not_enable : R.string.unlock_not_enable);

		checkBox = view.findViewById(R.id.checkbox);
		// Both conditions are needed: a ticked box with no reasons, or reasons with an unticked
		// box, leaves the button disabled.
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> viewState.getBtn().setEnabled(
				isChecked && states != null && !states.isEmpty()));

		// The assignment restores states inside the condition. A request goes out on a fresh
		// start, or when the saved list is null because no response had arrived yet.
		if (savedInstanceState == null
				|| (states = savedInstanceState.getParcelableArrayList("saved_bundle_data")) == null) {

			// Locking is keyed by account id and aux info code, unlocking by product id.
			sendRequest((type == LOCK
					? CardChangeStateRequest.getLockStatesMap(card.getAccountId(), card.getAuxInfoCode())
					: CardChangeStateRequest.getUnlockStatesMap(card.getProductId()))
					.addListener(new StatesRequestListener(this)));
		} else {
			setData();
		}

		initToolBar(view);

		return view;
	}

	private void initToolBar(View view) {
		TextView titleView = view.findViewById(R.id.fragment_lock_card_title);
		titleView.setText(type == LOCK ? R.string.lock_card : R.string.unlock_card);

		ImageButton imageButton = view.findViewById(R.id.fragment_lock_card_BackButton);
		imageButton.setOnClickListener(view1 -> onBackPressed());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_call:
			case R.id.btn_map:
				DrawerMenuLayout drawerMenu = getDrawerMenu();
				if (drawerMenu != null) {
					drawerMenu.onDrawerItemClick(v.getId() == R.id.btn_call
							? new ContactsFragment() : new AddressesMapFragment(), false);
				}
				break;
			case R.id.layout_checkbox:
				// The whole row toggles the box, which fires the listener that updates the button.
				checkBox.toggle();
				break;
		}
	}

	@Override
	public void onBtnClick() {
		// requireNonNull throws if nothing is selected; setData selects the first reason before it
		// shows the button.
		sendRequest((type == LOCK
				? CardChangeStateRequest.lock(
				card.getAccountId(),
				card.getAuxInfoCode(),
				Objects.requireNonNull(stringItemChooser.getSelectedItem()).getId())
				: CardChangeStateRequest.unlock(
				card.getProductId(),
				Objects.requireNonNull(stringItemChooser.getSelectedItem()).getId()))
				.addListener(new ResponseRequestListener(this)));
	}

	private void setData() {
		// Skips work when detached, or when the empty view is showing, such as after a result
		// message, so that message is not covered again.
		if (getActivity() == null || viewState.isEmptyViewVisible()) {
			return;
		}
		viewState.setContentShow();

		int contentViewId;
		// A null or empty list shows the states_empty block and hides the button.
		if (states == null || states.isEmpty()) {
			contentViewId = R.id.states_empty;
			viewState.setBtnHide();
		} else {
			contentViewId = R.id.states_not_empty;
			stringItemChooser.setProperties(this,
					type == LOCK ? R.string.choose_reason_of_lock : R.string.choose_reason_of_unlock,
					states,
					this::setConfirmText,
					type == LOCK ? R.string.choose_reason_of_lock : R.string.choose_reason_of_unlock);
			stringItemChooser.setDefValue(states.get(0));
			viewState.setBtnShow();

			// a single unlock reason needs no chooser
			if (type == UNLOCK && states.size() == 1) {
				stringItemChooser.setVisibility(View.GONE);
				// With the chooser hidden, the confirmation text is filled straight from the only
				// reason.
				setConfirmText(stringItemChooser.getSelectedItem());
			}
		}
		viewState.getContent().findViewById(contentViewId).setVisibility(View.VISIBLE);
	}

	private void setConfirmText(ComboboxAdapter.IItem changedItem) {
		CardState state = (CardState) changedItem;
		String html = state == null ? null : state.getAgreement();
		// A reason without agreement text falls back to the built-in lock or unlock confirmation;
		// otherwise the agreement is converted as HTML.
		if (TextUtils.isEmpty(html)) {
			html = getString(type == LOCK ? R.string.confirm_lock : R.string.confirm_unlock);
		} else {
			html = UiUtils.convertAsHtml(html);
		}
		ViewUtilsKt.setSpannableText(confirmText, html == null ? "" : html);
	}

	@Override
	public ViewState getViewState() {
		return viewState;
	}

	@Override
	protected RequestListener getVerifyListener() {
		// Verified requests end in the same result handling as a direct click.
		return new ResponseRequestListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("saved_bundle_data", states);
	}

	@Override
	public void onScreenView() {
		// Reads the mode from the arguments rather than from type.
		boolean isLock = getArguments() != null && getArguments().getInt(TYPE_KEY) == LOCK;
		Analytics.onScreenView(isLock ? "screen_card_block" : "screen_card_unlock", null);
	}

	protected static class ResponseRequestListener extends OverContentRequestListener<CardChangeStateFragment> {

		ResponseRequestListener(CardChangeStateFragment fragment) {
			super(fragment);
		}

		@Override
		public void setBundle(Bundle bundle) {
			String resultMessage = bundle.getString("data");

			// Shows the server message before the activity check, so the result appears even if
			// the rest is skipped.
			fragment.viewState.setEmptyShowImmediately(resultMessage);

			FragmentActivity activity = fragment.getActivity();
			if (activity == null) {
				return;
			}

			// changing state
			if (fragment.type == LOCK) {
				fragment.card.lock();
			} else {
				fragment.card.unlock();
			}
			// Rebuilds the options menu so that it reflects the new lock state.
			activity.invalidateOptionsMenu();

			CardDetailFragment cardDetailFragment = FragmentHelper.getCardDetailFragment(activity);
			// Each neighbour screen is refreshed only when it exists and is still attached.
			if (cardDetailFragment != null && cardDetailFragment.getActivity() != null) {
				cardDetailFragment.updateStatusView();
			}

			FinancesFragment financesFragment = FragmentHelper.getFinancesFragment(activity);
			if (financesFragment != null && financesFragment.getActivity() != null) {
				financesFragment.onRefresh();
			}
		}
	}

	protected static class StatesRequestListener extends InsteadOfContentRequestListener<CardChangeStateFragment> {

		StatesRequestListener(CardChangeStateFragment fragment) {
			super(fragment, null);
		}

		@Override
		public void setBundle(Bundle bundle) {
			// A null or empty list makes setData show the states_empty block.
			fragment.states = bundle.getParcelableArrayList("data");
			fragment.setData();
		}
	}
}
