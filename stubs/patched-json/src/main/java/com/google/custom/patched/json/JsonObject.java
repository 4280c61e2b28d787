// Stand-in for com.google.custom.patched.json.JsonObject (a patched Gson copy no registry
// serves): hands every call on to a com.google.gson.JsonObject.
package com.google.custom.patched.json;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(ElementAdapter.class)
public final class JsonObject extends JsonElement {
    private final com.google.gson.JsonObject object;

    public JsonObject() { this(new com.google.gson.JsonObject()); }

    JsonObject(com.google.gson.JsonObject object) { this.object = object; }

    @Override
    public com.google.gson.JsonObject unwrap() { return object; }

    /** A null value is stored as JSON null. */
    public void add(String property, JsonElement value) {
        object.add(property, value == null ? null : value.unwrap());
    }

    public void addProperty(String property, String value) { object.addProperty(property, value); }
    public void addProperty(String property, Number value) { object.addProperty(property, value); }
    public void addProperty(String property, Boolean value) { object.addProperty(property, value); }

    public JsonElement get(String property) { return wrap(object.get(property)); }
    public boolean has(String property) { return object.has(property); }
}
