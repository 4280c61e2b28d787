/*
 * Shows the details of one operation passed in the arguments: amounts, commission, bonus, action
 * buttons, detail rows, a state history and a revoke block. onCreate reads the operation and
 * onCreateView builds the screen from it. Payment states and the DP transfer state are fetched by
 * requests unless they were restored from saved state, and nested listener classes feed the
 * answers back into the fragment. The revoke button and revoke info are driven by LiveData in a
 * Koin-provided view model. A category change is sent to the server, applied here, and then pushed
 * to every Host fragment that holds the same operation.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DpStateRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PaymentStatesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.SetPfmCategoryRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DpTransferState;
import ru.taltavia.faktura.multibank.model.LoyaltySettings;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.model.PfmMotion;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.RevokeInfo;
import ru.taltavia.faktura.multibank.model.State;
import ru.taltavia.faktura.multibank.model.forms.PfmCategoriesSpinner;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.adapter.PfmMotionAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.DetailStatementPopup;
import ru.taltavia.faktura.multibank.ui.dialog.pfmCategories_bottomsheet.PfmCategoriesBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.IPfmOperationDetailViewModel;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.PropsView;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * onCreate must set operation before onCreateView runs, because onCreateView and the helpers it
 * calls use operation without a null check.
 */
public class PfmOperationDetailFragment extends DataDroidFragment
		implements FullScreen, View.OnClickListener, PfmCategoriesBottomSheetDialog.PfmCategoriesListener,
		PfmMotionAdapter.ClickListener {

	/**
	 * Argument key under which newInstance stores the operation and onCreate reads it back.
	 */
	private static final String DETAIL_OPERATION_KEY = "detail_operation_key";
	/**
	 * Saved-state keys for the loaded history and DP state, so a re-created view can skip
	 * repeating the requests.
	 */
	private static final String HISTORY_STATES_KEY = "history_states_key";
	private static final String DP_STATE_KEY = "dp_state_key";
	/**
	 * Holds the canRevoke and revokeInfo LiveData that the view observes; the request listeners
	 * write into it through updateCanRevoke and updateRevokeInfo.
	 */
	private IPfmOperationDetailViewModel pfmOperationDetailViewModel;

	/**
	 * The operation goes into the arguments bundle rather than a field, so a fragment re-created
	 * by the system can still read it in onCreate.
	 */
	public static androidx.fragment.app.Fragment newInstance(PfmOperation pfmOperation) {
		PfmOperationDetailFragment pfmOperationDetailFragment = new PfmOperationDetailFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelable(DETAIL_OPERATION_KEY, pfmOperation);
		pfmOperationDetailFragment.setArguments(arguments);
		return pfmOperationDetailFragment;
	}

	/**
	 * Set in onCreate from the arguments; stays null if no arguments or no operation were given.
	 */
	private PfmOperation operation;
	private ViewState viewState;
	private StateView stateView;
	/**
	 * Null until states are loaded or restored; it is written back out in onSaveInstanceState.
	 */
	private ArrayList<State> states;
	private DpTransferState dpTransferState;
	private View editBtn;
	private PropsView payee;
	private View fakeToolbar;
	private View frame;
	private PfmCategoriesSpinner pfmOperationCategorySpinner;
	private PfmImageView icon;
	/**
	 * Computed in onCreateView; it picks the commission text, hides the details row, adds the
	 * original-id row, colours the app bar and shows the fps layout.
	 */
	private boolean isFps;

	private View revokeButton;
	private View revokeInfoView;
	private TextView revokeInfoStatus;
	private TextView revokeInfoReason;
	private TextView revokeInfoDate;

	public PfmOperationDetailFragment() {
		// The view model is looked up in the constructor so it is ready before onCreate pushes the
		// operation into it.
		pfmOperationDetailViewModel = KoinJavaComponent.get(IPfmOperationDetailViewModel.class);
	}

	@Override
	public ViewStateInterface getViewState() {
		return viewState;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, operation stays null and the view model is not updated.
		if (getArguments() != null) {
			operation = getArguments().getParcelable(DETAIL_OPERATION_KEY);
			if (operation != null) {
				pfmOperationDetailViewModel.updateOperation(operation);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getContext();
		View view = inflater.inflate(R.layout.fragment_pfm_detail, container, false);
		// getViewState returns this object, and setStatesData later switches it to show content.
		viewState = new ViewState(view, savedInstanceState, false);
		stateView = view.findViewById(R.id.state);
		((SumTextView) view.findViewById(R.id.amount)).setSum(operation.getAmount(), null);
		((TextView) view.findViewById(R.id.amount_currency)).setText(operation.getCurrency().getCurrencySymbol());

		SumTextView extraAmountView = view.findViewById(R.id.extra_amount);
		// The second sum is shown only when the operation asks for it; otherwise the view is
		// removed from the layout.
		if (operation.showSecondSum()) {
			extraAmountView.setVisibility(View.VISIBLE);
			extraAmountView.setSecondColor(R.color.white_A50_color_filter);
			extraAmountView.setSum(operation.getSubAmount(), operation.getSubCurrency(), false);
		} else {
			extraAmountView.setVisibility(View.GONE);
		}

		ImageView bonusImageView;
		TextView bonusNameView;
		SumTextView commissionView = view.findViewById(R.id.commission_amount);
		commissionView.setSecondColor(R.color.white_A50_color_filter);
		commissionView.setVisibility(View.VISIBLE);
		String sbpId = operation.getSbpId();
		// The later null checks on operation run after operation has already been dereferenced
		// above.
		isFps = operation != null && operation.isFps();
		// Three cases: an outgoing fps operation with no commission or a zero commission shows the
		// not-charged text. Otherwise any non-null commission is shown with its label, even a zero
		// one. Otherwise the row is hidden. Example: fps, amount -500, commission 0 gives the
		// not-charged text; a non-fps operation with commission 0 shows the zero sum.
		if (isFps && NumberUtils.isNegative(operation.getAmount()) && (operation.getCommissionAmount() == null || NumberUtils.isZero(operation.getCommissionAmount()))) {
			commissionView.setText(R.string.pay_commission_is_not_charged);
		} else if (operation != null && operation.getCommissionAmount() != null) {
			String text = getString(R.string.detail_commission);
			commissionView.setSum(text, operation.getCommissionAmount(), operation.getCommissionCurrency());
		} else {
			commissionView.setVisibility(View.GONE);
		}

		SumTextView bonusAmountView = view.findViewById(R.id.bonus_amount);
		bonusAmountView.setSecondColor(R.color.white_A50_color_filter);
		bonusNameView = view.findViewById(R.id.bonus_name);
		bonusImageView = view.findViewById(R.id.bonus_image);
		ImageWorker bonusIcon = null;
		// The bonus row needs both loyalty settings for the selected bank and a bonus amount; if
		// either is missing, all three bonus views are hidden.
		LoyaltySettings loyaltySettings = operation.getLoyaltySettings(BanksHelper.getSelectedBankId());
		if (loyaltySettings != null && operation.getBonusAmount() != null) {
			bonusAmountView.setVisibility(View.VISIBLE);
			bonusNameView.setVisibility(View.VISIBLE);

			bonusAmountView.setAllColors(bonusAmountView.getCurrentTextColor());
			bonusAmountView.setSum(operation.getBonusAmount(), null);
			bonusImageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
			// The returned ImageWorker is passed on to createActionsView, which hands it to the
			// cashback icon load; it stays null when no bonus is shown.
			bonusIcon = ImageWorker.loadLoyaltyIcon(null, loyaltySettings.getListIcon(), bonusImageView);
		} else {
			bonusAmountView.setVisibility(View.GONE);
			bonusImageView.setVisibility(View.GONE);
			bonusNameView.setVisibility(View.GONE);
		}

		createActionsView(view, bonusIcon, loyaltySettings);
		// The motions list is filled only when it has items; otherwise the RecyclerView keeps its
		// layout visibility. Row clicks come back through onOperationClick.
		if (operation.getMotions() != null && !operation.getMotions().isEmpty()) {
			RecyclerView motionsView = view.findViewById(R.id.motions);
			motionsView.setVisibility(View.VISIBLE);
			motionsView.setLayoutManager(new LinearLayoutManager(context));
			motionsView.setAdapter(new PfmMotionAdapter(this, operation.getMotions()));
		}

		// These must be bound before createOperationCategorySpinner, because it calls
		// changeAppbarColor, which paints both views.
		fakeToolbar = view.findViewById(R.id.fake_toolbar);
		frame = view.findViewById(R.id.frame);

		createOperationCategorySpinner(view);

		LinearLayout props = view.findViewById(R.id.props);
		PropsHelper helper = new PropsHelper(props, true);
		helper.addPropsView(R.string.detail_data, getDateTextForProps());
		new PropsView(props, false, true)
				.setValues(R.string.detail_payer,
						operation.getPayerName(),
						operation.getPayerAccountNumber(),
						operation.getPayerFullBankName(context));
		// The payee row is kept in a field so setStatesDp can rewrite it with the extra name and
		// phone from the DP state.
		payee = new PropsView(props, false, true)
				.setValues(R.string.detail_payee,
						operation.getPayeeName(),
						operation.getPayeeAccountNumber(),
						operation.getPayeeFullBankName(context));
		new PropsView(props, false, true)
				.setValues(R.string.detail_address, operation.getAddress());
		new PropsView(props, false, true)
				.setValues(R.string.detail_additional_comment, operation.getAdditionalComment());
		if (!isFps) {
			helper.addPropsView(R.string.detail_operation, operation.getDetails().trim());
		}

		// The purpose row is added for every operation, while the details row above is left out
		// for fps operations.
		helper.addPropsView(R.string.detail_mini_purpose, operation.getPurpose().trim());
		helper.addPropsView(R.string.detail_category, operation.getMccCodeAndCategory());
		if (!TextUtils.isEmpty(sbpId)) {
			helper.addPropsView(R.string.detail_fps, sbpId);
		}

		if (isFps && !TextUtils.isEmpty(operation.getSbpRefID())) {
			helper.addPropsView(R.string.original_detail_fps, operation.getSbpRefID());
		}

		// A null list means nothing was saved, as on the first showing.
		states = savedInstanceState == null ? null : savedInstanceState.getParcelableArrayList(HISTORY_STATES_KEY);
		if (states == null) {
			// Only when nothing was restored is the revoke button forced off; the states answer
			// may turn it on again.
			updateCanRevoke(false);
		}
		// The states request is sent only when nothing was restored and the operation has a
		// non-zero order id. Otherwise setStatesData runs with the restored list, or with null,
		// and still switches the screen to content. Example: order id 0 and no saved state gives
		// setStatesData(null).
		if (states == null && operation.getOrderId() != 0) {
			sendRequest(new PaymentStatesRequest(operation)
					.addListener(new StatesRequestListener(this)));
		} else {
			setStatesData(states);
		}

		dpTransferState = savedInstanceState == null ? null
				: savedInstanceState.getParcelable(DP_STATE_KEY);
		// The DP state is requested only for TRANSFER_DP operations that have no restored state;
		// all other cases apply the restored value or null at once, which also sets the edit
		// button and payee row.
		if (dpTransferState == null && operation.getOrderFormType() == Order.Type.TRANSFER_DP) {
			sendRequest(DpStateRequest.getState(operation.getPfmOperationId())
					.addListener(new DPStateRequestListener(this)), false);
		} else {
			setStatesDp(dpTransferState);
		}
		if (isFps) {
			changeAppbarColor();
		}
		// The fps block is visible exactly when isFps is true.
		view.findViewById(R.id.fps_layout).setVisibility(!isFps ? View.GONE : View.VISIBLE);

		// The revoke block and the revoke button both follow view model LiveData, so they update
		// whenever the states answer reports new values.
		createRevokeBlock(view);

		setIconOperations(view);
		setDataOperation(view);

		return view;
	}

	/**
	 * Icons whose name lacks "pfm" get their background tinted with the PfmIcon background colour;
	 * icons whose name contains "pfm" are tinted with the category colour by changeIconColor
	 * instead.
	 */
	private void setIconOperations(View view) {
		icon = view.findViewById(R.id.icon);
		ImageView fonIcon = view.findViewById(R.id.fon_icon_history);
		if (!operation.getPfmIcon().contains("pfm")) {
			PfmIcon pfmObject = operation.getPfmObject();
			if (pfmObject != null) {
				fonIcon.setColorFilter(pfmObject.getBackgroundColor());
			}
		}
		ImageWorker.loadPfmIcon(null, operation.getPfmIcon(), (icon));
		changeIconColor();
	}

	/**
	 * The header date prefers the sbp date-time and falls back to getDate, while the detail row
	 * below falls back to getOperDateTime.
	 */
	private String getDateText() {
		if (!TextUtils.isEmpty(operation.getSbpOperDateTime())) {
			return operation.getSbpOperDateTime();
		}
		return operation.getDate();
	}

	private String getDateTextForProps() {
		if (!TextUtils.isEmpty(operation.getSbpOperDateTime())) {
			return operation.getSbpOperDateTime();
		}
		return operation.getOperDateTime();
	}

	/**
	 * The header line takes the payee name only when it is non-empty; otherwise the layout text is
	 * left in place.
	 */
	private void setDataOperation(View view) {
		TextView operationDate = view.findViewById(R.id.date_operation);
		TextView stringOperationName = view.findViewById(R.id.info_operation);
		operationDate.setText(getDateText());

		if (operation.getPayeeName() != null && !operation.getPayeeName().isEmpty()) {
			stringOperationName.setText(operation.getPayeeName());
		}
	}

	/**
	 * Each optional action button is shown and wired only when the operation allows it, and all
	 * clicks go to onClick. bonusIcon is reused for the cashback icon load.
	 */
	private void createActionsView(View view, final ImageWorker bonusIcon, final LoyaltySettings loyaltySettings) {
		View actionsView = view.findViewById(R.id.actions);

		editBtn = view.findViewById(R.id.edit_btn);
		editBtn.setOnClickListener(this);

		if (operation.canAddToFavorite()) {
			actionsView.findViewById(R.id.favorite_btn).setVisibility(View.VISIBLE);
			actionsView.findViewById(R.id.favorite_btn).setOnClickListener(this);
		}

		if (operation.canSendPrintedForm()) {
			actionsView.findViewById(R.id.send_btn).setVisibility(View.VISIBLE);
			actionsView.findViewById(R.id.send_btn).setOnClickListener(this);
		}

		if (operation.canRepeat()) {
			actionsView.findViewById(R.id.repeat_btn).setVisibility(View.VISIBLE);
			actionsView.findViewById(R.id.repeat_btn).setOnClickListener(this);
		}

		if (loyaltySettings != null && operation.isBonusCashbackAvailable()) {
			actionsView.findViewById(R.id.bonus_btn).setVisibility(View.VISIBLE);
			actionsView.findViewById(R.id.bonus_btn).setOnClickListener(this);
			ImageView bonusImage = actionsView.findViewById(R.id.bonus_btn).findViewById(R.id.bonus_img);
			bonusImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
			String iconUrl = loyaltySettings.getCashbackIcon();
			// The cashback icon URL is logged before the empty check, so empty values are logged
			// as well.
			Analytics.logEventWithInfo("ls_cashback_icon", iconUrl);
			if (!TextUtils.isEmpty(iconUrl)) {
				ImageWorker.loadLoyaltyIcon(bonusIcon, iconUrl, bonusImage);
			}
		}

		ImageView divider = view.findViewById(R.id.divider_detali);
		// The divider is visible when any of the four conditions above shows a button; a new
		// button condition has to be added here too.
		divider.setVisibility(operation.canAddToFavorite() || operation.canSendPrintedForm() ||
				operation.canRepeat() || (loyaltySettings != null && operation.isBonusCashbackAvailable()) ? View.VISIBLE : View.GONE);

		// The revoke button starts hidden and is then shown or hidden only by the canRevoke
		// LiveData.
		revokeButton = actionsView.findViewById(R.id.revoke_btn);
		revokeButton.setVisibility(View.GONE);
		revokeButton.setOnClickListener(this);
		// The LiveData is observed with the view lifecycle owner, so the observer lives as long
		// as this view.
		pfmOperationDetailViewModel.canRevokeData().observe(getViewLifecycleOwner(),
				canRevoke -> revokeButton.setVisibility(canRevoke ? View.VISIBLE : View.GONE));
	}

	/**
	 * The spinner appears only for operations whose category can change and is present; setTarget
	 * makes this fragment the receiver of onPfmCategoryChanged.
	 */
	private void createOperationCategorySpinner(final View view) {
		pfmOperationCategorySpinner = view.findViewById(R.id.pfm_category);
		final PfmCategory pfmCategory = operation.getPfmCategory();
		if (operation.canChangeCategory() && pfmCategory != null) {
			pfmOperationCategorySpinner.setTarget(this, R.string.category_of_expense, false);
			pfmOperationCategorySpinner.setPfmCategory(pfmCategory);
		} else {
			pfmOperationCategorySpinner.setVisibility(View.GONE);
		}
		changeAppbarColor();
	}

	/**
	 * The revoke block is hidden when the info is null or when its status comment, reason and date
	 * are all empty. Otherwise all three texts are set, and the reason and date are formatted into
	 * string resources even if one of them is empty.
	 */
	private void createRevokeBlock(View view) {
		revokeInfoView = view.findViewById(R.id.revokeInfo);
		revokeInfoStatus = view.findViewById(R.id.revokeInfoStatus);
		revokeInfoReason = view.findViewById(R.id.revokeInfoReason);
		revokeInfoDate = view.findViewById(R.id.revokeInfoDate);

		pfmOperationDetailViewModel.revokeInfoData().observe(getViewLifecycleOwner(), revokeInfo -> {
			if (revokeInfo == null || (revokeInfo.getStatus().getComment().isEmpty() &&
					revokeInfo.getReason().isEmpty() && revokeInfo.getDate().isEmpty())) {
				revokeInfoView.setVisibility(View.GONE);
			} else {
				revokeInfoView.setVisibility(View.VISIBLE);
				revokeInfoStatus.setText(revokeInfo.getStatus().getComment());
				String reason = getString(R.string.revoke_reason_text, revokeInfo.getReason());
				revokeInfoReason.setText(reason);
				String date = getString(R.string.revoke_date, revokeInfo.getDate());
				revokeInfoDate.setText(date);
			}
		});
	}

	/**
	 * Stores the list for onSaveInstanceState, then shows content in every case, including a null
	 * list.
	 */
	private void setStatesData(ArrayList<State> states) {
		this.states = states;
		stateView.setStates(operation, states, getActivity());
		// When the server gives no state, a negative held amount shows a hold state instead.
		if (operation.getState() == null && operation.getAmount() < 0 && operation.isHold()) {
			stateView.setState(State.getHoldState(getContext().getResources()));
		}
		viewState.setContentShow();
	}

	/**
	 * The edit button is shown only when a DP state exists and allows changing requisites. The
	 * payee row is rebuilt with the DP payee name and phone, or with nulls when there is no DP
	 * state.
	 */
	protected void setStatesDp(final DpTransferState dpTransferState) {
		this.dpTransferState = dpTransferState;
		stateView.setDpState(dpTransferState == null ? null : dpTransferState.getState());
		editBtn.setVisibility(dpTransferState != null && dpTransferState.isCanChangeRequisites() ? View.VISIBLE : View.GONE);
		payee.setValues(R.string.detail_payee,
				operation.getPayeeName(),
				operation.getPayeeAccountNumber(),
				operation.getPayeeFullBankName(getContext()),
				dpTransferState == null ? null : dpTransferState.getPayeeName(),
				dpTransferState == null ? null : dpTransferState.getPayeePhoneNumber());
	}

	/**
	 * Colour choice: fps uses the purple resource; otherwise a changeable, present category uses
	 * its own colour; otherwise the default toolbar colour. It paints the frame, the fake toolbar
	 * and, if the activity has one, the action bar. The activity is cast to BaseActivity.
	 */
	public void changeAppbarColor() {
		int color = !isFps ?
				operation.canChangeCategory()
						&& operation.getPfmCategory() != null ?
						operation.getPfmCategory().getColor() : UiUtils.TOOLBAR_BG_COLOR
				: getResources().getColor(R.color.fps_purple_color);
		frame.setBackgroundColor(color);
		fakeToolbar.setBackgroundColor(color);
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null && activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
		}
	}

	/**
	 * The edit button opens the DP change screen with the current DP state; every other wired
	 * button is passed to operation.action along with this fragment.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.edit_btn) {
			innerClick(ChangeTransferDpFragment.newInstance(operation.getPfmOperationId(), dpTransferState, this));
		} else {
			operation.action(v, this);
		}
	}

	/**
	 * Only the request is sent here; the spinner, colours and other fragments change in
	 * SetPfmCategoryListener once the answer arrives.
	 */
	@Override
	public void onPfmCategoryChanged(PfmCategory category) {
		sendRequest(new SetPfmCategoryRequest(operation.getPfmOperationId(), category)
				.addListener(new SetPfmCategoryListener(this)));
	}

	@Override
	public void setTitle() {
		setTitle("");
	}

	@Override
	public void onScreenView() {
		Analytics.onScreenView("screen_history_detail", null);
	}

	@Override
	public boolean isFullScreen() {
		return true;
	}

	/**
	 * The popup is added only while the fragment is attached. commitAllowingStateLoss lets it be
	 * added even after the state has been saved.
	 */
	@Override
	public void onOperationClick(PfmMotion pfmMotion) {
		DialogFragment popup = DetailStatementPopup.newInstance(pfmMotion, null);
		if (isAdded()) {
			getParentFragmentManager().beginTransaction().add(popup, "up").commitAllowingStateLoss();
		}
	}

	/**
	 * Applies a new category returned by the server to this screen, then to every Host in the
	 * activity's fragment tree.
	 */
	protected static class SetPfmCategoryListener extends OverContentRequestListener<PfmOperationDetailFragment> {

		SetPfmCategoryListener(PfmOperationDetailFragment fragment) {
			super(fragment);
		}

		@Override
		public void setBundle(Bundle resultData) {
			PfmCategory pfmCategory = resultData.getParcelable("pfm_cat");
			PfmIcon pfmIcon = resultData.getParcelable("pfm_ic");
			// Nothing changes unless the answer carries a category and the fragment still has its
			// operation.
			if (pfmCategory != null && fragment.operation != null) {
				if (fragment.pfmOperationCategorySpinner != null) {
					fragment.pfmOperationCategorySpinner.setPfmCategory(pfmCategory);
				}

				// The category is set on the operation before the colour refresh, because
				// changeAppbarColor and changeIconColor both read it from there.
				fragment.operation.setPfmCategory(pfmCategory);
				fragment.changeAppbarColor();
				fragment.changeIconColor();
				if (pfmIcon != null && fragment.operation.canUpdatePfmIcon()) {
					fragment.operation.setPfmIcon(pfmIcon);
				}
				// A detached fragment gives a null manager, and the walk then does nothing.
				setPfmCategoryForAllFragments(fragment.getActivity() == null ? null : fragment.getActivity().getSupportFragmentManager(),
						fragment.operation.getPfmOperationId(), pfmCategory, pfmIcon);
			}
		}

		// Walks the fragment tree recursively and updates every Host holding the same operation
		private static void setPfmCategoryForAllFragments(FragmentManager fm, long pfmOperationId, PfmCategory pfmCategory, PfmIcon pfmIcon) {
			if (fm != null && fm.getFragments() != null) {
				for (androidx.fragment.app.Fragment fragment : fm.getFragments()) {
					if (fragment instanceof PfmOperationDetailFragment.Host) {
						PfmOperationDetailFragment.Host host = (PfmOperationDetailFragment.Host) fragment;
						PfmOperation operation = host.getOperationById(pfmOperationId);
						if (operation != null) {
							operation.setPfmCategory(pfmCategory);
							if (pfmIcon != null && operation.canUpdatePfmIcon()) {
								operation.setPfmIcon(pfmIcon);
							}
							host.updatePfmAdapter();
						}
					}
					// Recursion goes only into BaseFragment children that report a child manager;
					// a fragment can be both a Host and a parent, and both cases are handled.
					if (fragment instanceof BaseFragment && ((BaseFragment) fragment).hasChildFragmentManager()) {
						setPfmCategoryForAllFragments(fragment.getChildFragmentManager(), pfmOperationId, pfmCategory, pfmIcon);
					}
				}
			}
		}
	}

	/**
	 * One answer carries the states, the revoke flag and the revoke info, and all three are
	 * applied in that order.
	 */
	protected static class StatesRequestListener extends OverContentRequestListener<PfmOperationDetailFragment> {

		StatesRequestListener(PfmOperationDetailFragment fragment) {
			super(fragment);
		}

		@Override
		public void setBundle(Bundle resultData) {
			fragment.setStatesData(resultData.getParcelableArrayList("com.ftc.faktura.extra.PaymentStatesResponse"));
			fragment.updateCanRevoke(resultData.getBoolean("canRevoke"));
			fragment.updateRevokeInfo(resultData.getParcelable("revokeInfo"));
		}
	}

	/**
	 * Delivers the DP transfer state, or null if the bundle lacks it, to setStatesDp.
	 */
	protected static class DPStateRequestListener extends OverContentRequestListener<PfmOperationDetailFragment> {

		DPStateRequestListener(PfmOperationDetailFragment fragment) {
			super(fragment);
		}

		@Override
		public void setBundle(Bundle resultData) {
			fragment.setStatesDp(resultData.<DpTransferState>getParcelable("json/getDpTransferState"));
		}

		/**
		 * Left empty, so this answer does nothing about swipe refreshing.
		 */
		@Override
		protected void removeSwipeRefreshing() {

		}
	}

	/**
	 * Fragments that keep operations implement this; getOperationById returns null when the id is
	 * not held, and that fragment is then skipped. updatePfmAdapter is a no-op by default.
	 */
	public interface Host {
		PfmOperation getOperationById(final long pfmOperationId);

		default void updatePfmAdapter() {
		}
	}

	/**
	 * Saving both values lets onCreateView skip the states and DP requests after re-creation.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(HISTORY_STATES_KEY, states);
		outState.putParcelable(DP_STATE_KEY, dpTransferState);
	}

	/**
	 * Writing into the view model fires the LiveData observer that shows or hides the revoke
	 * button.
	 */
	private void updateCanRevoke(boolean canRevoke) {
		pfmOperationDetailViewModel.updateCanRevoke(canRevoke);
	}

	/**
	 * The revoke block observer redraws from this value, including hiding the block on null.
	 */
	private void updateRevokeInfo(RevokeInfo data) {
		pfmOperationDetailViewModel.updateRevokeInfo(data);
	}

	/**
	 * Only icons whose name contains "pfm" are tinted; for them the operation's category must be
	 * non-null.
	 */
	private void changeIconColor() {
		if (operation.getPfmIcon().contains("pfm")) {
			icon.setColorFilter(operation.getPfmCategory().getColor());
		}
	}
}
