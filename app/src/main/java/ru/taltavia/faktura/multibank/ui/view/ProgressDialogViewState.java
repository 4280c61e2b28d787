/*
 * Shows and hides a progress dialog fragment in the given activity under one fragment tag, and
 * shows errors in a simple dialog. Adding happens only while the app is in the foreground; removal
 * flushes pending transactions first so a just-committed dialog can be found.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.taltavia.faktura.multibank.ui.dialog.ProgressDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class ProgressDialogViewState implements ViewStateInterface {
    /**
     * May be null; the progress methods then do nothing.
     */
    private FragmentActivity activity;

    public ProgressDialogViewState(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void saveState(final Bundle outState) {
    }

    @Override
    public void setProgressAdd() {
        if (activity == null) {
            return;
        }

        if (!addDialog()) {
            // The result of the delayed attempt is ignored, so the dialog stays hidden if the app
            // is still not in the foreground.
            new Handler().postDelayed(this::addDialog, 3); // retry once shortly if the app is not in the foreground yet
        }
    }

    private boolean addDialog() {
        boolean showed = false;

        if (activity == null) {
            return false;
        }

        if (FakturaApp.isApplicationInForeground()) {//если активити не актуально то не показываем
            ProgressDialogFragment fragment = new ProgressDialogFragment();

            activity.getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, "up_prs")
                .commit();

            showed = true;
        }

        return showed;
    }

    @Override
    public void setProgressRemove() {
        if (activity == null) {
            return;
        }

        // Applies a commit from addDialog that has not run yet; without it findFragmentByTag could
        // miss the dialog and leave it on screen.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("up_prs");

        if (fragment == null) {
            return;
        }

        // A fragment no longer attached has no activity, and removal is skipped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
        }
    }

    @Override
    public void progressShow() {
        setProgressAdd();
    }

    @Override
    public void progressHide() {
        setProgressRemove();
    }

    /**
     * Uses the activity passed in, not the stored one, and ignores isEmpty.
     */
    @Override
    public void showError(final String error, final FragmentActivity activity, final boolean isEmpty) {
        SimpleDialogFragment.createBuilder(activity)
            .setMessage(error)
            .show();
    }

    @Override
    public View getRepeatBtn() {
        return null;
    }
}
