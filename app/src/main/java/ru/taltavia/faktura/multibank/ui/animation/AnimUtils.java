/*
 * Animates views: alpha fades, flips of the rotation property between 0 and 180 degrees, and
 * height changes that can end in MATCH_PARENT or WRAP_CONTENT. Fades and resizes keep a marker in
 * the view's tag while they run. Each checks that marker first, so a repeat call is ignored, and
 * the last frame clears it. Durations come from the platform's short, medium and long
 * animation-time settings.
 */
package ru.taltavia.faktura.multibank.ui.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import ru.taltavia.faktura.multibank.util.FakturaApp;

public class AnimUtils {

    /**
     * Tag markers: FADE_IN and FADE_OUT mark a fade in progress, and RUNNING marks a height
     * resize.
     */
    private static final int FADE_IN = 100;
    private static final int FADE_OUT = 200;
    private static final int RUNNING = 10;
    /**
     * Degrees for the rotation property used by rotate.
     */
    public static final float DOWN_ANGLE = 0;
    public static final float UP_ANGLE = 180;
    /**
     * Read once, when the class is first loaded, through FakturaApp.getAppContext().
     */
    public static final long SHORT_DURATION = FakturaApp.getAppContext().getResources()
            .getInteger(android.R.integer.config_shortAnimTime);
    public static final long MEDIUM_DURATION = FakturaApp.getAppContext().getResources()
            .getInteger(android.R.integer.config_mediumAnimTime);
    public static final long LONG_DURATION = FakturaApp.getAppContext().getResources()
            .getInteger(android.R.integer.config_longAnimTime);

    public static void appearWithAnimationAlpha(final View view) {
        // Setting alpha to zero first makes the fade-in always run the full 0 to 1 range, and
        // visibility is left as it is.
        view.setAlpha(0f);
        fade(view, false, false, MEDIUM_DURATION);
    }

    public static void fade(final View view, final boolean isFadeOut, final boolean changeVisibility, long duration) {
        final int tagValue = isFadeOut ? FADE_OUT : FADE_IN;
        // A second call in the same direction is dropped while the first still runs. A call in the
        // opposite direction goes ahead and replaces the tag.
        if (view.getTag() != null && view.getTag().equals(tagValue)) return;
        final float currentAlpha = view.getAlpha();
        // The fade starts from the current alpha, e.g. a fade-in from 0.3 gives diff 0.7 and alpha
        // 0.65 halfway through.
        final float diff = (isFadeOut ? 0f : 1f) - currentAlpha;
        // The view is made visible first so that a fade-in from GONE can be seen. The final
        // visibility is applied on the last frame.
        if (changeVisibility) view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.setAlpha(currentAlpha + diff * interpolatedTime);
                if (interpolatedTime == 1.0f) {
                    view.setTag(null);
                    if (changeVisibility) view.setVisibility(isFadeOut ? View.GONE : View.VISIBLE);
                }
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setTag(tagValue);
    }

    public static void rotate(View view, boolean isRotateUp, long duration) {
        // The animation always starts from a fixed angle, not the current rotation: up goes 0 to
        // 180, and down goes 180 to 0.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, "rotation", isRotateUp ? DOWN_ANGLE : UP_ANGLE, isRotateUp ? UP_ANGLE : DOWN_ANGLE);
        animator.setDuration(duration);
        animator.start();
    }

    //region resize

    public static void resizeHeight(final View view, final int toHeight, final Callback callback) {
        // Starts from the last measured height, so the view must already have been measured.
        resizeHeight(view, view.getMeasuredHeight(), toHeight, callback);
    }

    public static void resizeHeight(final View view, final int fromHeight, final int toHeight, final Callback callback) {
        if (view.getTag() != null && view.getTag().equals(RUNNING)) return;
        view.setTag(RUNNING);
        view.startAnimation(getResizeHeightAnimation(view, fromHeight, toHeight, MEDIUM_DURATION, callback));
    }

    public static Animation getResizeHeightAnimation(final View view, final int fromHeight, final int wrapHeight, long duration, final Callback callback) {
        int toHeight = wrapHeight;
        // MATCH_PARENT and WRAP_CONTENT are not pixel values. For either one, the view is measured
        // at its current width, against the parent's height or with no height limit, to get a
        // pixel target.
        if (wrapHeight == ViewGroup.LayoutParams.MATCH_PARENT || wrapHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = wrapHeight == ViewGroup.LayoutParams.MATCH_PARENT
                    ? View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getHeight(), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            toHeight = view.getMeasuredHeight();
        }
        final int diff = toHeight - fromHeight;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Each frame sets a pixel height, e.g. a resize from 100 to 300 gives 150 at time
                // 0.25.
                view.getLayoutParams().height = fromHeight + (int) (diff * interpolatedTime);
                view.requestLayout();

                // The tag check means this end step runs only for animations started through
                // resizeHeight. It puts the requested height back, so MATCH_PARENT or WRAP_CONTENT
                // stay in force instead of measured pixels, and it posts the callback to run after
                // this frame.
                if (interpolatedTime == 1.0f && view.getTag() != null) {
                    view.getLayoutParams().height = wrapHeight;
                    view.setTag(null);
                    if (callback != null) view.post(callback::onAnimationEnd);
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        return animation;
    }
    //endregion

    public interface Callback {
        /**
         * Run from the view's message queue once a resizeHeight animation reaches its last frame.
         */
        void onAnimationEnd();
    }

}
