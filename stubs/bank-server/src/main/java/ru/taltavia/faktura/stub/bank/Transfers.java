/*
 * Serves the stub's transfer calls: register binds handler names on the Bank to lambdas that read
 * each Call and the shared b.data. Payees are looked up among b.data users by account, card or
 * phone as a {user, account} pair, null for a payee outside the bank. Each money transfer goes
 * through send, which answers a fee query or a template-only request before checking accounts,
 * funds and, from confirmThreshold up, the SMS code, then debits sum plus fee and credits a payee
 * of this bank in its own currency, recording an operation on each side.
 */
package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's transfers to other people: by account number (to a client of
 * this bank, whose account then receives the money, or to another bank), by phone number, card to
 * card, SBP (faster payments), plus exchange rates, the online rate, template saving and payment
 * states. Transfers to others above the bank's confirmation threshold need the SMS code.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Transfers {
    private Transfers() {
    }

    static void register(Bank b) {
        b.on("transferToOtherAccount", c -> {
            String account = c.need("payeeAccountNumber");
            String bic = c.p("payeeBankId");
            boolean ownBank = bic == null || bic.equals(s(b.data.getAsJsonArray("banks").get(0).getAsJsonObject(), "bic"));
            JsonObject[] payee = ownBank ? findAccount(b, account) : null;
            if (ownBank && payee == null) throw new Fail(SERVER_MESSAGE, "Счёт получателя не найден в банке");
            if (!ownBank && !account.matches("\\d{20}")) throw new Fail(SERVER_MESSAGE, "Номер счёта должен содержать 20 цифр");
            String type = ownBank ? "TRANSFER_OTHER_INSIDE_BANK" : "TRANSFER_OTHER_BANK_ACCOUNT";
            if ("ORG_OTHER_BANK".equals(c.p("section"))) type = c.b("houseAndUtility") ? "TRANSFER_HOUSE_AND_UTILITIES" : "TRANSFER_ORG";
            String name = payee != null ? s(payee[0].getAsJsonObject("profile"), "name") : c.p("payeeName");
            return send(b, c, type, payee, account, name, c.p("purpose") == null ? "Перевод" : c.p("purpose"), ownBank ? 0 : 0.01);
        });
        b.on("transferByPhoneNumber", c -> {
            String phone = c.p("phoneNumber") != null ? c.p("phoneNumber") : c.need("phone");
            JsonObject user = byPhone(b, phone);
            if (user == null) throw new Fail(SERVER_MESSAGE, "Получатель с таким номером не найден в банке");
            JsonObject[] payee = {user, defaultAccount(user)};
            return send(b, c, "TRANSFER_OTHER_PHONE_INSIDE_BANK", payee, s(payee[1], "number"),
                    s(user.getAsJsonObject("profile"), "name"), c.p("comment") == null ? "Перевод по номеру телефона" : c.p("comment"), 0);
        });
        b.on("findUserByPhone", c -> {
            JsonObject user = byPhone(b, c.need("phoneNumber"));
            if (user == null) throw new Fail(SERVER_MESSAGE, "Получатель с таким номером не найден в банке");
            return obj("name", shortName(user));
        });
        b.on("getUserByAccountNumber", c -> {
            JsonObject[] payee = findAccount(b, c.need("accountNumber"));
            if (payee == null) throw new Fail(SERVER_MESSAGE, "Получатель не найден");
            return obj("name", shortName(payee[0]));
        });
        b.on("cardToCardTransfer", c -> {
            String card = c.p("params") != null ? c.p("params") : c.p("payeeCard");
            String digits = card == null ? "" : card.replaceAll("\\D", "");
            if (digits.length() < 16) throw new Fail(SERVER_MESSAGE, "Введите номер карты получателя");
            JsonObject[] payee = findCard(b, digits);
            return send(b, c, "CARD2CARD_EXTERNAL", payee, "**** " + digits.substring(digits.length() - 4),
                    payee == null ? c.p("payeeSurname") : shortName(payee[0]), "Перевод с карты на карту", payee == null ? 0.015 : 0);
        });
        b.on("fpsPayeeBanks", c -> {
            String phone = c.need("phoneNumber");
            JsonArray banks = new JsonArray();
            JsonObject user = byPhone(b, phone);
            JsonObject own = b.data.getAsJsonArray("banks").get(0).getAsJsonObject();
            if (user != null) banks.add(obj("id", "100000000999", "name", s(own, "name"), "ks", s(own, "corAccount")));
            for (JsonElement e : b.data.getAsJsonArray("fpsBanks")) banks.add(e);
            return obj("payeeBanks", banks, "defaultPayeeBank", user != null ? "100000000999" : s(banks.get(0).getAsJsonObject(), "id"));
        });
        b.on("fpsTransfer", c -> {
            String phone = c.need("phoneNumber");
            JsonObject user = byPhone(b, phone);
            boolean own = "100000000999".equals(c.p("payeeBankId"));
            JsonObject[] payee = own && user != null ? new JsonObject[]{user, defaultAccount(user)} : null;
            // the payee as SBP names it (PAM): a client of this bank, else the person of the other bank
            JsonObject person = byId(b.data.getAsJsonArray("fpsPersons"), "phone", phone.replaceAll("\\D", "").replaceFirst("^[78](\\d{10})$", "$1"));
            JsonObject r = (JsonObject) send(b, c, "TRANSFER_OTHER_OTHER_BANK_PHONE", payee, phone,
                    user != null ? shortName(user) : person != null ? s(person, "pam") : "Получатель", "Перевод через СБП", 0);
            r.addProperty("id", s(r, "orderId"));
            return r;
        });
        b.on("pingFpsTransferStatus", c -> obj("state", "SUCCESSES", "message", "Перевод выполнен"));
        b.on("saveTemplateByOrderId", c -> {
            String orderId = c.need("orderId");
            JsonObject op = byId(c.list("operations"), "orderId", orderId);
            if (op == null) throw new Fail(NOT_FOUND, "Операция не найдена");
            // the template keeps the order's details and its sum without the fee (I1)
            JsonObject t = obj("id", b.nextId(), "orderId", Long.parseLong(orderId), "orderFormType", s(op, "orderFormType"),
                    "name", c.need("templateName"), "sum", round(Math.abs(num(op, "amount")) - num(op, "commissionAmount")), "currency", op.get("currency"),
                    "accNumber", s(op, "payeeAccountNumber"), "accOwner", s(op, "payeeName"));
            if (op.has("order")) t.add("params", op.get("order").deepCopy());
            c.list("templates").add(t);
            return obj("state", "SUCCESSES", "message", "Шаблон «" + s(t, "name") + "» сохранён", "orderId", s(t, "orderId"));
        });
        b.on("updateTemplate", c -> {
            // TemplateServiceSettings: templateId, name, smsCode, autoPay, and change* flags
            JsonObject ro = c.body != null && c.body.has("requestObject") ? c.body.getAsJsonObject("requestObject") : new JsonObject();
            JsonObject t = byId(c.list("templates"), "id", s(ro, "templateId") != null ? s(ro, "templateId") : c.need("templateId"));
            if (t == null) throw new Fail(NOT_FOUND, "Шаблон не найден");
            if (flag(ro, "changeName")) {
                if (s(ro, "name") == null || s(ro, "name").isBlank()) throw new Fail(SERVER_MESSAGE, "Введите название шаблона");
                t.addProperty("name", s(ro, "name"));
            }
            if (flag(ro, "changeSmsCode")) t.addProperty("smsCode", s(ro, "smsCode"));
            if (flag(ro, "changeAutoPay")) {
                if (!t.has("settings") || !t.get("settings").isJsonObject()) t.add("settings", obj("canDelete", true, "canChangeSchedule", true));
                t.getAsJsonObject("settings").add("autoPay", ro.get("autoPay"));
                // kept with the time it runs at, which the app reads back
                if (ro.get("autoPay") != null && ro.get("autoPay").isJsonObject()) ro.getAsJsonObject("autoPay").addProperty("time", Services.autoPayTime(ro.getAsJsonObject("autoPay")));
            }
            return t;
        });
        b.on("paymentStates", c -> {
            JsonArray states = new JsonArray();
            JsonObject found = null;
            for (JsonElement e : c.list("operations")) {
                JsonObject op = e.getAsJsonObject();
                if (c.need("orderId").equals(s(op, "orderId"))) {
                    // its history as the app reads it (State), the newest first: the operation's state, then its acceptance
                    states.add(op.has("state") ? op.get("state") : obj("name", "Исполнен", "code", "successes", "dateS", s(op, "operDate")));
                    states.add(obj("name", "Принят", "code", "processed", "dateS", s(op, "operDate")));
                    found = op;
                }
            }
            // a debit not yet revoked may be revoked (J4); a revoked one tells its revoke
            boolean canRevoke = found != null && num(found, "amount") < 0 && !found.has("revokeInfo");
            return obj("states", states, "canRevoke", canRevoke, "revokeInfo", found == null ? null : found.get("revokeInfo"));
        });
        b.on("courses", c -> {
            JsonArray rates = new JsonArray();
            JsonObject r = b.data.getAsJsonObject("rates");
            for (String cur : r.keySet()) {
                if (cur.equals("RUB")) continue;
                double cb = num(r, cur);
                // a row's currency is the one its prices are in (roubles), its code and its values' currency the one priced
                rates.add(obj("currency", b.currency("RUB"), "code", cur, "cb", cb, "values", GSON.toJsonTree(new JsonObject[]{
                        obj("currency", cur, "buy", round(cb * 0.98), "sale", round(cb * 1.02), "unit", 1, "cashless", true),
                        obj("currency", cur, "buy", round(cb * 0.97), "sale", round(cb * 1.03), "unit", 1, "cashless", false)})));
            }
            return obj("rates", rates);
        });
        b.on("getOnlineRate", c -> {
            Payments.Holder from = Payments.holder(c, c.need("from"));
            Payments.Holder to = Payments.holder(c, c.need("to"));
            double sumFrom = c.p("sumFrom") != null ? c.d("sumFrom") : Payments.convert(b, c.d("sumTo"), to.currency, from.currency);
            double sumTo = round(Payments.convert(b, sumFrom, from.currency, to.currency));
            // the rate as a bank quotes it: one unit of the dearer currency against the other's price
            double rate = Payments.convert(b, 1, from.currency, to.currency);
            return obj("sumFrom", round(sumFrom), "sumTo", sumTo, "fromValue", rate < 1 ? Math.round(10000 / rate) / 10000.0 : 1,
                    "toValue", rate < 1 ? 1 : Math.round(rate * 10000) / 10000.0,
                    "fromCurrency", b.currency(from.currency), "toCurrency", b.currency(to.currency),
                    "calculatedSum", sumTo, "calculatedCurrency", b.currency(to.currency),
                    "rateComment", "Курс действителен 60 секунд", "exchangeRateExpireTime", 60);
        });
    }

    /**
     * Sends money to someone else: commission request, SMS code above the threshold, funds check,
     * debit (and credit of a payee of this bank), history on both sides.
     */
    static JsonElement send(Bank b, Call c, String type, JsonObject[] payee, String payeeAccount, String payeeName,
                            String purpose, double commissionRate) throws Fail {
        return send(b, c, type, payee, payeeAccount, payeeName, purpose, a -> commissionRate == 0 ? 0 : round(Math.max(30, a * commissionRate)));
    }

    /** The same with the fee its kind counts from the sum (the fee it quotes is the one it takes). */
    static JsonElement send(Bank b, Call c, String type, JsonObject[] payee, String payeeAccount, String payeeName,
                            String purpose, java.util.function.DoubleUnaryOperator fee) throws Fail {
        Payments.Holder from = Payments.holder(c, c.need("from"));
        double amount = c.p("amount") != null ? c.d("amount") : c.d("sum");
        if (amount <= 0) throw new Fail(SERVER_MESSAGE, "Введите сумму");
        double commission = fee.applyAsDouble(amount);
        if (c.p("commissionType") != null) return obj("commission", commission, "currency", b.currency(from.currency));
        if (c.b("onlySaveTemplate")) return Payments.saveTemplate(b, c, type, amount, from.currency);
        if (payee != null && payee[1] == from.node) throw new Fail(SERVER_MESSAGE, "Счета списания и зачисления совпадают");
        if (from.available() < amount + commission) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
        if (amount >= num(b.data, "confirmThreshold")) b.checkCode(c.user, "pay", c.p("verificationCode"));
        from.add(-(amount + commission));
        long order = b.nextId();
        Payments.Holder to = new Payments.Holder();
        to.number = payeeAccount;
        to.name = payeeName;
        JsonObject debit = Payments.addOperation(b, c.user, from.productId, order, type, -(amount + commission), from.currency,
                "Перевод " + (payeeName == null ? "" : payeeName), purpose, from, to);
        debit.addProperty("commissionAmount", commission);
        debit.add("commissionCurrency", b.currency(from.currency));
        Payments.keepOrder(c, debit);
        if (payee != null) {
            double credit = round(Payments.convert(b, amount, from.currency, Products.currencyCode(payee[1])));
            Products.addBalance(payee[1], credit);
            Payments.Holder sender = new Payments.Holder();
            sender.number = from.number;
            sender.name = s(c.user.getAsJsonObject("profile"), "name");
            JsonObject op = Payments.addOperation(b, payee[0], "AC_" + s(payee[1], "id"), order, type, credit,
                    Products.currencyCode(payee[1]), "Перевод от " + shortName(c.user), purpose, null, null);
            op.addProperty("payerName", sender.name);
            op.addProperty("payerAccount", sender.number);
        }
        if (c.p("templateName") != null) Payments.saveTemplate(b, c, type, amount, from.currency);
        JsonObject r = Payments.completed(b, order, type, amount, from.currency, "Перевод выполнен");
        r.addProperty("commission", commission);
        r.addProperty("abonent", payeeName);
        return r;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    /** {user, account} of a client of this bank by account number. */
    static JsonObject[] findAccount(Bank b, String number) {
        for (JsonElement u : b.data.getAsJsonArray("users")) {
            JsonObject a = byId(list(u.getAsJsonObject(), "accounts"), "number", number.replaceAll("\\s", ""));
            if (a != null && s(a, "closeDateS") == null) return new JsonObject[]{u.getAsJsonObject(), a};
        }
        return null;
    }

    static JsonObject[] findCard(Bank b, String pan) {
        for (JsonElement u : b.data.getAsJsonArray("users")) {
            for (JsonElement a : list(u.getAsJsonObject(), "accounts")) {
                for (JsonElement l : list(a.getAsJsonObject(), "limits")) {
                    for (JsonElement card : list(l.getAsJsonObject(), "cards")) {
                        String full = s(card.getAsJsonObject(), "pan");
                        if (pan.equals(full)) return new JsonObject[]{u.getAsJsonObject(), a.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    static JsonObject byPhone(Bank b, String phone) {
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("8")) digits = "7" + digits.substring(1);
        if (digits.length() == 10) digits = "7" + digits;
        for (JsonElement u : b.data.getAsJsonArray("users")) {
            String p = s(u.getAsJsonObject().getAsJsonObject("profile"), "phone").replaceAll("\\D", "");
            if (p.equals(digits)) return u.getAsJsonObject();
        }
        return null;
    }

    /** The account that receives transfers by phone: the chosen one, else the first open rouble account. */
    static JsonObject defaultAccount(JsonObject user) throws Fail {
        String chosen = s(user, "intraDefaultAccount");
        for (JsonElement e : list(user, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "closeDateS") != null) continue;
            if (chosen != null ? chosen.equals("AC_" + s(a, "id")) : "RUB".equals(Products.currencyCode(a))) return a;
        }
        throw new Fail(SERVER_MESSAGE, "У получателя нет счёта для зачисления");
    }

    static String shortName(JsonObject user) {
        String[] parts = s(user.getAsJsonObject("profile"), "name").split(" ");
        return parts.length < 2 ? parts[0] : parts[1] + " " + parts[0].charAt(0) + ".";
    }
}
