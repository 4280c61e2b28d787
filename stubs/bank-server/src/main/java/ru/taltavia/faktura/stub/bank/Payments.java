package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's payment methods: transfers between the user's own products
 * (money moves, both sides appear in the operations history), templates, and the operations
 * history (pfmTape) with its filters and categories.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Payments {
    private Payments() {
    }

    static void register(Bank b) {
        b.on("transferRequest", c -> ownTransfer(b, c));
        b.on("templatesList", c -> obj("templates", c.list("templates")));
        b.on("deleteTemplate", c -> {
            JsonObject t = byId(c.list("templates"), "id", c.need("templateId"));
            if (t == null) throw new Fail(NOT_FOUND, "Шаблон не найден");
            c.list("templates").remove(t);
            return new JsonObject();
        });
        b.on("pfmTape", c -> tape(c));
        b.on("getPfmCategories", c -> obj("categories", b.data.get("pfmCategories")));
        b.on("setPfmCategory", c -> {
            JsonObject op = byId(c.list("operations"), "pfmOperationId", c.need("pfmOperationId"));
            JsonObject cat = byId(b.data.getAsJsonArray("pfmCategories"), "code", c.need("pfmCategory"));
            if (op == null || cat == null) throw new Fail(NOT_FOUND, "Операция не найдена");
            op.add("pfmCategoryTO", cat.deepCopy());
            return op;
        });
    }

    // ---------------------------------------------------------------- own transfers

    /** Where money sits: an account, or a deposit's contract account. */
    static final class Holder {
        JsonObject node;
        String productId, currency, number, name;
        boolean deposit;

        double available() {
            return deposit ? num(node, "currentAmount") : Products.available(node);
        }

        void add(double delta) {
            if (deposit) {
                node.addProperty("currentAmount", round(num(node, "currentAmount") + delta));
                if (node.has("availableWithdrawalAmount"))
                    node.addProperty("availableWithdrawalAmount", round(Math.max(0, num(node, "availableWithdrawalAmount") + delta)));
            } else {
                Products.addBalance(node, delta);
            }
        }
    }

    static Holder holder(Call c, String id) throws Fail {
        String accountId = id;
        id = Accounts.depositOfAccount(c, id);
        Holder h = new Holder();
        h.productId = id;
        if (id != null && id.startsWith("DP_")) {
            JsonObject dep = Products.product(c, id.split("#")[0]);
            JsonObject contract = dep.getAsJsonArray("contractAccounts").get(0).getAsJsonObject();
            // a deposit's account named as an account (AC_ and its id): that currency's contract account
            for (JsonElement ca : dep.getAsJsonArray("contractAccounts"))
                if (accountId.equals("AC_" + s(ca.getAsJsonObject().getAsJsonObject("account"), "id"))) contract = ca.getAsJsonObject();
            h.node = contract;
            h.deposit = true;
            h.currency = s(contract.getAsJsonObject("account").getAsJsonObject("creditAmountsCurrency"), "code");
            h.number = s(contract.getAsJsonObject("account"), "number");
            h.name = s(dep, "productName");
        } else {
            h.node = Products.account(c, id);
            if (id != null && id.contains("#")) {
                String status = s(Products.card(c, id), "status");
                if (!"WORK".equals(status) && !"REISSUE".equals(status))
                    throw new Fail(SERVER_MESSAGE, "NOT_ACTIVATED".equals(status) ? "Карта не активирована" : "Карта заблокирована");
            }
            h.currency = Products.currencyCode(h.node);
            h.number = s(h.node, "number");
            h.name = s(h.node, "name");
            if (s(h.node, "closeDateS") != null) throw new Fail(SERVER_MESSAGE, "Счёт закрыт");
        }
        return h;
    }

    private static JsonElement ownTransfer(Bank b, Call c) throws Fail {
        Holder from = holder(c, c.need("from"));
        Holder to = holder(c, c.need("to"));
        if (from.node == to.node) throw new Fail(SERVER_MESSAGE, "Выберите разные счета");
        double sum = c.p("sumFrom") != null ? c.d("sumFrom") : convert(b, c.d("sumTo"), to.currency, from.currency);
        if (sum <= 0) throw new Fail(SERVER_MESSAGE, "Введите сумму");
        double sumTo = round(convert(b, sum, from.currency, to.currency));
        if (c.p("commissionType") != null) {
            return obj("commission", 0, "currency", b.currency(from.currency));
        }
        if (c.b("onlySaveTemplate")) {
            return saveTemplate(b, c, "TRANSFER_OWN_INSIDE_BANK", sum, from.currency);
        }
        if (from.deposit && from.node.has("availableWithdrawalAmount") && num(from.node, "availableWithdrawalAmount") < sum)
            throw new Fail(SERVER_MESSAGE, "Со вклада можно снять не больше " + money(b, num(from.node, "availableWithdrawalAmount"), from.currency));
        if (from.available() < sum) throw new Fail(SERVER_MESSAGE, "Недостаточно средств на счёте списания");
        from.add(-sum);
        to.add(sumTo);
        long orderId = b.nextId();
        String type = from.currency.equals(to.currency) ? "TRANSFER_OWN_INSIDE_BANK" : "TRANSFER_CUR";
        keepOrder(c, addOperation(b, c.user, from.productId, orderId, type, -sum, from.currency, "Перевод между своими счетами",
                "Перевод на " + to.name, from, to));
        addOperation(b, c.user, to.productId, orderId, type, sumTo, to.currency, "Перевод между своими счетами",
                "Перевод с " + from.name, from, to);
        if (c.p("templateName") != null) saveTemplate(b, c, type, sum, from.currency);
        return completed(b, orderId, type, sum, from.currency, "Перевод выполнен");
    }

    static double convert(Bank b, double sum, String from, String to) {
        if (from.equals(to)) return sum;
        JsonObject rates = b.data.getAsJsonObject("rates"); // roubles for one unit
        return sum * num(rates, from) / num(rates, to);
    }

    /** The operation's name that the result screen shows for its order type. */
    static final java.util.Map<String, String> NAMES = new java.util.HashMap<>(java.util.Map.of("TRANSFER_OWN_INSIDE_BANK", "Перевод между своими счетами",
            "TRANSFER_CUR", "Обмен валюты", "TRANSFER_OTHER_INSIDE_BANK", "Перевод клиенту банка",
            "TRANSFER_OTHER_BANK_ACCOUNT", "Перевод в другой банк", "TRANSFER_OTHER_PHONE_INSIDE_BANK", "Перевод по номеру телефона",
            "TRANSFER_OTHER_OTHER_BANK_PHONE", "Перевод через СБП", "CARD2CARD_EXTERNAL", "Перевод с карты на карту",
            "CREDIT_PAYMENT", "Платёж по кредиту", "SUBSCRIPTION_PAYMENT", "Оплата начисления"));
    static {
        NAMES.put("TRANSFER_ORG", "Платёж организации");
        NAMES.put("TRANSFER_HOUSE_AND_UTILITIES", "Оплата ЖКУ");
        NAMES.put("BUDGET", "Бюджетный платёж");
        NAMES.put("TRANSFER_DP", "Денежный перевод «Золотая Корона»");
        NAMES.put("BILLING_ITEM5", "Погашение кредита");
        NAMES.put("FPS_TRANSFER_ORG", "Оплата через СБП");
        NAMES.put("TRANSFER_OWN_OTHER_BANK_PHONE", "Перевод своих средств через СБП");
    }

    static JsonObject completed(Bank b, long orderId, String type, double amount, String currency, String message) {
        return obj("orderId", orderId, "type", NAMES.getOrDefault(type, type), "amount", round(amount), "currency", b.currency(currency),
                "commission", 0, "currencyCommission", b.currency(currency), "state", "SUCCESSES",
                "message", message, "canSaveTemplate", true, "iconName", "success");
    }

    static JsonObject saveTemplate(Bank b, Call c, String type, double sum, String currency) throws Fail {
        String name = c.need("templateName");
        JsonObject t = obj("id", b.nextId(), "orderId", b.nextId(), "orderFormType", type, "name", name,
                "sum", round(sum), "currency", b.currency(currency), "params", GSON.toJsonTree(c.p));
        c.list("templates").add(t);
        return obj("id", s(t, "id"), "templateId", s(t, "id"), "state", "SUCCESSES", "message", "Шаблон сохранён");
    }

    /** Keeps the order's details (its request without the code) on its debit, for a template saved from it. */
    static void keepOrder(Call c, JsonObject debit) {
        JsonObject order = GSON.toJsonTree(c.p).getAsJsonObject();
        order.remove("verificationCode");
        order.remove("templateName");
        debit.add("order", order);
    }

    /** Writes an operation to the user's history; negative amounts are debits. */
    static JsonObject addOperation(Bank b, JsonObject user, String productId, long orderId, String type, double amount,
                                   String currency, String details, String purpose, Holder payer, Holder payee) {
        JsonObject op = obj("pfmOperationId", b.nextId(), "orderId", orderId, "orderFormType", type,
                "productId", productId, "operDate", now(DAY_TIME), "operDateTime", now(DAY_TIME + ":ss"),
                "amount", round(amount), "currency", b.currency(currency), "hold", false,
                "state", obj("name", "Исполнен", "code", "successes", "dateS", now(DAY_TIME)),
                "details", details, "purpose", purpose, "canSaveTemplate", true, "canChangeCategory", true,
                "pfmCategoryTO", b.data.getAsJsonArray("pfmCategories").get(amount < 0 ? 0 : 1));
        if (payer != null) {
            op.addProperty("payerName", s(user.getAsJsonObject("profile"), "name"));
            op.addProperty("payerAccount", payer.number);
        }
        if (payee != null) {
            op.addProperty("payeeName", payee.name);
            op.addProperty("payeeAccountNumber", payee.number);
        }
        list(user, "operations").asList().add(0, op);
        b.addMessage(user, "PUSH", (amount < 0 ? "Списание " : "Зачисление ") + money(b, Math.abs(round(amount)), currency) + ". " + purpose,
                amount < 0 ? "FINANCE_DEBIT" : "FINANCE_CREDIT");
        return op;
    }

    /** A sum as the bank writes it to the client: 615 ₽, 6 420,75 ₽, 120,50 $. */
    static String money(Bank b, double amount, String currency) {
        java.text.DecimalFormatSymbols symbols = new java.text.DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator(',');
        String digits = new java.text.DecimalFormat(amount % 1 == 0 ? "#,##0" : "#,##0.00", symbols).format(amount);
        return digits + " " + s(b.currency(currency), "shortName");
    }

    // ---------------------------------------------------------------- history

    private static JsonElement tape(Call c) throws Fail {
        String product = c.p("product");
        String search = c.p("searchString");
        String category = c.p("pfmCategoryCode");
        String type = c.p("type");
        Double sumBegin = c.p("sumBegin") == null ? null : c.d("sumBegin");
        Double sumEnd = c.p("sumEnd") == null ? null : c.d("sumEnd");
        String fromDate = c.p("from"), toDate = c.p("to");
        int count = c.p("countForPage") == null ? 50 : (int) c.l("countForPage");
        String last = c.p("lastOperationId");
        boolean started = last == null;
        JsonArray page = new JsonArray();
        double expense = 0, income = 0;
        JsonElement currency = null;
        for (JsonElement e : c.list("operations")) {
            JsonObject op = e.getAsJsonObject();
            if (!started) {
                started = last.equals(s(op, "pfmOperationId"));
                continue;
            }
            double amount = num(op, "amount");
            if (product != null && !matchesProduct(product, s(op, "productId"))) continue;
            if (search != null && !(String.valueOf(s(op, "details")) + s(op, "purpose") + s(op, "payeeName"))
                    .toLowerCase().contains(search.toLowerCase())) continue;
            if (category != null && !category.equals(s(op.getAsJsonObject("pfmCategoryTO"), "code"))) continue;
            // a bonus programme's history (P2): the purchases its bonuses were accrued for
            if (c.p("loyaltyId") != null && !(op.has("bonus") && c.p("loyaltyId").equals(s(op.getAsJsonObject("bonus"), "loyaltyId")))) continue;
            if (type != null && !"ALL".equals(type) && !ofType(op, type)) continue;
            if (sumBegin != null && Math.abs(amount) < sumBegin || sumEnd != null && Math.abs(amount) > sumEnd) continue;
            String day = s(op, "operDate").substring(0, 10);
            if (fromDate != null && compareDays(day, fromDate) < 0 || toDate != null && compareDays(day, toDate) > 0) continue;
            // the operation's icon is its category's (an id with "pfm" takes the category's colour)
            if (!op.has("pfmIconObject") && op.has("pfmCategoryTO"))
                op.add("pfmIconObject", obj("icon", s(op.getAsJsonObject("pfmCategoryTO"), "icon")));
            // a payment's documents (J3): its payment order and receipt
            if (!op.has("printedFormInfo") && amount < 0) op.add("printedFormInfo", obj("paymentAvailable", true, "chequeAvailable", true));
            if (page.size() < count) page.add(op);
            if (amount < 0) expense -= amount; else income += amount;
            currency = op.get("currency");
        }
        JsonObject o = obj("operations", page);
        if (currency != null) {
            o.add("expenses", GSON.toJsonTree(new JsonObject[]{obj("amount", round(expense), "currency", currency)}));
            o.add("incoming", GSON.toJsonTree(new JsonObject[]{obj("amount", round(income), "currency", currency)}));
        }
        return o;
    }

    /** PfmFilter.OperationType: INCOMES, EXPENSES and the expense kinds. */
    private static boolean ofType(JsonObject op, String type) {
        double amount = num(op, "amount");
        boolean purchase = "Покупка".equals(s(op, "details"));
        boolean cash = String.valueOf(s(op, "details")).toLowerCase().contains("наличн");
        switch (type) {
            case "INCOMES": return amount >= 0;
            case "EXPENSES": return amount < 0;
            case "CARD_PURCHASES": return amount < 0 && purchase;
            case "CASH_WITHDRAWALS": return amount < 0 && cash;
            case "INTERNET_BANKING": return amount < 0 && !purchase && !cash;
            default: return true;
        }
    }

    private static boolean matchesProduct(String filter, String productId) {
        if (productId == null) return false;
        // a card's filter also matches operations written against its account, and the reverse
        return productId.equals(filter) || productId.startsWith(filter + "#") || filter.startsWith(productId + "#");
    }

    /** Compares dd.MM.yyyy days. */
    static int compareDays(String a, String b) {
        if (!a.matches("\\d\\d\\.\\d\\d\\.\\d{4}.*") || !b.matches("\\d\\d\\.\\d\\d\\.\\d{4}.*")) return 0;
        String ka = a.substring(6, 10) + a.substring(3, 5) + a.substring(0, 2);
        String kb = b.substring(6, 10) + b.substring(3, 5) + b.substring(0, 2);
        return ka.compareTo(kb);
    }
}
