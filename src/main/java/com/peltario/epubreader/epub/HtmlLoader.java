/*
 * Turns one chapter's XHTML text into a tree of StyleElement and TextElement nodes and stores it,
 * with the document title, in an HtmlContent. A pull parser walks the markup. Each element inside
 * body is matched against CSS rules taken from three places: a built-in sheet for the tags, sheets
 * named by link tags (read from disk and cached by path), and style blocks. The matched
 * declarations are sorted by specificity and source order and fed into the element's
 * StyleConfigure. Inline style attributes are applied after them. init must run before any load,
 * because loads do nothing while cssParserPtr is zero; release turns loading off again and empties
 * the sheet cache.
 */
package com.peltario.epubreader.epub;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.peltario.epubreader.epub.StyleRule.StylePropertyKind;
import com.peltario.epubreader.epub.element.StyleElement;
import com.peltario.epubreader.epub.element.TextElement;
import com.peltario.epubreader.epub.value.AlignValue;
import com.peltario.epubreader.epub.value.BGRepeatValue;
import com.peltario.epubreader.epub.value.BorderStyleValue;
import com.peltario.epubreader.epub.value.ColorValue;
import com.peltario.epubreader.epub.value.DecorationValue;
import com.peltario.epubreader.epub.value.DisplayValue;
import com.peltario.epubreader.epub.value.FontStyleValue;
import com.peltario.epubreader.epub.value.FontWeightValue;
import com.peltario.epubreader.epub.value.SizeValue;
import com.peltario.epubreader.epub.value.WhiteSpaceValue;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parses one chapter document (XHTML) with its style sheets into the styled element tree that
 * TextPageGenerator lays out. The native parser this class once loaded ("NativeReader") is not
 * shipped; the parsing runs here in Java: the document is read with the platform's XML pull
 * parser, the style sheets (a default one for the tags, the linked ones and the document's own)
 * are matched against each element, and each element's StyleConfigure receives its rules through
 * the same put* calls. Style sheets read from disk stay cached until the parser is released.
 */
public class HtmlLoader {
    public static final String TAG = "HtmlLoader";
    /**
     * Not read or written anywhere in this class.
     */
    private long ptr;
    /**
     * Each load writes its title and root element into this same object, so a caller reading
     * getHtmlContent after a second load sees the second document.
     */
    private HtmlContent htmlContent = new HtmlContent();

    /**
     * Works as an on/off switch, not an address: initCSSParser sets it to 1, release sets it to 0,
     * and both load methods only parse while it is nonzero.
     */
    private static volatile long cssParserPtr = 0;
    /**
     * Set for the length of a loadHtml call. While it is set, other loadHtml calls return at once
     * without parsing; loadHtmlByString does not check it.
     */
    private static volatile boolean isParsing = false;

    /**
     * Frees any parser still held before a new one is created, and clears isParsing so a
     * parse left unfinished does not block later loads.
     */
    public static void init() {
        Log.d(TAG, "init: ");
        if (cssParserPtr != 0) {
            releaseCSSParser(cssParserPtr);
        }
        isParsing = false;
        initCSSParser();
    }

    /**
     * After this, every load only logs an error until init is called again. Cached sheets are
     * dropped, but the parsed default rules stay.
     */
    public static void release() {
        if (cssParserPtr != 0) {
            releaseCSSParser(cssParserPtr);
        }
        cssParserPtr = 0;
    }

    /**
     * Emptying the cache makes the first load after init read every linked sheet from disk again.
     */
    private static void initCSSParser() {
        synchronized (sheetCache) {
            sheetCache.clear();
        }
        cssParserPtr = 1;
    }

    /**
     * The ptr argument is not used; releasing only means emptying the shared sheet cache.
     */
    private static void releaseCSSParser(long ptr) {
        synchronized (sheetCache) {
            sheetCache.clear();
        }
    }

    public HtmlContent getHtmlContent() {
        return htmlContent;
    }

    /**
     * Each call gives a new loader with its own HtmlContent, while the sheet cache and the on/off
     * state are shared by all loaders.
     */
    public static HtmlLoader createHtmlNativeReader() {
        return new HtmlLoader();
    }


    /**
     * No document path is passed, so relative links to style sheets and images cannot be resolved;
     * only the default and embedded styles apply, and image sources stay null. The while loop acts
     * as a one-time check: if a parse is already marked as running, the call returns and
     * htmlContent is left as it was.
     */
    public void loadHtml(String html) {
        while (isParsing) {
            return;
        }
        isParsing = true;
        if (cssParserPtr != 0) {
            Log.i(TAG, "loadHtml: cssParserPtr = " + cssParserPtr);
            loadHtmlNative(html, cssParserPtr);
        } else {
            Log.e(TAG, "loadHtml: cssParser 指针是空！！！！！！！！！！");
        }
        isParsing = false;
    }

    /**
     * Same as loadHtml but with the document's path, so linked sheets and images resolve against
     * its folder, and without the isParsing guard.
     */
    public void loadHtmlByString(String html, String name) {
        if (cssParserPtr != 0) {
            Log.i(TAG, "loadHtml: cssParserPtr = " + cssParserPtr);
            loadHtmlNativeByString(html, name, cssParserPtr);
        } else {
            Log.e(TAG, "loadHtml: cssParser 指针是空！！！！！！！！！！");
        }
    }


    private void loadHtmlNative(String html, long cssParsePtr) {
        loadHtmlNativeByString(html, null, cssParsePtr);
    }

    /**
     * name is the path of the document on disk; links to style sheets and images are resolved
     * against its folder.
     */
    private void loadHtmlNativeByString(String html, String name, long cssParsePtr) {
        // A fresh TreeBuilder per call means the rules from style and link tags apply only to this
        // document. TreeBuilder.parse writes the title and root into htmlContent only after the
        // whole document has been read, so a parse error leaves the earlier content in place.
        try {
            new TreeBuilder(name).parse(html, htmlContent);
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "loadHtml: " + e.getMessage());
        }
    }

    /** Style sheets read from disk, by path. */
    private static final Map<String, List<CssRule>> sheetCache = new HashMap<>();

    /** The defaults of the tags, applied before the book's own style sheets. */
    private static final String DEFAULT_CSS =
            "h1{font-size:1.5em;font-weight:bold;text-align:center;margin-top:0.67em;margin-bottom:0.67em}"
            + "h2{font-size:1.3em;font-weight:bold;margin-top:0.6em;margin-bottom:0.6em}"
            + "h3{font-size:1.17em;font-weight:bold;margin-top:0.5em;margin-bottom:0.5em}"
            + "h4{font-weight:bold}h5{font-size:0.83em;font-weight:bold}h6{font-size:0.67em;font-weight:bold}"
            + "p{margin-top:0.5em;margin-bottom:0.5em}"
            + "b,strong{font-weight:bold}i,em,cite{font-style:italic}u,ins{text-decoration:underline}"
            + "del,s,strike{text-decoration:line-through}sub{vertical-align:sub}sup{vertical-align:super}"
            + "center{text-align:center}pre{white-space:pre}";
    /**
     * Parsed once and kept across init and release. Its rules take order numbers from 0, so book
     * rules of equal specificity come after them and are applied later.
     */
    private static List<CssRule> defaultRules;

    /**
     * Opening one of these tags starts a new line; closing one ends with a line break if text was
     * written after the last break.
     */
    private static final Set<String> BLOCK_TAGS = new HashSet<>(Arrays.asList("p", "div", "h1", "h2", "h3", "h4",
            "h5", "h6", "pre", "li", "ul", "ol", "dl", "dd", "dt", "blockquote", "section", "article", "header",
            "footer", "aside", "nav", "figure", "figcaption", "table", "tr", "center", "address", "hr"));
    /**
     * Inside body, each of these tags is dropped along with everything it contains. A title before
     * body is handled separately and becomes the document title.
     */
    private static final Set<String> SKIPPED_TAGS = new HashSet<>(Arrays.asList("script", "style", "head", "title"));

    /**
     * Named entities that the XML parser does not know without a DTD. Each one is registered on
     * the parser as replacement text before reading.
     */
    private static final String[][] ENTITIES = {
            {"nbsp", "\u00a0"}, {"ensp", "\u2002"}, {"emsp", "\u2003"}, {"thinsp", "\u2009"},
            {"ldquo", "\u201c"}, {"rdquo", "\u201d"}, {"lsquo", "\u2018"}, {"rsquo", "\u2019"},
            {"hellip", "\u2026"}, {"mdash", "\u2014"}, {"ndash", "\u2013"}, {"middot", "\u00b7"},
            {"copy", "\u00a9"}, {"reg", "\u00ae"}, {"times", "\u00d7"}, {"laquo", "\u00ab"}, {"raquo", "\u00bb"}};

    /** One selector of a style rule with its declarations; parts run from outermost to the element. */
    private static final class CssRule {
        /**
         * One {tag, id, dot-joined classes} array per compound selector; a null slot places no
         * constraint.
         */
        final List<String[]> parts;
        final List<String[]> declarations;
        /**
         * 100 for an id, 10 for each class and 1 for a tag, summed over all parts; for example,
         * div p.note is 1 + 1 + 10 = 12.
         */
        final int specificity;
        /**
         * Breaks ties in specificity: a later number is applied later. Defaults start at 0, linked
         * sheets at 1000 or more, and style blocks at the rule count plus 10000.
         */
        final int order;

        CssRule(List<String[]> parts, List<String[]> declarations, int specificity, int order) {
            this.parts = parts;
            this.declarations = declarations;
            this.specificity = specificity;
            this.order = order;
        }
    }

    /** What a selector part is matched against: tag, id and classes of an open element. */
    private static final class Node {
        /**
         * The lowercase local name, so it can be compared with the lowercased tags from
         * parseCompound.
         */
        final String tag;
        final String id;
        final Set<String> classes;

        Node(String tag, String id, String classAttr) {
            this.tag = tag;
            this.id = id;
            this.classes = new HashSet<>();
            if (!TextUtils.isEmpty(classAttr)) {
                // Splitting on runs of white space means class="a  b " gives the two classes a and
                // b.
                classes.addAll(Arrays.asList(classAttr.trim().split("\\s+")));
            }
        }
    }

    /**
     * Walks the text one selector-and-block pair at a time. Each comma-separated selector becomes
     * its own CssRule sharing the block's declarations. Rules are numbered upward from orderBase,
     * and baseDir is used to resolve url() values. For example, "h1, p.x{color:red}" gives two
     * rules, ordered orderBase and orderBase + 1, each holding the declaration {color, red}.
     */
    static List<CssRule> parseCss(String css, int orderBase, String baseDir) {
        List<CssRule> rules = new ArrayList<>();
        // Comments are removed first so braces or semicolons inside them do not split blocks; (?s)
        // lets one comment span several lines.
        css = css.replaceAll("(?s)/\\*.*?\\*/", "");
        int pos = 0;
        int order = orderBase;
        while (pos < css.length()) {
            int open = css.indexOf('{', pos);
            if (open < 0) {
                break;
            }
            String selectorText = css.substring(pos, open).trim();
            // The close is found by counting braces, so an @media block is taken whole, including
            // the rule blocks nested inside it.
            int close = findBlockEnd(css, open);
            String body = css.substring(open + 1, Math.max(open + 1, close));
            // With no closing brace, close is the text length, so pos moves past the end and the
            // loop stops after this block.
            pos = close + 1;
            if (selectorText.startsWith("@")) {
                // Rules inside @media are kept whatever the media query says. Afterwards the order
                // jumps by 1000 so that rules following the block sort after those inside it.
                // Other at-rules, such as @font-face, are dropped.
                if (selectorText.startsWith("@media")) {
                    rules.addAll(parseCss(body, order, baseDir));
                    order += 1000;
                }
                continue;
            }
            List<String[]> declarations = parseDeclarations(body, baseDir);
            for (String selector : selectorText.split(",")) {
                selector = selector.trim();
                // Selectors with pseudo-classes or attribute tests are skipped whole, since parts
                // only describe tag, id and class.
                if (selector.isEmpty() || selector.contains(":") || selector.contains("[")) {
                    continue;
                }
                List<String[]> parts = new ArrayList<>();
                int specificity = 0;
                // Child and sibling combinators are read as plain descendant steps, so "div > p"
                // and "h1 + p" match like "div p" and "h1 p".
                for (String compound : selector.replace(">", " ").replace("+", " ").replace("~", " ").trim().split("\\s+")) {
                    String[] part = parseCompound(compound);
                    specificity += (part[1] != null ? 100 : 0) + (part[2] != null ? 10 * part[2].split("\\.").length : 0)
                            + (part[0] != null ? 1 : 0);
                    parts.add(part);
                }
                rules.add(new CssRule(parts, declarations, specificity, order++));
            }
        }
        return rules;
    }

    /**
     * Starts on the opening brace at depth 0, so that brace raises the depth to 1 and the brace
     * that brings it back to 0 is the matching one. Unbalanced text yields the end of the string.
     */
    private static int findBlockEnd(String css, int open) {
        int depth = 0;
        for (int i = open; i < css.length(); i++) {
            char c = css.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        return css.length();
    }

    /** tag, id and dot-joined classes of a compound selector such as p.note#x; "*" leaves the tag open. */
    private static String[] parseCompound(String compound) {
        String tag = null;
        String id = null;
        StringBuilder classes = null;
        int i = 0;
        int n = compound.length();
        while (i < n) {
            char c = compound.charAt(i);
            int j = i + 1;
            while (j < n && compound.charAt(j) != '.' && compound.charAt(j) != '#') {
                j++;
            }
            String token = compound.substring(c == '.' || c == '#' ? i + 1 : i, j);
            if (c == '#') {
                id = token;
            } else if (c == '.') {
                classes = classes == null ? new StringBuilder(token) : classes.append('.').append(token);
            } else if (!"*".equals(token)) {
                tag = token.toLowerCase();
            }
            i = j;
        }
        return new String[]{tag, id, classes == null ? null : classes.toString()};
    }

    /** url(...) values are turned into paths of files, resolved against baseDir. */
    private static List<String[]> parseDeclarations(String body, String baseDir) {
        List<String[]> declarations = new ArrayList<>();
        for (String declaration : body.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String value = declaration.substring(colon + 1).replace("!important", "").trim();
            int url = value.indexOf("url(");
            int urlEnd = value.indexOf(')', url);
            // Only the first url( in a value is rewritten, and only when a base folder is known;
            // with no base folder the value stays relative.
            if (url >= 0 && urlEnd > url && baseDir != null) {
                String href = value.substring(url + 4, urlEnd).trim().replace("\"", "").replace("'", "");
                if (!href.contains("://")) {
                    value = value.substring(0, url) + "url(" + new File(baseDir, href).getPath() + value.substring(urlEnd);
                }
            }
            declarations.add(new String[]{declaration.substring(0, colon).trim().toLowerCase(), value});
        }
        return declarations;
    }

    /**
     * Every slot that is set must hold; each dot-separated class must be among the node's classes,
     * so .a.b needs both a and b.
     */
    private static boolean matchesPart(String[] part, Node node) {
        if (part[0] != null && !part[0].equals(node.tag)) {
            return false;
        }
        if (part[1] != null && !part[1].equals(node.id)) {
            return false;
        }
        if (part[2] != null) {
            for (String cls : part[2].split("\\.")) {
                if (!node.classes.contains(cls)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The last part must match the element, the others its ancestors in order (descendant rule). */
    private static boolean matches(CssRule rule, List<Node> stack) {
        int partIndex = rule.parts.size() - 1;
        int nodeIndex = stack.size() - 1;
        if (nodeIndex < 0 || !matchesPart(rule.parts.get(partIndex), stack.get(nodeIndex))) {
            return false;
        }
        partIndex--;
        nodeIndex--;
        while (partIndex >= 0) {
            while (nodeIndex >= 0 && !matchesPart(rule.parts.get(partIndex), stack.get(nodeIndex))) {
                nodeIndex--;
            }
            if (nodeIndex < 0) {
                return false;
            }
            partIndex--;
            nodeIndex--;
        }
        return true;
    }

    /** Builds the element tree of one document. */
    private static final class TreeBuilder {
        private final String documentDir;
        private final List<CssRule> rules = new ArrayList<>();
        private final List<Node> nodeStack = new ArrayList<>();
        private final List<StyleElement> elementStack = new ArrayList<>();
        private boolean lineStart = true;
        private int preDepth = 0;

        /**
         * documentDir is the folder of the document, or null when no path is given. A null folder
         * later turns off sheet links and image paths.
         */
        TreeBuilder(String documentPath) {
            String dir = null;
            if (documentPath != null) {
                File parent = new File(documentPath).getParentFile();
                dir = parent != null ? parent.getPath() : null;
            }
            this.documentDir = dir;
            synchronized (sheetCache) {
                if (defaultRules == null) {
                    defaultRules = parseCss(DEFAULT_CSS, 0, null);
                }
            }
            // Defaults go into the list first, so every later sheet and style block lists after
            // them.
            rules.addAll(defaultRules);
        }

        /**
         * Before body, link, style and title are handled and everything else is ignored. From body
         * on, each start tag opens an element under the one on top of elementStack, and each end
         * tag closes the top one. skipDepth counts how deep the parser is inside a subtree being
         * dropped: it is 1 on entering and goes back to 0 at that subtree's own end tag. The title
         * and root are stored only once the loop reaches the end of the document.
         */
        void parse(String html, HtmlContent content) throws XmlPullParserException, IOException {
            XmlPullParser parser = Xml.newPullParser();
            try {
                // Relaxed mode lets HTML-style markup that is not well formed still be read. A
                // parser that rejects either feature falls through to the catch and parses
                // strictly.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
            } catch (XmlPullParserException e) {
                // strict parsing still reads well-formed documents
            }
            parser.setInput(new StringReader(html));
            for (String[] entity : ENTITIES) {
                try {
                    // Entities are registered in table order; at the first failure the rest are
                    // left unregistered.
                    parser.defineEntityReplacementText(entity[0], entity[1]);
                } catch (XmlPullParserException | RuntimeException e) {
                    break;
                }
            }
            StyleElement body = null;
            int skipDepth = 0;
            boolean inTitle = false;
            StringBuilder title = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = localName(parser.getName());
                    // Inside a dropped subtree, start and end tags only move the counter, so its
                    // contents never reach the stacks.
                    if (skipDepth > 0) {
                        skipDepth++;
                        continue;
                    }
                    if ("link".equals(tag)) {
                        addLinkedSheet(parser);
                    } else if ("style".equals(tag)) {
                        // readText reads up to and including the style end tag, so the loop never
                        // sees that end tag. The order base of rules.size() + 10000 puts embedded
                        // rules after the default and linked ones.
                        rules.addAll(parseCss(readText(parser), rules.size() + 10000, documentDir));
                    } else if ("title".equals(tag) && body == null) {
                        inTitle = true;
                    } else if ("body".equals(tag)) {
                        body = openElement(parser, "body", null);
                    } else if (body != null) {
                        if (SKIPPED_TAGS.contains(tag)) {
                            skipDepth = 1;
                            continue;
                        }
                        // A null return means display:none. Its node is already popped, and
                        // skipDepth = 1 lets the element's own end tag be absorbed without closing
                        // anything.
                        StyleElement element = openElement(parser, tag, elementStack.get(elementStack.size() - 1));
                        if (element == null) {
                            skipDepth = 1;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String tag = localName(parser.getName());
                    if (skipDepth > 0) {
                        skipDepth--;
                        continue;
                    }
                    if ("title".equals(tag)) {
                        inTitle = false;
                    } else if (body != null && !elementStack.isEmpty() && !"link".equals(tag) && !"style".equals(tag)) {
                        closeElement();
                    }
                } else if (event == XmlPullParser.TEXT || event == XmlPullParser.ENTITY_REF) {
                    if (inTitle) {
                        title.append(parser.getText());
                    } else if (body != null && skipDepth == 0 && !elementStack.isEmpty()) {
                        addText(parser.getText());
                    }
                }
            }
            content.setTitle(title.toString().trim());
            content.setMainStyleElement(body);
        }

        /**
         * Drops any namespace prefix and lowercases, so svg:image becomes image and P becomes p.
         */
        private static String localName(String name) {
            int colon = name.indexOf(':');
            return (colon >= 0 ? name.substring(colon + 1) : name).toLowerCase();
        }

        private void addLinkedSheet(XmlPullParser parser) {
            String rel = parser.getAttributeValue(null, "rel");
            String href = parser.getAttributeValue(null, "href");
            // A link with no rel is taken as a sheet; a rel that does not contain stylesheet means
            // the link is ignored.
            if (href == null || (rel != null && !rel.toLowerCase().contains("stylesheet"))) {
                return;
            }
            String path = resolve(href);
            if (path == null) {
                return;
            }
            List<CssRule> sheet;
            synchronized (sheetCache) {
                sheet = sheetCache.get(path);
                if (sheet == null) {
                    // A sheet read for the first time is numbered by how many sheets are already
                    // cached, so the order of its rules stays fixed for as long as it is cached.
                    // Its url() values resolve against the sheet's own folder, not the document's.
                    // A missing file parses to an empty list, which is cached too.
                    sheet = parseCss(readFile(path), 1000 + sheetCache.size() * 1000, new File(path).getParent());
                    sheetCache.put(path, sheet);
                }
            }
            rules.addAll(sheet);
        }

        /**
         * Returns null when there is no document folder or the link is external (contains ://). A
         * #fragment is removed and percent escapes are decoded, so a%20b.css becomes a b.css. If
         * decoding or building the canonical path fails, the raw href is joined to the folder
         * instead.
         */
        private String resolve(String href) {
            if (documentDir == null || href == null || href.contains("://")) {
                return null;
            }
            int hash = href.indexOf('#');
            if (hash >= 0) {
                href = href.substring(0, hash);
            }
            try {
                return new File(documentDir, java.net.URLDecoder.decode(href, "UTF-8")).getCanonicalPath();
            } catch (IOException | IllegalArgumentException e) {
                return new File(documentDir, href).getPath();
            }
        }

        /**
         * A missing or unreadable file gives an empty string. Reading stops early if the stream
         * ends before the length reported for the file, and the bytes read are decoded as UTF-8.
         */
        private static String readFile(String path) {
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }
            try (InputStream in = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, "UTF-8");
            } catch (IOException e) {
                return "";
            }
        }

        /**
         * Collects all text up to the first end tag, which is the end of the style element when
         * called right after its start tag.
         */
        private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
            StringBuilder text = new StringBuilder();
            int event = parser.next();
            while (event != XmlPullParser.END_TAG && event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                }
                event = parser.next();
            }
            return text.toString();
        }

        /** Returns null for an element that is not displayed (display:none). */
        private StyleElement openElement(XmlPullParser parser, String tag, StyleElement parent) {
            StyleConfigure configure = new StyleConfigure(tag);
            String id = parser.getAttributeValue(null, "id");
            configure.setId(id);
            String inline = parser.getAttributeValue(null, "style");
            Node node = new Node(tag, id, parser.getAttributeValue(null, "class"));
            nodeStack.add(node);

            List<CssRule> matched = new ArrayList<>();
            for (CssRule rule : rules) {
                if (matches(rule, nodeStack)) {
                    matched.add(rule);
                }
            }
            // Sorting ascending means the most specific rule, and among equals the latest, is
            // applied last.
            Collections.sort(matched, (a, b) -> a.specificity != b.specificity
                    ? Integer.compare(a.specificity, b.specificity) : Integer.compare(a.order, b.order));
            for (CssRule rule : matched) {
                for (String[] declaration : rule.declarations) {
                    applyDeclaration(configure, declaration[0], declaration[1]);
                }
            }
            if (!TextUtils.isEmpty(inline)) {
                for (String[] declaration : parseDeclarations(inline, documentDir)) {
                    applyDeclaration(configure, declaration[0], declaration[1]);
                }
            }
            DisplayValue display = configure.getDisplayValue(StylePropertyKind.DISPLAY);
            if (display != null && display.getType() == DisplayValue.DisplayType.DISPLAY_NONE) {
                nodeStack.remove(nodeStack.size() - 1);
                return null;
            }
            if ("a".equals(tag)) {
                configure.setHref(parser.getAttributeValue(null, "href"));
            }
            if ("img".equals(tag) || "image".equals(tag)) {
                String src = parser.getAttributeValue(null, "src");
                if (src == null) {
                    src = parser.getAttributeValue("http://www.w3.org/1999/xlink", "href");
                }
                configure.setSource(resolve(src));
                // For images, width and height attributes are added to the inline style text. A
                // bare number gets px: width="300" adds ;width:300px, while "50%" is appended as
                // it is.
                StringBuilder size = new StringBuilder(inline == null ? "" : inline);
                String width = parser.getAttributeValue(null, "width");
                String height = parser.getAttributeValue(null, "height");
                if (width != null) {
                    size.append(";width:").append(width.matches("\\d+") ? width + "px" : width);
                }
                if (height != null) {
                    size.append(";height:").append(height.matches("\\d+") ? height + "px" : height);
                }
                inline = size.toString();
            }
            // Called for every element, so for elements without a style attribute it receives
            // null.
            configure.setOtherProperty(inline);
            configure.generateBorderValueIfNeed();

            // The depth is the number of open elements above this one, counting body, whose depth
            // is 0.
            StyleElement element = new StyleElement(configure, elementStack.size());
            if (parent != null) {
                parent.addElement(element);
            }
            elementStack.add(element);
            if ("pre".equals(tag)) {
                preDepth++;
            }
            if ("img".equals(tag) || "image".equals(tag)) {
                // An image gets one object-replacement character as its text, so it takes up a
                // place in the line.
                element.addElement(new TextElement("\ufffc", configure, elementStack.size()));
                lineStart = false;
            } else if ("br".equals(tag)) {
                element.addElement(new TextElement("\n", configure, elementStack.size()));
                lineStart = true;
            } else if (BLOCK_TAGS.contains(tag)) {
                lineStart = true;
            }
            return element;
        }

        /** A block that holds text ends with a line break, which closes its paragraph. */
        private void closeElement() {
            StyleElement element = elementStack.remove(elementStack.size() - 1);
            nodeStack.remove(nodeStack.size() - 1);
            String tag = element.getStyle().getTag();
            if ("pre".equals(tag)) {
                preDepth--;
            }
            if (BLOCK_TAGS.contains(tag) && !lineStart) {
                element.addElement(new TextElement("\n", element.getStyle(), elementStack.size() + 1));
                lineStart = true;
            }
        }

        /** Runs of white space become one space, and white space at the start of a line is dropped. */
        private void addText(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            String text;
            if (preDepth > 0) {
                text = raw;
            } else {
                text = raw.replaceAll("[ \\t\\r\\n\\f]+", " ");
                if (lineStart) {
                    text = text.replaceAll("^ +", "");
                }
            }
            if (text.isEmpty()) {
                return;
            }
            StyleElement parent = elementStack.get(elementStack.size() - 1);
            parent.addElement(new TextElement(text, parent.getStyle(), elementStack.size()));
            lineStart = text.endsWith("\n");
        }
    }

    /**
     * Shorthands (margin, padding, border and its sides, border-width, border-style, border-color,
     * background) are split into longhands and fed back through this method. Longhands are mapped
     * with kindOf and passed to the StyleConfigure call that fits their value type. Empty values
     * and unknown properties are dropped, and inherit becomes an inherit rule for that property.
     */
    private static void applyDeclaration(StyleConfigure c, String property, String value) {
        if (value.isEmpty()) {
            return;
        }
        if ("inherit".equalsIgnoreCase(value)) {
            StylePropertyKind kind = kindOf(property);
            if (kind != null) {
                c.putStyleInheritRule(kind.ordinal());
            }
            return;
        }
        String[] values = value.trim().split("\\s+");
        switch (property) {
            case "margin":
                putBox(c, values, StylePropertyKind.MARGIN_TOP, StylePropertyKind.MARGIN_RIGHT,
                        StylePropertyKind.MARGIN_BOTTOM, StylePropertyKind.MARGIN_LEFT);
                return;
            case "padding":
                putBox(c, values, StylePropertyKind.PADDING_TOP, StylePropertyKind.PADDING_RIGHT,
                        StylePropertyKind.PADDING_BOTTOM, StylePropertyKind.PADDING_LEFT);
                return;
            case "border":
                putBorderSide(c, values, "top");
                putBorderSide(c, values, "right");
                putBorderSide(c, values, "bottom");
                putBorderSide(c, values, "left");
                return;
            case "border-top":
            case "border-right":
            case "border-bottom":
            case "border-left":
                // Cutting at 7 removes "border-", so border-top gives top.
                putBorderSide(c, values, property.substring(7));
                return;
            case "border-width":
                putBox(c, values, StylePropertyKind.BORDER_TOP_WIDTH, StylePropertyKind.BORDER_RIGHT_WIDTH,
                        StylePropertyKind.BORDER_BOTTOM_WIDTH, StylePropertyKind.BORDER_LEFT_WIDTH);
                return;
            case "border-style":
                for (String side : new String[]{"top", "right", "bottom", "left"}) {
                    applyDeclaration(c, "border-" + side + "-style", values[boxIndex(values.length, side)]);
                }
                return;
            case "border-color":
                for (String side : new String[]{"top", "right", "bottom", "left"}) {
                    applyDeclaration(c, "border-" + side + "-color", values[boxIndex(values.length, side)]);
                }
                return;
            case "background":
                // Only url( tokens and tokens that parse to a nonzero colour are kept; position
                // and repeat words in the shorthand are ignored.
                for (String token : values) {
                    if (token.startsWith("url(")) {
                        applyDeclaration(c, "background-image", token);
                    } else if (ColorValue.parseColor(token) != 0) {
                        applyDeclaration(c, "background-color", token);
                    }
                }
                return;
            default:
                break;
        }
        StylePropertyKind kind = kindOf(property);
        if (kind == null) {
            return;
        }
        int id = kind.ordinal();
        switch (kind) {
            case COLOR:
            case BACKGROUND_COLOR:
            case BORDER_TOP_COLOR:
            case BORDER_LEFT_COLOR:
            case BORDER_BOTTOM_COLOR:
            case BORDER_RIGHT_COLOR: {
                // A value that parses to 0 is not stored.
                int color = ColorValue.parseColor(value);
                if (color != 0) {
                    c.putStyleColorRule(id, color, kind == StylePropertyKind.BACKGROUND_COLOR);
                }
                return;
            }
            case TEXT_ALIGN:
            case VERTICAL_ALIGN:
            case FLOAT: {
                AlignValue.AlignType type = AlignValue.parse(value);
                if (type != AlignValue.AlignType.ALIGN_TYPE_NONE) {
                    c.putStyleAlignRule(id, type.ordinal(), value);
                }
                return;
            }
            case FONT_STYLE:
                c.putStyleIntRule(id, FontStyleValue.parse(value).ordinal());
                return;
            case FONT_WEIGHT:
                c.putStyleIntRule(id, FontWeightValue.parse(value));
                return;
            case TEXT_DECORATION:
                c.putStyleIntRule(id, DecorationValue.parse(value).ordinal());
                return;
            case WHITE_SPACE:
                c.putStyleIntRule(id, WhiteSpaceValue.parse(value).ordinal());
                return;
            case DISPLAY:
                c.putStyleIntRule(id, DisplayValue.parse(value).ordinal());
                return;
            case BACKGROUND_REPEAT:
                c.putStyleIntRule(id, BGRepeatValue.parse(value).ordinal());
                return;
            case BORDER_TOP_STYLE:
            case BORDER_LEFT_STYLE:
            case BORDER_BOTTOM_STYLE:
            case BORDER_RIGHT_STYLE:
                c.putStyleIntRule(id, BorderStyleValue.parse(value).ordinal());
                return;
            case FONT_FAMILY:
            case BACKGROUND_IMAGE:
                c.putStyleStringRule(id, value);
                return;
            // Remaining kinds are lengths: font-size, line-height, text-indent, width, height,
            // letter-spacing, margins, paddings and border widths. Values SizeValue cannot read
            // are dropped.
            default: {
                SizeValue size = SizeValue.generateSizeValue(value.trim());
                if (size != null) {
                    c.putStyleSizeRule(id, size.getSize(), size.getUnit().ordinal());
                }
            }
        }
    }

    /** CSS box shorthand: 1 to 4 values for top, right, bottom, left. */
    private static int boxIndex(int count, String side) {
        switch (side) {
            case "top":
                return 0;
            case "right":
                return count > 1 ? 1 : 0;
            case "bottom":
                return count > 2 ? 2 : 0;
            default:
                return count > 3 ? 3 : (count > 1 ? 1 : 0);
        }
    }

    private static void putBox(StyleConfigure c, String[] values, StylePropertyKind top, StylePropertyKind right,
                               StylePropertyKind bottom, StylePropertyKind left) {
        StylePropertyKind[] kinds = {top, right, bottom, left};
        String[] sides = {"top", "right", "bottom", "left"};
        for (int i = 0; i < 4; i++) {
            SizeValue size = SizeValue.generateSizeValue(values[boxIndex(values.length, sides[i])]);
            if (size != null) {
                c.putStyleSizeRule(kinds[i].ordinal(), size.getSize(), size.getUnit().ordinal());
            }
        }
    }

    /** border shorthand: any of width, style and colour, in any order. */
    private static void putBorderSide(StyleConfigure c, String[] values, String side) {
        // Each token goes to exactly one longhand. For "1px solid #ccc", 1px starts with a digit
        // and becomes the width, solid is a style and #ccc is the colour. A word such as thin,
        // which is neither a style nor starts with a digit, is passed on as a colour.
        for (String token : values) {
            if (BorderStyleValue.parse(token) != BorderStyleValue.BorderStyleType.BORDER_STYLE_TYPE_NONE
                    || "none".equalsIgnoreCase(token)) {
                applyDeclaration(c, "border-" + side + "-style", token);
            } else if (SizeValue.generateSizeValue(token) != null && Character.isDigit(token.charAt(0))) {
                applyDeclaration(c, "border-" + side + "-width", token);
            } else {
                applyDeclaration(c, "border-" + side + "-color", token);
            }
        }
    }

    /**
     * Maps longhand names to property kinds; null means the property is ignored.
     */
    private static StylePropertyKind kindOf(String property) {
        switch (property) {
            case "font-size":
                return StylePropertyKind.FONT_SIZE;
            case "line-height":
                return StylePropertyKind.LINE_HEIGHT;
            case "text-indent":
                return StylePropertyKind.TEXT_INDENT;
            case "width":
                return StylePropertyKind.WIDTH;
            case "height":
                return StylePropertyKind.HEIGHT;
            case "font-style":
                return StylePropertyKind.FONT_STYLE;
            case "font-weight":
                return StylePropertyKind.FONT_WEIGHT;
            case "font-family":
                return StylePropertyKind.FONT_FAMILY;
            case "float":
                return StylePropertyKind.FLOAT;
            case "vertical-align":
                return StylePropertyKind.VERTICAL_ALIGN;
            case "color":
                return StylePropertyKind.COLOR;
            case "text-align":
                return StylePropertyKind.TEXT_ALIGN;
            case "letter-spacing":
                return StylePropertyKind.LETTER_SPACING;
            case "text-decoration":
                return StylePropertyKind.TEXT_DECORATION;
            case "display":
                return StylePropertyKind.DISPLAY;
            case "white-space":
                return StylePropertyKind.WHITE_SPACE;
            case "padding-top":
                return StylePropertyKind.PADDING_TOP;
            case "padding-left":
                return StylePropertyKind.PADDING_LEFT;
            case "padding-right":
                return StylePropertyKind.PADDING_RIGHT;
            case "padding-bottom":
                return StylePropertyKind.PADDING_BOTTOM;
            case "margin-top":
                return StylePropertyKind.MARGIN_TOP;
            case "margin-left":
                return StylePropertyKind.MARGIN_LEFT;
            case "margin-right":
                return StylePropertyKind.MARGIN_RIGHT;
            case "margin-bottom":
                return StylePropertyKind.MARGIN_BOTTOM;
            case "background-color":
                return StylePropertyKind.BACKGROUND_COLOR;
            case "background-image":
                return StylePropertyKind.BACKGROUND_IMAGE;
            case "background-repeat":
                return StylePropertyKind.BACKGROUND_REPEAT;
            case "border-top-width":
                return StylePropertyKind.BORDER_TOP_WIDTH;
            case "border-left-width":
                return StylePropertyKind.BORDER_LEFT_WIDTH;
            case "border-bottom-width":
                return StylePropertyKind.BORDER_BOTTOM_WIDTH;
            case "border-right-width":
                return StylePropertyKind.BORDER_RIGHT_WIDTH;
            case "border-top-style":
                return StylePropertyKind.BORDER_TOP_STYLE;
            case "border-left-style":
                return StylePropertyKind.BORDER_LEFT_STYLE;
            case "border-bottom-style":
                return StylePropertyKind.BORDER_BOTTOM_STYLE;
            case "border-right-style":
                return StylePropertyKind.BORDER_RIGHT_STYLE;
            case "border-top-color":
                return StylePropertyKind.BORDER_TOP_COLOR;
            case "border-left-color":
                return StylePropertyKind.BORDER_LEFT_COLOR;
            case "border-bottom-color":
                return StylePropertyKind.BORDER_BOTTOM_COLOR;
            case "border-right-color":
                return StylePropertyKind.BORDER_RIGHT_COLOR;
            default:
                return null;
        }
    }
}
