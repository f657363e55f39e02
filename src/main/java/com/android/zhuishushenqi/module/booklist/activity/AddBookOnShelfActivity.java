/*
 * Lets the user pick books from their reading records and stores the choice in
 * BookListDetailCache. showReadRecords seeds selectedBooks from the cache and shows the records in
 * a ShelfAdapter. Tapping a row toggles its checkbox and adds or removes the matching BooksBean.
 * The confirm button saves the whole selection to the cache, posts BookAddedEvent and finishes.
 * Search opens SearchBookActivity for a result, and result 998 on request 1 closes this screen
 * too.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.booklist.adapter.ShelfAdapter;
import com.android.zhuishushenqi.booklist.model.BookListDetailCache;
import com.android.zhuishushenqi.booklist.ReadRecordPresenter;
import com.android.zhuishushenqi.booklist.view.ReadRecordView;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.booklist.view.BookListAddBookShelfActionView;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel.DataBean.BooksBean;
import com.sollalix.zhuishushenqi.model.BookList.BookListDetailModel.DataBean.BooksBean.BookBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class AddBookOnShelfActivity extends BaseActivity<ReadRecordPresenter> implements ReadRecordView, AdapterView.OnItemClickListener, View.OnClickListener, BookListAddBookShelfActionView.OnBackClickListener, BookListAddBookShelfActionView.OnSearchClickListener {
   ListView listView;
   Button confirmButton;
   View emptyView;
   View selectBar;
   /**
    * Books currently chosen. The list starts with the books already cached and is exactly what
    * confirm saves.
    */
   private List<BooksBean> selectedBooks = new ArrayList();
   private ShelfAdapter adapter;

   /**
    * Puts the selection size on the confirm button; for example, 3 books gives 已选中(3), and an
    * empty list shows the label alone.
    */
   private void updateSelectedCount() {
      if(this.selectedBooks != null && this.selectedBooks.size() > 0) {
         this.confirmButton.setText(new StringBuilder("已选中(").append(this.selectedBooks.size()).append(")").toString());
      } else {
         this.confirmButton.setText("已选中");
      }

   }

   /**
    * Types 0 (no records) and 2 (error) both show the empty view, while 1 shows the list and the
    * selection bar. Any other value changes nothing.
    */
   private void showState(int type) {
      switch(type) {
      case 0:
      case 2:
         this.emptyView.setVisibility(View.VISIBLE);
         this.listView.setVisibility(View.GONE);
         this.selectBar.setVisibility(View.GONE);
         break;
      case 1:
         this.emptyView.setVisibility(View.GONE);
         this.listView.setVisibility(View.VISIBLE);
         this.selectBar.setVisibility(View.VISIBLE);
      }

   }

   public void showErrorMsg(String msg) {
      this.showState(2);
   }

   /**
    * Only a non-empty record list shows the list. Cached books are appended to selectedBooks on
    * each call, and the adapter is handed that same list.
    */
   public void showReadRecords(List<BookReadRecord> records) {
      if(records != null && records.size() > 0) {
         this.showState(1);
         this.selectedBooks.addAll(BookListDetailCache.getInstance().getBooks());
         this.adapter = new ShelfAdapter(this, records);
         this.adapter.setBookIds(this.selectedBooks);
         this.listView.setAdapter(this.adapter);
      } else {
         this.showState(0);
      }
   }

   /**
    * Copies the record's id, cover, category, author, title, monthly flag and content type into a
    * new entry stamped with the current time. It does not check for an existing entry with the
    * same id.
    */
   public void addRecordToSelection(BookReadRecord record) {
      BookBean bookBean = new BookBean();
      bookBean.set_id(record.getBookId());
      bookBean.setCover(record.getCover());
      bookBean.setMajorCate(record.getMajorCate());
      bookBean.setAuthor(record.getAuthor());
      bookBean.setTitle(record.getTitle());
      bookBean.setAllowMonthly(record.isAllowMonthly());
      bookBean.setContentType(record.getContentType());
      BooksBean booksBean = new BooksBean();
      booksBean.setCreated(new Date());
      booksBean.setBook(bookBean);
      this.selectedBooks.add(booksBean);
   }

   protected int getLayout() {
      return R.layout.activity_ugc_shelf;
   }

   protected void initEventAndData() {
      StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF), true);
      this.listView = (ListView)this.findViewById(R.id.ugc_add_shelf_list);
      this.confirmButton = (Button)this.findViewById(R.id.select_ok);
      this.emptyView = this.findViewById(R.id.empty_text);
      this.selectBar = this.findViewById(R.id.select_bar);
      this.listView.setOnItemClickListener(this);
      this.confirmButton.setOnClickListener(this);

      // Loading is skipped when no presenter was injected, leaving the screen in its layout's
      // initial state.
      if(this.mPresenter != null) {
         this.mPresenter.loadReadRecords();
      }

   }

   /**
    * Builds the presenter, theme helper and toolbar holder by hand and injects them into the base
    * activity.
    */
   protected void initInject() {
      ComponentManager.getInstance().getAppComponent().getClass();
      ReadRecordPresenter presenter = new ReadRecordPresenter();
      new UserHelper();
      BaseActivityMembersInjector.injectPresenter(this, presenter);
      BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
      BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
   }

   public void showErrorMsg(int pageCode, String errorMsg) {
   }

   protected void initIntentData() {
   }

   protected void initToolbar(ToolBarHolder toolbarHolder) {
      BookListAddBookShelfActionView staBookInfoActionView = new BookListAddBookShelfActionView(this);
      staBookInfoActionView.setOnBackClickListener(this);
      staBookInfoActionView.setOnSearchClickListener(this);
      toolbarHolder.addContentView(staBookInfoActionView);
   }

   /**
    * Request 1 is the search screen opened from onClick. Only result code 998 finishes this screen
    * as well.
    */
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if(requestCode == 1 && resultCode == 998) {
         this.finish();
      }

   }

   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      int i = view.getId();
      // Confirm needs at least one selected book; otherwise a toast asks for one and the screen
      // stays open. The saved list replaces the cache's books and still holds the seeded ones the
      // user did not uncheck.
      if(i == R.id.select_ok) {
         boolean booksBeans = false;
         if(this.selectedBooks != null && this.selectedBooks.size() > 0) {
            booksBeans = true;
         } else {
            ToastUtil.showToast(this, "至少选择一本书");
         }

         if(booksBeans) {
            BookListDetailCache.getInstance().setBooks(this.selectedBooks);
            BusHolder.getBus().post(new BookAddedEvent());
            this.finish();
         }
      } else if(i == R.id.ab_back) {
         this.finish();
      } else if(i == R.id.search_input_edit || i == R.id.search_cancel) {
         this.startActivityForResult(new Intent(this, SearchBookActivity.class), 1);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
   }

   @SensorsDataInstrumented
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
      NBSActionInstrumentation.onItemClickEnter(view, i, this);
      // Any failure in the toggle, such as a null book id, is printed and swallowed, so the tap
      // does not crash the screen.
      try {
         if(this.adapter != null) {
            CheckBox checkBox = (CheckBox)view.findViewById(R.id.checked);
            BookReadRecord record = (BookReadRecord)this.adapter.getItem(i);
            if(checkBox.isChecked()) {
               checkBox.setChecked(false);
               String bookId = record.getBookId();
               if(this.selectedBooks != null && this.selectedBooks.size() > 0) {
                  Iterator iterator = this.selectedBooks.iterator();

                  while(iterator.hasNext()) {
                     BooksBean bean = (BooksBean)iterator.next();
                     if(bean != null && bean.getBook() != null && bookId.equals(bean.getBook().get_id())) {
                        // Breaking right after removing means the iterator is never advanced past
                        // the change, which would throw ConcurrentModificationException. Only the
                        // first entry with that id is removed.
                        this.selectedBooks.remove(bean);
                        break;
                     }
                  }
               }
            } else {
               checkBox.setChecked(true);
               this.addRecordToSelection(record);
            }

            this.adapter.setBookIds(this.selectedBooks);
            this.updateSelectedCount();
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }
      SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
      NBSActionInstrumentation.onItemClickExit();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Tracing starts before super.onCreate so the base activity's setup falls inside the trace.
      NBSTraceEngine.startTracing(this.getClass().getName());
      super.onCreate(savedInstanceState);
      NBSAppInstrumentation.activityCreateEndIns();

   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
      return super.onKeyDown(keyCode, event);
   }
   /**
    * Lifecycle callbacks wrap the super call in NBS begin and end hooks, while onStart and onStop
    * report to the application state monitor instead.
    */
   public void onRestart() {
      NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
      super.onRestart();
      NBSAppInstrumentation.activityRestartEndIns();
   }

   public void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
      super.onResume();
      NBSAppInstrumentation.activityResumeEndIns();
   }

   public void onStart() {
      NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName()) ;
      super.onStart();
      NBSAppInstrumentation.activityStartEndIns();
   }

   public void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName()) ;
      super.onStop();
   }
}
