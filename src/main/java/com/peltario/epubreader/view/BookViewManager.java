package com.peltario.epubreader.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.peltario.epubreader.epub.HtmlContent;
import com.peltario.epubreader.epub.HtmlLoader;
import com.peltario.epubreader.epub.PageTurnerSpine;
import com.peltario.epubreader.scheduling.CalculatePageNumberTaskNew;
import com.peltario.epubreader.scheduling.LoadTextTask;
import com.peltario.epubreader.scheduling.OpenFileTask;
import com.sdk.EpubReaderManager;
import com.sdk.Setting;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.nightwhistler.htmlspanner.ui.BLTextPage;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.epub.EpubReader;

/**
 * Drives the page view of the EPUB engine for the chapter file being read: opens the file
 * (OpenFileTask), loads the document at the reading position (LoadTextTask), paginates it
 * (CalculatePageNumberTaskNew) and keeps the page numbers and the reading progress, which go to
 * the reader screen through the view. It also applies changes of the reader's Setting.
 */
public class BookViewManager implements Setting.OnSettingChangeListener {
    private static BookViewManager instance;

    public BookView mBookView;
    public String mFilePath;
    public PageTurnerSpine mPageTurnSpine;

    private Activity mContext;
    private Setting mSetting;
    private EpubReaderManager.CategoryFile mCategoryFile;
    private HtmlContent mHtmlContent;
    private int mCurrentPageNumber;
    private int mTotalPageNumber;
    private boolean mPendingCalculate;
    private boolean mPendingInitialize;

    public static synchronized BookViewManager getInstance() {
        if (instance == null) {
            instance = new BookViewManager();
        }
        return instance;
    }

    public void init(Activity context, BookView bookView, Setting setting) {
        mContext = context;
        mBookView = bookView;
        mSetting = setting;
        File workDir = new File(context.getFilesDir(), "epub");
        TextLoader.filePath = workDir.getPath();
        TextLoader.path = new File(workDir, "unzip").getPath();
        if (setting != null) {
            setting.setOnSettingChangeListener(this);
            bookView.setLineSpacing(setting.getLinespace());
            bookView.setTextSize(setting.getTextsize());
            bookView.setAnimationProvider(setting.getPageMode());
            applyBackground();
            applyScreenLight();
        }
        bookView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                    return;
                }
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    applyBackground();
                }
                if (mPendingCalculate) {
                    mPendingCalculate = false;
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            startCalculcatePageNumber(mPendingInitialize);
                        }
                    });
                }
            }
        });
    }

    /** Opens a chapter file; the page shown is the one holding categoryFile.readProgress. */
    public void openFile(EpubReaderManager.CategoryFile categoryFile) {
        mCategoryFile = categoryFile;
        mFilePath = categoryFile.filePath;
        mHtmlContent = null;
        TextLoader.getInstatnce().clear();
        new OpenFileTask(mFilePath).execute();
    }

    /** Runs in the background after the file was unpacked. */
    public Book initBookAndSpine() throws IOException {
        InputStream in = new FileInputStream(mFilePath);
        try {
            return new EpubReader().readEpub(in);
        } finally {
            in.close();
        }
    }

    public void bookOpened(Book book) {
        mPageTurnSpine = new PageTurnerSpine(book);
        if (mBookView != null) {
            mBookView.setFilePath(mFilePath);
        }
        setBookOpenStatus(mContext, EpubReaderManager.Status.Success);
        loadText();
    }

    public void fireOpenFile() {
        setBookOpenStatus(mContext, EpubReaderManager.Status.Opening);
    }

    public void loadText() {
        if (mPageTurnSpine == null) {
            return;
        }
        new LoadTextTask().execute();
    }

    public void parseEntryStart(int index) {
        mTotalPageNumber = 0;
    }

    public void fireRenderingText() {
    }

    /** The page header shows the document's title, else the book name; the footer the time. */
    public void parseEntryComplete(String name) {
        if (mBookView == null) {
            return;
        }
        String title = !TextUtils.isEmpty(name) ? name
                : (mCategoryFile != null && mCategoryFile.bookName != null ? mCategoryFile.bookName : "");
        mBookView.setBLTextViewTitle(title);
        mBookView.setBLTextViewTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        mBookView.setBLTextViewBattery(readBatteryLevel());
    }

    private int readBatteryLevel() {
        if (mContext == null) {
            return 100;
        }
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 100;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : level;
    }

    public void setTextResult(HtmlContent htmlContent, boolean initialize) {
        if (htmlContent == null) {
            return;
        }
        mHtmlContent = htmlContent;
        startCalculcatePageNumber(initialize);
    }

    public HtmlContent getHtmlContent() {
        return mHtmlContent;
    }

    /** Paginates the loaded document; before the view is laid out this waits for its layout. */
    public void startCalculcatePageNumber(boolean initialize) {
        if (mBookView == null || mHtmlContent == null) {
            return;
        }
        if (mBookView.getWidth() <= 0 || mBookView.getHeight() <= 0) {
            mPendingCalculate = true;
            mPendingInitialize = initialize;
            return;
        }
        if (mBookView.mTextPageGenerator == null) {
            mBookView.initTextPage();
        }
        CalculatePageNumberTaskNew task = new CalculatePageNumberTaskNew();
        task.preloadData(mBookView.mTextPageGenerator, initialize);
        task.execute(mHtmlContent);
    }

    public void delieverCalculatePageNumberResult(List<BLTextPage> result) {
        if (mBookView == null) {
            return;
        }
        mBookView.setPageList(result);
        if (mTotalPageNumber > 0) {
            saveProgress(mCurrentPageNumber);
        }
    }

    public void setPageNum(int total, int current) {
        mTotalPageNumber = total;
        mCurrentPageNumber = current;
    }

    public int getCurrentPageNumber() {
        return mCurrentPageNumber;
    }

    public int getTotalPageNumber() {
        return mTotalPageNumber;
    }

    /** Records the page being read (1-based) and its text offset, and tells the reader screen. */
    public void saveProgress(int pageNumber) {
        mCurrentPageNumber = pageNumber;
        if (mCategoryFile == null || mBookView == null) {
            return;
        }
        mCategoryFile.currentPage = pageNumber;
        mCategoryFile.readProgress = mBookView.getCurrentPageIndex();
        mBookView.onProgressChanged(mCategoryFile);
    }

    /** With fromStart the file is read again from its first page. */
    public void restorePosition(boolean fromStart) {
        if (fromStart && mCategoryFile != null) {
            mCategoryFile.readProgress = 0;
        }
    }

    public EpubReaderManager.CategoryFile getCurrentCategoryFile() {
        return mCategoryFile;
    }

    /** The chapter index of an online book, else the position in the file's reading order. */
    public int getIndex() {
        if (mCategoryFile != null && mCategoryFile.type == EpubReaderManager.BookType.ONLINE) {
            return mCategoryFile.index;
        }
        return mPageTurnSpine != null ? mPageTurnSpine.getPosition() : 0;
    }

    public boolean isAtStart() {
        return mPageTurnSpine == null || mPageTurnSpine.isAtStart();
    }

    public boolean isAtEnd() {
        return mPageTurnSpine == null || mPageTurnSpine.isAtEnd();
    }

    /** The next document of the file. */
    public void pageDown() {
        if (mPageTurnSpine != null && mPageTurnSpine.moveNext()) {
            mCategoryFile.readProgress = 0;
            loadText();
        }
    }

    /** The document before, opened at its last page. */
    public boolean pageUp() {
        if (mPageTurnSpine != null && mPageTurnSpine.movePrev()) {
            loadText();
            return true;
        }
        return false;
    }

    /** Follows a link inside the file. */
    public void navigateTo(String link) {
        if (mPageTurnSpine != null && mPageTurnSpine.navigateTo(link)) {
            if (mCategoryFile != null) {
                mCategoryFile.readProgress = 0;
            }
            mBookView.setSwitchChapter(false);
            loadText();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public Setting getViewSetting() {
        return mSetting;
    }

    public EpubReaderManager.ThemeMode getThemeMode() {
        return mSetting != null ? mSetting.getThemeMode() : EpubReaderManager.ThemeMode.DayLight;
    }

    /** Height of the on-screen navigation bar, 0 when there is none. */
    public int getVirtualBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(real);
        windowManager.getDefaultDisplay().getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public void setBookOpenStatus(Context context, EpubReaderManager.Status status) {
        if (mBookView != null) {
            mBookView.setBookOpenStatus(context, status);
        }
    }

    public void setBookOpenStatus(Context context, EpubReaderManager.Status status, int errCode, String message) {
        if (mBookView != null) {
            mBookView.setBookOpenStatus(context, status, errCode, message);
        }
    }

    /** A new text size paginates the document again, keeping the reading position. */
    public void setTableTextSize(int textSize) {
        if (mBookView == null) {
            return;
        }
        mBookView.updateTextSize(textSize);
        relayout();
    }

    public void onInnerViewResize() {
        relayout();
    }

    private void relayout() {
        if (mBookView == null || mBookView.mTextPageGenerator == null || mHtmlContent == null) {
            return;
        }
        if (mCategoryFile != null) {
            mCategoryFile.readProgress = mBookView.getCurrentPageIndex();
        }
        mBookView.setSwitchChapter(false);
        mBookView.initTextPage();
        startCalculcatePageNumber(true);
    }

    @Override
    public void onSettingChanged(Setting setting, int change) {
        if (mBookView == null) {
            return;
        }
        switch (change) {
            case Setting.CHANGE_TEXT_SIZE:
                mBookView.setTextSize(setting.getTextsize());
                break;
            case Setting.CHANGE_LINE_SPACE:
                mBookView.setLineSpacing(setting.getLinespace());
                mBookView.updateLineSpacing(setting.getLinespace());
                relayout();
                break;
            case Setting.CHANGE_PAGE_MODE:
                mBookView.switchPageMode(setting.getPageMode());
                if (mBookView.mTextPageGenerator == null) {
                    mBookView.setAnimationProvider(setting.getPageMode());
                }
                mBookView.reset();
                mBookView.repaint();
                break;
            case Setting.CHANGE_SCREEN_LIGHT:
                applyScreenLight();
                break;
            case Setting.CHANGE_BACKGROUND:
                applyBackground();
                mBookView.reset();
                mBookView.repaint();
                break;
            default:
                mBookView.reset();
                mBookView.repaint();
                break;
        }
    }

    private void applyScreenLight() {
        if (mContext == null || mSetting == null || mSetting.getScreenLight() < 0) {
            return;
        }
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.screenBrightness = Math.max(0.01f, Math.min(1f, mSetting.getScreenLight() / 100f));
        mContext.getWindow().setAttributes(params);
    }

    private void applyBackground() {
        Drawable drawable = mSetting != null ? mSetting.getBackgroundDrawable() : null;
        if (drawable == null || mBookView == null) {
            if (mBookView != null) {
                mBookView.mBackgroundBitmap = null;
            }
            return;
        }
        if (mBookView.getWidth() <= 0) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = Math.max(1, mBookView.getWidth());
            int height = Math.max(1, mBookView.getHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        mBookView.setBackgroundBitmap(bitmap);
    }

    public void release() {
        HtmlLoader.release();
        TextLoader.getInstatnce().clear();
        if (mSetting != null) {
            mSetting.setOnSettingChangeListener(null);
        }
        mBookView = null;
        mContext = null;
        mSetting = null;
        mHtmlContent = null;
        mPageTurnSpine = null;
        mCategoryFile = null;
        mCurrentPageNumber = 0;
        mTotalPageNumber = 0;
        mPendingCalculate = false;
    }
}
