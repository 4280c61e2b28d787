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
public final class ChatBotImitationItemBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view of the fake text for chat bot message layout.
     */
    @NonNull
    public final TextView fakeTextForCloud;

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
     * The view of the chat bot avatar layout.
     */
    @NonNull
    public final ImageView imageChatBotImitation;

    /**
     * The view of the image chat cloud layout.
     */
    @NonNull
    public final ImageView imageCloudChat;

    /**
     * The view of the chat bot text message layout.
     */
    @NonNull
    public final TextView textChatBotImitation;

    /**
     * Constructor for views binding object.
     * @param rootView The root view of the layout.
     * @param fakeTextForCloud The view of the fake text for chat bot message layout.
     * @param frameLayout The view of the frame layout.
     * @param guidelineEndMessage The view of the guideline layout, responsible for the end of the message.
     * @param imageChatBotImitation The view of the chat bot avatar layout.
     * @param imageCloudChat The view of the image chat cloud layout.
     * @param textChatBotImitation The view of the chat bot text message layout.
     */
    private ChatBotImitationItemBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView fakeTextForCloud, @NonNull FrameLayout frameLayout,
                                        @NonNull Guideline guidelineEndMessage,
                                        @NonNull ImageView imageChatBotImitation,
                                        @NonNull ImageView imageCloudChat,
                                        @NonNull TextView textChatBotImitation) {
        this.rootView = rootView;
        this.fakeTextForCloud = fakeTextForCloud;
        this.frameLayout = frameLayout;
        this.guidelineEndMessage = guidelineEndMessage;
        this.imageChatBotImitation = imageChatBotImitation;
        this.imageCloudChat = imageCloudChat;
        this.textChatBotImitation = textChatBotImitation;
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
    public static ChatBotImitationItemBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ChatBotImitationItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root keeps layout params from parent; attaching
        // happens only on request below.
        View root = inflater.inflate(R.layout.chat_bot_imitation_item, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true throws a NullPointerException here.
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
    public static ChatBotImitationItemBinding bind(@NonNull View rootView) {
        int id;
        // All six views are required, including the Guideline; a null for any of them breaks out
        // with id naming the missing view.
        missingId: {
            id = R.id.fake_text_for_cloud;
            TextView fakeTextForCloud = ViewBindings.findChildViewById(rootView, id);
            if (fakeTextForCloud == null) {
                break missingId;
            }

            // This ID is shared by name with the other chat item layouts, so each binding finds
            // only the view under its own root.
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.guideline_end_message;
            // A Guideline is a view in the tree, so it is found by ID like any other child and
            // must be present.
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

            id = R.id.text_chat_bot_imitation;
            TextView textChatBotImitation = ViewBindings.findChildViewById(rootView, id);
            if (textChatBotImitation == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
            return new ChatBotImitationItemBinding((ConstraintLayout) rootView,
                    fakeTextForCloud, frameLayout, guidelineEndMessage, imageChatBotImitation, imageCloudChat,
                    textChatBotImitation);
        }
        // Reached only after a failed lookup; id still holds the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
