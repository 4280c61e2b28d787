/*
 * Keeps every registration, sign-in, secret and upload in this object's memory, so a flow holds
 * only while one instance runs; each handler accepts a request when its ids match ones this class
 * issued earlier.
 */
package ru.taltavia.faktura.stub.ebs;

/*
 * STAND-IN for the servers the biometric SDK (ru.rt.ebs.cryptosdk) talks to, which can't be had
 * here: the key service (kpm/api/v1/RegUnit, UpdateRegStatus), the instructions service
 * (api/android/v1/CheckInstructionsStatus and the page it names, with its GOST R 34.11-2012 512
 * hash), the adapter (public/authentication, the sign-in's end, vrf/result), a plain state-portal
 * sign-in page (esia/login: its form redirects to the adapter's redirect_uri), the biometric service
 * (ebs/session, ebs/negotiate, ebs/upload) and the consumer (api/resvrf: the verification cookie).
 * Plain HTTP on localhost; one handler serves every port it is started on. The shapes are those of
 * the SDK's request and response classes; each reply is computed from the request and the state
 * below (memory only).
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.bouncycastle.crypto.digests.GOST3411_2012_512Digest;

public final class EbsServer {

    /** The user whose sign-in the portal page accepts. */
    public static final String LOGIN = "ivanov";
    public static final String PASSWORD = "12345";

    /** install_id → kpm_program_id */
    public final Map<String, String> registrations = new ConcurrentHashMap<>();
    public final AtomicInteger registerCalls = new AtomicInteger();
    public final AtomicInteger updateCalls = new AtomicInteger();
    /** adapter sessions (cookie value) → {kind, sid, code} */
    private final Map<String, Map<String, String>> adapterSessions = new ConcurrentHashMap<>();
    /** sid → res_secret issued after the second sign-in */
    public final Map<String, String> resSecrets = new ConcurrentHashMap<>();
    /** biometric session id → metadata sent at its start */
    public final Map<String, JsonObject> ebsSessions = new ConcurrentHashMap<>();
    /** uploads: the accepted ones and the refused ones */
    public final List<String> uploads = new ArrayList<>();
    /** cookies issued by the consumer */
    public final Map<String, String> cookies = new ConcurrentHashMap<>();

    private final byte[] instructions;
    private final String base;
    private final int[] ports;
    private final List<HttpServer> servers = new ArrayList<>();
    private final AtomicInteger counter = new AtomicInteger();
    private final Gson gson = new Gson();

    private EbsServer(int[] ports) throws IOException {
        this.ports = ports;
        this.base = "http://localhost:" + ports[0] + "/";
        try (InputStream in = EbsServer.class.getResourceAsStream("/ebs-instructions.html")) {
            instructions = in.readAllBytes();
        }
    }

    /** Starts the stand-in on each port; the first is the address the replies name. */
    public static EbsServer start(int... ports) throws IOException {
        EbsServer server = new EbsServer(ports);
        server.open();
        return server;
    }

    /** Opens the ports again after stop(), its state kept (the servers back after an outage). */
    public void open() throws IOException {
        for (int port : ports) {
            HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            http.createContext("/", this::handle);
            http.start();
            servers.add(http);
        }
    }

    /** The port the replies name. */
    public int port() {
        return ports[0];
    }

    public void stop() {
        servers.forEach(s -> s.stop(0));
        servers.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            switch (path) {
                case "/kpm/api/v1/RegUnit": regUnit(ex, body); break;
                case "/kpm/api/v1/UpdateRegStatus": updateRegStatus(ex, body); break;
                case "/api/android/v1/CheckInstructionsStatus": {
                    JsonObject o = new JsonObject();
                    o.addProperty("urlinstruction", base + "instructions/handler.html");
                    o.addProperty("checksum", gostHash(instructions));
                    o.addProperty("version", "1");
                    json(ex, 200, o);
                    break;
                }
                case "/instructions/handler.html": send(ex, 200, "text/html; charset=utf-8", instructions); break;
                case "/public/authentication": authentication(ex, query); break;
                case "/esia/login": login(ex, query, new String(body, StandardCharsets.UTF_8)); break;
                case "/adapter/finish": finish(ex, query); break;
                case "/vrf/result": {
                    String secret = resSecrets.get(String.valueOf(query.get("sid")));
                    if (secret == null) { error(ex, 404, "no verification for this sid"); break; }
                    JsonObject o = new JsonObject();
                    o.addProperty("res_secret", secret);
                    json(ex, 200, o);
                    break;
                }
                case "/ebs/session": ebsSession(ex, body); break;
                case "/ebs/negotiate": negotiate(ex); break;
                case "/ebs/upload": upload(ex, body); break;
                case "/api/resvrf": resVrf(ex, body); break;
                default: error(ex, 404, "no such path " + path);
            }
        } catch (Exception e) {
            error(ex, 500, String.valueOf(e));
        }
    }

    // ---- key service ----
    private void regUnit(HttpExchange ex, byte[] body) throws IOException {
        registerCalls.incrementAndGet();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || auth.trim().equals("Bearer")) { error(ex, 401, "no registration token"); return; }
        String installId = JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                .getAsJsonObject().get("install_id").getAsString();
        String programId = registrations.computeIfAbsent(installId, k -> "kpm-" + counter.incrementAndGet());
        JsonObject o = new JsonObject();
        o.addProperty("kpm_program_id", programId);
        json(ex, 200, o);
    }

    private void updateRegStatus(HttpExchange ex, byte[] body) throws IOException {
        JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String known = registrations.get(req.get("install_id").getAsString());
        if (known == null || !known.equals(req.get("kpm_program_id").getAsString())) {
            error(ex, 404, "unknown installation");
            return;
        }
        updateCalls.incrementAndGet();
        send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    // ---- adapter and the state portal's sign-in ----
    private void authentication(HttpExchange ex, Map<String, String> query) throws IOException {
        String kind = query.containsKey("ext_sid") ? "ext" : query.containsKey("sid") ? "main" : null;
        if (kind == null) { error(ex, 400, "no sid"); return; }
        String session = "ad" + counter.incrementAndGet();
        Map<String, String> s = new HashMap<>();
        s.put("kind", kind);
        s.put("sid", query.get(kind.equals("ext") ? "ext_sid" : "sid"));
        adapterSessions.put(session, s);
        String redirect = base + "adapter/finish?kind=" + kind;
        ex.getResponseHeaders().add("Set-Cookie", "adapter_session=" + session + "; Path=/");
        ex.getResponseHeaders().add("Location", base + "esia/login?state=" + session
                + "&redirect_uri=" + URLEncoder.encode(redirect, StandardCharsets.UTF_8));
        send(ex, 302, "text/plain", new byte[0]);
    }

    private void login(HttpExchange ex, Map<String, String> query, String form) throws IOException {
        if (ex.getRequestMethod().equals("GET")) {
            String page = "<html><body><h3>Вход в госуслуги</h3><form method='post' action='/esia/login'>"
                    + "<input type='hidden' name='state' value='" + query.get("state") + "'>"
                    + "<input type='hidden' name='redirect_uri' value='" + query.get("redirect_uri") + "'>"
                    + "<input name='login'><input name='password' type='password'>"
                    + "<button type='submit'>Войти</button></form></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> f = params(form);
        Map<String, String> s = adapterSessions.get(String.valueOf(f.get("state")));
        if (s == null) { error(ex, 400, "unknown sign-in"); return; }
        // Accepts only this one fixed login and password, where the real state portal checks the
        // user's own account.
        if (!LOGIN.equals(f.get("login")) || !PASSWORD.equals(f.get("password"))) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body>Неверный логин или пароль</body></html>"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        String code = "code" + counter.incrementAndGet();
        s.put("code", code);
        ex.getResponseHeaders().add("Location", f.get("redirect_uri") + "&code=" + code + "&state=" + f.get("state"));
        send(ex, 302, "text/plain", new byte[0]);
    }

    private void finish(HttpExchange ex, Map<String, String> query) throws IOException {
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        String session = cookie.replaceAll(".*adapter_session=([^;]*).*", "$1");
        Map<String, String> s = adapterSessions.get(session);
        if (s == null || s.get("code") == null || !s.get("code").equals(query.get("code"))) {
            error(ex, 403, "sign-in not finished");
            return;
        }
        JsonObject o = new JsonObject();
        String sid = s.get("sid");
        if (s.get("kind").equals("main")) {
            String ebsSession = "ebs-" + sid + "-" + counter.incrementAndGet();
            ebsSessions.put(ebsSession, new JsonObject());
            o.addProperty("ebs_location", base + "ebs/");
            o.addProperty("session_id", ebsSession);
        } else {
            if (!uploads.contains("accepted " + sid)) { error(ex, 409, "no accepted sample for this sid"); return; }
            String secret = "res-" + counter.incrementAndGet();
            resSecrets.put(sid, secret);
            o.addProperty("res_secret", secret);
        }
        json(ex, 200, o);
    }

    // ---- biometric service ----
    private String ebsSession(HttpExchange ex) {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String id = auth.replaceFirst("^Bearer ", "");
        return ebsSessions.containsKey(id) ? id : null;
    }

    private void ebsSession(HttpExchange ex, byte[] body) throws IOException {
        String id = ebsSession(ex);
        if (id == null) { error(ex, 401, "unknown session"); return; }
        ebsSessions.put(id, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    /** Two actions of one liveness group, 3 s each. */
    private void negotiate(HttpExchange ex) throws IOException {
        if (ebsSession(ex) == null) { error(ex, 401, "unknown session"); return; }
        JsonArray actions = new JsonArray();
        String[][] list = {{"turn_left", "Поверните голову влево"}, {"smile", "Улыбнитесь"}};
        for (int i = 0; i < list.length; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("type", list[i][0]);
            a.addProperty("index", i);
            a.addProperty("duration", 3000);
            a.addProperty("message", list[i][1]);
            actions.add(a);
        }
        JsonObject group = new JsonObject();
        group.addProperty("mnemonic", "liveness");
        group.addProperty("index", 0);
        group.add("actions", actions);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject o = new JsonObject();
        o.add("liveness_action", groups);
        json(ex, 200, o);
    }

    /** The sample is accepted when its metadata names the session's device and it has the recorded actions. */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String id = ebsSession(ex);
        if (id == null) { error(ex, 401, "unknown session"); return; }
        // Only the presence of the parts and the device id are checked, and the recording itself
        // is never examined, unlike the real biometric service, which judges the sample.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String metadata = part(text, "metadata");
        if (metadata == null || part(text, "video") == null || part(text, "negotiate") == null) { error(ex, 400, "no sample"); return; }
        String device = JsonParser.parseString(metadata).getAsJsonObject().get("device_id").getAsString();
        if (!device.equals(ebsSessions.get(id).get("device_id").getAsString())) { error(ex, 400, "another device"); return; }
        String sid = id.replaceAll("^ebs-(.*)-\\d+$", "$1");
        synchronized (uploads) { uploads.add("accepted " + sid); }
        send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    // ---- consumer ----
    private void resVrf(HttpExchange ex, byte[] body) throws IOException {
        JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String sid = req.get("sid").getAsString();
        String secret = resSecrets.get(sid);
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        if (auth.equals("Bearer ") || secret == null || !secret.equals(req.get("res_secret").getAsString())) {
            error(ex, 403, "verification not confirmed");
            return;
        }
        resSecrets.remove(sid);
        String cookie = "vrf-" + sid + "-" + counter.incrementAndGet();
        cookies.put(cookie, sid);
        JsonObject o = new JsonObject();
        o.addProperty("token", cookie);
        json(ex, 200, o);
    }

    // ---- helpers ----
    public static String gostHash(byte[] bytes) {
        GOST3411_2012_512Digest d = new GOST3411_2012_512Digest();
        d.update(bytes, 0, bytes.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return new java.math.BigInteger(1, out).toString(16).toUpperCase();
    }

    private static String part(String multipart, String name) {
        int i = multipart.indexOf("name=\"" + name + "\"");
        if (i < 0) return null;
        int start = multipart.indexOf("\r\n\r\n", i) + 4;
        int end = multipart.indexOf("\r\n--", start);
        return new String(multipart.substring(start, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private void json(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        json(ex, code, o);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        }
        ex.close();
    }
}
