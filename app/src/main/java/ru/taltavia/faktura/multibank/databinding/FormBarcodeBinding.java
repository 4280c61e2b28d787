/*
 * Gives typed access to the form_barcode row: the text, scan and clear buttons, an error view, the
 * value container, and the dividers above and below. inflate places the layout's views inside a
 * required parent and binds against that parent, so the parent doubles as the binding's root. bind
 * resolves each child in turn and throws, naming the first absent id, rather than return a binding
 * with gaps.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.ErrorTextView;

public final class FormBarcodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final ErrorTextView error;

  @NonNull
  public final ImageView scanBtn;

  @NonNull
  public final TextView text;

  @NonNull
  public final View topDivider;

  @NonNull
  public final RelativeLayout valueContainer;

  private FormBarcodeBinding(@NonNull View rootView, @NonNull View bottomDivider,
      @NonNull ImageView clearBtn, @NonNull ErrorTextView error, @NonNull ImageView scanBtn,
      @NonNull TextView text, @NonNull View topDivider, @NonNull RelativeLayout valueContainer) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.clearBtn = clearBtn;
    this.error = error;
    this.scanBtn = scanBtn;
    this.text = text;
    this.topDivider = topDivider;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null test gives a NullPointerException named parent, since @NonNull alone is
    // not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root attaches the views to it, so they are already part of the
    // caller's hierarchy when bind runs.
    inflater.inflate(R.layout.form_barcode, parent);
    return bind(parent);
  }

  @NonNull
  public static FormBarcodeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of checks, bottom_divider through value_container, decides which id is reported
      // when several are missing: the first one here.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      ImageView scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.value_container;
      RelativeLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      // The constructor receives rootView uncast, so the root may be any View. All seven children
      // are non-null at this point.
      return new FormBarcodeBinding(rootView, bottomDivider, clearBtn, error, scanBtn, text,
          topDivider, valueContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
