/*
 * Wires the fragment_payments layout to typed view references. inflate builds the tree and passes
 * its root to bind, which looks up each required descendant by id in order. At the first missing
 * view bind throws a NullPointerException naming it; otherwise it hands all views to the private
 * constructor. The root is a MotionLayout and is also stored in motionTemplates, so those two
 * references are the same object.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentPaymentsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the given view to MotionLayout, so the
   * layout's top element must be of that class.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final RelativeLayout allEmpty;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout contentFps;

  @NonNull
  public final RecyclerView fpsRecycler;

  @NonNull
  public final TextView fpsShowAll;

  @NonNull
  public final TextView fpsTitle;

  /**
   * Unlike the other fields, not found by id: bind assigns the root itself here, because the child
   * lookups never return rootView.
   */
  @NonNull
  public final MotionLayout motionTemplates;

  @NonNull
  public final RecyclerView paymentsRecycler;

  @NonNull
  public final TextView paymentsTitle;

  @NonNull
  public final RecyclerView serviceRecycler;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final NestedScrollView templatesContainer;

  @NonNull
  public final RecyclerView templatesRecycler;

  @NonNull
  public final TextView templatesShowAll;

  @NonNull
  public final TextView templatesTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView transfersAndPaymentsGrid;

  @NonNull
  public final TextView transfersTitle;

  /**
   * Private; reached only from bind after every child view is known to be non-null, and it copies
   * references without checks of its own.
   */
  private FragmentPaymentsBinding(@NonNull MotionLayout rootView,
      @NonNull RelativeLayout allEmpty, @NonNull AppBarLayout appBar, @NonNull LinearLayout content,
      @NonNull LinearLayout contentFps, @NonNull RecyclerView fpsRecycler,
      @NonNull TextView fpsShowAll, @NonNull TextView fpsTitle, @NonNull MotionLayout motionTemplates,
      @NonNull RecyclerView paymentsRecycler, @NonNull TextView paymentsTitle,
      @NonNull RecyclerView serviceRecycler, @NonNull TextView serviceTitle,
      @NonNull NestedScrollView templatesContainer, @NonNull RecyclerView templatesRecycler,
      @NonNull TextView templatesShowAll, @NonNull TextView templatesTitle,
      @NonNull Toolbar toolbar, @NonNull RecyclerView transfersAndPaymentsGrid,
      @NonNull TextView transfersTitle) {
    this.rootView = rootView;
    this.allEmpty = allEmpty;
    this.appBar = appBar;
    this.content = content;
    this.contentFps = contentFps;
    this.fpsRecycler = fpsRecycler;
    this.fpsShowAll = fpsShowAll;
    this.fpsTitle = fpsTitle;
    this.motionTemplates = motionTemplates;
    this.paymentsRecycler = paymentsRecycler;
    this.paymentsTitle = paymentsTitle;
    this.serviceRecycler = serviceRecycler;
    this.serviceTitle = serviceTitle;
    this.templatesContainer = templatesContainer;
    this.templatesRecycler = templatesRecycler;
    this.templatesShowAll = templatesShowAll;
    this.templatesTitle = templatesTitle;
    this.toolbar = toolbar;
    this.transfersAndPaymentsGrid = transfersAndPaymentsGrid;
    this.transfersTitle = transfersTitle;
  }

  /**
   * Always returns the same MotionLayout instance that motionTemplates holds.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated detached and, if asked, added afterwards; parent must be non-null when
   * attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static FragmentPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from the parent's type without attaching it.
    View root = inflater.inflate(R.layout.fragment_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Trace: if all_empty and appBar are found but content is absent, id is R.id.content at the
    // break and the message names that id; views later in the order are never looked up.
    missingId: {
      // As in every step, id is set before the lookup so it is current at any break, and the order
      // fixes which view is reported when several are missing.
      id = R.id.all_empty;
      RelativeLayout allEmpty = ViewBindings.findChildViewById(rootView, id);
      if (allEmpty == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_fps;
      LinearLayout contentFps = ViewBindings.findChildViewById(rootView, id);
      if (contentFps == null) {
        break missingId;
      }

      id = R.id.fps_recycler;
      RecyclerView fpsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fpsRecycler == null) {
        break missingId;
      }

      id = R.id.fps_show_all;
      TextView fpsShowAll = ViewBindings.findChildViewById(rootView, id);
      if (fpsShowAll == null) {
        break missingId;
      }

      id = R.id.fps_title;
      TextView fpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpsTitle == null) {
        break missingId;
      }

      // The cast runs midway through the lookups, so a root that is not a MotionLayout throws
      // ClassCastException here, before payments_recycler and the later views are checked.
      MotionLayout motionTemplates = (MotionLayout) rootView;

      id = R.id.payments_recycler;
      RecyclerView paymentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentsRecycler == null) {
        break missingId;
      }

      id = R.id.payments_title;
      TextView paymentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentsTitle == null) {
        break missingId;
      }

      id = R.id.service_recycler;
      RecyclerView serviceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecycler == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.templates_container;
      NestedScrollView templatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (templatesContainer == null) {
        break missingId;
      }

      id = R.id.templates_recycler;
      RecyclerView templatesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (templatesRecycler == null) {
        break missingId;
      }

      id = R.id.templates_show_all;
      TextView templatesShowAll = ViewBindings.findChildViewById(rootView, id);
      if (templatesShowAll == null) {
        break missingId;
      }

      id = R.id.templates_title;
      TextView templatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (templatesTitle == null) {
        break missingId;
      }

      // Typed as the appcompat Toolbar; a view with this id of any other class fails with
      // ClassCastException on assignment instead of counting as missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transfers_and_payments_grid;
      RecyclerView transfersAndPaymentsGrid = ViewBindings.findChildViewById(rootView, id);
      if (transfersAndPaymentsGrid == null) {
        break missingId;
      }

      id = R.id.transfers_title;
      TextView transfersTitle = ViewBindings.findChildViewById(rootView, id);
      if (transfersTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; both casts yield the same object, so
      // rootView and motionTemplates always match.
      return new FragmentPaymentsBinding((MotionLayout) rootView, allEmpty, appBar, content,
          contentFps, fpsRecycler, fpsShowAll, fpsTitle, motionTemplates, paymentsRecycler,
          paymentsTitle, serviceRecycler, serviceTitle, templatesContainer, templatesRecycler,
          templatesShowAll, templatesTitle, toolbar, transfersAndPaymentsGrid, transfersTitle);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form, so a
    // missing fps_title yields a name ending in id/fps_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever holds a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
