package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's remaining payments: paying a template's order again (payOrder),
 * tax / customs payments, QR payments and cash withdrawal by QR code, foreign-currency (SWIFT)
 * transfers, cross-border "DP" transfers with their state and changes, card-to-card variants, the
 * other bank's linked cards, and SBP payments to merchants.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Extra {
    private Extra() {
    }

    static void register(Bank b) {
        b.on("payOrder", c -> payOrder(b, c));
        b.on("formParamsBudgetPayFormChangeEvent", c -> budgetForm(b, c));
        b.on("payBudget", c -> {
            String account = c.need("payeeAccountNumber");
            if (c.p("payeeKbk104") != null && byId(b.data.getAsJsonArray("kbk"), "id", c.p("payeeKbk104")) == null)
                throw new Fail(SERVER_MESSAGE, "Неверный КБК");
            if (c.p("payeeInn") == null || !c.p("payeeInn").matches("\\d{10}|\\d{12}")) throw new Fail(SERVER_MESSAGE, "Неверный ИНН получателя");
            String purpose = c.p("purpose") == null ? "Налоговый платёж" : c.p("purpose");
            return Transfers.send(b, c, "BUDGET", null, account, c.p("payeeName"), purpose, 0);
        });
        b.on("qrFormParams", c -> {
            String qr = c.need("qrCode");
            if (qr.startsWith("https://qr.nspk.ru/") || qr.contains("/sbp/")) return Sbp.qrForm(b, c, qr);
            Map<String, String> q = new LinkedHashMap<>();
            for (String part : qr.split("\\|")) {
                int i = part.indexOf('=');
                if (i > 0) q.put(part.substring(0, i), part.substring(i + 1));
            }
            // a link to another site: the app offers to open it (MOVING_THIRD_PARTY_SITE)
            if (q.isEmpty() && qr.matches("https?://.*")) throw new Fail(23, "Ссылка ведёт на сторонний сайт", obj("title", "Переход на сторонний сайт",
                    "text", "QR-код ведёт на сайт " + qr.replaceAll("https?://([^/]*).*", "$1") + ". Перейти?", "share", qr, "buttons", GSON.toJsonTree(new String[]{"SHARE", "CLOSE"})));
            // a text that is no payment (PayByQrCodeFragment shows the bank's text over the scanner)
            if (q.isEmpty() && !qr.startsWith("https://qr.nspk.ru/")) throw new Fail(SERVER_MESSAGE, "QR-код не содержит данных для оплаты");
            JsonObject service = null;
            for (JsonElement e : Services.services(b))
                if (q.containsKey("PayeeINN") && q.get("PayeeINN").equals(s(e.getAsJsonObject(), "inn"))) service = e.getAsJsonObject();
            JsonArray found = new JsonArray();
            if (service != null) found.add(obj("serviceId", s(service, "id"), "name", s(service, "name"), "providerName", s(service, "name")));
            JsonObject reply = obj("orderFormType", qr.startsWith("https://qr.nspk.ru/") ? "FPS_TRANSFER_ORG" : service != null ? s(service, "orderFormType") : "TRANSFER_ORG",
                    "services", found, "alternativeOrderFormTypes", new JsonArray());
            // a GOST R 56042 invoice (ST00012|Name=...|PersonalAcc=...): the organisation's payment form filled in from it
            if (service == null && q.containsKey("PersonalAcc")) {
                JsonObject bank = byId(b.data.getAsJsonArray("otherBanks"), "bic", q.get("BIC"));
                reply.add("orderForm", obj("toName", q.get("Name"), "toAccNumber", q.get("PersonalAcc"), "toInn", q.get("PayeeINN"), "toKpp", q.get("KPP"),
                        "purpose", q.get("Purpose"), "sum", q.containsKey("Sum") ? Long.parseLong(q.get("Sum")) / 100.0 : null,
                        "toBank", bank == null ? null : obj("id", s(bank, "id"), "name", s(bank, "name"), "ks", s(bank, "ks"))));
            }
            return reply;
        });
        b.on("cashWithdrawalByQrCodeForm", c -> obj("infoBlock", obj("topInfoBlock", "Отсканируйте QR-код на экране банкомата")));
        b.on("cashWithdrawalByQrCode", c -> {
            if (c.need("qrCode").length() < 8) throw new Fail(QR_CODE_NOT_FOUND, "QR-код банкомата не распознан");
            Payments.Holder from = Payments.holder(c, c.need("from"));
            double amount = c.d("amount");
            if (amount <= 0 || amount % 100 != 0) throw new Fail(SERVER_MESSAGE, "Сумма должна быть кратна 100 ₽");
            if (from.available() < amount) throw new Fail(SERVER_MESSAGE, "Недостаточно средств");
            from.add(-amount);
            long order = b.nextId();
            Payments.addOperation(b, c.user, from.productId, order, "CARD2CARD_EXTERNAL", -amount, from.currency,
                    "Снятие наличных", "Снятие наличных по QR-коду в банкомате", from, null);
            c.message = "Заберите наличные из банкомата";
            return Payments.completed(b, order, "CARD2CARD_EXTERNAL", amount, from.currency, "Заберите наличные");
        });
        b.on("currencyTransfer", c -> {
            Payments.Holder from = Payments.holder(c, c.need("from"));
            if ("RUB".equals(from.currency)) throw new Fail(SERVER_MESSAGE, "Выберите валютный счёт списания");
            if (c.p("payeeBankBicOrSwift") == null) throw new Fail(SERVER_MESSAGE, "Укажите SWIFT банка получателя");
            JsonObject r = (JsonObject) Transfers.send(b, c, "TRANSFER_CUR", null, c.need("payeeAccountNumber"), c.p("payeeName"),
                    String.join(" ", nz(c.p("purpose0")), nz(c.p("purpose1"))).trim(), 0.005);
            r.addProperty("type", "Валютный перевод"); // TRANSFER_CUR names an exchange between own accounts too
            return r;
        });
        b.on("getDpCountryAndCity", c -> {
            JsonArray items = new JsonArray();
            String q = nz(c.p("searchString")).toLowerCase();
            // a city search names its country: that country's cities
            JsonObject cities = b.data.getAsJsonObject("dpCities");
            for (JsonElement e : c.p("countryCode") != null && cities.has(c.p("countryCode")) ? cities.getAsJsonArray(c.p("countryCode")) : b.data.getAsJsonArray("countries")) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "name").toLowerCase().contains(q)) items.add(dpPlace(b, o));
            }
            return obj("items", items);
        });
        b.on("getDpCommission", c -> {
            double amount = c.d("amount");
            double commission = dpCommission(amount);
            return obj("commissionAmount", commission, "commissionCurrency", b.currency("RUB"), "totalAmount", round(amount + commission), "totalCurrency", b.currency("RUB"));
        });
        b.on("transferDp", c -> {
            if (c.p("countryCode") == null) throw new Fail(SERVER_MESSAGE, "Выберите страну получателя");
            JsonObject r = (JsonObject) Transfers.send(b, c, "TRANSFER_DP", null, c.p("payeePhoneNumber"), c.p("payeeName"),
                    "Денежный перевод в " + c.p("countryCode"), Extra::dpCommission);
            JsonObject op = c.list("operations").get(0).getAsJsonObject();
            op.add("dp", obj("payeeName", c.p("payeeName"), "payeePhoneNumber", c.p("payeePhoneNumber"), "canChangeRequisites", true,
                    "state", "Ожидает выплаты", "code", String.valueOf(1000000000L + b.nextId())));
            return r;
        });
        b.on("getDpTransferState", c -> {
            JsonObject op = byId(c.list("operations"), "pfmOperationId", c.need("pfmOperationId"));
            if (op == null || !op.has("dp")) throw new Fail(NOT_FOUND, "Перевод не найден");
            return op.getAsJsonObject("dp");
        });
        b.on("changeDpTransfer", c -> {
            JsonObject op = byId(c.list("operations"), "pfmOperationId", c.need("pfmOperationId"));
            if (op == null || !op.has("dp")) throw new Fail(NOT_FOUND, "Перевод не найден");
            JsonObject dp = op.getAsJsonObject("dp");
            if (!dp.get("canChangeRequisites").getAsBoolean()) throw new Fail(SERVER_MESSAGE, "Перевод уже выплачен");
            if (c.p("payeeName") != null) dp.addProperty("payeeName", c.p("payeeName"));
            if (c.p("payeePhoneNumber") != null) dp.addProperty("payeePhoneNumber", c.p("payeePhoneNumber"));
            c.message = "Данные получателя изменены";
            return dp;
        });
        b.on("card2CardTransferByPhoneNumber", c -> {
            JsonObject user = Transfers.byPhone(b, c.need("phoneNumber"));
            JsonObject[] payee = user == null ? null : new JsonObject[]{user, Transfers.defaultAccount(user)};
            return Transfers.send(b, c, "TRANSFER_OTHER_OTHER_BANK_PHONE", payee, c.p("phoneNumber"),
                    user == null ? "Получатель" : Transfers.shortName(user), "Перевод на карту по номеру телефона", user == null ? 0.015 : 0);
        });
        b.on("b2pCardToCardTransfer", c -> {
            // the card linked on the MPI page ("BC_" and its id): a card of this bank's client is credited to him, without a fee
            JsonObject card = byId(c.list("b2pCards"), "cardId", c.need("to").replaceAll("\\D", ""));
            if (card == null) throw new Fail(NOT_FOUND, "Карта получателя не найдена");
            JsonObject[] payee = Transfers.findCard(b, nz(s(card, "pan")));
            return Transfers.send(b, c, "CARD2CARD_EXTERNAL", payee, "**** " + s(card, "panTail"),
                    payee == null ? c.p("payeeSurname") : Transfers.shortName(payee[0]), "Перевод с карты на карту", payee == null ? 0.015 : 0);
        });
        b.on("addCard", c -> {
            // the card number the MPI page (/web/mpi) hands back with the back URL; a B2PCard as the app reads it
            String pan = nz(c.p("pan")).replaceAll("\\D", "");
            if (pan.length() != 16 || !luhn(pan)) throw new Fail(SERVER_MESSAGE, "Неверный номер карты");
            JsonObject card = obj("cardId", b.nextId(), "panTail", pan.substring(pan.length() - 4), "canPay", true,
                    "ownBank", Transfers.findCard(b, pan) != null, "pan", pan);
            c.list("b2pCards").add(card);
            return card;
        });
        b.on("deleteMPICard", c -> {
            JsonObject card = byId(c.list("b2pCards"), "cardId", c.need("cardId"));
            if (card == null) throw new Fail(NOT_FOUND, "Карта не найдена");
            c.list("b2pCards").remove(card);
            return new JsonObject();
        });
        b.on("fpsTransferOrg", c -> Transfers.send(b, c, "FPS_TRANSFER_ORG", null, "СБП", c.p("orgName") == null ? "ТСП" : c.p("orgName"),
                "Оплата по QR-коду СБП" + (c.p("tscName") == null ? "" : ", " + c.p("tscName")), 0));
        b.on("findUserByPhoneNumber", c -> {
            JsonObject user = Transfers.byPhone(b, c.need("phoneNumber"));
            if (user == null) return obj("fpsTransfer", obj("orderFormType", "TRANSFER_OTHER_OTHER_BANK_PHONE")); // not a client: SBP only
            // UserByPhoneNumberTO: the in-bank transfer with the client's name, and SBP to another bank
            return obj("insideBankTransfer", obj("name", Transfers.shortName(user)),
                    "fpsTransfer", obj("orderFormType", "TRANSFER_OTHER_OTHER_BANK_PHONE"));
        });
        b.on("getUserByCard", c -> {
            JsonObject[] payee = Transfers.findCard(b, nz(c.p("cardId")).replaceAll("\\D", ""));
            return obj("maskedCardPayeeName", payee == null ? null : Transfers.shortName(payee[0]));
        });
        b.on("setAlias", c -> {
            Products.card(c, c.need("cardId"));
            c.user.addProperty("alias", c.need("phoneNumber"));
            return new JsonObject();
        });
        b.on("getNdsValues", c -> obj("items", GSON.toJsonTree(new JsonObject[]{obj("id", "0", "name", "Без НДС"),
                obj("id", "10", "name", "НДС 10%"), obj("id", "20", "name", "НДС 20%")})));
    }

    /** A country or city of the transfers abroad as the app reads it (its code, name and the currencies paid out there), or null. */
    static JsonObject dpPlace(Bank b, JsonObject o) {
        return o == null ? null : obj("code", s(o, "id"), "name", s(o, "name"), "currencies", GSON.toJsonTree(new JsonObject[]{b.currency("RUB"), b.currency("USD")}));
    }

    /** A Zolotaya Korona transfer's fee: 1 %, at least 50 ₽; quoted by getDpCommission and taken by transferDp. */
    static double dpCommission(double amount) {
        return round(Math.max(50, amount * 0.01));
    }

    /** The MPI page the app's card web view loads: the card number, sent to the back URL the app gave. */
    static String mpiPage(Map<String, String> q) {
        return "<html><body><form action=\"" + q.get("backurl") + "\" method=\"get\">"
                + "<input id=\"pan\" name=\"pan\" placeholder=\"Номер карты\">"
                + "<button type=\"submit\">Привязать карту</button></form></body></html>";
    }

    /**
     * The card-to-card partner's page (B2P) in the app's web frame: its form leads back to the URL that closes the frame,
     * its offer to a document the app opens outside.
     */
    static String b2pPage(String path) {
        return "<html><body><h1>Перевод с карты на карту</h1><a href=\"/b2p/oferta.pdf\">Оферта</a>"
                + "<form action=\"" + path + "webViewClose\" method=\"get\"><input name=\"pan\" placeholder=\"Карта отправителя\">"
                + "<input name=\"payeePan\" placeholder=\"Карта получателя\"><input name=\"amount\" placeholder=\"Сумма\">"
                + "<button type=\"submit\">Перевести</button></form></body></html>";
    }

    /**
     * The payday loan partner's page (F7) in the app's web frame: the sum and term the app sends in its request's
     * headers; its form takes the loan for the client of the phone, its link leads back to the app.
     */
    static String paydayPage(com.sun.net.httpserver.Headers h) {
        return "<html><body><h1>Заём до зарплаты</h1><form action=\"/json/takePaydayLoan\" method=\"post\">"
                + "<input type=\"hidden\" name=\"phone\" value=\"" + nz(h.getFirst("phone")) + "\"><input name=\"amount\" value=\""
                + nz(h.getFirst("amount")) + "\"> ₽ на " + nz(h.getFirst("term")) + " дней<button type=\"submit\">Получить заём</button></form>"
                + "<a href=\"" + nz(h.getFirst("back-url")) + "\" target=\"_blank\">Вернуться в банк</a></body></html>";
    }

    /** The card number's check digit (Luhn). */
    private static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Pays a template's order again with the given account and sum, through the method of its type. */
    private static JsonElement payOrder(Bank b, Call c) throws Fail {
        String orderId = c.need("orderId");
        JsonObject t = byId(c.list("templates"), "orderId", orderId);
        if (t == null) throw new Fail(NOT_FOUND, "Шаблон не найден");
        JsonObject p = t.has("params") ? t.getAsJsonObject("params") : new JsonObject();
        String from = c.p("from") != null ? c.p("from") : s(p, "from");
        String sum = c.p("sum") != null ? c.p("sum") : String.valueOf(num(t, "sum"));
        Map<String, String> params = new LinkedHashMap<>();
        p.entrySet().forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
        params.put("from", from);
        params.put("templateId", s(t, "id"));
        for (String k : new String[]{"verificationCode", "sure", "commissionType"}) if (c.p(k) != null) params.put(k, c.p(k));
        String type = s(t, "orderFormType");
        String method;
        JsonObject body = null;
        if (type.startsWith("TRANSFER_OWN") || type.equals("TRANSFER_CUR")) {
            method = "transferRequest";
            params.put("sumFrom", sum);
        } else if (type.startsWith("BILLING")) {
            method = "formParamsElfPayService";
            JsonArray fields = new JsonArray();
            p.entrySet().forEach(e -> fields.add(obj("reqKey", e.getKey(), "value", e.getValue().getAsString())));
            fields.add(obj("reqKey", "from", "value", from));
            JsonObject service = byId(Services.services(b), "id", s(p, "serviceId"));
            fields.add(obj("reqKey", service == null ? "op2" : Services.sumKey(service), "value", sum));
            body = obj("requestObject", obj("serviceId", s(p, "serviceId"), "fields", fields));
        } else if (type.equals("TRANSFER_OTHER_PHONE_INSIDE_BANK")) {
            method = "transferByPhoneNumber";
            params.put("amount", sum);
        } else {
            method = "transferToOtherAccount";
            params.put("amount", sum);
            params.putIfAbsent("payeeAccountNumber", s(t, "accNumber"));
            params.putIfAbsent("payeeName", s(t, "accOwner"));
        }
        Bank.Reply r = b.callAs(c, method, params, body);
        JsonObject resp = com.google.gson.JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("response");
        int code = resp.get("result").getAsInt();
        JsonElement object = resp.get("object");
        if (code != OK) throw new Fail(code, resp.get("message").isJsonNull() ? null : resp.get("message").getAsString(), object.isJsonNull() ? null : object);
        c.message = resp.get("message").isJsonNull() ? null : resp.get("message").getAsString();
        return object;
    }

    /** The tax / customs payment form: payer and payment fields. */
    private static JsonElement budgetForm(Bank b, Call c) {
        boolean customs = "CUSTOMS".equals(c.p("type"));
        JsonObject from = obj("input", "COMBOBOX", "valuesSrc", "accounts", "reqKey", "from", "name", "Счёт списания", "validators", Services.required());
        JsonArray payer = new JsonArray();
        payer.add(from);
        payer.add(obj("input", "TEXTBOX", "reqKey", "payerInn", "name", "ИНН плательщика", "digitOnly", true));
        JsonArray payment = new JsonArray();
        payment.add(obj("input", "TEXTBOX", "reqKey", "payeeName", "name", "Получатель", "validators", Services.required(),
                "defValue", customs ? "Межрегиональное операционное УФК (ФТС России)" : "Казначейство России (ФНС России)"));
        payment.add(obj("input", "TEXTBOX", "reqKey", "payeeInn", "name", "ИНН получателя", "digitOnly", true, "validators", Services.required(), "defValue", customs ? "7730176610" : "7727406020"));
        payment.add(obj("input", "TEXTBOX", "reqKey", "payeeKpp", "name", "КПП получателя", "digitOnly", true, "validators", Services.required(), "defValue", "770801001"));
        payment.add(obj("input", "TEXTBOX", "reqKey", "payeeAccountNumber", "name", "Счёт получателя", "digitOnly", true, "validators", Services.required(), "defValue", "03100643000000018500"));
        payment.add(obj("input", "SEARCH_COMBOBOX", "reqKey", "payeeKbk104", "name", "КБК", "validators", Services.required(), "values", b.data.get("kbk")));
        payment.add(obj("input", "SEARCH_COMBOBOX", "reqKey", "payeeOktmo105", "name", "ОКТМО", "validators", Services.required(), "values", b.data.get("oktmo")));
        payment.add(obj("input", "TEXTBOX", "reqKey", "purpose", "name", "Назначение платежа", "validators", Services.required()));
        payment.add(obj("input", "CURRENCYBOX", "reqKey", "amount", "name", "Сумма", "sum", true, "validators", Services.required()));
        return obj("budgetForm", obj("payerFields", obj("fields", payer), "paymentFields", obj("fields", payment), "purposePrefix", "",
                "houseAndUtilityVisible", false), "canSaveTemplate", true);
    }
}
