package ru.taltavia.faktura.piechart.data;

import java.util.List;

/** What a pie chart shows: one data set and, optionally, the names of its x indices. */
public class PieData<T extends IEntry> {

    private final List<String> xVals;
    private final PieDataSet<T> dataSet;

    public PieData(List<String> xVals, PieDataSet<T> dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet<T> getDataSet() {
        return dataSet;
    }
}
