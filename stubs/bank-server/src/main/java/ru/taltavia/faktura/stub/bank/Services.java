package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's service payments: the catalogue (categories, services, search),
 * the service form (formParams) and its payment, mobile auto-payments, and state charges (taxes,
 * fines) with their subscriptions and payment.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Services {
    private Services() {
    }

    static void register(Bank b) {
        b.on("getRegionsAndCategories", c -> {
            JsonArray categories = new JsonArray();
            JsonArray onMain = new JsonArray();
            for (JsonElement e : services(b)) {
                JsonObject s = e.getAsJsonObject();
                // the payday loan's partner is paid from its notice only (F7), not from the catalogue
                if (s.has("paydayLoan")) continue;
                JsonObject cat = obj("orderFormType", s(s, "orderFormType"));
                if (!categories.contains(cat)) categories.add(cat);
                if (s.has("onMain")) onMain.add(brief(s));
            }
            return obj("userRegion", "77", "banks", GSON.toJsonTree(new JsonObject[]{obj("bankId", 1, "categories", categories,
                    "towns", GSON.toJsonTree(new JsonObject[]{obj("id", "77", "name", "Москва")}), "servicesOnMain", onMain)}));
        });
        b.on("getServices", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : services(b)) {
                if (c.p("orderFormType") == null || c.p("orderFormType").equals(s(e.getAsJsonObject(), "orderFormType")))
                    list.add(brief(e.getAsJsonObject()));
            }
            return obj("categories", GSON.toJsonTree(new JsonObject[]{obj("name", "Услуги", "services", list)}));
        });
        b.on("searchTemplatesAndServices", c -> search(b, c, c.p("search")));
        b.on("searchServices", c -> search(b, c, c.p("orgName") != null ? c.p("orgName") : c.p("inn")));
        b.on("formParams", c -> c.p("sbpRequestId") != null ? Sbp.me2meAcceptForm(b, c) : form(b, c));
        b.on("formParamsOnChangeEvent", c -> form(b, c));
        b.on("formParamsElfPayService", c -> payService(b, c));
        b.on("getPhoneService", c -> obj("service", operator(b, c.need("phoneNumber"))));
        b.on("getPhoneServiceList", c -> obj("serviceList", phoneServices(b)));

        // mobile auto-payments
        b.on("getPhoneAutoPayList", c -> obj("phoneAutoPayList", c.list("phoneAutoPays")));
        // an existing auto-payment's form (its phoneAutoPayId) carries its own account and sums, a new one's the bank's defaults
        b.on("getPhoneAutoPayForm", c -> {
            JsonObject ap = c.p("phoneAutoPayId") == null ? new JsonObject() : byId(c.list("phoneAutoPays"), "id", c.p("phoneAutoPayId"));
            if (ap == null) throw new Fail(NOT_FOUND, "Автоплатёж не найден");
            return obj("from", s(ap, "from") != null ? s(ap, "from") : Accounts.ownAccounts(c, null).get(0).getAsString(),
                    "amount", obj("amount", ap.has("amount") ? num(ap, "amount") : 300, "minAmount", 100, "maxAmount", 5000, "amountList", GSON.toJsonTree(new int[]{100, 300, 500, 1000})),
                    "thresholdAmount", obj("amount", ap.has("thresholdAmount") ? num(ap, "thresholdAmount") : 100, "minAmount", 50, "maxAmount", 1000),
                    "monthlyLimitAmount", obj("amount", ap.has("monthlyLimitAmount") ? num(ap, "monthlyLimitAmount") : 10000, "maxAmount", 15000));
        });
        b.on("phoneAutoPay", c -> {
            String action = c.p("action") == null ? "CREATE" : c.p("action");
            JsonObject ap = c.p("phoneAutoPayId") == null ? null : byId(c.list("phoneAutoPays"), "id", c.p("phoneAutoPayId"));
            if (action.equalsIgnoreCase("DELETE")) {
                if (ap == null) throw new Fail(NOT_FOUND, "Автоплатёж не найден");
                c.list("phoneAutoPays").remove(ap);
                return new JsonObject();
            }
            if (ap == null) {
                ap = obj("id", b.nextId());
                c.list("phoneAutoPays").add(ap);
            }
            ap.addProperty("phoneNumber", c.need("phoneNumber"));
            ap.addProperty("amount", c.p("amount") == null ? 300 : c.d("amount"));
            ap.addProperty("thresholdAmount", c.p("thresholdAmount") == null ? 100 : c.d("thresholdAmount"));
            ap.addProperty("monthlyLimitAmount", c.p("monthlyLimitAmount") == null ? 10000 : c.d("monthlyLimitAmount"));
            ap.addProperty("from", c.p("from") == null ? Accounts.ownAccounts(c, null).get(0).getAsString() : c.p("from"));
            ap.add("service", byId(services(b), "id", c.need("serviceId")));
            ap.add("status", obj("code", "WORK", "name", "Подключён"));
            c.message = "Автоплатёж подключён";
            return ap;
        });
        b.on("nextAutoPayments", c -> nextAutoPayments(Docs.requestObject(c)));

        // state charges (GIS GMP)
        b.on("getSubscriptionCharges", c -> obj("subscriptionList", c.list("chargeSubscriptions")));
        b.on("getSubscriptionNotifications", c -> notifications(b, c));
        // an existing subscription's form (its subscriptionId) carries its own number
        b.on("subscriptionNotificationsForm", c -> obj("fields", GSON.toJsonTree(new JsonObject[]{
                obj("input", "TEXTBOX", "reqKey", "abonentId", "name", "TAXES".equals(c.p("serviceCode")) ? "ИНН" : "Номер документа", "validators", required(),
                        "defValue", s(byId(c.list("notificationSubscriptions"), "subscriptionId", c.p("subscriptionId")), "abonentId"))})));
        b.on("setSubscriptionNotifications", c -> {
            String action = c.p("action") == null ? "ADD" : c.p("action");
            if (action.equalsIgnoreCase("DELETE")) {
                JsonObject sub = byId(c.list("notificationSubscriptions"), "subscriptionId", c.need("subscriptionId"));
                if (sub != null) c.list("notificationSubscriptions").remove(sub);
            } else {
                // the form's fields come as {"fields": {reqKey: value}} in the request object
                JsonObject ro = c.body != null && c.body.has("requestObject") ? c.body.getAsJsonObject("requestObject") : new JsonObject();
                String abonentId = c.p("abonentId") != null ? c.p("abonentId") : s(ro.getAsJsonObject("fields"), "abonentId");
                // the app shows the document's type before its number (Subscription.formatAbonent): the service's, as the bank names it
                JsonObject service = byId(b.data.getAsJsonArray("chargeServices"), "serviceCode", c.need("serviceCode"));
                if (service == null) throw new Fail(NOT_FOUND, "Услуга не найдена");
                // an EDIT changes its subscription in its place (its id, charges and accrued amount kept)
                boolean edit = action.equalsIgnoreCase("EDIT");
                JsonObject sub = edit ? byId(c.list("notificationSubscriptions"), "subscriptionId", c.need("subscriptionId"))
                        : obj("subscriptionId", String.valueOf(b.nextId()), "serviceCode", s(service, "serviceCode"), "abonentTypeId", s(service, "abonentTypeId"), "accruedAmount", 0);
                if (sub == null) throw new Fail(NOT_FOUND, "Подписка не найдена");
                if (!edit) c.list("notificationSubscriptions").add(sub);
                sub.addProperty("abonentId", abonentId);
                sub.addProperty("abonentName", c.p("abonentName") == null ? "Подписка" : c.p("abonentName"));
            }
            return notifications(b, c);
        });
        b.on("setNotificationBySMS", c -> {
            c.user.addProperty("notificationBySMS", c.b("notificationBySMS"));
            return new JsonObject();
        });
        b.on("subscriptionPayService", c -> {
            String uin = c.need("subscriptionChargeUin");
            JsonObject charge = null, holder = null;
            for (JsonElement e : c.list("chargeSubscriptions"))
                for (JsonElement ch : list(e.getAsJsonObject(), "charges"))
                    if (uin.equals(s(ch.getAsJsonObject(), "uin"))) {
                        charge = ch.getAsJsonObject();
                        holder = e.getAsJsonObject();
                    }
            if (charge == null) throw new Fail(NOT_FOUND, "Начисление не найдено или уже оплачено");
            Payments.Holder from = Payments.holder(c, c.need("from"));
            double amount = num(charge, "amount");
            if (from.available() < amount) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
            from.add(-amount);
            list(holder, "charges").remove(charge);
            JsonObject subscription = byId(c.list("notificationSubscriptions"), "subscriptionId", s(holder, "subscriptionId"));
            if (subscription != null) subscription.addProperty("accruedAmount", round(num(subscription, "accruedAmount") - amount));
            long order = b.nextId();
            Payments.addOperation(b, c.user, from.productId, order, "SUBSCRIPTION_PAYMENT", -amount, from.currency,
                    "Оплата начисления", s(charge, "name") + ", УИН " + uin, from, null);
            return Payments.completed(b, order, "SUBSCRIPTION_PAYMENT", amount, from.currency, "Начисление оплачено");
        });
    }

    static JsonArray services(Bank b) {
        return b.data.getAsJsonArray("services");
    }

    private static JsonObject brief(JsonObject s) {
        return obj("id", s.get("id"), "name", s(s, "name"), "pfmIcon", s.get("pfmIcon"), "orderFormType", s(s, "orderFormType"));
    }

    private static JsonArray phoneServices(Bank b) {
        JsonArray a = new JsonArray();
        for (JsonElement e : services(b)) if (e.getAsJsonObject().has("mobile")) a.add(brief(e.getAsJsonObject()));
        return a;
    }

    private static JsonElement search(Bank b, Call c, String text) {
        String q = text == null ? "" : text.toLowerCase();
        JsonArray templates = new JsonArray(), found = new JsonArray();
        for (JsonElement e : c.list("templates"))
            if (String.valueOf(s(e.getAsJsonObject(), "name")).toLowerCase().contains(q)) templates.add(e);
        for (JsonElement e : services(b)) {
            JsonObject s = e.getAsJsonObject();
            if ((s(s, "name") + " " + s(s, "inn")).toLowerCase().contains(q))
                found.add(obj("id", s.get("id"), "serviceId", s.get("id"), "name", s(s, "name"), "providerName", s(s, "name"), "icon", s(s.getAsJsonObject("pfmIcon"), "icon")));
        }
        return obj("templates", templates, "services", found, "areaServices", new JsonArray());
    }

    /** The form of a service (by serviceId or by the template that pays it). */
    private static JsonElement form(Bank b, Call c) throws Fail {
        String serviceId = c.p("serviceId");
        JsonObject template = c.p("templateId") == null ? null : byId(c.list("templates"), "id", c.p("templateId"));
        if (serviceId == null && template != null && template.has("params")) serviceId = s(template.getAsJsonObject("params"), "serviceId");
        // a state charge's payment: the charge of the UIN
        if ("SUBSCRIPTION_PAYMENT".equals(c.p("orderFormType"))) {
            for (JsonElement e : c.list("chargeSubscriptions"))
                for (JsonElement ch : list(e.getAsJsonObject(), "charges"))
                    if (String.valueOf(c.p("subscriptionChargeUin")).equals(s(ch.getAsJsonObject(), "uin")))
                        return obj("subscriptionChargeFormTO", ch);
            throw new Fail(NOT_FOUND, "Начисление не найдено или уже оплачено");
        }
        // a mobile top-up without a service: the operator of the number in the form, else the first one
        if (serviceId == null && "BILLING_ITEM1".equals(c.p("orderFormType"))) {
            JsonObject op = operator(b, c.p("phone") == null ? "" : c.p("phone"));
            serviceId = s(op != null ? op : phoneServices(b).get(0).getAsJsonObject(), "id");
        }
        // a form of the app's own (a transfer: orderFormType, no service) gets only its settings
        if (serviceId == null && c.p("orderFormType") != null) {
            JsonObject own = obj("canSaveTemplate", true, "canChangePfmCategory", true, "pfmCategory", "OTHER_EXPENSE");
            // a transfer's template comes filled in: its accounts, payee, bank and sum (I1)
            if (template != null && template.has("params")) {
                JsonObject p = template.getAsJsonObject("params");
                own.add("orderForm", obj("from", s(p, "from"), "to", s(p, "to"), "toAccNumber", s(p, "payeeAccountNumber"), "toName", s(p, "payeeName"),
                        "toBank", byId(b.data.getAsJsonArray("otherBanks"), "bic", s(p, "payeeBankId")), "purpose", s(p, "purpose"),
                        "sum", num(template, "sum"), "currency", template.get("currency")));
            }
            // an operation repeated from its details (J3): the form filled in from it, its request where the bank kept one
            JsonObject op = template == null && c.p("pfmOperationId") != null ? byId(c.list("operations"), "pfmOperationId", c.p("pfmOperationId")) : null;
            if (op != null) {
                JsonObject o = op.has("order") ? op.getAsJsonObject("order") : new JsonObject();
                String bic = s(o, "payeeBankId") != null ? s(o, "payeeBankId") : s(op, "payeeBankBic");
                // its sum without the fee; a transfer abroad's payee phone, country, city and currency from its request
                JsonObject form = obj("from", s(o, "from") != null ? s(o, "from") : s(op, "productId"), "to", s(o, "to"),
                        "toAccNumber", s(o, "payeeAccountNumber") != null ? s(o, "payeeAccountNumber") : s(op, "payeeAccountNumber"),
                        "toName", s(op, "payeeName"), "toInn", s(o, "payeeInn") != null ? s(o, "payeeInn") : s(op, "payeeInn"),
                        "toKpp", s(o, "payeeKpp") != null ? s(o, "payeeKpp") : s(op, "payeeKpp"), "nds", s(o, "nds") != null ? s(o, "nds") : s(op, "nds"),
                        "toBank", byId(b.data.getAsJsonArray("otherBanks"), "bic", bic), "purpose", s(o, "purpose") != null ? s(o, "purpose") : s(op, "purpose"),
                        "sum", round(Math.abs(num(op, "amount")) - num(op, "commissionAmount")), "currency", op.get("currency"));
                if (op.has("dp")) {
                    JsonObject cities = b.data.getAsJsonObject("dpCities");
                    form.addProperty("toPhoneNumber", s(op.getAsJsonObject("dp"), "payeePhoneNumber"));
                    form.add("toCountry", Extra.dpPlace(b, byId(b.data.getAsJsonArray("countries"), "id", s(o, "countryCode"))));
                    form.add("toCity", Extra.dpPlace(b, s(o, "countryCode") != null && cities.has(s(o, "countryCode")) ? byId(cities.getAsJsonArray(s(o, "countryCode")), "id", s(o, "cityCode")) : null));
                    form.add("toCurrency", s(o, "currency") == null ? null : b.currency(s(o, "currency")));
                }
                own.add("orderForm", form);
            }
            // a SWIFT transfer's form: the payer in Latin letters from the profile, the currencies the bank sends in
            if ("TRANSFER_CUR".equals(c.p("orderFormType"))) {
                JsonObject profile = c.user.getAsJsonObject("profile");
                JsonArray currencies = new JsonArray();
                for (String code : b.data.getAsJsonObject("currencies").keySet()) if (!"RUB".equals(code)) currencies.add(b.currency(code));
                own.add("currencyTransferForm", obj("payerName", s(profile, "enName"), "rawPayerAddress", true,
                        "payerAddressInRaw", s(profile, "enAddress"), "engOnly", true, "interestCurrencies", currencies));
            }
            // the self-employed cabinet's tax (M2): the tax office's requisites, the purpose with the payer's INN and the sum it hands on
            if ("professionalTax".equals(c.p("advancedFormType")) && c.p("additionalInfo") != null) {
                JsonElement info = com.google.gson.JsonParser.parseString(c.p("additionalInfo"));
                JsonObject tax = (info.isJsonPrimitive() ? com.google.gson.JsonParser.parseString(info.getAsString()) : info).getAsJsonObject();
                own.add("orderForm", obj("toName", "Казначейство России (ФНС России)", "toInn", "7727406020", "toKpp", "770801001",
                        "toAccNumber", "03100643000000018500", "toBank", obj("id", "004525987", "name", "ОКЦ № 7 ГУ Банка России по ЦФО", "ks", "40102810545370000003"),
                        "toKbk104", byId(b.data.getAsJsonArray("kbk"), "id", "18210506000011000110"), "toOktmo105", b.data.getAsJsonArray("oktmo").get(0),
                        "purpose", "Налог на профессиональный доход, ИНН " + s(tax, "inn"), "sum", Double.parseDouble(s(tax, "sum").replace(',', '.'))));
            }
            return own;
        }
        JsonObject service = byId(services(b), "id", serviceId);
        if (service == null) throw new Fail(NOT_FOUND, "Услуга не найдена");
        JsonArray fields = new JsonArray();
        fields.add(obj("input", "COMBOBOX", "valuesSrc", "accounts", "reqKey", "from", "name", "Счёт списания", "validators", required()));
        for (JsonElement e : service.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            if (template != null && template.has("params") && template.getAsJsonObject("params").has(s(f, "reqKey")))
                f.addProperty("defValue", s(template.getAsJsonObject("params"), s(f, "reqKey")));
            // the payday loan's repayment from the main page's notice (F7): its whole debt preset
            if ("STRANA_EXPRESS_DEBT".equals(c.p("contextType")) && "orderSum".equals(s(f, "reqKey")) && c.user.has("paydayLoan"))
                f.addProperty("defValue", new java.math.BigDecimal(s(c.user.getAsJsonObject("paydayLoan"), "debtSum")).stripTrailingZeros().toPlainString());
            fields.add(f);
        }
        return obj("billingForm", obj("serviceId", s(service, "id"), "serviceName", s(service, "name"), "submitButton", "Оплатить",
                "externalPay", false, "fields", fields), "canSaveTemplate", true, "canChangePfmCategory", true, "pfmCategory", "OTHER_EXPENSE");
    }

    /** A form field's validators that make it required, as the app reads them (Field.parse: validators of type REQUIRED). */
    static JsonArray required() {
        JsonArray validators = new JsonArray();
        validators.add(obj("type", "REQUIRED"));
        return validators;
    }

    static boolean required(JsonObject field) {
        return field.has("validators") && field.getAsJsonArray("validators").contains(obj("type", "REQUIRED"));
    }

    /** The reqKey of a service form's sum: its field marked "sum" (op2, as the app reads it; the payday loan's orderSum). */
    static String sumKey(JsonObject service) {
        for (JsonElement e : service.getAsJsonArray("fields"))
            if (e.getAsJsonObject().has("sum") && e.getAsJsonObject().get("sum").getAsBoolean()) return s(e.getAsJsonObject(), "reqKey");
        return "op2";
    }

    /** Pays a service: fields [{reqKey,value}] from the form; the sum field is the one marked "sum". */
    private static JsonElement payService(Bank b, Call c) throws Fail {
        JsonObject service = byId(services(b), "id", c.need("serviceId"));
        if (service == null) throw new Fail(NOT_FOUND, "Услуга не найдена");
        JsonObject values = new JsonObject();
        if (c.body != null && c.body.has("requestObject") && c.body.getAsJsonObject("requestObject").has("fields")) {
            for (JsonElement e : c.body.getAsJsonObject("requestObject").getAsJsonArray("fields")) {
                JsonObject f = e.getAsJsonObject();
                if (s(f, "reqKey") != null) values.addProperty(s(f, "reqKey"), s(f, "value"));
            }
        }
        // a mobile top-up goes to the operator of its number
        JsonObject operator = "BILLING_ITEM1".equals(s(service, "orderFormType")) && s(values, "phone") != null ? operator(b, s(values, "phone")) : null;
        if (operator != null) service = byId(services(b), "id", s(operator, "id"));
        for (JsonElement e : service.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject();
            if (required(f) && s(values, s(f, "reqKey")) == null)
                throw new Fail(SERVER_MESSAGE, "Заполните поле «" + s(f, "name") + "»");
            if (s(f, "regexp") != null && s(values, s(f, "reqKey")) != null && !s(values, s(f, "reqKey")).replaceAll("\\D", "").matches(s(f, "regexp")))
                throw new Fail(SERVER_MESSAGE, "Неверно заполнено поле «" + s(f, "name") + "»");
        }
        String sumKey = sumKey(service);
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(s(values, sumKey)).replace(',', '.').replace(" ", ""));
        } catch (NumberFormatException e) {
            throw new Fail(SERVER_MESSAGE, "Введите сумму");
        }
        double commission = round(amount * num(service, "commissionPercent") / 100);
        if (c.p("commissionType") != null) return obj("commission", commission, "currency", b.currency("RUB"));
        Payments.Holder from = Payments.holder(c, s(values, "from") != null ? s(values, "from") : c.need("from"));
        if (c.b("onlySaveTemplate")) {
            JsonObject t = Payments.saveTemplate(b, c, s(service, "orderFormType"), amount, from.currency);
            JsonObject saved = byId(c.list("templates"), "id", s(t, "id"));
            values.addProperty("serviceId", s(service, "id"));
            saved.add("params", values);
            return t;
        }
        if (amount < 1 || amount > num(service, "maxSum")) throw new Fail(SERVER_MESSAGE, "Сумма от 1 до " + Payments.money(b, num(service, "maxSum"), "RUB"));
        if (from.available() < amount + commission) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
        from.add(-(amount + commission));
        long order = b.nextId();
        String abonent = null;
        for (String k : values.keySet()) if (!k.equals("from") && !k.equals(sumKey)) abonent = s(values, k);
        JsonObject op = Payments.addOperation(b, c.user, from.productId, order, s(service, "orderFormType"), -(amount + commission),
                from.currency, "Оплата услуг", s(service, "name") + (abonent == null ? "" : ", " + abonent), from, null);
        op.addProperty("payeeName", s(service, "name"));
        // a payday loan's payment lessens its debt to the partner (F7)
        JsonObject payday = c.user.getAsJsonObject("paydayLoan");
        if (service.has("paydayLoan") && payday != null) payday.addProperty("debtSum", round(num(payday, "debtSum") - amount));
        op.add("pfmCategoryTO", byId(b.data.getAsJsonArray("pfmCategories"), "code", s(service, "pfmCategory")));
        if (c.p("templateName") != null) {
            JsonObject t = Payments.saveTemplate(b, c, s(service, "orderFormType"), amount, from.currency);
            values.addProperty("serviceId", s(service, "id"));
            byId(c.list("templates"), "id", s(t, "id")).add("params", values);
        }
        JsonObject r = Payments.completed(b, order, s(service, "orderFormType"), amount, from.currency, "Платёж выполнен");
        r.addProperty("type", s(service, "name"));
        r.addProperty("commission", commission);
        r.addProperty("abonent", abonent);
        return r;
    }

    /** The mobile operator of a number by its code (bank data "phonePrefixes"), or null. */
    private static JsonObject operator(Bank b, String phone) {
        String digits = phone.replaceAll("\\D", "").replaceFirst("^[78](\\d{10})$", "$1");
        JsonObject prefixes = b.data.getAsJsonObject("phonePrefixes");
        for (String code : prefixes.keySet())
            if (digits.startsWith(code)) return brief(byId(services(b), "id", s(prefixes, code)));
        return null;
    }

    /** The charge services, each with the user's subscriptions of its kind (the app reads them nested). */
    private static JsonObject notifications(Bank b, Call c) {
        JsonArray services = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray("chargeServices")) {
            JsonObject service = e.getAsJsonObject().deepCopy();
            JsonArray subscriptions = new JsonArray();
            for (JsonElement sub : c.list("notificationSubscriptions"))
                if (s(service, "serviceCode").equals(s(sub.getAsJsonObject(), "serviceCode"))) subscriptions.add(sub);
            service.add("subscriptions", subscriptions);
            services.add(service);
        }
        return obj("services", services, "notificationBySMS", c.user.has("notificationBySMS") && c.user.get("notificationBySMS").getAsBoolean(),
                "lastUpdateTimeMsk", now(DAY_TIME));
    }

    /**
     * An autopay's time: the one sent, else the form's default left unchanged (the app then sends
     * none), the whole hour nearest to now in Moscow.
     */
    static String autoPayTime(JsonObject ap) {
        if (s(ap, "time") != null) return s(ap, "time");
        return String.format("%02d:00", java.time.LocalTime.now(java.time.ZoneId.of("Europe/Moscow")).plusMinutes(30).getHour());
    }

    /**
     * A template's next autopayments (I3): the first three days from today within the schedule's
     * period that its type names (MONTH: days of the month, WEEK: days of the week as the app's
     * WeekDaysControl numbers them, Monday 1 to Sunday 7; DAY: every day). Days and the autopay's
     * time (HH:mm) are Moscow time, as the form says: today once its time has passed is not one.
     */
    static JsonObject nextAutoPayments(JsonObject settings) throws Fail {
        JsonObject ap = settings.has("autoPay") && settings.get("autoPay").isJsonObject() ? settings.getAsJsonObject("autoPay") : new JsonObject();
        java.util.List<Integer> days = new java.util.ArrayList<>();
        if (ap.has("periodDays") && ap.get("periodDays").isJsonArray()) ap.getAsJsonArray("periodDays").forEach(d -> days.add(d.getAsInt()));
        java.util.TimeZone moscow = java.util.TimeZone.getTimeZone("Europe/Moscow");
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(DAY);
        f.setTimeZone(moscow);
        java.util.Calendar day = java.util.Calendar.getInstance(moscow);
        java.util.Date end = null;
        try {
            String time = autoPayTime(ap);
            if (!java.time.LocalTime.now(moscow.toZoneId()).isBefore(java.time.LocalTime.parse(time))) day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            if (s(ap, "periodBegin") != null && f.parse(s(ap, "periodBegin")).after(day.getTime())) day.setTime(f.parse(s(ap, "periodBegin")));
            if (s(ap, "periodEnd") != null) end = f.parse(s(ap, "periodEnd"));
        } catch (java.text.ParseException e) {
            throw new Fail(INVALID_PARAMETERS, "Неверный период");
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail(INVALID_PARAMETERS, "Неверное время автоплатежа");
        }
        String type = String.valueOf(s(ap, "periodType"));
        JsonArray dates = new JsonArray();
        for (int i = 0; i < 400 && dates.size() < 3 && (end == null || !day.getTime().after(end)); i++, day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            if (type.equals("DAY") || type.equals("MONTH") && days.contains(day.get(java.util.Calendar.DAY_OF_MONTH))
                    || type.equals("WEEK") && days.contains((day.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1)) dates.add(f.format(day.getTime()));
        }
        return obj("dates", dates, "message", dates.isEmpty() ? "В выбранный период платежей нет" : null);
    }
}
