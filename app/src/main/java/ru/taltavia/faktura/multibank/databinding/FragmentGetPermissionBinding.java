/*
 * Wraps the fragment_get_permission layout, whose root is a RelativeLayout, and exposes a button,
 * a content view, an error container and a text view. The inflate overloads build the tree and
 * hand it to bind. bind checks those four views in order and throws with the name of the first one
 * missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentGetPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  /**
   * Declared as a plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View content;

  @NonNull
  public final LinearLayout permissionError;

  @NonNull
  public final TextView text;

  private FragmentGetPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btn, @NonNull View content,
      @NonNull LinearLayout permissionError, @NonNull TextView text) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.permissionError = permissionError;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters. Attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_get_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Setting id before each lookup means a break leaves it naming the missing view. For example,
    // it holds R.id.permission_error when only btn and content were found.
    missingId: {
      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.permission_error;
      LinearLayout permissionError = ViewBindings.findChildViewById(rootView, id);
      if (permissionError == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new FragmentGetPermissionBinding((RelativeLayout) rootView, btn, content,
          permissionError, text);
    }
    // Turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
