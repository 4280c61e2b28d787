// Part of the stand-in for com.google.custom.patched.json (a patched Gson copy no registry
// serves): lets com.google.gson read and write the wrapper classes wherever they occur, also in
// fields and retrofit bodies handled by a plain com.google.gson.Gson.
package com.google.custom.patched.json;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ElementAdapter extends TypeAdapter<JsonElement> {
    @Override
    public void write(JsonWriter out, JsonElement value) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(out, value == null ? null : value.unwrap());
    }

    @Override
    public JsonElement read(JsonReader in) throws IOException {
        return JsonElement.wrap(TypeAdapters.JSON_ELEMENT.read(in));
    }
}
