/*
 * Wraps the fragment_free_doc_new layout and exposes its views as typed final fields. Its root is
 * a CoordinatorLayout, and its descendants include an AppBarLayout, a CollapsingToolbarLayout and
 * a NestedScrollView. The inflate overloads build the tree and hand it to bind, which checks each
 * required descendant by id in a fixed order and throws on the first absent one before the private
 * constructor runs. mainContainer is the root itself rather than a looked-up child, so it is the
 * same object getRoot returns.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentFreeDocNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View alpha;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton arrowBack;

  @NonNull
  public final LinearLayout attachContainer;

  @NonNull
  public final AppCompatButton btn;

  /**
   * A NestedScrollView found among the descendants by id, not the root view.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final TextView fragmentFreeDocDetailNewDontShowButton;

  @NonNull
  public final CollapsingToolbarLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final HideEmptyTextView limitDays;

  /**
   * Same object as rootView. bind obtains it by casting, without any id lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContainer;

  @NonNull
  public final ImageButton menuContainer;

  @NonNull
  public final WebView webView;

  /**
   * Private, so each instance comes from bind after all lookups have succeeded.
   */
  private FragmentFreeDocNewBinding(@NonNull CoordinatorLayout rootView, @NonNull View alpha,
      @NonNull AppBarLayout appbar, @NonNull ImageButton arrowBack,
      @NonNull LinearLayout attachContainer, @NonNull AppCompatButton btn,
      @NonNull NestedScrollView content, @NonNull View fakeToolbar,
      @NonNull TextView fragmentFreeDocDetailNewDontShowButton,
      @NonNull CollapsingToolbarLayout frame, @NonNull ImageView image,
      @NonNull HideEmptyTextView limitDays, @NonNull CoordinatorLayout mainContainer,
      @NonNull ImageButton menuContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.appbar = appbar;
    this.arrowBack = arrowBack;
    this.attachContainer = attachContainer;
    this.btn = btn;
    this.content = content;
    this.fakeToolbar = fakeToolbar;
    this.fragmentFreeDocDetailNewDontShowButton = fragmentFreeDocDetailNewDontShowButton;
    this.frame = frame;
    this.image = image;
    this.limitDays = limitDays;
    this.mainContainer = mainContainer;
    this.menuContainer = menuContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeDocNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeDocNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters. Attach is forced off so the view is added at
    // most once, by the branch below.
    View root = inflater.inflate(R.layout.fragment_free_doc_new, parent, false);
    // attachToParent being true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeDocNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup is preceded by setting id, so a null result leaves id naming that view. For
    // example, with alpha present but appbar absent, the message reports the appbar id.
    missingId: {
      id = R.id.alpha;
      View alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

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

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      View fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.fragmentFreeDocDetailNewDontShowButton;
      TextView fragmentFreeDocDetailNewDontShowButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFreeDocDetailNewDontShowButton == null) {
        break missingId;
      }

      id = R.id.frame;
      CollapsingToolbarLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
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

      // The root is reused as mainContainer. No lookup happens here, so id keeps the limit_days
      // value; this is harmless because no break can occur at this step.
      CoordinatorLayout mainContainer = (CoordinatorLayout) rootView;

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

      // Reached only when all thirteen lookups found their views. The root is cast once more for
      // the rootView field.
      return new FragmentFreeDocNewBinding((CoordinatorLayout) rootView, alpha, appbar, arrowBack,
          attachContainer, btn, content, fakeToolbar, fragmentFreeDocDetailNewDontShowButton, frame,
          image, limitDays, mainContainer, menuContainer, webView);
    }
    // Converts the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
