// Local replacement for the RTB bid server: answers each bid request on 127.0.0.1 with a bid derived from it.
package rtbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * POST /bid takes an OpenRTB bid request and bids on its impression: price 1.2 times the floor
 * (0.5 without a floor), no bid (204) when the floor is above {@link #MAX_PRICE}. A banner
 * impression gets an HTML creative of its first size; one without a banner gets a VAST video.
 * GET /config answers the country of the request's Accept-Language; GET /media/* serves the
 * video file; GET /track and /click record what they are sent. The server stops by itself once
 * its lifetime has passed.
 */
public final class LocalBidServer {
    public static final double MAX_PRICE = 50.0;

    private final HttpServer server;
    private final Timer timer = new Timer("rtb-bid-server-stop", true);
    private final List<String> bidRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    private LocalBidServer(int lifetimeSeconds) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/bid", this::bid);
        server.createContext("/config", this::config);
        server.createContext("/media/", ex -> send(ex, 200, "video/mp4", "placeholder video " + ex.getRequestURI().getPath()));
        server.createContext("/track", ex -> record(ex, ex.getRequestURI().getQuery()));
        server.createContext("/click", ex -> record(ex, "click " + ex.getRequestURI().getQuery()));
        server.start();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                stop();
            }
        }, lifetimeSeconds * 1000L);
    }

    /** Starts a server on a free port of 127.0.0.1 that stops by itself after lifetimeSeconds. */
    public static LocalBidServer start(int lifetimeSeconds) throws IOException {
        return new LocalBidServer(lifetimeSeconds);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bid request bodies received, in order. */
    public List<String> bidRequests() {
        synchronized (bidRequests) {
            return new ArrayList<>(bidRequests);
        }
    }

    /** The tracking and click calls received, in order: the query string of each. */
    public List<String> tracked() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }

    public void stop() {
        timer.cancel();
        server.stop(0);
    }

    private void bid(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        bidRequests.add(body);
        JsonObject imp = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("imp");
        String impId = imp.get("id").getAsString();
        double floor = imp.has("bidfloor") ? imp.get("bidfloor").getAsDouble() : 0.0;
        if (floor > MAX_PRICE) {
            send(ex, 204, "application/json", "");
            return;
        }
        double price = floor > 0 ? Math.round(floor * 120.0) / 100.0 : 0.5;
        JsonObject bid = new JsonObject();
        bid.addProperty("id", "bid-" + impId);
        bid.addProperty("impid", impId);
        bid.addProperty("price", price);
        bid.addProperty("crid", "creative-" + impId);
        JsonObject banner = imp.has("banner") && imp.get("banner").isJsonObject() ? imp.getAsJsonObject("banner") : null;
        if (banner != null) {
            int w = banner.get("w").getAsInt();
            int h = banner.get("h").getAsInt();
            JsonArray formats = banner.has("format") ? banner.getAsJsonArray("format") : new JsonArray();
            if (formats.size() > 0) {
                w = formats.get(0).getAsJsonObject().get("w").getAsInt();
                h = formats.get(0).getAsJsonObject().get("h").getAsInt();
            }
            bid.addProperty("w", w);
            bid.addProperty("h", h);
            bid.addProperty("adm", "<html><body style=\"margin:0\"><a href=\"" + url() + "/click?imp=" + impId + "\">"
                    + "<div style=\"width:" + w + "px;height:" + h + "px;background:#1565C0;color:#FFFFFF;"
                    + "font:16px sans-serif;display:flex;align-items:center;justify-content:center\">Ad " + w + "x" + h
                    + "</div></a></body></html>");
        } else {
            bid.addProperty("w", 1080);
            bid.addProperty("h", 1920);
            bid.addProperty("adm", vast(impId));
        }
        JsonObject seat = new JsonObject();
        seat.addProperty("seat", "LocalDsp");
        JsonArray bids = new JsonArray();
        bids.add(bid);
        seat.add("bid", bids);
        JsonArray seats = new JsonArray();
        seats.add(seat);
        JsonObject response = new JsonObject();
        response.addProperty("id", impId);
        response.add("seatbid", seats);
        response.addProperty("cur", "USD");
        send(ex, 200, "application/json", response.toString());
    }

    private String vast(String impId) {
        String track = url() + "/track?imp=" + impId + "&e=";
        StringBuilder events = new StringBuilder();
        for (String e : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip",
                "pause", "resume", "mute", "unmute", "closeLinear"}) {
            events.append("<Tracking event=\"").append(e).append("\"><![CDATA[").append(track).append(e)
                    .append("]]></Tracking>");
        }
        return "<VAST version=\"4.0\"><Ad id=\"" + impId + "\"><InLine><AdSystem>LocalDsp</AdSystem>"
                + "<Impression><![CDATA[" + track + "impression]]></Impression><Creatives><Creative>"
                + "<Linear skipoffset=\"00:00:05\"><Duration>00:00:15</Duration><TrackingEvents>" + events
                + "</TrackingEvents><VideoClicks><ClickThrough><![CDATA[" + url() + "/click?imp=" + impId
                + "]]></ClickThrough></VideoClicks><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\""
                + " width=\"1080\" height=\"1920\"><![CDATA[" + url() + "/media/" + impId + ".mp4]]></MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private void config(HttpExchange ex) throws IOException {
        String language = ex.getRequestHeaders().getFirst("Accept-Language");
        String country = "";
        if (language != null) {
            try {
                country = Locale.forLanguageTag(language.split(",")[0].trim()).getISO3Country();
            } catch (RuntimeException e) {
                country = "";
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("country", country);
        send(ex, 200, "application/json", response.toString());
    }

    private void record(HttpExchange ex, String what) throws IOException {
        tracked.add(what);
        send(ex, 204, "text/plain", "");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
