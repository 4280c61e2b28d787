/*
 * Keeps a local SQLite cache of discount categories and discount locations and reads them back as
 * model lists. One lazily created instance owns a single shared writable connection guarded by an
 * open counter. Every openDatabase call must be followed by closeDatabase, and the connection
 * closes only when the count returns to zero. The static readers open, query, map rows and close
 * in that pattern, and return null rather than an empty list when no rows match.
 */
package ru.taltavia.faktura.multibank.api.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.map.Filter;
import ru.taltavia.faktura.multibank.map.InputPoint;
import ru.taltavia.faktura.multibank.model.Discount;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class DiscountsDbHelper extends SQLiteOpenHelper {

    private static DiscountsDbHelper mInstance;

    /**
     * Shared connection handed to every caller of openDatabase; it is valid only while
     * mOpenCounter is above zero.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Number of openDatabase calls not yet matched by closeDatabase.
     */
    private int mOpenCounter;

    // ----------------------------------------------------------------------------------
    // Database info
    // ----------------------------------------------------------------------------------
    private static final String DB_NAME = "discounts.db";

    public static final String TABLE_DISCOUNTS = "discounts";

    public enum DiscountFields {
        /**
         * The constant names are used as they stand as column names, both in the create statements
         * and in the cursor lookups.
         */
        _id, name, icon, color
    }

    public static final String TABLE_OBJECTS = "objects";

    public enum ObjectFields {
        _id, categoryId, discountValue, info, name, latitude, longitude, address
    }

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops and recreates both tables,
     * so all cached rows are lost.
     */
    private static final int DB_VERSION = 2;

    /**
     * SQLite ignores the lengths in char[150]-style types: these columns get text affinity, int8
     * gets integer affinity and double gets real affinity.
     */
    private static String createDiscountsString = "create table " + TABLE_DISCOUNTS + " ("
            + DiscountFields._id.toString() + " int8 primary key ,"
            + DiscountFields.name.toString() + " char[150], "
            + DiscountFields.icon.toString() + " char[150], "
            + DiscountFields.color.toString() + " int8);";

    private static String createObjectString = "create table " + TABLE_OBJECTS + " ("
            + ObjectFields._id.toString() + " int8 primary key, "
            + ObjectFields.categoryId.toString() + " int8, "
            + ObjectFields.discountValue.toString() + " double, "
            + ObjectFields.info.toString() + " char[210], "
            + ObjectFields.name.toString() + " char[160], "
            + ObjectFields.latitude.toString() + " double, "
            + ObjectFields.longitude.toString() + " double, "
            + ObjectFields.address.toString() + " char[210]);";

    public static synchronized DiscountsDbHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DiscountsDbHelper();
        }
        return mInstance;
    }

    private DiscountsDbHelper() {
        super(FakturaApp.getAppContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(createDiscountsString);
        db.execSQL(createObjectString);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISCOUNTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OBJECTS);
        onCreate(db);
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        // Only the first of overlapping opens asks the helper for a connection; later calls reuse
        // it.
        if(mOpenCounter == 1) {
            // Opening new database
            mDatabase = mInstance.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        if(mOpenCounter == 0) {
            // Closing database
            mDatabase.close();

        }
    }

    /**
     * Empties both tables by dropping and recreating them on the counted connection.
     */
    public void clearTables() {
        SQLiteDatabase db = openDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISCOUNTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OBJECTS);
        db.execSQL(createDiscountsString);
        db.execSQL(createObjectString);
        closeDatabase();
    }

    public static List<Discount> getDiscounts() {
        String select = "select * FROM " + TABLE_DISCOUNTS;
        // Each static reader goes through getInstance, so the singleton exists before openDatabase
        // uses mInstance.
        Cursor c = getInstance().openDatabase().rawQuery(select, null);

        // An empty table closes the cursor and releases the connection before returning null.
        if (!c.moveToFirst()) {
            c.close();
            getInstance().closeDatabase();
            return null;
        }

        int idIndex = c.getColumnIndex(DiscountFields._id.toString());
        int nameIndex = c.getColumnIndex(DiscountFields.name.toString());
        int iconIndex = c.getColumnIndex(DiscountFields.icon.toString());
        int colorIndex = c.getColumnIndex(DiscountFields.color.toString());

        List<Discount> discounts = new ArrayList<>(c.getCount());
        // Discount.ALL comes first, so three stored rows yield a list of four; the capacity from
        // getCount is one short, so the list grows once.
        discounts.add(Discount.ALL);
        do {
            discounts.add(new Discount(c.getLong(idIndex),
                    c.getString(nameIndex),
                    new PfmIcon(c.getString(iconIndex), c.getInt(colorIndex))
            ));
        } while (c.moveToNext());

        c.close();
        getInstance().closeDatabase();

        return discounts;
    }

    public static ArrayList<InputPoint> getPoints(boolean sortByName, Filter filter) {
        String categoryId = filter == null ? null : filter.getCategoryId();
        // A null filter or an empty category id drops the where clause; otherwise the id is bound
        // as a parameter. With category "5" and sortByName true, the query is select * FROM
        // objects where categoryId = ? order by name, with args ["5"].
        String query = "select * FROM " + TABLE_OBJECTS +
                (TextUtils.isEmpty(categoryId) ? "" : " where " + ObjectFields.categoryId.toString() + " = ?") +
                (sortByName ? " order by " + ObjectFields.name.toString() : "");
        String[] args = TextUtils.isEmpty(categoryId) ? null : new String[]{categoryId};
        Cursor c = getInstance().openDatabase().rawQuery(query, args);

        if (!c.moveToFirst()) {
            c.close();
            getInstance().closeDatabase();
            return null;
        }

        int idIndex = c.getColumnIndex(ObjectFields._id.toString());
        int discountValueIndex = c.getColumnIndex(ObjectFields.discountValue.toString());
        int infoIndex = c.getColumnIndex(ObjectFields.info.toString());
        int nameIndex = c.getColumnIndex(ObjectFields.name.toString());
        int addressIndex = c.getColumnIndex(ObjectFields.address.toString());
        int latitudeIndex = c.getColumnIndex(ObjectFields.latitude.toString());
        int longitudeIndex = c.getColumnIndex(ObjectFields.longitude.toString());

        ArrayList<InputPoint> points = new ArrayList<>(c.getCount());
        do {
            // The numeric row id is turned into a string for InputPoint, so 42 becomes "42".
            points.add(new InputPoint("" + c.getLong(idIndex),
                    new LatLng(c.getDouble(latitudeIndex), c.getDouble(longitudeIndex)),
                    c.getString(nameIndex),
                    c.getString(addressIndex),
                    c.getString(infoIndex),
                    c.getDouble(discountValueIndex)
            ));
        } while (c.moveToNext());

        c.close();
        getInstance().closeDatabase();

        return points;
    }

}
