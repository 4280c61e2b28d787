/*
 * Builds a document-type group from a JSON object and carries it between Android components as a
 * Parcelable. parse fills the id and name, then walks the "types" array to fill two lists of Item:
 * one holding every entry, the other holding all but the single id checked in the loop. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * change together.
 */
package ru.taltavia.faktura.multibank.model.freedoc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.Item;

public class FreeDocTypeGroup implements Parcelable {

    private long id;
    private String name;
    /**
     * Stays null when the JSON has no "types" array or an empty one, so callers of getTypes must
     * handle null as well as a list.
     */
    private List<Item> types;
    /**
     * Keeps the same order as types but without the entry whose id matches the constant in parse.
     * It is null in the same cases as types.
     */
    private List<Item> typesWithoutPhoto;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Item> getTypes() {
        return types;
    }


    /**
     * A null obj does not throw. It yields a group with id 0, a null name and null lists.
     */
    public static FreeDocTypeGroup parse(JSONObject obj) throws JSONException {
        FreeDocTypeGroup result = new FreeDocTypeGroup();
        if (obj != null) {
            result.id = JsonParser.getNotNullableLong(obj, "id");
            result.name = JsonParser.getNullableString(obj, "name");

            JSONArray typesArray = obj.optJSONArray("types");
            // optJSONArray returns null for a missing key or a non-array value, so the count drops
            // to zero and neither list is allocated.
            int typesCount = typesArray == null ? 0 : typesArray.length();

            if (typesCount > 0) {
                result.types = new ArrayList<>(typesCount);
                result.typesWithoutPhoto = new ArrayList<>(typesCount);

                for (int i = 0; i < typesCount; i++) {
                    JSONObject typeObject = typesArray.optJSONObject(i);
                    // Every entry goes into types, and the check below decides whether it also
                    // goes into typesWithoutPhoto. For example, ids 1, the excluded id and 3 give
                    // three items in types and two in typesWithoutPhoto.
                    result.types.add(new Item(JsonParser.getNotNullableLong(typeObject, "id"),
                            JsonParser.getNullableString(typeObject, "name")));
                    // this type id is left out of the list without photo types
                    if(JsonParser.getNotNullableLong(typeObject, "id") !=105371210207L){
                         result.typesWithoutPhoto.add(new Item(JsonParser.getNotNullableLong(typeObject, "id"),
                                JsonParser.getNullableString(typeObject, "name")));
                    }
                }
            }
        }
        return result;
    }


    public List<Item> getTypesWithoutPhoto() {
        return typesWithoutPhoto;
    }

    protected FreeDocTypeGroup() {

    }

    /**
     * Reads a long, a string, then two typed lists, matching writeToParcel. A null list written by
     * writeTypedList reads back as null, so unparsed lists survive the round trip unchanged.
     */
    protected FreeDocTypeGroup(Parcel in) {
        id = in.readLong();
        name = in.readString();
        types = in.createTypedArrayList(Item.CREATOR);
        typesWithoutPhoto = in.createTypedArrayList(Item.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeTypedList(types);
        dest.writeTypedList(typesWithoutPhoto);
    }

    public static final Creator<FreeDocTypeGroup> CREATOR = new Creator<FreeDocTypeGroup>() {
        @Override
        public FreeDocTypeGroup createFromParcel(Parcel in) {
            return new FreeDocTypeGroup(in);
        }

        @Override
        public FreeDocTypeGroup[] newArray(int size) {
            return new FreeDocTypeGroup[size];
        }
    };
}
