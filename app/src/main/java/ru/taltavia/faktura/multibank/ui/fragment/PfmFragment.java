/*
 * Shows PFM statistics as a ViewPager of period pages, one PfmByPeriodFragment per page, where the
 * last page holds the period ending at currentTime. setNewFilter turns the filter's period into a
 * step unit and size, which is one month, one year or a run of days, and into a start page, then
 * replaces the pager. The adapter's getItem derives each page's from and to dates from
 * currentTime, the step and how far the page is from the last one. The filter menu opens
 * PfmFilterFragment with this fragment as its Host, and the filter is kept in saved state.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.util.PeriodUtils;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

/**
 * Фрагмент Статистики PFM.
 */
public class PfmFragment extends BaseFragment implements PfmFilterFragment.Host, AnalyticsScreen {
    
    private static final String FILTER_KEY = "fft_key";
    private PfmFilter filter;
    private ViewGroup frame;
    /**
     * Unit and size of one page: Calendar.MONTH or YEAR with step 1, or DAY_OF_MONTH with step
     * equal to the chosen range's length in days.
     */
    private int typeOfStep;
    private int step;
    /**
     * Reference time for the last page; for a day range it may be moved forward so that page edges
     * line up with the chosen range.
     */
    private long currentTime;
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        frame = new FrameLayout(inflater.getContext());
        // Saved state restores the filter, and setNewFilter then builds the pager for it.
        filter = savedInstanceState == null ? new PfmFilter(false)
                : (PfmFilter) savedInstanceState.getParcelable(FILTER_KEY);
        setNewFilter(filter);
        return frame;
    }
    
    @Override
    public void setTitle() {
        setTitle(R.string.pfm);
    }
    
    @Override
    public void setNewFilter(final PfmFilter pfmFilter) {
        filter = pfmFilter;
        currentTime = System.currentTimeMillis();
        final var adapter = new PfmPagerAdapter(getChildFragmentManager());
        var position = adapter.getCount() - 1;
        // No period means monthly pages that open on the current month.
        if (pfmFilter.getFrom() == null) {
            typeOfStep = Calendar.MONTH;
            step = 1;
        } else {
            final var start = Calendar.getInstance();
            start.setTime(TimeUtils.parseDateFromServer(pfmFilter.getFrom()));
            final var end = Calendar.getInstance();
            end.setTime(TimeUtils.parseDateFromServer(pfmFilter.getTo()));
            if (PeriodUtils.isOneMonth(start, end)) {
                typeOfStep = Calendar.MONTH;
                step = 1;
                // Pages count back from the last one, so a month or year n units before now opens
                // at COUNT - 1 - n, with n taken from PeriodUtils.
                position = adapter.getCount() - 1 - PeriodUtils.getMonthsDiff(end, Calendar.getInstance());
            } else if (PeriodUtils.isOneYear(start, end)) {
                typeOfStep = Calendar.YEAR;
                step = 1;
                position = adapter.getCount() - 1 - PeriodUtils.getDiffYears(end, Calendar.getInstance());
            } else {
                typeOfStep = Calendar.DAY_OF_MONTH;
                // Inclusive length of the range: a start on the 1st and an end on the 10th give a
                // day difference of 9 and a step of 10.
                step = 1 + (int) PeriodUtils.getDaysDiff(start.getTime().getTime(), end.getTime().getTime());
                final var diff = PeriodUtils.getDaysDiff(end.getTime().getTime(), currentTime);
                // currentTime is pushed forward so the days from the range end to it become a
                // multiple of step. With step 10 and 23 days since the end, 7 days are added, the
                // gap becomes 30, and the range opens at page 9999 - 3 = 9996.
                if (diff % step > 0) {
                    currentTime = currentTime + (step - diff % step) * 24 * 60 * 60 * 1000;
                }
                position = adapter.getCount() - 1 - (int) PeriodUtils.getDaysDiff(end.getTime().getTime(), currentTime) / step;
            }
        }
        final var pager = new ViewPager(frame.getContext());
        // The state adapter places its page fragments into the pager by its view id, so the pager
        // needs one.
        pager.setId(R.id.tag_position);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        // Any previous pager is removed, so each new filter gets a fresh adapter and page set.
        frame.removeAllViews();
        frame.addView(pager);
    }
    
    @Override
    public PfmFilter getPfmFilter() {
        return filter;
    }
    
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() != R.id.filter_btn) {
            return super.onOptionsItemSelected(item);
        }
        Analytics.logEvent("click_filter_statistic");
        // Passing this makes this fragment the target, so the filter screen reads and writes the
        // filter through Host.
        innerClick(PfmFilterFragment.newInstance(this));
        return true;
    }
    
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(FILTER_KEY, filter);
    }
    
    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_pfm", null);
    }
    
    /**
     * Адаптер пейджера для статистики PFM.
     */
    protected class PfmPagerAdapter extends FragmentStatePagerAdapter {
        
        /**
         * Page count; page COUNT - 1 holds the period at currentTime, and each lower page is one
         * step earlier.
         */
        private int COUNT = 10000;
        
        PfmPagerAdapter(final FragmentManager fm) {
            super(fm);
        }
        
        @SuppressWarnings("MagicNumber")
        @Override
        public Fragment getItem(final int position) {
            String from;
            String to;
            String text;
            final var calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            if (typeOfStep == Calendar.MONTH) {
                // Goes back one month per page from the last page, then spans from the 1st to that
                // month's last day.
                calendar.add(Calendar.MONTH, -(COUNT - 1 - position));
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                from = TimeUtils.formatServerDate(calendar.getTime());
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                to = TimeUtils.formatServerDate(calendar.getTime());
                text = TimeUtils.formatMonthAndYear(getContext(), calendar);
            } else if (typeOfStep == Calendar.YEAR) {
                calendar.add(Calendar.YEAR, -(COUNT - 1 - position));
                // Spans January 1 to December 31 of the page's year.
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                from = TimeUtils.formatServerDate(calendar.getTime());
                calendar.set(Calendar.MONTH, 11);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                to = TimeUtils.formatServerDate(calendar.getTime());
                text = TimeUtils.formatYear(getContext(), calendar);
            } else {
                // The page start is (COUNT - position) * step - 1 days before currentTime, and the
                // end is step - 1 days after the start. With step 10, page 9999 covers currentTime
                // minus 9 days through currentTime. Page 9996 starts 39 days back, which after the
                // alignment in setNewFilter is the chosen range's start.
                calendar.add(Calendar.DAY_OF_MONTH, -((COUNT - position) * step - 1));
                from = TimeUtils.formatServerDate(calendar.getTime());
                final var calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(calendar.getTimeInMillis());
                calendar1.add(Calendar.DAY_OF_MONTH, step - 1);
                to = TimeUtils.formatServerDate(calendar1.getTime());
                text = PeriodUtils.getNameForPeriod(getContext(), false, calendar, calendar1);
            }
            return PfmByPeriodFragment.newInstance(text, from, to, filter.getProductId(), position);
        }
        
        @Override
        public int getCount() {
            return COUNT;
        }
    }
}
