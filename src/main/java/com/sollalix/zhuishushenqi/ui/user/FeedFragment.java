package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.feed.Feed;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's posts as a pull-to-refresh list of titles. Without a token a login prompt
 * stands in place of the list.
 */
public class FeedFragment extends Fragment {
    PullToRefreshListView refreshView;
    View contentView;
    TextView hintView;
    String token;
    LoadFeedTask loadTask;
    LoadFeedTask refreshTask;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_feed, container, false);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        contentView = refreshView;
        hintView = (TextView) view.findViewById(R.id.feed_hint);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        refreshView.getRefreshableView().setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullRefreshListener2(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        token = AppHelper.getToken();
        if (token == null) {
            contentView.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("请登录后查看");
            return;
        }
        loadTask = new LoadFeedTask(getActivity());
        loadTask.start(new String[]{token});
    }

    class LoadFeedTask extends ApiAsyncTask {
        LoadFeedTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                return ApiServiceHolder.getInstance().getApiService().getUserPosts((String) params[0], 0, 20);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            refreshView.onRefreshComplete();
            FeedListResult feeds = (FeedListResult) result;
            List<Feed> list = feeds != null && feeds.isOk() ? feeds.getPosts() : null;
            adapter.clear();
            if (list != null) {
                for (Feed feed : list) {
                    adapter.add(feed.getTitle());
                }
            }
            boolean empty = adapter.getCount() == 0;
            contentView.setVisibility(empty ? View.GONE : View.VISIBLE);
            hintView.setVisibility(empty ? View.VISIBLE : View.GONE);
            hintView.setText(feeds == null ? "加载失败，请检查网络或稍后再试" : "暂无内容");
        }
    }
}
