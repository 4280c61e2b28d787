/*
 * Holds the outcome of a payment search for one search string as a single flat list of payment
 * items. parse merges the server's templates, the payment items that ContactsHelper derives from
 * contacts for the search string, area services and services into that list, in that order. size
 * and get expose the list by position. Only the search string and the flat list cross a Parcel.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.datamanager.ContactsHelper;

public class SearchPaymentsResult implements Parcelable {
    private String searchString;
    private ArrayList<PaymentItem> items;
    private ArrayList<Template> templates;
    private ArrayList<Service> areaServices;
    private ArrayList<Service> services;

    public SearchPaymentsResult(String searchString) {
        this.searchString = searchString;
    }

    /**
     * Replaces any earlier list on each call, and a null object still yields a list holding only
     * the contact items. Templates for which Template.parse returns null are dropped, while
     * services are added as parsed. Capacity is the sum of the four counts: for example, 2
     * templates, 1 contact, 0 area services and 3 services give 6. An element that is not a JSON
     * object makes getJSONObject throw JSONException, leaving the list partly filled.
     */
    public void parse(JSONObject object) throws JSONException {
        JSONArray templates = object == null ? null : object.optJSONArray("templates");
        int temlatesLen = templates == null ? 0 : templates.length();
        JSONArray areaServices = object == null ? null : object.optJSONArray("areaServices");
        int areaServicesLen = areaServices == null ? 0 : areaServices.length();
        JSONArray services = object == null ? null : object.optJSONArray("services");
        int servicesLen = services == null ? 0 : services.length();

        ArrayList<PaymentItem> contacts = ContactsHelper.getPaymentItemsFromContacts(searchString);
        int contactsLen = contacts == null ? 0 : contacts.size();

        this.items = new ArrayList<>(temlatesLen + areaServicesLen + servicesLen + contactsLen);

        if (temlatesLen > 0) {
            for (int i = 0; i < templates.length(); i++) {
                Template t = Template.parse(templates.getJSONObject(i));
                if (t != null) {
                    items.add(t);
                }
            }
        }
        // Contacts go after templates and before both service groups, so the positions that get
        // returns follow this order.
        if (contactsLen > 0) {
            items.addAll(contacts);
        }
        if (areaServicesLen > 0) {
            for (int i = 0; i < areaServices.length(); i++) {
                items.add(Service.parse(areaServices.getJSONObject(i)));
            }
        }
        if (servicesLen > 0) {
            for (int i = 0; i < services.length(); i++) {
                items.add(Service.parse(services.getJSONObject(i)));
            }
        }
    }

    public String getSearchString() {
        return searchString;
    }

    public int size() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null before parse has run. After that, an out-of-range pos throws as ArrayList.get
     * does.
     */
    public PaymentItem get(int pos) {
        return items == null ? null : items.get(pos);
    }

    /**
     * A length of 0 leaves items null, so size reports 0 and get returns null, the same as before
     * parse.
     */
    protected SearchPaymentsResult(Parcel in) {
        searchString = in.readString();
        int len = in.readInt();
        if (len > 0) {
            items = new ArrayList<>(len);
            in.readList(items, PaymentItem.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(searchString);
        int len = items == null ? 0 : items.size();
        dest.writeInt(len);
        if (len > 0) {
            dest.writeList(items);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchPaymentsResult> CREATOR = new Creator<SearchPaymentsResult>() {
        @Override
        public SearchPaymentsResult createFromParcel(Parcel in) {
            return new SearchPaymentsResult(in);
        }

        @Override
        public SearchPaymentsResult[] newArray(int size) {
            return new SearchPaymentsResult[size];
        }
    };

    public ArrayList<Template> getTemplates() {
        return templates;
    }

    public ArrayList<Service> getAreaServices() {
        return areaServices;
    }

    public ArrayList<Service> getServices() {
        return services;
    }
}
