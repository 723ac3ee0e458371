// Stand-in for the game's A/B test server and event collector, on loopback only.
// Run: java -cp <org.json jar> StandInServer.java <port> <experiments.json>
//   GET  /ab?group=G&device=D  -> {"ab": variant != 0, "content": {...}} of D's variant of G (404 for an unknown G)
//   POST /events               -> stores the posted JSON body;  GET /events -> all bodies stored so far
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    private static final JSONArray stored = new JSONArray();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        JSONObject experiments = new JSONObject(Files.readString(Path.of(args[1])));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ab", exchange -> answerAb(exchange, experiments));
        server.createContext("/events", StandInServer::collect);
        server.start();
        System.out.println("stand-in server on 127.0.0.1:" + port);
    }

    private static void answerAb(HttpExchange exchange, JSONObject experiments) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        JSONArray variants = experiments.optJSONArray(query.getOrDefault("group", ""));
        if (variants == null || variants.length() == 0) {
            send(exchange, 404, "{}");
            return;
        }
        // A stable hash of the device id picks its variant; variant 0 is the control group.
        int variant = Math.floorMod(query.getOrDefault("device", "").hashCode(), variants.length());
        send(exchange, 200, new JSONObject().put("ab", variant != 0).put("content", variants.get(variant)).toString());
    }

    private static void collect(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            synchronized (stored) {
                send(exchange, 200, stored.toString());
            }
            return;
        }
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (stored) {
                stored.put(body);
            }
            send(exchange, 200, "{}");
        } catch (JSONException e) {
            send(exchange, 400, "{}");
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
