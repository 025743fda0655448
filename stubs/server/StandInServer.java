// Stand-in for the app's backend servers, which can't be had here: a small HTTP server on this machine (see the class comment).
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend servers, for tests and local runs. It serves the stories, news,
 * brand stories, configuration and so on from /server/data.json, and keeps what the app posts
 * (registrations, one-time codes, feedback, events, referral details) so a test can read it back.
 *
 * <p>Every app address keeps its path when pointed here, so a request is routed by the part of its
 * path after the last "/services/api" (or by the whole path when that marker is absent).
 *
 * <p>Times: the data file gives publish times as "minutesAgo", counted back from the moment the
 * server started. They are served as epoch milliseconds (JSON numbers), which is what the app's
 * plain Jackson ObjectMapper reads into java.util.Date, and what the app sends back in
 * afterdatetime / beforedatetime.
 */
public class StandInServer {

    private static final String MARKER = "/services/api";
    private static final long MINUTE = 60_000L;
    private static final long SEVEN_DAYS = 7L * 24 * 60 * MINUTE;

    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final long startMillis = System.currentTimeMillis();
    private final HttpServer http;
    private final ExecutorService pool;

    // Data shipped in data.json, with times made absolute
    private final JsonNode data;
    private final List<Item> stories;
    private final List<Item> news;
    private final List<Item> brandStories;
    private final List<Item> appWall;

    // What the app has sent
    private final Map<String, String> otpOutbox = new ConcurrentHashMap<>();
    private final Map<String, String> lastNumberByDevice = new ConcurrentHashMap<>();
    private final Set<String> verifiedNumbers = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Set<String> verifiedDevices = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Map<String, Long> userIds = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> registeredUsers = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> referralDetails = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** One story, news or brand story from the data file. */
    private static final class Item {
        final ObjectNode fields;
        final long published;
        final boolean deleted;
        final long deletedAt;

        Item(ObjectNode fields, long published, boolean deleted, long deletedAt) {
            this.fields = fields;
            this.published = published;
            this.deleted = deleted;
            this.deletedAt = deletedAt;
        }

        String text(String name) {
            return fields.path(name).asText("");
        }
    }

    private StandInServer(int port) throws IOException {
        byte[] dataFile = resource("/server/data.json");
        if (dataFile == null) {
            throw new IOException("/server/data.json is not on the class path");
        }
        data = json.readTree(dataFile);
        stories = items("stories");
        news = items("news");
        brandStories = items("brandStories");
        appWall = items("appWall");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------- what a test can read

    /** Last one-time code sent to this number, or null. "9876543210" and "919876543210" are the same. */
    public String lastOtp(String mobileNumber) {
        return otpOutbox.get(normalizeNumber(mobileNumber));
    }

    /** Mobile numbers whose code was verified. */
    public Set<String> verifiedNumbers() {
        synchronized (verifiedNumbers) {
            return new LinkedHashSet<>(verifiedNumbers);
        }
    }

    /** Every addAppUser body, as posted, oldest first. */
    public List<Map<String, Object>> registeredUsers() {
        return new ArrayList<>(registeredUsers);
    }

    /** Every feedback body ({emailId, message}), oldest first. */
    public List<Map<String, Object>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Every uploaded event, one entry per element of the posted lists, oldest first. */
    public List<Map<String, Object>> events() {
        return new ArrayList<>(events);
    }

    /** Every addReferralDetails body, as posted, oldest first. */
    public List<Map<String, Object>> referralDetails() {
        return new ArrayList<>(referralDetails);
    }

    /** Every request seen, as "METHOD path?query", oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String method = exchange.getRequestMethod();
            requests.add(method + " " + path + (query == null ? "" : "?" + query));
            int marker = path.lastIndexOf(MARKER);
            String route = marker >= 0 ? path.substring(marker + MARKER.length()) : path;
            if (route.isEmpty()) {
                route = "/";
            }
            route(exchange, method, route, params(query));
        } catch (BadRequest e) {
            sendJson(exchange, 400, failure(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, failure("" + e));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange ex, String method, String route, Map<String, String> q) throws IOException {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        String base = "http://" + host(ex);

        if (route.startsWith("/img/") && get) {
            byte[] png = resource("/server" + route);
            if (png == null || route.contains("..")) {
                sendJson(ex, 404, failure("no such image"));
            } else {
                send(ex, 200, "image/png", png);
            }
        } else if (route.endsWith("policy.php") && get) {
            send(ex, 200, "text/html; charset=UTF-8", POLICY.getBytes(StandardCharsets.UTF_8));
        } else if (route.equals("/") && get && "getstories".equals(q.get("method"))) {
            // The app's requests without a path (StoryFetcher) name the method instead
            sendJson(ex, 200, list(select(stories, q), base));
        } else if (route.equals("/") && get && "getdiscoverstories".equals(q.get("method"))) {
            sendJson(ex, 200, list(select(brandStories, q), base));
        } else if (route.equals("/stories/getStories/filterStories.json") && get) {
            sendJson(ex, 200, list(select(stories, q), base));
        } else if (route.equals("/news/getNews.json") && get) {
            sendJson(ex, 200, list(select(news, q), base));
        } else if (route.equals("/brandStories/getBrandStories/brandStories.json") && get) {
            sendJson(ex, 200, list(select(brandStories, q), base));
        } else if (route.equals("/stories/getBookMarks.json") && post) {
            sendJson(ex, 200, list(byIds(stories, body(ex)), base));
        } else if (route.equals("/news/getBookMarks.json") && post) {
            sendJson(ex, 200, list(byIds(news, body(ex)), base));
        } else if (route.equals("/stories/last7daysDeletedStories.json") && get) {
            sendJson(ex, 200, deleted(stories));
        } else if (route.equals("/news/last7daysDeletedStories.json") && get) {
            sendJson(ex, 200, deleted(news));
        } else if (route.equals("/brandStories/last7daysDeletedStories.json") && get) {
            sendJson(ex, 200, deleted(brandStories));
        } else if (route.equals("/splash/config.json") && get) {
            sendJson(ex, 200, config(q.get("lang"), base));
        } else if (route.equals("/appUpdate.json") && get) {
            JsonNode update = data.path("appUpdate").get(q.getOrDefault("platform", ""));
            sendJson(ex, update == null ? 404 : 200, update == null ? failure("unknown platform") : update);
        } else if (route.equals("/ApkNotification/get.json") && get) {
            String lang = q.get("lang");
            sendJson(ex, 200, list(sorted(stories, item -> !item.deleted && langMatches(item, lang)
                    && item.text("notification").equals("YES")), base));
        } else if (route.equals("/stories/getAppWallStory.json") && get) {
            String lang = q.get("lang");
            sendJson(ex, 200, list(sorted(appWall, item -> !item.deleted && langMatches(item, lang)), base));
        } else if (route.equals("/lockScreenstory/stories.json") && get) {
            sendJson(ex, 200, data.path("lockScreen"));
        } else if (route.equals("/app_users/addAppUser.json") && post) {
            sendJson(ex, 200, addAppUser(object(body(ex))));
        } else if ((route.equals("/app_users/get_otp.json") || route.equals("/app_users/retry.json")) && post) {
            sendJson(ex, 200, sendOtp(object(body(ex))));
        } else if (route.equals("/app_users/verify_otp.json") && post) {
            ObjectNode answer = verifyOtp(object(body(ex)));
            sendJson(ex, answer.path("verified").asBoolean() ? 200 : 400, answer);
        } else if (route.equals("/feedback.json") && post) {
            feedback.add(toMap(object(body(ex))));
            sendJson(ex, 200, success());
        } else if (route.equals("/events/addEventList.json") && post) {
            JsonNode posted = body(ex);
            for (JsonNode event : posted.isArray() ? posted : json.createArrayNode().add(posted)) {
                events.add(event.isObject() ? toMap(event) : Collections.singletonMap("value", json.convertValue(event, Object.class)));
            }
            send(ex, 200, "text/plain; charset=UTF-8", "1".getBytes(StandardCharsets.UTF_8));
        } else if (route.equals("/referrals/addReferralDetails.json") && post) {
            referralDetails.add(toMap(object(body(ex))));
            sendJson(ex, 200, success());
        } else if (route.equals("/referrals/getPreviousWinners.json") && get) {
            sendJson(ex, 200, previousWinners());
        } else {
            sendJson(ex, 404, failure("no such endpoint: " + method + " " + route));
        }
    }

    // ---------------------------------------------------------------- stories, news, brand stories

    /**
     * Applies the query parameters the fetchers send: lang ("all" or absent = every language), cat
     * (100 or absent = all, 70 = video stories), brand / brandId ("0" or absent = all),
     * afterdatetime / beforedatetime (epoch ms, exclusive; "0" or absent = no bound), longstory
     * (without "1" multi-slide stories, storytype "2", are left out), actioncard (without "1" the
     * internal cards, content_type "3", are left out) and maxdatalen. Deleted items are never served.
     *
     * <p>The answer is newest first. When maxdatalen cuts an "afterdatetime" request, the items
     * just after that time are kept (so a caller that moves its cursor to the newest item it
     * stored misses nothing); otherwise the newest items are kept (paging back with
     * beforedatetime).
     */
    private List<Item> select(List<Item> items, Map<String, String> q) {
        String lang = q.get("lang");
        int cat = (int) number(q.get("cat"), 100);
        String brand = q.containsKey("brand") ? q.get("brand") : q.getOrDefault("brandId", "0");
        long after = number(q.get("afterdatetime"), 0);
        long before = number(q.get("beforedatetime"), 0);
        boolean longStories = "1".equals(q.get("longstory"));
        boolean actionCards = "1".equals(q.get("actioncard"));
        List<Item> result = sorted(items, item -> !item.deleted
                && langMatches(item, lang)
                && (cat == 100 || (cat == 70 ? item.text("video_type").equals("1") : item.fields.path("category").asInt() == cat))
                && (brand.isEmpty() || brand.equals("0") || item.text("brand").equals(brand))
                && (after <= 0 || item.published > after)
                && (before <= 0 || item.published < before)
                && (longStories || !item.text("storytype").equals("2"))
                && (actionCards || !item.text("content_type").equals("3")));
        int max = (int) number(q.get("maxdatalen"), Integer.MAX_VALUE);
        if (max >= 0 && result.size() > max) {
            boolean keepOldest = after > 0 && before <= 0;
            result = keepOldest ? result.subList(result.size() - max, result.size()) : result.subList(0, max);
        }
        return result;
    }

    /** The items whose ids are posted, as [123, ...] or ["123", ...] (an "NW" news prefix is ignored). */
    private List<Item> byIds(List<Item> items, JsonNode posted) {
        List<String> ids = new ArrayList<>();
        for (JsonNode id : posted.isArray() ? posted : json.createArrayNode().add(posted)) {
            String text = id.asText().trim();
            ids.add(text.startsWith("NW") ? text.substring(2) : text);
        }
        List<Item> result = new ArrayList<>();
        for (String id : ids) {
            for (Item item : items) {
                if (!item.deleted && item.text("storyid").equals(id)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** Ids of the items deleted within the last seven days, as DeletedStory objects ({"id": "..."}). */
    private ArrayNode deleted(List<Item> items) {
        long since = System.currentTimeMillis() - SEVEN_DAYS;
        ArrayNode result = json.createArrayNode();
        for (Item item : items) {
            if (item.deleted && item.deletedAt >= since) {
                result.addObject().put("id", item.text("storyid"));
            }
        }
        return result;
    }

    private List<Item> sorted(List<Item> items, Predicate<Item> keep) {
        List<Item> result = new ArrayList<>();
        for (Item item : items) {
            if (keep.test(item)) {
                result.add(item);
            }
        }
        result.sort(Comparator.comparingLong((Item item) -> -item.published)
                .thenComparingInt(item -> item.fields.path("storyindex").asInt()));
        return result;
    }

    private static boolean langMatches(Item item, String lang) {
        return lang == null || lang.isEmpty() || lang.equals("all") || item.text("lang").equals(lang);
    }

    /** The items in the Story shape: every field the model reads, images as URLs on this server. */
    private ArrayNode list(List<Item> items, String base) {
        ArrayNode result = json.createArrayNode();
        for (Item item : items) {
            ObjectNode story = result.addObject();
            String id = item.text("storyid");
            story.put("storyid", id);
            story.put("category", 0);
            story.put("lang", "en");
            story.put("noofslides", 1);
            story.put("storyindex", 0);
            story.put("parent_id", 0);
            story.put("content_type", "0");
            story.put("storytype", "0");
            story.put("category_color", "#E53935");
            story.put("imageheading", "");
            story.put("content", "");
            story.put("source", "");
            story.put("sourceurl", "https://www.example.com/source/" + id);
            story.put("storyurl", "https://www.example.com/story/" + id);
            story.put("permaLink", "https://www.example.com/story/" + id);
            story.put("writer", "");
            story.put("video_type", "0");
            story.put("video_url", "");
            story.put("starttime", 0);
            story.put("endtime", 0);
            story.put("notification", "NO");
            story.put("is_adult", false);
            story.put("action_name", 0);
            story.put("buttonlabel", "");
            story.putArray("downloadapps");
            story.setAll(item.fields);
            story.remove("image");
            String image = base + "/img/" + item.text("image") + ".png";
            story.put("imageurl", image);
            story.put("smallimageurl", image);
            story.put("publishdatetime", item.published);
        }
        return result;
    }

    private List<Item> items(String section) {
        List<Item> result = new ArrayList<>();
        for (JsonNode node : data.path(section)) {
            ObjectNode fields = ((ObjectNode) node).deepCopy();
            long published = startMillis - fields.path("minutesAgo").asLong() * MINUTE;
            boolean deleted = fields.path("deleted").asBoolean(false);
            long deletedAt = startMillis - fields.path("deletedMinutesAgo").asLong(0) * MINUTE;
            fields.remove("minutesAgo");
            fields.remove("deleted");
            fields.remove("deletedMinutesAgo");
            result.add(new Item(fields, published, deleted, deletedAt));
        }
        return result;
    }

    // ---------------------------------------------------------------- configuration and winners

    /** The Configuartion object for a language; English for "all", a missing or an unknown language. */
    private JsonNode config(String lang, String base) {
        JsonNode config = data.path("config").get(lang == null ? "en" : lang);
        if (config == null) {
            config = data.path("config").path("en");
        }
        return withImages(config.deepCopy(), base);
    }

    /** Replaces every text "img:name" with the URL of that image on this server. */
    private JsonNode withImages(JsonNode node, String base) {
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                field.setValue(withImages(field.getValue(), base));
            }
        } else if (node.isArray()) {
            ArrayNode array = (ArrayNode) node;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withImages(array.get(i), base));
            }
        } else if (node.isTextual() && node.asText().startsWith("img:")) {
            return json.getNodeFactory().textNode(base + "/img/" + node.asText().substring(4) + ".png");
        }
        return node;
    }

    /** The previous winners: {name, mobileNo, time (epoch ms)}, newest first. */
    private ArrayNode previousWinners() {
        List<JsonNode> winners = new ArrayList<>();
        data.path("previousWinners").forEach(winners::add);
        winners.sort(Comparator.comparingLong(winner -> winner.path("minutesAgo").asLong()));
        ArrayNode result = json.createArrayNode();
        for (JsonNode winner : winners) {
            result.addObject()
                    .put("name", winner.path("name").asText())
                    .put("mobileNo", winner.path("mobileNo").asText())
                    .put("time", startMillis - winner.path("minutesAgo").asLong() * MINUTE);
        }
        return result;
    }

    // ---------------------------------------------------------------- users and one-time codes

    /** Keeps the posted registration and answers with the User shape {userId, status}. */
    private ObjectNode addAppUser(ObjectNode posted) {
        registeredUsers.add(toMap(posted));
        String device = deviceKey(posted);
        ObjectNode answer = json.createObjectNode();
        answer.put("userId", userId(device));
        answer.put("status", verifiedDevices.contains(device) ? "VERIFIED" : "ACTIVE");
        return answer;
    }

    /** get_otp / retry: makes a new 4 to 6 digit code for the posted number and puts it in the outbox. */
    private ObjectNode sendOtp(ObjectNode posted) {
        String number = normalizeNumber(posted.path("mobileno").asText(""));
        if (number.isEmpty()) {
            throw new BadRequest("mobileno is missing");
        }
        int digits = 4 + random.nextInt(3);
        int low = (int) Math.pow(10, digits - 1);
        String code = String.valueOf(low + random.nextInt(9 * low));
        otpOutbox.put(number, code);
        String device = deviceKey(posted);
        lastNumberByDevice.put(device, number);
        ObjectNode answer = json.createObjectNode();
        answer.put("userId", userId(device));
        answer.put("status", "UNVERIFIED");
        answer.put("mobileno", number);
        answer.put("message", "OTP sent");
        return answer;
    }

    /**
     * verify_otp: the code comes as otpSms (or otp / code). The number is the posted mobileno, or
     * else the last number this device (deviceid + serialno) asked a code for, or else any number
     * whose last code matches.
     */
    private ObjectNode verifyOtp(ObjectNode posted) {
        String code = firstText(posted, "otpSms", "otp", "code");
        String device = deviceKey(posted);
        String number = normalizeNumber(posted.path("mobileno").asText(""));
        if (number.isEmpty()) {
            number = lastNumberByDevice.getOrDefault(device, "");
        }
        if (number.isEmpty()) {
            for (Map.Entry<String, String> sent : otpOutbox.entrySet()) {
                if (sent.getValue().equals(code)) {
                    number = sent.getKey();
                }
            }
        }
        boolean ok = !code.isEmpty() && code.equals(otpOutbox.get(number));
        ObjectNode answer = json.createObjectNode();
        answer.put("verified", ok);
        if (ok) {
            verifiedNumbers.add(number);
            verifiedDevices.add(device);
            answer.put("userId", userId(device));
            answer.put("status", "VERIFIED");
            answer.put("mobileno", number);
        } else {
            answer.put("status", "FAILED");
            answer.put("message", code.isEmpty() ? "no code posted" : "wrong code");
        }
        return answer;
    }

    private long userId(String device) {
        return userIds.computeIfAbsent(device, key -> 1000L + userIds.size() + 1);
    }

    private static String deviceKey(JsonNode posted) {
        return posted.path("deviceid").asText("") + "/" + posted.path("serialno").asText("");
    }

    /** Digits only; a 10-digit number gets the country code 91, as the app sends it for get_otp. */
    private static String normalizeNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        return digits.length() == 10 ? "91" + digits : digits;
    }

    private static String firstText(JsonNode posted, String... names) {
        for (String name : names) {
            String value = posted.path(name).asText("").trim();
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    private JsonNode body(HttpExchange ex) {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                throw new BadRequest("empty body");
            }
            return json.readTree(text);
        } catch (IOException e) {
            throw new BadRequest("body is not JSON: " + e.getMessage());
        }
    }

    private static ObjectNode object(JsonNode node) {
        if (!node.isObject()) {
            throw new BadRequest("body is not a JSON object");
        }
        return (ObjectNode) node;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> toMap(JsonNode node) {
        return Collections.unmodifiableMap(json.convertValue(node, LinkedHashMap.class));
    }

    private ObjectNode success() {
        return json.createObjectNode().put("status", "SUCCESS");
    }

    private ObjectNode failure(String message) {
        return json.createObjectNode().put("status", "FAILED").put("message", message);
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                result.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                result.put(key, value);
            }
        }
        return result;
    }

    private static long number(String text, long fallback) {
        try {
            return text == null || text.trim().isEmpty() ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("not a number: " + text);
        }
    }

    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? "127.0.0.1:" + port() : host;
    }

    private void sendJson(HttpExchange ex, int status, JsonNode body) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", json.writeValueAsBytes(body));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    private static final String POLICY = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<title>Privacy policy</title></head><body>\n<h1>Privacy policy</h1>\n"
            + "<p>This is the stand-in server's policy page. The app sends your device id, push token, "
            + "language, notification choices and, if you give it, your mobile number and email, "
            + "to register you and to verify your number with a one-time code.</p>\n"
            + "<p>Nothing here leaves this test machine.</p>\n</body></html>\n";
}
