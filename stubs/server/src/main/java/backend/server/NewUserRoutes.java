package backend.server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static backend.server.BackendServer.map;

/**
 * Part of the backend replacement (stubs/server): new-user onboarding. The categories offered as reading
 * preferences (per gender, from the Store's books), the books of the chosen categories, and the books pushed to a new
 * user's shelf (/book/recommendv3), which go out encrypted as the app's AesStringDecryptor reads them.
 */
final class NewUserRoutes {

    /** How many preference categories a user may pick. */
    static final int MAX_SELECT = 3;
    /** How many books are pushed to a new user's shelf. */
    static final int PUSHED_BOOKS = 3;
    private static final byte[] KEY = "zssq-books-key16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "zssq-books-iv-16".getBytes(StandardCharsets.UTF_8);

    private final Store store;
    private final Gson gson = new Gson();

    NewUserRoutes(Store store) {
        this.store = store;
    }

    private Map<String, Object> book(Store.Book b) {
        return map("_id", b.id, "title", b.title, "author", b.author, "cover", "/covers/" + b.id + ".png",
                "shortIntro", b.shortIntro, "description", b.shortIntro, "majorCate", b.majorCate, "minorCate", b.minorCate,
                "latelyFollower", b.latelyFollower, "retentionRatio", b.retentionRatio, "isSerial", b.isSerial,
                "chaptersCount", b.chapterTitles.size(), "lastChapter", b.chapterTitles.get(b.chapterTitles.size() - 1),
                "allowFree", true, "contentType", "txt");
    }

    /** The most followed books not on the user's shelf. */
    private List<Store.Book> candidates(String token) {
        Store.User u = store.user(token);
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book b : store.booksSortedByFollowers()) {
            if (u == null || !u.shelf.contains(b.id)) {
                out.add(b);
            }
        }
        return out;
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Map<String, Object> route(String method, String path, Map<String, String> p) {
        if ("GET".equals(method) && path.equals("/cats/recommend-to-newuser")) {
            List<Object> data = new ArrayList<>();
            for (String gender : new String[] {"male", "female"}) {
                List<Object> cats = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Store.Book b : store.books.values()) {
                    if (gender.equals(b.gender) && !seen.contains(b.minorCate)) {
                        seen.add(b.minorCate);
                        cats.add(map("name", b.minorCate, "majorCate", b.majorCate));
                    }
                }
                data.add(map("gender", gender, "cats", cats));
            }
            return map("ok", true, "maxSelect", MAX_SELECT, "data", data);
        }
        if ("GET".equals(method) && path.equals("/book/recommend")) {
            List<String> cats = p.get("cats") == null ? List.of() : Arrays.asList(p.get("cats").split(","));
            List<Object> books = new ArrayList<>();
            for (Store.Book b : candidates(p.get("token"))) {
                if (cats.contains(b.minorCate) || cats.contains(b.majorCate)) {
                    books.add(book(b));
                }
            }
            return map("ok", true, "books", books);
        }
        if ("POST".equals(method) && path.equals("/book/recommendv3")) {
            // the books of the recommend channel (a category or a gender) first, never the book being read
            String channel = p.getOrDefault("recommendChannel", "");
            List<Store.Book> ordered = new ArrayList<>(), others = new ArrayList<>();
            for (Store.Book b : candidates(p.get("token"))) {
                if (b.id.equals(p.get("bookid"))) continue;
                boolean inChannel = channel.equals(b.majorCate) || channel.equals(b.minorCate) || channel.equals(b.gender);
                (inChannel ? ordered : others).add(b);
            }
            ordered.addAll(others);
            List<Object> books = new ArrayList<>();
            for (Store.Book b : ordered.subList(0, Math.min(PUSHED_BOOKS, ordered.size()))) {
                books.add(book(b));
            }
            return map("ok", true, "books", encrypt(gson.toJson(books)));
        }
        return null;
    }
}
