package com.sollalix.zhuishushenqi.chaptercomment;

import com.android.zhuishushenqi.config.RetrofitProvider;
import com.android.zhuishushenqi.httpcore.api.chapter.ChapterCommentApis;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.model.DeleteChapterCommentParams;
import com.sollalix.zhuishushenqi.model.PriseChapterCommentParams;
import com.sollalix.zhuishushenqi.model.SendChapterCommentParams;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.v.ResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chapter-comment requests of the reader: send, delete, report, like, and whether comments are
 * open. Results arrive on the main thread; a failed request or an empty reply goes to onError.
 */
public class ChapterCommentApi {
    /** blogmanage actions. */
    private static final int MANAGE_DELETE = 1;
    private static final int MANAGE_REPORT = 2;

    private static ChapterCommentApis api() {
        return RetrofitProvider.getRetrofit(ChapterCommentApis.HOST, false).create(ChapterCommentApis.class);
    }

    private static String userId() {
        Account account = AppHelper.getAccount();
        return account != null && account.getUser() != null ? account.getUser().getId() : null;
    }

    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    private static <T> void enqueue(Call<T> call, final ResultCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                if (callback == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() == null) {
                            callback.onError(response.code());
                        } else {
                            callback.onSuccess(response.body());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(t);
                        }
                    });
                }
            }
        });
    }

    public static void sendChapterComment(SendChapterCommentParams params, ResultCallback callback) {
        enqueue(api().sendChapterComment(params), callback);
    }

    /**
     * Sends a comment on the chapter at chapterIndex of the book being read.
     */
    public static void sendChapterComment(Account account, String content, int chapterIndex, String bookId,
            ResultCallback callback) {
        SendChapterCommentParams params = new SendChapterCommentParams();
        params.setBlogtype(1);
        params.setBookid(bookId);
        ChapterLink link = ReaderManager.getInstance().getChapterLink(chapterIndex);
        params.setChapterid(String.valueOf(link != null ? link.getOrder() : chapterIndex + 1));
        params.setUserid(account != null && account.getUser() != null ? account.getUser().getId() : userId());
        params.setContent(content);
        sendChapterComment(params, callback);
    }

    public static void deleteChapterComment(String commentId, ResultCallback callback) {
        enqueue(api().deleteComment(manageParams(commentId, MANAGE_DELETE, 0)), callback);
    }

    /**
     * Reports a comment; reason is the 1-based entry of the report reasons.
     */
    public static void reportChapterComment(ChapterCommentBean.ChapterInfo.CommentBean comment, int reason) {
        enqueue(api().deleteComment(manageParams(comment.getId(), MANAGE_REPORT, reason)), null);
    }

    private static DeleteChapterCommentParams manageParams(String commentId, int type, int value) {
        DeleteChapterCommentParams params = new DeleteChapterCommentParams();
        try {
            params.setBlogid(Long.parseLong(commentId));
        } catch (NumberFormatException e) {
            params.setBlogid(0);
        }
        params.setType(type);
        params.setTypevalue(value);
        params.setUserid(userId());
        return params;
    }

    /**
     * Likes a comment: chapterId is the comment's chapter, commentId the comment, bookId its book.
     */
    public static void praiseChapterComment(String chapterId, String commentId, String bookId, ResultCallback callback) {
        PriseChapterCommentParams params = new PriseChapterCommentParams();
        params.setBlogtype(1);
        params.setBookid(bookId);
        params.setChapterid(chapterId);
        params.setChapterblogid(commentId);
        params.setPraisetype(1);
        params.setUserid(userId());
        praise(callback, params);
    }

    /** Likes a comment with params the caller filled in. */
    public static void praise(ResultCallback callback, PriseChapterCommentParams params) {
        enqueue(api().priseChapterComments(params), callback);
    }

    public static void getChapterCommentSwitch(ResultCallback callback) {
        enqueue(api().getChapterCommentSwitch(), callback);
    }
}
