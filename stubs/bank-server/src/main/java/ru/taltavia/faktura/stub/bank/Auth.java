package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's log-in, PIN, device, push and password methods.
 * A new device (no known instanceId) must confirm the log-in with a code sent by SMS; a known one
 * logs in with the password, or with the PIN set on it. Wrong passwords, codes and PINs are refused
 * with the codes ErrorHandler and the log-in screens expect.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Auth {
    private static final int MAX_PASSWORD_TRIES = 5, MAX_PIN_TRIES = 3;

    private Auth() {
    }

    static void register(Bank b) {
        b.on("login", c -> login(b, c, false));
        b.on("loginAndChangePassword", c -> login(b, c, true));
        b.on("loginByPin", c -> loginByPin(b, c));
        b.on("setPin", c -> {
            String pin = c.need("pin");
            if (!pin.matches("\\d{4}")) throw new Fail(SERVER_MESSAGE, "PIN-код должен состоять из 4 цифр");
            if (c.session.device == null) throw new Fail(INSTANCE_ID_NOT_FOUND, "Устройство не зарегистрировано");
            c.session.device.addProperty("pin", pin);
            c.session.device.addProperty("pinTries", 0);
            return new JsonObject();
        });
        b.on("verifyPin", c -> {
            JsonObject device = device(c.user, c.p("instanceId"));
            if (device == null) throw new Fail(INSTANCE_ID_NOT_FOUND, "Устройство не найдено");
            checkPin(device, c.need("pin"));
            return new JsonObject();
        });
        b.on("deletePin", c -> {
            // sent from the PIN screen before the log-in: the device names its user
            JsonObject device = device(c.user != null ? c.user : deviceOwner(b, c.p("instanceId")), c.p("instanceId"));
            if (device != null) device.remove("pin");
            return new JsonObject();
        });
        b.on("changePassword", c -> {
            JsonObject user = c.user != null ? c.user : b.findUser(c.p("login"));
            if (user == null) throw new Fail(SESSION_EXPIRED, "Сеанс завершён. Войдите снова");
            if (!c.need("oldPassword").equals(s(user, "password")))
                throw new Fail(SERVER_MESSAGE, "Неверный текущий пароль");
            if (c.session != null && c.session.device == null) {
                // the session of a log-in stopped for its temporary password: the device is
                // confirmed as the log-in's would be
                return enter(b, c, user, () -> setPassword(b, user, c.need("newPassword"), c.need("newPassword2")));
            }
            setPassword(b, user, c.need("newPassword"), c.need("newPassword2"));
            Session s = c.session != null ? c.session : b.newSession(c, user, null);
            return loginResponse(b, user, s);
        });
        b.on("getRegistrationSettings", c -> {
            // an anonymous session: registration and recovery run in it
            JsonObject o = b.data.getAsJsonObject("registrationSettings").deepCopy();
            o.add("session", sessionJson(b.newSession(c, null, null)));
            return o;
        });
        b.on("register", c -> {
            if (c.session == null) throw new Fail(SESSION_EXPIRED, "Сеанс завершён. Начните заново");
            JsonObject user = identify(b, c);
            if (user == null) throw new Fail(REG_CLIENT_NOT_FOUND, "Клиент с такими данными не найден. Проверьте данные или обратитесь в банк");
            b.checkCode(user, "register", c.p("verificationCode"));
            c.session.registering = user;
            return obj("outerRegistration", false, "recoverLogin", s(user, "login") != null);
        });
        b.on("registerLogin", c -> {
            JsonObject user = c.session == null ? null : c.session.registering;
            if (user == null) throw new Fail(SESSION_EXPIRED, "Сеанс завершён. Начните заново");
            String login = c.need("login").trim();
            if (!login.matches("[A-Za-z0-9_.-]{4,30}")) throw new Fail(SERVER_MESSAGE, "Логин: от 4 до 30 латинских букв и цифр");
            JsonObject other = b.findUser(login);
            if (other != null && other != user) throw new Fail(SERVER_MESSAGE, "Этот логин уже занят");
            user.addProperty("login", login);
            issueTempPassword(b, user);
            return new JsonObject();
        });
        b.on("recoverLogin", c -> {
            JsonObject user = c.session == null ? null : c.session.registering;
            if (user == null) throw new Fail(SESSION_EXPIRED, "Сеанс завершён. Начните заново");
            user.addProperty("blocked", false);
            user.addProperty("passwordTries", 0);
            issueTempPassword(b, user);
            return obj("login", s(user, "login"));
        });
        b.on("changePushId", c -> {
            JsonObject device = device(c.user, c.p("instanceId"));
            if (device == null) throw new Fail(INSTANCE_ID_NOT_FOUND, "Устройство не найдено");
            device.addProperty("pushId", c.p("newPushId"));
            return new JsonObject();
        });
        b.on("registerPush", c -> {
            JsonObject device = c.session.device;
            if (device == null) throw new Fail(INSTANCE_ID_NOT_FOUND, "Устройство не зарегистрировано");
            device.addProperty("pushId", c.p("pushId"));
            if (c.p("deviceName") != null) device.addProperty("deviceName", c.p("deviceName"));
            device.addProperty("pushEnabledDateS", now(DAY));
            for (JsonElement e : c.list("devices")) e.getAsJsonObject().addProperty("active", e == device);
            return devices(c.user);
        });
        b.on("verifyPushToken", c -> {
            // confirms this device for push with the SMS code
            if (c.session.device == null) throw new Fail(INSTANCE_ID_NOT_FOUND, "Устройство не зарегистрировано");
            b.checkCode(c.user, "push", c.p("verificationCode"));
            c.session.device.addProperty("pushId", c.p("pushId"));
            c.session.device.addProperty("pushEnabledDateS", now(DAY));
            for (JsonElement e : c.list("devices")) e.getAsJsonObject().addProperty("active", e == c.session.device);
            return loginResponse(b, c.user, c.session);
        });
        b.on("getNotificationDevices", c -> devices(c.user));
        b.on("selectChannel", c -> {
            JsonObject d = byId(c.list("devices"), "mdseRef", c.need("mdseRef"));
            if (d == null) throw new Fail(NOT_FOUND, "Устройство не найдено");
            for (JsonElement e : c.list("devices")) e.getAsJsonObject().addProperty("active", e == d);
            return devices(c.user);
        });
        b.on("deleteDevice", c -> {
            JsonObject d = byId(c.list("devices"), "mdseRef", c.need("mdseRef"));
            if (d == null) throw new Fail(NOT_FOUND, "Устройство не найдено");
            c.list("devices").remove(d);
            return devices(c.user);
        });
    }

    private static JsonElement login(Bank b, Call c, boolean changePassword) throws Fail {
        JsonObject user = b.findUser(c.p("login"));
        String password = changePassword ? c.p("oldPassword") : c.p("password");
        if (user == null) throw new Fail(SERVER_MESSAGE, "Неверный логин или пароль");
        if (user.has("blocked") && user.get("blocked").getAsBoolean())
            throw new Fail(LOGIN_BLOCKED, "Вход заблокирован после нескольких неверных попыток. Восстановите логин и пароль");
        if (password == null || !password.equals(s(user, "password"))) {
            int tries = (int) num(user, "passwordTries") + 1;
            user.addProperty("passwordTries", tries);
            if (tries >= MAX_PASSWORD_TRIES) {
                user.addProperty("blocked", true);
                throw new Fail(LOGIN_BLOCKED, "Вход заблокирован после нескольких неверных попыток. Восстановите логин и пароль");
            }
            throw new Fail(SERVER_MESSAGE, "Неверный логин или пароль. Осталось попыток: " + (MAX_PASSWORD_TRIES - tries));
        }
        user.addProperty("passwordTries", 0);
        if (!changePassword && user.has("tempPassword") && user.get("tempPassword").getAsBoolean()) {
            // the new password is set in a session of its own (changePassword), which goes on with the log-in
            throw new Fail(CHANGE_TEMP_PASSWORD, "Срок действия временного пароля истёк. Задайте новый пароль",
                    sessionJson(b.newSession(c, user, null)));
        }
        return enter(b, c, user, changePassword ? () -> setPassword(b, user, c.need("newPassword"), c.need("newPassword2")) : null);
    }

    /** A step of the log-in that may be refused. */
    private interface Step {
        void run() throws Fail;
    }

    /**
     * The log-in on this device: a new one is confirmed by the code sent by SMS, or on the
     * push-activation screen for a user who has that; before runs once the device is confirmed.
     */
    private static JsonElement enter(Bank b, Call c, JsonObject user, Step before) throws Fail {
        JsonObject device = device(user, c.p("instanceId"));
        boolean confirmByPush = device == null && user.has("pushConfirmNewDevice") && user.get("pushConfirmNewDevice").getAsBoolean();
        if (device == null && !confirmByPush) {
            // a new device: the log-in is confirmed by a code
            b.checkCode(user, "login", c.p("verificationCode"));
        }
        if (before != null) {
            before.run();
        }
        if (device == null) {
            device = Bank.obj("instanceId", UUID.randomUUID().toString(), "mdseRef", String.valueOf(b.nextId()),
                    "deviceName", c.p("deviceName") != null ? c.p("deviceName") : "Android", "name", "Android",
                    "active", false);
            Bank.list(user, "devices").add(device);
        }
        Session session = b.newSession(c, user, device);
        if (confirmByPush) {
            // the new device is confirmed on the push-activation screen with the code sent now
            b.sendCode(user, "push");
            throw new Fail(NEED_PUSH_CONFIRM, "Подтвердите вход на новом устройстве кодом из SMS", loginResponse(b, user, session));
        }
        return loginResponse(b, user, session);
    }

    private static JsonElement loginByPin(Bank b, Call c) throws Fail {
        JsonObject user = b.findUser(c.p("login"));
        JsonObject device = user == null ? null : device(user, c.p("instanceId"));
        if (device == null) throw new Fail(INSTANCE_ID_NOT_FOUND, "Устройство не найдено. Войдите по логину и паролю");
        if (user.has("blocked") && user.get("blocked").getAsBoolean())
            throw new Fail(LOGIN_BLOCKED, "Вход заблокирован. Восстановите логин и пароль");
        checkPin(device, c.need("pin"));
        return loginResponse(b, user, b.newSession(c, user, device));
    }

    private static void checkPin(JsonObject device, String pin) throws Fail {
        if (!device.has("pin")) throw new Fail(PIN_NOT_SET, "PIN-код не установлен. Войдите по логину и паролю");
        if (!pin.equals(s(device, "pin"))) {
            int tries = (int) num(device, "pinTries") + 1;
            device.addProperty("pinTries", tries);
            if (tries >= MAX_PIN_TRIES) {
                device.remove("pin");
                device.addProperty("pinTries", 0);
                throw new Fail(PIN_NOT_SET, "PIN-код введён неверно " + MAX_PIN_TRIES + " раза и сброшен. Войдите по логину и паролю");
            }
            throw new Fail(SERVER_MESSAGE, "Неверный PIN-код. Осталось попыток: " + (MAX_PIN_TRIES - tries));
        }
        device.addProperty("pinTries", 0);
    }

    /** Finds the client by the registration form: name plus card tail, passport or account, and phone. */
    private static JsonObject identify(Bank b, Call c) {
        String fio = c.p("fio") == null ? "" : c.p("fio").trim().toLowerCase();
        String phone = c.p("phone") == null ? "" : c.p("phone").replaceAll("\\D", "");
        for (JsonElement e : b.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject profile = u.getAsJsonObject("profile");
            if (fio.isEmpty() || !s(profile, "name").toLowerCase().startsWith(fio.split("\\s+")[0])) continue;
            if (!phone.isEmpty() && !s(profile, "phone").replaceAll("\\D", "").endsWith(phone.length() > 10 ? phone.substring(phone.length() - 10) : phone)) continue;
            boolean match = false;
            if (c.p("panTail") != null) {
                for (JsonElement a : Bank.list(u, "accounts"))
                    for (JsonElement l : Bank.list(a.getAsJsonObject(), "limits"))
                        for (JsonElement card : Bank.list(l.getAsJsonObject(), "cards"))
                            match |= String.valueOf(s(card.getAsJsonObject(), "pan")).endsWith(c.p("panTail"));
            }
            if (c.p("passport") != null) match |= c.p("passport").replaceAll("\\s", "").equals(String.valueOf(s(u, "passport")).replaceAll("\\s", ""));
            if (c.p("accNumber") != null) match |= byId(Bank.list(u, "accounts"), "number", c.p("accNumber").replaceAll("\\s", "")) != null;
            if (match) return u;
        }
        return null;
    }

    /** A temporary password, sent by SMS; the next log-in asks to replace it. */
    private static void issueTempPassword(Bank b, JsonObject user) {
        String temp = user.has("fixedTempPassword") ? s(user, "fixedTempPassword") : "Tmp" + Bank.code(6);
        user.addProperty("password", temp);
        user.addProperty("tempPassword", true);
        System.out.println("bank stand-in: SMS to " + s(user, "login") + ": temporary password " + temp);
        b.addMessage(user, "SMS", "Ваш логин: " + s(user, "login") + ". Временный пароль: " + temp);
    }

    /** Checks a new password against the bank's policy (the rules the app's password screen lists). */
    static void setPassword(Bank b, JsonObject user, String p1, String p2) throws Fail {
        if (!p1.equals(p2)) throw new Fail(SERVER_MESSAGE, "Пароли не совпадают");
        boolean strong = "STRONG".equals(s(b.data, "passwordPolicy"));
        if (p1.length() < (strong ? 8 : 10)) throw new Fail(SERVER_MESSAGE, "Пароль должен быть не короче " + (strong ? 8 : 10) + " символов");
        if (!p1.matches(".*[a-zа-яё].*") || !p1.matches(".*[A-ZА-ЯЁ].*")) throw new Fail(SERVER_MESSAGE, "Пароль должен содержать строчные и заглавные буквы");
        if (!p1.matches(strong ? ".*[0-9!@#$%^&*<>].*" : ".*\\d.*")) throw new Fail(SERVER_MESSAGE, strong ? "Пароль должен содержать цифру или спецсимвол" : "Пароль должен содержать цифру");
        if (p1.matches(".*(.)\\1\\1.*")) throw new Fail(SERVER_MESSAGE, "Пароль не должен содержать символ трижды подряд");
        if (p1.matches(".*\\s.*")) throw new Fail(SERVER_MESSAGE, "Пароль не должен содержать пробелов");
        if (p1.equals(s(user, "password"))) throw new Fail(SERVER_MESSAGE, "Новый пароль совпадает с текущим");
        user.addProperty("password", p1);
        user.addProperty("tempPassword", false);
    }

    static JsonObject device(JsonObject user, String instanceId) {
        return user == null ? null : byId(Bank.list(user, "devices"), "instanceId", instanceId);
    }

    /** The user with the device, or null. */
    private static JsonObject deviceOwner(Bank b, String instanceId) {
        for (JsonElement e : b.data.getAsJsonArray("users")) {
            if (device(e.getAsJsonObject(), instanceId) != null) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject devices(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Bank.list(user, "devices")) {
            JsonObject d = e.getAsJsonObject();
            list.add(Bank.obj("mdseRef", s(d, "mdseRef"), "instanceId", s(d, "instanceId"),
                    "deviceName", s(d, "deviceName"), "name", s(d, "deviceName"),
                    "active", d.has("active") && d.get("active").getAsBoolean(), "pushEnabledDateS", s(d, "pushEnabledDateS")));
        }
        JsonObject o = new JsonObject();
        o.add("devices", list);
        o.add("otpPhones", Bank.GSON.toJsonTree(new String[]{s(user.getAsJsonObject("profile"), "phone")}));
        return o;
    }

    /** The log-in reply: session, user, login and the banks with the settings that switch features on. */
    static JsonObject loginResponse(Bank b, JsonObject user, Session s) {
        JsonObject o = new JsonObject();
        o.add("session", sessionJson(s));
        o.add("user", user.getAsJsonObject("profile").deepCopy());
        o.addProperty("login", s(user, "login"));
        JsonArray banks = new JsonArray();
        boolean push = s.device != null && s.device.has("pushEnabledDateS") && !s.device.get("pushEnabledDateS").isJsonNull();
        for (JsonElement e : b.data.getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject().deepCopy();
            bank.addProperty("pushState", push ? "ENABLED" : "NONE");
            // a user whose bank asks for the app's rating after so many payments (M7)
            if (user.has("gatherFeedbackSkipActionNumber")) bank.getAsJsonObject("settings").add("gatherFeedbackSkipActionNumber", user.get("gatherFeedbackSkipActionNumber"));
            banks.add(bank);
        }
        o.add("bankInfos", banks);
        o.addProperty("absClientId", s(user, "absClientId"));
        o.addProperty("switchedToPush", false);
        o.addProperty("specialInterface", false);
        o.add("frameCallPointInfos", b.data.get("frameCallPoints"));
        // the self-employed (NPD) cabinet the profile opens (M2)
        o.add("npdLoginInfo", obj("authToken", "NPD-" + s(user, "absClientId"), "npdUrl", "https://localhost:8443/web/npd",
                "isNpdCategory", true, "partnerFakturaId", 1));
        return o;
    }
}
