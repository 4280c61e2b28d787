package ru.taltavia.faktura.multibank.api.datadroid.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.LocalServer;
import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.R;
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.multibank.model.LoginResponse;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.AbstractSession;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.network.service.RequestService;

/**
 * The requests that the start and the log-in run, sent by the app's own request classes through
 * RequestService.syncCall to a local server that answers with the bank's replies (their data taken
 * from the bank stand-in's bank-data.json): the call each builds and what each makes of its reply.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartRequestsTest {

    private static final String SESSION = "S-1", DEVICE = "DEV-1";

    private JsonObject data, user;
    private final Map<String, byte[]> replies = new HashMap<>();
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        NewAppStart.start();
        data = JsonParser.parseReader(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("bank-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        user = data.getAsJsonArray("users").get(0).getAsJsonObject();
        server = new LocalServer((call, ex) -> {
            String method = call.path.substring(call.path.lastIndexOf('/') + 1);
            LocalServer.send(ex, method.equals("objectsLocationUpdate") ? "application/zip" : "application/json; charset=UTF-8",
                    replies.get(method));
        });
        Request.setBaseUrl(server.url("/"));
    }

    @After
    public void stopServer() {
        if (server != null) server.close();
        AbstractSession.resetSession();
        Session.clearInstanceId();
        Request.setBaseUrl(RuntimeEnvironment.getApplication().getString(R.string.prodUrl));
    }

    private void reply(String method, JsonObject object) {
        JsonObject response = new JsonObject();
        response.addProperty("result", 0);
        response.add("object", object);
        JsonObject root = new JsonObject();
        root.add("response", response);
        replies.put(method, root.toString().getBytes(StandardCharsets.UTF_8));
    }

    private LocalServer.Call lastCall(String method) {
        LocalServer.Call call = server.calls.get(server.calls.size() - 1);
        assertEquals("/mobws/3.0/json/" + method, call.path);
        assertEquals("POST", call.method);
        return call;
    }

    /** Logs in as the data file's first user; the reply carries session SESSION on device DEVICE. */
    private LoginResponse logIn() throws Exception {
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", SESSION);
        session.addProperty("instanceId", DEVICE);
        session.addProperty("timeout", 600);
        JsonObject object = new JsonObject();
        object.add("session", session);
        object.add("user", user.get("profile"));
        object.add("login", user.get("login"));
        object.add("bankInfos", data.get("banks"));
        object.add("absClientId", user.get("absClientId"));
        reply("login", object);
        LoginResponse response = RequestService.syncCall(
                LoginRequest.login(user.get("login").getAsString(), user.get("password").getAsString()))
                .getParcelable("saved_bundle_data");
        // The user's banks, which the later requests name; nothing in the app hands them on to
        // BanksHelper after a log-in yet (its only setter has no caller).
        BanksHelper.setBankInfos(response.getBankInfos());
        return response;
    }

    /** Log-in: login, password and the device's public key go out; the reply's session is kept and sent on. */
    @Test
    public void loginOpensSessionThatFinancesPageCarries() throws Exception {
        LoginResponse response = logIn();
        LocalServer.Call login = lastCall("login");
        assertNull(login.cookie);
        assertEquals(user.get("login").getAsString(), login.params.get("login"));
        assertEquals(user.get("password").getAsString(), login.params.get("password"));
        assertNotNull(login.params.get("publicKey"));
        assertEquals("android", login.params.get("deviceType"));
        assertEquals("Иванов Иван Иванович", response.getUser().getName());
        assertEquals(data.getAsJsonArray("banks").size(), response.getBankInfos().size());

        JsonArray accounts = user.getAsJsonArray("accounts");
        JsonObject list = new JsonObject();
        list.add("accounts", accounts);
        list.add("b2pCards", new JsonArray());
        JsonObject finances = new JsonObject();
        finances.add("accounts", list);
        reply("getMyFinancesPage", finances);
        Bundle page = RequestService.syncCall(GetFinancesRequest.newAccountsRequest());
        LocalServer.Call call = lastCall("getMyFinancesPage");
        assertEquals("JSESSIONID=" + SESSION, call.cookie);
        assertEquals("ALL", call.params.get("type"));
        assertEquals(data.getAsJsonArray("banks").get(0).getAsJsonObject().get("id").getAsString(), call.params.get("bankId"));
        ProductsInfo info = page.getParcelable(GetFinancesRequest.BUNDLE_EXTRA_PRODUCT_RESPONSE);
        assertEquals(accounts.size(), info.accounts.size());
    }

    /** The main page's templates and the first page of operations history. */
    @Test
    public void templatesAndFirstOperations() throws Exception {
        logIn();
        JsonObject templates = new JsonObject();
        templates.add("templates", user.get("templates"));
        reply("templatesList", templates);
        ArrayList<Template> list = RequestService.syncCall(new GetTemplatesRequest())
                .getParcelableArrayList(GetTemplatesRequest.BUNDLE_EXTRA_TEMPLATE_RESPONSE);
        assertEquals("ALL", lastCall("templatesList").params.get("type"));
        assertEquals(user.getAsJsonArray("templates").size(), list.size());
        assertEquals("На накопительный", list.get(0).getName());

        JsonObject tape = new JsonObject();
        tape.add("operations", user.get("operations"));
        reply("pfmTape", tape);
        PfmOperationsList operations = RequestService.syncCall(PfmTapeRequest.getFirstOperations(20))
                .getParcelable(PfmTapeRequest.BUNDLE_OPERATIONS);
        LocalServer.Call call = lastCall("pfmTape");
        assertEquals("20", call.params.get("countForPage"));
        assertEquals("JSESSIONID=" + SESSION, call.cookie);
        List<Long> sent = new ArrayList<>(), read = new ArrayList<>();
        user.getAsJsonArray("operations").forEach(o -> sent.add(o.getAsJsonObject().get("pfmOperationId").getAsLong()));
        // a null entry heads each day
        operations.getPfmOperations().stream().filter(Objects::nonNull).forEach(o -> read.add(o.getPfmOperationId()));
        assertEquals(sent, read);
    }

    /**
     * A changed push token goes out with the device's instance id and is stored once the server
     * accepts it. (Its preprocess asks Firebase for the token, which can't be had here; the new
     * token is put as preprocess puts it.)
     */
    @Test
    public void changePushIdSendsInstanceIdAndStoresNewToken() throws Exception {
        logIn();
        reply("changePushId", new JsonObject());
        ChangePushId request = new ChangePushId();
        request.appendParameter("newPushId", "TOKEN-2");
        new ru.taltavia.faktura.network.impl.NetworkConnection(null, null, request).execute();
        LocalServer.Call call = lastCall("changePushId");
        assertEquals(DEVICE, call.params.get("instanceId"));
        assertEquals("TOKEN-2", call.params.get("newPushId"));
        assertEquals("TOKEN-2", PushRegisterHelper.getRegistrationId());
    }

    /** The start's daily update of the branch/ATM base: asked from the stored version, zipped reply read in. */
    @Test
    public void objectsLocationUpdateReadsZippedBase() throws Exception {
        List<Request> queued = new ArrayList<>();
        ObjectsLocationUpdate.checkNeedRequest(FakturaApp.getPrefs(), new RequestManager() {
            @Override
            public void execute(Request request, Context context, boolean isBackground) {
                queued.add(request);
            }
        });
        Request request = queued.get(0);
        assertTrue(request.getUrl(), request.getUrl().endsWith("/mobws/3.0/json/objectsLocationUpdate"));
        request.setUrl(server.url("/mobws/3.0/json/objectsLocationUpdate"));

        JsonObject root = new JsonObject();
        root.add("object", data.get("locations"));
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("objects.json"));
            zip.write(root.toString().getBytes(StandardCharsets.UTF_8));
        }
        replies.put("objectsLocationUpdate", zipped.toByteArray());
        RequestService.syncCall(request);

        LocalServer.Call call = lastCall("objectsLocationUpdate");
        assertEquals("22640", call.params.get("versionOfBD"));
        assertEquals("true", call.params.get("sure"));
        assertEquals(data.getAsJsonObject("locations").get("maxBDVersion").getAsLong(),
                FakturaApp.getPrefs().getLong(ObjectsLocationUpdate.MAX_DB_VERSION, 0));
    }
}
