/*
 * Holds one page of PFM operations plus optional expense and income totals, built from a server
 * JSON object or restored from a Parcel. Parsing passes each operation to
 * OperationsByDate.addOperation together with maxDate instead of adding it directly, so that
 * helper decides how it enters the list. Totals are read only when showTotals is true; otherwise
 * expenses and incoming stay null, and the Parcel round trip keeps them null.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Класс список операций в PFM (personal finance managment): список операций, расходы и доходы
 */
public class PfmOperationsList implements Parcelable {

    public static final Creator<PfmOperationsList> CREATOR = new Creator<PfmOperationsList>() {
        @Override
        public PfmOperationsList createFromParcel(final Parcel in) {
            return new PfmOperationsList(in);
        }

        @Override
        public PfmOperationsList[] newArray(final int size) {
            return new PfmOperationsList[size];
        }
    };

    private ArrayList<PfmOperation> pfmOperations;
    private ArrayList<TotalAmount> expenses;
    private ArrayList<TotalAmount> incoming;

    /**
     * Returns null for a null JSON object; otherwise the result always has a non-null operation
     * list, even when the operations array is missing.
     */
    public static PfmOperationsList parse(final JSONObject json, final String maxDate, final boolean showTotals) {
        if (json == null) {
            return null;
        }

        return new PfmOperationsList(json, maxDate, showTotals);
    }

    private PfmOperationsList(final JSONObject json, final String maxDate, final boolean showTotals) {
        JSONArray operations = json.optJSONArray("operations");
        // A missing operations array counts as zero operations, leaving an empty list.
        int operationsCount = operations == null ? 0 : operations.length();
        pfmOperations = new ArrayList<>(operationsCount);

        if (operationsCount > 0) {
            for (int i = 0; i < operationsCount; i++) {
                PfmOperation operation = PfmOperation.parse(operations.optJSONObject(i));
                // The parsed operation is null for a null array element and is passed on as is,
                // together with maxDate.
                OperationsByDate.addOperation(pfmOperations, operation, maxDate);
            }
        }
        // Both total lists are created only inside this branch, so with showTotals false
        // getExpenses and getIncoming return null, not empty lists.
        if (showTotals) {
            JSONArray expensesArray = json.optJSONArray("expenses");
            int expensesCount = expensesArray == null ? 0 : expensesArray.length();
            expenses = new ArrayList<>(expensesCount);
            if (expensesCount > 0) {
                for (int i = 0; i < expensesCount; i++) {
                    TotalAmount expense = TotalAmount.parse(expensesArray.optJSONObject(i));
                    // Entries TotalAmount.parse returns as null are dropped, so the list can be
                    // shorter than the array.
                    if (expense != null) {
                        expenses.add(expense);
                    }
                }
            }

            JSONArray incomingArray = json.optJSONArray("incoming");
            int incomingCount = incomingArray == null ? 0 : incomingArray.length();
            incoming = new ArrayList<>(incomingCount);
            if (incomingCount > 0) {
                for (int i = 0; i < incomingCount; i++) {
                    TotalAmount income = TotalAmount.parse(incomingArray.optJSONObject(i));
                    if (income != null) {
                        incoming.add(income);
                    }
                }
            }
        }
    }

    /**
     * Reads the three lists in the order writeToParcel writes them; a list written as null comes
     * back null.
     */
    private PfmOperationsList(final Parcel in) {
        pfmOperations = in.createTypedArrayList(PfmOperation.CREATOR);
        expenses = in.createTypedArrayList(TotalAmount.CREATOR);
        incoming = in.createTypedArrayList(TotalAmount.CREATOR);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(pfmOperations);
        dest.writeTypedList(expenses);
        dest.writeTypedList(incoming);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null operation list counts as empty, so callers need not check for null first.
     */
    public boolean isPfmOperationsEmpty() {
        return pfmOperations == null || pfmOperations.isEmpty();
    }
    public ArrayList<PfmOperation> getPfmOperations() {
        return pfmOperations;
    }

    public ArrayList<TotalAmount> getExpenses() {
        return expenses;
    }

    public ArrayList<TotalAmount> getIncoming() {
        return incoming;
    }
}
