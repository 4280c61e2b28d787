/*
 * Shows only the hidden products of one product type, as a child screen opened from another
 * finances fragment. That parent fragment is its target: the product data, visibility changes,
 * deletions and renames all go through it, so both screens share one productsInfo. When the list
 * is empty the fragment does not show an empty state. Instead it flags an open
 * ProductDetailFragment in the activity or, if none is found, navigates back.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.ui.adapter.AbstractFinancesAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.FinancesAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductVisibilityDetail;

public class HiddenFinancesFragment extends FinancesFragment implements AbstractFinancesFragment.OnProductChangeListener {

	private static final String HIDDEN_TYPE_MODE = "hidden_type_mode";

	/**
	 * The opening fragment, taken from getTargetFragment in onCreate; every product change is
	 * delegated to it.
	 */
	private FinancesFragment target;

	@NonNull
	public static HiddenFinancesFragment newInstance(@NonNull View fromView,
													 ProductsInfo.TypeMode typeMode,
													 @Nullable Fragment fromFragment) {
        // The type mode travels in the arguments by enum name and is read back by getTypeMode.
        HiddenFinancesFragment res = new HiddenFinancesFragment();
        Bundle data = new Bundle();
        data.putString(HIDDEN_TYPE_MODE, typeMode.name());
		res.setArguments(data);
		res.generateArgs(fromView);
		res.setTargetFragment(fromFragment, 42);
        return res;
    }

	@Override
	protected AbstractFinancesAdapter getAdapter() {
		return FinancesAdapter.newHiddenProducts(this, productsInfo, typeMode);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
        // target is assigned before super.onCreate, so delegating overrides can already reach it
        // if the superclass calls them.
        target = (FinancesFragment) getTargetFragment();
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so from here on this fragment uses the target's productsInfo
		// instance rather than a copy of its own.
		productsInfo = target.productsInfo;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Raises the content view above its sibling views before the superclass sets up the rest
		// of the view.
		viewState.getContent().bringToFront();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected ProductsInfo.TypeMode getTypeMode() {
		return ProductsInfo.TypeMode.getTypeMode(getArguments().getString(HIDDEN_TYPE_MODE));
	}

	@Override
	public void changeProductVisibility(Product product, @NonNull ProductVisibilityDetail visibilityDetail) {
		target.changeProductVisibility(product, visibilityDetail);
	}

	@Override
	public void deleteProduct(@NonNull Product product) {
		target.deleteProduct(product);
	}

	@Override
	public void changeProductName(@NonNull Product product, String name) {
		target.changeProductName(product, name);
	}

	@Override
	protected boolean productVisibilityChanging() {
		return target.productVisibilityChanging();
	}

	@Override
	public void updateData() {
		// Re-reads productsInfo from the target on every update, but only refreshes the UI once
		// the view exists, since there is nothing to redraw before onCreateView or after the view
		// is destroyed.
		productsInfo = target.productsInfo;
		if (getView() != null) {
			super.updateData();
		}
	}

	/**
	 * Left empty so the superclass's card-detail update does nothing on this screen.
	 */
	@Override
	protected void updateCardDetail() {

	}

	@Override
	protected void setViewStateContentShow() {
		super.setViewStateContentShow();
		// Once there is content again, any open detail page is told it is no longer showing a
		// single product.
		searchDetailPage(false);
	}

	@Override
	protected void setViewStateEmptyShow() {
		// Deliberately skips the superclass empty state: the detail page is flagged instead, and
		// with no detail page open the screen closes.
		if (!searchDetailPage(true)) {
			onBackPressed();
		}
	}

	/**
	 * Writes searchShow into the arguments of the first ProductDetailFragment found among the
	 * activity's fragments. It returns true if one was found, and false when the list is null or
	 * holds no such fragment.
	 */
	private boolean searchDetailPage(boolean searchShow) {
		List<Fragment> fragments = getActivityFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof ProductDetailFragment) {
					fragment.getArguments().putBoolean("opk_one_prod", searchShow);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onProductsChangeShowProgress() {
		swipeLayout.setRefreshing(true);
		viewState.setProgressAddImmediately();
	}

	@Override
	public void onProductsChangeHideProgress() {
		swipeLayout.setRefreshing(false);
		viewState.setProgressRemove();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Drops the product response that the superclass saved, so the bundle doesn't carry it;
		// after recreation onCreate takes the data from the target instead.
		outState.remove("com.ftc.faktura.extra.productResponse");
	}

	@Override
	public void setTitle() {
		setTitle(typeMode.getHiddenTitle());
	}

	@Override
	public boolean showOnlyHiddenProducts() {
		return true;
	}
}
