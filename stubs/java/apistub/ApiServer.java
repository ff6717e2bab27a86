// Stand-in for the app's API server: a small HTTP server (com.sun.net.httpserver) that answers the app's
// endpoints from the in-memory Store, serves pictures and two HTML pages. Start with start(port) or main.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import okhttp3.MultipartReader;
import okio.Okio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    private static final DateTimeFormatter FILTER_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    private static final int CHUNK = 10;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final Store store;
    private final List<String> outbox = new ArrayList<>();

    private ApiServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1:port with a fresh copy of the seed data. */
    public static ApiServer start(int port) {
        try {
            Store store = Store.load(Paths.get(System.getProperty("apistub.data", "stubs/data")));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ApiServer api = new ApiServer(http, store);
            http.createContext("/", api::handle);
            http.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Recipients of the recovery emails "sent" so far, in order. */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/");
    }

    // ---- routing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.matches("/(user|config|report|files)(/.*)?")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.startsWith("Basic ")) {
                    sendStatus(ex, 401, "Unauthorized");
                    return;
                }
            }
            switch (method + " " + path) {
                case "POST /user/login" -> login(ex);
                case "GET /user/getUserByInput" -> userByInput(ex, query);
                case "POST /user/sendForgotPasswordEmail" -> forgotPassword(ex);
                case "GET /config/getCreateReportConfig" -> sendJson(ex, 200, store.configJson(base(ex)));
                case "GET /report/getAllReportsChunk" -> reportsChunk(ex, query);
                case "GET /report/getReportDetailById" -> reportDetail(ex, query);
                case "GET /report/getReportImages" -> reportImages(ex, query, false);
                case "GET /report/getFollowUpReportImages" -> reportImages(ex, query, true);
                case "POST /report/saveReport" -> saveReport(ex);
                case "POST /report/updateFollowUpReport" -> updateFollowUp(ex);
                case "POST /files/upload" -> upload(ex, false);
                case "POST /files/uploadFollowUpImage" -> upload(ex, true);
                case "GET /pages/home" -> sendHtml(ex, Pages.home(store));
                case "GET /pages/dashboard" -> sendHtml(ex, Pages.dashboard(store));
                default -> {
                    if (method.equals("GET") && path.startsWith("/pictures/")) {
                        picture(ex, path.substring("/pictures/".length()));
                    } else {
                        sendStatus(ex, 404, "Not found");
                    }
                }
            }
        } catch (Exception e) {
            sendStatus(ex, 500, e.toString());
        } finally {
            ex.close();
        }
    }

    // ---- endpoints ----

    private void login(HttpExchange ex) throws IOException {
        JsonObject body = jsonBody(ex);
        Store.User user = body == null ? null
                : store.login(Store.text(body, "username"), Store.text(body, "password"));
        if (user == null) {
            sendStatus(ex, 401, "Invalid username or password");
        } else {
            sendJson(ex, 200, store.userJson(user, base(ex)));
        }
    }

    private void userByInput(HttpExchange ex, Map<String, String> query) throws IOException {
        Store.User user = store.userByInput(query.get("inputUser"));
        if (user == null) {
            sendStatus(ex, 404, "User not found");
        } else {
            sendJson(ex, 200, store.userJson(user, base(ex)));
        }
    }

    private void forgotPassword(HttpExchange ex) throws IOException {
        JsonObject body = jsonBody(ex);
        Store.User user = body == null ? null : store.userByEmail(Store.text(body, "email"));
        if (user == null) {
            sendStatus(ex, 404, "Email not registered");
            return;
        }
        outbox.add(user.user_email);
        sendStatus(ex, 200, "A recovery email has been sent to " + user.user_email);
    }

    private void reportsChunk(HttpExchange ex, Map<String, String> query) throws IOException {
        int offset;
        Integer id = null;
        LocalDate from;
        LocalDate to;
        try {
            offset = integer(query.get("limit"), 0);
            if (offset < 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            sendError(ex, 400, "limit", "limit must be a whole number of at least 0");
            return;
        }
        try {
            if (!empty(query.get("report_id"))) id = integer(query.get("report_id"), 0);
        } catch (NumberFormatException e) {
            sendError(ex, 400, "report_id", "report_id must be a whole number");
            return;
        }
        try {
            from = date(query.get("start_date"));
        } catch (DateTimeParseException e) {
            sendError(ex, 400, "start_date", "start_date must look like 05-Dec-2026");
            return;
        }
        try {
            to = date(query.get("end_date"));
        } catch (DateTimeParseException e) {
            sendError(ex, 400, "end_date", "end_date must look like 05-Dec-2026");
            return;
        }
        String description = empty(query.get("description")) ? null : query.get("description").trim();
        List<Store.Report> found = store.findReports(id, description, from, to);
        JsonArray chunk = new JsonArray();
        String base = base(ex);
        for (int i = offset; i < found.size() && i < offset + CHUNK; i++) chunk.add(store.reportJson(found.get(i), base));
        sendJson(ex, 200, chunk);
    }

    private void reportDetail(HttpExchange ex, Map<String, String> query) throws IOException {
        Store.Report report = findReport(query.get("report_id"));
        if (report == null) {
            sendError(ex, 404, "report_id", "Report not found");
        } else {
            sendJson(ex, 200, store.reportJson(report, base(ex)));
        }
    }

    private void reportImages(HttpExchange ex, Map<String, String> query, boolean followUp) throws IOException {
        Store.Report report = findReport(query.get("report_id"));
        JsonArray list = new JsonArray();
        if (report != null) {
            for (Store.Image image : store.images(report.report_id, followUp)) list.add(Store.imageJson(image, base(ex)));
        }
        sendJson(ex, 200, list);
    }

    private void saveReport(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("report_created_id", store.saveReport(jsonBody(ex)));
        sendJson(ex, 200, answer);
    }

    private void upload(HttpExchange ex, boolean followUp) throws IOException {
        List<Part> parts = multipart(ex);
        if (parts == null) {
            sendStatus(ex, 400, "Expected a multipart/form-data body");
            return;
        }
        Store.Report report = null;
        List<Part> pictures = new ArrayList<>();
        for (Part part : parts) {
            if ("report_id".equals(part.name) && part.filename == null) {
                report = findReport(part.text());
            } else if (part.bytes.length > 0) {
                pictures.add(part);
            }
        }
        if (report == null) {
            sendStatus(ex, 400, "Unknown report");
            return;
        }
        if (pictures.isEmpty()) {
            sendStatus(ex, 400, "No picture in the request");
            return;
        }
        for (Part p : pictures) {
            store.addImage(report.report_id, p.filename != null ? p.filename : p.name, p.type, p.bytes, followUp);
        }
        sendStatus(ex, 200, pictures.size() + " pictures uploaded");
    }

    private void updateFollowUp(HttpExchange ex) throws IOException {
        List<Part> parts = multipart(ex);
        if (parts == null) {
            sendStatus(ex, 400, "Expected a multipart/form-data body");
            return;
        }
        Map<String, String> fields = new HashMap<>();
        for (Part part : parts) if (part.name != null) fields.put(part.name, part.text());
        Store.Report report = findReport(fields.get("report_id"));
        int userId;
        try {
            userId = integer(fields.get("report_follow_up_user_id"), 0);
        } catch (NumberFormatException e) {
            userId = 0;
        }
        String problem = report == null ? "Unknown report"
                : store.followUp(report.report_id, fields.get("report_follow_up_description"), userId);
        if (problem != null) {
            sendStatus(ex, 400, problem);
        } else {
            sendStatus(ex, 200, "Follow-up saved");
        }
    }

    private void picture(HttpExchange ex, String name) throws IOException {
        Store.Picture picture = store.picture(name);
        if (picture == null) {
            sendStatus(ex, 404, "Picture not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", picture.type);
        send(ex, 200, picture.bytes);
    }

    // ---- request helpers ----

    private Store.Report findReport(String id) {
        try {
            return id == null ? null : store.report(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "http://host:port" as the client addressed this server, for absolute picture URLs. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + server.getAddress().getPort();
        return "http://" + host;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int integer(String s, int whenEmpty) {
        return empty(s) ? whenEmpty : Integer.parseInt(s.trim());
    }

    private static LocalDate date(String s) {
        return empty(s) ? null : LocalDate.parse(s.trim(), FILTER_DATE);
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One part of a multipart body. */
    private static final class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;

        /** The part as text; a value sent JSON-quoted (as Retrofit's Gson converter does for @Part String) is unquoted. */
        String text() {
            String s = new String(bytes, StandardCharsets.UTF_8);
            if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
                try {
                    return JsonParser.parseString(s).getAsString();
                } catch (RuntimeException e) {
                    return s;
                }
            }
            return s;
        }
    }

    /** The parts of a multipart/form-data body, or null when the body is not one. */
    private static List<Part> multipart(HttpExchange ex) {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = headerParam(contentType, "boundary");
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/") || boundary == null) {
            return null;
        }
        List<Part> parts = new ArrayList<>();
        try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(ex.getRequestBody())), boundary)) {
            MultipartReader.Part p;
            while ((p = reader.nextPart()) != null) {
                try (MultipartReader.Part current = p) {
                    Part part = new Part();
                    String disposition = current.headers().get("Content-Disposition");
                    part.name = headerParam(disposition, "name");
                    part.filename = headerParam(disposition, "filename");
                    part.type = current.headers().get("Content-Type");
                    part.bytes = current.body().readByteArray();
                    parts.add(part);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return parts;
    }

    /** A parameter of a header value such as: form-data; name="a"; filename="b.png". */
    private static String headerParam(String header, String key) {
        if (header == null) return null;
        Matcher m = Pattern.compile("(?:^|;)\\s*" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))",
                Pattern.CASE_INSENSITIVE).matcher(header);
        if (!m.find()) return null;
        return m.group(1) != null ? m.group(1) : m.group(2);
    }

    // ---- response helpers ----

    private void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void sendStatus(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", String.valueOf(code));
        o.addProperty("message", message);
        sendJson(ex, code, o);
    }

    private void sendError(HttpExchange ex, int code, String field, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("field", field);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        sendJson(ex, code, o);
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(ex, 200, html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
