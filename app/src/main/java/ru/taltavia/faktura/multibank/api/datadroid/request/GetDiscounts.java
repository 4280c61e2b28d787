/*
 * Downloads discounts for the discounts bank and streams the JSON straight into the discount
 * database instead of building model objects. parseIs opens the database through
 * DiscountsDbHelper, walks the top-level object with JsonReader and hands its "object" member to
 * readInnerObject. readInnerObject wraps all inserts in one non-exclusive transaction, writing
 * discountCategories rows to table "discounts" and discounts rows to table "objects". A successful
 * parse stores the current time under LAST_UPDATE_DATE, which checkNeedRequest measures against a
 * one-hour window and deleteLastDate removes. The database is closed in a finally block on every
 * path.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import ru.taltavia.faktura.multibank.api.db.DiscountsDbHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.network.Constants;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 *
 * @see DiscountsDbHelper
 */
public class GetDiscounts extends Request {

	public static final Parcelable.Creator<GetDiscounts> CREATOR = new Parcelable.Creator<GetDiscounts>() {
		@Override
		public GetDiscounts createFromParcel(final Parcel source) {
			return new GetDiscounts(source);
		}

		@Override
		public GetDiscounts[] newArray(final int size) {
			return new GetDiscounts[size];
		}
	};

	public static final String URL = "json/getBankDiscounts";
	public static final String ID = "id";

	private static final String OBJECT = "object";
	private static final String DISCOUNT_CATEGORIES = "discountCategories";
	private static final String DISCOUNTS = "discounts";
	private static final String NAME = "name";
	private static final String ICON = "icon";
	private static final String BACKGROUND_COLOR = "backgroundColor";
	private static final String PFM_ICON_OBJECT = "pfmIconObject";
	private static final String ADDRESS = "address";
	private static final String INFO = "info";
	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longitude";
	private static final String DISCOUNT_VALUE = "discountValue";
	private static final String CATEGORY_ID = "categoryId";
	public static final String LAST_UPDATE_DATE = "LAST_UPDATE_DATE_OF_DISCOUNTS_DB";

	public GetDiscounts() {
		super(URL, NetworkConnection.Method.POST);

		// Uses the discounts bank id, not the selected bank, and sends it as a string.
		appendParameter("bankId", String.valueOf(BanksHelper.getDiscountsBankId()));
		setContentType(16777216);
	}

	/**
	 * Checks whether the last update is older than an hour.
	 */
	public static boolean checkNeedRequest() {
		// 60 * 60 * 1000L is 3,600,000 ms, one hour, measured from the time saved at the end of a
		// successful parseIs.
		return TimeUtils.checkNeedRequest(LAST_UPDATE_DATE, 60 * 60 * 1000L);
	}

	public static void deleteLastDate() {
		// Removes the stored time of the last successful load that checkNeedRequest reads.
		FakturaApp.getPrefs().edit().remove(LAST_UPDATE_DATE).apply();
	}

	@Override
	public boolean parseIs(final InputStream inputStream, final Bundle bundle) {
		boolean result = true;

		// Every openDatabase here is paired with the closeDatabase in the finally block, so the
		// helper is released even when reading fails.
		SQLiteDatabase db = DiscountsDbHelper.getInstance().openDatabase();
		try {
			JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, Constants.UTF_8));
			jsonReader.beginObject();
			while (jsonReader.hasNext()) {
				String nextName = jsonReader.nextName();
				// A null "object" is skipped, which leaves the tables untouched but still counts
				// as success and updates the timestamp.
				if (nextName.equals(OBJECT) && jsonReader.peek() != JsonToken.NULL) {
					readInnerObject(jsonReader, db);
				} else {
					jsonReader.skipValue();
				}
			}
			jsonReader.endObject();

		} catch (IOException e) {
			// An IOException is recorded and turns the result into false, which also skips the
			// timestamp update below.
			FakturaApp.crashlytics.recordException(e);
			result = false;
		} finally {
			DiscountsDbHelper.getInstance().closeDatabase();
		}

		if (result) {
			// Written only after the stream has been fully read and the database closed.
			FakturaApp.getPrefs().edit().putLong(LAST_UPDATE_DATE, System.currentTimeMillis()).apply();
		}
		return result;
	}

	private static void readInnerObject(final JsonReader jsonReader, final SQLiteDatabase db) throws IOException {
		// If reading throws before setTransactionSuccessful, endTransaction rolls back every
		// insert from this response, so a broken stream leaves no partial data.
		db.beginTransactionNonExclusive();
		try {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String nextName = jsonReader.nextName();
			if (nextName.equals(DISCOUNT_CATEGORIES) && jsonReader.peek() != JsonToken.NULL) {
				processDiscountsArray(db, jsonReader);
			} else if (nextName.equals(DISCOUNTS) && jsonReader.peek() != JsonToken.NULL) {
				processObjectsArray(db, jsonReader);
			} else {
				jsonReader.skipValue();
			}
		}
		jsonReader.endObject();
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * One ContentValues object is reused and cleared after each insert, so a field from one
	 * category never leaks into the next row. Keys are matched ignoring case, and null or unknown
	 * fields are skipped, which leaves that column out of the row.
	 */
	private static void processDiscountsArray(final SQLiteDatabase db, final JsonReader jsonReader) throws IOException {
		ContentValues cv = new ContentValues();
		jsonReader.beginArray();
		while (jsonReader.hasNext()) {
			jsonReader.beginObject();
			while (jsonReader.hasNext()) {
				String nextName = jsonReader.nextName();
				if (nextName.equalsIgnoreCase(NAME) && jsonReader.peek() != JsonToken.NULL) {
					cv.put(DiscountsDbHelper.DiscountFields.name.name(), jsonReader.nextString());
				} else if (nextName.equalsIgnoreCase(ID) && jsonReader.peek() != JsonToken.NULL) {
					cv.put(DiscountsDbHelper.DiscountFields._id.name(), jsonReader.nextLong());
				} else if (nextName.equalsIgnoreCase(PFM_ICON_OBJECT) && jsonReader.peek() != JsonToken.NULL) {
					readPfmIconObject(jsonReader, cv);
				} else {
					jsonReader.skipValue();
				}
			}
			jsonReader.endObject();

			// insert does not throw on a rejected row; it returns -1, so one failed row does not
			// stop the rest of the array.
			db.insert("discounts", null, cv);
			cv.clear();
		}
		jsonReader.endArray();
	}

	/**
	 * Writes icon and color into the same ContentValues as the enclosing category, so they land in
	 * that category's row; here the names must match exactly, including case.
	 */
	private static void readPfmIconObject(final JsonReader jsonReader, final ContentValues cv) throws IOException {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String nextName = jsonReader.nextName();
			if (nextName.equals(ICON) && jsonReader.peek() != JsonToken.NULL) {
				cv.put(DiscountsDbHelper.DiscountFields.icon.name(), jsonReader.nextString());
			} else if (nextName.equals(BACKGROUND_COLOR) && jsonReader.peek() != JsonToken.NULL) {
				// The color string is converted by UiUtils.getColor, with UiUtils.TRANSPARENT as
				// the fallback value.
				cv.put(DiscountsDbHelper.DiscountFields.color.name(),
						UiUtils.getColor(jsonReader.nextString(), UiUtils.TRANSPARENT));
			} else {
				jsonReader.skipValue();
			}
		}
		jsonReader.endObject();
	}

	/**
	 * Follows the same pattern as processDiscountsArray for table "objects": latitude, longitude
	 * and discountValue are read as doubles, and id and categoryId as longs.
	 */
	private static void processObjectsArray(final SQLiteDatabase db, final JsonReader jsonReader) throws IOException {
		ContentValues cv = new ContentValues();
		jsonReader.beginArray();
		while (jsonReader.hasNext()) {
			jsonReader.beginObject();
			while (jsonReader.hasNext()) {
				String nextName = jsonReader.nextName();
				if (nextName.equalsIgnoreCase(NAME) && jsonReader.peek() != JsonToken.NULL) {
					cv.put(DiscountsDbHelper.ObjectFields.name.name(), jsonReader.nextString());
				} else if (nextName.equalsIgnoreCase(ID) && jsonReader.peek() != JsonToken.NULL) {
					cv.put(DiscountsDbHelper.ObjectFields._id.name(), jsonReader.nextLong());
				} else if (nextName.equalsIgnoreCase(ADDRESS) && jsonReader.peek() != JsonToken.NULL) {
					cv.put(DiscountsDbHelper.ObjectFields.address.name(), jsonReader.nextString());
				} else if (nextName.equalsIgnoreCase(INFO) && jsonReader.peek() != JsonToken.NULL) {
					cv.put(DiscountsDbHelper.ObjectFields.info.name(), jsonReader.nextString());
				} else if (nextName.equalsIgnoreCase(LATITUDE) && jsonReader.peek() != JsonToken.NULL) {
					cv.put(DiscountsDbHelper.ObjectFields.latitude.name(), jsonReader.nextDouble());
				} else if (nextName.equalsIgnoreCase(LONGITUDE) && jsonReader.peek() != JsonToken.NULL) {
					cv.put(DiscountsDbHelper.ObjectFields.longitude.name(), jsonReader.nextDouble());
				} else if (nextName.equalsIgnoreCase(DISCOUNT_VALUE) && jsonReader.peek() != JsonToken.NULL) {
					cv.put(DiscountsDbHelper.ObjectFields.discountValue.name(), jsonReader.nextDouble());
				} else if (nextName.equalsIgnoreCase(CATEGORY_ID) && jsonReader.peek() != JsonToken.NULL) {
					// categoryId is stored as a long, the same type as the category _id written by
					// processDiscountsArray.
					cv.put(DiscountsDbHelper.ObjectFields.categoryId.name(), jsonReader.nextLong());
				} else {
					jsonReader.skipValue();
				}
			}
			jsonReader.endObject();

			db.insert("objects", null, cv);
			cv.clear();
		}
		jsonReader.endArray();
	}

	private GetDiscounts(final Parcel source) {
		super(source);
	}
}
