/*
 * Binds the twenty-one required child views of the fragment_regular_pay layout, whose root is a
 * ConstraintLayout, into public final fields of one holder. The inflate overloads inflate that
 * layout and delegate to bind. bind runs twenty-one lookups nested one inside another, each behind
 * a null check, and only the innermost branch builds the object. Any missing view aborts the whole
 * bind with a NullPointerException naming it, so code using the holder can dereference every field
 * without null checks. The fields mix platform widgets, library containers and the app's own view
 * classes, all located the same way, by id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.FormLayout;
import ru.taltavia.faktura.multibank.model.forms.MonthDaysControl;
import ru.taltavia.faktura.multibank.model.forms.PeriodControl;
import ru.taltavia.faktura.multibank.model.forms.WeekDaysControl;

public final class FragmentRegularPayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * One of three ComboboxControl fields, with periodType and time. Each is bound by its own id,
     * so they are separate views even though they share a class.
     */
    @NonNull
    public final ComboboxControl amountType;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView arrowUpcomingPayments;

    @NonNull
    public final RelativeLayout autoPayContainer;

    /**
     * Typed only as View, so the lookup accepts any view class for this id. Callers get no
     * widget-specific methods without a cast. disableBlock below is bound the same way.
     */
    @NonNull
    public final View autoPayDivider;

    @NonNull
    public final SwitchCompat autoPayEnabled;

    @NonNull
    public final AppCompatButton btn;

    /**
     * R.id.content is a single id shared by name with other layouts, and the class it is cast to
     * depends on the binding. It is a FlexboxLayout here, a ConstraintLayout in the registration
     * mode pager and a RelativeLayout in the set-login screen.
     */
    @NonNull
    public final FlexboxLayout content;

    @NonNull
    public final View disableBlock;

    /**
     * Looked up by R.id.formLayout. The set-login binding fills a field of the same name and class
     * from R.id.form_layout, so the two layouts use different ids for it.
     */
    @NonNull
    public final FormLayout formLayout;

    @NonNull
    public final MonthDaysControl monthControl;

    @NonNull
    public final FrameLayout nextPaymentsBlock;

    @NonNull
    public final ComboboxControl periodType;

    @NonNull
    public final ImageButton regularPayBackButton;

    @NonNull
    public final PeriodControl regularPayFragmentPeriod;

    @NonNull
    public final ScrollView regularPayFragmentScroll;

    @NonNull
    public final ComboboxControl time;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout upcomingPaymentsLinear;

    @NonNull
    public final WeekDaysControl weekControl;

    /**
     * The parameter order must match the call in bind. Several parameters share a type (three
     * ComboboxControl, two View), so swapping two of them would still compile but bind the wrong
     * views to those fields.
     */
    private FragmentRegularPayBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ComboboxControl amountType, @NonNull AppBarLayout appBar,
                                      @NonNull ImageView arrowUpcomingPayments,
                                      @NonNull RelativeLayout autoPayContainer, @NonNull View autoPayDivider,
                                      @NonNull SwitchCompat autoPayEnabled, @NonNull AppCompatButton btn,
                                      @NonNull FlexboxLayout content, @NonNull View disableBlock,
                                      @NonNull FormLayout formLayout, @NonNull MonthDaysControl monthControl,
                                      @NonNull FrameLayout nextPaymentsBlock, @NonNull ComboboxControl periodType,
                                      @NonNull ImageButton regularPayBackButton,
                                      @NonNull PeriodControl regularPayFragmentPeriod,
                                      @NonNull ScrollView regularPayFragmentScroll, @NonNull ComboboxControl time,
                                      @NonNull TextView title, @NonNull Toolbar toolbar,
                                      @NonNull LinearLayout upcomingPaymentsLinear,
                                      @NonNull WeekDaysControl weekControl) {
        this.rootView = rootView;
        this.amountType = amountType;
        this.appBar = appBar;
        this.arrowUpcomingPayments = arrowUpcomingPayments;
        this.autoPayContainer = autoPayContainer;
        this.autoPayDivider = autoPayDivider;
        this.autoPayEnabled = autoPayEnabled;
        this.btn = btn;
        this.content = content;
        this.disableBlock = disableBlock;
        this.formLayout = formLayout;
        this.monthControl = monthControl;
        this.nextPaymentsBlock = nextPaymentsBlock;
        this.periodType = periodType;
        this.regularPayBackButton = regularPayBackButton;
        this.regularPayFragmentPeriod = regularPayFragmentPeriod;
        this.regularPayFragmentScroll = regularPayFragmentScroll;
        this.time = time;
        this.title = title;
        this.toolbar = toolbar;
        this.upcomingPaymentsLinear = upcomingPaymentsLinear;
        this.weekControl = weekControl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching the result.
     */
    @NonNull
    public static FragmentRegularPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always receives false for attaching; a true attachToParent adds the root with
     * addView afterwards, which requires a non-null parent.
     */
    @NonNull
    public static FragmentRegularPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_regular_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every required view is verified in bind before any binding object exists.
        return bind(root);
    }

    @NonNull
    public static FragmentRegularPayBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup, so the exception can name the first one that
        // failed.
        int id;
        id = R.id.amountType;
        // findChildViewById searches below rootView, not rootView itself. The generic result is
        // cast to ComboboxControl, so a view of another class under this id throws
        // ClassCastException rather than returning null.
        ComboboxControl amountType = ViewBindings.findChildViewById(rootView, R.id.amountType);
        if (amountType != null) {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
            if (appBar != null) {
                id = R.id.arrowUpcomingPayments;
                ImageView arrowUpcomingPayments = ViewBindings.findChildViewById(rootView, R.id.arrowUpcomingPayments);
                if (arrowUpcomingPayments != null) {
                    id = R.id.autoPayContainer;
                    RelativeLayout autoPayContainer = ViewBindings.findChildViewById(rootView, R.id.autoPayContainer);
                    if (autoPayContainer != null) {
                        id = R.id.autoPayDivider;
                        View autoPayDivider = ViewBindings.findChildViewById(rootView, R.id.autoPayDivider);
                        if (autoPayDivider != null) {
                            id = R.id.autoPayEnabled;
                            SwitchCompat autoPayEnabled = ViewBindings.findChildViewById(rootView, R.id.autoPayEnabled);
                            if (autoPayEnabled != null) {
                                id = R.id.btn;
                                AppCompatButton btn = ViewBindings.findChildViewById(rootView, R.id.btn);
                                if (btn != null) {
                                    id = R.id.content;
                                    FlexboxLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
                                    if (content != null) {
                                        id = R.id.disableBlock;
                                        View disableBlock = ViewBindings.findChildViewById(rootView, R.id.disableBlock);
                                        if (disableBlock != null) {
                                            id = R.id.formLayout;
                                            // This lookup is the tenth of the twenty-one, the last
                                            // before monthControl.
                                            FormLayout formLayout = ViewBindings.findChildViewById(rootView, R.id.formLayout);
                                            if (formLayout != null) {
                                                id = R.id.monthControl;
                                                MonthDaysControl monthControl = ViewBindings.findChildViewById(rootView, R.id.monthControl);
                                                if (monthControl != null) {
                                                    id = R.id.nextPaymentsBlock;
                                                    FrameLayout nextPaymentsBlock = ViewBindings.findChildViewById(rootView, R.id.nextPaymentsBlock);
                                                    if (nextPaymentsBlock != null) {
                                                        id = R.id.periodType;
                                                        ComboboxControl periodType = ViewBindings.findChildViewById(rootView, R.id.periodType);
                                                        if (periodType != null) {
                                                            id = R.id.regularPayBackButton;
                                                            ImageButton regularPayBackButton = ViewBindings.findChildViewById(rootView, R.id.regularPayBackButton);
                                                            if (regularPayBackButton != null) {
                                                                id = R.id.regularPayFragmentPeriod;
                                                                PeriodControl regularPayFragmentPeriod = ViewBindings.findChildViewById(rootView, R.id.regularPayFragmentPeriod);
                                                                if (regularPayFragmentPeriod != null) {
                                                                    id = R.id.regularPayFragmentScroll;
                                                                    ScrollView regularPayFragmentScroll = ViewBindings.findChildViewById(rootView, R.id.regularPayFragmentScroll);
                                                                    if (regularPayFragmentScroll != null) {
                                                                        id = R.id.time;
                                                                        ComboboxControl time = ViewBindings.findChildViewById(rootView, R.id.time);
                                                                        if (time != null) {
                                                                            id = R.id.title;
                                                                            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                                                                            if (title != null) {
                                                                                id = R.id.toolbar;
                                                                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                                if (toolbar != null) {
                                                                                    id = R.id.upcomingPaymentsLinear;
                                                                                    LinearLayout upcomingPaymentsLinear = ViewBindings.findChildViewById(rootView, R.id.upcomingPaymentsLinear);
                                                                                    if (upcomingPaymentsLinear != null) {
                                                                                        id = R.id.weekControl;
                                                                                        // The last lookup. Only when it succeeds does
                                                                                        // execution reach the constructor call.
                                                                                        WeekDaysControl weekControl = ViewBindings.findChildViewById(rootView, R.id.weekControl);
                                                                                        if (weekControl != null) {
                                                                                            // The root is cast to ConstraintLayout only here,
                                                                                            // after all children are found, so a root of another
                                                                                            // class fails last, with ClassCastException.
                                                                                            return new FragmentRegularPayBinding((ConstraintLayout) rootView, amountType, appBar, arrowUpcomingPayments, autoPayContainer, autoPayDivider, autoPayEnabled, btn, content, disableBlock, formLayout, monthControl, nextPaymentsBlock, periodType, regularPayBackButton, regularPayFragmentPeriod, regularPayFragmentScroll, time, title, toolbar, upcomingPaymentsLinear, weekControl);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if monthControl is missing, id holds R.id.monthControl. The ten views found
        // before it are discarded, the ten after it are never looked up, and the message reports
        // the resource name for monthControl.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
