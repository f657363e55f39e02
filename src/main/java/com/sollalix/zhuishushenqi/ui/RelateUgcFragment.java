/*
 * Shows the book lists that contain a given book. Once the view exists, onViewCreated reads the
 * "book_id" argument and sends a GET request whose response goes to RelateUgcRequestCallback. That
 * callback either shows emptyView or calls addUgcView once per list to append a row to
 * ugcsContainer. The more button opens RecommendBookListActivity for the same book, and the other
 * lifecycle overrides only wrap the superclass calls in tracing and analytics hooks.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.zhuishushenqi.booklist2.RecommendUrlBuilder;
import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

@NBSInstrumented
public class RelateUgcFragment extends Fragment {
    /**
     * Rows built by addUgcView are appended here.
     */
    LinearLayout ugcsContainer;
    /**
     * Section that the request callback shows when lists arrive and hides when none do.
     */
    LinearLayout relateUgcRoot;
    TextView moreButton;
    /**
     * Shown instead of relateUgcRoot and moreButton on failure or an empty response.
     */
    RelativeLayout emptyView;
    /**
     * Set in onViewCreated; the request callback checks it before touching views, and addUgcView
     * inflates rows with it.
     */
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.RelateUgcFragment", viewGroup);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_relate_ugcs, viewGroup, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.RelateUgcFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before the request is sent so the callback can check the activity's state when
        // the response arrives.
        activity = this.getActivity();
        ugcsContainer = (LinearLayout) view.findViewById(R.id.ugcs);
        relateUgcRoot = (LinearLayout) view.findViewById(R.id.relate_ugc_root);
        moreButton = (TextView) view.findViewById(R.id.more_book_list);
        emptyView = (RelativeLayout) view.findViewById(R.id.book_list_top_empty);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                RelateUgcFragment relateUgcFragment = RelateUgcFragment.this;
                relateUgcFragment.getActivity();
                int i = AppConstants.flag;
                relateUgcFragment = RelateUgcFragment.this;
                relateUgcFragment.getActivity();
                Intent intent = new Intent(RelateUgcFragment.this.getActivity(), RecommendBookListActivity.class);
                // The book id is forwarded under the extra key "bookId", not under the argument
                // key "book_id".
                intent.putExtra("bookId", getArguments().getString("book_id"));
                RelateUgcFragment.this.getActivity().startActivity(intent);
                // Records that an item was clicked, as the row click listener also does.
                SearchClickSceneManager.getInstance().setHasClickItem(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }

        });

        // The fragment must be created with arguments holding "book_id"; if getArguments returns
        // null, this throws.
        String bookId = getArguments().getString("book_id");
        BookInfoApiService.getInstance();
        // The callback holds this fragment so it can reach its views when the response arrives.
        RelateUgcRequestCallback callback = new RelateUgcRequestCallback(this);
        // Load the book lists that contain this book
        String url = ((RecommendUrlBuilder) cn.jzvd.Utils.getViewCallback()).buildRecommendUrl(bookId, 2, -1);
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setResponseClass(RecommendUgcRoot.class);
        // MAINTHREAD delivery lets the callback change view visibility and add rows directly.
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(callback);
        HttpRequestBody body = builder.build();
        HttpManager.getInstance().execute2(body);

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the measured span includes the superclass work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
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
        NBSFragmentSession nBSFragmentSession = NBSFragmentSession.getInstance();
        nBSFragmentSession.fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The resume begin and end hooks bracket both super.onResume and the analytics resume
        // event.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.RelateUgcFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.RelateUgcFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.ui.RelateUgcFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.RelateUgcFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Builds one row for a book list and appends it to ugcsContainer; the request callback calls
     * it once per list, in array order.
     */
    static void addUgcView(RelateUgcFragment relateUgcFragment, RecommendUgcRoot.RecommendUGC ugc) {
        try {
            // Inflated with the container as parent for layout params but not attached, so the row
            // is added only after every field is set.
            View ugcView = LayoutInflater.from(relateUgcFragment.activity).inflate(R.layout.new_book_list_item_ugc_book, relateUgcFragment.ugcsContainer, false);
            CoverView leftCoverView = (CoverView) ugcView.findViewById(R.id.book_list_left_cover);
            CoverView middleCoverView = (CoverView) ugcView.findViewById(R.id.book_list_middle_cover);
            CoverView rightCoverView = (CoverView) ugcView.findViewById(R.id.book_list_right_cover);
            TextView titleView = ugcView.findViewById(R.id.title);
            TextView messageCount = ugcView.findViewById(R.id.message_count);
            TextView desc = ugcView.findViewById(R.id.desc);
            View container = ugcView.findViewById(R.id.container);
            // The first three full covers are required: a list with fewer, or a null cover list,
            // throws and the catch below skips the whole row.
            leftCoverView.setImageUrl(ugc.getFullCovers().get(0), R.drawable.cover_default);
            middleCoverView.setImageUrl(ugc.getFullCovers().get(1), R.drawable.cover_default);
            rightCoverView.setImageUrl(ugc.getFullCovers().get(2), R.drawable.cover_default);
            titleView.setText(ugc.getTitle());
            // For author "A" with 12 books and 340 collectors this reads "A  ·  12本  ·  收藏340";
            // %2$d and %3$d need integer values.
            messageCount.setText(String.format("%1$s  ·  %2$d本  ·  收藏%3$d", ugc.getAuthor(), ugc.getBookCount(), ugc.getCollectorCount()));

            desc.setText(ugc.getDesc());
            // Each row's listener keeps its own list, so a click opens that list's detail page.
            container.setOnClickListener(new RelateUgcItemClickListener(relateUgcFragment, ugc));
            // Added last, so a row whose setup throws never reaches the container.
            relateUgcFragment.ugcsContainer.addView(ugcView);
        } catch (Exception e) {
            // A failed row is printed and skipped, and the caller's loop goes on to the next list.
            e.printStackTrace();
        }
    }


}
