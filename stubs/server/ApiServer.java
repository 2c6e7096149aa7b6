// Stand-in for the app's web API, whose server can't be had here: a small HTTP server on a
// local port that answers cats.json and script.php from the categories and songs in
// songs.json beside this file, and serves picture.png beside it for every picture it names.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ApiServer {

    private final HttpServer http;
    private final String base;
    private final JsonObject data;
    private final byte[] picture;

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("songs.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        picture = ApiServer.class.getResourceAsStream("picture.png").readAllBytes();
        http.createContext("/api/classic/cats.json", e -> send(e, "application/json", categories().toString().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/app/classic/script.php", e -> send(e, "application/json", songs(query(e)).toString().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/images/", e -> send(e, "image/png", picture));
        http.start();
    }

    /** Starts a server and points the app's "lirik.api" setting at it; returns its base URL. */
    public static String start() throws IOException {
        String url = new ApiServer().base;
        System.setProperty("lirik.api", url);
        return url;
    }

    private JsonArray categories() {
        JsonArray cats = data.getAsJsonArray("categories").deepCopy();
        for (JsonElement cat : cats) {
            JsonObject c = cat.getAsJsonObject();
            c.addProperty("category_image", base + "/images/cat" + c.get("cid").getAsString() + ".png");
        }
        return cats;
    }

    // type latest: every song; cat: the songs of category q; search: titles that hold q
    private JsonObject songs(Map<String, String> q) {
        String type = q.getOrDefault("type", "latest");
        String term = q.getOrDefault("q", "");
        Map<String, String> catNames = new HashMap<>();
        for (JsonElement cat : data.getAsJsonArray("categories")) {
            catNames.put(cat.getAsJsonObject().get("cid").getAsString(), cat.getAsJsonObject().get("category_name").getAsString());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement song : data.getAsJsonArray("songs")) {
            JsonObject s = song.getAsJsonObject().deepCopy();
            String catId = s.get("cat_id").getAsString();
            boolean match = type.equals("latest")
                    || (type.equals("cat") && catId.equals(term))
                    || (type.equals("search") && s.get("video_title").getAsString().toLowerCase(Locale.ROOT)
                            .contains(term.toLowerCase(Locale.ROOT)));
            if (match) {
                s.addProperty("category_name", catNames.get(catId));
                s.addProperty("video_thumbnail", base + "/images/song" + s.get("id").getAsInt() + ".png");
                s.addProperty("video_url", base + "/audio/" + s.get("id").getAsInt() + ".mp3");
                found.add(s);
            }
        }
        Comparator<JsonObject> byId = Comparator.comparingInt(s -> s.get("id").getAsInt());
        found.sort("asc".equals(q.get("order")) ? byId : byId.reversed());
        int perPage = Integer.parseInt(q.getOrDefault("per_page", "25"));
        int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * perPage;
        JsonArray result = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + perPage, found.size()); i++) {
            result.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
