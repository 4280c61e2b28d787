/*
 * Gives typed references to the twenty child views of the fragment_subscription_sbp_detail layout,
 * whose root is a CoordinatorLayout. The inflate overloads create that layout and hand its root to
 * bind. bind can also wrap a root inflated elsewhere. bind checks the ids in the same order as the
 * constructor parameters, keeping the current id in a local so the first failed lookup can be
 * named in the exception. The resulting object only stores references; it reads and changes
 * nothing in the views itself.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;

/**
 * Immutable after construction: every view field is public final and set once from bind, and a new
 * layout instance needs a new binding.
 */
public final class FragmentSubscriptionSbpDetailBinding implements ViewBinding {
    /**
     * Exposed through getRoot with its concrete CoordinatorLayout type, so callers can pass it on
     * without casting.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Declared as the project class AccountsControl; the generic lookup in bind casts to this
     * type, so a view of another class under accountControl throws ClassCastException there.
     */
    @NonNull
    public final AccountsControl accountControl;

    /**
     * An ImageButton; an ImageView that is not an ImageButton under this id fails the cast in
     * bind.
     */
    @NonNull
    public final ImageButton backButton;

    /**
     * clientCard and content are both ConstraintLayouts under different ids, and bind requires
     * each one separately.
     */
    @NonNull
    public final ConstraintLayout clientCard;

    @NonNull
    public final ConstraintLayout content;

    /**
     * Held beside disableBindingCardView, a CardView under its own id; bind needs both, so
     * removing either from the layout makes bind throw.
     */
    @NonNull
    public final AppCompatButton disableBinding;

    @NonNull
    public final CardView disableBindingCardView;

    /**
     * A material AppBarLayout; like every field here it is non-null whenever a binding exists,
     * since bind never constructs one with a missing view.
     */
    @NonNull
    public final AppBarLayout fpsSettingsAppBar;

    @NonNull
    public final ImageView fpsSettingsAppBarIcon;

    /**
     * Named exactly after its id, with a lowercase 'bar' unlike fpsSettingsAppBarIcon, so callers
     * must use this spelling.
     */
    @NonNull
    public final TextView fpsSettingsAppbarTitle;

    @NonNull
    public final ImageView fpsSettingsDecorator;

    @NonNull
    public final FrameLayout fpsSettingsIconFrame;

    /**
     * Typed as the ConstraintLayout library's MotionLayout, so the layout must use that class, or
     * a subclass, under this id.
     */
    @NonNull
    public final MotionLayout fpsSettingsMotionLayout;

    @NonNull
    public final TextView fpsSettingsSubTitle;

    @NonNull
    public final ImageView icon;

    /**
     * The only field here whose id is in snake case; icon_card_view_background maps to this
     * camelCase name.
     */
    @NonNull
    public final FrameLayout iconCardViewBackground;

    /**
     * A plain TextView here, as are purpose and tradeName, so any TextView subclass placed under
     * these ids still binds.
     */
    @NonNull
    public final TextView legalName;

    @NonNull
    public final CardView organizationIcon;

    @NonNull
    public final TextView purpose;

    @NonNull
    public final AppCompatButton saveButton;

    @NonNull
    public final TextView tradeName;

    /**
     * Private, so bind is the only caller and the non-null guarantee for the twenty arguments
     * cannot be bypassed.
     */
    private FragmentSubscriptionSbpDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AccountsControl accountControl, @NonNull ImageButton backButton,
            @NonNull ConstraintLayout clientCard, @NonNull ConstraintLayout content,
            @NonNull AppCompatButton disableBinding, @NonNull CardView disableBindingCardView,
            @NonNull AppBarLayout fpsSettingsAppBar, @NonNull ImageView fpsSettingsAppBarIcon,
            @NonNull TextView fpsSettingsAppbarTitle, @NonNull ImageView fpsSettingsDecorator,
            @NonNull FrameLayout fpsSettingsIconFrame, @NonNull MotionLayout fpsSettingsMotionLayout,
            @NonNull TextView fpsSettingsSubTitle, @NonNull ImageView icon,
            @NonNull FrameLayout iconCardViewBackground, @NonNull TextView legalName,
            @NonNull CardView organizationIcon, @NonNull TextView purpose, @NonNull AppCompatButton saveButton,
            @NonNull TextView tradeName) {
        this.rootView = rootView;
        this.accountControl = accountControl;
        this.backButton = backButton;
        this.clientCard = clientCard;
        this.content = content;
        this.disableBinding = disableBinding;
        this.disableBindingCardView = disableBindingCardView;
        this.fpsSettingsAppBar = fpsSettingsAppBar;
        this.fpsSettingsAppBarIcon = fpsSettingsAppBarIcon;
        this.fpsSettingsAppbarTitle = fpsSettingsAppbarTitle;
        this.fpsSettingsDecorator = fpsSettingsDecorator;
        this.fpsSettingsIconFrame = fpsSettingsIconFrame;
        this.fpsSettingsMotionLayout = fpsSettingsMotionLayout;
        this.fpsSettingsSubTitle = fpsSettingsSubTitle;
        this.icon = icon;
        this.iconCardViewBackground = iconCardViewBackground;
        this.legalName = legalName;
        this.organizationIcon = organizationIcon;
        this.purpose = purpose;
        this.saveButton = saveButton;
        this.tradeName = tradeName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and nothing is
     * attached.
     */
    @NonNull
    public static FragmentSubscriptionSbpDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionSbpDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind casts to
        // CoordinatorLayout; passing true with a parent would return the parent instead.
        // Attachment is done by hand below.
        View root = inflater.inflate(R.layout.fragment_subscription_sbp_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any root that holds these ids among its descendants, but rootView itself must be a
     * CoordinatorLayout for the final cast.
     */
    @NonNull
    public static FragmentSubscriptionSbpDetailBinding bind(@NonNull View rootView) {
        // Updated before every lookup; when the labeled block is left through the break, it holds
        // the id that was not found.
        int id;
        missingId: {
            id = R.id.accountControl;
            // Lookups run strictly in this order, and each one runs only if all earlier ones
            // returned non-null.
            AccountsControl accountControl = ViewBindings.findChildViewById(rootView, R.id.accountControl);
            if (accountControl != null) {
                id = R.id.backButton;
                ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
                if (backButton != null) {
                    id = R.id.clientCard;
                    ConstraintLayout clientCard = ViewBindings.findChildViewById(rootView, R.id.clientCard);
                    if (clientCard != null) {
                        id = R.id.content;
                        ConstraintLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
                        if (content != null) {
                            id = R.id.disableBinding;
                            AppCompatButton disableBinding = ViewBindings.findChildViewById(rootView, R.id.disableBinding);
                            if (disableBinding != null) {
                                id = R.id.disableBindingCardView;
                                CardView disableBindingCardView = ViewBindings.findChildViewById(rootView, R.id.disableBindingCardView);
                                if (disableBindingCardView != null) {
                                    id = R.id.fpsSettingsAppBar;
                                    AppBarLayout fpsSettingsAppBar = ViewBindings.findChildViewById(rootView, R.id.fpsSettingsAppBar);
                                    if (fpsSettingsAppBar != null) {
                                        id = R.id.fpsSettingsAppBarIcon;
                                        ImageView fpsSettingsAppBarIcon = ViewBindings.findChildViewById(rootView, R.id.fpsSettingsAppBarIcon);
                                        if (fpsSettingsAppBarIcon != null) {
                                            id = R.id.fpsSettingsAppbarTitle;
                                            TextView fpsSettingsAppbarTitle = ViewBindings.findChildViewById(rootView, R.id.fpsSettingsAppbarTitle);
                                            if (fpsSettingsAppbarTitle != null) {
                                                id = R.id.fpsSettingsDecorator;
                                                ImageView fpsSettingsDecorator = ViewBindings.findChildViewById(rootView, R.id.fpsSettingsDecorator);
                                                if (fpsSettingsDecorator != null) {
                                                    id = R.id.fpsSettingsIconFrame;
                                                    FrameLayout fpsSettingsIconFrame = ViewBindings.findChildViewById(rootView, R.id.fpsSettingsIconFrame);
                                                    if (fpsSettingsIconFrame != null) {
                                                        id = R.id.fpsSettingsMotionLayout;
                                                        MotionLayout fpsSettingsMotionLayout = ViewBindings.findChildViewById(rootView, R.id.fpsSettingsMotionLayout);
                                                        if (fpsSettingsMotionLayout != null) {
                                                            id = R.id.fpsSettingsSubTitle;
                                                            TextView fpsSettingsSubTitle = ViewBindings.findChildViewById(rootView, R.id.fpsSettingsSubTitle);
                                                            if (fpsSettingsSubTitle != null) {
                                                                id = R.id.icon;
                                                                ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
                                                                if (icon != null) {
                                                                    // Resource ids keep their layout spelling, so this
                                                                    // one is referenced as icon_card_view_background
                                                                    // while the local uses camelCase.
                                                                    id = R.id.icon_card_view_background;
                                                                    FrameLayout iconCardViewBackground = ViewBindings.findChildViewById(rootView, R.id.icon_card_view_background);
                                                                    if (iconCardViewBackground != null) {
                                                                        id = R.id.legalName;
                                                                        TextView legalName = ViewBindings.findChildViewById(rootView, R.id.legalName);
                                                                        if (legalName != null) {
                                                                            id = R.id.organizationIcon;
                                                                            CardView organizationIcon = ViewBindings.findChildViewById(rootView, R.id.organizationIcon);
                                                                            if (organizationIcon != null) {
                                                                                id = R.id.purpose;
                                                                                TextView purpose = ViewBindings.findChildViewById(rootView, R.id.purpose);
                                                                                if (purpose != null) {
                                                                                    id = R.id.saveButton;
                                                                                    AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton);
                                                                                    if (saveButton != null) {
                                                                                        id = R.id.tradeName;
                                                                                        TextView tradeName = ViewBindings.findChildViewById(rootView, R.id.tradeName);
                                                                                        if (tradeName != null) {
                                                                                            // Reached only when all twenty lookups succeeded;
                                                                                            // the cast fails with ClassCastException if rootView
                                                                                            // is not a CoordinatorLayout.
                                                                                            return new FragmentSubscriptionSbpDetailBinding((CoordinatorLayout)rootView,
                                                                                                    accountControl, backButton, clientCard, content, disableBinding,
                                                                                                    disableBindingCardView, fpsSettingsAppBar, fpsSettingsAppBarIcon,
                                                                                                    fpsSettingsAppbarTitle, fpsSettingsDecorator, fpsSettingsIconFrame,
                                                                                                    fpsSettingsMotionLayout, fpsSettingsSubTitle, icon,
                                                                                                    iconCardViewBackground, legalName, organizationIcon, purpose,
                                                                                                    saveButton, tradeName);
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
            // Reached from any failed check; jumps past the block so control continues at the
            // error path.
            break missingId;
        }
        // Example: if saveButton and tradeName are both missing, id is R.id.saveButton when the
        // chain stops, so only saveButton is reported; once it is restored, the next call reports
        // tradeName.
        String resourceName = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so callers never receive a null binding and the @NonNull
        // return holds.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
