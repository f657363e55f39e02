/*
 * Shows one tag's book-help question list as a paged RecyclerView that is in one of three visible
 * states: loading spinner, list, or empty/error message. onCreate must run first, because it
 * builds the tag arguments and the empty-message array that the view setup and the state switch
 * read. initViewAndData wires the adapter and the load-more listener, shows the spinner and
 * requests the first page. The presenter then answers through the view callbacks, which swap
 * states and store the next-page cursor. The nextPage field is the only paging state, shared by
 * the first-page request, each load-more request and both result callbacks.
 */
package com.android.zhuishushenqi.module.bookhelp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Utils;

import com.android.base.di.AppComponent2;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookcity.tracking.QuestionListPresenter;
import com.android.zhuishushenqi.bookhelp.args.TagArgs;
import com.android.zhuishushenqi.bookhelp.view.BookHelpQuestionView;
import com.android.zhuishushenqi.module.bookhelp.adapter.ZssqBookHelpMainAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

public class BookHelpListFragment extends BaseFragment<QuestionListPresenter> implements BookHelpQuestionView {

    private ZssqBookHelpMainAdapter adapter;
    private TagArgs listArgs;
    private String[] emptyTexts;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout emptyView;
    /**
     * Paging cursor taken from the last response; empty or null means there is no further page,
     * and it is reset to empty before a first-page load.
     */
    private String nextPage;
    private TextView emptyText;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_zssq_bookhelp;
    }

    /**
     * Requests 20 questions for the current tag with an empty cursor; the trailing false is what
     * sets this request apart from the load-more call, which passes true with the stored cursor.
     */
    public void initData() {
        nextPage = "";
        mPresenter.loadQuestionList(AppHelper.getTokenOrEmpty(), listArgs.getTag(), nextPage, 20, false);
    }

    @Override
    protected void initInject() {
        ((AppComponent2) ComponentManager.getInstance().getAppComponent()).getClass();
        QuestionListPresenter presenter = new QuestionListPresenter();
        UserHelper userHelper = new UserHelper();
        BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
    }

    @Override
    protected void initViewAndData(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        emptyText = (TextView) rootView.findViewById(R.id.voucher_empty_text);
        adapter = new ZssqBookHelpMainAdapter(null, this, listArgs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Skips a load-more trigger that arrives while no presenter is attached; the
                // request reuses nextPage, so it continues from the last page received.
                if (mPresenter != null) {
                    mPresenter.loadQuestionList(AppHelper.getTokenOrEmpty(), listArgs.getTag(), nextPage, 20, true);
                }
            }
        };
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        // Spinner first, then the request, so loading shows until a callback switches the state.
        setContentState(3);
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Without arguments an empty Bundle is used, so listArgs is never null for later getTag
        // and getSortType calls.
        if (getArguments() != null) {
            listArgs = new TagArgs(getArguments());
        } else {
            listArgs = new TagArgs(new Bundle());
        }
        emptyTexts = getResources().getStringArray(R.array.newhelp_tab_empty_texts);
    }

    /**
     * 设置当前内容布局的页面状态
     */
    public void setContentState(int contentState) {
        // States 0 (empty) and 2 (error) share the empty view, 1 shows the list and 3 the spinner;
        // any other value changes nothing. Each branch prints and swallows exceptions, so a call
        // made before the views exist leaves the screen as it was.
        switch (contentState) {
            case 0:
            case 2:
                try {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // Only sort types 0 and 1 pick a message from the array; a larger value keeps
                    // the text the empty view already shows.
                    if (listArgs.getSortType() < 2) {
                        emptyText.setText(emptyTexts[listArgs.getSortType()]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showDataList(NewBookHelpQuestionBean bookHelpQuestionBean) {
        setContentState(1);
        nextPage = bookHelpQuestionBean.getNext();
        // setNewData replaces the rows rather than appending, so a first-page result discards rows
        // from earlier loads.
        adapter.setNewData(bookHelpQuestionBean.getQuestions());
        if (!TextUtils.isEmpty(nextPage)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showEmptyData() {
        setContentState(0);
    }

    @Override
    public void showErrorData() {
        setContentState(2);
    }

    @Override
    public void showLoadMoreDataList(NewBookHelpQuestionBean bookHelpQuestionBean) {
        nextPage = bookHelpQuestionBean.getNext();
        // An empty extra page adds no rows but still updates the cursor and the paging state
        // below.
        if (!Utils.isEmpty(bookHelpQuestionBean.getQuestions())) {
            adapter.addData(bookHelpQuestionBean.getQuestions());
        }
        if (!TextUtils.isEmpty(nextPage)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoadMoreFailView() {
        // nextPage is left unchanged, so a retry asks for the same page again.
        adapter.loadMoreFail();
    }
}
