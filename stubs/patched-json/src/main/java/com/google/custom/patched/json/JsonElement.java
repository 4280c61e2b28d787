// Stand-in for com.google.custom.patched.json.JsonElement (a patched Gson copy no registry
// serves): wraps a com.google.gson.JsonElement and hands every call on to it.
package com.google.custom.patched.json;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(ElementAdapter.class)
public abstract class JsonElement {

    /** The com.google.gson element this one hands on to; changes to either show in both. */
    public abstract com.google.gson.JsonElement unwrap();

    /** The wrapper of the element's own kind, or null for null. */
    public static JsonElement wrap(com.google.gson.JsonElement element) {
        if (element == null) return null;
        if (element.isJsonObject()) return new JsonObject(element.getAsJsonObject());
        if (element.isJsonArray()) return new JsonArray(element.getAsJsonArray());
        if (element.isJsonPrimitive()) return new JsonPrimitive(element.getAsJsonPrimitive());
        return JsonNull.INSTANCE;
    }

    public boolean getAsBoolean() { return unwrap().getAsBoolean(); }
    public String getAsString() { return unwrap().getAsString(); }
    public int getAsInt() { return unwrap().getAsInt(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonElement && unwrap().equals(((JsonElement) o).unwrap());
    }

    @Override
    public int hashCode() { return unwrap().hashCode(); }

    /** The element as compact JSON text. */
    @Override
    public String toString() { return unwrap().toString(); }
}
