/*
 * Shows a user's posts, starting from a PersonListModel passed in the arguments so the first page
 * appears without a request, and fetches further pages with loadUserPosts as the user scrolls.
 * onAttach reads the model, user id and source position id. initAllWidget then builds the list
 * from the model's posts and sets the load-more state. Each load-more sets page from the adapter's
 * item count before calling updateData, and putPersonListModel lets a caller swap in a new model
 * that replaces the shown posts.
 */
package com.sollalix.zhuishushenqi.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sollalix.zhuishushenqi.community.adapter.DiscussAdapter2;
import com.sollalix.zhuishushenqi.community.base.LazyLoadFragment;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.model.DiscussSummary;
import com.sollalix.zhuishushenqi.model.community.PersonListModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends LazyLoadFragment {
    private DiscussAdapter2 mPersonalAdapter;
    /**
     * Initial data from the arguments; initAllWidget reads its posts and isLast, so it must be
     * non-null before the view is built.
     */
    private PersonListModel mPersonListModel;
    private PullLoadMoreRecyclerView mPullLoadMoreRecycleView;
    private String userId;
    private List<DiscussSummary> mDiscussList = new ArrayList<>();
    /**
     * Value sent as the page to loadUserPosts; putPersonListModel resets it to 0, and otherwise it
     * is set to the adapter's item count.
     */
    private int page;
    protected String mSourcePositionId;

    public static PersonalFragment newInstance(PersonListModel personListModel, String id, String sourcePositionId) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("personal_model", personListModel);
        bundle.putString("user_id", id);
        bundle.putString("extra_post_source_position_id", sourcePositionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateData() {
        CommunityApi.loadUserPosts(this.userId, this.page, new RequestCallback<PersonListModel>() {
            @Override
            public void onSuccess(PersonListModel model) {
                // The field now points at this response's posts; on page 0 the view is cleared
                // first, then the batch is appended if it is non-empty.
                PersonalFragment.this.mDiscussList = model.posts;
                PersonalFragment.this.mPullLoadMoreRecycleView.finishLoadMore(!model.isLast());
                if (PersonalFragment.this.page == 0) {
                    PersonalFragment.this.mPullLoadMoreRecycleView.clearData();
                }
                if (!PersonalFragment.this.mDiscussList.isEmpty()) {
                    PersonalFragment.this.mPullLoadMoreRecycleView.addData(PersonalFragment.this.mDiscussList);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(PersonalFragment.this.getActivity(), error);
                // The load-more footer shows its error state and page keeps its value, so the next
                // load-more recomputes it from the adapter count.
                PersonalFragment.this.mPullLoadMoreRecycleView.finishLoadMoreWithError();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_refresh_list;
    }

    @Override
    protected void initAllWidget(View view) {
        this.mPullLoadMoreRecycleView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pull_recycle);
        this.mPullLoadMoreRecycleView.setRefreshEnable(false);
        this.mPullLoadMoreRecycleView.setPullLoadMoreListener(new RefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadData() {
            }

            @Override
            public void onLoadMore() {
                if (PersonalFragment.this.mPullLoadMoreRecycleView.canLoadMore()) {
                    // With 15 posts shown, the next request passes 15 as page.
                    PersonalFragment.this.page = PersonalFragment.this.mPersonalAdapter.getDataCount();
                    PersonalFragment.this.updateData();
                }
            }
        });
        this.mPersonalAdapter = new DiscussAdapter2(getActivity(), this.mPersonListModel.posts);
        this.mPersonalAdapter.setSourcePositionId(this.mSourcePositionId);
        this.mPersonalAdapter.setPersonListModel(this.mPersonListModel);
        this.mPullLoadMoreRecycleView.setLinearLayout(this.mPersonalAdapter);
        // No initial posts disables load-more entirely; a non-empty last page only marks that
        // there is no more data.
        if (this.mPersonListModel.posts.isEmpty()) {
            this.mPullLoadMoreRecycleView.setLoadMoreEnable(false);
            this.mPullLoadMoreRecycleView.setLoadMoreEnable(false);
        } else if (this.mPersonListModel.isLast()) {
            this.mPullLoadMoreRecycleView.setHasMore(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // onAttach runs before the view is built, so initAllWidget can use these fields.
        this.mPersonListModel = (PersonListModel) bundle.getSerializable("personal_model");
        this.userId = bundle.getString("user_id");
        this.mSourcePositionId = bundle.getString("extra_post_source_position_id");
    }

    /**
     * Replaces the list with the new model's posts and restarts paging from 0; the adapter update
     * is skipped when the adapter does not exist yet.
     */
    public void putPersonListModel(PersonListModel personListModel) {
        this.page = 0;
        if (this.mPersonalAdapter != null) {
            this.mPersonalAdapter.setPersonListModel(personListModel);
        }
        this.mPullLoadMoreRecycleView.clearData();
        // Marks that no further pages exist, and an empty post list below disables load-more,
        // matching the setup in initAllWidget.
        if (personListModel.isLast()) {
            this.mPullLoadMoreRecycleView.setHasMore(false);
        }
        this.mPullLoadMoreRecycleView.addData(personListModel.posts);
        if (personListModel.posts.isEmpty()) {
            this.mPullLoadMoreRecycleView.setLoadMoreEnable(false);
            this.mPullLoadMoreRecycleView.setLoadMoreEnable(false);
        }
    }
}
