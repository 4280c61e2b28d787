/*
 * Binds the change-PIN layout, rooted in a RelativeLayout, to fourteen typed fields: toolbar
 * parts, a scrolling form area, custom form views, text blocks, spacers and a button. inflate
 * delegates to bind, which looks up each id in a fixed sequence. The first lookup that returns
 * null stops the sequence and becomes a NullPointerException naming that id. The fields are final,
 * so a binding stays tied to the one view tree it was built from.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentCardChangePinBinding implements ViewBinding {
    /**
     * Same RelativeLayout type as content but a different object. rootView is the top element
     * itself, while content is found by id among the root's descendants.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AccountsControl accountFromFragmentForm;

    @NonNull
    public final HideEmptyTextView bottomBlock;

    @NonNull
    public final AppCompatButton btn;

    /**
     * Found by R.id.content below the root, because findChildViewById searches the children rather
     * than the root itself. It therefore never refers to rootView.
     */
    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final FreeDocFormLayout formLayout;

    @NonNull
    public final ImageButton fragmentChangePinBackButton;

    @NonNull
    public final TextView fragmentChangePinTitle;

    @NonNull
    public final Toolbar fragmentChangePinToolbar;

    /**
     * Declared as a plain View, so any view type may carry this id. bind casts it to nothing
     * narrower.
     */
    @NonNull
    public final View fragmentFormEmptySpaceForKeyboardScroll;

    @NonNull
    public final FrameLayout noPaddingContainer;

    @NonNull
    public final ExtendScrollView scroll;

    /**
     * space and topSpace share the Space type, so only their ids keep them apart. Swapping the ids
     * in bind would silently swap the fields without any error.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final HideEmptyTextView topBlock;

    @NonNull
    public final Space topSpace;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentCardChangePinBinding(@NonNull RelativeLayout rootView,
            @NonNull AccountsControl accountFromFragmentForm,
            @NonNull HideEmptyTextView bottomBlock, @NonNull AppCompatButton btn,
            @NonNull RelativeLayout content, @NonNull FreeDocFormLayout formLayout,
            @NonNull ImageButton fragmentChangePinBackButton,
            @NonNull TextView fragmentChangePinTitle, @NonNull Toolbar fragmentChangePinToolbar,
            @NonNull View fragmentFormEmptySpaceForKeyboardScroll,
            @NonNull FrameLayout noPaddingContainer, @NonNull ExtendScrollView scroll,
            @NonNull Space space, @NonNull HideEmptyTextView topBlock, @NonNull Space topSpace) {
        this.rootView = rootView;
        this.accountFromFragmentForm = accountFromFragmentForm;
        this.bottomBlock = bottomBlock;
        this.btn = btn;
        this.content = content;
        this.formLayout = formLayout;
        this.fragmentChangePinBackButton = fragmentChangePinBackButton;
        this.fragmentChangePinTitle = fragmentChangePinTitle;
        this.fragmentChangePinToolbar = fragmentChangePinToolbar;
        this.fragmentFormEmptySpaceForKeyboardScroll = fragmentFormEmptySpaceForKeyboardScroll;
        this.noPaddingContainer = noPaddingContainer;
        this.scroll = scroll;
        this.space = space;
        this.topBlock = topBlock;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCardChangePinBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, no attach: the root is inflated without parent layout params and returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardChangePinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false gives the root layout params that suit the
        // parent while the inflater still returns the root. The addView branch is the only place
        // it gets attached.
        View root = inflater.inflate(R.layout.fragment_card_change_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardChangePinBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Only the first absent id is ever reported. If both btn and scroll are absent, the
            // exception names btn, because its lookup runs earlier in this sequence.
            id = R.id.account_from_fragment_form;
            AccountsControl accountFromFragmentForm = ViewBindings.findChildViewById(rootView, id);
            if (accountFromFragmentForm == null) {
                break missingId;
            }

            id = R.id.bottom_block;
            HideEmptyTextView bottomBlock = ViewBindings.findChildViewById(rootView, id);
            if (bottomBlock == null) {
                break missingId;
            }

            id = R.id.btn;
            AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.form_layout;
            FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            // This resource name mixes case (BackButton), and the R.id constant must match it
            // exactly. The field uses the camel-cased form.
            id = R.id.fragment_change_pin_BackButton;
            ImageButton fragmentChangePinBackButton = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChangePinBackButton == null) {
                break missingId;
            }

            id = R.id.fragment_change_pin_title;
            TextView fragmentChangePinTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChangePinTitle == null) {
                break missingId;
            }

            id = R.id.fragment_change_pin_toolbar;
            Toolbar fragmentChangePinToolbar = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChangePinToolbar == null) {
                break missingId;
            }

            id = R.id.fragmentFormEmptySpaceForKeyboardScroll;
            View fragmentFormEmptySpaceForKeyboardScroll = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFormEmptySpaceForKeyboardScroll == null) {
                break missingId;
            }

            id = R.id.no_padding_container;
            FrameLayout noPaddingContainer = ViewBindings.findChildViewById(rootView, id);
            if (noPaddingContainer == null) {
                break missingId;
            }

            id = R.id.scroll;
            ExtendScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            // Like bottomBlock, found second, topBlock is a HideEmptyTextView, so the two are told
            // apart only by their ids.
            id = R.id.top_block;
            HideEmptyTextView topBlock = ViewBindings.findChildViewById(rootView, id);
            if (topBlock == null) {
                break missingId;
            }

            id = R.id.top_space;
            Space topSpace = ViewBindings.findChildViewById(rootView, id);
            if (topSpace == null) {
                break missingId;
            }

            // The cast demands a RelativeLayout root. All fourteen views are passed in the
            // constructor's parameter order, so adding a view means updating the field, the
            // constructor and this call together.
            return new FragmentCardChangePinBinding((RelativeLayout) rootView,
                    accountFromFragmentForm, bottomBlock, btn, content, formLayout,
                    fragmentChangePinBackButton, fragmentChangePinTitle, fragmentChangePinToolbar,
                    fragmentFormEmptySpaceForKeyboardScroll, noPaddingContainer, scroll, space,
                    topBlock, topSpace);
        }
        // Only a break gets here. id then holds the constant of the lookup that failed, and
        // getResourceName gives its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
