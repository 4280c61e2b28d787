package ru.taltavia.faktura.piechart.data;

/** One slice of a {@link ru.taltavia.faktura.piechart.PieChart}. */
public interface IEntry {

    /** @return the slice's size, relative to the other slices */
    double getVal();

    /** @return the slice's place in its data set */
    int getXIndex();

    int getColor();

    /** @return the name of the slice's icon for the chart's IconProvider, or null for none */
    String getBitmapName();
}
