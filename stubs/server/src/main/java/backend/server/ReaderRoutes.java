package backend.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import static backend.server.BackendServer.map;
import static backend.server.BackendServer.match;

/**
 * Part of the backend replacement (stubs/server): the text reader's endpoints. A book's
 * table of contents with its chapter links (the first Store.FREE_CHAPTERS free, the rest paid), the
 * chapters behind those links, computed from the Store's books (a paid chapter's text only for the token that bought it); the keys of the chapters a token bought; chapter comments (read, post), chapter error reports; the reader's downloadable fonts; the reading time for the reading reward; cloud read records.
 */
final class ReaderRoutes {

    private final Store store;
    /** Chapter comments by "book:chapter", newest last. */
    private final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
    private int nextCommentId = 1;
    /** Chapter error reports by book id: "chapter: reason". */
    final Map<String, List<String>> errorReports = new LinkedHashMap<>();
    /** Chapter comments reported: "comment user: reason". */
    final List<String> commentReports = new ArrayList<>();
    /** Cloud read records by "user:book", as the shelf sync hands them back. */
    private final Map<String, Map<String, Object>> readRecords = new java.util.concurrent.ConcurrentHashMap<>();
    /** Reading time posted for the reading reward, seconds by user id. */
    final Map<String, Integer> readSeconds = new java.util.concurrent.ConcurrentHashMap<>();

    ReaderRoutes(Store store) {
        this.store = store;
    }

    /** A JSON number sent as text ("2.0") as the integer it names ("2"). */
    private static String number(String v) {
        return v != null && v.endsWith(".0") ? v.substring(0, v.length() - 2) : v;
    }

    /** The book a toc id names: "toc-b1", "MIX_TOC_IDb1" or the book id itself. */
    private Store.Book bookOfToc(String tocId) {
        String id = tocId.replaceFirst("^toc-", "").replaceFirst("^MIX_TOC_ID", "");
        return store.books.get(id);
    }

    /** The reader's table of contents: chapter links "book:{id}:{index}", paid after the free chapters. */
    Map<String, Object> toc(Store.Book b, String tocId) {
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (int i = 0; i < b.chapterTitles.size(); i++) {
            boolean vip = i + 1 > Store.FREE_CHAPTERS;
            chapters.add(map("_id", b.id + "-" + (i + 1), "title", b.chapterTitles.get(i), "link",
                    "book:" + b.id + ":" + i, "order", i + 1, "vip", vip, "currency", vip ? Store.CHAPTER_PRICE : 0));
        }
        return map("ok", true, "_id", tocId, "book", b.id, "enSource", "plain", "host", "vip.reader",
                "chapters", chapters, "updated", b.updated);
    }

    /** A user's cloud read record of a book, or null. */
    Map<String, Object> readRecord(String userId, String bookId) {
        return readRecords.get(userId + ":" + bookId);
    }

    @SuppressWarnings("unchecked")
    Object route(String method, String path, Map<String, String> p) {
        Matcher m;
        if ("GET".equals(method) && ((m = match("/dtoc/crypto/(\\w+)/(\\w+)", path)) != null)) {
            Store.Book b = store.books.get(m.group(1));
            return b == null ? map("ok", false, "msg", "no such book") : toc(b, m.group(2));
        }
        if ("GET".equals(method) && ((m = match("/(?:atoc|ctoc|mix-atoc|mix-ctoc|mix-btoc)/(\\w+)", path)) != null)) {
            Store.Book b = bookOfToc(m.group(1));
            if (b == null) {
                return map("ok", false, "msg", "no such toc");
            }
            return path.startsWith("/mix-") ? map("ok", true, "mixToc", toc(b, m.group(1))) : toc(b, m.group(1));
        }
        if ("GET".equals(method) && ((m = match("/book/crypto/(\\w+)/chapters/(\\d+)/key", path)) != null)) {
            // the keys of the book's chapters this token bought (the reader opens a paid chapter with its key)
            Store.Book b = store.books.get(m.group(1));
            Store.User u = store.user(p.get("token"));
            if (b == null || u == null) {
                return map("ok", false, "msg", b == null ? "no such book" : "token invalid");
            }
            List<Map<String, Object>> keys = new ArrayList<>();
            for (int order = 1; order <= b.chapterTitles.size(); order++) {
                if (u.boughtChapters.contains(b.id + ":" + order)) {
                    keys.add(map("order", order, "key", b.id + ":" + order));
                }
            }
            return map("ok", true, "chapters", keys);
        }
        if ("GET".equals(method) && ((m = match("/chapter2/(.+)", path)) != null)) {
            String[] link = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8).split(":");
            Store.Book b = link.length == 3 ? store.books.get(link[1]) : null;
            int index = b == null ? -1 : Integer.parseInt(link[2]);
            if (b == null || index < 0 || index >= b.chapterTitles.size()) {
                return map("ok", false, "msg", "no such chapter");
            }
            return map("ok", true, "chapter", BackendServer.chapter(store, b, index, p.get("token")));
        }
        if ("POST".equals(method) && ((m = match("/v2/book/(\\w+)/error", path)) != null)) { // an error in a chapter
            if (store.books.get(m.group(1)) == null || p.getOrDefault("reason", "").isEmpty()) {
                return map("ok", false, "msg", "no such book or no reason");
            }
            errorReports.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(p.get("chapter") + ": " + p.get("reason"));
            return map("ok", true);
        }
        if ("GET".equals(method) && "/blog/blogswitch".equals(path)) {
            return map("info", 1, "sucess", true);
        }
        if ("POST".equals(method) && "/blog/bloglist".equals(path)) { // a chapter's comments, newest (1) or most liked (2) first
            List<Map<String, Object>> all = new ArrayList<>(comments.getOrDefault(p.get("bookid") + ":" + p.get("chapterid"), new ArrayList<>()));
            java.util.Collections.reverse(all);
            if ("2".equals(number(p.get("ordertype")))) {
                all.sort((a, b) -> (Integer) b.get("praisecount") - (Integer) a.get("praisecount"));
            }
            int size = Math.max(1, Integer.parseInt(number(p.getOrDefault("pagesize", "20"))));
            int from = Math.min(all.size(), Math.max(0, Integer.parseInt(number(p.getOrDefault("pageno", "1"))) - 1) * size);
            return map("code", 200, "code_msg", "", "info", map("blogcount", all.size(), "todaycount", all.size(),
                    "list", all.subList(from, Math.min(all.size(), from + size))));
        }
        if ("POST".equals(method) && "/blog/blogadd".equals(path)) { // post a comment: a known user and some text
            Store.User u = store.usersById.get(p.get("userid"));
            String content = p.getOrDefault("content", "").trim();
            if (u == null) {
                return map("sucess", false, "code", 403, "code_msg", "请先登录");
            }
            if (content.isEmpty()) {
                return map("sucess", false, "code", 400, "code_msg", "内容不能为空");
            }
            String chapter = number(p.get("chapterid"));
            comments.computeIfAbsent(p.get("bookid") + ":" + chapter, k -> new ArrayList<>()).add(map("id", String.valueOf(nextCommentId++),
                    "chapterid", chapter, "content", content, "userid", u.id, "screenname", u.nickname, "gender", u.gender,
                    "praisecount", 0, "ispraised", false, "type", 1, "createtime", String.valueOf(System.currentTimeMillis())));
            return map("sucess", true, "code", 200, "code_msg", "");
        }
        if ("POST".equals(method) && "/blog/blogmanage".equals(path)) { // a comment's author deletes it (type 1), any reader reports it (type 2, reason typevalue)
            String id = number(p.get("blogid"));
            for (List<Map<String, Object>> list : comments.values()) {
                for (Map<String, Object> c : list) {
                    if (!c.get("id").equals(id)) continue;
                    if (store.usersById.get(p.get("userid")) == null) return map("sucess", false, "code", 403, "code_msg", "请先登录");
                    if ("2".equals(number(p.get("type")))) {
                        commentReports.add(id + " " + p.get("userid") + ": " + number(p.get("typevalue")));
                    } else if (c.get("userid").equals(p.get("userid"))) {
                        list.remove(c);
                    } else {
                        return map("sucess", false, "code", 403, "code_msg", "只能删除自己的章评");
                    }
                    return map("sucess", true, "code", 200, "code_msg", "");
                }
            }
            return map("sucess", false, "code", 404, "code_msg", "章评不存在");
        }
        if ("POST".equals(method) && "/v3/user/bookRecord".equals(path)) { // a signed-in reader's positions, kept for the shelf sync
            Store.User u = store.user(p.get("token"));
            if (u == null) {
                return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            }
            List<?> records = new com.google.gson.Gson().fromJson(p.getOrDefault("records", "[]"), List.class);
            String updated = BackendServer.iso(System.currentTimeMillis());
            for (Object o : records) {
                Map<String, Object> record = new LinkedHashMap<>((Map<String, Object>) o);
                record.put("order", ((Number) record.getOrDefault("order", 0)).intValue());
                record.put("wordIndex", ((Number) record.getOrDefault("wordIndex", 0)).intValue());
                record.put("updated", updated);
                readRecords.put(u.id + ":" + record.get("book"), record);
            }
            return map("ok", true, "recordUpdated", updated);
        }
        if ("POST".equals(method) && "/redPacket/readTime".equals(path)) { // reading time for the reading reward: a known user's seconds
            Store.User u = store.user(p.get("third-token"));
            int seconds;
            try {
                seconds = Integer.parseInt(number(p.getOrDefault("data", "")));
            } catch (NumberFormatException e) {
                seconds = -1;
            }
            if (u == null || seconds < 0) {
                return map("ecode", 1, "msg", u == null ? "token invalid" : "no reading time", "readTime", 0);
            }
            return map("ecode", 0, "data", 0, "readTime", readSeconds.merge(u.id, seconds, Integer::sum));
        }
        if ("GET".equals(method) && match("/fonts/[\\w.-]+\\.(?:ttf|TTF)", path) != null) {
            try { // every reader font is served as the app's bundled font file
                return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/fonts/BEBAS_.TTF"));
            } catch (java.io.IOException e) {
                return map("ok", false, "msg", "no font");
            }
        }
        return null;
    }
}
