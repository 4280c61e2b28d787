/*
 * Wraps the dialog_intro layout, whose root is a RelativeLayout, in typed references to two Space
 * views, a button, a close image, a CirclePageIndicator and a DiscreteScrollView. inflate produces
 * the tree and bind resolves each child by id. bind returns the binding only when all six are
 * found, and otherwise throws with the name of the first absent id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CirclePageIndicator;
import ru.taltavia.faktura.multibank.ui.view.discretescrollview.DiscreteScrollView;

public final class DialogIntroBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. Because of the cast in bind, any root that is not a
   * RelativeLayout fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space bottom;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final DiscreteScrollView screens;

  @NonNull
  public final Space top;

  private DialogIntroBinding(@NonNull RelativeLayout rootView, @NonNull Space bottom,
      @NonNull AppCompatButton btn, @NonNull ImageView closeBtn,
      @NonNull CirclePageIndicator indicator, @NonNull DiscreteScrollView screens,
      @NonNull Space top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btn = btn;
    this.closeBtn = closeBtn;
    this.indicator = indicator;
    this.screens = screens;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: parent, when given, only shapes the layout params.
    // addView attaches the root only if attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntroBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor call straight to the error path,
    // with id still set to the id that failed.
    missingId: {
      id = R.id.bottom;
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // If this lookup returns null, the break leaves screens and top unsearched, and the
      // exception names id/indicator even if those two are absent as well.
      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.screens;
      DiscreteScrollView screens = ViewBindings.findChildViewById(rootView, id);
      if (screens == null) {
        break missingId;
      }

      id = R.id.top;
      Space top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new DialogIntroBinding((RelativeLayout) rootView, bottom, btn, closeBtn, indicator,
          screens, top);
    }
    // getResourceName maps the stored id to its full resource name, which is appended to the
    // NullPointerException message. This line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
