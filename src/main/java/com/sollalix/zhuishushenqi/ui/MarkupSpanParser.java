/*
 * Turns a post's plain text into a SpannableString with clickable and image spans, all built by
 * applyMarkup while a constructor runs. Titles inside 《》 become search links. {{...}} tags with
 * type:image get a placeholder image span and an asynchronous bitmap load that reports back
 * through LoadCallback. {{...}} tags with type:book are parsed into BookDetailRange objects and
 * shown either as rendered card bitmaps (showCards) or rewritten in the text as <<title>> with
 * link spans, shifting image tag offsets to match. Callers read the result from getText and can
 * later call applyImageSpans with the loaded bitmaps.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.linkspan.BookHelpLinkSpan;
import com.sollalix.zhuishushenqi.linkspan.BookInfoImageSpan;
import com.sollalix.zhuishushenqi.linkspan.SearchLinkSpan;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import image.loader.ImageLoader;
import image.loader.ImageLoadingListener;
import image.loader.ImageSize;
import image.glide.ImageOptions;
import analytics.AnalyticsRecordManager;
import analytics.ExposureTracker;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class MarkupSpanParser {
    /**
     * Book tags parsed by the last applyMarkup run, in text order; their from/to offsets point
     * into the current text.
     */
    private ArrayList<BookDetailRange> bookRanges;
    /**
     * Image tags found by applyMarkup; offsets are shifted when book tags are rewritten, so they
     * always match the current text.
     */
    public ArrayList<ImageTag> imageTags;
    /**
     * Read only when a cover load finishes, so it must be set before the first callback arrives;
     * the constructor has already started the loads.
     */
    private LoadCallback listener;
    protected Context context;
    /**
     * The markup result; in the no-cards path it is replaced with a rebuilt copy, so callers must
     * fetch it through getText after construction.
     */
    protected SpannableString text;
    private List<TitleMark> titleMarks;
    /**
     * Chooses between rendering each book tag as a card bitmap and rewriting it to <<title>> with
     * a link span.
     */
    private boolean showCards;
    private String sourceTag;
    private String referrer;
    private String sourceId;
    private String category;
    private String extra;
    /**
     * Its last "$_$" segment is used as the exposure key when book cards are tracked.
     */
    private String exposureKey;

    /**
     * Leaves every field null; parseImageTags still works because it touches neither context nor
     * text.
     */
    public MarkupSpanParser() {
    }

    /**
     * Fills in each tag's url from its "url:" field, URL-decoded as UTF-8, or "emptyUrl" when that
     * field has no value.
     */
    private void decodeUrls(ArrayList<ImageTag> imageTags) {
        // The try wraps the whole loop, so one failing tag, such as a malformed percent escape,
        // stops decoding for every later tag, which keeps a null url.
        try {
            for (ImageTag imageTag : imageTags) {
                String temp = imageTag.getTagText();
                String[] tempA = temp.split(",");
                int i = 0;
                while (i < tempA.length) {
                    if (tempA[i].contains("url:")) {
                        String[] tempC;
                        if (tempA[i].endsWith("}}")) {
                            tempC = tempA[i].substring(0, tempA[i].length() - 2).split(":");
                        } else {
                            tempC = tempA[i].split(":");
                        }
                        // A bare "url:" splits into one part, because split drops the trailing
                        // empty string, so the tag gets "emptyUrl".
                        if (tempC != null && tempC.length < 2) {
                            imageTag.setUrl("emptyUrl");
                        } else {
                            imageTag.setUrl(URLDecoder.decode(tempC[1], "utf-8"));
                        }
                    }
                    ++i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the tag's bitmap at screen size, with disk caching and no memory cache. On failure it
     * substitutes the whimper drawable. Either way it stores the bitmap on the tag and calls
     * listener.onLoaded with the total tag count.
     */
    private void loadCover(final ImageTag tag, final int count) {
        final ImageSize imageSize = new ImageSize(ToastUtil.getScreenSize(context)[0], ToastUtil.getScreenSize(context)[1]);
        final ImageOptions options = new ImageOptions();
        options.options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        options.options.override(imageSize.getWidth(), imageSize.getHeight());
        options.options.skipMemoryCache(true);
        ImageLoader.getInstance().loadBitmapWithListener(tag.getUrl(), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, Throwable failReason) {
                ImageTag tx = new WeakReference<>(tag).get();
                if (tx != null) {
                    try {
                        tag.setBitmap(NBSBitmapFactoryInstrumentation.decodeResource(MarkupSpanParser.this.context.getResources(), R.drawable.whimper));
                        // With no listener set, this call throws; the catch swallows it, and the
                        // bitmap has already been stored.
                        listener.onLoaded(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageTag tx = new WeakReference<>(tag).get();
                if (tx != null) {
                    try {
                        tag.setBitmap(loadedImage);
                        listener.onLoaded(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public SpannableString getText() {
        return text;
    }

    /**
     * Runs the same {{...}} scan as applyMarkup on any string and decodes the urls. It does not
     * change text or imageTags. Null or empty input gives an empty list.
     */
    public ArrayList<ImageTag> parseImageTags(String text) {
        ArrayList<ImageTag> images = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            // Non-greedy, so "{{a}} x {{b}}" yields two matches instead of one spanning both.
            String regex = "\\{\\{.+?\\}\\}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                ImageTag image = new ImageTag();
                image.setStart(matcher.start(0));
                image.setEnd(matcher.end(0));
                String temp = text.substring(image.getStart(), image.getEnd());
                if (temp.contains("type:image") && temp.contains("url:")) {
                    image.setTagText(temp);
                    images.add(image);
                }
            }
            decodeUrls(images);
        }
        return images;
    }

    /**
     * Adds an ImageSpan built from each tag's stored bitmap, scaled to the screen, over the tag's
     * offsets in text. It is meant for tags returned by applyMarkup, whose offsets match the
     * current text.
     */
    public void applyImageSpans(ArrayList<ImageTag> images) {
        for (ImageTag image : images) {
            Bitmap bitmap = ToastUtil.scaleToScreen(image.getBitmap(), context);
            text.setSpan(new ImageSpan(context, bitmap),
                    image.getStart(), image.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * Builds all spans in a fixed order: title links, then image placeholders, then book tags.
     * Title and image steps only add spans and leave the characters unchanged, so every scan sees
     * the same offsets until the no-cards branch rewrites the text.
     */
    protected void applyMarkup() {
        // Titles in 《》 shorter than 20 characters become search links
        int state = 0;
        int start = 0;
        ArrayList<TitleMark> titleMarks = new ArrayList<TitleMark>();
        for (int i = 0; i < text.length(); i++) {
            char cc = text.charAt(i);
            if (state == 0) {
                if (cc == '《') {
                    // state is only a nonzero marker for "inside 《". A second 《 before the closing
                    // 》 does not restart the match, so "《a《b》" gives the title "a《b".
                    state = '《';
                    start = i;
                    continue;
                }
            } else if (cc == '》') {
                // i - start also counts the 《 itself, so the title may be at most 18 characters.
                // Example: "读《三体》" has 《 at 1 and 》 at 4, so the difference is 3 and the title is
                // "三体".
                if ((i - start) < 20) {
                    TitleMark mark = new TitleMark(text.toString().substring(start + 1, i), start,
                            i);
                    titleMarks.add(mark);
                }
                state = 0;
                start = 0;
            }
        }
        this.titleMarks = titleMarks;
        for (TitleMark mark : titleMarks) {
            // end is the index of 》 itself, so +1 makes the span cover the closing mark too. In
            // the example above the span is [1, 5).
            text.setSpan(
                    new SearchLinkSpan(context, mark), mark.getStart(), mark.getEnd() + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        ArrayList<ImageTag> images = new ArrayList<ImageTag>();
        String src = text.toString();
        String regex = "\\{\\{.+?\\}\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(src);
        while (matcher.find()) {
            ImageTag image = new ImageTag();
            image.setStart(matcher.start(0));
            image.setEnd(matcher.end(0));
            String temp = src.substring(image.getStart(), image.getEnd());
            if (temp.contains("type:image") && temp.contains("url:")) {
                image.setTagText(temp);
                images.add(image);
            }
        }
        imageTags = images;
        decodeUrls(images);
        if (imageTags.size() > 0) {
            // Every callback gets this same total, not the tag's index, so a listener has to count
            // calls itself to know when all have finished.
            final int count = imageTags.size();
            for (ImageTag image : imageTags) {
                // Placeholder image until the real one is loaded
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.dafalt);
                bitmap = ToastUtil.scaleToScreen(bitmap, context);
                // The placeholder span covers the whole "{{...}}" markup, so the raw tag text is
                // drawn as the image.
                text.setSpan(new ImageSpan(context, bitmap),
                        image.getStart(), image.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                try {
                    // The load is asynchronous; this try only catches errors thrown while starting
                    // it.
                    loadCover(image, count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ArrayList<BookDetailRange> bookRanges = new ArrayList<BookDetailRange>();
        // Only spans were added so far, so these offsets still match the image tags' offsets.
        String src2 = text.toString();
        Pattern pattern2 = Pattern.compile(regex);
        Matcher matcher2 = pattern2.matcher(src2);
        // One try covers the whole loop, so the first parse failure, such as a non-numeric
        // wordCount, ends the scan. Ranges added before it remain; the tag being parsed is
        // dropped.
        try {
            while (matcher2.find()) {
                String temp2 = src2.substring(matcher2.start(0), matcher2.end(0));
                if (temp2.contains("type:book") && temp2.contains("id:")) {
                    BookDetailRange range = new BookDetailRange();
                    // A book counts as serial unless an isSerial field says otherwise.
                    range.setSerial(true);
                    range.setFrom(matcher2.start(0));
                    range.setTo(matcher2.end(0));
                    // Fields are split on commas, and each one goes to the first branch whose key
                    // it contains, in this order. A value that itself contains a comma is cut at
                    // that comma.
                    String[] tempA2 = temp2.split(",");
                    for (String aTempA2 : tempA2) {
                        if (aTempA2.contains("id:")) {
                            // split(":")[1] keeps only the text between the first and second
                            // colon.
                            range.setBookId(aTempA2.split(":")[1]);
                        } else if (aTempA2.contains("title:")) {
                            range.setBookTitle(aTempA2.split(":")[1]);
                        } else if (aTempA2.contains("author")) {
                            range.setAuthor(aTempA2.split(":")[1]);
                        } else if (aTempA2.contains("cover:")) {
                            // Unlike the other fields, cover keeps everything after the first
                            // colon, including further colons and, when it is the last field, the
                            // closing "}}".
                            range.setCover(aTempA2.substring(aTempA2.indexOf(":") + 1, aTempA2.length()));
                        } else if (aTempA2.contains("latelyFollower:")) {
                            range.setLatelyFollower(Integer.parseInt(aTempA2.split(":")[1]));
                        } else if (aTempA2.contains("wordCount:")) {
                            range.setWordCount(Integer.parseInt(aTempA2.split(":")[1]));
                        } else if (aTempA2.contains("retentionRatio:")) {
                            // The last field ends with "}}", which is cut off before parsing.
                            // Example: "retentionRatio:45.5}}" gives "45.5", so 45.5.
                            if (aTempA2.contains("}")) {
                                range.setRetentionRatio(Double.parseDouble(
                                        aTempA2.split(":")[1].substring(0, aTempA2.split(":")[1].length() - 2)));
                            } else {
                                range.setRetentionRatio(Double.parseDouble(aTempA2.split(":")[1]));
                            }
                        } else if (aTempA2.contains("allowMonthly:")) {
                            // "allowMonthly:" with no value splits into one part, and the field
                            // keeps its default.
                            if (aTempA2.split(":").length > 1) {
                                range.setAllowMonthly(Boolean.parseBoolean(aTempA2.split(":")[1]));
                            }
                        } else if (aTempA2.contains("allowFree:")) {
                            if (aTempA2.split(":").length > 1) {
                                range.setAllowFree(Boolean.parseBoolean(aTempA2.split(":")[1]));
                            }
                        } else if (aTempA2.contains("isSerial:")) {
                            if (aTempA2.split(":").length > 1) {
                                if (aTempA2.contains("}")) {
                                    boolean bb = Boolean.parseBoolean(
                                            aTempA2.split(":")[1].substring(0, aTempA2.split(":")[1].length() - 2));
                                    range.setSerial(bb);
                                } else {
                                    range.setSerial(Boolean.parseBoolean(aTempA2.split(":")[1]));
                                }
                            }
                        } else if (aTempA2.contains("superscript:")) {
                            if (aTempA2.split(":").length > 1) {
                                range.setSuperscript(aTempA2.split(":")[1]);
                            }
                        } else if (aTempA2.contains("contentType:")) {
                            if (aTempA2.split(":").length > 1) {
                                range.setContentType(aTempA2.split(":")[1]);
                            }
                        }
                    }
                    bookRanges.add(range);
                }
            }
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (NumberFormatException e4) {
            e4.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.bookRanges = bookRanges;
        // Both branches use bookRanges as parsed, so tags dropped by a parse failure get no span.
        if (showCards) {
            if (bookRanges.size() > 0) {
                // Positions start at 1 and follow tag order; they go both to exposure tracking and
                // to the span.
                int position = 1;
                for (final BookDetailRange range : bookRanges) {
                    View view = View.inflate(context, R.layout.answer_detail_bookview, null);
                    CoverView cover = (CoverView) view.findViewById(R.id.cover);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    TextView author = (TextView) view.findViewById(R.id.author);
                    TextView follow = (TextView) view.findViewById(R.id.followcount);
                    TextView wordcount = (TextView) view.findViewById(R.id.book_count);
                    TextView retentionRatio = (TextView) view.findViewById(R.id.remain);
                    // The cover value is appended to the image base URL with a "-coverl" suffix.
                    cover.setImageUrl(range,
                            ApiService.IMG_BASE_URL + range.getCover() + "-coverl");
                    title.setText(range.getBookTitle());
                    author.setText(range.getAuthor());
                    follow.setText(String.format("%s人气", AppUtils.formatWanShort(range.getLatelyFollower())));
                    wordcount.setText(String.format("%s字", AppUtils.formatCountUnits(range.getWordCount())));
                    retentionRatio.setText(range.getRetentionRatio() + "%留存");
                    // The card is rendered as a bitmap 9/10 of the screen width and 130dp tall.
                    // Example: a 1080 px wide screen gives a 972 px card.
                    Bitmap bitmap = ToastUtil.createViewBitmap(view, ToastUtil.getScreenSize(context)[0] * 9 / 10, AppUtils.dpToPx(context, 130f));
                    trackBookShow(context, range.getBookId(), range.getBookTitle(), exposureKey, position);
                    // The card bitmap is drawn over the original tag range, so the raw book markup
                    // is not visible.
                    text.setSpan(new BookInfoImageSpan(context, bitmap, range, sourceTag, referrer, exposureKey, category, position), range.getFrom(), range.getTo(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    position = position + 1;
                }
            }
        } else if (bookRanges.size() > 0) {
            // This scan selects tags with "type:book" and "title:", while bookRanges needed "id:",
            // so the two lists can differ.
            String content = text.toString();
            String regexRange = "\\{\\{.+?\\}\\}";
            Pattern patternRange = Pattern.compile(regexRange);
            Matcher matcherRagne = patternRange.matcher(content);
            List<String> rangeTexts = new ArrayList<String>();
            while (matcherRagne.find()) {
                String rangeText = content.substring(matcherRagne.start(0), matcherRagne.end(0));
                if (rangeText.contains("type:book") && rangeText.contains("title:")) {
                    rangeTexts.add(rangeText);
                }
            }

            // Replace each book tag with <<title>>
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // For each tag, only fields containing "title" produce a replacement. After the first
            // one, the tag no longer occurs in builder, so any later "title" field finds nothing.
            for (String rangeText : rangeTexts) {
                String[] items = rangeText.split(",");
                for (String item : items) {
                    if (item.contains("title")) {
                        // Every identical copy of the tag is swapped in turn.
                        // "{{type:book,id:1,title:Abc}}" becomes "<<Abc>>", which shifts all later
                        // offsets; image tags are moved here and book offsets are measured again below.
                        String replacement = new StringBuilder().append("<<").append(item.split(":")[1]).append(">>").toString();
                        int at;
                        while ((at = TextUtils.indexOf(builder, rangeText)) >= 0) {
                            builder.replace(at, at + rangeText.length(), replacement);
                            // Only image tags starting after the replaced copy move, by the length
                            // difference. Example: a 28-character tag replaced by a 7-character
                            // "<<Abc>>" moves an image tag at 100 to 79.
                            for (ImageTag image : imageTags) {
                                if (image.getStart() > at) {
                                    image.setStart(image.getStart() + replacement.length() - rangeText.length());
                                    image.setEnd(image.getEnd() + replacement.length() - rangeText.length());
                                }
                            }
                        }
                    }
                }
            }
            // The new SpannableString keeps the spans already set, moved along with the edits.
            text = new SpannableString(builder);
            // Same list object, so setting offsets here also updates the bookRanges field.
            ArrayList<BookDetailRange> ranges = bookRanges;
            try {
                String bookText = text.toString();
                // The i-th "<<...>>" match is paired with the i-th parsed range, so this relies on
                // both being in the same order and count. Any "<<...>>" already present in the
                // post also counts as a match.
                String regexRange1 = "\\<\\<.+?\\>\\>";
                Pattern patternRagne1 = Pattern.compile(regexRange1);
                Matcher matcherRange1 = patternRagne1.matcher(bookText);
                int i = 0;
                while (matcherRange1.find()) {
                    // With more matches than ranges, get throws, and the catch below skips every
                    // link span.
                    BookDetailRange tempRange = ranges.get(i);
                    tempRange.setFrom(matcherRange1.start(0));
                    tempRange.setTo(matcherRange1.end(0));
                    AnalyticsRecordManager.recordBookExposure(context, tempRange.getBookId(), tempRange.getBookTitle(), exposureKey);
                    i++;
                }
                // Pre-increment makes positions start at 1, matching the card branch.
                int position = 0;
                for (final BookDetailRange range : ranges) {
                    text.setSpan(new BookHelpLinkSpan(context, range, sourceTag, referrer, sourceId, ++position, exposureKey, category, extra), range.getFrom(), range.getTo(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports one book card exposure under the context's hash. It does nothing when bookId or
     * exposureKey is empty, when no stored exposure info gives a category2, or when any step
     * throws.
     */
    private void trackBookShow(Context context, String bookId, String bookTitle, String exposureKey, Integer index) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(exposureKey)) {
            return;
        }
        try {
            // The separator is the literal "$_$". Example: "home$_$post" gives the key "post".
            String data[] = exposureKey.split("\\$_\\$");
            String key = data[data.length - 1];
            if (TextUtils.isEmpty(key)) {
                return;
            }
            String category1 = null;
            String category2 = null;
            String category3 = null;
            Boolean ismore = null;
            // The lookup and the later trackBookInfo call are both keyed by context.hashCode(), so
            // they have to share the same context.
            SensorsBookExposureBean exposureInfo = AnalyticsRecordManager.getExposureBean(context.hashCode(), key);
            if (null != exposureInfo) {
                category2 = exposureInfo.getExposure_category2();
                category1 = exposureInfo.getExposure_category1();
                category3 = exposureInfo.getExposure_category3();
                ismore = exposureInfo.getExposure_ismore();
            }
            if (!TextUtils.isEmpty(category2)) {
                SensorsBookExposureBean exposureBook = new SensorsBookExposureBean();
                // Without a stored first category, the community category is used.
                if (category1 == null) {
                    category1 = "社区";
                }
                exposureBook = exposureBook.fillCommunityBean(category1, category2, category3, index, key)
                        .setExposure_ismore(ismore)
                        .fillBookInfoSourceBean("书籍曝光");
                BookInfoDecorator decorator = new BookInfoDecorator(exposureBook)
                        .fillBookData(bookId, bookTitle, null, null, null);
                ExposureTracker.getInstance().trackBookInfo(context.hashCode(), decorator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spans are complete when the constructor returns, but image loads may still be running and
     * will call the listener later.
     */
    public MarkupSpanParser(Context context, String text, boolean showCards) {
        this.context = context;
        this.text = new SpannableString(text);
        this.showCards = showCards;
        applyMarkup();
    }

    /**
     * The tracking values are stored before applyMarkup because the link and card spans it creates
     * read them.
     */
    public MarkupSpanParser(Context context, String text, boolean showCards, String source, String referrer, String sourceId, String exposureKey, String category, String extra) {
        this.context = context;
        this.text = new SpannableString(text);
        this.showCards = showCards;
        this.sourceTag = source;
        this.referrer = referrer;
        if (sourceId != null) {
            this.sourceId = sourceId;
        }
        this.exposureKey = exposureKey;
        this.category = category;
        this.extra = extra;
        applyMarkup();
    }

    /**
     * Called once for each finished image load, whether it succeeded or failed, always with the
     * total number of image tags.
     */
    public interface LoadCallback {
        void onLoaded(int count);
    }

    /**
     * start is the index of 《, end is the index of 》, and title is the text between them.
     */
    public class TitleMark {
        private int end;

        private int start;

        private String title;

        TitleMark(String title, int start, int end) {
            this.title = title;
            this.start = start;
            this.end = end;
        }

        public String getTitle() {
            return title;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    /**
     * One {{...}} image tag: start and end are the half-open match offsets in text, tagText is the
     * raw markup, url is its decoded value, and bitmap is the loaded or fallback image.
     */
    public class ImageTag {
        private String tagText;
        private int kind;
        private int start;
        private int end;
        private int number;
        private String url;
        private Bitmap bitmap;

        ImageTag() {
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getTagText() {
            return tagText;
        }

        public int getStart() {
            return start;
        }

        public int getNumber() {
            return number;
        }

        public int getEnd() {
            return end;
        }

        public String getUrl() {
            return url;
        }

        public int getKind() {
            return kind;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }
    }
}
