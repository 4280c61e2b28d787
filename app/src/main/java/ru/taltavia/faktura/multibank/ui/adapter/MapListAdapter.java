/*
 * Lists map points in a ListView using convertView reuse with a cached ViewHolder, and fills a
 * single point's detail card through the static setValues. Both paths share setAddress, which
 * writes the address with an accent-colored distance prefix and either wires or hides the route
 * button. setValues also loads a point's working hours from the local database on first use and
 * caches them on the point. From those hours it builds a today line, an open/closed indicator and
 * an expandable week table, toggled by one shared ExpandViewListener. For type 1 points it turns
 * letter flags in the info and discount strings into service and currency labels.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper;
import ru.taltavia.faktura.multibank.map.InputPoint;
import ru.taltavia.faktura.multibank.map.WorkTime;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class MapListAdapter extends BaseAdapter {
	protected List<InputPoint> points;
	protected LayoutInflater inflater;

	/**
	 * With a null context the adapter keeps neither an inflater nor points, so getCount reports 0
	 * rows.
	 */
	public MapListAdapter(Context context, List<InputPoint> points) {
		if (context == null)
			return;

		inflater = LayoutInflater.from(context);
		this.points = points;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return points == null ? 0 : points.size();
	}

	@Override
	public Object getItem(int pos) {
		return points.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The id is just the position, so ids do not follow a point when the list changes.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		InputPoint point = (InputPoint) getItem(pos);
		ViewHolder holder;
		// Layout inflation and view lookups happen once per new row; a recycled row gets its
		// holder back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.poi_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(point.getName());
		// Passing no listener hides the route button in list rows. The distance icon is shown only
		// when the distance is known.
		if (setAddress(holder.distance, point, holder.routeTo, null)) {
			holder.distanceImg.setVisibility(View.VISIBLE);
		} else {
			holder.distanceImg.setVisibility(View.GONE);
		}

		// Only type 0 points show info and discount. Both views are made visible again explicitly
		// because a recycled row may have hidden them for a point of another type.
		if (point.getType() == 0) {
			holder.info.setVisibility(View.VISIBLE);
			holder.discountValue.setVisibility(View.VISIBLE);
			holder.info.setText(point.getInfo());
			holder.discountValue.setText(point.getDiscount());
		} else {
			holder.info.setVisibility(View.GONE);
			holder.discountValue.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Fills the address text (with the distance highlighted, if known)
	 * and sets the listener on the "route" button, or hides the button when there is no listener.
	 * @return	true, if the point has a known distance.
	 */
	private static boolean setAddress(TextView tv, InputPoint point, View btn, View.OnClickListener l) {
		if (l != null) {
			btn.setTag(point);
			btn.setOnClickListener(l);
		} else {
			btn.setVisibility(View.GONE);
		}
		// A negative distance means unknown: the text is the address alone and false is returned.
		// Otherwise, for a formatted distance of 5 characters, the text is those 5 characters, a
		// space and the address, and the span covers indices 0 to 5, so only the distance takes
		// the accent color.
		if (point.getDistance() >= 0) {
			String distance = StringUtils.formatDist(tv.getContext(), point.getDistance());
			// BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next
			// line depends on.
			tv.setText(distance + " " + point.getAddress(), TextView.BufferType.SPANNABLE);
			((Spannable) tv.getText()).setSpan(new ForegroundColorSpan(UiUtils.ACCENT_COLOR), 0, distance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return true;
		} else {
			tv.setText(point.getAddress());
		}
		return false;
	}

	public static void setValues(InputPoint point, View convertView, boolean expandView, View.OnClickListener l) {
		Context context = convertView.getContext();

		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(point.getName());
		// An expanded card allows 5 lines for the title and the address; a compact one allows 2.
		int linesCount = expandView ? 5 : 2;
		title.setMaxLines(linesCount);

		TextView distance = (TextView) convertView.findViewById(R.id.distance);
		distance.setMaxLines(linesCount);
		// setValues only hides the distance icon when the distance is unknown and never shows it,
		// so otherwise the layout's own visibility applies.
		if (!setAddress(distance, point, convertView.findViewById(R.id.routeTo), l)) {
			convertView.findViewById(R.id.distanceImg).setVisibility(View.GONE);
		}
		View info = convertView.findViewById(R.id.info);
		View discount = convertView.findViewById(R.id.discount_value);
		if (point.getType() == 0) {
			((TextView) info).setText(point.getInfo());
			// In compact mode info gets a single line, unlike the 2 lines for the title.
			linesCount = expandView ? 5 : 1;
			((TextView) info).setMaxLines(linesCount);
			((TextView) discount).setText(point.getDiscount());
		} else {
			info.setVisibility(View.GONE);
			discount.setVisibility(View.GONE);
		}

		WorkTime workTime;
		// Working hours are read and parsed from LocationDbHelper and stored on the point, so
		// later calls for the same point can take them from the point once isWorkTimeLoaded
		// reports them.
		if (point.isWorkTimeLoaded()) {
			workTime = point.getWorkTime();
		} else {
			workTime = WorkTime.parse(LocationDbHelper.getWorkTime(point.getId()));
			point.setWorkTime(workTime);
		}

		// Without working hours the work description block is left untouched.
		if (workTime != null) {
			View workDescription = convertView.findViewById(R.id.work_description);
			workDescription.setVisibility(View.VISIBLE);
			TextView value = (TextView) workDescription.findViewById(R.id.value);
			ImageView indicator = (ImageView) workDescription.findViewById(R.id.current_work_status);
			if (workTime.isWorkAroundTheClock()) {
				value.setText(R.string.around_the_clock);
				indicator.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);
			} else {
				// getToday is used as an index into getDaySchedules; a null entry means the point
				// does not work that day and shows not_work.
				int today = workTime.getToday();
				WorkTime.DaySchedule schedule = workTime.getDaySchedules()[today];
				String scheduleValue = schedule == null ? context.getString(R.string.not_work) : schedule.createWorkText();
				value.setText(context.getString(R.string.today_work_time, scheduleValue));
				// The status uses the current time from Calendar.getInstance: green when open now,
				// operation_discard otherwise.
				boolean isWorkNow = workTime.isWork(Calendar.getInstance());
				indicator.setColorFilter(ContextCompat.getColor(context, isWorkNow ? R.color.green : R.color.operation_discard), PorterDuff.Mode.SRC_IN);
				ViewGroup weekView = (ViewGroup) convertView.findViewById(R.id.week);
				WorkTime.DaySchedule[] schedules = workTime.getDaySchedules();
				// weekView is expected to hold one column per schedule entry, in the same order,
				// each with its schedule text as child 1.
				for (int dayOfWeek = 0; dayOfWeek < schedules.length; dayOfWeek++) {
					ViewGroup workColumn = (ViewGroup) weekView.getChildAt(dayOfWeek);
					TextView scheduleView = (TextView) workColumn.getChildAt(1);
					WorkTime.DaySchedule scheduleDay = schedules[dayOfWeek];
					if (scheduleDay == null) {
						// A day off is shown as "x".
						scheduleView.setText("x");
					} else {
						ArrayList<WorkTime.Period> periods = scheduleDay.getPeriods();
						for (int idx = 0; idx < periods.size(); idx++) {
							WorkTime.Period period = periods.get(idx);
							// The first period reuses the column's existing text view, and every
							// further period is appended below it.
							if (idx == 0) {
								scheduleView.setText(period.toPeriod());
							} else {
								// every further period of the day gets its own line
								TextView periodView = (TextView) LayoutInflater.from(context).inflate(R.layout.work_period, workColumn, false);
								periodView.setText(period.toPeriod());
								workColumn.addView(periodView);

								// Today's extra period lines are white to match the highlighted
								// column.
								if (dayOfWeek == today) {
									periodView.setTextColor(Color.WHITE);
								}
							}
						}
					}
					// Today's column gets white name and schedule text, and a green background if
					// the point is open now, red otherwise.
					if (dayOfWeek == today) {
						((TextView) workColumn.findViewById(R.id.name)).setTextColor(Color.WHITE);
						scheduleView.setTextColor(Color.WHITE);
						UiUtils.setBackgroundResource(workColumn, isWorkNow ? R.drawable.green_rectangle : R.drawable.red_rectangle);
					}
				}
				// The expand arrow and the toggle are set up only when hours vary by day, not for
				// round-the-clock points.
				convertView.findViewById(R.id.expand).setVisibility(View.VISIBLE);
				workDescription.setOnClickListener(ExpandViewListener.getInstance());
			}
		}

		// For type 1 points, an "h" and a "u" in info each add a service label; the services
		// section is shown only if at least one of them is present.
		if (point.getType() == 1) {
			String inf = point.getInfo();
			if (!TextUtils.isEmpty(inf)) {
				String paymentValue = StringUtils.join(
						inf.contains("h") ? context.getString(R.string.atm_services_h) : "",
						inf.contains("u") ? context.getString(R.string.atm_services_u) : "");
				if (!TextUtils.isEmpty(paymentValue)) {
					convertView.findViewById(R.id.payments_title).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.detail_services).setVisibility(View.VISIBLE);
					((TextView) convertView.findViewById(R.id.detail_services)).setText(paymentValue);
				}
			}
			String discountInf = point.getDiscount();
			if (!TextUtils.isEmpty(discountInf)) {
				// The letters R, U and E in the discount string select RUB, USD and EUR, combined
				// by StringUtils.unite with ", " as the separator.
				String value = StringUtils.unite(", ",
						discountInf.contains("R") ? "RUB" : "",
						discountInf.contains("U") ? "USD" : "",
						discountInf.contains("E") ? "EUR" : "");
				if (!TextUtils.isEmpty(value)) {
					convertView.findViewById(R.id.curr_title).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.detail_curr).setVisibility(View.VISIBLE);
					((TextView) convertView.findViewById(R.id.detail_curr)).setText(value);
				}
			}
		}
	}

	protected static class ViewHolder {
		TextView title;
		TextView distance;
		View distanceImg;
		View routeTo;
		TextView info;
		TextView discountValue;

		ViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.title);
			distance = (TextView) v.findViewById(R.id.distance);
			distanceImg = v.findViewById(R.id.distanceImg);
			routeTo = v.findViewById(R.id.routeTo);
			info = (TextView) v.findViewById(R.id.info);
			discountValue = (TextView) v.findViewById(R.id.discount_value);
		}
	}

	protected static class ExpandViewListener implements View.OnClickListener {

		protected static ExpandViewListener instance;

		/**
		 * A single instance is created lazily and shared by all cards; it keeps no per-card state
		 * and reads everything from the clicked view.
		 */
		static public ExpandViewListener getInstance() {
			if (instance == null)
				instance = new ExpandViewListener();
			return instance;
		}

		@Override
		public void onClick(View view) {
			// findViewById searches only the clicked view and its descendants, so week and expand
			// must sit inside the view this listener is attached to.
			View weekScheduleView = view.findViewById(R.id.week);
			// The rotation flag is true when the week table is about to open; it is read before
			// the visibility flips on the next line, so the two steps must stay in this order.
			AnimUtils.rotate(view.findViewById(R.id.expand), weekScheduleView.getVisibility() == View.GONE, AnimUtils.SHORT_DURATION);
			weekScheduleView.setVisibility(weekScheduleView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		}
	}
}
