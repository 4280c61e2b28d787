/*
 * Binds the operation_actions_detail layout: a FlexboxLayout root holding six actions (bonus,
 * edit, favourite, repeat, revoke and send), each a RelativeLayout paired with an ImageView.
 * inflate creates the tree, and bind resolves all twelve views by ID, each button before its
 * image, before the constructor stores them. Any one missing view aborts binding with a
 * NullPointerException naming its ID, so the layout must keep every one of them. The actions field
 * and getRoot() refer to the same FlexboxLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.taltavia.faktura.multibank.R;

public final class OperationActionsDetailBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final FlexboxLayout actions;

  @NonNull
  public final RelativeLayout bonusBtn;

  /**
   * Found by its own ID from the root, not from inside bonusBtn. The binding therefore does not
   * depend on the image being nested in its button, and the same holds for every other image
   * field.
   */
  @NonNull
  public final ImageView bonusImg;

  @NonNull
  public final RelativeLayout editBtn;

  @NonNull
  public final ImageView editImg;

  @NonNull
  public final RelativeLayout favoriteBtn;

  @NonNull
  public final ImageView favoriteImg;

  @NonNull
  public final RelativeLayout repeatBtn;

  @NonNull
  public final ImageView repeatImg;

  @NonNull
  public final RelativeLayout revokeBtn;

  @NonNull
  public final ImageView revokeImg;

  @NonNull
  public final RelativeLayout sendBtn;

  @NonNull
  public final ImageView sendImg;

  private OperationActionsDetailBinding(@NonNull FlexboxLayout rootView,
      @NonNull FlexboxLayout actions, @NonNull RelativeLayout bonusBtn, @NonNull ImageView bonusImg,
      @NonNull RelativeLayout editBtn, @NonNull ImageView editImg,
      @NonNull RelativeLayout favoriteBtn, @NonNull ImageView favoriteImg,
      @NonNull RelativeLayout repeatBtn, @NonNull ImageView repeatImg,
      @NonNull RelativeLayout revokeBtn, @NonNull ImageView revokeImg,
      @NonNull RelativeLayout sendBtn, @NonNull ImageView sendImg) {
    this.rootView = rootView;
    this.actions = actions;
    this.bonusBtn = bonusBtn;
    this.bonusImg = bonusImg;
    this.editBtn = editBtn;
    this.editImg = editImg;
    this.favoriteBtn = favoriteBtn;
    this.favoriteImg = favoriteImg;
    this.repeatBtn = repeatBtn;
    this.repeatImg = repeatImg;
    this.revokeBtn = revokeBtn;
    this.revokeImg = revokeImg;
    this.sendBtn = sendBtn;
    this.sendImg = sendImg;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationActionsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperationActionsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the root takes parent's layout params without being
    // attached. A true attachToParent then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.operation_actions_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperationActionsDetailBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, and read on the exception path to name the view that was
    // missing.
    int id;
    missingId: {
      // The root itself serves as actions, because findChildViewById only searches below the root.
      // A root of another type throws ClassCastException before any ID is checked.
      FlexboxLayout actions = (FlexboxLayout) rootView;

      id = R.id.bonus_btn;
      // Searches each child of the root and that child's subtree. A null means no descendant
      // carries the ID, and the remaining lookups are skipped.
      RelativeLayout bonusBtn = ViewBindings.findChildViewById(rootView, id);
      if (bonusBtn == null) {
        break missingId;
      }

      id = R.id.bonus_img;
      ImageView bonusImg = ViewBindings.findChildViewById(rootView, id);
      if (bonusImg == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      RelativeLayout editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.edit_img;
      ImageView editImg = ViewBindings.findChildViewById(rootView, id);
      if (editImg == null) {
        break missingId;
      }

      id = R.id.favorite_btn;
      RelativeLayout favoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = R.id.favorite_img;
      ImageView favoriteImg = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImg == null) {
        break missingId;
      }

      id = R.id.repeat_btn;
      RelativeLayout repeatBtn = ViewBindings.findChildViewById(rootView, id);
      if (repeatBtn == null) {
        break missingId;
      }

      id = R.id.repeat_img;
      ImageView repeatImg = ViewBindings.findChildViewById(rootView, id);
      if (repeatImg == null) {
        break missingId;
      }

      id = R.id.revoke_btn;
      RelativeLayout revokeBtn = ViewBindings.findChildViewById(rootView, id);
      if (revokeBtn == null) {
        break missingId;
      }

      id = R.id.revoke_img;
      ImageView revokeImg = ViewBindings.findChildViewById(rootView, id);
      if (revokeImg == null) {
        break missingId;
      }

      id = R.id.send_btn;
      RelativeLayout sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.send_img;
      ImageView sendImg = ViewBindings.findChildViewById(rootView, id);
      if (sendImg == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The same root is passed both as rootView
      // and as actions.
      return new OperationActionsDetailBinding((FlexboxLayout) rootView, actions, bonusBtn,
          bonusImg, editBtn, editImg, favoriteBtn, favoriteImg, repeatBtn, repeatImg, revokeBtn,
          revokeImg, sendBtn, sendImg);
    }
    // If, say, edit_img and send_img were both absent, only edit_img is reported, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
