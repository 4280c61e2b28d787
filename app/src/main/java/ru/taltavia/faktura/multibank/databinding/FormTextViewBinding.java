/*
 * Gives typed access to the form_text_view layout: a container, a more-info image, and two text
 * views for a name and its value. inflate places the layout in the supplied parent, and bind then
 * looks up the four views under it. A missing view stops binding with a NullPointerException whose
 * message names the absent resource.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FormTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView moreInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  private FormTextViewBinding(@NonNull View rootView, @NonNull RelativeLayout container,
      @NonNull ImageView moreInfo, @NonNull TextView name, @NonNull TextView value) {
    this.rootView = rootView;
    this.container = container;
    this.moreInfo = moreInfo;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, because the non-null annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.form_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FormTextViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Lookup order is container, more_info, name, value. If two views are missing, the message
    // reports the earlier one; for example, more_info is reported rather than value.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.more_info;
      ImageView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The same root and children are stored as found; the constructor does no further checks.
      return new FormTextViewBinding(rootView, container, moreInfo, name, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
