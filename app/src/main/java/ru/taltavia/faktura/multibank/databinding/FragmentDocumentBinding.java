/*
 * Gives typed access to the twelve views of the fragment_document layout under a RelativeLayout
 * root, including a Barrier, an AppCompatButton and the app's own FreeDocFormLayout and StateView.
 * inflate creates the tree and delegates to bind. bind resolves each ID in declaration order and
 * builds the binding only once all twelve are present, so no field is ever null. The fields are
 * final and public, set once by the private constructor, so callers read them directly for the
 * life of the binding.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageButton backButton;

  /**
   * The barrier has to be resolved like any other child, so if its ID is absent from the layout,
   * bind fails even though a Barrier is a constraint helper rather than visible content.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton menuContainer;

  @NonNull
  public final FrameLayout parentDocContainer;

  /**
   * Typed as the app's FreeDocFormLayout, so the view with ID props must be that class or a
   * subclass; any other type fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final FreeDocFormLayout props;

  @NonNull
  public final StateView state;

  @NonNull
  public final TextView title;

  private FragmentDocumentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView answered,
      @NonNull ImageButton backButton, @NonNull Barrier barrier1, @NonNull AppCompatButton btn,
      @NonNull LinearLayout content, @NonNull TextView date, @NonNull ImageView image,
      @NonNull ImageButton menuContainer, @NonNull FrameLayout parentDocContainer,
      @NonNull FreeDocFormLayout props, @NonNull StateView state, @NonNull TextView title) {
    this.rootView = rootView;
    this.answered = answered;
    this.backButton = backButton;
    this.barrier1 = barrier1;
    this.btn = btn;
    this.content = content;
    this.date = date;
    this.image = image;
    this.menuContainer = menuContainer;
    this.parentDocContainer = parentDocContainer;
    this.props = props;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so its layout_width and
    // layout_height are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view; with true the
    // inflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // If the first ten IDs resolve but R.id.state does not, id still holds R.id.state at the
    // break. The code below turns it into the resource name and throws a NullPointerException that
    // carries that name, and title is never looked up.
    missingId: {
      id = R.id.answered;
      ImageView answered = ViewBindings.findChildViewById(rootView, id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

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

      id = R.id.props;
      FreeDocFormLayout props = ViewBindings.findChildViewById(rootView, id);
      if (props == null) {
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

      // The cast to RelativeLayout runs only after every child is found; a root of another type
      // fails here with ClassCastException rather than the missing-view message.
      return new FragmentDocumentBinding((RelativeLayout) rootView, answered, backButton, barrier1,
          btn, content, date, image, menuContainer, parentDocContainer, props, state, title);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the crash message
    // is readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
