/*
 * Binds the processing screen, whose header, title text and animated point progress sit in a
 * CustomizableLinearLayout root. inflate produces the view and calls bind. bind finds the three
 * children by id and stops at the first missing one with a NullPointerException naming it.
 * Otherwise it stores the root both as rootView and as fragProgressLl.
 */
package ru.rt.ebs.cryptosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.rt.ebs.cryptosdk.R;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableLinearLayout;
import ru.rt.ebs.cryptosdk.presentation.customView.CustomizableTextView;
import ru.rt.ebs.cryptosdk.presentation.customView.HeaderView;
import ru.rt.ebs.cryptosdk.presentation.customView.PointProgress;

/**
 * Binding of layout/ebs_frag_processing.xml.
 */
public final class EbsFragProcessingBinding implements ViewBinding {
  @NonNull
  private final CustomizableLinearLayout rootView;

  @NonNull
  public final CustomizableLinearLayout fragProgressLl;

  @NonNull
  public final HeaderView fragProgressHeader;

  @NonNull
  public final CustomizableTextView fragProgressTvTitle;

  @NonNull
  public final PointProgress fragProgressPoint;

  private EbsFragProcessingBinding(@NonNull CustomizableLinearLayout rootView, @NonNull CustomizableLinearLayout fragProgressLl, @NonNull HeaderView fragProgressHeader, @NonNull CustomizableTextView fragProgressTvTitle, @NonNull PointProgress fragProgressPoint) {
    this.rootView = rootView;
    this.fragProgressLl = fragProgressLl;
    this.fragProgressHeader = fragProgressHeader;
    this.fragProgressTvTitle = fragProgressTvTitle;
    this.fragProgressPoint = fragProgressPoint;
  }

  @Override
  @NonNull
  public CustomizableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbsFragProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbsFragProcessingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets its layout params size the root before
    // it is optionally added below.
    View root = inflater.inflate(R.layout.ebs_frag_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required; the first one missing stops the binding.
   */
  @NonNull
  public static EbsFragProcessingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frag_progress_header;
      HeaderView fragProgressHeader = rootView.findViewById(id);
      if (fragProgressHeader == null) {
        break missingId;
      }

      id = R.id.frag_progress_tv_title;
      CustomizableTextView fragProgressTvTitle = rootView.findViewById(id);
      if (fragProgressTvTitle == null) {
        break missingId;
      }

      id = R.id.frag_progress_point;
      // The point progress is looked up last, so a layout lacking both title and progress reports
      // only the title's id.
      PointProgress fragProgressPoint = rootView.findViewById(id);
      if (fragProgressPoint == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast to CustomizableLinearLayout
      // throws ClassCastException for any other root type.
      return new EbsFragProcessingBinding((CustomizableLinearLayout) rootView, (CustomizableLinearLayout) rootView, fragProgressHeader, fragProgressTvTitle, fragProgressPoint);
    }
    // id still holds the failed lookup's value, for example R.id.frag_progress_tv_title when the
    // title is absent, and getResourceName turns it into its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
