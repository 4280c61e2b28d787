/*
 * Builds up to three total groups for the main page from one JSON object, in a fixed order:
 * accounts (with bonus totals attached), loans (with a refresh flag and next payment date) and
 * deposits. A group that parses to null is left out, so list positions do not fixed-map to types.
 * isNeedRefreshLoanInfo searches the loan group, and the list passes through a Parcel.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;

public class MainPageInfo implements Parcelable {

    public static final Creator<MainPageInfo> CREATOR = new Creator<MainPageInfo>() {
        @Override
        public MainPageInfo createFromParcel(Parcel in) {
            return new MainPageInfo(in);
        }

        @Override
        public MainPageInfo[] newArray(int size) {
            return new MainPageInfo[size];
        }
    };
    /**
     * Stays null until addTotal gets a non-null group, so it is still null for null JSON or when
     * every group parses to null.
     */
    private ArrayList<TotalsInfo> totals;

    public static MainPageInfo parse(JSONObject json, long bankId) throws JSONException {
        return new MainPageInfo(json, bankId);
    }

    /**
     * Null JSON leaves totals null.
     */
    private MainPageInfo(JSONObject json, long bankId) throws JSONException {
        if (json == null) return;

        JSONArray bonusTotalsArray = json.optJSONArray("bonusTotals");
        int length = bonusTotalsArray == null ? 0 : bonusTotalsArray.length();
        ArrayList<BonusTotal> bonusTotals = null;
        if (length > 0) {
            // Bank settings are looked up once, only when at least one bonus entry exists, and
            // shared by every BonusTotal.parse call.
            BankSettings bankSettings = BanksHelper.getBankSettings(bankId);
            for (int i = 0; i < length; i++) {
                BonusTotal bonusCard = BonusTotal.parse(bonusTotalsArray.optJSONObject(i), bankSettings);
                if (bonusCard != null) {
                    // Created lazily, so the accounts group receives null rather than an empty
                    // list when no bonus entry parses.
                    if (bonusTotals == null) {
                        bonusTotals = new ArrayList<>(length);
                    }
                    bonusTotals.add(bonusCard);
                }
            }
        }

        TotalsInfo totalInfo = TotalsInfo.parse(json.optJSONArray("totals"), ProductsInfo.TypeMode.ACCOUNTS, false, null, bonusTotals);
        addTotal(totalInfo);

        String nextPaymentDate = JsonParser.getNullableString(json, "nextPaymentDate");
        boolean needRefreshLoanInfo = json.optBoolean("needRefreshLoanInfo");

        // Only the loans group gets the refresh flag and the date.
        totalInfo = TotalsInfo.parse(json.optJSONArray("loanAmounts"), ProductsInfo.TypeMode.LOANS, needRefreshLoanInfo, nextPaymentDate, null);
        addTotal(totalInfo);

        totalInfo = TotalsInfo.parse(json.optJSONArray("depositAmounts"), ProductsInfo.TypeMode.DEPOSITS, false, null, null);
        addTotal(totalInfo);
    }

    /**
     * Capacity 3 matches the three groups the constructor can add.
     */
    private void addTotal(TotalsInfo totalsInfo) {
        if (totalsInfo == null) return;
        if (totals == null) {
            totals = new ArrayList<>(3);
        }
        totals.add(totalsInfo);
    }

    public List<TotalsInfo> getTotals() {
        return totals;
    }

    /**
     * True when any LOANS group asks for a refresh. False when totals is null or holds no loan
     * group.
     */
    public boolean isNeedRefreshLoanInfo() {
        if (totals != null) {
            for (TotalsInfo total : totals) {
                if (total.getType() == ProductsInfo.TypeMode.LOANS) {
                    if (total.isNeedRefreshLoanInfo()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(totals);
    }

    protected MainPageInfo(Parcel in) {
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a null totals round-trips unchanged.
        totals = in.createTypedArrayList(TotalsInfo.CREATOR);
    }
}
