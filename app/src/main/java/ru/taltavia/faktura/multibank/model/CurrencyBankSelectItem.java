/*
 * Models a bank entry for a searchable currency-bank list, either parsed from JSON or built from
 * text the user typed. searchByName decides which identifier leads: when true the bank name is the
 * id and label and the BIC/SWIFT is the hint, and when false they swap. A fakeResult item replaces
 * the hint with a not-found message. Correspondent account, country, city and street are carried
 * along with the entry, and everything travels through a Parcel after the SelectItem part.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class CurrencyBankSelectItem extends SelectItem implements ComboboxAdapter.HintItem {
    /**
     * Chooses the label: name when true, bicOrSwift when false.
     */
    private boolean searchByName;
    private boolean fakeResult;

    private String bicOrSwift;
    private String corAccount;
    private SelectItem country;
    private String city;
    private String street;

    /**
     * Returns null for missing JSON. Example: with searchByName false, name "Bank A" and code
     * "XYZ", id and label are "XYZ" and the hint is "Bank A".
     */
    public static CurrencyBankSelectItem parse(JSONObject jsonObject, boolean searchByName) {
        if (jsonObject == null) return null;
        String name = JsonParser.getNullableString(jsonObject, "name");
        String bicOrSwift = JsonParser.getNullableString(jsonObject, "bicOrSwift");
        CurrencyBankSelectItem currencyBankSelectItem = new CurrencyBankSelectItem(searchByName, name, bicOrSwift);

        currencyBankSelectItem.corAccount = JsonParser.getNullableString(jsonObject, "corAccount");
        currencyBankSelectItem.country = SelectItem.parseForSpinnerRowValue(jsonObject.optJSONObject("country"));
        currencyBankSelectItem.city = JsonParser.getNullableString(jsonObject, "city");
        currencyBankSelectItem.street = JsonParser.getNullableString(jsonObject, "street");

        return currencyBankSelectItem;
    }

    /**
     * Если найден сам по себе или не найден.
     */
    public CurrencyBankSelectItem(boolean fakeResult, String BicSwift) {
        // The typed code goes into both id and name while bicOrSwift stays null, so a non-fake
        // item built here has a null hint.
        searchByName = true; // показываем BicSwift
        this.fakeResult = fakeResult;
        id = BicSwift;
        name = BicSwift;
    }

    private CurrencyBankSelectItem(boolean searchByName, String name, String bicOrSwift) {
        this.searchByName = searchByName;
        id = searchByName ? name : bicOrSwift;
        this.name = name;
        this.bicOrSwift = bicOrSwift;
    }

    @Override
    public String getName() {
        return searchByName ? name : bicOrSwift;
    }

    @Override
    public String getHint() {
        // The fake flag wins over searchByName; otherwise the hint is whichever identifier getName
        // does not show.
        return fakeResult ?
                FakturaApp.getContext().getString(R.string.cur_bank_not_found) :
                searchByName ? bicOrSwift : name;
    }

    public boolean isFakeResult() {
        return fakeResult;
    }

    public String getBankName() {
        return name;
    }

    /**
     * Both factory methods wrap a single string through SelectItem.fromOnlyName.
     */
    public SelectItem createBankName() {
        return fromOnlyName(name);
    }

    public SelectItem createBicOrSwift() {
        return fromOnlyName(bicOrSwift);
    }

    public String getCorAccount() {
        return corAccount;
    }

    public SelectItem getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    // Следом идет блок для паракабельности

    protected CurrencyBankSelectItem(Parcel in) {
        // The SelectItem part must be read first because writeToParcel writes it first; the
        // remaining fields follow in the same order.
        super(in);
        searchByName = in.readByte() == 1;
        fakeResult = in.readByte() == 1;
        bicOrSwift = in.readString();
        corAccount = in.readString();
        // Uses SelectItem's class loader to match the writeParcelable call for country.
        country = in.readParcelable(SelectItem.class.getClassLoader());
        city = in.readString();
        street = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (searchByName ? 1 : 0));
        dest.writeByte((byte) (fakeResult ? 1 : 0));
        dest.writeString(bicOrSwift);
        dest.writeString(corAccount);
        dest.writeParcelable(country, flags);
        dest.writeString(city);
        dest.writeString(street);
    }

    public static final Creator<CurrencyBankSelectItem> CREATOR = new Creator<CurrencyBankSelectItem>() {
        @Override
        public CurrencyBankSelectItem createFromParcel(Parcel in) {
            return new CurrencyBankSelectItem(in);
        }

        @Override
        public CurrencyBankSelectItem[] newArray(int size) {
            return new CurrencyBankSelectItem[size];
        }
    };
}
