/*
 * Binds the fragment_group_color layout to typed references for its twelve child views under a
 * ConstraintLayout root. inflate loads the layout, optionally attaches it, and then calls bind.
 * bind resolves every child by id in a fixed order. It either returns a fully populated holder or
 * throws a NullPointerException naming the first id it could not find. All fields are final and
 * set once in the private constructor, so a holder keeps the same view references for its whole
 * life.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

public final class FragmentGroupColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found beneath the root, distinct from the root itself, which stays private
   * and is reached through getRoot.
   */
  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final ImageView appBarIcon;

  @NonNull
  public final TextView appbarTitle;

  @NonNull
  public final AppCompatButton applyGroupColorButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView colorRecycler;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout frameBtn;

  @NonNull
  public final FrameLayout iconFrame;

  /**
   * A RelativeLayout found under id progress; it is a separate view from progressBar below.
   */
  @NonNull
  public final RelativeLayout progress;

  /**
   * Found under the id progress_bar rather than progressBar, so when it is absent the error
   * message shows the underscore name.
   */
  @NonNull
  public final VipProgressBar progressBar;

  @NonNull
  public final ImageView selectGroupColorDecorator;

  /**
   * Private, so bind is the only caller, and it calls only after all twelve lookups have returned
   * a view.
   */
  private FragmentGroupColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBar, @NonNull ImageView appBarIcon,
      @NonNull TextView appbarTitle, @NonNull AppCompatButton applyGroupColorButton,
      @NonNull ImageButton backButton, @NonNull RecyclerView colorRecycler,
      @NonNull ConstraintLayout content, @NonNull FrameLayout frameBtn,
      @NonNull FrameLayout iconFrame, @NonNull RelativeLayout progress,
      @NonNull VipProgressBar progressBar, @NonNull ImageView selectGroupColorDecorator) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarIcon = appBarIcon;
    this.appbarTitle = appbarTitle;
    this.applyGroupColorButton = applyGroupColorButton;
    this.backButton = backButton;
    this.colorRecycler = colorRecycler;
    this.content = content;
    this.frameBtn = frameBtn;
    this.iconFrame = iconFrame;
    this.progress = progress;
    this.progressBar = progressBar;
    this.selectGroupColorDecorator = selectGroupColorDecorator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null here. Because the attach flag is false, the inflater only uses the
    // parent for layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_group_color, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupColorBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means a break leaves id pointing at the view that was
    // missing; views after it are not looked up.
    missingId: {
      id = R.id.appBar;
      ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appBarIcon;
      ImageView appBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (appBarIcon == null) {
        break missingId;
      }

      id = R.id.appbarTitle;
      TextView appbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appbarTitle == null) {
        break missingId;
      }

      id = R.id.applyGroupColorButton;
      AppCompatButton applyGroupColorButton = ViewBindings.findChildViewById(rootView, id);
      if (applyGroupColorButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.colorRecycler;
      RecyclerView colorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (colorRecycler == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.frameBtn;
      FrameLayout frameBtn = ViewBindings.findChildViewById(rootView, id);
      if (frameBtn == null) {
        break missingId;
      }

      id = R.id.iconFrame;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The lookup result is cast to VipProgressBar. A view of another class under this id fails
      // with a ClassCastException, not with the missing-view error.
      VipProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectGroupColorDecorator;
      ImageView selectGroupColorDecorator = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupColorDecorator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new FragmentGroupColorBinding((ConstraintLayout) rootView, appBar, appBarIcon,
          appbarTitle, applyGroupColorButton, backButton, colorRecycler, content, frameBtn,
          iconFrame, progress, progressBar, selectGroupColorDecorator);
    }
    // Reached only through a break. For example, if colorRecycler is absent, the five views before
    // it were found, id holds R.id.colorRecycler, and the message reads "Missing required view
    // with ID: " followed by its name in the form package:id/colorRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
