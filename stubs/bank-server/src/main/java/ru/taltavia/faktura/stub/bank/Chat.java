package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank's chat: a WebSocket at <prodUrl><wsProtocolVersion>chat (as ChatWebSocket
 * opens it) that speaks the app's ChatRequest JSON: CHAT opens the user's chat, HISTORY pages its
 * messages, SEND stores the user's message, and an operator's answer comes back as INCOMING.
 * The JDK server has no upgrade call, so the connection's raw streams are taken from its exchange
 * (needs --add-opens jdk.httpserver/sun.net.httpserver=ALL-UNNAMED; the jar's manifest opens it).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Chat {
    private Chat() {
    }

    static void serve(HttpExchange ex, Bank bank) throws Exception {
        Bank.Session session = bank.session(ex.getRequestHeaders().getFirst("Cookie"));
        String key = ex.getRequestHeaders().getFirst("Sec-WebSocket-Key");
        if (session == null || session.user == null || key == null) {
            ex.sendResponseHeaders(403, -1);
            return;
        }
        Object impl = field(ex, "impl");
        InputStream in = (InputStream) field(impl == null ? ex : impl, "ris");
        OutputStream out = (OutputStream) field(impl == null ? ex : impl, "ros");
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        DataInputStream data = new DataInputStream(in);
        while (true) {
            int b0 = data.read();
            if (b0 < 0) return;
            int b1 = data.readUnsignedByte();
            long len = b1 & 0x7F;
            if (len == 126) len = data.readUnsignedShort();
            else if (len == 127) len = data.readLong();
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) data.readFully(mask);
            byte[] payload = new byte[(int) len];
            data.readFully(payload);
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            int opcode = b0 & 0x0F;
            if (opcode == 8) {
                frame(out, 8, new byte[0]);
                return;
            } else if (opcode == 9) {
                frame(out, 10, payload);
            } else if (opcode == 1) {
                for (JsonObject reply : answer(bank, session, new String(payload, StandardCharsets.UTF_8))) {
                    frame(out, 1, reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** The replies to one request of the app. */
    static JsonObject[] answer(Bank bank, Bank.Session session, String text) {
        synchronized (bank) {
            JsonObject req = JsonParser.parseString(text).getAsJsonObject();
            String type = s(req.getAsJsonObject("info"), "type");
            JsonObject chat = session.user.has("chat") ? session.user.getAsJsonObject("chat") : null;
            if (chat == null) {
                chat = obj("chatId", "CHAT-" + s(session.user, "absClientId"), "messages", new JsonArray());
                session.user.add("chat", chat);
                add(bank, chat, "Здравствуйте! Чем можем помочь?", false);
            }
            JsonArray messages = chat.getAsJsonArray("messages");
            if ("CHAT".equals(type)) {
                return new JsonObject[]{reply("CHAT", chat, now("dd.MM.yyyy HH:mm:ss"), null)};
            }
            if ("HISTORY".equals(type)) {
                // newest first, older than lastId (the oldest one the app already has)
                String last = req.get("lastId") == null || req.get("lastId").isJsonNull() ? null : req.get("lastId").getAsString();
                JsonArray page = new JsonArray();
                for (int i = messages.size() - 1; i >= 0 && page.size() < 20; i--) {
                    JsonObject m = messages.get(i).getAsJsonObject();
                    if (last == null || Long.parseLong(s(m, "id")) < Long.parseLong(last)) page.add(m);
                }
                return new JsonObject[]{reply("HISTORY", chat, null, page)};
            }
            if ("SEND".equals(type)) {
                JsonObject mine = add(bank, chat, s(req, "msg"), true);
                mine.addProperty("locMsgId", req.get("locMsgId").getAsLong());
                JsonObject answer = add(bank, chat, "Спасибо за обращение! Оператор ответит в течение нескольких минут.", false);
                JsonArray incoming = new JsonArray();
                incoming.add(answer);
                return new JsonObject[]{reply("INCOMING", chat, null, incoming)};
            }
            return new JsonObject[]{obj("result", 1, "info", obj("type", type))};
        }
    }

    private static JsonObject reply(String type, JsonObject chat, String date, JsonArray messages) {
        JsonObject r = obj("result", 0, "info", obj("type", type), "chatId", s(chat, "chatId"));
        if (date != null) r.addProperty("date", date);
        if (messages != null) r.add("messages", messages);
        return r;
    }

    private static JsonObject add(Bank bank, JsonObject chat, String text, boolean outgoing) {
        JsonObject m = obj("id", bank.nextId(), "msg", text, "date", now("dd.MM.yyyy HH:mm:ss"), "outgoing", outgoing,
                "fromName", outgoing ? null : "Оператор банка");
        chat.getAsJsonArray("messages").add(m);
        return m;
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xFF);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
        }
        out.write(payload);
        out.flush();
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
