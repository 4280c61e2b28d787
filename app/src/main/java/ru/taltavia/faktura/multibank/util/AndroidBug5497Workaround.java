/*
 * Keeps an activity's root content view sized to the window's visible display frame, so it shrinks
 * when something such as the soft keyboard covers part of the window. createLayoutListener builds
 * an instance that registers itself on the content child's ViewTreeObserver. Each global layout
 * measures the frame, resizes the child and records the largest height seen. The caller keeps the
 * returned listener and passes it to removeLayoutObserver, which unregisters it and resizes the
 * child back to that largest height.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// Resizes the content view to the visible display frame, e.g. when the soft keyboard is shown
public class AndroidBug5497Workaround implements ViewTreeObserver.OnGlobalLayoutListener {

    private Rect temp = new Rect();
    private View contentContainer;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;
    /**
     * Largest visible-frame height measured so far; stays 0 until the first layout callback.
     */
    private int max;

    private AndroidBug5497Workaround(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Returning here leaves contentContainer null and registers nothing, so this instance
        // never resizes anything.
        if (content == null) {
            return;
        }
        contentContainer = content.getChildAt(0);
        if (contentContainer == null) {
            return;
        }
        ViewTreeObserver treeObserver = contentContainer.getViewTreeObserver();
        if (treeObserver == null || !treeObserver.isAlive()) {
            return;
        }
        treeObserver.addOnGlobalLayoutListener(this);
        frameLayoutParams = contentContainer.getLayoutParams();
    }

    public static void removeLayoutObserver(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null) {
            View v = content.getChildAt(0);
            if (v != null) {
                ViewTreeObserver treeObserver = v.getViewTreeObserver();
                if (treeObserver != null && treeObserver.isAlive()) {
                    treeObserver.removeOnGlobalLayoutListener(listener);
                }
            }
        }

        // restore the largest height seen while the listener was active
        if (listener instanceof AndroidBug5497Workaround) {
            AndroidBug5497Workaround w = (AndroidBug5497Workaround) listener;
            // Skipped if nothing was ever measured; resize still does nothing when max equals the
            // height last applied.
            if (w.max > 0) {
                w.resize(w.max);
            }
        }
    }

    public static ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(Activity activity) {
        if (activity == null) {
            return null;
        }
        return new AndroidBug5497Workaround(activity);
    }

    @Override
    public void onGlobalLayout() {
        if (contentContainer != null) {
            resize(computeUsableHeight());
        }
    }

    private void resize(int result) {
        // Requiring a change stops a loop: requestLayout causes another global layout, which
        // measures the same frame and then returns here unchanged.
        if (result != usableHeightPrevious) {
            int heightDifference = Metrics.getStatusBarHeight(contentContainer.getContext());

            // For example, a 1200 px frame plus a Metrics.getStatusBarHeight value of 60 px gives
            // a height of 1260 px.
            frameLayoutParams.height = result + heightDifference;
            contentContainer.requestLayout();

            usableHeightPrevious = result;
        }
    }

    private int computeUsableHeight() {
        contentContainer.getWindowVisibleDisplayFrame(temp);
        max = Math.max(max, temp.height());
        return temp.height();
    }
}
