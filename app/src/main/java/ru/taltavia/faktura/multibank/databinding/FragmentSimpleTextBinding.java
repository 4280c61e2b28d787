/*
 * Binds the four views of the fragment_simple_text layout to fields under a LinearLayout root: a
 * screen title, a back ImageButton, and a title and body text. inflate creates the layout and
 * passes its root to bind. bind returns a binding only if all four IDs resolve, and otherwise
 * throws naming the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentSimpleTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView agreementTextTitle;

  @NonNull
  public final ImageButton simpleTextArrowBack;

  @NonNull
  public final TextView simpleTextScreenTitle;

  /**
   * The constructor is private. Every argument has already passed bind's null checks.
   */
  private FragmentSimpleTextBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementText,
      @NonNull TextView agreementTextTitle, @NonNull ImageButton simpleTextArrowBack,
      @NonNull TextView simpleTextScreenTitle) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.agreementTextTitle = agreementTextTitle;
    this.simpleTextArrowBack = simpleTextArrowBack;
    this.simpleTextScreenTitle = simpleTextScreenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only on request. With attachToParent true,
    // a parent is required.
    View root = inflater.inflate(R.layout.fragment_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, if simpleTextArrowBack is missing, agreementText and agreementTextTitle
    // are found, id becomes R.id.simpleTextArrowBack, and the error reports it.
    missingId: {
      id = R.id.agreementText;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.agreementTextTitle;
      TextView agreementTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTextTitle == null) {
        break missingId;
      }

      id = R.id.simpleTextArrowBack;
      ImageButton simpleTextArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextArrowBack == null) {
        break missingId;
      }

      id = R.id.simpleTextScreenTitle;
      TextView simpleTextScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextScreenTitle == null) {
        break missingId;
      }

      // The unchecked cast expects a LinearLayout root. Any other root type throws
      // ClassCastException even after all lookups succeed.
      return new FragmentSimpleTextBinding((LinearLayout) rootView, agreementText, agreementTextTitle,
          simpleTextArrowBack, simpleTextScreenTitle);
    }
    // This error path is reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
