/*
 * Binds the fragment_exp_list layout, whose root is a RelativeLayout, to eight typed view fields.
 * inflate creates the tree and hands its root to bind. bind resolves each child by id and
 * constructs the binding only when all eight are present; otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

public final class FragmentExpListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to RelativeLayout, so binding a tree with
   * any other root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Spinner chooseBankSpinner;

  /**
   * Here content is a SwipeRefreshLayout, while the same R.id.content is bound to a ScrollView and
   * a RecyclerView in the feedback and filter bindings. Each lookup searches only its own root's
   * tree, so the type comes from whichever layout is being bound.
   */
  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final ExpandableListView expList;

  @NonNull
  public final ImageButton expListBackButton;

  @NonNull
  public final ImageButton expListNotificationsbutton;

  @NonNull
  public final TextView freeDocTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor. The two ImageButton parameters sit side by side, so their
   * order must match bind's call; otherwise the back and notifications fields would be swapped
   * without a compile error.
   */
  private FragmentExpListBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Spinner chooseBankSpinner, @NonNull SwipeRefreshLayout content,
      @NonNull ExpandableListView expList, @NonNull ImageButton expListBackButton,
      @NonNull ImageButton expListNotificationsbutton, @NonNull TextView freeDocTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chooseBankSpinner = chooseBankSpinner;
    this.content = content;
    this.expList = expList;
    this.expListBackButton = expListBackButton;
    this.expListNotificationsbutton = expListNotificationsbutton;
    this.freeDocTitle = freeDocTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the parent only shapes the root's layout
    // params. Calling with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_exp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported. If both exp_list and toolbar are absent,
    // the block is left at exp_list and the message names only that id.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.choose_bank_spinner;
      Spinner chooseBankSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chooseBankSpinner == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.exp_list;
      ExpandableListView expList = ViewBindings.findChildViewById(rootView, id);
      if (expList == null) {
        break missingId;
      }

      id = R.id.exp_list_back_button;
      ImageButton expListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (expListBackButton == null) {
        break missingId;
      }

      id = R.id.exp_list_notificationsbutton;
      ImageButton expListNotificationsbutton = ViewBindings.findChildViewById(rootView, id);
      if (expListNotificationsbutton == null) {
        break missingId;
      }

      id = R.id.free_doc_title;
      TextView freeDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeDocTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a prior check, which is safe only if the layout's top element is
      // a RelativeLayout.
      return new FragmentExpListBinding((RelativeLayout) rootView, appBar, chooseBankSpinner,
          content, expList, expListBackButton, expListNotificationsbutton, freeDocTitle, toolbar);
    }
    // Reached only via a break. id then holds the first missing view's id, which getResourceName
    // expands to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
