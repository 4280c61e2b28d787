/*
 * Provides a RecyclerView adapter base that appends one loading row after its data rows.
 * getItemViewType marks every position past the end of the list as the loading type. getItemCount
 * adds that row only while progress is wanted and the list is non-empty. onCreateViewHolder
 * inflates the small progress view for it.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;

@SuppressWarnings("WeakerAccess")
abstract public class EndlessAdapter<T> extends RecyclerView.Adapter {

    protected static final int VIEW_TYPE_LOADING = 70;
    protected static final int VIEW_TYPE_DATA = 71;

    protected LayoutInflater inflater;
    protected List<T> dataList;
    private boolean needProgress;

    public EndlessAdapter(Context context, List<T> dataList) {
        // With a null context, inflater and dataList stay null and needProgress stays false, so
        // getItemCount reports 0 and no holder is ever requested.
        if (context == null) return;
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        needProgress = true;
    }

    @Override
    public int getItemViewType(int position) {
        int size = dataList == null ? 0 : dataList.size();
        // Example: with 3 items, positions 0 to 2 are data rows and position 3 is the loading row.
        return position >= size ? VIEW_TYPE_LOADING : VIEW_TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View progress = inflater.inflate(R.layout.progress_view_small, parent, false);
                progress.setVisibility(View.VISIBLE);
                return new FakeHolder(progress);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (inflater == null) return 0;
        int size = dataList == null ? 0 : dataList.size();
        // Example: 5 items with progress on gives 6 rows; an empty or null list gives 0, so a
        // spinner never shows on its own.
        return size + ((needProgress && size > 0) ? 1 : 0);
    }

    protected boolean isEmptyDataList() {
        return dataList == null || dataList.isEmpty();
    }

    public boolean isShowProgress() {
        return needProgress;
    }

    /**
     * The change is only read by the next getItemCount call; this setter does not notify the
     * adapter.
     */
    public void setNeedProgress(boolean needProgress) {
        this.needProgress = needProgress;
    }

    protected static class FakeHolder extends RecyclerView.ViewHolder {
        FakeHolder(View itemView) {
            super(itemView);
        }
    }
}
