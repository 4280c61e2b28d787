/*
 * Collects typed references to the views of the fragment_notice layout so callers reach them
 * without repeated lookups. Both inflate overloads build the tree from R.layout.fragment_notice
 * and pass its root to bind. bind looks up each required child by id in a fixed order, stops at
 * the first one that is absent and throws with that id's resource name, or else builds one
 * instance holding every view. The root itself must be a ConstraintLayout and also serves as
 * constrainNoticeAll. Instances only store view references and keep no other state.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class FragmentNoticeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as constrainNoticeAll.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is assigned once in the constructor and is non-null, because bind
   * throws before constructing if any lookup fails.
   */
  @NonNull
  public final SumTextView amountNotice;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecondFake;

  @NonNull
  public final CardView cardThirdFake;

  @NonNull
  public final ConstraintLayout constrainNoticeAll;

  @NonNull
  public final ConstraintLayout constrainNoticeStart;

  @NonNull
  public final ImageView imageNoticeFirst;

  @NonNull
  public final TextView itemNoticeNumber;

  @NonNull
  public final RecyclerView recyclerNotice;

  @NonNull
  public final HideEmptyTextView textCategoryNotice;

  @NonNull
  public final HideEmptyTextView textExtraNotice;

  @NonNull
  public final TextView textNoticeFirst;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor stores the references without checking them again.
   */
  private FragmentNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull SumTextView amountNotice,
      @NonNull CardView cardFirst, @NonNull CardView cardSecondFake,
      @NonNull CardView cardThirdFake, @NonNull ConstraintLayout constrainNoticeAll,
      @NonNull ConstraintLayout constrainNoticeStart, @NonNull ImageView imageNoticeFirst,
      @NonNull TextView itemNoticeNumber, @NonNull RecyclerView recyclerNotice,
      @NonNull HideEmptyTextView textCategoryNotice, @NonNull HideEmptyTextView textExtraNotice,
      @NonNull TextView textNoticeFirst) {
    this.rootView = rootView;
    this.amountNotice = amountNotice;
    this.cardFirst = cardFirst;
    this.cardSecondFake = cardSecondFake;
    this.cardThirdFake = cardThirdFake;
    this.constrainNoticeAll = constrainNoticeAll;
    this.constrainNoticeStart = constrainNoticeStart;
    this.imageNoticeFirst = imageNoticeFirst;
    this.itemNoticeNumber = itemNoticeNumber;
    this.recyclerNotice = recyclerNotice;
    this.textCategoryNotice = textCategoryNotice;
    this.textExtraNotice = textExtraNotice;
    this.textNoticeFirst = textNoticeFirst;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a
   * container; the caller must place it in a hierarchy.
   */
  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added by hand below, so it joins parent at most
    // once while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_notice, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // names the view that was not found.
    int id;
    missingId: {
      id = R.id.amount_notice;
      // findChildViewById searches the root's descendants and returns null when none has the id; a
      // match of a different type fails with ClassCastException at this assignment.
      SumTextView amountNotice = ViewBindings.findChildViewById(rootView, id);
      if (amountNotice == null) {
        break missingId;
      }

      id = R.id.card_first;
      CardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_second_fake;
      CardView cardSecondFake = ViewBindings.findChildViewById(rootView, id);
      if (cardSecondFake == null) {
        break missingId;
      }

      id = R.id.card_third_fake;
      CardView cardThirdFake = ViewBindings.findChildViewById(rootView, id);
      if (cardThirdFake == null) {
        break missingId;
      }

      // Taken from the root directly instead of by id lookup, so no missing-view check applies; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout constrainNoticeAll = (ConstraintLayout) rootView;

      id = R.id.constrain_notice_start;
      ConstraintLayout constrainNoticeStart = ViewBindings.findChildViewById(rootView, id);
      if (constrainNoticeStart == null) {
        break missingId;
      }

      id = R.id.image_notice_first;
      ImageView imageNoticeFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageNoticeFirst == null) {
        break missingId;
      }

      id = R.id.itemNoticeNumber;
      TextView itemNoticeNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNoticeNumber == null) {
        break missingId;
      }

      id = R.id.recycler_notice;
      RecyclerView recyclerNotice = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNotice == null) {
        break missingId;
      }

      id = R.id.text_category_notice;
      HideEmptyTextView textCategoryNotice = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryNotice == null) {
        break missingId;
      }

      id = R.id.text_extra_notice;
      HideEmptyTextView textExtraNotice = ViewBindings.findChildViewById(rootView, id);
      if (textExtraNotice == null) {
        break missingId;
      }

      id = R.id.text_notice_first;
      TextView textNoticeFirst = ViewBindings.findChildViewById(rootView, id);
      if (textNoticeFirst == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root is cast again for rootView, so both
      // fields refer to one object.
      return new FragmentNoticeBinding((ConstraintLayout) rootView, amountNotice, cardFirst,
          cardSecondFake, cardThirdFake, constrainNoticeAll, constrainNoticeStart, imageNoticeFirst,
          itemNoticeNumber, recyclerNotice, textCategoryNotice, textExtraNotice, textNoticeFirst);
    }
    // Example: if card_second_fake is absent, the two lookups before it succeed, id holds
    // R.id.card_second_fake, and getResourceName yields a name of the form
    // <package>:id/card_second_fake for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
