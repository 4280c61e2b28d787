// Stand-in for com.google.custom.patched.json.JsonParser (a patched Gson copy no registry
// serves): parses with com.google.gson.JsonParser.
package com.google.custom.patched.json;

public final class JsonParser {
    /** Throws com.google.gson.JsonSyntaxException on text that is not JSON. */
    public JsonElement parse(String json) {
        return JsonElement.wrap(com.google.gson.JsonParser.parseString(json));
    }
}
