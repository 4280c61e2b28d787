/*
 * Binds the five views of the fragment_account_product layout to typed final fields on a
 * CoordinatorLayout root. Either inflate overload builds the tree and passes its root to bind.
 * bind looks up each ID in order and throws on the first one that is absent, so an instance exists
 * only when every view was found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentAccountProductBinding implements ViewBinding {
  /**
   * Returned by getRoot and set once from the cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up by R.id.appbar. Resource names are case-sensitive, so this is a different ID from
   * the appBar used by the other form layouts.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final RecyclerView fragmentAccountProductAccountsList;

  @NonNull
  public final ImageButton fragmentAccountProductBackButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null.
   */
  private FragmentAccountProductBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull SwipeRefreshLayout content,
      @NonNull RecyclerView fragmentAccountProductAccountsList,
      @NonNull ImageButton fragmentAccountProductBackButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.fragmentAccountProductAccountsList = fragmentAccountProductAccountsList;
    this.fragmentAccountProductBackButton = fragmentAccountProductBackButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_account_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountProductBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // If content is missing, the break leaves id at R.id.content and the exception names that
    // view. appbar has already passed by then.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fragmentAccountProductAccountsList;
      RecyclerView fragmentAccountProductAccountsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountProductAccountsList == null) {
        break missingId;
      }

      id = R.id.fragmentAccountProductBackButton;
      ImageButton fragmentAccountProductBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountProductBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a CoordinatorLayout, otherwise it
      // throws ClassCastException.
      return new FragmentAccountProductBinding((CoordinatorLayout) rootView, appbar, content,
          fragmentAccountProductAccountsList, fragmentAccountProductBackButton, toolbar);
    }
    // Turns the failed ID into its full resource name, such as "<package>:id/toolbar", and reports
    // it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
