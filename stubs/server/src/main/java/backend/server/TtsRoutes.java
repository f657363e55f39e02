package backend.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.server.BackendServer.map;

/**
 * Part of the backend replacement (stubs/server): read-aloud's endpoints.
 * <ul>
 * <li>GET /charge/voice/state?token=: the account's voice state: the voices of a voice pack it holds,
 * until the pack's end; none otherwise (not available, no end), the state the app offers the pack in.
 * Asking gives nothing: a pack comes from a paid order, and the pay channels never pay here, so only
 * a test's own call (BackendServer.giveVoicePack) gives an account one.</li>
 * <li>GET /charge/v3/products?scene=tts-voice: the voice packs on sale, each with its months (its days / 30).</li>
 * <li>POST /charge/v3/order for a voice pack: a new unpaid order in the account's orders (the same
 * orders the other pay screens make; DELETE /charge/order/{id} withdraws it).</li>
 * <li>GET /audio/v3/{name}.zip: an offline voice resource, a zip holding {name}.jet (the app's offline
 * check looks for that file).</li>
 * </ul>
 * route() answers a Map (JSON), a byte[] (the zip) or null (not a read-aloud request).
 */
final class TtsRoutes {

    /** Voice packs: id, name, price (yuan), original price, days. */
    static final Object[][] VOICE_PACKS = {
            {"voice30", "30天语音包", "6", "10", 30},
            {"voice365", "365天语音包", "50", "120", 365},
    };

    private final Store store;
    /** The end of each account's voice pack (ms), by user id. */
    final Map<String, Long> packUntil = new LinkedHashMap<>();

    private static final Map<Store, TtsRoutes> BY_STORE = new java.util.WeakHashMap<>();

    private TtsRoutes(Store store) {
        this.store = store;
    }

    /** The routes over this store's accounts (one per store, so BackendServer needs no field). */
    static synchronized TtsRoutes of(Store store) {
        return BY_STORE.computeIfAbsent(store, TtsRoutes::new);
    }

    Object route(String method, String path, Map<String, String> p) {
        if ("GET".equals(method) && "/charge/voice/state".equals(path)) {
            Store.User u = store.user(p.get("token"));
            if (u == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            Long until = packUntil.get(u.id);
            boolean available = until != null && System.currentTimeMillis() < until;
            return map("ok", true, "state", map("available", available, "isFree", false,
                    "expire", until == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(until)),
                    "freeText", ""));
        }
        if ("GET".equals(method) && "/charge/v3/products".equals(path) && "tts-voice".equals(p.get("scene"))) {
            List<Object> products = new ArrayList<>();
            for (Object[] v : VOICE_PACKS) {
                products.add(map("_id", v[0], "name", v[1], "price", v[2], "originalPrice", v[3],
                        "currency", "0", "voucher", "0", "monthly", String.valueOf((int) v[4] / 30)));
            }
            return map("ecode", "0", "products", products, "payments", new String[] {"alipay", "weixinpay"});
        }
        if ("POST".equals(method) && "/charge/v3/order".equals(path) && pack(p.get("productId")) != null) {
            Store.User u = store.user(p.get("token"));
            if (u == null) return map("ok", false, "code", "TOKEN_INVALID", "msg", "token invalid");
            Object[] v = pack(p.get("productId"));
            String orderId = store.nextId("o");
            u.orders.add(map("_id", orderId, "productId", v[0], "price", v[2], "currency", 0,
                    "payType", p.get("payType"), "status", "unpaid",
                    "created", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date())));
            Map<String, Object> payOrder = String.valueOf(p.get("payType")).contains("ali")
                    ? map("payString", "out_trade_no=" + orderId + "&total_amount=" + v[2] + "&subject=" + v[1])
                    : map("appid", "wx-local", "partnerid", "local", "prepayid", orderId, "noncestr", orderId,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "", "xpackage", "Sign=WXPay");
            return map("ok", true, "orderId", orderId, "payOrder", payOrder, "paid", false, "status", "unpaid");
        }
        Matcher m = Pattern.compile("/audio/v3/([^/]+)\\.zip").matcher(path);
        if ("GET".equals(method) && m.matches()) {
            return zip(m.group(1));
        }
        return null;
    }

    private static Object[] pack(String id) {
        for (Object[] v : VOICE_PACKS) if (v[0].equals(id)) return v;
        return null;
    }

    private static byte[] zip(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name + ".jet"));
            zip.write(("offline voice resource " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
