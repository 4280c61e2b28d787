/*
 * Binds the fragment_greetings layout to typed view references. inflate loads the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each required child
 * by id and builds a holder whose fields are final. If any view is absent, bind stops at the first
 * missing id and throws a NullPointerException naming it, so a holder is never built with a field
 * left empty. The links section is kept as its own FragmentLinksBinding rather than as a bare
 * view.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentGreetingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton enterButton;

  /**
   * Holds the nested binding built from the view with id fragmentLinks, not that view itself.
   */
  @NonNull
  public final FragmentLinksBinding fragmentLinks;

  @NonNull
  public final ImageView greetingsLogo;

  @NonNull
  public final TextView greetingsLogoText;

  @NonNull
  public final AppCompatButton greetingsTestButton;

  @NonNull
  public final TextView greetingsWelcomeText;

  @NonNull
  public final TextView linkBecomeClient;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every lookup
   * has succeeded.
   */
  private FragmentGreetingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton enterButton, @NonNull FragmentLinksBinding fragmentLinks,
      @NonNull ImageView greetingsLogo, @NonNull TextView greetingsLogoText,
      @NonNull AppCompatButton greetingsTestButton, @NonNull TextView greetingsWelcomeText,
      @NonNull TextView linkBecomeClient) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.fragmentLinks = fragmentLinks;
    this.greetingsLogo = greetingsLogo;
    this.greetingsLogoText = greetingsLogoText;
    this.greetingsTestButton = greetingsTestButton;
    this.greetingsWelcomeText = greetingsWelcomeText;
    this.linkBecomeClient = linkBecomeClient;
  }

  /**
   * Returns the root already narrowed to CoordinatorLayout by the cast in bind, so callers need no
   * cast of their own.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to build layout params for the layout's
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; addView below does that instead, so passing true
    // with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_greetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGreetingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still names the missing view and later views are never searched.
    missingId: {
      id = R.id.enter_button;
      AppCompatButton enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.fragmentLinks;
      View fragmentLinks = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLinks == null) {
        break missingId;
      }
      // The found view is handed to FragmentLinksBinding.bind, and only the resulting binding is
      // kept.
      FragmentLinksBinding binding_fragmentLinks = FragmentLinksBinding.bind(fragmentLinks);

      id = R.id.greetingsLogo;
      ImageView greetingsLogo = ViewBindings.findChildViewById(rootView, id);
      if (greetingsLogo == null) {
        break missingId;
      }

      id = R.id.greetingsLogoText;
      TextView greetingsLogoText = ViewBindings.findChildViewById(rootView, id);
      if (greetingsLogoText == null) {
        break missingId;
      }

      id = R.id.greetingsTestButton;
      AppCompatButton greetingsTestButton = ViewBindings.findChildViewById(rootView, id);
      if (greetingsTestButton == null) {
        break missingId;
      }

      id = R.id.greetingsWelcomeText;
      TextView greetingsWelcomeText = ViewBindings.findChildViewById(rootView, id);
      if (greetingsWelcomeText == null) {
        break missingId;
      }

      id = R.id.linkBecomeClient;
      TextView linkBecomeClient = ViewBindings.findChildViewById(rootView, id);
      if (linkBecomeClient == null) {
        break missingId;
      }

      // The layout root must be a CoordinatorLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentGreetingsBinding((CoordinatorLayout) rootView, enterButton,
          binding_fragmentLinks, greetingsLogo, greetingsLogoText, greetingsTestButton,
          greetingsWelcomeText, linkBecomeClient);
    }
    // Reached only through a break. For example, if greetingsLogo is absent, id holds
    // R.id.greetingsLogo and the message ends with its resource name, in the form
    // package:id/greetingsLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
