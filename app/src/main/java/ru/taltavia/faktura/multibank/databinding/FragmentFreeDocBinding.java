/*
 * Wraps the fragment_free_doc layout so callers reach its views through typed fields instead of
 * repeated id lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each required descendant by id in a fixed order, wraps the included empty-state layout
 * in its own binding, and only then constructs the instance. bind can also be called directly on a
 * tree inflated elsewhere. All fields are final and set once, so a binding never changes which
 * views it refers to.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.StateView;

/**
 * Holds one reference per required view of the layout. Instances come only from bind, so every
 * field is non-null once an object exists.
 */
public final class FragmentFreeDocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageButton arrowBack;

  @NonNull
  public final LinearLayout attachContainer;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final AppCompatButton btn;

  /**
   * A ConstraintLayout found among the descendants by its own id. It is a different view from the
   * root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView fragmentFreeDocDetailDontShowButton;

  @NonNull
  public final ImageView image;

  /**
   * Not a view but the binding of the included empty-state layout. EmptyViewStateBinding.bind
   * builds it from the view that carries the include2 id.
   */
  @NonNull
  public final EmptyViewStateBinding include2;

  @NonNull
  public final ImageButton menuContainer;

  @NonNull
  public final FrameLayout parentDocContainer;

  @NonNull
  public final StateView state;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * Private so that instances exist only after bind has confirmed each view is present. It stores
   * the references without further checks.
   */
  private FragmentFreeDocBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView answered,
      @NonNull ImageButton arrowBack, @NonNull LinearLayout attachContainer,
      @NonNull Barrier barrier1, @NonNull AppCompatButton btn, @NonNull ConstraintLayout content,
      @NonNull TextView date, @NonNull TextView fragmentFreeDocDetailDontShowButton,
      @NonNull ImageView image, @NonNull EmptyViewStateBinding include2,
      @NonNull ImageButton menuContainer, @NonNull FrameLayout parentDocContainer,
      @NonNull StateView state, @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.answered = answered;
    this.arrowBack = arrowBack;
    this.attachContainer = attachContainer;
    this.barrier1 = barrier1;
    this.btn = btn;
    this.content = content;
    this.date = date;
    this.fragmentFreeDocDetailDontShowButton = fragmentFreeDocDetailDontShowButton;
    this.image = image;
    this.include2 = include2;
    this.menuContainer = menuContainer;
    this.parentDocContainer = parentDocContainer;
    this.state = state;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout parameters
    // suited to that parent without adding the view. The add below then happens at most once.
    View root = inflater.inflate(R.layout.fragment_free_doc, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add, so a missing view still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFreeDocBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and the block is left,
    // id names exactly that view. For example, if answered and arrow_back are found but
    // attach_container is absent, id equals R.id.attach_container when control reaches the message
    // below.
    missingId: {
      id = R.id.answered;
      ImageView answered = ViewBindings.findChildViewById(rootView, id);
      if (answered == null) {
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

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fragmentFreeDocDetailDontShowButton;
      TextView fragmentFreeDocDetailDontShowButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFreeDocDetailDontShowButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The include is first checked as a plain View and then wrapped. Any failure raised by the
      // nested bind propagates at this point, before menu_container and the later views are looked
      // up.
      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      EmptyViewStateBinding binding_include2 = EmptyViewStateBinding.bind(include2);

      id = R.id.menu_container;
      ImageButton menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.parent_doc_container;
      FrameLayout parentDocContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentDocContainer == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast narrows the root to the type that
      // getRoot declares.
      return new FragmentFreeDocBinding((ConstraintLayout) rootView, answered, arrowBack,
          attachContainer, barrier1, btn, content, date, fragmentFreeDocDetailDontShowButton, image,
          binding_include2, menuContainer, parentDocContainer, state, title, webView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
