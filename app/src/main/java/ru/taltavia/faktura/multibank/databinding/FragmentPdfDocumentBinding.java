/*
 * Holds typed references to the views of the fragment_pdf_document layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and passes it to bind. bind can also
 * be given a tree that was inflated elsewhere. It looks up each required child by id in a fixed
 * order, wraps the two included state layouts in their own binding objects, and hands everything
 * to the private constructor. After that the object only holds the final references and shares no
 * other state.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import ru.taltavia.faktura.multibank.R;

public final class FragmentPdfDocumentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(), which returns it as its concrete LinearLayout type
   * rather than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final AppCompatButton downloadPdfButton;

  /**
   * Binding for the included empty-state layout, so its inner views are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final EmptyViewStateBinding emptyViewState;

  @NonNull
  public final ImageButton pdfDocumentBackButton;

  @NonNull
  public final ImageButton pdfDocumentExport;

  @NonNull
  public final PDFView pdfDocumentPdfView;

  @NonNull
  public final TextView pdfDocumentTitle;

  @NonNull
  public final ProgressViewStateBinding progressViewState;

  @NonNull
  public final AppCompatButton sharePdfDocumentButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentPdfDocumentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull AppCompatButton downloadPdfButton, @NonNull EmptyViewStateBinding emptyViewState,
      @NonNull ImageButton pdfDocumentBackButton, @NonNull ImageButton pdfDocumentExport,
      @NonNull PDFView pdfDocumentPdfView, @NonNull TextView pdfDocumentTitle,
      @NonNull ProgressViewStateBinding progressViewState,
      @NonNull AppCompatButton sharePdfDocumentButton) {
    this.rootView = rootView;
    this.content = content;
    this.downloadPdfButton = downloadPdfButton;
    this.emptyViewState = emptyViewState;
    this.pdfDocumentBackButton = pdfDocumentBackButton;
    this.pdfDocumentExport = pdfDocumentExport;
    this.pdfDocumentPdfView = pdfDocumentPdfView;
    this.pdfDocumentTitle = pdfDocumentTitle;
    this.progressViewState = progressViewState;
    this.sharePdfDocumentButton = sharePdfDocumentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // left false here and done by hand below, so both cases share one path into bind.
    View root = inflater.inflate(R.layout.fragment_pdf_document, parent, false);
    // Attaching needs a non-null parent: with a null parent and true, addView is invoked on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfDocumentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The checks run in a fixed order, so when several views are missing only the first one met is
    // named. For example, if both content and downloadPdfButton are absent, content is reported.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.downloadPdfButton;
      AppCompatButton downloadPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadPdfButton == null) {
        break missingId;
      }

      id = R.id.emptyViewState;
      // The include is found as a plain View and then bound separately, so
      // EmptyViewStateBinding.bind can itself throw if views inside the include are missing.
      View emptyViewState = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewState == null) {
        break missingId;
      }
      EmptyViewStateBinding binding_emptyViewState = EmptyViewStateBinding.bind(emptyViewState);

      id = R.id.pdfDocumentBackButton;
      ImageButton pdfDocumentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfDocumentBackButton == null) {
        break missingId;
      }

      id = R.id.pdfDocumentExport;
      ImageButton pdfDocumentExport = ViewBindings.findChildViewById(rootView, id);
      if (pdfDocumentExport == null) {
        break missingId;
      }

      id = R.id.pdfDocumentPdfView;
      PDFView pdfDocumentPdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfDocumentPdfView == null) {
        break missingId;
      }

      id = R.id.pdfDocumentTitle;
      TextView pdfDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdfDocumentTitle == null) {
        break missingId;
      }

      id = R.id.progressViewState;
      View progressViewState = ViewBindings.findChildViewById(rootView, id);
      if (progressViewState == null) {
        break missingId;
      }
      ProgressViewStateBinding binding_progressViewState = ProgressViewStateBinding.bind(progressViewState);

      id = R.id.sharePdfDocumentButton;
      AppCompatButton sharePdfDocumentButton = ViewBindings.findChildViewById(rootView, id);
      if (sharePdfDocumentButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new FragmentPdfDocumentBinding((LinearLayout) rootView, content, downloadPdfButton,
          binding_emptyViewState, pdfDocumentBackButton, pdfDocumentExport, pdfDocumentPdfView,
          pdfDocumentTitle, binding_progressViewState, sharePdfDocumentButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
