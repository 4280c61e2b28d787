/*
 * Linear layout manager that also saves and restores a Parcelable owned by an adapter implementing
 * SSAdapter. The saved state is a Bundle wrapping the default layout state plus the adapter's
 * current value; on restore, if no adapter has been set yet, the value waits in mCurrent until
 * setAdapter delivers it once.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SSLayoutManager extends LinearLayoutManager {

    private static final String EXTRA_SS = "extra_ss";
    private static final String EXTRA_POSITION = "extra_position";
    /**
     * Pending restored value; cleared after it is handed to an adapter.
     */
    private Parcelable mCurrent;
    private SSAdapter mAdapter;

    public SSLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Adapters not implementing SSAdapter are ignored and leave any earlier adapter in place.
        if (adapter instanceof SSAdapter) {
            mAdapter = (SSAdapter) adapter;
            if (mCurrent != null) {
                mAdapter.setCurrent(mCurrent);
                mCurrent = null;
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_SS, super.onSaveInstanceState());
        extras.putParcelable(EXTRA_POSITION, mAdapter == null ? null : mAdapter.getCurrent());
        return extras;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State must be the Bundle built by onSaveInstanceState; the class loader is set so app
        // parcelables nested in it can be read.
        Bundle extras = (Bundle) state;
        extras.setClassLoader(getClass().getClassLoader());
        super.onRestoreInstanceState(extras.getParcelable(EXTRA_SS));
        Parcelable current = extras.getParcelable(EXTRA_POSITION);
        if (current != null) {
            if (mAdapter != null) {
                mAdapter.setCurrent(current);
            } else {
                mCurrent = current;
            }
        }
    }

    public interface SSAdapter {
        Parcelable getCurrent();

        void setCurrent(Parcelable parcelable);
    }
}
