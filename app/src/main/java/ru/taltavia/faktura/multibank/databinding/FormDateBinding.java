/*
 * Gives typed, non-null access to the eight required views of the form_date layout, including a
 * calendar button, an error view and two name views. inflate adds the layout to a parent and binds
 * that parent; bind can also wrap an existing tree. Construction succeeds only when every id
 * resolves; otherwise the first unresolved id is reported in an exception.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

/**
 * Created only through bind, so every field holds a view that was found.
 */
public final class FormDateBinding implements ViewBinding {
  /**
   * Holds the parent when the binding is built through inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView calendarBtn;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ErrorTextView error;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final HideEmptyTextView name;

  @NonNull
  public final HideEmptyTextView nameBig;

  @NonNull
  public final TextView notNecessaryHint;

  @NonNull
  public final TextView value;

  private FormDateBinding(@NonNull View rootView, @NonNull ImageView calendarBtn,
      @NonNull ConstraintLayout container, @NonNull ErrorTextView error,
      @NonNull ImageView imageFrame, @NonNull HideEmptyTextView name,
      @NonNull HideEmptyTextView nameBig, @NonNull TextView notNecessaryHint,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.calendarBtn = calendarBtn;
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
  public static FormDateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the new views attach to parent, they are searched among parent's existing children,
    // which come first in the search.
    inflater.inflate(R.layout.form_date, parent);
    return bind(parent);
  }

  @NonNull
  public static FormDateBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Each lookup records its id first, so a break jumps past the return with id still naming the
    // missing view.
    missingId: {
      id = R.id.calendar_btn;
      ImageView calendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (calendarBtn == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error;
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
      // With name present and name_big absent, the block exits here and the message names
      // name_big, even if notNecessaryHint and value exist.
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
      // A view with the value id that is not a TextView fails at this assignment with
      // ClassCastException, not at the null check.
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new FormDateBinding(rootView, calendarBtn, container, error, imageFrame, name, nameBig,
          notNecessaryHint, value);
    }
    // Reached only after a break. A rootView that is not a ViewGroup lands here on the very first
    // id, calendar_btn, because only its children are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
