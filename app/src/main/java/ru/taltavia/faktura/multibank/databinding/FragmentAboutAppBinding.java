/*
 * Gives typed access to the seventeen child views of the fragment_about_app layout, whose root is
 * a RelativeLayout. Both inflate overloads inflate that layout, optionally attach it to a parent,
 * and pass the root to bind. bind finds each child by ID in declaration order, stops at the first
 * missing one, and otherwise builds the binding through the private constructor. The fields are
 * final, so the binding stays tied to the single tree it was made from.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * The instance only stores references; it adds no listeners or state of its own to the views.
 */
public final class FragmentAboutAppBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, typed RelativeLayout to match the cast in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton aboutAppBackButton;

    @NonNull
    public final TextView aboutAppLegalInfoTitle;

    @NonNull
    public final ImageView aboutAppLogo;

    @NonNull
    public final TextView aboutAppLogoText;

    /**
     * This is the AppCompat Toolbar class, not the platform one; a layout using the platform
     * Toolbar under this ID fails the cast in bind.
     */
    @NonNull
    public final Toolbar aboutAppToolbar;

    /**
     * Snake-case layout IDs such as additional_link become camelCase fields, so the XML ID for a
     * field may differ in spelling from the field name.
     */
    @NonNull
    public final TextView additionalLink;

    @NonNull
    public final TextView cftView;

    @NonNull
    public final ScrollView container;

    /**
     * The project's own view class, resolved by the same ID lookup as the platform views.
     */
    @NonNull
    public final HideEmptyTextView copyrightView;

    @NonNull
    public final TextView developerView;

    @NonNull
    public final TextView fakturaSiteView;

    @NonNull
    public final TextView instructionSiteView;

    @NonNull
    public final TextView instructionTitle;

    @NonNull
    public final TextView officialSitesView;

    @NonNull
    public final TextView privacyPolicyView;

    @NonNull
    public final TextView versionTitle;

    @NonNull
    public final TextView versionView;

    /**
     * Called only from bind, once all lookups are non-null. Fifteen of the seventeen child
     * parameters are TextView or its subclass, so an argument order mismatch with bind's call
     * compiles unnoticed and binds the wrong text views.
     */
    private FragmentAboutAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton aboutAppBackButton,
                                    @NonNull TextView aboutAppLegalInfoTitle,
                                    @NonNull ImageView aboutAppLogo,
                                    @NonNull TextView aboutAppLogoText,
                                    @NonNull Toolbar aboutAppToolbar,
                                    @NonNull TextView additionalLink,
                                    @NonNull TextView cftView,
                                    @NonNull ScrollView container,
                                    @NonNull HideEmptyTextView copyrightView,
                                    @NonNull TextView developerView,
                                    @NonNull TextView fakturaSiteView,
                                    @NonNull TextView instructionSiteView,
                                    @NonNull TextView instructionTitle,
                                    @NonNull TextView officialSitesView,
                                    @NonNull TextView privacyPolicyView,
                                    @NonNull TextView versionTitle,
                                    @NonNull TextView versionView) {
        this.rootView = rootView;
        this.aboutAppBackButton = aboutAppBackButton;
        this.aboutAppLegalInfoTitle = aboutAppLegalInfoTitle;
        this.aboutAppLogo = aboutAppLogo;
        this.aboutAppLogoText = aboutAppLogoText;
        this.aboutAppToolbar = aboutAppToolbar;
        this.additionalLink = additionalLink;
        this.cftView = cftView;
        this.container = container;
        this.copyrightView = copyrightView;
        this.developerView = developerView;
        this.fakturaSiteView = fakturaSiteView;
        this.instructionSiteView = instructionSiteView;
        this.instructionTitle = instructionTitle;
        this.officialSitesView = officialSitesView;
        this.privacyPolicyView = privacyPolicyView;
        this.versionTitle = versionTitle;
        this.versionView = versionView;
    }

    /**
     * Always the same root instance, narrowed to RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the view unattached and without parent-derived layout parameters; the caller adds
     * getRoot() where needed.
     */
    @NonNull
    public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, otherwise parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the new root itself, which bind needs, while parent still
        // shapes the root's layout parameters.
        View view = inflater.inflate(R.layout.fragment_about_app, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentAboutAppBinding bind(@NonNull View rootView) {
        // Lives outside the label block so the error path can name the last ID tried.
        int id;
        // A break skips every later lookup and the constructor, leaving only the throw below; no
        // partially filled binding can escape.
        missingId:
        {
            id = R.id.aboutAppBackButton;
            ImageButton aboutAppBackButton = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppBackButton == null) {
                break missingId;
            }

            id = R.id.aboutAppLegalInfoTitle;
            TextView aboutAppLegalInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppLegalInfoTitle == null) {
                break missingId;
            }

            id = R.id.aboutAppLogo;
            ImageView aboutAppLogo = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppLogo == null) {
                break missingId;
            }

            id = R.id.aboutAppLogoText;
            TextView aboutAppLogoText = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppLogoText == null) {
                break missingId;
            }

            id = R.id.aboutAppToolbar;
            Toolbar aboutAppToolbar = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppToolbar == null) {
                break missingId;
            }

            // Here the constant name differs from the field name, so renaming the XML ID must
            // update this constant and not the field.
            id = R.id.additional_link;
            TextView additionalLink = ViewBindings.findChildViewById(rootView, id);
            if (additionalLink == null) {
                break missingId;
            }

            id = R.id.cft_view;
            TextView cftView = ViewBindings.findChildViewById(rootView, id);
            if (cftView == null) {
                break missingId;
            }

            id = R.id.container;
            // A view with this ID that is not a ScrollView throws ClassCastException on this
            // assignment instead of reaching the null check.
            ScrollView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.copyrightView;
            HideEmptyTextView copyrightView = ViewBindings.findChildViewById(rootView, id);
            if (copyrightView == null) {
                break missingId;
            }

            id = R.id.developer_view;
            TextView developerView = ViewBindings.findChildViewById(rootView, id);
            if (developerView == null) {
                break missingId;
            }

            id = R.id.faktura_site_view;
            TextView fakturaSiteView = ViewBindings.findChildViewById(rootView, id);
            if (fakturaSiteView == null) {
                break missingId;
            }

            id = R.id.instruction_site_view;
            TextView instructionSiteView = ViewBindings.findChildViewById(rootView, id);
            if (instructionSiteView == null) {
                break missingId;
            }

            id = R.id.instruction_title;
            TextView instructionTitle = ViewBindings.findChildViewById(rootView, id);
            if (instructionTitle == null) {
                break missingId;
            }

            id = R.id.official_sites_view;
            TextView officialSitesView = ViewBindings.findChildViewById(rootView, id);
            if (officialSitesView == null) {
                break missingId;
            }

            id = R.id.privacy_policy_view;
            TextView privacyPolicyView = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyView == null) {
                break missingId;
            }

            id = R.id.versionTitle;
            TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
            if (versionTitle == null) {
                break missingId;
            }

            id = R.id.versionView;
            TextView versionView = ViewBindings.findChildViewById(rootView, id);
            if (versionView == null) {
                break missingId;
            }

            // The RelativeLayout cast happens last, only after every child ID has been found.
            return new FragmentAboutAppBinding((RelativeLayout) rootView, aboutAppBackButton, aboutAppLegalInfoTitle,
                    aboutAppLogo, aboutAppLogoText, aboutAppToolbar, additionalLink, cftView, container, copyrightView,
                    developerView, fakturaSiteView, instructionSiteView, instructionTitle, officialSitesView,
                    privacyPolicyView, versionTitle, versionView);
        }
        // For example, if the layout lacks versionView, every earlier lookup succeeds, id holds
        // R.id.versionView, and the message ends with id/versionView.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports only the first missing ID in lookup order, even when several views are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
