package backend.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend data (part of the backend replacement in stubs/server): a few
 * books with their chapters, users with their shelves and balances, posts, short reviews,
 * questions and answers and messages, all in memory. Everything the server answers is computed
 * from this data; what clients post is stored here.
 */
final class Store {

    static final class Book {
        String id, title, author, majorCate, minorCate, gender, shortIntro;
        List<String> tags = new ArrayList<>();
        List<String> chapterTitles = new ArrayList<>();
        int latelyFollower;
        double retentionRatio;
        boolean isSerial;
        long updated;
    }

    static final class User {
        String id, token, nickname, gender = "male";
        int lv = 1, balance, voucherBalance;
        boolean admin;
        /** Bound phone number ("" when none); a phone login finds the account by it. */
        String mobile = "";
        /** Time the account's cancellation was applied for (0 = none pending), and the token that withdraws it. */
        long loginOffAt;
        String offToken;
        Set<String> shelf = new LinkedHashSet<>();
        /** Books the user moved to the feed ("fattening") list; a book is on the shelf or here. */
        Set<String> feeding = new LinkedHashSet<>();
        /** When each shelf or feed entry last changed, by book id. */
        Map<String, Long> shelfModified = new HashMap<>();
        Set<String> followedQuestions = new LinkedHashSet<>();
        /** Charge orders the pay screens made (payment never arrives here, so they stay unpaid). */
        List<Map<String, Object>> orders = new ArrayList<>();
        /** Chapter purchases, newest last, and the chapters bought ("bookId:order"). */
        List<Map<String, Object>> purchases = new ArrayList<>();
        Set<String> boughtChapters = new LinkedHashSet<>();
        /** Red-packet cash (cents) and whether a WeChat account is bound for withdrawing it; the invite code bound. */
        int redPacketCents;
        boolean weixinBound;
        String invitedBy;
        /** Teenager mode (GET /user/config, POST /user/adolescent). */
        boolean adolescent;
        List<Map<String, Object>> withdrawals = new ArrayList<>();
        /** Red-packet tasks this user has completed (by action). */
        Set<String> doneTasks = new LinkedHashSet<>();
        /** Coins tipped to authors. */
        List<Map<String, Object>> tips = new ArrayList<>();
        List<Map<String, Object>> messages = new ArrayList<>();
    }

    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, User> usersById = new HashMap<>();
    final List<Map<String, Object>> posts = new ArrayList<>();
    final List<Map<String, Object>> shortReviews = new ArrayList<>();
    final List<Map<String, Object>> questions = new ArrayList<>();
    final List<Map<String, Object>> answers = new ArrayList<>();
    /** Users' book lists: _id, title, desc, author (user id), books (book ids), collectorCount. */
    final List<Map<String, Object>> bookLists = new ArrayList<>();
    final Map<String, String> onlineParams = new LinkedHashMap<>();
    /** Books users asked the book city not to show them again (POST /user/ban-book), by user id. */
    final Map<String, Set<String>> bannedBooks = new HashMap<>();
    /** SMS codes sent, by phone number (the last one sent to each number). */
    final Map<String, String> smsCodes = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);

    private static final String[] SENTENCES = {
            "The rain had not stopped for three days, and the lamps along the river burned low.",
            "She counted the steps to the gate twice, as if the number might change.",
            "Nobody in the village remembered who had planted the old pear tree.",
            "He kept the letter folded in his sleeve and did not open it until nightfall.",
            "The market woke slowly, stall by stall, under a sky the colour of ash.",
            "A bell rang somewhere beyond the hills, once, and then the silence returned.",
    };

    Store() {
        long now = 1700000000000L;
        addBook("b1", "River of Lamps", "Lin Qiao", "Fantasy", "Eastern Fantasy", "male", 12, 5230, 61.5, true, now,
                "fantasy", "adventure");
        addBook("b2", "The Pear Tree Letters", "Mei Ren", "Romance", "Modern Romance", "female", 8, 3120, 55.0, false,
                now - 86400000L, "romance", "letters");
        addBook("b3", "Ash Market", "Zhou Heng", "Urban", "City Life", "male", 10, 7410, 48.2, true,
                now - 2 * 86400000L, "urban", "mystery");
        addBook("b4", "Bells Beyond the Hills", "Lin Qiao", "Fantasy", "Western Fantasy", "male", 6, 1880, 40.9, false,
                now - 3 * 86400000L, "fantasy", "quest");
        addBook("b5", "Twice Counted Steps", "An Su", "Romance", "Ancient Romance", "female", 9, 4560, 58.3, true,
                now - 4 * 86400000L, "romance", "history");

        User u1 = addUser("u1", "token-u1", "Reader One");
        u1.mobile = "13800000001";
        u1.shelf.add("b1");
        u1.shelf.add("b3");
        User u2 = addUser("u2", "token-u2", "Reader Two");
        u2.gender = "female";
        u2.mobile = "13800000002";
        u2.shelf.add("b2");
        addUser("u3", "token-u3", "Moderator").admin = true;
        bookLists.add(new LinkedHashMap<>(Map.of("_id", "bl1", "title", "Lamps and bells", "desc",
                "Lin Qiao's fantasies and one more for long nights.", "author", "u1", "books", List.of("b1", "b4", "b5"),
                "collectorCount", 320)));
        bookLists.add(new LinkedHashMap<>(Map.of("_id", "bl2", "title", "Letters, markets and steps", "desc",
                "Quiet stories of towns and the people in them.", "author", "u2", "books", List.of("b2", "b3", "b5", "b1"),
                "collectorCount", 145)));

        addPost("b1", "u1", "Chapter 3 twist", "Did anyone expect the lamp keeper to return?");
        addPost("b1", "u2", "Favourite character", "The ferryman, without doubt.");
        addPost("b2", "u2", "Letters", "I reread the first letter after finishing the book.");
        addFunEntries();
        addShortReview("b1", "u1", 5, "Quiet and beautiful.");
        addShortReview("b1", "u2", 4, "Slow start, strong ending.");
        addShortReview("b3", "u1", 3, "Good atmosphere.");
        Map<String, Object> q = addQuestion("u2", "Books like River of Lamps?", "Looking for calm fantasy.", "fantasy");
        addAnswer((String) q.get("_id"), "u1", "Try Bells Beyond the Hills, same author.");
        addQuestion("u1", "A romance with letters?", "Something like The Pear Tree Letters.", "romance");
        addMessage(u1, "system", "Welcome", "Your shelf has been set up.");
        addMessage(u1, "reply", "New reply", "Reader Two replied to your post.");
        // another reader's post with pictures (p112)
        addPost("b2", "u2", "Sketches of the ferry", "Drawn after the last chapter. {{type:image,url:%2Fpost%2Fferry1.png,size:600-400}}"
                + " {{type:image,url:%2Fpost%2Fferry2.png,size:600-400}}");
        // a notice that leads to the community's forum (its jump's scheme)
        addMessage(u2, "system", "Book forum", "The book forum has opened its boards.").put("jump", "post");

        onlineParams.put("ali_http_dns_switch", "0");
        onlineParams.put("root_url_https_switch", "0");
        // the invite activity (a code on the clipboard offers its red packet) is on
        onlineParams.put("switch_red_packet_guide_popup", "1");
        onlineParams.put("default_img_path", "");
        onlineParams.put("rdo_root_path", "");
        // the API host list the app takes from the online params and moves along after a failed host
        onlineParams.put("newremoteUrl", "http://api.novelapp.example|http://api02.novelapp.example");
        // the unreachable-book page offers its search/read button
        onlineParams.put("switch_unreachable_book", "1");
        // the welfare page's news-share reward task (the article SDK) is on
        onlineParams.put("key_h5_reward_task_news_share_switch", "1");
        // the ad-text filter the reader runs over every chapter: texts between these marks, and these texts
        onlineParams.put("adtxt_filter", "{\"reg\":[{\"start\":\"【广告\",\"end\":\"】\"}],\"str\":[\"本章未完，点击下一页继续阅读\"]}");
    }

    String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    private void addBook(String id, String title, String author, String major, String minor, String gender, int chapters,
            int follower, double retention, boolean serial, long updated, String... tags) {
        Book b = new Book();
        b.id = id;
        b.title = title;
        b.author = author;
        b.majorCate = major;
        b.minorCate = minor;
        b.gender = gender;
        b.latelyFollower = follower;
        b.retentionRatio = retention;
        b.isSerial = serial;
        b.updated = updated;
        Collections.addAll(b.tags, tags);
        for (int i = 1; i <= chapters; i++) {
            b.chapterTitles.add("Chapter " + i);
        }
        b.shortIntro = chapterText(b, 0).substring(0, 80);
        books.put(id, b);
    }

    User addUser(String id, String token, String nickname) {
        User u = new User();
        u.id = id;
        u.token = token;
        u.nickname = nickname;
        usersByToken.put(token, u);
        usersById.put(id, u);
        return u;
    }

    /** The first chapters of every book are free; each later chapter costs this many coins. */
    static final int FREE_CHAPTERS = 3;
    static final int CHAPTER_PRICE = 20;

    /** Coin recharge products: id, price (yuan), coins, bonus vouchers. */
    static final Object[][] PRODUCTS = {
            {"p6", 6, 600, 0}, {"p30", 30, 3000, 300}, {"p50", 50, 5000, 800}, {"p100", 100, 10000, 2000}};

    /** Chapters [start, start + count) of the book (1-based orders) the user still has to pay for. */
    List<Integer> chaptersToPay(User u, Book b, int start, int count) {
        List<Integer> list = new ArrayList<>();
        for (int order = Math.max(1, start); order < start + count && order <= b.chapterTitles.size(); order++) {
            if (order > FREE_CHAPTERS && (u == null || !u.boughtChapters.contains(b.id + ":" + order))) {
                list.add(order);
            }
        }
        return list;
    }

    User userByMobile(String mobile) {
        for (User u : usersById.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User user(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    /** The chapter's text, built from the book's own title and the chapter's place in it. */
    String chapterText(Book b, int index) {
        StringBuilder text = new StringBuilder();
        for (int p = 0; p < 4; p++) {
            text.append(SENTENCES[(index + p + b.title.length()) % SENTENCES.length]);
            text.append(' ').append(b.title).append(", ").append(b.chapterTitles.get(index).toLowerCase())
                    .append(", part ").append(p + 1).append(".\n");
        }
        return text.toString();
    }

    int wordCount(Book b) {
        int words = 0;
        for (int i = 0; i < b.chapterTitles.size(); i++) {
            words += chapterText(b, i).split("\\s+").length;
        }
        return words;
    }

    List<Book> booksSortedByFollowers() {
        List<Book> list = new ArrayList<>(books.values());
        list.sort(Comparator.comparingInt((Book b) -> b.latelyFollower).reversed());
        return list;
    }

    // ---- the text reader's chapter-end entries (/game/intro) and the live-stream stars (/meme/list) ----

    /**
     * Chapter-end entries: book (a book's id, or "all": every book without its own), desc (the entry's text) and what a
     * tap opens: jumpType "bookid" and bookLike (a book), jumpType "post" and game (a post), or a url (a web page).
     */
    final List<Map<String, Object>> chapterEndEntries = new ArrayList<>();
    /** Live-stream stars: star_id, star_name, image_url (a path on this server) and audience_num (viewers now). */
    final List<Map<String, Object>> memeStars = new ArrayList<>();

    private void addFunEntries() {
        Book sameAuthor = books.get("b4");
        chapterEndEntries.add(Map.of("book", "b1", "desc", "同作者新书《" + sameAuthor.title + "》", "jumpType", "bookid",
                "bookLike", sameAuthor.id));
        Map<String, Object> post = posts.get(posts.size() - 1);
        chapterEndEntries.add(Map.of("book", post.get("book"), "desc", "书友热议：" + post.get("title"), "jumpType", "post",
                "game", post.get("_id")));
        chapterEndEntries.add(Map.of("book", "all", "desc", "书城活动", "url", "https://h5.reader.example/h5/bookcity.html"));
        String[] names = {"小鹿", "阿七", "糖糖", "木子", "星星", "柚子", "南风", "可乐", "小满", "北北", "夏天", "阿布",
                "团子", "青柠", "月半", "石头", "芒果", "十一", "麦兜", "阿紫", "橙子", "小雨", "晚晚", "大白"};
        for (int i = 0; i < names.length; i++) {
            memeStars.add(Map.of("star_id", 20001L + i, "star_name", names[i], "image_url", "/covers/star" + (20001 + i) + ".png",
                    "audience_num", 300 + (i * 7919) % 5000));
        }
    }

    Map<String, Object> addPost(String bookId, String userId, String title, String content) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("_id", nextId("p"));
        p.put("book", bookId);
        p.put("author", userId);
        p.put("title", title);
        p.put("content", content);
        p.put("likeCount", 0);
        p.put("commentCount", 0);
        p.put("created", System.currentTimeMillis());
        posts.add(p);
        return p;
    }

    Map<String, Object> addShortReview(String bookId, String userId, int rating, String content) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", nextId("s"));
        r.put("book", bookId);
        r.put("author", userId);
        r.put("rating", rating);
        r.put("content", content);
        r.put("likeCount", 0);
        r.put("created", System.currentTimeMillis());
        shortReviews.add(r);
        return r;
    }

    Map<String, Object> addQuestion(String userId, String title, String desc, String tags) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("_id", nextId("q"));
        q.put("author", userId);
        q.put("title", title);
        q.put("desc", desc);
        q.put("tags", tags);
        q.put("answerCount", 0);
        q.put("followCount", 0);
        q.put("created", System.currentTimeMillis());
        questions.add(q);
        return q;
    }

    Map<String, Object> addAnswer(String questionId, String userId, String content) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("_id", nextId("a"));
        a.put("question", questionId);
        a.put("author", userId);
        a.put("content", content);
        a.put("upvoteCount", 0);
        answers.add(a);
        Map<String, Object> q = find(questions, questionId);
        if (q != null) {
            q.put("answerCount", (Integer) q.get("answerCount") + 1);
        }
        return a;
    }

    Map<String, Object> addMessage(User u, String group, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", nextId("m"));
        m.put("group", group);
        m.put("title", title);
        m.put("content", content);
        m.put("read", false);
        u.messages.add(m);
        return m;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            if (item.get("_id").equals(id)) {
                return item;
            }
        }
        return null;
    }
}
