/*
 * Keeps the local SQLite database of bank object locations in step with the server, on an interval
 * checked by TimeUtils or on demand. The request sends the selected bank BIC and the last stored
 * database version, and the reply is streamed with JsonReader. parseIs walks the top-level object,
 * and readInnerObject applies one update inside a transaction. processBanksArray and
 * processObjectsArray walk the banks and their objects, and convertToLocationUpdateObject fills a
 * shared ContentValues for each object. After a full read, the update time and the new version are
 * saved to preferences.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.MapBankInfo;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.network.Constants;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрос на обновление локальной базы расположения объектов банков
 */
public class ObjectsLocationUpdate extends Request {
    public static final String URL = "json/objectsLocationUpdate";

    public static final String MAX_DB_VERSION = "MAX_DB_VERSION_OF_LOCATION_DB";
    public static final String LAST_UPDATE_DATE = "LAST_UPDATE_DATE_OF_LOCATION_DB";

    public static final Parcelable.Creator<ObjectsLocationUpdate> CREATOR = new Parcelable.Creator<ObjectsLocationUpdate>() {
        public ObjectsLocationUpdate createFromParcel(final Parcel in) {
            return new ObjectsLocationUpdate(in);
        }

        public ObjectsLocationUpdate[] newArray(final int size) {
            return new ObjectsLocationUpdate[size];
        }
    };

    /**
     * Private, so requests are only built through checkNeedRequest.
     */
    private ObjectsLocationUpdate(long maxBDVersion) {
        super(!isTestingUrl(), URL, NetworkConnection.Method.POST);

        // bankId is omitted when there is no last selected bank or its BIC is empty.
        MapBankInfo selectedBank = BanksHelper.getLastSelectedBank();
        String bankId = selectedBank == null ? null : selectedBank.getBic();
        if (!TextUtils.isEmpty(bankId)) {
            appendParameter("bankId", bankId);
        }
        // The version goes as a decimal string; for example, 22640 becomes "22640".
        appendParameter("versionOfBD", maxBDVersion + "");
        setSure(true);
        setContentType(16777216);
    }

    /**
     * Нужно ли делать запрос в данный момент?
     */
    public static void checkNeedRequest(SharedPreferences prefs, RequestManager requestManager) {
        // TimeUtils is given the key of the time saved by saveTransactionSuccessful and an
        // interval of 86400000 ms, which is 24 hours.
        if (TimeUtils.checkNeedRequest(LAST_UPDATE_DATE, 86400000L)) {
            // With no version saved yet the request starts from 22640; otherwise from the last
            // non-zero maxBDVersion stored after a read.
            long maxBdVersion = prefs.getLong(MAX_DB_VERSION, 22640);
            requestManager.execute(new ObjectsLocationUpdate(maxBdVersion));
        }
    }

    /**
     * Форсированная отправка запроса независимо от того прошёл ли положенный срок для обновления
     */
    public static void forcedSendRequest(RequestManager requestManager) {
        SharedPreferences prefs = FakturaApp.getPrefs();
        // Removing the saved timestamp before delegating means the interval check runs with no
        // last update recorded; the stored version under MAX_DB_VERSION is kept.
        prefs.edit().remove(LAST_UPDATE_DATE).apply();
        checkNeedRequest(prefs, requestManager);
    }

    @Override
    public boolean parseIs(InputStream is, Bundle data) {
        // The result reflects only the last applied object, so it stays false when the reply has
        // no usable object key.
        boolean successfulParsing = false;
        SQLiteDatabase localDb = null;
        long maxBDVersion = 0;

        try {
            localDb = LocationDbHelper.getInstance().openDatabase();
            JsonReader reader = new JsonReader(new InputStreamReader(is, Constants.UTF_8));
            reader.beginObject();

            while (reader.hasNext()) {
                // Only the top-level key object, in any letter case and with a non-null value, is
                // applied; every other key is skipped.
                if (!"object".equalsIgnoreCase(reader.nextName())
                        || reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }

                // -1 marks an inner object rejected because updates came before fullUpdate; its
                // transaction has already been rolled back.
                maxBDVersion = readInnerObject(reader, localDb);
                if (maxBDVersion != -1) {
                    successfulParsing = true;
                } else {
                    successfulParsing = false;
                }
            }

            reader.endObject();

            // Reached only after the whole reply was read; with no object key maxBDVersion is
            // still 0, so only the timestamp is written.
            saveTransactionSuccessful(maxBDVersion);
        } catch (IOException e) {
            // On a read error no timestamp is saved, so the next check retries; any open
            // transaction is rolled back.
            FakturaApp.crashlytics.recordException(e);
            return false;
        } finally {
            // Runs whether parsing succeeded, hit IOException, or threw something else, which
            // propagates after this; closeDatabase is only called if openDatabase returned a
            // database.
            if (localDb != null) {
                LocationDbHelper.getInstance().closeDatabase();
            }
        }
        return successfulParsing;
    }

    /**
     * Applies one update object and returns its maxBDVersion, 0 if the key is absent, or -1 if the
     * object was rejected. fullUpdate starts true and means the fullUpdate key has not been seen
     * yet. Reading that key sets it to false and, if the value is true, clears the table inside
     * the same transaction.
     */
    private static long readInnerObject(JsonReader reader, SQLiteDatabase localDb) throws IOException {
        boolean fullUpdate = true;
        long maxBDVersion = 0;

        // Changes are committed only if setTransactionSuccessful is reached; the finally block
        // ends the transaction on every path, so an early return or exception rolls back
        // everything, including a table clear.
        localDb.beginTransactionNonExclusive();
        try {

        reader.beginObject();

        ContentValues objectContentValues = new ContentValues();
        ContentValues banksContentValues = new ContentValues();

        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("fullUpdate") &&
                    reader.peek() != JsonToken.NULL) {
                fullUpdate = false;

                if (reader.nextBoolean()) {
                    LocationDbHelper.clearTable(localDb);
                }

            } else if (name.equals("maxBDVersion") &&
                    reader.peek() != JsonToken.NULL) {

                maxBDVersion = reader.nextLong();

            } else if ((name.equals("mainUpdates") ||
                    name.equals("generalUpdates")) &&
                    reader.peek() != JsonToken.NULL) {

                // обновления до признака fullUpdate не обрабатываются
                if (fullUpdate) {
                    // The update value and all remaining keys are skipped, and the object is
                    // closed so the outer reader stays in step. -1 is then returned before the
                    // transaction is marked successful.
                    reader.skipValue();
                    while (reader.hasNext()) {
                        reader.nextName();
                        reader.skipValue();
                    }
                    reader.endObject();
                    return -1;
                }

                // mainUpdates and generalUpdates are treated alike and share the two ContentValues
                // for the whole object.
                processBanksArray(localDb, reader, banksContentValues, objectContentValues);

            } else {
                reader.skipValue();
            }
        }

        reader.endObject();

        localDb.setTransactionSuccessful();
        } finally {
            localDb.endTransaction();
        }

        return maxBDVersion;
    }

    /**
     * Walks an array of bank objects whose keys are matched ignoring case. After each object is
     * closed, one actionWithBanks call stores its bank and head bank names and BICs. Any key that
     * is missing or null leaves an empty string.
     */
    private static void processBanksArray(SQLiteDatabase localDb, JsonReader reader,
                                          ContentValues bankContentValues,
                                          ContentValues objectContentValues) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();

            String headBankBic = "";
            String headBankName = "";
            String bankBic = "";
            String bankName = "";
            while (reader.hasNext()) {
                String nameObject = reader.nextName();
                if (nameObject.equalsIgnoreCase("bankBic") &&
                        reader.peek() != JsonToken.NULL) {
                    bankBic = reader.nextString();
                } else if (nameObject.equalsIgnoreCase("bankName") &&
                        reader.peek() != JsonToken.NULL) {
                    bankName = reader.nextString();
                } else if (nameObject.equalsIgnoreCase("headBic") &&
                        reader.peek() != JsonToken.NULL) {
                    headBankBic = reader.nextString();
                } else if (nameObject.equalsIgnoreCase("headName") &&
                        reader.peek() != JsonToken.NULL) {
                    headBankName = reader.nextString();
                } else if (nameObject.equalsIgnoreCase("objects") &&
                        reader.peek() != JsonToken.NULL) {
                    // Objects are stored with the BIC values read so far, so bankBic and headBic
                    // must come before objects in the JSON; if objects comes first, every object
                    // gets empty BICs.
                    processObjectsArray(localDb, reader,
                            objectContentValues, headBankBic, bankBic);

                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
            // bankContentValues is the same instance for every bank in the array.
            LocationDbHelper.actionWithBanks(localDb, bankContentValues, bankBic,
                    bankName, headBankBic, headBankName);
        }
        reader.endArray();
    }

    /**
     * Each element is converted and applied at once with one shared ContentValues:
     * convertToLocationUpdateObject fills it and returns the action that actionWithObject then
     * performs with those values.
     */
    private static void processObjectsArray(SQLiteDatabase localDb, JsonReader reader,
                                            ContentValues contentValues,
                                            String headBankBic, String bankBic) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            LocationDbHelper.actionWithObject(localDb,
                    convertToLocationUpdateObject(reader, contentValues, headBankBic, bankBic), contentValues);
        }

        reader.endArray();
    }

    /**
     * Reads one object with case-sensitive keys; a missing or null field keeps its default, 0 for
     * coordinates and an empty string otherwise.
     */
    public static LocationDbHelper.Actions convertToLocationUpdateObject(JsonReader reader, ContentValues contentValues,
                                                                         String headBankBic,
                                                                         String bankBic) throws IOException {
        double lat = 0;
        double lon = 0;
        String id = "";
        String name = "";
        String address = "";
        String type = "";
        String services = "";
        String currencies = "";
        String action = "";
        String workTime = "";

        reader.beginObject();

        while (reader.hasNext()) {
            String nameObject = reader.nextName();
            if (nameObject.equals("uiid") &&
                    reader.peek() != JsonToken.NULL) {
                id = reader.nextString();

            } else if (nameObject.equals("name") &&
                    reader.peek() != JsonToken.NULL) {
                name = reader.nextString();

            } else if (nameObject.equals("address") &&
                    reader.peek() != JsonToken.NULL) {
                address = reader.nextString();

            } else if (nameObject.equals("latitude") &&
                    reader.peek() != JsonToken.NULL) {
                lat = reader.nextDouble();

            } else if (nameObject.equals("longitude") &&
                    reader.peek() != JsonToken.NULL) {
                lon = reader.nextDouble();

            } else if (nameObject.equals("type") &&
                    reader.peek() != JsonToken.NULL) {
                type = reader.nextString();

            } else if (nameObject.equals("services") &&
                    reader.peek() != JsonToken.NULL) {
                services = reader.nextString();

            } else if (nameObject.equals("currencies") &&
                    reader.peek() != JsonToken.NULL) {
                currencies = reader.nextString();

            } else if (nameObject.equals("action") &&
                    reader.peek() != JsonToken.NULL) {
                action = reader.nextString();

            } else if (nameObject.equals("workTime") &&
                    reader.peek() != JsonToken.NULL) {
                workTime = reader.nextString();

            } else {
                reader.skipValue();
            }
        }
        // Values go into contentValues before the closing brace is consumed, using the BICs passed
        // down from the enclosing bank.
        LocationDbHelper.putValuesInObject(contentValues, headBankBic, bankBic, id,
                name, address, type, services, currencies, lat, lon, workTime);
        reader.endObject();

        // Any action that is not an Actions constant name, including the empty default when action
        // is missing, throws IllegalArgumentException, which is recorded before falling back to
        // CREATED.
        try {
            return LocationDbHelper.Actions.valueOf(action);
        } catch (IllegalArgumentException ex) {
            FakturaApp.crashlytics.recordException(ex);
        }
        return LocationDbHelper.Actions.CREATED;
    }

    /**
     * Writes the current time, which the next checkNeedRequest compares against, and the version
     * together in one apply.
     */
    private static void saveTransactionSuccessful(long maxBDVersion) {
        SharedPreferences.Editor editor = FakturaApp.getPrefs().edit();
        editor.putLong(LAST_UPDATE_DATE, System.currentTimeMillis());

        // Проверка на тот случай, если с сервера вообще ничего не пришло
        if (maxBDVersion != 0) {
            editor.putLong(MAX_DB_VERSION, maxBDVersion);
        }
        editor.apply();
    }

    private ObjectsLocationUpdate(final Parcel in) {
        super(in);
    }
}
