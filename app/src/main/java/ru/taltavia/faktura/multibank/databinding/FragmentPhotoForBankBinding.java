/*
 * Binds the views of the fragment_photo_for_bank layout to typed fields. The inflate methods build
 * the view tree and pass its root to bind. bind looks up each required child by id and hands them
 * all to the private constructor. If any child is missing, bind throws a NullPointerException
 * naming that id, so every instance it returns holds all views non-null. The root ConstraintLayout
 * is returned by getRoot and is also exposed as the content field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentPhotoForBankBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind stores this same object in content, so the two fields refer to
   * one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addedPhotoFrame;

  @NonNull
  public final ImageView addedPhotoImage;

  @NonNull
  public final ImageView closePhotoForBankFragment;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout frameInputText;

  @NonNull
  public final ImageView imgSendAllData;

  @NonNull
  public final ConstraintLayout sendAllDataConstraint;

  @NonNull
  public final EditText sendMessage;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentPhotoForBankBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addedPhotoFrame, @NonNull ImageView addedPhotoImage,
      @NonNull ImageView closePhotoForBankFragment, @NonNull ConstraintLayout content,
      @NonNull FrameLayout frameInputText, @NonNull ImageView imgSendAllData,
      @NonNull ConstraintLayout sendAllDataConstraint, @NonNull EditText sendMessage) {
    this.rootView = rootView;
    this.addedPhotoFrame = addedPhotoFrame;
    this.addedPhotoImage = addedPhotoImage;
    this.closePhotoForBankFragment = closePhotoForBankFragment;
    this.content = content;
    this.frameInputText = frameInputText;
    this.imgSendAllData = imgSendAllData;
    this.sendAllDataConstraint = sendAllDataConstraint;
    this.sendMessage = sendMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoForBankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoForBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built from it. Attaching always
    // happens in the addView below, so attachToParent true needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_photo_for_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoForBankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first failure. If several views are missing, only
    // the first is reported.
    missingId: {
      id = R.id.added_photo_frame;
      FrameLayout addedPhotoFrame = ViewBindings.findChildViewById(rootView, id);
      if (addedPhotoFrame == null) {
        break missingId;
      }

      id = R.id.added_photo_image;
      ImageView addedPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (addedPhotoImage == null) {
        break missingId;
      }

      id = R.id.close_photo_for_bank_fragment;
      ImageView closePhotoForBankFragment = ViewBindings.findChildViewById(rootView, id);
      if (closePhotoForBankFragment == null) {
        break missingId;
      }

      // content is the root itself, so it is cast instead of searched among the children. A root
      // that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.frame_input_text;
      FrameLayout frameInputText = ViewBindings.findChildViewById(rootView, id);
      if (frameInputText == null) {
        break missingId;
      }

      id = R.id.img_send_all_data;
      ImageView imgSendAllData = ViewBindings.findChildViewById(rootView, id);
      if (imgSendAllData == null) {
        break missingId;
      }

      id = R.id.send_all_data_constraint;
      ConstraintLayout sendAllDataConstraint = ViewBindings.findChildViewById(rootView, id);
      if (sendAllDataConstraint == null) {
        break missingId;
      }

      id = R.id.send_message;
      EditText sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      return new FragmentPhotoForBankBinding((ConstraintLayout) rootView, addedPhotoFrame,
          addedPhotoImage, closePhotoForBankFragment, content, frameInputText, imgSendAllData,
          sendAllDataConstraint, sendMessage);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // send_message is absent, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
