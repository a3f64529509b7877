// Stand-in for the app's REST server (the host the app's Retrofit base URL names): registration,
// feature metadata, directory search, SMS groups and phone conferences, answered on this machine
// from the shipped directory.json and in-memory state; and for the host of the company logos the
// entries name, over HTTPS as the app loads them.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import stubs.streetview.StreetViewStandIn;

/**
 * Start with {@link #start(int)} (port 0 picks a free one) and point the app's base URL at {@link #url()}.
 * Every call is a POST with a JSON body and a JSON answer. Calls under /authorized-rest/ need an MS-Token header
 * holding a session token from registration; otherwise the answer is 401.
 */
public final class DirectoryServer {

    private static final int DEFAULT_PAGE_SIZE = 25;

    private final HttpServer http;
    /** Serves the logos at /logo/{name}, the names that entries give as "logo". */
    private final HttpsServer logos;
    private final List<Map<String, Object>> entries;
    private final List<Map<String, Object>> users;
    private final SecureRandom random = new SecureRandom();
    /** Security tokens handed out by pre-registration, waiting to come back. */
    private final Set<String> securityTokens = ConcurrentHashMap.newKeySet();
    /** Session token to the caller's number ("" when registered by SMS). */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Session token to its SMS groups (userGroupId to group). */
    private final Map<String, Map<String, Map<String, Object>>> groups = new ConcurrentHashMap<>();
    private final AtomicInteger conferenceIds = new AtomicInteger(1000);

    @SuppressWarnings("unchecked")
    private DirectoryServer(HttpServer http, HttpsServer logos) throws IOException {
        this.http = http;
        this.logos = logos;
        try (InputStream in = DirectoryServer.class.getResourceAsStream("directory.json")) {
            Map<String, Object> data = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            entries = (List<Map<String, Object>>) data.get("entries");
            users = (List<Map<String, Object>>) data.get("users");
        }
        http.createContext("/", this::handle);
        logos.createContext("/logo/", this::logo);
    }

    /**
     * Also starts the logo host on a free port, with the certificate for 127.0.0.1 that the stubs build makes
     * (stubs/server/standin.p12), and has this JVM's HttpsURLConnection trust it, as a device with it installed.
     */
    public static DirectoryServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        HttpsServer logos = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try (InputStream in = DirectoryServer.class.getResourceAsStream("standin.p12")) {
            char[] password = "standin".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            logos.setHttpsConfigurator(new HttpsConfigurator(tls));
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        DirectoryServer server = new DirectoryServer(http, logos);
        http.start();
        logos.start();
        return server;
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8081/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        logos.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DirectoryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("Stand-in REST server at " + server.url());
    }

    // --- dispatch

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> req = body.isBlank() ? new LinkedHashMap<>() : (Map<String, Object>) Json.parse(body);
            if (path.startsWith("/rest/registration/")) {
                registration(ex, path.substring("/rest/registration/".length()), req);
                return;
            }
            if (!path.startsWith("/authorized-rest/")) {
                send(ex, 404, status("NOT_FOUND", "No such call: " + path));
                return;
            }
            String token = ex.getRequestHeaders().getFirst("MS-Token");
            if (token == null || !sessions.containsKey(token)) {
                send(ex, 401, status("ACTIVATION_REQUIRED", "Missing or unknown MS-Token"));
                return;
            }
            String call = path.substring("/authorized-rest/".length());
            if (call.equals("metadata")) {
                Map<String, Object> answer = status("OK", "");
                answer.put("metadata", metadata());
                send(ex, 200, answer);
            } else if (call.equals("search/autocomplete")) {
                send(ex, 200, autoComplete(req));
            } else if (call.equals("search") || call.startsWith("search/")) {
                // The feature url travels in the body; a call to the feature url itself works the same.
                String target = req.get("url") instanceof String ? URI.create((String) req.get("url")).getPath() : path;
                send(ex, 200, search(target, req));
            } else if (call.startsWith("groups/")) {
                send(ex, 200, groups(token, call.substring("groups/".length()), req));
            } else if (call.equals("conferences/create")) {
                send(ex, 200, conference(token, req));
            } else {
                send(ex, 404, status("NOT_FOUND", "No such call: " + path));
            }
        } catch (RuntimeException e) {
            send(ex, 400, status("ERROR", String.valueOf(e.getMessage())));
        }
    }

    /** GET /logo/{name}: the plain placeholder image for a logo an entry names. */
    private void logo(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/logo/".length());
        if (entries.stream().anyMatch(e -> name.equals(e.get("logo")))) {
            StreetViewStandIn.send(ex, "image/png", StreetViewStandIn.placeholder());
        } else {
            send(ex, 404, status("NOT_FOUND", "No such logo: " + name));
        }
    }

    private void send(HttpExchange ex, int code, Map<String, Object> answer) throws IOException {
        byte[] bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> status(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    // --- registration

    private void registration(HttpExchange ex, String call, Map<String, Object> req) throws IOException {
        switch (call) {
            case "prereg": {
                String securityToken = newToken();
                securityTokens.add(securityToken);
                Map<String, Object> answer = status("OK", "");
                answer.put("securityToken", securityToken);
                send(ex, 200, answer);
                return;
            }
            case "register": {
                if (!securityTokens.remove(str(req, "token"))) {
                    send(ex, 200, status("ERROR_RESTART_REGISTRATION", "Unknown security token"));
                    return;
                }
                send(ex, 200, session(""));
                return;
            }
            case "credentials": {
                for (Map<String, Object> user : users) {
                    if (user.get("username").equals(req.get("username")) && user.get("password").equals(req.get("password"))) {
                        send(ex, 200, session((String) user.get("number")));
                        return;
                    }
                }
                send(ex, 401, status("ACTIVATION_REQUIRED", "Wrong username or password"));
                return;
            }
            default:
                send(ex, 404, status("NOT_FOUND", "No such call: " + call));
        }
    }

    private Map<String, Object> session(String number) {
        String sessionToken = newToken();
        sessions.put(sessionToken, number);
        Map<String, Object> answer = status("OK", "");
        answer.put("securityToken", sessionToken);
        answer.put("metadata", metadata());
        return answer;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Feature set: text, nearby and id search, plus the default (caller lookup) service, all pointing here. */
    private Map<String, Object> metadata() {
        List<Object> services = new ArrayList<>();
        services.add(feature(1, "Søk", "search/text", "", "text", true));
        services.add(feature(2, "I nærheten", "search/nb/positioned", "Apotek,Bakeri,Kafé,Taxi", "text", true));
        services.add(feature(3, "Oppslag", "search/id", "", "text", false));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("service", services);
        m.put("defaultService", feature(4, "1881", "search/nb/my1881", "", "numeric", true));
        m.put("version", 1);
        return m;
    }

    private Map<String, Object> feature(int id, String name, String path, String suggestions, String inputs, boolean visible) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("featureDataId", id);
        f.put("description", name);
        f.put("url", url() + "authorized-rest/" + path);
        f.put("imageUrl", "");
        f.put("suggestions", suggestions);
        f.put("friendlyName", name);
        f.put("warn", "");
        f.put("isDefault", false);
        f.put("visible", visible);
        f.put("ivr", false);
        f.put("searchBar", visible);
        f.put("inputs", inputs);
        f.put("searchType", "");
        f.put("schema", "");
        return f;
    }

    // --- search

    private Map<String, Object> autoComplete(Map<String, Object> req) {
        String query = str(req, "query").toLowerCase(Locale.ROOT);
        int size = req.get("size") instanceof Number ? ((Number) req.get("size")).intValue() : 3;
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> e : entries) {
            if (results.size() >= size) break;
            if (query.isBlank() || !name(e).toLowerCase(Locale.ROOT).contains(query)) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", e.get("id"));
            r.put("name", name(e));
            r.put("category", isPerson(e) ? "persons" : "companies");
            r.put("lat", e.get("lat"));
            r.put("lon", e.get("lon"));
            results.add(r);
        }
        Map<String, Object> answer = status("OK", "");
        answer.put("results", results);
        return answer;
    }

    private Map<String, Object> search(String target, Map<String, Object> req) {
        String query = str(req, "query");
        Double lat = req.get("lat") instanceof Number ? ((Number) req.get("lat")).doubleValue() : null;
        Double lon = req.get("lon") instanceof Number ? ((Number) req.get("lon")).doubleValue() : null;
        boolean located = lat != null && lon != null && lat != -1.0 && lon != -1.0;
        List<Map<String, Object>> persons = new ArrayList<>();
        List<Map<String, Object>> companies = new ArrayList<>();
        List<Map<String, Object>> nearby = new ArrayList<>();

        if ("auto".equals(req.get("searchType"))) {
            String number = digits(query);
            for (Map<String, Object> e : entries) {
                if (!number.isEmpty() && (number.equals(digits(str(e, "number"))) || number.equals(digits(str(e, "mobile"))))) {
                    (isPerson(e) ? persons : companies).add(e);
                }
            }
        } else if (target.endsWith("/id")) {
            for (Map<String, Object> e : entries) {
                if (e.get("id").equals(query)) (isPerson(e) ? persons : companies).add(e);
            }
        } else if (target.endsWith("/nb/positioned")) {
            for (Map<String, Object> e : entries) {
                List<?> categories = e.get("categories") instanceof List ? (List<?>) e.get("categories") : List.of();
                boolean inCategory = categories.stream().anyMatch(c -> query.equalsIgnoreCase(String.valueOf(c)));
                if (inCategory || matches(e, query)) nearby.add(e);
            }
        } else {
            for (Map<String, Object> e : entries) {
                if (!matches(e, query)) continue;
                (isPerson(e) ? persons : companies).add(e);
                if (located) nearby.add(e);
            }
        }
        if (located) nearby.sort(Comparator.comparingDouble(e -> distance(e, lat, lon)));

        String type = str(req, "androidResultType");
        int page = req.get("pageIndex") instanceof Number ? ((Number) req.get("pageIndex")).intValue() : 1;
        int pageSize = req.get("pageSize") instanceof Number ? ((Number) req.get("pageSize")).intValue() : DEFAULT_PAGE_SIZE;
        String nextBase = url() + "authorized-rest/" + (target.endsWith("/nb/positioned") ? "search/nb/positioned" : "search/text");
        List<Object> groups = new ArrayList<>();
        if (type.isEmpty() || type.equals("p")) group(groups, "persons", "Personer", persons, page, pageSize, nextBase, query, "p");
        if (type.isEmpty() || type.equals("c")) group(groups, "companies", "Bedrifter", companies, page, pageSize, nextBase, query, "c");
        if (type.isEmpty() || type.equals("n")) group(groups, "proximity", "I nærheten", nearby, page, pageSize, nextBase, query, "n");

        Map<String, Object> pageStatus = new LinkedHashMap<>();
        pageStatus.put("pageSize", pageSize);
        pageStatus.put("pageNumber", page);
        pageStatus.put("numberOfHits", persons.size() + companies.size() + (persons.isEmpty() && companies.isEmpty() ? nearby.size() : 0));
        Map<String, Object> answer = status("OK", "");
        answer.put("id", "search");
        answer.put("name", query);
        answer.put("pageStatus", pageStatus);
        answer.put("entryGroup", groups);
        answer.put("defaultGroupId", !persons.isEmpty() ? "persons" : !companies.isEmpty() ? "companies" : "proximity");
        return answer;
    }

    private void group(List<Object> groups, String id, String name, List<Map<String, Object>> hits, int page, int pageSize,
                       String nextBase, String query, String type) {
        if (hits.isEmpty()) return;
        int from = Math.max(0, (page - 1) * pageSize);
        int to = Math.min(hits.size(), from + pageSize);
        List<Object> numberEntries = new ArrayList<>();
        for (Map<String, Object> e : hits.subList(Math.min(from, to), to)) numberEntries.add(numberEntry(e));
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", id);
        g.put("name", name);
        g.put("nextPage", to < hits.size()
                ? nextBase + "?page=" + (page + 1) + "&pageSize=" + pageSize + "&q=" + URLEncoder.encode(query, StandardCharsets.UTF_8) + "&type=" + type
                : null);
        g.put("numberOfHits", hits.size());
        g.put("numberEntry", numberEntries);
        g.put("location", new ArrayList<>());
        groups.add(g);
    }

    private Map<String, Object> numberEntry(Map<String, Object> e) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", e.get("id"));
        n.put("source", "directory");
        n.put("number", str(e, "number").isEmpty() ? null : Map.of("content", str(e, "number")));
        n.put("mobileNumber", str(e, "mobile").isEmpty() ? null : Map.of("content", str(e, "mobile")));
        n.put("firstName", isPerson(e) ? str(e, "firstName") : name(e));
        n.put("lastName", isPerson(e) ? str(e, "lastName") : "");
        n.put("email", str(e, "email"));
        n.put("streetAddress", str(e, "address"));
        n.put("postalCode", str(e, "postalCode"));
        n.put("city", str(e, "city"));
        n.put("municipal", str(e, "municipality"));
        n.put("county", str(e, "county"));
        n.put("mapLatitude", e.get("lat"));
        n.put("mapLongitude", e.get("lon"));
        n.put("orgNo", str(e, "orgNo"));
        n.put("industry", str(e, "industry"));
        n.put("info", str(e, "info"));
        n.put("logoUrl", str(e, "logo").isEmpty() ? "" : "https://127.0.0.1:" + logos.getAddress().getPort() + "/logo/" + str(e, "logo"));
        n.put("openingHours", str(e, "openingHours"));
        n.put("homepage", str(e, "homepage"));
        n.put("action", e.getOrDefault("actions", new ArrayList<>()));
        return n;
    }

    /** Every word of the query must occur in the entry's name, address, city, industry or numbers. */
    private static boolean matches(Map<String, Object> e, String query) {
        if (query.isBlank()) return false;
        String text = String.join(" ", name(e), str(e, "address"), str(e, "postalCode"), str(e, "city"), str(e, "industry"),
                str(e, "number"), str(e, "mobile")).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    private static boolean isPerson(Map<String, Object> e) {
        return "person".equals(e.get("type"));
    }

    private static String name(Map<String, Object> e) {
        return isPerson(e) ? (str(e, "firstName") + " " + str(e, "lastName")).trim() : str(e, "name");
    }

    /** National digits of a Norwegian number: "+47 912 34 567", "004791234567" and "91234567" are equal. */
    private static String digits(String number) {
        String d = number.replaceAll("[^0-9]", "");
        if (d.startsWith("0047")) d = d.substring(4);
        else if (d.startsWith("47") && d.length() == 10) d = d.substring(2);
        return d;
    }

    /** Great-circle distance in metres. */
    private static double distance(Map<String, Object> e, double lat, double lon) {
        double lat2 = ((Number) e.get("lat")).doubleValue();
        double lon2 = ((Number) e.get("lon")).doubleValue();
        double dLat = Math.toRadians(lat2 - lat);
        double dLon = Math.toRadians(lon2 - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    // --- SMS groups

    @SuppressWarnings("unchecked")
    private Map<String, Object> groups(String token, String call, Map<String, Object> req) {
        Map<String, Map<String, Object>> mine = groups.computeIfAbsent(token, t -> new ConcurrentHashMap<>());
        synchronized (mine) {
            switch (call) {
                case "list": {
                    List<Object> list = new ArrayList<>();
                    for (Map<String, Object> g : mine.values()) {
                        Map<String, Object> copy = new LinkedHashMap<>(g);
                        copy.put("contacts", new ArrayList<>(((Map<String, Object>) g.get("contacts")).values()));
                        list.add(copy);
                    }
                    Map<String, Object> answer = status("OK", "");
                    answer.put("groups", list);
                    return answer;
                }
                case "save": {
                    String id = str(req, "userGroupId");
                    Map<String, Object> g = mine.computeIfAbsent(id, k -> {
                        Map<String, Object> n = new LinkedHashMap<>();
                        n.put("userGroupId", k);
                        n.put("contacts", new LinkedHashMap<String, Object>());
                        return n;
                    });
                    g.put("name", str(req, "name"));
                    return status("OK", "");
                }
                case "delete":
                    return mine.remove(str(req, "userGroupId")) != null ? status("OK", "") : unknownGroup();
                case "clean":
                    mine.clear();
                    return status("OK", "");
                default: {
                    // {userGroupId}/contacts/save or {userGroupId}/contacts/delete
                    String[] parts = call.split("/");
                    Map<String, Object> g = parts.length == 3 && parts[1].equals("contacts") ? mine.get(parts[0]) : null;
                    if (g == null) return unknownGroup();
                    Map<String, Object> contacts = (Map<String, Object>) g.get("contacts");
                    if (parts[2].equals("save")) contacts.put(str(req, "userContactId"), req);
                    else if (parts[2].equals("delete")) contacts.remove(str(req, "userContactId"));
                    else return unknownGroup();
                    return status("OK", "");
                }
            }
        }
    }

    private static Map<String, Object> unknownGroup() {
        return status("UNKNOWN_CONTACT_GROUP_ERROR", "Unknown group");
    }

    // --- phone conferences

    private Map<String, Object> conference(String token, Map<String, Object> req) {
        String id = String.valueOf(conferenceIds.incrementAndGet());
        Map<String, Object> answer = status("OK", "");
        answer.put("id", id);
        answer.put("subject", str(req, "subject"));
        answer.put("description", str(req, "description"));
        answer.put("pinCode", String.format("%06d", random.nextInt(1_000_000)));
        answer.put("conferencePhoneNumber", "+4721000000");
        answer.put("createdBy", sessions.get(token));
        answer.put("url", url() + "conference/" + id);
        answer.put("start", str(req, "start"));
        answer.put("end", str(req, "end"));
        return answer;
    }
}
