/*
 * Groups the product totals for one product type mode, optional bonus totals, a date string and a
 * flag telling that loan information must be refreshed. parse builds it from a JSON array of
 * amounts, skipping entries that TotalAmount.parse rejects, and returns null when there is nothing
 * at all to show. While the refresh flag is set, getTotalsList returns null instead of the parsed
 * list.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;

//Данные итогов по продуктам
public class TotalsInfo implements Parcelable {
    private ArrayList<TotalAmount> totalsList;
    private ProductsInfo.TypeMode type;
    private boolean needRefreshLoanInfo;
    private ArrayList<BonusTotal> bonusTotals;
    private String date;

    public static TotalsInfo parse(JSONArray jsonArray, ProductsInfo.TypeMode type, boolean refreshLoanInfo, String date,
                                   ArrayList<BonusTotal> bonusTotals) {
        // A null array is treated as empty.
        int length = jsonArray != null ? jsonArray.length() : 0;
        // Example: an empty array, no refresh and no bonus totals gives null; an empty array with
        // refresh true still gives an object with an empty list.
        if (length <= 0 && !refreshLoanInfo && bonusTotals == null)
            return null;
        TotalsInfo totalsInfo = new TotalsInfo(type);
        totalsInfo.totalsList = new ArrayList<>(length);
        totalsInfo.needRefreshLoanInfo = refreshLoanInfo;
        totalsInfo.date = date;
        totalsInfo.bonusTotals = bonusTotals;
        for (int i = 0 ; i < length ; i++) {
            TotalAmount summary = TotalAmount.parse(jsonArray.optJSONObject(i));
            // Null entries and entries without an amount are dropped, so the list can be shorter
            // than the array.
            if (summary != null)
                totalsInfo.totalsList.add(summary);
        }
        return totalsInfo;
    }

    private TotalsInfo(ProductsInfo.TypeMode type) {
        this.type = type;
    }

    public ArrayList<TotalAmount> getTotalsList() {
        // Callers get null while a loan refresh is pending, even if amounts were parsed.
        return needRefreshLoanInfo ? null : totalsList;
    }

    public ProductsInfo.TypeMode getType() {
        return type;
    }

    public boolean isNeedRefreshLoanInfo() {
        return needRefreshLoanInfo;
    }

    private TotalsInfo(final Parcel in) {
        totalsList = in.createTypedArrayList(TotalAmount.CREATOR);
        // The type travels as its enum name and is restored with valueOf, so writeToParcel needs a
        // non-null type.
        type = ProductsInfo.TypeMode.valueOf(in.readString());
        date = in.readString();
        bonusTotals = in.createTypedArrayList(BonusTotal.CREATOR);
        // The refresh flag is read last, matching writeToParcel, as a byte where 1 means true.
        needRefreshLoanInfo = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(totalsList);
        dest.writeString(type.name());
        dest.writeString(date);
        dest.writeTypedList(bonusTotals);
        dest.writeByte((byte) (needRefreshLoanInfo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TotalsInfo> CREATOR = new Creator<TotalsInfo>() {
        @Override
        public TotalsInfo createFromParcel(final Parcel in) {
            return new TotalsInfo(in);
        }

        @Override
        public TotalsInfo[] newArray(final int size) {
            return new TotalsInfo[size];
        }
    };
}
