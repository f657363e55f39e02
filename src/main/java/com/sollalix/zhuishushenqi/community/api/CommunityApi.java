/*
 * Wraps the community server endpoints. Each request method fills an
 * HttpRequestBody.RequestBuilder with a URL, query params or a JSON body, a response model class,
 * main-thread delivery, an HTTP method and an HttpCallback adapter, then builds it and passes it
 * to HttpManager.execute2. The adapter reduces every outcome to the caller's RequestCallback: a
 * null model fails with 未知错误, ok false fails with the model's error text, ok true succeeds with
 * the whole model, and a transport HttpError fails with its message. The list loaders rewrite each
 * DiscussSummary before success so the list can pick a layout and a preview text. The only shared
 * state is the login token from AppHelper.getAccount(), read again on every call.
 */
package com.sollalix.zhuishushenqi.community.api;

import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.urls.CommunityUrls;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.model.community.BookHelpAnswerModel;
import com.sollalix.zhuishushenqi.model.community.BookHelpQuestionModel;
import com.sollalix.zhuishushenqi.model.community.BookShelfModel;
import com.sollalix.zhuishushenqi.model.community.CardListMesModel;
import com.sollalix.zhuishushenqi.model.community.CommunityListModel;
import com.sollalix.zhuishushenqi.model.community.PersonListModel;
import com.sollalix.zhuishushenqi.model.community.PersonalHeaderModel;
import com.sollalix.zhuishushenqi.model.community.PrivacyModel;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields; each request method reports its outcome only through the RequestCallback it is
 * given, and never through a return value.
 */
public class CommunityApi {

    /**
     * 关注主题
     */
    public static void postDiscussAction(String discussId, final RequestCallback callback) {

        // The params map stays empty, so the POST carries no form fields; the discuss id and the
        // token both travel in the URL.
        Map<String, String> params = new HashMap<>();
        // The token is joined straight onto the formatted URL with no separator, so FOLLOW_URL
        // itself must end exactly where the token value belongs. When logged out nothing is
        // appended.
        String requestAddress = String.format(CommunityUrls.FOLLOW_URL, discussId) + getTokenOrEmpty();
        HttpRequestBody.RequestBuilder b = new HttpRequestBody.RequestBuilder();
        b.setUrl(requestAddress);
        b.setResponseClass(BaseModel.class);
        b.setParams(params);
        // Asks HttpManager to deliver the callback on the main thread, so the RequestCallback can
        // update views directly.
        b.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        b.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                BaseModel bm = (BaseModel) model;
                // Each adapter checks in the same order: null first, then the ok flag. Only a
                // non-null model with ok true reaches onSuccess.
                if (bm != null) {
                    if (bm.ok) {
                        callback.onSuccess(bm);
                    } else {
                        callback.onFailure(bm.error);
                    }
                } else {
                    // A null model is reported with this fixed text rather than thrown, so callers
                    // only have to handle strings on failure.
                    callback.onFailure("未知错误");
                }

            }

            @Override
            public void onFailure(HttpError e) {
                // Only the message is forwarded; callers never see the HttpError object, so
                // network and server failures look alike to them.
                callback.onFailure(e.getMessage());
            }
        });
        b.setMethod(HttpRequestMethod.POST);
        HttpRequestBody httpRequestBody = b.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 加载书籍讨论列表
     *
     * @param sort 排序方式
     */
    public static void loadBookDiscussions(String bookId, String sort, int start, final RequestCallback callback) {

        // The format arguments are bookId, sort, the start offset and a page size of 20. The first
        // page uses start 0 and the next one uses 20, then 40.
        String url = String.format(CommunityUrls.BOOK_POSTS_URL, bookId, sort, start, 20);
        // No params map is set here. Every input is already in the formatted URL, and no token is
        // sent.
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(url, CommunityListModel.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                CommunityListModel em = (CommunityListModel) model;
                if (em != null) {
                    if (em.ok) {
                        // posts is iterated as soon as ok is true, so at that point the response
                        // has to carry a list, which may be empty.
                        for (DiscussSummary s : em.posts) {
                            // contentMes holds the list preview text, derived from the full
                            // content with a limit of 100, so the list doesn't have to process the
                            // whole body.
                            s.contentMes = CommunityHelper.textSummary(s.content, 100);
                            s.source = "book";
                            s.tagType = "discuss";
                            // Book discussions always get layout 0 whatever their images, because
                            // imgUrls is never filled here, unlike loadBlockPosts.
                            s.itemType = 0;
                        }
                        callback.onSuccess(em);

                    } else {
                        callback.onFailure(em.error);
                    }
                } else {
                    callback.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(HttpError e) {
                callback.onFailure(e.getMessage());
            }
        });
        builder.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 我的回答
     *
     * @param userId 用户ID
     */
    public static void loadMyAnswers(String userId, String next, final RequestCallback callback) {

        // Paging here uses a cursor, not an offset. The first page passes null or empty next,
        // which leaves the key out, and later pages pass the cursor from the previous response.
        Map<String, String> params = AppUtils.newMap("user", userId);
        if (!TextUtils.isEmpty(next)) {
            params.put("next", next);
        }
        params.put("tab", "myAnswer");
        params.put("limit", "20");
        // The token key is always present here, as an empty string when logged out, whereas
        // loadBlockPosts leaves the key out.
        params.put("token", getTokenOrEmpty());
        HttpRequestBody.RequestBuilder b = new HttpRequestBody.RequestBuilder();
        b.setUrl(CommunityUrls.ANSWERS_URL);
        b.setParams(params);
        b.setResponseClass(BookHelpAnswerModel.class);
        b.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        b.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                // The cast matches the response class set above. Only the shared ok and error
                // fields are read, and the caller receives the full answer model.
                BaseModel bm = (BookHelpAnswerModel) model;
                if (bm != null) {
                    if (bm.ok) {
                        callback.onSuccess(bm);
                    } else {
                        callback.onFailure(bm.error);
                    }
                } else {
                    callback.onFailure("未知错误");
                }

            }

            @Override
            public void onFailure(HttpError e) {
                callback.onFailure(e.getMessage());
            }
        });
        b.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = b.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 我的帖子或我的关注
     *
     * @param tab    0 为 myQuestion，其他为 myFollow
     * @param userId 用户ID
     * @param next   下一个ID
     * @param cb     回调
     */
    public static void loadMyQuestions(int tab, String userId, String next, final RequestCallback cb) {

        Map<String, String> params = AppUtils.newMap("user", userId);
        if (!TextUtils.isEmpty(next)) {
            params.put("next", next);
        }
        // Only 0 selects myQuestion; any other value, such as 1 or -1, selects myFollow.
        params.put("tab", tab == 0 ? "myQuestion" : "myFollow");
        params.put("limit", "20");
        params.put("token", getTokenOrEmpty());
        HttpRequestBody.RequestBuilder b = new HttpRequestBody.RequestBuilder();
        b.setUrl(CommunityUrls.QUESTIONS_URL);
        b.setParams(params);
        b.setResponseClass(BookHelpQuestionModel.class);
        b.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        b.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                BaseModel bm = (BookHelpQuestionModel) model;
                if (bm != null) {
                    if (bm.ok) {
                        cb.onSuccess(bm);
                    } else {
                        cb.onFailure(bm.error);
                    }
                } else {
                    cb.onFailure("未知错误");
                }

            }

            @Override
            public void onFailure(HttpError e) {
                cb.onFailure(e.getMessage());
            }
        });
        b.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = b.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 加载书评
     *
     * @param sort 排序方式
     */
    public static void loadBookReviews(String bookId, String sort, int start, final RequestCallback callback) {

        // Same paging as loadBookDiscussions: bookId, sort, start offset and a page size of 20,
        // all in the URL.
        String url = String.format(CommunityUrls.REVIEW_POSTS_URL, bookId, sort, start, 20);
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(url, CommunityListModel.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                CommunityListModel em = (CommunityListModel) model;
                if (em != null) {
                    if (em.ok) {
                        for (DiscussSummary s : em.posts) {
                            s.contentMes = CommunityHelper.textSummary(s.content, 100);
                            // 3 is the review layout. It is the same value loadBlockPosts gives
                            // posts for which isBookComment is true.
                            s.itemType = 3;
                            s.source = "book";
                            s.tagType = "review";
                        }
                        callback.onSuccess(em);

                    } else {
                        callback.onFailure(em.error);
                    }
                } else {
                    callback.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(HttpError e) {
                callback.onFailure(e.getMessage());
            }
        });
        builder.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 加载个人主页书架
     */
    public static void loadBookShelf(String user, final RequestCallback callback) {

        // The user id is formatted into the URL and the raw token is appended, as in
        // postDiscussAction.
        String url = String.format(CommunityUrls.HOMEPAGE_BOOKSHELF_URL, user) + getTokenOrEmpty();
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(url, BookShelfModel.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                // The result is handled only through the BaseModel view; success passes the
                // BookShelfModel unchanged.
                BaseModel bb = (BookShelfModel) model;
                if (bb != null) {
                    if (bb.ok) {
                        callback.onSuccess(bb);
                    } else {
                        callback.onFailure(bb.error);
                    }
                } else {
                    callback.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(HttpError e) {
                callback.onFailure(e.getMessage());
            }
        });
        builder.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 加载帖子列表
     *
     * @param block 板块
     * @param state 帖子状态
     * @param sort  排序方式
     * @param type  帖子类型
     * @param start 起始位置
     * @param cb    回调
     */
    public static void loadBlockPosts(String block, String state, String sort, String type, int start, final RequestCallback cb) {
        // block and state seed the map; sort and type are added after it, under fixed keys.
        Map<String, String> params = AppUtils.newMapTwoPairs("block", block, "state", state);
        params.put("sort", sort);
        params.put("type", type);
        // The offset goes out as text; for example start 40 becomes "40", with limit 20 asking for
        // the rows after the first 40.
        params.put("start", start + "");
        params.put("limit", "20");
        // When logged out the token key is omitted entirely, rather than sent empty.
        if (AppHelper.getAccount() != null)
            params.put("token", AppHelper.getAccount().getToken());
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(CommunityUrls.FORUM_POSTS_URL);
        builder.setResponseClass(CommunityListModel.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setParams(params);
        builder.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                CommunityListModel m = (CommunityListModel) model;
                if (m != null) {
                    if (m.ok) {
                        // 书评为 3，其余按图片数量分为 0、1、2
                        for (DiscussSummary s : m.posts) {
                            s.contentMes = CommunityHelper.textSummary(s.content, 100);
                            // The book-comment check comes first, so a book comment that contains
                            // images still gets layout 3, and its imgUrls are never filled.
                            if (s.isBookComment()) {
                                s.itemType = 3;
                            } else {
                                // imageUrls pulls image links out of the raw content. For example,
                                // 0 links gives itemType 0, 1 link gives 1, and 3 links give 2,
                                // because every count above one shares layout 2.
                                s.imgUrls = CommunityHelper.imageUrls(s.content);
                                int size = s.imgUrls.size();
                                if (size == 0) {
                                    s.itemType = 0;
                                } else if (size == 1) {
                                    s.itemType = 1;
                                } else {
                                    s.itemType = 2;
                                }
                            }
                        }
                        cb.onSuccess(m);
                    } else {
                        cb.onFailure(m.error);
                    }
                } else {
                    cb.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(HttpError e) {
                cb.onFailure(e.getMessage());
            }
        });
        builder.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 加载用户的帖子列表
     *
     * @param user 用户ID
     */
    public static void loadUserPosts(String user, int start, final RequestCallback cb) {
        // Offset paging with a page size of 20, like loadBlockPosts, but no token is sent at all.
        Map<String, String> params = AppUtils.newMap("user", user);
        params.put("start", start + "");
        params.put("limit", "20");
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(CommunityUrls.FORUM_POSTS_PLAIN_URL);
        // PersonListModel is handled exactly like the forum list: the same preview text and the
        // same layout rules based on image counts.
        builder.setResponseClass(PersonListModel.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setParams(params);
        builder.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                PersonListModel m = (PersonListModel) model;
                if (m != null) {
                    if (m.ok) {
                        // 书评为 3，其余按图片数量分为 0、1、2
                        for (DiscussSummary s : m.posts) {
                            s.contentMes = CommunityHelper.textSummary(s.content, 100);
                            if (s.isBookComment()) {
                                s.itemType = 3;
                            } else {
                                s.imgUrls = CommunityHelper.imageUrls(s.content);
                                int size = s.imgUrls.size();
                                if (size == 0) {
                                    s.itemType = 0;
                                } else if (size == 1) {
                                    s.itemType = 1;
                                } else {
                                    s.itemType = 2;
                                }
                            }
                        }
                        cb.onSuccess(m);
                    } else {
                        cb.onFailure(m.error);
                    }
                } else {
                    cb.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(HttpError e) {
                cb.onFailure(e.getMessage());
            }
        });
        builder.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 加载个人主页
     *
     * @param userId 用户ID
     * @param cb     回调
     */
    public static void loadPersonalHeader(String userId, final RequestCallback cb) {
        // Only the user id goes into the URL; the token, when there is one, is sent as a parameter
        // instead of being appended.
        String url = String.format(CommunityUrls.HOMEPAGE_URL, userId);
        Map<String, String> params = new HashMap<>();
        if (AppHelper.getAccount() != null)
            params.put("token", AppHelper.getAccount().getToken());
        HttpRequestBody.RequestBuilder b = new HttpRequestBody.RequestBuilder();
        b.setUrl(url);
        b.setResponseClass(PersonalHeaderModel.class);
        b.setParams(params);
        b.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        b.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                // No post-processing: the header model goes to the caller unchanged once ok is
                // true.
                PersonalHeaderModel userModel = (PersonalHeaderModel) model;
                if (userModel != null) {
                    if (userModel.ok) {
                        cb.onSuccess(userModel);
                    } else {
                        cb.onFailure(userModel.error);
                    }
                } else {
                    cb.onFailure("未知错误");
                }

            }

            @Override
            public void onFailure(HttpError e) {
                cb.onFailure(e.getMessage());
            }
        });
        b.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = b.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 加载卡片信息列表
     */
    public static void loadCardMessages(String name, final RequestCallback callback) {

        // The block name is the only input; no token, no paging and no per-item rewriting.
        String url = String.format(CommunityUrls.BLOCK_URL, name);
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(url, CardListMesModel.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                CardListMesModel em = (CardListMesModel) model;
                if (em != null) {
                    if (em.ok) {
                        callback.onSuccess(em);
                    } else {
                        callback.onFailure(em.error);
                    }
                } else {
                    callback.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(HttpError e) {
                callback.onFailure(e.getMessage());
            }
        });
        builder.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 加载短评列表
     *
     * @param sort 排序方式
     */
    public static void loadBookShortReviews(String bookId, String sort, int start, final RequestCallback callback) {
        // The argument order here is bookId, page size 20, start, sort, which differs from the
        // other book loaders. It must follow the placeholder order of SHORT_REVIEW_POSTS_URL, so
        // copying the order from those loaders would put values in the wrong slots.
        String url = String.format(CommunityUrls.SHORT_REVIEW_POSTS_URL, bookId, 20, start, sort);
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBodyClass(url, CommunityListModel.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                CommunityListModel em = (CommunityListModel) model;
                if (em != null) {
                    if (em.ok) {
                        for (DiscussSummary s : em.posts) {
                            s.contentMes = CommunityHelper.textSummary(s.content, 100);
                            // Short reviews share layout 3 with reviews and are told apart only by
                            // tagType.
                            s.itemType = 3;
                            s.source = "book";
                            s.tagType = "short-review";
                        }
                        callback.onSuccess(em);

                    } else {
                        callback.onFailure(em.error);
                    }
                } else {
                    callback.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(HttpError e) {
                callback.onFailure(e.getMessage());
            }
        });
        builder.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * Returns an empty string when no account is present. That lets the URL builders append the
     * result without a null check, and loadMyAnswers and loadMyQuestions use it as the token
     * parameter.
     */
    public static String getTokenOrEmpty() {
        return AppHelper.getAccount() != null ? AppHelper.getAccount().getToken() : "";
    }

    /**
     * 获取隐私信息
     */
    public static void loadPrivacy(final RequestCallback callback) {
        // The same PRIVACY_URL plus token serves both reading here with GET and saving in
        // savePrivacy with the JSON method.
        String url = CommunityUrls.PRIVACY_URL + getTokenOrEmpty();
        HttpRequestBody.RequestBuilder b = AppUtils.createRequestBodyClass(url, PrivacyModel.class);
        b.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        b.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                PrivacyModel cm = (PrivacyModel) model;
                if (cm != null) {
                    if (cm.ok) {
                        callback.onSuccess(cm);
                    } else {
                        callback.onFailure(cm.error);
                    }
                } else {
                    callback.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(HttpError e) {
                callback.onFailure(e.getMessage());
            }
        });
        b.setMethod(HttpRequestMethod.GET);
        HttpRequestBody httpRequestBody = b.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * Formats UNFOLLOW_URL with the user id and appends the token. The empty params map means the
     * POST carries no form fields.
     */
    public static void postFollowUser(String userId, final RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        String urlString = String.format(CommunityUrls.UNFOLLOW_URL, userId) + getTokenOrEmpty();
        HttpRequestBody.RequestBuilder b = new HttpRequestBody.RequestBuilder();
        b.setUrl(urlString);
        b.setParams(params);
        b.setResponseClass(BaseModel.class);
        b.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        b.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                BaseModel userModel = (BaseModel) model;
                if (userModel != null) {
                    if (userModel.ok) {
                        callback.onSuccess(userModel);
                    } else {
                        callback.onFailure(userModel.error);
                    }
                } else {
                    callback.onFailure("未知错误");
                }

            }

            @Override
            public void onFailure(HttpError e) {
                callback.onFailure(e.getMessage());
            }
        });
        b.setMethod(HttpRequestMethod.POST);
        HttpRequestBody httpRequestBody = b.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * 保存隐私信息
     */
    public static void savePrivacy(boolean bookshelfEnabled, boolean booklistEnabled, boolean bookaidEnabled, final RequestCallback callback) {
        // The three flags are copied onto their same-named fields. The parameter order (shelf,
        // list, aid) differs from the order of the assignments, so callers must pass them by
        // position as declared.
        PrivacyModel.Privacy p = new PrivacyModel.Privacy();
        p.bookaidEnabled = bookaidEnabled;
        p.booklistEnabled = booklistEnabled;
        p.bookshelfEnabled = bookshelfEnabled;
        // The Privacy object is serialized and set as the request params. Paired with the JSON
        // method below, the body is this JSON text rather than form fields.
        String json = JsonUtils.toJson(p);
        String url = CommunityUrls.PRIVACY_URL + getTokenOrEmpty();
        HttpRequestBody.RequestBuilder b = new HttpRequestBody.RequestBuilder();
        b.setUrl(url);
        b.setParams(json);
        b.setResponseClass(BaseModel.class);
        b.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        b.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object m) {
                BaseModel cm = (BaseModel) m;
                if (cm != null) {
                    if (cm.ok) {
                        callback.onSuccess(cm);
                    } else {
                        callback.onFailure(cm.error);
                    }
                } else {
                    callback.onFailure("未知错误");
                }
            }

            @Override
            public void onFailure(HttpError e) {
                callback.onFailure(e.getMessage());
            }
        });
        // The JSON method goes with the string params set above; a GET or POST here would not
        // match a JSON text body.
        b.setMethod(HttpRequestMethod.JSON);
        HttpRequestBody httpRequestBody = b.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }
}
