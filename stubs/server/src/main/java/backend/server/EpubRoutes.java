package backend.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.server.BackendServer.discountFor;
import static backend.server.BackendServer.intOf;
import static backend.server.BackendServer.map;
import static backend.server.BackendServer.match;
import static backend.server.BackendServer.vip;

/**
 * Part of the backend replacement (stubs/server): the EPUB books' endpoints. Its own books
 * of content type "epub": book info, table of contents ("/btoc/{toc}", the toc of a book is
 * "MIX_TOC_ID" + book id; links "epub:{book}:{index}"), one EPUB file per chapter ("/epub/{link}",
 * built here from the chapter's text: mimetype, container, package, NCX and one XHTML document; a paid
 * chapter's file only for the token that bought it, else a refusal the server sends as 403),
 * the keys of the free chapters and of the chapters the account bought, and the batch price and
 * batch purchase paid from the account's coins in the Store. As everywhere in the Store, the first
 * Store.FREE_CHAPTERS chapters are free and the others cost Store.CHAPTER_PRICE. route() answers a
 * Map (JSON), a byte[] (the EPUB file) or null (not an EPUB request).
 */
final class EpubRoutes {

    private static final Map<Store, EpubRoutes> BY_STORE = new java.util.WeakHashMap<>();

    private final Store store;
    /** The EPUB books, by id; their text comes from Store.chapterText, as the other books'. */
    final Map<String, Store.Book> books = new LinkedHashMap<>();

    private EpubRoutes(Store store) {
        this.store = store;
        add("e1", "Lamplight Ledger", "Qin Yue", "Fantasy", "Eastern Fantasy", 6);
    }

    /** The routes over this store's accounts (one per store, so BackendServer needs no field). */
    static synchronized EpubRoutes of(Store store) {
        return BY_STORE.computeIfAbsent(store, EpubRoutes::new);
    }

    private void add(String id, String title, String author, String major, String minor, int chapters) {
        Store.Book b = new Store.Book();
        b.id = id;
        b.title = title;
        b.author = author;
        b.majorCate = major;
        b.minorCate = minor;
        b.updated = 1700000000000L;
        for (int i = 1; i <= chapters; i++) {
            b.chapterTitles.add("Chapter " + i);
        }
        b.shortIntro = title + ", an EPUB book in " + chapters + " chapters.";
        books.put(id, b);
    }

    /** A book id in a request: the book id, or the book of a toc id. */
    private Store.Book book(String id) {
        return id == null ? null : books.get(id.replaceFirst("^MIX_TOC_ID", "").replaceFirst("^toc-", ""));
    }

    private Map<String, Object> info(Store.Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png",
                "shortIntro", b.shortIntro, "longIntro", b.shortIntro + "\n" + store.chapterText(b, 0), "majorCate",
                b.majorCate, "minorCate", b.minorCate, "cat", b.minorCate, "tags", List.of("epub"), "contentType", "epub",
                "chaptersCount", b.chapterTitles.size(), "lastChapter", b.chapterTitles.get(b.chapterTitles.size() - 1),
                "isSerial", false, "allowFree", false, "allowMonthly", false, "latelyFollower", 640, "retentionRatio",
                52.0, "wordCount", store.wordCount(b), "updated", BackendServer.iso(b.updated), "rating",
                map("score", 8.5, "count", 0));
    }

    private Map<String, Object> toc(Store.Book b, String tocId) {
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (int i = 0; i < b.chapterTitles.size(); i++) {
            chapters.add(map("_id", b.id + "-" + (i + 1), "title", b.chapterTitles.get(i), "link", "epub:" + b.id + ":" + i,
                    "order", i + 1, "vip", vip(i + 1), "currency", vip(i + 1) ? Store.CHAPTER_PRICE : 0));
        }
        return map("ok", true, "_id", tocId, "book", b.id, "host", "epub", "chapters", chapters);
    }

    /** The key of a chapter the reader may open; the app keeps it by the chapter's order. */
    private static Map<String, Object> key(Store.Book b, int order) {
        return map("order", order, "key", b.id + ":" + order);
    }

    /** The order of the first chapter of a batch: a chapter id "e1-5" or an order. */
    private static int startOrder(String start) {
        if (start == null) {
            return 1;
        }
        return intOf(start.substring(start.lastIndexOf('-') + 1), 1);
    }

    Object route(String method, String path, Map<String, String> p) {
        Matcher m;
        if ("GET".equals(method) && (m = match("/(?:book/crypto|book)/(e\\d+)", path)) != null && book(m.group(1)) != null) {
            return info(book(m.group(1)));
        }
        if ("GET".equals(method) && (m = match("/(?:btoc|dtoc|mix-toc)/([\\w-]+)", path)) != null && book(m.group(1)) != null) {
            return toc(book(m.group(1)), m.group(1));
        }
        if ("GET".equals(method) && (m = match("/book/crypto/(e\\d+)/epub-keys/free", path)) != null && book(m.group(1)) != null) {
            Store.Book b = book(m.group(1));
            List<Object> keys = new ArrayList<>();
            for (int order = 1; order <= b.chapterTitles.size(); order++) {
                if (!vip(order)) keys.add(key(b, order));
            }
            return map("ok", true, "data", keys);
        }
        if ("GET".equals(method) && (m = match("/book/crypto/(e\\d+)/epub-keys", path)) != null && book(m.group(1)) != null) {
            Store.Book b = book(m.group(1));
            Store.User u = store.user(p.get("token"));
            if (u == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            List<Object> keys = new ArrayList<>();
            for (int order = 1; order <= b.chapterTitles.size(); order++) {
                if (!vip(order) || u.boughtChapters.contains(b.id + ":" + order)) keys.add(key(b, order));
            }
            return map("ok", true, "keys", keys);
        }
        if ("GET".equals(method) && (m = match("/epub/(.+)", path)) != null) {
            String[] link = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8).split(":");
            Store.Book b = link.length == 3 && "epub".equals(link[0]) ? books.get(link[1]) : null;
            int index = b == null ? -1 : intOf(link[2], -1);
            if (b == null || index < 0 || index >= b.chapterTitles.size()) {
                return map("ok", false, "msg", "no such chapter");
            }
            Store.User u = store.user(p.get("token"));
            if (vip(index + 1) && (u == null || !u.boughtChapters.contains(b.id + ":" + (index + 1)))) {
                return map("ok", false, "code", "NOT_BOUGHT", "msg", "chapter not bought");
            }
            return epub(b, index);
        }
        Store.Book b = book(p.get("book") != null ? p.get("book") : p.get("bookId"));
        if (b == null || !path.matches("/purchase/crypto/v2/(?:batchPrice|batchBuy)")) {
            return null;
        }
        Store.User u = store.user(p.get("token"));
        if (u == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
        if ("GET".equals(method) && path.equals("/purchase/crypto/v2/batchPrice")) {
            List<Integer> toPay = store.chaptersToPay(u, b, 1, b.chapterTitles.size());
            int price = toPay.size() * Store.CHAPTER_PRICE;
            double discount = discountFor(toPay.size());
            return map("ok", true, "price", String.valueOf(price), "realPrice", String.valueOf((int) Math.round(price * discount)),
                    "discount", discount, "allowVoucher", true, "discountDesc", List.of());
        }
        if ("POST".equals(method) && path.equals("/purchase/crypto/v2/batchBuy")) {
            int count = intOf(p.getOrDefault("count", "1"), 1);
            List<Integer> toPay = store.chaptersToPay(u, b, startOrder(p.get("startSeq")), count);
            return BackendServer.buy(u, b, toPay, discountFor(toPay.size()), BackendServer.iso(System.currentTimeMillis()));
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The chapter as an EPUB file: its title and the chapter's text, three times over, one paragraph a line. */
    private byte[] epub(Store.Book b, int index) {
        String title = escape(b.chapterTitles.get(index));
        StringBuilder body = new StringBuilder();
        for (int round = 0; round < 3; round++) {
            for (String line : store.chapterText(b, index).split("\n")) {
                body.append("<p>").append(escape(line)).append("</p>\n");
            }
        }
        String xhtml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>"
                + title + "</title><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/></head>\n<body>\n<h1>" + title
                + "</h1>\n" + body + "</body></html>\n";
        String css = "h1 { text-align: center; font-weight: bold; }\np { text-indent: 2em; }\n";
        String opf = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\""
                + " unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"id\">"
                + b.id + "-" + (index + 1) + "</dc:identifier><dc:title>" + escape(b.title) + "</dc:title><dc:creator>"
                + escape(b.author) + "</dc:creator><dc:language>en</dc:language></metadata>\n<manifest>"
                + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                + "<item id=\"css\" href=\"style.css\" media-type=\"text/css\"/>"
                + "<item id=\"chapter\" href=\"chapter.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>\n"
                + "<spine toc=\"ncx\"><itemref idref=\"chapter\"/></spine></package>\n";
        String ncx = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">"
                + "<head><meta name=\"dtb:uid\" content=\"" + b.id + "-" + (index + 1) + "\"/></head><docTitle><text>"
                + escape(b.title) + "</text></docTitle><navMap><navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>" + title
                + "</text></navLabel><content src=\"chapter.xhtml\"/></navPoint></navMap></ncx>\n";
        String container = "<?xml version=\"1.0\"?>\n<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
                + "</rootfiles></container>\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry first = new ZipEntry("mimetype");
            first.setMethod(ZipEntry.STORED);
            first.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            first.setCrc(crc.getValue());
            zip.putNextEntry(first);
            zip.write(mimetype);
            zip.closeEntry();
            String[][] files = {{"META-INF/container.xml", container}, {"OEBPS/content.opf", opf}, {"OEBPS/toc.ncx", ncx},
                    {"OEBPS/style.css", css}, {"OEBPS/chapter.xhtml", xhtml}};
            for (String[] f : files) {
                zip.putNextEntry(new ZipEntry(f[0]));
                zip.write(f[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
