/*
 * Wraps the fragment_detail layout: inflate builds the view tree and passes its root to bind,
 * which looks up each required child in a fixed order and fails on the first one missing. On
 * success it keeps the ScrollView root and both LinearLayout children as final fields, so callers
 * reach them without further lookups.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout cardProps;

  @NonNull
  public final LinearLayout content;

  private FragmentDetailBinding(@NonNull ScrollView rootView, @NonNull LinearLayout cardProps,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.cardProps = cardProps;
    this.content = content;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // keeps the returned view as the layout's own root; with true the inflater would return the
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.card_props;
      LinearLayout cardProps = ViewBindings.findChildViewById(rootView, id);
      if (cardProps == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new FragmentDetailBinding((ScrollView) rootView, cardProps, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
