/*
 * Keeps lists of Parcelables in an LRU memory cache that outlives activity recreation by storing
 * it in a retained, view-less fragment tagged "FragmentCache". getInstance finds or adds that
 * fragment and creates the cache inside it on first use, so calls with the same FragmentManager
 * share one instance while the fragment lives.
 */
package ru.taltavia.faktura.multibank.util.image;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class FragmentCache {

    private LruCache<String, ArrayList<? extends Parcelable>> memoryCache;

    /**
     * LruCache's default sizeOf counts each entry as one, so this limits the number of lists to
     * 3072, not bytes.
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 3;

    public static FragmentCache getInstance(FragmentManager fragmentManager) {
        String mCacheTmpFragment = "FragmentCache";
        final RetainFragment retainFragment =
                findOrCreateRetainFragment(fragmentManager, mCacheTmpFragment);

        FragmentCache fragmentCache = (FragmentCache) retainFragment.getObject();
        if (fragmentCache == null) {
            fragmentCache = new FragmentCache(DEFAULT_MEM_CACHE_SIZE);
            retainFragment.setObject(fragmentCache);
        }

        return fragmentCache;
    }

    private static RetainFragment findOrCreateRetainFragment(FragmentManager fm,
                                                             String mCacheTmpFragment) {
        RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(mCacheTmpFragment);
        if (fragment == null) {
            fragment = new RetainFragment();
            // The commit runs later, so findFragmentByTag does not see this fragment until the
            // transaction executes; state loss is allowed so adding after the state is saved does
            // not throw.
            fm.beginTransaction().add(fragment, mCacheTmpFragment).commitAllowingStateLoss();
        }
        return fragment;
    }

    private FragmentCache(int memCacheSize) {
        memoryCache = new LruCache<>(memCacheSize);
    }

    public void put(String key, ArrayList<? extends Parcelable> value) {
        // Null keys or values are dropped, since LruCache rejects nulls.
        if (key != null && value != null && memoryCache != null) {
            memoryCache.put(key, value);
        }
    }

    public ArrayList<? extends Parcelable> get(String key) {
        return memoryCache != null ? memoryCache.get(key) : null;
    }

    /**
     * setRetainInstance keeps this instance, and so its object field, across activity recreation.
     */
    public static class RetainFragment extends Fragment {
        private Object object;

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
    }
}
