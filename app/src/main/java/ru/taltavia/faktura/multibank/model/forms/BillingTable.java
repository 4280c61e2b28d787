/*
 * Holds a billing table parsed from JSON: a list of columns and a list of rows, where each row
 * holds one field per cell. parse() reads the columns first, because Row.parse uses each column's
 * caption as the name of the cell at the same index. Callers then look up rows by position and
 * pick a field to show or a field with a sub-sum. The table and its nested Row and Column types
 * are Parcelable, and each reads its parcel in the same order it writes it.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.UtilsKt;

public class BillingTable implements Parcelable {

    /**
     * Returns null for null JSON, and also when both "columns" and "rows" are missing or empty, so
     * callers must check for null. A table with columns but no rows has a null row list, and a
     * table with rows but no columns has a null column list.
     */
    public static BillingTable parse(JSONObject jo, boolean externalPay) {
        if (jo == null) {
            return null;
        }
        BillingTable billingTable = null;

        JSONArray columnsArr = jo.optJSONArray("columns");
        int columnsLen = columnsArr == null ? 0 : columnsArr.length();
        if (columnsLen > 0) {
            billingTable = new BillingTable();
            billingTable.columns = new ArrayList<>(columnsLen);
            for (int i = 0; i < columnsLen; i++) {
                // Column.parse never returns null; a non-object entry gives a caption-less column,
                // so column index i still lines up with cell index i.
                Column column = Column.parse(columnsArr.optJSONObject(i));
                billingTable.columns.add(column);
            }
        }

        JSONArray rowsArr = jo.optJSONArray("rows");
        int rowsLen = rowsArr == null ? 0 : rowsArr.length();
        if (rowsLen > 0) {
            if (billingTable == null) {
                billingTable = new BillingTable();
            }
            billingTable.rows = new ArrayList<>(rowsLen);

            for (int i = 0; i < rowsLen; i++) {
                // The column list may still be null here, and Row.parse treats it as having no
                // captions.
                Row row = Row.parse(rowsArr.optJSONObject(i), billingTable.columns, externalPay);
                // Rows that are null or have no cells are dropped, so positions in getRow refer to
                // this filtered list, not to indexes in the JSON array.
                if (row != null && !row.isEmpty()) {
                    billingTable.rows.add(row);
                }
            }
        }

        return billingTable;
    }

    private List<Row> rows;
    private List<Column> columns;

    private BillingTable() {
    }

    public List<Row> getRows() {
        return rows;
    }

    /**
     * Returns null instead of throwing when the list is absent or the position is out of range.
     */
    public Row getRow(int pos) {
        if (rows == null || rows.isEmpty() || pos < 0 || pos >= rows.size()) {
            return null;
        }
        return rows.get(pos);
    }

    /**
     * Skips a leading control cell: if the first cell is null, an AGREEMENT or a CHECKBOX and a
     * second cell exists, the second is returned. Examples: cells [checkbox, amount] give amount,
     * [text, amount] give text, and [null] gives null.
     */
    public Field getFirstVisibleFieldInRow(int pos) {
        Row row = getRow(pos);
        if (row == null || row.getCells() == null || row.getCells().isEmpty()) {
            return null;
        }
        Field visibleField = null, field0 = row.getCells().get(0);
        if (row.getCells().size() > 1) {
            visibleField = row.getCells().get(1);
        }
        if (visibleField != null &&
                (field0 == null || field0.getInput() == Field.Input.AGREEMENT || field0.getInput() == Field.Input.CHECKBOX)) {
            return visibleField;
        }
        return field0;
    };

    /**
     * Returns null for a missing row; otherwise the search over the row's cells is left to
     * UtilsKt.findFirstWithSubSum.
     */
    public Field getFirstWithSubSum(int pos) {
        Row row = getRow(pos);
        if (row != null) {
            return UtilsKt.findFirstWithSubSum(row.getCells());
        }
        return null;
    };

    /**
     * Columns are read before rows, matching the order in writeToParcel.
     */
    protected BillingTable(Parcel in) {
        columns = in.createTypedArrayList(Column.CREATOR);
        rows = in.createTypedArrayList(Row.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(columns);
        dest.writeTypedList(rows);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillingTable> CREATOR = new Creator<BillingTable>() {
        @Override
        public BillingTable createFromParcel(Parcel in) {
            return new BillingTable(in);
        }

        @Override
        public BillingTable[] newArray(int size) {
            return new BillingTable[size];
        }
    };

    /*Row::: -------------------------*/

    public static class Row implements Parcelable {
        /**
         * Returns null only for null JSON; a row without cells is still returned, and
         * BillingTable.parse drops it.
         */
        protected static Row parse(JSONObject jo, List<Column> columns, boolean externalPay) {
            if (jo == null) {
                return null;
            }
            Row row = new Row();
            row.id = JsonParser.getNullableString(jo, "id");
            row.rowname = JsonParser.getNullableString(jo, "rowname");

            JSONArray cellsArr = jo.optJSONArray("cells");
            int cellsLen = cellsArr == null ? 0 : cellsArr.length();
            if (cellsLen > 0) {
                row.cells = new ArrayList<>(cellsLen);
                for (int i = 0; i < cellsLen; i++) {
                    // Cells past the last column get no caption: with 2 columns and 3 cells, the
                    // third cell keeps whatever name Field.parse gave it. An empty caption is not
                    // applied either.
                    String name = columns != null && columns.size() > i ? columns.get(i).getCaption() : null;
                    Field field = Field.parse(cellsArr.optJSONObject(i), externalPay);
                    if (field != null && !TextUtils.isEmpty(name)) {
                        field.setName(name);
                    }
                    // A null field is still added, so cell positions keep matching column
                    // positions.
                    row.cells.add(field);
                }
            }
            return row;
        }

        private String id;
        private List<Field> cells;
        private String rowname;

        public Row() {
        }

        public boolean isEmpty() {
            return cells == null || cells.isEmpty();
        }

        public String getId() {
            return id;
        }

        public List<Field> getCells() {
            return cells;
        }

        public String getRowname() {
            return rowname;
        }

        /**
         * Reads id, then cells, then rowname, the same order writeToParcel uses.
         */
        protected Row(Parcel in) {
            id = in.readString();
            cells = in.createTypedArrayList(Field.CREATOR);
            rowname = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeTypedList(cells);
            dest.writeString(rowname);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Row> CREATOR = new Creator<Row>() {
            @Override
            public Row createFromParcel(Parcel in) {
                return new Row(in);
            }

            @Override
            public Row[] newArray(int size) {
                return new Row[size];
            }
        };
    }

    /*Column::: -------------------------*/

    public static class Column implements Parcelable {
        /**
         * Never returns null; null JSON gives a column whose caption is null.
         */
        protected static Column parse(JSONObject jo) {
            Column column = new Column();
            if (jo == null) {
                return column;
            }
            column.caption = JsonParser.getNullableString(jo, "caption");
            return column;
        }

        private String caption;

        public Column() {
        }

        public String getCaption() {
            return caption;
        }

        protected Column(Parcel in) {
            caption = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(caption);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Column> CREATOR = new Creator<Column>() {
            @Override
            public Column createFromParcel(Parcel in) {
                return new Column(in);
            }

            @Override
            public Column[] newArray(int size) {
                return new Column[size];
            }
        };
    }
}
