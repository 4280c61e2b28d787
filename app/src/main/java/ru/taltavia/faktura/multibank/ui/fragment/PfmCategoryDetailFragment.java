/*
 * Shows a full-screen detail of one spending category, reading the legend and period name from the
 * arguments built by PfmByPeriodFragment. The header shows the category's amount in RUB, its icon
 * and its colour. Below it, a PfmOperationsByCategoryFragment child receives the same arguments. A
 * ToolbarAppearBehavior on the child container, initialised with the toolbar height, controls the
 * toolbar's appearance as the content moves.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.PfmLegend;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.inner.ToolbarAppearBehavior;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class PfmCategoryDetailFragment extends BaseFragment implements FullScreen,
        AnalyticsScreen {

    private PfmLegend pfmLegend;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle arg = getArguments();
        // The arguments must hold a legend; the later calls dereference it without a check.
        pfmLegend = arg.getParcelable(PfmByPeriodFragment.PFM_LEGEND);

        View view = inflater.inflate(R.layout.fragment_pfm_category_detail, container, false);
        SumTextView mainSum = view.findViewById(R.id.main_sum);
        mainSum.setSum(Double.valueOf(pfmLegend.getAmount()), Currency.RUB);

        TextView sumHint = view.findViewById(R.id.sum_hint);
        sumHint.setText(arg.getString(PfmByPeriodFragment.NAME_OF_PERIOD));

        ImageView icon = view.findViewById(R.id.icon);
        ImageWorker.loadPfmIcon(null, pfmLegend.getBitmapName(), icon);

        // After recreation the child fragment manager already holds the operations list. Adding
        // only when none is found avoids stacking a second one.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            PfmOperationsByCategoryFragment opFragment = PfmOperationsByCategoryFragment
                    .newInstance();
            opFragment.setHistory();
            // Passing the whole bundle gives the operations list the period bounds, product and
            // legend it was opened with.
            opFragment.setArguments(arg);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, opFragment, null).commit();
        }

        // The toolbar height sets the coloured frame's top margin and initialises the behaviour.
        int toolbar = getToolbarHeight();
        View vFrame = view.findViewById(R.id.frame);
        vFrame.setBackgroundColor(pfmLegend.getColor());
        ((ViewGroup.MarginLayoutParams) vFrame.getLayoutParams()).setMargins(0, toolbar, 0, 0);
        view.findViewById(R.id.fake_toolbar).setBackgroundColor(pfmLegend.getColor());

        ToolbarAppearBehavior behavior = new ToolbarAppearBehavior();
        behavior.initToolbar(view, toolbar);
        ((CoordinatorLayout.LayoutParams) view.findViewById(R.id.container)
                .getLayoutParams()).setBehavior(behavior);

        return view;
    }

    @Override
    public void setTitle() {
        // Relies on pfmLegend having been set in onCreateView.
        setTitle(pfmLegend.getName(getContext()));
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_pfm_category", null);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
