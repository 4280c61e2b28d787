/*
 * Binds the dialog_work_time layout: a LinearLayout root that holds six TextViews, which callers
 * read through final public fields. inflate builds the tree detached, optionally adds it to a
 * parent, and hands the root to bind. bind resolves the six IDs in a fixed order and throws on the
 * first one it cannot find, so it never returns a partly bound instance.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding for the layout named <code>dialog_work_time</code>.
 */
public final class DialogWorkTimeBinding implements ViewBinding {
    public final TextView customTime;

    public final TextView noMatter;

    public final TextView now;

    public final TextView round;

    public final TextView title;

    public final TextView weekend;

    /**
     * Held apart from the six child views; getRoot returns it typed as LinearLayout.
     */
    private final LinearLayout rootView;

    private DialogWorkTimeBinding(LinearLayout rootView, TextView customTime, TextView noMatter, TextView now,
            TextView round, TextView title, TextView weekend) {
        this.rootView = rootView;
        this.customTime = customTime;
        this.noMatter = noMatter;
        this.now = now;
        this.round = round;
        this.title = title;
        this.weekend = weekend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWorkTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWorkTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so layout parameters resolve against it. Attaching is done by
        // addView, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_work_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWorkTimeBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // On the first null lookup, control leaves this block with id unchanged. For example, if
        // both now and weekend are absent, the break at now skips the weekend lookup entirely, so
        // only now appears in the message.
        missingId: {
            id = R.id.custom_time;
            TextView customTime = ViewBindings.findChildViewById(rootView, id);
            if (customTime == null) {
                break missingId;
            }

            id = R.id.no_matter;
            TextView noMatter = ViewBindings.findChildViewById(rootView, id);
            if (noMatter == null) {
                break missingId;
            }

            id = R.id.now;
            TextView now = ViewBindings.findChildViewById(rootView, id);
            if (now == null) {
                break missingId;
            }

            id = R.id.round;
            TextView round = ViewBindings.findChildViewById(rootView, id);
            if (round == null) {
                break missingId;
            }

            // Resolved only within the subtree of rootView, so a view with the same ID elsewhere
            // in the window is not picked up.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.weekend;
            TextView weekend = ViewBindings.findChildViewById(rootView, id);
            if (weekend == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root. A root of another type throws
            // ClassCastException, but only after all six lookups have passed.
            return new DialogWorkTimeBinding((LinearLayout) rootView, customTime, noMatter, now, round, title,
                    weekend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
