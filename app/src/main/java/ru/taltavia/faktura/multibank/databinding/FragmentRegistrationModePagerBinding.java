/*
 * Binds the views of the fragment_registration_mode_pager layout to typed final fields, so callers
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. Both inflate paths end in bind,
 * which looks up each view once and returns a single immutable holder. All ten child views are
 * required: the first one that is absent makes bind throw rather than return a partial object.
 * getRoot returns the root that bind cast to FrameLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CustomTabLayout;

public final class FragmentRegistrationModePagerBinding implements ViewBinding {
    /**
     * Private, and reachable only through getRoot. It is the same object that was passed to bind,
     * narrowed to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final LottieAnimationView loginLottieView;

    @NonNull
    public final ConstraintLayout lottieFrameEnterMode;

    @NonNull
    public final TextView lottieGreetingTextView;

    @NonNull
    public final ImageView registrationModeLogo;

    @NonNull
    public final TextView registrationModeLogoText;

    @NonNull
    public final CustomTabLayout registrationModeTabLayout;

    @NonNull
    public final View registrationModeTabLayoutDivider;

    @NonNull
    public final ViewPager registrationModeViewPager;

    private FragmentRegistrationModePagerBinding(@NonNull FrameLayout rootView,
                                                 @NonNull ImageButton backButton, @NonNull ConstraintLayout content,
                                                 @NonNull LottieAnimationView loginLottieView,
                                                 @NonNull ConstraintLayout lottieFrameEnterMode,
                                                 @NonNull TextView lottieGreetingTextView,
                                                 @NonNull ImageView registrationModeLogo,
                                                 @NonNull TextView registrationModeLogoText,
                                                 @NonNull CustomTabLayout registrationModeTabLayout,
                                                 @NonNull View registrationModeTabLayoutDivider,
                                                 @NonNull ViewPager registrationModeViewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.content = content;
        this.loginLottieView = loginLottieView;
        this.lottieFrameEnterMode = lottieFrameEnterMode;
        this.lottieGreetingTextView = lottieGreetingTextView;
        this.registrationModeLogo = registrationModeLogo;
        this.registrationModeLogoText = registrationModeLogoText;
        this.registrationModeTabLayout = registrationModeTabLayout;
        this.registrationModeTabLayoutDivider = registrationModeTabLayoutDivider;
        this.registrationModeViewPager = registrationModeViewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentRegistrationModePagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets attachToParent as false; passing parent still lets it build layout
     * params for the root. When attachToParent is true, the root is added by hand below, and
     * parent must then be non-null because addView is called on it directly.
     */
    @NonNull
    public static FragmentRegistrationModePagerBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_registration_mode_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Hands the new root to bind, so a layout missing any required id fails here with the same
        // exception that bind throws.
        return bind(root);
    }

    @NonNull
    public static FragmentRegistrationModePagerBinding bind(@NonNull View rootView) {
        // id holds the resource id of the lookup in progress, so the exception at the end can name
        // the view that was not found.
        int id;
        id = R.id.backButton;
        // findChildViewById searches the root's descendants but not the root itself. Its generic
        // result is cast to the declared type, so a view with the right id but another class
        // throws ClassCastException instead of yielding null.
        ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
        if (backButton != null) {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
            if (content != null) {
                id = R.id.loginLottieView;
                LottieAnimationView loginLottieView = ViewBindings.findChildViewById(rootView, R.id.loginLottieView);
                if (loginLottieView != null) {
                    id = R.id.lottieFrameEnterMode;
                    ConstraintLayout lottieFrameEnterMode = ViewBindings.findChildViewById(rootView, R.id.lottieFrameEnterMode);
                    if (lottieFrameEnterMode != null) {
                        id = R.id.lottieGreetingTextView;
                        TextView lottieGreetingTextView = ViewBindings.findChildViewById(rootView, R.id.lottieGreetingTextView);
                        if (lottieGreetingTextView != null) {
                            id = R.id.registrationModeLogo;
                            ImageView registrationModeLogo = ViewBindings.findChildViewById(rootView, R.id.registrationModeLogo);
                            if (registrationModeLogo != null) {
                                id = R.id.registrationModeLogoText;
                                TextView registrationModeLogoText = ViewBindings.findChildViewById(rootView, R.id.registrationModeLogoText);
                                if (registrationModeLogoText != null) {
                                    id = R.id.registrationModeTabLayout;
                                    CustomTabLayout registrationModeTabLayout = ViewBindings.findChildViewById(rootView, R.id.registrationModeTabLayout);
                                    if (registrationModeTabLayout != null) {
                                        id = R.id.registrationModeTabLayoutDivider;
                                        View registrationModeTabLayoutDivider = ViewBindings.findChildViewById(rootView, R.id.registrationModeTabLayoutDivider);
                                        if (registrationModeTabLayoutDivider != null) {
                                            id = R.id.registrationModeViewPager;
                                            ViewPager registrationModeViewPager = ViewBindings.findChildViewById(rootView, R.id.registrationModeViewPager);
                                            if (registrationModeViewPager != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null. The cast of rootView to FrameLayout
                                                // comes last, so a root of another class throws
                                                // ClassCastException only after every child was
                                                // found.
                                                return new FragmentRegistrationModePagerBinding((FrameLayout) rootView, backButton, content, loginLottieView, lottieFrameEnterMode, lottieGreetingTextView, registrationModeLogo, registrationModeLogoText, registrationModeTabLayout, registrationModeTabLayoutDivider, registrationModeViewPager);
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
        // Each failed null check falls out of its enclosing ifs to this line. For example, if
        // registrationModeLogo is absent, id was set to R.id.registrationModeLogo just before that
        // lookup. The message then ends with a name of the form package:id/registrationModeLogo,
        // and the three views after it are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
