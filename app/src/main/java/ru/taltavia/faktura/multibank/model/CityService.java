/*
 * Builds a selectable city-service entry from JSON, adding an optional icon to the id and name it
 * sets on the base select item. It also moves between Android components as a Parcelable.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class CityService extends SelectItem {

    private PfmIcon pfmIcon;

    /**
     * Returns null for a null object. Otherwise it reads "id" and "name" through the nullable
     * helpers. It then reads the nested "pfmIcon" object, which optJSONObject yields as null when
     * the key is absent or holds no object.
     */
    public static CityService parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        CityService cityService = new CityService(JsonParser.getNullableString(object, "id"),
                JsonParser.getNullableString(object, "name"));
        cityService.pfmIcon = PfmIcon.parse(object.optJSONObject("pfmIcon"));

        return cityService;
    }

    public CityService(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CityService(int nameResId) {
        super(nameResId);
    }

    public PfmIcon getPfmIcon() {
        return pfmIcon;
    }

    /**
     * Reads the base fields first and the icon last, the same order writeToParcel writes them, so
     * the two methods must change together.
     */
    protected CityService(Parcel in) {
        super(in);
        pfmIcon = in.readParcelable(PfmIcon.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(pfmIcon, flags);
    }

    public static final Parcelable.Creator<CityService> CREATOR = new Parcelable.Creator<CityService>() {
        @Override
        public CityService createFromParcel(final Parcel in) {
            return new CityService(in);
        }

        @Override
        public CityService[] newArray(final int size) {
            return new CityService[size];
        }
    };
}
