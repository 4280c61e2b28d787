/*
 * Represents one slice of the category pie chart: amount, percent, colour and the categories
 * grouped into it. The slice reaches the chart through IEntry, with the percent as its value.
 * parse builds a slice from JSON and leaves the x index at 0 until setXIndex places it. A slice
 * with exactly one category takes that category's name and icon. Any other slice is labelled as
 * other expenses and has no icon.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.piechart.data.IEntry;

public class PfmLegend implements IEntry, Parcelable {

    /**
     * Null JSON gives an empty legend with zero values and null categories rather than null. A
     * missing colour becomes LIGHT_GRAY, and categories that fail to parse are skipped. An absent
     * or empty array leaves categories null, which the getters below handle.
     */
    public static PfmLegend parse(JSONObject root) {
        PfmLegend result = new PfmLegend();
        if (root == null) {
            return result;
        }

        result.amount = JsonParser.getNotNullableDouble(root, "amount");
        result.percent = JsonParser.getNotNullableDouble(root, "percent");
        result.color = UiUtils.getColor(JsonParser.getNullableString(root, "color"), UiUtils.LIGHT_GRAY);

        JSONArray categoriesJson = root.optJSONArray("categories");
        final int size = categoriesJson == null ? 0 : categoriesJson.length();
        if (size > 0) {
            result.categories = new ArrayList<>(size);
            PfmCategory category;
            for (int i = 0; i < size; i++) {
                category = PfmCategory.parse(categoriesJson.optJSONObject(i), false);
                if (category != null) {
                    result.categories.add(category);
                }
            }
        }
        return result;
    }

    private double amount;
    private double percent;
    private int color;
    private int xIndex;
    private ArrayList<PfmCategory> categories;

    private PfmLegend() {

    }

    public double getAmount() {
        return amount;
    }

    public double getPercent() {
        return percent;
    }

    /**
     * For example, a single category "Food" gives "Food", while none, two or more categories give
     * the other-expenses string.
     */
    public String getName(Context context) {
        return categories != null && categories.size() == 1
                ? categories.get(0).getName()
                : context.getString(R.string.others_expenses);
    }

    /**
     * Joins the category codes with commas, so codes A and B give "A,B". Returns null when there
     * are no categories.
     */
    public String getCategoryCode() {
        if (categories == null || categories.isEmpty()) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        for (PfmCategory category : categories) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(category.getCode());
        }
        return result.toString();
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public String getBitmapName() {
        return categories != null && categories.size() == 1
                ? categories.get(0).getIcon()
                : null;
    }

    @Override
    public int getXIndex() {
        return xIndex;
    }

    public void setXIndex(int xIndex) {
        this.xIndex = xIndex;
    }

    /**
     * The chart sizes the slice by its percent, not by its amount.
     */
    @Override
    public double getVal() {
        return percent;
    }

    /**
     * Reads fields in the order writeToParcel writes them. A null category list round-trips as
     * null through writeTypedList and createTypedArrayList.
     */
    private PfmLegend(Parcel in) {
        this.amount = in.readDouble();
        this.percent = in.readDouble();
        this.color = in.readInt();
        this.xIndex = in.readInt();
        this.categories = in.createTypedArrayList(PfmCategory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
        dest.writeDouble(this.percent);
        dest.writeInt(this.color);
        dest.writeInt(this.xIndex);
        dest.writeTypedList(this.categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PfmLegend> CREATOR = new Parcelable.Creator<PfmLegend>() {
        public PfmLegend createFromParcel(Parcel source) {
            return new PfmLegend(source);
        }

        public PfmLegend[] newArray(int size) {
            return new PfmLegend[size];
        }
    };
}
