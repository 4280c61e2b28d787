/*
 * Holds four views from fragment_document_old under a RelativeLayout root: an AppCompatButton, a
 * content LinearLayout, a FreeDocFormLayout and a StateView. inflate builds the layout and hands
 * its root to bind. bind checks the IDs btn, content, props and state in that order and throws on
 * the first one absent, so a binding is never returned partly filled.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class FragmentDocumentOldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FreeDocFormLayout props;

  @NonNull
  public final StateView state;

  private FragmentDocumentOldBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btn,
      @NonNull LinearLayout content, @NonNull FreeDocFormLayout props, @NonNull StateView state) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.props = props;
    this.state = state;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's top view rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_document_old, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentOldBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // For a layout that has btn and content but no props, the block exits with id set to
    // R.id.props, state is skipped, and the exception names props.
    missingId: {
      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.props;
      FreeDocFormLayout props = ViewBindings.findChildViewById(rootView, id);
      if (props == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed; a root of another
      // type throws ClassCastException here.
      return new FragmentDocumentOldBinding((RelativeLayout) rootView, btn, content, props, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
