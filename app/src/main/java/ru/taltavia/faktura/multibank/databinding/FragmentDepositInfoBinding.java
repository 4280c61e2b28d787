/*
 * Holds typed references to the six required views of the fragment_deposit_info layout: app bar,
 * back button, pager, custom tab layout, title text and toolbar. inflate inflates the layout,
 * attaches it to the parent only on request, and passes the root to bind. bind resolves each id in
 * turn and builds the instance only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.CustomTabLayout;

/**
 * Fields are final and non-null once built; the root is typed as LinearLayout, so bind expects a
 * LinearLayout root.
 */
public final class FragmentDepositInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarDepositInfo;

  @NonNull
  public final ImageButton backButtonDepositInfo;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final CustomTabLayout tabLayoutDepositInfo;

  @NonNull
  public final TextView titleTextViewDepositInfo;

  @NonNull
  public final Toolbar toolbarDepositInfo;

  /**
   * Private and called only from bind; the argument order there must match this parameter order.
   */
  private FragmentDepositInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarDepositInfo, @NonNull ImageButton backButtonDepositInfo,
      @NonNull ViewPager2 pager, @NonNull CustomTabLayout tabLayoutDepositInfo,
      @NonNull TextView titleTextViewDepositInfo, @NonNull Toolbar toolbarDepositInfo) {
    this.rootView = rootView;
    this.appBarDepositInfo = appBarDepositInfo;
    this.backButtonDepositInfo = backButtonDepositInfo;
    this.pager = pager;
    this.tabLayoutDepositInfo = tabLayoutDepositInfo;
    this.titleTextViewDepositInfo = titleTextViewDepositInfo;
    this.toolbarDepositInfo = toolbarDepositInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent;
    // attachToParent true with a null parent throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.fragment_deposit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositInfoBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks to the throw with id still set to that view's id. For example,
    // a missing pager leaves id equal to R.id.pager after the first two lookups succeed.
    missingId: {
      id = R.id.appBar_deposit_info;
      AppBarLayout appBarDepositInfo = ViewBindings.findChildViewById(rootView, id);
      if (appBarDepositInfo == null) {
        break missingId;
      }

      id = R.id.back_button_deposit_info;
      ImageButton backButtonDepositInfo = ViewBindings.findChildViewById(rootView, id);
      if (backButtonDepositInfo == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout_deposit_info;
      CustomTabLayout tabLayoutDepositInfo = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutDepositInfo == null) {
        break missingId;
      }

      id = R.id.title_textView_deposit_info;
      TextView titleTextViewDepositInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewDepositInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_deposit_info;
      Toolbar toolbarDepositInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDepositInfo == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all six views are found, so a wrong root class
      // fails here with ClassCastException.
      return new FragmentDepositInfoBinding((LinearLayout) rootView, appBarDepositInfo,
          backButtonDepositInfo, pager, tabLayoutDepositInfo, titleTextViewDepositInfo,
          toolbarDepositInfo);
    }
    // Converts the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
