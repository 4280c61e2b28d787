/*
 * Wraps the fragment_free_doc_graphic layout and exposes its views as typed final fields. The
 * inflate overloads create the view tree and pass it to bind, which resolves each required
 * descendant by id in a fixed order and throws on the first one that is absent. bind also works on
 * a tree inflated elsewhere. content is the exception to the lookups: it is the root view itself,
 * so content and getRoot refer to the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentFreeDocGraphicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton arrowBack;

  @NonNull
  public final LinearLayout attachContainer;

  @NonNull
  public final AppCompatButton btn;

  /**
   * Same object as rootView. It comes from a cast in bind rather than an id lookup, so it has no
   * separate presence check.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView fragmentFreeDocDetailGraphicDontShowButton;

  @NonNull
  public final LinearLayout freeDocButnsBlock;

  @NonNull
  public final ImageView graphicPPGradient;

  @NonNull
  public final ImageView image;

  @NonNull
  public final HideEmptyTextView limitDays;

  @NonNull
  public final ImageButton menuContainer;

  @NonNull
  public final WebView webView;

  /**
   * Private, so every instance passes through bind and holds only non-null references.
   */
  private FragmentFreeDocGraphicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageButton arrowBack,
      @NonNull LinearLayout attachContainer, @NonNull AppCompatButton btn,
      @NonNull ConstraintLayout content,
      @NonNull TextView fragmentFreeDocDetailGraphicDontShowButton,
      @NonNull LinearLayout freeDocButnsBlock, @NonNull ImageView graphicPPGradient,
      @NonNull ImageView image, @NonNull HideEmptyTextView limitDays,
      @NonNull ImageButton menuContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.arrowBack = arrowBack;
    this.attachContainer = attachContainer;
    this.btn = btn;
    this.content = content;
    this.fragmentFreeDocDetailGraphicDontShowButton = fragmentFreeDocDetailGraphicDontShowButton;
    this.freeDocButnsBlock = freeDocButnsBlock;
    this.graphicPPGradient = graphicPPGradient;
    this.image = image;
    this.limitDays = limitDays;
    this.menuContainer = menuContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeDocGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, leaving it detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeDocGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout parameters. Attaching is
    // done separately below, so it happens at most once.
    View root = inflater.inflate(R.layout.fragment_free_doc_graphic, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeDocGraphicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so on a null result it holds the id of that view. For
    // example, if appbar through btn exist but the dont-show button is absent, id equals
    // R.id.fragmentFreeDocDetailGraphicDontShowButton when the block is left.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.arrow_back;
      ImageButton arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.attach_container;
      LinearLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The root itself serves as content. id is not updated here because nothing can be missing,
      // and the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.fragmentFreeDocDetailGraphicDontShowButton;
      TextView fragmentFreeDocDetailGraphicDontShowButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFreeDocDetailGraphicDontShowButton == null) {
        break missingId;
      }

      id = R.id.freeDocButnsBlock;
      LinearLayout freeDocButnsBlock = ViewBindings.findChildViewById(rootView, id);
      if (freeDocButnsBlock == null) {
        break missingId;
      }

      id = R.id.graphicPPGradient;
      ImageView graphicPPGradient = ViewBindings.findChildViewById(rootView, id);
      if (graphicPPGradient == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.limit_days;
      HideEmptyTextView limitDays = ViewBindings.findChildViewById(rootView, id);
      if (limitDays == null) {
        break missingId;
      }

      id = R.id.menu_container;
      ImageButton menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup has found its view. The root is cast again for the rootView
      // field.
      return new FragmentFreeDocGraphicBinding((ConstraintLayout) rootView, appbar, arrowBack,
          attachContainer, btn, content, fragmentFreeDocDetailGraphicDontShowButton,
          freeDocButnsBlock, graphicPPGradient, image, limitDays, menuContainer, webView);
    }
    // The failing id is turned into its full resource name, so the exception message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
