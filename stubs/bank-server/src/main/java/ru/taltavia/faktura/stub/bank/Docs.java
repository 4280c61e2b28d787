package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's template groups, spending statistics, bank documents and offers
 * (read, answer, hide), letters to the bank, documents to sign, call-back orders and feedback.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Docs {
    private Docs() {
    }

    static void register(Bank b) {
        // template groups
        b.on("getTemplateGroups", c -> obj("groups", c.list("templateGroups"), "reqServicesForGroup", false));
        b.on("getTemplateGroupAvailableValues", c -> b.data.get("templateGroupValues"));
        b.on("setTemplateGroup", c -> {
            JsonObject ro = requestObject(c);
            JsonObject group = ro.getAsJsonObject("group").deepCopy();
            if (s(group, "name") == null || s(group, "name").isBlank()) throw new Fail(SERVER_MESSAGE, "Введите название группы");
            // a group with an id is one of the bank's groups whose templates are set anew
            JsonObject old = group.has("id") && !group.get("id").isJsonNull() ? byId(c.list("templateGroups"), "id", s(group, "id")) : null;
            if (old != null) {
                c.list("templateGroups").remove(old);
                for (JsonElement e : c.list("templates")) if (s(old, "id").equals(s(e.getAsJsonObject(), "groupId"))) e.getAsJsonObject().remove("groupId");
            } else group.addProperty("id", b.nextId());
            c.list("templateGroups").add(group);
            if (ro.has("idsAndPriorities")) {
                for (JsonElement e : ro.getAsJsonArray("idsAndPriorities")) {
                    JsonObject t = byId(c.list("templates"), "id", e.getAsString().split("#")[0]);
                    if (t != null) t.addProperty("groupId", group.get("id").getAsLong());
                }
            }
            return group;
        });
        b.on("editTemplateGroup", c -> {
            JsonObject g = requestObject(c).getAsJsonObject("group");
            JsonObject group = byId(c.list("templateGroups"), "id", s(g, "id"));
            if (group == null) throw new Fail(NOT_FOUND, "Группа не найдена");
            for (String k : g.keySet()) if (!g.get(k).isJsonNull()) group.add(k, g.get(k));
            return group;
        });
        b.on("deleteTemplateGroup", c -> {
            String id = c.p("groupId") != null ? c.p("groupId") : c.need("id");
            JsonObject group = byId(c.list("templateGroups"), "id", id);
            if (group == null) throw new Fail(NOT_FOUND, "Группа не найдена");
            c.list("templateGroups").remove(group);
            for (JsonElement e : c.list("templates")) if (id.equals(s(e.getAsJsonObject(), "groupId"))) e.getAsJsonObject().remove("groupId");
            return new JsonObject();
        });
        b.on("confirmGroupPaymentForm", c -> {
            JsonArray orders = new JsonArray();
            for (JsonElement e : c.list("groupOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (String.valueOf(c.p("groupId")).equals(s(o, "groupId"))) orders.add(o.getAsJsonObject("view"));
            }
            return obj("dataOrders", orders);
        });
        b.on("confirmGroupPayment", c -> {
            JsonObject ro = requestObject(c);
            boolean cancel = ro.has("cancel") && ro.get("cancel").getAsBoolean();
            JsonArray chosen = ro.has("listOrders") ? ro.getAsJsonArray("listOrders") : new JsonArray();
            double total = 0, fees = 0;
            int done = 0;
            JsonArray results = new JsonArray();
            for (JsonElement e : c.list("groupOrders").deepCopy()) {
                JsonObject o = e.getAsJsonObject();
                if (!String.valueOf(s(ro, "groupId")).equals(s(o, "groupId"))) continue;
                boolean checked = false;
                for (JsonElement ch : chosen)
                    checked |= s(ch.getAsJsonObject(), "orderId").equals(s(o.getAsJsonObject("view"), "orderId"))
                            && ch.getAsJsonObject().get("checked").getAsBoolean();
                c.list("groupOrders").remove(e);
                if (cancel || !checked) continue;
                java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
                o.getAsJsonObject("params").entrySet().forEach(en -> params.put(en.getKey(), en.getValue().getAsString()));
                params.remove("groupPay");
                Bank.Reply r = b.callAs(c, s(o, "method"), params, o.has("body") ? o.getAsJsonObject("body") : null);
                JsonObject resp = com.google.gson.JsonParser.parseString(new String(r.body, java.nio.charset.StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("response");
                JsonObject view = o.getAsJsonObject("view");
                view.addProperty("message", resp.get("result").getAsInt() == 0 ? "Оплачено" : s(resp, "message"));
                view.addProperty("disabled", true);
                results.add(view);
                if (resp.get("result").getAsInt() == 0) {
                    total += num(view, "amount");
                    fees += num(view, "commission");
                    done++;
                }
            }
            if (cancel) {
                c.message = "Групповой платёж отменён";
                return obj("dataOrders", new JsonArray());
            }
            return obj("dataOrders", results, "completedOperation", obj("amount", round(total), "commission", round(fees), "currency", b.currency("RUB"),
                    "state", done == results.size() ? "SUCCESSES" : "FAILED", "message", "Оплачено платежей: " + done + " из " + results.size()));
        });
        b.on("getPfmStats", c -> {
            double expenses = 0, incoming = 0;
            java.util.Map<JsonObject, Double> spent = new java.util.LinkedHashMap<>();
            for (JsonElement e : c.list("operations")) {
                JsonObject op = e.getAsJsonObject();
                String day = s(op, "operDate").substring(0, 10);
                if (c.p("from") != null && Payments.compareDays(day, c.p("from")) < 0) continue;
                if (c.p("to") != null && Payments.compareDays(day, c.p("to")) > 0) continue;
                if (c.p("product") != null && !String.valueOf(s(op, "productId")).startsWith(c.p("product"))) continue;
                if (!"RUB".equals(s(op.getAsJsonObject("currency"), "code"))) continue;
                if (num(op, "amount") < 0) expenses -= num(op, "amount"); else incoming += num(op, "amount");
                // J2: the period's spending by category, one legend a category
                JsonObject cat = op.getAsJsonObject("pfmCategoryTO");
                if (num(op, "amount") < 0 && cat != null) spent.merge(cat, -num(op, "amount"), Double::sum);
            }
            JsonArray legends = new JsonArray();
            for (java.util.Map.Entry<JsonObject, Double> l : spent.entrySet())
                legends.add(obj("amount", round(l.getValue()), "percent", round(100 * l.getValue() / expenses), "color", s(l.getKey(), "color"),
                        "categories", GSON.toJsonTree(new JsonObject[]{l.getKey()})));
            return obj("expenses", obj("amount", round(expenses), "currency", b.currency("RUB")),
                    "incoming", obj("amount", round(incoming), "currency", b.currency("RUB")), "legends", legends);
        });

        // documents and offers
        b.on("getFreeDocView", c -> {
            JsonObject d = doc(c, c.need("docId"));
            d.addProperty("unread", false);
            return d;
        });
        Bank.Handler docView = c -> {
            JsonObject d = doc(c, c.need("docId"));
            d.addProperty("unread", false);
            JsonObject v = d.deepCopy();
            v.addProperty("bankId", 1);
            JsonArray states = new JsonArray();
            states.add(d.get("state"));
            v.add("states", states);
            if (!v.has("currency")) v.add("currency", b.currency("RUB"));
            return v;
        };
        // getDocView: a card issue's application (CardIssueDocView)
        for (String m : new String[]{"getDocView", "getAccountOpenDocView", "getAccountCloseDocView", "getDepositOpenDocView", "getDepositCloseDocView",
                "getLoanEarlyRepaymentDocView", "getCardLockDocView", "getCardUnlockDocView", "getCardReissueDocView", "getVCardIssueDocView"}) {
            b.on(m, docView);
        }
        b.on("offerIsRead", c -> {
            JsonObject d = c.p("offerId") != null ? doc(c, c.p("offerId")) : byId(c.list("freeDocs"), "onlineOfferId", c.need("onlineOfferId"));
            if (d == null) throw new Fail(NOT_FOUND, "Предложение не найдено");
            d.addProperty("unread", false);
            return new JsonObject();
        });
        b.on("dontShowOffer", c -> {
            JsonObject d = c.p("offerId") != null ? doc(c, c.p("offerId")) : byId(c.list("freeDocs"), "onlineOfferId", c.need("onlineOfferId"));
            if (d == null) throw new Fail(NOT_FOUND, "Предложение не найдено");
            c.list("freeDocs").remove(d);
            return new JsonObject();
        });
        b.on("getFirstOffers", c -> {
            JsonArray offers = new JsonArray();
            for (JsonElement e : c.list("freeDocs")) {
                JsonObject d = e.getAsJsonObject();
                if (d.has("offer") && d.get("offer").getAsBoolean() && !(d.has("answered") && d.get("answered").getAsBoolean())) offers.add(d);
            }
            return obj("offers", offers);
        });
        b.on("getFreeDocTypes", c -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("freeDocTypes"))
                types.add(obj("id", e.getAsJsonObject().get("id"), "name", s(e.getAsJsonObject(), "name")));
            JsonObject bank = b.data.getAsJsonArray("banks").get(0).getAsJsonObject();
            return obj("filials", GSON.toJsonTree(new JsonObject[]{obj("bankId", bank.get("id"), "absId", "1", "name", s(bank, "name"),
                    "groups", GSON.toJsonTree(new JsonObject[]{obj("id", 1, "name", "Заявления и обращения", "types", types)}))}));
        });
        b.on("getFreeDocForm", c -> {
            JsonObject type = byId(b.data.getAsJsonArray("freeDocTypes"), "id", c.need("typeId"));
            if (type == null) throw new Fail(NOT_FOUND, "Тип обращения не найден");
            // an account field offers the client's open accounts (the app lists those whose ids it gives)
            JsonArray fields = type.getAsJsonArray("fields").deepCopy();
            for (JsonElement f : fields) if ("ACCOUNT".equals(s(f.getAsJsonObject(), "type"))) f.getAsJsonObject().add("values", Accounts.ownAccounts(c, null));
            return obj("struct", obj("code", "root", "name", s(type, "name"), "type", "STRING"), "fields", fields);
        });
        b.on("sendFreeDoc", c -> {
            String comment = c.p("comment");
            JsonObject offer = c.p("offerId") != null ? doc(c, c.p("offerId"))
                    : c.p("onlineOfferId") != null ? byId(c.list("freeDocs"), "onlineOfferId", c.p("onlineOfferId")) : null;
            JsonObject type = c.p("docTypeId") == null ? null : byId(b.data.getAsJsonArray("freeDocTypes"), "id", c.p("docTypeId"));
            if (offer != null) {
                offer.addProperty("answered", true);
                offer.addProperty("unread", false);
            } else if (type == null && (comment == null || comment.isBlank()) && c.p("file") == null && c.p("photoDoc") == null) {
                throw new Fail(SERVER_MESSAGE, "Введите текст обращения");
            }
            // a letter of a type: the fields its form requires filled, an account one of the client's
            for (JsonElement e : offer == null && type != null ? type.getAsJsonArray("fields") : new JsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String v = c.p(s(f, "code"));
                if ((v == null || v.isBlank()) && f.has("required") && f.get("required").getAsBoolean())
                    throw new Fail(SERVER_MESSAGE, "comment".equals(s(f, "code")) ? "Введите текст обращения" : "Заполните поле «" + s(f, "name") + "»");
                if ("ACCOUNT".equals(s(f, "type")) && v != null && !Accounts.ownAccounts(c, null).contains(new com.google.gson.JsonPrimitive(v)))
                    throw new Fail(NOT_FOUND, "Счёт не найден");
            }
            // K5: a photo for the bank comes with the name of a photo the bank holds and the place it was taken
            if (c.b("photoDoc") && (c.p("file") == null || !c.list("uploads").contains(new com.google.gson.JsonPrimitive(c.p("file"))) || c.p("latitude") == null))
                throw new Fail(SERVER_MESSAGE, "Фото не получено");
            JsonObject d = obj("id", b.nextId(), "kind", "FREE_DOC", "fromBank", false, "date", now(DAY), "number", String.valueOf(b.nextId()),
                    "subject", offer != null ? "Ответ на предложение: " + s(offer, "subject") : type != null ? s(type, "name") : "Обращение в банк",
                    "content", comment, "unread", false, "hasAttach", c.p("file") != null || c.p("photoDoc") != null,
                    "state", obj("name", "Отправлено", "code", "processed", "dateS", now(DAY_TIME)));
            c.list("freeDocs").asList().add(0, d);
            c.message = "Обращение отправлено в банк";
            return obj("id", s(d, "id"));
        });
        // K5: a file (the photo for the bank) uploaded before its document; its name is handed back
        b.on("dsf", c -> {
            if (c.p("file") == null || !c.p("file").startsWith("file:") || c.p("file").equals("file:0")) throw new Fail(SERVER_MESSAGE, "Файл не получен");
            String name = "photo-" + b.nextId() + ".png";
            c.list("uploads").add(name);
            return obj("name", name);
        });
        b.on("signDocument", c -> {
            JsonObject d = byId(c.list("docsToSign"), "docId", c.need("docId"));
            if (d == null) throw new Fail(NOT_FOUND, "Документ не найден");
            b.checkCode(c.user, "sign", c.p("verificationCode"));
            d.add("status", obj("code", "SIGNED", "comment", "Подписан"));
            d.addProperty("dateSign", now(DAY));
            c.message = "Документ подписан";
            return new JsonObject();
        });

        // contacts
        b.on("callBackForm", c -> b.data.get("callBackForm"));
        b.on("callBackOrder", c -> {
            // the form sends no phone: the bank calls the number it knows (the form's "we call you at")
            String phone = c.p("phone") != null ? c.p("phone") : c.p("phoneNumber") != null ? c.p("phoneNumber") : s(b.data.getAsJsonObject("callBackForm"), "phone");
            if (phone == null || phone.replaceAll("\\D", "").length() < 10) throw new Fail(SERVER_MESSAGE, "Введите номер телефона");
            JsonObject r = obj("id", b.nextId(), "kind", "CALLBACK", "phone", phone, "theme", c.p("themeId"), "date", c.p("date"), "dateS", now(DAY));
            if (c.user != null) c.list("requests").add(r);
            c.message = "Заявка на обратный звонок принята";
            return new JsonObject();
        });
        b.on("feedbackForm", c -> obj("branches", b.data.get("feedbackBranches"), "clientEmail", s(c.user.getAsJsonObject("profile"), "email")));
        b.on("sendFeedback", c -> {
            String text = c.p("text") != null ? c.p("text") : c.p("message");
            if (text == null || text.isBlank()) throw new Fail(SERVER_MESSAGE, "Введите текст отзыва");
            c.list("requests").add(obj("id", b.nextId(), "kind", "FEEDBACK", "text", text, "rating", c.p("rating"), "dateS", now(DAY)));
            return new JsonObject();
        });
    }

    /** Keeps a payment of a group payment until the group is confirmed. */
    static JsonElement holdForGroup(Bank b, Call c) throws Fail {
        String amount = c.p("amount") != null ? c.p("amount") : c.p("sumFrom") != null ? c.p("sumFrom") : c.p("sum");
        if (amount == null && c.body != null && c.body.has("requestObject") && c.body.getAsJsonObject("requestObject").has("fields")) {
            JsonObject service = c.p("serviceId") == null ? null : byId(Services.services(b), "id", c.p("serviceId"));
            String key = service == null ? "op2" : Services.sumKey(service);
            for (JsonElement e : c.body.getAsJsonObject("requestObject").getAsJsonArray("fields"))
                if (key.equals(s(e.getAsJsonObject(), "reqKey"))) amount = s(e.getAsJsonObject(), "value");
        }
        double sum;
        try {
            sum = Double.parseDouble(String.valueOf(amount).replace(',', '.').replace(" ", ""));
        } catch (NumberFormatException e) {
            throw new Fail(SERVER_MESSAGE, "Введите сумму");
        }
        // the row's fee is the one its payment takes: the method's own quote (its commissionType answer)
        java.util.Map<String, String> quote = new java.util.HashMap<>(c.p);
        quote.put("commissionType", "GROUP");
        Call q = b.new Call(c.method, quote, c.body);
        q.session = c.session;
        q.user = c.user;
        double commission = 0;
        try {
            JsonElement fee = b.methods.get(c.method).run(q);
            if (fee != null && fee.isJsonObject() && fee.getAsJsonObject().has("commission")) commission = num(fee.getAsJsonObject(), "commission");
        } catch (Fail f) {
            // refused (or answered with a step of its own): the payment itself says why on confirmation
        }
        // an edited held payment (its row's form sent with its groupPayOrderId) takes the old one's place, id and template
        JsonObject old = null;
        for (JsonElement e : c.list("groupOrders"))
            if (c.p("groupPayOrderId") != null && c.p("groupPayOrderId").equals(s(e.getAsJsonObject().getAsJsonObject("view"), "orderId"))
                    && c.p("groupPayId").equals(s(e.getAsJsonObject(), "groupId"))) old = e.getAsJsonObject();
        long orderId = old != null ? Long.parseLong(c.p("groupPayOrderId")) : b.nextId();
        String templateId = c.p("templateId") != null || old == null ? c.p("templateId") : s(old.getAsJsonObject("view"), "templateId");
        JsonObject template = templateId == null ? null : byId(c.list("templates"), "id", templateId);
        String name = template != null ? s(template, "name") : "Платёж";
        JsonObject view = obj("orderId", String.valueOf(orderId), "amount", sum, "commission", commission, "currency", b.currency("RUB"),
                "name", name, "serviceId", c.p("serviceId") == null ? null : Long.valueOf(c.p("serviceId")),
                "templateId", template == null ? null : template.get("id").getAsLong(), "message", null, "checked", true,
                "disabled", false, "templateIcon", template == null ? null : obj("iconType", s(template, "iconType"), "color", null));
        JsonObject held = obj("groupId", c.p("groupPayId"), "method", c.method, "params", GSON.toJsonTree(c.p), "view", view);
        if (c.body != null) held.add("body", c.body);
        if (old != null) c.list("groupOrders").set(c.list("groupOrders").asList().indexOf(old), held);
        else c.list("groupOrders").add(held);
        return obj("orderId", orderId, "state", "ON_CONFIRM", "amount", sum, "currency", b.currency("RUB"),
                "message", "Платёж добавлен в групповую оплату");
    }

    static JsonObject requestObject(Call c) throws Fail {
        JsonObject ro = c.body != null && c.body.has("requestObject") ? c.body.getAsJsonObject("requestObject") : c.body;
        if (ro == null) throw new Fail(INVALID_PARAMETERS, "Нет параметров");
        return ro;
    }

    static JsonObject doc(Call c, String id) throws Fail {
        JsonObject d = byId(c.list("freeDocs"), "id", id);
        if (d == null) throw new Fail(NOT_FOUND, "Документ не найден");
        return d;
    }
}
