package backend.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.server.BackendServer.map;
import static backend.server.BackendServer.okMap;

/**
 * Part of the backend replacement (stubs/server): what the app asks at start and on home. The
 * invite lookup (a share link the device's browser opened, or the inviter a user bound, /invite/bind), the invite
 * activity, the mentor popup, the new-user welfare state, the device's reports (installed apps, install
 * source, extension data), the VIP copy of the mine tab (from the VIP rule of /user/account/vip), the red-packet user type and
 * welfare-club profile, the article SDK's share data, the text reader's chapter-end entries and the live-stream stars;
 * computed from the Store.
 */
final class StartRoutes {

    private final Store store;
    /** The version of the red-packet task rules this server runs (/account/profile). */
    static final int RED_PACKET_STRATEGY = 1;
    /** What devices reported: installed-app lists and install sources. */
    final List<Map<String, String>> deviceReports = new ArrayList<>();
    /** The article SDK's shares, as asked (POST /share/info). */
    final List<Map<String, String>> shares = new ArrayList<>();

    /** The extension data each user's app uploaded (POST /user/userExpand), by user id. */
    final Map<String, String> userExpands = new java.util.HashMap<>();

    /** Share links opened in a browser (/h5/sharebook.html?promoter=..&book=..), by the browser's user agent: sharer and book. */
    private final Map<String, String[]> sharesOpened = new java.util.HashMap<>();
    /** Each opening of a share link, as "sharer:book", until the promoter bind of a reader it reached uses it (PopupRoutes). */
    private final List<String> shareLinksOpened = java.util.Collections.synchronizedList(new ArrayList<>());

    StartRoutes(Store store) {
        this.store = store;
    }

    /** A new reader: nothing on the shelf and nothing bought yet (as /user/attribute). */
    static boolean isNew(Store.User u) {
        return u.shelf.isEmpty() && u.purchases.isEmpty();
    }

    /** The discount of a VIP level: 5% a level (/user/account/vip). */
    static double vipDiscount(int level) {
        return level == 0 ? 0.0 : 1.0 - 0.05 * level;
    }

    /** A sharer's link to a book opened in a browser: kept for the invite lookup of the app on that device. */
    void shareOpened(Map<String, String> p, String userAgent) {
        if (userAgent != null && p.get("promoter") != null && p.get("book") != null) {
            sharesOpened.put(userAgent, new String[] {p.get("promoter"), p.get("book")});
        }
        if (p.get("promoter") != null && p.get("book") != null) shareLinksOpened.add(p.get("promoter") + ":" + p.get("book"));
    }

    /** Whether the sharer's link to the book was opened and not yet used for a reader's free time; uses it if so. */
    boolean useShareLink(String promoter, String book) {
        return shareLinksOpened.remove(promoter + ":" + book);
    }

    /** The answer's body, or null when the request is not one of these. */
    Map<String, Object> route(String method, String path, Map<String, String> p, String base) {
        boolean get = method.equals("GET");
        Store.User me = store.user(p.get("token"));
        if (get && path.equals("/activity/SF")) {
            // the invite activity: the user's own invite code opens it, a user without an inviter may still bind one
            if (me == null) return map("ok", false, "msg", "token invalid");
            return okMap("data", map("newuser", isNew(me), "canBind", me.invitedBy == null, "title", "邀请好友领红包",
                    "menuText", "邀请有礼", "subHeader", "邀请码 yqhy_" + me.id, "url", base + "/h5/invite.html?code=yqhy_" + me.id,
                    "icon", "/covers/invite.png", "user", map("nickname", me.nickname, "avatar", "/avatars/" + me.id + ".png")));
        }
        if (method.equals("POST") && path.equals("/springboard")) {
            // who brought this user: a share link this device's browser opened (the app sends its web user agent), once;
            // else the inviter bound through /invite/bind
            String[] share = p.get("ua") == null ? null : sharesOpened.remove(p.get("ua"));
            if (share != null) {
                return okMap("doc", map("promoter", share[0], "group", "bookAc", "prentice", String.valueOf(p.get("userId")), "params", share[1]));
            }
            Store.User u = store.usersById.get(String.valueOf(p.get("userId")));
            if (u == null || u.invitedBy == null) return okMap();
            return okMap("doc", map("promoter", u.invitedBy, "group", "shitu", "prentice", u.id, "params", ""));
        }
        if (get && path.equals("/tasks/awaken")) {
            // an invited user has the inviter's awaken task until a red-packet task is done
            if (me == null) return map("ok", false, "msg", "token invalid");
            return okMap("hasTask", me.invitedBy != null && me.doneTasks.isEmpty());
        }
        if (get && path.equals("/shitu/info")) {
            // the user's mentor: the inviter bound through /invite/bind (none yet: no promoter)
            if (me == null) return map("ok", false, "msg", "token invalid");
            return okMap("info", map("promoter", me.invitedBy));
        }
        if (get && path.equals("/v2/shitu/pop")) {
            // the mentor popup: earnings to show, or a new reader without an inviter asked to bind one
            if (me == null) return map("ok", false, "msg", "token invalid");
            return okMap("earnings", map("pop", me.redPacketCents > 0, "balance", String.format(Locale.ROOT, "%.2f", me.redPacketCents / 100.0),
                    "preNum", String.valueOf(me.doneTasks.size())), "bind", map("pop", me.invitedBy == null && isNew(me)),
                    "newVersion", map("pop", false), "config", new ArrayList<>());
        }
        if (get && path.equals("/user/newUserOpenDeviceId")) {
            // a device without an account, or an account that is new: no free period is given here
            boolean isNew = me == null || isNew(me);
            long now = System.currentTimeMillis();
            return map("ok", isNew, "result", map("isNewUser", isNew, "freeTime", now, "serverTime", now,
                    "registerStatus", me == null ? 0 : 1, "state", isNew ? "new" : "old", "url", "", "popupPictureUrl", ""));
        }
        if (method.equals("POST") && (path.equals("/app/list") || path.equals("/user/recommend-info") || path.equals("/account/open-app"))) {
            // installed apps, install source, and a signed-in user's app open (which counts for the inviter)
            if (path.equals("/account/open-app") && me == null) return map("ok", false, "msg", "token invalid");
            Map<String, String> report = new java.util.LinkedHashMap<>(p);
            report.put("path", path);
            if (me != null) report.put("user", me.id);
            deviceReports.add(report);
            return okMap("count", deviceReports.size());
        }
        if (get && path.equals("/redPacket/userType")) {
            // the red-packet user type: an invited user who is still new is an "invited-novice"
            if (me == null) return map("ecode", 1, "msg", "TOKEN_INVALID");
            return map("ecode", 0, "data", map("userType", !isNew(me) ? "old" : me.invitedBy != null ? "invited-novice" : "novice"));
        }
        if (get && path.equals("/account/profile")) {
            // the welfare-club profile: the user's level and the red-packet strategy this server runs
            if (me == null) return map("ecode", 1, "msg", "TOKEN_INVALID");
            return map("ecode", 0, "data", map("level", me.lv, "strategyVersion", RED_PACKET_STRATEGY));
        }
        if (method.equals("POST") && path.equals("/user/userExpand")) {
            // the app's extension data for this user, kept as given
            if (me == null) return map("ok", false, "code", "TOKEN_INVALID");
            if (p.get("extData") != null) userExpands.put(me.id, p.get("extData"));
            return okMap();
        }
        if (get && path.equals("/game/intro")) {
            // the text reader's chapter-end entries: those of one of the store's books, and those for every other book
            List<Object> all = new ArrayList<>(), book = new ArrayList<>();
            for (Map<String, Object> entry : store.chapterEndEntries) {
                (store.books.containsKey(String.valueOf(entry.get("book"))) ? book : all).add(entry);
            }
            return okMap("advert", map("all", all, "book", book));
        }
        if (get && path.equals("/meme/list")) {
            // the live-stream stars, most watched first, a page (from 1) of the size asked at a time
            int page = Math.max(1, BackendServer.intOf(p.get("page"), 1));
            int size = Math.max(1, BackendServer.intOf(p.get("size"), 20));
            List<Map<String, Object>> stars = new ArrayList<>(store.memeStars);
            stars.sort(java.util.Comparator.comparing((Map<String, Object> s) -> (Integer) s.get("audience_num")).reversed());
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> star : BackendServer.page(stars, (page - 1) * size, size)) {
                Map<String, Object> shown = new java.util.LinkedHashMap<>(star);
                shown.put("image_url", base + star.get("image_url"));
                data.add(shown);
            }
            return okMap("data", data);
        }
        if (get && path.equals("/pay/copyWriting")) {
            // the mine tab's VIP lines (position 2), one a VIP level, from the level rule
            List<Object> copies = new ArrayList<>();
            for (int level = 0; level <= 5; level++) {
                String deputy = level == 0 ? "每消费1000书币升一级"
                        : String.format(Locale.ROOT, "购章享%.1f折", vipDiscount(level) * 10);
                copies.add(map("position", 2, "bookType", -1, "admin", level,
                        "copyWriting", map("mainCopy", level == 0 ? "开通VIP" : "VIP" + level, "deputyCopy", deputy)));
            }
            return okMap("copyWritings", copies);
        }
        if (method.equals("POST") && path.equals("/outread/init")) {
            // the article SDK's start for a reader "<user id>_<promotion>" of the store: its id and token there
            String reader = p.get("userid") == null ? "" : p.get("userid");
            Store.User user = store.usersById.get(reader.contains("_") ? reader.substring(0, reader.lastIndexOf('_')) : reader);
            if (p.get("appid") == null || p.get("appid").isEmpty()) return map("ret_code", "0", "msg_desc", "appid missing");
            if (user == null) return map("ret_code", "0", "msg_desc", "no such reader");
            return map("ret_code", "1", "msg_desc", "", "userid", reader, "token", "xz-" + reader);
        }
        if (method.equals("POST") && path.equals("/share/info")) {
            // the article SDK's share: a link to the shared article (a book of the store by its id)
            if (p.get("appid") == null || p.get("appid").isEmpty()) return map("ret_code", "0", "msg_desc", "appid missing");
            shares.add(new java.util.LinkedHashMap<>(p));
            String id = String.valueOf(p.get("shareArtId"));
            Store.Book b = store.books.get(id);
            String extra = p.get("shareExtra");
            return map("ret_code", "1", "msg_desc", "", "shareType", 0, "shareTarget", p.get("shareTarget"),
                    "shareTitle", b != null ? b.title : "文章 " + id, "shareContent", b != null ? b.shortIntro : String.valueOf(p.get("shareTarget")),
                    "shareUrl", extra != null && extra.startsWith("http") ? extra : base + "/h5/article.html?id=" + id,
                    "shareImageUrl", base + "/covers/" + id.replaceAll("\\W", "") + ".png");
        }
        return null;
    }
}
