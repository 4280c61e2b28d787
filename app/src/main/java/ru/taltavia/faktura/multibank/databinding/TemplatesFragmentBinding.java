/*
 * Gives typed access to the views of the templates_fragment layout, whose root is a LinearLayout.
 * Through these fields a fragment reaches an app bar with a toolbar, a title, back and
 * create-group buttons, and a RecyclerView for the list. inflate creates the view tree detached,
 * attaches it to a parent only when asked, and passes the root to bind. bind requires all six
 * views and looks them up in a fixed order. At the first missing one it throws, naming that view's
 * resource id, so a layout edit that removes or renames one fails at bind time rather than later.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class TemplatesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own id below the root; the toolbar, title and buttons are looked up separately,
   * so nesting them inside this app bar still resolves them.
   */
  @NonNull
  public final AppBarLayout templatesFragmentAppBar;

  @NonNull
  public final ImageButton templatesFragmentBackButton;

  @NonNull
  public final ImageButton templatesFragmentCreateGroupButton;

  /**
   * Only the view is exposed; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView templatesFragmentList;

  @NonNull
  public final TextView templatesFragmentTitle;

  @NonNull
  public final Toolbar templatesFragmentToolbar;

  private TemplatesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout templatesFragmentAppBar,
      @NonNull ImageButton templatesFragmentBackButton,
      @NonNull ImageButton templatesFragmentCreateGroupButton, @NonNull RecyclerView templatesFragmentList,
      @NonNull TextView templatesFragmentTitle, @NonNull Toolbar templatesFragmentToolbar) {
    this.rootView = rootView;
    this.templatesFragmentAppBar = templatesFragmentAppBar;
    this.templatesFragmentBackButton = templatesFragmentBackButton;
    this.templatesFragmentCreateGroupButton = templatesFragmentCreateGroupButton;
    this.templatesFragmentList = templatesFragmentList;
    this.templatesFragmentTitle = templatesFragmentTitle;
    this.templatesFragmentToolbar = templatesFragmentToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplatesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, as needed before the fragment's container is known; the
    // root gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplatesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only informs LayoutParams; if attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.templates_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplatesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from the app bar down to the toolbar; id is set before each one, so the reported
    // name is the first view in this order that is absent.
    missingId: {
      id = R.id.templatesFragmentAppBar;
      AppBarLayout templatesFragmentAppBar = ViewBindings.findChildViewById(rootView, id);
      if (templatesFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.templatesFragmentBackButton;
      ImageButton templatesFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (templatesFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.templatesFragmentCreateGroupButton;
      ImageButton templatesFragmentCreateGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (templatesFragmentCreateGroupButton == null) {
        break missingId;
      }

      id = R.id.templatesFragmentList;
      RecyclerView templatesFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (templatesFragmentList == null) {
        break missingId;
      }

      id = R.id.templatesFragmentTitle;
      TextView templatesFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (templatesFragmentTitle == null) {
        break missingId;
      }

      id = R.id.templatesFragmentToolbar;
      Toolbar templatesFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (templatesFragmentToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // six children have been found.
      return new TemplatesFragmentBinding((LinearLayout) rootView, templatesFragmentAppBar,
          templatesFragmentBackButton, templatesFragmentCreateGroupButton, templatesFragmentList,
          templatesFragmentTitle, templatesFragmentToolbar);
    }
    // The numeric id is converted to its resource name for a readable failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
