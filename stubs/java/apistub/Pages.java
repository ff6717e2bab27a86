// Stand-in for the app's API server: the two small HTML pages (/pages/home and /pages/dashboard),
// computed from the reports currently in the Store.
package apistub;

import java.util.List;

final class Pages {
    private Pages() {
    }

    static String home(Store store) {
        List<Store.Report> reports = store.reportsNewestFirst();
        StringBuilder html = new StringBuilder(head("Home"));
        html.append("<p>Welcome! There are ").append(reports.size())
                .append(" safety reports. The latest ones:</p>\n<ul>\n");
        for (int i = 0; i < reports.size() && i < 3; i++) {
            html.append("<li>").append(escape(reports.get(i).report_description)).append("</li>\n");
        }
        html.append("</ul>\n<p><a href=\"/pages/dashboard\">Dashboard</a></p>\n");
        return html.append(tail()).toString();
    }

    static String dashboard(Store store) {
        List<Store.Report> reports = store.reportsNewestFirst();
        StringBuilder html = new StringBuilder(head("Dashboard"));
        html.append("<h2>Reports per type</h2>\n<table>\n<tr><th>Type</th><th>Reports</th></tr>\n");
        for (Store.ReportType type : store.seed.report_types) {
            int count = 0;
            for (Store.Report r : reports) if (r.report_type_id == type.report_type_id) count++;
            row(html, type.report_type_name, count);
        }
        html.append("</table>\n<h2>Reports per status</h2>\n<table>\n<tr><th>Status</th><th>Reports</th></tr>\n");
        int open = 0;
        int followedUp = 0;
        for (Store.Report r : reports) {
            if (r.report_status == 1) open++;
            if (r.report_status == 2) followedUp++;
        }
        row(html, "Open", open);
        row(html, "Followed up", followedUp);
        html.append("</table>\n");
        return html.append(tail()).toString();
    }

    private static void row(StringBuilder html, String label, int count) {
        html.append("<tr><td>").append(escape(label)).append("</td><td>").append(count).append("</td></tr>\n");
    }

    private static String head(String title) {
        return "<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n<h1>"
                + title + "</h1>\n";
    }

    private static String tail() {
        return "</body>\n</html>\n";
    }

    private static String escape(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
