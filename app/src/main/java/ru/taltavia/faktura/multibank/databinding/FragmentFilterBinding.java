/*
 * Binds the fragment_filter layout, rooted at a RelativeLayout, to seven typed fields: a
 * RecyclerView, an EditText, a Toolbar, two ImageButtons, a TextView and an ImageView. Creating a
 * binding always goes through bind. bind checks each child id in turn and constructs the instance
 * only when all seven resolve; the first id that does not resolve is reported in a
 * NullPointerException.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is whatever view bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final ImageView fpsIcon;

  @NonNull
  public final ImageButton fragmentFilterBackButton;

  @NonNull
  public final ImageButton fragmentFilterClearButton;

  @NonNull
  public final EditText fragmentFilterSearchText;

  @NonNull
  public final TextView fragmentFilterTitle;

  @NonNull
  public final Toolbar fragmentFilterToolbar;

  /**
   * The constructor is private, so an instance can only be obtained through bind. The two
   * ImageButton parameters (back, then clear) have the same type, so their order in bind's call is
   * the only thing keeping the fields pointed at the right buttons.
   */
  private FragmentFilterBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView content,
      @NonNull ImageView fpsIcon, @NonNull ImageButton fragmentFilterBackButton,
      @NonNull ImageButton fragmentFilterClearButton, @NonNull EditText fragmentFilterSearchText,
      @NonNull TextView fragmentFilterTitle, @NonNull Toolbar fragmentFilterToolbar) {
    this.rootView = rootView;
    this.content = content;
    this.fpsIcon = fpsIcon;
    this.fragmentFilterBackButton = fragmentFilterBackButton;
    this.fragmentFilterClearButton = fragmentFilterClearButton;
    this.fragmentFilterSearchText = fragmentFilterSearchText;
    this.fragmentFilterTitle = fragmentFilterTitle;
    this.fragmentFilterToolbar = fragmentFilterToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root keeps parent-specific layout params and can be added
    // below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are looked up exactly as the layout declares them, so the toolbar's id uses underscores
    // while the others are camelCase. The field name alone does not show which form the lookup
    // must use.
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fpsIcon;
      ImageView fpsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fpsIcon == null) {
        break missingId;
      }

      id = R.id.fragmentFilterBackButton;
      ImageButton fragmentFilterBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFilterBackButton == null) {
        break missingId;
      }

      id = R.id.fragmentFilterClearButton;
      ImageButton fragmentFilterClearButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFilterClearButton == null) {
        break missingId;
      }

      id = R.id.fragmentFilterSearchText;
      EditText fragmentFilterSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFilterSearchText == null) {
        break missingId;
      }

      id = R.id.fragmentFilterTitle;
      TextView fragmentFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFilterTitle == null) {
        break missingId;
      }

      id = R.id.fragment_filter_toolbar;
      Toolbar fragmentFilterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFilterToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null. The cast throws if the root is not a
      // RelativeLayout.
      return new FragmentFilterBinding((RelativeLayout) rootView, content, fpsIcon,
          fragmentFilterBackButton, fragmentFilterClearButton, fragmentFilterSearchText,
          fragmentFilterTitle, fragmentFilterToolbar);
    }
    // Only reachable through a break, so id names the first view that failed. The full resource
    // name makes the missing entry easy to locate in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
