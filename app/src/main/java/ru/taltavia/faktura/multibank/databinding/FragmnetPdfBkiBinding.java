/*
 * Binds the fragmnet_pdf_bki layout into typed fields: a LinearLayout root with an ImageButton, a
 * PDFView, a FrameLayout and two included sub-layouts. inflate inflates the layout and delegates
 * to bind. bind looks up each child in order, wraps the two included views in their own binding
 * classes and throws on the first id it cannot find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import ru.taltavia.faktura.multibank.R;

public final class FragmnetPdfBkiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton bkiBackButton;

  @NonNull
  public final PDFView bkiPdfView;

  @NonNull
  public final FrameLayout content;

  /**
   * Not a view but a nested binding over the emptyViewState include; that layout's root and
   * children are reached through this object.
   */
  @NonNull
  public final EmptyViewStateBinding emptyViewState;

  @NonNull
  public final ProgressViewStateBinding progressViewState;

  private FragmnetPdfBkiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton bkiBackButton, @NonNull PDFView bkiPdfView,
      @NonNull FrameLayout content, @NonNull EmptyViewStateBinding emptyViewState,
      @NonNull ProgressViewStateBinding progressViewState) {
    this.rootView = rootView;
    this.bkiBackButton = bkiBackButton;
    this.bkiPdfView = bkiPdfView;
    this.content = content;
    this.emptyViewState = emptyViewState;
    this.progressViewState = progressViewState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmnetPdfBkiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmnetPdfBkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: parent only supplies layout params here, and a true
    // attachToParent with a null parent fails on the addView call.
    View root = inflater.inflate(R.layout.fragmnet_pdf_bki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmnetPdfBkiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bkiBackButton;
      ImageButton bkiBackButton = ViewBindings.findChildViewById(rootView, id);
      if (bkiBackButton == null) {
        break missingId;
      }

      id = R.id.bkiPdfView;
      PDFView bkiPdfView = ViewBindings.findChildViewById(rootView, id);
      if (bkiPdfView == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyViewState;
      // Looked up as a plain View because the include is used through its own binding class, built
      // on the next step.
      View emptyViewState = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewState == null) {
        break missingId;
      }
      // Built straight after the null check, so any exception from EmptyViewStateBinding.bind
      // leaves this method uncaught and progressViewState is never looked up.
      EmptyViewStateBinding binding_emptyViewState = EmptyViewStateBinding.bind(emptyViewState);

      id = R.id.progressViewState;
      View progressViewState = ViewBindings.findChildViewById(rootView, id);
      if (progressViewState == null) {
        break missingId;
      }
      ProgressViewStateBinding binding_progressViewState = ProgressViewStateBinding.bind(progressViewState);

      // The root is cast to LinearLayout only after all five lookups and both nested binds have
      // succeeded.
      return new FragmnetPdfBkiBinding((LinearLayout) rootView, bkiBackButton, bkiPdfView, content,
          binding_emptyViewState, binding_progressViewState);
    }
    // id still holds the value set just before the failing lookup. For example, if the two
    // buttons' views were found but content was not, it is R.id.content and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
