// Stand-in for com.ethanhua.skeleton.RecyclerViewSkeletonScreen (a skeleton-loading library no
// registry serves): while shown, the list holds count placeholder rows of one layout, each under
// a shimmer (io.supercharge ShimmerLayout); hide() puts the list's adapter back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;
    private final RecyclerView.Adapter<?> skeletonAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.adapter;
        skeletonAdapter = new PlaceholderAdapter(builder);
    }

    @Override
    public void show() {
        recyclerView.setAdapter(skeletonAdapter);
    }

    /** The list gets back the adapter given to the builder. */
    @Override
    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static final class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layoutId;
        private int colorId;
        private int count = 10;
        private int angle = 20;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The adapter hide() restores. */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        /** The layout of one placeholder row. */
        public Builder load(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** The shimmer's colour. */
        public Builder color(@ColorRes int colorId) {
            this.colorId = colorId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /** The shimmer's angle in degrees. */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static final class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutId;
        private final int colorId;
        private final int count;
        private final int angle;

        PlaceholderAdapter(Builder builder) {
            layoutId = builder.layoutId;
            colorId = builder.colorId;
            count = builder.count;
            angle = builder.angle;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ShimmerLayout shimmer = new ShimmerLayout(parent.getContext());
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutId, shimmer, false);
            ViewGroup.LayoutParams size = row.getLayoutParams();
            shimmer.setLayoutParams(new RecyclerView.LayoutParams(size.width, size.height));
            shimmer.addView(row);
            if (colorId != 0) shimmer.setShimmerColor(ContextCompat.getColor(parent.getContext(), colorId));
            shimmer.setShimmerAngle(angle);
            return new RecyclerView.ViewHolder(shimmer) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ShimmerLayout) holder.itemView).startShimmerAnimation();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            ((ShimmerLayout) holder.itemView).stopShimmerAnimation();
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
