/*
 * Binds the create_template_group_fragment screen: an AppBarLayout and Toolbar, a back
 * ImageButton, a title TextView, a TextboxControl for the group name, a RecyclerView of templates
 * and an AppCompatButton to create the group. inflate builds the tree, optionally adds it to a
 * parent, then hands the new root to bind; bind can also wrap a tree inflated elsewhere. bind
 * fetches the seven views in declaration order and stops at the first missing one, reporting its
 * resource name in a NullPointerException. All fields are final and set once in the private
 * constructor, so a binding keeps referring to the same views.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;

public final class CreateTemplateGroupFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton createTemplateFragmentBackButton;

  @NonNull
  public final AppCompatButton createTemplateFragmentCreateButton;

  @NonNull
  public final RecyclerView createTemplateGroupTemplatesList;

  @NonNull
  public final TextboxControl groupName;

  @NonNull
  public final AppBarLayout templatesFragmentAppBar;

  @NonNull
  public final Toolbar templatesFragmentToolbar;

  @NonNull
  public final TextView title;

  private CreateTemplateGroupFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton createTemplateFragmentBackButton,
      @NonNull AppCompatButton createTemplateFragmentCreateButton,
      @NonNull RecyclerView createTemplateGroupTemplatesList, @NonNull TextboxControl groupName,
      @NonNull AppBarLayout templatesFragmentAppBar, @NonNull Toolbar templatesFragmentToolbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.createTemplateFragmentBackButton = createTemplateFragmentBackButton;
    this.createTemplateFragmentCreateButton = createTemplateFragmentCreateButton;
    this.createTemplateGroupTemplatesList = createTemplateGroupTemplatesList;
    this.groupName = groupName;
    this.templatesFragmentAppBar = templatesFragmentAppBar;
    this.templatesFragmentToolbar = templatesFragmentToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTemplateGroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: the returned root has no parent until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTemplateGroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root rather than parent, which is
    // what bind needs to cast and wrap; parent only contributes layout params.
    View root = inflater.inflate(R.layout.create_template_group_fragment, parent, false);
    // Attaching is a separate step, and parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTemplateGroupFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a null breaks out of the labeled block the code
    // below knows which view was missing. If the toolbar and title were both absent, the message
    // would name templatesFragmentToolbar, the earlier of the two.
    missingId: {
      id = R.id.createTemplateFragmentBackButton;
      ImageButton createTemplateFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.createTemplateFragmentCreateButton;
      AppCompatButton createTemplateFragmentCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateFragmentCreateButton == null) {
        break missingId;
      }

      id = R.id.createTemplateGroupTemplatesList;
      RecyclerView createTemplateGroupTemplatesList = ViewBindings.findChildViewById(rootView, id);
      if (createTemplateGroupTemplatesList == null) {
        break missingId;
      }

      id = R.id.groupName;
      // findChildViewById is typed by the assignment, so a view with this id but a class other
      // than TextboxControl would throw ClassCastException here rather than produce the missing-id
      // message.
      TextboxControl groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.templatesFragmentAppBar;
      AppBarLayout templatesFragmentAppBar = ViewBindings.findChildViewById(rootView, id);
      if (templatesFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.templatesFragmentToolbar;
      Toolbar templatesFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (templatesFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top view is a ConstraintLayout.
      return new CreateTemplateGroupFragmentBinding((ConstraintLayout) rootView,
          createTemplateFragmentBackButton, createTemplateFragmentCreateButton,
          createTemplateGroupTemplatesList, groupName, templatesFragmentAppBar,
          templatesFragmentToolbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
