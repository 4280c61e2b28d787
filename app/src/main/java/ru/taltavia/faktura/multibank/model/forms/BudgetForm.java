/*
 * Describes a budget payment form parsed from JSON: two field lists (payer and payment), a purpose
 * prefix, a visibility flag for the house-and-utility section and a professional tax error text.
 * After parse(), setReadOnly(true) can lock every field in both lists. The form is Parcelable, and
 * the constructor reads fields in the order writeToParcel writes them.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class BudgetForm implements Parcelable {

    /**
     * Unlike BillingTable.parse, null JSON gives an empty form rather than null, so the getters
     * return null lists and a false flag. Both lists are parsed by BillingForm.parseFieldsArray
     * with true as its third argument.
     */
    public static BudgetForm parse(JSONObject jo) {
        BudgetForm form = new BudgetForm();
        if (jo == null) {
            return form;
        }
        form.payerFields = BillingForm.parseFieldsArray(jo, "payerFields", true);
        form.paymentFields = BillingForm.parseFieldsArray(jo, "paymentFields", true);
        form.purposePrefix = JsonParser.getNullableString(jo, "purposePrefix");
        // optBoolean yields false when the key is missing or not a boolean.
        form.houseAndUtilityVisible = jo.optBoolean("houseAndUtilityVisible");
        form.professionalTaxError = JsonParser.getNullableString(jo, "professionalTaxError");
        return form;
    }

    private List<Field> payerFields;
    private List<Field> paymentFields;
    private String purposePrefix;
    private boolean houseAndUtilityVisible;
    private String professionalTaxError;

    private BudgetForm() {
    }

    /**
     * Works one way only: passing false returns at once and does not unlock fields that were
     * locked earlier.
     */
    public void setReadOnly(boolean readOnly) {
        if (!readOnly) {
            return;
        }
        if (payerFields != null) {
            for (Field field : payerFields) {
                field.setReadOnly(true);
            }
        }
        if (paymentFields != null) {
            for (Field field : paymentFields) {
                field.setReadOnly(true);
            }
        }
    }

    public boolean isHouseAndUtilityVisible() {
        return houseAndUtilityVisible;
    }

    public List<Field> getPayerFields() {
        return payerFields;
    }

    public List<Field> getPaymentFields() {
        return paymentFields;
    }

    public String getPurposePrefix() {
        return purposePrefix;
    }

    public String getProfessionalTaxError() {
        return professionalTaxError;
    }

    /**
     * The boolean travels as a byte, 1 for true and 0 for false, in the same position
     * writeToParcel uses.
     */
    protected BudgetForm(Parcel in) {
        payerFields = in.createTypedArrayList(Field.CREATOR);
        paymentFields = in.createTypedArrayList(Field.CREATOR);
        purposePrefix = in.readString();
        houseAndUtilityVisible = in.readByte() == 1;
        professionalTaxError = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(payerFields);
        dest.writeTypedList(paymentFields);
        dest.writeString(purposePrefix);
        dest.writeByte((byte) (houseAndUtilityVisible ? 1 : 0));
        dest.writeString(professionalTaxError);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BudgetForm> CREATOR = new Creator<BudgetForm>() {
        @Override
        public BudgetForm createFromParcel(Parcel in) {
            return new BudgetForm(in);
        }

        @Override
        public BudgetForm[] newArray(int size) {
            return new BudgetForm[size];
        }
    };
}
