/*
 * Adds the list's scroll position to a chooser row so going back to a left folder can restore it;
 * it parcels the FileItem fields first, and its CREATOR rebuilds a HistoryEntry, not a plain
 * FileItem.
 */
package ru.taltavia.faktura.filemanager.model;

import android.os.Parcel;

/**
 * A folder the chooser left, with the list's scroll position there, to go back to.
 */
public class HistoryEntry extends FileItem {

    private final int scrollItem;
    private final int scrollOffset;

    public HistoryEntry(FileItem dir, int scrollItem, int scrollOffset) {
        super(dir);
        this.scrollItem = scrollItem;
        this.scrollOffset = scrollOffset;
    }

    /**
     * Reads in the order writeToParcel writes: the three strings through super, then the item,
     * then the offset; any reordering would shift every later value.
     */
    private HistoryEntry(Parcel in) {
        super(in);
        scrollItem = in.readInt();
        scrollOffset = in.readInt();
    }

    public int getScrollItem() {
        return scrollItem;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(scrollItem);
        dest.writeInt(scrollOffset);
    }

    public static final Creator<HistoryEntry> CREATOR = new Creator<HistoryEntry>() {
        @Override
        public HistoryEntry createFromParcel(Parcel in) {
            return new HistoryEntry(in);
        }

        @Override
        public HistoryEntry[] newArray(int size) {
            return new HistoryEntry[size];
        }
    };
}
