/*
 * Collects the book detail page's entry parameters from its launch intent and uses them for
 * analytics. fromIntent copies extras into public fields and derives sourceName from the entry
 * flags. It also builds a BookInfoDecorator from the exposure data cached for the book and stores
 * it on the shared BookApiClient instance. reportBookExposure and fillBookData later complete that
 * decorator with the loaded book's data. reportExposure runs the per-source reporting and passes
 * the book to the bookshelf logger for book-help entries.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.bookshelf.BookshelfLogger;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.reader.settings.BookApiClient;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import analytics.BookExposureCache;
import app.info.AppInfoHolder;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import java.util.HashMap;

public class BookDetailParams {

    /**
     * Read from the "book_id" extra and null when that extra is absent; it is the key for the
     * exposure cache lookup, the event maps and the bookshelf log.
     */
    public String bookId;
    public boolean fromEndPage;
    public boolean fromInput;
    public boolean fromSearchToBookDetail;
    /**
     * From the "open_type" extra, 0 when absent.
     */
    public int openType;
    public boolean fromReview;
    public boolean fromBookHelp;
    public boolean fromNormalPost;
    public boolean fromBookList;
    public boolean fromBookListH5;
    public boolean fromAuthorBooks;
    public boolean fromBookTag;
    public boolean fromBookRank;
    public boolean isFromBookInfoRecommend;
    /**
     * From "extra_search_to_book_info_index"; -1 means no index was passed.
     */
    public int searchToBookInfoIndex;
    public boolean fromEpub;
    /**
     * The launch intent, kept so that reportBookExposure can still read its "param4" extra later
     * on the executor thread.
     */
    private Intent intent;
    /**
     * Built in fromIntent and the same object that BookApiClient holds, so what fillBookData
     * writes into it is visible there too.
     */
    public BookInfoDecorator decorator;
    /**
     * Resolved from the application-wide context holder each time an instance is constructed.
     */
    private Context appContext = AppInfoHolder.getInstance().getContext().getApplicationContext();
    public String exposureDirectPath;
    public String exposurePositionIndex;
    public String exposureQuestionTitle;
    public String exposureAbtest;
    public String whereClick;
    public String whereClick1;
    public String whereClick2;
    public String whereClick3;
    public String whereClick4;
    public String recommendBook;
    /**
     * Set in fromIntent from the first true flag in a fixed order, and left null when none of
     * those five flags is set; the reader receives it as the book info source.
     */
    public String sourceName;
    public String searchKeyWord;
    public String localCode;
    public boolean isQuestionUser;
    public boolean isNoQuestionOrAnswerUser;

    /**
     * Expects a non-null intent. Boolean and int extras fall back to defaults (false, -1 or 0),
     * while string extras are null when absent.
     */
    public static BookDetailParams fromIntent(Intent intent) {
        BookDetailParams params = new BookDetailParams();
        params.intent = intent;
        params.bookId = intent.getStringExtra("book_id");
        params.fromEndPage = params.intent.getBooleanExtra("fromEndPage", false);
        if (params.fromEndPage) {
            AppInfoHolder.getInstance().getContext().getApplicationContext();
            int flag = AppConstants.flag;
        }
        params.isQuestionUser = params.intent.getBooleanExtra("is_question_user", false);
        params.isNoQuestionOrAnswerUser = params.intent.getBooleanExtra("is_no_question_or_answer_user", false);
        if (params.isQuestionUser || params.isNoQuestionOrAnswerUser) {
            AppInfoHolder.getInstance().getContext().getApplicationContext();
            int flag = AppConstants.flag;
        }
        params.whereClick = params.intent.getStringExtra("whereClick");
        params.whereClick1 = params.intent.getStringExtra("whereClick1");
        params.whereClick2 = params.intent.getStringExtra("whereClick2");
        params.whereClick3 = params.intent.getStringExtra("whereClick3");
        params.whereClick4 = params.intent.getStringExtra("whereClick4");
        params.recommendBook = params.intent.getStringExtra("recommendBook");
        params.intent.getStringExtra("mFromRank");
        params.fromInput = params.intent.getBooleanExtra("fromInput", false);
        params.intent.getBooleanExtra("fromBookinfo", false);
        params.intent.getBooleanExtra("labelFromBookinfo", false);
        params.intent.getBooleanExtra("bookLisrfromBookinfo", false);
        params.intent.getBooleanExtra("fromBooklistDetail", false);
        params.intent.getBooleanExtra("fromBookCity", false);
        params.intent.getStringExtra("positionId");
        params.intent.getStringExtra("eventId");
        params.searchKeyWord = params.intent.getStringExtra("searchKeyWord");
        params.intent.getStringExtra("idCode");
        params.intent.getStringExtra("param6");
        params.localCode = params.intent.getStringExtra("localCode");
        if (!"boutique".equals(params.recommendBook)) {
            "interested".equals(params.recommendBook);
        }
        if (params.fromInput) {
            boolean debugMode = AppState.debugMode;
        } else {
            boolean debugMode = AppState.debugMode;
        }
        params.fromSearchToBookDetail = params.intent.getBooleanExtra("from_search_to_bookdetail", false);
        params.searchToBookInfoIndex = params.intent.getIntExtra("extra_search_to_book_info_index", -1);
        params.openType = params.intent.getIntExtra("open_type", 0);
        params.fromEpub = params.intent.getBooleanExtra("ISFROMEPUB", false);
        params.fromReview = params.intent.getBooleanExtra("isFromReview", false);
        params.fromBookHelp = params.intent.getBooleanExtra("isFromBookHelp", false);
        params.fromNormalPost = params.intent.getBooleanExtra("isFromNormalPost", false);
        params.fromBookList = params.intent.getBooleanExtra("isFromBookList", false);
        params.fromBookListH5 = params.intent.getBooleanExtra("isFromBookListH5", false);
        params.fromAuthorBooks = params.intent.getBooleanExtra("isFromAuthorBooks", false);
        params.fromBookTag = params.intent.getBooleanExtra("isFromBookTag", false);
        params.fromBookRank = params.intent.getBooleanExtra("isFromBookRank", false);
        params.isFromBookInfoRecommend = params.intent.getBooleanExtra("isFromBookInfoRecommend", false);
        params.exposureDirectPath = params.intent.getStringExtra("extra_book_exposure_direct_path");
        params.exposurePositionIndex = params.intent.getStringExtra("extra_book_exposure_position_index");
        params.exposureQuestionTitle = params.intent.getStringExtra("extra_book_exposure_question_title");
        params.exposureAbtest = params.intent.getStringExtra("extra_book_exposure_abtest");
        // Order settles ties: an intent with both isFromReview and isFromBookList true gives
        // "from_review", because the normal-post, review and book-help checks come first.
        if (params.fromNormalPost) {
            params.sourceName = "from_normal_post";
        } else if (params.fromReview) {
            params.sourceName = "from_review";
        } else if (params.fromBookHelp) {
            params.sourceName = "from_book_help";
        } else if (params.fromBookList) {
            params.sourceName = "from_book_list";
        } else if (params.fromBookListH5) {
            params.sourceName = "from_book_list_h5";
        }
        params.intent.getBooleanExtra("extra_video_resume_playing", false);
        // Looks up the exposure data already cached in memory for this book id; the decorator
        // wraps whatever that lookup returns.
        BaseSensorsExposureBean basic = BookExposureCache.getFromMemory(params.bookId);
        params.decorator = new BookInfoDecorator(basic);
        // Replaces the decorator held by the BookApiClient singleton, so the detail page whose
        // intent was parsed most recently is the one that wins.
        BookApiClient.getInstance().bookInfo = params.decorator;
        return params;
    }

    /**
     * Passes the loaded book's fields to the decorator and then has it create its parameter
     * builder; does nothing when there is no decorator.
     */
    public void fillBookData(String id, String title, Boolean isMonthly, Boolean isFree, Boolean isSerial) {
        if (this.decorator != null) {
            // The serial flag is inverted before it is passed on: null stays null, true becomes
            // false and false becomes true.
            this.decorator.fillBookData(id, title, isMonthly, isFree, isSerial == null ? null : Boolean.valueOf(!isSerial.booleanValue()));
            if (this.decorator != null) {
                this.decorator.createParamBuilder();
            }
        }
    }

    /**
     * BookReadLauncher calls this with isReport true after it opens the reader. Each branch tests
     * a whereClick extra or an entry flag against isReport.
     */
    public void reportExposure(boolean isReport) {
        // Everything runs in one try block, so a failure in reporting is printed and never reaches
        // the caller.
        try {
            if ("recommend".equals(this.whereClick)) {
                if (isReport) {
                    int flag = AppConstants.flag;
                } else {
                    int flag = AppConstants.flag;
                }
            }
            if ("hotsearch".equals(this.whereClick1)) {
                if (isReport) {
                    int flag = AppConstants.flag;
                } else {
                    int flag = AppConstants.flag;
                }
            }
            if ("monthlysearch".equals(this.whereClick2)) {
                if (isReport) {
                    int flag = AppConstants.flag;
                } else {
                    int flag = AppConstants.flag;
                }
            }
            if ("allsearch".equals(this.whereClick4)) {
                if (isReport) {
                    int flag = AppConstants.flag;
                } else {
                    int flag = AppConstants.flag;
                }
            }
            if ("dimensionSearch".equals(this.whereClick)) {
                if (isReport) {
                    int flag = AppConstants.flag;
                } else {
                    int flag = AppConstants.flag;
                }
            }
            if ("h5search".equals(this.whereClick3)) {
                if (isReport) {
                    int flag = AppConstants.flag;
                } else {
                    int flag = AppConstants.flag;
                }
            }
            if (isReport) {
                if (this.fromInput) {
                    int flag = AppConstants.flag;
                }
            } else if (this.fromInput) {
                int flag = AppConstants.flag;
            }
            if (isReport) {
                if (this.fromReview) {
                    int flag = AppConstants.flag;
                }
            } else if (this.fromReview) {
                int flag = AppConstants.flag;
            }
            if (isReport) {
                if (this.isQuestionUser || this.isNoQuestionOrAnswerUser) {
                    int flag = AppConstants.flag;
                }
            } else if (this.isQuestionUser || this.isNoQuestionOrAnswerUser) {
                int flag = AppConstants.flag;
            }
            if (isReport) {
                if (this.fromNormalPost) {
                    int flag = AppConstants.flag;
                }
            } else if (this.fromNormalPost) {
                int flag = AppConstants.flag;
            }
            if (isReport) {
                if (this.fromBookList) {
                    int flag = AppConstants.flag;
                }
            } else if (this.fromBookList) {
                int flag = AppConstants.flag;
            }
            if (isReport) {
                if (this.fromBookListH5) {
                    int flag = AppConstants.flag;
                }
            } else if (this.fromBookListH5) {
                int flag = AppConstants.flag;
            }
            if (isReport) {
                if (this.fromAuthorBooks) {
                    int flag = AppConstants.flag;
                }
            } else if (this.fromAuthorBooks) {
                int flag = AppConstants.flag;
            }
            if (isReport) {
                if (this.fromBookTag) {
                    int flag = AppConstants.flag;
                }
            } else if (this.fromBookTag) {
                int flag = AppConstants.flag;
            }
            if (isReport) {
                if (this.fromBookRank) {
                    int flag = AppConstants.flag;
                }
            } else if (this.fromBookRank) {
                int flag = AppConstants.flag;
            }
            if (isReport) {
                if (this.isFromBookInfoRecommend) {
                    int flag = AppConstants.flag;
                }
            } else if (this.isFromBookInfoRecommend) {
                int flag = AppConstants.flag;
            }
            // Only for non-report calls from a book-help entry. The book is logged with the
            // signed-in account's token, or with an empty token when there is no account.
            if (!isReport && this.fromBookHelp) {
                String token = AppHelper.hasAccount() && AppHelper.getAccount() != null ? AppHelper.getAccount().getToken() : "";
                // A null or empty bookId skips the log.
                if (!TextUtils.isEmpty(this.bookId)) {
                    BookshelfLogger.logBookshelf(this.bookId, token);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the detail page event on the BookExposureManager executor, off the caller's thread.
     * It then fills the decorator with the book's data on the caller's thread.
     */
    public void reportBookExposure(BookInfo bookInfo, Activity activity, String reportFrom) {
        BookExposureManager.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Keys param1 to param8 carry the book id, title, search keyword, the intent's
                // param4 extra, direct path, abtest, position index and question title, in that
                // order.
                HashMap params = new HashMap();
                params.put("param1", BookDetailParams.this.bookId);
                if (bookInfo != null) {
                    // Title is left out when bookInfo is null.
                    params.put("param2", bookInfo.getTitle());
                }
                params.put("param3", BookDetailParams.this.searchKeyWord);
                params.put("param4", BookDetailParams.this.intent.getStringExtra("param4"));
                // Fields are read when the task runs, not when it is queued, so any values set on
                // this object in between are the ones recorded.
                params.put("param5", BookDetailParams.this.exposureDirectPath);
                params.put("param6", BookDetailParams.this.exposureAbtest);
                params.put("param7", BookDetailParams.this.exposurePositionIndex);
                params.put("param8", BookDetailParams.this.exposureQuestionTitle);
                AppHelper.recordEventWithParams("27", reportFrom, BookDetailParams.this.localCode, params);
            }
        });
        // Runs right after the task is queued, so it may finish before or after the exposure event
        // is recorded.
        fillBookData(bookInfo.getId(), bookInfo.getTitle(), bookInfo.isAllowMonthly(), bookInfo.isAllowFree(), bookInfo.isSerial());
    }
}
