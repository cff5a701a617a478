/*
 * Stand-in for the State Examinations exam material archive's web form, which can't be reached
 * here: a small HTTP server on loopback. A GET of the base answers the first form step; each POST
 * to base?i=<form id> answers the next step (checkbox, type, year, examination, subject) with a new
 * form id, and the last one lists the papers of the posted view type, year, examination and subject
 * from papers.tsv beside this file. An id it never gave gets a 404.
 *
 * Run from the project's root: java stubs/archive/ArchiveServer.java PORT
 * and point the app at it with -Darchive.url=http://127.0.0.1:PORT/
 */
package archive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ArchiveServer {

    private static final int LAST_STEP = 4;

    private final HttpServer server;
    private final List<String> rows;
    private final Map<String, Integer> stepOfForm = new ConcurrentHashMap<>();
    private final AtomicInteger formCount = new AtomicInteger();

    public ArchiveServer(int port) throws IOException {
        rows = Files.readAllLines(Paths.get("stubs/archive/papers.tsv"), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            reply(exchange, 200, formPage(0));
            return;
        }
        Integer step = query.startsWith("i=") ? stepOfForm.remove(query.substring(2)) : null;
        if (step == null || !exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 404, "<html><body>Unknown form</body></html>");
        } else if (step < LAST_STEP) {
            reply(exchange, 200, formPage(step + 1));
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, 200, listing(fields(body)));
        }
    }

    /** A form step whose last SubmitForm call names the form id to post next. */
    private String formPage(int step) {
        String id = "form" + formCount.incrementAndGet();
        stepOfForm.put(id, step);
        return "<html><body><a onclick='SubmitForm(\"home\");'>Home</a>\n"
                + "<form>Step " + step + "</form>\n<a onclick='SubmitForm(\"" + id + "\");'>Next</a></body></html>";
    }

    private String listing(Map<String, String> fields) {
        String key = fields.get("MaterialArchive__noTable__sbv__ViewType") + "\t"
                + fields.get("MaterialArchive__noTable__sbv__YearSelect") + "\t"
                + fields.get("MaterialArchive__noTable__sbv__ExaminationSelect") + "\t"
                + fields.get("MaterialArchive__noTable__sbv__SubjectSelect") + "\t";
        StringBuilder page = new StringBuilder("<html><body>\n");
        for (String row : rows) {
            if (!row.startsWith(key)) {
                continue;
            }
            // heading, href, type
            String[] paper = row.substring(key.length()).split("\t");
            String href = paper[2].equals("mp3") ? url() + paper[1] : paper[1];
            page.append("<div class=\"materialbody\">").append(paper[0]).append("</div>\n")
                    .append("<div class=\"materialbody\">\n<span>Download</span>\n<a href=\"").append(href)
                    .append("\">View</a>\n<span></span>\n<img alt=\"").append(paper[2]).append("\">\n</div>\n");
        }
        return page.append("</body></html>").toString();
    }

    private static Map<String, String> fields(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int code, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ArchiveServer server = new ArchiveServer(Integer.parseInt(args[0]));
        System.out.println("Archive stand-in at " + server.url());
    }
}
