package ru.taltavia.faktura.piechart.highlight;

/** A highlighted slice: its x index in a data set. */
public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
