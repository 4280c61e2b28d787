/*
 * Binds the ask_context_menu layout: a title plus three choices, each choice made of a text, a
 * CardView and a point image. The inflate overloads produce the tree and hand it to bind. bind
 * resolves all ten children in a fixed order and constructs the binding only when none is absent.
 * The first gap raises an exception that carries that view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class AskContextMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind casts the given view to ConstraintLayout, so a root of another
   * class fails with ClassCastException after all ten lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView choice1;

  @NonNull
  public final CardView choice1Card;

  @NonNull
  public final TextView choice2;

  @NonNull
  public final CardView choice2Card;

  @NonNull
  public final TextView choice3;

  @NonNull
  public final CardView choice3Card;

  @NonNull
  public final ImageView point1;

  @NonNull
  public final ImageView point2;

  @NonNull
  public final ImageView point3;

  @NonNull
  public final TextView title;

  /**
   * Private: only bind builds instances, so all eleven fields are non-null once an object exists.
   */
  private AskContextMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView choice1,
      @NonNull CardView choice1Card, @NonNull TextView choice2, @NonNull CardView choice2Card,
      @NonNull TextView choice3, @NonNull CardView choice3Card, @NonNull ImageView point1,
      @NonNull ImageView point2, @NonNull ImageView point3, @NonNull TextView title) {
    this.rootView = rootView;
    this.choice1 = choice1;
    this.choice1Card = choice1Card;
    this.choice2 = choice2;
    this.choice2Card = choice2Card;
    this.choice3 = choice3;
    this.choice3Card = choice3Card;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation; addView attaches it afterwards only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static AskContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ask_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskContextMenuBinding bind(@NonNull View rootView) {
    int id;
    // Order decides what is reported: if both choice2Card and title are missing, the block breaks
    // at choice2Card, which is checked fourth, and title is never tried.
    missingId: {
      id = R.id.choice1;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException on assignment, not with the missing-view exception.
      TextView choice1 = ViewBindings.findChildViewById(rootView, id);
      if (choice1 == null) {
        break missingId;
      }

      id = R.id.choice1Card;
      CardView choice1Card = ViewBindings.findChildViewById(rootView, id);
      if (choice1Card == null) {
        break missingId;
      }

      id = R.id.choice2;
      TextView choice2 = ViewBindings.findChildViewById(rootView, id);
      if (choice2 == null) {
        break missingId;
      }

      id = R.id.choice2Card;
      CardView choice2Card = ViewBindings.findChildViewById(rootView, id);
      if (choice2Card == null) {
        break missingId;
      }

      id = R.id.choice3;
      TextView choice3 = ViewBindings.findChildViewById(rootView, id);
      if (choice3 == null) {
        break missingId;
      }

      id = R.id.choice3Card;
      CardView choice3Card = ViewBindings.findChildViewById(rootView, id);
      if (choice3Card == null) {
        break missingId;
      }

      id = R.id.point1;
      ImageView point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point2;
      ImageView point2 = ViewBindings.findChildViewById(rootView, id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.point3;
      ImageView point3 = ViewBindings.findChildViewById(rootView, id);
      if (point3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AskContextMenuBinding((ConstraintLayout) rootView, choice1, choice1Card, choice2,
          choice2Card, choice3, choice3Card, point1, point2, point3, title);
    }
    // Reached only by a break, when id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
