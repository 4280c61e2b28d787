/*
 * Registered as lifecycle callbacks, it keeps a weak reference to the last BaseActivity created or
 * resumed and clears it when that same activity is destroyed. It also counts started minus stopped
 * activities to tell whether the app is in the foreground.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;

/**
 * Follows the app's activities: the BaseActivity on screen (the last one resumed and not yet
 * destroyed) and whether any activity is started, i.e. the app is in the foreground.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so a tracked activity can still be collected; get then returns null.
     */
    private WeakReference<BaseActivity> baseActivity = new WeakReference<>(null);
    /**
     * When A starts, B starts and A stops, the count is 1 and the app still counts as foreground.
     */
    private int startedActivities;

    @Nullable
    public BaseActivity getBaseActivity() {
        return baseActivity.get();
    }

    public boolean isApplicationInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        track(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Resuming re-points the reference, for example at an activity the user comes back to.
        track(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The guard keeps the count from going below zero, e.g. on a stop with no matching start.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the tracked activity clears the reference, so destroying an older activity keeps
        // the newer one tracked.
        if (baseActivity.get() == activity) {
            baseActivity = new WeakReference<>(null);
        }
    }

    private void track(Activity activity) {
        if (activity instanceof BaseActivity) {
            baseActivity = new WeakReference<>((BaseActivity) activity);
        }
    }
}
