/*
 * Stand-in for the Xtream-style IPTV panel the app talks to (player_api.php), for local runs and
 * tests. It is NOT the real panel and not part of the app: it serves a small catalogue read from a
 * JSON data file (see stubs/panel/catalogue.json) and computes every answer from that data.
 *
 * Endpoints (127.0.0.1 only):
 *   GET /player_api.php?username=U&password=P[&action=...]   login and catalogue actions
 *   GET /movie/U/P/STREAM_ID.EXT                              200 + tiny body if the pair is valid,
 *   GET /series/U/P/EPISODE_ID.EXT                            the id exists and EXT is its
 *                                                             container_extension; 404 otherwise
 * Anything else answers 404.
 *
 * Run: java -cp <gson jar>:target/classes panel.StandInPanel [port] [data file]
 *      (defaults: 8080 and stubs/panel/catalogue.json; port 0 picks a free port)
 */
package panel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the JSON catalogue once at start, binds the JDK HttpServer to the loopback address and
 * routes every request through handle, which sends player_api.php queries to playerApi and /movie/
 * or /series/ paths to media. Each player_api answer is rebuilt from the loaded catalogue on every
 * request, but the file is never reread, so edits to it take effect only after a restart. An
 * account lookup by username and password gates both the API and the media paths: a failed lookup
 * gives the auth 0 object or a 404. Requests run on daemon threads from a cached pool, and stop()
 * shuts that pool down after stopping the server.
 */
public final class StandInPanel {

    private static final String HOST = "127.0.0.1";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final boolean logRequests;

    private StandInPanel(HttpServer server, ExecutorService executor, JsonObject data, boolean logRequests) {
        this.server = server;
        this.executor = executor;
        this.data = data;
        this.logRequests = logRequests;
    }

    /** Starts a panel on 127.0.0.1:port (0 = any free port) serving the given data file. */
    public static StandInPanel start(int port, File dataFile) {
        return start(port, dataFile, false);
    }

    private static StandInPanel start(int port, File dataFile, boolean logRequests) {
        JsonObject data = load(dataFile);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind " + HOST + ":" + port, e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-panel");
            t.setDaemon(true);
            return t;
        });
        StandInPanel panel = new StandInPanel(server, executor, data, logRequests);
        server.createContext("/", panel::handle);
        server.setExecutor(executor);
        server.start();
        return panel;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "stubs/panel/catalogue.json");
        StandInPanel panel = start(port, file, true);
        Runtime.getRuntime().addShutdownHook(new Thread(panel::stop));
        System.out.println(panel.baseUrl());
        System.out.flush();
        Thread.currentThread().join(); // run until killed
    }

    // ------------------------------------------------------------------ data file

    private static JsonObject load(File dataFile) {
        try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(r);
            if (!root.isJsonObject()) {
                throw new IllegalArgumentException(dataFile + ": top level must be a JSON object");
            }
            return root.getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + dataFile, e);
        }
    }

    private JsonArray list(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonObject serverSection() {
        JsonElement e = data.get("server");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** String value of a primitive, or def when absent / null / not a primitive. */
    private static String str(JsonObject o, String key, String def) {
        if (o == null) return def;
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : def;
    }

    private static JsonElement copyOr(JsonObject o, String key, JsonElement def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null ? def : e.deepCopy();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (logRequests) {
                System.err.println(method + " " + ex.getRequestURI());
            }
            boolean head = "HEAD".equalsIgnoreCase(method);
            if ("/player_api.php".equals(path)) {
                Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
                JsonElement answer = playerApi(q);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer), head);
            } else if (path.startsWith("/movie/") || path.startsWith("/series/")) {
                media(ex, path, head);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found\n", head);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "stand-in panel error: " + e + "\n", false);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body, boolean head) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq));
            String v = eq < 0 ? "" : decode(part.substring(eq + 1));
            out.putIfAbsent(k, v);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject account(String username, String password) {
        if (username == null || password == null) return null;
        for (JsonElement e : list("accounts")) {
            if (!e.isJsonObject()) continue;
            JsonObject a = e.getAsJsonObject();
            if (username.equals(str(a, "username", null)) && password.equals(str(a, "password", null))) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject authFailed() {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("auth", 0);
        JsonObject o = new JsonObject();
        o.add("user_info", userInfo);
        return o;
    }

    // ------------------------------------------------------------------ player_api.php

    private JsonElement playerApi(Map<String, String> q) {
        JsonObject acc = account(q.get("username"), q.get("password"));
        if (acc == null) return authFailed();
        String action = q.get("action");
        if (action == null || action.isEmpty()) return login(acc);
        switch (action) {
            case "get_vod_categories":
                return categories("vod_categories");
            case "get_series_categories":
                return categories("series_categories");
            case "get_vod_streams":
                return vodStreams(q.get("category_id"));
            case "get_vod_info":
                return vodInfo(q.get("vod_id"));
            case "get_series":
                return seriesList(q.get("category_id"));
            case "get_series_info":
                return seriesInfo(q.get("series_id"));
            default:
                return new JsonArray();
        }
    }

    private JsonObject login(JsonObject acc) {
        JsonObject srv = serverSection();
        JsonObject u = new JsonObject();
        u.addProperty("username", str(acc, "username", ""));
        u.addProperty("password", str(acc, "password", ""));
        u.addProperty("message", str(acc, "message", str(srv, "message", "")));
        u.addProperty("auth", 1);
        u.addProperty("status", str(acc, "status", "Active"));
        u.add("exp_date", copyOr(acc, "exp_date", JsonNull.INSTANCE));
        u.addProperty("is_trial", str(acc, "is_trial", "0"));
        u.addProperty("active_cons", str(acc, "active_cons", "0"));
        u.addProperty("created_at", str(acc, "created_at", ""));
        u.addProperty("max_connections", str(acc, "max_connections", "1"));
        u.add("allowed_output_formats", arr(acc, "allowed_output_formats").deepCopy());

        long now = System.currentTimeMillis() / 1000L;
        String tz = str(srv, "timezone", "UTC");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        fmt.setTimeZone(TimeZone.getTimeZone(tz));
        JsonObject s = new JsonObject();
        s.addProperty("url", HOST);
        s.addProperty("port", String.valueOf(port()));
        s.addProperty("https_port", str(srv, "https_port", "443"));
        s.addProperty("server_protocol", "http");
        s.addProperty("rtmp_port", str(srv, "rtmp_port", "8880"));
        s.addProperty("timezone", tz);
        s.addProperty("timestamp_now", now);
        s.addProperty("time_now", fmt.format(new Date(now * 1000L)));

        JsonObject o = new JsonObject();
        o.add("user_info", u);
        o.add("server_info", s);
        return o;
    }

    private JsonArray categories(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(key)) {
            if (!e.isJsonObject()) continue;
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("category_id", str(c, "category_id", ""));
            o.addProperty("category_name", str(c, "category_name", ""));
            o.addProperty("parent_id", 0);
            out.add(o);
        }
        return out;
    }

    private static boolean inCategory(JsonObject item, String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) return true;
        return categoryId.equals(str(item, "category_id", null));
    }

    private static double fiveBased(String rating) {
        try {
            double r = Double.parseDouble(rating.trim());
            return Math.round(r / 2.0 * 10.0) / 10.0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "HH:MM:SS" (or "MM:SS") to seconds; 0 when unreadable. */
    private static int seconds(String duration) {
        if (duration == null || duration.isEmpty()) return 0;
        int total = 0;
        try {
            for (String part : duration.split(":")) {
                total = total * 60 + Integer.parseInt(part.trim());
            }
            return total;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject byIntId(JsonArray items, String key, String id) {
        if (id == null) return null;
        int wanted;
        try {
            wanted = Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        for (JsonElement e : items) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(key);
            if (v != null && v.isJsonPrimitive()) {
                try {
                    if (Integer.parseInt(v.getAsString().trim()) == wanted) return o;
                } catch (NumberFormatException ignored) {
                    // not a numeric id
                }
            }
        }
        return null;
    }

    private static int intId(JsonObject o, String key) {
        return Integer.parseInt(str(o, key, "0").trim());
    }

    // ---- movies

    private JsonArray vodStreams(String categoryId) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : list("movies")) {
            if (!e.isJsonObject()) continue;
            JsonObject m = e.getAsJsonObject();
            if (!inCategory(m, categoryId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("num", ++num);
            o.addProperty("name", str(m, "name", ""));
            o.addProperty("stream_type", "movie");
            o.addProperty("stream_id", intId(m, "stream_id"));
            o.addProperty("stream_icon", str(m, "stream_icon", ""));
            o.addProperty("rating", str(m, "rating", ""));
            o.addProperty("rating_5based", fiveBased(str(m, "rating", "")));
            o.addProperty("added", str(m, "added", ""));
            o.addProperty("category_id", str(m, "category_id", null));
            o.addProperty("container_extension", str(m, "container_extension", "mp4"));
            o.addProperty("custom_sid", str(m, "custom_sid", ""));
            o.addProperty("direct_source", str(m, "direct_source", ""));
            out.add(o);
        }
        return out;
    }

    private JsonObject vodInfo(String vodId) {
        JsonObject m = byIntId(list("movies"), "stream_id", vodId);
        JsonObject o = new JsonObject();
        if (m == null) {
            o.add("info", new JsonArray());
            o.add("movie_data", new JsonArray());
            return o;
        }
        JsonObject src = obj(m, "info");
        String icon = str(m, "stream_icon", "");
        String plot = str(src, "plot", "");
        String cast = str(src, "cast", "");
        String duration = str(src, "duration", "");
        JsonObject info = new JsonObject();
        info.addProperty("movie_image", icon);
        info.addProperty("cover_big", icon);
        info.add("backdrop_path", arr(src, "backdrop_path").deepCopy());
        info.addProperty("youtube_trailer", str(src, "youtube_trailer", ""));
        info.addProperty("genre", str(src, "genre", ""));
        info.addProperty("plot", plot);
        info.addProperty("description", plot);
        info.addProperty("cast", cast);
        info.addProperty("actors", cast);
        info.addProperty("director", str(src, "director", ""));
        info.addProperty("releasedate", str(src, "releasedate", ""));
        info.addProperty("rating", str(m, "rating", ""));
        info.addProperty("duration", duration);
        info.addProperty("duration_secs", seconds(duration));
        info.addProperty("name", str(m, "name", ""));
        info.addProperty("o_name", str(m, "name", ""));

        JsonObject md = new JsonObject();
        md.addProperty("stream_id", intId(m, "stream_id"));
        md.addProperty("name", str(m, "name", ""));
        md.addProperty("added", str(m, "added", ""));
        md.addProperty("category_id", str(m, "category_id", null));
        md.addProperty("container_extension", str(m, "container_extension", "mp4"));
        md.addProperty("custom_sid", str(m, "custom_sid", ""));
        md.addProperty("direct_source", str(m, "direct_source", ""));

        o.add("info", info);
        o.add("movie_data", md);
        return o;
    }

    // ---- series

    private static JsonObject seriesEntry(JsonObject s, int num) {
        JsonObject o = new JsonObject();
        o.addProperty("num", num);
        o.addProperty("name", str(s, "name", ""));
        o.addProperty("series_id", intId(s, "series_id"));
        o.addProperty("cover", str(s, "cover", ""));
        o.addProperty("plot", str(s, "plot", ""));
        o.addProperty("cast", str(s, "cast", ""));
        o.addProperty("director", str(s, "director", ""));
        o.addProperty("genre", str(s, "genre", ""));
        o.addProperty("releaseDate", str(s, "releaseDate", ""));
        o.addProperty("last_modified", str(s, "last_modified", ""));
        o.addProperty("rating", str(s, "rating", ""));
        o.addProperty("rating_5based", fiveBased(str(s, "rating", "")));
        o.add("backdrop_path", arr(s, "backdrop_path").deepCopy());
        o.addProperty("youtube_trailer", str(s, "youtube_trailer", ""));
        o.addProperty("episode_run_time", str(s, "episode_run_time", ""));
        o.addProperty("category_id", str(s, "category_id", null));
        return o;
    }

    private JsonArray seriesList(String categoryId) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : list("series")) {
            if (!e.isJsonObject()) continue;
            JsonObject s = e.getAsJsonObject();
            if (!inCategory(s, categoryId)) continue;
            out.add(seriesEntry(s, ++num));
        }
        return out;
    }

    private JsonObject seriesInfo(String seriesId) {
        JsonArray all = list("series");
        JsonObject s = byIntId(all, "series_id", seriesId);
        JsonObject o = new JsonObject();
        if (s == null) {
            o.add("seasons", new JsonArray());
            o.add("info", new JsonArray());
            o.add("episodes", new JsonArray());
            return o;
        }
        int num = 1;
        for (JsonElement e : all) {
            if (e == s) break;
            num++;
        }

        List<JsonObject> seasons = new ArrayList<>();
        for (JsonElement e : arr(s, "seasons")) {
            if (e.isJsonObject()) seasons.add(e.getAsJsonObject());
        }
        seasons.sort(Comparator.comparingInt(x -> Integer.parseInt(str(x, "season_number", "0").trim())));

        JsonArray seasonsOut = new JsonArray();
        // Always an object keyed by season number; {} when the series has no episodes. The app
        // reads "episodes" as such an object first (VodDataLoader.loadSeriesInfo).
        JsonObject episodesOut = new JsonObject();
        for (JsonObject season : seasons) {
            int number = Integer.parseInt(str(season, "season_number", "0").trim());
            JsonArray eps = arr(season, "episodes");
            JsonObject so = new JsonObject();
            so.addProperty("season_number", number);
            so.addProperty("name", str(season, "name", "Season " + number));
            so.addProperty("episode_count", eps.size());
            so.addProperty("cover", str(season, "cover", ""));
            so.addProperty("cover_big", str(season, "cover", ""));
            so.addProperty("air_date", str(season, "air_date", ""));
            seasonsOut.add(so);

            if (eps.size() == 0) continue;
            JsonArray list = new JsonArray();
            for (JsonElement ee : eps) {
                if (!ee.isJsonObject()) continue;
                JsonObject ep = ee.getAsJsonObject();
                JsonObject srcInfo = obj(ep, "info");
                String duration = str(srcInfo, "duration", "");
                JsonObject info = new JsonObject();
                info.addProperty("movie_image", str(srcInfo, "movie_image", ""));
                info.addProperty("plot", str(srcInfo, "plot", ""));
                info.addProperty("duration", duration);
                info.addProperty("duration_secs", seconds(duration));
                info.addProperty("rating", str(srcInfo, "rating", ""));
                info.addProperty("releasedate", str(srcInfo, "releasedate", ""));
                info.addProperty("name", str(ep, "title", ""));

                JsonObject eo = new JsonObject();
                eo.addProperty("id", str(ep, "id", ""));
                eo.addProperty("episode_num", Integer.parseInt(str(ep, "episode_num", "0").trim()));
                eo.addProperty("title", str(ep, "title", ""));
                eo.addProperty("container_extension", str(ep, "container_extension", "mp4"));
                eo.add("info", info);
                eo.addProperty("custom_sid", str(ep, "custom_sid", ""));
                eo.addProperty("added", str(ep, "added", ""));
                eo.addProperty("season", number);
                eo.addProperty("direct_source", str(ep, "direct_source", ""));
                list.add(eo);
            }
            episodesOut.add(String.valueOf(number), list);
        }

        o.add("seasons", seasonsOut);
        o.add("info", seriesEntry(s, num));
        o.add("episodes", episodesOut);
        return o;
    }

    // ------------------------------------------------------------------ /movie/ and /series/

    private void media(HttpExchange ex, String path, boolean head) throws IOException {
        // /movie/USER/PASS/ID.EXT or /series/USER/PASS/ID.EXT
        String[] parts = path.split("/", -1);
        if (parts.length != 5) {
            send(ex, 404, "text/plain; charset=utf-8", "not found\n", head);
            return;
        }
        String kind = parts[1];
        String user = decode(parts[2]);
        String pass = decode(parts[3]);
        String file = parts[4];
        int dot = file.lastIndexOf('.');
        if (dot <= 0 || account(user, pass) == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found\n", head);
            return;
        }
        String id = file.substring(0, dot);
        String ext = file.substring(dot + 1);
        String found = null;
        if ("movie".equals(kind)) {
            JsonObject m = byIntId(list("movies"), "stream_id", id);
            if (m != null && ext.equals(str(m, "container_extension", "mp4"))) {
                found = "movie " + intId(m, "stream_id") + " " + str(m, "name", "");
            }
        } else {
            JsonObject ep = episode(id);
            if (ep != null && ext.equals(str(ep, "container_extension", "mp4"))) {
                found = "episode " + str(ep, "id", "") + " " + str(ep, "title", "");
            }
        }
        if (found == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found\n", head);
        } else {
            // The 200 body is a single text line naming the matched movie or episode, not media
            // bytes. A client can check that the URL resolves but gets no playable stream.
            send(ex, 200, "application/octet-stream", "stand-in " + found + "\n", head);
        }
    }

    private JsonObject episode(String id) {
        for (JsonElement se : list("series")) {
            if (!se.isJsonObject()) continue;
            for (JsonElement season : arr(se.getAsJsonObject(), "seasons")) {
                if (!season.isJsonObject()) continue;
                for (JsonElement ep : arr(season.getAsJsonObject(), "episodes")) {
                    if (ep.isJsonObject() && id.equals(str(ep.getAsJsonObject(), "id", null))) {
                        return ep.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }
}
