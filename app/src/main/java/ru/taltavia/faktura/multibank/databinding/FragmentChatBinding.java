/*
 * Gives the views of the fragment_chat layout, whose root is a MotionLayout, typed fields,
 * including the chat input, the message list and their containers. inflate creates the tree and
 * hands its root to bind. bind looks up six ids in order, reuses the root itself as motionChat,
 * and builds the binding only when all six were found. Otherwise it throws, naming the first id it
 * missed.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.chat.ui.MessageInputView;
import ru.taltavia.faktura.chat.ui.MessagesListView;
import ru.taltavia.faktura.multibank.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final FrameLayout chatFrame;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View dividerChat;

  @NonNull
  public final MessageInputView input;

  @NonNull
  public final MessagesListView messagesList;

  /**
   * Holds the same object as rootView, so motionChat and getRoot() return one view.
   */
  @NonNull
  public final MotionLayout motionChat;

  @NonNull
  public final View viewResize;

  private FragmentChatBinding(@NonNull MotionLayout rootView, @NonNull FrameLayout chatFrame,
      @NonNull ConstraintLayout content, @NonNull View dividerChat,
      @NonNull MessageInputView input, @NonNull MessagesListView messagesList,
      @NonNull MotionLayout motionChat, @NonNull View viewResize) {
    this.rootView = rootView;
    this.chatFrame = chatFrame;
    this.content = content;
    this.dividerChat = dividerChat;
    this.input = input;
    this.messagesList = messagesList;
    this.motionChat = motionChat;
    this.viewResize = viewResize;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so inflate returns the layout root itself. The root is added to
    // parent afterwards only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it holds the id of the view that was not
    // found. For example, it holds R.id.input when chat_frame, content and divider_chat were found
    // but input was not.
    missingId: {
      id = R.id.chat_frame;
      FrameLayout chatFrame = ViewBindings.findChildViewById(rootView, id);
      if (chatFrame == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider_chat;
      View dividerChat = ViewBindings.findChildViewById(rootView, id);
      if (dividerChat == null) {
        break missingId;
      }

      id = R.id.input;
      MessageInputView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.messages_list;
      MessagesListView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      // The root itself fills this field, so it is cast rather than looked up. If the root is not
      // a MotionLayout, this throws ClassCastException before viewResize is checked.
      MotionLayout motionChat = (MotionLayout) rootView;

      id = R.id.viewResize;
      View viewResize = ViewBindings.findChildViewById(rootView, id);
      if (viewResize == null) {
        break missingId;
      }

      return new FragmentChatBinding((MotionLayout) rootView, chatFrame, content, dividerChat, input,
          messagesList, motionChat, viewResize);
    }
    // The failing id's resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
