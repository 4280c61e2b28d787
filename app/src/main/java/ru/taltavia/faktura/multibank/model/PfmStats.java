/*
 * Carries PFM statistics: total expenses, total income and an indexed list of legend entries.
 * parse always returns an object, an empty one for null JSON, and size, isEmpty and get all accept
 * a null legend list. showTotals decides whether the totals are worth showing at all.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Статистика PFM: итоговые расходы/доходы и легенды
 */
public class PfmStats implements Parcelable {

    public static final Parcelable.Creator<PfmStats> CREATOR = new Parcelable.Creator<PfmStats>() {
        @Override
        public PfmStats createFromParcel(final Parcel in) {
            return new PfmStats(in);
        }

        @Override
        public PfmStats[] newArray(final int size) {
            return new PfmStats[size];
        }
    };
    private TotalAmount expenses;
    private TotalAmount incoming;
    private ArrayList<PfmLegend> legends;

    /**
     * A null JSON yields an instance with every field null rather than null itself, so callers
     * need no null check on the result.
     */
    public static PfmStats parse(final JSONObject json) throws JSONException {
        final PfmStats response = new PfmStats();
        if (json == null) {
            return response;
        }

        response.expenses = TotalAmount.parse(json.optJSONObject("expenses"));
        response.incoming = TotalAmount.parse(json.optJSONObject("incoming"));

        JSONArray legendsArray = json.optJSONArray("legends");
        // A missing legends array counts as zero, leaving an empty list.
        int legendsCount = legendsArray == null ? 0 : legendsArray.length();
        response.legends = new ArrayList<>(legendsCount);
        if (legendsCount > 0) {
            for (int i = 0; i < legendsCount; i++) {
                PfmLegend legend = PfmLegend.parse(legendsArray.optJSONObject(i));
                // Each legend gets its array position as its x index, so the legend at position i
                // of the list, as returned by get(i), also carries index i.
                legend.setXIndex(i);
                response.legends.add(legend);
            }
        }
        return response;
    }

    private PfmStats() {

    }

    /**
     * Reads in the same order writeToParcel writes: expenses, incoming, then legends.
     */
    private PfmStats(final Parcel in) {
        expenses = in.readParcelable(TotalAmount.class.getClassLoader());
        incoming = in.readParcelable(TotalAmount.class.getClassLoader());
        legends = in.createTypedArrayList(PfmLegend.CREATOR);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(expenses, flags);
        dest.writeParcelable(incoming, flags);
        dest.writeTypedList(legends);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TotalAmount getExpenses() {
        return expenses;
    }

    public TotalAmount getIncoming() {
        return incoming;
    }

    public ArrayList<PfmLegend> getLegends() {
        return legends;
    }

    public int size() {
        return legends == null ? 0 : legends.size();
    }

    public boolean isEmpty() {
        return legends == null || legends.isEmpty();
    }

    /**
     * Показывать ли итоговые расходы/доходы
     *
     * @return true/false
     */
    public boolean showTotals() {
        // && binds tighter than ||, so this is true when either total exists and is non-zero; zero
        // expenses with non-zero income still shows totals, while both null or both zero hides
        // them.
        return expenses != null && !expenses.isZero() || incoming != null && !incoming.isZero();
    }

    public PfmLegend get(final int index) {
        // Negative or too large indices and a null list give null instead of an exception.
        return index > -1 && legends != null && index < legends.size() ? legends.get(index) : null;
    }
}
