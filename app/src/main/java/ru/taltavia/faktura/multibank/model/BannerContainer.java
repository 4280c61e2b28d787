/*
 * Holds a banner carousel's content, which is up to four promo banners, free offer documents and
 * server banners, and exposes it as one indexed list through get and size. The offer and banner
 * setters turn null into an empty list, so null fields mean "not received yet". hasAllInfo is true
 * only after both setters have run and setPaysReceive(true) has been called. Static helpers keep
 * per-promo hide counters in shared preferences and decide on a background thread whether the
 * tap-and-pay promos should show, then report the decision in a local broadcast.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi;
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayBanner;
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi;
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayBanner;
import ru.taltavia.faktura.multibank.api.tapandpay.SbpayBanner;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class BannerContainer implements Parcelable{

    /**
     * Local broadcast action; SHOW_SAMSUNG_PROMO and SHOW_ANDROID_PROMO are its boolean extras.
     */
    public static final String BANNER_TAP_AND_PAY_RECEIVED = "btap_received";
    public static final String SHOW_ANDROID_PROMO = "show_and_promo";
    public static final String SHOW_SAMSUNG_PROMO = "show_sam_promo";
    private List<Document> firstOffers;
    private List<Banner> banners;
    private BannerSmall samsungPayPromo;
    private BannerSmall androidPayPromo;
    private BannerSmall admitadPromo;
    private BannerSmall sbpayPromo;
    /**
     * The field initializer runs in both constructors, so every container, restored ones included,
     * starts with this false.
     */
    private Boolean isPaysReceive = false;

    /**
     * Mirrors writeToParcel: Gson JSON of the offers, the typed banner list, then one flag byte
     * each for the samsung, android and admitad promos, which are recreated as new instances.
     * sbpayPromo is not in the Parcel, so a restored container has none until setShowSbpayBanner
     * is called.
     */
    private BannerContainer(final Parcel in) {
        Type type = new TypeToken<List<Document>>() {}.getType();
        firstOffers = new Gson().fromJson(in.readString(), type);
        banners = in.createTypedArrayList(Banner.CREATOR);
        if (in.readByte() == 1) {
            samsungPayPromo = new SamsungPayBanner();
        }
        if (in.readByte() == 1){
            androidPayPromo = new AndroidPayBanner();
        }
        if (in.readByte() == 1){
            admitadPromo = new AdmitadCashbackBanner();
        }
    }

    /**
     * The admitad promo is created only when settings and its cashback setting exist,
     * isNotRegistered is true and its preference counter is not positive. Offers and banners stay
     * null.
     */
    public BannerContainer(BankSettings bs){
        admitadPromo = bs == null || bs.getAdmitadCashBackSetting() == null
                || !bs.getAdmitadCashBackSetting().isNotRegistered()
                || !isPromoVisible("admitad_promo_visible")
                ? null : new AdmitadCashbackBanner();
    }

    /**
     * Lowers each positive counter by one and leaves zero or missing counters alone. A promo whose
     * counter is stored as 2 stays hidden after the first call and becomes visible after the
     * second.
     */
    public static void checkPromoVisible(String... ss){
        SharedPreferences prefs = FakturaApp.getPrefs();
        for (String s:ss) {
            int i = prefs.getInt(s, 0);
            if (i > 0) {
                prefs.edit().putInt(s,--i).apply();
            }
        }
    }

    /**
     * A missing key reads as 0, so promos are visible by default.
     */
    public static boolean isPromoVisible(String promoName) {
        return FakturaApp.getPrefs().getInt(promoName, 0) <= 0;
    }

    public boolean hasAllInfo() {
        return firstOffers != null && banners != null && isPaysReceive;
    }

    public boolean hasOffersInfo() {
        return firstOffers != null;
    }

    public boolean hasBannnersInfo() {
        return banners != null;
    }

    public void setBanners(List<Banner> banners) {
        // Null is stored as an empty list so that hasBannnersInfo still reports that banners
        // arrived.
        this.banners = banners == null ? Collections.emptyList() : banners;
    }

    public void setShowSamsungPromo(final boolean showSamsungPromo) {
        samsungPayPromo = showSamsungPromo ? new SamsungPayBanner() : null;
    }

    public void setShowSbpayBanner(final boolean showSbpayBanner) {
        sbpayPromo = showSbpayBanner ? new SbpayBanner() : null;
    }

    public void setShowAndroidPromo(final boolean showAndroidPromo) {
        androidPayPromo = showAndroidPromo ? new AndroidPayBanner() : null;
    }

    /**
     * Index order is the samsung, android and admitad promos, then the offers, then sbpay, then
     * the server banners, with absent promos skipped; size counts the same items. Example: samsung
     * and admitad present, two offers, no sbpay, i = 4. Samsung lowers i to 3, admitad to 2, the
     * offers to 0, so banners.get(0) is returned.
     */
    public BannerSmall get(int i) {
        if (samsungPayPromo != null) {
            if (i-- == 0) return samsungPayPromo;
        }
        if (androidPayPromo != null){
            if (i-- == 0) return androidPayPromo;
        }
        if (admitadPromo != null){
            if (i-- == 0) return admitadPromo;
        }
        if (firstOffers != null) {
            if (i < firstOffers.size()) return firstOffers.get(i);
            i -= firstOffers.size();
        }
        if (sbpayPromo != null) {
            if (i-- == 0) return sbpayPromo;
        }

        // Needs banners to be non-null here; an index at or past size() fails in List.get.
        return banners.get(i);
    }

    public void setFirstOffers(List<Document> firstOffers) {
        // The empty list used for null cannot be modified, but removeFreeDoc never finds a match
        // in it.
        this.firstOffers = firstOffers == null ? Collections.emptyList() : firstOffers;
    }

    public boolean containsFreeDoc(String id) {
        if (id != null && firstOffers != null) {
            for (Document doc : firstOffers) {
                if (id.equals(doc.getAnyId())) return true;
            }
        }
        return false;
    }

    public int size() {
        int size = 0;
        size += firstOffers == null ? 0 : firstOffers.size();
        size += banners == null ? 0 : banners.size();
        if (samsungPayPromo != null) size++;
        if (androidPayPromo != null) size++;
        if (admitadPromo != null) size++;
        if (sbpayPromo != null) size++;
        return size;
    }

    /**
     * Removes only the first offer with a matching id and returns at once, so the for-each loop
     * does not go on over a list it has just changed.
     */
    public void removeFreeDoc(String id) {
        if (id != null && firstOffers != null) {
            for (Document doc : firstOffers) {
                if (id.equals(doc.getAnyId())) {
                    firstOffers.remove(doc);
                    return;
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The offers become one JSON string; the Parcel constructor reads it back with a TypeToken
        // for List<Document>.
        dest.writeString(new Gson().toJson(firstOffers));
        dest.writeTypedList(banners);
        dest.writeByte((byte) (samsungPayPromo != null ? 1 : 0));
        dest.writeByte((byte) (androidPayPromo != null ? 1 : 0));
        dest.writeByte((byte) (admitadPromo == null ? 0 : 1));
    }

    public static final Creator<BannerContainer> CREATOR = new Creator<BannerContainer>() {
        @Override
        public BannerContainer createFromParcel(final Parcel in) {
            return new BannerContainer(in);
        }

        @Override
        public BannerContainer[] newArray(final int size) {
            return new BannerContainer[size];
        }
    };

    /**
     * Does nothing unless bankId is the selected bank. The two promos are considered only if some
     * account has hasCardsAvailableForAndroidPay and the wallet's isPromoVisible check passes. If
     * neither promo qualifies, a hide-both broadcast is sent at once on the calling thread.
     */
    public static void definePaysBanners(final long bankId, final List<Account> accounts) {
        if (bankId != BanksHelper.getSelectedBankId()) return;
        boolean showSamsung = false;
        boolean showAndroid = false;
        if (accounts != null && !accounts.isEmpty()) {
            //фомируем представление о возможности отображения плашек
            boolean showPromo = false;
            for(Account account:accounts){
                if(showPromo || account.hasCardsAvailableForAndroidPay()) {
                    showPromo = true;
                    break;
                }
            }
            if (showPromo) showSamsung = SamsungPayApi.isPromoVisible();
            if (showPromo) showAndroid = AndroidPayApi.isPromoVisible();
        }

        if (!showSamsung && !showAndroid) {
            LocalBroadcastManager.getInstance(FakturaApp.getContext())
                    .sendBroadcast(createBannerIntent(false, false));
            return;
        }

        // Effectively final copies so the lambda can read them.
        final boolean checkSamsung = showSamsung;
        final boolean checkAndroid = showAndroid;
        new Thread(
                () -> {
                    List<Account> accountList = Collections.synchronizedList(accounts);
                    boolean isSamsungTokenized = false;
                    boolean isSamsungActivating = false;
                    boolean isAndroidTokenized = false;
                    boolean isAndroidActivating = false;
                    accountsLoop:
                    for (Account account : accountList) {
                        for (Limit limit : account.getLimits()) {
                            for (Card card : limit.getCards()) {
                                // Once a card is tokenized, its flag stays true because later
                                // cards are skipped for that wallet, while the activating flags
                                // accumulate over the cards checked. A wallet that is not checked
                                // keeps its tokenized flag false, so the early exit below happens
                                // only when both wallets are checked.
                                if (checkSamsung && !isSamsungTokenized) {
                                    isSamsungTokenized = SamsungPayApi.isTokenized(card);
                                    isSamsungActivating = isSamsungActivating
                                            || SamsungPayApi.canTokenizeOrActivate(card);
                                }
                                if (checkAndroid && !isAndroidTokenized) {
                                    final int fullTokenStatus = AndroidPayApi.getFullTokenStatus(card);
                                    isAndroidTokenized = AndroidPayApi.isTokenizedOrError(fullTokenStatus);
                                    isAndroidActivating = isAndroidActivating
                                            || AndroidPayApi.canTokenize(fullTokenStatus);
                                }
                                if (isSamsungTokenized && isAndroidTokenized) {
                                    //дальше проверять смысла нет!
                                    break accountsLoop;
                                }
                            }
                        }
                    }
                    // A promo is shown only when no tokenized card was found for that wallet and
                    // at least one card can be tokenized or activated.
                    LocalBroadcastManager.getInstance(FakturaApp.getContext())
                            .sendBroadcast(createBannerIntent((!isSamsungTokenized && isSamsungActivating),
                                    (!isAndroidTokenized && isAndroidActivating)));
                }).start();
    }

    public static Intent createBannerIntent(boolean samsungVisible, boolean androidVisible) {
        return new Intent(BANNER_TAP_AND_PAY_RECEIVED)
                .putExtra(SHOW_SAMSUNG_PROMO, samsungVisible)
                .putExtra(SHOW_ANDROID_PROMO, androidVisible);
    }

    /**
     * Sets only the samsung extra, so this intent has no android flag.
     */
    public static Intent hideSamsungBannerIntent() {
        return new Intent(BANNER_TAP_AND_PAY_RECEIVED)
                .putExtra(SHOW_SAMSUNG_PROMO, false);
    }

    /**
     * Sets only the android extra, so this intent has no samsung flag.
     */
    public static Intent hideAndroidBannerIntent() {
        return new Intent(BANNER_TAP_AND_PAY_RECEIVED)
                .putExtra(SHOW_ANDROID_PROMO, false);
    }

    public void setPaysReceive(Boolean paysReceive) {
        isPaysReceive = paysReceive;
    }
}
