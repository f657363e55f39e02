package backend.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static backend.server.BackendServer.discountFor;
import static backend.server.BackendServer.intOf;
import static backend.server.BackendServer.map;
import static backend.server.BackendServer.match;
import static backend.server.BackendServer.vip;

/**
 * Part of the backend replacement (stubs/server): the comics' endpoints. Its own picture
 * books (content type "picture"): book info, table of contents ("/dtoc/{toc}", the toc of a book is
 * "MIX_TOC_ID" + book id), each chapter's page list ("/picture2/{link}", links "comic:{book}:{index}"),
 * the page images (small PNGs drawn here), free-chapter keys, bought-chapter keys, and chapter
 * purchases (single and batch) paid from the account's coins in the Store. As everywhere in the
 * Store, the first Store.FREE_CHAPTERS chapters are free and the others cost Store.CHAPTER_PRICE.
 * A paid chapter's page list is encrypted as the app's content SDK (com.mineno.encrypt.sdk) decrypts
 * it: AES-CBC under the chapter's own key; the key handed out on purchase is that key sealed with
 * AES-GCM under CONTENT_KEY (the first half of the app's asset encrypt.key), the app id as AAD. A paid
 * chapter's page images are at addresses that only its encrypted page list names (a mark made from the
 * chapter's key: "/comic-pages/{book}/{order}/{mark}/{page}.png"), so only a bought key reaches them.
 * route() answers a Map (JSON), a byte[] (PNG), JsonNull (a page list a test emptied) or null (not a comic request).
 */
final class ComicRoutes {

    static final class Comic {
        String id, title, author, cate;
        int chapters, pages;
        /** 3 pages turned sideways, 4 a vertical strip (the reader's sizetype). */
        int sizeType;
    }

    /** The chapter-key half of the key file the app ships (src/main/assets/encrypt.key). */
    static final String CONTENT_KEY = "3f9a1c7e5b2d48a6c0e1f7b39d4a62c8";

    private final Store store;
    final Map<String, Comic> comics = new LinkedHashMap<>();
    /** The opens each comic's reader reported (POST /book/{id}/click): "date:userId", one a reader a day. */
    final Map<String, Set<String>> clicks = new LinkedHashMap<>();
    /** For tests only: chapters ("{book}:{index}") whose next page list is answered as an empty result (JSON null). */
    final Set<String> emptyPageLists = new LinkedHashSet<>();

    ComicRoutes(Store store) {
        this.store = store;
        add("c1", "Lantern Cat", "Tao Ming", "Adventure", 6, 4, 4);
        add("c2", "Paper Kites", "Su Lan", "Everyday", 5, 3, 3);
    }

    private void add(String id, String title, String author, String cate, int chapters, int pages, int sizeType) {
        Comic c = new Comic();
        c.id = id;
        c.title = title;
        c.author = author;
        c.cate = cate;
        c.chapters = chapters;
        c.pages = pages;
        c.sizeType = sizeType;
        comics.put(id, c);
    }

    static String chapterTitle(int index) {
        return "Episode " + (index + 1);
    }

    private Map<String, Object> info(Comic c) {
        return map("_id", c.id, "title", c.title, "author", c.author, "cover", "/covers/" + c.id + ".png",
                "shortIntro", c.title + ", a picture book in " + c.chapters + " episodes.", "longIntro",
                c.title + ", a picture book in " + c.chapters + " episodes by " + c.author + ".", "majorCate", "Comics",
                "minorCate", c.cate, "cat", c.cate, "tags", List.of("comic", c.cate.toLowerCase()), "contentType",
                "picture", "sizetype", c.sizeType, "chaptersCount", c.chapters, "lastChapter",
                chapterTitle(c.chapters - 1), "isSerial", false, "allowFree", false, "allowMonthly", false,
                "latelyFollower", 900, "retentionRatio", 50.0, "wordCount", 0, "updated",
                BackendServer.iso(1700000000000L), "rating", map("score", 8.0, "count", 0));
    }

    private Map<String, Object> toc(Comic c, String tocId) {
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (int i = 0; i < c.chapters; i++) {
            chapters.add(map("_id", c.id + "-" + (i + 1), "title", chapterTitle(i), "link", "comic:" + c.id + ":" + i,
                    "order", i + 1, "vip", vip(i + 1), "currency", vip(i + 1) ? Store.CHAPTER_PRICE : 0,
                    "totalpage", c.pages));
        }
        return map("ok", true, "_id", tocId, "book", c.id, "host", "comic", "chapters", chapters);
    }

    /** The chapters of this batch the user has not bought yet (free ones are never paid). */
    private List<Integer> toPay(Store.User u, Comic c, List<Integer> orders) {
        List<Integer> list = new ArrayList<>();
        for (int order : orders) {
            if (order >= 1 && order <= c.chapters && vip(order) && !u.boughtChapters.contains(c.id + ":" + order)) {
                list.add(order);
            }
        }
        return list;
    }

    /** The orders a request names: "orders" (comma list) or startSeqId + chapterNum. */
    private static List<Integer> orders(Map<String, String> p, Comic c) {
        List<Integer> list = new ArrayList<>();
        String orders = p.get("orders");
        if (orders != null && !orders.trim().isEmpty()) {
            for (String o : orders.split(",")) {
                int order = intOf(o, -1);
                if (order > 0) list.add(order);
            }
            return list;
        }
        int start = Math.max(1, intOf(p.getOrDefault("startSeqId", "1"), 1));
        int count = intOf(p.getOrDefault("chapterNum", "1"), 1);
        for (int order = start; order < start + count && order <= c.chapters; order++) list.add(order);
        return list;
    }

    /** Pays the chapters from the user's vouchers, then coins; null when the balance is short. */
    private Map<String, Object> pay(Store.User u, Comic c, List<Integer> toPay, int count) {
        int real = (int) Math.round(toPay.size() * Store.CHAPTER_PRICE * discountFor(count));
        if (u.balance + u.voucherBalance < real) {
            return null;
        }
        int useVoucher = Math.min(u.voucherBalance, real);
        int useCurrency = real - useVoucher;
        u.voucherBalance -= useVoucher;
        u.balance -= useCurrency;
        List<String> titles = new ArrayList<>();
        for (int order : toPay) {
            u.boughtChapters.add(c.id + ":" + order);
            titles.add(chapterTitle(order - 1));
        }
        if (!toPay.isEmpty()) {
            u.purchases.add(map("bookName", c.title, "chapterTitle", titles.get(0), "titles", titles, "created",
                    BackendServer.iso(System.currentTimeMillis()), "useCurrency", useCurrency, "useVoucher", useVoucher,
                    "useBeanVoucher", 0, "payTypeString", "章节购买"));
        }
        return map("useCurrency", useCurrency, "useVoucher", useVoucher, "useBeanVoucher", 0);
    }

    private static Map<String, Object> balanceShort() {
        return map("ok", false, "code", "BALANCE_NOT_ENOUGH", "balanceNotEnough", true, "msg", "余额不足");
    }

    private static Map<String, Object> tokenInvalid() {
        return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
    }

    /** A comic's id in a request: the book id, or the book of a toc id. */
    private Comic comic(String id) {
        return id == null ? null : comics.get(id.replaceFirst("^MIX_TOC_ID", "").replaceFirst("^toc-", ""));
    }

    Object route(String method, String path, Map<String, String> p, String base) {
        Matcher m;
        if ("POST".equals(method) && (m = match("/book/(c\\d+)/click", path)) != null && comic(m.group(1)) != null) {
            Set<String> opens = clicks.computeIfAbsent(m.group(1), id -> new LinkedHashSet<>());
            opens.add(p.get("date") + ":" + p.get("userId"));
            return map("ok", true, "count", opens.size());
        }
        if ("GET".equals(method) && (m = match("/(?:book/crypto|book)/(c\\d+)", path)) != null && comic(m.group(1)) != null) {
            return info(comic(m.group(1)));
        }
        if ("GET".equals(method) && (m = match("/dtoc/(\\w+)", path)) != null && comic(m.group(1)) != null) {
            return toc(comic(m.group(1)), m.group(1));
        }
        if ("GET".equals(method) && (m = match("/picture2/(.+)", path)) != null) {
            String[] link = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8).split(":");
            Comic c = link.length == 3 && "comic".equals(link[0]) ? comics.get(link[1]) : null;
            int index = c == null ? -1 : intOf(link[2], -1);
            if (c == null || index < 0 || index >= c.chapters) {
                return map("ok", false, "msg", "no such chapter");
            }
            if (emptyPageLists.remove(c.id + ":" + index)) {
                return com.google.gson.JsonNull.INSTANCE;
            }
            StringBuilder images = new StringBuilder();
            for (int page = 1; page <= c.pages; page++) {
                if (images.length() > 0) images.append(',');
                images.append(base).append("/comic-pages/").append(c.id).append('/').append(index + 1).append('/')
                        .append(vip(index + 1) ? pageMark(c, index + 1) + "/" : "").append(page).append(".png");
            }
            String list = vip(index + 1) ? encryptImages(c, index + 1, images.toString()) : images.toString();
            return map("ok", true, "chapter", map("_id", c.id + "-" + (index + 1), "title", chapterTitle(index),
                    "images", list, "isVip", vip(index + 1)));
        }
        if ("GET".equals(method) && (m = match("/comic-pages/(c\\d+)/(\\d+)/(?:(\\w+)/)?(\\d+)\\.png", path)) != null) {
            Comic c = comics.get(m.group(1));
            int order = Integer.parseInt(m.group(2));
            int page = Integer.parseInt(m.group(4));
            if (c == null || order > c.chapters || page > c.pages) return map("ok", false, "msg", "no such page");
            if (vip(order) && !pageMark(c, order).equals(m.group(3))) return map("ok", false, "msg", "chapter not bought");
            return png(c, order, page);
        }
        // ---- keys and purchases of comic chapters (other books go on to the commerce routes) ----
        Comic c = comic(p.get("bookId"));
        if (c == null || !path.startsWith("/purchase/")) {
            return null;
        }
        Store.User u = store.user(p.get("token"));
        if (path.equals("/purchase/crypto/buy/free")) {
            // the free chapters need no key to be read: their entries carry none
            List<Object> chapters = new ArrayList<>();
            for (int order : orders(p, c)) {
                if (!vip(order)) chapters.add(map("order", order, "_id", c.id + "-" + order, "currency", 0, "key", "", "isVip", false));
            }
            return map("ok", true, "chapters", chapters);
        }
        if (path.matches("/purchase/crypto/v2/(?:monthly/)?book/chapters/bought")) {
            if (u == null) return tokenInvalid();
            List<Object> keys = new ArrayList<>();
            for (int order = 1; order <= c.chapters; order++) {
                if (u.boughtChapters.contains(c.id + ":" + order)) keys.add(map("order", order, "key", sealedKey(c, order, p)));
            }
            return map("ok", true, "keys", keys);
        }
        if (u == null) return tokenInvalid();
        if (path.equals("/purchase/v2/batchInfo")) {
            List<Integer> orders = orders(p, c);
            List<Integer> toPay = toPay(u, c, orders);
            int price = toPay.size() * Store.CHAPTER_PRICE;
            double discount = discountFor(orders.size());
            List<Object> desc = new ArrayList<>();
            if (discount < 1.0) desc.add(map("name", "批量", "type", 1, "discount", discount));
            return map("ok", true, "price", String.valueOf(price), "realPrice",
                    String.valueOf((int) Math.round(price * discount)), "discount", discount, "allowVoucher", true,
                    "discountDesc", desc, "offers", new ArrayList<>(), "balance", u.balance, "voucherBalance",
                    u.voucherBalance);
        }
        if (path.equals("/purchase/crypto/v2/buy")) {
            int order = intOf(p.getOrDefault("order", ""), -1);
            if (order < 1 || order > c.chapters) return map("ok", false, "msg", "no such chapter");
            List<Integer> toPay = toPay(u, c, List.of(order));
            Map<String, Object> paid = pay(u, c, toPay, 1);
            if (paid == null) return balanceShort();
            Map<String, Object> out = map("ok", true, "_id", c.id + "-" + order, "chapterId", c.id + "-" + order,
                    "order", order, "key", vip(order) ? sealedKey(c, order, p) : "");
            out.putAll(paid);
            return out;
        }
        if (path.equals("/purchase/crypto/v2/batchBuy")) {
            List<Integer> orders = orders(p, c);
            List<Integer> toPay = toPay(u, c, orders);
            Map<String, Object> paid = pay(u, c, toPay, orders.size());
            if (paid == null) return balanceShort();
            List<Object> chapters = new ArrayList<>();
            for (int order : toPay) {
                chapters.add(map("order", order, "_id", c.id + "-" + order, "currency", Store.CHAPTER_PRICE, "key",
                        sealedKey(c, order, p), "isVip", true));
            }
            Map<String, Object> out = map("ok", true, "chapters", chapters);
            out.putAll(paid);
            return out;
        }
        return null;
    }

    /** A paid chapter's own AES-128 key, made from its book and order. */
    private static byte[] chapterKey(Comic c, int order) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(("comic:" + c.id + ":" + order).getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(hash, 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mark in a paid chapter's page addresses, made from its key (hex of a digest of it, not the key). */
    private static String pageMark(Comic c, int order) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(chapterKey(c, order));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) hex.append(String.format("%02x", hash[i]));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page list of a paid chapter: Base64 of a 16-byte IV and the AES-CBC ciphertext under its key. */
    private static String encryptImages(Comic c, int order, String images) {
        try {
            byte[] iv = Arrays.copyOf(chapterKey(c, -order), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(chapterKey(c, order), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(images.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A bought chapter's key as the app reads it: its key in Base64, sealed with AES-GCM under CONTENT_KEY
     * with the app id (the head of the request's third-token) as AAD, the 12-byte nonce first, all in Base64.
     */
    private static String sealedKey(Comic c, int order, Map<String, String> p) {
        String appId = p.getOrDefault("third-token", "").split(":")[0];
        try {
            byte[] nonce = Arrays.copyOf(chapterKey(c, order + 1000), 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CONTENT_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new GCMParameterSpec(128, nonce));
            cipher.updateAAD(appId.getBytes(StandardCharsets.UTF_8));
            byte[] sealed = cipher.doFinal(Base64.getEncoder().encode(chapterKey(c, order)));
            byte[] out = Arrays.copyOf(nonce, 12 + sealed.length);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A page: a small PNG in a colour of its own, its page number as that many bars across it. */
    private static byte[] png(Comic c, int order, int page) {
        int w = c.sizeType == 4 ? 30 : 40;
        int h = c.sizeType == 4 ? 60 : 30;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = ((c.id + order + "/" + page).hashCode() & 0x7f7f7f) | 0x404040;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                boolean bar = y % 6 == 1 && y / 6 < page;
                img.setRGB(x, y, bar ? 0x000000 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
