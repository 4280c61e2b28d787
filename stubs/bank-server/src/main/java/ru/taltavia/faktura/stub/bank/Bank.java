package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank's server logic: the state (users, devices, sessions, products, templates,
 * history, documents, messages, applications, the bank's settings) and a dispatch table of
 * method -> handler. The state is the data file's JSON, kept in the shapes the app parses, and
 * changed in place by the handlers. Result codes are those of the app's ErrorHandler.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Bank {

    // ErrorHandler's result codes
    static final int OK = 0, UNAVAILABLE = -1, VERIFY_CODE = 1, SESSION_EXPIRED = 3, NOT_FOUND = 7,
            CHANGE_TEMP_PASSWORD = 9, NEED_PUSH_CONFIRM = 11, PIN_NOT_SET = -98, INSTANCE_ID_NOT_FOUND = -99,
            INVALID_PARAMETERS = -100, REG_CLIENT_NOT_FOUND = -95, QR_CODE_NOT_FOUND = -204, SERVER_MESSAGE = -101, LOGIN_BLOCKED = -102;
    static final int SESSION_TIMEOUT = 600;
    static final String DAY = "dd.MM.yyyy", DAY_TIME = "dd.MM.yyyy HH:mm";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Methods answered without a logged-in session. */
    private static final Set<String> OPEN = Set.of("login", "loginAndChangePassword", "loginByPin",
            "getRegistrationSettings", "objectsLocationUpdate", "logError", "register", "registerLogin", "deletePin",
            "recoverLogin", "getUserByCard", "courses", "getCacheSettings", "getNetworkBanks", "actionUserPackageLog",
            "getCityFilials", "getBankPOIDescription", "rbiInformation", "rbiQuestionnaireForm",
            "rbiSendQuestionnaire", "rbiLogAction", "rbiGetInitTokenAndParams", "getInfoBlock", "changePassword", "getBankSecurityPolicy",
            "getBanksLikeString", "getStories", "bannerList", "callBackForm", "callBackOrder", "ackPushMessage", "partnerFrame", "signPaperless", "takePaydayLoan");

    /** Payments that a group payment collects first and makes on confirmation. */
    static final Set<String> GROUP_PAYABLE = Set.of("transferRequest", "transferToOtherAccount", "transferByPhoneNumber",
            "cardToCardTransfer", "formParamsElfPayService", "payCredit", "payOrder", "payBudget", "fpsTransfer");

    interface Handler {
        JsonElement run(Call c) throws Fail;
    }

    /** A refused call: result code, message and the reply's object. */
    static final class Fail extends Exception {
        final int code;
        final JsonElement object;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, JsonElement object) {
            super(message);
            this.code = code;
            this.object = object;
        }
    }

    static final class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject user;
        JsonObject device;
        /** The client found by self-registration / recovery in an anonymous session. */
        JsonObject registering;
        long lastUse = System.currentTimeMillis();
    }

    static final class Reply {
        byte[] body;
        String contentType = "application/json; charset=UTF-8";
        String sessionCookie;
    }

    /** One request: its parameters, JSON body, session and user. */
    final class Call {
        final String method;
        final Map<String, String> p;
        final JsonObject body;
        Session session;
        JsonObject user;
        byte[] raw;
        String rawType;
        /** The reply's message on success. */
        String message;

        Call(String method, Map<String, String> p, JsonObject body) {
            this.method = method;
            this.p = p;
            this.body = body;
        }

        String p(String name) {
            String v = p.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String name) throws Fail {
            String v = p(name);
            if (v == null) throw new Fail(INVALID_PARAMETERS, "Не задан параметр " + name);
            return v;
        }

        long l(String name) throws Fail {
            try {
                return Long.parseLong(need(name).trim());
            } catch (NumberFormatException e) {
                throw new Fail(INVALID_PARAMETERS, "Неверный параметр " + name);
            }
        }

        double d(String name) throws Fail {
            try {
                return Double.parseDouble(need(name).replace(',', '.').replace(" ", ""));
            } catch (NumberFormatException e) {
                throw new Fail(INVALID_PARAMETERS, "Неверная сумма");
            }
        }

        /** A flag as the app sends it: "true", or "1" (the card reissue's abilityBlockCard). */
        boolean b(String name) {
            return "true".equalsIgnoreCase(p.get(name)) || "1".equals(p.get(name));
        }

        /** The reply is this content instead of the JSON envelope. */
        JsonElement raw(byte[] bytes, String type) {
            raw = bytes;
            rawType = type;
            return null;
        }

        JsonArray list(String key) {
            return Bank.list(user, key);
        }
    }

    final JsonObject data;
    final Map<String, Handler> methods = new HashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Codes sent and not yet used, by login. */
    final Map<String, String[]> pendingCodes = new ConcurrentHashMap<>();

    Bank(JsonObject data) {
        this.data = data;
        Auth.register(this);
        Products.register(this);
        Cards.register(this);
        Accounts.register(this);
        Loans.register(this);
        Payments.register(this);
        Service.register(this);
        Transfers.register(this);
        Docs.register(this);
        Sbp.register(this);
        Services.register(this);
        Misc.register(this);
        Extra.register(this);
        Rest.register(this);
    }

    public static Bank fromResource() throws IOException {
        try (InputStream in = Bank.class.getResourceAsStream("/bank-data.json")) {
            return new Bank(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public static Bank fromFile(Path file) throws IOException {
        return new Bank(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
    }

    void on(String method, Handler h) {
        methods.put(method, h);
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Reply call(String method, Map<String, String> params, JsonObject body, String cookie) {
        Call c = new Call(method, params, body);
        Reply reply = new Reply();
        int code = OK;
        String message = null;
        JsonElement object;
        try {
            Handler h = methods.get(method);
            Session s = cookie == null ? null : sessions.get(cookie);
            if (s != null && System.currentTimeMillis() - s.lastUse > SESSION_TIMEOUT * 1000L) {
                sessions.remove(cookie);
                s = null;
            }
            if (s != null) {
                s.lastUse = System.currentTimeMillis();
                c.session = s;
                c.user = s.user;
            }
            if (h == null) {
                throw new Fail(UNAVAILABLE, "Операция временно недоступна");
            }
            if (!OPEN.contains(method) && c.user == null) {
                throw new Fail(SESSION_EXPIRED, "Сеанс завершён. Войдите снова");
            }
            if (c.b("groupPay") && c.p("groupPayId") != null && GROUP_PAYABLE.contains(method)) {
                object = Docs.holdForGroup(this, c);
            } else {
                object = h.run(c);
            }
            message = c.message;
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
            object = f.object;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = SERVER_MESSAGE;
            message = "Ошибка сервера: " + e.getMessage();
            object = null;
        }
        if (c.session != null && !c.session.id.equals(cookie)) reply.sessionCookie = c.session.id;
        System.out.println("bank stand-in: " + method + " -> " + code + (message == null ? "" : " " + message));
        if (c.raw != null) {
            reply.body = c.raw;
            reply.contentType = c.rawType;
            return reply;
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", code);
        response.addProperty("message", message);
        response.add("object", object == null ? JsonNull.INSTANCE : object);
        JsonObject root = new JsonObject();
        root.add("response", response);
        reply.body = GSON.toJson(root).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    /** The live session named by a Cookie header, or null. */
    synchronized Session session(String cookieHeader) {
        if (cookieHeader == null) return null;
        for (String part : cookieHeader.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) {
                Session s = sessions.get(p.substring(11));
                if (s != null && System.currentTimeMillis() - s.lastUse <= SESSION_TIMEOUT * 1000L) return s;
            }
        }
        return null;
    }

    /** Runs another method in the same session (group payments replay the held payments). */
    Reply callAs(Call outer, String method, Map<String, String> params, JsonObject body) {
        return call(method, params, body, outer.session == null ? null : outer.session.id);
    }

    // ---------------------------------------------------------------- shared helpers

    Session newSession(Call c, JsonObject user, JsonObject device) {
        Session s = new Session();
        s.user = user;
        s.device = device;
        sessions.put(s.id, s);
        c.session = s;
        c.user = user;
        return s;
    }

    static JsonObject sessionJson(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", s.id);
        o.addProperty("instanceId", s.device == null ? "" : s.device.get("instanceId").getAsString());
        o.addProperty("timeout", SESSION_TIMEOUT);
        return o;
    }

    JsonObject findUser(String login) {
        if (login == null) return null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (login.trim().equalsIgnoreCase(s(u, "login"))) return u;
        }
        return null;
    }

    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static JsonObject byId(JsonArray a, String key, String id) {
        if (id == null) return null;
        for (JsonElement e : a) {
            if (e.isJsonObject() && id.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    long nextId() {
        long id = data.has("nextId") ? data.get("nextId").getAsLong() : 100000;
        data.addProperty("nextId", id + 1);
        return id;
    }

    static String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    JsonObject currency(String code) {
        JsonObject c = data.getAsJsonObject("currencies").getAsJsonObject(code == null ? "RUB" : code);
        return c == null ? data.getAsJsonObject("currencies").getAsJsonObject("RUB") : c;
    }

    /** Sends a code to the user: kept for the check, written to the log and to the SMS history. */
    String sendCode(JsonObject user, String purpose) {
        String code = user.has("fixedCode") ? s(user, "fixedCode") : code(6);
        pendingCodes.put(s(user, "absClientId") + "/" + purpose, new String[]{code, "0"});
        System.out.println("bank stand-in: SMS to " + s(user.getAsJsonObject("profile"), "phone") + ": code " + code + " (" + purpose + ")");
        addMessage(user, "SMS", "Код подтверждения: " + code + ". Никому его не сообщайте.");
        return code;
    }

    /** Checks a code sent by sendCode; null code = none given yet. */
    void checkCode(JsonObject user, String purpose, String given) throws Fail {
        String key = s(user, "absClientId") + "/" + purpose;
        String[] pending = pendingCodes.get(key);
        if (given == null || pending == null) {
            sendCode(user, purpose);
            throw new Fail(VERIFY_CODE, "Введите код из SMS", otp());
        }
        if (!pending[0].equals(given.trim())) {
            int tries = Integer.parseInt(pending[1]) + 1;
            if (tries >= 3) {
                pendingCodes.remove(key);
                throw new Fail(SERVER_MESSAGE, "Превышено количество попыток ввода кода. Повторите операцию");
            }
            pending[1] = String.valueOf(tries);
            throw new Fail(VERIFY_CODE, "Неверный код. Осталось попыток: " + (3 - tries), otp());
        }
        pendingCodes.remove(key);
    }

    static JsonObject otp() {
        return obj("minOtpFieldLength", 6, "maxOtpFieldLength", 6);
    }

    void addMessage(JsonObject user, String channel, String text) {
        addMessage(user, channel, text, "SECURITY");
    }

    /** A message in the user's history (push / SMS / e-mail); category as the app's Category. */
    void addMessage(JsonObject user, String channel, String text, String category) {
        JsonObject m = obj("id", nextId(), "channel", channel, "dateS", now(DAY_TIME), "content", text, "category", category);
        list(user, "messages").asList().add(0, m);
    }
}
