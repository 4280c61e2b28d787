package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's loan methods: payment schedule (computed from the loan's debt,
 * rate and maturity), loan payments (money leaves the account, the debt falls), early repayment
 * requests, credit products and loan applications.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Loans {
    private static final DateTimeFormatter DAY_FORMAT = DateTimeFormatter.ofPattern(DAY);

    private Loans() {
    }

    static void register(Bank b) {
        b.on("getCreditSchedule", c -> schedule(loan(c, c.need("loanId"))));
        b.on("refreshLoanInfo", c -> {
            JsonObject loan = loan(c, c.need("loanId"));
            loan.addProperty("lastUpdateDate", now(DAY_TIME));
            JsonObject account = c.p("accountId") == null ? null : byId(c.list("accounts"), "id", c.p("accountId").replace("AC_", ""));
            JsonObject a = account == null ? obj("id", loan.get("id"), "bankId", 1, "name", s(loan, "productName"), "number", s(loan, "displayNumber"),
                    "currency", loan.get("currency"), "show", true) : account.deepCopy();
            a.add("loan", loan);
            return obj("accountTO", a);
        });
        b.on("payCredit", c -> pay(b, c));
        b.on("getEarlyRepaymentParams", c -> {
            JsonObject loan = loan(c, c.need("loanId"));
            double debt = num(loan, "fullAmount");
            LocalDate today = LocalDate.now();
            // each way of repaying as the app reads it (EarlyRepaymentParams): its sums and dates
            String from = today.plusDays(1).format(DAY_FORMAT), to = today.plusDays(60).format(DAY_FORMAT), next = s(loan.getAsJsonObject("nextPayment"), "dateS");
            return obj("fullRepayment", obj("minAmount", debt, "maxAmount", debt, "currentAmount", debt, "minPaymentDate", from,
                            "maxPaymentDate", to, "nextPaymentDate", next, "dateCanBeChanged", true, "comment", "Долг погашается полностью"),
                    "partialRepayment", obj("minAmount", 1000, "maxAmount", debt, "minPaymentDate", from, "maxPaymentDate", to,
                            "nextPaymentDate", next, "dateCanBeChanged", true, "comment", "Досрочное погашение выполняется в дату платежа"),
                    "mode", "ANY");
        });
        b.on("sendEarlyRepayment", c -> {
            JsonObject loan = loan(c, c.need("loanId"));
            boolean full = c.b("fullRepayment");
            double amount = full ? num(loan, "fullAmount") : c.d("amount");
            if (amount <= 0 || amount > num(loan, "fullAmount")) throw new Fail(SERVER_MESSAGE, "Сумма больше остатка долга");
            JsonObject req = obj("id", b.nextId(), "kind", "LOAN_EARLY_REPAY", "loanId", s(loan, "id"), "amount", amount,
                    "full", full, "date", c.p("date"), "mode", c.p("mode"), "dateS", now(DAY));
            c.list("requests").add(req);
            JsonObject doc = Accounts.addDoc(b, c, "LOAN_EARLY_REPAY", "Заявление на досрочное погашение кредита " + s(loan, "displayNumber"), s(req, "id"));
            // the application as LoanEarlyRepaymentDocView reads it: the loan, its contract and the sum
            doc.addProperty("loanName", s(loan, "productName"));
            doc.addProperty("loanEarlyRepaymentType", full ? "FULL" : "PARTIAL");
            doc.addProperty("loanNumber", s(loan, "displayNumber"));
            doc.addProperty("loanOpenDate", s(loan, "openDateS"));
            doc.addProperty("amount", amount);
            doc.addProperty("rescheduledDecreaseMode", s(req, "mode"));
            doc.add("currency", loan.get("currency"));
            doc.addProperty("comment", s(req, "date") == null ? null : "Дата погашения: " + s(req, "date"));
            c.message = "Заявление на досрочное погашение принято";
            return new JsonObject();
        });
        b.on("getCreditProducts", c -> obj("creditProducts", b.data.get("creditProducts"), "cities", GSON.toJsonTree(new String[]{"Москва"})));
        // the questionnaire as the app reads it (CreditUserForm): the client's name, passport and
        // contacts from the profile, the rest as the client's last application left it
        b.on("getCreditUserForm", c -> {
            JsonObject form = c.user.getAsJsonObject("questionnaire").deepCopy(), profile = c.user.getAsJsonObject("profile");
            JsonObject personal = form.getAsJsonObject("personalInfo");
            personal.add("fio", obj("value", s(profile, "name")));
            personal.add("document", obj("value", "Паспорт РФ " + s(c.user, "passport")));
            personal.add("mobilePhone", obj("value", s(profile, "phone")));
            personal.add("email", obj("value", s(profile, "email")));
            return form;
        });
        b.on("sendCreditUserForm", c -> {
            JsonObject p = null;
            for (JsonElement e : b.data.getAsJsonArray("creditProducts"))
                if (String.valueOf(c.p("productId")).equals(s(e.getAsJsonObject(), "id")) || String.valueOf(c.p("pprId")).equals(s(e.getAsJsonObject(), "pprId"))) p = e.getAsJsonObject();
            if (p == null) throw new Fail(NOT_FOUND, "Кредитный продукт не найден");
            double amount = c.d("amount");
            if (amount < num(p, "minAmount") || amount > num(p, "maxAmount"))
                throw new Fail(SERVER_MESSAGE, "Сумма кредита от " + Payments.money(b, num(p, "minAmount"), s(p.getAsJsonObject("currency"), "code"))
                        + " до " + Payments.money(b, num(p, "maxAmount"), s(p.getAsJsonObject("currency"), "code")));
            JsonObject period = c.body != null && c.body.has("period") ? c.body.getAsJsonObject("period") : null;
            int months = period == null ? 36 : (int) num(period, "duration");
            double rate = 19.9;
            JsonObject app = obj("id", String.valueOf(b.nextId()), "name", s(p, "name"), "productName", s(p, "name"), "amount", amount,
                    "currency", b.currency("RUB"), "date", now(DAY), "pprId", s(p, "pprId"), "onMain", true,
                    "requestedPeriod", months + " мес.", "state", state("SUCCESSES", "Кредит одобрен"),
                    "actions", GSON.toJsonTree(new String[]{"GET_CREDIT", "CANCEL"}),
                    "decisionInfo", obj("amount", amount, "currency", b.currency("RUB"), "period", months + " мес.",
                            "interestRates", GSON.toJsonTree(new JsonObject[]{obj("note", "Ставка", "value", rate + "%")})),
                    "months", months, "rate", rate);
            c.list("applications").add(app);
            c.message = "Заявка на кредит одобрена. Подпишите договор, чтобы получить деньги";
            return new JsonObject();
        });
        b.on("signCreditApplication", c -> signApplication(b, c));
        b.on("receivingCreditOffer", c -> signApplication(b, c));
        b.on("setMainVariant", c -> {
            JsonObject app = byId(c.list("applications"), "id", c.need("id"));
            if (app == null) throw new Fail(NOT_FOUND, "Заявка не найдена");
            app.addProperty("variantId", c.p("variantId"));
            return new JsonObject();
        });
        // the ways to receive a card as the app reads them (CreditDeliveryFormApplication): at an
        // office of a city, or by mail to the client's registered address
        b.on("deliveryFormCreditApplication", c -> obj("deliveryModes", GSON.toJsonTree(new String[]{"FILIAL", "ADDRESS"}),
                "cities", GSON.toJsonTree(new String[]{"Москва"}),
                "address", c.user.getAsJsonObject("questionnaire").getAsJsonObject("addressInfo").get("permanentRegAddr")));
        b.on("deliveryCreditApplication", c -> {
            JsonObject app = byId(c.list("applications"), "id", c.need("applicationId"));
            if (app == null) throw new Fail(NOT_FOUND, "Заявка не найдена");
            app.addProperty("filialId", c.p("filialId"));
            JsonObject office = c.p("filialId") == null ? null : byId(b.data.getAsJsonArray("offices"), "id", c.p("filialId"));
            String way = office != null ? "Карта будет передана в " + s(office, "name") : "Карта будет отправлена по почте";
            JsonObject st = state("PROCESSED", way);
            st.addProperty("comment", way);
            app.add("state", st);
            app.add("actions", GSON.toJsonTree(new String[]{"CANCEL"}));
            c.message = "Способ получения сохранён";
            return new JsonObject();
        });
        // file/download of an application's documents (docType CREDIT_APPLICATION): its terms and state as a PDF
        b.on("download", c -> {
            if (!"CREDIT_APPLICATION".equals(c.p("docType"))) throw new Fail(NOT_FOUND, "Документ не найден");
            JsonObject app = byId(c.list("applications"), "id", c.need("docId"));
            if (app == null) throw new Fail(NOT_FOUND, "Заявка не найдена");
            return c.raw(Accounts.pdf("Заявка № " + s(app, "id") + " от " + s(app, "date") + "\n" + s(app, "productName")
                    + "\nСумма " + Payments.money(b, num(app, "amount"), s(app.getAsJsonObject("currency"), "code")) + ", срок " + s(app, "requestedPeriod")
                    + "\n" + s(app.getAsJsonObject("state"), "name")), "application/pdf");
        });
        b.on("cancelCreditApplication", c -> {
            JsonObject app = byId(c.list("applications"), "id", c.need("applicationId"));
            if (app == null) throw new Fail(NOT_FOUND, "Заявка не найдена");
            app.add("state", state("FAILED", "Заявка отменена"));
            app.add("actions", new JsonArray());
            app.addProperty("onMain", false);
            return new JsonObject();
        });
    }

    static JsonObject state(String code, String name) {
        return obj("code", code, "name", name, "date", now(DAY));
    }

    /** Signs an approved application: a new loan appears and its money reaches the first rouble account. */
    private static JsonElement signApplication(Bank b, Call c) throws Fail {
        JsonObject app = byId(c.list("applications"), "id", c.p("applicationId") != null ? c.p("applicationId") : c.need("id"));
        if (app == null) throw new Fail(NOT_FOUND, "Заявка не найдена");
        if (!"SUCCESSES".equals(s(app.getAsJsonObject("state"), "code"))) throw new Fail(SERVER_MESSAGE, "Заявка не одобрена");
        b.checkCode(c.user, "credit", c.p("verificationCode"));
        double amount = num(app, "amount");
        int months = (int) num(app, "months");
        JsonObject account = null;
        for (JsonElement e : c.list("accounts"))
            if (account == null && "RUB".equals(Products.currencyCode(e.getAsJsonObject())) && s(e.getAsJsonObject(), "closeDateS") == null) account = e.getAsJsonObject();
        if (account == null) throw new Fail(SERVER_MESSAGE, "Нет рублёвого счёта для зачисления");
        long id = b.nextId();
        LocalDate first = LocalDate.now().plusMonths(1);
        double monthRate = num(app, "rate") / 1200;
        double annuity = round(amount * monthRate / (1 - Math.pow(1 + monthRate, -months)));
        JsonObject loan = obj("id", id, "productName", s(app, "productName"), "displayNumber", "КД-" + id, "openDateS", now(DAY),
                "loaner", s(c.user.getAsJsonObject("profile"), "name"), "maturityDateS", first.plusMonths(months - 1).format(DAY_FORMAT),
                "amount", amount, "annuity", annuity, "interestRate", num(app, "rate"), "fullAmount", amount, "currency", b.currency("RUB"),
                "hasSchedule", true, "hidden", false, "repayAccount", s(account, "number"), "repayAccountId", account.get("id").getAsLong(),
                "clientName", s(c.user.getAsJsonObject("profile"), "name"), "paymentAmount", annuity, "lastUpdateDate", now(DAY),
                "outstandingDebt", obj("amount", amount, "principalAmount", amount, "interestAmount", 0),
                "nextPayment", obj("dateS", first.format(DAY_FORMAT)));
        nextPayment(loan, loan.getAsJsonObject("nextPayment"));
        c.list("loans").add(loan);
        Products.addBalance(account, amount);
        Payments.addOperation(b, c.user, "AC_" + s(account, "id"), b.nextId(), "CREDIT_PAYMENT", amount, "RUB",
                "Выдача кредита", "Зачисление кредита по договору " + s(loan, "displayNumber"), null, null);
        app.add("state", state("SUCCESSES", "Кредит выдан"));
        app.add("actions", new JsonArray());
        app.addProperty("onMain", false);
        c.message = "Кредит выдан, деньги зачислены на счёт " + s(account, "number");
        return obj("loanId", id);
    }

    static JsonObject loan(Call c, String id) throws Fail {
        JsonObject l = byId(c.list("loans"), "id", id.startsWith("LN_") ? id.substring(3) : id);
        if (l == null) throw new Fail(NOT_FOUND, "Кредит не найден");
        return l;
    }

    /** The schedule to maturity: the next payment as the loan shows it, then the loan's annuity on the debt left (the last one takes the rest). */
    static JsonObject schedule(JsonObject loan) {
        JsonArray list = new JsonArray();
        JsonObject next = loan.getAsJsonObject("nextPayment");
        double debt = num(loan, "fullAmount");
        double monthRate = num(loan, "interestRate") / 1200;
        LocalDate date = LocalDate.parse(s(next, "dateS"), DAY_FORMAT);
        LocalDate end = LocalDate.parse(s(loan, "maturityDateS"), DAY_FORMAT);
        double plannedPrincipal = 0, plannedInterest = 0;
        for (int i = 0; debt > 0.005 && !date.isAfter(end); i++, date = date.plusMonths(1)) {
            double interest = i == 0 ? num(next, "interestAmount") : round(debt * monthRate);
            double principal = i == 0 ? num(next, "principalAmount") : date.equals(end) ? debt : round(Math.min(debt, num(loan, "annuity") - interest));
            debt = round(debt - principal);
            plannedPrincipal += principal;
            plannedInterest += interest;
            list.add(obj("dateS", date.format(DAY_FORMAT), "amount", round(principal + interest), "principalAmount", principal,
                    "interestAmount", interest, "chargesAmount", 0, "finalBalance", debt, "actual", false, "overdue", false));
        }
        return obj("schedules", list, "loanScheduleAmounts", obj("plannedAmount", round(plannedPrincipal + plannedInterest),
                "plannedPrincipalAmount", round(plannedPrincipal), "plannedInterestAmount", round(plannedInterest),
                "actualAmount", round(num(loan, "amount") - num(loan, "fullAmount")), "actualPrincipalAmount",
                round(num(loan, "amount") - num(loan, "fullAmount")), "actualInterestAmount", 0));
    }

    /** The next payment's interest on the debt and its principal, the rest of the annuity. */
    static void nextPayment(JsonObject loan, JsonObject next) {
        double debt = num(loan, "fullAmount"), interest = round(debt * num(loan, "interestRate") / 1200);
        double principal = round(Math.min(debt, num(loan, "annuity") - interest));
        next.addProperty("interestAmount", interest);
        next.addProperty("principalAmount", principal);
        next.addProperty("amount", round(interest + principal));
    }

    private static JsonElement pay(Bank b, Call c) throws Fail {
        JsonObject loan = loan(c, c.need("loanId"));
        Payments.Holder from = Payments.holder(c, c.need("from"));
        double amount = c.d("amount");
        if (amount <= 0) throw new Fail(SERVER_MESSAGE, "Введите сумму");
        if (amount > num(loan, "fullAmount")) throw new Fail(SERVER_MESSAGE, "Сумма больше задолженности по кредиту");
        if (c.p("commissionType") != null) return obj("commission", 0, "currency", b.currency(from.currency));
        if (from.available() < amount) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
        from.add(-amount);
        // the next payment's interest is paid first, the rest lessens the debt
        JsonObject next = loan.getAsJsonObject("nextPayment");
        double interest = Math.min(amount, num(next, "interestAmount")), debt = round(num(loan, "fullAmount") - (amount - interest));
        loan.addProperty("fullAmount", debt);
        loan.getAsJsonObject("outstandingDebt").addProperty("amount", debt);
        loan.getAsJsonObject("outstandingDebt").addProperty("principalAmount", debt);
        if (amount < num(next, "amount")) {
            // a part of the next payment: the sum due less by it
            next.addProperty("amount", round(num(next, "amount") - amount));
            next.addProperty("interestAmount", round(num(next, "interestAmount") - interest));
            next.addProperty("principalAmount", round(num(next, "principalAmount") - (amount - interest)));
        } else {
            // the next payment made: the one after it, the annuity on the debt left
            next.addProperty("dateS", LocalDate.parse(s(next, "dateS"), DAY_FORMAT).plusMonths(1).format(DAY_FORMAT));
            nextPayment(loan, next);
        }
        if (num(loan, "fullAmount") <= 0) loan.addProperty("closeDateS", now(DAY));
        long order = b.nextId();
        Payments.addOperation(b, c.user, from.productId, order, "CREDIT_PAYMENT", -amount, from.currency,
                "Погашение кредита", "Платёж по кредиту " + s(loan, "displayNumber"), from, null);
        return Payments.completed(b, order, "CREDIT_PAYMENT", amount, from.currency, "Платёж по кредиту выполнен");
    }
}
