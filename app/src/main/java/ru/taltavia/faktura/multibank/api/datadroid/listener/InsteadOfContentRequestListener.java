/*
 * Fragment listener for requests whose state replaces the screen content. It reports type 2, so
 * FragmentListener shows connection errors inside a ViewState when there is one. It stops the
 * given SwipeRefreshLayout's spinner whenever FragmentListener clears swipe refreshing.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Класс поддержки сетевых запросов, состояние которых показывается вместо контента
 * По завершении убирает обновление свайпом
 */
public abstract class InsteadOfContentRequestListener<Fragment extends DataDroidFragment>
        extends FragmentListener<Fragment> {

    private SwipeRefreshLayout swipeRefreshLayout;

    public InsteadOfContentRequestListener(Fragment fragment, SwipeRefreshLayout swipeRefreshLayout) {
        super(fragment);
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected void removeSwipeRefreshing() {
        // A null layout is allowed for screens without swipe refresh; the call then does nothing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getType() {
        return 2;
    }
}
