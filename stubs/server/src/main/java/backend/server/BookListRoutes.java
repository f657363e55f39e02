package backend.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import static backend.server.BackendServer.map;
import static backend.server.BackendServer.match;
import static backend.server.BackendServer.okMap;

/**
 * Part of the backend replacement (stubs/server): the users' book lists (/freebooklist/api). A user's
 * published lists (the Store's book lists), drafts, lists waiting for review and collected lists; a list's detail
 * with the comment given to each book; saving a draft, publishing (a new list waits for review), updating; the
 * comments under a list with replies, praise and reports. Everything is kept in memory.
 */
final class BookListRoutes {

    private static final String BASE = "/freebooklist/api";
    private final Store store;
    private final Gson gson = new Gson();
    /** Lists not (yet) public: drafts and lists waiting for review, each with "state" draft or audit. */
    private final List<Map<String, Object>> hidden = new ArrayList<>();
    private final Map<String, Set<String>> collected = new LinkedHashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final Map<String, Set<String>> praised = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();

    BookListRoutes(Store store) {
        this.store = store;
        collected.computeIfAbsent("u1", k -> new LinkedHashSet<>()).add("bl2");
        comments.add(map("_id", "blc1", "bookListId", "bl1", "userId", "u2", "content", "Bells Beyond the Hills is a fine pick.",
                "created", "2026-12-01T08:00:00.000Z", "replyTo", null));
    }

    private static int intParam(Map<String, String> p, String name, int def) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private Map<String, Object> find(String id) {
        for (List<Map<String, Object>> lists : List.of(store.bookLists, hidden)) {
            for (Map<String, Object> list : lists) {
                if (id.equals(list.get("_id"))) {
                    return list;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<String> bookIds(Map<String, Object> list) {
        return (List<String>) list.get("books");
    }

    /** One row of a user's lists, as MyBooKListDataModel.BookList reads it. */
    Map<String, Object> row(Map<String, Object> list) {
        List<String> covers = new ArrayList<>();
        Set<String> tags = new LinkedHashSet<>();
        long booksUpdated = 0;
        for (String id : bookIds(list)) {
            Store.Book b = store.books.get(id);
            if (b != null) {
                covers.add("/covers/" + b.id + ".png");
                tags.add(b.majorCate);
                booksUpdated = Math.max(booksUpdated, b.updated);
            }
        }
        // a list's row always shows three covers; a short list leaves the rest blank
        while (covers.size() < 3) {
            covers.add("");
        }
        return map("_id", list.get("_id"), "title", list.get("title"), "desc", list.get("desc"),
                "bookCount", bookIds(list).size(), "collectorCount", list.getOrDefault("collectorCount", 0),
                "readCount", list.getOrDefault("readCount", 0), "fullCovers", covers, "tags", new ArrayList<>(tags),
                "flag", 0, "updated", list.getOrDefault("updated", BackendServer.iso(booksUpdated))); // unedited: its newest book's update
    }

    private Map<String, Object> page(List<Map<String, Object>> lists, Map<String, String> p) {
        int start = Math.max(0, intParam(p, "start", 0));
        int limit = intParam(p, "limit", 20);
        List<Object> out = new ArrayList<>();
        for (int i = start; i < lists.size() && out.size() < limit; i++) {
            out.add(row(lists.get(i)));
        }
        return okMap("data", out, "total", lists.size());
    }

    private List<Map<String, Object>> ownedBy(String userId, List<Map<String, Object>> lists, String state) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> list : lists) {
            if (list.get("author").equals(userId) && (state == null || state.equals(list.get("state")))) {
                out.add(list);
            }
        }
        return out;
    }

    private Map<String, Object> detail(Map<String, Object> list) {
        List<Object> books = new ArrayList<>();
        @SuppressWarnings("unchecked")
        Map<String, String> notes = (Map<String, String>) list.getOrDefault("comments", Map.of());
        int index = 0;
        for (String id : bookIds(list)) {
            Store.Book b = store.books.get(id);
            if (b != null) {
                books.add(map("book", map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png",
                        "majorCate", b.majorCate, "wordCount", store.wordCount(b)), "comment", notes.getOrDefault(id, ""),
                        "recommendIndex", index++));
            }
        }
        return okMap("data", map("title", list.get("title"), "desc", list.get("desc"), "books", books));
    }

    /** Fills a list from the body the app sends (BookListDetailBody: title, desc, books of {book, comment}). */
    @SuppressWarnings("unchecked")
    private String fill(Map<String, Object> list, Map<String, String> p) {
        Map<String, Object> body = p.get("body") == null ? Map.of() : gson.fromJson(p.get("body"), Map.class);
        String title = (String) body.get("title");
        if (title == null || title.trim().isEmpty()) {
            return "title is required";
        }
        List<String> ids = new ArrayList<>();
        Map<String, String> notes = new LinkedHashMap<>();
        for (Object item : (List<Object>) body.getOrDefault("books", List.of())) {
            Map<String, Object> book = (Map<String, Object>) item;
            String id = (String) book.get("book");
            if (store.books.containsKey(id) && !ids.contains(id)) {
                ids.add(id);
                notes.put(id, book.get("comment") == null ? "" : (String) book.get("comment"));
            }
        }
        list.put("title", title.trim());
        list.put("desc", body.get("desc") == null ? "" : body.get("desc"));
        list.put("books", ids);
        list.put("comments", notes);
        return null;
    }

    private Map<String, Object> commentRow(Map<String, Object> c, Store.User viewer) {
        Store.User u = store.usersById.get((String) c.get("userId"));
        Map<String, Object> list = find((String) c.get("bookListId"));
        Map<String, Object> parent = null;
        for (Map<String, Object> other : comments) {
            if (other.get("_id").equals(c.get("replyTo"))) {
                parent = other;
            }
        }
        Store.User parentUser = parent == null ? null : store.usersById.get((String) parent.get("userId"));
        Set<String> praisers = praised.getOrDefault((String) c.get("_id"), Set.of());
        return map("_id", c.get("_id"), "userId", u.id, "nickname", u.nickname, "avatar", "/avatars/" + u.id + ".png",
                "lv", u.lv, "content", c.get("content"), "created", c.get("created"),
                "booklistOwner", list != null && u.id.equals(list.get("author")), "praiseCount", praisers.size(),
                "isPraise", viewer != null && praisers.contains(viewer.id),
                "parentContent", parent == null ? null : parent.get("content"),
                "parentNickname", parentUser == null ? null : parentUser.nickname,
                "parentuserId", parentUser == null ? null : parentUser.id);
    }

    Map<String, Object> route(String method, String path, Map<String, String> p) {
        if (!path.startsWith(BASE + "/")) {
            return null;
        }
        path = path.substring(BASE.length());
        Store.User u = store.user(p.get("token"));
        Matcher m;
        if ("GET".equals(method)) {
            if ((m = match("/book-list/(?:(\\w+)/)?(posted|collected|audit|draft)-book-list", path)) != null) {
                Store.User who = m.group(1) != null ? store.usersById.get(m.group(1)) : u;
                if (who == null) {
                    return map("ok", false, "code", "TOKEN_INVALID", "msg", "please log in");
                }
                switch (m.group(2)) {
                    case "posted":
                        return page(ownedBy(who.id, store.bookLists, null), p);
                    case "collected": {
                        List<Map<String, Object>> lists = new ArrayList<>();
                        for (String id : collected.getOrDefault(who.id, Set.of())) {
                            if (find(id) != null) {
                                lists.add(find(id));
                            }
                        }
                        return page(lists, p);
                    }
                    default:
                        return page(ownedBy(who.id, hidden, m.group(2)), p);
                }
            }
            if ((m = match("/book-list/(\\w+)(/draft)?", path)) != null) {
                Map<String, Object> list = find(m.group(1));
                if (list == null || (m.group(2) != null) != "draft".equals(list.get("state"))) {
                    return map("ok", false, "msg", "no such book list");
                }
                list.merge("readCount", 1, (a, b) -> (Integer) a + (Integer) b);
                return detail(list);
            }
            if (path.equals("/book-list-comment/list")) {
                List<Object> out = new ArrayList<>();
                int start = Math.max(0, intParam(p, "start", 0));
                int limit = intParam(p, "limit", 20);
                int seen = 0;
                for (Map<String, Object> c : comments) {
                    if (c.get("bookListId").equals(p.get("bookListId")) && seen++ >= start && out.size() < limit) {
                        out.add(commentRow(c, u));
                    }
                }
                return okMap("data", out);
            }
            if (path.equals("/book-list-comment/praise")) {
                if (u == null) {
                    return map("ok", false, "code", "TOKEN_INVALID", "msg", "please log in");
                }
                Set<String> praisers = praised.computeIfAbsent(p.get("commentId"), k -> new LinkedHashSet<>());
                return praisers.add(u.id) ? okMap() : map("ok", false, "msg", "already praised");
            }
            return null;
        }
        if ("POST".equals(method) && (m = match("/book-list-comment/(\\w+)/report", path)) != null) {
            reports.add(map("commentId", m.group(1), "reason", p.get("reason")));
            return okMap();
        }
        if (u == null) {
            return "POST".equals(method) || "PUT".equals(method) ? map("ok", false, "code", "TOKEN_INVALID", "msg", "please log in") : null;
        }
        if ("POST".equals(method) && path.equals("/book-list-comment/add")) {
            String content = p.get("content");
            if (content == null || content.trim().isEmpty() || find(String.valueOf(p.get("bookListId"))) == null) {
                return map("ok", false, "msg", "empty comment");
            }
            String replyTo = p.get("replyTo") == null || p.get("replyTo").isEmpty() || "null".equals(p.get("replyTo")) ? null : p.get("replyTo");
            comments.add(map("_id", store.nextId("blc"), "bookListId", p.get("bookListId"), "userId", u.id, "content", content.trim(),
                    "created", java.time.Instant.now().toString(), "replyTo", replyTo));
            return okMap();
        }
        if (("POST".equals(method) && (path.equals("/book-list") || path.equals("/book-list/draft")))) {
            Map<String, Object> list = map("_id", store.nextId("bl"), "author", u.id, "collectorCount", 0,
                    "state", path.endsWith("draft") ? "draft" : "audit");
            String error = fill(list, p);
            if (error != null) {
                return map("ok", false, "msg", error);
            }
            hidden.add(list);
            return okMap("data", list.get("_id"));
        }
        if ((m = match("/book-list/(\\w+)(/draft)?", path)) != null && ("POST".equals(method) || "PUT".equals(method))) {
            Map<String, Object> list = find(m.group(1));
            if (list == null || !u.id.equals(list.get("author"))) {
                return map("ok", false, "msg", "no such book list");
            }
            String error = fill(list, p);
            if (error != null) {
                return map("ok", false, "msg", error);
            }
            if (m.group(2) == null && "draft".equals(list.get("state"))) {
                list.put("state", "audit");
            }
            return okMap("data", list.get("_id"));
        }
        return null;
    }
}
