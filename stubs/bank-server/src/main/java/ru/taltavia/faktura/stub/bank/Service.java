package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank server's start-up and information methods: bank objects (branches / ATMs
 * as the zipped update the app reads), stories, banners, unread documents, the payment catalogue,
 * documents and offers, the message history, applications, exchange rates and the app's logs.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.taltavia.faktura.stub.bank.Bank.Call;
import ru.taltavia.faktura.stub.bank.Bank.Fail;

import static ru.taltavia.faktura.stub.bank.Bank.*;

final class Service {
    private Service() {
    }

    static void register(Bank b) {
        b.on("objectsLocationUpdate", c -> locations(b, c));
        // a point's description: an office's or ATM's by its uiid, a partner's discount by its id
        b.on("getBankPOIDescription", c -> description(b.data.getAsJsonObject("locations").getAsJsonArray("mainUpdates"), "objects", "uiid", c.p("objectUiid")));
        b.on("getDiscountDescription", c -> {
            JsonArray discounts = new JsonArray();
            discounts.add(b.data.get("discounts"));
            return description(discounts, "discounts", "id", c.p("discountId"));
        });
        b.on("getBankDiscounts", c -> zipped(c, obj("object", b.data.get("discounts"))));
        b.on("getStories", c -> obj("stories", b.data.get("stories")));
        b.on("bannerList", c -> obj("banners", b.data.get("banners")));
        b.on("getUnreadFreeDocsInfo", c -> obj("haveUnread", unread(c) > 0));
        b.on("logError", c -> new JsonObject());
        b.on("actionUserPackageLog", c -> new JsonObject());
        b.on("creditApplicationOnMain", c -> {
            for (JsonElement e : c.list("applications")) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("onMain") && a.get("onMain").getAsBoolean()) return obj("application", a);
            }
            return new JsonObject();
        });
        b.on("creditApplications", c -> obj("applications", c.list("applications")));
        // no payday loan: an order status of its own, EMPTY, and no debt
        b.on("getStranaExpressDebtData", c -> c.user.has("paydayLoan") ? c.user.get("paydayLoan") : obj("orderStatus", "EMPTY"));
        b.on("getDocsToSign", c -> {
            JsonArray docs = new JsonArray();
            for (JsonElement e : c.list("docsToSign")) {
                if (!"SIGNED".equals(s(e.getAsJsonObject().getAsJsonObject("status"), "code"))) docs.add(e);
            }
            return obj("documents", docs);
        });
        b.on("getFreeDocs", c -> obj("freeDocs", page(c, c.list("freeDocs"))));
        b.on("getMessageHistory", c -> {
            JsonArray filtered = new JsonArray();
            String filter = c.p("filter");
            for (JsonElement e : c.list("messages")) {
                // the app's tabs ask by kind: SECURITY, or INFO for all the rest
                String kind = "SECURITY".equals(s(e.getAsJsonObject(), "category")) ? "SECURITY" : "INFO";
                if (filter == null || "ALL".equals(filter) || filter.equals(s(e.getAsJsonObject(), "channel")) || filter.equals(kind)) filtered.add(e);
            }
            return obj("messages", page(c, filtered));
        });
    }

    private static int unread(Call c) {
        int n = 0;
        for (JsonElement e : c.list("freeDocs")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("unread") && d.get("unread").getAsBoolean()) n++;
        }
        return n;
    }

    /** Page (1-based "page", "countForPage") of a list, newest first as kept. */
    static JsonArray page(Call c, JsonArray all) throws Fail {
        int size = c.p("countForPage") == null ? 50 : (int) c.l("countForPage");
        int page = c.p("page") == null ? 1 : (int) c.l("page");
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && a.size() < size; i++) a.add(all.get(i));
        return a;
    }

    /** The point's description and phones; a point not known: none. */
    private static JsonElement description(JsonArray groups, String list, String key, String id) {
        for (JsonElement group : groups) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray(list)) {
                JsonObject point = e.getAsJsonObject();
                if (!point.get(key).getAsString().equals(id)) continue;
                JsonArray phones = new JsonArray();
                if (point.has("phones")) for (JsonElement phone : point.getAsJsonArray("phones")) phones.add(obj("value", phone));
                return obj("description", point.get("description"), "phones", phones);
            }
        }
        return new JsonObject();
    }

    /** The bank's branches and ATMs, zipped, as ObjectsLocationUpdate reads them: {"object":{...}}. */
    private static JsonElement locations(Bank b, Call c) throws Fail {
        JsonObject update = b.data.getAsJsonObject("locations").deepCopy();
        long version = c.p("versionOfBD") == null ? 0 : c.l("versionOfBD");
        if (version >= num(update, "maxBDVersion")) update.add("mainUpdates", new JsonArray());
        JsonObject root = new JsonObject();
        root.add("object", update);
        return zipped(c, root);
    }

    /** The reply as one JSON file in a zip, as the app reads a database update. */
    private static JsonElement zipped(Call c, JsonObject root) throws Fail {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("objects.json"));
                zip.write(GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return c.raw(bytes.toByteArray(), "application/zip");
        } catch (IOException e) {
            throw new Fail(UNAVAILABLE, "Сервис недоступен");
        }
    }
}
