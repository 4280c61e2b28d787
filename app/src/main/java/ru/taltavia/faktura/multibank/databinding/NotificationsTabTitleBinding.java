/*
 * Binds the notifications_tab_title layout, a CardView root with one TextView title. inflate
 * optionally attaches the root to a parent, then bind looks up title and wraps both views.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class NotificationsTabTitleBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView title;

    private NotificationsTabTitleBinding(@NonNull CardView rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsTabTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationsTabTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the CardView itself; with true it would
        // return the parent, which bind would then treat as the root.
        View root = inflater.inflate(R.layout.notifications_tab_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsTabTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // A single lookup: if title is missing, id still holds R.id.title and the message
            // names it. A root that is not a CardView fails later at the cast.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new NotificationsTabTitleBinding((CardView) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
