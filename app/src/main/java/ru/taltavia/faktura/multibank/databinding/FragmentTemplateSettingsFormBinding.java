/*
 * Turns the fragment_template_settings_form layout into a typed holder for its root
 * ConstraintLayout and eleven named child views. Three of these are project classes: an
 * ExtendScrollView, a FreeDocFormLayout and a TemplateSettingsControl. The inflate overloads build
 * the view tree and pass it to bind, which finds each required ID in order and throws a
 * NullPointerException naming the first one it cannot find. When all are found, bind builds the
 * instance through the private constructor, whose final fields stay fixed afterwards.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.model.forms.TemplateSettingsControl;
import ru.taltavia.faktura.multibank.ui.view.ExtendScrollView;

public final class FragmentTemplateSettingsFormBinding implements ViewBinding {
  /**
   * Outermost view; bind casts its argument to ConstraintLayout, so the layout root must be of
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final RelativeLayout changeTemplateParams;

  /**
   * Typed as ExtendScrollView, so the view under R.id.content must be of that class or a subclass;
   * otherwise bind fails with a ClassCastException.
   */
  @NonNull
  public final ExtendScrollView content;

  @NonNull
  public final ImageButton deleteTemplateButton;

  /**
   * Filled from R.id.form_layout; the field name does not match the ID's text, so renaming one
   * does not rename the other.
   */
  @NonNull
  public final FreeDocFormLayout formLayout;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from R.id.template_settings and typed as the project's TemplateSettingsControl, so the
   * view under that ID must be of that class.
   */
  @NonNull
  public final TemplateSettingsControl templateSettings;

  @NonNull
  public final AppBarLayout templateSettingsFragmentAppBar;

  @NonNull
  public final ImageButton templateSettingsFragmentBackButton;

  @NonNull
  public final Toolbar templateSettingsFragmentToolbar;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only path to an instance; arguments must follow the order used in
   * bind, because several share a type and a swap would compile.
   */
  private FragmentTemplateSettingsFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btn, @NonNull RelativeLayout changeTemplateParams,
      @NonNull ExtendScrollView content, @NonNull ImageButton deleteTemplateButton,
      @NonNull FreeDocFormLayout formLayout, @NonNull ImageView icon,
      @NonNull TemplateSettingsControl templateSettings,
      @NonNull AppBarLayout templateSettingsFragmentAppBar,
      @NonNull ImageButton templateSettingsFragmentBackButton,
      @NonNull Toolbar templateSettingsFragmentToolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.changeTemplateParams = changeTemplateParams;
    this.content = content;
    this.deleteTemplateButton = deleteTemplateButton;
    this.formLayout = formLayout;
    this.icon = icon;
    this.templateSettings = templateSettings;
    this.templateSettingsFragmentAppBar = templateSettingsFragmentAppBar;
    this.templateSettingsFragmentBackButton = templateSettingsFragmentBackButton;
    this.templateSettingsFragmentToolbar = templateSettingsFragmentToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentTemplateSettingsFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateSettingsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_template_settings_form, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateSettingsFormBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the exception below, with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.btn;
      // Searches the views beneath rootView. The result is cast to the variable's declared type,
      // so a view of another class under this ID throws a ClassCastException, not a null.
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.changeTemplateParams;
      RelativeLayout changeTemplateParams = ViewBindings.findChildViewById(rootView, id);
      if (changeTemplateParams == null) {
        break missingId;
      }

      id = R.id.content;
      ExtendScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.deleteTemplateButton;
      ImageButton deleteTemplateButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteTemplateButton == null) {
        break missingId;
      }

      id = R.id.form_layout;
      FreeDocFormLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.template_settings;
      TemplateSettingsControl templateSettings = ViewBindings.findChildViewById(rootView, id);
      if (templateSettings == null) {
        break missingId;
      }

      id = R.id.templateSettingsFragmentAppBar;
      AppBarLayout templateSettingsFragmentAppBar = ViewBindings.findChildViewById(rootView, id);
      if (templateSettingsFragmentAppBar == null) {
        break missingId;
      }

      id = R.id.templateSettingsFragmentBackButton;
      ImageButton templateSettingsFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (templateSettingsFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.templateSettingsFragmentToolbar;
      Toolbar templateSettingsFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (templateSettingsFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentTemplateSettingsFormBinding((ConstraintLayout) rootView, btn,
          changeTemplateParams, content, deleteTemplateButton, formLayout, icon, templateSettings,
          templateSettingsFragmentAppBar, templateSettingsFragmentBackButton,
          templateSettingsFragmentToolbar, title);
    }
    // For example, if deleteTemplateButton is absent, id holds R.id.deleteTemplateButton at the
    // break, so the message ends with that ID's resource name; views later in the order are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
