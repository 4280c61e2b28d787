/*
 * Gives typed access to the deep link error screen's logo image, message text and empty-state
 * image, all inside a LinearLayout root. The inflate overloads build the tree from
 * R.layout.fragment_deep_link_error and pass it to bind. bind checks the three children in order
 * and either returns the binding or throws for the first id that is missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentDeepLinkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deepLinkErrorFpsLogo;

  @NonNull
  public final TextView deepLinkText;

  @NonNull
  public final ImageView emptyImg;

  private FragmentDeepLinkErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deepLinkErrorFpsLogo, @NonNull TextView deepLinkText,
      @NonNull ImageView emptyImg) {
    this.rootView = rootView;
    this.deepLinkErrorFpsLogo = deepLinkErrorFpsLogo;
    this.deepLinkText = deepLinkText;
    this.emptyImg = emptyImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeepLinkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeepLinkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the LinearLayout itself; passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_deep_link_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeepLinkErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // deepLinkErrorFpsLogo and empty_img are both ImageView, so only their ids tell them apart;
      // if the XML swapped the ids, the code would still compile but bind each field to the other
      // image.
      id = R.id.deepLinkErrorFpsLogo;
      ImageView deepLinkErrorFpsLogo = ViewBindings.findChildViewById(rootView, id);
      if (deepLinkErrorFpsLogo == null) {
        break missingId;
      }

      id = R.id.deepLinkText;
      TextView deepLinkText = ViewBindings.findChildViewById(rootView, id);
      if (deepLinkText == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new FragmentDeepLinkErrorBinding((LinearLayout) rootView, deepLinkErrorFpsLogo,
          deepLinkText, emptyImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
