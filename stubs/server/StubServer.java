// Stand-in for the app's own server and its game server, which cannot be had: serves remote settings (with ad_placements), the privacy status and the games of GameStore from its own data on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small HTTP server on 127.0.0.1. Each endpoint is a context added in start(); later endpoints
 * (the game server) are added the same way.
 */
public final class StubServer {
    /** The remote settings it serves (key, value). */
    public static final Map<String, String> SETTINGS = new LinkedHashMap<>();
    /** The privacy status it serves. */
    public static String privacyStatusJson = "{\"gdpr\":false}";

    static {
        SETTINGS.put("premium_button_color", "#2E7D32");
        SETTINGS.put("premium_button_text_color", "#FFFFFF");
        SETTINGS.put("premium_show_bottom_bar", "true");
        SETTINGS.put("no_cmp_prompt", "false");
        // The interstitial's ad unit, the AdMob sample unit that ads/AdMobManager names, and AdMob's sample banner unit.
        SETTINGS.put("ad_placements", "{\"interstitial\":{\"enabled\":true,\"platforms\":{\"googlePlay\":{\"network\":\"admob\",\"adId\":\"ca-app-pub-3940256099942544/1033173712\"}}},"
                + "\"banner\":{\"enabled\":true,\"platforms\":{\"googlePlay\":{\"network\":\"admob\",\"adId\":\"ca-app-pub-3940256099942544/6300978111\"}}}}");
    }

    private HttpServer server;

    /** Starts on the given port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/settings/", json(exchange -> settingsJson()));
        this.server.createContext("/privacy/", json(exchange -> privacyStatusJson));
        this.server.createContext("/games/ndrefsv3/", json(exchange -> GameStore.get().pageJson(exchange.getRequestURI())));
        this.server.createContext("/games/id/", json(exchange -> GameStore.get().gameJson(exchange.getRequestURI())));
        this.server.start();
        return this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    /** The base URL the app's clients take. */
    public String baseUrl() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/";
    }

    private static String settingsJson() {
        StringBuilder sb = new StringBuilder("{\"settings\":[");
        String sep = "";
        for (Map.Entry<String, String> e : SETTINGS.entrySet()) {
            sb.append(sep).append("{\"k\":\"").append(e.getKey()).append("\",\"v\":\"").append(e.getValue().replace("\"", "\\\"")).append("\"}");
            sep = ",";
        }
        return sb.append("]}").toString();
    }

    /** Answer of one endpoint: the JSON body for a request. */
    public interface Answer {
        String body(HttpExchange exchange) throws IOException;
    }

    /** Wraps an answer into a handler that sends it as JSON (404 when it is null). */
    public static HttpHandler json(Answer answer) {
        return exchange -> {
            try {
                String body = answer.body(exchange);
                byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } finally {
                exchange.close();
            }
        };
    }
}
