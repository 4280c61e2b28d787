/*
 * Binds the fragment_sms_informing layout under a RelativeLayout root: an app bar with toolbar,
 * title and back button, a progress frame, an attention block of image, title and text, a
 * RecyclerView and a MaskControl. inflate builds the tree and forwards its root to bind. bind
 * resolves eleven required children by ID in a fixed order and creates the binding only when none
 * is null. No view is optional, so a layout variant without any one of them cannot be bound.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;

public final class FragmentSmsInformingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView attentionImage;

  @NonNull
  public final TextView attentionText;

  @NonNull
  public final TextView attentionTitle;

  /**
   * This is a separate ConstraintLayout found by ID inside the RelativeLayout root. It is not the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout attentionView;

  @NonNull
  public final RecyclerView ratePlanRecyclerView;

  @NonNull
  public final ImageButton smsInformationBackButton;

  @NonNull
  public final FrameLayout smsInformationProgressFrame;

  @NonNull
  public final TextView smsInformationTitle;

  /**
   * MaskControl comes from the app's model.forms package and is bound like any other child view.
   */
  @NonNull
  public final MaskControl smsPhoneNumberControl;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private and is reached only from bind, after each of the eleven lookups has
   * returned a non-null view.
   */
  private FragmentSmsInformingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView attentionImage,
      @NonNull TextView attentionText, @NonNull TextView attentionTitle,
      @NonNull ConstraintLayout attentionView, @NonNull RecyclerView ratePlanRecyclerView,
      @NonNull ImageButton smsInformationBackButton,
      @NonNull FrameLayout smsInformationProgressFrame, @NonNull TextView smsInformationTitle,
      @NonNull MaskControl smsPhoneNumberControl, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.attentionImage = attentionImage;
    this.attentionText = attentionText;
    this.attentionTitle = attentionTitle;
    this.attentionView = attentionView;
    this.ratePlanRecyclerView = ratePlanRecyclerView;
    this.smsInformationBackButton = smsInformationBackButton;
    this.smsInformationProgressFrame = smsInformationProgressFrame;
    this.smsInformationTitle = smsInformationTitle;
    this.smsPhoneNumberControl = smsPhoneNumberControl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsInformingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsInformingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so its layout params come from parent. It is added
    // to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sms_informing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsInformingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks to the error with id set to the failing ID. The order matters for
    // diagnosis: if both toolbar and appBar were missing, appBar is checked first and is the one
    // reported, and toolbar is never searched.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.attentionImage;
      ImageView attentionImage = ViewBindings.findChildViewById(rootView, id);
      if (attentionImage == null) {
        break missingId;
      }

      id = R.id.attentionText;
      TextView attentionText = ViewBindings.findChildViewById(rootView, id);
      if (attentionText == null) {
        break missingId;
      }

      id = R.id.attentionTitle;
      TextView attentionTitle = ViewBindings.findChildViewById(rootView, id);
      if (attentionTitle == null) {
        break missingId;
      }

      id = R.id.attentionView;
      ConstraintLayout attentionView = ViewBindings.findChildViewById(rootView, id);
      if (attentionView == null) {
        break missingId;
      }

      id = R.id.ratePlanRecyclerView;
      RecyclerView ratePlanRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ratePlanRecyclerView == null) {
        break missingId;
      }

      id = R.id.smsInformationBackButton;
      ImageButton smsInformationBackButton = ViewBindings.findChildViewById(rootView, id);
      if (smsInformationBackButton == null) {
        break missingId;
      }

      id = R.id.smsInformationProgressFrame;
      FrameLayout smsInformationProgressFrame = ViewBindings.findChildViewById(rootView, id);
      if (smsInformationProgressFrame == null) {
        break missingId;
      }

      id = R.id.smsInformationTitle;
      TextView smsInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (smsInformationTitle == null) {
        break missingId;
      }

      id = R.id.smsPhoneNumberControl;
      // The lookup result is cast to the declared type by assignment. A view with this ID that is
      // not a MaskControl fails with ClassCastException, not with the missing-view error.
      MaskControl smsPhoneNumberControl = ViewBindings.findChildViewById(rootView, id);
      if (smsPhoneNumberControl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a RelativeLayout. Another root type throws
      // ClassCastException only here, after every lookup has already succeeded.
      return new FragmentSmsInformingBinding((RelativeLayout) rootView, appBar, attentionImage,
          attentionText, attentionTitle, attentionView, ratePlanRecyclerView,
          smsInformationBackButton, smsInformationProgressFrame, smsInformationTitle,
          smsPhoneNumberControl, toolbar);
    }
    // This is reached only when a lookup returned null. The numeric ID is turned into its resource
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
