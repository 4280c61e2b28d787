/*
 * Drives a sliding-up panel over a map that switches between a list of points and a swipeable
 * pager of per-point detail pages. The host animates the camera, supplies the place name, the
 * location status and a child fragment manager, and must also be a Fragment, because adapters are
 * set only once it is added. The main list comes from setPoints; a clicked group in addlPoints
 * temporarily replaces it in both adapters and in the title until it is cleared. Panel state
 * changes and page selections feed back into the title text, the line limits of the detail pages
 * and, through currentFocus, the camera.
 */
package ru.taltavia.faktura.multibank.map;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.MapListAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.PoiDetailFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.HIDDEN;

public class SlidingPanelHelper implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Fraction of the panel's travel where the ANCHORED state sits; it is applied to the panel in
	 * the constructor.
	 */
	public static final float ANCHOR_POINT = 0.6F;

	/**
	 * Peek height in list mode, also used as bottom padding of the panel's first child; a value
	 * from setTitleHeight takes effect on the next switch to the list.
	 */
	private int titleHeight = FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.sliding_title_height);
	/**
	 * Peek height and bottom padding used while the detail pager is shown.
	 */
	private final int detailHeight = FakturaApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.sliding_detail_height);

	/**
	 * Pager index of the focused point, or -1 while the list is shown; changeCamera ignores any
	 * value outside the point range.
	 */
	private int currentFocus = -1;
	/**
	 * listWasAnchored lets back restore the panel height the list had before detail opened;
	 * actionFromMap changes how back collapses the panel.
	 */
	private boolean listWasAnchored, actionFromMap;
	private ArrayList<InputPoint> points;
	/**
	 * Non-null while a clicked group is shown: it then feeds both adapters, the title count and
	 * changeCamera instead of points.
	 */
	private List<InputPoint> addlPoints;
	private final View progress;
	private final ListView listView;
	private final ViewPager viewPager;
	private final TextView title, typeTitle;
	private final SlidingUpPanelLayout slidingPanel;
	private final Host host;

	public SlidingPanelHelper(Host host, final SlidingUpPanelLayout slidingPanel) {
		this.host = host;
		this.slidingPanel = slidingPanel;

		slidingPanel.setAnchorPoint(ANCHOR_POINT);
		listView = slidingPanel.findViewById(R.id.panel_list);
		listView.setEmptyView(slidingPanel.findViewById(R.id.empty_container));
		listView.setOnItemClickListener(this);
		listView.setFocusable(false);

		viewPager = slidingPanel.findViewById(R.id.pager);
		progress = slidingPanel.findViewById(R.id.progress);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				/** параметр currentFocus нужен, чтобы когда изменяется PanelState,
				 *  можно было получить currentFocus, и анимировать камеру к соотв. точке */
				currentFocus = position;
				// The camera moves first; then the selected page's header becomes the drag handle,
				// or the panel would keep dragging by the previous page.
				changeCamera();

				setDetailDragView(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		title = slidingPanel.findViewById(R.id.drag_title);
		typeTitle = slidingPanel.findViewById(R.id.typeTitle);
		// Shown only in the anchored state, where a tap collapses the panel through onClick;
		// EXPANDED leaves its visibility as it was.
		final View clickHelper = slidingPanel.findViewById(R.id.click_helper);
		clickHelper.setOnClickListener(this);
		slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}

			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
				switch (newState) {
					case COLLAPSED:
						clickHelper.setVisibility(View.GONE);
						changeTitle();
						changeMaxLinesForDetailInfo(false);
						changeCamera();
						break;
					case ANCHORED:
						clickHelper.setVisibility(View.VISIBLE);
						changeTitle();
						changeMaxLinesForDetailInfo(true);
						changeCamera();
						break;
					// No camera move here: changeCamera skips EXPANDED anyway.
					case EXPANDED:
						changeTitle();
						changeMaxLinesForDetailInfo(true);
						break;
				}
			}
		});
	}

	public void setTypeTitle(String titleText) {
		if (TextUtils.isEmpty(titleText)) {
			typeTitle.setVisibility(View.GONE);
		} else {
			typeTitle.setVisibility(View.VISIBLE);
			typeTitle.setText(titleText);
		}
	}

	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		onPointClick(position, false);
	}

	@Override
	public void onClick(View view) {
		slidingPanel.setPanelState(COLLAPSED);
	}

	public int getDetailHeight() {
		return detailHeight;
	}

	/**
	 * меняет положение камеры исходя из текущего фокуса на детальном варианте
	 */
	private void changeCamera() {
		SlidingUpPanelLayout.PanelState panelState = slidingPanel.getPanelState();

		// The camera moves only for a valid focus while the panel is collapsed or anchored; the
		// flag tells the host which of the two it is.
		if (currentFocus >= 0 && currentFocus < points.size() &&
				panelState != EXPANDED &&
				panelState != HIDDEN) {
			InputPoint point = addlPoints != null ? addlPoints.get(currentFocus)
				: points.get(currentFocus);

			host.animateCamera(point, panelState == ANCHORED);
		}
	}

	private void changeMaxLinesForDetailInfo(boolean isMax) {
		// Detail pages are only laid out while the pager is visible.
		if (viewPager.getVisibility() == View.GONE) {
			return;
		}
		// поставить настройку на каждую страницу
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			// Only pages currently attached to the pager change; pages created later get the state
			// through isPanelExpand in getItem.
			changeMaxLinesForDetailInfo(viewPager.getChildAt(i), isMax);
		}
	}


	private void changeMaxLinesForDetailInfo(View currentItem, boolean isMax) {
		TextView title = currentItem.findViewById(R.id.title);
		// Raised panel: up to 5 lines each; collapsed: title and distance 2 lines and info 1 line,
		// so the page fits detailHeight.
		title.setMaxLines(isMax ? 5 : 2);
		TextView distance = currentItem.findViewById(R.id.distance);
		distance.setMaxLines(isMax ? 5 : 2);
		TextView info = currentItem.findViewById(R.id.info);
		info.setMaxLines(isMax ? 5 : 1);
	}

	private void setDetailDragView(int pos) {
		try {
			for (int i = 0; i < viewPager.getChildCount(); i++) {
				View child = viewPager.getChildAt(i);
				// Each page view carries its position as a numeric tag; a missing or non-numeric
				// tag throws, and the exception is reported instead of crashing.
				int tag = Integer.parseInt(child.getTag().toString());
				if (tag == pos) {
					slidingPanel.setDragView(child.findViewById(R.id.detail_header));
					changeMaxLinesForDetailInfo(child, isPanelExpand());
				}
			}
		} catch (Exception e) {
			FakturaApp.crashlytics.recordException(e);
		}

	}

	/**
	 * Counts ANCHORED as expanded as well as EXPANDED.
	 */
	private boolean isPanelExpand() {
		SlidingUpPanelLayout.PanelState panelState = slidingPanel.getPanelState();
		return panelState == ANCHORED || panelState == EXPANDED;
	}

	/**
	 * выставляет тайтл
	 */
	public void changeTitle() {
		//если адитионал поинтс не нулл, значит мы кликнули на кучу и изменилось только заглавие
		if (addlPoints == null) {
			// Collapsed shows the results label; raised prefers "nearest to" plus the place name,
			// then "nearest" if a location is known, else the map label.
			if (slidingPanel.getPanelState() == COLLAPSED) {
				title.setText(R.string.list_results);
			} else {
				if (!TextUtils.isEmpty(host.getPlaceName())) {
					title.setText(String.format("%s %s", title.getContext().getString(R.string.list_nearest_to), host.getPlaceName()));
				} else if (host.hasMyLocation()) {
					title.setText(R.string.list_nearest);
				} else {
					title.setText(R.string.map);
				}
			}
		} else {
			// A group of 12 points, for example, puts the formatted count 12 into the cluster
			// snippet.
			title.setText(String.format(title.getContext().getString(R.string.cluster_group_snippet),
					NumberUtils.formatInteger(addlPoints.size())));
		}
	}

	public void changeTitleForNearest() {
		// Only the main list's title changes, and only while the panel is raised.
		if (addlPoints == null && isPanelExpand()) {
			title.setText(R.string.list_nearest);
		}
	}

	/**
	 * показывает только спинер
	 */
	public void showProgress() {
		addlPoints = null;
		slidingPanel.setPanelState(ANCHORED);

		showListOrDetail(true);

		// showListOrDetail made the list visible and hid the spinner, so list and empty view are
		// hidden and the spinner shown afterwards.
		listView.setVisibility(View.GONE);
		listView.getEmptyView().setVisibility(View.GONE);

		progress.setVisibility(View.VISIBLE);
	}

	/**
	 * сбрасывает выбранный поинт и показываем основной список
	 */
	public void showMainList() {
		addlPoints = null;
		slidingPanel.setPanelState(ANCHORED);
		showListOrDetail(true);
		setAdapters();
	}

	/**
	 * сбрасывает выбранный поинт и показываем основной список
	 */
	public void showAddressList() {
		addlPoints = null;
		showListOrDetail(true);
		setAdapters();
		// The collapse is posted to the calling thread's looper 2 ms later instead of being set
		// inside this call.
		new Handler().postDelayed(() ->
			slidingPanel.setPanelState(COLLAPSED)
		, 2);
	}

	/**
	 * режим детального представления поинта
	 *
	 * @param point кликнутый поинт
	 */
	public void onPointClick(InputPoint point, boolean actionFromMap) {
		// indexOf gives -1 for a point not in points, which leaves currentFocus out of range so
		// the camera does not move.
		onPointClick(points.indexOf(point), actionFromMap);
	}

	/**
	 * режим детального представления поинта
	 */
	private void onPointClick(final int position, boolean actionFromMap) {
		this.actionFromMap = actionFromMap;
		// A map click indexes points, so an active group is dropped and the adapters rebuilt to
		// make pager positions match; a list click indexes whatever list is shown, group included.
		if (actionFromMap && addlPoints != null) {//клик в карте
			addlPoints = null;
			setAdapters();
		}

		currentFocus = position;
		viewPager.setCurrentItem(position, false);
		// The state is read before the switch to detail changes the panel height.
		listWasAnchored = slidingPanel.getPanelState() == ANCHORED;
		showListOrDetail(false);
		// If no child with the matching tag exists when this runs, the whole pager set by
		// showListOrDetail stays the drag view.
		new Handler().postDelayed(() -> setDetailDragView(position),5);
	}

	/**
	 * A group clicked on the map is shown as a collapsed list whose title gives the group size.
	 */
	public void onGroupClick(List<InputPoint> points) {
		actionFromMap = true;
		this.addlPoints = points;
		showListOrDetail(true);
		slidingPanel.setPanelState(COLLAPSED);
		setAdapters();
	}

	/**
	 * @param showList true - показывает список, false - показывает детальную информацию
	 */
	private void showListOrDetail(boolean showList) {
		if (showList) {
			currentFocus = -1;
			slidingPanel.setDragView(title);
			listView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			// The padding keeps content behind the panel from being covered by its peek height.
			slidingPanel.getChildAt(0).setPadding(0, 0, 0, titleHeight);
			slidingPanel.setPanelHeight(titleHeight);
			changeTitle();
		} else {  //показ детальной информации

			slidingPanel.setDragView(viewPager);
			viewPager.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			slidingPanel.setPanelHeight(detailHeight);
			slidingPanel.getChildAt(0).setPadding(0, 0, 0, detailHeight);

		}
		// The empty view tracks the main points only, not a group.
		listView.getEmptyView().setVisibility(points == null || points.isEmpty() ? View.VISIBLE : View.GONE);
		progress.setVisibility(View.GONE);
	}

	/**
	 * выставляет адаптеры списка и пейджера; если фрагмент ещё не добавлен, повторяет попытку позже
	 */
	private void setAdapters() {
		// Throws ClassCastException if the host is not a Fragment; until it is added, this retries
		// every 30 ms.
		if (((Fragment)host).isAdded()) {
			listView.setAdapter(new MapListAdapter(listView.getContext(), addlPoints == null ? points : addlPoints));
			// Fresh adapters each call, so pager pages are recreated from the current list.
			viewPager.setAdapter(new PointsAdapter(host.getChildFragmentManager(), addlPoints == null ? points : addlPoints));
		} else {
			new Handler().postDelayed(this::setAdapters, 30);
		}
	}

	public void invalidateAdapters() {
		if (listView.getAdapter() != null) {
			((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
			// Rebinds the visible rows, for example after distances were recalculated.
			listView.invalidateViews();
		}
	}

	public boolean calculateDistance(Location myLocation) {
		if (points == null || points.size() == 0) {
			return false;
		}

        // One Location is reused for every point; distanceTo gives meters, and the sort reorders
        // the caller's list in place by InputPoint's natural order without rebuilding adapters.
        Location temp = new Location("db");
        for (InputPoint point : points) {
            temp.setLatitude(point.getMapPosition().latitude);
            temp.setLongitude(point.getMapPosition().longitude);
            point.setDistance(temp.distanceTo(myLocation));
        }

        Collections.sort(points);
		return true;
	}

	public boolean clearDistance() {
		if (points == null || points.size() == 0) {
			return false;
		}
		for (InputPoint point : points) {
            // -1 marks every point as having no distance.
            point.setDistance(-1.0);
        }
		return true;
	}

	/**
	 * формирует поведение при нажатии на кнопку бэк
	 *
	 * @return true, если нажатие обработано
	 */
	public boolean onBackPressed() {
		// In detail mode: from the map with the panel raised, back only collapses; otherwise it
		// returns to the list and either collapses or restores anchored or expanded after 300 ms.
		if (viewPager.getVisibility() == View.VISIBLE) {
			SlidingUpPanelLayout.PanelState panelState = slidingPanel.getPanelState();
			if (actionFromMap && (panelState == EXPANDED || panelState == ANCHORED)) {
                slidingPanel.setPanelState(COLLAPSED);
            } else {
				showListOrDetail(true);
				if (actionFromMap && addlPoints == null) { //отображаем либо адреса либо POI
					slidingPanel.setPanelState(COLLAPSED); //утопим слайдер панель
				} else {
					new Handler()
						.postDelayed(
								() -> slidingPanel.setPanelState(listWasAnchored ? ANCHORED : EXPANDED)
								, 300);
				}
			}
			return true;
		}
		// While a group list is shown, back drops the group and returns to the collapsed main
		// list.
		if (addlPoints != null) {
			addlPoints = null;
			setAdapters();
			slidingPanel.setPanelState(COLLAPSED);
			showListOrDetail(true);
			return true;
		}
		// False leaves the back press to the caller.
		return false;
	}

	public ArrayList<InputPoint> getPoints() {
		return points;
	}

	public int getTotalHeight() {
		return slidingPanel.getMeasuredHeight();
	}

	/**
	 * Stored by reference, and the adapters are not rebuilt until showMainList, showAddressList or
	 * another call to setAdapters.
	 */
	public void setPoints(ArrayList<InputPoint> points) {
		this.points = points;
	}


	private class PointsAdapter extends FragmentStatePagerAdapter {

		private List<InputPoint> list;

		PointsAdapter(FragmentManager fm, List<InputPoint> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets its point, its position and the current expand state, so new pages
			// open with matching line limits.
			return PoiDetailFragment.newInstance(list.get(position), position, isPanelExpand());
		}


		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}
	}


	/**
	 * Implementations are cast to Fragment in setAdapters, so they must extend it.
	 */
	public interface Host {
		Context getContext();
		void routeTo(InputPoint point);
		void animateCamera(InputPoint point, boolean anchored);
		FragmentManager getChildFragmentManager();
		String getPlaceName();
		boolean hasMyLocation();
	}
}
