// Stand-in for com.google.custom.patched.json.JsonArray (a patched Gson copy no registry
// serves): hands every call on to a com.google.gson.JsonArray.
package com.google.custom.patched.json;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(ElementAdapter.class)
public final class JsonArray extends JsonElement {
    private final com.google.gson.JsonArray array;

    public JsonArray() { this(new com.google.gson.JsonArray()); }

    JsonArray(com.google.gson.JsonArray array) { this.array = array; }

    @Override
    public com.google.gson.JsonArray unwrap() { return array; }

    /** A null element is stored as JSON null. */
    public void add(JsonElement element) { array.add(element == null ? null : element.unwrap()); }

    public JsonElement get(int i) { return wrap(array.get(i)); }
    public int size() { return array.size(); }
}
