/*
 * Stand-in for the app's backend server (the real one cannot be had here). A small HTTP server on
 * 127.0.0.1 answering every ApiService path with {"code":..,"msg":..,"data":..}, keeping what the app
 * sends in memory (Store) and seeded from seed.json. Start it alone with the README's command.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes each request by exact path: a /files/ path answers bytes from store.files, a registered
 * path runs its Handler, and anything else gets an empty 404. The constructor builds the six Api
 * objects, and they register their paths through route. Handlers run one at a time under the
 * Store's lock, even across the four pool threads. A Refusal becomes a fail reply, and every reply
 * from a handler goes out with status 200 as JSON, nulls included.
 */
public class BackendServer {

    /** One endpoint: reads the request, answers a reply map (see ok/fail). */
    public interface Handler {
        Map<String, Object> handle(Request request);
    }

    /** Thrown by a handler to answer a refusal, e.g. code 2 for a missing or unknown token. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    final CommonApi common;
    public final HomeApi home;
    public final MallApi mall;
    public final TradeApi trade;
    public final ClubApi club;
    public final CustomerApi customer;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;

    public BackendServer(Store store) {
        this.store = store;
        common = new CommonApi(this);
        home = new HomeApi(this);
        mall = new MallApi(this);
        trade = new TradeApi(this);
        club = new ClubApi(this);
        customer = new CustomerApi(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "操作成功");
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        store.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return store.baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] file = store.files.get(path.substring("/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
            return;
        }
        Handler handler = routes.get(path);
        Map<String, Object> reply;
        if (handler == null) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        try {
            Request request = new Request(store, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            synchronized (store) {
                reply = handler.handle(request);
            }
        } catch (Refusal refusal) {
            reply = fail(refusal.code, refusal.getMessage());
        }
        System.out.println("backend: " + path + " -> " + reply.get("code") + " " + reply.get("msg"));
        send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that no body follows, so an empty 404 or an empty stored
        // file sends no body.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** java -cp ... stub.backend.BackendServer [port]; the port also comes from -Dbackend.port. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        System.out.println("backend stand-in at " + new BackendServer(Store.seeded()).start(port));
    }
}
