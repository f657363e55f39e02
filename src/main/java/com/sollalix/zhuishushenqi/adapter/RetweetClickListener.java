/*
 * Handles a tap on a tweet's retweet button. Signed-out users are sent to login. An allowed
 * retweet updates the count at once, stores a local record and starts the adapter's RetweetTask; a
 * refused one gets a toast saying why. TweetAdapter.canRetweet and isOwnTweet decide which branch
 * applies.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import app.util.AppUtils;
import com.android.zhuishushenqi.model.db.dbhelper.RetweenRecordHelper;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
class RetweetClickListener implements View.OnClickListener
{
  final TweetAdapter adapter;
  final Tweet tweet;
  final TweetAdapter.TweetViewHolder holder;

  RetweetClickListener(TweetAdapter paramTweetAdapter, Tweet paramTweet, TweetAdapter.TweetViewHolder paramTweetViewHolder)
  {
    this.adapter = paramTweetAdapter;
    this.tweet = paramTweet;
    this.holder = paramTweetViewHolder;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    Account account = AppHelper.getAccount();
    if (account == null)
    {
      this.adapter.context.startActivity(ZssqLoginActivity.createIntent(this.adapter.context));
    }
    else if (TweetAdapter.canRetweet(account, this.tweet))
    {
      // A retweet of a retweet targets the original, so both the request and the local record use
      // the referenced tweet's id.
      String tweetId = this.tweet.get_id();
      if (this.tweet.isRetween())
      {
        Tweet refTweet = this.tweet.getRefTweet();
        tweetId = refTweet.get_id();
      }
      Tweet currentTweet = this.tweet;
      TweetAdapter.TweetViewHolder viewHolder = this.holder;
      // the count is read from the original tweet when this one is a retweet
      int newCount = (currentTweet.isRetween() ? currentTweet.getRefTweet() : currentTweet).getRetweeted() + 1;
      currentTweet.setRetweeted(newCount);
      AppUtils.setTextSum(newCount, "", viewHolder.retweetCount);

      ToastUtil.showToast(this.adapter.context, "\t\t转发成功\t\t");
      String userId = account.getUser().getId();
      RetweenRecordHelper.getInstance().save2DB(userId, tweetId);
      TweetAdapter tweetAdapter = this.adapter;
      tweetAdapter.new RetweetTask(this.adapter.context, this.tweet, this.holder).execute(new String[] { AppHelper.getAccount().getToken(), tweetId });
    }
    else
    {
      // The default refusal says the tweet is already retweeted; only the user's own original
      // tweet gets the cannot-retweet-self message.
      String message = this.adapter.context.getString(R.string.retweeted);
      if (TweetAdapter.isOwnTweet(this.tweet, account))
      {
        Tweet currentTweet = this.tweet;
        if (!currentTweet.isRetween())
          message = this.adapter.context.getString(R.string.not_can_retween_self);
      }
      // Tabs pad the toast text on both sides, as in the success toast.
      ToastUtil.showToast(this.adapter.context, "\t\t" + message + "\t\t");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
