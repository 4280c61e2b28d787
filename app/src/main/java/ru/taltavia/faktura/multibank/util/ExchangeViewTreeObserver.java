/*
 * Shows or hides the view with id course_space depending on how much of the window lies below the
 * visible display frame, such as when the soft keyboard is open. createLayoutListener builds an
 * instance that registers on the content child's ViewTreeObserver, and removeLayoutObserver
 * unregisters the same listener; unlike AndroidBug5497Workaround, removal restores no layout.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Courses;

public class ExchangeViewTreeObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    private Rect measureRect = new Rect();

    private View contentContainer;
    /**
     * Queried on each layout; the spacer can become visible only while isCurrencyExchange is true.
     */
    private Courses.CoursesSumView courses;
    /**
     * Looked up lazily on the first layout and then cached; while the id is absent it stays null
     * and is searched for again on every layout.
     */
    private View marginView;

    private ExchangeViewTreeObserver(Activity activity, Courses.CoursesSumView courses) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null) {
            contentContainer = content.getChildAt(0);
            if (contentContainer != null){
                ViewTreeObserver treeObserver = contentContainer.getViewTreeObserver();
                if (treeObserver != null && treeObserver.isAlive()) {
                    treeObserver.addOnGlobalLayoutListener(this);
                }
            }
        }
        this.courses = courses;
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
    }

    public static ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(Activity activity, Courses.CoursesSumView courses) {
        if (activity == null) {
            return null;
        }
        return new ExchangeViewTreeObserver(activity, courses);
    }

    @Override
    public void onGlobalLayout() {
        if (contentContainer != null) {
            contentContainer.getWindowVisibleDisplayFrame(measureRect);
            // height hidden below the visible frame, e.g. by the soft keyboard
            int diff = contentContainer.getRootView().getHeight() - measureRect.bottom;

            if (marginView == null) {
                marginView = contentContainer.findViewById(R.id.course_space);
            }
            if (marginView != null) {
                // The spacer shows only for a currency exchange with more than 200 dp hidden; for
                // example, a root height of 2000 px and a frame bottom of 1300 px give a diff of
                // 700, shown if dpToPx(200) is under 700.
                if (courses.isCurrencyExchange() && diff > Metrics.dpToPx(200)) {
                    marginView.setVisibility(View.VISIBLE);
                } else {
                    marginView.setVisibility(View.GONE);
                }
            }
        }
    }
}
