// Stand-in for com.google.custom.patched.json.Gson (a patched Gson copy no registry serves):
// hands every call on to a com.google.gson.Gson; the wrapper element classes carry their own
// type adapter, so it reads and writes them like any other value.
package com.google.custom.patched.json;

import java.lang.reflect.Type;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src) { return gson.toJson(src); }

    public JsonElement toJsonTree(Object src) { return JsonElement.wrap(gson.toJsonTree(src)); }

    public JsonElement toJsonTree(Object src, Type typeOfSrc) {
        return JsonElement.wrap(gson.toJsonTree(src, typeOfSrc));
    }

    public <T> T fromJson(String json, Class<T> classOfT) { return gson.fromJson(json, classOfT); }

    public <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json == null ? null : json.unwrap(), classOfT);
    }
}
