/*
 * Holds six server flags: the searchByELS, searchByINN, searchByOrgName and searchByAddress modes
 * plus the catalog and qr options. parse fills them from JSON, and the Parcelable methods copy
 * them as six bytes in one fixed order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SearchServiceSettings implements Parcelable {
    /**
     * Разрешить поиск по Е-номеру
     */
    private boolean searchByELS;
    /**
     * Разрешить поиск по ИНН
     */
    private boolean searchByINN;
    /**
     * Разрешить поиск по наименованию организации
     */
    private boolean searchByOrgName;
    /**
     * Разрешить поиск по адресу
     */

    private boolean searchByAddress;

    private boolean catalog;
    private boolean qr;

    /**
     * Reads the six bytes in the order writeToParcel writes them; any non-zero byte counts as
     * true.
     */
    private SearchServiceSettings(final Parcel in) {
        searchByELS = in.readByte() != 0x00;
        searchByINN = in.readByte() != 0x00;
        searchByOrgName = in.readByte() != 0x00;
        searchByAddress = in.readByte() != 0x00;
        catalog = in.readByte() != 0x00;
        qr = in.readByte() != 0x00;
    }

    private SearchServiceSettings() {

    }


    /**
     * Returns null rather than an all-false instance when json is null. A missing or non-boolean
     * key reads as false.
     */
    public static SearchServiceSettings parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        SearchServiceSettings res = new SearchServiceSettings();
        res.searchByELS = json.optBoolean("searchByELS");
        res.searchByINN = json.optBoolean("searchByINN");
        res.searchByOrgName = json.optBoolean("searchByOrgName");
        res.searchByAddress = json.optBoolean("searchByAddress");
        res.catalog = json.optBoolean("catalog");
        res.qr = json.optBoolean("qr");

        return res;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (searchByELS ? 0x01 : 0x00));
        dest.writeByte((byte) (searchByINN ? 0x01 : 0x00));
        dest.writeByte((byte) (searchByOrgName ? 0x01 : 0x00));
        dest.writeByte((byte) (searchByAddress ? 0x01 : 0x00));
        dest.writeByte((byte) (catalog ? 0x01 : 0x00));
        dest.writeByte((byte) (qr ? 0x01 : 0x00));
    }


    public static final Creator<SearchServiceSettings> CREATOR = new Creator<SearchServiceSettings>() {
        @Override
        public SearchServiceSettings createFromParcel(final Parcel in) {
            return new SearchServiceSettings(in);
        }

        @Override
        public SearchServiceSettings[] newArray(final int size) {
            return new SearchServiceSettings[size];
        }
    };

    public boolean isSearchByELS() {
        return searchByELS;
    }

    public boolean isSearchByINN() {
        return searchByINN;
    }

    public boolean isSearchByOrgName() {
        return searchByOrgName;
    }

    public boolean isSearchByAddress() {
        return searchByAddress;
    }

    public boolean isCatalog() {
        return catalog;
    }

    public boolean isQr() {
        return qr;
    }


    @Override
    public int describeContents() {
        return 0;
    }

}
