// Stand-in for jp.shts.android.storiesprogressview.StoriesProgressView (a stories progress bar
// no registry serves): one horizontal bar per story in a row; the current one fills over the
// story's duration, then the next starts.
package jp.shts.android.storiesprogressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {
    private static final int MAX = 1000;
    private static final int GAP_DP = 4;

    public interface StoriesListener {
        /** The next story started, after the last ended or was skipped. */
        void onNext();

        /** The previous story started again, after reverse(). */
        void onPrev();

        /** The last story ended. */
        void onComplete();
    }

    private final List<ProgressBar> bars = new ArrayList<>();
    private StoriesListener listener;
    private long duration = 2000L;
    private int current = -1;
    private ValueAnimator animator;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    /** Replaces the bars with count empty ones and stops any running story. */
    public void setStoriesCount(int count) {
        stop();
        removeAllViews();
        bars.clear();
        current = -1;
        int gap = Math.round(GAP_DP * getResources().getDisplayMetrics().density / 2);
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(gap, 0, gap, 0);
            addView(bar, lp);
            bars.add(bar);
        }
    }

    /** The time each story's bar takes to fill, in ms; used from the next story that starts. */
    public void setStoryDuration(long duration) {
        this.duration = duration;
    }

    /** Starts the first story. */
    public void startStories() {
        if (!bars.isEmpty()) play(0);
    }

    public void pause() {
        if (animator != null) animator.pause();
    }

    public void resume() {
        if (animator != null) animator.resume();
    }

    /** Ends the current story at once; the next starts (onNext), or onComplete after the last. */
    public void skip() {
        if (current < 0) return;
        bars.get(current).setProgress(MAX);
        next();
    }

    /** Starts the previous story again (onPrev); on the first story, starts that one again. */
    public void reverse() {
        if (current < 0) return;
        play(Math.max(0, current - 1));
        if (listener != null) listener.onPrev();
    }

    private void play(int index) {
        stop();
        current = index;
        for (int i = 0; i < bars.size(); i++) bars.get(i).setProgress(i < index ? MAX : 0);
        ProgressBar bar = bars.get(index);
        ValueAnimator a = ValueAnimator.ofInt(0, MAX);
        a.setDuration(duration);
        a.setInterpolator(new LinearInterpolator());
        a.addUpdateListener(v -> bar.setProgress((Integer) v.getAnimatedValue()));
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animator == animation) next();
            }
        });
        animator = a;
        a.start();
    }

    private void next() {
        if (current + 1 < bars.size()) {
            play(current + 1);
            if (listener != null) listener.onNext();
        } else {
            stop();
            if (listener != null) listener.onComplete();
        }
    }

    private void stop() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) a.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
