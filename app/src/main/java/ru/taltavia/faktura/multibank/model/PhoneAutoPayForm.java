/*
 * Describes the amount fields of an auto-pay form as the server sends them: a "from" string plus
 * three amount fields. Each field carries a default, an optional minimum and maximum, and an
 * optional list of preset amounts. parse never returns null; null JSON yields an empty form whose
 * fields are all null. Each Field turns its bounds into Validator objects and a localized hint,
 * and turns its presets into SelectItem entries. The form and its fields are written to and read
 * from a Parcel in a fixed order.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.model.forms.Validator;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.StringUtils;

public class PhoneAutoPayForm implements Parcelable {

    private String from;
    private Field amount;
    private Field thresholdAmount;
    private Field monthlyLimitAmount;

    /**
     * Unlike PhoneAutoPay.parse, a null object gives an empty form instead of null, so callers
     * need no null check on the form itself, though each Field getter can still return null.
     */
    public static PhoneAutoPayForm parse(JSONObject object) {
        if (object == null) {
            return new PhoneAutoPayForm();
        }
        return new PhoneAutoPayForm(object);
    }

    protected PhoneAutoPayForm() {
    }

    protected PhoneAutoPayForm(JSONObject object) {
        from = JsonParser.getNullableString(object, "from");
        // Field.parse returns null for a missing sub-object, so each of the three fields can be
        // null independently.
        amount = Field.parse(object.optJSONObject("amount"));
        thresholdAmount = Field.parse(object.optJSONObject("thresholdAmount"));
        monthlyLimitAmount = Field.parse(object.optJSONObject("monthlyLimitAmount"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
        // writeParcelable accepts null fields, and readParcelable in the Parcel constructor
        // restores them as null.
        dest.writeParcelable(this.amount, flags);
        dest.writeParcelable(this.thresholdAmount, flags);
        dest.writeParcelable(this.monthlyLimitAmount, flags);
    }

    public String getFrom() {
        return from;
    }

    public Field getAmount() {
        return amount;
    }

    public Field getThresholdAmount() {
        return thresholdAmount;
    }

    public Field getMonthlyLimitAmount() {
        return monthlyLimitAmount;
    }

    public static class Field implements Parcelable {

        private Double amount;
        private Double minAmount;
        private Double maxAmount;
        private ArrayList<SelectItem> amountList;

        public static Field parse(JSONObject object) {
            return (object == null) ? null : new Field(object);
        }

        private Field(JSONObject object) {
            amount = JsonParser.getNullableDouble(object, "amount");
            minAmount = JsonParser.getNullableDouble(object, "minAmount");
            maxAmount = JsonParser.getNullableDouble(object, "maxAmount");

            JSONArray amountListJson = object.optJSONArray("amountList");
            // An absent array and an empty array both leave amountList null rather than an empty
            // list.
            int count = amountListJson == null ? 0 : amountListJson.length();
            if (count > 0) {
                amountList = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    // Entries that are not numbers become NaN and are skipped, so the list can be
                    // shorter than the array; for example [100, "x", 250] gives two items.
                    double value = amountListJson.optDouble(i, Double.NaN);
                    if (!Double.isNaN(value)) {
                        // The value comes from Double string concatenation, so 100 becomes
                        // "100.0", and the label comes from NumberUtils.formatSum.
                        amountList.add(new SelectItem("" + value, NumberUtils.formatSum(value)));
                    }
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (this.amount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.amount);
            }
            if (this.minAmount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.minAmount);
            }
            if (this.maxAmount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.maxAmount);
            }
            // A null list is written with writeTypedList and comes back as null from
            // createTypedArrayList.
            dest.writeTypedList(this.amountList);
        }

        protected Field(Parcel in) {
            if (in.readByte() == 0) {
                this.amount = null;
            } else {
                this.amount = in.readDouble();
            }
            if (in.readByte() == 0) {
                this.minAmount = null;
            } else {
                this.minAmount = in.readDouble();
            }
            if (in.readByte() == 0) {
                this.maxAmount = null;
            } else {
                this.maxAmount = in.readDouble();
            }
            this.amountList = in.createTypedArrayList(SelectItem.CREATOR);
        }

        public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
            @Override
            public Field createFromParcel(Parcel source) {
                return new Field(source);
            }

            @Override
            public Field[] newArray(int size) {
                return new Field[size];
            }
        };

        /**
         * Returns the default as the string form of a Double, so 500.0 gives "500.0", or null when
         * no default was sent.
         */
        public String getAmount() {
            return amount == null ? null : "" + amount;
        }

        /**
         * Returns null rather than an empty list when neither bound is present; otherwise it
         * returns a MINVALUE and/or a MAXVALUE validator carrying the bound as a string, so min
         * 10.0 alone gives one validator with "10.0".
         */
        public List<Validator> createAmountValidators() {
            if (minAmount == null && maxAmount == null) {
                return null;
            }
            List<Validator> validators = new ArrayList<>(2);
            if (minAmount != null) {
                validators.add(new Validator(Validator.ValidatorType.MINVALUE, "" + minAmount, null));
            }
            if (maxAmount != null) {
                validators.add(new Validator(Validator.ValidatorType.MAXVALUE, "" + maxAmount, null));
            }
            return validators;
        }

        /**
         * stringRes must be a format string that takes one argument, the from-to text that
         * StringUtils builds with both amounts in RUB; the result is null when there is no bound,
         * and a single missing bound is passed on as null.
         */
        public String createAmountHint(int stringRes, Context context) {
            return (minAmount == null && maxAmount == null) ? null :
                    context.getString(stringRes, StringUtils.generateFromToAmounts(context, minAmount,
                            Currency.RUB, maxAmount, Currency.RUB));
        }

        public ArrayList<SelectItem> getAmountList() {
            return amountList;
        }
    }

    /**
     * Reads the three fields in the same order that writeToParcel writes them.
     */
    protected PhoneAutoPayForm(Parcel in) {
        this.from = in.readString();
        this.amount = in.readParcelable(Field.class.getClassLoader());
        this.thresholdAmount = in.readParcelable(Field.class.getClassLoader());
        this.monthlyLimitAmount = in.readParcelable(Field.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhoneAutoPayForm> CREATOR = new Parcelable.Creator<PhoneAutoPayForm>() {
        @Override
        public PhoneAutoPayForm createFromParcel(Parcel source) {
            return new PhoneAutoPayForm(source);
        }

        @Override
        public PhoneAutoPayForm[] newArray(int size) {
            return new PhoneAutoPayForm[size];
        }
    };
}
