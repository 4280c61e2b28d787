package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's product methods: the finances page (accounts with their cards,
 * deposits, loans, totals), visibility and names, card states (block / unblock / activate), card
 * details and limits, loan schedules. Product ids are the app's: AC_<account>, AC_<account>#<card
 * auxInfoCode>, DP_<deposit>, LN_<loan>.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Products {
    private Products() {
    }

    static void register(Bank b) {
        b.on("getMyFinancesPage", c -> finances(b, c));
        b.on("setProductVisibility", c -> {
            String id = c.need("productId");
            JsonObject product = product(c, id);
            product.addProperty("hidden", !c.b("visible"));
            return obj("productId", id);
        });
        b.on("changeProductName", c -> {
            JsonObject product = product(c, c.need("product"));
            String name = c.need("name").trim();
            if (name.length() > 40) throw new Fail(SERVER_MESSAGE, "Название не длиннее 40 символов");
            product.addProperty(product.has("productName") ? "productName" : "name", name);
            return obj("name", name);
        });
        b.on("getCardStatesMap", c -> obj("cardStates", b.data.get("cardLockStates")));
        b.on("getUnlockCardStates", c -> obj("cardStates", b.data.get("cardUnlockStates")));
        b.on("lockCard", c -> {
            JsonObject card = card(c, "AC_" + c.need("accountId") + "#" + c.need("auxInfoCode"));
            if (!"WORK".equals(s(card, "status"))) throw new Fail(SERVER_MESSAGE, "Карта уже заблокирована");
            stateOf(b, "cardLockStates", c.need("cardStateId"));
            setStatus(card, "BLOCK");
            // only a temporary block can be lifted in the app; a lost or stolen card is reissued
            card.addProperty("canUnlock", "TEMP".equals(c.p("cardStateId")));
            card.addProperty("lockReason", c.p("cardStateId"));
            Accounts.addDoc(b, c, "CARD_LOCK", "Блокировка карты " + s(card, "num"), s(card, "num")).addProperty("panTail", s(card, "num").substring(s(card, "num").length() - 4));
            c.message = "Карта заблокирована";
            return new JsonObject();
        });
        b.on("unlockCard", c -> {
            JsonObject card = card(c, c.need("accountWithCard"));
            if (!"BLOCK".equals(s(card, "status"))) throw new Fail(SERVER_MESSAGE, "Карта не заблокирована");
            if (!card.get("canUnlock").getAsBoolean()) throw new Fail(SERVER_MESSAGE, "Эту карту нельзя разблокировать. Закажите перевыпуск");
            stateOf(b, "cardUnlockStates", c.need("cardStateId"));
            setStatus(card, "WORK");
            Accounts.addDoc(b, c, "CARD_UNLOCK", "Разблокировка карты " + s(card, "num"), s(card, "num")).addProperty("panTail", s(card, "num").substring(s(card, "num").length() - 4));
            c.message = "Карта разблокирована";
            return new JsonObject();
        });
    }

    // ---------------------------------------------------------------- finances page

    private static JsonElement finances(Bank b, Call c) {
        String type = c.p("type") == null ? "ALL" : c.p("type");
        boolean all = "ALL".equals(type);
        String bankId = c.p("bankId");
        JsonObject o = new JsonObject();
        JsonArray accounts = new JsonArray();
        if (all || "ACCOUNTS".equals(type)) {
            for (JsonElement e : c.list("accounts")) {
                if (!e.getAsJsonObject().has("brokerage") && inBank(e, bankId)) accounts.add(e);
                // what the account's cards can spend: its available money
                for (JsonElement l : list(e.getAsJsonObject(), "limits")) l.getAsJsonObject().addProperty("limit", available(e.getAsJsonObject()));
                e.getAsJsonObject().add("setting", payWith(e.getAsJsonObject()));
            }
        }
        o.add("accounts", obj("accounts", accounts, "b2pCards", c.list("b2pCards")));
        JsonArray brokerage = new JsonArray();
        if (all || "BROKERAGE_ACCOUNT".equals(type)) {
            for (JsonElement e : c.list("accounts")) {
                if (e.getAsJsonObject().has("brokerage") && inBank(e, bankId)) brokerage.add(e);
            }
        }
        o.add("brokerageAccountList", brokerage);
        o.add("bonusTotals", c.list("bonusTotals"));
        o.add("totals", totals(b, accounts, "showSum"));
        JsonArray loans = new JsonArray(), deposits = new JsonArray();
        for (JsonElement e : c.list("loans")) if ((all || "LOANS".equals(type)) && inBank(e, bankId)) loans.add(e);
        for (JsonElement e : c.list("deposits")) if ((all || "DEPOSITS".equals(type)) && inBank(e, bankId)) deposits.add(e);
        o.add("loanList", obj("loans", loans));
        o.add("depositList", obj("deposits", deposits));
        JsonArray depositAccounts = new JsonArray();
        for (JsonElement d : deposits) {
            for (JsonElement ca : d.getAsJsonObject().getAsJsonArray("contractAccounts")) {
                JsonObject a = ca.getAsJsonObject();
                depositAccounts.add(obj("currentAmount", num(a, "currentAmount"),
                        "currency", a.getAsJsonObject("account").get("creditAmountsCurrency")));
            }
        }
        o.add("depositAmounts", totals(b, depositAccounts, "currentAmount"));
        // a deposit's accounts that money may leave (withdrawal, conversion) are among the accounts
        // the forms pick from, hidden on the finances page (show false) and named by their deposit
        if (all || "ACCOUNTS".equals(type)) {
            for (JsonElement d : deposits) {
                JsonObject dep = d.getAsJsonObject();
                if (s(dep, "closeDateS") != null) continue;
                for (JsonElement ca : dep.getAsJsonArray("contractAccounts")) {
                    JsonObject a = ca.getAsJsonObject(), acts = a.getAsJsonObject("actions");
                    if (acts == null || !Boolean.parseBoolean(s(acts, "depositOut")) && !Boolean.parseBoolean(s(acts, "depositConversion"))) continue;
                    JsonObject cur = a.getAsJsonObject("account").getAsJsonObject("creditAmountsCurrency");
                    double out = a.has("availableWithdrawalAmount") ? num(a, "availableWithdrawalAmount") : num(a, "currentAmount");
                    accounts.add(obj("id", a.getAsJsonObject("account").get("id"), "bankId", dep.get("bankId"), "depositId", dep.get("id"),
                            "name", s(dep, "productName") + ", " + s(cur, "code"), "number", s(a.getAsJsonObject("account"), "number"),
                            "currency", cur, "show", false, "hidden", false, "showSum", num(a, "currentAmount"), "detailSum", num(a, "currentAmount"),
                            "availableWhenPay", out, "availableWhenDepositConversion", out,
                            "permissions", obj("canPay", Boolean.parseBoolean(s(acts, "depositOut")), "canDepositExchange", Boolean.parseBoolean(s(acts, "depositConversion")), "debitAvailable", true, "creditAvailable", Boolean.parseBoolean(s(acts, "depositIn")))));
                }
            }
            o.add("accounts", obj("accounts", accounts, "b2pCards", c.list("b2pCards")));
        }
        return o;
    }

    /**
     * What pays in the app's forms (AccountSettings, the same for every kind of operation): the
     * account's working cards, or the account itself when it has none.
     */
    private static JsonObject payWith(JsonObject account) {
        JsonArray codes = new JsonArray();
        for (JsonElement l : list(account, "limits")) {
            for (JsonElement card : list(l.getAsJsonObject(), "cards")) {
                if ("WORK".equals(s(card.getAsJsonObject(), "status"))) codes.add(s(card.getAsJsonObject(), "auxInfoCode"));
            }
        }
        JsonObject mode = codes.size() > 0 ? obj("mode", "WITH_CARDS", "cardInfoCodes", codes) : obj("mode", "WITHOUT_CARDS");
        JsonObject setting = new JsonObject();
        for (String key : new String[]{"cardsForServiceDt", "cardsForOwnDt", "cardsForOwnKt", "cardsForOtherDt", "cardToCardForOwnBank",
                "cardToCardForOtherBank", "cardsForPhoneTransfer", "cardToCardKt", "cardsForDpDt", "cardsForCurTransfer",
                "cardsForCommCurTransfer", "cardsForFpsDt", "cardsForBonusTransfer", "cardsForQrFpsDt"}) setting.add(key, mode);
        return setting;
    }

    /** A product of the selected bank (products without a bankId belong to the main bank, 1). */
    private static boolean inBank(JsonElement product, String bankId) {
        String own = s(product.getAsJsonObject(), "bankId");
        return bankId == null || bankId.equals(own == null ? "1" : own);
    }

    /** Sums of the visible products by currency: [{"amount","currency"}]. */
    private static JsonArray totals(Bank b, JsonArray products, String amountKey) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("hidden") && p.get("hidden").getAsBoolean() || s(p, "closeDateS") != null) continue;
            String cur = s(p.getAsJsonObject("currency"), "code");
            sums.merge(cur, num(p, amountKey), Double::sum);
        }
        JsonArray a = new JsonArray();
        sums.forEach((cur, sum) -> a.add(obj("amount", round(sum), "currency", b.currency(cur))));
        return a;
    }

    // ---------------------------------------------------------------- lookup and change

    /** An account, a card (as its account's card object), a deposit or a loan by the app's product id. */
    static JsonObject product(Call c, String id) throws Fail {
        if (id != null && id.contains("#")) return card(c, id);
        JsonObject p = null;
        if (id != null && id.startsWith("DP_")) p = byId(c.list("deposits"), "id", id.substring(3));
        else if (id != null && id.startsWith("LN_")) p = byId(c.list("loans"), "id", id.substring(3));
        else if (id != null) p = byId(c.list("accounts"), "id", id.startsWith("AC_") ? id.substring(3) : id);
        if (p == null) throw new Fail(NOT_FOUND, "Продукт не найден");
        return p;
    }

    static JsonObject account(Call c, String id) throws Fail {
        String accountId = id == null ? null : id.startsWith("AC_") ? id.substring(3).split("#")[0] : id;
        JsonObject a = byId(c.list("accounts"), "id", accountId);
        if (a == null) a = byId(c.list("accounts"), "number", id);
        if (a == null) throw new Fail(NOT_FOUND, "Счёт не найден");
        return a;
    }

    static JsonObject card(Call c, String productId) throws Fail {
        JsonObject account = account(c, productId);
        // "AC_<account>#<card>", and "#<CVV>" after it where the form asks for the card's CVV
        String aux = productId.contains("#") ? productId.split("#")[1] : null;
        for (JsonElement l : list(account, "limits")) {
            for (JsonElement card : list(l.getAsJsonObject(), "cards")) {
                if (aux == null || aux.equalsIgnoreCase(s(card.getAsJsonObject(), "auxInfoCode"))) return card.getAsJsonObject();
            }
        }
        throw new Fail(NOT_FOUND, "Карта не найдена");
    }

    private static void setStatus(JsonObject card, String status) {
        card.addProperty("status", status);
        card.addProperty("canLock", "WORK".equals(status));
        card.addProperty("canUnlock", "BLOCK".equals(status));
    }

    private static JsonObject stateOf(Bank b, String list, String id) throws Fail {
        JsonObject st = byId(b.data.getAsJsonArray(list), "id", id);
        if (st == null) throw new Fail(INVALID_PARAMETERS, "Неизвестная причина");
        return st;
    }

    /** Changes an account's balance: the sums the app shows and the cards' available amounts. */
    static void addBalance(JsonObject account, double delta) {
        for (String k : new String[]{"showSum", "detailSum", "availableWhenPay", "creditWhenPay"}) {
            if (account.has(k)) account.addProperty(k, round(num(account, k) + delta));
        }
        for (JsonElement l : list(account, "limits")) {
            for (JsonElement a : list(l.getAsJsonObject(), "amounts")) {
                JsonObject amount = a.getAsJsonObject();
                amount.addProperty("amount", round(num(amount, "amount") + delta));
            }
        }
    }

    static double available(JsonObject account) {
        return num(account, account.has("availableWhenPay") ? "availableWhenPay" : "showSum");
    }

    static String currencyCode(JsonObject account) {
        return s(account.getAsJsonObject("currency"), "code");
    }
}
