// Local replacement for the Crackle SDK's config-sync and error-log servers, on 127.0.0.1 and a free
// port: it adds up the in-house counts each sync reports, answers with the config published for the
// requesting package ("[]" when there is none) and keeps the uploaded error logs. It stops by itself
// after a minute without requests.
package crackle.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class CrackleApiServer {
    private static final long IDLE_MILLIS = 60_000;
    private final HttpServer server;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "crackle-api-server-timer");
        t.setDaemon(true);
        return t;
    });
    private volatile long lastRequest = System.currentTimeMillis();
    /** Total impressions and clicks reported per package and ad id: {impressions, clicks}. */
    public final Map<String, Map<String, int[]>> counts = new ConcurrentHashMap<>();
    /** Config JSON answered per package. */
    public final Map<String, String> configs = new ConcurrentHashMap<>();
    /** Error logs received, in order. */
    public final List<JSONObject> errorLogs = new ArrayList<>();

    private CrackleApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user-module/getServerConfig/", this::serverConfig);
        server.createContext("/logger/v1/saveAdFailLog", this::saveAdFailLog);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "crackle-api-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        timer.scheduleWithFixedDelay(() -> {
            if (System.currentTimeMillis() - lastRequest > IDLE_MILLIS) stop();
        }, 5, 5, TimeUnit.SECONDS);
    }

    public static CrackleApiServer start() throws IOException {
        return new CrackleApiServer();
    }

    /** Where ApiClient's setting should point, e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        timer.shutdownNow();
    }

    private void serverConfig(HttpExchange ex) throws IOException {
        lastRequest = System.currentTimeMillis();
        if (!"POST".equals(ex.getRequestMethod())) { reply(ex, 405, "method"); return; }
        try {
            JSONObject req = new JSONObject(body(ex));
            String pkg = req.getString("packageName");
            JSONArray sent = req.optJSONArray("adCounts");
            Map<String, int[]> totals = counts.computeIfAbsent(pkg, k -> new ConcurrentHashMap<>());
            for (int i = 0; sent != null && i < sent.length(); i++) {
                JSONObject c = sent.getJSONObject(i);
                // An ad count is {"a": ad id, "b": impressions, "c": clicks}.
                int[] t = totals.computeIfAbsent(c.getString("a"), k -> new int[2]);
                synchronized (t) {
                    t[0] += c.optInt("b");
                    t[1] += c.optInt("c");
                }
            }
            reply(ex, 200, configs.getOrDefault(pkg, "[]"));
        } catch (Exception e) {
            reply(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    private void saveAdFailLog(HttpExchange ex) throws IOException {
        lastRequest = System.currentTimeMillis();
        try {
            JSONArray logs = new JSONArray(body(ex));
            synchronized (errorLogs) {
                for (int i = 0; i < logs.length(); i++) errorLogs.add(logs.getJSONObject(i));
            }
            reply(ex, 200, new JSONObject().put("saved", logs.length()).toString());
        } catch (Exception e) {
            reply(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
