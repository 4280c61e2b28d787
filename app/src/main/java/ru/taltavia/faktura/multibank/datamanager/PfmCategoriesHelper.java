/*
 * Holds PfmCategory objects in a lazily created singleton that is filled from a JSON array in app
 * preferences on first access. Replacing or clearing the list writes it back to the same
 * preference immediately, so the stored copy follows each change made through this class. The
 * static accessors all go through getInstance and hand out the live list, not a copy.
 */
package ru.taltavia.faktura.multibank.datamanager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Хелпер с набором категорий для анализа доходов и расходов {@link PfmCategory}.
 *
 */

public class PfmCategoriesHelper {

    private static final String SAVED_CATEGORIES_KEY = "new_saved_categories";

    /**
     * Shared constant that is never added to or saved with the persisted list here.
     */
    public final static PfmCategory ALL_CATEGORY = new PfmCategory(R.string.all_category_ru, R.string.all_category_en, UiUtils.LIGHT_GRAY);

    private static PfmCategoriesHelper instance;
    private ArrayList<PfmCategory> categories;

    private PfmCategoriesHelper() {
        categories = new ArrayList<>();
    }

    /**
     * synchronized so only one instance is created and loaded; the other static methods are not
     * synchronized and read or replace the list directly.
     */
    public static synchronized PfmCategoriesHelper getInstance() {
        if (instance == null) {
            instance = new PfmCategoriesHelper();
            instance.initFromPrefs();
        }
        return instance;
    }

    public static boolean isEmpty() {
        PfmCategoriesHelper holder = PfmCategoriesHelper.getInstance();
        return holder.categories.isEmpty();
    }

    public static ArrayList<PfmCategory> getCategories() {
        PfmCategoriesHelper holder = PfmCategoriesHelper.getInstance();
        // Returns the live list, so changes by the caller alter the cache without being persisted.
        return holder.categories;
    }

    public static PfmCategory getCategory(String categoryCode) {
        PfmCategoriesHelper holder = PfmCategoriesHelper.getInstance();
        for (PfmCategory category : holder.categories) {
            // Linear search by code; null when no category matches.
            if (category.getCode().equals(categoryCode)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Метод для полной замены категорий хэлпера. Подразумевает под собой, что пришли новые
     * категории в любом случае. Соответственно никакое сравнение даты их получения не производится.
     *
     * @param newCategories новые категории
     */
    public static void setCategories(final ArrayList<PfmCategory> newCategories) {
        PfmCategoriesHelper holder = PfmCategoriesHelper.getInstance();
        // The given list itself becomes the cache, so later outside changes to it show here but
        // are not saved until the next setCategories or clearCache.
        holder.categories = newCategories;
        serialize(newCategories);
    }

    public static void clearCache() {
        final PfmCategoriesHelper holder = PfmCategoriesHelper.getInstance();
        // Clears in place, so lists handed out earlier by getCategories become empty too, and an
        // empty JSON array is stored.
        holder.categories.clear();
        serialize(holder.categories);
    }

    // ---- internal -------------------------------------------------------------

    private void initFromPrefs() {
        String savedString = FakturaApp.getPrefs().getString(SAVED_CATEGORIES_KEY, null);
        // A missing or empty preference leaves the list empty; entries that PfmCategory.parse
        // rejects are skipped, and a JSONException is reported and stops loading.
        if (!TextUtils.isEmpty(savedString)) {
            try {
                JSONArray jsonArray = new JSONArray(savedString);
                PfmCategory category;
                for (int i = 0; i < jsonArray.length(); i++) {
                    category = PfmCategory.parse(jsonArray.optJSONObject(i), true);
                    if (category != null) {
                        categories.add(category);
                    }
                }
            } catch (JSONException e) {
                FakturaApp.crashlytics.recordException(e);
            }
        }
    }

    private static void serialize(final List<PfmCategory> categories) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        // Categories whose serialize returns null are left out of the stored array, so they are
        // missing after the next load.
        for (PfmCategory item : categories) {
            jsonObject = item.serialize();
            if (jsonObject != null) {
                jsonArray.put(jsonObject);
            }
        }
        FakturaApp.getPrefs().edit().putString(SAVED_CATEGORIES_KEY, jsonArray.toString()).apply();
    }


}
