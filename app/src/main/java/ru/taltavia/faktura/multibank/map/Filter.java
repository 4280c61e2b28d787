/*
 * Holds the criteria for choosing map points (page name, bank code, type, services, currencies,
 * category, work time and a custom time) and moves them between Android components as a
 * Parcelable. Writing to a parcel and reading one back must visit the same fields in the same
 * order, and the work time travels as its constant name.
 */
package ru.taltavia.faktura.multibank.map;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.R;

/**
 * Object for filter configuration
 */
public class Filter implements Parcelable {

    /**
     * All available work time that can be used in filter
     */
    public enum WorkTime {
        NOW (R.string.filter_work_now),
        WEEKEND (R.string.filter_work_on_the_weekend),
        ROUND_THE_CLOCK (R.string.filter_work_around_the_clock),
        CUSTOM_DATE (R.string.filter_work_choose_date);

        /**
         * Android string resource id for the label shown for this option, not the constant's own
         * name.
         */
        private int name;

        public int getName() {
            return name;
        }

        WorkTime(int name) {
            this.name = name;
        }
    }

    private String pageName;
    private String bic;
    private String type;
    private String services;
    private String currencies;
    private String categoryId;
    private Filter.WorkTime workTime;
    /**
     * Stays 0 unless set.
     */
    private long customTime;

    /**
     * Leaves every string and the work time null and the custom time 0.
     */
    public Filter() {

    }

    /**
     * The only way, apart from a parcel, to set the category id, since it has no setter.
     */
    public Filter(String pageName, String categoryId) {
        this.pageName = pageName;
        this.categoryId = categoryId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getCurrencies() {
        return currencies;
    }

    public void setCurrencies(String currencies) {
        this.currencies = currencies;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Filter.WorkTime getWorkTime() {
        return workTime;
    }

    public void setWorkTime(Filter.WorkTime workTime) {
        this.workTime = workTime;
    }

    public long getCustomTime() {
        return customTime;
    }

    public void setCustomTime(long customTime) {
        this.customTime = customTime;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored in the other.
     */
    protected Filter(Parcel in) {
        pageName = in.readString();
        bic = in.readString();
        type = in.readString();
        services = in.readString();
        currencies = in.readString();
        categoryId = in.readString();
        String tmpWorkTime = in.readString();
        // A stored name that is no longer a constant makes valueOf throw IllegalArgumentException,
        // so renaming a constant breaks parcels written before the rename.
        workTime = tmpWorkTime == null ? null : Filter.WorkTime.valueOf(tmpWorkTime);
        customTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageName);
        dest.writeString(bic);
        dest.writeString(type);
        dest.writeString(services);
        dest.writeString(currencies);
        dest.writeString(categoryId);
        // A missing work time is written as a null string, which the reading constructor turns
        // back into null.
        dest.writeString(workTime == null ? null : workTime.name());
        dest.writeLong(customTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
}
