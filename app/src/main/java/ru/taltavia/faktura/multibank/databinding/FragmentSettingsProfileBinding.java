package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for fragment_settings_profile: the profile settings list and, under its title, the
 * additional (transfer) settings list.
 */
public final class FragmentSettingsProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton profileSettingsBackButton;

    @NonNull
    public final RecyclerView recyclerSettingsProfile;

    @NonNull
    public final RecyclerView recyclerSettingsProfileAditional;

    @NonNull
    public final TextView textSettingsProfileAditinalTitle;

    private FragmentSettingsProfileBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton profileSettingsBackButton,
            @NonNull RecyclerView recyclerSettingsProfile,
            @NonNull RecyclerView recyclerSettingsProfileAditional,
            @NonNull TextView textSettingsProfileAditinalTitle) {
        this.rootView = rootView;
        this.profileSettingsBackButton = profileSettingsBackButton;
        this.recyclerSettingsProfile = recyclerSettingsProfile;
        this.recyclerSettingsProfileAditional = recyclerSettingsProfileAditional;
        this.textSettingsProfileAditinalTitle = textSettingsProfileAditinalTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.profileSettingsBackButton;
            ImageButton profileSettingsBackButton = ViewBindings.findChildViewById(rootView, id);
            if (profileSettingsBackButton == null) {
                break missingId;
            }

            id = R.id.recycler_settings_profile;
            RecyclerView recyclerSettingsProfile = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSettingsProfile == null) {
                break missingId;
            }

            id = R.id.recycler_settings_profile_aditional;
            RecyclerView recyclerSettingsProfileAditional = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSettingsProfileAditional == null) {
                break missingId;
            }

            id = R.id.text_settings_profile_aditinal_title;
            TextView textSettingsProfileAditinalTitle = ViewBindings.findChildViewById(rootView, id);
            if (textSettingsProfileAditinalTitle == null) {
                break missingId;
            }

            return new FragmentSettingsProfileBinding((LinearLayout) rootView,
                    profileSettingsBackButton, recyclerSettingsProfile,
                    recyclerSettingsProfileAditional, textSettingsProfileAditinalTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
