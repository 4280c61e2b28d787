package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding object containing a reference to the root view and all named views of the layout.
 */
public final class ChatBotImitationSearchItemBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view of the chat bot bottom hint layout.
     */
    @NonNull
    public final TextView bottomHint;

    /**
     * The view of the fake text for chat bot message layout.
     */
    @NonNull
    public final TextView fakeTextForCloud;

    /**
     * The view of the first ellipse animation layout.
     */
    @NonNull
    public final ImageView firstAnimEllipse;

    /**
     * The view of the frame layout.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The view of the guideline layout, responsible for the end of the message.
     */
    @NonNull
    public final Guideline guidelineEndMessage;

    /**
     * The view of the image of the chat bot avatar layout.
     */
    @NonNull
    public final ImageView imageChatBotImitation;

    /**
     * The view of the image chat cloud layout.
     */
    @NonNull
    public final ImageView imageCloudChat;

    /**
     * The view of the second ellipse animation layout.
     */
    @NonNull
    public final ImageView secondAnimEllipse;

    /**
     * The view of the third ellipse animation layout.
     */
    @NonNull
    public final ImageView thirdAnimEllipse;

    /**
     * Constructor for views binding object.
     * @param rootView The root view of the layout.
     * @param bottomHint The view of the chat bot bottom hint layout.
     * @param fakeTextForCloud The view of the fake text for chat bot message layout.
     * @param firstAnimEllipse The view of the first ellipse animation layout.
     * @param frameLayout The view of the frame layout.
     * @param guidelineEndMessage The view of the guideline layout, responsible for the end of the message.
     * @param imageChatBotImitation The view of the image of the chat bot avatar layout.
     * @param imageCloudChat The view of the image chat cloud layout.
     * @param secondAnimEllipse The view of the second ellipse animation layout.
     * @param thirdAnimEllipse The view of the third ellipse animation layout.
     */
    private ChatBotImitationSearchItemBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull TextView bottomHint, @NonNull TextView fakeTextForCloud,
                                              @NonNull ImageView firstAnimEllipse,
                                              @NonNull FrameLayout frameLayout,
                                              @NonNull Guideline guidelineEndMessage,
                                              @NonNull ImageView imageChatBotImitation,
                                              @NonNull ImageView imageCloudChat,
                                              @NonNull ImageView secondAnimEllipse,
                                              @NonNull ImageView thirdAnimEllipse) {
        this.rootView = rootView;
        this.bottomHint = bottomHint;
        this.fakeTextForCloud = fakeTextForCloud;
        this.firstAnimEllipse = firstAnimEllipse;
        this.frameLayout = frameLayout;
        this.guidelineEndMessage = guidelineEndMessage;
        this.imageChatBotImitation = imageChatBotImitation;
        this.imageCloudChat = imageCloudChat;
        this.secondAnimEllipse = secondAnimEllipse;
        this.thirdAnimEllipse = thirdAnimEllipse;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Create a new instance of the view binding object associated with this layout.
     * The inflated layout is not attached to a parent view.
     * @param inflater The layout inflater used to inflate the layout.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static ChatBotImitationSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Create a new instance of the view binding object associated with this layout.
     * The inflated layout is optionally attached to a parent view.
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent The parent view that this new view will be added to.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static ChatBotImitationSearchItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false; the flag is handled below instead of by the
        // inflater.
        View root = inflater.inflate(R.layout.chat_bot_imitation_search_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Create a new instance of the view binding object associated with this layout with the root view.
     * @param rootView The view to bind.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static ChatBotImitationSearchItemBinding bind(@NonNull View rootView) {
        int id;
        // The nine views are looked up in field order; the first null ends the search, so only
        // that first missing ID is reported even if more are absent.
        missingId: {
            id = R.id.bottom_hint;
            TextView bottomHint = ViewBindings.findChildViewById(rootView, id);
            if (bottomHint == null) {
                break missingId;
            }

            id = R.id.fake_text_for_cloud;
            TextView fakeTextForCloud = ViewBindings.findChildViewById(rootView, id);
            if (fakeTextForCloud == null) {
                break missingId;
            }

            // The three ellipse images are separate required views; a layout that drops any one of
            // them fails binding.
            id = R.id.first_anim_ellipse;
            ImageView firstAnimEllipse = ViewBindings.findChildViewById(rootView, id);
            if (firstAnimEllipse == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.guideline_end_message;
            Guideline guidelineEndMessage = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEndMessage == null) {
                break missingId;
            }

            id = R.id.image_chat_bot_imitation;
            ImageView imageChatBotImitation = ViewBindings.findChildViewById(rootView, id);
            if (imageChatBotImitation == null) {
                break missingId;
            }

            id = R.id.image_cloud_chat;
            ImageView imageCloudChat = ViewBindings.findChildViewById(rootView, id);
            if (imageCloudChat == null) {
                break missingId;
            }

            id = R.id.second_anim_ellipse;
            ImageView secondAnimEllipse = ViewBindings.findChildViewById(rootView, id);
            if (secondAnimEllipse == null) {
                break missingId;
            }

            id = R.id.third_anim_ellipse;
            ImageView thirdAnimEllipse = ViewBindings.findChildViewById(rootView, id);
            if (thirdAnimEllipse == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
            return new ChatBotImitationSearchItemBinding((ConstraintLayout) rootView, bottomHint,
                    fakeTextForCloud, firstAnimEllipse, frameLayout, guidelineEndMessage, imageChatBotImitation,
                    imageCloudChat, secondAnimEllipse, thirdAnimEllipse);
        }
        // Reached only through a break, with id holding the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
