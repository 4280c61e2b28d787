/*
 * Holds the criteria for filtering personal finance operations: a period with a display name, an
 * operation type, a product and, when extended parameters are on, an amount range and a category.
 * hasFilter reports whether any of these narrows the result beyond its defaults. equals and
 * hashCode go through getType, so ALL and an unset type compare and hash the same; they ignore
 * name, canChangeProduct and extendParameters. The nested enum maps expense subtypes back to
 * EXPENSES and builds the SelectItem lists for type pickers. Instances pass between Android
 * components as a Parcel, read back in the order writeToParcel writes them, and clone makes a
 * shallow copy.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.PfmCategoriesHelper;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.utils.FakturaLog;

public class PfmFilter implements Parcelable, Cloneable {

    public enum OperationType {
        ALL, INCOMES, EXPENSES, INTERNET_BANKING, CASH_WITHDRAWALS, CARD_PURCHASES;

        /**
         * Collapses the three expense subtypes into EXPENSES so they can be matched against the
         * top-level choice. For example, CARD_PURCHASES gives EXPENSES, while ALL, INCOMES,
         * EXPENSES and null pass through unchanged.
         */
        public static OperationType mapTypeToOperationType(OperationType operationType) {
            if (operationType == INTERNET_BANKING
                    || operationType == CASH_WITHDRAWALS
                    || operationType == CARD_PURCHASES
            ) {
                return EXPENSES;
            }
            return operationType;
        }

        /**
         * Each item is keyed by the enum constant name, so getType can turn a selected key back
         * into the constant.
         */
        public static List<SelectItem> getOperationTypes() {
            List<SelectItem> items = new ArrayList<>(3);
            items.add(new SelectItem(PfmFilter.OperationType.ALL.name(), (R.string.type_of_operation_all)));
            items.add(new SelectItem(PfmFilter.OperationType.INCOMES.name(), (R.string.type_of_operation_incomes)));
            items.add(new SelectItem(PfmFilter.OperationType.EXPENSES.name(), (R.string.type_of_operation_expenses)));
            return items;
        }

        /**
         * The first item uses EXPENSES as its key with the all-expenses label, so choosing it
         * selects no particular subtype.
         */
        public static List<SelectItem> getExpensesTypes() {
            List<SelectItem> items = new ArrayList<>(4);
            items.add(new SelectItem(PfmFilter.OperationType.EXPENSES.name(), (R.string.type_of_expenses_all)));
            items.add(new SelectItem(PfmFilter.OperationType.CARD_PURCHASES.name(), (R.string.type_of_expenses_by_card)));
            items.add(new SelectItem(PfmFilter.OperationType.CASH_WITHDRAWALS.name(), (R.string.type_of_expenses_cashwithdrawal)));
            items.add(new SelectItem(PfmFilter.OperationType.INTERNET_BANKING.name(), (R.string.type_of_expenses_online)));
            return items;
        }

        /**
         * Starts from the ALL item, which is kept for null and for the three expense subtypes
         * because the switch has no case for them. For example, CASH_WITHDRAWALS yields the ALL
         * item, not EXPENSES.
         */
        public static SelectItem getDefaultOperationTypeItem(OperationType arg) {
            SelectItem current = new SelectItem(PfmFilter.OperationType.ALL.name(), R.string.type_of_operation_all);
            if (arg != null) {
                switch (arg) {
                    case ALL:
                        current = new SelectItem(PfmFilter.OperationType.ALL.name(), R.string.type_of_operation_all);
                        break;
                    case INCOMES:
                        current = new SelectItem(PfmFilter.OperationType.INCOMES.name(), R.string.type_of_operation_incomes);
                        break;
                    case EXPENSES:
                        current = new SelectItem(PfmFilter.OperationType.EXPENSES.name(), R.string.type_of_operation_expenses);
                        break;
                }
            }
            return current;
        }

        /**
         * toString of these constants is their name, so this reverses the name() used for
         * SelectItem keys and in writeToParcel. Empty or unmatched input gives null; for example,
         * "expenses" in lower case gives null.
         */
        public static OperationType getType(String value) {
            if (TextUtils.isEmpty(value)) {
                return null;
            }

            for (OperationType type : values()) {
                if (value.equals(type.toString())) {
                    return type;
                }
            }

            return null;
        }
    }

    private String from;
    private String to;
    private String name;
    private OperationType type;
    /**
     * Defaults to true. When false, a set productId does not count as a filter in hasFilter.
     */
    private boolean canChangeProduct = true;
    private String productId;

    /**
     * Decides whether type, category and the sum range take part in hasFilter; their getters
     * return values either way.
     */
    private boolean extendParameters;
    private Double sumBegin;
    private Double sumEnd;
    /**
     * Starts at the helper's all-categories entry, which hasFilter counts only if its code is
     * non-null.
     */
    private PfmCategory pfmCategory = PfmCategoriesHelper.ALL_CATEGORY;

    public PfmFilter(boolean extendParameters) {
        this.extendParameters = extendParameters;
    }

    /**
     * A period counts only through a non-empty from; to is not checked. A product counts only when
     * it was set with changeProduct true. For example, productId "42" with canChangeProduct false
     * and extendParameters false gives false. With extended parameters on, a type other than ALL,
     * a category with a code, or either sum bound also counts.
     */
    public boolean hasFilter() {
        boolean hasFilter = !TextUtils.isEmpty(from) || productId != null && canChangeProduct;
        if (extendParameters) {
            hasFilter = hasFilter || getType() != null
                    || pfmCategory != null && pfmCategory.getCode() != null
                    || sumBegin != null
                    || sumEnd != null;
        }
        return hasFilter;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getName() {
        return name;
    }

    public void setPeriod(String from, String to, String name) {
        this.from = from;
        this.to = to;
        this.name = name;
    }

    /**
     * Reports ALL as null, so hasFilter, equals and hashCode treat "all operations" the same as no
     * type.
     */
    public PfmFilter.OperationType getType() {
        return type == OperationType.ALL ? null : type;
    }

    public boolean isExtendParameters() {
        return extendParameters;
    }

    public void setSumRange(Double sumBegin, Double sumEnd) {
        this.sumBegin = sumBegin;
        this.sumEnd = sumEnd;
    }

    public Double getSumBegin() {
        return sumBegin;
    }

    public Double getSumEnd() {
        return sumEnd;
    }

    /**
     * An empty or unknown string sets the type to null, which getType then reports the same way as
     * ALL.
     */
    public void setType(String type) {
        this.type = OperationType.getType(type);
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Passing changeProduct false marks the product as fixed, and hasFilter then ignores it.
     */
    public void setProductId(String productId, boolean changeProduct) {
        this.productId = productId;
        canChangeProduct = changeProduct;
    }

    public boolean isCanChangeProduct() {
        return canChangeProduct;
    }

    public String getPfmCategoryCode() {
        return pfmCategory == null ? null : pfmCategory.getCode();
    }

    public void setPfmCategory(PfmCategory pfmCategory) {
        this.pfmCategory = pfmCategory;
    }

    @Override
    public PfmFilter clone() {
        try {
            return (PfmFilter) super.clone();
        } catch (CloneNotSupportedException e) {
            FakturaApp.crashlytics.recordException(e);
            FakturaLog.e("PfmFilter", e.getMessage());
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PfmFilter that = (PfmFilter) o;

        if (from != null ? !from.equals(that.from) : that.from != null) {
            return false;
        }
        if (to != null ? !to.equals(that.to) : that.to != null) {
            return false;
        }
        if (productId != null ? !productId.equals(that.productId) : that.productId != null) {
            return false;
        }
        if (sumBegin != null ? !sumBegin.equals(that.sumBegin) : that.sumBegin != null) {
            return false;
        }
        if (sumEnd != null ? !sumEnd.equals(that.sumEnd) : that.sumEnd != null) {
            return false;
        }
        // Goes through getType, so ALL on one side equals null on the other.
        if (getType() != that.getType()) {
            return false;
        }
        return pfmCategory != null ? pfmCategory.equals(that.pfmCategory) : that.pfmCategory == null;
    }

    @Override
    public int hashCode() {
        int result = from != null ? from.hashCode() : 0;
        result = 31 * result + (to != null ? to.hashCode() : 0);
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        result = 31 * result + (sumBegin != null ? sumBegin.hashCode() : 0);
        result = 31 * result + (sumEnd != null ? sumEnd.hashCode() : 0);
        // Hashes the type name through getType, so ALL and null hash alike, as equals requires.
        // Unlike the enum's own identity hash, the name hash is the same in every run.
        result = 31 * result + (getType() != null ? getType().name().hashCode() : 0);
        result = 31 * result + (pfmCategory != null ? pfmCategory.hashCode() : 0);
        return result;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be made
     * in the other. readValue keeps null sums as null, and the type is rebuilt from its name.
     */
    protected PfmFilter(Parcel in) {
        this.from = in.readString();
        this.to = in.readString();
        this.name = in.readString();
        this.canChangeProduct = in.readByte() != 0;
        this.productId = in.readString();
        this.extendParameters = in.readByte() != 0;
        this.sumBegin = (Double) in.readValue(null);
        this.sumEnd = (Double) in.readValue(null);
        this.type = OperationType.getType(in.readString());
        this.pfmCategory = in.readParcelable(PfmCategory.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.name);
        dest.writeByte(this.canChangeProduct ? (byte) 1 : (byte) 0);
        dest.writeString(this.productId);
        dest.writeByte(this.extendParameters ? (byte) 1 : (byte) 0);
        dest.writeValue(this.sumBegin);
        dest.writeValue(this.sumEnd);
        // Writes the raw field rather than getType, so ALL survives the round trip as ALL and not
        // null.
        dest.writeString(type == null ? null : type.name());
        dest.writeParcelable(this.pfmCategory, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PfmFilter> CREATOR = new Parcelable.Creator<PfmFilter>() {
        public PfmFilter createFromParcel(Parcel source) {
            return new PfmFilter(source);
        }

        public PfmFilter[] newArray(int size) {
            return new PfmFilter[size];
        }
    };
}
