package ru.taltavia.faktura.chat.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for older messages when the list is scrolled near its oldest row (the end of the reversed
 * list). The adapter tells it of rows it adds or removes itself, so that new messages don't look
 * like a loaded page.
 */
public class RecyclerScrollMoreListener extends RecyclerView.OnScrollListener {

    /** Rows left beyond the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener loadMoreListener;

    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public RecyclerScrollMoreListener(LinearLayoutManager layoutManager, OnLoadMoreListener loadMoreListener) {
        this.layoutManager = layoutManager;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        if (loadMoreListener == null) return;
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) loading = true;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            loadMoreListener.onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    /** The list was emptied: start again from the first page. */
    public void clearPreviousTotalItemCount() {
        previousTotalItemCount = 0;
        currentPage = 0;
        loading = true;
    }

    /** The adapter added a row itself. */
    public void incrementTotalItemCount() {
        previousTotalItemCount++;
    }

    /** The adapter removed a row itself. */
    public void decrementTotalItemCount() {
        previousTotalItemCount--;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }
}
