package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * Binding for fragment_search. The toolbar is an included search_toolbar, exposed as its own
 * binding; content is the container the screen's ViewState shows and hides.
 */
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ImageView searchBackground;

    @NonNull
    public final RecyclerView searchResultList;

    @NonNull
    public final SearchToolbarBinding toolbar;

    private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
            @NonNull ImageView searchBackground, @NonNull RecyclerView searchResultList,
            @NonNull SearchToolbarBinding toolbar) {
        this.rootView = rootView;
        this.content = content;
        this.searchBackground = searchBackground;
        this.searchResultList = searchResultList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.search_background;
            ImageView searchBackground = ViewBindings.findChildViewById(rootView, id);
            if (searchBackground == null) {
                break missingId;
            }

            id = R.id.search_result_list;
            RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
            if (searchResultList == null) {
                break missingId;
            }

            // The include's id replaces the id of search_toolbar's root, so the toolbar is found
            // by it; a view missing inside it throws from SearchToolbarBinding.bind.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            SearchToolbarBinding bindToolbar = SearchToolbarBinding.bind(toolbar);

            return new FragmentSearchBinding((LinearLayout) rootView, content, searchBackground,
                    searchResultList, bindToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
