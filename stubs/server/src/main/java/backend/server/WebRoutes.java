package backend.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.server.BackendServer.map;

/**
 * Part of the backend replacement (stubs/server): the in-app web pages' side. Serves the
 * bridge page (/h5/bridge.html: a small static page whose buttons send the app's JS bridge
 * commands, see com.sollalix.zhuishushenqi.ui.JsBridge), the probes the network diagnosis runs
 * (/healthz, /online, the public-IP lookup /json answering the caller's own address) and the
 * diagnosis reports the page uploads (/diagnosis/report), and the app-log batches (open/close and
 * read records) the analytics upload (/v1.0.0/h/warehouse/log/applog/batch/receive, listed at /applog)
 * and the promoter attribution report (/book/crypto/sales-push); the book city's web tab page (/h5/bookcity.html) lists the
 * Store's books.
 */
final class WebRoutes {

    /** One answer: status, content type and body. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> appLogs = new ArrayList<>();
    private final List<Map<String, Object>> promoterSales = new ArrayList<>();
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    private final Store store;

    WebRoutes(Store store) {
        this.store = store;
    }

    /** The answer to a request of the web part, or null when the request is not one. */
    Reply route(String method, String path, Map<String, String> params, String remoteAddress) {
        if ("GET".equals(method) && path.equals("/h5/bridge.html")) {
            return new Reply(200, "text/html; charset=utf-8", BRIDGE_PAGE);
        }
        if ("GET".equals(method) && path.matches("/download/[\\w.-]+\\.apk")) {
            return download(path.substring("/download/".length()), params.get("Range"));
        }
        if ("GET".equals(method) && path.equals("/h5/bookcity.html")) {
            return new Reply(200, "text/html; charset=utf-8", BOOK_CITY_PAGE.replace("<!-- books -->", bookItems()));
        }
        if ("GET".equals(method) && (path.equals("/healthz") || path.equals("/online"))) {
            return json(map("ok", true, "path", path));
        }
        if ("GET".equals(method) && path.equals("/json")) {
            // The public-IP lookup: the address this request came from.
            return json(map("status", "success", "query", remoteAddress));
        }
        if ("POST".equals(method) && path.equals("/diagnosis/report")) {
            if (params.isEmpty()) {
                return new Reply(400, "application/json; charset=utf-8", gson.toJson(map("ok", false, "msg", "empty report")));
            }
            Map<String, String> report = new LinkedHashMap<>(params);
            report.put("from", remoteAddress);
            reports.add(report);
            return json(map("ok", true, "count", reports.size()));
        }
        if ("POST".equals(method) && path.equals("/v1.0.0/h/warehouse/log/applog/batch/receive")) {
            // The app log batch: signed in the query (timestamp, nonce, sign, product line).
            if (params.get("sign") == null || params.get("timestamp") == null || params.get("product_line") == null) {
                return json(map("code", "400", "msg", "unsigned batch"));
            }
            appLogs.add(new LinkedHashMap<>(params));
            return json(map("code", "200", "count", appLogs.size()));
        }
        if ("POST".equals(method) && path.equals("/book/crypto/sales-push")) {
            // Promoter attribution: "bookId_promoterId" entries joined by ",".
            String ids = params.get("bcIds");
            if (ids == null || ids.isEmpty()) {
                return json(map("ok", false, "msg", "no promoter"));
            }
            for (String entry : ids.split(",")) {
                int cut = entry.indexOf('_');
                if (cut > 0) {
                    promoterSales.add(map("bookId", entry.substring(0, cut), "promoterId", entry.substring(cut + 1),
                            "token", params.get("token")));
                }
            }
            return json(map("ok", true, "count", promoterSales.size()));
        }
        if ("GET".equals(method) && path.equals("/applog")) {
            return json(map("ok", true, "logs", appLogs));
        }
        if ("GET".equals(method) && path.equals("/diagnosis/report")) {
            return json(map("ok", true, "reports", reports));
        }
        return null;
    }

    /**
     * A file the web pages offer for download (an APK link): FILE_SIZE bytes made from its name, the
     * same on every request; a "Range: bytes=from-to" header (to inclusive, clamped) answers 206
     * with that part, as a resumed download asks.
     */
    private static Reply download(String name, String range) {
        byte[] file = new byte[FILE_SIZE];
        int seed = name.hashCode();
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (seed + i * 31);
        }
        java.util.regex.Matcher m = range == null ? null
                : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.matches()) {
            return new Reply(200, "application/vnd.android.package-archive", file);
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? file.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), file.length - 1);
        if (from > to) {
            return new Reply(416, "text/plain", "range not satisfiable");
        }
        return new Reply(206, "application/vnd.android.package-archive", java.util.Arrays.copyOfRange(file, from, to + 1));
    }

    static final int FILE_SIZE = 64 * 1024;

    /** The book city's web tab (tab type 1): its page is the promotion's link, in the inside-link form "[[type:value label]]". */
    static Map<String, Object> bookCityH5Tab(int order) {
        return map("_id", "h5", "title", "活动", "alias", "h5", "tabtype", 1, "order", order, "canEdit", true,
                "promotion", map("type", "h5", "link", "[[link:https://h5.reader.example/h5/bookcity.html 活动]]"));
    }

    /** The book city's web tab page: the server's books (in place of the mark) and the categories, opening through the bridge as the app's web pages do. */
    static final String BOOK_CITY_PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>活动</title></head>
            <body>
            <h3>本周活动</h3>
            <ul>
            <!-- books -->
            <li><a href="jsbridge://jump?param=%7B%22jumpType%22%3A%22native%22%2C%22pageType%22%3A%22category%22%7D">分类</a></li>
            </ul>
            </body></html>
            """;

    /** The store's books, most followed first, as list items: each links to its detail through the bridge, with its author. */
    String bookItems() {
        StringBuilder items = new StringBuilder();
        for (Store.Book b : store.booksSortedByFollowers()) {
            String param = gson.toJson(map("jumpType", "native", "pageType", "bookDetail", "_id", b.id, "title", b.title));
            items.append("<li><a href=\"jsbridge://jump?param=").append(java.net.URLEncoder.encode(param, StandardCharsets.UTF_8).replace("+", "%20"))
                    .append("\">").append(b.title).append("</a> ").append(b.author).append("</li>\n");
        }
        return items.toString();
    }

    private Reply json(Object body) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(body));
    }

    /**
     * The bridge page. Each button sends one command as "jsbridge://command?callback=name&param={json}"
     * (through window.ZssqApi.call when the app registered it, else by loading the url); answers
     * come back through the named page functions.
     */
    static final String BRIDGE_PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>Bridge</title></head>
            <body>
            <h3>JS bridge</h3>
            <div id="buttons"></div>
            <p><a id="apk" href="/download/reader-plugin.apk">下载插件</a></p>
            <pre id="out"></pre>
            <script>
            function send(command, param, callback) {
              var url = 'jsbridge://' + command + '?' + (callback ? 'callback=' + callback + '&' : '')
                  + 'param=' + encodeURIComponent(JSON.stringify(param || {}));
              if (window.ZssqApi && window.ZssqApi.call) { window.ZssqApi.call(url); } else { location.href = url; }
            }
            function show(v) { document.getElementById('out').textContent = JSON.stringify(v, null, 1); }
            function onUser(user) { show(user); }
            var report = null;
            function onDiagnosis(snapshot) {
              report = snapshot; show(snapshot);
              var xhr = new XMLHttpRequest();
              xhr.open('POST', '/diagnosis/report');
              xhr.setRequestHeader('Content-Type', 'application/json');
              xhr.send(JSON.stringify(snapshot));
            }
            function ZssqJsApiOnShared(key) { show({shared: key}); }
            var actions = [
              ['个人中心', 'jump', {jumpType: 'native', pageType: 'personalCenter'}],
              ['搜索', 'jump', {jumpType: 'native', pageType: 'search', keyword: '斗破'}],
              ['分类', 'jump', {jumpType: 'native', pageType: 'category'}],
              ['书籍详情', 'jump', {jumpType: 'native', pageType: 'bookDetail', _id: 'b1', title: '书城'}],
              ['帖子', 'jump', {jumpType: 'native', pageType: 'post', _id: 'p1'}],
              ['包月', 'jump', {jumpType: 'native', pageType: 'monthlyPay'}],
              ['充值', 'jump', {jumpType: 'native', pageType: 'baseRecharge'}],
              ['加入书架', 'bookShelf', {_id: 'b1', type: 'add'}],
              ['移出书架', 'bookShelf', {_id: 'b1', type: 'remove'}],
              ['分享', 'share', {title: '分享', content: '一起读书', link: location.href, sharePlatform: -1}],
              ['顶栏颜色', 'setTopBarColor', {background: '#FF8800', color: '#FFFFFF', back: 'white', titlePosition: 'middle'}],
              ['顶栏按钮', 'setOptionButton', {text: '规则', type: 'link', jumpType: 'webview', title: '规则', link: location.href}],
              ['用户信息', 'userInfo', {}, 'onUser'],
              ['新闻分享赚金币', 'newsShare', {promotionId: '45', rewardAmount: 30}],
              ['网络诊断', 'networkDiagnosis', {domain: [{key: 'backend', value: location.hostname}]}, 'onDiagnosis'],
              ['关闭', 'close', {}]
            ];
            actions.forEach(function (a) {
              var b = document.createElement('button');
              b.textContent = a[0];
              b.onclick = function () { send(a[1], a[2], a[3]); };
              document.getElementById('buttons').appendChild(b);
            });
            </script>
            </body></html>
            """;
}
