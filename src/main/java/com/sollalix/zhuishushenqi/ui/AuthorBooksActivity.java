/*
 * Shows the books by one author in a list. onCreate reads the author keyword and origin flags from
 * the launching intent, sets up a SearchResultAdapter2 and calls loadData. loadData switches the
 * base class to its loading view and asks SearchRequester for the author's books through an
 * AuthorBooksSearchCallback bound to this activity. Tapping a row opens the book's detail screen,
 * tags the intent with origin flags and exposure extras, and reports a book-exposure event. The
 * remaining lifecycle overrides only wrap the superclass calls with NBS tracing hooks.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import analytics.ExposureReporter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter2;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchRequester;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.zhuishushenqi.R;

import java.util.HashMap;

@NBSInstrumented
public class AuthorBooksActivity extends BaseLoadingActivity {
   /**
    * Origin flags read from the launching intent. Each defaults to false when its extra is absent,
    * which is the case for intents from createIntent, since that sets only the keyword.
    */
   private boolean fromBookinfo;
   private boolean fromBookinfoRecommend;
   private boolean fromSearch;
   private String keyword;
   private ListView listView;
   SearchResultAdapter2 adapter;
   /**
    * Module code sent with the exposure extras. It stays empty unless onCreate picks "274" (from
    * book info, checked first) or "25" (from search).
    */
   private String sourceCode;
   /**
    * Search text forwarded into the exposure extras. onCreate replaces a missing value with "-1".
    */
   private String searchWord;

   public AuthorBooksActivity() {
      this.sourceCode = "";
   }

   /**
    * Builds a launch intent carrying only the "keyword" extra, which onCreate uses as both the
    * author query and the screen title.
    */
   public static Intent createIntent(Context ctx, String keyword) {
      IntentBuilder ib = new IntentBuilder();
      ib.setTarget(ctx, AuthorBooksActivity.class);
      ib.putString("keyword", keyword);
      return ib.build();
   }

   @Override
   protected void loadData() {
      // Swaps in the loading view before the request is sent. The error view's click handler in
      // BaseLoadingActivity calls this method again to retry.
      this.showLoading();
      HashMap<String, String> params = new HashMap<>();
      params.put("author", this.keyword);
      params.put("start", "0");
      params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
      // The response goes to an AuthorBooksSearchCallback that is given this activity.
      SearchRequester.getInstance().searchByAuthor(params, new AuthorBooksSearchCallback(this));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      NBSTraceEngine.startTracing(this.getClass().getName());
      super.onCreate(savedInstanceState);
      this.setContentLayout(R.layout.listview_search);
      Intent intent = this.getIntent();
      if (intent != null) {
         this.keyword = intent.getStringExtra("keyword");
         this.fromSearch = intent.getBooleanExtra("fromSearch", false);
         this.fromBookinfo = intent.getBooleanExtra("fromBookinfo", false);
         this.searchWord = intent.getStringExtra("searchWord");
         this.fromBookinfoRecommend = intent.getBooleanExtra("fromBookinfoRecommend", false);
      }

      // A missing searchWord extra becomes "-1", so the exposure extras never receive null.
      if (this.searchWord == null) {
         this.searchWord = "-1";
      }

      this.setActionTitle(this.keyword);
      this.listView = (ListView)this.findViewById(R.id.search_list);
      this.adapter = new SearchResultAdapter2(LayoutInflater.from(this));
      this.adapter.setReferPage(this.keyword);
      this.adapter.setAuthorRecommend(this.fromBookinfoRecommend);
      // fromBookinfo wins when both flags are set. With neither flag, sourceCode keeps the empty
      // string from the constructor.
      if (this.fromBookinfo) {
         this.sourceCode = "274";
      } else if (this.fromSearch) {
         this.sourceCode = "25";
      }

      this.adapter.setModuleName(this.sourceCode);
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // Header rows shift list positions, so the header count is subtracted to get the
            // adapter index. For example, with one header, position 3 maps to index 2, while a tap
            // on the header gives -1 and is ignored by the bounds check.
            int index = position - AuthorBooksActivity.this.listView.getHeaderViewsCount();
            if (index >= 0 && index < AuthorBooksActivity.this.adapter.getCount()) {
               BookSummary data = (BookSummary)AuthorBooksActivity.this.adapter.getItem(index);
               if (data != null) {
                  Intent intent = NewBookInfoActivity.createIntent(AuthorBooksActivity.this, data.getId());
                  intent.putExtra("isFromAuthorBooks", true);
                  // Only one origin extra is added: "fromInput" for search launches, otherwise
                  // "fromBookinfo" with its value, which may be false.
                  if (AuthorBooksActivity.this.fromSearch) {
                     int sourceFlag = AppConstants.flag;
                     intent.putExtra("fromInput", AuthorBooksActivity.this.fromSearch);
                  } else {
                     int sourceFlag = AppConstants.flag;
                     intent.putExtra("fromBookinfo", AuthorBooksActivity.this.fromBookinfo);
                  }

                  // index + 1 turns the zero-based index into a 1-based rank passed as a string,
                  // so index 2 is sent as "3".
                  BookExposureManager.getInstance().putExposureExtras(intent, AuthorBooksActivity.this.sourceCode, AuthorBooksActivity.this.searchWord, AuthorBooksActivity.this.keyword, "-1", index + 1 + "", "-1");
                  // Launches from recommendations report a different source label plus an extra
                  // true flag; all others use the author-list label. isSerial() ^ true passes the
                  // negation of isSerial().
                  if (AuthorBooksActivity.this.fromBookinfoRecommend) {
                     ExposureReporter.trackExposureWithFlagsAndExtra("书籍曝光", data.getId(), data.getTitle(), "详情页作者推书", index + 1, data.isAllowMonthly(), data.isAllowFree(), data.isSerial() ^ true, true);
                  } else {
                     ExposureReporter.trackExposureWithFlags("书籍曝光", data.getId(), data.getTitle(), "作者书籍列表", index + 1, data.isAllowMonthly(), data.isAllowFree(), data.isSerial() ^ true);
                  }

                  AuthorBooksActivity.this.startActivity(intent);
               }
            }

            // The analytics hooks run on every click, including ignored header taps and rows with
            // no data.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            NBSActionInstrumentation.onItemClickExit();
         }
      });
      // loadData runs last, so the list and adapter are already wired up when the request starts.
      this.loadData();
      NBSAppInstrumentation.activityCreateEndIns();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onRestart() {
      NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
      super.onRestart();
      NBSAppInstrumentation.activityRestartEndIns();
   }

   @Override
   public void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
      super.onResume();
      NBSAppInstrumentation.activityResumeEndIns();
   }

   @Override
   public void onStart() {
      NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
      super.onStart();
      NBSAppInstrumentation.activityStartEndIns();
   }

   @Override
   public void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
      super.onStop();
   }
}
