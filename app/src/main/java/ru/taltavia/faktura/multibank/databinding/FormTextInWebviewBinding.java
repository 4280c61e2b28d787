/*
 * Binds the four views of the form_text_in_webview layout to typed fields: a container, a hint
 * button, a name label and a WebView for the value. inflate adds the layout to the given parent
 * and then binds that parent, so the binding's root is the caller's view group. Lookups run in a
 * fixed order, and the first absent id stops binding with a NullPointerException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FormTextInWebviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton hintBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final WebView value;

  private FormTextInWebviewBinding(@NonNull View rootView, @NonNull RelativeLayout container,
      @NonNull ImageButton hintBtn, @NonNull TextView name, @NonNull WebView value) {
    this.rootView = rootView;
    this.container = container;
    this.hintBtn = hintBtn;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextInWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a parent attaches the layout's views to it. The view the inflater returns is not
    // kept, because bind reads from parent directly.
    inflater.inflate(R.layout.form_text_in_webview, parent);
    return bind(parent);
  }

  @NonNull
  public static FormTextInWebviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hint_btn;
      ImageButton hintBtn = ViewBindings.findChildViewById(rootView, id);
      if (hintBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      WebView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only once container, hintBtn, name and value are all found, so no field of the
      // result is null.
      return new FormTextInWebviewBinding(rootView, container, hintBtn, name, value);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
