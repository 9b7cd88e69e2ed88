// Stand-in for the ad server, which is an outside ad service: a small HTTP server on 127.0.0.1
// that answers the offer wall from stubs/campaigns.json, records reward reports and redirects clicks.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
    private static final String[] REWARD_PARAMS = {"user_id", "cb_type", "reward_name", "reward_amount", "unit_id", "click_id"};
    /** The query of each /addReward that was answered, in order. */
    public final List<Map<String, String>> rewards = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer server;
    private final String baseUrl;
    private final JSONObject data;

    /** Starts on 127.0.0.1 at a free port. */
    public AdServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get("stubs", "campaigns.json")), StandardCharsets.UTF_8);
        data = new JSONObject(text.replace("{host}", baseUrl));
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/offerwall")) {
                JSONObject unit = data.getJSONObject("units").optJSONObject(String.valueOf(query.get("unit_id")));
                if (unit == null) {
                    send(exchange, 404, "unknown unit");
                    return;
                }
                JSONObject answer = new JSONObject(unit.toString());
                answer.put("html_url", baseUrl + "/wall/" + query.get("unit_id") + ".html");
                answer.put("campaigns", data.getJSONArray("campaigns"));
                send(exchange, 200, answer.toString());
            } else if (path.equals("/addReward")) {
                for (String name : REWARD_PARAMS) {
                    if (query.get(name) == null || query.get(name).isEmpty()) {
                        send(exchange, 400, "missing " + name);
                        return;
                    }
                }
                rewards.add(query);
                send(exchange, 200, "ok");
            } else if (path.startsWith("/click/") && campaign(path.substring(7)) != null) {
                redirect(exchange, baseUrl + "/track/" + path.substring(7));
            } else if (path.startsWith("/track/")) {
                redirect(exchange, "market://details?id=" + path.substring(7));
            } else if (path.endsWith(".html")) {
                send(exchange, 200, "<html><body><script>window.OfferWall && OfferWall.getInfo();</script></body></html>");
            } else {
                send(exchange, 404, "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    private JSONObject campaign(String id) throws Exception {
        JSONArray campaigns = data.getJSONArray("campaigns");
        for (int i = 0; i < campaigns.length(); i++) {
            if (campaigns.getJSONObject(i).getString("id").equals(id)) {
                return campaigns.getJSONObject(i);
            }
        }
        return null;
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
