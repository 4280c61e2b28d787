package ru.taltavia.faktura.stub.bank;

/*
 * STAND-IN for the bank's own server (the "mobws" JSON web service), which can't be had here.
 * It speaks the protocol as the app's request classes speak it: base URL R.string.prodUrl +
 * R.string.wsProtocolVersion, then json/<method>; form POSTs (some JSON bodies); replies
 * {"response":{"result","message","object"}}; the session in object.session and the JSESSIONID
 * cookie. Its state lives in memory, loaded from bank-data.json (src/main/resources) or from the
 * file named by -Dbank.data; the handlers are in Bank.
 *
 * TLS: at start it makes its own self-signed certificate (keytool) in the folder of its classes'
 * parent (target/) and writes next to it bank-server.pem, bank-server.pin (Base64 SHA-256 of the
 * certificate, the form NetworkConnectionImpl compares), bank-server-pins.json (the value of the
 * Remote Config key remotePinListKey) and bank-server-trust.p12 (a trust store, password
 * "changeit", for javax.net.ssl.trustStore of the JVM that runs the app) and remote_config.json
 * (remoteKey and remotePinListKey with that pin, for the app's files folder, where the Remote
 * Config stand-in reads its values).
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BankServer {

    static final String STORE_PASSWORD = "changeit";
    private static final String ALIAS = "bank-server";

    private final HttpsServer server;
    private final Bank bank;
    public final int port;
    public final Path dir;
    public final String pin;

    private BankServer(int port, Path dir, Bank bank) throws Exception {
        this.dir = dir;
        this.bank = bank;
        Files.createDirectories(dir);
        Path keyStoreFile = dir.resolve("bank-server.p12");
        if (!Files.exists(keyStoreFile)) {
            generateKeyStore(keyStoreFile);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile.toFile())) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        X509Certificate cert = (X509Certificate) keyStore.getCertificate(ALIAS);
        pin = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(cert.getEncoded()));
        writeTrustFiles(cert);

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(16));
        server.start();
        this.port = server.getAddress().getPort();
    }

    /** Starts a stand-in on the port (0 = any free one), with its files in dir. */
    public static BankServer start(int port, Path dir, Bank bank) throws Exception {
        return new BankServer(port, dir, bank);
    }

    public Bank bank() {
        return bank;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("bank.port", "8443"));
        String data = System.getProperty("bank.data");
        Bank bank = data == null ? Bank.fromResource() : Bank.fromFile(Paths.get(data));
        BankServer s = start(port, defaultDir(), bank);
        System.out.println("certificate pin (sha256, base64): " + s.pin + "  files in " + s.dir);
        System.out.println("bank stand-in listening on https://localhost:" + s.port + "/");
    }

    /** target/ of this module: the parent of the classes folder or of the jar. */
    static Path defaultDir() throws Exception {
        String d = System.getProperty("bank.dir");
        if (d != null) return Paths.get(d);
        Path p = Paths.get(BankServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return p.getParent();
    }

    private static void generateKeyStore(Path file) throws IOException, InterruptedException {
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost, O=Bank stand-in",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", file.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    private void writeTrustFiles(X509Certificate cert) throws Exception {
        String pem = "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(cert.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
        Files.writeString(dir.resolve("bank-server.pem"), pem);
        Files.writeString(dir.resolve("bank-server.pin"), pin + "\n");
        Files.writeString(dir.resolve("bank-server-pins.json"), "{\"pinsList\":[\"" + pin + "\"]}\n");
        // the Remote Config keys the app takes extra pins from, as a local remote_config.json
        Files.writeString(dir.resolve("remote_config.json"), "{\"remoteKey\":\"" + pin
                + "\",\"remotePinListKey\":\"{\\\"pinsList\\\":[\\\"" + pin + "\\\"]}\""
                // the app shortcuts the bank offers
                + ",\"shortcut_list\":\"{\\\"list\\\":[\\\"fps_shortcut\\\",\\\"phone_shortcut\\\",\\\"qr_shortcut\\\"]}\""
                // the partners' online discounts the bank offers
                + ",\"show_discounts_online\":\"true\""
                // the money-for-payday loan's calculator and the partner's page it opens (F7)
                + ",\"money_for_payday\":" + new com.google.gson.JsonPrimitive("{\"response\":{\"object\":{"
                + "\"url\":\"https://localhost:8443/web/payday\",\"backUrl\":\"https://android.lender.example\","
                + "\"agreementText\":\"Согласие на передачу ООО «Страна Экспресс» имени, телефона и паспорта клиента для займа\","
                + "\"amountFrom\":1000,\"amountTo\":30000,\"step\":1000,\"defaultAmount\":10000,\"gracePeriod\":30,"
                + "\"loan_term\":60,\"theme\":\"light\",\"source\":\"bank\",\"interestRate\":0.8}}}") + "}\n");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(ALIAS, cert);
        try (OutputStream out = Files.newOutputStream(dir.resolve("bank-server-trust.p12"))) {
            trust.store(out, STORE_PASSWORD.toCharArray());
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/chat") && "websocket".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Upgrade"))) {
                Chat.serve(ex, bank);
                return;
            }
            if (!path.contains("/json/") && !path.endsWith("/file/upload/dsf") && !path.endsWith("/file/download")) {
                // pictures, files and web pages the data file links to
                byte[] content;
                String type;
                // its own pictures, and the services' icons the app asks in the web service's folder
                // (mobws/<version>/img/pfm/<icon>, ImageWorker.loadCategoryIcon)
                if (path.startsWith("/img/") || path.matches("/mobws/[^/]+/img/pfm/[^/]+")) {
                    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
                    for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0x2E7D32);
                    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                    javax.imageio.ImageIO.write(img, "png", png);
                    content = png.toByteArray();
                    type = "image/png";
                } else if (path.startsWith("/files/")) {
                    content = Accounts.file(bank, path.substring(7));
                    type = "application/pdf";
                } else if (path.equals("/web/mpi")) {
                    Map<String, String> q = new LinkedHashMap<>();
                    parseQuery(ex.getRequestURI().getRawQuery(), q);
                    content = Extra.mpiPage(q).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                } else if (path.startsWith("/web/paperless/")) {
                    // the bank's signing page of a paperless package (E2): its form sends the SMS code
                    content = ("<html><body><h1>Подписание документов</h1><form action=\"/json/signPaperless\" method=\"post\">"
                            + "<input type=\"hidden\" name=\"guid\" value=\"" + path.substring(15) + "\"><input name=\"code\" placeholder=\"Код из SMS\">"
                            + "<button>Подписать</button></form></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                } else if (path.equals("/web/payday")) {
                    content = Extra.paydayPage(ex.getRequestHeaders()).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                } else if (path.startsWith("/b2p/")) {
                    content = Extra.b2pPage(path).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                } else {
                    content = ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                }
                ex.getResponseHeaders().add("Content-Type", type);
                ex.sendResponseHeaders(200, content.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(content);
                }
                return;
            }
            int i = path.lastIndexOf("json/");
            String method = i < 0 ? path.substring(path.lastIndexOf('/') + 1) : path.substring(i + 5);
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject json = null;
            if (type.contains("json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                // JsonRequest bodies: {"info":{plain parameters},"requestObject":{...}}
                if (json.has("info") && json.get("info").isJsonObject()) {
                    json.getAsJsonObject("info").entrySet().forEach(en -> params.put(en.getKey(), str(en.getValue())));
                }
                JsonObject fields = json.has("requestObject") && json.get("requestObject").isJsonObject()
                        ? json.getAsJsonObject("requestObject") : json;
                fields.entrySet().forEach(en -> {
                    if (en.getValue().isJsonPrimitive()) params.putIfAbsent(en.getKey(), en.getValue().getAsString());
                });
            } else if (type.contains("multipart")) {
                parseMultipart(new String(body, StandardCharsets.ISO_8859_1), params);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String session = cookie(ex.getRequestHeaders().getFirst("Cookie"));
            Bank.Reply reply = bank.call(method, params, json, session);
            if (reply.sessionCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + reply.sessionCookie + "; Path=/; Secure; HttpOnly");
            }
            ex.getResponseHeaders().add("Content-Type", reply.contentType);
            ex.sendResponseHeaders(200, reply.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        } finally {
            ex.close();
        }
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) return p.substring(11);
        }
        return null;
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** Text parts of a multipart body (boundary "******" in the app); a file part is kept as its size. */
    private static void parseMultipart(String body, Map<String, String> into) {
        for (String part : body.split("--\\*\\*\\*\\*\\*\\*")) {
            int name = part.indexOf("name=\"");
            int sep = part.indexOf("\r\n\r\n");
            if (name < 0 || sep < 0) continue;
            String n = part.substring(name + 6, part.indexOf('"', name + 6));
            String v = part.substring(sep + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            if (part.substring(0, sep).contains("filename=")) {
                into.put(n, "file:" + v.length());
            } else {
                into.put(n, new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

}
