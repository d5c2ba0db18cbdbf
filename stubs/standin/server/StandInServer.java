/*
 * STAND-IN SERVER (stubs/): replaces the app's two servers, which can't be had here: the newer
 * one behind api/ApiService.kt (UrlConstant.BASE_URL) and the older one behind
 * model/http/api/ApiService.java (every call on /baseApi.html, told apart by its "api" parameter).
 * It listens on 127.0.0.1 at a free port and works over the JSON data files in data/.
 *
 * How routes are added (each area in its own file, not here):
 *  1. Each area's class is in stubs/standin/server/routes/ (CoreRoutes, AccountRoutes,
 *     OldRoutes, HomeRoutes, MineRoutes, CourseRoutes, FeatureRoutes, ClassRoutes, registered
 *     below).
 *  2. In register(StandInServer s) call
 *       s.get("/app/v2/x/list", r -> Json.page(rows, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
 *       s.post("/app/v2/x/add", r -> { JsonObject u = r.requireUser(); ...; return Json.ok(); });
 *     (also put/delete/any/prefix; for the older server s.oldApi("apiName", handler)).
 *     A handler returns what is sent as JSON (Json.ok/Json.fail/Json.page, a Map, a JsonElement)
 *     or throws Fail for an error envelope.
 *  3. Data: each area's data/<area>.json, a JSON object whose keys are tables (arrays of rows);
 *     read them with s.store().
 * Everything a request carries is recorded (requests(), lastRequest(path)); SMS codes that
 * would have been sent are kept in sentSms() for tests and the start.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

    /** A route's work: returns the body to send as JSON, or throws Fail. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One area's routes. */
    public interface Routes {
        void register(StandInServer server);
    }

    /** Token states: a token replaced by a newer login answers 1006, an expired one 1003. */
    static final String TOKEN_OK = "ok", TOKEN_EXPIRED = "1003", TOKEN_REPLACED = "1006";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();
    private final Map<String, Handler> oldApis = new ConcurrentHashMap<>();
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> sentSms = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastServed = System.nanoTime();

    private StandInServer() throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        any("/baseApi.html", this::serveOld);
        Routes[] areas = {
                new standin.server.routes.CoreRoutes(),
                new standin.server.routes.AccountRoutes(),
                new standin.server.routes.OldRoutes(),
                new standin.server.routes.HomeRoutes(),
                new standin.server.routes.MineRoutes(),
                new standin.server.routes.CourseRoutes(),
                new standin.server.routes.FeatureRoutes(),
                new standin.server.routes.ClassRoutes(),
        };
        for (Routes area : areas) {
            area.register(this);
        }
    }

    /** Starts a new server on a free port of 127.0.0.1. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Scheme, host and port, no trailing slash (the form of UrlConstant.BASE_URL). */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /**
     * Waits (at most maxMillis) until no request has been served for quietMillis, so that answers
     * still on their way to a client land before the data and tokens change.
     */
    public void awaitQuiet(long quietMillis, long maxMillis) throws InterruptedException {
        long end = System.nanoTime() + maxMillis * 1_000_000L;
        while (System.nanoTime() < end
                && (busy.get() > 0 || System.nanoTime() - lastServed < quietMillis * 1_000_000L)) {
            Thread.sleep(10);
        }
    }

    /** Back to the shipped data: reloads the store and forgets tokens, SMS and requests. */
    public void reset() {
        store.reload();
        tokens.clear();
        sentSms.clear();
        requests.clear();
    }

    // ---- route registration -------------------------------------------------------------

    public void get(String path, Handler handler) { routes.put("GET " + path, handler); }

    public void post(String path, Handler handler) { routes.put("POST " + path, handler); }

    public void put(String path, Handler handler) { routes.put("PUT " + path, handler); }

    public void delete(String path, Handler handler) { routes.put("DELETE " + path, handler); }

    /** Any method. */
    public void any(String path, Handler handler) { routes.put("* " + path, handler); }

    /** Every path that starts with the prefix (e.g. "/files/"), after no exact route matched. */
    public void prefix(String method, String pathPrefix, Handler handler) {
        prefixes.put(method + " " + pathPrefix, handler);
    }

    /** A call of the older server: /baseApi.html?api=name&amp;... */
    public void oldApi(String api, Handler handler) { oldApis.put(api, handler); }

    // ---- tokens ---------------------------------------------------------------------------

    /** A new token for the user; the user's earlier tokens now answer 1006 (logged in elsewhere). */
    public String issueToken(JsonObject user) {
        String userId = user.get("userId").getAsString();
        for (String[] t : tokens.values()) {
            if (t[0].equals(userId) && t[1].equals(TOKEN_OK)) {
                t[1] = TOKEN_REPLACED;
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new String[]{userId, TOKEN_OK});
        return token;
    }

    /** Lets a token run out, as the server's session time would. */
    public void expireToken(String token) {
        String[] t = tokens.get(token);
        if (t != null) {
            t[1] = TOKEN_EXPIRED;
        }
    }

    public void dropToken(String token) {
        tokens.remove(token);
    }

    /** The user the token belongs to, or a Fail with 1001 (none), 1003 (expired/unknown), 1006. */
    JsonObject userOf(String token) {
        if (token == null || token.isEmpty()) {
            throw new Fail("1001", "请先登录");
        }
        String[] t = tokens.get(token);
        if (t == null || t[1].equals(TOKEN_EXPIRED)) {
            throw new Fail("1003", "登录已过期，请重新登录");
        }
        if (t[1].equals(TOKEN_REPLACED)) {
            throw new Fail("1006", "账号已在其他设备登录");
        }
        JsonObject user = store.find("users", "userId", t[0]);
        if (user == null) {
            throw new Fail("1003", "登录已过期，请重新登录");
        }
        return user;
    }

    // ---- SMS --------------------------------------------------------------------------------

    /** "Sends" a new six-digit code to the phone: it is kept, where a test or the start reads it. */
    public String sendSms(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        sentSms.put(phone, code);
        return code;
    }

    /** Checks a code sent to the phone; it stays valid until a new one is sent. */
    public boolean checkSms(String phone, String code) {
        return phone != null && code != null && code.equals(sentSms.get(phone));
    }

    public Map<String, String> sentSms() {
        return sentSms;
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    // ---- recording ----------------------------------------------------------------------------

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request on the path (for the older server: "/baseApi.html?api=name"), or null. */
    public Request lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                Request r = requests.get(i);
                if (r.path().equals(path) || (r.path() + "?api=" + r.param("api")).equals(path)) {
                    return r;
                }
            }
        }
        return null;
    }

    // ---- dispatch -------------------------------------------------------------------------------

    private Object serveOld(Request request) throws Exception {
        Handler handler = oldApis.get(String.valueOf(request.param("api")));
        if (handler == null) {
            return Json.obj("code", 404, "msg", "no such api: " + request.param("api"));
        }
        try {
            return handler.handle(request);
        } catch (Fail f) {
            // the older server's envelope: {code (a number), msg}
            return f.code.matches("\\d+")
                    ? Json.obj("code", Integer.parseInt(f.code), "msg", f.getMessage()) : f.body();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            respond(exchange);
        } finally {
            lastServed = System.nanoTime();
            busy.decrementAndGet();
        }
    }

    private void respond(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            Request request = new Request(this, exchange);
            Handler handler = routes.get(request.method() + " " + request.path());
            if (handler == null) {
                handler = routes.get("* " + request.path());
            }
            if (handler == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                    if ((request.method() + " " + request.path()).startsWith(e.getKey())) {
                        handler = e.getValue();
                    }
                }
            }
            if (handler == null) {
                requests.add(request);
                status = 404;
                body = Json.fail("404", "no route: " + request.method() + " " + request.path());
            } else {
                synchronized (store) {
                    // Recorded under the data lock, so a request that a test sees recorded has
                    // changed the data before any later request reads it.
                    requests.add(request);
                    body = handler.handle(request);
                }
            }
        } catch (Fail f) {
            body = f.body();
        } catch (Exception e) {
            status = 500;
            body = Json.fail("500", String.valueOf(e));
        }
        byte[] bytes = (body instanceof byte[] ? (byte[]) body : GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().add("Content-Type",
                body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    static Gson gson() {
        return GSON;
    }

    /** Thrown by a handler for an error envelope {code, message}. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        /** What is sent: the envelope {code, message}. */
        public Object body() {
            return Json.fail(code, getMessage());
        }
    }

    static Map<String, String> newMap() {
        return new HashMap<>();
    }
}
