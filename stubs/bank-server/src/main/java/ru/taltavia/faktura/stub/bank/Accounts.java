package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's account and deposit methods: opening and closing accounts,
 * statements (PDF, e-mail), printed forms, deposit products, opening, closing (with the amount on
 * closing) and the documents these operations leave.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Accounts {
    private Accounts() {
    }

    static void register(Bank b) {
        b.on("accountProducts", c -> obj("accountProducts", b.data.get("accountProducts")));
        b.on("accountOpenForm", c -> {
            JsonObject p = byId(b.data.getAsJsonArray("accountProducts"), "id", c.need("productId"));
            if (p == null) throw new Fail(NOT_FOUND, "Продукт не найден");
            JsonObject form = p.deepCopy();
            for (JsonElement t : form.getAsJsonArray("terms")) {
                t.getAsJsonObject().add("accountsForOpen", ownAccounts(c, null));
            }
            form.addProperty("agreement", "Я согласен с условиями открытия и обслуживания счёта");
            form.add("offices", b.data.get("offices"));
            return form;
        });
        b.on("openAccount", c -> {
            JsonObject p = byId(b.data.getAsJsonArray("accountProducts"), "id", c.need("productId"));
            if (p == null) throw new Fail(NOT_FOUND, "Продукт не найден");
            String currency = c.p("currency") == null ? "RUB" : c.p("currency");
            boolean offered = false;
            for (JsonElement t : p.getAsJsonArray("terms")) offered |= currency.equals(s(t.getAsJsonObject().getAsJsonObject("currency"), "code"));
            if (!offered) throw new Fail(SERVER_MESSAGE, "Счёт не открывается в валюте " + currency);
            double entry = c.p("entryAmount") == null ? 0 : c.d("entryAmount");
            Payments.Holder from = entry > 0 ? Payments.holder(c, c.need("accountForOpen")) : null;
            double debit = from == null ? 0 : round(Payments.convert(b, entry, currency, from.currency));
            if (from != null && from.available() < debit) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
            JsonObject account = Cards.newAccount(b, c, s(p, "name"), currency, "40817");
            if (from != null) {
                from.add(-debit);
                Products.addBalance(account, entry);
                Payments.addOperation(b, c.user, from.productId, b.nextId(), "TRANSFER_OWN_INSIDE_BANK", -debit,
                        from.currency, "Пополнение нового счёта", "Перевод на счёт " + s(account, "number"), from, null);
            }
            addDoc(b, c, "ACCOUNT_OPEN", "Открытие счёта «" + s(p, "name") + "»", s(account, "number"));
            c.message = "Счёт " + s(account, "number") + " открыт";
            return obj("productId", "AC_" + s(account, "id"));
        });
        b.on("accountCloseForm", c -> {
            JsonObject a = Products.account(c, c.need("accountId"));
            JsonArray directions = new JsonArray();
            directions.add(obj("direction", "OWN", "accounts", ownAccounts(c, a)));
            directions.add(obj("direction", "OTHER", "accounts", new JsonArray()));
            directions.add(obj("direction", "CASH", "accounts", new JsonArray()));
            return obj("accounts", directions);
        });
        b.on("closeAccount", c -> {
            JsonObject a = Products.account(c, c.need("accountId"));
            if (s(a, "closeDateS") != null) throw new Fail(SERVER_MESSAGE, "Счёт уже закрыт");
            double rest = num(a, "showSum");
            String to = null;
            for (String v : c.p.values()) if (v.startsWith("AC_") && !v.equals("AC_" + s(a, "id"))) to = v;
            if (rest > 0 && to != null) {
                Payments.Holder target = Payments.holder(c, to);
                double credit = round(Payments.convert(b, rest, Products.currencyCode(a), target.currency));
                target.add(credit);
                Payments.addOperation(b, c.user, to, b.nextId(), "TRANSFER_OWN_INSIDE_BANK", credit, target.currency,
                        "Остаток закрытого счёта", "Перевод остатка со счёта " + s(a, "number"), null, target);
            }
            Products.addBalance(a, -rest);
            a.addProperty("closeDateS", now(DAY));
            a.addProperty("hidden", true);
            JsonObject doc = addDoc(b, c, "ACCOUNT_CLOSE", "Закрытие счёта " + s(a, "number"), s(a, "number"));
            // its application as AccountCloseDocView reads it: the account, and where its rest went (cashless: to an own account)
            JsonObject bank = b.data.getAsJsonArray("banks").get(0).getAsJsonObject();
            doc.addProperty("accountCloseBankId", 1);
            doc.addProperty("accNumber", s(a, "number"));
            doc.add("currency", a.get("currency"));
            doc.addProperty("cashless", to != null);
            if (to != null) {
                doc.addProperty("payeeAccount", Payments.holder(c, to).number);
                doc.addProperty("payeeBank", s(bank, "name") + ", БИК " + s(bank, "bic"));
                doc.addProperty("payeeName", s(c.user.getAsJsonObject("profile"), "name"));
            }
            return obj("message", "Счёт закрыт");
        });
        b.on("getStatementAsPdf", c -> {
            String product = c.p("accountId") != null ? c.p("accountId") : c.need("product");
            Payments.Holder h = Payments.holder(c, product);
            String from = c.p("startDate") != null ? c.p("startDate") : c.p("from");
            String to = c.p("endDate") != null ? c.p("endDate") : c.p("to");
            StringBuilder text = new StringBuilder("Vypiska po schetu " + h.number + (from == null ? "" : " za period " + from + " - " + to));
            // the app names the account by its bare id (Account.getId): its operations are those of AC_<id>
            String key = product.contains("_") ? product : "AC_" + s(h.node, "id");
            for (JsonElement e : c.list("operations")) {
                JsonObject op = e.getAsJsonObject();
                String id = s(op, "productId");
                if (id == null || !(id.equals(key) || id.startsWith(key + "#"))) continue;
                String day = s(op, "operDate").substring(0, 10);
                if (from != null && from.length() >= 10 && Payments.compareDays(day, from) < 0
                        || to != null && to.length() >= 10 && Payments.compareDays(day, to) > 0) continue;
                text.append("\n").append(s(op, "operDate")).append("  ").append(Payments.money(b, num(op, "amount"), s(op.getAsJsonObject("currency"), "code")))
                        .append("  ").append(s(op, "purpose"));
            }
            return c.raw(pdf(text.toString()), "application/pdf");
        });
        b.on("getDocumentAsPdf", c -> {
            // an operation's payment order or receipt (J3): the operation of the order
            JsonObject op = "PAYMENT".equals(c.p("docType")) || "CHEQUE".equals(c.p("docType")) ? byId(c.list("operations"), "orderId", c.p("docId")) : null;
            if (op == null) return c.raw(pdf("Документ " + c.p("docId")), "application/pdf");
            return c.raw(pdf(("CHEQUE".equals(c.p("docType")) ? "Чек" : "Платёжное поручение") + " № " + s(op, "orderId") + "\n" + s(op, "operDate")
                    + "\n" + s(op, "details") + ": " + s(op, "purpose") + (s(op, "payeeName") == null ? "" : "\nПолучатель: " + s(op, "payeeName"))
                    + "\nСумма: " + Payments.money(b, Math.abs(num(op, "amount")), s(op.getAsJsonObject("currency"), "code"))), "application/pdf");
        });
        b.on("sendStatementAsPdfByEmail", c -> {
            String email = c.need("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(SERVER_MESSAGE, "Неверный адрес электронной почты");
            b.addMessage(c.user, "EMAIL", "Выписка отправлена на " + email);
            return new JsonObject();
        });
        b.on("sendPrintedFormByEmail", c -> {
            String email = c.need("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(SERVER_MESSAGE, "Неверный адрес электронной почты");
            // the document is named by its kind's key on the application screens (D5): depositOpenDocId,
            // accountCloseDocId, cardReissueDocId …
            String id = c.p("docId");
            for (String k : c.p.keySet()) if (id == null && k.endsWith("DocId")) id = c.p(k);
            if (id == null) throw new Fail(INVALID_PARAMETERS, "Не задан документ");
            JsonObject doc = Docs.doc(c, id);
            b.addMessage(c.user, "EMAIL", "Документ «" + s(doc, "subject") + "» отправлен на " + email);
            return new JsonObject();
        });

        // deposits
        b.on("depositProducts", c -> {
            JsonArray list = new JsonArray();
            String currency = c.p("currency");
            // the filter's sum: a deposit whose term takes it
            double sum = c.p("sum") == null ? 0 : c.d("sum");
            // the filter's term (DepositProductsFilter.Period) in days: a deposit whose terms take it
            int days = java.util.Arrays.asList("ANY", "ON_CALL", "ONE_MONTH", "TWO_MONTHS", "THREE_MONTH", "SIX_MONTH", "NINE_MONTHS",
                    "ONE_YEAR", "ONE_YEAR_AND_HALF", "TWO_YEARS", "THREE_YEARS", "FIVE_YEARS").indexOf(String.valueOf(c.p("period")));
            days = days < 1 ? -1 : new int[]{0, 0, 31, 61, 91, 181, 274, 367, 548, 730, 1095, 1826}[days];
            for (JsonElement e : b.data.getAsJsonArray("depositProducts")) {
                JsonObject p = e.getAsJsonObject();
                if (days >= 0 && (days < num(p, "minPeriod") || days > num(p, "maxPeriod"))) continue;
                boolean match = false;
                for (JsonElement t : p.getAsJsonArray("terms"))
                    match |= (currency == null || currency.equals(s(t.getAsJsonObject().getAsJsonObject("currency"), "code")))
                            && (sum == 0 || sum >= num(t.getAsJsonObject(), "minDepositAmount") && sum <= num(t.getAsJsonObject(), "maxDepositAmount"));
                if (match) list.add(p);
            }
            return obj("depositProducts", list);
        });
        b.on("depositProductsFilter", c -> b.data.get("depositProductsFilter"));
        b.on("depositOpenForm", c -> depositForm(b, c, c.need("productId")));
        b.on("depositOpenFormChangeEvent", c -> depositForm(b, c, c.need("productId")));
        b.on("openDeposit", c -> openDeposit(b, c));
        b.on("depositCloseForm", c -> {
            JsonObject dep = deposit(c, c.need("depositId"));
            JsonObject ca = dep.getAsJsonArray("contractAccounts").get(0).getAsJsonObject();
            JsonObject cur = ca.getAsJsonObject("account").getAsJsonObject("creditAmountsCurrency");
            JsonArray accounts = new JsonArray();
            accounts.add(obj("currency", cur, "number", s(ca, "returnAccountNumber"),
                    "banks", GSON.toJsonTree(new JsonObject[]{obj("kind", "OWN", "toAccounts", ownAccounts(c, null),
                            "bic", s(b.data.getAsJsonArray("banks").get(0).getAsJsonObject(), "bic"),
                            "name", s(b.data.getAsJsonArray("banks").get(0).getAsJsonObject(), "name"),
                            "account", s(ca, "returnAccountNumber"), "canChangeAccount", true)})));
            return obj("accounts", accounts, "reasons", b.data.get("depositCloseReasons"), "calcAvailable", true,
                    "expired", false, "agreement", "При досрочном закрытии проценты пересчитываются по ставке 0,01%");
        });
        b.on("depositAmountOnClose", c -> {
            JsonObject dep = deposit(c, c.need("depositId"));
            JsonObject ca = dep.getAsJsonArray("contractAccounts").get(0).getAsJsonObject();
            double amount = num(ca, "currentAmount");
            double interest = round(amount * 0.0001);
            return obj("amounts", GSON.toJsonTree(new JsonObject[]{obj("currency",
                    ca.getAsJsonObject("account").get("creditAmountsCurrency"), "amount", amount, "interest", interest,
                    "total", round(amount + interest))}), "comment", "Расчёт на " + (c.p("date") == null ? now(DAY) : c.p("date")));
        });
        b.on("closeDeposit", c -> closeDeposit(b, c));
    }

    static JsonArray ownAccounts(Call c, JsonObject except) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : c.list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a != except && s(a, "closeDateS") == null) ids.add("AC_" + s(a, "id"));
        }
        return ids;
    }

    /** A deposit's account named as an account (AC_ and its id), as the deposit (DP_ and the deposit's id). */
    static String depositOfAccount(Call c, String id) {
        for (JsonElement e : c.list("deposits"))
            for (JsonElement ca : e.getAsJsonObject().getAsJsonArray("contractAccounts"))
                if (id != null && id.equals("AC_" + s(ca.getAsJsonObject().getAsJsonObject("account"), "id")))
                    return "DP_" + s(e.getAsJsonObject(), "id");
        return id;
    }

    static JsonObject deposit(Call c, String id) throws Fail {
        JsonObject d = byId(c.list("deposits"), "id", id.startsWith("DP_") ? id.substring(3) : id);
        if (d == null) throw new Fail(NOT_FOUND, "Вклад не найден");
        if (s(d, "closeDateS") != null) throw new Fail(SERVER_MESSAGE, "Вклад закрыт");
        return d;
    }

    private static JsonElement depositForm(Bank b, Call c, String productId) throws Fail {
        JsonObject p = byId(b.data.getAsJsonArray("depositProducts"), "id", productId);
        if (p == null) throw new Fail(NOT_FOUND, "Вклад не найден");
        JsonArray terms = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("terms")) {
            JsonObject t = e.getAsJsonObject();
            if (c.p("currency") != null && !c.p("currency").equals(s(t.getAsJsonObject("currency"), "code"))) continue;
            terms.add(obj("currency", t.get("currency"), "minDepositAmount", num(t, "minDepositAmount"),
                    "minDepositCurrency", t.get("currency"), "maxDepositAmount", num(t, "maxDepositAmount"),
                    "maxDepositCurrency", t.get("currency"), "rate", num(t, "maxRate"), "canOpenWithoutFullAmount", false,
                    "accountsForOpen", ownAccounts(c, null), "canOpenPercentAccount", false, "accountsForPercent", ownAccounts(c, null),
                    "canOpenReturnAccount", false, "accountsForReturn", ownAccounts(c, null)));
        }
        return obj("name", s(p, "name"), "time", true, "minPeriod", p.get("minPeriod"), "maxPeriod", p.get("maxPeriod"),
                "capitalization", "MONTHLY", "terms", terms, "options", new JsonArray(),
                "agreement", "Я согласен с условиями вклада", "offices", b.data.get("offices"));
    }

    static JsonElement openDeposit(Bank b, Call c) throws Fail {
        JsonObject ro = c.body != null && c.body.has("requestObject") ? c.body.getAsJsonObject("requestObject") : c.body;
        if (ro == null) throw new Fail(INVALID_PARAMETERS, "Нет параметров вклада");
        JsonObject p = byId(b.data.getAsJsonArray("depositProducts"), "id", s(ro, "productId"));
        if (p == null) throw new Fail(NOT_FOUND, "Вклад не найден");
        JsonArray terms = ro.has("terms") ? ro.getAsJsonArray("terms") : new JsonArray();
        if (terms.isEmpty()) throw new Fail(INVALID_PARAMETERS, "Укажите сумму вклада");
        JsonObject t = terms.get(0).getAsJsonObject();
        String currency = s(t, "currency") == null ? "RUB" : s(t, "currency");
        double amount = num(t, "amount") > 0 ? num(t, "amount") : num(t, "entryAmount");
        JsonObject term = null;
        for (JsonElement e : p.getAsJsonArray("terms"))
            if (currency.equals(s(e.getAsJsonObject().getAsJsonObject("currency"), "code"))) term = e.getAsJsonObject();
        if (term == null) throw new Fail(SERVER_MESSAGE, "Вклад не открывается в этой валюте");
        if (amount < num(term, "minDepositAmount")) throw new Fail(SERVER_MESSAGE, "Сумма меньше минимальной: " + Payments.money(b, num(term, "minDepositAmount"), currency));
        Payments.Holder from = Payments.holder(c, s(t, "accountForOpen"));
        double debit = round(Payments.convert(b, amount, currency, from.currency));
        if (from.available() < debit) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
        // a product signed paperless (E2, BBO): the deposit opens once the client signs its
        // contract on the bank's page; meanwhile the app shows its timer (code 25)
        if (p.has("paperless") && !ro.has("paperlessSigned")) {
            String guid = "PKG-" + b.nextId();
            c.list("paperless").add(obj("guid", guid, "name", "Договор: " + s(p, "name"), "status", "NEED_TO_SIGN",
                    "createdDate", now(DAY), "documentCount", 1, "documents", GSON.toJsonTree(new JsonObject[]{obj("guid", guid + "-1",
                            "name", "Договор банковского вклада", "status", "NEED_TO_SIGN", "clientSigners", new JsonArray(), "employeeSigners", new JsonArray())}),
                    "deposit", c.body.deepCopy(), "depositName", s(p, "name")));
            throw new Fail(25, "Готовим документы", paperlessWait(guid, "Готовим документы", "Договор: " + s(p, "name") + " будет готов к подписанию через минуту"));
        }
        from.add(-debit);
        long id = b.nextId();
        String number = "42305" + (currency.equals("RUB") ? "810" : currency.equals("USD") ? "840" : "978") + String.format("%012d", id);
        int days = s(ro, "period") == null ? 367 : Integer.parseInt(s(ro, "period").replaceAll("\\D", "").isEmpty() ? "367" : s(ro, "period").replaceAll("\\D", ""));
        JsonObject dep = obj("id", id, "bankId", 1, "productName", s(p, "name"), "ownerName", s(c.user.getAsJsonObject("profile"), "name"),
                "number", number, "openDateS", now(DAY), "lastUpdateDateS", now(DAY), "closeEnabled", true, "hidden", false,
                "term", obj("typeCode", "time", "creditEnabled", true, "contractPeriod", days, "capitalizationPeriod", "Ежемесячно",
                        "expiryDateS", java.time.LocalDate.now().plusDays(days).format(java.time.format.DateTimeFormatter.ofPattern(DAY))),
                "contractAccounts", GSON.toJsonTree(new JsonObject[]{obj("id", b.nextId(), "currentAmount", amount, "amount", amount,
                        "interestRate", num(term, "maxRate"), "availableWithdrawalAmount", 0, "returnAccountNumber", from.number,
                        "interestAccountNumber", from.number, "account", obj("id", id, "number", number, "currency", b.currency(currency), "creditAmountsCurrency", b.currency(currency)),
                        "actions", obj("depositIn", true, "depositOut", false, "depositConversion", false, "canDoStatement", true))}));
        c.list("deposits").add(dep);
        Payments.addOperation(b, c.user, from.productId, b.nextId(), "DEPOSIT_REINFORCEMENT", -debit, from.currency,
                "Открытие вклада", "Перевод во вклад «" + s(p, "name") + "»", from, null);
        JsonObject doc = addDoc(b, c, "DEPOSIT_OPEN", "Открытие вклада «" + s(p, "name") + "»", number);
        // its application as DepositDocFragment shows it: the deposit, its sum and period (E3)
        doc.addProperty("productName", s(p, "name"));
        doc.addProperty("depositName", s(p, "name"));
        doc.addProperty("period", days);
        doc.add("terms", GSON.toJsonTree(new JsonObject[]{obj("currency", b.currency(currency), "amount", amount)}));
        return obj("productId", "DP_" + id, "message", "Вклад «" + s(p, "name") + "» открыт");
    }

    /** What the app's timer screen shows while a paperless package is not ready or not signed (OpenDepositPaperlessAnswer). */
    static JsonObject paperlessWait(String guid, String title, String subtitle) {
        return obj("id", guid, "sleepTime", 1, "allTime", 120, "title", title, "subtitle", subtitle);
    }

    private static JsonElement closeDeposit(Bank b, Call c) throws Fail {
        JsonObject dep = deposit(c, c.need("depositId"));
        JsonObject ca = dep.getAsJsonArray("contractAccounts").get(0).getAsJsonObject();
        String target = null;
        JsonObject ro = c.body != null && c.body.has("requestObject") ? c.body.getAsJsonObject("requestObject") : null;
        if (ro != null && ro.has("accounts") && !ro.getAsJsonArray("accounts").isEmpty())
            target = s(ro.getAsJsonArray("accounts").get(0).getAsJsonObject(), "account");
        if (target == null) target = s(ca, "returnAccountNumber");
        Payments.Holder to = Payments.holder(c, target);
        String cur = s(ca.getAsJsonObject("account").getAsJsonObject("creditAmountsCurrency"), "code");
        double amount = round(num(ca, "currentAmount") * 1.0001);
        double credit = round(Payments.convert(b, amount, cur, to.currency));
        to.add(credit);
        ca.addProperty("currentAmount", 0);
        dep.addProperty("closeDateS", now(DAY));
        dep.addProperty("closeEnabled", false);
        Payments.addOperation(b, c.user, to.productId, b.nextId(), "DEPOSIT_WITHDRAWAL", credit, to.currency,
                "Закрытие вклада", "Возврат средств вклада «" + s(dep, "productName") + "»", null, to);
        addDoc(b, c, "DEPOSIT_CLOSE", "Закрытие вклада «" + s(dep, "productName") + "»", s(dep, "number")).addProperty("depositName", s(dep, "productName"));
        c.message = "Вклад закрыт. " + Payments.money(b, credit, to.currency) + " зачислены на счёт " + to.number;
        return new JsonObject();
    }

    /** A bank document left by an operation: it shows among the documents (notification centre). */
    static JsonObject addDoc(Bank b, Call c, String kind, String subject, String number) {
        JsonObject d = obj("id", b.nextId(), "kind", kind, "fromBank", false, "date", now(DAY), "number", number,
                "subject", subject, "content", subject + ". Дата: " + now(DAY_TIME), "unread", false, "hasAttach", true,
                "state", obj("name", "Исполнен", "code", "successes", "dateS", now(DAY_TIME)));
        c.list("freeDocs").asList().add(0, d);
        return d;
    }

    /** A document under /files/: a deposit's terms and the tariffs written from the bank's data, another file by its name. */
    static byte[] file(Bank b, String name) {
        StringBuilder t = new StringBuilder();
        JsonObject dep = name.matches("deposit-\\d+\\.pdf") ? byId(b.data.getAsJsonArray("depositProducts"), "id", name.replaceAll("\\D", "")) : null;
        if (dep != null) {
            t.append("Условия: ").append(s(dep, "name")).append("\n").append(s(dep, "description"))
                    .append("\nСрок: от ").append((long) num(dep, "minPeriod")).append(" до ").append((long) num(dep, "maxPeriod")).append(" дней");
            for (JsonElement e : dep.getAsJsonArray("terms")) {
                JsonObject term = e.getAsJsonObject();
                String cur = s(term.getAsJsonObject("currency"), "code");
                t.append("\n\nВалюта: ").append(s(term.getAsJsonObject("currency"), "name")).append(" (").append(cur).append(")")
                        .append("\nСумма: от ").append(Payments.money(b, num(term, "minDepositAmount"), cur))
                        .append(" до ").append(Payments.money(b, num(term, "maxDepositAmount"), cur));
                for (JsonElement i : term.getAsJsonArray("amountIntervals")) {
                    JsonObject in = i.getAsJsonObject();
                    t.append("\nСтавки при сумме от ").append(Payments.money(b, num(in, "minAmount"), cur)).append(":");
                    for (JsonElement p : in.getAsJsonArray("periods"))
                        t.append("\n  от ").append((long) num(p.getAsJsonObject(), "start")).append(" до ").append((long) num(p.getAsJsonObject(), "end"))
                                .append(" дней: ").append(String.valueOf(num(p.getAsJsonObject(), "rate")).replace('.', ',').replaceAll(",0$", "")).append(" % годовых");
                }
            }
        } else if (b.data.has("tariffUrl") && s(b.data, "tariffUrl").endsWith("/files/" + name)) {
            t.append("Тарифы банка\n\nКарты, обслуживание в год:");
            for (JsonElement e : b.data.getAsJsonArray("cardProducts")) {
                JsonObject p = e.getAsJsonObject();
                t.append("\n").append(s(p, "name")).append(": ").append(Payments.money(b, num(p, "serviceCost"), "RUB"));
                if (s(p, "smsInforming") != null) t.append("\n  СМС: ").append(s(p, "smsInforming"));
            }
            t.append("\n\nСМС-информирование, в месяц:");
            for (JsonElement e : b.data.getAsJsonArray("smsTariffs")) {
                JsonObject p = e.getAsJsonObject();
                t.append("\n").append(s(p, "serviceName")).append(": ").append(Payments.money(b, num(p, "cost"), "RUB"));
            }
        } else {
            t.append("Bank: ").append(name);
        }
        return pdf(t.toString());
    }

    /** A one-page PDF with the text (Latin-1 Helvetica, large enough to read on a phone; other letters are written as '?'). */
    static byte[] pdf(String text) {
        StringBuilder stream = new StringBuilder("BT /F1 16 Tf 40 790 Td 22 TL");
        for (String line : text.split("\n")) {
            stream.append(" (").append(latin(line).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        stream.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static final String CYR = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
    private static final String[] LAT = {"a", "b", "v", "g", "d", "e", "e", "zh", "z", "i", "y", "k", "l", "m", "n", "o", "p",
            "r", "s", "t", "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e", "yu", "ya"};

    /** Russian letters written in Latin ones, for the PDF's standard font. */
    static String latin(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            int i = CYR.indexOf(Character.toLowerCase(ch));
            if (ch == '№') b.append("No.");
            else if (ch == '₽' || ch == '€') b.append(ch == '₽' ? "RUB" : "EUR");
            else if (i < 0) b.append(ch < 256 ? ch : '?');
            else if (Character.isUpperCase(ch) && !LAT[i].isEmpty()) b.append(Character.toUpperCase(LAT[i].charAt(0))).append(LAT[i].substring(1));
            else b.append(LAT[i]);
        }
        return b.toString();
    }
}
