/*
 * Reports a redirect exposure for the link text shown at the end of a reader chapter, picking a
 * destination kind and target from the type, the exact link text or a stored game entry. When
 * isEndLinkInFact is true, a reporting branch passes the activity to
 * trackRedirectExposureWithContext; otherwise it calls trackRedirectExposure without it. Every
 * call passes the link text and the current book id. The first matching condition wins: type 5,
 * then the VIP texts, then the WeixinSpreadConfig text, then the push-notice text, and last the
 * game entry stored for the book or for all books.
 */
package analytics;


import com.sollalix.zhuishushenqi.AppConstants;
import android.app.Activity;
import android.text.TextUtils;

import com.android.zhuishushenqi.model.db.dbhelper.IntroGameInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.IntroGameInfo;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.reader.share.WeixinSpreadConfig;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;
import app.info.AppInfoHolder;
import com.peltario.txtreader.lib.model.Book;

public class ChapterEndNavigator {

    public static void openEndLink(Activity activity, int type, String endBtnText, Book book, boolean isEndLinkInFact) {
        // Type 5 overrides the text entirely: it reports a community redirect that targets the
        // book's own id, and nothing else is checked.
        if (type == 5) {
            if (isEndLinkInFact) {
                ExposureReporter.trackRedirectExposureWithContext(
                        activity,
                        "阅读器章尾文字链", "book-community", book.bookId,
                        endBtnText, book.bookId);
            } else {
                ExposureReporter.trackRedirectExposure(
                        "阅读器章尾文字链", "book-community", book.bookId,
                        endBtnText, book.bookId);
            }
            return;
        }
        // VIP texts only lead to the VIP page when AppHelper.hasAccount() holds; otherwise the other links are checked
        if (("开通VIP，免广告阅读本书>".equals(endBtnText) || "开通VIP，免费看本书>".equals(endBtnText))
                && AppHelper.hasAccount()) {
            if (isEndLinkInFact) {
                // With isEndLinkInFact true and teenager mode on, the VIP link reports nothing.
                // The branch without context has no such check.
                if (!TeenagerModeManager.isTeenagerModeOn()) {
                    // The config value "1" becomes true, and anything else, including the empty
                    // default, becomes false. That boolean is formatted into the VIP center URL.
                    String ydmm_pay_switch = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "ydmm_pay_switch", "");

                    ExposureReporter.trackRedirectExposureWithContext(
                            activity,
                            "阅读器章尾文字链", "vip", String.format(VipCenterLauncher.VIP_CENTER_URL,"1".equals(ydmm_pay_switch)),
                            endBtnText, book.bookId);
                }
            } else {
                String ydmm_pay_switch = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "ydmm_pay_switch", "");
                ExposureReporter.trackRedirectExposure(
                        "阅读器章尾文字链", "vip", String.format(VipCenterLauncher.VIP_CENTER_URL,"1".equals(ydmm_pay_switch)),
                        endBtnText, book.bookId);
            }
        } else if (WeixinSpreadConfig.weixinSpreadContent.equals(endBtnText)) {
            if (isEndLinkInFact) {
                ExposureReporter.trackRedirectExposureWithContext(
                        activity,
                        "阅读器章尾文字链", "wechat", "https://h5.novel-app.example/public/privateDomain/leadCode.html?fromCode=4",
                        endBtnText, book.bookId);
            } else {
                ExposureReporter.trackRedirectExposure(
                        "阅读器章尾文字链", "wechat", "https://h5.novel-app.example/public/privateDomain/leadCode.html?fromCode=4",
                        endBtnText, book.bookId);
            }
        } else if ("追更神器，点击开启通知服务>".equals(endBtnText)) {
            if (isEndLinkInFact) {
                ExposureReporter.trackRedirectExposureWithContext(
                        activity,
                        "阅读器章尾文字链", "open-push", null,
                        endBtnText, book.bookId);
            } else {
                ExposureReporter.trackRedirectExposure(
                        "阅读器章尾文字链", "open-push", null,
                        endBtnText, book.bookId);
            }
        } else if (book != null && !TextUtils.isEmpty(book.bookId)) {
            // A game entry tied to this book is preferred; otherwise the entry stored for all
            // books is used, and with neither there is no event.
            IntroGameInfo game = IntroGameInfoHelper.getInstance().getGameByBookID(book.bookId);

            if (game == null) {
                game = IntroGameInfoHelper.getInstance().getGameForAll();
            }

            if (game == null) {
                return;
            }


            String gameID = game.getGame_Id();
            String jumpType = game.getJumpType();
            String bookLike = game.getBookLike();

            // Choosing the kind: with no game id and no bookLike, the entry is a plain web link;
            // otherwise a non-empty jumpType decides; otherwise the game id beats bookLike.
            // Example: an empty gameID, bookLike "123" and an empty jumpType give kind "book" with
            // target "123". gameID "g1" with jumpType "post" gives kind "post" with target "g1".
            if (TextUtils.isEmpty(gameID) && TextUtils.isEmpty(bookLike)) {
                //跳转网页
                String url = game.getUrl();
                game.getDesc();
                // An entry with an empty url and no ids reports nothing.
                if (!TextUtils.isEmpty(url)) {
                    if (isEndLinkInFact) {
                        ExposureReporter.trackRedirectExposureWithContext(
                                activity,
                                "阅读器章尾文字链", "link", url,
                                endBtnText, book.bookId);
                    } else {
                        ExposureReporter.trackRedirectExposure(
                                "阅读器章尾文字链", "link", url,
                                endBtnText, book.bookId);
                    }

                }
            } else if (!TextUtils.isEmpty(jumpType)) {
                // jumpType "bookid" targets bookLike, while every other value targets the game id.
                // An unknown jumpType falls back to the plain "game" kind.
                switch (jumpType) {
                    case "bookid":
                        if (isEndLinkInFact) {
                            ExposureReporter.trackRedirectExposureWithContext(
                                    activity,
                                    "阅读器章尾文字链", "book", bookLike,
                                    endBtnText, book.bookId);
                        } else {
                            ExposureReporter.trackRedirectExposure(
                                    "阅读器章尾文字链", "book", bookLike,
                                    endBtnText, book.bookId);
                        }
                        break;
                    case "gametab":
                        if (isEndLinkInFact) {
                            ExposureReporter.trackRedirectExposureWithContext(
                                    activity,
                                    "阅读器章尾文字链", "game-tab", gameID,
                                    endBtnText, book.bookId);
                        } else {
                            ExposureReporter.trackRedirectExposure(
                                    "阅读器章尾文字链", "game-tab", gameID,
                                    endBtnText, book.bookId);
                        }
                        break;
                    case "post":
                        if (isEndLinkInFact) {
                            ExposureReporter.trackRedirectExposureWithContext(
                                    activity,
                                    "阅读器章尾文字链", "post", gameID,
                                    endBtnText, book.bookId);
                        } else {
                            ExposureReporter.trackRedirectExposure(
                                    "阅读器章尾文字链", "post", gameID,
                                    endBtnText, book.bookId);
                        }
                        break;
                    default:
                        if (isEndLinkInFact) {
                            ExposureReporter.trackRedirectExposureWithContext(
                                    activity,
                                    "阅读器章尾文字链", "game", gameID,
                                    endBtnText, book.bookId);
                        } else {
                            ExposureReporter.trackRedirectExposure(
                                    "阅读器章尾文字链", "game", gameID,
                                    endBtnText, book.bookId);
                        }
                        break;
                }
            } else if (!TextUtils.isEmpty(gameID)) {
                if (isEndLinkInFact) {
                    ExposureReporter.trackRedirectExposureWithContext(
                            activity,
                            "阅读器章尾文字链", "game", gameID,
                            endBtnText, book.bookId);
                } else {
                    ExposureReporter.trackRedirectExposure(
                            "阅读器章尾文字链", "game", gameID,
                            endBtnText, book.bookId);
                }
            } else if (!TextUtils.isEmpty(bookLike)) {
                if (isEndLinkInFact) {
                    ExposureReporter.trackRedirectExposureWithContext(
                            activity,
                            "阅读器章尾文字链", "book", bookLike,
                            endBtnText, book.bookId);
                } else {
                    ExposureReporter.trackRedirectExposure(
                            "阅读器章尾文字链", "book", bookLike,
                            endBtnText, book.bookId);
                }
            }
        }
    }
}
