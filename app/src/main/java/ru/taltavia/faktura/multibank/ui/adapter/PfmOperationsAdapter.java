/*
 * Specialises OperationAdapter for PfmOperation rows owned by a DataDroidFragment. It supplies the
 * status badge next to each icon, the fragment's view-state container and a single data list for
 * every type. A tap on the row content sends an analytics event and opens the operation's detail
 * fragment; a tap on any other view runs the operation's own action. onPositionClick runs the same
 * click handling, then logs position-based analytics events for the operations-history and
 * main-page fragments.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AdapterOperation;
import ru.taltavia.faktura.multibank.model.PaymentStatus;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.State;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsClickView;
import ru.taltavia.faktura.multibank.util.listeners.OnPositionClickListener;

public class PfmOperationsAdapter extends OperationAdapter<PfmOperation> implements OnPositionClickListener {

	private DataDroidFragment fragment;

	public PfmOperationsAdapter(DataDroidFragment fragment, List<PfmOperation> operations) {
		// Short form: no header, no trailing empty row, top divider kept.
		this(fragment, operations, null, false, false);
	}

	private PfmOperationsAdapter(DataDroidFragment fragment, List<PfmOperation> dataList, View header, boolean addEmptyRowInEnd, boolean hideTopDivider) {
		super(fragment.getContext(), dataList, header, addEmptyRowInEnd, hideTopDivider);
		this.fragment = fragment;
	}

	public PfmOperationsAdapter(DataDroidFragment fragment, List<PfmOperation> dataList, View header,
	                            boolean addEmptyRowInEnd, boolean hideTopDivider, boolean enableSwipeToAction,
	                            View.OnClickListener swipeRightListener) {
		super(fragment.getContext(), dataList, header, addEmptyRowInEnd, hideTopDivider, enableSwipeToAction, swipeRightListener, null);
		this.fragment = fragment;
	}

	public PfmOperationsAdapter(DataDroidFragment fragment, List<PfmOperation> dataList, View header,
	                            boolean addEmptyRowInEnd, boolean hideTopDivider, boolean enableSwipeToAction,
	                            View.OnClickListener swipeCoastAnalysisLeftListener,
	                            View.OnClickListener swipeSberpayBannerLeftListener,
	                            boolean enableSwipeToSberpayBanner) {
		super(fragment.getContext(), dataList, header, addEmptyRowInEnd, hideTopDivider, enableSwipeToAction,
				swipeCoastAnalysisLeftListener, swipeSberpayBannerLeftListener, enableSwipeToSberpayBanner);
		this.fragment = fragment;
	}

	@Override
	protected void updatePfmIconBg(AdapterOperation operation, PfmImageView icon, ImageView extraIcon) {
		// Shows the status icon as a badge when the state has a code other than successes;
		// otherwise the badge is hidden.
		PfmOperation defaultOperation = (PfmOperation) operation;
		State st = defaultOperation.getState();
		if (st != null && st.getCode() != null && st.getCode() != PaymentStatus.successes) {
			extraIcon.setImageResource(st.getCode().getIcon());
			extraIcon.setVisibility(View.VISIBLE);
		} else {
			extraIcon.setVisibility(View.GONE);
		}
		// A held operation forces the badge visible even after it was hidden above; its image is
		// left as it was.
		if (((PfmOperation) operation).isHold()) {
			extraIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected View getViewStateView() {
		// Returns the view-state container only when its id is recycler_container, otherwise null.
		ViewState viewState = (ViewState) fragment.getViewState();
		return viewState != null && viewState.getContainer().getId() == R.id.recycler_container ? viewState.getContainer() : null;
	}

	@Override
	protected List<PfmOperation> getDataList(int type) {
		// The type argument is ignored; every type reads the same list.
		return dataList;
	}

	/**
	 * Replaces the list reference without notifying the adapter.
	 */
	public void setDataList(List<PfmOperation> motions) {
		this.dataList = motions;
	}

	@Override
	public void onClick(View v) {
		PfmOperation operation = getOperationByView(v);
		if (operation != null) {
			if (v.getId() == R.id.swipeable_content) {
				// The analytics position is the operation's index in dataList, and the method name
				// is the operation's runtime class name.
				AnalyticsClickView.sendClickViewEventWithMethodName(fragment.getAnalyticsFragmentName(), String.valueOf(dataList.indexOf(operation)), operation.getClass().getSimpleName());
				fragment.innerClick(PfmOperationDetailFragment.newInstance(operation));
			} else {
				// Any other clicked view, such as a swipe action, is handled by the operation
				// itself with the fragment as host.
				operation.action(v, fragment);
			}
		}
	}

	@Override
	public void onPositionClick(int position, View v) {
		// Runs normal click handling first, then logs analytics.
		onClick(v);
		PfmOperation operation = getOperationByView(v);
		if (operation != null) {
			if (fragment.getAnalyticsFragmentName().equals("OperationsFragment")) {
				Analytics.logEvent("story_tap_any_operation_on_story_screen");
				// position > 2 means the fourth row onward; with 10 items, positions 8 and 9 also
				// count as the last two.
				if (position > 2) {
					Analytics.logEvent("story_tap_any_from3_hystory_screen");
				}
				if (position >= getItemCount() - 2) {
					Analytics.logEvent("story_tap_last_2_in_history_screen");
				}
			}
			if (fragment.getAnalyticsFragmentName().equals("MainPageFragment")) {
				if (position == 0) {
					Analytics.logEvent("story_tap_first_operation_on_main_screen");
				}
				if (position == 1) {
					Analytics.logEvent("story_second_operation_on_main_screen");
				}
			}
		}
	}
}
