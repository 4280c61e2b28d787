/*
 * Binds form_spinner, a labelled spinner field, to a holder of nine views. These are arrow and
 * image ImageViews, bottom and not-necessary hint TextViews, a ConstraintLayout container, an
 * ErrorTextView, two HideEmptyTextView labels and the Spinner. inflate attaches the layout into a
 * required parent and binds against that parent, so callers get their own parent back from
 * getRoot. bind resolves the ids one at a time and throws on the first that is missing, so the
 * order of checks decides which id an error message names.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FormSpinnerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowSpinner;

  @NonNull
  public final TextView bottomHint;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ErrorTextView error;

  @NonNull
  public final ImageView imageFrame;

  /**
   * name and nameBig have the same type and differ only by id; bind requires both to be present,
   * and neither is optional.
   */
  @NonNull
  public final HideEmptyTextView name;

  @NonNull
  public final HideEmptyTextView nameBig;

  @NonNull
  public final TextView notNecessaryHint;

  @NonNull
  public final Spinner value;

  private FormSpinnerBinding(@NonNull View rootView, @NonNull ImageView arrowSpinner,
      @NonNull TextView bottomHint, @NonNull ConstraintLayout container,
      @NonNull ErrorTextView error, @NonNull ImageView imageFrame, @NonNull HideEmptyTextView name,
      @NonNull HideEmptyTextView nameBig, @NonNull TextView notNecessaryHint,
      @NonNull Spinner value) {
    this.rootView = rootView;
    this.arrowSpinner = arrowSpinner;
    this.bottomHint = bottomHint;
    this.container = container;
    this.error = error;
    this.imageFrame = imageFrame;
    this.name = name;
    this.nameBig = nameBig;
    this.notNecessaryHint = notNecessaryHint;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call the spinner's views are children of parent, so bind(parent) finds them
    // there. Inflating twice into the same parent adds a second set, and the lookups return the
    // first match found.
    inflater.inflate(R.layout.form_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static FormSpinnerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // The nine lookups follow the constructor's argument order; with error and name both missing,
    // id stops at R.id.error and only that name reaches the message.
    missingId: {
      id = R.id.arrow_spinner;
      ImageView arrowSpinner = ViewBindings.findChildViewById(rootView, id);
      if (arrowSpinner == null) {
        break missingId;
      }

      id = R.id.bottom_hint;
      TextView bottomHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomHint == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error;
      // The view with id error must be an ErrorTextView; a plain TextView there fails with
      // ClassCastException at this assignment rather than with the missing-view message.
      ErrorTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.image_frame;
      ImageView imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.name;
      HideEmptyTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_big;
      HideEmptyTextView nameBig = ViewBindings.findChildViewById(rootView, id);
      if (nameBig == null) {
        break missingId;
      }

      id = R.id.notNecessaryHint;
      TextView notNecessaryHint = ViewBindings.findChildViewById(rootView, id);
      if (notNecessaryHint == null) {
        break missingId;
      }

      id = R.id.value;
      Spinner value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share a type (two ImageViews,
      // two HideEmptyTextViews), so a swapped pair would still compile.
      return new FormSpinnerBinding(rootView, arrowSpinner, bottomHint, container, error,
          imageFrame, name, nameBig, notNecessaryHint, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
