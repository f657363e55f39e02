package backend.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.server.BackendServer.iso;
import static backend.server.BackendServer.map;

/**
 * Part of the backend replacement (stubs/server): popups, float layers, scene popups, the
 * share-a-book activity (free reading time only for a reader a share reached, as the app's promoter
 * bind reports it) and the reading-market banner. The operators' configuration is
 * the tables below; what a user gets is computed from it and the Store: entries are filtered by
 * the user's type (guest, new: nothing on the shelf yet, old) with that type's priority, active
 * windows are real dates around now, and scene books are the Store's books the user lacks.
 */
final class PopupRoutes {
    private static final long DAY = 86400000L;

    /** Activity popups: id, name, page, target type, target, types it targets with their priority ("type:priority"). */
    private static final String[][] ACTIVITY_POPUPS = {
            {"ap1", "新书限免", "bookMall", "book", "b3", "guest:1,new:3,old:1"},
            {"ap2", "阅读福利", "userShelf", "web", "/h5/welfare.html", "new:2,old:2"},
            {"ap3", "会员专享", "user", "web", "/h5/vip.html", "old:3"},
    };

    /** Float layers: id, page, redirect type, redirect value, title, targeted types. */
    private static final String[][] FLOAT_LAYERS = {
            {"fl1", "bookMall", "book", "b1", "好书推荐", "guest:1,new:1,old:1"},
            {"fl2", "userShelf", "web", "/h5/welfare.html", "签到领福利", "new:2,old:1"},
            {"fl3", "welfare", "web", "/h5/task.html", "做任务赚金币", "old:2"},
    };

    /** Scene popup rules: scene, styles, total per day (-1 none), per session (-1 none), minutes between two. */
    private static final Object[][] SCENES = {
            {"exitApp", "style1", 1, -1, 0},
            {"bookCityDownNoClick", "style1", 2, -1, 30},
            {"bookCityFiveNoClick", "style1,style2", 1, -1, 60},
            {"payNoBuy", "style1,style2,style3,style4", 2, -1, 30},
            {"chargeUser", "style1", 1, -1, 0},
            {"searchListClickNoConversion", "style1,style2", 2, 1, 0},
            {"searchNoAddBook", "style1,style2or3,style4,style5", 2, -1, 10},
    };

    /** Reading-market banners: id, name, redirect type, redirect value, targeted types. */
    private static final String[][] READ_MARKETS = {
            {"rm1", "开通会员免广告", "c-charge", "monthly", "new:1,old:2"},
    };

    /** Share-a-book activity: id, and the books whose free reading time sharing unlocks. */
    private static final String SHARE_ACTIVITY = "sa1";
    private static final String[] SHARE_BOOKS = {"b1", "b2"};
    /** Free reading time a share gives, per user, ending at this time (seconds), by activity ("user:activity"). */
    private final Map<String, Long> freeUntil = new HashMap<>();
    /** Who shared the activity's book with each user (user id to the sharer's id). */
    private final Map<String, String> sharedBy = new HashMap<>();

    /** Reward-video unlocks of read-aloud a user may use per day. */
    private static final int VIDEO_UNLOCKS = 3;

    private final Store store;
    /** Where the share links opened in a browser are kept. */
    private final StartRoutes start;

    PopupRoutes(Store store, StartRoutes start) {
        this.store = store;
        this.start = start;
    }

    /** The answer body, or null when the path is not one of these endpoints. */
    Map<String, Object> route(String method, String path, Map<String, String> p) {
        Store.User u = store.user(p.get("token"));
        if ("POST".equals(method) && "/v3/shitu/bind-promoter".equals(path)) {
            return shared(u, store.usersById.get(p.get("promoter")), p.get("params"));
        }
        if (!"GET".equals(method)) {
            return null;
        }
        switch (path) {
            case "/v2/activity/popup":
                return map("ok", true, "results", activityPopups(u));
            case "/v2/activity/floatLayer":
                return map("ok", true, "activitys", floatLayers(u));
            case "/activity/popup/scenes/init":
                return u == null ? map("ecode", "1", "message", "login required")
                        : map("ecode", "0", "data", map("scenes", sceneConfig()));
            case "/activity/popup/scenes":
                return scenePopup(u, p.get("type"), p.get("searchText"));
            case "/activity/readMarket":
                return map("ok", true, "activitys", readMarkets(u));
            case "/activity/book/config":
                return map("ok", true, "config", shareConfig());
            case "/user/bookshelf/pop":
                return map("ok", true, "pop", sharePops(u));
            case "/activity/booksLeftFreeTime":
                return map("ok", u != null, "expired", u == null ? 0L : expiry(u));
            case "/ad-chapter/video/adConfig":
                // read-aloud unlock by a reward video: offered to signed-in users, VIDEO_UNLOCKS a day of 30 minutes each
                return map("ok", true, "isShow", u != null && "readAloud".equals(p.get("type")), "dayLimit", VIDEO_UNLOCKS,
                        "leftNum", u == null ? 0 : VIDEO_UNLOCKS, "leftTime", 0, "totalTime", 30);
            default:
                return null;
        }
    }

    /** guest, new (empty shelf) or old. */
    private static String userType(Store.User u) {
        return u == null ? "guest" : u.shelf.isEmpty() ? "new" : "old";
    }

    /** The priority this entry gives the user's type, or -1 when it does not target it. */
    private static int priority(String targets, Store.User u) {
        String type = userType(u);
        for (String t : targets.split(",")) {
            String[] kv = t.split(":");
            if (kv[0].equals(type)) {
                return Integer.parseInt(kv[1]);
            }
        }
        return -1;
    }

    private List<Map<String, Object>> activityPopups(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] a : ACTIVITY_POPUPS) {
            int priority = priority(a[5], u);
            if (priority < 0) continue;
            out.add(map("_id", a[0], "name", a[1], "description", a[1], "cover", "/covers/" + a[0] + ".png",
                    "floatLayerPage", a[2], "targetType", a[3], "target", a[4], "redirectTitle", a[1],
                    "startTime", iso(now - DAY), "endTime", iso(now + 7 * DAY), "actType", 0,
                    "isRecommendBook", false, "requireAuth", 0, "partInUserPriority", String.valueOf(priority)));
        }
        return out;
    }

    private List<Map<String, Object>> floatLayers(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] f : FLOAT_LAYERS) {
            int priority = priority(f[5], u);
            if (priority < 0) continue;
            out.add(map("_id", f[0], "cover", "/covers/" + f[0] + ".png", "floatLayerPage", f[1],
                    "redirectType", f[2], "redirectValue", f[3], "redirectTitle", f[4],
                    "startTime", iso(now - DAY), "endTime", iso(now + 7 * DAY),
                    "partInUserPriorityIntValue", priority));
        }
        return out;
    }

    private Map<String, Object> sceneConfig() {
        Map<String, Object> scenes = new LinkedHashMap<>();
        scenes.put("maxNumScenesEveryDay", 3);
        for (Object[] s : SCENES) {
            scenes.put((String) s[0], map("popupStyle", s[1], "numbers", s[2], "singleNumbers", s[3],
                    "popupTopopupTime", s[4], "text", ""));
        }
        return scenes;
    }

    /**
     * The book a scene recommends: for a search, the best-followed book whose title or author holds
     * the search text, otherwise the best-followed book not on the user's shelf.
     */
    private Map<String, Object> scenePopup(Store.User u, String type, String searchText) {
        boolean known = false;
        for (Object[] s : SCENES) known |= s[0].equals(type);
        if (!known) {
            return map("ecode", "2", "message", "unknown scene: " + type);
        }
        Store.Book pick = null;
        for (Store.Book b : store.booksSortedByFollowers()) {
            if (u != null && u.shelf.contains(b.id)) continue;
            boolean matches = searchText == null || searchText.isEmpty()
                    || b.title.contains(searchText) || b.author.contains(searchText);
            if (matches) {
                pick = b;
                break;
            }
        }
        if (pick == null) {
            return map("ecode", "1", "message", "no book to recommend");
        }
        Map<String, Object> detail = map("_id", pick.id, "title", pick.title, "author", pick.author,
                "cover", "/covers/" + pick.id + ".png", "longIntro", pick.shortIntro, "majorCate", pick.majorCate,
                "minorCate", pick.minorCate, "tags", pick.tags, "latelyFollower", pick.latelyFollower,
                "retentionRatio", pick.retentionRatio, "wordCount", store.wordCount(pick), "isSerial", pick.isSerial,
                "chaptersCount", pick.chapterTitles.size());
        return map("ecode", "0", "data", map("scenes", map("detail", detail)));
    }

    private List<Map<String, Object>> readMarkets(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] m : READ_MARKETS) {
            int priority = priority(m[4], u);
            if (priority < 0) continue;
            out.add(map("_id", m[0], "name", m[1], "cover", "/covers/" + m[0] + ".png", "redirectTitle", m[1],
                    "redirectType", m[2], "redirectValue", m[3], "startTime", iso(now - DAY),
                    "endTime", iso(now + 7 * DAY), "partInUserPriority", String.valueOf(priority),
                    "adShowConfig", false));
        }
        return out;
    }

    private List<Map<String, Object>> shareConfig() {
        List<Map<String, Object>> books = new ArrayList<>();
        for (String id : SHARE_BOOKS) {
            Store.Book b = store.books.get(id);
            if (b == null) continue;
            books.add(map("_id", b.id, "title", b.title, "cover", "/covers/" + b.id + ".png",
                    "lastChapter", b.chapterTitles.get(b.chapterTitles.size() - 1), "updated", iso(b.updated)));
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(map("_id", SHARE_ACTIVITY, "books", books, "startTime", iso(now - DAY), "endTime", iso(now + 7 * DAY)));
        return out;
    }

    /** The share popup a user gets after a share reached them: one while an activity book is not yet on their shelf (the popup adds them). */
    private List<Map<String, Object>> sharePops(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (u == null || !sharedBy.containsKey(u.id)) return out;
        Store.User from = store.usersById.get(sharedBy.get(u.id));
        List<String> missing = new ArrayList<>();
        for (String id : SHARE_BOOKS) {
            if (!u.shelf.contains(id)) missing.add(id);
        }
        if (missing.isEmpty()) return out;
        out.add(map("activityId", SHARE_ACTIVITY, "books", missing, "expired", expiry(u),
                "fontColor", "#333333", "img", "/covers/" + SHARE_ACTIVITY + ".png", "link", "/h5/sharebook.html",
                "settingKey", "sharebook_" + SHARE_ACTIVITY + "_" + u.id,
                "shareFrom", map("name", from.nickname, "avatar", "/avatars/" + from.id + ".png")));
        return out;
    }

    /** End of the user's free reading time (seconds); 0 (none) until a share of the activity's book reached them. */
    private long expiry(Store.User u) {
        return freeUntil.getOrDefault(u.id + ":" + SHARE_ACTIVITY, 0L);
    }

    /**
     * The app's report of the reader it reached through a share (the promoter bind, with the shared book as its params):
     * a book of the share activity gives that reader three days of free reading, once, when the promoter's link to that
     * book was opened; a book named without such a link is refused.
     */
    private Map<String, Object> shared(Store.User u, Store.User promoter, String bookId) {
        if (u == null || promoter == null || promoter == u) {
            return map("ok", false, "message", u == null ? "token invalid" : "no such promoter");
        }
        boolean granted = freeUntil.containsKey(u.id + ":" + SHARE_ACTIVITY);
        if (bookId != null && !bookId.isEmpty() && !granted && !start.useShareLink(promoter.id, bookId)) {
            return map("ok", false, "message", "分享链接未打开");
        }
        if (java.util.Arrays.asList(SHARE_BOOKS).contains(bookId) && !granted) {
            freeUntil.put(u.id + ":" + SHARE_ACTIVITY, (System.currentTimeMillis() + 3 * DAY) / 1000L);
            sharedBy.put(u.id, promoter.id);
        }
        return map("ok", true, "message", "", "promoter", map("nickname", promoter.nickname));
    }
}
