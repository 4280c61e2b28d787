/*
 * Parcelable model of a service payment form read from JSON: service id and name, submit button
 * text, a list of Field entries and agreement text. agreementValue is not parsed; it is set only
 * through its setter or read back from a parcel. Equality compares the service id, the service
 * name and the field lists element by element.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class BillingForm implements Parcelable {

    private String serviceId;
    private String serviceName;
    private String submitButton;
    private List<Field> fields;
    private String agreement;
    private String agreementValue;

    /**
     * A null object gives a form whose values are all null.
     */
    public static BillingForm parse(JSONObject obj) {
        BillingForm form = new BillingForm();

        if (obj == null) {
            return form;
        }

        form.submitButton = JsonParser.getNullableString(obj, "submitButton");
        form.serviceName = JsonParser.getNullableString(obj, "serviceName");
        // The externalPay flag is passed to each field's parse.
        form.fields = parseFieldsArray(obj, "fields",
                obj.optBoolean("externalPay"));
        form.serviceId = JsonParser.getNullableString(obj, "serviceId");
        form.agreement = JsonParser.getNullableString(obj, "agreement");

        return form;
    }

    /**
     * Returns null, not an empty list, when the array is missing or empty. Entries that
     * Field.parse returns as null are skipped, so 3 entries with one unparseable give a list of 2.
     */
    public static ArrayList<Field> parseFieldsArray(JSONObject obj, String key, boolean isExternal) {
        JSONArray arr = obj.optJSONArray(key);
        int count = arr != null ? arr.length() : 0;

        ArrayList<Field> fields = null;
        if (count > 0) {
            fields = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                Field field = Field.parse(arr.optJSONObject(i), isExternal);
                if (field != null) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Instances come only from parse or from a parcel.
     */
    private BillingForm() {
    }

    /**
     * The form counts as a phone payment when a field with request key "op1" uses a mobile-number
     * input.
     */
    public boolean isPhone() {
        if (fields != null) {
            for (Field field : fields) {
                if ("op1".equals(field.reqKey) && (field.getInput() == Field.Input.MOBILEBOX ||
                        field.getInput() == Field.Input.NEWMOBILEBOX)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<Field> getFields() {
        return fields;
    }

    public String getSubmitButton() {
        return submitButton;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getAgreementValue() {
        return agreementValue;
    }

    public void setAgreementValue(String agreementValue) {
        this.agreementValue = agreementValue;
    }

    /**
     * The read order must match writeToParcel field for field.
     */
    protected BillingForm(Parcel in) {
        serviceId = in.readString();
        serviceName = in.readString();
        submitButton = in.readString();
        fields = in.createTypedArrayList(Field.CREATOR);
        agreement = in.readString();
        agreementValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(submitButton);
        dest.writeTypedList(fields);
        dest.writeString(agreement);
        dest.writeString(agreementValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillingForm> CREATOR = new Creator<BillingForm>() {
        @Override
        public BillingForm createFromParcel(Parcel in) {
            return new BillingForm(in);
        }

        @Override
        public BillingForm[] newArray(int size) {
            return new BillingForm[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BillingForm that = (BillingForm) o;

        // agreement and agreementValue do not take part in equality.
        return Objects.equals(serviceId, that.serviceId) && Objects.equals(serviceName, that.serviceName) &&
               equalsFields(that.fields);
    }

    /**
     * A null list on either side counts as unequal, so two distinct forms without fields are not
     * equal; lists must have the same size and equal fields at each index.
     */
    public boolean equalsFields(List<Field> fields) {
        if (this.fields == null || fields == null || this.fields.size() != fields.size()) {
            return false;
        }
        for (int i = 0; i < this.fields.size(); i++) {
            if (!this.fields.get(i).equals(fields.get(i))) {
                return false;
            }
        }
        return true;
    }
}
