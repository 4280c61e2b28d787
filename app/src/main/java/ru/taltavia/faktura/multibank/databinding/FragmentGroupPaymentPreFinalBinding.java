/*
 * Wraps the pre-final group payment screen layout in an object that exposes each of its required
 * views as a typed, non-null field. Callers create it by inflating a new tree with one of the
 * inflate overloads, or by calling bind on a tree they already have. Both paths end in bind, which
 * looks up every required view by id in a fixed order and builds the instance only when all of
 * them are found. If a view is missing, bind throws instead of returning a binding with null
 * fields, so code that reads the fields never needs a null check.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

/**
 * Holds references only and keeps no other state; the views belong to the inflated tree, and the
 * fields stay pointed at the same view objects for the life of the instance.
 */
public final class FragmentGroupPaymentPreFinalBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout so that getRoot can return the concrete layout type
   * without a cast at the call site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.content; another binding class also uses that id name, with a different view
   * type.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton preFinalServiceListButton;

  @NonNull
  public final TextView preFinalServiceListCommission;

  @NonNull
  public final TextView preFinalServiceListCommissionTitle;

  @NonNull
  public final AppBarLayout preFinalServiceListFragmentAppBar;

  @NonNull
  public final ImageView preFinalServiceListFragmentAppBarIcon;

  @NonNull
  public final TextView preFinalServiceListFragmentAppbarTitle;

  @NonNull
  public final ImageButton preFinalServiceListFragmentBackButton;

  @NonNull
  public final ImageView preFinalServiceListFragmentDecorator;

  @NonNull
  public final ImageView preFinalServiceListFragmentDivider;

  @NonNull
  public final FrameLayout preFinalServiceListFragmentIconFrame;

  /**
   * Held as a plain ConstraintLayout, so any API beyond that type needs a cast by the caller.
   */
  @NonNull
  public final ConstraintLayout preFinalServiceListFragmentMotionLayout;

  @NonNull
  public final TextView preFinalServiceListFragmentSubTitle;

  @NonNull
  public final TextView preFinalServiceListFragmentTitle;

  /**
   * The list view only; no adapter or layout manager is set here, so the owning screen must attach
   * them before items appear.
   */
  @NonNull
  public final RecyclerView preFinalServiceListRecycler;

  @NonNull
  public final TextView preFinalServiceListTotal;

  @NonNull
  public final TextView preFinalServiceListTotalTitle;

  /**
   * Private, so bind is the only way to create an instance, and every instance therefore holds
   * non-null views for all seventeen fields.
   */
  private FragmentGroupPaymentPreFinalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull AppCompatButton preFinalServiceListButton,
      @NonNull TextView preFinalServiceListCommission,
      @NonNull TextView preFinalServiceListCommissionTitle,
      @NonNull AppBarLayout preFinalServiceListFragmentAppBar,
      @NonNull ImageView preFinalServiceListFragmentAppBarIcon,
      @NonNull TextView preFinalServiceListFragmentAppbarTitle,
      @NonNull ImageButton preFinalServiceListFragmentBackButton,
      @NonNull ImageView preFinalServiceListFragmentDecorator,
      @NonNull ImageView preFinalServiceListFragmentDivider,
      @NonNull FrameLayout preFinalServiceListFragmentIconFrame,
      @NonNull ConstraintLayout preFinalServiceListFragmentMotionLayout,
      @NonNull TextView preFinalServiceListFragmentSubTitle,
      @NonNull TextView preFinalServiceListFragmentTitle,
      @NonNull RecyclerView preFinalServiceListRecycler, @NonNull TextView preFinalServiceListTotal,
      @NonNull TextView preFinalServiceListTotalTitle) {
    this.rootView = rootView;
    this.content = content;
    this.preFinalServiceListButton = preFinalServiceListButton;
    this.preFinalServiceListCommission = preFinalServiceListCommission;
    this.preFinalServiceListCommissionTitle = preFinalServiceListCommissionTitle;
    this.preFinalServiceListFragmentAppBar = preFinalServiceListFragmentAppBar;
    this.preFinalServiceListFragmentAppBarIcon = preFinalServiceListFragmentAppBarIcon;
    this.preFinalServiceListFragmentAppbarTitle = preFinalServiceListFragmentAppbarTitle;
    this.preFinalServiceListFragmentBackButton = preFinalServiceListFragmentBackButton;
    this.preFinalServiceListFragmentDecorator = preFinalServiceListFragmentDecorator;
    this.preFinalServiceListFragmentDivider = preFinalServiceListFragmentDivider;
    this.preFinalServiceListFragmentIconFrame = preFinalServiceListFragmentIconFrame;
    this.preFinalServiceListFragmentMotionLayout = preFinalServiceListFragmentMotionLayout;
    this.preFinalServiceListFragmentSubTitle = preFinalServiceListFragmentSubTitle;
    this.preFinalServiceListFragmentTitle = preFinalServiceListFragmentTitle;
    this.preFinalServiceListRecycler = preFinalServiceListRecycler;
    this.preFinalServiceListTotal = preFinalServiceListTotal;
    this.preFinalServiceListTotalTitle = preFinalServiceListTotalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so a fragment can hand this view back as its
    // content view.
    return rootView;
  }

  @NonNull
  public static FragmentGroupPaymentPreFinalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout params and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupPaymentPreFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout params are built for that parent's type, but
    // attachToRoot is false here. Adding the view is left to the explicit step below, which keeps
    // the returned root equal to the inflated layout and not to the parent.
    View root = inflater.inflate(R.layout.fragment_group_payment_pre_final, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that call needs a non-null parent.
      parent.addView(root);
    }
    // Binding runs after the optional attach, and the lookups search the inflated tree whether or
    // not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentGroupPaymentPreFinalBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block, which skips the return. Only a tree that passes
    // every check reaches the constructor call.
    missingId: {
      // The lookups run in the order written, so if several views are missing, only the first one
      // in this sequence is named in the exception.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListButton;
      AppCompatButton preFinalServiceListButton = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListButton == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListCommission;
      TextView preFinalServiceListCommission = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListCommission == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListCommissionTitle;
      TextView preFinalServiceListCommissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListCommissionTitle == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentAppBar;
      // findChildViewById is generic, so the cast to AppBarLayout happens at this assignment. A
      // view with this id but of another type throws ClassCastException here rather than breaking
      // out of the block.
      AppBarLayout preFinalServiceListFragmentAppBar = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentAppBarIcon;
      ImageView preFinalServiceListFragmentAppBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentAppBarIcon == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentAppbarTitle;
      TextView preFinalServiceListFragmentAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentAppbarTitle == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentBackButton;
      ImageButton preFinalServiceListFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentDecorator;
      ImageView preFinalServiceListFragmentDecorator = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentDecorator == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentDivider;
      ImageView preFinalServiceListFragmentDivider = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentDivider == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentIconFrame;
      FrameLayout preFinalServiceListFragmentIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentIconFrame == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentMotionLayout;
      ConstraintLayout preFinalServiceListFragmentMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentMotionLayout == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentSubTitle;
      TextView preFinalServiceListFragmentSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentSubTitle == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListFragmentTitle;
      TextView preFinalServiceListFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListFragmentTitle == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListRecycler;
      RecyclerView preFinalServiceListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListRecycler == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListTotal;
      TextView preFinalServiceListTotal = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListTotal == null) {
        break missingId;
      }

      id = R.id.preFinalServiceListTotalTitle;
      TextView preFinalServiceListTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (preFinalServiceListTotalTitle == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout; a tree whose root is any other type fails
      // here with ClassCastException even after all children were found.
      return new FragmentGroupPaymentPreFinalBinding((ConstraintLayout) rootView, content,
          preFinalServiceListButton, preFinalServiceListCommission,
          preFinalServiceListCommissionTitle, preFinalServiceListFragmentAppBar,
          preFinalServiceListFragmentAppBarIcon, preFinalServiceListFragmentAppbarTitle,
          preFinalServiceListFragmentBackButton, preFinalServiceListFragmentDecorator,
          preFinalServiceListFragmentDivider, preFinalServiceListFragmentIconFrame,
          preFinalServiceListFragmentMotionLayout, preFinalServiceListFragmentSubTitle,
          preFinalServiceListFragmentTitle, preFinalServiceListRecycler,
          preFinalServiceListTotal, preFinalServiceListTotalTitle);
    }
    // Turns the failing id into its full resource name in package:type/entry form. For example, if
    // preFinalServiceListTotal is the first view missing, the message ends with
    // id/preFinalServiceListTotal.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with an exception, so a partly built binding never reaches callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
