/*
 * Gives typed access to the views of the main page layout, each found once by id so callers can
 * reach them as fields instead of searching the view tree. The two inflate methods build the
 * layout and hand its root to bind, which looks up every required child in a fixed order. Only
 * when all twenty-one children are found does bind build the holder. Otherwise it throws a
 * NullPointerException that names the first id it failed to find. The root view must be a
 * CoordinatorLayout, because bind casts it to that type.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.ScrollableGridView;
import ru.taltavia.faktura.multibank.ui.view.SwipeRefreshExtendLayout;

/**
 * Instances can only come from bind, since the constructor is private, so every public field is
 * non-null for any instance that exists.
 */
public final class FragmentMainPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CoordinatorLayout rather
   * than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout constrHistoryMainPage;

  @NonNull
  public final ConstraintLayout constrOpenNewProduct;

  @NonNull
  public final SwipeRefreshExtendLayout content;

  @NonNull
  public final NestedScrollView contentScrollview;

  @NonNull
  public final RobotoTextView financesBlockTitle;

  @NonNull
  public final RobotoTextView financesHeaderAll;

  @NonNull
  public final RecyclerView financesList;

  @NonNull
  public final RobotoTextView historyBlockTitle;

  @NonNull
  public final RobotoTextView historyHeaderAll;

  @NonNull
  public final ImageView imageNewProduct;

  @NonNull
  public final LinearLayout mainPageLinearContainer;

  @NonNull
  public final CardView openNewProduct;

  @NonNull
  public final LinearLayout paymentsAndTransfersContainer;

  @NonNull
  public final RecyclerView recentOperationList;

  @NonNull
  public final LinearLayout recentOperationsContainer;

  @NonNull
  public final RecyclerView storiesList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RobotoTextView transfersAndPaymentsBlockTitle;

  @NonNull
  public final ScrollableGridView transfersAndPaymentsGrid;

  @NonNull
  public final RobotoTextView transfersAndPaymentsHeaderAll;

  /**
   * Parameters must keep the same order as the arguments bind passes. Several share a type, such
   * as the seven RobotoTextView ones, so swapping two of those would still compile but bind the
   * wrong views to the fields.
   */
  private FragmentMainPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout constrHistoryMainPage,
      @NonNull ConstraintLayout constrOpenNewProduct, @NonNull SwipeRefreshExtendLayout content,
      @NonNull NestedScrollView contentScrollview, @NonNull RobotoTextView financesBlockTitle,
      @NonNull RobotoTextView financesHeaderAll, @NonNull RecyclerView financesList,
      @NonNull RobotoTextView historyBlockTitle, @NonNull RobotoTextView historyHeaderAll,
      @NonNull ImageView imageNewProduct, @NonNull LinearLayout mainPageLinearContainer,
      @NonNull CardView openNewProduct, @NonNull LinearLayout paymentsAndTransfersContainer,
      @NonNull RecyclerView recentOperationList, @NonNull LinearLayout recentOperationsContainer,
      @NonNull RecyclerView storiesList, @NonNull Toolbar toolbar,
      @NonNull RobotoTextView transfersAndPaymentsBlockTitle,
      @NonNull ScrollableGridView transfersAndPaymentsGrid,
      @NonNull RobotoTextView transfersAndPaymentsHeaderAll) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.constrHistoryMainPage = constrHistoryMainPage;
    this.constrOpenNewProduct = constrOpenNewProduct;
    this.content = content;
    this.contentScrollview = contentScrollview;
    this.financesBlockTitle = financesBlockTitle;
    this.financesHeaderAll = financesHeaderAll;
    this.financesList = financesList;
    this.historyBlockTitle = historyBlockTitle;
    this.historyHeaderAll = historyHeaderAll;
    this.imageNewProduct = imageNewProduct;
    this.mainPageLinearContainer = mainPageLinearContainer;
    this.openNewProduct = openNewProduct;
    this.paymentsAndTransfersContainer = paymentsAndTransfersContainer;
    this.recentOperationList = recentOperationList;
    this.recentOperationsContainer = recentOperationsContainer;
    this.storiesList = storiesList;
    this.toolbar = toolbar;
    this.transfersAndPaymentsBlockTitle = transfersAndPaymentsBlockTitle;
    this.transfersAndPaymentsGrid = transfersAndPaymentsGrid;
    this.transfersAndPaymentsHeaderAll = transfersAndPaymentsHeaderAll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view object that was given to bind, so adding it to a window or parent
    // shows every view held in the fields.
    return rootView;
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the attributes on the layout's root that need a parent ViewGroup to
    // resolve are not applied, and the result is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, using parent only to build layout params;
    // attaching is done by addView below. When attachToParent is true, parent must be non-null or
    // addView cannot be called.
    View root = inflater.inflate(R.layout.fragment_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing child still throws even though the root may
    // already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMainPageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Each step stores the id before searching. The lookup order therefore decides which id is
    // reported when several are missing: if both stories_list and toolbar are absent, stories_list
    // is named because it is checked first.
    missingId: {
      id = R.id.appBar;
      // findChildViewById returns null when no view under rootView carries this id, and that null
      // is what leads to the break.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.constr_history_main_page;
      ConstraintLayout constrHistoryMainPage = ViewBindings.findChildViewById(rootView, id);
      if (constrHistoryMainPage == null) {
        break missingId;
      }

      id = R.id.constr_open_new_product;
      ConstraintLayout constrOpenNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (constrOpenNewProduct == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshExtendLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_scrollview;
      NestedScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.finances_block_title;
      RobotoTextView financesBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (financesBlockTitle == null) {
        break missingId;
      }

      id = R.id.finances_header_all;
      RobotoTextView financesHeaderAll = ViewBindings.findChildViewById(rootView, id);
      if (financesHeaderAll == null) {
        break missingId;
      }

      id = R.id.finances_list;
      RecyclerView financesList = ViewBindings.findChildViewById(rootView, id);
      if (financesList == null) {
        break missingId;
      }

      id = R.id.history_block_title;
      RobotoTextView historyBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyBlockTitle == null) {
        break missingId;
      }

      id = R.id.history_header_all;
      RobotoTextView historyHeaderAll = ViewBindings.findChildViewById(rootView, id);
      if (historyHeaderAll == null) {
        break missingId;
      }

      id = R.id.image_new_product;
      ImageView imageNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageNewProduct == null) {
        break missingId;
      }

      id = R.id.mainPageLinearContainer;
      LinearLayout mainPageLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainPageLinearContainer == null) {
        break missingId;
      }

      id = R.id.open_new_product;
      CardView openNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (openNewProduct == null) {
        break missingId;
      }

      id = R.id.paymentsAndTransfersContainer;
      LinearLayout paymentsAndTransfersContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentsAndTransfersContainer == null) {
        break missingId;
      }

      id = R.id.recent_operation_list;
      RecyclerView recentOperationList = ViewBindings.findChildViewById(rootView, id);
      if (recentOperationList == null) {
        break missingId;
      }

      id = R.id.recentOperationsContainer;
      LinearLayout recentOperationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentOperationsContainer == null) {
        break missingId;
      }

      id = R.id.stories_list;
      RecyclerView storiesList = ViewBindings.findChildViewById(rootView, id);
      if (storiesList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transfers_and_payments_block_title;
      RobotoTextView transfersAndPaymentsBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (transfersAndPaymentsBlockTitle == null) {
        break missingId;
      }

      id = R.id.transfers_and_payments_grid;
      ScrollableGridView transfersAndPaymentsGrid = ViewBindings.findChildViewById(rootView, id);
      if (transfersAndPaymentsGrid == null) {
        break missingId;
      }

      id = R.id.transfers_and_payments_header_all;
      RobotoTextView transfersAndPaymentsHeaderAll = ViewBindings.findChildViewById(rootView, id);
      if (transfersAndPaymentsHeaderAll == null) {
        break missingId;
      }

      // Runs only after all lookups succeed. The cast throws ClassCastException if the inflated
      // root is not a CoordinatorLayout, even when every child was found.
      return new FragmentMainPageBinding((CoordinatorLayout) rootView, appBar,
          constrHistoryMainPage, constrOpenNewProduct, content, contentScrollview,
          financesBlockTitle, financesHeaderAll, financesList, historyBlockTitle, historyHeaderAll,
          imageNewProduct, mainPageLinearContainer, openNewProduct, paymentsAndTransfersContainer,
          recentOperationList, recentOperationsContainer, storiesList, toolbar,
          transfersAndPaymentsBlockTitle, transfersAndPaymentsGrid, transfersAndPaymentsHeaderAll);
    }
    // getResourceName returns the full resource name in package:id/entry form, for example ending
    // in id/toolbar, which makes the message readable in a crash log. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a wrong or mismatched layout from producing a holder with
    // null fields that would only fail later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
