package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's SBP (faster payments) settings: default bank and receiving
 * account, me2me pulls from the user's other banks and their default-bank consent, SBP
 * subscriptions, SBPay registration, and the default account for in-bank transfers by phone.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Sbp {
    private Sbp() {
    }

    static void register(Bank b) {
        // an SBP transfer's first step (readyToConfirm false) answers code 6: the payee's name as SBP
        // gives it (PAM) and the fee; the confirmed second step makes the transfer
        Bank.Handler fpsTransfer = b.methods.get("fpsTransfer");
        b.on("fpsTransfer", c -> {
            if (c.b("readyToConfirm")) return fpsTransfer.run(c);
            String phone = c.need("phoneNumber").replaceAll("\\D", "");
            JsonObject user = Transfers.byPhone(b, phone);
            JsonObject person = byId(b.data.getAsJsonArray("fpsPersons"), "phone", phone.substring(Math.max(0, phone.length() - 10)));
            if (user == null && person == null) throw new Fail(SERVER_MESSAGE, "Получатель с таким номером не найден в СБП");
            double amount = c.d("amount");
            if (amount <= 0) throw new Fail(SERVER_MESSAGE, "Введите сумму");
            Payments.Holder from = Payments.holder(c, c.need("from"));
            if (from.available() < amount) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
            JsonObject currency = b.currency(from.currency);
            throw new Fail(6, null, obj("pam", user != null ? Transfers.shortName(user) : s(person, "pam"),
                    "commission", obj("commissionAmount", 0, "commissionCurrency", currency, "totalAmount", amount, "totalCurrency", currency)));
        });
        b.on("fpsSetDefBankForm", c -> obj("phoneNumber", s(c.user.getAsJsonObject("profile"), "phone"),
                "accDefault", sbp(c).has("account") ? s(sbp(c), "account") : Accounts.ownAccounts(c, null).get(0).getAsString(),
                "listAcc", Accounts.ownAccounts(c, null), "defaultBank", sbp(c).has("defaultBank") && sbp(c).get("defaultBank").getAsBoolean()));
        b.on("fpsSetDefBank", c -> {
            b.checkCode(c.user, "fpsDefBank", c.p("verificationCode"));
            sbp(c).addProperty("defaultBank", true);
            return obj("message", "Банк выбран банком по умолчанию для переводов через СБП");
        });
        b.on("fpsSetDefAcc", c -> {
            Products.account(c, c.need("account"));
            sbp(c).addProperty("account", c.p("account"));
            c.message = "Счёт для зачисления переводов через СБП изменён";
            return new JsonObject();
        });
        b.on("intraSetDefAccForm", c -> obj("accountList", Accounts.ownAccounts(c, null),
                "defAccount", s(c.user, "intraDefaultAccount")));
        b.on("intraSetDefAcc", c -> {
            Products.account(c, c.need("account"));
            c.user.addProperty("intraDefaultAccount", c.p("account"));
            return obj("info", "Переводы по номеру телефона будут зачисляться на выбранный счёт");
        });
        b.on("me2meRequestForm", c -> obj("payerBanks", b.data.get("fpsBanks")));
        b.on("me2meRequest", c -> {
            double amount = c.d("amount");
            if (amount < 0.01 || amount > 1000000) throw new Fail(SERVER_MESSAGE, "Сумма от 0,01 до 1 000 000 ₽");
            JsonObject bank = byId(b.data.getAsJsonArray("fpsBanks"), "id", c.need("payerBankId"));
            if (bank == null) throw new Fail(NOT_FOUND, "Банк не найден");
            Payments.Holder to = Payments.holder(c, sbp(c).has("account") ? s(sbp(c), "account") : Accounts.ownAccounts(c, null).get(0).getAsString());
            to.add(amount);
            long order = b.nextId();
            Payments.addOperation(b, c.user, to.productId, order, "TRANSFER_OWN_OTHER_BANK_PHONE", amount, to.currency,
                    "Перевод себе из " + s(bank, "name"), c.p("comment") == null ? "Пополнение через СБП" : c.p("comment"), null, to);
            return Payments.completed(b, order, "TRANSFER_OWN_OTHER_BANK_PHONE", amount, to.currency, "Средства из " + s(bank, "name") + " зачислены");
        });
        b.on("me2meSetDefAccForm", c -> obj("banks", b.data.get("fpsBanks"), "selectedBanks", sbp(c).get("me2meBanks"),
                "selectedAccount", s(sbp(c), "me2meAccount")));
        b.on("me2meSetDefAcc", c -> {
            Products.account(c, c.need("accountId"));
            sbp(c).addProperty("me2meAccount", c.p("accountId"));
            JsonArray chosen = new JsonArray();
            for (JsonElement id : c.body.getAsJsonObject("requestObject").getAsJsonArray("selectedBanks"))
                chosen.add(byId(b.data.getAsJsonArray("fpsBanks"), "id", id.getAsString()));
            sbp(c).add("me2meBanks", chosen);
            c.message = "Банк подтверждён для запросов на перевод себе";
            return new JsonObject();
        });
        b.on("me2meAcceptTransfer", c -> {
            // the request whose form the user opened (the accept carries only the form's fields)
            JsonObject req = byId(b.data.getAsJsonArray("me2meIncoming"), "sbpRequestId", s(sbp(c), "me2meOpen"));
            if (req == null || list(sbp(c), "me2meAnswered").contains(req.get("sbpRequestId"))) throw new Fail(NOT_FOUND, "Запрос на перевод не найден");
            if (!c.b("accept")) {
                list(sbp(c), "me2meAnswered").add(req.get("sbpRequestId"));
                c.message = "Перевод отклонён";
                return new JsonObject();
            }
            Payments.Holder from = Payments.holder(c, c.need("from"));
            double amount = num(req, "amount");
            if (from.available() < amount) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
            from.add(-amount);
            list(sbp(c), "me2meAnswered").add(req.get("sbpRequestId"));
            long order = b.nextId();
            JsonObject bank = byId(b.data.getAsJsonArray("fpsBanks"), "id", s(req, "bankId"));
            Payments.addOperation(b, c.user, from.productId, order, "TRANSFER_OWN_OTHER_BANK_PHONE", -amount, from.currency,
                    "Перевод себе в " + s(bank, "name"), s(req, "message"), from, null);
            return Payments.completed(b, order, "TRANSFER_OWN_OTHER_BANK_PHONE", amount, from.currency, "Перевод выполнен");
        });
        // the list's page (page from 1, countForPage bindings a page; an empty page ends the list)
        b.on("fpsSubscriptionInfo", c -> {
            JsonArray all = subscriptions(b, c), page = new JsonArray();
            if (c.p("page") == null) return obj("subscriptions", all);
            int size = Integer.parseInt(c.need("countForPage")), from = (Integer.parseInt(c.p("page")) - 1) * size;
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
            return obj("subscriptions", page);
        });
        b.on("regFpsSubscription", c -> {
            Products.account(c, c.need("product"));
            // the merchant of the binding's link last opened
            JsonObject link = sbp(c).has("bindingLink") ? sbp(c).getAsJsonObject("bindingLink")
                    : obj("tradeName", "Магазин", "legalName", "ООО «Магазин»", "purpose", "Оплата покупок");
            JsonObject sub = obj("subscriptionId", b.nextId(), "orderId", c.p("orderId"), "product", c.p("product"),
                    "tradeName", s(link, "tradeName"), "legalName", s(link, "legalName"), "purpose", s(link, "purpose"), "isActive", "true");
            subscriptions(b, c).add(sub);
            return obj("tradeName", s(sub, "tradeName"), "legalName", s(sub, "legalName"), "purpose", s(sub, "purpose"),
                    "message", "Счёт привязан", "status", "SUCCESS");
        });
        b.on("changeFpsSubscription", c -> {
            JsonObject sub = byId(subscriptions(b, c), "subscriptionId", c.need("subscriptionId"));
            if (sub == null) throw new Fail(NOT_FOUND, "Подписка не найдена");
            Products.account(c, c.need("product"));
            sub.addProperty("product", c.p("product"));
            return obj("tradeName", s(sub, "tradeName"), "legalName", s(sub, "legalName"), "purpose", s(sub, "purpose"),
                    "message", "Счёт привязки изменён", "status", "SUCCESS");
        });
        b.on("deleteFpsSubscription", c -> {
            JsonObject sub = byId(subscriptions(b, c), "subscriptionId", c.need("subscriptionId"));
            if (sub == null) throw new Fail(NOT_FOUND, "Подписка не найдена");
            subscriptions(b, c).remove(sub);
            return obj("tradeName", s(sub, "tradeName"), "legalName", s(sub, "legalName"), "purpose", s(sub, "purpose"),
                    "message", "Привязка счёта отключена", "status", "SUCCESS");
        });
        b.on("getSbPayRegForm", c -> obj("accountsToAdd", Accounts.ownAccounts(c, null), "time", 60,
                "registeredAccounts", list(sbp(c), "sbpay")));
        b.on("sbpayGetRegManagementForm", c -> obj("accountsToAdd", Accounts.ownAccounts(c, null), "time", 60,
                "registeredAccounts", list(sbp(c), "sbpay")));
        b.on("regSbPay", c -> {
            Products.account(c, c.need("addedId"));
            JsonObject reg = obj("id", b.nextId(), "accountId", c.p("addedId"), "regDate", now(DAY));
            list(sbp(c), "sbpay").add(reg);
            // SBPay confirms the registration later: code 17, the app asks for its status
            throw new Fail(17, "Счёт подключается к SBPay", obj("sleepTime", 200, "id", reg.get("id")));
        });
        b.on("pingSbpayRegistrationStatus", c -> {
            boolean done = byId(list(sbp(c), "sbpay"), "id", c.need("id")) != null;
            throw new Fail(20, done ? "Счёт подключён к SBPay" : "Счёт не подключён к SBPay", obj("status", done ? "SUCCESS" : "FAILED"));
        });
        b.on("rejectRegSbPay", c -> new JsonObject());
        b.on("sbpayDeleteAcc", c -> {
            JsonObject r = byId(list(sbp(c), "sbpay"), "id", c.need("deletedId"));
            if (r == null) throw new Fail(NOT_FOUND, "Счёт не найден");
            list(sbp(c), "sbpay").remove(r);
            return obj("id", s(r, "id"));
        });
        b.on("pingSbpayDeleteStatus", c -> obj("status", "SUCCESS"));
    }

    /** The form of an incoming me2me request (sbpRequestId from its push) to this user. */
    static JsonElement me2meAcceptForm(Bank b, Call c) throws Fail {
        JsonObject req = byId(b.data.getAsJsonArray("me2meIncoming"), "sbpRequestId", c.p("sbpRequestId"));
        if (req == null || !s(req, "login").equals(s(c.user, "login")) || list(sbp(c), "me2meAnswered").contains(req.get("sbpRequestId")))
            throw new Fail(SERVER_MESSAGE, "Запрос на перевод не найден или уже обработан");
        sbp(c).addProperty("me2meOpen", s(req, "sbpRequestId"));
        return obj("canSaveTemplate", false, "me2meAcceptForm", obj("amount", num(req, "amount"), "currency", b.currency("RUB"),
                "payeeBank", byId(b.data.getAsJsonArray("fpsBanks"), "id", s(req, "bankId")), "message", s(req, "message")));
    }

    /** The user's SBP subscriptions (account bindings for merchants), first from bank-data's fpsSubscriptions. */
    static JsonArray subscriptions(Bank b, Call c) {
        if (!sbp(c).has("subscriptions")) {
            JsonArray own = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("fpsSubscriptions"))
                if (s(c.user, "login").equals(s(e.getAsJsonObject(), "login"))) own.add(e.deepCopy());
            sbp(c).add("subscriptions", own);
        }
        return sbp(c).getAsJsonArray("subscriptions");
    }

    /**
     * A merchant's SBP QR code or link (…/<qrId>?…&sum=<kopecks>, bank-data "fpsMerchants"): a payment's
     * order form (the sum fixed when the link gives one), or for a binding's link (the merchant has a
     * purpose) the binding's form, kept until regFpsSubscription creates the binding.
     */
    static JsonObject qrForm(Bank b, Call c, String qr) throws Fail {
        String path = qr.split("\\?")[0];
        JsonObject m = byId(b.data.getAsJsonArray("fpsMerchants"), "qrId", path.substring(path.lastIndexOf('/') + 1));
        if (m == null) throw new Fail(SERVER_MESSAGE, "Получатель платежа по QR-коду не найден");
        if (m.has("purpose")) {
            sbp(c).add("bindingLink", m);
            return obj("orderFormType", "FPS_SUBSCRIPTION", "fpsSubscriptionForm", obj("tradeName", s(m, "tradeName"),
                    "legalName", s(m, "legalName"), "purpose", s(m, "purpose"), "redirectUrl", s(m, "redirectUrl")), "services", new JsonArray(), "alternativeOrderFormTypes", new JsonArray());
        }
        JsonObject form = obj("toTSCName", s(m, "tradeName"), "toName", s(m, "legalName"), "from", Accounts.ownAccounts(c, null).get(0).getAsString());
        java.util.regex.Matcher sum = java.util.regex.Pattern.compile("[?&]sum=(\\d+)").matcher(qr);
        if (sum.find()) {
            form.addProperty("sum", Long.parseLong(sum.group(1)) / 100.0);
            form.addProperty("readOnlySum", true);
        }
        return obj("orderFormType", "FPS_TRANSFER_ORG", "orderForm", form, "services", new JsonArray(), "alternativeOrderFormTypes", new JsonArray());
    }

    /** The user's SBP settings. */
    static JsonObject sbp(Call c) {
        if (!c.user.has("sbp")) c.user.add("sbp", new JsonObject());
        return c.user.getAsJsonObject("sbp");
    }
}
