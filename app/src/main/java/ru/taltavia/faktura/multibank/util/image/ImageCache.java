/*
 * Keeps bitmaps in an LRU memory cache that survives activity recreation by living in a retained
 * fragment whose tag the caller picks, and lets that fragment expire. getInstance finds or adds
 * the fragment, clears any expiry, and creates the cache on first use. setCacheExpires starts a
 * 30-second timer; when it fires the fragment removes itself at once if the app is in the
 * foreground, otherwise it marks itself expired and removes itself on its next onResume. Once it
 * is removed, the next getInstance with that tag builds a new, empty cache.
 */
package ru.taltavia.faktura.multibank.util.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.utils.FakturaLog;

public class ImageCache {

    /**
     * No sizeOf override, so capacity counts bitmaps, not bytes.
     */
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * memCacheSize only matters when the cache is first created; a later call with another size
     * gets the existing cache unchanged.
     */
    public static ImageCache getInstance(FragmentManager fragmentManager, int memCacheSize, String mCacheTmpFragment) {
        final RetainFragment retainFragment =
                findOrCreateRetainFragment(fragmentManager, mCacheTmpFragment);
        // Asking for the cache counts as use: a pending timer or an expired mark is cleared, so
        // the fragment is not removed.
        retainFragment.setNotExpired();
        ImageCache imageCache = (ImageCache) retainFragment.getObject();
        if (imageCache == null) {
            imageCache = new ImageCache(memCacheSize);
            retainFragment.setObject(imageCache);
        }

        return imageCache;
    }

    private ImageCache(int memCacheSize) {
        mMemoryCache = new LruCache<>(memCacheSize);
    }

    public void addBitmapToCache(String data, Bitmap value) {
        if (data != null && value != null && null != mMemoryCache) {
            mMemoryCache.put(data, value);
        }
    }

    public Bitmap getBitmapFromMemCache(String data) {
        return null != mMemoryCache ? mMemoryCache.get(data) : null;
    }

    /**
     * Uses get, so a hit also marks the entry most recently used.
     */
    public boolean hasBitmapInMemCache(String data) {
        return null != mMemoryCache && null != mMemoryCache.get(data);
    }

    public void clearCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            FakturaLog.d(ImageCache.class.getName(), "Memory cache cleared");
        }
    }

    private static RetainFragment findOrCreateRetainFragment(FragmentManager fm,
                                                             String mCacheTmpFragment) {
        RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(mCacheTmpFragment);
        if (fragment == null) {
            fragment = new RetainFragment();
            fm.beginTransaction().add(fragment, mCacheTmpFragment).commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Does nothing without a current activity or a fragment under tag; the fragment is cast to
     * this RetainFragment, so another type under that tag throws ClassCastException.
     */
    public static void setCacheExpires(String tag) {
        FragmentActivity currentActivity = FakturaApp.getInstance().getCurrentBaseActivity();
        if (null != currentActivity) {
            Fragment f = currentActivity.getSupportFragmentManager().findFragmentByTag(tag);
            if (null != f) {
                ((RetainFragment)f).setExpired();
            }
        }
    }

    public static class RetainFragment extends Fragment {
        private Object object;
        private Handler handler;
        private Runnable runnable;
        private boolean expired;
        protected class ExpiryHandler implements Runnable {
            @Override
            public void run() {
                if (FakturaApp.isApplicationInForeground()) {
                    suicide();
                } else {
                    expired = true;
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public Object getObject() {
            return object;
        }

        public void setExpired() {
            // Any earlier pending expiry is cancelled before a new one is scheduled.
            setNotExpired();
            // The no-argument Handler binds to the calling thread's Looper, so the timer fires on
            // that thread and the constructor throws on a thread without one.
            handler = new Handler();
            runnable = new ExpiryHandler();
            handler.postDelayed(runnable, 30 * 1000); // 30 seconds
        }

        /**
         * Also clears expired, so a fragment marked while in the background survives its next
         * onResume.
         */
        public void setNotExpired() {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
            handler = null;
            runnable = null;
            expired = false;

        }

        private void suicide() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (expired) {
                suicide();
            }
        }
    }
}
