/*
 * Holds one decoded server response: its payload, result code, message and a raw JSON copy. Its
 * Gson deserializer builds that object, rebuilds the raw text, and passes any session object found
 * under "object" to Session.parse as a side effect.
 */
package ru.taltavia.faktura.multibank.network;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ru.taltavia.faktura.multibank.datamanager.Session;

public class InnerResponse<T> {
  T object;
  String raw;
  String message;
  int result;

  public static class Deserializer implements JsonDeserializer<InnerResponse> {
    @Override
    public InnerResponse deserialize(
        JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
      // A fresh Gson has no custom deserializer registered, so this nested parse does not call
      // back into deserialize.
      InnerResponse response = new Gson().fromJson(json, typeOfT);
      // The raw text wraps the incoming element under a "response" key, and it replaces any raw
      // value parsed from the JSON. For example, the input {"result":0} becomes
      // {"response":{"result":0}}.
      response.raw = "{\"response\":" + json.toString() + "}";
      // A "session" that is present but not a JSON object is ignored.
      JsonElement sessionElement = getFromJsonObject(json, "session");
      JsonObject session =
          sessionElement != null && sessionElement.isJsonObject()
              ? sessionElement.getAsJsonObject() : null;
      if (session != null) {
        Session.parse(session);
      }
      return response;
    }

    /**
     * Looks for the name only inside the nested "object" member, never at the top level. For
     * {"object":{"session":{...}}} it returns the session element, and it returns null when json,
     * "object" or the key is missing, or when json or "object" is not an object.
     */
    private static JsonElement getFromJsonObject(JsonElement json, String name) {
      if (json != null && json.isJsonObject()) {
        JsonElement fromJsonObject =
            json.getAsJsonObject().get("object");
        if (fromJsonObject != null
            && fromJsonObject.isJsonObject()
            && fromJsonObject.getAsJsonObject().has(name)) {
          return fromJsonObject.getAsJsonObject().get(name);
        }
      }
      return null;
    }
  }
}
