/*
 * Runs an HTTP server for tests on loopback port 0, so the system picks a free port that url()
 * reports. Every request, on any path, goes through one handler. The handler reads the whole body,
 * parses it with the query into a Call, appends the Call to calls, then passes it to the Answer.
 * The exchange is closed afterwards even if the Answer throws. send and sendOk are reply helpers
 * for an Answer, and close stops the server without waiting.
 */
package ru.taltavia.faktura;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test server on 127.0.0.1 (a free port): keeps what each request brought and answers it as told. */
public final class LocalServer implements AutoCloseable {

    /** One request as it arrived: method, path, form/query parameters and Cookie header. */
    public static final class Call {
        /**
         * cookie is null when the request has no Cookie header.
         */
        public final String method, path, cookie;
        public final Map<String, String> params = new LinkedHashMap<>();

        Call(HttpExchange ex, String body) {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            cookie = ex.getRequestHeaders().getFirst("Cookie");
            // The query is parsed before the body, so a body parameter replaces a query parameter
            // of the same name: query a=1 with body a=2 leaves a=2.
            for (String form : new String[]{ex.getRequestURI().getRawQuery(), body}) {
                if (form == null || form.isEmpty()) continue;
                for (String pair : form.split("&")) {
                    // Pairs without '=' or with an empty name, such as "=x", are dropped; "a=" is
                    // kept with an empty value.
                    int i = pair.indexOf('=');
                    if (i > 0) params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    public interface Answer {
        void answer(Call call, HttpExchange ex) throws IOException;
    }

    /**
     * This is a concurrent list because the handler adds to it on the server's thread while the
     * test reads it on its own.
     */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer(Answer answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                // The body is read completely before the Answer runs, so the Answer sees the
                // parameters but not the raw stream.
                Call call = new Call(ex, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                calls.add(call);
                answer.answer(call, ex);
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Sends a 200 reply of the given type. */
    public static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        // An empty body passes length 0, which HttpServer treats as chunked output of any length.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The bank's JSON envelope with result 0 around object. */
    public static void sendOk(HttpExchange ex, String object) throws IOException {
        // object is spliced in as raw JSON text, so sendOk(ex, "[]") produces
        // {"response":{"result":0,"message":null,"object":[]}}.
        send(ex, "application/json; charset=UTF-8",
                ("{\"response\":{\"result\":0,\"message\":null,\"object\":" + object + "}}").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
