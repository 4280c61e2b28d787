/*
 * Keeps a local SQLite database of bank points (departments, ATMs, terminals) and of the banks
 * that own them. initialize() first copies a bundled copy of the database out of the app assets
 * whenever the file on the device is missing, cannot be opened or has a schema version other than
 * DB_VERSION. After that, callers share one connection through the singleton's
 * openDatabase()/closeDatabase(), which are reference counted and must be called in pairs. Static
 * helpers build SQL text for bank queries, apply created, updated or deleted object rows and add
 * bank rows. getPoints turns a Filter into a query and reads the rows into InputPoint objects,
 * optionally filtering by parsed working hours, and stops early once requestId has moved on.
 */
package ru.taltavia.faktura.multibank.api.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import ru.taltavia.faktura.multibank.map.Filter;
import ru.taltavia.faktura.multibank.map.InputPoint;
import ru.taltavia.faktura.multibank.map.WorkTime;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * List of all points is in assets/locations.db.
 * It's a SQLite database.
 */
public class LocationDbHelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = LocationDbHelper.class.getName();

    /**
     * The only helper instance, created lazily by getInstance(); the constructor is private, so
     * openDatabase() can safely refer to this field.
     */
    private static LocationDbHelper mInstance;

    private final static String DB_NAME = "locations.db";

    /**
     * Codes stored in the objects.type column; getPoints tests the filter's type string for each
     * of them with contains().
     */
    @NonNull
    public static final String DEPARTMENT = "D";
    @NonNull
    public static final String ATM = "A";
    @NonNull
    public static final String TERMINAL = "T";

    /**
     * Codes stored inside the objects.services string; getPoints matches them with LIKE '%code%'.
     */
    @NonNull
    public static final String CASH_WITHDRAWAL = "u";
    @NonNull
    public static final String ADDING_FUNDS = "h";

    private final static String TABLE_BANKS = "banks";
    private final static String TABLE_OBJECTS = "objects";

    private enum ObjectFields {
        _id, head_bic, bank_bic, type, services, currencies, name, latitude, longitude, address, work_time
    }

    public enum BankFields {
        bank_bic, bank_name, is_main
    }

    public static final long SERVER_DB_VERSION = 22640;
    /**
     * Compared with the on-device file's user version in isInitialized(); any difference makes
     * initialize() replace the file from assets.
     */
    private static final int DB_VERSION = 17;

    private static final int DB_FILES_COPY_BUFFER_SIZE = 8192;
    private static final String DB_PATH =
            FakturaApp.getAppContext().getDatabasePath(DB_NAME).getAbsolutePath();
    /**
     * Folder part of the database path, e.g. ".../databases/locations.db" becomes
     * ".../databases/"; copyInitialDbFromAssets() creates it if it is absent.
     */
    private static final String DB_FOLDER = DB_PATH.replace(DB_NAME, "");

    /**
     * Shared generation counter: getPoints receives a snapshot of it and stops reading rows once
     * incrementRequestId() has changed it.
     */
    private static int requestId;

    /**
     * One connection shared by all callers; mOpenCounter counts openDatabase() calls not yet
     * matched by closeDatabase().
     */
    private SQLiteDatabase mDatabase;
    private int mOpenCounter;

    /**
     * Schema text used both by onCreate() and by clearTable(), so both tables are always recreated
     * with the same columns.
     */
    private static final String CREATE_BANKS_STRING = "create table " + TABLE_BANKS + " (" +
            BankFields.bank_bic.toString() + " char[10] primary key ," + BankFields.bank_name.toString() +
            " char[150], " + BankFields.is_main.toString() + " smallint);";

    private static final String CREATE_OBJECT_STRING = "create table " + TABLE_OBJECTS + " (" +
            ObjectFields._id.toString() + " char[20] primary key, " +
            ObjectFields.head_bic.toString() + " char[10], " + ObjectFields.bank_bic.toString() + " char[10], " +
            ObjectFields.type.toString() + " char[2], " + ObjectFields.services.toString() + " char[8], " +
            ObjectFields.currencies.toString() + " char[16], " + ObjectFields.name.toString() + " char[150], " +
            ObjectFields.latitude.toString() + " double, " + ObjectFields.longitude.toString() + " double, " +
            ObjectFields.address.toString() + " char[150], " + ObjectFields.work_time.toString() + " char[4000]);";

    public enum Actions {
        CREATED, UPDATED, DELETED
    }

    @NonNull
    public static synchronized LocationDbHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LocationDbHelper();
        }
        return mInstance;
    }

    /**
     * Copies the bundled DB from assets if the current one is missing or has another version.
     */
    public static void initialize() {
        // The two preference entries are removed together with the copy, so any recorded update
        // date or version is dropped along with the file it described.
        if (!isInitialized()) {
            FakturaApp.getPrefs().edit().remove("LAST_UPDATE_DATE_OF_LOCATION_DB")
                    .remove("MAX_DB_VERSION_OF_LOCATION_DB").apply();
            copyInitialDbFromAssets();
        }
    }

    private LocationDbHelper() {
        super(FakturaApp.getAppContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Returns false when the file is missing, when opening it read-only throws (db stays null, the
     * error is logged) or when its version differs from DB_VERSION.
     */
    private static boolean isInitialized() {
        if (!FakturaApp.getContext().getDatabasePath(DB_NAME).exists()) {
            return false;
        }

        SQLiteDatabase db = null;
        boolean isValid = false;

        try {
            db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
            isValid = db.getVersion() == DB_VERSION;
        } catch (SQLiteException e) {
            FakturaApp.crashlytics.recordException(e);
            FakturaLog.w(LOG_TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return db != null && isValid;
    }

    /**
     * Copies database from "assets" folder to mobile device.
     * This allows to put an initial database on an app package.
     */
    private static void copyInitialDbFromAssets() {
        InputStream dbInputStream = null;
        OutputStream dbOutputStream = null;
        try {
            //noinspection IOResourceOpenedButNotSafelyClosed
            dbInputStream = new BufferedInputStream(FakturaApp.getAppContext()
                    .getAssets().open(DB_NAME), DB_FILES_COPY_BUFFER_SIZE);
            // mkdir() creates only the last directory. If the folder neither exists nor can be
            // made, nothing is written and the method returns without an exception.
            File myFolder = new File(DB_FOLDER);
            boolean folderExists = false;
            if (myFolder.exists()) {
                folderExists = true;
            } else {
                if (myFolder.mkdir()) {
                    folderExists = true;
                }
            }
            if (folderExists) {
                // Open the empty db as the output stream
                //noinspection IOResourceOpenedButNotSafelyClosed
                dbOutputStream = new BufferedOutputStream(new FileOutputStream(DB_PATH),
                        DB_FILES_COPY_BUFFER_SIZE);
                // Transfer bytes from the inputFile to the outputFile
                byte[] buffer = new byte[DB_FILES_COPY_BUFFER_SIZE];
                int length;
                // read() returns -1 at end of stream, so the loop ends there; each chunk is
                // written with its actual length, and a partly filled buffer is never copied in
                // full.
                while ((length = dbInputStream.read(buffer)) > 0) {
                    dbOutputStream.write(buffer, 0, length);
                }

                dbOutputStream.flush();
            }

        } catch (IOException e) {
            FakturaApp.crashlytics.recordException(e);
            FakturaLog.w(LOG_TAG, e.getMessage());
            // Wraps the IOException in an unchecked SQLiteException, which propagates out of
            // initialize() to its caller.
            throw new SQLiteException("Fail to copy initial db from assets");
        } finally {
            // Close the streams
            if (dbOutputStream != null) {
                try {
                    dbOutputStream.close();
                } catch (IOException e) {
                    FakturaLog.w(LOG_TAG, e.getMessage());
                }
            }
            if (dbInputStream != null) {
                try {
                    dbInputStream.close();
                } catch (IOException e) {
                    FakturaLog.w(LOG_TAG, e.getMessage());
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file's user version is 0; a copied file whose
        // version already equals DB_VERSION skips both onCreate and onUpgrade.
        db.execSQL(CREATE_BANKS_STRING);
        db.execSQL(CREATE_OBJECT_STRING);
    }

    /**
     * Left empty because version changes are handled by initialize(), which replaces the whole
     * file when its version differs from DB_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens database of points. If it is already opened, just adds more one locked state.
     * In this case prevents problems with thread-synchronization.
     * When you ended work with this DB, close it by calling {@link #closeDatabase()}.
     *
     * @return opened database
     */
    @NonNull
    public synchronized SQLiteDatabase openDatabase() {
        // Only the first open actually opens the file and turns on write-ahead logging; later
        // callers get the same object. Example: counter 0→1 opens, 1→2 reuses, closeDatabase() 2→1
        // keeps it open, 1→0 closes it. A missing close leaves the connection open, and an extra
        // close shuts it while another caller still uses it.
        mOpenCounter++;
        if (mOpenCounter == 1) {
            mDatabase = mInstance.getWritableDatabase();
            mDatabase.enableWriteAheadLogging();
        }
        return mDatabase;
    }

    /**
     * Closes or unlocks this DB, that was locked in {@link #openDatabase()}, which returns it.
     */
    public synchronized void closeDatabase() {
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }

    /**
     * Empties both tables by dropping and recreating them with the same schema strings; the caller
     * supplies the open database.
     */
    public static void clearTable(@NonNull SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANKS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OBJECTS);
        db.execSQL(CREATE_BANKS_STRING);
        db.execSQL(CREATE_OBJECT_STRING);
    }

    @NonNull
    public static String getCountByBank(@NonNull String bankBIC) {
        // The BIC is quoted and escaped here, because this method returns SQL text instead of
        // running it with bind arguments. The count covers objects that belong to the bank
        // directly or through their head bank.
        String quotedBic = DatabaseUtils.sqlEscapeString(bankBIC);
        return "select count(*) FROM " + TABLE_OBJECTS + " WHERE " + ObjectFields.bank_bic.toString() +
                " = " + quotedBic + " OR " + ObjectFields.head_bic.toString() + " = " + quotedBic;
    }

    /**
     * Gather list of main banks' objects.
     * @param notInClause part of query like: AND " + BankFields.bank_bic.toString() + " NOT IN (...)"
     * @return query to DB
     */
    @NonNull
    public static String getHeadBanks(String notInClause) {
        // notInClause is appended as is after the is_main=1 condition, so it must be empty or
        // begin with a connector such as AND. Rows are ordered by bank name.
        return "select DISTINCT " + BankFields.bank_bic.toString() + ", " +
                BankFields.bank_bic.toString() + ", " + BankFields.bank_name.toString() +
                " FROM " + TABLE_BANKS + " WHERE (" + BankFields.is_main.toString()
                + "=1 )" + notInClause + " order by " + BankFields.bank_name.toString();
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst() and getInt(0) need no empty check.
     */
    private static boolean containsBank(@NonNull SQLiteDatabase db, @NonNull String bankBIC) {
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + TABLE_BANKS +
                " where " + BankFields.bank_bic.toString() + " = ? LIMIT 1", new String[]{bankBIC});
        cursor.moveToFirst();
        int rowsCount = cursor.getInt(0);
        cursor.close();
        return rowsCount > 0;
    }

    /**
     * Opens and closes the shared connection itself. An object counts only if it belongs to the
     * bank or to a bank headed by it and has a non-null, non-empty work_time.
     */
    public static boolean bankHasWorkTime(@NonNull String bankBIC) {
        Cursor cursor = getInstance().openDatabase().rawQuery("select count(*) FROM " + TABLE_OBJECTS +
                " WHERE (" + ObjectFields.bank_bic.toString() + " = ? OR " +
                ObjectFields.head_bic.toString() + " = ?) AND " +
                ObjectFields.work_time.toString() + " IS NOT NULL AND " +
                ObjectFields.work_time.toString() + " != \"\"", new String[]{bankBIC, bankBIC});
        cursor.moveToFirst();
        int rowsCount = cursor.getInt(0);
        cursor.close();
        getInstance().closeDatabase();
        return rowsCount > 0;
    }

    @Nullable
    public static String getWorkTime(@NonNull String objectId) {
        // Returns null both when no object has this id and when its work_time column is NULL.
        Cursor cursor = getInstance().openDatabase().rawQuery("select " +
                ObjectFields.work_time.toString() + " FROM " + TABLE_OBJECTS + " WHERE (" +
                ObjectFields._id.toString() + " = ?)", new String[]{objectId});
        String workTime = null;
        if (cursor.moveToFirst()) {
            workTime = cursor.getString(0);
        }
        cursor.close();
        getInstance().closeDatabase();
        return workTime;
    }

    /**
     * The row is identified by the _id value inside contentValues, so for DELETED only that key
     * needs to be set. The values are cleared afterwards so the caller can reuse the same object
     * for the next record.
     */
    public static void actionWithObject(@NonNull SQLiteDatabase db, @NonNull Actions action,
                                        ContentValues contentValues) {
        String fieldWithUiid = ObjectFields._id.toString();
        String whereConditional = fieldWithUiid + " = ?";
        String[] whereArgs = new String[]{contentValues.getAsString(fieldWithUiid)};
        switch (action) {
            case CREATED:
                db.insert(TABLE_OBJECTS, null, contentValues);
                break;
            case UPDATED:
                db.update(TABLE_OBJECTS, contentValues, whereConditional, whereArgs);
                break;
            case DELETED:
                db.delete(TABLE_OBJECTS, whereConditional, whereArgs);
                break;
            default:
        }
        contentValues.clear();
    }

    /**
     * Put all values from params into content values object to future insert, update or delete
     * @param uiid key for identity
     * @return Object to work with DB
     */
    @NonNull
    public static ContentValues putValuesInObject(ContentValues contentValues, String headBankBIC, String bankBIC,
                                                  String uiid, String docName, String address, String objectType,
                                                  String services, String currencies, double latitude,
                                                  double longitude, String workTime) {
        contentValues.put(ObjectFields.bank_bic.toString(), bankBIC);
        contentValues.put(ObjectFields.head_bic.toString(), headBankBIC);
        contentValues.put(ObjectFields._id.toString(), uiid);
        contentValues.put(ObjectFields.name.toString(), docName);
        contentValues.put(ObjectFields.address.toString(), address);
        contentValues.put(ObjectFields.type.toString(), objectType);
        contentValues.put(ObjectFields.services.toString(), services);
        contentValues.put(ObjectFields.currencies.toString(), currencies);
        contentValues.put(ObjectFields.latitude.toString(), latitude);
        contentValues.put(ObjectFields.longitude.toString(), longitude);
        contentValues.put(ObjectFields.work_time.toString(), workTime);
        return contentValues;
    }

    public static void actionWithBanks(@NonNull SQLiteDatabase db, ContentValues contentValues,
                                       String bankBIC, String bankName, String headBIC, String headName) {
        // A bank counts as main when its BIC equals the head BIC, ignoring case. Existing rows are
        // never changed; only missing ones are inserted. Example: bank X with head Y inserts X
        // with is_main 0, then Y with is_main 1 if Y is absent.
        boolean isMain = bankBIC.equalsIgnoreCase(headBIC);
        if (!containsBank(db, bankBIC)) {
            contentValues.put(BankFields.bank_bic.toString(), bankBIC);
            contentValues.put(BankFields.bank_name.toString(), bankName);
            contentValues.put(BankFields.is_main.toString(), isMain ? 1 : 0);
            db.insert(TABLE_BANKS, null, contentValues);
            contentValues.clear();
        }
        if (!isMain && !containsBank(db, headBIC)) {
            contentValues.put(BankFields.bank_bic.toString(), headBIC);
            contentValues.put(BankFields.bank_name.toString(), headName);
            contentValues.put(BankFields.is_main.toString(), 1);
            db.insert(TABLE_BANKS, null, contentValues);
            contentValues.clear();
        }
    }

    /**
     * @see #requestId
     * @return incremented {@link #requestId}
     */
    public static int incrementRequestId() {
        // Calling this makes every getPoints loop started with an older id stop after its current
        // row.
        return ++requestId;
    }

    /**
     * Creates query from filter and returns result from DB
     * @param filter determine the selection query
     * @param currentRequestId is use to cancel request if current id isn't equal to {@link #requestId}
     * @return list of founded points
     */
    @Nullable
    public static ArrayList<InputPoint> getPoints(boolean sortedByName, Filter filter,
                                                  int currentRequestId) {
        // No filter or an empty BIC means no query is run and null is returned.
        if (filter == null || TextUtils.isEmpty(filter.getBic())) {
            return null;
        }
        String bic = filter.getBic();
        String objectType = filter.getType();
        String services = filter.getServices();
        String currencies = filter.getCurrencies();

        // Both placeholders are bound to the same BIC at the rawQuery call, matching points of the
        // bank itself and of banks it heads.
        StringBuilder query = new StringBuilder("select * FROM " + TABLE_OBJECTS +
                " WHERE (" + ObjectFields.bank_bic.toString() + " = ? OR " +
                ObjectFields.head_bic.toString() + " = ?)");

        // Type conditions are added only when a type string is given; service and currency
        // conditions are used only inside the ATM branch.
        if (!TextUtils.isEmpty(objectType)) {
            boolean department = objectType.contains(LocationDbHelper.DEPARTMENT);
            boolean ATM = objectType.contains(LocationDbHelper.ATM);
            boolean terminal = objectType.contains(LocationDbHelper.TERMINAL);

            boolean containTypes = false;
            if (!TextUtils.isEmpty(services)) {
                containTypes = services.contains(LocationDbHelper.CASH_WITHDRAWAL)
                        || services.contains(LocationDbHelper.ADDING_FUNDS);
            }

            boolean containCurrency = false;
            if (!TextUtils.isEmpty(currencies)) {
                containCurrency = currencies.contains("R")
                        || currencies.contains("U")
                        || currencies.contains("E");
            }
            if (ATM) {
                // When ATMs are combined with other types and ATM-only conditions, the ATM part
                // gets its own parentheses so the later OR does not bind to those ANDs. Example:
                // types "AD", services "u" yields AND ((type ='A' AND (services LIKE '%u%' )) OR
                // type ='D').
                boolean separate = (terminal || department) && (containCurrency || containTypes);
                query.append(" AND (").append(separate ? "(" : "");
                query.append(ObjectFields.type.toString()).append(" ='").append(LocationDbHelper.ATM).append("'");
                if (containTypes) {
                    query.append(" AND (").append(ObjectFields.services.toString());
                    // Each selected code appends "code%' OR services LIKE '%". Deleting the last
                    // 19 characters removes the dangling tail but leaves one space, so services
                    // "uh" yields (services LIKE '%u%' OR services LIKE '%h%' ).
                    query.append(" LIKE '%").append(services.contains(LocationDbHelper.CASH_WITHDRAWAL) ?
                            LocationDbHelper.CASH_WITHDRAWAL + "%' OR services LIKE '%" : "");
                    query.append(services.contains(LocationDbHelper.ADDING_FUNDS) ?
                            LocationDbHelper.ADDING_FUNDS + "%' OR services LIKE '%" : "");
                    query.delete(query.length() - 19, query.length()).append(")");
                }
                if (containCurrency) {
                    query.append(" AND (").append(ObjectFields.currencies.toString());
                    // Same pattern as for services: the 21 deleted characters drop the trailing
                    // "OR currencies LIKE '%", e.g. "RE" yields (currencies LIKE '%R%' OR
                    // currencies LIKE '%E%' ).
                    query.append(" LIKE '%").append(currencies.contains("R") ?
                            "R%' OR currencies LIKE '%" : "");
                    query.append(currencies.contains("U") ?
                            "U%' OR currencies LIKE '%" : "");
                    query.append(currencies.contains("E") ?
                            "E%' OR currencies LIKE '%" : "");
                    query.delete(query.length() - 21, query.length()).append(")");
                }
                if (separate) {
                    query.append(")");
                }
            }
            // Departments and terminals are ORed onto the ATM part when it exists; otherwise they
            // open their own AND group. Deleting 9 characters turns "D' OR type='T' OR type='"
            // into "D' OR type='T' ".
            if (department || terminal) {
                if (ATM) {
                    query.append(" OR ");
                } else {
                    query.append(" AND (");
                }
                query.append(ObjectFields.type.toString()).append(" ='").append(
                        department ? LocationDbHelper.DEPARTMENT + "' OR type='" : "").append(
                        terminal ? LocationDbHelper.TERMINAL + "' OR type='" : "");
                query.delete(query.length() - 9, query.length());
            }
            // Closes the group opened after AND, either in the ATM branch or in the
            // department/terminal branch.
            query.append(")");
        }
        if (sortedByName) {
            query.append(" order by ").append(ObjectFields.name.toString());
        }
        Cursor cursor = getInstance().openDatabase().rawQuery(query.toString(), new String[]{bic, bic});
        // An empty result gives null, while rows that were all removed by the working-time filter
        // give an empty list.
        if (!cursor.moveToFirst()) {
            cursor.close();
            getInstance().closeDatabase();
            return null;
        }

        int uiidIndex = cursor.getColumnIndex(ObjectFields._id.toString());
        int typeIndex = cursor.getColumnIndex(ObjectFields.type.toString());
        int servicesIndex = cursor.getColumnIndex(ObjectFields.services.toString());
        int currenciesIndex = cursor.getColumnIndex(ObjectFields.currencies.toString());
        int nameIndex = cursor.getColumnIndex(ObjectFields.name.toString());
        int addressIndex = cursor.getColumnIndex(ObjectFields.address.toString());
        int latitudeIndex = cursor.getColumnIndex(ObjectFields.latitude.toString());
        int longitudeIndex = cursor.getColumnIndex(ObjectFields.longitude.toString());
        int workTimeIndex = cursor.getColumnIndex(ObjectFields.work_time.toString());

        Calendar calendar = null;
        // NOW checks against the current moment and CUSTOM_DATE against the filter's custom time
        // in milliseconds; other modes leave calendar null and rely on the WEEKEND or
        // ROUND_THE_CLOCK checks.
        if (filter.getWorkTime() == Filter.WorkTime.NOW || filter.getWorkTime() == Filter.WorkTime.CUSTOM_DATE) {
            calendar = Calendar.getInstance();
            if (filter.getWorkTime() == Filter.WorkTime.CUSTOM_DATE) {
                calendar.setTimeInMillis(filter.getCustomTime());
            }
        }

        ArrayList<InputPoint> inputPoints = new ArrayList<>(cursor.getCount());
        // Reused across rows; it holds the value parsed for the current row when that row's
        // InputPoint is built.
        WorkTime workTimeObject = null;
        do {
            boolean addPoint = true;

            if (filter.getWorkTime() != null) { // Filtering by parsing work time from string
                workTimeObject = WorkTime.parse(cursor.getString(workTimeIndex));
                // A row whose work_time cannot be parsed is dropped whenever a working-time filter
                // is set; otherwise it is kept only if it matches the selected mode.
                addPoint = workTimeObject != null && ((calendar != null
                        && workTimeObject.isWork(calendar))
                        || (filter.getWorkTime() == Filter.WorkTime.WEEKEND
                        && workTimeObject.isWorkOnWeekend())
                        || (filter.getWorkTime() == Filter.WorkTime.ROUND_THE_CLOCK
                        && workTimeObject.isWorkAroundTheClock()));
            }
            if (addPoint) {
                InputPoint inputPoint = new InputPoint(cursor.getString(uiidIndex),
                        new LatLng(cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex)),
                        cursor.getString(nameIndex), cursor.getString(addressIndex),
                        cursor.getString(typeIndex), cursor.getString(servicesIndex),
                        cursor.getString(currenciesIndex));
                if (filter.getWorkTime() != null) { // To avoid re-parsing work time string
                    inputPoint.setWorkTime(workTimeObject);
                }
                inputPoints.add(inputPoint);
            }
        } while (cursor.moveToNext() && requestId == currentRequestId);
        cursor.close();
        getInstance().closeDatabase();
        return inputPoints;
    }
}
