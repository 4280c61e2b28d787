/*
 * Wraps the dialog_pfm_documents_bottomsheet layout, a LinearLayout root, in typed references to
 * two ConstraintLayout views and their ImageView icons: pfmPaymentOrder with pfmPaymentOrderIcon,
 * and pfmReceipt with pfmReceiptIcon. bind resolves the four by id and returns the binding only
 * when each one is present. Otherwise it throws with the first missing id. Both inflate overloads
 * end in bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class DialogPfmDocumentsBottomsheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout pfmPaymentOrder;

  @NonNull
  public final ImageView pfmPaymentOrderIcon;

  @NonNull
  public final ConstraintLayout pfmReceipt;

  @NonNull
  public final ImageView pfmReceiptIcon;

  private DialogPfmDocumentsBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout pfmPaymentOrder, @NonNull ImageView pfmPaymentOrderIcon,
      @NonNull ConstraintLayout pfmReceipt, @NonNull ImageView pfmReceiptIcon) {
    this.rootView = rootView;
    this.pfmPaymentOrder = pfmPaymentOrder;
    this.pfmPaymentOrderIcon = pfmPaymentOrderIcon;
    this.pfmReceipt = pfmReceipt;
    this.pfmReceiptIcon = pfmReceiptIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPfmDocumentsBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPfmDocumentsBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent serves only for layout params. addView
    // attaches the root when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_pfm_documents_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPfmDocumentsBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order: payment order, its icon, receipt, its icon. The first
    // null breaks here with id still holding the id that failed.
    missingId: {
      id = R.id.pfmPaymentOrder;
      ConstraintLayout pfmPaymentOrder = ViewBindings.findChildViewById(rootView, id);
      if (pfmPaymentOrder == null) {
        break missingId;
      }

      id = R.id.pfmPaymentOrderIcon;
      ImageView pfmPaymentOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (pfmPaymentOrderIcon == null) {
        break missingId;
      }

      id = R.id.pfmReceipt;
      ConstraintLayout pfmReceipt = ViewBindings.findChildViewById(rootView, id);
      if (pfmReceipt == null) {
        break missingId;
      }

      id = R.id.pfmReceiptIcon;
      ImageView pfmReceiptIcon = ViewBindings.findChildViewById(rootView, id);
      if (pfmReceiptIcon == null) {
        break missingId;
      }

      return new DialogPfmDocumentsBottomsheetBinding((LinearLayout) rootView, pfmPaymentOrder,
          pfmPaymentOrderIcon, pfmReceipt, pfmReceiptIcon);
    }
    // Reached only by a break. A layout without pfmReceiptIcon, for example, gives a message
    // ending in id/pfmReceiptIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
