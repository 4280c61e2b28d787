package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's card methods: activation, limits and allowed operations, PIN
 * change (RSA PIN block, as EncryptCardPin builds it), the full number / expiry / CVV (a JWE for the
 * app's ephemeral key), reissue, re-sending card details, SMS
 * informing, tariffs, ordering a plastic card and issuing a virtual one.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Base64;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Cards {
    private static KeyPair pinKey;

    private Cards() {
    }

    static void register(Bank b) {
        b.on("activateCard", c -> {
            JsonObject card = Products.card(c, c.need("product"));
            if (!"NOT_ACTIVATED".equals(s(card, "status"))) throw new Fail(SERVER_MESSAGE, "Карта уже активирована");
            card.addProperty("status", "WORK");
            card.addProperty("canLock", true);
            card.addProperty("cardActivationEnabled", false);
            c.message = "Карта активирована";
            return new JsonObject();
        });
        b.on("getCardLimitsAndTransactionalScheme", c -> {
            JsonObject card = Products.card(c, c.need("product"));
            if (!card.has("securities")) card.add("securities", b.data.get("cardSecurities").deepCopy());
            return obj("transSchemesAvailable", true, "securities", card.get("securities"));
        });
        b.on("setCardLimitsAndTransactionalScheme", c -> setLimits(b, c));
        b.on("changeCardPin", c -> changePin(c));
        b.on("cardReissueForm", c -> {
            Products.card(c, c.need("product"));
            JsonObject form = b.data.getAsJsonObject("cardReissueForm").deepCopy();
            form.add("cities", cityNames(b));
            return form;
        });
        b.on("sendCardReissueApplication", c -> {
            JsonObject card = Products.card(c, c.need("product"));
            if (byId(b.data.getAsJsonObject("cardReissueForm").getAsJsonArray("reasons"), "id", c.need("reasonId")) == null)
                throw new Fail(INVALID_PARAMETERS, "Укажите причину перевыпуска");
            if (c.b("abilityBlockCard") && "WORK".equals(s(card, "status"))) {
                card.addProperty("status", "BLOCK");
                card.addProperty("canLock", false);
                card.addProperty("canUnlock", false);
            }
            card.addProperty("cardReissueEnabled", false);
            JsonObject doc = addApplication(b, c, "CARD_REISSUE", "Перевыпуск карты " + s(card, "num"), s(card, "name"));
            // the application as CardReissueDocView reads it: the card's account, the bank, the old card blocked
            JsonObject bank = b.data.getAsJsonArray("banks").get(0).getAsJsonObject();
            doc.addProperty("accountNumber", s(Products.account(c, c.need("product")), "number"));
            doc.addProperty("bank", s(bank, "name") + ", БИК " + s(bank, "bic"));
            doc.addProperty("blockCard", c.b("abilityBlockCard"));
            // the office chosen to take the new card at (CardReissueDocView's officeTO)
            JsonObject office = byId(b.data.getAsJsonArray("offices"), "id", c.p("officeId"));
            if (office != null) doc.add("officeTO", office.deepCopy());
            c.message = "Заявка на перевыпуск карты принята";
            return new JsonObject();
        });
        Bank.Handler resend = c -> {
            JsonObject card = Products.card(c, c.need("product"));
            b.addMessage(c.user, "SMS", "Реквизиты карты " + s(card, "num") + " отправлены на номер "
                    + s(c.user.getAsJsonObject("profile"), "phone"));
            c.message = "Реквизиты карты отправлены в SMS";
            return new JsonObject();
        };
        b.on("resendingDigitalCardAttributes", resend);
        b.on("resendingVCardAttributes", resend);
        b.on("sendPlasticCardAttributes", resend);
        b.on("cardSmsSettings", c -> {
            JsonObject card = Products.card(c, c.need("product"));
            JsonArray tariffs = b.data.getAsJsonArray("smsTariffs");
            String current = s(card, "smsTariff") == null ? s(tariffs.get(0).getAsJsonObject(), "code") : s(card, "smsTariff");
            // the tariffs it may change to: the others (the app lists the current one first itself)
            JsonArray others = new JsonArray();
            for (JsonElement t : tariffs) if (!current.equals(s(t.getAsJsonObject(), "code"))) others.add(t);
            return obj("phoneNumber", s(c.user.getAsJsonObject("profile"), "phone"),
                    "currentTariff", byId(tariffs, "code", current), "possibleTariffs", others);
        });
        b.on("changeCardSmsRatePlan", c -> {
            JsonObject card = Products.card(c, c.need("product"));
            if (byId(b.data.getAsJsonArray("smsTariffs"), "code", c.need("rateCode")) == null)
                throw new Fail(INVALID_PARAMETERS, "Неизвестный тариф");
            // switched on or off by the tariff (cardSmsSettings' currentTariff); the card keeps offering its row
            card.addProperty("smsTariff", c.p("rateCode"));
            return new JsonObject();
        });
        b.on("tariffInformation", c -> obj("url", s(b.data, "tariffUrl")));
        b.on("getCardIssueProducts", c -> obj("products", b.data.get("cardProducts"), "cities", cityNames(b)));
        b.on("issueCard", c -> issueCard(b, c));
        b.on("vCardIssueForm", c -> {
            JsonArray accounts = new JsonArray();
            for (JsonElement e : c.list("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (s(a, "closeDateS") == null && "RUB".equals(Products.currencyCode(a))) accounts.add("AC_" + s(a, "id"));
            }
            return obj("openAccountEnabled", true, "accounts", accounts, "accountsForDebiting", accounts,
                    "minSum", 0, "maxSum", 100000, "agreement", "Я согласен с условиями выпуска виртуальной карты");
        });
        b.on("vCardIssueCommission", c -> {
            double amount = c.p("amount") == null ? 0 : c.d("amount");
            return obj("commissionAmount", 0, "commissionCurrency", b.currency("RUB"),
                    "totalAmount", amount, "totalCurrency", b.currency("RUB"));
        });
        b.on("vCardIssue", c -> vCardIssue(b, c));
        b.on("getCardCvv", c -> {
            JsonObject card = Products.card(c, "AC_" + c.need("accountId") + "#" + c.need("auxInfoCode"));
            String cvv = s(card, "cvv") != null ? s(card, "cvv") : String.format("%03d", Math.abs(String.valueOf(s(card, "pan")).hashCode()) % 1000);
            return obj("encryptedCardDetails", jwe(c.need("cliPub"), obj("cvc2", cvv).toString()));
        });
        b.on("getCardPanExpDate", c -> {
            JsonObject card = Products.card(c, "AC_" + c.need("accountId") + "#" + c.need("auxInfoCode"));
            b.checkCode(c.user, "cardDetails", c.p("verificationCode"));
            return obj("encryptedCardDetails", jwe(c.need("cliPub"), obj("pan", s(card, "pan"), "expDate", expDate(card)).toString()));
        });
    }

    /** The cities of the bank's offices as the reissue and card order forms read them: their names. */
    private static JsonArray cityNames(Bank b) {
        JsonArray names = new JsonArray();
        for (JsonElement e : b.data.getAsJsonObject("cardReissueForm").getAsJsonArray("cities")) names.add(s(e.getAsJsonObject(), "name"));
        return names;
    }

    private static JsonElement setLimits(Bank b, Call c) throws Fail {
        JsonObject body = c.body != null && c.body.has("requestObject") ? c.body.getAsJsonObject("requestObject") : c.body;
        if (body == null) throw new Fail(INVALID_PARAMETERS, "Нет параметров");
        JsonObject card = Products.card(c, s(body, "product"));
        JsonArray securities = card.has("securities") ? card.getAsJsonArray("securities") : new JsonArray();
        JsonArray on = body.has("permissions") ? body.getAsJsonArray("permissions") : new JsonArray();
        for (JsonElement e : securities) {
            JsonObject sec = e.getAsJsonObject();
            if (sec.has("permission")) {
                JsonObject p = sec.getAsJsonObject("permission");
                p.addProperty("active", on.contains(p.get("id")));
            }
        }
        if (body.has("limits")) {
            for (JsonElement e : body.getAsJsonArray("limits")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject limit = null;
                for (JsonElement se : securities) {
                    JsonObject cat = se.getAsJsonObject().getAsJsonObject("category");
                    if (cat != null && s(l, "categoryCode") != null && s(l, "categoryCode").equals(s(cat, "code"))) {
                        for (JsonElement le : cat.getAsJsonArray("limits")) {
                            JsonObject x = le.getAsJsonObject();
                            if (s(l, "code").equals(s(x, "code")) && (s(l, "periodCode") == null || s(l, "periodCode").equals(s(x, "periodCode")))) limit = x;
                        }
                    }
                }
                if (limit == null) throw new Fail(NOT_FOUND, "Лимит не найден");
                double value = num(l, "value");
                if (value < 0 || limit.has("maxLimitValue") && value > num(limit, "maxLimitValue"))
                    throw new Fail(SERVER_MESSAGE, "Лимит не может превышать " + Payments.money(b, num(limit, "maxLimitValue"), s(limit.getAsJsonObject("currency"), "code")));
                limit.addProperty("setLimitValue", value);
                limit.addProperty("availableAmount", Math.max(0, value - num(limit, "currentValue")));
            }
        }
        c.message = "Настройки карты сохранены";
        return new JsonObject();
    }

    /** Step 1 gives the RSA key and the card's token; step 2 takes the PIN block and sets the PIN (its reply repeats them). */
    private static JsonElement changePin(Call c) throws Fail {
        JsonObject card = Products.card(c, c.need("product"));
        String token = s(card, "num").replaceAll("\\D", "");
        token = token.isEmpty() ? "000000000000" : token;
        JsonObject keys = obj("publicKey", HexFormat.of().withUpperCase().formatHex(key().getPublic().getEncoded()),
                "identityCardToken", token);
        if (c.p("pinBlock") == null) return keys;
        String pin;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key().getPrivate());
            byte[] block = cipher.doFinal(HexFormat.of().parseHex(c.p("pinBlock")));
            String id = token.length() < 12 ? "0".repeat(12 - token.length()) + token
                    : token.length() > 12 ? token.substring(token.length() - 13, token.length() - 1) : token;
            String plain = String.format("%16s", new BigInteger(1, block).xor(new BigInteger("0000" + id, 16)).toString(16))
                    .replace(' ', '0').toUpperCase();
            int len = Integer.parseInt(plain.substring(0, 2), 16);
            pin = plain.substring(2, 2 + len);
        } catch (Exception e) {
            throw new Fail(SERVER_MESSAGE, "Не удалось расшифровать PIN-блок");
        }
        if (!pin.matches("\\d{4}")) throw new Fail(SERVER_MESSAGE, "PIN-код должен состоять из 4 цифр");
        card.addProperty("pinHash", Integer.toHexString(pin.hashCode()));
        c.message = "PIN-код карты изменён";
        return keys; // the app reads the same two fields from both steps' replies
    }

    /** The card's expiry as the session's payload gives it: YYYYMM, from "expireDateS" (dd.MM.yyyy). */
    private static String expDate(JsonObject card) {
        String[] d = s(card, "expireDateS").split("\\.");
        return d[2] + d[1];
    }

    /**
     * A compact JWE of the payload for the client's ephemeral P-256 key (base64url JWK): "alg"
     * "ECDH-ES" with the server's own ephemeral key as "epk", Concat KDF (SHA-256), "enc" A256GCM.
     */
    static String jwe(String cliPub, String payload) throws Fail {
        try {
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            JsonObject jwk = com.google.gson.JsonParser.parseString(new String(Base64.getUrlDecoder().decode(cliPub), StandardCharsets.UTF_8)).getAsJsonObject();
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair eph = g.generateKeyPair();
            ECPublicKey own = (ECPublicKey) eph.getPublic();
            ECPoint point = new ECPoint(new BigInteger(1, Base64.getUrlDecoder().decode(s(jwk, "x"))), new BigInteger(1, Base64.getUrlDecoder().decode(s(jwk, "y"))));
            PublicKey peer = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, own.getParams()));
            KeyAgreement ka = KeyAgreement.getInstance("ECDH");
            ka.init(eph.getPrivate());
            ka.doPhase(peer, true);
            byte[] z = ka.generateSecret();
            JsonObject epk = obj("kty", "EC", "crv", "P-256", "x", b64.encodeToString(coordinate(own.getW().getAffineX())),
                    "y", b64.encodeToString(coordinate(own.getW().getAffineY())));
            String header = b64.encodeToString(obj("alg", "ECDH-ES", "enc", "A256GCM", "epk", epk).toString().getBytes(StandardCharsets.UTF_8));
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] alg = "A256GCM".getBytes(StandardCharsets.US_ASCII);
            sha.update(ByteBuffer.allocate(4).putInt(1).array());
            sha.update(z);
            sha.update(ByteBuffer.allocate(4 + alg.length + 12).putInt(alg.length).put(alg).putInt(0).putInt(0).putInt(256).array());
            byte[] cek = sha.digest();
            byte[] iv = new byte[12];
            new java.security.SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cek, "AES"), new GCMParameterSpec(128, iv));
            cipher.updateAAD(header.getBytes(StandardCharsets.US_ASCII));
            byte[] out = cipher.doFinal(payload.getBytes(StandardCharsets.UTF_8));
            byte[] ct = java.util.Arrays.copyOf(out, out.length - 16);
            byte[] tag = java.util.Arrays.copyOfRange(out, out.length - 16, out.length);
            return header + ".." + b64.encodeToString(iv) + "." + b64.encodeToString(ct) + "." + b64.encodeToString(tag);
        } catch (Exception e) {
            throw new Fail(INVALID_PARAMETERS, "Неверный ключ клиента");
        }
    }

    private static byte[] coordinate(BigInteger v) {
        byte[] raw = v.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(raw.length, 32);
        System.arraycopy(raw, raw.length - n, out, 32 - n, n);
        return out;
    }

    private static synchronized KeyPair key() throws Fail {
        if (pinKey == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                pinKey = g.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new Fail(UNAVAILABLE, "Сервис недоступен");
            }
        }
        return pinKey;
    }

    private static JsonElement issueCard(Bank b, Call c) throws Fail {
        JsonObject product = byId(b.data.getAsJsonArray("cardProducts"), "id", c.need("id"));
        if (product == null) throw new Fail(NOT_FOUND, "Карточный продукт не найден");
        String currency = c.p("currency") == null ? "RUB" : c.p("currency");
        boolean digital = c.b("digitalCard");
        JsonObject account = newAccount(b, c, s(product, "name"), currency, "40817");
        String type = c.p("cardType") != null ? c.p("cardType") : s(list(product, "cardTypes").get(0).getAsJsonObject(), "code");
        JsonObject card = newCard(b, c, account, s(product, "name"), type, digital ? "WORK" : "NOT_ACTIVATED");
        card.addProperty("digitalCard", digital);
        card.addProperty("digitalCardAttributesEnabled", digital);
        JsonObject doc = addApplication(b, c, "CARD_ISSUE", "Выпуск карты «" + s(product, "name") + "»", s(product, "name"));
        JsonObject bank = b.data.getAsJsonArray("banks").get(0).getAsJsonObject();
        doc.addProperty("subject", "Выпуск карты");
        doc.addProperty("bankBic", s(bank, "bic"));
        doc.addProperty("bankName", s(bank, "name"));
        c.message = digital ? "Цифровая карта выпущена" : "Заявка на выпуск карты принята. Карта будет доставлена в выбранное отделение";
        return obj("productId", "AC_" + s(account, "id") + "#" + s(card, "auxInfoCode"));
    }

    private static JsonElement vCardIssue(Bank b, Call c) throws Fail {
        double amount = c.p("amount") == null ? 0 : c.d("amount");
        JsonObject account = c.b("openAccount") || c.p("accountId") == null
                ? newAccount(b, c, "Счёт виртуальной карты", "RUB", "40817") : Products.account(c, c.p("accountId"));
        if (amount > 0) {
            Payments.Holder from = Payments.holder(c, c.need("accountIdForDebit"));
            if (from.available() < amount) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
            from.add(-amount);
            Products.addBalance(account, amount);
            long order = b.nextId();
            Payments.addOperation(b, c.user, from.productId, order, "TRANSFER_OWN_INSIDE_BANK", -amount, "RUB",
                    "Пополнение виртуальной карты", "Пополнение виртуальной карты", from, null);
        }
        JsonObject card = newCard(b, c, account, "Виртуальная карта", "MIR", "WORK");
        card.addProperty("virtual", true);
        Accounts.addDoc(b, c, "VCARD_ISSUE", "Выпуск виртуальной карты " + s(card, "num"), s(account, "number"));
        c.message = "Виртуальная карта выпущена. Реквизиты отправлены в SMS";
        b.addMessage(c.user, "SMS", "Виртуальная карта " + s(card, "num") + " выпущена");
        return obj("productId", "AC_" + s(account, "id") + "#" + s(card, "auxInfoCode"));
    }

    static JsonObject newAccount(Bank b, Call c, String name, String currency, String prefix) {
        long id = b.nextId();
        String digits = currency.equals("USD") ? "840" : currency.equals("EUR") ? "978" : "810";
        String number = prefix + digits + String.format("%012d", id);
        JsonObject perm = c.list("accounts").size() > 0 ? c.list("accounts").get(0).getAsJsonObject().get("permissions").getAsJsonObject().deepCopy() : new JsonObject();
        JsonObject a = obj("id", id, "bankId", 1, "name", name, "number", number, "currency", b.currency(currency),
                "show", true, "hidden", false, "showSum", 0.0, "detailSum", 0.0, "availableWhenPay", 0.0,
                "details", obj("openDate", now(DAY), "ownerFio", s(c.user.getAsJsonObject("profile"), "name")),
                "permissions", perm, "limits", new JsonArray());
        c.list("accounts").add(a);
        return a;
    }

    static JsonObject newCard(Bank b, Call c, JsonObject account, String name, String type, String status) {
        String last4 = String.format("%04d", b.nextId() % 10000);
        // the number begins as its payment system's cards do (МИР 2200–2204, Visa 4, Mastercard 51–55, UnionPay 62)
        String bin = java.util.Map.of("VISA", "427600", "MASTERCARD", "546900", "UNIONPAY", "622600").getOrDefault(type, "220000");
        JsonObject card = obj("auxInfoCode", "C" + b.nextId(), "typeId", type, "num", bin.substring(0, 4) + " " + bin.substring(4) + "** **** " + last4,
                "pan", bin + "00" + last4 + last4, "name", name,
                "status", status, "cardHolderName", s(c.user.getAsJsonObject("profile"), "enName").toUpperCase(),
                "expireDateS", "31.12.2031", "expireDateForCard", "12/31", "canLock", "WORK".equals(status), "canUnlock", false,
                "virtual", false, "hidden", false, "changePinEnabled", true, "showLimitsAndTransScheme", true,
                "showTransSchemes", true, "cardActivationEnabled", "NOT_ACTIVATED".equals(status),
                "currency", account.get("currency"), "iconName", "card_" + type.toLowerCase());
        JsonArray limits = list(account, "limits");
        if (limits.isEmpty()) {
            limits.add(obj("limit", 0, "cards", new JsonArray(), "amounts",
                    GSON.toJsonTree(new JsonObject[]{obj("amount", num(account, "showSum"), "currency", account.get("currency"))})));
        }
        list(limits.get(0).getAsJsonObject(), "cards").add(card);
        return card;
    }

    /** An application and its document (numbered as the application, naming the card); the document is returned. */
    static JsonObject addApplication(Bank b, Call c, String kind, String name, String cardName) {
        JsonObject a = obj("id", b.nextId(), "kind", kind, "name", name, "dateS", now(DAY),
                "state", obj("name", "Принята", "code", "processed", "dateS", now(DAY_TIME)));
        c.list("requests").add(a);
        JsonObject doc = Accounts.addDoc(b, c, kind, name, s(a, "id"));
        doc.addProperty("cardName", cardName);
        return doc;
    }
}
