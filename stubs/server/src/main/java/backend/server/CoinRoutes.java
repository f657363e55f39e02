package backend.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.server.BackendServer.map;

/**
 * Part of the backend replacement (stubs/server): the coin host's configuration, the daily red-rain
 * lottery and the carrier (phone bill) monthly payment. The pay tip and the purchase tip are
 * computed from the Store's recharge products and chapter prices; the monthly VIP sheet lists the VIP
 * plans; the red-rain rounds of the day are the list below (none unless a test sets them), answered to
 * signed-in users only. The carrier of a number comes from its prefix; a carrier monthly order is kept
 * unpaid, and its pay page never reports a payment.
 */
final class CoinRoutes {

    /** Monthly VIP plans sold on the reader's sheet: id, price (yuan), name, days. */
    static final Object[][] VIP_PRODUCTS = {{"vip30", 15, "连续包月", 30}, {"vip90", 40, "季度VIP", 90}};

    private final Store store;
    /** Number prefixes of the carriers (first three digits). */
    private static final String[][] CARRIERS = {
            {"中国移动", "134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198"},
            {"中国联通", "130 131 132 145 155 156 166 175 176 185 186"},
            {"中国电信", "133 149 153 173 177 180 181 189 199"}};

    /** Today's red-rain rounds, "HH:mm:ss". */
    final List<String> redRainRounds = new ArrayList<>();

    CoinRoutes(Store store) {
        this.store = store;
    }

    /** The carrier lookup's answer, a script assignment in GB2312 as the number-segment service sends it. */
    byte[] telSegment(String path, Map<String, String> p) {
        if (!"/cc/json/mobile_tel_segment.htm".equals(path)) {
            return null;
        }
        String tel = p.get("tel") == null ? "" : p.get("tel");
        String carrier = "";
        for (String[] c : CARRIERS) {
            if (tel.matches("1\\d{10}") && c[1].contains(tel.substring(0, 3))) {
                carrier = c[0];
            }
        }
        String text = "__GetZoneResult_ = {\n    mts:'" + (tel.length() >= 7 ? tel.substring(0, 7) : tel) + "',\n    province:'',\n"
                + "    catName:'" + carrier + "',\n    telString:'" + tel + "'\n}\n";
        return text.getBytes(java.nio.charset.Charset.forName("GB2312"));
    }

    Map<String, Object> route(String method, String path, Map<String, String> p) {
        if ("POST".equals(method) && "/charge/monthly/ydmm".equals(path)) {
            Store.User u = store.user(p.get("token"));
            if (u == null) {
                return map("ok", false, "code", "TOKEN_INVALID");
            }
            String phone = p.get("phoneNum") == null ? "" : p.get("phoneNum");
            int orderId = Integer.parseInt(store.nextId("").trim());
            String orderNo = "ydmm" + orderId;
            u.orders.add(map("_id", orderNo, "productId", "ydmm-monthly", "price", p.get("price"), "currency", 0,
                    "payType", "ydmm", "status", "unpaid", "created",
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date())));
            return map("ok", true, "orderId", orderId, "payOrder", map("orderId", orderId, "orderNo", orderNo,
                    "feeCode", "monthly", "phoneNum", phone, "amount", p.get("price"), "paid", 0, "transfered", 0));
        }
        if ("GET".equals(method) && "/wabp/getPayUrl".equals(path)) {
            String orderNo = p.get("orderNo");
            for (Store.User u : store.usersById.values()) {
                for (Map<String, Object> o : u.orders) {
                    if (o.get("_id").equals(orderNo) && u.id.equals(p.get("userId"))) {
                        // the carrier's confirmation page; it never reports "wabp_result=000" here
                        return map("ok", true, "url", "https://pay.example/wabp/confirm.html?orderNo=" + orderNo
                                + "&mobile=" + p.get("mobile"));
                    }
                }
            }
            return map("ok", false, "msg", "no such order");
        }
        if ("GET".equals(method) && "/goldcoin/config".equals(path)) {
            // coins a yuan buys, and the first product that gives bonus vouchers
            Object[] first = Store.PRODUCTS[0];
            int rate = (Integer) first[2] / (Integer) first[1];
            String paymentText = "";
            for (Object[] product : Store.PRODUCTS) {
                if ((Integer) product[3] > 0) {
                    paymentText = "充" + product[1] + "元送" + product[3] + "书券";
                    break;
                }
            }
            String purchaseText = "前" + Store.FREE_CHAPTERS + "章免费，之后每章" + Store.CHAPTER_PRICE + "书币";
            return map("ok", true, "data", map("isOpen", true, "rate", rate, "paymentText", paymentText,
                    "purchaseText", purchaseText));
        }
        if ("GET".equals(method) && "/charge/v3/products".equals(path) && "reader-pay".equals(p.get("scene"))) {
            List<Object> products = new ArrayList<>();
            for (Object[] v : VIP_PRODUCTS) {
                products.add(map("_id", v[0], "name", v[2], "price", String.valueOf(v[1]), "originalPrice",
                        String.valueOf(v[1]), "currency", "0", "voucher", "0", "monthly", String.valueOf(v[3])));
            }
            return map("ecode", "0", "products", products, "payments", new String[] {"alipay", "weixinpay"},
                    "scene", map("des", "", "voucherExpire", 30));
        }
        if ("GET".equals(method) && "/gold/treasure/redRain".equals(path)) {
            Store.User u = store.user(p.get("token"));
            if (u == null) {
                return map("eCode", 1, "msg", "TOKEN_INVALID");
            }
            return map("eCode", 0, "data", map("status", redRainRounds.isEmpty() ? "disable" : "enable",
                    "startTime", new ArrayList<>(redRainRounds)));
        }
        return null;
    }
}
