// Stand-in for com.google.custom.patched.json.JsonPrimitive (a patched Gson copy no registry
// serves): hands every call on to a com.google.gson.JsonPrimitive.
package com.google.custom.patched.json;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(ElementAdapter.class)
public final class JsonPrimitive extends JsonElement {
    private final com.google.gson.JsonPrimitive primitive;

    JsonPrimitive(com.google.gson.JsonPrimitive primitive) { this.primitive = primitive; }

    @Override
    public com.google.gson.JsonPrimitive unwrap() { return primitive; }
}
