package ru.taltavia.faktura.piechart.data;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie, in drawing order (clockwise from the top). */
public class PieDataSet<T extends IEntry> {

    private final List<T> entries;

    public PieDataSet(List<T> entries) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    /** @return the entry with this x index, or null */
    public T getEntryForXIndex(int xIndex) {
        for (T entry : entries) {
            if (entry.getXIndex() == xIndex) return entry;
        }
        return null;
    }

    /** @return the sum of the slice values */
    public double getTotal() {
        double total = 0;
        for (T entry : entries) total += Math.max(0, entry.getVal());
        return total;
    }
}
