/*
 * Opens the screen for a tapped banner item: the item's type picks the target, and its url field
 * carries the link or id that target needs. When a target is built, the listener records an
 * analytics event with a source code, the url (or, for the "mine" and fixed-channel types, the
 * type name) and a constant third value, then starts the activity from the owning fragment. A null
 * bean, an empty type, an unknown type, or an empty url for a type that reads it opens nothing and
 * records nothing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.text.TextUtils;

import app.util.AppUtils;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerDetailActivity;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.feed.HotBannerBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.widget.TextRollView;

import java.util.HashMap;

// banner各类型的跳转
class BannerClickListener implements TextRollView.OnBannerClickListener {

  /**
   * Fragment that supplies the Context for every Intent and launches the result; getActivity() is
   * read at click time.
   */
  final TweetHotFragment owner;

  BannerClickListener(TweetHotFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onBannerClick(HotBannerBean.BannerItemBean bean) {
    // Items that are null or have no type are ignored entirely.
    if (bean != null && !TextUtils.isEmpty(bean.type)) {
      // intent stays null unless a case builds one, and the null check below gates both the event
      // and the launch; from and url become the event's param1 and param2.
      Intent intent = null;
      String from = "";
      String url = "";
      switch (bean.type) {
        case "URL":
        case "link":
          if (!TextUtils.isEmpty(bean.url)) {
            // url is assigned before the constructor runs, so if InsideLinkIntent throws
            // UnImplementException the intent stays null and the click is dropped silently.
            try {
              url = bean.url;
              intent = new InsideLinkIntent(owner.getActivity(), bean.url);
              from = "4";
            } catch (UnImplementException e) {
            }
          }
          break;
        case "book":
          if (!TextUtils.isEmpty(bean.url)) {
            url = bean.url;
            intent = NewBookInfoActivity.createIntent(owner.getActivity(), url);
            from = "1";
          }
          break;
        case "post":
          if (!TextUtils.isEmpty(bean.url)) {
            url = bean.url;
            intent = PostDetailActivity.createIntent(owner.getActivity(), bean.url, "ramble", "");
            from = "3";
          }
          break;
        case "post-review":
          if (!TextUtils.isEmpty(bean.url)) {
            url = bean.url;
            intent = new Intent(owner.getActivity(), ReviewActivity.class);
            intent.putExtra("extraReviewId", bean.url);
            from = "3";
          }
          break;
        case "bookAid/answer":
          if (!TextUtils.isEmpty(bean.url)) {
            url = bean.url;
            intent = new Intent(owner.getActivity(), ZssqBookHelpAnswerDetailActivity.class);
            intent.putExtra("answerId", bean.url);
            from = "3";
          }
          break;
        case "bookAid/question":
          if (!TextUtils.isEmpty(bean.url)) {
            url = bean.url;
            intent = new Intent(owner.getActivity(), ZssqBookHelpQuestionDetailActivity.class);
            intent.putExtra("questionId", bean.url);
            intent.putExtra("answerCount", 0);
            from = "3";
          }
          break;
        case "bookinfo":
          if (!TextUtils.isEmpty(bean.url)) {
            url = bean.url;
            intent =
                ChannelListBookCircleActivity.createIntent(owner.getActivity(), "book", bean.url);
            from = "1";
          }
          break;
        case "booklist":
          if (!TextUtils.isEmpty(bean.url)) {
            url = bean.url;
            // Example: with url "abc" the page loads bookListDetailUrl + "abc&posCode=79", so
            // bookListDetailUrl must end where an id can be appended directly.
            intent =
                WebIntentFactory.createWebIntent(owner.getActivity(), "书单详情",
                    AppConstants.bookListDetailUrl + bean.url + "&posCode=79");
            from = "2";
          }
          break;
        case "mine":
          if (!TextUtils.isEmpty(bean.url)) {
            // The event records the type name "mine" rather than the id; the id goes only into the
            // user_id extra.
            url = bean.type;
            intent = new Intent(owner.getActivity(), PersonalMesActivity.class);
            intent.putExtra("user_id", bean.url);
            from = "6";
          }
          break;
        case "zhtlq":
          // These five types ignore url and always open a fixed screen, each logging its own type
          // name as param2 with from = "6".
          url = bean.type;
          intent = ChannelListActivity.createIntent(owner.getActivity(), "ramble");
          from = "6";
          break;
        case "jcspq":
          url = bean.type;
          intent = ChannelListActivity.createIntent(owner.getActivity(), "review");
          from = "6";
          break;
        case "ycxzq":
          url = bean.type;
          intent = ChannelListActivity.createIntent(owner.getActivity(), "original");
          from = "6";
          break;
        case "hdflq":
          url = bean.type;
          intent = ChannelListActivity.createIntent(owner.getActivity(), "fuli");
          from = "6";
          break;
        case "shhzq":
          url = bean.type;
          intent = new Intent(owner.getActivity(), ZssqBookHelpActivity.class);
          from = "6";
          break;
      }
      // Only a built intent is logged and launched, so no event is recorded for a click that opens
      // nothing.
      if (intent != null) {
        // Example: a "book" item with url "b1" logs {param1: "1", param2: "b1", param3: "2"}.
        HashMap h = AppUtils.newMapTwoPairs(
            "param1", from,
            "param2", url);
        h.put("param3", "2");
        AppHelper.recordEventWithParams("752",
            AppHelper.buildEventId(), null,
            h);
        owner.startActivity(intent);
      }
    }
  }
}
