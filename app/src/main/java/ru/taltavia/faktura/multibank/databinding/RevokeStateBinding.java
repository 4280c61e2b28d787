/*
 * Binds the revoke_state layout, a ConstraintLayout root with an icon and three text views for
 * status, date and reason beneath it. A caller gets an instance from inflate or bind. bind
 * resolves the four children in a fixed order and stops at the first absent one, raising an
 * exception that names it. The root ConstraintLayout is exposed both through getRoot and as
 * revokeInfo.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * отображение информации об отзыве
 *
 * @see R.layout#revoke_state
 */
@SuppressWarnings("UnusedDeclaration")
public final class RevokeStateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView revokeIcon;

    /**
     * Not a separate child: bind casts the root into this field, so it and rootView are one
     * object.
     */
    @NonNull
    public final ConstraintLayout revokeInfo;

    @NonNull
    public final TextView revokeInfoDate;

    @NonNull
    public final TextView revokeInfoReason;

    @NonNull
    public final TextView revokeInfoStatus;

    private RevokeStateBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView revokeIcon,
            @NonNull ConstraintLayout revokeInfo,
            @NonNull TextView revokeInfoDate,
            @NonNull TextView revokeInfoReason,
            @NonNull TextView revokeInfoStatus
    ) {
        this.rootView = rootView;
        this.revokeIcon = revokeIcon;
        this.revokeInfo = revokeInfo;
        this.revokeInfoDate = revokeInfoDate;
        this.revokeInfoReason = revokeInfoReason;
        this.revokeInfoStatus = revokeInfoStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RevokeStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so layout_ attributes on the root tag have no container to be resolved
        // against until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RevokeStateBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching by hand after inflating with attach false keeps the inflater's return value as
        // the inflated root. Inflating with attach true would return the parent instead.
        View root = inflater.inflate(R.layout.revoke_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RevokeStateBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is icon, date, reason, status, and id always holds the one just tried, so
        // when several are absent only the earliest is reported. For example, with revokeIcon
        // present and revokeInfoDate absent, the message names revokeInfoDate even if the reason
        // view is also gone.
        missingId:
        {
            id = R.id.revokeIcon;
            ImageView revokeIcon = ViewBindings.findChildViewById(rootView, id);
            if (revokeIcon == null) {
                break missingId;
            }

            ConstraintLayout revokeInfo = (ConstraintLayout) rootView;

            id = R.id.revokeInfoDate;
            TextView revokeInfoDate = ViewBindings.findChildViewById(rootView, id);
            if (revokeInfoDate == null) {
                break missingId;
            }

            id = R.id.revokeInfoReason;
            TextView revokeInfoReason = ViewBindings.findChildViewById(rootView, id);
            if (revokeInfoReason == null) {
                break missingId;
            }

            id = R.id.revokeInfoStatus;
            TextView revokeInfoStatus = ViewBindings.findChildViewById(rootView, id);
            if (revokeInfoStatus == null) {
                break missingId;
            }

            return new RevokeStateBinding(
                    (ConstraintLayout) rootView,
                    revokeIcon,
                    revokeInfo,
                    revokeInfoDate,
                    revokeInfoReason,
                    revokeInfoStatus
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
