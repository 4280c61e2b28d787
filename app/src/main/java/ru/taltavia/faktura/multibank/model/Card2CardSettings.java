/*
 * Settings for the card-to-card transfer page shown by CardWebViewFragment. parse builds them from
 * a server JSON object, the AddCardImpl methods give that fragment the page URL and the save and
 * inner flags, and Parcelable support carries them between components. The feature counts as
 * enabled only when a URL is present.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment;

public class Card2CardSettings implements Parcelable, CardWebViewFragment.AddCardImpl {

    private String merchant;
    private String url;
    /**
     * Starts empty for the public constructor, but parse can set it to null. needSurname compares
     * with the constant first, so a null type simply gives false.
     */
    private String type = "";
    private boolean isInner;
    private boolean allowSaveCard;

    public Card2CardSettings() {

    }

    private Card2CardSettings(Parcel in) {
        merchant = in.readString();
        url = in.readString();
        type = in.readString();
        isInner = in.readByte() == 1;
        allowSaveCard = in.readByte() == 1;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public String getFullUrl() {
        // Adds the merchant as a query parameter, joining with "&" when the URL already has a
        // query and with "?" otherwise. For example, "/pay?x=1" with merchant "m" gives
        // "/pay?x=1&merchant=m".
        if (TextUtils.isEmpty(merchant)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "merchant=" + merchant;
    }

    @Override
    public boolean isWriteOff() {
        return false;
    }

    @Override
    public boolean allowSaveAddedCard() {
        return allowSaveCard;
    }

    @Override
    public boolean isInner() {
        return isInner;
    }

    public String getMerchant() {
        return merchant;
    }

    /**
     * isInner is set before the null check, so null data still gives an object with that flag, and
     * isEnabled reports false because no URL was read.
     */
    protected static Card2CardSettings parse(JSONObject data, boolean isInner) {
        Card2CardSettings result = new Card2CardSettings();
        result.isInner = isInner;
        if (data == null) return result;
        result.merchant = JsonParser.getNullableString(data,"merchant");
        result.url = JsonParser.getNullableString(data,"url");
        result.type = JsonParser.getNullableString(data,"type");
        result.allowSaveCard =  JsonParser.getBoolean(data, "allowSaveCard");
        return result;
    }

    public boolean needSurname() {
        // True only when the type is exactly "GET_PAN_FIO".
        return "GET_PAN_FIO".equals(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the private Parcel constructor reads.
        dest.writeString(merchant);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeByte((byte) (isInner ? 1 : 0));
        dest.writeByte((byte) (allowSaveCard ? 1 : 0));
    }

    public static final Creator<Card2CardSettings> CREATOR = new Creator<Card2CardSettings>() {
        @Override
        public Card2CardSettings createFromParcel(Parcel in) {
            return new Card2CardSettings(in);
        }

        @Override
        public Card2CardSettings[] newArray(int size) {
            return new Card2CardSettings[size];
        }
    };
}
