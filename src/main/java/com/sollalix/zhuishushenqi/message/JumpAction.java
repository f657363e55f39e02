/*
 * Routes a tapped in-app message to a destination screen chosen by its scheme, with one singleton
 * subclass per destination. Each action supplies its scheme text, a launch that usually records a
 * redirect exposure and then starts the target screen, and a trackShow that only records the
 * exposure when the entry is displayed. Every exposure uses the same fixed source label. The
 * singletons are linked through getNextAction into one list: it starts at postAction, then
 * question, answer, booklist, user, book, link, vip, charge, forum, help, booklist index,
 * category, rank, mentor, discover, the topic and comment actions, and it ends at withdrawAction.
 * Walking from postAction visits each of the 21 actions exactly once.
 */
package com.sollalix.zhuishushenqi.message;

import android.app.Activity;
import android.content.Intent;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.dashen.DashenUrls;
import com.android.zhuishushenqi.jsbridge.UrlBuilder;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.message.JumpModel;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.ui.recharge.unite.UnitePayActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import analytics.ExposureReporter;

import java.util.Iterator;
import java.util.Map;

public abstract class JumpAction
{
  public static final JumpAction answerAction;
  public static final JumpAction bookAction;
  public static final JumpAction bookListAction;
  public static final JumpAction bookListIndexAction;
  public static final JumpAction categoryAction;
  public static final JumpAction chargeAction;
  public static final JumpAction commentArticleAction;
  public static final JumpAction commentVideoAction;
  public static final JumpAction discoverAction;
  public static final JumpAction forumAction;
  public static final JumpAction helpAction;
  public static final JumpAction linkAction;
  public static final JumpAction mentorAction;

  /**
   * The instances are created here in an order unrelated to the chain. That is harmless because
   * getNextAction reads the static fields only when it is called, and by then class initialization
   * has assigned all of them. A call made from inside this block would see null for any field not
   * yet assigned.
   */
  static
  {
    bookListAction = new BookListAction();
    answerAction = new AnswerAction();
    userAction = new UserAction();
    bookAction = new BookAction();
    postAction = new PostAction();
    questionAction = new QuestionAction();
    linkAction = new LinkAction();
    vipAction = new VipAction();
    chargeAction = new ChargeAction();
    forumAction = new ForumAction();
    helpAction = new HelpAction();
    bookListIndexAction = new BookListIndexAction();
    categoryAction = new CategoryAction();
    rankAction = new RankAction();
    mentorAction = new MentorAction();
    discoverAction = new DiscoverAction();
    topicArticleAction = new TopicArticle();
    topicVideoAction = new TopicVideo();
    commentArticleAction = new CommentArticle();
    commentVideoAction = new CommentVideo();
    withdrawAction = new WithdrawAction();
  }

  public static final JumpAction postAction;

  public static final JumpAction questionAction;
  public static final JumpAction rankAction;
  public static final JumpAction topicArticleAction;
  public static final JumpAction topicVideoAction;
  public static final JumpAction userAction;
  public static final JumpAction vipAction;
  public static final JumpAction withdrawAction;

  // Next action in the chain of actions; null for the last one.
  public abstract JumpAction getNextAction();

  /**
   * Some schemes are prefixes of others: "booklist:" and "booklist", and "post:" and "post". In
   * the chain the colon-ended scheme comes before its shorter form.
   */
  public abstract String getScheme();

  /**
   * jumpParams carries whatever id or URL the subclass needs; several subclasses ignore it and
   * open a fixed page.
   */
  public abstract void launch(Activity activity, JumpModel model);

  /**
   * Records an exposure without navigating; the two comment actions leave this empty.
   */
  public abstract void trackShow(Activity activity, JumpModel model);

  static class AnswerAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.bookListAction;
    }

    public String getScheme()
    {
      return "answer:";
    }

    /**
     * jumpParams is passed unchanged as the answer id and is also reported together with the
     * title.
     */
    public void launch(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposure("站内信", "answer", model.jumpParams, model.jumpTitle, null);
      Intent intent = new Intent(activity, ZssqBookHelpAnswerDetailActivity.class);
      intent.putExtra("answerId", model.jumpParams);
      activity.startActivity(intent);
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "answer", model.jumpParams, model.jumpTitle, null);
    }
  }

  static class BookAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.linkAction;
    }

    public String getScheme()
    {
      return "book:";
    }

    /**
     * Reports the book id without a title, then opens the book info screen for that id.
     */
    public void launch(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposure("站内信", "book", model.jumpParams, null, null);
      activity.startActivity(NewBookInfoActivity.createIntent(activity, model.jumpParams));
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "book", model.jumpParams, null, null);
    }
  }

  static class BookListAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.userAction;
    }

    public String getScheme()
    {
      return "booklist:";
    }

    /**
     * The page URL is bookListDetailUrl with jumpParams appended; for example, id "b1" gives
     * bookListDetailUrl + "b1". The same string is reported and opened.
     */
    public void launch(Activity activity, JumpModel model)
    {
      String url = AppConstants.bookListDetailUrl;
      ExposureReporter.trackRedirectExposure("站内信", "booklist", url + model.jumpParams, model.jumpTitle, null);
      activity.startActivity(WebIntentFactory.createWebIntent(activity, "书单详情", url + model.jumpParams));
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "booklist", AppConstants.bookListDetailUrl + model.jumpParams, model.jumpTitle, null);
    }
  }

  static class BookListIndexAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.categoryAction;
    }

    public String getScheme()
    {
      return "booklist";
    }

    /**
     * Ignores jumpParams and always opens the fixed booklistUrl page.
     */
    public void launch(Activity activity, JumpModel model)
    {
      String url = AppConstants.booklistUrl;
      ExposureReporter.trackRedirectExposure("站内信", "booklist-index", url, model.jumpTitle, null);
      activity.startActivity(WebIntentFactory.createWebIntent(activity, "书单", url));
    }

    /**
     * Unlike most trackShow methods, this one uses the report call that takes no activity context.
     */
    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposure("站内信", "booklist-index", AppConstants.booklistUrl, model.jumpTitle, null);
    }
  }

  static class CategoryAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.rankAction;
    }

    public String getScheme()
    {
      return "category";
    }

    /**
     * Ignores jumpParams and always opens the fixed categoryB1Url page.
     */
    public void launch(Activity activity, JumpModel model)
    {
      String url = AppConstants.categoryB1Url;
      ExposureReporter.trackRedirectExposure("站内信", "category", url, model.jumpTitle, null);
      activity.startActivity(WebIntentFactory.createWebIntent(activity, "分类", url));
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "category", AppConstants.categoryB1Url, model.jumpTitle, null);
    }
  }

  static class ChargeAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.forumAction;
    }

    public String getScheme()
    {
      // The scheme is "currency", while the reports for this action use the label "charge".
      return "currency";
    }

    /**
     * Uses no model data; the pay screen is started with an empty second argument.
     */
    public void launch(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposure("站内信", "charge", null, null, null);
      UnitePayActivity.startUnitePay(activity, "");
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "charge", null, null, null);
    }
  }

  static class CommentArticle extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.commentVideoAction;
    }

    public String getScheme()
    {
      return "c-topic-comment-article";
    }

    /**
     * Builds the URL by formatting DETAIL_URL with jumpParams and two labels, then appends
     * "&pageFrom=ActivityShow" and "&target=comment" in that order. jumpParams is also passed as
     * the destination argument. No exposure is recorded here or in trackShow.
     */
    public void launch(Activity activity, JumpModel model)
    {
      String jumpParams = model.jumpParams;
      activity.startActivity(WebIntentFactory.createWebIntentWithDest(activity, "", AppUtils.concatTwo(String.format(DashenUrls.DETAIL_URL, new Object[] { jumpParams, "运营资源位", "站内信" }), "&pageFrom=ActivityShow") + "&target=comment", jumpParams));
    }

    public void trackShow(Activity activity, JumpModel model)
    {
    }
  }

  static class CommentVideo extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.withdrawAction;
    }

    public String getScheme()
    {
      return "c-topic-comment-video";
    }

    /**
     * Hands jumpParams to BookCityTracker to open the comment page; this action records no
     * exposure.
     */
    public void launch(Activity activity, JumpModel model)
    {
      BookCityTracker.openCommentPage(activity, model.jumpParams);
    }

    public void trackShow(Activity activity, JumpModel model)
    {
    }
  }

  static class DiscoverAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.topicArticleAction;
    }

    public String getScheme()
    {
      return "c-discover";
    }

    /**
     * Reopens HomeActivity with tab index 3 and the flag that asks it to select that pager;
     * jumpParams is only reported.
     */
    public void launch(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposure("站内信", "c-discover", model.jumpParams, model.jumpTitle, null);
      Intent intent = new Intent(activity, HomeActivity.class);
      intent.putExtra("home_tab_index", 3);
      intent.putExtra("extra_select_specific_pager", true);
      activity.startActivity(intent);
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "c-discover", model.jumpParams, model.jumpTitle, null);
    }
  }

  static class ForumAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.helpAction;
    }

    public String getScheme()
    {
      return "post";
    }

    /**
     * Starts no new screen for the "post" scheme. It posts MessageFinishEvent on the shared bus
     * and then finishes the current activity.
     */
    public void launch(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposure("站内信", "forum", null, null, null);
      BusHolder.getBus().post(new MessageFinishEvent());
      activity.finish();
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "forum", null, null, null);
    }
  }

  static class HelpAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.bookListIndexAction;
    }

    public String getScheme()
    {
      return "bookaid";
    }

    /**
     * Opens the book help screen with no extras; the model is not used.
     */
    public void launch(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposure("站内信", "help", null, null, null);
      activity.startActivity(new Intent(activity, ZssqBookHelpActivity.class));
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "help", null, null, null);
    }
  }

  static class LinkAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.vipAction;
    }

    public String getScheme()
    {
      return "link:";
    }

    /**
     * jumpParams is the web address itself and is opened with an empty title.
     */
    public void launch(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposure("站内信", "link", model.jumpParams, model.jumpTitle, null);
      activity.startActivity(WebIntentFactory.createWebIntent(activity, "", model.jumpParams));
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "link", model.jumpParams, model.jumpTitle, null);
    }
  }

  static class MentorAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.discoverAction;
    }

    public String getScheme()
    {
      return "mentor";
    }

    /**
     * Opens the fixed spreadUrl page with a fixed title; jumpParams is not used.
     */
    public void launch(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposure("站内信", "mentor", AppConstants.rankingUrl, model.jumpTitle, null);
      activity.startActivity(WebIntentFactory.createWebIntent(activity, "广收门徒，坐享收益", AppConstants.spreadUrl));
      int j = AppConstants.flag;
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "mentor", AppConstants.rankingUrl, model.jumpTitle, null);
    }
  }

  static class PostAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.questionAction;
    }

    public String getScheme()
    {
      return "post:";
    }

    /**
     * Splits jumpParams into a post id and query options. For example, "p1?block=review&author=u9"
     * gives id "p1", block "review" and author "u9", which opens ReviewActivity.
     */
    public void launch(Activity activity, JumpModel model)
    {
      try
      {
        // Without "?", jumpParams is treated as the bare post id and goes straight to
        // PostDetailActivity with null block and author.
        if (model.jumpParams.contains("?"))
        {
          String postId = model.jumpParams.split("\\?")[0];
          String block = "";
          String author = "";
          // Only the "author" and "block" keys are read; any key that is missing leaves its
          // variable as an empty string.
          Iterator iterator = UrlBuilder.parseQueryParams(model.jumpParams).entrySet().iterator();
          while (iterator.hasNext())
          {
            Map.Entry entry = (Map.Entry)iterator.next();
            if ("author".equals(entry.getKey()))
              author = (String)entry.getValue();
            if ("block".equals(entry.getKey()))
              block = (String)entry.getValue();
          }
          // Only block "review" leads to ReviewActivity, which receives the author as the post
          // user id. Any other block, including an empty one, goes to PostDetailActivity with
          // block and author.
          if ("review".equals(block))
          {
            ExposureReporter.trackRedirectExposure("站内信", "post-review", postId, model.jumpTitle, null);
            Intent intent = new Intent(activity, ReviewActivity.class);
            intent.putExtra("extraReviewId", postId);
            intent.putExtra("post_user_id", author);
            activity.startActivity(intent);
          }
          else
          {
            ExposureReporter.trackRedirectExposure("站内信", "post", postId, model.jumpTitle, null);
            activity.startActivity(PostDetailActivity.createIntent(activity, postId, block, author));
          }
        }
        else
        {
          ExposureReporter.trackRedirectExposure("站内信", "post", model.jumpParams, model.jumpTitle, null);
          activity.startActivity(PostDetailActivity.createIntent(activity, model.jumpParams, null, null));
        }
      }
      catch (Exception exception)
      {
        // Any exception, such as one from a null jumpParams, is printed and swallowed, so nothing
        // opens.
        exception.printStackTrace();
      }
    }

    /**
     * Parses jumpParams the same way launch does but reads only block, so the reported label and
     * id match what launch would report.
     */
    public void trackShow(Activity activity, JumpModel model)
    {
      try
      {
        if (!model.jumpParams.contains("?"))
        {
          ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "post", model.jumpParams, model.jumpTitle, null);
        }
        else
        {
          String postId = model.jumpParams.split("\\?")[0];
          String block = "";
          Iterator iterator = UrlBuilder.parseQueryParams(model.jumpParams).entrySet().iterator();
          while (iterator.hasNext())
          {
            Map.Entry entry = (Map.Entry)iterator.next();
            if ("block".equals(entry.getKey()))
              block = (String)entry.getValue();
          }
          if ("review".equals(block))
            ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "post-review", postId, model.jumpTitle, null);
          else
            ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "post", postId, model.jumpTitle, null);
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }

  static class QuestionAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.answerAction;
    }

    public String getScheme()
    {
      return "question:";
    }

    public void launch(Activity activity, JumpModel model)
    {
      // jumpParams is the question id; answerCount is always put as 0.
      ExposureReporter.trackRedirectExposure("站内信", "question", model.jumpParams, model.jumpTitle, null);
      Intent intent = new Intent(activity, ZssqBookHelpQuestionDetailActivity.class);
      intent.putExtra("questionId", model.jumpParams);
      intent.putExtra("answerCount", 0);
      activity.startActivity(intent);
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "question", model.jumpParams, model.jumpTitle, null);
    }
  }

  static class RankAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.mentorAction;
    }

    public String getScheme()
    {
      return "rank";
    }

    /**
     * Ignores jumpParams and always opens the fixed rankingUrl page.
     */
    public void launch(Activity activity, JumpModel model)
    {
      String url = AppConstants.rankingUrl;
      ExposureReporter.trackRedirectExposure("站内信", "rank", url, model.jumpTitle, null);
      activity.startActivity(WebIntentFactory.createWebIntent(activity, "排行榜", url));
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "rank", AppConstants.rankingUrl, model.jumpTitle, null);
    }
  }

  static class TopicArticle extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.topicVideoAction;
    }

    public String getScheme()
    {
      return "c-topic-article";
    }

    /**
     * Delegates both opening and the source label to BookCityTracker; no exposure is recorded
     * here, unlike trackShow.
     */
    public void launch(Activity activity, JumpModel model)
    {
      BookCityTracker.openTopicArticle(activity, model.jumpParams, "站内信");
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "c-topic-article", model.jumpParams, model.jumpTitle, null);
    }
  }

  static class TopicVideo extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.commentArticleAction;
    }

    public String getScheme()
    {
      return "c-topic-video";
    }

    public void launch(Activity activity, JumpModel model)
    {
      BookCityTracker.openTopicVideo(activity, model.jumpParams, "站内信");
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "c-topic-video", model.jumpParams, model.jumpTitle, null);
    }
  }

  static class UserAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.bookAction;
    }

    public String getScheme()
    {
      return "user:";
    }

    public void launch(Activity activity, JumpModel model)
    {
      // jumpParams is the user id, reported without a title and passed to the personal page.
      ExposureReporter.trackRedirectExposure("站内信", "user", model.jumpParams, null, null);
      activity.startActivity(PersonalMesActivity.createIntent(activity, model.jumpParams));
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "user", model.jumpParams, null, null);
    }
  }

  static class VipAction extends JumpAction
  {
    public JumpAction getNextAction()
    {
      return JumpAction.chargeAction;
    }

    public String getScheme()
    {
      return "vip";
    }

    /**
     * The URL is built only for the report. A "ydmm_pay_switch" config value of "1" formats true
     * into VIP_CENTER_URL, and any other value, including the default "", formats false.
     * openVipCenter receives only the source label.
     */
    public void launch(Activity activity, JumpModel model)
    {
      String source = "站内信";
      String paySwitch = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "ydmm_pay_switch", "");
      String url = String.format(VipCenterLauncher.VIP_CENTER_URL, new Object[] { Boolean.valueOf("1".equals(paySwitch)) });
      ExposureReporter.trackRedirectExposure(source, "vip", url, "包月充值", null);
      new VipCenterLauncher(activity).openVipCenter(source);
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      // The exposure is skipped while teenager mode is on; launch performs no such check.
      if (!TeenagerModeManager.isTeenagerModeOn())
      {
        String source = "站内信";
        String paySwitch = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "ydmm_pay_switch", "");
        String url = String.format(VipCenterLauncher.VIP_CENTER_URL, new Object[] { Boolean.valueOf("1".equals(paySwitch)) });
        ExposureReporter.trackRedirectExposureWithContext(activity, source, "vip", url, "包月充值", null);
      }
    }
  }

  static class WithdrawAction extends JumpAction
  {
    /**
     * withdrawAction ends the chain, so a walk stops after it.
     */
    public JumpAction getNextAction()
    {
      return null;
    }

    public String getScheme()
    {
      return "red_packet_withdraw";
    }

    /**
     * Opens the fixed extractUrl with the given style value and reports afterwards, under the
     * "link" label; jumpParams is not used.
     */
    public void launch(Activity activity, JumpModel model)
    {
      String url = AppConstants.extractUrl;
      activity.startActivity(WebIntentFactory.createWebIntentWithStyle(activity, "提现", url, 131136));
      ExposureReporter.trackRedirectExposure("站内信", "link", url, model.jumpTitle, null);
    }

    public void trackShow(Activity activity, JumpModel model)
    {
      ExposureReporter.trackRedirectExposureWithContext(activity, "站内信", "link", AppConstants.extractUrl, model.jumpTitle, null);
    }
  }
}
