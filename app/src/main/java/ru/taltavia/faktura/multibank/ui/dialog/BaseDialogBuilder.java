/*
 * Fluent builder that creates and shows a DialogFragment of a given class. Subclasses supply the
 * argument bundle and return themselves from self(), so chained setters keep the subclass type.
 * show() instantiates the dialog, routes the request code through a target fragment or the
 * arguments, and adds the dialog in a fragment transaction under a tag.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {
    public static String ARG_REQUEST_CODE = "request_code";
    /**
     * Used when neither setTargetFragment nor setRequestCode has been called.
     */
    private static int DEFAULT_REQUEST_CODE = -42;
    private final FragmentManager mFragmentManager;
    private final Context mContext;
    private final Class<? extends DialogFragment> mClass;
    private boolean mCancelable = false;
    private String mTag = "up";
    private int mRequestCode = DEFAULT_REQUEST_CODE;
    private Fragment mTargetFragment;

    BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends DialogFragment> clazz) {
        mFragmentManager = fragmentManager;
        // Only the application context is kept, so the builder holds no activity reference.
        mContext = context.getApplicationContext();
        mClass = clazz;
    }

    public T setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return self();
    }

    public T setTargetFragment(Fragment targetFragment, int requestCode) {
        mTargetFragment = targetFragment;
        mRequestCode = requestCode;
        return self();
    }

    public T setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return self();
    }

    public DialogFragment show() {
        return show(mTag);
    }

    protected DialogFragment show(String tag) {
        Bundle args = prepareArguments();
        DialogFragment dialog = (DialogFragment) Fragment.instantiate(mContext, mClass.getName(), args);
        // With a target fragment, the request code travels with it. Without one, the code is put
        // under ARG_REQUEST_CODE in the arguments.
        if (mTargetFragment != null) {
            dialog.setTargetFragment(mTargetFragment, mRequestCode);
        } else {
            args.putInt(ARG_REQUEST_CODE, mRequestCode);
        }
        dialog.setCancelable(mCancelable);
        // commitAllowingStateLoss lets the dialog be added even after the host's state has been
        // saved.
        mFragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        return dialog;
    }

    protected abstract Bundle prepareArguments();

    protected abstract T self();
}
