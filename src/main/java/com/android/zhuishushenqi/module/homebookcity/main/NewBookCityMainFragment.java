/*
 * Shows a book-city page built from a bundled bookstore.json asset instead of network data.
 * onViewCreated parses the asset into BooKStore entries, feeds the first entry's books to a
 * three-column hot-book grid and the second entry's books to a vertical list, and sizes a
 * status-bar spacer. onUpdate, called through UpdateListener, restyles the status bar to suit this
 * page. The other lifecycle overrides only wrap the superclass calls in tracing and analytics
 * hooks.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.analysis.appevent.appinstall.InstalledAppUploader;
import com.android.zhuishushenqi.module.homebookcity.adapter.HotBookAdapter;
import com.android.zhuishushenqi.module.homebookcity.adapter.NewBookCityMainAdapter;
import com.android.zhuishushenqi.module.homebookcity.helper.StatusBarHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.BooKStore;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.home.listener.UpdateListener;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewBookCityMainFragment extends Fragment implements UpdateListener {
    private RecyclerView hotRecycler;
    private RecyclerView bookRecycler;
    private HotBookAdapter hotAdapter;
    private NewBookCityMainAdapter mainAdapter;
    private List<BooKStore> bookStoreList;
    /**
     * Both lists start empty so the adapters still receive a list when the asset cannot be parsed.
     */
    private List<BooKStore.BooksBean> hotBooks = new ArrayList<>();
    private List<BooKStore.BooksBean> allBooks = new ArrayList<>();
    /**
     * Spacer under the status bar: sized to the bar's height on Android M and later, hidden on
     * older versions.
     */
    private View statusBarBackground;

    /**
     * Returns at once when detached. On M and later the spacer turns white and light-status-bar
     * mode gives dark icons over it. Older versions lack that mode, so the status bar itself is
     * given a red colour resource instead.
     */
    @Override
    public void onUpdate() {
        if (getActivity() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int colorInt = ContextCompat.getColor(getActivity(), R.color.white);
            // The spacer stays null until onViewCreated finds it, hence this check.
            if (statusBarBackground != null) {
                statusBarBackground.setBackgroundColor(colorInt);
            }
            com.githang.statusbar.StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
        } else {
            com.githang.statusbar.StatusBarCompat.setStatusBarColor(getActivity(), getActivity().getResources().getColor(R.color.bg_red_FF));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.NewBookCityMainFragment", container);
        View view = inflater.inflate(R.layout.fragment_new_book_city_main, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.NewBookCityMainFragment");
        return view;
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String json = InstalledAppUploader.readAssetFile("bookstore.json", AppInfoHolder.getInstance().getContext());
        // Any failure, such as a malformed file or fewer than two entries, is caught and logged.
        // Lists assigned before the failure keep their new value: with a single entry, hotBooks is
        // filled and allBooks stays empty.
        try {
            Type type = new BookStoreListTypeToken(this).getType();
            bookStoreList = (List<BooKStore>) NBSGsonInstrumentation.fromJson(new Gson(), json, type);
            LogUtil.error("getBookStoreAssets",bookStoreList.size()+"长度");
            // Position matters here: entry 0 holds the hot books and entry 1 holds the full list.
            hotBooks = bookStoreList.get(0).books;
            allBooks = bookStoreList.get(1).books;
            LogUtil.error("hotBookList","长度：："+hotBooks.size());
            LogUtil.error("allBookList","长度：："+allBooks.size());
        }catch (Exception e){
            LogUtil.error("getBookStoreAssets",e.getMessage());
            e.printStackTrace();
        }

        hotRecycler = view.findViewById(R.id.hot_recycler);
        bookRecycler = view.findViewById(R.id.book_recycler);

        statusBarBackground = view.findViewById(R.id.status_bar_background);

        // Hot books appear three per row; the main list is a single vertical column.
        hotRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        bookRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The cast requires the spacer's parent to be a LinearLayout. The spacer's height
            // becomes the status bar height so the views below start beneath the bar.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarBackground.getLayoutParams();
            layoutParams.height = StatusBarHelper.getStatusBarHeight();
            statusBarBackground.setLayoutParams(layoutParams);
        } else {
            statusBarBackground.setVisibility(View.GONE);
        }

        // Data is added before the adapters are attached, so each list shows its full contents on
        // first layout.
        hotAdapter = new HotBookAdapter();
        hotAdapter.addData(hotBooks);
        mainAdapter = new NewBookCityMainAdapter();
        mainAdapter.addData(allBooks);
        hotRecycler.setAdapter(hotAdapter);
        bookRecycler.setAdapter(mainAdapter);
        // The analytics view-creation hook runs last, after the views and adapters are set up.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the traced span covers the
        // whole creation.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.NewBookCityMainFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.NewBookCityMainFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.NewBookCityMainFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.android.zhuishushenqi.module.homebookcity.fragment.NewBookCityMainFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes from a pager are reported to both the tracing and the analytics hooks
        // around the superclass call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
