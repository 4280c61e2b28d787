package ru.taltavia.faktura.multibank.api.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.Item;
import ru.taltavia.faktura.multibank.model.Service;
import ru.taltavia.faktura.multibank.model.SubCategory;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Singleton SQLite helper for cached bank catalog data: categories, regions, subcategories,
 * services and services on the main screen. Every table is keyed by bank id, and readers filter by
 * the currently selected bank.
 */
@SuppressWarnings("WeakerAccess")
public class ServicesDbHelper extends SQLiteOpenHelper {

    // table names
    public static final String CATEGORIES_TABLE_NAME = "banks_to_categories";
    public static final String SUBCATEGORIES_TABLE_NAME = "filtered_subcategories";
    public static final String REGIONS_TABLE_NAME = "banks_to_regions";
    public static final String SERVICES_TABLE_NAME = "subcategories_to_services";
    public static final String SERVICES_ON_MAIN_TABLE_NAME = "banks_to_services_on_main";

    // database information
    private static final String DB_NAME = "services.db";
    /**
     * Any change to a CREATE statement needs this number raised. onUpgrade then drops every table
     * and rebuilds it, so cached rows are discarded rather than migrated.
     */
    private static final int DB_VERSION = 7;

    // singleton
    private static ServicesDbHelper instance;

    /**
     * Enum constant names are used directly as column names through toString(), so renaming a
     * constant renames the column and needs a DB_VERSION bump.
     */
    private enum Fields {
        _id, category_code, category_codes, bank_id, region_id, name, provider, subcategory_id, pfm_icon
    }

    // ids of services shown in the "Popular" subcategory
    private static final String[] POPULARS = {
            "16138404496",
            "12598227473",
            "37276976278",
            "37276976278",
            "13948158367",
            "13846687602",
            "14048242259",
            "13948153992",
    };

    // creation requests
    private static final String CREATE_CATEGORIES_TABLE =
            "create table " + CATEGORIES_TABLE_NAME + " ("
                    + Fields.bank_id.toString() + " int8 primary key, "
                    + Fields.category_codes.toString() + " char[512]"
                    + ");";

    /**
     * This table and the others below it have no primary key. Repeated inserts produce duplicate
     * rows, which is why the readers select DISTINCT.
     */
    private static final String CREATE_SERVICES_ON_MAIN_TABLE =
            "create table " + SERVICES_ON_MAIN_TABLE_NAME + " ("
                    + Fields.bank_id.toString() + " int8, "
                    + Fields._id.toString() + " int8, "
                    + Fields.name.toString() + " char[256], "
                    + Fields.pfm_icon.toString() + " char[512]"
                    + ");";

    private static final String CREATE_REGIONS_TABLE =
            "create table " + REGIONS_TABLE_NAME + " ("
                    + Fields.bank_id.toString() + " int8, "
                    + Fields.region_id.toString() + " int8, "
                    + Fields.name.toString() + " char[256]"
                    + ");";

    private static final String CREATE_SUBCATEGORIES_TABLE =
            "create table " + SUBCATEGORIES_TABLE_NAME + " ("
                    + Fields.bank_id.toString() + " int8, "
                    + Fields.category_code.toString() + " char[32], "
                    + Fields.region_id.toString() + " int8, "
                    + Fields._id.toString() + " int8, "
                    + Fields.name.toString() + " char[256]"
                    + ");";

    private static final String CREATE_SERVICES_TABLE =
            "create table " + SERVICES_TABLE_NAME + " ("
                    + Fields.subcategory_id.toString() + " int8, "
                    + Fields._id.toString() + " int8, "
                    + Fields.name.toString() + " char[256], "
                    + Fields.provider.toString() + " char[256], "
                    + Fields.pfm_icon.toString() + " char[512]"
                    + ");";

    // shared connection, opened while openCounter > 0
    private SQLiteDatabase database;

    /**
     * @return ServicesDbHelper instance
     */
    public static synchronized ServicesDbHelper getInstance() {
        // Lazy creation is guarded by the synchronized method, so concurrent first calls still
        // build only one helper.
        if (instance == null) {
            instance = new ServicesDbHelper();
        }
        return instance;
    }

    /**
     * Bound to the application context, so the singleton holds no Activity.
     */
    private ServicesDbHelper() {
        super(FakturaApp.getAppContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Counts callers sharing one connection. Each openDatabase must be paired with exactly one
     * closeDatabase, or the connection is either never closed or closed under another caller.
     */
    private int openCounter;

    /**
     * Only the first opener obtains the connection. Later callers get the same object until the
     * count drops back to zero.
     */
    public synchronized SQLiteDatabase openDatabase() {
        openCounter++;
        if (openCounter == 1) {
            database = instance.getWritableDatabase();
        }
        return database;
    }

    /**
     * An extra call drives the count below zero. After that no value ever equals zero again, so
     * the connection is never closed.
     */
    public synchronized void closeDatabase() {
        openCounter--;
        if (openCounter == 0) {
            database.close();
        }
    }

    /**
     * Called by SQLiteOpenHelper on first open, and reused by onUpgrade and clearAllTables to
     * rebuild the schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CATEGORIES_TABLE);
        db.execSQL(CREATE_SERVICES_ON_MAIN_TABLE);
        db.execSQL(CREATE_REGIONS_TABLE);
        db.execSQL(CREATE_SUBCATEGORIES_TABLE);
        db.execSQL(CREATE_SERVICES_TABLE);
    }

    /**
     * The upgrade is destructive for every version pair. The tables hold only data that can be
     * fetched again, so nothing is carried over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CATEGORIES_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SERVICES_ON_MAIN_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + REGIONS_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SUBCATEGORIES_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SERVICES_TABLE_NAME);
        onCreate(db);
    }

    /**
     * Drops all tables in DB
     */
    public static void clearAllTables() {
        ServicesDbHelper dbHelper = ServicesDbHelper.getInstance();
        SQLiteDatabase database = dbHelper.openDatabase();
        database.execSQL("DROP TABLE IF EXISTS " + CATEGORIES_TABLE_NAME);
        database.execSQL("DROP TABLE IF EXISTS " + SERVICES_ON_MAIN_TABLE_NAME);
        database.execSQL("DROP TABLE IF EXISTS " + REGIONS_TABLE_NAME);
        database.execSQL("DROP TABLE IF EXISTS " + SUBCATEGORIES_TABLE_NAME);
        database.execSQL("DROP TABLE IF EXISTS " + SERVICES_TABLE_NAME);
        dbHelper.onCreate(database);
        dbHelper.closeDatabase();
    }

    /**
     * Whrites all column values in response to table
     *
     * @param values            row with previous values, just to be cleared
     * @param bankId            id of bank
     * @param fullCategoryCodes all category codes in a single row
     * @return values with all values actualized
     */
    public static ContentValues putCategoryValues(ContentValues values, long bankId, String fullCategoryCodes) {
        // The same ContentValues is reused across rows. Clearing it stops a column from an earlier
        // row leaking into this one.
        values.clear();
        values.put(Fields.bank_id.toString(), bankId);
        values.put(Fields.category_codes.toString(), fullCategoryCodes);
        return values;
    }

    /**
     * Whrites all column values in response to table
     *
     * @param values      row with previous values, just to be cleared
     * @param bankId      id of bank
     * @param regionId    id of region
     * @param regionsName name of region
     * @return values with all values actualized
     */
    public static ContentValues putRegionValues(ContentValues values, long bankId, long regionId, String regionsName) {
        values.clear();
        values.put(Fields.bank_id.toString(), bankId);
        values.put(Fields.region_id.toString(), regionId);
        values.put(Fields.name.toString(), regionsName);
        return values;
    }

    /**
     * Whrites all column values in response to table
     *
     * @param values       row with previous values, just to be cleared
     * @param bankId       id of bank
     * @param categoryCode code of category
     * @param regionId     id of region
     * @param subCategId   id of subcategory
     * @param subCategName subcategory name
     * @return values with all values actualized
     */
    public static ContentValues putSubCategoryValues(ContentValues values, long bankId,
                                                     String categoryCode, long regionId, long subCategId, String subCategName) {
        values.clear();
        values.put(Fields.bank_id.toString(), bankId);
        values.put(Fields.category_code.toString(), categoryCode);
        values.put(Fields.region_id.toString(), regionId);
        values.put(Fields._id.toString(), subCategId);
        values.put(Fields.name.toString(), subCategName);
        return values;
    }

    /**
     * Whrites all column values in response to table
     *
     * @param values      row with previous values, just to be cleared
     * @param bankId      id of bank
     * @param serviceCode code of service
     * @param name        name
     * @param pfmIcon     url to icon
     * @return values with all values actualized
     */
    public static ContentValues putServiceOnMainValues(ContentValues values, Long bankId, long serviceCode, String name, String pfmIcon) {
        values.clear();
        // A null bankId leaves bank_id unset, so putServiceValues can reuse this method for the
        // services table, which has no bank_id column.
        if (bankId != null) {
            values.put(Fields.bank_id.toString(), bankId);
        }
        values.put(Fields._id.toString(), serviceCode);
        values.put(Fields.name.toString(), name);
        values.put(Fields.pfm_icon.toString(), pfmIcon);
        return values;
    }

    /**
     * Whrites all column values in response to table
     *
     * @param values       row with previous values, just to be cleared
     * @param subcategId   id of subcategory
     * @param serviceCode  code of service
     * @param name         name
     * @param providerName name of service provider
     * @param pfmIcon      url to icon
     * @return values with all values actualized
     */
    public static ContentValues putServiceValues(ContentValues values, long subcategId, long serviceCode, String name, String providerName, String pfmIcon) {
        // Reuses the on-main builder with a null bank, then adds the columns specific to the
        // services table.
        values = putServiceOnMainValues(values, null, serviceCode, name, pfmIcon);
        values.put(Fields.subcategory_id.toString(), subcategId);
        values.put(Fields.provider.toString(), providerName);
        return values;
    }

    /**
     * @param database database to handle SELECT operation
     * @return latest value of column _id in table {@link ServicesDbHelper#SUBCATEGORIES_TABLE_NAME}
     */
    public static long getMaxSubCategoryId(SQLiteDatabase database) {
        // Stays -1 only if the cursor has no row. On an empty table max() still returns one NULL
        // row, and getLong reads that as 0.
        long maxId = -1;

        Cursor cr = database.rawQuery("select max(" + Fields._id + ") from " + ServicesDbHelper.SUBCATEGORIES_TABLE_NAME, null);

        if (cr.moveToFirst()) {
            maxId = cr.getLong(0);
        }
        cr.close();

        return maxId;
    }

    /**
     * Retrieives {@link ServicesDbHelper#CATEGORIES_TABLE_NAME} for selected bank
     *
     * @return categories codes of selected bank
     */
    public static String getCategories() {
        String categories = null;
        // The bank id is a long concatenated into the SQL. The result is null when nothing is
        // stored for the selected bank.
        Cursor cr = getInstance().openDatabase().rawQuery("select " + Fields.category_codes + " from "
                + ServicesDbHelper.CATEGORIES_TABLE_NAME
                + " where " + Fields.bank_id + "=" + BanksHelper.getSelectedBankId(), null);
        if (cr.moveToFirst()) {
            categories = cr.getString(0);
        }
        cr.close();
        getInstance().closeDatabase();

        return categories;
    }

    /**
     * Transforms stored list with services
     * to list<{@link Service}> objects (remove doubles)
     *
     * @return list<{@link Service}> from DB
     */
    public static ArrayList<Service> getServicesOnMain() {
        // Returns null, not an empty list, when the selected bank has no rows. Callers must check
        // for null.
        SQLiteDatabase database = getInstance().openDatabase();
        ArrayList<Service> serviceOnMainList = null;
        Cursor cr = database.rawQuery("select DISTINCT " + Fields._id + "," + Fields.name
                        + "," + Fields.pfm_icon
                        + " from " + SERVICES_ON_MAIN_TABLE_NAME
                        + " where " + Fields.bank_id + "=" + BanksHelper.getSelectedBankId(),
                null);
        if (cr.moveToFirst()) {
            // Service ids are stored as int8 and converted back to strings here, so they can be
            // compared with string ids such as POPULARS.
            serviceOnMainList = new ArrayList<>(cr.getCount());
            do {
                serviceOnMainList.add(new Service(
                        "" + cr.getLong(0),
                        cr.getString(1),
                        null,
                        cr.getString(2)));
            } while (cr.moveToNext());
        }
        cr.close();
        getInstance().closeDatabase();

        return serviceOnMainList;
    }

    /**
     * Transforms stored list with regions
     * to list<{@link Item}> objects
     *
     * @return list<{@link Item}> from DB
     */
    public static ArrayList<Item> getRegions() {
        // Returns null when the selected bank has no regions.
        SQLiteDatabase database = getInstance().openDatabase();
        ArrayList<Item> regionsList = null;
        Cursor cr = database.rawQuery("select " + Fields.region_id + "," + Fields.name
                        + " from " + ServicesDbHelper.REGIONS_TABLE_NAME
                        + " where " + Fields.bank_id + "=" + BanksHelper.getSelectedBankId(),
                null);
        if (cr.moveToFirst()) {
            regionsList = new ArrayList<>(cr.getCount());
            do {
                regionsList.add(new Item(
                        cr.getLong(0),
                        cr.getString(1)));
            } while (cr.moveToNext());
        }
        cr.close();
        getInstance().closeDatabase();

        return regionsList;
    }

    /**
     * Returns only these subcategories which contain services.
     *
     * @param categoryCode code of category
     * @param regionId     id of region
     * @return list<{@link SubCategory}> from DB
     */
    public static ArrayList<SubCategory> getSubCategories(String categoryCode, long regionId) {
        // Returns null when no subcategory row matches. It can return an empty list when rows
        // match but none of them has services.
        SQLiteDatabase database = getInstance().openDatabase();
        SubCategory popularCategory = null;
        ArrayList<SubCategory> subCategoryList = null;
        String query = "select DISTINCT " + Fields._id + "," + Fields.name
                + " from " + SUBCATEGORIES_TABLE_NAME
                + " where " + Fields.bank_id + "=" + BanksHelper.getSelectedBankId()
                + " and " + Fields.category_code + "= ?"
                + " and " + Fields.region_id + "=" + regionId;
        // The category code is bound as a parameter because it is text. The numeric ids are
        // concatenated.
        Cursor cr = database.rawQuery(query, new String[]{String.valueOf(categoryCode)});
        if (cr.moveToFirst()) {
            subCategoryList = new ArrayList<>(cr.getCount());
            do {
                // Runs on the same open connection, so the shared counter is not touched a second
                // time.
                ArrayList<Service> services = getServices(database, cr.getLong(0));
                if (services != null && !services.isEmpty()) {
                    String subCategoryName = cr.getString(1);
                    subCategoryList.add(new SubCategory(subCategoryName, services));

                    // Popular services are collected only when isMW() is true. Otherwise the
                    // accumulated group is reset on every non-empty subcategory.
                    if (Session.getInstance().isMW()) {
                        popularCategory = getPopularSubcategory(popularCategory, services);
                    } else {
                        popularCategory = null;
                    }
                }
            } while (cr.moveToNext());
        }

        // The Popular group goes first. It is added only after the loop, because it gathers
        // matches from all subcategories.
        if (subCategoryList != null && popularCategory != null) {
            subCategoryList.add(0, popularCategory);
        }

        cr.close();
        getInstance().closeDatabase();

        return subCategoryList;
    }

    /**
     * Get services list for current subcategory.
     *
     * @param database       DB connection
     * @param subCategoryKey ID of subcategory
     * @return List of {@link Service} for current ID
     */
    private static ArrayList<Service> getServices(SQLiteDatabase database, long subCategoryKey) {
        // Returns null when the subcategory has no services. Rows are ordered by name.
        ArrayList<Service> serviceList = null;
        String query = "select DISTINCT " + Fields._id + "," + Fields.name + "," + Fields.provider
                + "," + Fields.pfm_icon
                + " from " + SERVICES_TABLE_NAME
                + " where " + Fields.subcategory_id + "=" + subCategoryKey
                + " order by " + Fields.name;
        Cursor cr = database.rawQuery(query, null);
        if (cr.moveToFirst()) {
            serviceList = new ArrayList<>(cr.getCount());
            do {
                Service service = new Service(
                        "" + cr.getLong(0),
                        cr.getString(1),
                        cr.getString(2),
                        cr.getString(3));
                serviceList.add(service);
            } while (cr.moveToNext());
        }
        cr.close();

        return serviceList;
    }

    /**
     * Add services to the "Popular" subcategory
     * according with {@link #POPULARS}
     *
     * @param popularCategory SubCategory to fill with services
     * @param servicesList    list with services for current category
     * @return the "Popular" subcategory, or null if it is still empty
     */
    private static SubCategory getPopularSubcategory(SubCategory popularCategory, ArrayList<Service> servicesList) {
        // The break stops one service being added twice when it matches several entries, since
        // POPULARS contains a repeated id. The same service can still be added again if it appears
        // in another subcategory.
        for (int i = 0; i < servicesList.size(); i++) {
            Service service = servicesList.get(i);
            for (String highRatesId : POPULARS) {
                if (highRatesId.equals(service.getId())) {
                    if (popularCategory == null) {
                        popularCategory = new SubCategory(FakturaApp.getContext().getString(R.string.popular_in_your_region), null);
                    }
                    popularCategory.addService(service);
                    break;
                }
            }
        }

        return popularCategory;
    }
}
