/*
 * Groups the services and templates returned by a service search, parsed from the "services" and
 * "templates" arrays of one JSON object or restored from a Parcel. Each list stays null until at
 * least one entry parses to a non-null item, so callers of getServices and getTemplates must
 * handle null, while isEmpty treats null and empty alike. The getSelect methods filter each list
 * by the items' own select flags.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundServiceList implements Parcelable {

    private ArrayList<FoundService> services;
    private ArrayList<Template> templates;

    public static FoundServiceList parse(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        FoundServiceList result = new FoundServiceList();

        // optJSONArray gives null for a missing or non-array value; count turns that into zero, so
        // the loop is skipped.
        JSONArray array = json.optJSONArray("services");
        int count = array == null ? 0 : array.length();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                FoundService service = FoundService.parse(array.optJSONObject(i));
                // An entry that is not a JSON object reaches FoundService.parse as null and comes
                // back null, so it is dropped without an error.
                if (service != null) {
                    if (result.services == null) {
                        result.services = new ArrayList<>();
                    }
                    result.services.add(service);
                }
            }
        }

        array = json.optJSONArray("templates");
        count = array == null ? 0 : array.length();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Template template = Template.parse(array.optJSONObject(i));
                if (template != null) {
                    if (result.templates == null) {
                        result.templates = new ArrayList<>();
                    }
                    result.templates.add(template);
                }
            }
        }

        return result;
    }

    protected FoundServiceList() {
    }

    public boolean isEmpty() {
        return (services == null || services.isEmpty()) && (templates == null || templates.isEmpty());
    }

    public ArrayList<FoundService> getServices() {
        return services;
    }

    /**
     * Returns null when there are no services at all, but an empty list when services exist and
     * none is selected; for three services with only the second selected, the result holds just
     * that one.
     */
    public ArrayList<FoundService> getSelectServices() {
        if (services == null || services.isEmpty()) {
            return null;
        }
        ArrayList<FoundService> result = new ArrayList<>(services.size());
        for (FoundService service : services) {
            if (service.isSelect()) {
                result.add(service);
            }
        }
        return result;
    }

    public ArrayList<Template> getTemplates() {
        return templates;
    }

    /**
     * Follows the same rule as getSelectServices, applied to templates: null when there are none,
     * otherwise only the selected ones.
     */
    public ArrayList<Template> getSelectTemplate() {
        if (templates == null || templates.isEmpty()) {
            return null;
        }
        ArrayList<Template> result = new ArrayList<>(templates.size());
        for (Template template : templates) {
            if (template.isSelect()) {
                result.add(template);
            }
        }
        return result;
    }

    /**
     * Reads services and then templates, matching writeToParcel; a list written as null comes back
     * as null.
     */
    protected FoundServiceList(Parcel in) {
        services = in.createTypedArrayList(FoundService.CREATOR);
        templates = in.createTypedArrayList(Template.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(services);
        dest.writeTypedList(templates);
    }

    public static final Creator<FoundServiceList> CREATOR = new Creator<FoundServiceList>() {
        @Override
        public FoundServiceList createFromParcel(Parcel in) {
            return new FoundServiceList(in);
        }

        @Override
        public FoundServiceList[] newArray(int size) {
            return new FoundServiceList[size];
        }
    };
}
