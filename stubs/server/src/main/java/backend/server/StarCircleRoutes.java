package backend.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.server.BackendServer.iso;
import static backend.server.BackendServer.map;

/**
 * Part of the backend replacement (stubs/server): the star circle's video topics.
 * <ul>
 * <li>GET /api/topic/detail?token=&amp;topicId=: a topic with its video, books, author (subscribed: the signed-in
 * user follows the author, see CommunityRoutes) and counts; praised/collected for the signed-in user.</li>
 * <li>POST /api/topic/praise, unPraise, collect, unCollect, view, share (form topicId), topicReport (query
 * topicId, reason): each changes the topic's own sets and counts; praise, collect and report need a token.</li>
 * </ul>
 * One video topic is seeded (t1, by u2, about b1); nothing is canned: the counts are those of the sets.
 */
final class StarCircleRoutes {

    private static final Map<Store, StarCircleRoutes> BY_STORE = new java.util.WeakHashMap<>();

    private final Store store;
    private final Map<String, Map<String, Object>> topics = new LinkedHashMap<>();
    private final Map<String, Set<String>> praisedBy = new LinkedHashMap<>();
    private final Map<String, Set<String>> collectedBy = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();

    private StarCircleRoutes(Store store) {
        this.store = store;
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("_id", "t1");
        t.put("type", "video");
        t.put("title", "Lamps on the river at night");
        t.put("content", "A short film about the first chapter of River of Lamps.");
        t.put("author", "u2");
        t.put("book", "b1");
        t.put("tags", List.of("fantasy"));
        t.put("created", System.currentTimeMillis() - 3600000L);
        t.put("viewCount", 0);
        t.put("shareCount", 0);
        topics.put("t1", t);
    }

    static synchronized StarCircleRoutes of(Store store) {
        return BY_STORE.computeIfAbsent(store, StarCircleRoutes::new);
    }

    private static Map<String, Object> result(boolean ok, String msg) {
        return map("ok", ok, "msg", msg);
    }

    private Set<String> set(Map<String, Set<String>> sets, String topicId) {
        return sets.computeIfAbsent(topicId, k -> new LinkedHashSet<>());
    }

    /** The answer's JSON body, or null when the request is not a star-circle one. */
    synchronized Map<String, Object> route(String method, String path, Map<String, String> p, CommunityRoutes community) {
        if (!path.startsWith("/api/topic/") || path.equals("/api/topic/collectedCount")) return null;
        Store.User me = store.user(p.get("token"));
        Map<String, Object> t = topics.get(p.get("topicId"));
        if (t == null) return result(false, "内容不存在");
        String id = (String) t.get("_id");
        if ("GET".equals(method) && path.equals("/api/topic/detail")) {
            Store.User author = store.usersById.get(t.get("author"));
            Store.Book b = store.books.get(t.get("book"));
            List<Map<String, Object>> books = new ArrayList<>();
            if (b != null) books.add(map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png",
                    "cat", b.majorCate, "latelyFollower", b.latelyFollower, "isSerial", b.isSerial,
                    "onShelve", me != null && me.shelf.contains(b.id)));
            Map<String, Object> data = map("_id", id, "type", t.get("type"), "title", t.get("title"), "content", t.get("content"),
                    "description", t.get("content"), "tags", t.get("tags"), "created", iso(((Number) t.get("created")).longValue()), "books", books,
                    "praiseCount", set(praisedBy, id).size(), "praised", me != null && set(praisedBy, id).contains(me.id),
                    "collectCount", set(collectedBy, id).size(), "collected", me != null && set(collectedBy, id).contains(me.id),
                    "commentCount", 0, "shareCount", t.get("shareCount"), "viewCount", t.get("viewCount"),
                    "video", map("url", "/video/" + id + ".mp4", "cover", "/video/" + id + ".png", "duration", 42),
                    "user", map("userId", author.id, "nickname", author.nickname, "avatar", "/avatars/" + author.id + ".png",
                            "subscribed", me != null && community.follows(me.id, author.id)));
            return map("ok", true, "data", data);
        }
        if (!"POST".equals(method)) return null;
        switch (path) {
            case "/api/topic/view":
                t.put("viewCount", (Integer) t.get("viewCount") + 1);
                return result(true, "");
            case "/api/topic/share":
                t.put("shareCount", (Integer) t.get("shareCount") + 1);
                return result(true, "");
            default:
                break;
        }
        if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "请先登录");
        switch (path) {
            case "/api/topic/praise":
                return set(praisedBy, id).add(me.id) ? result(true, "点赞成功") : result(false, "已经赞过了");
            case "/api/topic/unPraise":
                return set(praisedBy, id).remove(me.id) ? result(true, "") : result(false, "还没有赞过");
            case "/api/topic/collect":
                return set(collectedBy, id).add(me.id) ? result(true, "收藏成功") : result(false, "已经收藏过了");
            case "/api/topic/unCollect":
                return set(collectedBy, id).remove(me.id) ? result(true, "已取消收藏") : result(false, "还没有收藏");
            case "/api/topic/topicReport":
                reports.add(map("topic", id, "user", me.id, "reason", p.get("reason")));
                return result(true, "举报成功");
            default:
                return null;
        }
    }
}
