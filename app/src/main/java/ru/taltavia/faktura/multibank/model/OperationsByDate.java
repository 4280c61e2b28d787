/*
 * Static helpers for a flat list that groups operations by day, where a null entry is a date
 * header placed before the first operation of each day. addOperation builds that layout, and the
 * other helpers read it by adapter position.
 */
package ru.taltavia.faktura.multibank.model;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.util.TimeUtils;

public class OperationsByDate {

    /**
     * Compares op with the last item's date when the list is non-empty, and with lastDate
     * otherwise; a different day or a null date inserts a null header first. Adding a and b of one
     * day, then c of the next day, gives [null, a, b, null, c].
     */
    public static <T extends AdapterOperation> void addOperation(List<T> operationList, T op, String lastDate) {
        if (op == null) return;

        if (operationList == null) operationList = new ArrayList<>();

        if (operationList.size() != 0) {
            lastDate = operationList.get(operationList.size() - 1).getDate();
        }

        if (lastDate == null || !TimeUtils.isSameDay(lastDate, op.getDate())) {
            operationList.add(null);
        }

        operationList.add(op);
    }

    public static <T extends AdapterOperation> boolean isOperation(List<T> operationList, int pos) {
        return operationList.get(pos) != null;
    }

    /**
     * Expects pos to be a header and returns the date of the operation right after it.
     */
    public static <T extends AdapterOperation> String getDate(List<T> operationList, int pos) {
        return operationList.get(pos + 1).getDate();
    }

    public static <T extends AdapterOperation> AdapterOperation getOperation(List<T> operationList, int pos) {
        return operationList.get(pos);
    }

    /**
     * In [null, a, b, null, c], positions 2 and 4 are the last in their blocks.
     */
    public static <T extends AdapterOperation> boolean isLastInBlockOperation(List<T> operationList, int pos) {
        return pos >= operationList.size() - 1 || operationList.get(pos + 1) == null;
    }

    public static int size(List<AdapterOperation> operationList) {
        return operationList == null ? 0 : operationList.size();
    }

    public static boolean isEmpty(List<AdapterOperation> operationList) {
        return operationList == null || operationList.isEmpty();
    }
}
