/*
 * Gives typed access to the views of the empty-state layout with a toolbar. Both inflate overloads
 * read the layout and pass its root to bind. bind looks up seven child views by ID, uses the root
 * itself as the toolbar container and builds the holder. Any absent ID ends in a
 * NullPointerException that names it. The holder keeps references only, so the caller's view tree
 * stays the one in use.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class EmptyViewStateWithToolbarBinding implements ViewBinding {
  /**
   * Same object as emptyToolbarConstraint, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButtonEmptyView;

  @NonNull
  public final AppCompatButton emptyButton;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTextBig;

  @NonNull
  public final TextView emptyTextTitle;

  @NonNull
  public final ConstraintLayout emptyToolbarConstraint;

  @NonNull
  public final ImageView emptyViewStateToolbarFpsLogo;

  private EmptyViewStateWithToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButtonEmptyView, @NonNull AppCompatButton emptyButton,
      @NonNull ImageView emptyImage, @NonNull TextView emptyText, @NonNull TextView emptyTextBig,
      @NonNull TextView emptyTextTitle, @NonNull ConstraintLayout emptyToolbarConstraint,
      @NonNull ImageView emptyViewStateToolbarFpsLogo) {
    this.rootView = rootView;
    this.backButtonEmptyView = backButtonEmptyView;
    this.emptyButton = emptyButton;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.emptyTextBig = emptyTextBig;
    this.emptyTextTitle = emptyTextTitle;
    this.emptyToolbarConstraint = emptyToolbarConstraint;
    this.emptyViewStateToolbarFpsLogo = emptyViewStateToolbarFpsLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewStateWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout parameters for the root, so its layout_ size
    // attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewStateWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.empty_view_state_with_toolbar, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewStateWithToolbarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that view's ID and skips the constructor.
    // The lookup order decides which ID is reported when several are absent.
    missingId: {
      id = R.id.backButtonEmptyView;
      ImageButton backButtonEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonEmptyView == null) {
        break missingId;
      }

      id = R.id.emptyButton;
      AppCompatButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.emptyTextBig;
      TextView emptyTextBig = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextBig == null) {
        break missingId;
      }

      id = R.id.emptyTextTitle;
      TextView emptyTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextTitle == null) {
        break missingId;
      }

      // The child search never matches the root, so the root's own view is cast rather than looked
      // up; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout emptyToolbarConstraint = (ConstraintLayout) rootView;

      id = R.id.emptyViewStateToolbarFpsLogo;
      ImageView emptyViewStateToolbarFpsLogo = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStateToolbarFpsLogo == null) {
        break missingId;
      }

      return new EmptyViewStateWithToolbarBinding((ConstraintLayout) rootView,
          backButtonEmptyView, emptyButton, emptyImage, emptyText, emptyTextBig, emptyTextTitle,
          emptyToolbarConstraint, emptyViewStateToolbarFpsLogo);
    }
    // Turns the numeric ID into a name such as ru.taltavia.faktura.multibank:id/emptyText so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
