package ru.taltavia.faktura.multibank.datamanager;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Ids of the offers the user has already opened; they are not offered again among the first
 * offers. Kept in the app preferences.
 */
public final class OffersHelper {

    private static final String READ_OFFERS_KEY = "read_offers_ids";

    private static Set<String> readOffers;

    private OffersHelper() {
    }

    public static synchronized void add(String offerId) {
        if (offerId == null) return;
        if (getReadOffers().add(offerId)) {
            FakturaApp.getPrefs().edit().putStringSet(READ_OFFERS_KEY, new HashSet<>(readOffers)).apply();
        }
    }

    public static synchronized boolean contain(String offerId) {
        return offerId != null && getReadOffers().contains(offerId);
    }

    private static Set<String> getReadOffers() {
        if (readOffers == null) {
            SharedPreferences prefs = FakturaApp.getPrefs();
            readOffers = new HashSet<>(prefs.getStringSet(READ_OFFERS_KEY, new HashSet<>()));
        }
        return readOffers;
    }
}
