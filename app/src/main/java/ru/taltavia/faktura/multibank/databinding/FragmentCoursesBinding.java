/*
 * Binds the courses screen layout, a ConstraintLayout root with 11 required child views. inflate
 * reads R.layout.fragment_courses, attaches it to a parent if asked, and passes the root to bind.
 * bind checks the ids in field order and builds the binding only if every view exists; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * The toolbar field is the androidx.appcompat Toolbar, not android.widget.Toolbar, so code using
 * it must expect the AppCompat type.
 */
public final class FragmentCoursesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Space bottom;

    @NonNull
    public final Spinner chooseBankSpinner;

    /**
     * Here the view under R.id.content is expected to be a SwipeRefreshLayout, while
     * FragmentConfirmedPaymentBinding expects a ConstraintLayout under that same id.
     */
    @NonNull
    public final SwipeRefreshLayout content;

    @NonNull
    public final AppCompatButton convert;

    @NonNull
    public final RecyclerView courses;

    @NonNull
    public final ImageButton coursesBackButton;

    @NonNull
    public final HideEmptyTextView coursesBottomInfoBlock;

    @NonNull
    public final TextView coursesTitle;

    @NonNull
    public final HideEmptyTextView coursesTopInfoBlock;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private; bind is the only caller. The two HideEmptyTextView parameters share a type, so
     * swapping them would compile and bind each info block to the other's field.
     */
    private FragmentCoursesBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull Space bottom, @NonNull Spinner chooseBankSpinner,
            @NonNull SwipeRefreshLayout content, @NonNull AppCompatButton convert,
            @NonNull RecyclerView courses, @NonNull ImageButton coursesBackButton,
            @NonNull HideEmptyTextView coursesBottomInfoBlock, @NonNull TextView coursesTitle,
            @NonNull HideEmptyTextView coursesTopInfoBlock, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bottom = bottom;
        this.chooseBankSpinner = chooseBankSpinner;
        this.content = content;
        this.convert = convert;
        this.courses = courses;
        this.coursesBackButton = coursesBackButton;
        this.coursesBottomInfoBlock = coursesBottomInfoBlock;
        this.coursesTitle = coursesTitle;
        this.coursesTopInfoBlock = coursesTopInfoBlock;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root itself because attach is false; parent, if given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_courses, parent, false);
        if (attachToParent) {
            // parent must be non-null here; the root becomes its last child before bind runs, and
            // stays attached if bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCoursesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // If appBar is missing, id keeps R.id.appBar and none of the other ten ids is checked.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bottom;
            Space bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.choose_bank_spinner;
            Spinner chooseBankSpinner = ViewBindings.findChildViewById(rootView, id);
            if (chooseBankSpinner == null) {
                break missingId;
            }

            // As with every lookup, a view under this id of another class throws a
            // ClassCastException on assignment instead of being reported as missing.
            id = R.id.content;
            SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.convert;
            AppCompatButton convert = ViewBindings.findChildViewById(rootView, id);
            if (convert == null) {
                break missingId;
            }

            id = R.id.courses;
            RecyclerView courses = ViewBindings.findChildViewById(rootView, id);
            if (courses == null) {
                break missingId;
            }

            // The ids mix snake_case and camelCase, while field names are camelCase either way, so
            // search the layout by the id written here.
            id = R.id.courses_back_button;
            ImageButton coursesBackButton = ViewBindings.findChildViewById(rootView, id);
            if (coursesBackButton == null) {
                break missingId;
            }

            id = R.id.coursesBottomInfoBlock;
            HideEmptyTextView coursesBottomInfoBlock = ViewBindings.findChildViewById(rootView, id);
            if (coursesBottomInfoBlock == null) {
                break missingId;
            }

            id = R.id.courses_title;
            TextView coursesTitle = ViewBindings.findChildViewById(rootView, id);
            if (coursesTitle == null) {
                break missingId;
            }

            id = R.id.coursesTopInfoBlock;
            HideEmptyTextView coursesTopInfoBlock = ViewBindings.findChildViewById(rootView, id);
            if (coursesTopInfoBlock == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast after all 11 lookups; a root of another class raises a
            // ClassCastException, not the missing-view exception.
            return new FragmentCoursesBinding((ConstraintLayout) rootView, appBar, bottom,
                    chooseBankSpinner, content, convert, courses, coursesBackButton,
                    coursesBottomInfoBlock, coursesTitle, coursesTopInfoBlock, toolbar);
        }
        // Example: a layout without coursesTopInfoBlock passes the first nine lookups and breaks
        // with id set to R.id.coursesTopInfoBlock. The message then ends with that id's full
        // resource name, and toolbar is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
