/*
 * Holds the server-supplied state of a currency transfer form: the payer, the payee, the payee's
 * bank, an optional intermediary bank, commission settings, purpose lines, display flags and a
 * list of currencies. Instances are created only by parse from JSON or by the Parcel constructor
 * through CREATOR, and after that they are read through getters. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types. The
 * CommissionBlock enum is sent as its name and restored through CommissionBlock.getType, so a
 * parsed form and a parcelled copy agree on that field.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.Currency;

public class CurrencyTransferForm implements Parcelable {

    /**
     * A null object returns a form with every field at its default, and interestCurrencies stays
     * null in that case. Any non-null object always gives a non-null list, which may be empty.
     */
    public static CurrencyTransferForm parse(JSONObject object) {
        CurrencyTransferForm form = new CurrencyTransferForm();
        if (object == null) {
            return form;
        }
        // String fields are read through JsonParser.getNullableString. Boolean fields use
        // optBoolean, which gives false when the key is missing or cannot be read as a boolean.
        form.payerName = JsonParser.getNullableString(object, "payerName");
        // Country fields are nested JSON objects. optJSONObject returns null when the key is
        // missing or is not an object, and that null is passed straight to
        // SelectItem.parseForSpinnerRowValue.
        form.payerCountry = SelectItem.parseForSpinnerRowValue(object.optJSONObject("payerCountry"));
        form.payerCity = JsonParser.getNullableString(object, "payerCity");
        form.payerStreet = JsonParser.getNullableString(object, "payerStreet");
        form.canEditPayerAddress = object.optBoolean("canEditPayerAddress");

        form.payeeName = JsonParser.getNullableString(object, "payeeName");
        form.payeeAccountNumber = JsonParser.getNullableString(object, "payeeAccountNumber");
        form.payeeCountry = SelectItem.parseForSpinnerRowValue(object.optJSONObject("payeeCountry"));
        form.payeeCity = JsonParser.getNullableString(object, "payeeCity");
        form.payeeStreet = JsonParser.getNullableString(object, "payeeStreet");
        form.payeeNonResident = object.optBoolean("payeeNonResident");
        form.payeeNonResidentVisible = object.optBoolean("payeeNonResidentVisible");

        // Unlike the country fields, bank name and BIC/SWIFT arrive as plain strings, and each one
        // is wrapped into a SelectItem through fromOnlyNameNullable.
        form.payeeBankName = SelectItem.fromOnlyNameNullable(JsonParser.getNullableString(object, "payeeBankName"));
        form.payeeBankBicOrSwift = SelectItem.fromOnlyNameNullable(JsonParser.getNullableString(object, "payeeBankBicOrSwift"));
        form.payeeBankCorAccountNumber = JsonParser.getNullableString(object, "payeeBankCorAccountNumber");
        form.payeeBankClearingCode = JsonParser.getNullableString(object, "payeeBankClearingCode");
        form.payeeBankCountry = SelectItem.parseForSpinnerRowValue(object.optJSONObject("payeeBankCountry"));
        form.payeeBankCity = JsonParser.getNullableString(object, "payeeBankCity");
        form.payeeBankStreet = JsonParser.getNullableString(object, "payeeBankStreet");

        // The flag is read on its own, and the middle-bank fields below are parsed whether it is
        // true or false.
        form.hasMiddleBank = object.optBoolean("hasMiddleBank");
        form.middleBankName = SelectItem.fromOnlyNameNullable(JsonParser.getNullableString(object, "middleBankName"));
        form.middleBankBicOrSwift = SelectItem.fromOnlyNameNullable(JsonParser.getNullableString(object, "middleBankBicOrSwift"));
        form.middleBankCorAccountNumber = JsonParser.getNullableString(object, "middleBankCorAccountNumber");
        form.middleBankClearingCode = JsonParser.getNullableString(object, "middleBankClearingCode");
        form.middleBankCountry = SelectItem.parseForSpinnerRowValue(object.optJSONObject("middleBankCountry"));
        form.middleBankCity = JsonParser.getNullableString(object, "middleBankCity");
        form.middleBankStreet = JsonParser.getNullableString(object, "middleBankStreet");

        form.commissionMode = JsonParser.getNullableString(object, "commissionMode");
        form.commissionFrom = JsonParser.getNullableString(object, "commissionFrom");
        // The string must match a constant name exactly. For example, "WITHOUT_ACC" gives
        // WITHOUT_ACC, while "without_acc", an unknown value or a missing key gives null.
        form.commissionBlock = CommissionBlock.getType(JsonParser.getNullableString(object, "commissionBlock"));
        form.attachFileVisible = object.optBoolean("attachFileVisible");

        form.purpose0 = JsonParser.getNullableString(object, "purpose0");
        form.purpose1 = JsonParser.getNullableString(object, "purpose1");
        form.purpose2 = JsonParser.getNullableString(object, "purpose2");
        form.purpose3 = JsonParser.getNullableString(object, "purpose3");
        form.additionalInfo = JsonParser.getNullableString(object, "additionalInfo");
        form.additionalBankInfoVisible = object.optBoolean("additionalBankInfoVisible");

        form.engOnly = object.optBoolean("engOnly");
        form.translate = object.optBoolean("translate");
        form.rawPayerAddress = object.optBoolean("rawPayerAddress");
        form.payerAddressInRaw = JsonParser.getNullableString(object, "payerAddressInRaw");
        // A missing or non-array value gives length 0 and an empty list. Entries that are not
        // objects, or for which Currency.parseAllowNull returns null, are skipped, so an array of
        // 3 with one bad entry yields a list of 2.
        JSONArray array = object.optJSONArray("interestCurrencies");
        int length = array == null ? 0 : array.length();
        form.interestCurrencies = new ArrayList<>(length);
        for (int j = 0; j < length; ++j) {
            Currency item = Currency.parseAllowNull(array.optJSONObject(j));
            if (item != null) {
                form.interestCurrencies.add(item);
            }
        }
        return form;
    }

    /**
     * Only parse calls this constructor, and it fills the fields one by one after construction.
     */
    private CurrencyTransferForm() {

    }

    private String payerName;
    private SelectItem payerCountry;
    private String payerCity;
    private String payerStreet;
    private boolean canEditPayerAddress;

    private String payeeName;
    private String payeeAccountNumber;
    private SelectItem payeeCountry;
    private String payeeCity;
    private String payeeStreet;
    private boolean payeeNonResident;
    private boolean payeeNonResidentVisible;

    private SelectItem payeeBankName;
    private SelectItem payeeBankBicOrSwift;
    private String payeeBankCorAccountNumber;
    private String payeeBankClearingCode;
    private SelectItem payeeBankCountry;
    private String payeeBankCity;
    private String payeeBankStreet;

    private boolean hasMiddleBank;
    private SelectItem middleBankName;
    private SelectItem middleBankBicOrSwift;
    private String middleBankCorAccountNumber;
    private String middleBankClearingCode;
    private SelectItem middleBankCountry;
    private String middleBankCity;
    private String middleBankStreet;

    private String commissionMode;
    private String commissionFrom;
    /**
     * Null when the JSON value was empty or matched no constant, and it stays null after a parcel
     * round trip.
     */
    private CommissionBlock commissionBlock;
    private boolean attachFileVisible;

    private String purpose0;
    private String purpose1;
    private String purpose2;
    private String purpose3;
    private String additionalInfo;
    private boolean additionalBankInfoVisible;

    private boolean engOnly;
    private boolean translate;
    private boolean rawPayerAddress;
    private String payerAddressInRaw;
    /**
     * Null only for a form parsed from a null object. A null list is written by writeTypedList and
     * read back by createTypedArrayList as null, so that state also survives parcelling.
     */
    private List<Currency> interestCurrencies;

    public String getPayerName() {
        return payerName;
    }

    public SelectItem getPayerCountry() {
        return payerCountry;
    }

    public String getPayerCity() {
        return payerCity;
    }

    public String getPayerStreet() {
        return payerStreet;
    }

    public boolean isCanEditPayerAddress() {
        return canEditPayerAddress;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeAccountNumber() {
        return payeeAccountNumber;
    }

    public SelectItem getPayeeCountry() {
        return payeeCountry;
    }

    public String getPayeeCity() {
        return payeeCity;
    }

    public String getPayeeStreet() {
        return payeeStreet;
    }

    public boolean isPayeeNonResident() {
        return payeeNonResident;
    }

    public boolean isPayeeNonResidentVisible() {
        return payeeNonResidentVisible;
    }

    public SelectItem getPayeeBankName() {
        return payeeBankName;
    }

    public SelectItem getPayeeBankBicOrSwift() {
        return payeeBankBicOrSwift;
    }

    public String getPayeeBankCorAccountNumber() {
        return payeeBankCorAccountNumber;
    }

    public String getPayeeBankClearingCode() {
        return payeeBankClearingCode;
    }

    public SelectItem getPayeeBankCountry() {
        return payeeBankCountry;
    }

    public String getPayeeBankCity() {
        return payeeBankCity;
    }

    public String getPayeeBankStreet() {
        return payeeBankStreet;
    }

    public boolean isHasMiddleBank() {
        return hasMiddleBank;
    }

    public SelectItem getMiddleBankName() {
        return middleBankName;
    }

    public SelectItem getMiddleBankBicOrSwift() {
        return middleBankBicOrSwift;
    }

    public String getMiddleBankCorAccountNumber() {
        return middleBankCorAccountNumber;
    }

    public String getMiddleBankClearingCode() {
        return middleBankClearingCode;
    }

    public SelectItem getMiddleBankCountry() {
        return middleBankCountry;
    }

    public String getMiddleBankCity() {
        return middleBankCity;
    }

    public String getMiddleBankStreet() {
        return middleBankStreet;
    }

    public String getCommissionMode() {
        return commissionMode;
    }

    public String getCommissionFrom() {
        return commissionFrom;
    }

    public CommissionBlock getCommissionBlock() {
        return commissionBlock;
    }

    public boolean isAttachFileVisible() {
        return attachFileVisible;
    }

    public String getPurpose0() {
        return purpose0;
    }

    public String getPurpose1() {
        return purpose1;
    }

    public String getPurpose2() {
        return purpose2;
    }

    public String getPurpose3() {
        return purpose3;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public boolean isAdditionalBankInfoVisible() {
        return additionalBankInfoVisible;
    }

    public boolean isEngOnly() {
        return engOnly;
    }

    public boolean isTranslate() {
        return translate;
    }

    public boolean isRawPayerAddress() {
        return rawPayerAddress;
    }

    public String getPayerAddressInRaw() {
        return payerAddressInRaw;
    }

    /**
     * Returns the form's own list rather than a copy, so changes made by a caller are visible
     * through this form.
     */
    public List<Currency> getInterestCurrencies() {
        return interestCurrencies;
    }

    /**
     * Names the server's choice of which parts of the commission section are shown. getType maps
     * strings onto these constants, and getWhoPayTypes builds the choices for who pays the
     * commission.
     */
    public enum CommissionBlock {
        ALL_VISIBLE,
        WITHOUT_ACC,
        WITHOUT_WHO_PAY;

        /**
         * Empty or null input returns null before the loop. Otherwise the constants are scanned in
         * order and compared by toString, which is the constant name because the enum does not
         * override it.
         */
        public static CommissionBlock getType(String type) {
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            for (CommissionBlock value : CommissionBlock.values()) {
                if (type.equals(value.toString())) {
                    return value;
                }
            }
            return null;
        }

        /**
         * With noMe false the list holds three items in the order PAYER, PAYEE, BOTH. With noMe
         * true it holds only the PAYEE item. Each code string is paired with a string resource for
         * its label.
         */
        public static List<SelectItem> getWhoPayTypes(boolean noMe) {
            List<SelectItem> result = new ArrayList<>(3);
            if (!noMe) {
                result.add(new SelectItem("PAYER", R.string.cur_our));
            }
            result.add(new SelectItem("PAYEE", R.string.cur_ben));
            if (!noMe) {
                result.add(new SelectItem("BOTH", R.string.cur_sha));
            }
            return result;
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later read onto the wrong
     * data.
     */
    protected CurrencyTransferForm(Parcel in) {
        payerName = in.readString();
        payerCountry = in.readParcelable(SelectItem.class.getClassLoader());
        payerCity = in.readString();
        payerStreet = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        canEditPayerAddress = in.readByte() != 0;
        payeeName = in.readString();
        payeeAccountNumber = in.readString();
        payeeCountry = in.readParcelable(SelectItem.class.getClassLoader());
        payeeCity = in.readString();
        payeeStreet = in.readString();
        payeeNonResident = in.readByte() != 0;
        payeeNonResidentVisible = in.readByte() != 0;
        payeeBankName = in.readParcelable(SelectItem.class.getClassLoader());
        payeeBankBicOrSwift = in.readParcelable(SelectItem.class.getClassLoader());
        payeeBankCorAccountNumber = in.readString();
        payeeBankClearingCode = in.readString();
        payeeBankCountry = in.readParcelable(SelectItem.class.getClassLoader());
        payeeBankCity = in.readString();
        payeeBankStreet = in.readString();
        hasMiddleBank = in.readByte() != 0;
        middleBankName = in.readParcelable(SelectItem.class.getClassLoader());
        middleBankBicOrSwift = in.readParcelable(SelectItem.class.getClassLoader());
        middleBankCorAccountNumber = in.readString();
        middleBankClearingCode = in.readString();
        middleBankCountry = in.readParcelable(SelectItem.class.getClassLoader());
        middleBankCity = in.readString();
        middleBankStreet = in.readString();
        commissionMode = in.readString();
        commissionFrom = in.readString();
        // A null name written for a missing commissionBlock comes back as null, and getType then
        // returns null for it.
        commissionBlock = CommissionBlock.getType(in.readString());
        attachFileVisible = in.readByte() != 0;
        purpose0 = in.readString();
        purpose1 = in.readString();
        purpose2 = in.readString();
        purpose3 = in.readString();
        additionalInfo = in.readString();
        additionalBankInfoVisible = in.readByte() != 0;
        engOnly = in.readByte() != 0;
        translate = in.readByte() != 0;
        rawPayerAddress = in.readByte() != 0;
        payerAddressInRaw = in.readString();
        // Pairs with writeTypedList and uses Currency.CREATOR to rebuild each element.
        interestCurrencies = in.createTypedArrayList(Currency.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payerName);
        dest.writeParcelable(payerCountry, flags);
        dest.writeString(payerCity);
        dest.writeString(payerStreet);
        dest.writeByte((byte) (canEditPayerAddress ? 1 : 0));
        dest.writeString(payeeName);
        dest.writeString(payeeAccountNumber);
        dest.writeParcelable(payeeCountry, flags);
        dest.writeString(payeeCity);
        dest.writeString(payeeStreet);
        dest.writeByte((byte) (payeeNonResident ? 1 : 0));
        dest.writeByte((byte) (payeeNonResidentVisible ? 1 : 0));
        dest.writeParcelable(payeeBankName, flags);
        dest.writeParcelable(payeeBankBicOrSwift, flags);
        dest.writeString(payeeBankCorAccountNumber);
        dest.writeString(payeeBankClearingCode);
        dest.writeParcelable(payeeBankCountry, flags);
        dest.writeString(payeeBankCity);
        dest.writeString(payeeBankStreet);
        dest.writeByte((byte) (hasMiddleBank ? 1 : 0));
        dest.writeParcelable(middleBankName, flags);
        dest.writeParcelable(middleBankBicOrSwift, flags);
        dest.writeString(middleBankCorAccountNumber);
        dest.writeString(middleBankClearingCode);
        dest.writeParcelable(middleBankCountry, flags);
        dest.writeString(middleBankCity);
        dest.writeString(middleBankStreet);
        dest.writeString(commissionMode);
        dest.writeString(commissionFrom);
        // The enum is written as its name, or as null, so the reader can rebuild it with getType.
        dest.writeString(commissionBlock == null ? null : commissionBlock.name());
        dest.writeByte((byte) (attachFileVisible ? 1 : 0));
        dest.writeString(purpose0);
        dest.writeString(purpose1);
        dest.writeString(purpose2);
        dest.writeString(purpose3);
        dest.writeString(additionalInfo);
        dest.writeByte((byte) (additionalBankInfoVisible ? 1 : 0));
        dest.writeByte((byte) (engOnly ? 1 : 0));
        dest.writeByte((byte) (translate ? 1 : 0));
        dest.writeByte((byte) (rawPayerAddress ? 1 : 0));
        dest.writeString(payerAddressInRaw);
        dest.writeTypedList(interestCurrencies);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this creator to rebuild forms from a Parcel, for example when a form is passed
     * in a Bundle.
     */
    public static final Creator<CurrencyTransferForm> CREATOR = new Creator<CurrencyTransferForm>() {
        @Override
        public CurrencyTransferForm createFromParcel(Parcel in) {
            return new CurrencyTransferForm(in);
        }

        @Override
        public CurrencyTransferForm[] newArray(int size) {
            return new CurrencyTransferForm[size];
        }
    };
}
