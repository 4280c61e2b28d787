/*
 * Gives typed access to the views of fragment_pdf_link, whose root is a ConstraintLayout. Callers
 * either inflate the layout, which ends in bind, or call bind on a tree they already have. bind
 * resolves each required child by id and wraps the included empty-state and horizontal-progress
 * layouts in their own bindings. It fails with a NullPointerException naming the first id it
 * cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import ru.taltavia.faktura.multibank.R;

public final class FragmentPdfLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here the view with id content is the PDFView itself, whereas in FragmentPdfDocumentBinding the
   * view with id content is a FrameLayout.
   */
  @NonNull
  public final PDFView content;

  @NonNull
  public final EmptyViewStateBinding emptyViewState;

  @NonNull
  public final LinearLayout pdfLinkAppBar;

  @NonNull
  public final ImageButton pdfLinkArrowBack;

  @NonNull
  public final TextView pdfLinkScreenTitle;

  /**
   * Bound through ProgressHorizontalViewStateBinding, so the progress indicator's inner views come
   * from that object.
   */
  @NonNull
  public final ProgressHorizontalViewStateBinding progressHorizontalView;

  private FragmentPdfLinkBinding(@NonNull ConstraintLayout rootView, @NonNull PDFView content,
      @NonNull EmptyViewStateBinding emptyViewState, @NonNull LinearLayout pdfLinkAppBar,
      @NonNull ImageButton pdfLinkArrowBack, @NonNull TextView pdfLinkScreenTitle,
      @NonNull ProgressHorizontalViewStateBinding progressHorizontalView) {
    this.rootView = rootView;
    this.content = content;
    this.emptyViewState = emptyViewState;
    this.pdfLinkAppBar = pdfLinkAppBar;
    this.pdfLinkArrowBack = pdfLinkArrowBack;
    this.pdfLinkScreenTitle = pdfLinkScreenTitle;
    this.progressHorizontalView = progressHorizontalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up layout params sized for
    // that parent before the flag below decides attachment.
    View root = inflater.inflate(R.layout.fragment_pdf_link, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfLinkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The order of checks decides which id is reported. A layout missing both emptyViewState and
    // pdfLinkArrowBack reports emptyViewState.
    missingId: {
      id = R.id.content;
      PDFView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyViewState;
      // Found as a generic View because only the include's own binding knows its children. The
      // bind call below checks those children and may throw for them.
      View emptyViewState = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewState == null) {
        break missingId;
      }
      EmptyViewStateBinding binding_emptyViewState = EmptyViewStateBinding.bind(emptyViewState);

      id = R.id.pdfLinkAppBar;
      LinearLayout pdfLinkAppBar = ViewBindings.findChildViewById(rootView, id);
      if (pdfLinkAppBar == null) {
        break missingId;
      }

      id = R.id.pdfLinkArrowBack;
      ImageButton pdfLinkArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (pdfLinkArrowBack == null) {
        break missingId;
      }

      id = R.id.pdfLinkScreenTitle;
      TextView pdfLinkScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdfLinkScreenTitle == null) {
        break missingId;
      }

      id = R.id.progressHorizontalView;
      View progressHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontalView == null) {
        break missingId;
      }
      ProgressHorizontalViewStateBinding binding_progressHorizontalView = ProgressHorizontalViewStateBinding.bind(progressHorizontalView);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once all
      // children are found.
      return new FragmentPdfLinkBinding((ConstraintLayout) rootView, content, binding_emptyViewState,
          pdfLinkAppBar, pdfLinkArrowBack, pdfLinkScreenTitle, binding_progressHorizontalView);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
