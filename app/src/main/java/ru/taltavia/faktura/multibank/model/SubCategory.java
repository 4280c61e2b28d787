/*
 * Groups services under a named subcategory and passes them through a Parcel as the name followed
 * by the typed service list. The constructor stores the list it is given, and addService appends
 * to it, creating one when it is null.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubCategory implements Parcelable {

    private String name;
    private List<Service> serviceList;

    public SubCategory(String name, List<Service> serviceList) {
        this.name = name;
        this.serviceList = serviceList;
    }

    public String getName() {
        return name;
    }

    public List<Service> getServiceList() {
        return serviceList;
    }

    /**
     * Null services are ignored. A subcategory built with a null list stays null until the first
     * non-null service arrives. Because the constructor keeps the caller's list, adding here also
     * changes that list.
     */
    public void addService(Service service) {
        if (service != null) {
            if (serviceList == null) {
                serviceList = new ArrayList<>();
            }
            serviceList.add(service);
        }
    }

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes; a null list written by writeTypedList reads back as
     * null.
     */
    private SubCategory(Parcel in) {
        name = in.readString();
        serviceList = in.createTypedArrayList(Service.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(serviceList);
    }
}
