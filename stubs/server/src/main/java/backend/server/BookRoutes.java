package backend.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import static backend.server.BackendServer.map;
import static backend.server.BackendServer.match;
import static backend.server.BackendServer.okMap;

/**
 * Part of the backend replacement (stubs/server): the book detail and search endpoints.
 * Store search with sort and filters, suggestions while typing, hot words, recommendations beside a
 * search, author and tag searches, post and book-list searches; a book's detail page (info, page
 * config, toc sources, rank, post statistics, hot reviews, related books, first chapter, editor
 * comments). Everything is computed from the Store's books, posts and short reviews.
 */
final class BookRoutes {

    private final Store store;

    BookRoutes(Store store) {
        this.store = store;
    }

    private static String param(Map<String, String> p, String... names) {
        for (String n : names) {
            String v = p.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static int intParam(Map<String, String> p, int def, String... names) {
        try {
            String v = param(p, names);
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    private static <T> List<T> page(List<T> list, int start, int limit) {
        if (start >= list.size() || start < 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + Math.max(limit, 0))));
    }

    private double rating(Store.Book b) {
        int sum = 0;
        int n = 0;
        for (Map<String, Object> r : store.shortReviews) {
            if (b.id.equals(r.get("book"))) {
                sum += ((Number) r.get("rating")).intValue();
                n++;
            }
        }
        return n == 0 ? 0 : sum * 2.0 / n;
    }

    private int countByBook(List<Map<String, Object>> list, String bookId) {
        int n = 0;
        for (Map<String, Object> m : list) {
            if (bookId.equals(m.get("book"))) {
                n++;
            }
        }
        return n;
    }

    /** A book as the lists show it (BookSummary). */
    private Map<String, Object> summary(Store.Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png",
                "shortIntro", b.shortIntro, "majorCate", b.majorCate, "minorCate", b.minorCate, "cat", b.minorCate,
                "tags", b.tags, "gender", new String[] {b.gender}, "latelyFollower", b.latelyFollower,
                "retentionRatio", b.retentionRatio, "otherReadRatio", String.valueOf(Math.round(b.retentionRatio)),
                "wordCount", store.wordCount(b), "isSerial", b.isSerial,
                "contentType", "txt", "chaptersCount", b.chapterTitles.size(),
                "lastChapter", b.chapterTitles.get(b.chapterTitles.size() - 1), "updated", BackendServer.iso(b.updated),
                "rating", map("score", rating(b), "count", countByBook(store.shortReviews, b.id)));
    }

    private List<Map<String, Object>> summaries(List<Store.Book> books) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Book b : books) {
            out.add(summary(b));
        }
        return out;
    }

    /** Books whose title, author, categories or tags hold the query, best matches (title, author) first. */
    private List<Store.Book> search(String query) {
        List<Store.Book> byTitle = new ArrayList<>();
        List<Store.Book> byAuthor = new ArrayList<>();
        List<Store.Book> byOther = new ArrayList<>();
        for (Store.Book b : store.books.values()) {
            if (contains(b.title, query)) {
                byTitle.add(b);
            } else if (contains(b.author, query)) {
                byAuthor.add(b);
            } else if (contains(b.majorCate, query) || contains(b.minorCate, query) || tagMatch(b, query)) {
                byOther.add(b);
            }
        }
        byTitle.addAll(byAuthor);
        byTitle.addAll(byOther);
        return byTitle;
    }

    private static boolean tagMatch(Store.Book b, String query) {
        for (String t : b.tags) {
            if (contains(t, query)) {
                return true;
            }
        }
        return false;
    }

    /** Word-count ranges of the filter, in ten-thousands of words. */
    private boolean wordCountMatches(Store.Book b, String ranges) {
        int wan = store.wordCount(b) / 10000;
        for (String r : ranges.split(",")) {
            if ((r.equals("20万字内") && wan < 20) || (r.equals("20万-50万字") && wan >= 20 && wan < 50)
                    || (r.equals("50万-100万字") && wan >= 50 && wan < 100)
                    || (r.equals("100-200万字") && wan >= 100 && wan < 200) || (r.equals("200万字以上") && wan >= 200)) {
                return true;
            }
        }
        return false;
    }

    private boolean filterMatches(Store.Book b, Map<String, String> p) {
        String status = p.get("model.status");
        if (status != null && !((status.contains("连载") && b.isSerial) || (status.contains("完结") && !b.isSerial))) {
            return false;
        }
        // Every chapter is sold (none is on the VIP plan), so only "付费" keeps books.
        String price = p.get("model.price");
        if (price != null && !price.contains("付费")) {
            return false;
        }
        String words = p.get("model.wordCount");
        if (words != null && !wordCountMatches(b, words)) {
            return false;
        }
        String cat = p.get("model.cat");
        if (cat != null && !(cat.contains(b.majorCate) || cat.contains(b.minorCate))) {
            return false;
        }
        String tag = p.get("model.tag");
        if (tag != null) {
            boolean any = false;
            for (String t : tag.split(",")) {
                any |= b.tags.contains(t);
            }
            return any;
        }
        return true;
    }

    private void sort(List<Store.Book> books, String sort) {
        if ("1".equals(sort)) {
            books.sort(Comparator.comparingInt((Store.Book b) -> b.latelyFollower).reversed());
        } else if ("2".equals(sort)) {
            books.sort(Comparator.comparingDouble((Store.Book b) -> b.retentionRatio).reversed());
        } else if ("3".equals(sort)) {
            books.sort(Comparator.comparingDouble(this::rating).reversed());
        } else if ("4".equals(sort)) {
            books.sort(Comparator.comparingInt(store::wordCount).reversed());
        }
    }

    /** Books sharing a category or a tag with the given ones, most followed first. */
    private List<Store.Book> listBooks(Map<String, Object> list) {
        List<Store.Book> out = new ArrayList<>();
        for (Object id : (List<?>) list.get("books")) {
            out.add(store.books.get(String.valueOf(id)));
        }
        return out;
    }

    private List<Store.Book> related(List<Store.Book> to, int max) {
        Set<String> cats = new LinkedHashSet<>();
        Set<String> tags = new LinkedHashSet<>();
        for (Store.Book b : to) {
            cats.add(b.majorCate);
            tags.addAll(b.tags);
        }
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book b : store.booksSortedByFollowers()) {
            if (to.contains(b)) {
                continue;
            }
            boolean shared = cats.contains(b.majorCate);
            for (String t : b.tags) {
                shared |= tags.contains(t);
            }
            if (shared && out.size() < max) {
                out.add(b);
            }
        }
        return out;
    }

    /** The answer to a request of this part, or null when the request is not one. */
    Object route(String method, String path, Map<String, String> p) {
        if (!"GET".equals(method)) {
            return null;
        }
        Matcher m;
        if (path.equals("/books/fuzzy-search") || path.equals("/book/fuzzy-search")) {
            String query = param(p, "model.query", "query");
            List<Store.Book> found = new ArrayList<>();
            // contentType2 "2" asks for comics, which the store does not hold.
            if (query != null && !"2".equals(p.get("model.contentType2"))) {
                for (Store.Book b : search(query)) {
                    if (filterMatches(b, p)) {
                        found.add(b);
                    }
                }
                sort(found, p.get("model.sort"));
            }
            int start = intParam(p, 0, "model.start", "start");
            int limit = intParam(p, 20, "model.limit", "limit");
            return okMap("books", summaries(page(found, start, limit)), "total", found.size());
        }
        if (path.equals("/books/auto-suggest")) {
            String query = param(p, "query");
            List<Map<String, Object>> keywords = new ArrayList<>();
            if (query != null) {
                Set<String> seen = new LinkedHashSet<>();
                for (Store.Book b : store.books.values()) {
                    if (contains(b.title, query) && seen.add("b:" + b.title)) {
                        keywords.add(map("text", b.title, "tag", "bookname", "id", b.id, "author", b.author,
                                "contentType", "txt"));
                    }
                }
                for (Store.Book b : store.books.values()) {
                    if (contains(b.author, query) && seen.add("a:" + b.author)) {
                        keywords.add(map("text", b.author, "tag", "bookauthor"));
                    }
                    for (String t : b.tags) {
                        if (contains(t, query) && seen.add("t:" + t)) {
                            keywords.add(map("text", t, "tag", "tag"));
                        }
                    }
                }
            }
            return okMap("keywords", keywords, "otherkeywords", new ArrayList<>(), "otherIndex", keywords.size());
        }
        if (path.equals("/books/accurate-search-author")) {
            String author = param(p, "author");
            List<Store.Book> found = new ArrayList<>();
            for (Store.Book b : store.books.values()) {
                if (b.author.equals(author)) {
                    found.add(b);
                }
            }
            return okMap("books", summaries(page(found, intParam(p, 0, "start"), intParam(p, 20, "limit"))),
                    "total", found.size());
        }
        if (path.equals("/tag/fuzzy-search")) {
            String tag = param(p, "query", "tags");
            List<Store.Book> found = new ArrayList<>();
            for (Store.Book b : store.booksSortedByFollowers()) {
                if (tag != null && tagMatch(b, tag)) {
                    found.add(b);
                }
            }
            return okMap("books", summaries(page(found, intParam(p, 0, "start"), intParam(p, 20, "limit"))),
                    "total", found.size());
        }
        if (path.equals("/category/expiredrecommend-search")) {
            String query = param(p, "query");
            List<Map<String, Object>> data = new ArrayList<>();
            if (query != null) {
                for (Store.Book b : related(search(query), intParam(p, 6, "size"))) {
                    Map<String, Object> s = summary(b);
                    s.put("latelyFollower", String.valueOf(b.latelyFollower));
                    s.put("retentionRatio", String.valueOf(b.retentionRatio));
                    data.add(s);
                }
            }
            return okMap("data", data, "total", data.size());
        }
        if (path.equals("/category/rank-for-search")) {
            String query = param(p, "alias");
            List<Map<String, Object>> data = new ArrayList<>();
            Set<String> cats = new LinkedHashSet<>();
            for (Store.Book b : query == null ? new ArrayList<Store.Book>() : search(query)) {
                cats.add(b.majorCate);
            }
            for (String cat : cats) {
                List<String> covers = new ArrayList<>();
                Store.Book top = null;
                for (Store.Book b : store.booksSortedByFollowers()) {
                    if (b.majorCate.equals(cat)) {
                        top = top == null ? b : top;
                        if (covers.size() < 3) {
                            covers.add("/covers/" + b.id + ".png");
                        }
                    }
                }
                data.add(map("title", cat + "人气榜", "book", map("_id", top.id, "title", top.title), "covers", covers,
                        "link", "", "bgColor", "#FFF5F5F5", "fontBgColor", "#FF333333"));
            }
            return okMap("data", data);
        }
        if (path.equals("/hotword/list")) {
            List<Map<String, Object>> words = new ArrayList<>();
            int soaring = 0;
            for (Store.Book b : store.booksSortedByFollowers()) {
                words.add(map("word", b.title, "book", b.id, "isNew", b.updated >= newestUpdate() ? 1 : 0,
                        "soaring", soaring++ == 0 ? 1 : 0));
            }
            return okMap("searchHotWords", words);
        }
        if (path.equals("/book/hot-word")) {
            List<String> hotWords = new ArrayList<>();
            List<Map<String, Object>> newHotWords = new ArrayList<>();
            for (Store.Book b : store.booksSortedByFollowers()) {
                hotWords.add(b.title);
                newHotWords.add(map("book", b.id, "word", b.title, "cover", "/covers/" + b.id + ".png",
                        "latelyFollower", b.latelyFollower, "totalFollower", b.latelyFollower));
            }
            return okMap("hotWords", hotWords, "newHotWords", newHotWords);
        }
        if (path.equals("/book/match-search")) {
            // No keyword of the store is bound to a special page, so every search goes to the result list.
            return okMap("data", "");
        }
        if (path.equals("/book-opt/search")) {
            // The store holds no books withdrawn from the shelves.
            return okMap("data", new ArrayList<>(), "total", 0);
        }
        if ((m = match("/book-opt/info/([^/]+)", path)) != null) {
            // The detail page of a book the app cannot open: its info as JSON, encrypted as the app decrypts it.
            Store.Book b = store.books.get(m.group(1));
            if (b == null) {
                return map("ok", false, "msg", "no such book");
            }
            Map<String, Object> info = map("_id", b.id, "title", b.title, "author", b.author, "shortIntro", b.shortIntro,
                    "srcBookId", b.id, "searchTxt", b.title, "bookType", 0, "gender", new String[] {b.gender},
                    "ratingScore", 8.0, "hasOfficialCopyright", false, "url", "");
            return okMap("data", NewUserRoutes.encrypt(new com.google.gson.Gson().toJson(info)));
        }
        if (path.equals("/book-opt/recommend")) {
            // the books followed most, a page of them
            List<Map<String, Object>> books = new ArrayList<>();
            for (Store.Book b : store.booksSortedByFollowers()) {
                books.add(map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png",
                        "shortIntro", b.shortIntro, "majorCate", b.majorCate, "minorCate", b.minorCate,
                        "latelyFollower", b.latelyFollower, "retentionRatio", b.retentionRatio, "isSerial", b.isSerial));
            }
            int size = intParam(p, 3, "size");
            return okMap("book", page(books, 0, size));
        }
        if (path.equals("/book-list/ugcbooklist-search")) {
            // a list matches by its title, its description or the title of a book it holds
            String query = param(p, "query");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> list : store.bookLists) {
                boolean hit = query != null && (contains(String.valueOf(list.get("title")), query)
                        || contains(String.valueOf(list.get("desc")), query));
                for (Store.Book b : listBooks(list)) {
                    hit |= query != null && contains(b.title, query);
                }
                if (hit) {
                    Store.User u = store.usersById.get(String.valueOf(list.get("author")));
                    List<String> covers = new ArrayList<>();
                    for (Store.Book b : listBooks(list)) {
                        covers.add("/covers/" + b.id + ".png");
                    }
                    found.add(map("_id", list.get("_id"), "title", list.get("title"), "desc", list.get("desc"),
                            "author", map("_id", u.id, "nickname", u.nickname, "avatar", "/avatars/" + u.id + ".png"),
                            "bookCount", listBooks(list).size(), "collectorCount", list.get("collectorCount"),
                            "cover", covers.get(0), "covers", covers));
                }
            }
            return okMap("ugcbooklists", page(found, intParam(p, 0, "start"), intParam(p, 50, "limit")), "total", found.size());
        }
        if ((m = match("/freebooklist/book-list/(\\w+)/recommend", path)) != null) {
            // the book lists that hold this book, most collected first
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> list : store.bookLists) {
                if (((List<?>) list.get("books")).contains(m.group(1))) {
                    found.add(list);
                }
            }
            found.sort((a, b) -> (Integer) b.get("collectorCount") - (Integer) a.get("collectorCount"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> list : page(found, intParam(p, 0, "start"), intParam(p, 10, "limit"))) {
                List<String> covers = new ArrayList<>();
                for (Store.Book b : listBooks(list)) {
                    covers.add("/covers/" + b.id + ".png");
                }
                out.add(map("_id", list.get("_id"), "title", list.get("title"), "desc", list.get("desc"),
                        "author", store.usersById.get(String.valueOf(list.get("author"))).nickname,
                        "bookCount", listBooks(list).size(), "collectorCount", list.get("collectorCount"),
                        "fullCovers", covers));
            }
            return okMap("booklists", out, "total", found.size());
        }
        if (path.equals("/bookAid/questions") && p.get("term") != null && p.get("keyword") == null) {
            // The search screen names the keyword "term"; the book-help list answers it under "keyword".
            p.put("keyword", p.get("term"));
            return null;
        }
        // ---- book detail ----
        if ((m = match("/book/crypto/(\\w+)", path)) != null) {
            Store.Book b = store.books.get(m.group(1));
            if (b == null) {
                return null; // answered 404, as a book the store does not hold
            }
            Map<String, Object> info = summary(b);
            info.put("longIntro", b.shortIntro + "\n" + store.chapterText(b, 0));
            info.put("postCount", countByBook(store.posts, b.id));
            info.put("totalFollower", b.latelyFollower);
            info.put("allowFree", false);
            info.put("allowMonthly", false);
            return info;
        }
        if (path.equals("/bookdetail/config")) {
            List<Map<String, Object>> modules = new ArrayList<>();
            for (String alias : new String[] {"bookdata", "editorrecommend", "contentbasic", "catalog", "firstchapter",
                    "hotreview", "authorbook", "otherreaderbook", "booklist"}) {
                modules.add(map("alias", alias));
            }
            List<String> fields = new ArrayList<>();
            fields.add("rating");
            fields.add("retentionratio");
            fields.add("totalfollower");
            return okMap("data", map("basicStyle", "default", "fieldConfig", fields, "modules", modules));
        }
        if (path.equals("/btoc/crypto") || path.equals("/atoc") || path.equals("/ctoc")) {
            Store.Book b = store.books.get(param(p, "book"));
            List<Map<String, Object>> sources = new ArrayList<>();
            if (b != null) {
                sources.add(map("_id", "toc-" + b.id, "source", "zhuishuvip", "host", "vip.reader",
                        "name", "default", "chaptersCount", b.chapterTitles.size(),
                        "lastChapter", b.chapterTitles.get(b.chapterTitles.size() - 1), "updated", BackendServer.iso(b.updated)));
            }
            return sources;
        }
        if (path.equals("/category/rankbook")) {
            Store.Book b = store.books.get(param(p, "book"));
            if (b == null) {
                return map("ok", false, "msg", "no such book");
            }
            int order = 1;
            for (Store.Book o : store.booksSortedByFollowers()) {
                if (o == b) {
                    break;
                }
                if (o.majorCate.equals(b.majorCate)) {
                    order++;
                }
            }
            return okMap("data", map("_id", "rank-" + b.majorCate, "title", b.majorCate + "人气榜", "bookId", b.id,
                    "bookName", b.title, "order", order));
        }
        if ((m = match("/forum/book/(\\w+)/statistic", path)) != null) {
            String id = m.group(1);
            return okMap("book", countByBook(store.posts, id), "review", countByBook(store.posts, id),
                    "shortReview", countByBook(store.shortReviews, id));
        }
        if ((m = match("/forum/book/(\\w+)/hot", path)) != null) {
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> post : store.posts) {
                if (m.group(1).equals(post.get("book"))) {
                    posts.add(post);
                }
            }
            posts.sort(Comparator.comparingInt((Map<String, Object> x) -> ((Number) x.get("likeCount")).intValue()).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> post : page(posts, 0, intParam(p, 3, "limit"))) {
                out.add(map("_id", post.get("_id"), "title", post.get("title"), "content", post.get("content"),
                        "helpful", map("yes", post.get("likeCount"))));
            }
            return okMap("posts", out);
        }
        if ((m = match("/book/(\\w+)/recommend", path)) != null) {
            Store.Book b = store.books.get(m.group(1));
            List<Store.Book> to = new ArrayList<>();
            if (b != null) {
                to.add(b);
            }
            return okMap("books", summaries(related(to, 12)));
        }
        if ((m = match("/book/crypto/chapterContent/(\\w+)", path)) != null) {
            Store.Book b = store.books.get(m.group(1));
            if (b == null) {
                return map("ok", false, "msg", "no such book");
            }
            String text = store.chapterText(b, 0);
            return okMap("chapter", map("title", b.chapterTitles.get(0), "body", text, "content", text));
        }
        if (path.equals("/api/book/editorComments")) {
            // The store keeps no editor comments.
            return okMap("data", new ArrayList<>());
        }
        return null;
    }

    private long newestUpdate() {
        long newest = 0;
        for (Store.Book b : store.books.values()) {
            newest = Math.max(newest, b.updated);
        }
        return newest;
    }
}
