/*
 * Builds the plain request shape for submitting form data: each entry holds a reqKey with either a
 * string value or a table. A table is copied row by row from a BillingTable, and each cell keeps
 * only its Field's reqKey and defValue as its value.
 */
package ru.taltavia.faktura.multibank.model.forms;

import java.util.ArrayList;
import java.util.List;

public class FieldToServer {
    private String reqKey;
    private String value;
    private Table table;

    public FieldToServer(String reqKey, String value) {
        this.reqKey = reqKey;
        this.value = value;
    }

    /**
     * The table must not be null, because Table reads its rows immediately; value stays null for
     * table entries.
     */
    public FieldToServer(String reqKey, BillingTable table) {
        this.reqKey = reqKey;
        this.table = new Table(table);
    }

    public String getReqKey() {
        return reqKey;
    }

    public String getValue() {
        return value;
    }

    public static class Table {
        private List<Row> rows;

        public Table(BillingTable table) {
            List<BillingTable.Row> rows = table.getRows();
            // When the source has no rows, rows stays null instead of becoming an empty list.
            if (rows != null) {
                this.rows = new ArrayList<>(rows.size());
                for (BillingTable.Row row : rows) {
                    this.rows.add(new Row(row));
                }
            }
        }
    }

    public static class Row {
        private String id, rowname;
        private List<Cell> cells;

        public Row(BillingTable.Row row) {
            id = row.getId();
            rowname = row.getRowname();
            List<Field> cells = row.getCells();
            if (cells != null) {
                this.cells = new ArrayList<>(cells.size());
                for (Field cell : cells) {
                    this.cells.add(new Cell(cell));
                }
            }
        }
    }

    public static class Cell {
        private String reqKey, value;

        public Cell(Field cell) {
            // A null cell still adds a Cell with null reqKey and value, so the other cells keep
            // their positions in the row.
            if (cell != null) {
                this.reqKey = cell.getReqKey();
                this.value = cell.getDefValue();
            }
        }
    }
}
