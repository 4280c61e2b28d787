/*
 * Gives typed access to the views of the fragment_intra_settings layout, whose root is a
 * ConstraintLayout. Both inflate overloads create the tree from that layout and then delegate to
 * bind. bind looks up seven children by ID and passes them with the root to the private
 * constructor. A missing child stops the lookup with a NullPointerException naming its resource,
 * so every public field of a built instance is non-null.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;

public final class FragmentIntraSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the layout's top view, distinct from the content child looked up
     * by ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView intraInstallNoAccountDescription;

    @NonNull
    public final AccountsControl intraSettingsAccount;

    @NonNull
    public final AppCompatButton intraSettingsButton;

    @NonNull
    public final TextView intraSettingsDescription;

    @NonNull
    public final TextView intraSettingsHint;

    @NonNull
    public final ConstraintLayout noIntraAccountBlock;

    /**
     * Only bind calls this, and only after all seven lookups succeeded.
     */
    private FragmentIntraSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
        @NonNull TextView intraInstallNoAccountDescription, @NonNull AccountsControl intraSettingsAccount,
        @NonNull AppCompatButton intraSettingsButton, @NonNull TextView intraSettingsDescription,
        @NonNull TextView intraSettingsHint, @NonNull ConstraintLayout noIntraAccountBlock) {
        this.rootView = rootView;
        this.content = content;
        this.intraInstallNoAccountDescription = intraInstallNoAccountDescription;
        this.intraSettingsAccount = intraSettingsAccount;
        this.intraSettingsButton = intraSettingsButton;
        this.intraSettingsDescription = intraSettingsDescription;
        this.intraSettingsHint = intraSettingsHint;
        this.noIntraAccountBlock = noIntraAccountBlock;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument form with a null parent and no attaching.
     */
    @NonNull
    public static FragmentIntraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself; adding it here afterward keeps the flow the
     * same for both choices. A true attachToParent with a null parent fails at addView with
     * NullPointerException.
     */
    @NonNull
    public static FragmentIntraSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_intra_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntraSettingsBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing breaks out to report its ID.
        int id;
        // The labeled block lets any failed lookup skip straight to the error code below without
        // nested ifs. The order of the checks decides which ID appears in the message when more
        // than one view is absent.
        missingId: {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.intraInstallNoAccountDescription;
            TextView intraInstallNoAccountDescription = ViewBindings.findChildViewById(rootView, id);
            if (intraInstallNoAccountDescription == null) {
                break missingId;
            }

            id = R.id.intraSettingsAccount;
            // Searched like the stock widgets; a layout entry with this ID but another view type
            // would fail the assignment with ClassCastException rather than return null.
            AccountsControl intraSettingsAccount = ViewBindings.findChildViewById(rootView, id);
            if (intraSettingsAccount == null) {
                break missingId;
            }

            id = R.id.intraSettingsButton;
            AppCompatButton intraSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (intraSettingsButton == null) {
                break missingId;
            }

            id = R.id.intraSettingsDescription;
            TextView intraSettingsDescription = ViewBindings.findChildViewById(rootView, id);
            if (intraSettingsDescription == null) {
                break missingId;
            }

            id = R.id.intraSettingsHint;
            TextView intraSettingsHint = ViewBindings.findChildViewById(rootView, id);
            if (intraSettingsHint == null) {
                break missingId;
            }

            id = R.id.noIntraAccountBlock;
            ConstraintLayout noIntraAccountBlock = ViewBindings.findChildViewById(rootView, id);
            if (noIntraAccountBlock == null) {
                break missingId;
            }

            // The root cast is done last here, so a root that is not a ConstraintLayout surfaces
            // only after every child lookup has passed.
            return new FragmentIntraSettingsBinding((ConstraintLayout) rootView, content,
                intraInstallNoAccountDescription, intraSettingsAccount, intraSettingsButton, intraSettingsDescription,
                intraSettingsHint, noIntraAccountBlock);
        }
        // getResourceName turns the numeric id into its package:id/entry name, for example ending
        // in id/intraSettingsHint when that TextView is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
