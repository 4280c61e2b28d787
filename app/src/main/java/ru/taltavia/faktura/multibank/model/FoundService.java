/*
 * Models one payment service found for the user. It is filled either from a server JSON object by
 * parse or from a Parcel through CREATOR. parse reads every field except select, which starts
 * false and changes only through setSelect; the Parcel path carries select along with the JSON
 * fields. As a PaymentItem, it reports its serviceId as its id and its default template name as
 * its type name, and it opens a ServicePaymentFragment for itself. Fields are boxed so that absent
 * JSON values stay null, and writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class FoundService implements PaymentItem {
    private Long serviceId;
    private Long instanceId;
    private String name;
    private String providerName;
    private String defaultTemplateName;
    private String accName;
    private String accOwner;
    private String accNumber;
    private Double debtSum;
    private Double orderSum;
    private PfmIcon icon;

    private boolean select;
    private Integer elsFormId;

    /**
     * Reads fields in exactly the order writeToParcel writes them; readValue gives back null for
     * any boxed id, sum or form id that was null when written.
     */
    protected FoundService(Parcel in) {
        serviceId = (Long) in.readValue(null);
        instanceId = (Long) in.readValue(null);
        name = in.readString();
        providerName = in.readString();
        defaultTemplateName = in.readString();
        accName = in.readString();
        accOwner = in.readString();
        accNumber = in.readString();
        debtSum = (Double) in.readValue(null);
        orderSum = (Double) in.readValue(null);
        icon = in.readParcelable(PfmIcon.class.getClassLoader());
        // The selection flag travels as one byte: 1 reads as true and any other value reads as
        // false.
        select = in.readByte() == 1;
        elsFormId = (Integer) in.readValue(null);
    }

    private FoundService() {
    }

    /**
     * Returns null for a null object. Otherwise each missing key becomes a null field, and the
     * select flag stays false.
     */
    public static FoundService parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        FoundService result = new FoundService();
        result.serviceId = JsonParser.getNullableLong(json, "serviceId");
        result.instanceId = JsonParser.getNullableLong(json, "instanceId");
        result.name = JsonParser.getNullableString(json, "name");
        result.providerName = JsonParser.getNullableString(json, "providerName");
        result.defaultTemplateName = JsonParser.getNullableString(json, "defaultTemplateName");
        result.accName = JsonParser.getNullableString(json, "accName");
        result.accOwner = JsonParser.getNullableString(json, "accOwner");
        result.accNumber = JsonParser.getNullableString(json, "accNumber");
        result.debtSum = JsonParser.getNullableDouble(json, "debtSum");
        result.orderSum = JsonParser.getNullableDouble(json, "orderSum");
        // optJSONObject yields null when "icon" is absent or is not an object, and PfmIcon.parse
        // receives that null as it is.
        result.icon = PfmIcon.parse(json.optJSONObject("icon"));
        result.elsFormId = JsonParser.getNullableInteger(json, "elsFormId");

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serviceId);
        dest.writeValue(instanceId);
        dest.writeString(name);
        dest.writeString(providerName);
        dest.writeString(defaultTemplateName);
        dest.writeString(accName);
        dest.writeString(accOwner);
        dest.writeString(accNumber);
        dest.writeValue(debtSum);
        dest.writeValue(orderSum);
        dest.writeParcelable(icon, flags);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeValue(elsFormId);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Joins the account name and number with a space, or gives the number alone when the name is
     * null or empty; for example "Main" and "123" give "Main 123".
     */
    public String getAccount() {
        return TextUtils.isEmpty(accName) ? accNumber : accName + " " + accNumber;
    }

    public String getAccNameAndOwner() {
        // Appends the owner after a comma when there is one, so "Main 123" with owner "Owner"
        // becomes "Main 123, Owner"; without an owner the result equals getAccount.
        return TextUtils.isEmpty(accOwner) ? getAccount() : getAccount() + ", " + accOwner;
    }

    public String getProviderName() {
        return providerName;
    }

    public Double getDebtSum() {
        return debtSum;
    }

    public Double getOrderSum() {
        return orderSum;
    }

    public PfmIcon getIcon() {
        return icon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Integer getElsFormId() {
        return elsFormId;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public String getDefaultTemplateName() {
        return defaultTemplateName;
    }

    public String getAccNumber() {
        return accNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FoundService> CREATOR = new Parcelable.Creator<FoundService>() {
        @Override
        public FoundService createFromParcel(Parcel in) {
            return new FoundService(in);
        }

        @Override
        public FoundService[] newArray(int size) {
            return new FoundService[size];
        }
    };

    @Override
    public String getId() {
        // String.valueOf on a null serviceId returns the text "null" rather than null, and
        // getFormFragment checks for that text.
        return String.valueOf(serviceId);
    }

    @Override
    public String getTypeName() {
        return defaultTemplateName;
    }

    @Override
    public Fragment getFormFragment() {
        String id = getId();
        // A missing serviceId is only logged to analytics; the fragment is still created with the
        // id "null".
        if ("null".equals(id)) {
            Analytics.logEventWithInfo("serviceId_getFormFragment", "foundService");
        }
        return ServicePaymentFragment.newInstanceFromService(getName(), id, null);
    }
}
