package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the rest of the bank server's methods: remote onboarding (questionnaire, the
 * biometric SDK's start parameters), paperless document packages, partner frames, brokerage
 * accounts, wallet tokens, online conversion rates, templates from services found by address,
 * the payday loan hand-over, loyalty categories and small log / check calls.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;

import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Rest {
    private Rest() {
    }

    static void register(Bank b) {
        // remote onboarding (A2)
        b.on("rbiInformation", c -> b.data.getAsJsonObject("rbi").get("information"));
        b.on("rbiQuestionnaireForm", c -> b.data.getAsJsonObject("rbi").get("questionnaire"));
        b.on("rbiSendQuestionnaire", c -> {
            JsonObject ro = Docs.requestObject(c);
            b.data.getAsJsonObject("rbi").add("lastQuestionnaire", ro);
            c.message = "Анкета отправлена";
            return new JsonObject();
        });
        b.on("rbiLogAction", c -> new JsonObject());
        b.on("rbiGetInitTokenAndParams", c -> {
            JsonObject p = b.data.getAsJsonObject("rbi").getAsJsonObject("init").deepCopy();
            p.addProperty("sid", UUID.randomUUID().toString());
            p.addProperty("token", Base64.getUrlEncoder().withoutPadding().encodeToString(UUID.randomUUID().toString().getBytes()));
            return p;
        });

        // paperless packages (E2, K6)
        b.on("getPaperlessDocuments", c -> obj("packages", c.list("paperless")));
        b.on("getPaperlessPermalink", c -> {
            String guid = c.p("guid") != null ? c.p("guid") : c.p("id");
            return obj("permalinkData", obj("permalink", "https://localhost:8443/web/paperless/" + guid, "id", guid));
        });
        b.on("getPaperlessDocStatus", c -> {
            JsonObject pack = byId(c.list("paperless"), "guid", c.p("guid") != null ? c.p("guid") : c.p("id"));
            // a deposit's contract (E2): signed only on the bank's page; until then the app waits
            if (pack != null && pack.has("deposit") && !"SIGNED".equals(s(pack, "status")))
                throw new Fail(25, "Документы не подписаны", Accounts.paperlessWait(s(pack, "guid"), "Документы не подписаны",
                        "Подпишите договор на странице банка"));
            if (pack != null && pack.has("deposit"))
                return obj("completedOperation", obj("state", "SUCCESSES", "message", s(pack, "depositName") + " открыт"));
            if (pack != null) pack.addProperty("status", "SIGNED");
            return obj("completedOperation", obj("state", "SUCCESSES", "message", "Документы подписаны"));
        });
        // the bank's signing page's form (E2), sent from the page without the app's session: the
        // first send asks for the SMS code, the second with it signs the package and opens its deposit
        b.on("signPaperless", c -> {
            JsonObject pack = null;
            for (JsonElement u : b.data.getAsJsonArray("users")) {
                JsonObject p = byId(u.getAsJsonObject().getAsJsonArray("paperless"), "guid", c.need("guid"));
                if (p != null) {
                    pack = p;
                    c.user = u.getAsJsonObject();
                }
            }
            if (pack == null || !pack.has("deposit")) throw new Fail(NOT_FOUND, "Пакет документов не найден");
            b.checkCode(c.user, "paperless", c.p("code"));
            JsonObject body = pack.getAsJsonObject("deposit").deepCopy();
            (body.has("requestObject") ? body.getAsJsonObject("requestObject") : body).addProperty("paperlessSigned", true);
            Bank.Call open = b.new Call("openDeposit", new java.util.LinkedHashMap<>(), body);
            open.user = c.user;
            Accounts.openDeposit(b, open);
            pack.addProperty("status", "SIGNED");
            c.message = "Договор подписан";
            return new JsonObject();
        });

        b.on("getFrameCallPoint", c -> {
            JsonObject point = byId(b.data.getAsJsonArray("frameCallPoints"), "id", c.need("id"));
            if (point == null) throw new Fail(NOT_FOUND, "Сервис партнёра не найден");
            return obj("bankApi", "https://localhost:8443/json/partnerFrame?id=" + s(point, "id"), "openMode", s(point, "openMode"), "jwt", UUID.randomUUID().toString());
        });
        // the partner's side of a frame call point (M9): the address of its page, as the partner answers it
        b.on("partnerFrame", c -> {
            JsonObject point = byId(b.data.getAsJsonArray("frameCallPoints"), "id", c.need("id"));
            c.raw = GSON.toJson(obj("url", s(point, "url"))).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            c.rawType = "application/json";
            return null;
        });
        b.on("openBrokerageAccount", c -> {
            for (JsonElement e : c.list("accounts"))
                if (e.getAsJsonObject().has("brokerage")) throw new Fail(SERVER_MESSAGE, "Брокерский счёт уже открыт");
            JsonObject a = Cards.newAccount(b, c, "Брокерский счёт", "RUB", "30601");
            a.addProperty("brokerage", true);
            c.message = "Брокерский счёт открыт";
            return obj("openBrokerageAccount", "https://links.example/linksPage/finances"); // the app's link to the products, the new account among them
        });
        b.on("getAndroidPayCardTokens", c -> obj("tokens", list(Products.card(c, c.need("cardId")), "androidPayCardTokens")));
        b.on("getAndroidOpc", c -> {
            JsonObject card = Products.card(c, c.need("cardId"));
            String token = "TKN-" + b.nextId();
            list(card, "androidPayCardTokens").add(obj("tokenReferenceId", token));
            return obj("opc", Base64.getEncoder().encodeToString(("OPC:" + s(card, "pan") + ":" + token).getBytes()),
                    "tokenServiceProvider", "TOKEN_PROVIDER_MASTERCARD", "network", "CARD_NETWORK_MASTERCARD",
                    "displayName", s(card, "name"), "lastDigits", s(card, "pan").substring(12));
        });
        b.on("elfExchangeRates", c -> {
            double rate = Payments.convert(b, 1, c.need("fromCurrency"), c.need("toCurrency"));
            // the spans as ConversionRateSpan reads them: the amounts' bounds (loValue, hiValue) and the rate (scale),
            // one rate both ways (the sum in the other currency converts back to the same sum)
            return obj("ratesFrom", GSON.toJsonTree(new JsonObject[]{obj("loValue", 0, "hiValue", 1000000, "loInclude", true, "hiInclude", true, "scale", round(rate * 0.99 * 10000) / 10000.0)}),
                    "ratesTo", GSON.toJsonTree(new JsonObject[]{obj("loValue", 0, "hiValue", 1000000, "loInclude", true, "hiInclude", true, "scale", 1 / (round(rate * 0.99 * 10000) / 10000.0))}));
        });
        b.on("pingOnlineConversionStatus", c -> obj("state", "SUCCESSES"));
        b.on("addTemplatesByAbonents", c -> {
            JsonObject ro = Docs.requestObject(c);
            JsonArray created = new JsonArray();
            for (JsonElement e : ro.getAsJsonArray("list")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject service = byId(Services.services(b), "id", s(a, "serviceId"));
                if (service == null) throw new Fail(NOT_FOUND, "Услуга не найдена");
                JsonObject key = service.getAsJsonArray("fields").get(0).getAsJsonObject();
                JsonObject t = obj("id", b.nextId(), "orderId", b.nextId(), "orderFormType", s(service, "orderFormType"),
                        "name", s(a, "templateName"), "accNumber", s(a, "accNumber"), "iconType", "SERVICE",
                        "params", obj("serviceId", s(service, "id"), s(key, "reqKey"), s(a, "accNumber")));
                c.list("templates").add(t);
                created.add(t);
            }
            return obj("templates", created);
        });
        b.on("getExternalCreditUserForm", c -> obj("url", "https://localhost:8443/web/credit-form"));
        b.on("sendStranaExpressLoanData", c -> obj("phone", s(c.user.getAsJsonObject("profile"), "phone")));
        // the payday loan partner's form (F7), sent from its page without the app's session: the loan
        // for the client of the phone, its sum owed to the partner's service
        b.on("takePaydayLoan", c -> {
            String phone = c.need("phone").replaceAll("\\D", "");
            for (JsonElement u : b.data.getAsJsonArray("users")) {
                String own = String.valueOf(s(u.getAsJsonObject().getAsJsonObject("profile"), "phone")).replaceAll("\\D", "").replaceFirst("^[78]", "");
                if (own.length() == 10 && phone.endsWith(own)) c.user = u.getAsJsonObject();
            }
            if (c.user == null) throw new Fail(NOT_FOUND, "Клиент не найден");
            for (JsonElement e : Services.services(b))
                if (e.getAsJsonObject().has("paydayLoan")) c.user.add("paydayLoan", obj("orderStatus", "PROCESSED", "debtSum", c.d("amount"), "serviceId", e.getAsJsonObject().get("id")));
            c.message = "Заём выдан";
            return new JsonObject();
        });
        // the month's cashback category (P1): the first choice is active at once, a second one
        // replaces it from the next month; one change a month
        b.on("getLoyaltyCategories", c -> loyaltyCategories(b));
        b.on("activateLoyaltyCategory", c -> {
            JsonObject chosen = byId(b.data.getAsJsonArray("loyaltyCategories"), "id", c.need("categoryCode"));
            if (chosen == null) throw new Fail(NOT_FOUND, "Категория не найдена");
            boolean active = false, changed = false;
            for (JsonElement e : b.data.getAsJsonArray("loyaltyCategories")) {
                active |= e.getAsJsonObject().get("active").getAsBoolean();
                changed |= e.getAsJsonObject().has("changed");
            }
            if (changed) throw new Fail(SERVER_MESSAGE, "Категорию можно менять один раз в месяц");
            chosen.addProperty(active ? "changed" : "active", true);
            return loyaltyCategories(b);
        });
        // a purchase compensated with bonuses (P2): the card's bonuses spent, the purchase's sum back on its account
        b.on("loyaltyCashback", c -> {
            JsonObject op = byId(c.list("operations"), "pfmOperationId", c.need("pfmOperationId"));
            if (op == null || !op.has("bonus")) throw new Fail(NOT_FOUND, "Операция не найдена");
            JsonObject bonus = op.getAsJsonObject("bonus");
            if (!bonus.get("bonusCashbackAvailable").getAsBoolean()) throw new Fail(SERVER_MESSAGE, "Покупка уже компенсирована");
            JsonObject total = byId(c.list("bonusTotals"), "loyaltyId", s(bonus, "loyaltyId"));
            double spent = num(bonus, "bonusCashbackAmount");
            if (total == null || num(total, "availableAmount") < spent) throw new Fail(SERVER_MESSAGE, "Недостаточно бонусов для компенсации покупки");
            total.addProperty("amount", round(num(total, "amount") - spent));
            total.addProperty("availableAmount", round(num(total, "availableAmount") - spent));
            bonus.addProperty("bonusCashbackAvailable", false);
            Payments.Holder to = Payments.holder(c, s(op, "productId"));
            to.add(num(bonus, "cashbackAmount"));
            Payments.addOperation(b, c.user, to.productId, b.nextId(), "LOYALTY_CASHBACK", num(bonus, "cashbackAmount"), to.currency,
                    "Компенсация бонусами", "Компенсация покупки: " + s(op, "payeeName"), null, null);
            return new JsonObject();
        });
        // bonuses transferred to an own account (P2, the own transfer's bonus mode): a bonus a rouble, up to the card's available bonuses
        b.on("getLoyaltyBonusValidator", c -> {
            JsonObject total = byId(c.list("bonusTotals"), "loyaltyId", s(Products.card(c, c.need("cardId")), "loyaltyId"));
            return obj("minAmount", 1, "maxAmount", total == null ? 0 : num(total, "availableAmount"));
        });
        b.on("loyaltyBonusTransfer", c -> {
            JsonObject total = byId(c.list("bonusTotals"), "loyaltyId", s(Products.card(c, c.need("fromCardId")), "loyaltyId"));
            double amount = c.d("amount");
            if (total == null || amount < 1 || num(total, "availableAmount") < amount) throw new Fail(SERVER_MESSAGE, "Недостаточно бонусов для перевода");
            Payments.Holder to = Payments.holder(c, c.need("toCardId"));
            total.addProperty("amount", round(num(total, "amount") - amount));
            total.addProperty("availableAmount", round(num(total, "availableAmount") - amount));
            // bonuses are roubles: an account in another currency gets them at the exchange's rate
            double credit = round(Payments.convert(b, amount, "RUB", to.currency));
            to.add(credit);
            Payments.addOperation(b, c.user, to.productId, b.nextId(), "LOYALTY_CASHBACK", credit, to.currency,
                    "Перевод бонусов", "Перевод бонусов на счёт " + to.number, null, null);
            c.message = "Бонусы переведены: " + Math.round(amount) + " ₽ зачислены на счёт";
            return new JsonObject();
        });
        // online cashback (P3): the user's receipts and the bonuses approved for them; a card's partner cabinet
        b.on("admitadChequeList", c -> {
            double approved = 0;
            for (JsonElement e : c.list("admitadCheques")) approved += num(e.getAsJsonObject(), "amountRepayment");
            return obj("cheques", c.list("admitadCheques"), "accruedBonusText", "Начислено за чеки: " + Math.round(approved) + " бонусов");
        });
        // a receipt's QR code scanned (t=<date>T<time>&s=<sum>&fn=…&i=…&fp=…): the receipt taken for checking, first in the list
        b.on("admitadQrCodeCashBack", c -> {
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("t=(\\d{4})(\\d\\d)(\\d\\d)T(\\d\\d)(\\d\\d)").matcher(c.need("qrCode")),
                    s = java.util.regex.Pattern.compile("(?:^|&)s=(\\d+(?:\\.\\d+)?)").matcher(c.need("qrCode"));
            if (!t.find() || !s.find() || !c.need("qrCode").contains("fp=")) throw new Fail(SERVER_MESSAGE, "QR-код не является кассовым чеком");
            String date = t.group(3) + "." + t.group(2) + "." + t.group(1) + " " + t.group(4) + ":" + t.group(5);
            double amount = Double.parseDouble(s.group(1));
            for (JsonElement e : c.list("admitadCheques"))
                if (date.equals(s(e.getAsJsonObject(), "date")) && amount == num(e.getAsJsonObject(), "amount")) throw new Fail(SERVER_MESSAGE, "Этот чек уже принят");
            JsonArray cheques = new JsonArray();
            cheques.add(obj("date", date, "status", obj("code", "PROCESSED", "comment", "Чек на проверке"), "amount", amount,
                    "amountForRepayment", round(amount * 0.05), "amountRepayment", 0.0));
            cheques.addAll(c.list("admitadCheques"));
            c.user.add("admitadCheques", cheques);
            c.message = "Чек принят, кешбэк начислим после проверки";
            return new JsonObject();
        });
        b.on("getPersonalLoyaltyCabinetInfo", c -> obj("url", "https://localhost:8443/web/loyalty-cabinet?card=" + s(Products.card(c, c.need("cardId")), "auxInfoCode")));
        // checks and logs with nothing to report (the SBP incident check's object is a boolean: none)
        b.on("fpsCheckFramosIncidents", c -> GSON.toJsonTree(false));
        b.on("sendCollect", c -> new JsonObject());
    }

    private static JsonObject loyaltyCategories(Bank b) {
        JsonArray active = new JsonArray(), changed = new JsonArray(), choose = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray("loyaltyCategories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonObject item = obj("code", s(cat, "id"), "name", s(cat, "name"), "description", "Кешбэк " + s(cat, "percent") + "%");
            if (cat.get("active").getAsBoolean()) active.add(item);
            else if (cat.has("changed")) changed.add(obj("code", s(cat, "id"), "name", s(cat, "name"), "startDate", "01.01.2027"));
            else choose.add(item);
        }
        return obj("hint", "Кешбэк за покупки в выбранной категории", "activeCategories", active.isEmpty() ? null : active,
                "changedCategories", changed.isEmpty() ? null : changed, "forChooseCategories", choose);
    }
}
