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
 * Binding for fragment_select_service: the found services and the alternative order forms, each
 * list under its own title.
 */
public final class FragmentSelectServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView alternativeList;

    @NonNull
    public final TextView alternativeListTitle;

    @NonNull
    public final ImageButton selectServiceBackButton;

    @NonNull
    public final RecyclerView selectServiceList;

    @NonNull
    public final TextView selectServiceListTitle;

    private FragmentSelectServiceBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView alternativeList, @NonNull TextView alternativeListTitle,
            @NonNull ImageButton selectServiceBackButton, @NonNull RecyclerView selectServiceList,
            @NonNull TextView selectServiceListTitle) {
        this.rootView = rootView;
        this.alternativeList = alternativeList;
        this.alternativeListTitle = alternativeListTitle;
        this.selectServiceBackButton = selectServiceBackButton;
        this.selectServiceList = selectServiceList;
        this.selectServiceListTitle = selectServiceListTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_select_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectServiceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.alternative_list;
            RecyclerView alternativeList = ViewBindings.findChildViewById(rootView, id);
            if (alternativeList == null) {
                break missingId;
            }

            id = R.id.alternative_list_title;
            TextView alternativeListTitle = ViewBindings.findChildViewById(rootView, id);
            if (alternativeListTitle == null) {
                break missingId;
            }

            id = R.id.selectServiceBackButton;
            ImageButton selectServiceBackButton = ViewBindings.findChildViewById(rootView, id);
            if (selectServiceBackButton == null) {
                break missingId;
            }

            id = R.id.select_service_list;
            RecyclerView selectServiceList = ViewBindings.findChildViewById(rootView, id);
            if (selectServiceList == null) {
                break missingId;
            }

            id = R.id.select_service_list_title;
            TextView selectServiceListTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectServiceListTitle == null) {
                break missingId;
            }

            return new FragmentSelectServiceBinding((LinearLayout) rootView, alternativeList,
                    alternativeListTitle, selectServiceBackButton, selectServiceList,
                    selectServiceListTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
