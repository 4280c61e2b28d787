/*
 * Gives typed access to a universal radio group layout: a LinearLayoutCompat root with the app's
 * own RadioGroup and a HideEmptyTextView title. Callers either inflate, which then binds, or bind
 * an existing view directly. Binding succeeds only when both children exist, and the holder's
 * fields are final, so they point at the same views for the holder's lifetime.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RadioGroup;

public final class LayoutRadioGroupUniversalBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final HideEmptyTextView title;

    private LayoutRadioGroupUniversalBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RadioGroup radioGroup, @NonNull HideEmptyTextView title) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRadioGroupUniversalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRadioGroupUniversalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here keeps the inflater from attaching while still using parent for layout params;
        // with attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_radio_group_universal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRadioGroupUniversalBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // Order matters for the error: radio_group is checked before title, so if both are absent
        // the message names radio_group.
        missingId: {
            id = R.id.radio_group;
            // The RadioGroup type here is the app's own view class, not the Android widget.
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.title;
            HideEmptyTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new LayoutRadioGroupUniversalBinding((LinearLayoutCompat) rootView, radioGroup,
                    title);
        }
        // getResourceName resolves the failing ID through the root's resources to a
        // package:type/entry string appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
