/*
 * LigiBackendStub: the stand-in for the LigiTV app's media-portal backend. It serves exactly the routes
 * the app calls (ContentService, StreamService, PaymentService), plus the stream manifests and placeholder
 * images its data names, and does the backend's work from the JSON data file (stubs/backend-data.json)
 * and its own in-memory state: devices and their bearer tokens, trial seconds, stream sessions, payment
 * orders and premium time. Nothing is canned. Each request is logged to stdout with its headers ("[stub]").
 *
 * Run on its own (JDK 17 + Gson 2.11.0, no build step), until killed:
 *   java -cp gson-2.11.0.jar stubs/LigiBackendStub.java [port=8089] [dataFile=stubs/backend-data.json]
 * In-process (tests): LigiBackendStub.start(0, path) -> baseUrl(), requests(), lastHeaders(path),
 * markOrderPaid(orderId) (orders are only ever paid through this method, no HTTP route), stop().
 */

package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

/**
 * Each request body is read in full, then route() builds the reply while holding the instance
 * lock, so the device, session and order maps change one request at a time, and markOrderPaid
 * shares that lock. An IllegalStateException, which json() throws for a malformed body, becomes a
 * 400 reply, and any other runtime failure a 500. route() tries exact method-and-path routes
 * first, then the payment prefixes, then GET paths equal to a channel's mpd_url, or /img/ paths
 * that appear somewhere in the data. device() creates a device the first time its uuid is seen,
 * with trialRemaining seeded from trialSeconds. For a non-premium device, heartbeats take reported
 * seconds off that trial, or 5 if none are given, and startSession refuses premium channels once
 * the trial reaches zero. absolute() rewrites server-relative URL fields in outgoing objects to
 * full URLs on this server.
 */
public class LigiBackendStub {

    /** One request as the app sent it; header names are case-insensitive. */
    public record LoggedRequest(String method, String path, Map<String, List<String>> headers, String body, int status) {}

    private record Reply(int status, String contentType, byte[] body) {}

    private static final class Device {
        final String uuid;
        final long createdAt = System.currentTimeMillis();
        long lastSeen = createdAt;
        long premiumUntil; // epoch ms, 0 = never premium
        int trialRemaining;
        String token;
        String upgradedTo;
        Device(String uuid, int trialSeconds) { this.uuid = uuid; this.trialRemaining = trialSeconds; }
        boolean premium() { return premiumUntil > System.currentTimeMillis(); }
    }

    private static final class Session {
        final String id = UUID.randomUUID().toString();
        final String uuid;
        final JsonObject channel;
        String token = newToken();
        Session(String uuid, JsonObject channel) { this.uuid = uuid; this.channel = channel; }
    }

    private static final class Order {
        final String id = "ORD-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        final String uuid;
        final JsonObject pkg;
        boolean paid;
        Order(String uuid, JsonObject pkg) { this.uuid = uuid; this.pkg = pkg; }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter ISO_UTC =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter SCHEDULE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> URL_KEYS =
            List.of("icon_url", "logo_url", "image_url", "mpd_url", "license_url", "homeTeamImage", "awayTeamImage");
    private static final List<String> PUBLIC_CHANNEL_KEYS =
            List.of("id", "name", "categoryId", "logo_url", "is_premium", "active", "drm_type");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<LoggedRequest> log = new CopyOnWriteArrayList<>();

    private LigiBackendStub(int port, Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Binds 127.0.0.1:port (0 = ephemeral) and starts serving the given data file. */
    public static LigiBackendStub start(int port, Path dataFile) throws IOException {
        return new LigiBackendStub(port, dataFile);
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    /** Every request received so far, oldest first. */
    public List<LoggedRequest> requests() { return List.copyOf(log); }

    /** The bearer token last issued to a device, or null. */
    public String tokenOf(String uuid) { Device d = devices.get(uuid); return d == null ? null : d.token; }

    /** Headers of the latest request to this path (e.g. "/config"), or null if none came. */
    public Map<String, List<String>> lastHeaders(String path) {
        for (int i = log.size() - 1; i >= 0; i--) if (log.get(i).path().equals(path)) return log.get(i).headers();
        return null;
    }

    /** Marks an order paid, as the payment provider would, and gives its device the package's days of premium. */
    public synchronized void markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("unknown order " + orderId);
        if (order.paid) return;
        order.paid = true;
        Device d = device(order.uuid);
        long from = Math.max(System.currentTimeMillis(), d.premiumUntil);
        d.premiumUntil = from + order.pkg.get("durationDays").getAsLong() * 86_400_000L;
        d.upgradedTo = str(order.pkg, "id");
    }

    // ── HTTP plumbing ────────────────────────────────────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply reply;
        try {
            synchronized (this) { reply = route(method, path, ex.getRequestHeaders(), body); }
        } catch (RuntimeException e) {
            reply = error(e instanceof IllegalStateException ? 400 : 500, String.valueOf(e.getMessage()));
        }
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k, List.copyOf(v)));
        log.add(new LoggedRequest(method, path, Collections.unmodifiableMap(headers), body, reply.status()));
        StringBuilder line = new StringBuilder("[stub] " + method + " " + ex.getRequestURI() + " -> " + reply.status());
        headers.forEach((k, v) -> line.append("\n[stub]     ").append(k).append(": ").append(String.join(", ", v)));
        System.out.println(line);
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private Reply route(String method, String path, Headers h, String body) {
        switch (method + " " + path) {
            case "POST /device/register": return register(json(body));
            case "GET /config": return config();
            case "GET /content/discovery": return discovery();
            case "GET /schedules": return schedules();
            case "GET /packages": return ok(data.get("packages"));
            case "POST /session/start": return startSession(h, json(body));
            case "POST /session/refresh": return refreshSession(json(body));
            case "GET /entitlement": return entitlement(h, new JsonObject());
            case "POST /session/heartbeat": return heartbeat(h, json(body));
            case "POST /payment/start": return startPayment(json(body));
            default: break;
        }
        if (method.equals("GET") && path.startsWith("/payment/check-upgrade/"))
            return checkUpgrade(path.substring("/payment/check-upgrade/".length()));
        if (method.equals("GET") && path.startsWith("/payment/status/"))
            return paymentStatus(path.substring("/payment/status/".length()));
        if (method.equals("GET")) {
            for (JsonElement c : data.getAsJsonArray("channels"))
                if (path.equals(str(c.getAsJsonObject(), "mpd_url"))) return manifest(c.getAsJsonObject());
            if (path.startsWith("/img/") && dataMentions(data, path)) return image(path);
        }
        return error(404, "no route for " + method + " " + path);
    }

    // ── Content ──────────────────────────────────────────────────────────────

    private Reply register(JsonObject body) {
        String uuid = str(body, "uuid");
        if (uuid == null || uuid.isBlank()) return error(400, "uuid required");
        Device d = device(uuid);
        d.token = newToken();
        return ok(obj("uuid", d.uuid, "trialRemaining", d.trialRemaining, "isPremium", d.premium(),
                "premiumUntil", d.premiumUntil > 0 ? iso(d.premiumUntil) : null, "createdAt", iso(d.createdAt),
                "lastSeen", iso(d.lastSeen), "public_api_token", d.token));
    }

    private Reply config() {
        JsonArray banners = new JsonArray();
        for (JsonElement b : data.getAsJsonArray("banners")) banners.add(absolute(b.getAsJsonObject()));
        return ok(obj("maintenance", data.get("maintenance"), "forceLogout", data.get("forceLogout"),
                "banners", banners, "support_links", data.get("support_links"), "packages", data.get("packages")));
    }

    private Reply discovery() {
        JsonArray categories = new JsonArray(), channels = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) categories.add(absolute(c.getAsJsonObject()));
        for (JsonElement c : data.getAsJsonArray("channels")) {
            JsonObject pub = new JsonObject();
            for (String k : PUBLIC_CHANNEL_KEYS) if (c.getAsJsonObject().has(k)) pub.add(k, c.getAsJsonObject().get(k));
            channels.add(absolute(pub));
        }
        return ok(obj("categories", categories, "channels", channels));
    }

    private Reply schedules() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("schedules")) {
            JsonObject f = e.getAsJsonObject();
            LocalDate day = LocalDate.now().plusDays(f.get("dayOffset").getAsLong());
            String start = day.atTime(LocalTime.parse(str(f, "time"))).format(SCHEDULE_TIME);
            out.add(absolute(obj("id", str(f, "id"), "startTime", start, "homeTeam", str(f, "homeTeam"),
                    "awayTeam", str(f, "awayTeam"), "homeTeamImage", str(f, "homeTeamImage"),
                    "awayTeamImage", str(f, "awayTeamImage"), "league", str(f, "league"),
                    "channel", str(f, "channel"), "channelId", str(f, "channelId"))));
        }
        return ok(out);
    }

    private Reply checkUpgrade(String uuid) {
        Device d = devices.get(uuid);
        boolean premium = d != null && d.premium();
        return ok(obj("isPremium", premium, "premiumUntil", premium ? iso(d.premiumUntil) : null,
                "upgraded", d == null ? null : d.upgradedTo, "upgradeReady", premium));
    }

    // ── Streams ──────────────────────────────────────────────────────────────

    private Reply startSession(Headers h, JsonObject body) {
        Device d = requestDevice(h, body);
        if (d == null) return error(400, "device id required");
        JsonObject channel = null;
        for (JsonElement c : data.getAsJsonArray("channels"))
            if (c.getAsJsonObject().get("id").getAsString().equals(str(body, "channelId"))) channel = c.getAsJsonObject();
        if (channel == null) return error(404, "unknown channel " + str(body, "channelId"));
        if (channel.get("is_premium").getAsBoolean() && !d.premium() && d.trialRemaining <= 0)
            return error(403, "trial expired; premium required");
        Session s = new Session(d.uuid, channel);
        sessions.put(s.id, s);
        return ok(sessionJson(s, d));
    }

    private Reply refreshSession(JsonObject body) {
        Session s = sessions.get(String.valueOf(str(body, "sessionId")));
        if (s == null) return error(404, "unknown session");
        if (!s.token.equals(str(body, "currentToken"))) return error(401, "token mismatch");
        s.token = newToken();
        return ok(sessionJson(s, device(s.uuid)));
    }

    private JsonObject sessionJson(Session s, Device d) {
        JsonObject c = s.channel;
        return absolute(obj("sessionId", s.id, "token", s.token, "mpd_url", str(c, "mpd_url"),
                "drm_type", str(c, "drm_type"), "license_url", str(c, "license_url"), "keys", c.get("keys"),
                "headers", c.get("headers"), "cookie", str(c, "cookie"), "referer", str(c, "referer"),
                "origin", str(c, "origin"), "user_agent", str(c, "user_agent"),
                // for a premium device no channel is premium-gated, so the player shows no trial for it
                "channelIsPremium", c.get("is_premium").getAsBoolean() && !d.premium(), "trialRemaining", d.trialRemaining));
    }

    private Reply entitlement(Headers h, JsonObject body) {
        Device d = requestDevice(h, body);
        if (d == null) return error(400, "device id required");
        return ok(obj("isPremium", d.premium(), "subscriptionExpiresAt", d.premium() ? d.premiumUntil : null,
                "trialRemainingSeconds", d.trialRemaining, "playerMode", data.get("playerMode"),
                "maintenance", data.get("maintenance")));
    }

    private Reply heartbeat(Headers h, JsonObject body) {
        Device d = requestDevice(h, body);
        if (d == null) return error(400, "device id required");
        if (!d.premium()) {
            int spent = body.has("secondsWatched") && !body.get("secondsWatched").isJsonNull()
                    ? body.get("secondsWatched").getAsInt() : 5;
            d.trialRemaining = Math.max(0, d.trialRemaining - Math.max(0, spent));
        }
        String action = !d.premium() && d.trialRemaining <= 0 ? "trial_expired" : "ok";
        return ok(obj("trialRemaining", d.trialRemaining, "action", action));
    }

    private Reply manifest(JsonObject channel) {
        String protection = "";
        if ("CLEARKEY".equalsIgnoreCase(str(channel, "drm_type"))) {
            JsonArray keys = channel.getAsJsonArray("keys");
            String kid = keys == null || keys.isEmpty() ? "" : str(keys.get(0).getAsJsonObject(), "kid");
            String uuidKid = kid.matches("[0-9a-fA-F]{32}")
                    ? kid.replaceFirst("(.{8})(.{4})(.{4})(.{4})(.{12})", "$1-$2-$3-$4-$5") : null;
            protection = "      <ContentProtection schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" value=\"cenc\""
                    + (uuidKid == null ? "" : " cenc:default_KID=\"" + uuidKid + "\"") + "/>\n"
                    + "      <ContentProtection schemeIdUri=\"urn:uuid:e2719d58-a985-b3c9-781a-b030af78d30e\" value=\"ClearKey1.0\"/>\n";
        }
        // Segment URLs are relative to the manifest, so they resolve to this server (and may 404).
        String mpd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" type=\"static\"\n"
                + "     profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" mediaPresentationDuration=\"PT10S\" minBufferTime=\"PT2S\">\n"
                + "  <Period id=\"0\" start=\"PT0S\">\n"
                + "    <AdaptationSet id=\"0\" contentType=\"video\" mimeType=\"video/mp4\" segmentAlignment=\"true\">\n"
                + protection
                + "      <SegmentTemplate timescale=\"1000\" duration=\"2000\" startNumber=\"1\"\n"
                + "                       initialization=\"init.mp4\" media=\"seg-$Number$.m4s\"/>\n"
                + "      <Representation id=\"video-720p\" codecs=\"avc1.64001f\" bandwidth=\"1500000\" width=\"1280\" height=\"720\" frameRate=\"25\"/>\n"
                + "    </AdaptationSet>\n"
                + "  </Period>\n"
                + "</MPD>\n";
        return new Reply(200, "application/dash+xml", mpd.getBytes(StandardCharsets.UTF_8));
    }

    /** A solid placeholder PNG: banners red, logos yellow, anything else (icons, team crests) grey. */
    private Reply image(String path) {
        byte[] png = images.computeIfAbsent(path, p -> {
            boolean banner = p.startsWith("/img/banner"), logo = p.startsWith("/img/logo");
            int w = banner ? 640 : logo ? 160 : 96, hgt = banner ? 300 : logo ? 160 : 96;
            Color color = banner ? new Color(0xC6, 0x28, 0x28) : logo ? new Color(0xF9, 0xA8, 0x25) : new Color(0x54, 0x6E, 0x7A);
            BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
            var g = img.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, w, hgt);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new RuntimeException(e); }
            return out.toByteArray();
        });
        return new Reply(200, "image/png", png);
    }

    // ── Payments ─────────────────────────────────────────────────────────────

    private Reply startPayment(JsonObject body) {
        JsonObject pkg = null;
        for (JsonElement p : data.getAsJsonArray("packages"))
            if (p.getAsJsonObject().get("id").getAsString().equals(str(body, "package"))) pkg = p.getAsJsonObject();
        if (pkg == null) return error(400, "unknown package " + str(body, "package"));
        if (blank(str(body, "phone")) || blank(str(body, "name"))) return error(400, "phone and name required");
        String uuid = str(body, "uuid");
        if (!blank(uuid)) device(uuid);
        Order order = new Order(uuid == null ? "" : uuid, pkg);
        orders.put(order.id, order);
        String url = str(data, "paymentUrl").replace("{orderId}", order.id);
        return ok(obj("payment_url", url.startsWith("/") ? abs(url) : url, "order_id", order.id, "status", "PENDING"));
    }

    private Reply paymentStatus(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) return error(404, "unknown order " + orderId);
        return ok(obj("status", order.paid ? "SUCCESS" : "PENDING", "is_paid", order.paid));
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private Device device(String uuid) {
        Device d = devices.computeIfAbsent(uuid, u -> new Device(u, data.get("trialSeconds").getAsInt()));
        d.lastSeen = System.currentTimeMillis();
        return d;
    }

    /** The calling device: X-Device-ID header, else the body's uuid, else the bearer token's device. */
    private Device requestDevice(Headers h, JsonObject body) {
        String uuid = h.getFirst("X-Device-ID");
        if (blank(uuid)) uuid = str(body, "uuid");
        if (blank(uuid) && h.getFirst("Authorization") != null) {
            String token = h.getFirst("Authorization").replaceFirst("^Bearer ", "");
            for (Device d : devices.values()) if (token.equals(d.token)) uuid = d.uuid;
        }
        return blank(uuid) ? null : device(uuid);
    }

    private String abs(String path) { return baseUrl() + path.substring(1); }

    /** Copy of o whose server-relative URL fields ("/...") are made absolute on this server. */
    private JsonObject absolute(JsonObject o) {
        JsonObject copy = o.deepCopy();
        for (String k : URL_KEYS) {
            JsonElement v = copy.get(k);
            if (v != null && v.isJsonPrimitive() && v.getAsString().startsWith("/")) copy.addProperty(k, abs(v.getAsString()));
        }
        return copy;
    }

    private static boolean dataMentions(JsonElement e, String path) {
        if (e.isJsonPrimitive()) return e.getAsString().equals(path);
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (dataMentions(x, path)) return true;
        if (e.isJsonObject()) for (var x : e.getAsJsonObject().entrySet()) if (dataMentions(x.getValue(), path)) return true;
        return false;
    }

    private static JsonObject json(String body) {
        if (body.isBlank()) return new JsonObject();
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalStateException("malformed JSON body");
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e
                    : v instanceof Boolean b ? new JsonPrimitive(b) : v instanceof Number n ? new JsonPrimitive(n)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    private static String iso(long epochMs) { return ISO_UTC.format(Instant.ofEpochMilli(epochMs)); }

    private static String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    private static Reply ok(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        return new Reply(status, "application/json; charset=utf-8",
                GSON.toJson(obj("error", message)).getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/backend-data.json");
        LigiBackendStub stub = start(port, dataFile);
        System.out.println("[stub] LigiTV stand-in backend at " + stub.baseUrl() + " (data: " + dataFile + ")");
    }
}
