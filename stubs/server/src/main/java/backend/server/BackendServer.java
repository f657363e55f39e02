package backend.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Backend replacement (stubs/server): a small HTTP server that answers the app's requests from its
 * own data ({@link Store}). Start: {@code java backend.server.BackendServer [port]} (port 0 or none
 * picks a free port); it prints "listening on http://localhost:PORT". The app is pointed at it by the
 * system property zssq.backend (or environment variable ZSSQ_BACKEND) set to that address.
 */
public class BackendServer {

    private final Store store = new Store();

    /** The community part's endpoints. */
    private final CommunityRoutes community = new CommunityRoutes(store);
    /** The book detail and search part's endpoints. */
    private final BookRoutes bookRoutes = new BookRoutes(store);
    private final ReaderRoutes readerRoutes = new ReaderRoutes(store);
    private final CategoryRoutes categoryRoutes = new CategoryRoutes(store);
    /** The users' book lists. */
    private final BookListRoutes bookListRoutes = new BookListRoutes(store);
    /** New-user onboarding: preference categories, their books, the books pushed to the shelf. */
    private final NewUserRoutes newUserRoutes = new NewUserRoutes(store);
    /** The web pages' part: bridge page, diagnosis probes and reports. */
    private final WebRoutes web = new WebRoutes(store);
    /** The coin host's configuration, the monthly VIP sheet's plans and the daily red rain. */
    private final CoinRoutes coins = new CoinRoutes(store);
    /** The comics: their books, tocs, pages, page images and chapter purchases. */
    private final ComicRoutes comics = new ComicRoutes(store);
    /** What the app asks at start and on home: invites, welfare, device reports, VIP copy, article shares. */
    private final StartRoutes startRoutes = new StartRoutes(store);
    /** Popups, float layers, scene popups, share-a-book and reading-market banners; a share's free time needs its link opened (StartRoutes). */
    private final PopupRoutes popups = new PopupRoutes(store, startRoutes);
    private final Gson gson = new Gson();
    private final HttpServer server;
    /** The code of the last answer (but the fallback switch's): a server error there turns the app's fallback on (/switch). */
    private volatile int lastCode = 200;
    /** The books each device subscribed to (POST /push/subscribe), by the device's uuid. */
    final Map<String, List<String>> pushSubscriptions = new HashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", this::handle);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer backend = new BackendServer(port);
        System.out.println("listening on http://localhost:" + backend.start());
    }

    // ---- plumbing ----

    private static final class Req {
        String method, path, base, remote, agent;
        Map<String, String> p = new HashMap<>();
        Matcher m;

        String get(String name) {
            return p.get(name);
        }

        int getInt(String name, int def) {
            try {
                return Integer.parseInt(p.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private static final class Answer {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort());
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        r.agent = ex.getRequestHeaders().getFirst("User-Agent");
        parse(ex.getRequestURI().getRawQuery(), r.p);
        if (ex.getRequestHeaders().getFirst("Range") != null) r.p.put("Range", ex.getRequestHeaders().getFirst("Range")); // a resumed download (WebRoutes)
        if (ex.getRequestHeaders().getFirst("third-token") != null) r.p.putIfAbsent("third-token", ex.getRequestHeaders().getFirst("third-token")); // the reading-time post (ReaderRoutes)
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.contains("json") && body.trim().startsWith("{")) {
                Map<?, ?> json = gson.fromJson(body, Map.class);
                for (Map.Entry<?, ?> e : json.entrySet()) {
                    r.p.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                // the whole JSON body too, for bodies with lists (a book list's books)
                r.p.putIfAbsent("body", body);
            } else if (contentType != null && contentType.startsWith("multipart/")) {
                // the text parts of a multipart form, whatever part headers follow the name (files are not kept)
                Matcher part = Pattern.compile("name=\"([^\"]+)\"\r\n(?:[\\w-]+: [^\r]*\r\n)*\r\n([^\r]*)\r\n")
                        .matcher(body);
                while (part.find()) r.p.put(part.group(1), part.group(2));
            } else {
                parse(body, r.p);
            }
        }
        Answer a;
        try {
            a = route(r);
        } catch (RuntimeException e) {
            a = json(500, fail("server error: " + e));
        }
        if (!r.path.equals("/switch")) lastCode = a.code;
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.code, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private Answer json(int code, Object body) {
        Answer a = new Answer();
        a.code = code;
        a.body = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        return a;
    }

    private Answer ok(Object body) {
        return json(200, body);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> okMap(Object... kv) {
        Map<String, Object> m = map(kv);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ok", true);
        out.putAll(m);
        return out;
    }

    private static Map<String, Object> fail(String msg) {
        return map("ok", false, "msg", msg);
    }

    private boolean is(Req r, String method, String regex) {
        if (!r.method.equals(method)) {
            return false;
        }
        Matcher m = match(regex, r.path);
        if (m != null) {
            r.m = m;
        }
        return m != null;
    }

    static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A paid chapter: all but the first Store.FREE_CHAPTERS. */
    static boolean vip(int order) {
        return order > Store.FREE_CHAPTERS;
    }

    /**
     * Chapter index of b as the text readers read it: its text only for a free chapter or one the token's account
     * bought; else no text and contentEmpty, which the app reads as a chapter to buy.
     */
    static Map<String, Object> chapter(Store store, Store.Book b, int index, String token) {
        Store.User u = store.user(token);
        boolean open = !vip(index + 1) || u != null && u.boughtChapters.contains(b.id + ":" + (index + 1));
        String text = open ? store.chapterText(b, index) : null;
        return map("title", b.chapterTitles.get(index), "body", text, "content", text, "isVip", vip(index + 1),
                "contentEmpty", !open);
    }

    static <T> List<T> page(List<T> list, int start, int limit) {
        int from = Math.max(0, Math.min(start, list.size()));
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    // ---- routes ----

    private Answer route(Req r) {
        synchronized (store) {
            WebRoutes.Reply page = web.route(r.method, r.path, r.p, r.remote);
            if (page != null) {
                Answer answer = new Answer();
                answer.code = page.code;
                answer.type = page.type;
                answer.body = page.body;
                return answer;
            }
            Answer a = routeCommon(r);
            if (a == null) { Object tts = TtsRoutes.of(store).route(r.method, r.path, r.p); if (tts instanceof byte[]) { a = new Answer(); a.type = "application/zip"; a.body = (byte[]) tts; } else if (tts != null) a = ok(tts); } // read-aloud (TtsRoutes)
            if (a == null) { Object epub = EpubRoutes.of(store).route(r.method, r.path, r.p); if (epub instanceof byte[]) { a = new Answer(); a.type = "application/epub+zip"; a.body = (byte[]) epub; } else if (epub != null) a = json(r.path.startsWith("/epub/") ? 403 : 200, epub); } // EPUB books (EpubRoutes); a chapter file refused is a 403
            if (a == null) {
                Map<String, Object> body = coins.route(r.method, r.path, r.p);
                if (body != null) a = ok(body);
                byte[] text = coins.telSegment(r.path, r.p);
                if (text != null) {
                    a = new Answer();
                    a.type = "text/html; charset=GB2312";
                    a.body = text;
                }
            }
            if (a == null) {
                Object body = comics.route(r.method, r.path, r.p, r.base);
                if (body instanceof byte[]) {
                    a = new Answer();
                    a.type = "image/png";
                    a.body = (byte[]) body;
                } else if (body != null) a = json(r.path.startsWith("/comic-pages/") ? 403 : 200, body); // a page refused is a 403
            }
            if (a == null) {
                Map<String, Object> body = popups.route(r.method, r.path, r.p);
                if (body != null) a = ok(body);
            }
            if (a == null) {
                Map<String, Object> body = startRoutes.route(r.method, r.path, r.p, r.base);
                if (body != null) a = ok(body);
            }
            if (a == null) {
                Object body = readerRoutes.route(r.method, r.path, r.p);
                if (body instanceof byte[]) { a = new Answer(); a.type = "font/ttf"; a.body = (byte[]) body; } else if (body != null) a = ok(body); // a font file (ReaderRoutes)
            }
            if (a == null) {
                Object body = bookRoutes.route(r.method, r.path, r.p);
                if (body != null) a = ok(body);
            }
            if (a == null) {
                Map<String, Object> body = categoryRoutes.route(r.method, r.path, r.p);
                if (body != null) a = ok(body);
            }
            if (a == null) {
                Map<String, Object> body = bookListRoutes.route(r.method, r.path, r.p);
                if (body != null) a = ok(body);
            }
            if (a == null) {
                Map<String, Object> body = newUserRoutes.route(r.method, r.path, r.p);
                if (body != null) a = ok(body);
            }
            if (a == null) a = routeBooks(r);
            if (a == null) a = routeAccount(r);
            if (a == null) a = routeCommerce(r);
            if (a == null) a = routeUser(r);
            if (a == null) { Map<String, Object> body = StarCircleRoutes.of(store).route(r.method, r.path, r.p, community); if (body != null) a = ok(body); } // star-circle topics (StarCircleRoutes)
            if (a == null) {
                Map<String, Object> body = community.route(r.method, r.path, r.p);
                if (body != null) a = ok(body);
            }
            if (a == null) a = routeCommunity(r);
            if (a == null) a = routeBookHelp(r);
            if (a == null) a = routeBookCity(r);
            if (a == null) a = routeShelf(r);
            if (a == null) a = json(404, fail("no such endpoint: " + r.method + " " + r.path));
            if (a.code == 404 && System.getProperty("backend.log") != null) System.err.println("[backend] 404 " + r.method + " " + r.path);
            return a;
        }
    }

    private Answer routeCommon(Req r) {
        if (is(r, "GET", "/status/(\\d{3})")) {
            int code = Integer.parseInt(r.m.group(1));
            return json(code, fail("status " + code));
        }
        if (is(r, "GET", "/v2/explore2.html")) {
            // the teenager home's web book city: the store's books, each opening its detail through the bridge
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>书城</title></head><body><ul>");
            return textAnswer(page.append(web.bookItems()).append("</ul></body></html>").toString(), "text/html; charset=utf-8");
        }
        if (r.method.equals("GET") && (r.path.endsWith(".html") || r.path.startsWith("/h5/"))) {
            if (r.path.equals("/h5/sharebook.html")) startRoutes.shareOpened(r.p, r.agent); // a share link opened in a browser (StartRoutes)
            Answer a = new Answer();
            a.type = "text/html; charset=utf-8";
            a.body = ("<!DOCTYPE html><html><head><title>" + r.path + "</title></head><body><h1>" + r.path
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            return a;
        }
        if (is(r, "GET", "/(?:agent/)?covers/(\\w+)\\.png.*") || is(r, "GET", "/avatars/([\\w-]+)\\.png.*")) {
            return png(r.m.group(1));
        }
        if (is(r, "GET", "/switch")) return ok(map("status", lastCode >= 500 ? 1 : 0)); // the fallback host's switch: on while the last answer was a server error
        if (is(r, "GET", "/config/umeng/onlineParam")) {
            // the login notice's numbers: the free chapters, and the chapter the login prompt shows at
            if ("androidLoginConfig".equals(r.get("platform"))) {
                return ok(okMap("data", map("freeChapterCount", Store.FREE_CHAPTERS, "showLoginChapterCount", Store.FREE_CHAPTERS)));
            }
            return ok(store.onlineParams);
        }
        if (is(r, "GET", "/splashes/android")) return ok(okMap("splash", new Object[0]));
        if (is(r, "GET", "/app/check/update")) {
            // The newest release is version code 1 ("1.0.0"): an app already at it is told there is no update.
            int sent;
            try {
                sent = Integer.parseInt(r.get("version"));
            } catch (NumberFormatException e) {
                sent = 0;
            }
            if (sent >= 1) return ok(map("ok", false, "msg", "no update"));
            return ok(okMap("version", "1.0.0", "apk", r.base + "/apk/app.apk", "log", "", "constraint", false));
        }
        if (is(r, "GET", "/app/compliance")) return ok(okMap("appVersion", 1));
        if (is(r, "GET", "/ip/info") || is(r, "GET", "/user/getCity")) {
            // the caller's own address; every address here is this machine's
            Map<String, Object> where = map("city", "local", "ip", r.remote);
            Map<String, Object> out = okMap();
            if (r.path.equals("/ip/info")) out.putAll(where); else out.put("data", where);
            return ok(out);
        }
        if (is(r, "GET", "/d")) return textAnswer("");
        return null;
    }

    private Answer textAnswer(String text) {
        return textAnswer(text, "text/plain; charset=utf-8");
    }

    private Answer textAnswer(String text, String type) {
        Answer a = new Answer();
        a.type = type;
        a.body = text.getBytes(StandardCharsets.UTF_8);
        return a;
    }

    /** A small solid square whose colour comes from the name. */
    private Answer png(String name) {
        BufferedImage img = new BufferedImage(24, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Answer a = new Answer();
        a.type = "image/png";
        a.body = out.toByteArray();
        return a;
    }

    private Map<String, Object> summary(Store.Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png",
                "shortIntro", b.shortIntro, "majorCate", b.majorCate, "minorCate", b.minorCate, "cat", b.minorCate,
                "tags", b.tags, "gender", new String[] {b.gender}, "latelyFollower", b.latelyFollower,
                "retentionRatio", b.retentionRatio, "wordCount", store.wordCount(b), "isSerial", b.isSerial,
                "chaptersCount", b.chapterTitles.size(), "lastChapter", b.chapterTitles.get(b.chapterTitles.size() - 1),
                "updated", iso(b.updated));
    }

    private List<Map<String, Object>> summaries(List<Store.Book> books) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Book b : books) {
            out.add(summary(b));
        }
        return out;
    }

    private Map<String, Object> toc(Store.Book b) {
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (int i = 0; i < b.chapterTitles.size(); i++) {
            chapters.add(map("title", b.chapterTitles.get(i), "link", "book:" + b.id + ":" + i, "order", i + 1,
                    "unreadble", false, "vip", vip(i + 1), "currency", vip(i + 1) ? Store.CHAPTER_PRICE : 0));
        }
        return map("_id", "toc-" + b.id, "book", b.id, "name", "default", "chapters", chapters,
                "chaptersCount1", chapters.size(), "updated", iso(b.updated));
    }

    private Answer routeBooks(Req r) {
        if (is(r, "GET", "/book/fuzzy-search") || is(r, "GET", "/books/fuzzy-search")) {
            String query = r.get("query") == null ? "" : r.get("query").toLowerCase(Locale.ROOT);
            List<Store.Book> found = new ArrayList<>();
            for (Store.Book b : store.books.values()) {
                if (b.title.toLowerCase(Locale.ROOT).contains(query) || b.author.toLowerCase(Locale.ROOT).contains(query)
                        || b.tags.contains(query)) {
                    found.add(b);
                }
            }
            return ok(okMap("books", summaries(page(found, r.getInt("start", 0), r.getInt("limit", 20))),
                    "total", found.size()));
        }
        if (is(r, "GET", "/book/by-categories")) {
            // the type orders them: "new" newest update first, "reputation" best kept first, "over" finished only; else most followed
            List<Store.Book> found = new ArrayList<>();
            List<Store.Book> sorted = store.booksSortedByFollowers();
            if ("new".equals(r.get("type"))) sorted.sort((x, y) -> Long.compare(y.updated, x.updated));
            if ("reputation".equals(r.get("type"))) sorted.sort((x, y) -> Double.compare(y.retentionRatio, x.retentionRatio));
            for (Store.Book b : sorted) {
                if ("over".equals(r.get("type")) && b.isSerial) continue;
                if ((r.get("gender") == null || r.get("gender").equals(b.gender))
                        && (r.get("major") == null || r.get("major").equals(b.majorCate))
                        && (r.get("minor") == null || r.get("minor").isEmpty() || r.get("minor").equals(b.minorCate))) {
                    found.add(b);
                }
            }
            return ok(okMap("books", summaries(page(found, r.getInt("start", 0), r.getInt("limit", 20))),
                    "total", found.size()));
        }
        if (is(r, "GET", "/cats/lv2/statistics") || is(r, "GET", "/cats/lv2")) {
            Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
            for (Store.Book b : store.books.values()) {
                counts.computeIfAbsent(b.gender, g -> new LinkedHashMap<>()).merge(b.majorCate, 1, Integer::sum);
            }
            Map<String, Object> out = okMap();
            for (Map.Entry<String, Map<String, Integer>> g : counts.entrySet()) {
                List<Map<String, Object>> cats = new ArrayList<>();
                for (Map.Entry<String, Integer> c : g.getValue().entrySet()) {
                    cats.add(map("name", c.getKey(), "bookCount", c.getValue()));
                }
                out.put(g.getKey(), cats);
            }
            return ok(out);
        }
        if (is(r, "GET", "/ranking/(\\w+)")) {
            return ok(okMap("ranking", map("_id", r.m.group(1), "title", "Most followed",
                    "books", summaries(store.booksSortedByFollowers()))));
        }
        if (is(r, "GET", "/(?:btoc|mix-toc|dtoc)/([\\w-]+)")) {
            String id = r.m.group(1).replaceFirst("^toc-", "");
            Store.Book b = store.books.get(id);
            if (b == null) return json(404, fail("no such book"));
            if (!r.path.startsWith("/mix-toc")) return ok(toc(b));
            Map<String, Object> mix = toc(b);
            mix.put("_id", "MIX_TOC_ID" + b.id); // a book's mixed toc, under the id the reader gives it
            return ok(okMap("mixToc", mix));
        }
        if (is(r, "GET", "/chapter/(.+)")) {
            String[] link = decode(r.m.group(1)).split(":");
            Store.Book b = link.length == 3 ? store.books.get(link[1]) : null;
            int index = link.length == 3 ? Integer.parseInt(link[2]) : -1;
            if (b == null || index < 0 || index >= b.chapterTitles.size()) return json(404, fail("no such chapter"));
            return ok(okMap("chapter", chapter(store, b, index, r.get("token"))));
        }
        if (is(r, "GET", "/book/show/detail")) {
            Store.Book b = store.books.get(r.get("book"));
            if (b == null) return json(404, fail("no such book"));
            return ok(okMap("data", map("chapters", Collections.singletonList(
                    map("title", b.chapterTitles.get(0), "content", store.chapterText(b, 0))))));
        }
        if (is(r, "GET", "/book/(\\w+)")) {
            Store.Book b = store.books.get(r.m.group(1));
            if (b == null) return json(404, fail("no such book"));
            Map<String, Object> info = summary(b);
            info.put("longIntro", store.chapterText(b, 0));
            info.put("postCount", countByBook(store.posts, b.id));
            info.put("totalFollower", b.latelyFollower);
            info.put("rating", map("score", averageRating(b.id), "count", countByBook(store.shortReviews, b.id)));
            return ok(info);
        }
        return null;
    }

    private static int countByBook(List<Map<String, Object>> list, String bookId) {
        int n = 0;
        for (Map<String, Object> item : list) {
            if (bookId.equals(item.get("book"))) n++;
        }
        return n;
    }

    private double averageRating(String bookId) {
        int sum = 0, n = 0;
        for (Map<String, Object> review : store.shortReviews) {
            if (bookId.equals(review.get("book"))) {
                sum += (Integer) review.get("rating");
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum * 20.0 / n) / 10.0;
    }

    private Map<String, Object> userJson(Store.User u) {
        return map("_id", u.id, "nickname", u.nickname, "avatar", "/avatars/" + u.id + ".png", "lv", u.lv,
                "gender", u.gender);
    }

    /** The user as the user's own account reads it: with the bound phone number and the blocks the user moderates. */
    private Map<String, Object> ownUserJson(Store.User u) {
        Map<String, Object> user = userJson(u);
        user.put("blockManager", community.managedBlocks(u));
        if (!u.mobile.isEmpty()) user.put("mobile", Long.parseLong(u.mobile));
        return user;
    }

    /** A book-help question as the app reads it: author expanded, tags as a list, the first answer as the best. */
    private Map<String, Object> questionJson(Map<String, Object> q, Store.User me) {
        Map<String, Object> out = new LinkedHashMap<>(q);
        Store.User author = store.usersById.get(String.valueOf(q.get("author")));
        if (author != null) out.put("author", userJson(author));
        out.put("created", iso(((Number) q.get("created")).longValue()));
        List<Map<String, Object>> tags = new ArrayList<>();
        if (q.get("tags") != null) for (String tag : String.valueOf(q.get("tags")).split(",")) tags.add(map("name", tag.trim()));
        out.put("tagList", tags);
        out.put("isFollow", me != null && me.followedQuestions.contains(q.get("_id")));
        for (Map<String, Object> a : store.answers) {
            if (q.get("_id").equals(a.get("question"))) {
                out.put("bestAnswer", answerJson(a, me));
                break;
            }
        }
        return out;
    }

    /** A book-help answer as the app reads it: author expanded, with its question's id and title. */
    private Map<String, Object> answerJson(Map<String, Object> a, Store.User me) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        Store.User author = store.usersById.get(String.valueOf(a.get("author")));
        if (author != null) out.put("author", userJson(author));
        Map<String, Object> q = Store.find(store.questions, String.valueOf(a.get("question")));
        out.put("questionId", a.get("question"));
        if (q != null) out.put("title", q.get("title"));
        if (a.get("created") instanceof Number) out.put("created", iso(((Number) a.get("created")).longValue()));
        return out;
    }

    /** The user of the request's token; null with an answer in {@code fail} when the token is unknown. */
    private Store.User requireUser(Req r, Answer[] fail) {
        Store.User u = store.user(r.get("token"));
        if (u == null) {
            fail[0] = ok(map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid"));
        }
        return u;
    }

    /** Red-packet tasks: action, title, reward in cents. */
    private static final Object[][] RED_PACKET_TASKS = {
            {"rw-bind-phone", "绑定手机号", 50}, {"rw-sign-in", "每日签到", 10}, {"rw-withdraw-read", "阅读30分钟", 30}};

    private Answer routeUser(Req r) {
        Answer[] f = new Answer[1];
        if (is(r, "POST", "/user/login")) {
            String uid = r.get("platform_uid") != null ? r.get("platform_uid") : r.get("mobile");
            if (uid == null || uid.isEmpty()) return ok(fail("missing account"));
            Store.User u;
            if ("mobile".equals(r.get("platform_code"))) {
                // phone login: the code must be the last one sent to this number; it is used up
                String sent = store.smsCodes.get(uid);
                if (sent == null || !sent.equals(r.get("smsCode"))) {
                    return ok(map("ok", false, "code", "INVALID_CODE", "msg", "wrong sms code"));
                }
                store.smsCodes.remove(uid);
                u = store.userByMobile(uid);
            } else {
                u = store.usersById.get("p-" + uid);
            }
            boolean isNew = u == null;
            if (isNew) {
                u = store.addUser("p-" + uid, "token-" + store.nextId("t"), "Reader " + uid);
                if ("mobile".equals(r.get("platform_code"))) u.mobile = uid;
            }
            if (u.loginOffAt != 0) {
                // a cancellation is pending: the answer carries the token that can withdraw it
                return ok(map("ok", false, "code", "Waiting_Login_Off", "token", u.offToken));
            }
            return ok(okMap("token", u.token, "user", ownUserJson(u), "isNew", isNew, "bindMobile", !u.mobile.isEmpty()));
        }
        if (is(r, "POST", "/user/logout")) return ok(okMap());
        if (is(r, "GET", "/user/info/(.+)")) {
            Store.User u = store.usersById.get(r.m.group(1));
            if (u == null) return json(404, fail("no such user"));
            Map<String, Object> info = okMap();
            info.putAll(userJson(u));
            info.put("followers", community.followersOf(u.id));
            info.put("followings", community.followingsOf(u.id));
            return ok(info);
        }
        if (is(r, "GET", "/user/(?:detail-info|info)")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            Map<String, Object> info = okMap("user", ownUserJson(u));
            info.putAll(ownUserJson(u));
            return ok(info);
        }
        if (is(r, "GET", "/redPacket/tasks")) {
            // the red-packet tasks: each pays its cents into the user's red-packet cash once
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            List<Object> tasks = new ArrayList<>();
            for (Object[] t : RED_PACKET_TASKS) {
                tasks.add(map("_id", t[0], "action", t[0], "taskName", t[1], "taskTitle", t[1], "subTitle", "",
                        "type", "once", "taskStatus", u.doneTasks.contains(t[0]), "received", u.doneTasks.contains(t[0]),
                        "buttonText", u.doneTasks.contains(t[0]) ? "已完成" : "去完成",
                        "rewardConfig", new Object[] {map("num", t[2], "type", "money", "rewardText", t[2] + "分")}));
            }
            return ok(map("ecode", 0, "readTime", 0, "data", tasks));
        }
        if (is(r, "POST", "/redPacket/completeTask")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            for (Object[] t : RED_PACKET_TASKS) {
                if (t[0].equals(r.get("action"))) {
                    if (!u.doneTasks.add((String) t[0])) return ok(map("ecode", 1, "msg", "task already done"));
                    u.redPacketCents += (Integer) t[2];
                    return ok(map("ecode", 0, "data", map("num", t[2], "type", "money")));
                }
            }
            return ok(map("ecode", 2, "msg", "no such task"));
        }
        if (is(r, "GET", "/account")) {
            // the coin host's account: the coins the pay-account screen shows, and the red-packet cash in yuan
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return ok(okMap("info", map("gold", u.balance, "balance", String.format(Locale.ROOT, "%.2f", u.redPacketCents / 100.0),
                    "cGold", 0, "cBalance", "0.00", "name", u.nickname, "phone", u.mobile, "IDCardNo", "")));
        }
        if (is(r, "GET", "/user/account")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return ok(okMap("balance", u.balance, "voucherBalance", u.voucherBalance, "isMonthly", false,
                    "time", System.currentTimeMillis()));
        }
        if (is(r, "GET", "/user/(?:account/vip|vipInfo)")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            // the VIP level grows with the coins spent on chapters: one level a 1000 coins, 5% off a level
            int spent = 0;
            for (Map<String, Object> p : u.purchases) spent += ((Number) p.get("useCurrency")).intValue();
            int vipLv = Math.min(spent / 1000, 5);
            return ok(okMap("isVip", vipLv > 0, "level", vipLv, "info", map("vipLv", vipLv,
                    "disCount", StartRoutes.vipDiscount(vipLv), "vipGradeRuleUrl", "",
                    "vipUpGradeProgress", (spent % 1000) + "/1000")));
        }
        if (is(r, "GET", "/user/attribute")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return ok(okMap("isNewUser", u.shelf.isEmpty(), "shelfCount", u.shelf.size()));
        }
        if (is(r, "GET", "/user/admin")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return ok(okMap("isAdmin", u.admin));
        }
        if (is(r, "GET", "/user/newUserSecondGift/status")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return ok(okMap("status", u.shelf.isEmpty() ? 1 : 0));
        }
        if (is(r, "GET", "/v3/user/bookshelf")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            List<Map<String, Object>> books = new ArrayList<>();
            for (String id : u.shelf) {
                Store.Book b = store.books.get(id);
                books.add(map("id", id, "updated", b == null ? 0 : b.updated));
            }
            return ok(okMap("books", books, "bookShelfs", shelfV3(u)));
        }
        if (is(r, "PUT", "/v3/user/bookshelf") || is(r, "DELETE", "/v3/user/bookshelf")) return putShelf(r, false);
        if (is(r, "GET", "/notification/unread/count") || is(r, "GET", "/user/notification/count")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            int unread = 0;
            for (Map<String, Object> m : u.messages) {
                if (!(Boolean) m.get("read")) unread++;
            }
            return ok(okMap("count", unread));
        }
        if (is(r, "GET", "/notification/list/(\\w+)")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : u.messages) {
                if (r.m.group(1).equals(m.get("group")) || "all".equals(r.m.group(1))) {
                    list.add(m);
                    m.put("read", true);
                }
            }
            int start = leadingInt(r.p.get("start"), 0);
            List<Map<String, Object>> rows = page(list, start, leadingInt(r.p.get("limit"), 0));
            return ok(okMap("notifications", list, "ecode", "0", "list", rows, "last", start + rows.size() >= list.size()));
        }
        if (is(r, "GET", "/user/notification/(important|unimportant)")) {
            // the notification screens' two lists: replies and comments to the user are important, the rest not
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            boolean important = r.m.group(1).equals("important");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : u.messages) {
                String group = String.valueOf(m.get("group"));
                if (important != (group.equals("reply") || group.equals("comment"))) continue;
                Object created = m.get("created");
                rows.add(map("_id", m.get("_id"), "type", group, "title", m.get("title"), "subTitle", m.get("content"),
                        "header", m.get("content"), "trigger", m.get("triggerEx") instanceof Map ? m.get("triggerEx") : null,
                        "serverDate", created instanceof String ? created : iso(System.currentTimeMillis())));
                m.put("read", true);
            }
            return ok(okMap("notifications", rows));
        }
        if (r.path.startsWith("/charge/") && r.method.equals("POST")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            // billing stand-in: orders are created but never paid
            return ok(okMap("orderId", store.nextId("o"), "paid", false, "status", "unpaid"));
        }
        return null;
    }

    // ---- account: SMS codes, account cancellation ----

    /** The last SMS code sent to this phone number (null when none is pending); tests read it here. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** "Sends" an SMS code: it is kept for the number and printed, as there is no phone here. */
    private Answer sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return ok(map("ok", false, "code", "INVALID_PARAMS"));
        }
        String code = String.format(Locale.ROOT, "%06d", ThreadLocalRandom.current().nextInt(1000000));
        store.smsCodes.put(mobile, code);
        System.out.println("[backend] sms code for " + mobile + ": " + code);
        return ok(okMap());
    }

    private Store.User userByOffToken(String offToken) {
        for (Store.User u : store.usersById.values()) {
            if (offToken != null && offToken.equals(u.offToken)) return u;
        }
        return null;
    }

    private Answer routeAccount(Req r) {
        Answer[] f = new Answer[1];
        // teenager mode: the account's state; turning it off needs the SMS code sent to the phone
        if (is(r, "GET", "/user/config")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return ok(okMap("data", map("adolescent", u.adolescent)));
        }
        if (is(r, "POST", "/user/adolescent")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            boolean on = "true".equals(r.get("adolescent"));
            String mobile = r.get("mobile");
            if (!on) {
                String sent = mobile == null ? null : store.smsCodes.get(mobile);
                if (sent == null || !sent.equals(r.get("code"))) return ok(map("ok", false, "code", "AUTH_CODE_ERROR"));
                store.smsCodes.remove(mobile);
            }
            u.adolescent = on;
            return ok(okMap());
        }
        if (is(r, "GET", "/sms/config")) {
            // plain SMS first; a repeated request within one screen goes through the captcha
            return ok(okMap("data", map("total", 2, "type", new String[] {"smsAuth", "geetest"})));
        }
        if (is(r, "POST", "/sms/crypto/sendSms/(\\d+)")) {
            return sendSms(r.m.group(1));
        }
        if (is(r, "POST", "/v2/sms/(?:samton/)?sendSms")) {
            // captcha path: only a passed captcha (its three results) gets a code
            for (String key : new String[] {"geetest_challenge", "geetest_validate", "geetest_seccode"}) {
                String v = r.get(key);
                if (v == null || v.isEmpty()) return ok(map("ok", false, "code", "CAPTCHA_FAILED"));
            }
            return sendSms(r.get("mobile"));
        }
        if (is(r, "POST", "/sms/samton/checkMobile")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            String mobile = r.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return ok(map("ok", false, "code", "INVALID_PARAMS"));
            Store.User holder = store.userByMobile(mobile);
            if (holder == u) return ok(map("ok", false, "code", "MOBILE_ONLY"));
            boolean taken = holder != null;
            boolean hasOwn = !u.mobile.isEmpty();
            if (taken && hasOwn) return ok(map("ok", false, "code", "BOTH_BIND"));
            if (taken) return ok(map("ok", false, "code", "MOBILE_HAD_BIND"));
            if (hasOwn) return ok(map("ok", false, "code", "USER_ALREADY_BIND"));
            return ok(okMap());
        }
        if (is(r, "PUT", "/sms/samton/bindMobile")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            String mobile = r.get("mobile");
            String sent = mobile == null ? null : store.smsCodes.get(mobile);
            if (sent == null || !sent.equals(r.get("code"))) return ok(map("ok", false, "code", "INVALID_CODE"));
            store.smsCodes.remove(mobile);
            // the number moves to this account
            Store.User holder = store.userByMobile(mobile);
            if (holder != null) holder.mobile = "";
            u.mobile = mobile;
            return ok(okMap());
        }
        if (is(r, "POST", "/user/change-nickname")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            String nickname = r.get("nickname") == null ? "" : r.get("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 12) return ok(map("ok", false, "code", "NICKNAME_INVALID"));
            u.nickname = nickname;
            return ok(okMap());
        }
        if (is(r, "POST", "/user/change-gender")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            String gender = r.get("gender");
            if (!"male".equals(gender) && !"female".equals(gender)) return ok(map("ok", false, "code", "INVALID_PARAMS"));
            u.gender = gender;
            return ok(okMap());
        }
        if (is(r, "POST", "/user/change-avatar")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            // the picture itself is not kept: avatars here are drawn from the user id
            return ok(okMap());
        }
        if (is(r, "GET", "/enchashment/isCheck")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            // a cash withdrawal stays under review (nothing pays it out here): while one is, no cancellation
            boolean reviewing = false;
            for (Map<String, Object> w : u.withdrawals) reviewing |= "review".equals(w.get("status"));
            return ok(okMap("check", !reviewing));
        }
        if (is(r, "POST", "/user/login/off")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            if (u.loginOffAt != 0) return ok(map("ok", false, "msg", "Waiting_Login_Off"));
            String authCode = r.get("authCode");
            if (authCode != null && !authCode.isEmpty()) {
                String mobile = r.get("mobile");
                if (u.mobile.isEmpty() || !u.mobile.equals(mobile)) return ok(map("ok", false, "msg", "Phone_No_Bind"));
                if (!authCode.equals(store.smsCodes.get(mobile))) return ok(map("ok", false, "msg", "Mobile_Auth_failure"));
                store.smsCodes.remove(mobile);
            } else {
                String uid = r.get("uid"), platformToken = r.get("platform_token");
                if (uid == null || uid.isEmpty() || platformToken == null || platformToken.isEmpty()) {
                    return ok(map("ok", false, "msg", "Params_Error"));
                }
                if (!("p-" + uid).equals(u.id)) return ok(map("ok", false, "msg", "Uid_Error"));
            }
            u.loginOffAt = System.currentTimeMillis();
            u.offToken = "off-" + store.nextId("t");
            // the account's token stops working until the cancellation is withdrawn
            store.usersByToken.remove(u.token);
            return ok(okMap());
        }
        if (is(r, "DELETE", "/user/register-info")) {
            // the developer screen's "clear device": a known account's device registration (none is kept here)
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return ok(okMap());
        }
        if (is(r, "GET", "/user/login/off/info")) {
            Store.User u = userByOffToken(r.get("token"));
            if (u == null) return ok(map("ok", false, "msg", "No_User"));
            // the review ends 15 days after the application; the date as yyyyMMdd
            String deadline = new java.text.SimpleDateFormat("yyyyMMdd", Locale.ROOT)
                    .format(new java.util.Date(u.loginOffAt + 15L * 86400000L));
            return ok(okMap("result", map("avatar", "/avatars/" + u.id + ".png", "date", Long.parseLong(deadline),
                    "nickname", u.nickname, "userId", u.id)));
        }
        if (is(r, "POST", "/user/login/abandon/off")) {
            Store.User u = userByOffToken(r.get("token"));
            if (u == null) return ok(map("ok", false, "msg", "No_User"));
            u.loginOffAt = 0;
            u.offToken = null;
            store.usersByToken.put(u.token, u);
            return ok(okMap());
        }
        return null;
    }

    // ---- commerce: recharge orders (never paid here), chapter purchases, VIP, tips ----

    /** For tests only: today's red-rain rounds ("HH:mm:ss"). */
    public void redRainRounds(String... times) {
        synchronized (store) {
            coins.redRainRounds.clear();
            java.util.Collections.addAll(coins.redRainRounds, times);
        }
    }

    /** The article SDK's share requests received, in order (POST /share/info); tests read them here. */
    public List<Map<String, String>> shares() {
        synchronized (store) {
            return new ArrayList<>(startRoutes.shares);
        }
    }

    /** For tests only: the next page list of this comic's chapter (index from 0) is answered as an empty result, JSON null. */
    public void emptyPageList(String comicId, int index) {
        synchronized (store) {
            comics.emptyPageLists.add(comicId + ":" + index);
        }
    }

    /** For tests only: gives the account of this token coins, as a paid recharge would. */
    public void giveCoins(String token, int coins) {
        synchronized (store) {
            Store.User u = store.user(token);
            if (u != null) u.balance += coins;
        }
    }

    /** For tests only: gives the account of this token a voice pack of this many days, as a paid pack order would. */
    public void giveVoicePack(String token, int days) {
        synchronized (store) {
            Store.User u = store.user(token);
            if (u != null) TtsRoutes.of(store).packUntil.put(u.id, System.currentTimeMillis() + days * 86400000L);
        }
    }

    private static int leadingInt(String s, int def) {
        if (s == null) return def;
        Matcher m = Pattern.compile("^\\s*(\\d+)").matcher(s);
        return m.find() ? Integer.parseInt(m.group(1)) : def;
    }

    static double discountFor(int count) {
        return count >= 100 ? 0.7 : count >= 50 ? 0.8 : count >= 10 ? 0.9 : 1.0;
    }

    /** Buys the chapters toPay of b for u at the discount, vouchers first, and records the purchase (the answer's body). */
    static Map<String, Object> buy(Store.User u, Store.Book b, List<Integer> toPay, double discount, String created) {
        int real = (int) Math.round(toPay.size() * Store.CHAPTER_PRICE * discount);
        if (u.balance + u.voucherBalance < real) {
            return map("ok", false, "code", "BALANCE_NOT_ENOUGH", "balanceNotEnough", true, "msg", "余额不足");
        }
        int useVoucher = Math.min(u.voucherBalance, real);
        int useCurrency = real - useVoucher;
        u.voucherBalance -= useVoucher;
        u.balance -= useCurrency;
        List<Object> chapters = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int order : toPay) {
            u.boughtChapters.add(b.id + ":" + order);
            titles.add(b.chapterTitles.get(order - 1));
            chapters.add(map("order", order, "_id", b.id + "-" + order, "currency", Store.CHAPTER_PRICE,
                    "key", b.id + ":" + order, "isVip", true));
        }
        if (!toPay.isEmpty()) {
            u.purchases.add(map("bookName", b.title, "chapterTitle", titles.get(0), "titles", titles,
                    "created", created, "useCurrency", useCurrency, "useVoucher", useVoucher, "useBeanVoucher", 0,
                    "payTypeString", "章节购买"));
        }
        return okMap("useCurrency", useCurrency, "useVoucher", useVoucher, "useBeanVoucher", 0, "chapters", chapters);
    }

    private Map<String, Object> productJson(Object[] p) {
        Map<String, Object> m = map("_id", p[0], "name", p[2] + "书币", "price", String.valueOf(p[1]),
                "originalPrice", String.valueOf(p[1]), "currency", String.valueOf(p[2]), "voucher", String.valueOf(p[3]));
        return m;
    }

    private static Object[] product(String id) {
        for (Object[] p : Store.PRODUCTS) if (p[0].equals(id)) return p;
        for (Object[] v : CoinRoutes.VIP_PRODUCTS) if (v[0].equals(id)) return new Object[] {v[0], v[1], 0, 0};
        return null;
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date());
    }

    /** A new unpaid order of the product for the user, answered in the form of the pay channel's order. */
    private Answer newOrder(Store.User u, String productId, String payType) {
        Object[] p = product(productId);
        if (p == null) return ok(map("ok", false, "code", "NO_PRODUCT", "msg", "no such product"));
        String orderId = store.nextId("o");
        u.orders.add(map("_id", orderId, "productId", productId, "price", p[1], "currency", p[2],
                "payType", payType, "status", "unpaid", "created", today()));
        Map<String, Object> payOrder;
        if (payType != null && payType.contains("ali")) {
            payOrder = map("payString", "out_trade_no=" + orderId + "&total_amount=" + p[1] + "&subject=" + p[2]);
        } else {
            payOrder = map("appid", "wx-local", "partnerid", "local", "prepayid", orderId, "noncestr", orderId,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "", "xpackage", "Sign=WXPay");
        }
        return ok(okMap("orderId", orderId, "payOrder", payOrder, "paid", false, "status", "unpaid"));
    }

    private Answer routeCommerce(Req r) {
        Answer[] f = new Answer[1];
        if (is(r, "GET", "/charge/v3/products")) {
            List<Object> products = new ArrayList<>();
            for (Object[] p : Store.PRODUCTS) products.add(productJson(p));
            return ok(map("ecode", "0", "products", products, "payments", new String[] {"alipay", "weixinpay"},
                    "scene", map("des", "", "voucherExpire", 30)));
        }
        if (is(r, "GET", "/charge/v2/product")) {
            List<Object> plans = new ArrayList<>();
            for (Object[] p : Store.PRODUCTS) {
                plans.add(map("_id", p[0], "price", p[1], "currency", p[2], "voucher", p[3], "des", p[2] + "书币"));
            }
            List<Object> types = new ArrayList<>();
            for (String type : new String[] {"alipay", "weixinpay", "qqpay"}) types.add(map("type", type, "plan", plans));
            return ok(okMap("types", types));
        }
        if (is(r, "POST", "/charge/v3/order")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return newOrder(u, r.get("productId"), r.get("payType"));
        }
        if (is(r, "POST", "/charge/(alipay|qqpay|weixinpay)")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return newOrder(u, r.get("productId"), r.m.group(1));
        }
        if (is(r, "GET", "/charge/order")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : u.orders) {
                list.add(map("chargeString", o.get("currency") + "书币" + ("unpaid".equals(o.get("status")) ? "（未支付）" : ""),
                        "created", o.get("created"), "payType", o.get("payType"), "price", o.get("price"),
                        "timeflag", o.get("created")));
            }
            return ok(okMap("orders", page(list, r.getInt("start", 0), r.getInt("limit", 0))));
        }
        if (is(r, "DELETE", "/charge/order/(\\w+)")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            String id = r.m.group(1);
            // only an unpaid order can be withdrawn
            boolean removed = u.orders.removeIf(o -> id.equals(o.get("_id")) && "unpaid".equals(o.get("status")));
            return ok(map("ok", removed));
        }
        if (is(r, "GET", "/voucher")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            List<Object> list = new ArrayList<>();
            if (u.voucherBalance > 0) {
                list.add(map("amount", u.voucherBalance, "balance", u.voucherBalance, "created", today(),
                        "expired", "", "from", "活动赠送"));
            }
            return ok(okMap("vouchers", list));
        }
        if (is(r, "GET", "/purchase/batchConfig")) {
            return ok(okMap("levels", new Object[] {map("num", "10", "discount", 0.9), map("num", "50", "discount", 0.8),
                    map("num", "100", "discount", 0.7)}));
        }
        if (is(r, "GET", "/purchase/book/price")) {
            Store.Book b = store.books.get(r.get("book"));
            if (b == null) return ok(fail("no such book"));
            return ok(okMap("price", map("priceType", "CHAPTER_BASED", "basicPrice", Store.CHAPTER_PRICE,
                    "realPrice", Store.CHAPTER_PRICE, "originalPrice", Store.CHAPTER_PRICE, "unit", "章")));
        }
        if (is(r, "GET", "/purchase/v2/batchInfo")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            Store.Book b = store.books.get(r.get("bookId"));
            if (b == null) return ok(fail("no such book"));
            int count = leadingInt(r.get("chapterNum"), 1);
            List<Integer> toPay = store.chaptersToPay(u, b, leadingInt(r.get("startSeqId"), 0) + 1, count);
            int price = toPay.size() * Store.CHAPTER_PRICE;
            double discount = discountFor(count);
            int real = (int) Math.round(price * discount);
            List<Object> desc = new ArrayList<>();
            if (discount < 1.0) desc.add(map("name", "批量", "type", 1, "discount", discount));
            return ok(okMap("price", String.valueOf(price), "realPrice", String.valueOf(real), "discount", discount,
                    "allowVoucher", true, "discountDesc", desc));
        }
        // the text reader's sheet sends the chapter index it stands on (from 0) as the batch's start
        if (is(r, "POST", "/purchase/crypto/(?:v2/batchBuy|freeBuy)")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            Store.Book b = store.books.get(r.get("bookId") != null ? r.get("bookId") : r.get("book"));
            if (b == null) return ok(fail("no such book"));
            String countText = r.get("chapterNum") != null ? r.get("chapterNum") : r.get("count");
            String startText = r.get("startSeqId") != null ? r.get("startSeqId") : r.get("startSeq");
            int count = leadingInt(countText, 1);
            List<Integer> toPay = store.chaptersToPay(u, b, leadingInt(startText, 0) + 1, count);
            return ok(buy(u, b, toPay, discountFor(count), iso(System.currentTimeMillis())));
        }
        if (is(r, "GET", "/purchase/consume")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            List<Map<String, Object>> list = new ArrayList<>(u.purchases);
            java.util.Collections.reverse(list);
            return ok(okMap("orders", page(list, r.getInt("start", 0), r.getInt("limit", 0))));
        }
        if (is(r, "GET", "/charge/monthly/product")) {
            return ok(okMap("plans", new Object[] {map("_id", "vip30", "name", "连续包月", "currency", 1500, "duration", 30L * 86400000L),
                    map("_id", "vip90", "name", "季度VIP", "currency", 4000, "duration", 90L * 86400000L)}));
        }
        // red packets: withdraw levels in cents
        if (is(r, "GET", "/convert/num")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return ok(map("ecode", 0, "data", u.redPacketCents >= 30 ? 1 : 0, "level", 1, "currencyCount", u.redPacketCents,
                    "drawCount", u.withdrawals.size(), "currency", u.redPacketCents, "drawLevel", 1, "withdrawType", "cpt_weixin"));
        }
        if (is(r, "GET", "/convert/level")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            List<Object> levels = new ArrayList<>();
            int[] cents = {30, 100, 500};
            for (int i = 0; i < cents.length; i++) {
                levels.add(map("level", i + 1, "currency", cents[i],
                        "convertStatus", u.redPacketCents >= cents[i] ? "1" : "0", "levelStatus", "0"));
            }
            return ok(map("ecode", 0, "data", levels));
        }
        if (is(r, "GET", "/convert/user")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            return ok(map("ecode", 0, "bindWeixin", u.weixinBound));
        }
        if (is(r, "POST", "/convert/bind")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            if (r.get("platform_uid") == null || r.get("platform_uid").isEmpty()) return ok(map("ecode", 1, "message", "授权信息缺失"));
            u.weixinBound = true;
            return ok(map("ecode", 0, "message", ""));
        }
        if (is(r, "POST", "/convert/withdraw")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            int[] cents = {30, 100, 500};
            int level = leadingInt(r.get("level"), 1);
            int need = cents[Math.max(0, Math.min(cents.length - 1, level - 1))];
            if (!u.weixinBound) return ok(map("ecode", 2, "message", "未绑定微信"));
            if (u.redPacketCents < need) return ok(map("ecode", 3, "message", "余额不足"));
            u.redPacketCents -= need;
            u.withdrawals.add(map("level", level, "currency", need, "created", today(), "status", "review"));
            return ok(map("ecode", 0, "currency", need, "message", "", "withdrawType", "cpt_weixin"));
        }
        if (is(r, "POST", "/invite/bind")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            String code = r.get("code") == null ? "" : r.get("code").trim().replaceFirst("^yqhy_", "");
            Store.User inviter = store.usersById.get(code);
            if (inviter == null || inviter == u) return ok(map("ecode", 1, "message", "邀请码无效"));
            if (u.invitedBy != null) return ok(map("ecode", 2, "message", "已绑定过邀请码"));
            u.invitedBy = inviter.id;
            return ok(map("ecode", 0, "message", "绑定成功"));
        }
        if (is(r, "GET", "/reward")) {
            return ok(okMap("plans", new Object[] {map("_id", "r100", "advice", "赞一个", "currency", 100),
                    map("_id", "r500", "advice", "打赏作者", "currency", 500), map("_id", "r1000", "advice", "超级打赏", "currency", 1000)}));
        }
        if (is(r, "POST", "/reward/request")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            int coins;
            switch (String.valueOf(r.get("productId"))) {
                case "r100": coins = 100; break;
                case "r500": coins = 500; break;
                case "r1000": coins = 1000; break;
                default: return ok(map("ok", false, "code", "NO_PRODUCT"));
            }
            if (u.balance < coins) return ok(map("ok", false, "code", "BALANCE_NOT_ENOUGH", "msg", "余额不足"));
            u.balance -= coins;
            u.tips.add(map("_id", store.nextId("d"), "target", r.get("target"), "currency", coins, "from", userJson(u),
                    "created", java.time.Instant.now().toString(), "advice", "", "praises", 0, "praised", false));
            return ok(okMap());
        }
        if (is(r, "GET", "/reward/records")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User u : store.usersById.values()) {
                for (Map<String, Object> t : u.tips) {
                    if (String.valueOf(r.get("id")).equals(t.get("target"))) list.add(t);
                }
            }
            return ok(okMap("donates", page(list, r.getInt("start", 0), r.getInt("limit", 0)), "total", list.size()));
        }
        return null;
    }

    private Answer routeCommunity(Req r) {
        Answer[] f = new Answer[1];
        if (is(r, "GET", "/post/by-book")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : store.posts) {
                if (p.get("book").equals(r.get("book"))) found.add(p);
            }
            return ok(okMap("posts", page(found, r.getInt("start", 0), r.getInt("limit", 20)), "total", found.size()));
        }
        if (is(r, "GET", "/post/post-count-by-book")) {
            return ok(okMap("count", countByBook(store.posts, String.valueOf(r.get("book")))));
        }
        if (is(r, "GET", "/post/total-count")) return ok(okMap("total", store.posts.size()));
        if (is(r, "POST", "/post")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            if (r.get("title") == null || r.get("title").trim().isEmpty()) return ok(fail("title is empty"));
            Map<String, Object> p = store.addPost(r.get("book"), u.id, r.get("title"), r.get("content"));
            p.put("block", r.get("block"));
            if (r.get("votes") != null && !r.get("votes").isEmpty()) {
                // A vote post: its options, each with its count.
                List<Map<String, Object>> votes = new ArrayList<>();
                for (String option : r.get("votes").split(",")) {
                    Map<String, Object> vote = new LinkedHashMap<>();
                    vote.put("content", option);
                    vote.put("count", 0);
                    votes.add(vote);
                }
                p.put("type", "vote");
                p.put("votes", votes);
                p.put("voteCount", 0);
            }
            return ok(okMap("post", p));
        }
        if (is(r, "POST", "/post/(\\w+)/(?:like|vote)")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            Map<String, Object> p = Store.find(store.posts, r.m.group(1));
            if (p == null) return json(404, fail("no such post"));
            p.put("likeCount", (Integer) p.get("likeCount") + 1);
            return ok(okMap("likeCount", p.get("likeCount")));
        }
        if (is(r, "GET", "/post/short-review")) {
            // a book's short reviews, newest first ("mostlike": most liked first), with author and book as the list reads them
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = store.shortReviews.size() - 1; i >= 0; i--) {
                if (store.shortReviews.get(i).get("book").equals(r.get("book"))) found.add(store.shortReviews.get(i));
            }
            if ("mostlike".equals(r.get("sortType"))) found.sort((x, y) -> (Integer) y.get("likeCount") - (Integer) x.get("likeCount"));
            List<Map<String, Object>> docs = new ArrayList<>();
            for (Map<String, Object> s : page(found, r.getInt("start", 0), r.getInt("limit", 20))) {
                Map<String, Object> doc = new LinkedHashMap<>(s);
                Store.Book b = store.books.get(String.valueOf(s.get("book")));
                doc.put("author", community.author(String.valueOf(s.get("author"))));
                doc.put("book", map("_id", b.id, "title", b.title, "cover", "/covers/" + b.id + ".png"));
                doc.put("created", iso(((Number) s.get("created")).longValue()));
                doc.put("updated", doc.get("created"));
                docs.add(doc);
            }
            return ok(okMap("docs", docs, "posts", docs, "total", found.size())); // the short-review list reads posts
        }
        if (is(r, "POST", "/post/short-review")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            if (!store.books.containsKey(String.valueOf(r.get("book")))) return ok(fail("no such book"));
            int rating = Math.max(1, Math.min(5, r.getInt("rating", 5)));
            return ok(okMap("review", store.addShortReview(r.get("book"), u.id, rating, r.get("content"))));
        }
        if (is(r, "POST", "/post/short-review/(\\w+)/like")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            Map<String, Object> s = Store.find(store.shortReviews, r.m.group(1));
            if (s == null) return json(404, fail("no such review"));
            s.put("likeCount", (Integer) s.get("likeCount") + 1);
            return ok(okMap("likeCount", s.get("likeCount")));
        }
        if (is(r, "GET", "/post/(\\w+)")) {
            Map<String, Object> p = Store.find(store.posts, r.m.group(1));
            return p == null ? json(404, fail("no such post")) : ok(okMap("post", p));
        }
        return null;
    }

    private Answer routeBookHelp(Req r) {
        Answer[] f = new Answer[1];
        if (is(r, "GET", "/bookAid/info")) {
            // the book help's head: its newest question and how many questions and answers it holds
            int answered = 0;
            for (Map<String, Object> a : store.answers) if (Store.find(store.questions, String.valueOf(a.get("question"))) != null) answered++;
            String intro = store.questions.isEmpty() ? "还没有提问" : "最新提问：" + store.questions.get(store.questions.size() - 1).get("title");
            return ok(okMap("info", map("intro", intro, "questionCount", store.questions.size(), "answerCount", answered)));
        }
        if (is(r, "GET", "/bookAid/questions")) {
            String keyword = r.get("keyword");
            Store.User me = store.user(r.get("token"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = store.questions.size() - 1; i >= 0; i--) {
                Map<String, Object> q = store.questions.get(i);
                if (keyword != null && !String.valueOf(q.get("title")).toLowerCase(Locale.ROOT)
                        .contains(keyword.toLowerCase(Locale.ROOT))) continue;
                if ("follow".equals(r.get("tab")) && (me == null || !me.followedQuestions.contains(q.get("_id")))) continue;
                if ("mine".equals(r.get("tab")) && (me == null || !me.id.equals(q.get("author")))) continue;
                found.add(q);
            }
            int start = r.getInt("next", 0);
            int limit = r.getInt("limit", 10);
            List<Map<String, Object>> pageItems = new ArrayList<>();
            for (Map<String, Object> q : page(found, start, limit)) pageItems.add(questionJson(q, me));
            String next = start + pageItems.size() < found.size() ? String.valueOf(start + pageItems.size()) : null;
            return ok(okMap("questions", pageItems, "next", next, "total", found.size()));
        }
        if (is(r, "GET", "/bookAid/tags")) {
            List<String> tags = new ArrayList<>();
            for (Store.Book b : store.books.values()) {
                for (String t : b.tags) if (!tags.contains(t)) tags.add(t);
            }
            // the app reads them as QuestionTag: tagList of {_id, name}
            List<Map<String, Object>> tagList = new ArrayList<>();
            for (String t : tags) tagList.add(map("_id", t, "name", t));
            return ok(okMap("tagList", tagList));
        }
        if (is(r, "GET", "/bookAid/activeRanking")) {
            Map<String, Integer> counts = new HashMap<>();
            for (Map<String, Object> a : store.answers) counts.merge((String) a.get("author"), 1, Integer::sum);
            List<Map<String, Object>> users = new ArrayList<>();
            counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e ->
                    users.add(map("user", userJson(store.usersById.get(e.getKey())), "answerCount", e.getValue())));
            return ok(okMap("users", users));
        }
        if (is(r, "POST", "/bookAid/question")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            if (r.get("title") == null || r.get("title").trim().isEmpty()) return ok(fail("title is empty"));
            return ok(okMap("_id", store.addQuestion(u.id, r.get("title"), r.get("desc"), r.get("tags")).get("_id")));
        }
        if (is(r, "POST", "/bookAid/answer")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            if (Store.find(store.questions, String.valueOf(r.get("question"))) == null) return ok(fail("no such question"));
            return ok(okMap("_id", store.addAnswer(r.get("question"), u.id, r.get("content")).get("_id")));
        }
        if (is(r, "POST", "/bookAid/answer/(\\w+)/upvote")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            Map<String, Object> a = Store.find(store.answers, r.m.group(1));
            if (a == null) return json(404, fail("no such answer"));
            a.put("upvoteCount", (Integer) a.get("upvoteCount") + 1);
            return ok(okMap("upvoteCount", a.get("upvoteCount")));
        }
        if (is(r, "POST", "/bookAid/question/(\\w+)/follow") || is(r, "DELETE", "/bookAid/question/(\\w+)/follow")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            Map<String, Object> q = Store.find(store.questions, r.m.group(1));
            if (q == null) return json(404, fail("no such question"));
            boolean changed = r.method.equals("POST") ? u.followedQuestions.add(r.m.group(1))
                    : u.followedQuestions.remove(r.m.group(1));
            if (changed) q.put("followCount", (Integer) q.get("followCount") + (r.method.equals("POST") ? 1 : -1));
            return ok(okMap("followCount", q.get("followCount")));
        }
        if (is(r, "GET", "/bookAid/question/(\\w+)/answers")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> a : store.answers) {
                if (a.get("question").equals(r.m.group(1))) found.add(a);
            }
            int start = r.getInt("next", 0);
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Map<String, Object> a : page(found, start, r.getInt("limit", 10))) answers.add(answerJson(a, store.user(r.get("token"))));
            String next = start + answers.size() < found.size() ? String.valueOf(start + answers.size()) : null;
            return ok(okMap("answers", answers, "next", next, "total", found.size()));
        }
        if (is(r, "GET", "/bookAid/question/(\\w+)")) {
            Map<String, Object> q = Store.find(store.questions, r.m.group(1));
            return q == null ? json(404, fail("no such question")) : ok(okMap("question", questionJson(q, store.user(r.get("token")))));
        }
        if (is(r, "DELETE", "/bookAid/question/(\\w+)(/admin)?")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            Map<String, Object> q = Store.find(store.questions, r.m.group(1));
            if (q == null) return json(404, fail("no such question"));
            boolean allowed = r.m.group(2) != null ? u.admin : u.id.equals(q.get("author"));
            if (!allowed) return ok(fail("not allowed"));
            store.questions.remove(q);
            return ok(okMap());
        }
        if (is(r, "GET", "/bookAid/answer/(\\w+)")) {
            Map<String, Object> a = Store.find(store.answers, r.m.group(1));
            return a == null ? json(404, fail("no such answer")) : ok(okMap("answer", answerJson(a, store.user(r.get("token")))));
        }
        return null;
    }

    // ---- book city: tabs, native pages, "more" lists ----

    /**
     * The book city's channels: one native page per node, in order. The first is the home tab (type 3: the app
     * asks for its page with ishome and pages its "guess you like" feed); the others are type 2.
     */
    private static final String[][] BOOK_CITY_NODES = {
            {"featured", "精选", "1加4"}, {"male", "男生", "3列表"}, {"female", "女生", "4封面"}};

    /** The books of a book-city node, most followed first, less those the user banned. */
    private List<Store.Book> nodeBooks(String node, String userId) {
        Set<String> banned = userId == null ? null : store.bannedBooks.get(userId);
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book b : store.booksSortedByFollowers()) {
            if ((node.equals("featured") || node.equals(b.gender)) && (banned == null || !banned.contains(b.id))) {
                out.add(b);
            }
        }
        return out;
    }

    private List<Map<String, Object>> bookCityBooks(List<Store.Book> books) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : summaries(books)) {
            m.remove("updated");
            m.remove("gender");
            out.add(m);
        }
        return out;
    }

    // ---- bookshelf: cloud shelf sync, feed list, book updates, shelf recommendations ----

    static String iso(long millis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }

    /** The user's shelf (type "0") and feed list (type "1") with the times the sync compares. */
    private List<Map<String, Object>> shelfV3(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] entry : shelfEntries(u)) {
            Store.Book b = store.books.get(entry[0]);
            if (b == null) continue;
            long modified = u.shelfModified.getOrDefault(b.id, b.updated);
            out.add(map("_id", b.id, "type", entry[1], "updated", iso(b.updated), "recordUpdated", iso(modified),
                    "modifyTime", iso(modified)));
        }
        return out;
    }

    private static List<String[]> shelfEntries(Store.User u) {
        List<String[]> out = new ArrayList<>();
        for (String id : u.shelf) out.add(new String[] {id, "0"});
        for (String id : u.feeding) out.add(new String[] {id, "1"});
        return out;
    }

    /** A book as the shelf diff and the update check return it. */
    private Map<String, Object> shelfBook(Store.Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png",
                "majorCate", b.majorCate, "contentType", "txt", "lastChapter", b.chapterTitles.get(b.chapterTitles.size() - 1),
                "chaptersCount", b.chapterTitles.size(), "updated", iso(b.updated), "allowMonthly", false,
                "allowVoucher", true, "buytype", 0, "_le", false, "_ss", false, "_mm", false, "_gg", false, "_ff", false);
    }

    /** The first book of the store that is neither on the user's shelf nor in the feed list. */
    private Store.Book recommendFor(String token) {
        Store.User u = token == null || token.isEmpty() ? null : store.user(token);
        for (Store.Book b : store.books.values()) {
            if (u == null || (!u.shelf.contains(b.id) && !u.feeding.contains(b.id))) return b;
        }
        return null;
    }

    /** PUT moves the request's books to the shelf or the feed list (off the other), DELETE takes them off it. */
    private Answer putShelf(Req r, boolean feed) {
        Answer[] f = new Answer[1];
        Store.User u = requireUser(r, f);
        if (u == null) return f[0];
        Set<String> to = feed ? u.feeding : u.shelf, other = feed ? u.shelf : u.feeding;
        String ids = r.get("books") == null ? "" : r.get("books");
        for (String id : ids.split(",")) {
            if (!store.books.containsKey(id.trim())) continue;
            if (r.method.equals("PUT")) {
                to.add(id.trim());
                other.remove(id.trim());
            } else {
                to.remove(id.trim());
            }
            u.shelfModified.put(id.trim(), System.currentTimeMillis());
        }
        return ok(okMap("count", to.size()));
    }

    private Answer routeShelf(Req r) {
        Answer[] f = new Answer[1];
        if (is(r, "POST", "/push/subscribe")) {
            // the books whose updates are pushed to a device: its whole list, as the app sends it after each change
            List<String> books = r.get("books") == null || r.get("books").isEmpty() ? new ArrayList<>() : Arrays.asList(r.get("books").split(","));
            pushSubscriptions.put(r.get("uuid"), books);
            return ok(okMap("books", books));
        }
        if (is(r, "PUT", "/v3/user/feedingBooks") || is(r, "DELETE", "/v3/user/feedingBooks")) return putShelf(r, true);
        if (is(r, "POST", "/v3/user/bookshelf/diff")) {
            Store.User u = requireUser(r, f);
            if (u == null) return f[0];
            List<Map<String, Object>> books = new ArrayList<>();
            String ids = r.get("books") == null ? "" : r.get("books");
            for (String id : ids.split(",")) {
                Store.Book b = store.books.get(id.trim());
                if (b != null && (u.shelf.contains(b.id) || u.feeding.contains(b.id))) books.add(shelfBook(b));
                if (b != null && (u.shelf.contains(b.id) || u.feeding.contains(b.id)) && readerRoutes.readRecord(u.id, b.id) != null)
                    books.get(books.size() - 1).put("readRecord", readerRoutes.readRecord(u.id, b.id)); // the cloud read record (ReaderRoutes)
            }
            return ok(okMap("books", books));
        }
        if (is(r, "POST", "/book/updated")) {
            // one entry per requested id, in request order; unknown ids give null so the indexes stay paired
            List<Map<String, Object>> updates = new ArrayList<>();
            String ids = r.get("id") == null ? "" : r.get("id");
            for (String id : ids.split(",")) {
                Store.Book b = store.books.get(id.trim());
                updates.add(b == null ? null : shelfBook(b));
            }
            return ok(updates);
        }
        if (is(r, "GET", "/book/([\\w-]+)/reader-recommend")) {
            // at a chapter's end: other books not on the reader's shelf, those of the book's gender first
            Store.Book read = store.books.get(r.m.group(1));
            if (read == null) return ok(fail("no such book"));
            Store.User u = store.user(r.get("token"));
            List<Map<String, Object>> books = new ArrayList<>();
            int same = 0;
            for (Store.Book b : store.booksSortedByFollowers()) {
                if (b == read || (u != null && u.shelf.contains(b.id))) continue;
                books.add(b.gender.equals(read.gender) ? same++ : books.size(), shelfBook(b));
            }
            return ok(okMap("data", books));
        }
        if (is(r, "GET", "/book/bookshelf-recommend")) {
            Store.Book b = recommendFor(r.get("token"));
            if (b == null) return ok(fail("nothing to recommend"));
            return ok(okMap("book", map("_id", b.id, "title", b.title, "cover", "/covers/" + b.id + ".png",
                    "score", String.valueOf(averageRating(b.id)), "friendText", b.latelyFollower + "人在读",
                    "shortIntro", b.shortIntro, "recommendText", b.majorCate)));
        }
        if (is(r, "GET", "/book/bookshelf-top-recommend")) {
            Store.Book b = recommendFor(r.get("token"));
            if (b == null) return ok(fail("nothing to recommend"));
            Map<String, Object> book = map("_id", b.id, "title", b.title, "author", b.author,
                    "cover", "/covers/" + b.id + ".png", "shortIntro", b.shortIntro, "editorComment", "",
                    "isSerial", b.isSerial, "majorCate", b.majorCate, "allowFree", true, "allowMonthly", false,
                    "chaptersCount", b.chapterTitles.size(), "updated", iso(b.updated));
            return ok(okMap("recommendData", map("style", "书籍样式", "book", java.util.Collections.singletonList(book))));
        }
        return null;
    }

    private Answer routeBookCity(Req r) {
        if (is(r, "GET", "/category/group-tabs")) {
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (int i = 0; i < BOOK_CITY_NODES.length; i++) {
                String[] n = BOOK_CITY_NODES[i];
                tabs.add(map("_id", n[0], "title", n[1], "alias", n[0], "tabtype", i == 0 ? 3 : 2, "order", i + 1,
                        "canEdit", i > 0));
            }
            tabs.add(WebRoutes.bookCityH5Tab(BOOK_CITY_NODES.length + 1));
            return ok(okMap("data", map("version", "1", "tablist", tabs)));
        }
        if (is(r, "GET", "/category/group-tabs-bubble")) {
            return ok(okMap("data", new ArrayList<>()));
        }
        if (is(r, "GET", "/category/native-page")) {
            String node = r.get("node") == null ? "" : r.get("node");
            List<Map<String, Object>> nodes = new ArrayList<>();
            for (String[] n : BOOK_CITY_NODES) {
                if (n[0].equals(node) && r.getInt("page", 1) <= 1) {
                    nodes.add(map("_id", n[0], "title", n[1], "alias", n[0], "dataType", n[2], "showDataType", "",
                            "gender", n[0], "books", bookCityBooks(nodeBooks(n[0], r.get("userid")))));
                }
            }
            // the home tab's feed: page by page through the store's books, most followed first, and from the top again
            // once all were shown (it has no end, as a feed of picks)
            List<Store.Book> featured = nodeBooks("featured", r.get("userid")), feed = new ArrayList<>();
            int first = (Math.max(1, r.getInt("page", 1)) - 1) * 3;
            for (int i = 0; i < 3 && !featured.isEmpty(); i++) feed.add(featured.get((first + i) % featured.size()));
            if ("true".equals(r.get("ishome")) && !feed.isEmpty()) {
                nodes.add(map("_id", "guess", "title", "猜你喜欢", "dataType", "猜你喜欢下拉", "books", bookCityBooks(feed)));
            }
            return ok(okMap("data", nodes));
        }
        if (is(r, "GET", "/category/native-info")) {
            String node = r.get("node") == null ? "" : r.get("node");
            List<Store.Book> books = nodeBooks(node, r.get("userid"));
            int size = r.getInt("size", 20);
            int page = Math.max(1, r.getInt("page", 1));
            Map<String, Object> data = map("_id", node, "title", node, "books",
                    bookCityBooks(page(books, (page - 1) * size, size)));
            // the node's "more community" lists: book lists, reviews and answers, paged alike
            List<Map<String, Object>> lists = new ArrayList<>(), reviews = new ArrayList<>(), answers = new ArrayList<>();
            for (Map<String, Object> l : store.bookLists) lists.add(bookListRoutes.row(l));
            for (Map<String, Object> p : store.posts) {
                if (!"review".equals(p.get("block"))) continue;
                Store.Book b = store.books.get(String.valueOf(p.get("book")));
                reviews.add(map("_id", p.get("_id"), "title", p.get("title"), "content", p.get("content"),
                        "author", community.author(String.valueOf(p.get("author"))), "helpful", map("yes", p.get("likeCount")),
                        "book", b == null ? null : bookCityBooks(Collections.singletonList(b)).get(0)));
            }
            for (Map<String, Object> a : store.answers) {
                Map<String, Object> q = Store.find(store.questions, String.valueOf(a.get("question")));
                answers.add(map("_id", a.get("_id"), "title", q == null ? "" : q.get("title"), "content", a.get("content"),
                        "author", community.author(String.valueOf(a.get("author"))), "upvoteCount", a.get("upvoteCount"),
                        "commentCount", String.valueOf(a.getOrDefault("commentCount", 0))));
            }
            return ok(okMap("data", map("nodes", Collections.singletonList(data),
                    "bookList", Collections.singletonList(map("title", node, "items", page(lists, (page - 1) * size, size))),
                    "review", Collections.singletonList(map("title", node, "items", page(reviews, (page - 1) * size, size))),
                    "answer", Collections.singletonList(map("title", node, "items", page(answers, (page - 1) * size, size))))));
        }
        if (is(r, "GET", "/books/search-recommend")) {
            List<Store.Book> top = store.booksSortedByFollowers();
            return ok(okMap("data", map("title", top.isEmpty() ? "" : top.get(0).title)));
        }
        if (is(r, "GET", "/category/favoritebook")) {
            Store.User u = store.user(r.get("token"));
            List<String> ids = new ArrayList<>();
            if (u != null) {
                for (Store.Book b : store.booksSortedByFollowers()) {
                    if (b.gender.equals(u.gender) && !u.shelf.contains(b.id)) ids.add(b.id);
                }
            }
            return ok(okMap("data", ids));
        }
        if (is(r, "POST", "/user/ban-book")) {
            String userId = r.get("userId");
            String bookId = r.get("bookId") != null ? r.get("bookId") : r.get("book");
            if (userId == null || bookId == null) return json(400, fail("userId and bookId are required"));
            store.bannedBooks.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(bookId);
            return ok(okMap());
        }
        return null;
    }
}
