/*
 * Builds the JSON text sent to the chat server to open a chat, send a message or load history.
 * Each static factory calls the private constructor, which adds an info object holding the type
 * name, and then adds its own fields; toString returns the JSON. For example, newChat("7") gives
 * {"info":{"type":"CHAT"},"chatId":"7"}.
 */
package ru.taltavia.faktura.multibank.api.chat;

import android.text.TextUtils;

import com.google.custom.patched.json.Gson;
import com.google.custom.patched.json.JsonObject;

import ru.taltavia.faktura.chat.models.Message;

public class ChatRequest {

    /**
     * Page size sent as count with every history request.
     */
    private static final int MESSAGE_COUNT = 20;

    /**
     * Created on the first construction and shared by all instances.
     */
    private static Gson gson;
    private JsonObject requestObject;

    // region создание запроса
    public static ChatRequest newChat(String chatId) {
        ChatRequest request = new ChatRequest(Type.CHAT, null, null);
        request.requestObject.addProperty("chatId", chatId);

        return request;
    }

    public static ChatRequest sendMessage(String chatId, Message message) {
        ChatRequest request = new ChatRequest(Type.SEND, null, null);
        request.requestObject.addProperty("chatId", chatId);
        request.requestObject.addProperty("locMsgId", message.getLocalId());
        request.requestObject.addProperty("msg", message.getText());

        return request;
    }

    public static ChatRequest getHistory(String chatId, Long firstId, Long lastId) {
        ChatRequest request = new ChatRequest(Type.HISTORY, null, null);
        request.requestObject.addProperty("chatId", chatId);
        request.requestObject.addProperty("firstId", firstId);
        request.requestObject.addProperty("lastId", lastId);
        request.requestObject.addProperty("count", MESSAGE_COUNT);

        return request;
    }
    // endregion

    private ChatRequest(final Type type, final Object src, final java.lang.reflect.Type typeOfSrc) {
        if (gson == null) {
            gson = new Gson();
        }

        // All three factories pass null here, so each request starts as an empty object.
        if (src != null) {
            requestObject = (JsonObject) gson.toJsonTree(src, typeOfSrc);
        }
        if (requestObject == null) {
            requestObject = new JsonObject();
        }

        JsonObject infoObject = new JsonObject();
        infoObject.addProperty("type", type.name());
        requestObject.add("info", infoObject);
    }

    @Override
    public String toString() {
        return requestObject.toString();
    }

    public enum Type {
        CHAT,
        HISTORY,
        SEND,
        INCOMING;

        /**
         * Compares t case-sensitively with the constant names; null, empty or unknown text gives
         * null.
         */
        public static Type getType(String t) {
            if (TextUtils.isEmpty(t)) {
                return null;
            }

            for (Type type : Type.values()) {
                if (t.equals(type.toString())) {
                    return type;
                }
            }

            return null;
        }
    }

}
