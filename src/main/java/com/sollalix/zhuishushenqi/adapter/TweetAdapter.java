package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import com.android.zhuishushenqi.model.db.dbhelper.RetweenRecordHelper;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.Tweet;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.post.TweetDetailActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

/**
 * List rows of tweets: author, title, content, retweet count and, where allowed, the retweet and delete actions.
 */
public class TweetAdapter extends BaseAdapter {
    final Activity context;
    private final boolean showDelete;
    private final boolean showRetweet;
    private final String eventId;
    private List<Tweet> tweets = new ArrayList<Tweet>();
    View pendingDeleteView;
    Tweet pendingDeleteTweet;

    public TweetAdapter(Activity context, boolean showDelete, boolean showRetweet, String eventId) {
        this.context = context;
        this.showDelete = showDelete;
        this.showRetweet = showRetweet;
        this.eventId = eventId;
    }

    public void setTweets(List<Tweet> tweets) {
        this.tweets = tweets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.tweets == null ? 0 : this.tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return this.tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TweetViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_tweet, parent, false);
            holder = new TweetViewHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.tweet_user_name);
            holder.title = (TextView) convertView.findViewById(R.id.tweet_title);
            holder.content = (TextView) convertView.findViewById(R.id.tweet_content);
            holder.retweetCount = (TextView) convertView.findViewById(R.id.tweet_retweet_count);
            holder.deleteButton = convertView.findViewById(R.id.tweet_delete);
            convertView.setTag(holder);
        } else {
            holder = (TweetViewHolder) convertView.getTag();
        }
        Tweet tweet = getItem(position);
        User user = tweet.getUser();
        holder.userName.setText(user == null ? "" : user.getNickname());
        // a retweet shows the text and count of the original tweet
        Tweet shown = tweet.isRetween() && tweet.getRefTweet() != null ? tweet.getRefTweet() : tweet;
        holder.title.setText(shown.getTitle());
        holder.content.setText(shown.getContent());
        AppUtils.setTextSum(shown.getRetweeted(), "", holder.retweetCount);
        if (this.showRetweet) {
            holder.retweetCount.setOnClickListener(new RetweetClickListener(this, tweet, holder));
        } else {
            holder.retweetCount.setOnClickListener(null);
        }
        holder.deleteButton.setVisibility(this.showDelete ? View.VISIBLE : View.GONE);
        holder.deleteButton.setOnClickListener(new DeleteTweetClickListener(this, tweet, holder));
        convertView.setOnClickListener(new TweetActionClickListener(this, holder, user, tweet, position));
        return convertView;
    }

    /** Opens the tweet's detail page (the original one for a retweet). */
    static void handleTweetAction(TweetAdapter adapter, TweetViewHolder holder, User user, Tweet tweet, int position) {
        Tweet target = tweet.isRetween() && tweet.getRefTweet() != null ? tweet.getRefTweet() : tweet;
        User author = target.getUser() != null ? target.getUser() : user;
        Intent intent = TweetDetailActivity.createIntent(adapter.context, target.get_id(), "TWEET后端已经分离新接口",
                author == null ? null : author.getId());
        intent.putExtra("eventId", adapter.eventId);
        adapter.context.startActivity(intent);
    }

    static boolean isOwnTweet(Tweet tweet, Account account) {
        User user = tweet.getUser();
        return user != null && account.getUser() != null && user.getId() != null
                && user.getId().equals(account.getUser().getId());
    }

    /** A tweet can be retweeted unless it is the user's own original or its original was already retweeted. */
    static boolean canRetweet(Account account, Tweet tweet) {
        if (isOwnTweet(tweet, account) && !tweet.isRetween()) {
            return false;
        }
        String tweetId = tweet.isRetween() && tweet.getRefTweet() != null ? tweet.getRefTweet().get_id() : tweet.get_id();
        return !RetweenRecordHelper.getInstance().isRetweened(account.getUser().getId(), tweetId);
    }

    static class TweetViewHolder {
        TextView userName;
        TextView title;
        TextView content;
        TextView retweetCount;
        View deleteButton;
    }

    /** Sends a retweet; params are {token, tweetId}. A failure takes back the count and the record. */
    class RetweetTask extends ApiAsyncTask<String, Void, ResultStatus> {
        private final Tweet tweet;
        private final TweetViewHolder holder;
        private String userId;
        private String tweetId;

        RetweetTask(Context context, Tweet tweet, TweetViewHolder holder) {
            super(context);
            this.tweet = tweet;
            this.holder = holder;
        }

        @Override
        protected ResultStatus doInBackground(String... params) {
            this.tweetId = params[1];
            try {
                return getApiService().retweet(params[1], params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ResultStatus result) {
            super.onPostExecute(result);
            if (result == null || !result.isOk()) {
                Account account = AppHelper.getAccount();
                if (account != null && account.getUser() != null) {
                    RetweenRecordHelper.getInstance().cancelRetween(account.getUser().getId(), this.tweetId);
                }
                int count = this.tweet.getRetweeted() - 1;
                this.tweet.setRetweeted(count);
                AppUtils.setTextSum(count, "", this.holder.retweetCount);
                ToastUtil.showToast(TweetAdapter.this.context, "转发失败，请检查网络或重试");
            }
        }
    }

    /** Deletes a tweet; params are {token, tweetId}. On success the pending tweet leaves the list. */
    class DeleteTweetTask extends ApiAsyncTask<String, Void, DeleteResult> {
        DeleteTweetTask(Context context) {
            super(context);
        }

        @Override
        protected DeleteResult doInBackground(String... params) {
            try {
                return getApiService().deleteTweet(params[1], params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(DeleteResult result) {
            super.onPostExecute(result);
            if (result != null && result.isOk()) {
                if (TweetAdapter.this.pendingDeleteTweet != null && TweetAdapter.this.tweets != null) {
                    TweetAdapter.this.tweets.remove(TweetAdapter.this.pendingDeleteTweet);
                    notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(TweetAdapter.this.context, "删除失败，请检查网络或重试");
            }
            TweetAdapter.this.pendingDeleteView = null;
            TweetAdapter.this.pendingDeleteTweet = null;
        }
    }
}
