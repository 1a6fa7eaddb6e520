// Backend replacement (stand-in for the app's real backend, which can't be had): a small HTTP +
// STOMP-over-WebSocket server on this machine, state in memory, accounts from stubs/server/data.json.
// Start: see README ("mvn -q test-compile exec:java ..."); tests start it in-process.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer {
    public static final int DEFAULT_PORT = 8089;
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** What a handler sees of one HTTP call. */
    public static final class Call {
        public final String method;
        public final Map<String, String> path = new HashMap<>();
        public final HttpUrl url;
        public final RecordedRequest request;
        public final Store.User user;
        private final String body;

        Call(String method, HttpUrl url, RecordedRequest request, Store.User user, String body) {
            this.method = method;
            this.url = url;
            this.request = request;
            this.user = user;
            this.body = body;
        }

        public String query(String name) { return url.queryParameter(name); }

        public String header(String name) { return request.getHeader(name); }

        public String rawBody() { return body; }

        public JsonObject json() {
            if (body == null || body.trim().isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public boolean isAdmin() { return user != null && "2".equals(user.roleId); }
    }

    public interface Handler {
        MockResponse handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.open = open;
            this.handler = handler;
        }

        boolean matches(String method, String[] parts, Map<String, String> vars) {
            if (!this.method.equals(method) || parts.length != segments.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) vars.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                else if (!segments[i].equals(parts[i])) return false;
            }
            return true;
        }
    }

    public final Store store;
    public final StompBroker stomp;
    private final List<Route> routes = new ArrayList<>();
    private final MockWebServer http = new MockWebServer();

    public BackendServer(Path dataFile) throws IOException {
        store = new Store(dataFile);
        stomp = new StompBroker(store);
        AuthApi.register(this);
        DashboardApi.register(this);
        RequestsApi.register(this);
        ComplaintsApi.register(this);
        NotificationsApi.register(this);
        P2PApi.register(this);
        WalletApi.register(this);
        AdminApi.register(this);
        SystemApi.register(this);
    }

    /** A route that needs a Bearer token the server issued. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** A route that the app calls without a token. */
    public void openRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    public void start(int port) throws IOException {
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }
        });
        http.start(InetAddress.getByName("127.0.0.1"), port);
        System.out.println("backend: listening on http://127.0.0.1:" + http.getPort() + "/");
    }

    public int port() { return http.getPort(); }

    public void shutdown() throws IOException {
        stomp.closeAll();
        http.shutdown();
    }

    MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = String.join("/", url.pathSegments());
        if (path.equals("ws-shamcash/websocket")) {
            return new MockResponse().withWebSocketUpgrade(stomp.newSession());
        }
        String body = request.getBody().readUtf8();
        String[] parts = url.pathSegments().toArray(new String[0]);
        synchronized (store) {
            for (Route route : routes) {
                Map<String, String> vars = new HashMap<>();
                if (!route.matches(request.getMethod(), parts, vars)) continue;
                Store.User user = store.userForAuthorization(request.getHeader("Authorization"));
                if (!route.open && user == null) return error(403, "Access Denied");
                if (!route.open && user.blocked) return error(403, "Account blocked");
                Call call = new Call(request.getMethod(), url, request, user, body);
                call.path.putAll(vars);
                try {
                    return route.handler.handle(call);
                } catch (Exception e) {
                    e.printStackTrace();
                    return error(500, "Internal error: " + e.getMessage());
                }
            }
        }
        return error(404, "No route for " + request.getMethod() + " /" + path);
    }

    // ---- answers ----

    public static MockResponse json(Object value) {
        return json(200, value);
    }

    public static MockResponse json(int status, Object value) {
        String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(text);
    }

    public static MockResponse text(String value) {
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(value);
    }

    public static MockResponse bytes(byte[] value, String contentType) {
        return new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(value));
    }

    /** {"error": ..., "message": ...}: the app reads one or the other. */
    public static MockResponse error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        o.addProperty("message", message);
        return json(status, o);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        new BackendServer(data).start(port);
        Thread.currentThread().join();
    }
}
