/*
 * Maps the poi_detail layout, rooted at a RelativeLayout, to typed final fields for twenty-one
 * required views. Among them are the custom VipProgressBar and HideEmptyTextView, and the included
 * week layout is held as its own WorkWeekBinding. The inflate overloads inflate the layout and
 * hand the root to bind. bind looks up the views in a fixed order, stops at the first one that is
 * absent, and either builds the binding through the private constructor or throws with that view's
 * resource name. Callers may also call bind directly on a view they inflated themselves.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class PoiDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout atmDescription;

  @NonNull
  public final TextView contactsTitle;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView currTitle;

  @NonNull
  public final ImageView currentWorkStatus;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView detailCurr;

  @NonNull
  public final FrameLayout detailHeader;

  @NonNull
  public final TextView detailServices;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final RelativeLayout helper;

  @NonNull
  public final TextView paymentsTitle;

  /**
   * Typed as VipProgressBar because that is the class bind looks up for the progress id.
   */
  @NonNull
  public final VipProgressBar progress;

  @NonNull
  public final AppCompatButton repeatButton;

  @NonNull
  public final TextView title;

  /**
   * Typed as HideEmptyTextView, not TextView, so callers can use that class's own API without
   * casting.
   */
  @NonNull
  public final HideEmptyTextView value;

  /**
   * The included week layout is exposed as a WorkWeekBinding, so its inner views are reached
   * through this field and not through rootView.
   */
  @NonNull
  public final WorkWeekBinding week;

  @NonNull
  public final RelativeLayout workDescription;

  /**
   * Private and reached only from bind, after every argument has passed a null check, so all
   * twenty-one fields and the root are non-null.
   */
  private PoiDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout atmDescription, @NonNull TextView contactsTitle,
      @NonNull LinearLayout content, @NonNull TextView currTitle,
      @NonNull ImageView currentWorkStatus, @NonNull TextView detail, @NonNull TextView detailCurr,
      @NonNull FrameLayout detailHeader, @NonNull TextView detailServices,
      @NonNull TextView detailTitle, @NonNull LinearLayout empty, @NonNull TextView emptyText,
      @NonNull ImageView expand, @NonNull RelativeLayout helper, @NonNull TextView paymentsTitle,
      @NonNull VipProgressBar progress, @NonNull AppCompatButton repeatButton,
      @NonNull TextView title, @NonNull HideEmptyTextView value, @NonNull WorkWeekBinding week,
      @NonNull RelativeLayout workDescription) {
    this.rootView = rootView;
    this.atmDescription = atmDescription;
    this.contactsTitle = contactsTitle;
    this.content = content;
    this.currTitle = currTitle;
    this.currentWorkStatus = currentWorkStatus;
    this.detail = detail;
    this.detailCurr = detailCurr;
    this.detailHeader = detailHeader;
    this.detailServices = detailServices;
    this.detailTitle = detailTitle;
    this.empty = empty;
    this.emptyText = emptyText;
    this.expand = expand;
    this.helper = helper;
    this.paymentsTitle = paymentsTitle;
    this.progress = progress;
    this.repeatButton = repeatButton;
    this.title = title;
    this.value = value;
    this.week = week;
    this.workDescription = workDescription;
  }

  /**
   * Returns the RelativeLayout that bind cast the inflated root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the root therefore gets no container layout
    // params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the poi_detail root, which bind requires.
    // The parent argument only lets LayoutInflater give the root suitable layout params.
    View root = inflater.inflate(R.layout.poi_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error below.
    int id;
    // id is assigned before each lookup and the block is left at the first null, so with, for
    // example, both title and value absent, only title is reported because it comes first;
    // reaching the return means all twenty-one were found.
    missingId: {
      id = R.id.atm_description;
      LinearLayout atmDescription = ViewBindings.findChildViewById(rootView, id);
      if (atmDescription == null) {
        break missingId;
      }

      id = R.id.contacts_title;
      TextView contactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactsTitle == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.curr_title;
      TextView currTitle = ViewBindings.findChildViewById(rootView, id);
      if (currTitle == null) {
        break missingId;
      }

      id = R.id.current_work_status;
      ImageView currentWorkStatus = ViewBindings.findChildViewById(rootView, id);
      if (currentWorkStatus == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.detail_curr;
      TextView detailCurr = ViewBindings.findChildViewById(rootView, id);
      if (detailCurr == null) {
        break missingId;
      }

      id = R.id.detail_header;
      FrameLayout detailHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailHeader == null) {
        break missingId;
      }

      id = R.id.detail_services;
      TextView detailServices = ViewBindings.findChildViewById(rootView, id);
      if (detailServices == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.helper;
      RelativeLayout helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.payments_title;
      TextView paymentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentsTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      VipProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      AppCompatButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      HideEmptyTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.week;
      // Looked up as a plain View, since only its presence is checked here; the typed binding is
      // made on the next lines.
      View week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }
      // WorkWeekBinding.bind resolves the week layout's inner views, so this block only ensures
      // the week container exists.
      WorkWeekBinding binding_week = WorkWeekBinding.bind(week);

      id = R.id.work_description;
      RelativeLayout workDescription = ViewBindings.findChildViewById(rootView, id);
      if (workDescription == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new PoiDetailBinding((RelativeLayout) rootView, atmDescription, contactsTitle, content,
          currTitle, currentWorkStatus, detail, detailCurr, detailHeader, detailServices,
          detailTitle, empty, emptyText, expand, helper, paymentsTitle, progress, repeatButton,
          title, value, binding_week, workDescription);
    }
    // Turns the integer id kept from the failed lookup into its full resource name, e.g. a missing
    // repeat_button is reported by that name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
