/*
 * Holds an id and name pair used as a choice in combobox lists. Items are built from JSON, from
 * plain strings or from string resources, and are passed between components through a Parcel.
 * parseArray walks a JSON array under a given field and hands each element, according to the tag,
 * to the parser of the matching item type or to the generic id and name parser, dropping elements
 * that yield null. parseFreeDocValues does the same for free-document fields and can put a title
 * row first. Equality and hashing use both id and name, so two items match only when both agree.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.multibank.model.CurrencyBankSelectItem;
import ru.taltavia.faktura.multibank.model.DpCountryAndCity;
import ru.taltavia.faktura.multibank.model.SelectItemWithBic;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class SelectItem implements Parcelable, ComboboxAdapter.IItem {

    /**
     * Placeholder item with a null id and a name from the select_value string resource; it is
     * created once when the class is initialised, so FakturaApp's context must already be usable
     * then.
     */
    public static final SelectItem SELECT_VALUE = new SelectItem(R.string.select_value);

	protected String id;
	protected String name;

	/**
	 * Returns an empty list, never null, when jsonObj is null or the field is missing or not an
	 * array; an unknown tag makes every element null, so the list is also empty.
	 */
	public static ArrayList<SelectItem> parseArray(JSONObject jsonObj, String field, String tag) {
		JSONArray jsonArray = jsonObj == null ? null : jsonObj.optJSONArray(field);
		int cnt = jsonArray == null ? 0 : jsonArray.length();
		ArrayList<SelectItem> select = new ArrayList<>(cnt);
		if (cnt > 0) {
			SelectItem value;
			for (int i = 0; i < cnt; i++) {
				// A null tag is handled before the switch because switching on a null String
				// throws a NullPointerException.
				if (tag == null) {
					value = parseForSpinnerRowValue(jsonArray.optJSONObject(i));
				} else {
					switch (tag) {
						case "json/getDpCountryAndCity":
							value = DpCountryAndCity.parse(jsonArray.optJSONObject(i));
							break;
						case "json/findBank":
							// findBank and bicOrSwift use the same parser and differ only in the
							// boolean flag.
							value = CurrencyBankSelectItem.parse(jsonArray.optJSONObject(i), true);
							break;
						case "bicOrSwift":
							value = CurrencyBankSelectItem.parse(jsonArray.optJSONObject(i), false);
							break;
						case "bic":
							value = SelectItemWithBic.parse(jsonArray.optJSONObject(i));
							break;
						case "extra.result":
							value = BankSelectItem.parse(jsonArray.optJSONObject(i));
							break;
						case "json/getCardIssueProducts":
							// Elements here are plain strings rather than objects; for ["A","B"]
							// the result is two items whose id and name are both "A" and both "B".
							value = SelectItem.fromOnlyName(jsonArray.optString(i));
							break;
						default:
							value = null;
					}
				}
				// Non-object elements become null through optJSONObject and the object parsers,
				// and are skipped here rather than added as gaps.
				if (value != null) {
					select.add(value);
				}
			}
		}
		return select;
	}

	public static ArrayList<SelectItem> parseArray(JSONObject jsonObj, String field) {
		return parseArray(jsonObj, field, null);
	}

	/**
	 * Reads the "id" and "name" keys; null input gives null, which parseArray skips.
	 */
	public static SelectItem parseForSpinnerRowValue(JSONObject json) {
		if (json == null) {
			return null;
		}

		SelectItem value = new SelectItem();
		value.id = JsonParser.getNullableString(json, "id");
		value.name = JsonParser.getNullableString(json, "name");
		return value;
	}

	/**
	 * Same shape as parseForSpinnerRowValue but reads the "code" and "value" keys.
	 */
	public static SelectItem parseForLoanValue(JSONObject json) {
		if (json == null) {
			return null;
		}

		SelectItem value = new SelectItem();
		value.id = JsonParser.getNullableString(json, "code");
		value.name = JsonParser.getNullableString(json, "value");
		return value;
	}

	/**
	 * Unlike parseArray, returns null when there are no elements. The capacity of cnt + 1 leaves
	 * room for the title row. For ["x","y"] with title "Choose", a type other than CHIPS and
	 * loadIdAndName false, the result is [Choose with null id, x, y].
	 */
	public static ArrayList<SelectItem> parseFreeDocValues(JSONObject jsonObj, String field, String initRowTitle, boolean loadIdAndName, FreeDocField.Type type) {
		JSONArray jsonArray = jsonObj == null ? null : jsonObj.optJSONArray(field);
		int cnt = jsonArray == null ? 0 : jsonArray.length();
		ArrayList<SelectItem> select = null;
		if (cnt > 0) {
			select = new ArrayList<>(cnt + 1);
			if (!TextUtils.isEmpty(initRowTitle) && type != FreeDocField.Type.CHIPS) {
				select.add(new SelectItem(initRowTitle));
			}
			SelectItem value;
			for (int i = 0; i < cnt; i++) {
				if (loadIdAndName) {
					value = parseForSpinnerRowValue(jsonArray.optJSONObject(i));
				} else {
					value = fromOnlyName(jsonArray.optString(i));
				}
				if (value != null) {
					select.add(value);
				}
			}
		}
		return select;
	}

	/**
	 * A null or empty name gives null instead of an item.
	 */
	public static SelectItem fromOnlyNameNullable(String name) {
		return TextUtils.isEmpty(name) ? null : fromOnlyName(name);
	}

	public static SelectItem fromOnlyName(String name) {
		SelectItem item = new SelectItem();
		item.name = name;
		// The id mirrors the name, so getId returns the display text.
		item.id = name;
		return item;
	}

	public static SelectItem fromOnlyId(String id) {
		SelectItem item = new SelectItem();
		// The name stays null, so toString also returns null.
		item.id = id;
		return item;
	}

	//пустое значение
	public SelectItem(int name) {
		// The id is left null.
		this.name = FakturaApp.getContext().getString(name);
	}

	public SelectItem(String id, int name) {
		this.id = id;
		this.name = FakturaApp.getContext().getString(name);
	}

	public SelectItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public SelectItem(String name) {
		this.name = name;
	}

	protected SelectItem() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SelectItem that = (SelectItem) o;
		// getClass is compared exactly, so a subclass instance never equals a plain SelectItem,
		// even when id and name are the same.
		return Objects.equals(id, that.id) &&
				Objects.equals(name, that.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, name);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getAddress() {
		return null;
	}

	public String getHint() {
		return null;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Reads id and then name, the same order in which writeToParcel writes them.
	 */
	protected SelectItem(Parcel in) {
		id = in.readString();
		name = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Always rebuilds a plain SelectItem, carrying only id and name.
	 */
	public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>() {
		@Override
		public SelectItem createFromParcel(Parcel in) {
			return new SelectItem(in);
		}

		@Override
		public SelectItem[] newArray(int size) {
			return new SelectItem[size];
		}
	};
}
