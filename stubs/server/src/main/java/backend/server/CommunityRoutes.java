package backend.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.server.BackendServer.map;
import static backend.server.BackendServer.match;
import static backend.server.BackendServer.okMap;
import static backend.server.BackendServer.page;

/**
 * Part of the backend replacement (stubs/server): the community endpoints (forum blocks and their
 * posts, post details and comments, reviews, book-help comments, follows, user homepages, privacy,
 * contacts). Everything is computed from the Store's posts, questions and answers and the
 * comments and follows kept here; nothing is canned.
 */
final class CommunityRoutes {
    /** Forum blocks and their names, in the app's order. */
    private static final String[][] BLOCKS = {
            {"ramble", "综合讨论"}, {"help", "书荒互助"}, {"review", "精彩书评"}, {"fuli", "活动福利"},
            {"original", "原创写作"}, {"girl", "女生密语"}, {"yingxiong", "电子竞技"}, {"erciyuan", "二次元"},
            {"wangwen", "网文江湖"}, {"dahua", "大话历史"}};

    private final Store store;
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final Map<String, Set<String>> following = new HashMap<>();
    private final Map<String, Set<String>> collected = new HashMap<>();
    private final Map<String, Map<String, Object>> privacy = new HashMap<>();
    private final Map<String, List<Map<String, String>>> contacts = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    /** The users each user blocked: their posts leave that user's block lists. */
    private final Map<String, Set<String>> blocked = new HashMap<>();

    CommunityRoutes(Store store) {
        this.store = store;
    }

    // ---- JSON shapes the app reads ----

    private static Map<String, Object> fail(String msg) {
        return map("ok", false, "msg", msg, "error", msg);
    }

    private static String iso(Object millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis instanceof Number ? ((Number) millis).longValue() : System.currentTimeMillis()));
    }

    Map<String, Object> author(String userId) {
        Store.User u = store.usersById.get(userId);
        if (u == null) {
            return map("_id", userId, "nickname", userId, "lv", 1);
        }
        return map("_id", u.id, "nickname", u.nickname, "avatar", "/avatars/" + u.id + ".png", "lv", u.lv,
                "gender", u.gender);
    }

    private Map<String, Object> postJson(Map<String, Object> p, String token) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        out.put("author", author(String.valueOf(p.get("author"))));
        out.put("created", iso(p.get("created")));
        out.put("updated", iso(p.get("created")));
        // the text the post lists show: the content without its image tags
        out.put("contentMsg", String.valueOf(p.getOrDefault("content", "")).replaceAll("\\{\\{.+?\\}\\}", "").trim());
        if (out.get("block") == null) {
            out.put("block", p.get("book") != null ? "book" : "ramble");
        }
        Store.Book b = p.get("book") == null ? null : store.books.get(String.valueOf(p.get("book")));
        if (b != null) {
            out.put("book", map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png"));
        } else {
            out.remove("book");
        }
        Store.User me = store.user(token);
        out.put("isLike", me != null && likedBy(p).contains(me.id));
        if ("review".equals(p.get("block"))) {
            // As the hot reviews of a book: a review's likes count as "helpful".
            out.put("helpful", map("yes", p.get("likeCount")));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> likedBy(Map<String, Object> p) {
        Object set = p.get("likedBy");
        return set instanceof Set ? (Set<String>) set : new LinkedHashSet<String>();
    }

    private List<Map<String, Object>> postsJson(List<Map<String, Object>> list, String token) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : list) {
            out.add(postJson(p, token));
        }
        return out;
    }

    private static int num(Map<String, String> p, String name, int def) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private Map<String, Object> listPage(List<Map<String, Object>> found, Map<String, String> p, String key) {
        int start = num(p, "start", 0);
        int limit = num(p, "limit", 20);
        List<Map<String, Object>> items = page(found, start, limit);
        return okMap(key, postsJson(items, p.get("token")), "last", start + items.size() >= found.size(),
                "total", found.size());
    }

    private Map<String, Object> commentJson(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.put("author", author(String.valueOf(c.get("author"))));
        out.put("created", iso(c.get("created")));
        Object replyTo = c.get("replyTo");
        if (replyTo != null) {
            Map<String, Object> target = Store.find(comments, String.valueOf(replyTo));
            out.put("replyTo", target == null ? null : map("_id", target.get("_id"), "floor", target.get("floor"),
                    "author", author(String.valueOf(target.get("author")))));
        }
        return out;
    }

    /** The comments of a post or answer, newest floor first. */
    private List<Map<String, Object>> commentsOf(String targetId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).get("target").equals(targetId)) found.add(comments.get(i));
        }
        return found;
    }

    private Map<String, Object> addComment(String targetId, Store.User u, String content, String replyTo) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("_id", store.nextId("c"));
        c.put("target", targetId);
        c.put("author", u.id);
        c.put("content", content);
        c.put("floor", commentsOf(targetId).size() + 1);
        c.put("likeCount", 0);
        c.put("created", System.currentTimeMillis());
        if (replyTo != null && !replyTo.isEmpty()) c.put("replyTo", replyTo);
        comments.add(c);
        return c;
    }

    /** A notification row for {@code to} about what {@code from} did (group like, comment or follow). */
    private void notifyUser(String toId, Store.User from, String group, String message, String subId, String subTitle) {
        Store.User to = store.usersById.get(toId);
        if (to == null || to.id.equals(from.id)) return;
        Map<String, Object> n = map("_id", store.nextId("m"), "group", group, "title", from.nickname, "content", message,
                "read", false, "kind", group, "message", message, "created", iso(System.currentTimeMillis()),
                "trigger", from.id, "subId", subId, "subTitle", subTitle, "platform", "android",
                "jump", ("follow".equals(group) ? "user:" : Store.find(store.answers, subId) != null ? "answer:" : "post:") + subId,
                "triggerEx", map("nickname", from.nickname, "avatar", "/avatars/" + from.id + ".png",
                        "lv", String.valueOf(from.lv), "isFollowing", followingOf(to.id).contains(from.id)));
        to.messages.add(n);
    }

    private Map<String, Object> blockJson(String name) {
        Store.Book b = store.books.get(name);
        int count = 0;
        Set<String> fans = new LinkedHashSet<>();
        for (Map<String, Object> p : store.posts) {
            boolean in = b != null ? name.equals(p.get("book")) : name.equals(p.get("block"));
            if (in) {
                count++;
                fans.add(String.valueOf(p.get("author")));
            }
        }
        String title = name;
        for (String[] block : BLOCKS) if (block[0].equals(name)) title = block[1];
        Map<String, Object> block = map("title", b != null ? b.title : title, "count", String.valueOf(count),
                "fans", String.valueOf(fans.size()), "lv", 1, "reviewLv", 1, "shortReviewLv", 1);
        if (b != null) block.put("book", map("title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png"));
        return block;
    }

    private Set<String> followingOf(String userId) {
        return following.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** Whether one user follows (subscribes to) another (StarCircleRoutes). */
    boolean follows(String userId, String otherId) {
        return followingOf(userId).contains(otherId);
    }

    /** The forum blocks a user moderates: all of them for an admin, none else. */
    List<String> managedBlocks(Store.User u) {
        List<String> names = new ArrayList<>();
        if (u.admin) for (String[] block : BLOCKS) names.add(block[0]);
        return names;
    }

    /** How many users this user follows (/user/info/{id}). */
    int followingsOf(String userId) {
        return followingOf(userId).size();
    }

    int followersOf(String userId) {
        int n = 0;
        for (Set<String> set : following.values()) if (set.contains(userId)) n++;
        return n;
    }

    private Map<String, Object> privacyOf(String userId) {
        return privacy.computeIfAbsent(userId, k -> map("bookshelfEnabled", true, "booklistEnabled", true,
                "bookaidEnabled", true));
    }

    /** The answer's JSON body for this request, or null when the request is not a community one. */
    Map<String, Object> route(String method, String path, Map<String, String> p) {
        Matcher m;
        Store.User me = store.user(p.get("token"));
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");

        // notifications: unread counts per group, clearing them, deleting one
        if (get && path.equals("/notification/home")) {
            if (me == null) return map("ok", false, "ecode", 1, "code", "TOKEN_INVALID", "msg", "token invalid");
            Map<String, Object> top = map("like", "0", "comment", "0", "follow", "0");
            Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
            for (Map<String, Object> n : me.messages) {
                String group = String.valueOf(n.get("group"));
                if (top.containsKey(group) && !Boolean.TRUE.equals(n.get("read"))) {
                    top.put(group, String.valueOf(Integer.parseInt((String) top.get(group)) + 1));
                }
                if (!top.containsKey(group)) {
                    Map<String, Object> row = latest.computeIfAbsent(group, g -> map("group", g, "count", "0"));
                    row.put("title", n.get("title"));
                    row.put("message", n.get("content"));
                    if (!Boolean.TRUE.equals(n.get("read"))) {
                        row.put("count", String.valueOf(Integer.parseInt((String) row.get("count")) + 1));
                    }
                }
            }
            return okMap("ecode", 0, "home", map("top", top, "list", new ArrayList<>(latest.values())));
        }
        if (get && path.equals("/notification/unread/clear")) {
            if (me == null) return map("ok", false, "ecode", 1, "code", "TOKEN_INVALID", "msg", "token invalid");
            for (Map<String, Object> n : me.messages) n.put("read", true);
            return okMap("ecode", 0);
        }
        if (method.equals("DELETE") && (m = match("/notification/([^/]+)/([^/]+)", path)) != null) {
            if (me == null) return map("ok", false, "ecode", 1, "code", "TOKEN_INVALID", "msg", "token invalid");
            String id = m.group(2);
            boolean removed = me.messages.removeIf(n -> id.equals(n.get("_id")));
            return removed ? okMap("ecode", 0) : map("ok", false, "ecode", 1, "msg", "no such notification");
        }

        // forum blocks and their posts
        if (get && (m = match("/block/([^/]+)", path)) != null) {
            return okMap("block", blockJson(m.group(1)));
        }
        if (get && path.equals("/post/by-block")) {
            String block = p.get("block");
            boolean distillate = "distillate".equals(p.get("state"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Map<String, Object> q = store.posts.get(i);
                if (block != null && !block.equals(q.get("block"))) continue;
                if (distillate && !Boolean.TRUE.equals(q.get("distillate"))) continue;
                if (me != null && blocked.getOrDefault(me.id, Collections.emptySet()).contains(String.valueOf(q.get("author")))) continue;
                found.add(q);
            }
            sort(found, p.get("sort"));
            return listPage(found, p, "posts");
        }
        if (get && (path.equals("/post/by-book") || path.equals("/post/review/by-book"))) {
            boolean reviews = path.startsWith("/post/review");
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Map<String, Object> q = store.posts.get(i);
                if (!String.valueOf(q.get("book")).equals(p.get("book"))) continue;
                if (reviews != "review".equals(q.get("block"))) continue;
                found.add(q);
            }
            sort(found, p.get("sort"));
            return listPage(found, p, "posts");
        }
        if (get && path.equals("/post/post-search")) {
            // the posts whose title or content holds the query, in the form of the other post lists
            String query = p.getOrDefault("query", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> q : store.posts) {
                if (!query.isEmpty() && (BookRoutes.contains(String.valueOf(q.get("title")), query)
                        || BookRoutes.contains(String.valueOf(q.get("content")), query))) found.add(q);
            }
            return listPage(found, p, "posts");
        }
        if (get && path.equals("/post/by-user")) {
            // Without a user id the signed-in user's own posts are listed.
            String user = p.get("user") != null ? p.get("user") : me != null ? me.id : null;
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                if (String.valueOf(store.posts.get(i).get("author")).equals(user)) found.add(store.posts.get(i));
            }
            return listPage(found, p, "posts");
        }
        if (get && (path.equals("/forum/user/posts") || path.equals("/user/collected-post"))) {
            // the signed-in user's posts in a state ("examine": waiting for review), or the posts the user collected
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            boolean mine = path.startsWith("/forum");
            Set<String> ids = collected.getOrDefault(me.id, Collections.emptySet());
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Map<String, Object> q = store.posts.get(i);
                if (mine ? me.id.equals(String.valueOf(q.get("author"))) && String.valueOf(p.get("state")).equals(q.getOrDefault("state", "normal"))
                        : ids.contains(String.valueOf(q.get("_id")))) found.add(q);
            }
            return listPage(found, p, "posts");
        }
        if (post && (path.equals("/user/collected-post") || path.equals("/user/collected-post/remove"))) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            String id = p.get("post") != null ? p.get("post") : p.get("postId");
            if (Store.find(store.posts, String.valueOf(id)) == null) return fail("no such post");
            Set<String> ids = collected.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
            if (path.endsWith("/remove")) ids.remove(id); else ids.add(id);
            return okMap();
        }
        if (post && path.equals("/post/review")) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            if (!store.books.containsKey(String.valueOf(p.get("book")))) return fail("no such book");
            if (p.get("title") == null || p.get("title").trim().isEmpty()) return fail("title is empty");
            Map<String, Object> review = store.addPost(p.get("book"), me.id, p.get("title"), p.get("content"));
            review.put("block", "review");
            review.put("rating", num(p, "rating", 0));
            return okMap("post", postJson(review, p.get("token")));
        }

        // a post, its comments, likes, reports and collections
        if (get && (m = match("/post/(p\\d+)", path)) != null) {
            Map<String, Object> q = Store.find(store.posts, m.group(1));
            if (q == null) return fail("no such post");
            q.put("readCount", num(stringMap(q), "readCount", 0) + 1);
            return okMap("post", postJson(q, p.get("token")));
        }
        if (get && ((m = match("/post/(p\\d+)/comment", path)) != null || (m = match("/post/review/(p\\d+)/comment", path)) != null)) {
            List<Map<String, Object>> found = commentsOf(m.group(1));
            int start = num(p, "start", 0);
            List<Map<String, Object>> items = page(found, start, num(p, "limit", 20));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : items) out.add(commentJson(c));
            return okMap("comments", out, "last", start + items.size() >= found.size());
        }
        if (post && (m = match("/post/(p\\d+)/comment", path)) != null) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            Map<String, Object> q = Store.find(store.posts, m.group(1));
            if (q == null) return fail("no such post");
            if (p.get("content") == null || p.get("content").trim().isEmpty()) return fail("content is empty");
            Map<String, Object> c = addComment(m.group(1), me, p.get("content"), p.get("replyTo"));
            q.put("commentCount", (Integer) q.get("commentCount") + 1);
            notifyUser(String.valueOf(q.get("author")), me, "comment", p.get("content"), m.group(1), String.valueOf(q.get("title")));
            return okMap("id", c.get("_id"));
        }
        if (post && (m = match("/post/(p\\d+)/(like|vote)", path)) != null) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            Map<String, Object> q = Store.find(store.posts, m.group(1));
            if (q == null) return fail("no such post");
            Set<String> liked = likedBy(q);
            if (liked.add(me.id)) {
                q.put("likedBy", liked);
                q.put("likeCount", (Integer) q.get("likeCount") + 1);
                notifyUser(String.valueOf(q.get("author")), me, "like", "赞了你的帖子", m.group(1), String.valueOf(q.get("title")));
            }
            return okMap("likeCount", q.get("likeCount"));
        }
        if (post && (m = match("/post/([a-z]\\d+)/report", path)) != null) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            reports.add(map("target", m.group(1), "user", me.id, "reason", p.get("reason")));
            return okMap();
        }
        if (post && (m = match("/post/([a-z]\\d+)/collect", path)) != null) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            collected.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(m.group(1));
            return okMap();
        }
        if (method.equals("DELETE") && (m = match("/comment/(c\\d+)", path)) != null) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            Map<String, Object> c = Store.find(comments, m.group(1));
            if (c == null) return fail("no such comment");
            if (!me.id.equals(c.get("author")) && !me.admin) return fail("not allowed");
            comments.remove(c);
            Map<String, Object> q = Store.find(store.posts, String.valueOf(c.get("target")));
            if (q != null) q.put("commentCount", Math.max(0, (Integer) q.get("commentCount") - 1));
            return okMap();
        }

        // a user's followers and followings (paged by start, or by page and pageSize)
        if (get && (m = match("/user/(followers|followings)/([^/]+)", path)) != null) {
            String userId = m.group(2);
            List<String> ids = new ArrayList<>();
            if (m.group(1).equals("followings")) {
                ids.addAll(followingOf(userId));
            } else {
                for (Map.Entry<String, Set<String>> e : following.entrySet()) {
                    if (e.getValue().contains(userId)) ids.add(e.getKey());
                }
            }
            int size = num(p, "pageSize", 20);
            int start = p.get("page") != null ? (num(p, "page", 1) - 1) * size : num(p, "start", 0);
            List<Map<String, Object>> users = new ArrayList<>();
            for (String id : page(ids, start, size)) {
                Store.User u = store.usersById.get(id);
                if (u == null) continue;
                int posts = 0;
                for (Map<String, Object> q : store.posts) if (id.equals(String.valueOf(q.get("author")))) posts++;
                users.add(map("_id", u.id, "nickname", u.nickname, "avatar", "/avatars/" + u.id + ".png", "lv", u.lv,
                        "followers", followersOf(u.id), "followings", followingOf(u.id).size(), "tweets", posts,
                        "followed", me != null && followingOf(me.id).contains(u.id)));
            }
            return okMap(m.group(1), users);
        }
        // the signed-in user's tweets: their posts, newest first, older than "last" when it is given
        if (get && path.equals("/user/twitter/mine")) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            List<Map<String, Object>> tweets = new ArrayList<>();
            boolean older = p.get("last") == null || p.get("last").isEmpty();
            for (int i = store.posts.size() - 1; i >= 0; i--) {
                Map<String, Object> q = store.posts.get(i);
                if (!me.id.equals(String.valueOf(q.get("author")))) continue;
                if (older && tweets.size() < 20) tweets.add(map("_id", q.get("_id"), "content", q.get("content"),
                        "title", q.get("title"), "created", iso(q.get("created")), "user", author(me.id)));
                if (String.valueOf(q.get("_id")).equals(p.get("last"))) older = true;
            }
            return okMap("tweets", tweets, "user", author(me.id));
        }
        // a big-V user's subscriber count, and how often that user's posts were collected
        if (get && path.equals("/api/criticUser/subscribedCount")) {
            return okMap("data", map("count", followersOf(String.valueOf(p.get("userId")))));
        }
        // subscribing to a big-V user (star circle) is following that user
        if (post && (m = match("/api/criticUser/(subscribe|unSubscribe)", path)) != null) {
            Map<String, Object> r = route("POST", "/user/" + p.get("criticUserId") + (m.group(1).equals("subscribe") ? "/follow" : "/unfollow"), p);
            return r.get("ok") == Boolean.TRUE ? okMap("msg", m.group(1).equals("subscribe") ? "订阅成功" : "已取消订阅") : r;
        }
        if (get && path.equals("/api/topic/collectedCount")) {
            int count = 0;
            for (Set<String> ids : collected.values()) {
                for (String id : ids) {
                    Map<String, Object> q = Store.find(store.posts, id);
                    if (q != null && String.valueOf(q.get("author")).equals(p.get("userId"))) count++;
                }
            }
            return okMap("data", map("count", count));
        }
        // the signed-in user's own short review of a book, to edit it again
        if (get && path.equals("/post/short-review/re-edit-info")) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            for (int i = store.shortReviews.size() - 1; i >= 0; i--) {
                Map<String, Object> s = store.shortReviews.get(i);
                if (me.id.equals(s.get("author")) && String.valueOf(s.get("book")).equals(p.get("book"))) {
                    return okMap("rating", s.get("rating"), "doc", map("_id", s.get("_id"), "content", s.get("content")));
                }
            }
            return okMap("rating", 0);
        }
        // an answer's best comments: the most liked, at most three
        if (get && (m = match("/bookAid/answer/(a\\d+)/bestComments", path)) != null) {
            List<Map<String, Object>> best = new ArrayList<>(commentsOf(m.group(1)));
            best.sort((x, y) -> (Integer) y.get("likeCount") - (Integer) x.get("likeCount"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : page(best, 0, 3)) out.add(commentJson(c));
            return okMap("comments", out);
        }

        // comments of book-help answers
        if (post && path.equals("/bookAid/comment")) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            Map<String, Object> a = Store.find(store.answers, String.valueOf(p.get("answer")));
            if (a == null) return fail("no such answer");
            if (p.get("content") == null || p.get("content").trim().isEmpty()) return fail("content is empty");
            Map<String, Object> c = addComment(p.get("answer"), me, p.get("content"), p.get("replyTo"));
            Map<String, Object> q = Store.find(store.questions, String.valueOf(a.get("question")));
            notifyUser(String.valueOf(a.get("author")), me, "comment", p.get("content"), p.get("answer"),
                    q == null ? "" : String.valueOf(q.get("title")));
            return okMap("id", c.get("_id"));
        }
        if (get && (m = match("/bookAid/answer/(a\\d+)/comments", path)) != null) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : commentsOf(m.group(1))) out.add(commentJson(c));
            return okMap("comments", out);
        }
        if (get && ((m = match("/bookAid/comment/(c\\d+)", path)) != null || (m = match("/post/comment/(c\\d+)", path)) != null)) {
            Map<String, Object> c = Store.find(comments, m.group(1));
            return c == null ? fail("no such comment") : okMap("comment", commentJson(c));
        }
        if (get && path.equals("/bookAid/answers") && "myAnswer".equals(p.get("tab"))) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = store.answers.size() - 1; i >= 0; i--) {
                Map<String, Object> a = store.answers.get(i);
                if (!String.valueOf(a.get("author")).equals(p.get("user"))) continue;
                Map<String, Object> out = new LinkedHashMap<>(a);
                out.put("id", a.get("_id"));
                Map<String, Object> q = Store.find(store.questions, String.valueOf(a.get("question")));
                if (q != null) out.put("question", map("id", q.get("_id"), "_id", q.get("_id"), "title", q.get("title")));
                found.add(out);
            }
            return okMap("answers", found, "last", true);
        }
        if (get && path.equals("/bookAid/questions") && p.get("user") != null
                && ("myQuestion".equals(p.get("tab")) || "myFollow".equals(p.get("tab")))) {
            Store.User user = store.usersById.get(p.get("user"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = store.questions.size() - 1; i >= 0; i--) {
                Map<String, Object> q = store.questions.get(i);
                boolean mine = String.valueOf(q.get("author")).equals(p.get("user"));
                boolean followed = user != null && user.followedQuestions.contains(q.get("_id"));
                if ("myQuestion".equals(p.get("tab")) ? mine : followed) {
                    Map<String, Object> out = new LinkedHashMap<>(q);
                    out.put("id", q.get("_id"));
                    found.add(out);
                }
            }
            return okMap("questions", found, "last", true);
        }

        // questions whose title holds what is being typed, offered while asking one
        if (get && path.equals("/bookAid/question/suggest")) {
            List<Map<String, Object>> found = new ArrayList<>();
            String keyword = String.valueOf(p.get("keyword")).toLowerCase(Locale.ROOT);
            for (Map<String, Object> q : store.questions) {
                if (String.valueOf(q.get("title")).toLowerCase(Locale.ROOT).contains(keyword)) found.add(map("_id", q.get("_id"), "title", q.get("title")));
            }
            return okMap("questions", found);
        }

        // the follow feed: posts of the users the signed-in user follows, newest first
        if (get && path.equals("/community/follows")) {
            List<Map<String, Object>> found = new ArrayList<>();
            if (me != null) {
                Set<String> followed = followingOf(me.id);
                for (int i = store.posts.size() - 1; i >= 0; i--) {
                    if (followed.contains(String.valueOf(store.posts.get(i).get("author")))) found.add(store.posts.get(i));
                }
            }
            int start = num(p, "start", 0);
            int limit = num(p, "limit", 20);
            List<Map<String, Object>> feeds = postsJson(page(found, start, limit), p.get("token"));
            // feedType 2 is a book review, 1 any other post
            for (Map<String, Object> f : feeds) f.put("feedType", "review".equals(f.get("block")) ? 2 : 1);
            return okMap("feeds", feeds, "last", start + feeds.size() >= found.size());
        }
        // users to follow: everyone but the signed-in user, most followed first
        if (get && path.equals("/community/recommend/v")) {
            List<Store.User> others = new ArrayList<>();
            for (Store.User u : store.usersById.values()) {
                if (me == null || !u.id.equals(me.id)) others.add(u);
            }
            others.sort((x, y) -> followersOf(y.id) - followersOf(x.id));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Store.User u : others) {
                users.add(map("_id", u.id, "nickname", u.nickname, "avatar", "/avatars/" + u.id + ".png", "lv", u.lv,
                        "follower", followersOf(u.id), "following", followingOf(u.id).size(),
                        "followStatus", me != null && followingOf(me.id).contains(u.id)));
            }
            return okMap("users", users);
        }

        // follows, homepages, privacy, contacts
        if (post && (m = match("/user/([^/]+)/(follow|unfollow)", path)) != null) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            if (!store.usersById.containsKey(m.group(1))) return fail("no such user");
            if (m.group(1).equals(me.id)) return fail("cannot follow yourself");
            if (m.group(2).equals("follow") && followingOf(me.id).add(m.group(1))) {
                notifyUser(m.group(1), me, "follow", "关注了你", me.id, me.nickname);
            }
            if (m.group(2).equals("follow")) followingOf(me.id).add(m.group(1));
            else followingOf(me.id).remove(m.group(1));
            return okMap();
        }
        if (post && path.equals("/user/block")) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            if (!store.usersById.containsKey(p.get("userId"))) return fail("no such user");
            if (p.get("userId").equals(me.id)) return fail("cannot block yourself");
            blocked.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(p.get("userId"));
            return okMap();
        }
        if (get && (m = match("/user/([^/]+)/homepage", path)) != null) {
            Store.User u = store.usersById.get(m.group(1));
            if (u == null) return fail("no such user");
            Map<String, Object> priv = privacyOf(u.id);
            boolean own = me != null && me.id.equals(u.id);
            Map<String, Object> user = map("_id", u.id, "nickname", u.nickname, "avatar", "/avatars/" + u.id + ".png",
                    "lv", u.lv, "male", "male".equals(u.gender), "followers", String.valueOf(followersOf(u.id)),
                    "followings", String.valueOf(followingOf(u.id).size()),
                    "isFollowing", me != null && followingOf(me.id).contains(u.id));
            List<Map<String, Object>> books = new ArrayList<>();
            if (own || Boolean.TRUE.equals(priv.get("bookshelfEnabled"))) {
                for (String id : u.shelf) {
                    Store.Book b = store.books.get(id);
                    if (b != null) books.add(map("_id", b.id, "title", b.title, "cover", "/covers/" + b.id + ".png"));
                }
            }
            return okMap("isOwnPage", own, "user", user, "bookshelf", map("total", books.size(), "books", books));
        }
        if (get && (m = match("/user/([^/]+)/homepage/bookshelf", path)) != null) {
            Store.User u = store.usersById.get(m.group(1));
            if (u == null) return fail("no such user");
            boolean own = me != null && me.id.equals(u.id);
            if (!own && !Boolean.TRUE.equals(privacyOf(u.id).get("bookshelfEnabled"))) return fail("bookshelf is private");
            List<Map<String, Object>> books = new ArrayList<>();
            for (String id : u.shelf) {
                Store.Book b = store.books.get(id);
                if (b != null) books.add(map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png"));
            }
            return okMap("books", books);
        }
        if (path.equals("/user/privacy") && (get || post)) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            Map<String, Object> priv = privacyOf(me.id);
            if (post) {
                for (String key : new String[]{"bookshelfEnabled", "booklistEnabled", "bookaidEnabled"}) {
                    if (p.get(key) != null) priv.put(key, Boolean.parseBoolean(p.get(key)));
                }
            }
            return okMap("privacy", priv);
        }
        if (post && path.equals("/user/contacts/upload")) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            List<Map<String, String>> list = new ArrayList<>();
            Matcher c = Pattern.compile("\"name\":\"([^\"]*)\",\"mobile\":\"([^\"]*)\"").matcher(String.valueOf(p.get("contacts")));
            while (c.find()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", c.group(1));
                contact.put("mobile", c.group(2));
                list.add(contact);
            }
            contacts.put(me.id, list);
            return okMap("count", list.size());
        }
        // the users whose phone number is among the signed-in user's uploaded contacts
        if (get && path.equals("/user/contacts/friends")) {
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            Set<String> numbers = new HashSet<>();
            for (Map<String, String> c : contacts.getOrDefault(me.id, Collections.emptyList())) numbers.add(c.get("mobile"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Store.User u : store.usersById.values()) {
                if (u.id.equals(me.id) || u.mobile.isEmpty() || !numbers.contains(u.mobile)) continue;
                users.add(map("_id", u.id, "nickname", u.nickname, "avatar", "/avatars/" + u.id + ".png", "lv", u.lv,
                        "mobile", u.mobile, "followers", followersOf(u.id), "followings", followingOf(u.id).size(),
                        "followed", followingOf(me.id).contains(u.id)));
            }
            return okMap("users", page(users, num(p, "start", 0), num(p, "limit", 100)));
        }
        return null;
    }

    private static Map<String, String> stringMap(Map<String, Object> q) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, Object> e : q.entrySet()) out.put(e.getKey(), String.valueOf(e.getValue()));
        return out;
    }

    /** "created"/"newest": newest first (as kept); "comment-count": most commented; "mostlike": most liked. */
    private static void sort(List<Map<String, Object>> list, String sort) {
        if ("comment-count".equals(sort)) {
            list.sort((a, b) -> (Integer) b.get("commentCount") - (Integer) a.get("commentCount"));
        } else if ("mostlike".equals(sort) || "helpful".equals(sort)) {
            list.sort((a, b) -> (Integer) b.get("likeCount") - (Integer) a.get("likeCount"));
        }
    }
}
