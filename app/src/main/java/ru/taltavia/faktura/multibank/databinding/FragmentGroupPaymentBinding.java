/*
 * Binds the fragment_group_payment layout to sixteen typed child references under a
 * ConstraintLayout root. These include an AppBarLayout from the material library, a RecyclerView
 * and the app's HideEmptyTextView. inflate loads the layout, optionally attaches it to a parent,
 * and passes the root to bind. bind resolves each child by id in a fixed order. It throws a
 * NullPointerException naming the first absent id, so the constructor runs only when every child
 * exists. The fields are final and public; the root is private and returned by getRoot.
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
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentGroupPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up beneath this root only, so a view with the same id elsewhere in the hierarchy is not
   * picked up.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton groupPaymentButton;

  @NonNull
  public final AppCompatButton groupPaymentCreateGroupButton;

  /**
   * Declared as HideEmptyTextView, so the layout must use that class for this id; a plain TextView
   * there fails the cast in bind.
   */
  @NonNull
  public final HideEmptyTextView groupPaymentDescription;

  @NonNull
  public final TextView groupPaymentFragmentAddress;

  /**
   * Material AppBarLayout; the layout must declare that class for groupPaymentFragmentAppBar.
   */
  @NonNull
  public final AppBarLayout groupPaymentFragmentAppBar;

  @NonNull
  public final ImageView groupPaymentFragmentAppBarDivider;

  @NonNull
  public final ImageView groupPaymentFragmentAppBarIcon;

  @NonNull
  public final TextView groupPaymentFragmentAppbarTitle;

  @NonNull
  public final ImageButton groupPaymentFragmentBackButton;

  @NonNull
  public final ImageView groupPaymentFragmentDecorator;

  @NonNull
  public final FrameLayout groupPaymentFragmentIconFrame;

  /**
   * Typed and looked up as a ConstraintLayout, so any view placed under this id must be a
   * ConstraintLayout or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout groupPaymentFragmentMotionLayout;

  @NonNull
  public final TextView groupPaymentFragmentSubTitle;

  @NonNull
  public final RecyclerView groupPaymentRecycler;

  @NonNull
  public final TextView groupPaymentSaveTemplate;

  /**
   * Private, so instances come only from bind, after all sixteen lookups have returned a view.
   */
  private FragmentGroupPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull AppCompatButton groupPaymentButton,
      @NonNull AppCompatButton groupPaymentCreateGroupButton,
      @NonNull HideEmptyTextView groupPaymentDescription,
      @NonNull TextView groupPaymentFragmentAddress, @NonNull AppBarLayout groupPaymentFragmentAppBar,
      @NonNull ImageView groupPaymentFragmentAppBarDivider,
      @NonNull ImageView groupPaymentFragmentAppBarIcon,
      @NonNull TextView groupPaymentFragmentAppbarTitle,
      @NonNull ImageButton groupPaymentFragmentBackButton,
      @NonNull ImageView groupPaymentFragmentDecorator,
      @NonNull FrameLayout groupPaymentFragmentIconFrame,
      @NonNull ConstraintLayout groupPaymentFragmentMotionLayout,
      @NonNull TextView groupPaymentFragmentSubTitle, @NonNull RecyclerView groupPaymentRecycler,
      @NonNull TextView groupPaymentSaveTemplate) {
    this.rootView = rootView;
    this.content = content;
    this.groupPaymentButton = groupPaymentButton;
    this.groupPaymentCreateGroupButton = groupPaymentCreateGroupButton;
    this.groupPaymentDescription = groupPaymentDescription;
    this.groupPaymentFragmentAddress = groupPaymentFragmentAddress;
    this.groupPaymentFragmentAppBar = groupPaymentFragmentAppBar;
    this.groupPaymentFragmentAppBarDivider = groupPaymentFragmentAppBarDivider;
    this.groupPaymentFragmentAppBarIcon = groupPaymentFragmentAppBarIcon;
    this.groupPaymentFragmentAppbarTitle = groupPaymentFragmentAppbarTitle;
    this.groupPaymentFragmentBackButton = groupPaymentFragmentBackButton;
    this.groupPaymentFragmentDecorator = groupPaymentFragmentDecorator;
    this.groupPaymentFragmentIconFrame = groupPaymentFragmentIconFrame;
    this.groupPaymentFragmentMotionLayout = groupPaymentFragmentMotionLayout;
    this.groupPaymentFragmentSubTitle = groupPaymentFragmentSubTitle;
    this.groupPaymentRecycler = groupPaymentRecycler;
    this.groupPaymentSaveTemplate = groupPaymentSaveTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the layout's root gets
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. Attaching happens
    // through addView, which throws a NullPointerException when attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.fragment_group_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so on a break id names the missing view. The
    // order of the steps decides which id is reported when several are missing.
    missingId: {
      id = R.id.content;
      // The generic lookup result is cast to the local variable's type. A view of the wrong class
      // under this id throws a ClassCastException, not the missing-view error.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.groupPaymentButton;
      AppCompatButton groupPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentButton == null) {
        break missingId;
      }

      id = R.id.groupPaymentCreateGroupButton;
      AppCompatButton groupPaymentCreateGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentCreateGroupButton == null) {
        break missingId;
      }

      id = R.id.groupPaymentDescription;
      // Checked like any other view; this binding does not affect whether the text view is shown.
      HideEmptyTextView groupPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentDescription == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentAddress;
      TextView groupPaymentFragmentAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentAddress == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentAppBar;
      AppBarLayout groupPaymentFragmentAppBar = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentAppBarDivider;
      ImageView groupPaymentFragmentAppBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentAppBarDivider == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentAppBarIcon;
      ImageView groupPaymentFragmentAppBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentAppBarIcon == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentAppbarTitle;
      TextView groupPaymentFragmentAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentAppbarTitle == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentBackButton;
      ImageButton groupPaymentFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentDecorator;
      ImageView groupPaymentFragmentDecorator = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentDecorator == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentIconFrame;
      FrameLayout groupPaymentFragmentIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentIconFrame == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentMotionLayout;
      // The id includes MotionLayout, but the cast target is ConstraintLayout, matching the field
      // type.
      ConstraintLayout groupPaymentFragmentMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentMotionLayout == null) {
        break missingId;
      }

      id = R.id.groupPaymentFragmentSubTitle;
      TextView groupPaymentFragmentSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentFragmentSubTitle == null) {
        break missingId;
      }

      id = R.id.groupPaymentRecycler;
      RecyclerView groupPaymentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentRecycler == null) {
        break missingId;
      }

      id = R.id.groupPaymentSaveTemplate;
      TextView groupPaymentSaveTemplate = ViewBindings.findChildViewById(rootView, id);
      if (groupPaymentSaveTemplate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException. The argument
      // order must match the constructor's parameter list, because several parameters share a type
      // and a swap would still compile.
      return new FragmentGroupPaymentBinding((ConstraintLayout) rootView, content,
          groupPaymentButton, groupPaymentCreateGroupButton, groupPaymentDescription,
          groupPaymentFragmentAddress, groupPaymentFragmentAppBar,
          groupPaymentFragmentAppBarDivider, groupPaymentFragmentAppBarIcon,
          groupPaymentFragmentAppbarTitle, groupPaymentFragmentBackButton,
          groupPaymentFragmentDecorator, groupPaymentFragmentIconFrame,
          groupPaymentFragmentMotionLayout, groupPaymentFragmentSubTitle, groupPaymentRecycler,
          groupPaymentSaveTemplate);
    }
    // Reached only through a break. For example, if groupPaymentRecycler is absent, the fourteen
    // views before it were found, id holds R.id.groupPaymentRecycler, and the message ends with
    // package:id/groupPaymentRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
