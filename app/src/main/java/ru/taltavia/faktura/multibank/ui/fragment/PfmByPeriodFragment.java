/*
 * Shows one period's spending as a pie chart with a legend list below it, optionally as a page of
 * a ViewPager. The statistics come from saved state or from a GetPfmStats request, whose
 * PfmRequestListener stores them in result and calls setData to fill both the list and the chart.
 * Tapping a slice or a legend row opens PfmCategoryDetailFragment with this fragment's arguments
 * plus the legend. The chart asks getBitmap for slice icons. Missing icons are downloaded through
 * the shared static ImageWorker, and the chart is redrawn once every pending download has
 * delivered a bitmap.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.NotVisibleRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetPfmStats;
import ru.taltavia.faktura.multibank.model.PfmLegend;
import ru.taltavia.faktura.multibank.model.PfmStats;
import ru.taltavia.faktura.multibank.ui.adapter.PfmLegendsAdapter;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.ui.inner.LastDividerDecoration;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;
import ru.taltavia.faktura.piechart.PieChart;
import ru.taltavia.faktura.piechart.animation.Easing;
import ru.taltavia.faktura.piechart.data.IEntry;
import ru.taltavia.faktura.piechart.data.PieData;
import ru.taltavia.faktura.piechart.data.PieDataSet;
import ru.taltavia.faktura.piechart.highlight.Highlight;
import ru.taltavia.faktura.piechart.listener.OnChartValueSelectedListener;
import ru.taltavia.faktura.piechart.provider.IconProvider;

@SuppressWarnings({"WeakerAccess", "unused"})
public class PfmByPeriodFragment extends DataDroidFragment implements PfmLegendsAdapter.ClickListener,
        View.OnClickListener, OnChartValueSelectedListener, IconProvider {

    // Duration passed to the chart's animateY when data is shown.
    private static final int ANIMATION_DURATION = 1500;
    protected static final String NAME_OF_PERIOD = "name_of_period";
    protected static final String BEGIN_OF_PERIOD = "begin_of_period";
    protected static final String END_OF_PERIOD = "end_of_period";
    protected static final String PRODUCT = "product";
    // Argument key under which the tapped legend is passed to PfmCategoryDetailFragment.
    protected static final String PFM_LEGEND = "pfm_legend";

    // Key under which the pending-download list is saved; onCreateView never reads it back.
    private static final String LOADED_IMAGES = "l_i_k";
    // Argument key for this page's index in the pager, used to decide which arrows to show.
    private static final String POSITION = "pager_position";

    // Static, so every instance shares one icon cache and downloader. getImageWorker hands it to
    // the legend adapter side.
    protected static ImageWorker imageWorker = ImageWorker.getPfmCache();

    private PieChart<PfmLegend> chart;
    private ViewState viewState;
    // Null until restored or loaded. The click handlers and setData dereference it, so they assume
    // loading has finished.
    private PfmStats result;
    private PfmLegendsAdapter adapter;
    // Icon URLs whose download has started but has not finished. It is saved with the instance
    // state, but a recreated instance starts empty so its own downloads are started again.
    private ArrayList<String> loadedImages;
    private ViewPager viewPager;

    // nameOfMonth becomes the chart's centre text and later the detail screen's hint. The period
    // bounds and product feed GetPfmStats, and position drives the arrow visibility.
    public static PfmByPeriodFragment newInstance(String nameOfMonth, String beginOfPeriod,
            String endOfPeriod, String product, int position) {
        PfmByPeriodFragment fragment = new PfmByPeriodFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME_OF_PERIOD, nameOfMonth);
        bundle.putString(BEGIN_OF_PERIOD, beginOfPeriod);
        bundle.putString(END_OF_PERIOD, endOfPeriod);
        bundle.putString(PRODUCT, product);
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadedImages = new ArrayList<>();
        } else {
            loadedImages = new ArrayList<>();
            // Uses the same key the stats request result is read with, so a restored result skips
            // the network call below.
            result = savedInstanceState.getParcelable("saved_bundle_data");
        }
        Bundle arg = getArguments();
        View view = inflater.inflate(R.layout.fragment_pfm, container, false);
        chart = view.findViewById(R.id.chart);
        chart.setIconProvider(this);
        chart.setOnChartValueSelectedListener(this);
        chart.setCenterText(arg.getString(NAME_OF_PERIOD));
        RecyclerView legends = view.findViewById(R.id.category_list);
        legends.setLayoutManager(new LinearLayoutManager(getContext()));
        legends.addItemDecoration(new LastDividerDecoration(getContext()));
        viewState = ViewState.getViewStateForNestedRecycler(legends, savedInstanceState, 0);
        // The adapter may start with a null result. setData hands it the stats once they are
        // available.
        legends.setAdapter(adapter = new PfmLegendsAdapter(this, result));
        if (result == null) {
            GetPfmStats request = new GetPfmStats(arg.getString(BEGIN_OF_PERIOD),
                    arg.getString(END_OF_PERIOD), arg.getString(PRODUCT));
            sendRequest(request.addListener(new PfmRequestListener(this)));
        } else {
            setData();
        }
        // The arrows are only wired when the container is the ViewPager itself. Otherwise
        // viewPager stays null and the arrows keep no click listener.
        if (container instanceof ViewPager) {
            viewPager = (ViewPager) container;
            int position = arg.getInt(POSITION);
            View left = view.findViewById(R.id.left);
            left.setOnClickListener(this);
            // For a pager of 3 pages, page 0 hides the left arrow and page 2 hides the right one.
            // The right arrow is also hidden when the pager has no adapter.
            left.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            View right = view.findViewById(R.id.right);
            right.setOnClickListener(this);
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            right.setVisibility(pagerAdapter == null || position == pagerAdapter.getCount() - 1
                    ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    @Override
    public View getViewStateView() {
        return viewState.getContainer();
    }

    @Override
    public ImageWorker getImageWorker() {
        return imageWorker;
    }

    @Override
    public void onValueSelected(IEntry entry, Highlight highlight) {
        // The entry's x index is used as the legend position in result, matching the order of
        // result.getLegends() given to the data set.
        final int xIndex = entry.getXIndex();
        onPfmLegendClick(result.get(xIndex));
        Analytics.logEventWithInfo("click_category_statistic_diagram", result.get(xIndex)
                .getName(requireContext()));
    }

    @Override
    public void onNothingSelected() {
        // Do nothing
    }

    @Override
    public void onPfmLegendClick(final int position) {
        // Highlights the slice at the tapped row's position so the chart mirrors the list
        // selection.
        chart.highlightValue(position, 0);
        Analytics.logEventWithInfo("click_category_statistic_list", result.get(position)
                .getName(requireContext()));
        onPfmLegendClick(result.get(position));
    }

    private void onPfmLegendClick(final PfmLegend pfmLegend) {
        chart.postDelayed(() -> {
            PfmCategoryDetailFragment fragment = new PfmCategoryDetailFragment();
            // The detail fragment receives this fragment's argument bundle with the legend added.
            // That gives it the period name, bounds and product, which it forwards to the
            // operations list inside it.
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putParcelable(PFM_LEGEND, pfmLegend);
            fragment.setArguments(args);
            innerClick(fragment);
        }, AnimUtils.SHORT_DURATION);
    }

    @Override
    public void onClick(View v) {
        // Starts from the pager's current item. For example, on item 2, left moves to 1 and right
        // to 3. Any other view id re-selects the same item.
        int item = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.left:
                Analytics.logEvent("click_previous_statistic");
                item--;
                break;
            case R.id.right:
                Analytics.logEvent("click_next_statistic");
                item++;
                break;
            default:
                break;
        }
        viewPager.setCurrentItem(item, true);
    }

    // Requires result to be non-null. An empty result shows the no-expenses message with no image
    // and only redraws the chart. Otherwise the legends become the pie data and the chart animates
    // in.
    protected void setData() {
        adapter.setPfmStats(result);
        adapter.notifyDataSetChanged();
        if (result.isEmpty()) {
            viewState.setEmptyShow(R.string.no_expenses);
            viewState.setEmptyImage(0);
            chart.invalidate();
        } else {
            viewState.setContentShow();
            chart.setData(new PieData<>(null, new PieDataSet(result.getLegends())));
            chart.animateY(ANIMATION_DURATION, Easing.EasingOption.EaseInOutQuad);
        }
    }

    @Override
    public ViewStateInterface getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the loaded stats lets a recreated view call setData directly instead of sending
        // the request again.
        outState.putParcelable("saved_bundle_data", result);
        outState.putStringArrayList(LOADED_IMAGES, loadedImages);
    }

    // An empty URL falls back to the built-in other-category icon. A cached icon is returned
    // directly. Otherwise a download is started once per URL, and null is returned so the slice is
    // drawn without an icon until the redraw.
    @Override
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.ic_pfm_other);
        } else {
            Bitmap icon = imageWorker.getImageDrawable(url);
            if (icon != null) {
                return icon;
            } else {
                // The contains check keeps repeated draw passes from starting the same download
                // again while it is still pending.
                if (!loadedImages.contains(url)) {
                    loadedImages.add(url);
                    // One listener serves all pending downloads. It is dropped once they have all
                    // arrived and recreated for the next batch.
                    if (imageListener == null) {
                        imageListener = new ImageListener();
                    }
                    imageWorker.downloadUrlToStream(url, imageListener);
                }
                return null;
            }
        }
    }

    @Override
    public int getSize() {
        // Size requested for the slice icons.
        return Metrics.PFM_IMG_SIZE;
    }

    private ImageListener imageListener;

    // Passes no refresh layout to the base listener. setBundle stores the stats and fills the
    // screen.
    protected static class PfmRequestListener extends
            InsteadOfContentRequestListener<PfmByPeriodFragment> {
        PfmRequestListener(PfmByPeriodFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle bundle) {
            fragment.result = bundle.getParcelable("saved_bundle_data");
            fragment.setData();
        }
    }

    protected class ImageListener extends NotVisibleRequestListener {

        @Override
        public void setBundle(Bundle bundle) {
            final String name = bundle.getString("img_name");
            final Bitmap bitmap = bundle.getParcelable("saved_bundle_data");
            // The saved flag defaults to true when the bundle does not carry it.
            final boolean needSave = bundle.getBoolean("need_save", true);
            // When no bitmap arrives, the URL stays in loadedImages, so getBitmap will not request
            // it again and this download never triggers a redraw.
            if (bitmap != null) {
                imageWorker.saveImageInCache(name, bitmap, needSave);
                loadedImages.remove(name);
                // The redraw waits for the last pending icon. For example, with three icons
                // requested, the chart is invalidated only after the third arrives.
                if (loadedImages.isEmpty()) {
                    chart.invalidate();
                    imageListener = null;
                }
            }
        }
    }
}
