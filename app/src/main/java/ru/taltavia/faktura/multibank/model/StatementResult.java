/*
 * Holds a bank statement read from a JSON response: totals for expenses and incoming money, plus
 * lists of operations and holds. parse builds an instance from the response. The Parcelable
 * CREATOR and writeToParcel pass it between Android components. writeToParcel writes expenses,
 * incoming, operations and holds in that order, and the Parcel constructor reads them back in the
 * same order, so changing one side alone shifts every later field on read.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statement result.
 */
public class StatementResult implements Parcelable {

    /**
     * Created at declaration because readTypedList in the Parcel constructor fills an existing
     * list and needs it non-null, and parse also fills it in place through the getter.
     */
    private List<Operation> operations = new ArrayList<>();
    /**
     * Stays null on an instance from the private no-arg constructor until parse sets it; parse
     * leaves it null only when given null JSON.
     */
    private ArrayList<TotalAmount> expenses;
    private ArrayList<TotalAmount> incoming;
    private List<Operation> holds = new ArrayList<>();

    private StatementResult() {}

    private StatementResult(Parcel in) {
        expenses = in.createTypedArrayList(TotalAmount.CREATOR);
        incoming = in.createTypedArrayList(TotalAmount.CREATOR);
        in.readTypedList(operations, Operation.CREATOR);
        in.readTypedList(holds, Operation.CREATOR);
    }

    /**
     * Parses ROOT response.
     *
     * @param json Complete JSON Object.
     *
     * @return Object representation.
     *
     * @throws JSONException If can't parse.
     */
    public static StatementResult parse(JSONObject json) throws JSONException {
        // A null json returns an object with empty operations and holds but null expenses and
        // incoming.
        final StatementResult result = new StatementResult();
        if (json == null) {
            return result;
        }

        JSONArray array;

        array = json.optJSONArray("expenses");
        // optJSONArray returns null for a missing or non-array key, which counts as size zero and
        // still gives an empty list rather than null.
        final int expensesSize = array == null ? 0 : array.length();
        result.expenses = new ArrayList<>(expensesSize);
        if (expensesSize > 0) {
            for (int i = 0; i < expensesSize; i++) {
                TotalAmount amount = TotalAmount.parse(array
                        .optJSONObject(i));
                // Entries for which TotalAmount.parse returns null are skipped, so the list can be
                // shorter than the JSON array: three entries with one null result give two totals.
                if (amount != null) {
                    result.expenses.add(amount);
                }
            }
        }

        array = json.optJSONArray("incoming");
        final int incomingSize = array == null ? 0 : array.length();
        result.incoming = new ArrayList<>(incomingSize);
        if (incomingSize > 0) {
            for (int i = 0; i < incomingSize; i++) {
                TotalAmount amount = TotalAmount.parse(array
                        .optJSONObject(i));
                if (amount != null) {
                    result.incoming.add(amount);
                }
            }
        }

        // Operations are not added directly; each parsed one is handed to
        // OperationsByDate.addOperation together with the target list obtained from the getter.
        final List<Operation> operations = result.getOperations();
        array = json.optJSONArray("operations");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                OperationsByDate.addOperation(operations,
                        Operation.parse(array.optJSONObject(i)), null);
            }
        }

        final List<Operation> holds = result.getHolds();
        array = json.optJSONArray("holds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                OperationsByDate.addOperation(holds,
                        Operation.parse(array.optJSONObject(i)), null);
            }
        }

        return result;
    }

    /**
     * True when both operations and holds are null or empty; expenses and incoming are not
     * checked, so a statement with only totals still counts as empty.
     */
    public boolean isEmpty() {
        return (holds == null || holds.isEmpty()) &&
                (operations == null || operations.isEmpty());
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public ArrayList<TotalAmount> getExpenses() {
        return expenses;
    }

    public ArrayList<TotalAmount> getIncoming() {
        return incoming;
    }

    public List<Operation> getHolds() {
        return holds;
    }

    public static final Creator<StatementResult> CREATOR = new Creator<StatementResult>() {
        @Override
        public StatementResult createFromParcel(Parcel in) {
            return new StatementResult(in);
        }

        @Override
        public StatementResult[] newArray(int size) {
            return new StatementResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(expenses);
        dest.writeTypedList(incoming);
        dest.writeTypedList(operations);
        dest.writeTypedList(holds);
    }
}
