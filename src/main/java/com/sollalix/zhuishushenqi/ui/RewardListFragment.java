/*
 * Shows the paged list of rewards for one target, given by the args_reward_id argument.
 * onViewCreated binds the views, shows a progress bar and starts a RewardLoadTask. The task
 * fetches one page in the background, then on the main thread appends it to records, updates the
 * total and hasMore, and hands the whole list to the adapter. loadMoreRewards starts another page
 * only when hasMore is set and the previous task is done, while addRewardRecord puts a new record
 * at the top locally.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.RewardRecordRoot;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.PostAgreeView;
import com.sollalix.zhuishushenqi.widget.ScrollListView;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class RewardListFragment extends Fragment {
    /**
     * These views are bound in onViewCreated, and both the load task and addRewardRecord use them.
     */
    TextView rewardCountView;
    ProgressBar loadingView;
    ScrollListView listView;

    private RewardRecordAdapter adapter;
    private String rewardId;
    private int pageSize = 10;
    /**
     * This is the task started last. loadMoreRewards checks its status so only one page load runs
     * at a time.
     */
    private RewardLoadTask loadTask;
    /**
     * It starts false, so loadMoreRewards does nothing until a first page arrives full.
     */
    private boolean hasMore = false;
    /**
     * Holds every record loaded or added so far. Its size is the offset for the next page request.
     */
    private List<RewardRecordRoot.RewardRecord> records = new ArrayList<>();
    /**
     * Holds the server total from the last page, plus one for each record added locally since
     * then.
     */
    private int totalCount = 0;

    public RewardListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.RewardListFragment", viewGroup);
        View view = inflater.inflate(R.layout.fragment_reward_list, viewGroup, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.RewardListFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle viewBundle) {
        super.onViewCreated(view, viewBundle);
        // Requires arguments that carry args_reward_id. Without arguments, getArguments returns
        // null and this line throws.
        rewardId = getArguments().getString("args_reward_id");
        rewardCountView = (TextView) view.findViewById(R.id.reward_record_count);
        loadingView = (ProgressBar) view.findViewById(R.id.reward_loading);
        listView = (ScrollListView) view.findViewById(R.id.reward_list);

        // The list stays hidden until a page with donates arrives, so an error leaves only the
        // toast and an empty area.
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        adapter = new RewardRecordAdapter(getActivity().getLayoutInflater());
        listView.setAdapter(adapter);
        loadTask = new RewardLoadTask();
        loadTask.start(new String[]{rewardId});
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, viewBundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.RewardListFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.RewardListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.ui.RewardListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.RewardListFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Does nothing after a short page. A running task blocks a new one, so repeated calls cannot
     * request the same offset twice.
     */
    public void loadMoreRewards() {
        if (hasMore) {
            if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.FINISHED || loadTask.isCancelled())) {
                loadTask = new RewardLoadTask();
                loadTask.start(new String[]{rewardId});
            }
        }
    }

    public void addRewardRecord(RewardRecordRoot.RewardRecord reward) {
        // Inserting at index 0 puts the new record first. It also raises records.size(), which
        // later page requests use as their offset.
        records.add(0, reward);
        totalCount = totalCount + 1;
        rewardCountView.setText(String.format("已有%s人打赏", totalCount));
        adapter.setItems(records);
    }

    private class RewardLoadTask extends ApiAsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            RewardRecordRoot rewards = null;
            String token = "";
            if (AppHelper.getAccount() != null) {
                token = AppHelper.getAccount().getToken();
            }
            try {
                // The offset is records.size(), so with 20 records held the call asks for 10 items
                // starting at 20.
                rewards = ApiServiceHolder.getInstance().getApiService()
                        .getRewardRecords(rewardId, token, records.size(), pageSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return rewards;
        }

        @Override
        protected void onPostExecute(Object o) {
            RewardRecordRoot result = (RewardRecordRoot) o;
            super.onPostExecute(result);
            loadingView.setVisibility(View.GONE);
            // A null or not-ok result shows an error toast and leaves records, hasMore and the
            // count unchanged.
            if (result == null || !result.isOk()) {
                ToastUtil.showToast(getActivity(), "获取打赏记录出错，请检查网络或稍后重试");
                return;
            } else {
                if (result.getDonates() != null) {
                    records.addAll(Arrays.asList(result.getDonates()));
                    // A full page means more may follow, so 10 of 10 sets hasMore and 7 of 10
                    // clears it. A null donates array leaves hasMore as it was.
                    hasMore = result.getDonates().length >= pageSize;
                    // The server total replaces any local increments made by addRewardRecord.
                    totalCount = result.getTotal();
                    rewardCountView.setText(String.format("已有%s人打赏", totalCount));

                    adapter.setItems(records);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Binds each reward record to a list_item_reward_record row. The order of the view id array
     * defines the indexes that bindView uses.
     */
    public class RewardRecordAdapter extends BaseItemAdapter {
        public RewardRecordAdapter(LayoutInflater inflater) {
            super(inflater, R.layout.list_item_reward_record);
        }

        @Override
        protected int[] getViewIds() {
            // Index 0 is the avatar, 1 the date, 2 the name, 3 the level, 4 the content, 5 the
            // reward price and 6 the agree view.
            return new int[]{R.id.avatar, R.id.date, R.id.name, R.id.lv, R.id.content, R.id.reward_price, R.id.post_agree_view};
        }

        @Override
        protected void bindView(int pos, Object itemData) {
            RewardRecordRoot.RewardRecord item = (RewardRecordRoot.RewardRecord) itemData;
            RewardRecordRoot.RewardRecord.RewardUser from = item.getFrom();
            // The avatar, name and level are set only when the record has a sender.
            if (from != null) {
                findView(0, CircularSmartImageView.class).setImageUrl(
                        item.getFrom().getFullAvatar(), R.drawable.avatar_default);
                setText(2, from.getNickname());
                setText(3, AppUtils.newBuilder("Lv.").append(from.getLv()).toString());
            }
            setText(1, DateHelper.formatNullableRelativeTime(item.getCreated()));
            setText(4, item.getAdvice());
            setText(5, item.getCurrency() + "");
            PostAgreeView agreeView = findView(6, PostAgreeView.class);
            agreeView.setPostId(item.get_id());
            agreeView.setAgree(item.isPraised());
            // The label shows the praised text when the user has already praised. Otherwise it
            // shows the praise count, or the like prompt when the count is zero, so 5 praises show
            // "5".
            if (item.isPraised()) {
                agreeView.setText("已赞");
            } else {
                agreeView.setText(item.getPraises() > 0 ? item.getPraises() + "" : "点赞");
            }
        }
    }
}
