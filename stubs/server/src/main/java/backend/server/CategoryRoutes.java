package backend.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.server.BackendServer.map;

/**
 * Part of the backend replacement (stubs/server): the category endpoints. The category
 * home (major categories per gender with book counts), the sub-categories of a major category,
 * the tag list, and the paged category book list with its filters (sub-category, price, serial
 * state, update time, word count) and sort (hot, new, rating, finished); the tag book list is
 * BookRoutes' /tag/fuzzy-search. Everything is computed from the Store's books.
 */
final class CategoryRoutes {

    private static final long DAY = 86400000L;
    private final Store store;

    CategoryRoutes(Store store) {
        this.store = store;
    }

    private static List<String> names(String value) {
        return value == null || value.isEmpty() ? null : Arrays.asList(value.split(","));
    }

    Map<String, Object> route(String method, String path, Map<String, String> p) {
        if (!"GET".equals(method)) {
            return null;
        }
        if (path.equals("/v2/category/statics")) {
            List<Object> groups = new ArrayList<>();
            for (String[] g : new String[][] {{"male", "男生"}, {"female", "女生"}}) {
                Map<String, List<Store.Book>> byMajor = new LinkedHashMap<>();
                for (Store.Book b : store.books.values()) {
                    if (g[0].equals(b.gender)) {
                        byMajor.computeIfAbsent(b.majorCate, k -> new ArrayList<>()).add(b);
                    }
                }
                List<Object> items = new ArrayList<>();
                for (Map.Entry<String, List<Store.Book>> e : byMajor.entrySet()) {
                    List<String> covers = new ArrayList<>();
                    for (Store.Book b : e.getValue()) {
                        covers.add("/covers/" + b.id + ".png");
                    }
                    items.add(map("name", e.getKey(), "alias", e.getKey(), "gender", g[0],
                            "bookCount", e.getValue().size(), "fullCoverUrls", covers));
                }
                if (!items.isEmpty()) {
                    groups.add(map("title", g[1], "items", items));
                }
            }
            return map("ok", true, "data", groups, "spread", map("advs", new ArrayList<>()));
        }
        if (path.equals("/category/cats")) {
            Set<String> mins = new LinkedHashSet<>();
            for (Store.Book b : store.books.values()) {
                if (b.majorCate.equals(p.get("major")) && (p.get("gender") == null || p.get("gender").equals(b.gender))) {
                    mins.add(b.minorCate);
                }
            }
            return map("ok", true, "mins", new ArrayList<>(mins));
        }
        if (path.equals("/category/tags")) {
            Set<String> tags = new LinkedHashSet<>();
            for (Store.Book b : store.books.values()) {
                tags.addAll(b.tags);
            }
            List<Object> out = new ArrayList<>();
            for (String t : tags) {
                out.add(map("name", t));
            }
            return map("ok", true, "tags", out);
        }
        if (path.equals("/category/fuzzy-search")) {
            String key = p.get("alias");
            List<String> cats = names(p.get("cat"));
            List<Store.Book> found = new ArrayList<>();
            for (Store.Book b : store.books.values()) {
                boolean inKey = key == null || key.equals(b.majorCate) || key.equals(b.minorCate);
                if (inKey && (cats == null || cats.contains(b.minorCate)) && matches(b, p)) {
                    found.add(b);
                }
            }
            sort(found, p.get("sort"));
            int start = intParam(p.get("start"), 0);
            int limit = intParam(p.get("limit"), 20);
            List<Object> books = new ArrayList<>();
            for (int i = Math.max(0, start); i < found.size() && i < start + limit; i++) {
                books.add(summary(found.get(i)));
            }
            return map("ok", true, "total", found.size(), "books", books);
        }
        return null;
    }

    private static int intParam(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Serial state, price (every store book is free), update time and word count. */
    private boolean matches(Store.Book b, Map<String, String> p) {
        List<String> state = names(p.get("isserial"));
        if (state != null && !((state.contains("连载") && b.isSerial) || (state.contains("完结") && !b.isSerial))) {
            return false;
        }
        List<String> price = names(p.get("price"));
        if (price != null && !price.contains("免费")) {
            return false;
        }
        String updated = p.get("updated");
        if (updated != null && updated.endsWith("日内")) {
            long days = intParam(updated.substring(0, updated.length() - 2), 0);
            if (b.updated < newest() - days * DAY) {
                return false;
            }
        }
        List<String> words = names(p.get("wordCount"));
        if (words != null) {
            int w = store.wordCount(b);
            boolean any = false;
            for (String range : words) {
                any |= range.startsWith("20万字以下") && w < 200000
                        || range.equals("20-50万字") && w >= 200000 && w < 500000
                        || range.equals("50-100万字") && w >= 500000 && w < 1000000
                        || range.startsWith("100万字以上") && w >= 1000000;
            }
            return any;
        }
        return true;
    }

    private long newest() {
        long newest = 0;
        for (Store.Book b : store.books.values()) {
            newest = Math.max(newest, b.updated);
        }
        return newest;
    }

    private static void sort(List<Store.Book> books, String sort) {
        if ("新书".equals(sort)) {
            books.sort(Comparator.comparingLong((Store.Book b) -> b.updated).reversed());
        } else if ("好评".equals(sort)) {
            books.sort(Comparator.comparingDouble((Store.Book b) -> b.retentionRatio).reversed());
        } else {
            if ("完结".equals(sort)) {
                books.removeIf(b -> b.isSerial);
            }
            books.sort(Comparator.comparingInt((Store.Book b) -> b.latelyFollower).reversed());
        }
    }

    private Map<String, Object> summary(Store.Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png",
                "shortIntro", b.shortIntro, "majorCate", b.majorCate, "minorCate", b.minorCate,
                "latelyFollower", b.latelyFollower, "retentionRatio", b.retentionRatio, "wordCount", store.wordCount(b));
    }
}
