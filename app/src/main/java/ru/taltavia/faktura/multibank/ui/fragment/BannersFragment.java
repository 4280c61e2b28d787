/*
 * Runs the banner carousel: a ViewPager filled from a BannerContainer that joins first offers and
 * a banner list, both tied to the selected bank. requestInfo sends only the requests whose data
 * the container lacks; each listener stores its part and calls showBanners, which builds the pager
 * only once both parts are present. Local broadcasts remove an answered free document or change
 * promo flags and redraw. The static bannersWasShown flag, set on pause, click and restore, makes
 * redraws start at a random banner instead of the first.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.BannerListRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.FreeDocIsReadRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFirstOffersRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.OffersHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.BannerContainer;
import ru.taltavia.faktura.multibank.model.BannerSmall;
import ru.taltavia.faktura.multibank.ui.adapter.BannersAdapter;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.ui.view.CirclePageIndicator;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageCache;

public class BannersFragment extends DataDroidFragment implements BannersAdapter.Host,
		BanksHelper.Changed, FirstOffersFragment.OfferReadCallback {

	private CirclePageIndicator indicator;

	private BannerContainer banners;
	private static final String OFFERS_FOR_PAGER_KEY = "offers_for_pager_key";
	private static final String BANNERS_STATE_KEY = "banners_state_key";
	private static final String WAS_SHOWN = "was_shown";
	private boolean isFirstOffersAvailable = true;
	private ViewPager offersViewPager;
	/**
	 * Static, so every instance shares it and it outlives a recreated fragment within the process;
	 * once true, each redraw picks a random start page.
	 */
	private static Boolean bannersWasShown = false;
	private BroadcastReceiver freeDocReceiver;
	private BroadcastReceiver paysReceiver;
	private ViewPager.OnPageChangeListener pageChangeListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_banners_pager, container, false);
		offersViewPager = view.findViewById(R.id.banners_pager);
		indicator = view.findViewById(R.id.indicator);

		if (savedInstanceState == null) {
			banners = null;
		} else {
			// onSaveInstanceState always stores WAS_SHOWN, so any restore sets the flag to true.
			banners = savedInstanceState.getParcelable(OFFERS_FOR_PAGER_KEY);
			bannersWasShown = Objects.equals(savedInstanceState.getString(BANNERS_STATE_KEY),
					WAS_SHOWN);
		}

		BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
		if (banners == null) {
			banners = new BannerContainer(bankSettings);
		}
		// The Sbpay banner shows only when bank settings exist and both registration and banner
		// are enabled; this is recomputed even for a restored container.
		banners.setShowSbpayBanner(bankSettings != null
				&& bankSettings.isSbpayRegistrationEnabled()
				&& bankSettings.isSbpayBannerEnabled());

		requestInfo();

		// Receivers are registered on each view creation, replacing any earlier ones, and
		// unregistered in onDestroy.
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(inflater.getContext());
		if (freeDocReceiver != null) {
			manager.unregisterReceiver(freeDocReceiver);
		}
		if (paysReceiver != null) {
			manager.unregisterReceiver(paysReceiver);
		}
		freeDocReceiver = new FreeDocReceiver();
		manager.registerReceiver(freeDocReceiver, ActionUtils.createIntentFilter("free_doc_is_answered"));
		paysReceiver = new PaysReceiver();
		manager.registerReceiver(paysReceiver, ActionUtils.createIntentFilter("btap_received"));
		return view;
	}

	@Override
	public BannerContainer getBanners() {
		return banners;
	}

	@Override
	public void onPause() {
		super.onPause();
		bannersWasShown = true;
	}

	@Override
	public void onBannerClick(BannerSmall banner) {
		bannersWasShown = true;
		// Half a second after the click the carousel is rebuilt, at a random page since the flag
		// was just set.
		new Handler().postDelayed(this::showBanner, 500);

		// Banners of type 6 are handled as Document instances and marked read.
		if (banner.getBannerType() == 6) {
			setOfferIsRead((Document) banner);
		}
		androidx.fragment.app.Fragment page = banner.getBannerDetailPage();
		if (page instanceof SbpayDownloadFragment) {
			Bundle bundle = new Bundle();
			bundle.putString("WAY", "main_page");
			Analytics.logEvent("click_on_add_sbpay_button_or_banner", bundle);
		}
		// Dialog pages get the parent fragment as target with request code 42; other pages are
		// pushed onto the back stack over the parent.
		if (page instanceof DialogFragment) {
			page.setTargetFragment(getParentFragment(), 42);
			showDialog((DialogFragment) page);
		} else {
			addToBackStack(page, getParentFragment());
		}
	}

	private void setOfferIsRead(Document item) {
		// The read request goes out only for an unread item, and clearing the flag first keeps a
		// second click from sending it again; the id is recorded in OffersHelper either way.
		if (item.isUnread()) {
			item.setUnread(false);
			requestManager.execute(new FreeDocIsReadRequest(item.getId(), item.getOnlineOfferId()));
		}
		OffersHelper.add(item.getAnyId());
	}

	@Override
	public void onBankChanged() {
		// The new container holds no offers or banners, so both requests go out again, and the
		// pager stays hidden until showBanners makes it visible.
		offersViewPager.setVisibility(View.GONE);
		BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
		banners = new BannerContainer(bankSettings);
		banners.setShowSbpayBanner(bankSettings != null
				&& bankSettings.isSbpayRegistrationEnabled()
				&& bankSettings.isSbpayBannerEnabled());
		requestInfo();
	}

	private void requestInfo() {
		// Both requests pass false; results reach the listeners below, each of which redraws.
		if (!banners.hasOffersInfo()) {
			sendRequest(new GetFirstOffersRequest().addListener(new FirstOffersListener(this)),
					false
			);
		}
		if (!banners.hasBannnersInfo()) {
			sendRequest(new BannerListRequest().addListener(new BannersListener(this)),
					false
			);
		}
	}

	private void showBanners(int startPos) {
		// Returns until both offers and banners have arrived, so the first listener to answer
		// draws nothing.
		if (!banners.hasAllInfo()) {
			return;
		}
		final int bannerSize = banners.size();
		final int height = offersViewPager.getHeight();
		BannersAdapter adapter = new BannersAdapter(this);
		offersViewPager.setAdapter(adapter);
		// With more than one banner the adapter maps the start banner to its pager position; with
		// one or none the pager stays at its default item.
		if (bannerSize > 1) {
			offersViewPager.setCurrentItem(adapter.getStartPos(startPos), false);
		}

		// When the carousel becomes empty while laid out, it shrinks to zero, hides, then gets its
		// old height back so a later show is full size; otherwise it is just shown or hidden.
		if (bannerSize == 0 && height > 0) {
			AnimUtils.resizeHeight(offersViewPager, 0, () -> {
				offersViewPager.setVisibility(View.GONE);
				offersViewPager.postDelayed(() -> offersViewPager.getLayoutParams().height = height, 3);
			});
		} else {
			offersViewPager.setVisibility(bannerSize > 0 ? View.VISIBLE : View.GONE);
		}

		// The previous listener is removed so repeated rebuilds don't stack listeners.
		if (pageChangeListener != null) {
			offersViewPager.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
				// When swiping between pages
			}

			@Override
			public void onPageSelected(int i) {
				// When new page is selected
				int position;
				if (bannerSize > 0) {
					// Pager positions are folded onto the banner count for the indicator, e.g.
					// page 7 with 3 banners marks dot 1.
					position = i % bannerSize;
					indicator.setCurrentItem(position);
					indicator.setVisibility(View.VISIBLE);
				} else {
					indicator.setVisibility(View.GONE);
					position = 0;
				}
				indicator.setCurrentItem(position);
			}

			@Override
			public void onPageScrollStateChanged(int i) {
				// When the scrolling status changes
			}
		};
		offersViewPager.addOnPageChangeListener(pageChangeListener);
		indicator.setCount(bannerSize);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
		manager.unregisterReceiver(freeDocReceiver);
		manager.unregisterReceiver(paysReceiver);
		ImageCache.setCacheExpires("img/");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(OFFERS_FOR_PAGER_KEY, banners);
		// Written unconditionally, so a restored instance always treats the banners as already
		// seen.
		outState.putString(BANNERS_STATE_KEY, WAS_SHOWN);
	}

	private void refreshList(final IRemoveElement iRemoveElement, boolean isDeleteItem) {
		BannersAdapter adapter = (BannersAdapter) offersViewPager.getAdapter();
		// With no adapter yet, the element is removed at once and nothing is redrawn.
		if (adapter == null) {
			iRemoveElement.removeElement();
			return;
		}

		// The pager first slides to the next page, if there is one, so the removed banner moves
		// out of view.
		int pos = offersViewPager.getCurrentItem() + 1;
		if (pos < adapter.getCount()) {
			offersViewPager.setCurrentItem(pos, true);
		}
		if (isDeleteItem) {
			// Steps back to the page that was current: current 4 gives pos 5 for the slide, then 4
			// here, which the adapter turns into a banner index.
			pos--;
			final int realPos = adapter.getRealPos(pos);
			// Removal and redraw wait LONG_DURATION so the slide can finish, and the redraw starts
			// at the removed banner's index.
			offersViewPager.postDelayed(() -> {
				iRemoveElement.removeElement();
				showBanners(realPos);
			}, AnimUtils.LONG_DURATION);
		}
	}

	void showBanner() {
		showBanners(bannersWasShown ? getRandomPosition() : 0);
	}

	private int getRandomPosition() {
		return banners != null && banners.size() > 1 ? new Random().nextInt(banners.size()) : 0;
	}

	private void showOffersAtStartApp(List<Document> documents) {
		ArrayList<Document> docs = new ArrayList<>();
		// Only documents flagged to show expanded are kept; the offers screen opens at most once
		// per instance, since isFirstOffersAvailable is not saved.
		for (Document doc : documents) {
			if (doc.isShowExpanded()) {
				docs.add(doc);
			}
		}
		if (!docs.isEmpty() && isFirstOffersAvailable) {
			isFirstOffersAvailable = false;
			innerClick(FirstOffersFragment.newInstance(docs, this));
		}
	}

	@Override
	public void onOfferRead(Document offer) {
		setOfferIsRead(offer);
	}

	@Override
	public ViewStateInterface getViewState() {
		return null;
	}

	private interface IRemoveElement {
		void removeElement();
	}

	protected static class FirstOffersListener
			extends OverContentRequestListener<BannersFragment> {
		FirstOffersListener(BannersFragment fr) {
			super(fr);
		}

		@Override
		public void setBundle(Bundle resultData) {
			// The same list under this key fills the container and, after the carousel is drawn,
			// feeds the start-up offers screen.
			fragment.banners.setFirstOffers(resultData.getParcelableArrayList("com.ftc.faktura.extra.FirstOffersResponse"));
			fragment.showBanners(bannersWasShown ? fragment.getRandomPosition() : 0);
			fragment.showOffersAtStartApp(resultData.getParcelableArrayList("com.ftc.faktura.extra.FirstOffersResponse"));
		}
	}

	protected static class BannersListener extends OverContentRequestListener<BannersFragment> {
		BannersListener(BannersFragment fr) {
			super(fr);
		}

		@Override
		public void setBundle(Bundle resultData) {
			fragment.banners.setBanners(resultData.getParcelableArrayList("json/bannerList"));
			fragment.showBanners(bannersWasShown ? fragment.getRandomPosition() : 0);
		}
	}

	protected class FreeDocReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("free_doc_is_answered".equals(intent.getAction())) {
				final String docId = intent.getStringExtra("free_doc_id");
				// Only a free document still held by the container triggers the animated removal.
				if (banners.containsFreeDoc(docId)) {
					refreshList(() -> banners.removeFreeDoc(docId), true);
				}
			}
		}
	}

	protected class PaysReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Set for any action, before the action check; each promo flag changes only when its
			// extra is present and the build is not for AppGallery.
			banners.setPaysReceive(true);
			if ("btap_received".equals(intent.getAction())) {
				if (intent.hasExtra("show_sam_promo") && !FakturaApp.isAppGallery) {
					boolean isShowSam = intent.getBooleanExtra("show_sam_promo", false);
					banners.setShowSamsungPromo(isShowSam);
				}
				if (intent.hasExtra("show_and_promo") && !FakturaApp.isAppGallery) {
					boolean isShowAnd = intent.getBooleanExtra("show_and_promo", false);
					banners.setShowAndroidPromo(isShowAnd);
				}
				showBanners(bannersWasShown ? getRandomPosition() : 0);
			}
		}
	}
}
