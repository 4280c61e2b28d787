/*
 * Describes a selectable country or city, reusing SelectItem's id and name, together with the
 * currencies available for it. It is parsed from JSON and passed on as a Parcelable.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class DpCountryAndCity extends SelectItem {
    public static final Parcelable.Creator<DpCountryAndCity> CREATOR = new Parcelable.Creator<DpCountryAndCity>() {
        public DpCountryAndCity createFromParcel(Parcel in) {
            return new DpCountryAndCity(in);
        }

        public DpCountryAndCity[] newArray(int size) {
            return new DpCountryAndCity[size];
        }
    };
    private List<Currency> currencies;

    private DpCountryAndCity() {
    }

    /**
     * Returns null for null input, and the JSON "code" value becomes the item id. Currencies stays
     * null when the array is missing or empty. Elements that do not parse to a currency are
     * skipped, so the list can be shorter than the array.
     */
    public static DpCountryAndCity parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        DpCountryAndCity result = new DpCountryAndCity();
        result.id = JsonParser.getNullableString(object, "code");
        result.name = JsonParser.getNullableString(object, "name");
        JSONArray jCurrencies = object.optJSONArray("currencies");
        final int size = jCurrencies == null ? 0 : jCurrencies.length();
        if (size > 0) {
            result.currencies = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Currency currency = Currency.parseAllowNull(jCurrencies.optJSONObject(i));
                if (currency != null) {
                    result.currencies.add(currency);
                }
            }
        }
        return result;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    /**
     * The superclass reads its own fields first, so the currency list must follow them;
     * writeToParcel keeps the same order.
     */
    protected DpCountryAndCity(Parcel in) {
        super(in);
        currencies = in.createTypedArrayList(Currency.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(currencies);
    }
}
