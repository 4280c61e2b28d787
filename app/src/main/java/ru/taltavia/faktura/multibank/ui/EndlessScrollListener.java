/*
 * Starts paged loading for a RecyclerView laid out by a LinearLayoutManager. On each scroll it
 * compares the item count and first visible position against a threshold, then asks the subclass
 * for the next page. The subclass's isLoading and isDataEnd answers gate each request. The page
 * number, last seen item count and loading flag can be saved with saveState and restored through
 * the constructor.
 */
package ru.taltavia.faktura.multibank.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

  public static final int VISIBLE_THRESHOLD = 10;
  public static final int COUNT_FOR_PAGE = 50;
  public static final int STARTING_PAGE_INDEX = 1;

  private static final String CURRENT_PAGE = "current_page_key";
  private static final String PREVIOUS_COUNT = "previous_count_key";
  private static final String LOADING = "loading_key";

  /**
   * The counter is incremented before use, so the first onLoadMore call asks for page 2.
   */
  private int currentPage = STARTING_PAGE_INDEX;
  public int previousTotalItemCount = 0;
  private boolean loading = true;

  private LinearLayoutManager linearLayoutManager;

  /**
   * The bundle should come from saveState. Missing keys read as 0 and false, which would restart
   * the page counter at 0.
   */
  protected EndlessScrollListener(LinearLayoutManager linearLayoutManager, Bundle savedInstanceState) {
    this.linearLayoutManager = linearLayoutManager;

    if (savedInstanceState != null) {
      this.currentPage = savedInstanceState.getInt(CURRENT_PAGE);
      this.previousTotalItemCount = savedInstanceState.getInt(PREVIOUS_COUNT);
      this.loading = savedInstanceState.getBoolean(LOADING);
    }
  }

  public abstract void onLoadMore(int page);

  public abstract boolean isLoading();

  public abstract boolean isDataEnd();

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    int visibleItemCount = recyclerView.getChildCount();
    int totalItemCount = linearLayoutManager.getItemCount();
    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

    // A smaller count than before means the list was cleared or replaced, so paging restarts from
    // the first page.
    if (totalItemCount < previousTotalItemCount) {
      currentPage = STARTING_PAGE_INDEX;
      previousTotalItemCount = totalItemCount;
    }

    // The subclass's answer overwrites the restored flag on every scroll.
    loading = isLoading();
    if (loading && (totalItemCount > previousTotalItemCount)) {
      previousTotalItemCount = totalItemCount;
    }

    // Example: 50 items with 10 on screen and the first visible at 31 gives 40 <= 41, so page 2 is
    // requested. With the first visible at 29 it gives 40 <= 39, and nothing is requested.
    if (!loading && !isDataEnd()
        && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
      onLoadMore(++currentPage);
    }
  }

  public void saveState(Bundle outState) {
    outState.putInt(CURRENT_PAGE, currentPage);
    outState.putInt(PREVIOUS_COUNT, previousTotalItemCount);
    outState.putBoolean(LOADING, loading);
  }

  public int getCurrentPage() {
    return currentPage;
  }

  public void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
  }

}
