package ru.taltavia.faktura.piechart.listener;

import ru.taltavia.faktura.piechart.data.IEntry;
import ru.taltavia.faktura.piechart.highlight.Highlight;

/** Hears of the user's taps on the chart. */
public interface OnChartValueSelectedListener {

    /** A slice was tapped. */
    void onValueSelected(IEntry entry, Highlight highlight);

    /** The chart was tapped off the slices. */
    void onNothingSelected();
}
