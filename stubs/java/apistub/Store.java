// Stand-in for the app's API server: the in-memory data (seeded from data/seed.json and data/pictures/),
// the lookups and updates behind the endpoints, and the JSON shapes the app reads.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {
    static final DateTimeFormatter DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // Records as they appear in seed.json (field names follow the app's JSON names where they exist).
    static final class User {
        int user_id;
        String username;
        String password;
        String user_email;
        String user_full_name;
        int user_gender;
        int user_location_id;
        String user_title_name;
        List<Integer> sga_ids = new ArrayList<>();
        String picture;
    }

    static final class Sga { int sga_id; String sga_name; int building_id; }

    static final class Location { int location_id; String location_name; }

    static final class Building { int building_id; String building_name; int location_id; String map_picture; }

    static final class Category { int category_id; String category_name; String category_type; }

    static final class Institution { int report_institution_id; String report_institution_name; }

    static final class ReportType { int report_type_id; String report_type_name; }

    static final class Report {
        int report_id;
        int report_type_id;
        int report_sga_id;
        int report_create_user_id;
        int report_category_id;
        int report_institution_id;
        int report_location_id;
        int report_building_id;
        String report_description;
        String report_suggestion;
        int report_status;
        String report_created_datetime;
        String report_follow_up_description;
        String report_follow_up_datetime;
        int report_follow_up_user_id;
        List<String> pictures = new ArrayList<>();
        List<String> follow_up_pictures = new ArrayList<>();
    }

    static final class Seed {
        List<User> users = new ArrayList<>();
        List<Location> locations = new ArrayList<>();
        List<Building> buildings = new ArrayList<>();
        List<Sga> sgas = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Institution> institutions = new ArrayList<>();
        List<ReportType> report_types = new ArrayList<>();
        List<Report> reports = new ArrayList<>();
    }

    /** A picture attached to a report (followUp tells which list it belongs to). */
    static final class Image {
        final int id;
        final String name;
        final int reportId;
        final boolean followUp;

        Image(int id, String name, int reportId, boolean followUp) {
            this.id = id;
            this.name = name;
            this.reportId = reportId;
            this.followUp = followUp;
        }
    }

    static final class Picture {
        final byte[] bytes;
        final String type;

        Picture(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    final Seed seed;
    private final List<Image> images = new ArrayList<>();
    private final Map<String, Picture> pictures = new HashMap<>();
    private int nextImageId = 1;

    private Store(Seed seed) {
        this.seed = seed;
    }

    /** Reads a fresh copy of the data: dir/seed.json and every file in dir/pictures/. */
    static Store load(Path dir) throws IOException {
        Seed seed;
        try (Reader in = Files.newBufferedReader(dir.resolve("seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        Store store = new Store(seed);
        Path pictureDir = dir.resolve("pictures");
        if (Files.isDirectory(pictureDir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(pictureDir)) {
                for (Path file : files) {
                    String name = file.getFileName().toString();
                    store.pictures.put(name, new Picture(Files.readAllBytes(file), typeOf(name, null)));
                }
            }
        }
        for (Report r : seed.reports) {
            for (String name : r.pictures) store.images.add(new Image(store.nextImageId++, name, r.report_id, false));
            for (String name : r.follow_up_pictures) store.images.add(new Image(store.nextImageId++, name, r.report_id, true));
        }
        return store;
    }

    // ---- lookups ----

    User user(int id) {
        for (User u : seed.users) if (u.user_id == id) return u;
        return null;
    }

    User login(String username, String password) {
        if (username == null || password == null) return null;
        for (User u : seed.users) if (username.equals(u.username) && password.equals(u.password)) return u;
        return null;
    }

    User userByInput(String input) {
        if (input == null) return null;
        for (User u : seed.users) if (input.equals(u.username) || input.equals(u.user_email)) return u;
        return null;
    }

    User userByEmail(String email) {
        if (email == null) return null;
        for (User u : seed.users) if (email.equals(u.user_email)) return u;
        return null;
    }

    Sga sga(int id) {
        for (Sga s : seed.sgas) if (s.sga_id == id) return s;
        return null;
    }

    Location location(int id) {
        for (Location l : seed.locations) if (l.location_id == id) return l;
        return null;
    }

    Building building(int id) {
        for (Building b : seed.buildings) if (b.building_id == id) return b;
        return null;
    }

    Category category(int id) {
        for (Category c : seed.categories) if (c.category_id == id) return c;
        return null;
    }

    Institution institution(int id) {
        for (Institution i : seed.institutions) if (i.report_institution_id == id) return i;
        return null;
    }

    ReportType reportType(int id) {
        for (ReportType t : seed.report_types) if (t.report_type_id == id) return t;
        return null;
    }

    Report report(int id) {
        for (Report r : seed.reports) if (r.report_id == id) return r;
        return null;
    }

    Picture picture(String name) {
        return pictures.get(name);
    }

    /** All reports, newest (highest id) first. */
    List<Report> reportsNewestFirst() {
        List<Report> list = new ArrayList<>(seed.reports);
        list.sort(Comparator.comparingInt((Report r) -> r.report_id).reversed());
        return list;
    }

    /** Reports matching the filters (a null filter is skipped), newest first. */
    List<Report> findReports(Integer id, String description, LocalDate from, LocalDate to) {
        List<Report> found = new ArrayList<>();
        String needle = description == null ? null : description.toLowerCase(Locale.ROOT);
        for (Report r : reportsNewestFirst()) {
            LocalDate created = LocalDateTime.parse(r.report_created_datetime, DATETIME).toLocalDate();
            if (id != null && r.report_id != id) continue;
            if (needle != null && (r.report_description == null
                    || !r.report_description.toLowerCase(Locale.ROOT).contains(needle))) continue;
            if (from != null && created.isBefore(from)) continue;
            if (to != null && created.isAfter(to)) continue;
            found.add(r);
        }
        return found;
    }

    List<Image> images(int reportId, boolean followUp) {
        List<Image> list = new ArrayList<>();
        for (Image i : images) if (i.reportId == reportId && i.followUp == followUp) list.add(i);
        return list;
    }

    // ---- updates ----

    /** Creates a report from the app's JSON; returns the new id, or 0 when the body is not acceptable. */
    int saveReport(JsonObject body) {
        if (body == null) return 0;
        Report r = new Report();
        r.report_description = text(body, "report_description");
        r.report_suggestion = text(body, "report_suggestion");
        r.report_type_id = number(body, "report_type_id");
        r.report_sga_id = number(body, "report_sga_id");
        r.report_create_user_id = number(body, "report_create_user_id");
        r.report_category_id = number(body, "report_category_id");
        r.report_institution_id = number(body, "report_institution_id");
        r.report_location_id = number(body, "report_location_id");
        r.report_building_id = number(body, "report_building_id");
        if (blank(r.report_description) || blank(r.report_suggestion) || reportType(r.report_type_id) == null
                || sga(r.report_sga_id) == null || location(r.report_location_id) == null
                || building(r.report_building_id) == null || category(r.report_category_id) == null
                || user(r.report_create_user_id) == null) {
            return 0;
        }
        int max = 0;
        for (Report existing : seed.reports) max = Math.max(max, existing.report_id);
        r.report_id = max + 1;
        r.report_status = 1;
        r.report_created_datetime = LocalDateTime.now().format(DATETIME);
        seed.reports.add(r);
        return r.report_id;
    }

    /** Stores one uploaded picture under a free name and attaches it to the report. */
    Image addImage(int reportId, String fileName, String partType, byte[] bytes, boolean followUp) {
        String clean = fileName == null ? "" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (clean.isEmpty() || clean.startsWith(".")) clean = "picture" + clean;
        String name = clean;
        if (pictures.containsKey(name)) name = nextImageId + "-" + clean;
        pictures.put(name, new Picture(bytes, typeOf(name, partType)));
        Image image = new Image(nextImageId++, name, reportId, followUp);
        images.add(image);
        return image;
    }

    /** Records a follow-up; returns null when done, else what was wrong. */
    String followUp(int reportId, String description, int userId) {
        Report r = report(reportId);
        if (r == null) return "Unknown report";
        if (user(userId) == null) return "Unknown follow-up user";
        if (blank(description)) return "Follow-up description is empty";
        r.report_follow_up_description = description;
        r.report_follow_up_user_id = userId;
        r.report_follow_up_datetime = LocalDateTime.now().format(DATETIME);
        r.report_status = 2;
        return null;
    }

    // ---- JSON shapes the app reads; base is "http://host:port" for picture URLs ----

    static String pictureUrl(String base, String name) {
        return name == null ? null : base + "/pictures/" + name;
    }

    JsonObject userJson(User u, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.user_id);
        o.addProperty("user_email", u.user_email);
        o.addProperty("user_full_name", u.user_full_name);
        o.addProperty("user_gender", u.user_gender);
        Location l = location(u.user_location_id);
        o.addProperty("user_location_name", l == null ? "" : l.location_name);
        o.addProperty("user_title_name", u.user_title_name);
        JsonArray sgas = new JsonArray();
        for (int id : u.sga_ids) {
            Sga s = sga(id);
            if (s != null) sgas.add(sgaJson(s));
        }
        o.add("listSGA", sgas);
        o.addProperty("url_picture", pictureUrl(base, u.picture));
        return o;
    }

    static JsonObject sgaJson(Sga s) {
        JsonObject o = new JsonObject();
        o.addProperty("sga_id", s.sga_id);
        o.addProperty("sga_name", s.sga_name);
        o.addProperty("building_id", s.building_id);
        return o;
    }

    JsonObject configJson(String base) {
        JsonObject o = new JsonObject();
        JsonArray buildings = new JsonArray();
        for (Building b : seed.buildings) {
            JsonObject j = new JsonObject();
            j.addProperty("building_id", b.building_id);
            j.addProperty("building_name", b.building_name);
            j.addProperty("location_id", b.location_id);
            j.addProperty("map_image_url", pictureUrl(base, b.map_picture));
            buildings.add(j);
        }
        o.add("building", buildings);
        JsonArray sgas = new JsonArray();
        for (Sga s : seed.sgas) sgas.add(sgaJson(s));
        o.add("sga", sgas);
        JsonArray locations = new JsonArray();
        for (Location l : seed.locations) {
            JsonObject j = new JsonObject();
            j.addProperty("location_id", l.location_id);
            j.addProperty("location_name", l.location_name);
            locations.add(j);
        }
        o.add("location", locations);
        JsonArray categories = new JsonArray();
        for (Category c : seed.categories) {
            JsonObject j = new JsonObject();
            j.addProperty("category_id", c.category_id);
            j.addProperty("category_name", c.category_name);
            j.addProperty("category_type", c.category_type);
            categories.add(j);
        }
        o.add("category", categories);
        JsonArray institutions = new JsonArray();
        for (Institution i : seed.institutions) {
            JsonObject j = new JsonObject();
            j.addProperty("report_institution_id", i.report_institution_id);
            j.addProperty("report_institution_name", i.report_institution_name);
            institutions.add(j);
        }
        o.add("institution", institutions);
        return o;
    }

    JsonObject reportJson(Report r, String base) {
        Sga sga = sga(r.report_sga_id);
        ReportType type = reportType(r.report_type_id);
        User creator = user(r.report_create_user_id);
        Building building = building(r.report_building_id);
        Location location = location(r.report_location_id);
        Institution institution = institution(r.report_institution_id);
        Category category = category(r.report_category_id);
        User followUpUser = user(r.report_follow_up_user_id);
        List<Image> pics = images(r.report_id, false);

        JsonObject o = new JsonObject();
        o.addProperty("report_id", r.report_id);
        o.addProperty("report_sga_id", r.report_sga_id);
        o.addProperty("report_type_id", r.report_type_id);
        o.addProperty("report_sga_name", sga == null ? "" : sga.sga_name);
        o.addProperty("report_type_name", type == null ? "" : type.report_type_name);
        o.addProperty("report_create_user_id", r.report_create_user_id);
        o.addProperty("report_create_user_full_name", creator == null ? "" : creator.user_full_name);
        o.addProperty("report_building_name", building == null ? "" : building.building_name);
        o.addProperty("report_location_name", location == null ? "" : location.location_name);
        o.addProperty("report_institution_name", institution == null ? "" : institution.report_institution_name);
        o.addProperty("report_category_name", category == null ? "" : category.category_name);
        o.addProperty("report_description", r.report_description);
        o.addProperty("report_suggestion", r.report_suggestion);
        o.addProperty("report_preview_url", pics.isEmpty() ? null : pictureUrl(base, pics.get(0).name));
        o.addProperty("report_status", r.report_status);
        o.addProperty("report_created_datetime", r.report_created_datetime);
        o.addProperty("report_category_id", r.report_category_id);
        o.addProperty("report_institution_id", r.report_institution_id);
        o.addProperty("report_location_id", r.report_location_id);
        o.addProperty("report_building_id", r.report_building_id);
        o.addProperty("report_follow_up_description", r.report_follow_up_description);
        o.addProperty("report_follow_up_datetime", r.report_follow_up_datetime);
        o.addProperty("report_follow_up_user_full_name", followUpUser == null ? null : followUpUser.user_full_name);
        return o;
    }

    static JsonObject imageJson(Image i, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("image_url", pictureUrl(base, i.name));
        o.addProperty("report_id", i.reportId);
        return o;
    }

    // ---- small helpers ----

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static int number(JsonObject o, String key) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String typeOf(String name, String fallback) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (fallback != null && fallback.startsWith("image/")) return fallback;
        return "application/octet-stream";
    }
}
