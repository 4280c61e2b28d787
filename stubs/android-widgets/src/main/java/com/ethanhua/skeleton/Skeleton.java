// Stand-in for com.ethanhua.skeleton.Skeleton (a skeleton-loading library no registry serves).
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public final class Skeleton {
    private Skeleton() {
    }

    /** Starts a skeleton for the list; configure it and call show(). */
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
