/*
 * Backs a payment catalogue entry with four strings. The icon is kept as raw JSON text and becomes
 * a PfmIcon only when first asked for, so parsing, parceling and storage handle plain strings.
 * getFormFragment opens the service payment form with the service's name and id.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * A service of the payment catalogue stored in the services database: its id, name, provider and
 * icon (the icon's JSON as stored).
 */
public class Service implements PaymentItem {

    private final String id;
    private final String name;
    private final String provider;
    private final String pfmIconSource;
    /**
     * Lazy cache filled by getPfmIcon. It is never written to a Parcel, so a rebuilt Service
     * parses the icon again on first use.
     */
    private transient PfmIcon pfmIcon;

    /**
     * A service as the server sends it: "id", "name", "provider" and the "pfmIcon" object.
     */
    public static Service parse(JSONObject json) {
        // optJSONObject gives null when "pfmIcon" is absent or is not an object, and the icon
        // source is then stored as null.
        JSONObject icon = json.optJSONObject("pfmIcon");
        // The numeric id becomes its decimal text, so 1234 is stored as "1234", because
        // PaymentItem ids are strings.
        return new Service(String.valueOf(JsonParser.getNotNullableLong(json, "id")),
                JsonParser.getNullableString(json, "name"),
                JsonParser.getNullableString(json, "provider"),
                icon == null ? null : icon.toString());
    }

    public Service(String id, String name, String provider, String pfmIcon) {
        this.id = id;
        this.name = name;
        this.provider = provider;
        this.pfmIconSource = pfmIcon;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The provider of the service, shown under its name.
     */
    @Override
    public String getTypeName() {
        return provider;
    }

    public PfmIcon getPfmIcon() {
        // Parses on the first call only. If fromString returns null, the field stays null and the
        // next call parses again.
        if (pfmIcon == null) {
            pfmIcon = PfmIcon.fromString(pfmIconSource);
        }
        return pfmIcon;
    }

    @Override
    public Fragment getFormFragment() {
        // An id equal to the text "null" is logged as an analytics event, and the form is still
        // opened with that id.
        if ("null".equals(id)) {
            Analytics.logEventWithInfo("serviceId_getFormFragment", "service");
        }
        return ServicePaymentFragment.newInstanceFromService(name, id, null);
    }

    /**
     * Reads the four strings in writeToParcel's order: id, name, provider, icon source.
     */
    private Service(Parcel in) {
        id = in.readString();
        name = in.readString();
        provider = in.readString();
        pfmIconSource = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(provider);
        dest.writeString(pfmIconSource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
