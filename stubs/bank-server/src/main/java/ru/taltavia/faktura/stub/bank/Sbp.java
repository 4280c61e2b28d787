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
        b.on("fpsSetDefBankForm", c -> obj("phoneNumber", s(c.user.getAsJsonObject("profile"), "phone"),
                "accDefault", sbp(c).has("account") ? s(sbp(c), "account") : Accounts.ownAccounts(c, null).get(0).getAsString(),
                "listAcc", Accounts.ownAccounts(c, null), "defaultBank", sbp(c).has("defaultBank") && sbp(c).get("defaultBank").getAsBoolean()));
        b.on("fpsSetDefBank", c -> {
            b.checkCode(c.user, "fpsDefBank", c.p("verificationCode"));
            sbp(c).addProperty("defaultBank", true);
            c.message = "Банк выбран банком по умолчанию для переводов через СБП";
            return new JsonObject();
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
            if (amount <= 0 || amount > 1000000) throw new Fail(SERVER_MESSAGE, "Сумма от 0,01 до 1 000 000 ₽");
            JsonObject bank = byId(b.data.getAsJsonArray("fpsBanks"), "id", c.need("payerBankId"));
            if (bank == null) throw new Fail(NOT_FOUND, "Банк не найден");
            Payments.Holder to = Payments.holder(c, sbp(c).has("account") ? s(sbp(c), "account") : Accounts.ownAccounts(c, null).get(0).getAsString());
            to.add(amount);
            long order = b.nextId();
            Payments.addOperation(b, c.user, to.productId, order, "TRANSFER_OWN_OTHER_BANK_PHONE", amount, to.currency,
                    "Перевод себе из " + s(bank, "name"), c.p("comment") == null ? "Пополнение через СБП" : c.p("comment"), null, to);
            return obj("orderId", order, "state", "SUCCESSES", "message", "Средства из " + s(bank, "name") + " зачислены");
        });
        b.on("me2meSetDefAccForm", c -> obj("banks", b.data.get("fpsBanks"), "selectedBanks", sbp(c).get("me2meBanks"),
                "selectedAccount", s(sbp(c), "me2meAccount")));
        b.on("me2meSetDefAcc", c -> {
            Products.account(c, c.need("accountId"));
            sbp(c).addProperty("me2meAccount", c.p("accountId"));
            sbp(c).add("me2meBanks", b.data.get("fpsBanks"));
            c.message = "Банк подтверждён для запросов на перевод себе";
            return new JsonObject();
        });
        b.on("me2meAcceptTransfer", c -> {
            c.message = c.b("accept") ? "Перевод подтверждён" : "Перевод отклонён";
            return new JsonObject();
        });
        b.on("fpsSubscriptionInfo", c -> obj("subscriptions", list(sbp(c), "subscriptions")));
        b.on("regFpsSubscription", c -> {
            Products.account(c, c.need("product"));
            JsonObject sub = obj("id", b.nextId(), "orderId", c.p("orderId"), "account", c.p("product"),
                    "merchant", "ООО «Магазин»", "date", now(DAY), "active", true);
            list(sbp(c), "subscriptions").add(sub);
            return sub;
        });
        b.on("changeFpsSubscription", c -> {
            JsonObject sub = byId(list(sbp(c), "subscriptions"), "id", c.need("id"));
            if (sub == null) throw new Fail(NOT_FOUND, "Подписка не найдена");
            if (c.p("product") != null) sub.addProperty("account", c.p("product"));
            return sub;
        });
        b.on("deleteFpsSubscription", c -> {
            JsonObject sub = byId(list(sbp(c), "subscriptions"), "id", c.need("id"));
            if (sub == null) throw new Fail(NOT_FOUND, "Подписка не найдена");
            list(sbp(c), "subscriptions").remove(sub);
            return sub;
        });
        b.on("getSbPayRegForm", c -> obj("accountsToAdd", Accounts.ownAccounts(c, null), "time", 60,
                "registeredAccounts", list(sbp(c), "sbpay")));
        b.on("sbpayGetRegManagementForm", c -> obj("accountsToAdd", Accounts.ownAccounts(c, null), "time", 60,
                "registeredAccounts", list(sbp(c), "sbpay")));
        b.on("regSbPay", c -> {
            Products.account(c, c.need("addedId"));
            JsonObject reg = obj("id", b.nextId(), "accountId", c.p("addedId"), "regDate", now(DAY));
            list(sbp(c), "sbpay").add(reg);
            return obj("id", s(reg, "id"));
        });
        b.on("pingSbpayRegistrationStatus", c -> obj("status", "SUCCESS"));
        b.on("rejectRegSbPay", c -> new JsonObject());
        b.on("sbpayDeleteAcc", c -> {
            JsonObject r = byId(list(sbp(c), "sbpay"), "id", c.need("deletedId"));
            if (r == null) throw new Fail(NOT_FOUND, "Счёт не найден");
            list(sbp(c), "sbpay").remove(r);
            return obj("id", s(r, "id"));
        });
        b.on("pingSbpayDeleteStatus", c -> obj("status", "SUCCESS"));
    }

    /** The user's SBP settings. */
    static JsonObject sbp(Call c) {
        if (!c.user.has("sbp")) c.user.add("sbp", new JsonObject());
        return c.user.getAsJsonObject("sbp");
    }
}
