package backend.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend replacement (stubs/server): the text reader's endpoints (issue 11). A book's
 * table of contents with its chapter links (the first Store.FREE_CHAPTERS free, the rest paid), the
 * chapters behind those links, computed from the Store's books.
 */
final class ReaderRoutes {

    private final Store store;

    ReaderRoutes(Store store) {
        this.store = store;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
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
        if ("GET".equals(method) && ((m = match("/chapter2/(.+)", path)) != null)) {
            String[] link = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8).split(":");
            Store.Book b = link.length == 3 ? store.books.get(link[1]) : null;
            int index = b == null ? -1 : Integer.parseInt(link[2]);
            if (b == null || index < 0 || index >= b.chapterTitles.size()) {
                return map("ok", false, "msg", "no such chapter");
            }
            String text = store.chapterText(b, index);
            return map("ok", true, "chapter", map("title", b.chapterTitles.get(index), "body", text, "content", text,
                    "isVip", index + 1 > Store.FREE_CHAPTERS));
        }
        return null;
    }
}
