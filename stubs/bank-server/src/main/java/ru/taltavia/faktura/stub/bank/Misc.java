package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's reference and support methods: password policy, revoking a
 * payment or an application, branches, bank / KBK / OKTMO / country / requisites search, address
 * search and services found by address, info blocks, cache versions, push receipts.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Misc {
    private Misc() {
    }

    static void register(Bank b) {
        b.on("getBankSecurityPolicy", c -> obj("passwordPolicyName", s(b.data, "passwordPolicy")));
        b.on("revokeForm", c -> {
            JsonObject op = operation(c, c.need("id"));
            return obj("reasonRequired", true, "showReason", true, "reasons", b.data.get("revokeReasons"),
                    "infoBlock", obj("topInfoBlock", "Отзыв возможен, пока платёж «" + s(op, "purpose") + "» не исполнен окончательно"));
        });
        b.on("revoke", c -> {
            if ("LOAN_EARLY_REPAY".equals(c.p("type"))) {
                JsonObject req = byId(c.list("requests"), "id", c.need("id"));
                if (req == null) throw new Fail(NOT_FOUND, "Заявление не найдено");
                c.list("requests").remove(req);
                c.message = "Заявление отозвано";
                return new JsonObject();
            }
            if (c.p("reason") == null) throw new Fail(SERVER_MESSAGE, "Укажите причину отзыва");
            JsonObject op = operation(c, c.need("id"));
            if (num(op, "amount") >= 0 || "failed".equals(s(op.getAsJsonObject("state"), "code")))
                throw new Fail(SERVER_MESSAGE, "Эту операцию нельзя отозвать");
            if (op.has("dp")) {
                // a Zolotaya Korona transfer is cancelled while its payout is awaited (G12)
                JsonObject dp = op.getAsJsonObject("dp");
                if (!dp.get("canChangeRequisites").getAsBoolean()) throw new Fail(SERVER_MESSAGE, "Перевод уже выплачен");
                dp.addProperty("canChangeRequisites", false);
                dp.addProperty("state", "Отменён");
            }
            String product = s(op, "productId");
            Payments.Holder h = Payments.holder(c, product);
            h.add(-num(op, "amount"));
            op.add("state", obj("name", "Отозван: " + c.p("reason"), "code", "failed", "dateS", now(DAY_TIME)));
            op.addProperty("canSaveTemplate", false);
            op.add("revokeInfo", obj("date", now(DAY_TIME), "reason", c.p("reason"), "status", obj("code", "PROCESSED", "comment", "Отзыв исполнен")));
            c.message = "Платёж отозван, средства возвращены на счёт";
            return new JsonObject();
        });
        b.on("getCacheSettings", c -> obj("version", 1, "pfmVersion", 1));
        b.on("getPFMVersion", c -> obj("version", 1));
        b.on("getInfoBlock", c -> obj("infoBlock", null));
        b.on("getCityFilials", c -> obj("fillials", b.data.get("offices")));
        b.on("getCityFilialsForCredit", c -> obj("fillials", b.data.get("offices")));
        b.on("getNetworkBanks", c -> obj("items", bankItems(b, null)));
        b.on("getBanksLikeString", c -> obj("items", bankItems(b, c.p("input"))));
        b.on("findBank", c -> {
            // banks for a SWIFT transfer: those abroad and those here, each under its SWIFT code
            JsonArray items = filter(b.data.getAsJsonArray("foreignBanks"), c.p("name") != null ? c.p("name") : c.p("bicOrSwift"));
            for (JsonElement e : bankItems(b, c.p("name") != null ? c.p("name") : c.p("bicOrSwift"))) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("bicOrSwift", s(o, "swift"));
                items.add(o);
            }
            return obj("items", items);
        });
        b.on("findKbk104", c -> obj("items", filter(b.data.getAsJsonArray("kbk"), c.p("searchString"))));
        b.on("findOktmo105", c -> obj("items", filter(b.data.getAsJsonArray("oktmo"), c.p("searchString"))));
        b.on("findCountry", c -> obj("items", filter(b.data.getAsJsonArray("countries"), c.p("searchString"))));
        b.on("findRequisites", c -> {
            JsonObject org = byId(b.data.getAsJsonArray("organizations"), "inn", c.need("inn"));
            if (org == null) throw new Fail(SERVER_MESSAGE, "Организация с таким ИНН не найдена");
            return org;
        });
        b.on("findOrg", c -> {
            JsonArray list = new JsonArray();
            String q = c.need("searchString").toLowerCase();
            for (JsonElement e : b.data.getAsJsonArray("organizations")) {
                JsonObject o = e.getAsJsonObject();
                if ((s(o, "name") + s(o, "inn")).toLowerCase().contains(q))
                    list.add(obj("value", s(o, "name"), "data", obj("inn", s(o, "inn"), "kpp", s(o, "kpp"), "name", s(o, "name"))));
            }
            return obj("suggestions", list);
        });
        b.on("findAddress", c -> {
            JsonArray list = new JsonArray();
            String q = String.join(" ", nz(c.p("city")), nz(c.p("street")), nz(c.p("house"))).trim().toLowerCase();
            for (JsonElement e : b.data.getAsJsonArray("addresses")) {
                if (s(e.getAsJsonObject(), "value").toLowerCase().contains(q)) list.add(e);
            }
            return obj("suggestions", list);
        });
        b.on("getAvailableAddressValues", c -> {
            // the next part of the address after those given: the cities, a city's streets, a street's houses
            JsonArray items = new JsonArray();
            String q = nz(c.p("searchString")).toLowerCase();
            String part = c.p("city") == null ? "city" : c.p("street") == null ? "street" : "house";
            for (JsonElement e : b.data.getAsJsonArray("addresses")) {
                JsonObject a = e.getAsJsonObject().getAsJsonObject("data");
                String v = s(a, part);
                if (v.toLowerCase().contains(q) && (c.p("city") == null || c.p("city").equals(s(a, "city")))
                        && (c.p("street") == null || c.p("street").equals(s(a, "street"))) && !items.contains(obj("id", v, "name", v)))
                    items.add(obj("id", v, "name", v));
            }
            return obj("items", items);
        });
        Bank.Handler byAddress = c -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : Services.services(b)) {
                JsonObject s = e.getAsJsonObject();
                if (s.has("byAddress"))
                    found.add(obj("serviceId", s(s, "id"), "name", s(s, "name"), "providerName", s(s, "name"),
                            "accNumber", s(s, "byAddress"), "icon", s(s.getAsJsonObject("pfmIcon"), "icon"), "defaultTemplateName", s(s, "name")));
            }
            return obj("services", found);
        };
        // the home's services only at an address the bank knows
        b.on("getServicesByAddress", c -> {
            boolean known = false;
            for (JsonElement e : b.data.getAsJsonArray("addresses")) {
                JsonObject a = e.getAsJsonObject().getAsJsonObject("data");
                known |= nz(c.p("city")).equals(s(a, "city")) && nz(c.p("street")).equals(s(a, "street")) && nz(c.p("house")).equals(s(a, "house"));
            }
            return known ? byAddress.run(c) : obj("services", new JsonArray());
        });
        b.on("getServicesByGroupAddress", byAddress);
        b.on("ackPushMessage", c -> new JsonObject());
        b.on("loyaltyInfo", c -> new JsonObject());
        // the document to be signed, as the app shows it (a PDF in base64) with its agreement (E2, docType
        // DEPOSIT_OPEN); for a loan's agreement's docType (F5) the client's consent to the credit bureau's request
        b.on("getDocumentPreviewAsPdf", c -> {
            boolean deposit = c.body == null || !c.body.has("docType") || "DEPOSIT_OPEN".equals(c.body.get("docType").getAsString());
            JsonObject loan = deposit ? null : byId(b.data.getAsJsonArray("creditProducts"), "id", c.p("productId"));
            String text = loan == null ? "Zayavlenie na otkrytie vklada " + nz(c.p("productId"))
                    : "Согласие на запрос в бюро кредитных историй\n" + s(c.user.getAsJsonObject("profile"), "name") + "\nПродукт: " + s(loan, "name");
            return obj("fileName", "preview.pdf", "url", "https://localhost:8443/files/preview.pdf",
                    "pdf", java.util.Base64.getEncoder().encodeToString(Accounts.pdf(text)),
                    "agreement", "Я ознакомлен с условиями вклада и согласен с ними");
        });
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JsonObject operation(Call c, String id) throws Fail {
        JsonObject op = byId(c.list("operations"), "pfmOperationId", id);
        if (op == null) throw new Fail(NOT_FOUND, "Операция не найдена");
        return op;
    }

    private static JsonArray filter(JsonArray all, String q) {
        JsonArray a = new JsonArray();
        String query = nz(q).toLowerCase();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if ((s(o, "id") + " " + s(o, "name")).toLowerCase().contains(query)) a.add(o);
        }
        return a;
    }

    private static JsonArray bankItems(Bank b, String q) {
        JsonArray all = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject();
            all.add(obj("id", s(bank, "bic"), "bic", s(bank, "bic"), "name", s(bank, "name"), "ks", s(bank, "corAccount"), "swift", s(bank, "swift")));
        }
        for (JsonElement e : b.data.getAsJsonArray("otherBanks")) all.add(e);
        JsonArray a = new JsonArray();
        String query = nz(q).toLowerCase();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if ((s(o, "bic") + " " + s(o, "name") + " " + s(o, "swift")).toLowerCase().contains(query)) a.add(o);
        }
        return a;
    }
}
