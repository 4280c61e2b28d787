// Stand-in for com.google.custom.patched.json.JsonNull (a patched Gson copy no registry serves):
// JSON null, handed on to com.google.gson.JsonNull.
package com.google.custom.patched.json;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(ElementAdapter.class)
public final class JsonNull extends JsonElement {
    public static final JsonNull INSTANCE = new JsonNull();

    private JsonNull() {
    }

    @Override
    public com.google.gson.JsonElement unwrap() { return com.google.gson.JsonNull.INSTANCE; }
}
