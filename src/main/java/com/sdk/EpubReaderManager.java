package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltario.epubreader.dto.TocEntry;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.BookViewListener;
import com.peltario.epubreader.view.BookViewManager;

import java.io.File;
import java.util.List;

/**
 * Entry point of the EPUB engine. startReader builds the page view for a chapter file and returns
 * the layout that holds it; the reader screen is told through AppDeployIF about open results,
 * reading progress, chapter changes and taps that ask for the menu.
 */
public class EpubReaderManager implements BookViewListener, FileManager {

    public interface AppDeployIF {
        void onChapterChangeRequest(int chapterIndex);

        void onOpenBookStatus(Status status, EpubReaderException exception);

        void onProgressChanged(CategoryFile categoryFile);

        void onShowSettingView(RelativeLayout settingLayout);

        void onChapterListExtract(List<TocEntry> list, CategoryFile categoryFile);

        void onTextSeleted(MarkText markText, CategoryFile categoryFile, ExternalCallback externalCallback);
    }

    /** Ordinals are read by the reader screen: 0 failed, 1 opened, 2 opening, 3 closed. */
    public enum Status {
        Fail, Success, Opening, Close
    }

    public enum BookType {
        ONLINE, LOCAL
    }

    /** type is the value stored in the reader's preferences. */
    public enum PageMode {
        None(0), Slide(1), Scroll(2), Vertical(3);

        public final int type;

        PageMode(int type) {
            this.type = type;
        }
    }

    public enum ThemeMode {
        DayLight, Night
    }

    /** A passage the reader selected on a page. */
    public static class MarkText {
    }

    /** Hands the result of an outside action on a selection back to the engine. */
    public interface ExternalCallback {
    }

    /** One chapter file of a book: where it is, how to decrypt it and where reading stands in it. */
    public static class CategoryFile {
        public String id;
        public String link;
        public String filePath;
        public String fileName;
        public String decIv;
        public String decKey;
        public int index;
        public String bookName;
        public String bookAuthor;
        public String bookCopyRight;
        public String bookCover;
        public int BookLength;
        /** Text offset of the page being read, within the chapter. */
        public int readProgress;
        /** Page being read, 1-based. */
        public int currentPage;
        public BookType type = BookType.LOCAL;

        public CategoryFile(String id, String link) {
            this.id = id;
            this.link = link;
        }
    }

    private Activity activity;
    private AppDeployIF appDeployIF;
    private BookView bookView;
    private RelativeLayout settingLayout;
    private CategoryFile categoryFile;

    public RelativeLayout startReader(Activity activity, CategoryFile categoryFile, Setting setting, AppDeployIF appDeployIF) {
        this.activity = activity;
        this.appDeployIF = appDeployIF;
        this.categoryFile = categoryFile;

        RelativeLayout root = new RelativeLayout(activity);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bookView = new BookView(activity, null);
        root.addView(bookView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settingLayout = new RelativeLayout(activity);
        root.addView(settingLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bookView.init(this, appDeployIF, this, this);
        int horizontal = dp(activity, 20);
        int vertical = dp(activity, 36);
        bookView.setMargin(horizontal, vertical, horizontal, vertical);
        BookViewManager.getInstance().init(activity, bookView, setting);
        openChapter(categoryFile);
        return root;
    }

    public void openChapter(CategoryFile categoryFile) {
        if (categoryFile == null) {
            return;
        }
        this.categoryFile = categoryFile;
        BookViewManager.getInstance().openFile(categoryFile);
    }

    public void release() {
        if (bookView != null) {
            bookView.releaseResouces();
        }
        BookViewManager.getInstance().release();
        if (appDeployIF != null) {
            appDeployIF.onOpenBookStatus(Status.Close, null);
        }
        bookView = null;
        activity = null;
    }

    public void setBookOpenStatus(Context context, Status status) {
        setBookOpenStatus(context, status, 0, null);
    }

    public void setBookOpenStatus(Context context, Status status, int errCode, String message) {
        if (appDeployIF == null) {
            return;
        }
        EpubReaderException exception = status == Status.Fail ? new EpubReaderException(errCode, message) : null;
        appDeployIF.onOpenBookStatus(status, exception);
    }

    @Override
    public void onScreenTap() {
        if (appDeployIF != null) {
            appDeployIF.onShowSettingView(settingLayout);
        }
    }

    /** The first page of the first chapter: cover picture, title, author and category. */
    @Override
    public LinearLayout getCoverView() {
        if (activity == null || categoryFile == null) {
            return null;
        }
        LinearLayout cover = new LinearLayout(activity);
        cover.setOrientation(LinearLayout.VERTICAL);
        cover.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(categoryFile.bookCover) && new File(categoryFile.bookCover).exists()) {
            ImageView image = new ImageView(activity);
            image.setImageBitmap(BitmapFactory.decodeFile(categoryFile.bookCover));
            cover.addView(image, new LinearLayout.LayoutParams(dp(activity, 150), dp(activity, 200)));
        }
        addCoverText(cover, categoryFile.bookName, 22);
        addCoverText(cover, categoryFile.bookAuthor, 16);
        addCoverText(cover, categoryFile.bookCopyRight, 14);
        return cover;
    }

    private void addCoverText(LinearLayout cover, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(BookViewManager.getInstance().getThemeMode() == ThemeMode.Night ? 0xFF8A8A8A : 0xFF0F0F0F);
        view.setPadding(0, dp(activity, 8), 0, 0);
        cover.addView(view);
    }

    /** Paging ran past the first page: the reader screen opens the chapter before. */
    @Override
    public void openPrevFile() {
        if (appDeployIF != null && categoryFile != null && categoryFile.type == BookType.ONLINE) {
            appDeployIF.onChapterChangeRequest(categoryFile.index - 1);
        }
    }

    /** Paging ran past the last page: the reader screen opens the chapter after. */
    @Override
    public void openNextFile() {
        if (appDeployIF != null && categoryFile != null && categoryFile.type == BookType.ONLINE) {
            appDeployIF.onChapterChangeRequest(categoryFile.index + 1);
        }
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
