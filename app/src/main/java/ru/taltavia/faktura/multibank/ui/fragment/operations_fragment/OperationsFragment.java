/*
 * Shows the operations history list, with a shimmer placeholder while data loads, toolbar and menu
 * entries that open the filter and search screens, and an empty-state message when the service is
 * unavailable. onCreateView builds the toolbar and starts the placeholder, and setData or
 * updateOperations removes it once operations arrive. setNewFilter stores the new filter, reloads
 * and shows the placeholder again. The isSkeletonShow flag and the skeletonScreen reference are
 * shared by every method that shows or hides the placeholder. After the view is created, an
 * activity-scoped view model can force a delayed full redraw of the list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.operations_fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ViewModelProvider;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.PfmEndlessFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmFilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmSearchFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SbpayDownloadFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class OperationsFragment extends PfmEndlessFragment implements View.OnClickListener,
        PfmFilterFragment.Host {

    public static final String CLASS_NAME = "OperationsFragment";

    /**
     * Angle of the shimmer stripe, passed to the skeleton builder in startSkeletAnim.
     */
    private static final int SHIMMER_ANGLE = 30;

    private SkeletonScreen skeletonScreen;

    /**
     * True only between a show in startSkeletAnim and the next hideSkelet, so that hide runs once
     * for each show.
     */
    private boolean isSkeletonShow = false;

    public static OperationsFragment newInstance() {
        return new OperationsFragment();
    }

    @Override
    public PfmOperationsAdapter getAdapter() {
        final BankSettings bankSettings = BanksHelper.getSelectedBankSettings();

        // The banner flag is true only when settings for a bank are selected and both sbpay
        // registration and the sbpay banner are enabled; null settings give false.
        final PfmOperationsAdapter adapter = new PfmOperationsAdapter(this, operations, null, true, false,
                true, this, getSbpayListener(), bankSettings != null
                && bankSettings.isSbpayRegistrationEnabled() && bankSettings.isSbpayBannerEnabled());
        adapter.setPaddingUnderLastOperation(true);
        return adapter;
    }

    private View.OnClickListener getSbpayListener() {
        // Logs the tap with the screen it came from, then opens the sbpay download screen.
        return v -> {
            final Bundle params = new Bundle();
            params.putString("WAY", "operations_fragment");
            Analytics.logEvent("click_on_add_sbpay_button_or_banner", params);

            innerClick(new SbpayDownloadFragment());
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        createToolbar(view, true);
        startSkeletAnim();
        Analytics.logEvent("story_enter_to_story_screen");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MotionLayout is looked up with a null check, so a layout without motion_operation simply
        // skips the transition.
        final MotionLayout motionLayout = getView().findViewById(R.id.motion_operation);
        if (motionLayout != null) {
            motionLayout.transitionToEnd();
        }

        fixInvisibleContentCase();
    }
    //Что бы экран не пропадал при открытии, будем использовать костыль,
    //который наблюдает view model и проверяет, нужно ли обновлять recycler.

    @Override
    protected int getLayout() {
        return R.layout.fragment_history;
    }

    @Override
    protected boolean isNestedScrollView() {
        return false;
    }

    private void startSkeletAnim() {
        // Any placeholder still shown is hidden first, so its SkeletonScreen is not dropped while
        // it still covers the list.
        hideSkelet();
        isSkeletonShow = true;
        // The skeleton library swaps the recycler's adapter for one that shows a single stub row,
        // and hide puts the original adapter back.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(recyclerView.getAdapter())
                .load(R.layout.item_recent_operation_stub)
                .color(R.color.white_A20_color_filter)
                .count(1)
                .angle(SHIMMER_ANGLE)
                .show();
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("story_tap_statistics_on_history_screen");
        innerClick(new PfmFragment());
    }

    @Override
    public void setTitle() {
        setTitle(R.string.history_of_operations);
    }

    @Override
    public void setNewFilter(final PfmFilter filter) {
        // The filter is stored before onRefresh so that the reload runs with it.
        this.filter = filter;
        onRefresh();
        startSkeletAnim(); //start skeleton animation
        operations.clear();
    }

    @Override
    protected void setData(List<PfmOperation> partOfOperations) {
        // The placeholder is removed before the parent binds the new page, so the real rows
        // replace the stub row.
        hideSkelet();
        super.setData(partOfOperations);
    }

    @Override
    public void updateOperations() {
        hideSkelet();
        super.updateOperations();
    }

    /**
     * The flag also keeps hide from running when no placeholder has ever been bound.
     */
    private void hideSkelet() {
        if (isSkeletonShow) {
            skeletonScreen.hide();
            isSkeletonShow = false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is rebuilt from scratch on each call, and it stays empty only when there are no
        // operations and no active filter; an empty result under a filter keeps the menu, so the
        // user can change the filter.
        menu.clear();
        if ((operations == null || operations.isEmpty()) && !filter.hasFilter()) {
            return;
        }
        inflater.inflate(R.menu.menu_search_with_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu taps are ignored while a swipe refresh is running.
        if (swipeLayout.isRefreshing()) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.filter_btn:
                innerClick(PfmFilterFragment.newInstance(this));
                return true;
            case R.id.action_search:
                innerClick(PfmSearchFragment.newInstance(this));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_history", null);
    }

    @Override
    public void createToolbar(View view, boolean setPfm) {
        super.createToolbar(view, setPfm);

        // The notification icon is hidden, and the settings button is reused to open the filter
        // screen and close the keyboard.
        view.findViewById(R.id.notification).setVisibility(View.GONE);

        final ImageButton settingsButton = view.findViewById(R.id.settingsButton);
        if (settingsButton != null) {
            settingsButton.setVisibility(View.VISIBLE);
            settingsButton.setOnClickListener(v -> {
                Analytics.logEvent("story_tap_filter_on_history_screen");
                innerClick(PfmFilterFragment.newInstance(this));
                UiUtils.hideKeyboard(getActivity());
            });
        }

    }

    @Override
    public void createSearchCallback(EditText searchView) {
        // the field is not editable here, a tap opens the search screen
        searchView.setFocusableInTouchMode(false);
        searchView.setOnClickListener(v -> innerClick(PfmSearchFragment.newInstance(this)));
    }

    private void fixInvisibleContentCase() {
        // The view model is scoped to the activity, so it outlives this fragment's view, and any
        // fragment of the same activity that asks for it gets the same instance.
        final OperationsFragmentViewModel operationsFragmentViewModel = new ViewModelProvider(getActivity()).get(OperationsFragmentViewModel.class);
        // Every emission posts a full notifyDataSetChanged 100 ms later on a new Handler. The
        // observer is bound to this fragment's view lifecycle, so it stops delivering once the view
        // is destroyed.
        operationsFragmentViewModel.getNeedNotifyRecycler().observe(getViewLifecycleOwner(), needNotify ->
                new Handler().postDelayed(() -> recyclerView.getAdapter().notifyDataSetChanged(), 100));
        // This listens to this fragment's lifecycle and asks the view model to notify the recycler
        // when the lifecycle source is a PfmSearchFragment that is being destroyed.
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (source instanceof PfmSearchFragment && event == Lifecycle.Event.ON_DESTROY) {
                operationsFragmentViewModel.startNotifyRecycler();
            }
        });
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException e, Request request, int listener) {
        // Service-unavailable errors are shown as empty-state text instead of a dialog, with the
        // placeholder hidden first, and true is returned even when viewState is null. Other errors
        // go to the parent only when a request is given, and false is returned otherwise.
        if (e != null && e.getErrorCode() == ErrorHandler.SERVICE_UNAVAILABLE) {
            final String errorText = ErrorHandler.getTextError(getContext(), e.getErrorCode(), e.getMessage());
            if (viewState != null) {
                hideSkelet();
                viewState.setEmptyShow(errorText);
                viewState.emptyShow();
            }
            return true;
        } else if (request != null) {
            return super.showCustomErrorDialog(e, request, listener);
        } else {
            return false;
        }
    }
}
