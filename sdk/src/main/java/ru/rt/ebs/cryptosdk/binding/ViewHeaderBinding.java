/*
 * Inflates the header layout straight into a caller-supplied parent and binds its cancel text
 * view. The parent, not a new root, becomes the binding's root.
 */
package ru.rt.ebs.cryptosdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableTextView;

public final class ViewHeaderBinding implements ViewBinding {
  private final View rootView;

  public final CustomizableTextView viewBtnCancel;

  private ViewHeaderBinding(View rootView, CustomizableTextView cancelButton) {
    this.rootView = rootView;
    this.viewBtnCancel = cancelButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must not be null, because it is both the inflation target and the view searched for the
   * cancel view.
   */
  public static ViewHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing a parent attaches the inflated views to it, which is why the lookup below searches
    // parent.
    inflater.inflate(R.layout.ebs_view_header, parent);
    int id = R.id.view_btn_cancel;
    CustomizableTextView cancelButton = parent.findViewById(id);
    if (cancelButton == null) {
      String missingId = parent.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is the parent, so getRoot returns the container rather than any view the header
    // layout inflated.
    return new ViewHeaderBinding(parent, cancelButton);
  }
}
