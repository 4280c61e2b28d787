/*
 * Binds the views of the fragment_sign_document_success layout to typed fields, so a screen can
 * reach its close icon, image, two text views, button and guideline without repeated lookups.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each
 * required child by ID and creates the binding only when every lookup succeeds. The object only
 * holds references: it keeps no other state and never changes the views it exposes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentSignDocumentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDocViewSuccessFragment;

  /**
   * This is the same object as rootView. bind fills it by casting the root, not by an ID lookup,
   * so content and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline guidelineTopSignDocView;

  @NonNull
  public final AppCompatButton signDocSuccessButton;

  @NonNull
  public final ImageView signDocSuccessImg;

  @NonNull
  public final TextView signDocSuccessName;

  @NonNull
  public final TextView signDocSuccessText;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected every
   * null view before calling it.
   */
  private FragmentSignDocumentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDocViewSuccessFragment, @NonNull ConstraintLayout content,
      @NonNull Guideline guidelineTopSignDocView, @NonNull AppCompatButton signDocSuccessButton,
      @NonNull ImageView signDocSuccessImg, @NonNull TextView signDocSuccessName,
      @NonNull TextView signDocSuccessText) {
    this.rootView = rootView;
    this.closeDocViewSuccessFragment = closeDocViewSuccessFragment;
    this.content = content;
    this.guidelineTopSignDocView = guidelineTopSignDocView;
    this.signDocSuccessButton = signDocSuccessButton;
    this.signDocSuccessImg = signDocSuccessImg;
    this.signDocSuccessName = signDocSuccessName;
    this.signDocSuccessText = signDocSuccessText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignDocumentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignDocumentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params. The root is then added to
    // parent by hand when attachToParent is true. With a null parent the root gets no layout
    // params from it.
    View root = inflater.inflate(R.layout.fragment_sign_document_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignDocumentSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error below, with id still
    // holding the ID that failed. For example, if sign_doc_success_img is absent, the first
    // lookups succeed, id is set to that image's ID, the null check breaks out, and the message
    // names that resource. The views found earlier are then discarded.
    missingId: {
      id = R.id.close_doc_view_success_fragment;
      ImageView closeDocViewSuccessFragment = ViewBindings.findChildViewById(rootView, id);
      if (closeDocViewSuccessFragment == null) {
        break missingId;
      }

      // This cast is unchecked. A root that is not a ConstraintLayout fails here with
      // ClassCastException instead of the missing-ID error.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.guideline_top_sign_doc_view;
      Guideline guidelineTopSignDocView = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopSignDocView == null) {
        break missingId;
      }

      id = R.id.sign_doc_success_button;
      AppCompatButton signDocSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (signDocSuccessButton == null) {
        break missingId;
      }

      id = R.id.sign_doc_success_img;
      ImageView signDocSuccessImg = ViewBindings.findChildViewById(rootView, id);
      if (signDocSuccessImg == null) {
        break missingId;
      }

      id = R.id.sign_doc_success_name;
      TextView signDocSuccessName = ViewBindings.findChildViewById(rootView, id);
      if (signDocSuccessName == null) {
        break missingId;
      }

      id = R.id.sign_doc_success_text;
      TextView signDocSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (signDocSuccessText == null) {
        break missingId;
      }

      return new FragmentSignDocumentSuccessBinding((ConstraintLayout) rootView,
          closeDocViewSuccessFragment, content, guidelineTopSignDocView, signDocSuccessButton,
          signDocSuccessImg, signDocSuccessName, signDocSuccessText);
    }
    // This line is reached only through a break. It turns the numeric ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
