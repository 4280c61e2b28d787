/*
 * Binds the registration_radio_btns layout: a RadioGroup root with two RadioButtons, foreign and
 * rf, found beneath it. inflate builds the view tree and hands it to bind. bind looks up both
 * buttons by id, reuses the root as radioBtns, and throws an exception naming the first id it
 * cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * выбор регистрации (форин или рф)
 *
 * @see R.layout#registration_radio_btns
 */
@SuppressWarnings("UnusedDeclaration")
public final class RegistrationRadioBtnsBinding implements ViewBinding {

    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioButton foreign;

    /**
     * bind takes this from a cast of the root, not from a lookup, so it is the same instance as
     * rootView.
     */
    @NonNull
    public final RadioGroup radioBtns;

    @NonNull
    public final RadioButton rf;

    private RegistrationRadioBtnsBinding(
            @NonNull RadioGroup rootView,
            @NonNull RadioButton foreign,
            @NonNull RadioGroup radioBtns,
            @NonNull RadioButton rf
    ) {
        this.rootView = rootView;
        this.foreign = foreign;
        this.radioBtns = radioBtns;
        this.rf = rf;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistrationRadioBtnsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationRadioBtnsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.registration_radio_btns, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationRadioBtnsBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each search so that, when a button is missing and the block is left
        // by break, the code after it knows which id to report. With foreign present and rf
        // missing, id equals R.id.rf at the throw.
        missingId:
        {
            id = R.id.foreign;
            RadioButton foreign = ViewBindings.findChildViewById(rootView, id);
            if (foreign == null) {
                break missingId;
            }

            // The group is the root itself, taken between the two lookups. The cast fails with
            // ClassCastException if the root is not a RadioGroup.
            RadioGroup radioBtns = (RadioGroup) rootView;

            id = R.id.rf;
            RadioButton rf = ViewBindings.findChildViewById(rootView, id);
            if (rf == null) {
                break missingId;
            }

            return new RegistrationRadioBtnsBinding(
                    (RadioGroup) rootView,
                    foreign,
                    radioBtns,
                    rf
            );
        }
        String missingId =rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
