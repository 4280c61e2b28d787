/*
 * Shows named images in ImageViews: a hit in the worker's memory cache is drawn at once, and a
 * miss shows a placeholder, tags the view with the image name and sends a GetImage request through
 * a shared RequestManager. Static factory and load methods build workers for each image kind
 * (cache URL, optional memory and disk caches, error and loading images). Callers keep the
 * returned worker for later calls. Results come back to the inner ImageListener, which matches
 * each response's name against the view tags. Fetched bitmaps are drawn and saved to the caches.
 * Two static weak-keyed view sets, filled by loadLoyaltyIcon, change how failures and colour
 * filters are handled.
 */
package ru.taltavia.faktura.multibank.util.image;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import ru.taltavia.faktura.chat.utils.ImageLoader;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.listener.NotVisibleRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetImage;
import ru.taltavia.faktura.multibank.model.BankIcon;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class ImageWorker implements ImageLoader {
	/**
	 * Static, so it is shared by every worker. Views are weak keys and calls are synchronized. A
	 * view in this set is hidden after a failed load when the worker has no error image.
	 */
	private static Set<ImageView> loyaltyViewSet = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
	/**
	 * Holds the views first seen with the can-spend tag. They still get the colour filter after
	 * loadImage has replaced their tag with the image name.
	 */
	private static Set<ImageView> canSpendViewSet = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
	/**
	 * Passed to ImageCache.getInstance as the memory cache size; ImageCache decides its unit.
	 */
	private static final int DEFAULT_MEM_CACHE_SIZE = 3072;
	/**
	 * Static and shared by all workers; it is created on the first download.
	 */
	private static RequestManager requestManager;
	private final Object httpDiskCacheLock = new Object();
	private ImageListener imageListener;
	private ImageCache imageCache;
	private CacheParameters cacheParameters;
	private boolean hasDiskCache; // true если включен дисковый кэш
	/**
	 * A drawable resource id. 0 means there is no error image, so a failed load leaves the
	 * placeholder or hides a loyalty view.
	 */
	private int errorBitmap;
	/**
	 * Stays 0 unless a factory sets it; only loadCardDesign does.
	 */
	private int loadingBitmap;
	/**
	 * When true, each drawable is mutated, so a colour filter set on one view does not spread to
	 * other drawables made from the same bitmap. Only the loyalty worker sets it.
	 */
	private boolean needOwnConstantState;

	/**
	 * hasLocalCache controls whether a memory cache is attached. Even when it is true, imageCache
	 * stays null if there is no current activity, and every load then goes to the network.
	 */
	protected ImageWorker(CacheParameters cacheParameters, boolean hasDiskCache, boolean hasLocalCache) {
		this.cacheParameters = cacheParameters;
		this.hasDiskCache = hasDiskCache;
		if (hasLocalCache) {
			addImageCache(cacheParameters.getUrl());
		}
	}

	public static ImageWorker freeDocCache(int baseWidth) {
		// The public constructor sends its third argument to hasDiskCache, so this worker has a
		// memory cache and no disk saves.
		ImageWorker imageWorker = new ImageWorker("img/", baseWidth, false);
		imageWorker.errorBitmap = R.drawable.ic_dsf_default;
		return imageWorker;
	}

	public static ImageWorker freeDocNewCache() {
		// There is no memory cache, so every loadImage sends a request, and every disk save is
		// followed by a trim of the disk cache.
		return new ImageWorker(new CacheParameters("img/", -1).setDiskUrl("img/fd/"),
				true, false);
	}

	public static ImageWorker bannerSmallCache(int baseWidth) {
		ImageWorker imageWorker =
				new ImageWorker(new CacheParameters("img/banner/", baseWidth, baseWidth, false), false, true);
		imageWorker.errorBitmap = R.drawable.ic_dsf_default;
		return imageWorker;
	}

	public static ImageWorker bannerCache() {
		return new ImageWorker(new CacheParameters("img/banner/", -1, -1, false)
				.setDiskUrl("img/fd/"), true, false);
	}

	public static ImageWorker loadCardDesign(ImageWorker imageWorker, String imageName,
	                                         ImageView imageView) {
		// An empty name sets the default image and the tag "undefined", so a download still
		// pending for an earlier name no longer matches this view.
		if (TextUtils.isEmpty(imageName)) {
			imageView.setImageResource(R.drawable.card_product_def);
			imageView.setTag("undefined");
		} else {
			if (imageWorker == null) {
				// The cache parameters are sized from the placeholder's intrinsic width and
				// height, with -1 for both when the drawable is missing.
				Drawable defaultIcon = ContextCompat.getDrawable(imageView.getContext(), R.drawable.card_product_def);
				ImageWorker imageWorker1 = new ImageWorker(new CacheParameters("img/cardDesign/",
						defaultIcon == null ? -1 : defaultIcon.getIntrinsicWidth(),
						defaultIcon == null ? -1 : defaultIcon.getIntrinsicHeight(), false),
						false, true);
				imageWorker1.errorBitmap = R.drawable.card_product_def;
				imageWorker1.loadingBitmap = R.drawable.card_product_ghost;
				imageWorker = imageWorker1;
			}
			imageWorker.loadImage(imageName, imageView);
		}
		return imageWorker;
	}

	public static ImageWorker loadCategoryIcon(ImageWorker imageWorker, String imageName, ImageView imageView) {
		// Only the tag is reset here, so whatever image the view showed before stays on screen.
		if (TextUtils.isEmpty(imageName)) {
			imageView.setTag("undefined");
		} else {
			if (imageWorker == null) {
				imageWorker = new ImageWorker("img/pfm/", -1, true);
			}
			imageWorker.loadImage(imageName, imageView);
		}
		return imageWorker;
	}

	public static ImageWorker loadPfmIcon(ImageWorker imageWorker, String imageName, ImageView imageView) {
		if (TextUtils.isEmpty(imageName)) {
			imageView.setImageResource(R.drawable.ic_pfm_other);
			imageView.setTag("undefined");
		} else {
			if (imageWorker == null) {
				imageWorker = getPfmCache();
			}
			imageWorker.loadImage(imageName, imageView);
		}
		return imageWorker;
	}

	public static ImageWorker getPfmCache() {
		// This URL starts with the static download prefix, so downloadUrlToStream uses the
		// three-argument GetImage.
		String imageSubDir = FakturaApp.urlPrefixForDownloadStatic +
				FakturaApp.getContext().getString(R.string.mobws_static_ProtocolVersion) + "pfm/";
		ImageWorker imageWorker = new ImageWorker(imageSubDir, Metrics.PFM_IMG_SIZE, true);
		imageWorker.errorBitmap = R.drawable.ic_pfm_other;
		return imageWorker;
	}

	public static ImageWorker loadCallPointIcon(ImageWorker imageWorker, String imageName, ImageView imageView) {
		if (TextUtils.isEmpty(imageName)) {
			imageView.setImageResource(R.drawable.ic_call_point_default);
			imageView.setTag("undefined");
		} else {
			if (imageWorker == null) {
				imageWorker = getCallPointCache();
			}
			imageWorker.loadImage(imageName, imageView);
		}
		return imageWorker;
	}

	public static ImageWorker getCallPointCache() {
		// The memory URL and the disk URL are the same path. The memory cache is off, so the disk
		// cache is trimmed after each save.
		ImageWorker imageWorker =
				new ImageWorker(new CacheParameters(FakturaApp.urlPrefixForDownloadStatic +
						FakturaApp.getContext().getString(R.string.mobws_static_ProtocolVersion) +
						"icon_call_point/", -1)
						.setDiskUrl(FakturaApp.urlPrefixForDownloadStatic +
								FakturaApp.getContext().getString(R.string.mobws_static_ProtocolVersion) +
								"icon_call_point/"), true, false);
		imageWorker.errorBitmap = R.drawable.ic_call_point_default;
		return imageWorker;
	}

	public static ImageWorker loadUniversalIcon(ImageWorker imageWorker, String imageName, ImageView imageView) {
		if (TextUtils.isEmpty(imageName)) {
			imageView.setTag("undefined");
			imageView.setVisibility(View.GONE);
		} else {
			if (imageWorker == null) {
				imageWorker = getUniversalIconCache();
			}
			imageWorker.loadImage(imageName, imageView);
		}
		return imageWorker;
	}

	public static ImageWorker getUniversalIconCache() {
		return new ImageWorker(new CacheParameters(FakturaApp.urlPrefixForDownloadStatic +
				FakturaApp.getContext().getString(R.string.mobws_static_ProtocolVersion) +
				"icon/", -1)
				.setDiskUrl(FakturaApp.urlPrefixForDownloadStatic +
						FakturaApp.getContext().getString(R.string.mobws_static_ProtocolVersion) +
						"icon/"), true, false);
	}

	public static ImageWorker loadLoyaltyIcon(ImageWorker imageWorker, String imageName, ImageView imageView) {
		// Registration has to happen before loadImage replaces the tag with the image name. Views
		// added on an earlier call stay in the sets.
		if (imageView != null && imageView.getTag() != null &&
				(imageView.getTag().equals("loyalty_fragment_tag") ||
						imageView.getTag().equals("loyalty_fragment_can_spend_tag"))) {
			// The set is static but holds weak references, so registered views can still be
			// collected.
			loyaltyViewSet.add(imageView);
			if (imageView.getTag().equals("loyalty_fragment_can_spend_tag")) {
				canSpendViewSet.add(imageView);
			}
		}
		if (TextUtils.isEmpty(imageName)) {
			// With no image name the view is hidden rather than left showing an old image.
			imageView.setVisibility(View.GONE);
			imageView.setTag("undefined");
		} else {
			imageView.setVisibility(View.VISIBLE);
			if (imageWorker == null) {
				imageWorker = getLoyaltyCache();
			}
			imageWorker.loadImage(imageName, imageView);
		}
		return imageWorker;
	}

	private static ImageWorker getLoyaltyCache() {
		ImageWorker worker = new ImageWorker("img/loyalty/", -1, false);
		worker.needOwnConstantState = true;
		return worker;
	}

	public static ImageWorker loadBankLogo(ImageWorker imageWorker, ImageView imageView,
	                                       BankIcon bankIcon, int backgroundColorWhite) {
		String url = bankIcon == null ? null : bankIcon.getSmallIconName();
		int color = bankIcon == null ? UiUtils.TRANSPARENT : bankIcon.getBackgroundColor();
		if (TextUtils.isEmpty(url)) {
			imageView.setImageDrawable(UiUtils.getBankLogo(imageView.getContext(), color, backgroundColorWhite));
			imageView.setTag("undefined");
		} else {
			Drawable loadingDrawable = null;
			// The placeholder logo is built only when no memory-cached bitmap will be drawn at
			// once. A null worker or a worker without a memory cache always needs it.
			if (imageWorker == null || imageWorker.imageCache == null || !imageWorker.imageCache.hasBitmapInMemCache(url)) {
				loadingDrawable = UiUtils.getBankLogo(imageView.getContext(), color, backgroundColorWhite);
			}
			if (imageWorker == null) {
				imageWorker = new ImageWorker("img/bankLogo/", -1, true);
			}
			imageWorker.loadImage(url, imageView, loadingDrawable);
		}
		return imageWorker;
	}

	public ImageWorker(String imageSubDir, int baseWidth, boolean saveInTmpDir) {
		this(new CacheParameters(imageSubDir, baseWidth), saveInTmpDir, true);
	}

	@Override
	public void loadImage(String data, ImageView imageView) {
		loadImage(data, imageView, null);
	}

	/**
	 * A null name or view does nothing. Setting the tag before the request matters: the listener
	 * draws a result only into views whose tag equals the result's name. If the same view is
	 * loaded again with another name, the older response is skipped.
	 */
	private void loadImage(String data, ImageView imageView, Drawable loadingDrawable) {
		if (data == null || imageView == null) {
			return;
		}
		Bitmap value = imageCache != null ? imageCache.getBitmapFromMemCache(data) : null;
		if (value != null) {
			// Bitmap found in memory cache
			Drawable drawable = new BitmapDrawable(imageView.getContext().getResources(), value);
			imageView.setImageDrawable(needOwnConstantState ? drawable.mutate() : drawable);
			setCanSpendColorFilter(imageView);
		} else {
			if (loadingDrawable != null) {
				imageView.setImageDrawable(loadingDrawable);
			} else {
				// Without a loading image (id 0) the view's old drawable is replaced by none.
				imageView.setImageResource(loadingBitmap);
			}
			imageView.setTag(data);
			if (imageListener == null) {
				// Each worker has one listener, created lazily and shared by all of that worker's
				// pending views.
				imageListener = new ImageListener();
			}
			imageListener.add(imageView);
			downloadUrlToStream(data, imageListener);
		}
	}

	public Bitmap getImageDrawable(String data) {
		// Reads only the memory cache and never starts a download.
		return data != null && imageCache != null ? imageCache.getBitmapFromMemCache(data) : null;
	}

	private void addImageCache(String name) {
		// The memory cache is bound to the current activity's fragment manager, so workers created
		// while no activity is current have none.
		FragmentActivity baseActivity = FakturaApp.getInstance().getCurrentBaseActivity();
		if (baseActivity != null) {
			imageCache = ImageCache.getInstance(baseActivity.getSupportFragmentManager(), DEFAULT_MEM_CACHE_SIZE, name);
		}
	}

	/**
	 * A null bitmap means the load failed. In that case nothing is cached and the error image or
	 * hiding rule applies.
	 */
	protected void setImageDrawable(String url, ImageView imageView, Bitmap bitmap, boolean needSaveInCache) {
		if (bitmap == null) {
			// An error image takes precedence, and a loyalty view is hidden only when the worker
			// has no error image.
			if (errorBitmap != 0) {
				imageView.setImageResource(errorBitmap);
			} else if (loyaltyViewSet.contains(imageView)) {
				imageView.setVisibility(View.GONE);
			}
		} else {
			saveImageInCache(url, bitmap, needSaveInCache);
			Drawable drawable = new BitmapDrawable(imageView.getContext().getResources(), bitmap);
			imageView.setImageDrawable(needOwnConstantState ? drawable.mutate() : drawable);
		}
		// Applied on both success and failure; can-spend views are also recognised after
		// loadImage has overwritten their tag for uncached loads.
		setCanSpendColorFilter(imageView);
	}

	private void setCanSpendColorFilter(ImageView imageView) {
		if (canSpendViewSet.contains(imageView) || (imageView.getTag() != null
				&& imageView.getTag().equals("loyalty_fragment_can_spend_tag"))) {
			imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.toolbar_bg),
					PorterDuff.Mode.SRC_IN);
		}
	}

	public void saveImageInCache(String url, Bitmap bitmap, boolean needSaveInCache) {
		// The memory cache is updated whenever it exists. The disk needs both the caller's
		// needSaveInCache and the worker's hasDiskCache.
		if (imageCache != null) {
			imageCache.addBitmapToCache(url, bitmap);
		}
		// Add final bitmap to disk cache
		if (needSaveInCache && hasDiskCache) {
			// The disk save runs on a background thread. The lock serialises saves across
			// callers sharing this worker.
			new Thread(() -> {
				synchronized (httpDiskCacheLock) {
					try {
						DiskCache httpDiskCache = DiskCache.open(cacheParameters.getDiskUrl());
						httpDiskCache.save(url, bitmap);
						// Only workers without a memory cache trim the disk cache after each save.
						if (imageCache == null) {
							DiskCache.deleteLastsInCache(cacheParameters.getDiskUrl(), 5);
						}
					} catch (IOException e) {
						// On failure the memory cache already holds the bitmap, so only the disk
						// copy is lost.
						FakturaApp.crashlytics.recordException(e);
						e.printStackTrace();
					}
					httpDiskCacheLock.notifyAll();
				}
			}).start();
		}
	}

	public void downloadUrlToStream(String urlString, RequestListener requestListener) {
		Request request;
		// The GetImage constructor depends on the cache URL. A URL built with the static prefix
		// (for example the pfm one) takes the three-argument form, and relative ones such as
		// "img/loyalty/" take the four-argument form.
		if (cacheParameters.getUrl().contains(FakturaApp.urlPrefixForDownloadStatic)) {
			request = new GetImage(urlString, cacheParameters, hasDiskCache).addListener(requestListener);
		} else {
			request = new GetImage(urlString, cacheParameters, hasDiskCache, true).addListener(requestListener);
		}
		if (requestManager == null) {
			requestManager = RequestManager.from();
		}
		requestManager.execute(request);
	}

	/**
	 * Views are held by soft references. A view leaves the set once a matching result is delivered
	 * or once it is collected; views whose tags don't match stay for later results.
	 */
	private class ImageListener extends NotVisibleRequestListener {
		private final Set<SoftReference<ImageView>> imageViewReferences = new ArraySet<>();

		protected void add(ImageView imageView) {
			imageViewReferences.add(new SoftReference<>(imageView));
		}

		private void setImage(Bundle bundle, String notVisibleImgName) {
			for (Iterator<SoftReference<ImageView>> iterator = imageViewReferences.iterator(); iterator.hasNext(); ) {
				ImageView imageView = iterator.next().get();
				if (imageView == null) {
					iterator.remove();
					continue;
				}
				// String.valueOf turns a null tag into "null", so a view with no tag never matches
				// a real image name.
				String tag = String.valueOf(imageView.getTag());
				// A success gives the name from the bundle; an error gives the name from the
				// failed request.
				String imgName = bundle == null ? notVisibleImgName : bundle.getString("img_name");
				if (imgName == null || !imgName.equals(tag)) {
					continue;
				}
				// On error the bitmap is null and needSave is false, so setImageDrawable takes its
				// failure branch.
				Bitmap bitmap = bundle == null ? null : (Bitmap) bundle.getParcelable("saved_bundle_data");
				// When the key is missing from a successful bundle, the bitmap is saved.
				boolean needSave = bundle != null && bundle.getBoolean("need_save", true);
				ImageWorker.this.setImageDrawable(imgName, imageView, bitmap, needSave);
				iterator.remove();
			}
		}

		@Override
		public void setBundle(Bundle bundle) {
			setImage(bundle, null);
		}

		@Override
		public void onError(Request request) {
			// A request that is not a GetImage gives a null name, so no view matches and all of
			// them stay registered.
			String errorName = request instanceof GetImage ? ((GetImage) request).getImageId() : null;
			setImage(null, errorName);
		}
	}
}
