/*
 * Holds typed references to the thirteen views that bind requires in the fragment_phone_transfer
 * layout, whose root must be a ConstraintLayout. Both inflate methods inflate that layout, may
 * attach it to a parent, and pass the root to bind, which can also be used alone on a root that is
 * already inflated. bind checks the ids one after another in a fixed order. It either returns an
 * instance with every field set or throws, naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;

public final class FragmentPhoneTransferBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the given view to ConstraintLayout, so any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardPay;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView decoratorPay;

  @NonNull
  public final ImageView iconCardPay;

  @NonNull
  public final FrameLayout payCardFrame;

  @NonNull
  public final ImageButton phoneTransferBackButton;

  @NonNull
  public final AppCompatButton phoneTransferButton;

  @NonNull
  public final MaskControl phoneTransferPhoneControl;

  @NonNull
  public final RecyclerView recentPhoneList;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final View stubView;

  @NonNull
  public final TextView titlePay;

  /**
   * Also a ConstraintLayout, but found by findChildViewById among the root's descendants, so it is
   * a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout topBlock;

  /**
   * Private, so instances come only from bind, which passes values already checked for null.
   */
  private FragmentPhoneTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardPay, @NonNull FrameLayout content, @NonNull ImageView decoratorPay,
      @NonNull ImageView iconCardPay, @NonNull FrameLayout payCardFrame,
      @NonNull ImageButton phoneTransferBackButton, @NonNull AppCompatButton phoneTransferButton,
      @NonNull MaskControl phoneTransferPhoneControl, @NonNull RecyclerView recentPhoneList,
      @NonNull NestedScrollView scroll, @NonNull View stubView, @NonNull TextView titlePay,
      @NonNull ConstraintLayout topBlock) {
    this.rootView = rootView;
    this.cardPay = cardPay;
    this.content = content;
    this.decoratorPay = decoratorPay;
    this.iconCardPay = iconCardPay;
    this.payCardFrame = payCardFrame;
    this.phoneTransferBackButton = phoneTransferBackButton;
    this.phoneTransferButton = phoneTransferButton;
    this.phoneTransferPhoneControl = phoneTransferPhoneControl;
    this.recentPhoneList = recentPhoneList;
    this.scroll = scroll;
    this.stubView = stubView;
    this.titlePay = titlePay;
    this.topBlock = topBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a parent and is not attached
    // until the caller adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that the layout root, not the parent, comes back for bind; a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_phone_transfer, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each id up below rootView in a fixed order and stops at the first null. Example: with
   * recent_phone_list and top_block both absent, id is R.id.recent_phone_list when the block is
   * left, so the message names that id.
   */
  @NonNull
  public static FragmentPhoneTransferBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.card_pay;
      // The generic lookup is assigned to the declared type, so a view with this id but another
      // class fails with ClassCastException rather than the missing-view message.
      ImageView cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.decorator_pay;
      ImageView decoratorPay = ViewBindings.findChildViewById(rootView, id);
      if (decoratorPay == null) {
        break missingId;
      }

      id = R.id.icon_card_pay;
      ImageView iconCardPay = ViewBindings.findChildViewById(rootView, id);
      if (iconCardPay == null) {
        break missingId;
      }

      id = R.id.pay_card_frame;
      FrameLayout payCardFrame = ViewBindings.findChildViewById(rootView, id);
      if (payCardFrame == null) {
        break missingId;
      }

      // Ids from here through phoneTransferPhoneControl, and stubView below, are written in
      // camelCase while the rest use underscores; the lookup uses them as they are, and
      // getResourceName reports them in that form.
      id = R.id.phoneTransferBackButton;
      ImageButton phoneTransferBackButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneTransferBackButton == null) {
        break missingId;
      }

      id = R.id.phoneTransferButton;
      AppCompatButton phoneTransferButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneTransferButton == null) {
        break missingId;
      }

      id = R.id.phoneTransferPhoneControl;
      MaskControl phoneTransferPhoneControl = ViewBindings.findChildViewById(rootView, id);
      if (phoneTransferPhoneControl == null) {
        break missingId;
      }

      id = R.id.recent_phone_list;
      RecyclerView recentPhoneList = ViewBindings.findChildViewById(rootView, id);
      if (recentPhoneList == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.stubView;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.title_pay;
      TextView titlePay = ViewBindings.findChildViewById(rootView, id);
      if (titlePay == null) {
        break missingId;
      }

      id = R.id.top_block;
      ConstraintLayout topBlock = ViewBindings.findChildViewById(rootView, id);
      if (topBlock == null) {
        break missingId;
      }

      // All thirteen values are non-null here; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentPhoneTransferBinding((ConstraintLayout) rootView, cardPay, content,
          decoratorPay, iconCardPay, payCardFrame, phoneTransferBackButton, phoneTransferButton,
          phoneTransferPhoneControl, recentPhoneList, scroll, stubView, titlePay, topBlock);
    }
    // Converts the numeric id into its package:type/entry name for the message. An id that
    // rootView's resources do not know makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
