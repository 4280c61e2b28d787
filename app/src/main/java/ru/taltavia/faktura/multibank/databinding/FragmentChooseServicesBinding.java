/*
 * Gives the fragment_choose_services layout's views typed, non-null fields under a
 * ConstraintLayout root: an app bar with toolbar and title, a QR-scan button and an
 * ExpandableListView. inflate builds the tree and passes its root to bind. bind finds five ids in
 * order and constructs the binding only when each is present. Otherwise it throws, naming the
 * first missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentChooseServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * In this layout the view with id content is an ExpandableListView, so the lookup in bind is
   * typed to match.
   */
  @NonNull
  public final ExpandableListView content;

  @NonNull
  public final ImageButton scanQrFromAppBar;

  @NonNull
  public final TextView titleChooseService;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind creates instances only after checking that every argument is non-null.
   */
  private FragmentChooseServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ExpandableListView content,
      @NonNull ImageButton scanQrFromAppBar, @NonNull TextView titleChooseService,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.scanQrFromAppBar = scanQrFromAppBar;
    this.titleChooseService = titleChooseService;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved against any container, and
    // attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. It is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_choose_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup breaks out with id still set to that view's id. For example, a
    // layout lacking scanQrFromAppBar yields a message naming that id even if titleChooseService
    // and toolbar are also absent, because those lookups never run.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      ExpandableListView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scanQrFromAppBar;
      ImageButton scanQrFromAppBar = ViewBindings.findChildViewById(rootView, id);
      if (scanQrFromAppBar == null) {
        break missingId;
      }

      id = R.id.titleChooseService;
      TextView titleChooseService = ViewBindings.findChildViewById(rootView, id);
      if (titleChooseService == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown after all lookups have passed.
      return new FragmentChooseServicesBinding((ConstraintLayout) rootView, appBar, content,
          scanQrFromAppBar, titleChooseService, toolbar);
    }
    // The failing id's resource name is put into the exception message, so bind never returns
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
