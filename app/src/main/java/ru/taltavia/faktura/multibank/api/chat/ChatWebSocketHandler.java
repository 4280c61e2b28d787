/*
 * Parses one text frame from the chat server and exposes its result code, its request type from
 * info.type, the chat id, the server date and the message list. The constructor parses once and
 * keeps the root object, and the getters read fields from it, returning null when a field is
 * missing or is the wrong JSON kind. The type name goes through ChatRequest.Type.getType, so an
 * unknown name gives a null type.
 */
package ru.taltavia.faktura.multibank.api.chat;

import android.text.TextUtils;

import com.google.custom.patched.json.Gson;
import com.google.custom.patched.json.JsonArray;
import com.google.custom.patched.json.JsonElement;
import com.google.custom.patched.json.JsonObject;
import com.google.custom.patched.json.JsonParser;
import com.google.custom.patched.json.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.chat.models.Message;
import ru.taltavia.faktura.chat.utils.ChatDateFormatter;

public class ChatWebSocketHandler {
    /**
     * Shared Gson, created on first use, that maps array entries to Message.
     */
    private static Gson gson;
    private static final int OK = 0;
    private static final int ERROR = 1;
    private JsonObject object;
    private int result;
    private ChatRequest.Type type;

    public ChatWebSocketHandler(String message) {
        if (gson == null) {
            gson = new Gson();
        }

        JsonParser parser = new JsonParser();
        JsonElement rootObj = parser.parse(message);
        if (rootObj instanceof JsonObject) {
            object = (JsonObject) rootObj;
            JsonElement r = object.get("result");
            // A missing or non-primitive result counts as ERROR. hasError is true for any value
            // other than 0, such as 1 or 5.
            result = r instanceof JsonPrimitive ? r.getAsInt() : ERROR;

            JsonElement infoElement = object.get("info");
            // type stays null unless info is an object whose type field is a primitive.
            JsonElement typeElement = infoElement instanceof JsonObject ? ((JsonObject) infoElement).get("type") : null;
            String t = typeElement instanceof JsonPrimitive ? typeElement.getAsString() : null;
            type = ChatRequest.Type.getType(t);
        }
    }

    public boolean hasError() {
        return result != OK;
    }

    public ChatRequest.Type getType() {
        return type;
    }

    public JsonObject getObject() {
        return object;
    }

    public String getChatId() {
        JsonElement obj = object.get("chatId");
        return obj instanceof JsonPrimitive ? obj.getAsString() : null;
    }

    public String getServerDate() {
        JsonElement current = object.get("date");
        return current instanceof JsonPrimitive ? current.getAsString() : null;
    }

    /**
     * Returns null, not an empty list, when messages is absent, is not an array, or is empty.
     */
    public List<Message> getMessages(boolean isIncoming, long timeDifference) {
        JsonElement list = object.get("messages");
        if (list instanceof JsonArray) {
            int size = ((JsonArray) list).size();
            if (size > 0) {
                List<Message> messages = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    Message message = gson.fromJson(((JsonArray) list).get(i), Message.class);
                    // Entries that map to null are skipped, so the list can be shorter than the
                    // array.
                    if (message != null) {
                        // Only incoming messages with no date get
                        // ChatDateFormatter.getNowString(timeDifference) as their date.
                        if (isIncoming && TextUtils.isEmpty(message.getDate())) {
                            message.setDate(ChatDateFormatter.getNowString(timeDifference));
                        }

                        messages.add(message);
                    }
                }

                return messages;
            }
        }

        return null;
    }
}
