/*
 * Shows a pull-to-refresh list of books for the gender and major passed in the launching intent,
 * loaded from the API 50 at a time. onCreate starts a first BookListTask. Scrolling to the last
 * item starts a task that appends the next page, and RefreshListener starts one that reloads from
 * the start. Each task's onPostExecute merges its page into the shared books list and hands the
 * list to the adapter. It then attaches or detaches the load-more listener depending on whether a
 * full page came back.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.adapter.OriginalBookAdapter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.BookListRoot;
import com.sollalix.zhuishushenqi.model.CategoryBook;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishBookActivity extends BaseActivity
{
  private PullToRefreshListView pullListView;
  ListView listView;
  private View loadingView;
  TextView emptyText;
  /**
   * Latest started paging task. Load-more starts a new one only when this is null or finished, and
   * RefreshListener cancels it before replacing it.
   */
  BookListTask loadTask;
  protected ApiServiceHolder api = ApiServiceHolder.getInstance();
  /**
   * Defaults to empty rather than null, so the null guard in doInBackground depends only on the
   * gender and major extras.
   */
  private String minor = "";
  private OriginalBookAdapter adapter;
  List<CategoryBook> books = new ArrayList();
  private View footerView;
  private String major;
  private String gender;
  private String type = "";
  private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new PullToRefreshBase.OnLastItemVisibleListener() {
    public void onLastItemVisible() {
      if ((PublishBookActivity.this.loadTask == null) || (PublishBookActivity.this.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
        // The footer spinner is shown here and hidden again in onPostExecute, whatever the result.
        PublishBookActivity.this.footerView.setVisibility(View.VISIBLE);
        PublishBookActivity.this.loadTask = new PublishBookActivity.BookListTask();
        PublishBookActivity.this.loadTask.start(new String[0]);
      }
    }
  };

  class BookListTask extends ApiAsyncTask{
    /**
     * True, from the no-argument constructor, requests the page after the books already held and
     * appends it. False, as RefreshListener passes, requests from offset 0 and replaces the list.
     */
    private boolean isRefresh = true;

    public BookListTask()
    {
    }

    public BookListTask(boolean isRefresh)
    {
      this.isRefresh = isRefresh;
    }

    protected Object doInBackground(Object[] params) {
      try {
        if ((PublishBookActivity.this.major == null) || (PublishBookActivity.this.minor == null) || (PublishBookActivity.this.gender == null)) {
          return null;
        }

        // Offset and page size: with 50 books held, a load-more asks for offset 50 and count 50,
        // while a refresh always asks for offset 0.
        BookListRoot bookListRoot = PublishBookActivity.this.api.getApiService().getBookList(PublishBookActivity.this.gender, PublishBookActivity.this.type, PublishBookActivity.this.major, PublishBookActivity.this.minor, this.isRefresh ? PublishBookActivity.this.books.size() : 0, 50);

        // A missing books array, a thrown exception or a missing extra all return null, which
        // onPostExecute treats as a failed load.
        if (bookListRoot.getBooks() != null)
          return Arrays.asList(bookListRoot.getBooks());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }return null;
    }

    protected void onPostExecute(Object res)
    {
      List<CategoryBook> books = (List<CategoryBook>) res;

      super.onPostExecute(books);
      PublishBookActivity.this.emptyText.setVisibility(View.GONE);
      PublishBookActivity.this.loadingView.setVisibility(View.GONE);
      PublishBookActivity.this.footerView.setVisibility(View.GONE);
      PublishBookActivity.this.pullListView.onRefreshComplete();

      // Captured before the list is cleared or filled, so it tells whether anything was on screen
      // before this result.
      boolean isEmpty = PublishBookActivity.this.books.isEmpty();
      if (books != null) {
        if (!this.isRefresh) {
          PublishBookActivity.this.books.clear();
        }
        int size = books.size();
        if (size > 0) {
          PublishBookActivity.this.books.addAll(books);
          PublishBookActivity.this.adapter.setItems(PublishBookActivity.this.books);
          // A short page means there are no more pages. For example, 50 held plus 30 returned
          // gives 80 books and removes the listener, while a full page of 50 keeps load-more
          // active.
          if (size < 50) {
            PublishBookActivity.this.pullListView.setOnLastItemVisibleListener(null);
          } else {
            PublishBookActivity.this.pullListView.setOnLastItemVisibleListener(PublishBookActivity.this.loadMoreListener);
          }
        } else if (isEmpty) {
          PublishBookActivity.this.emptyText.setVisibility(View.VISIBLE);
          PublishBookActivity.this.emptyText.setText("暂时没有书籍哦");
        } else {
          PublishBookActivity.this.pullListView.setOnLastItemVisibleListener(null);
        }
      }
      else {
        // On failure the load-more listener is reattached, so scrolling to the end retries.
        PublishBookActivity.this.pullListView.setOnLastItemVisibleListener(PublishBookActivity.this.loadMoreListener);
        ToastUtil.showToast(PublishBookActivity.this, "加载失败，请检查网络或稍后再试");
      }
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish_layout);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    setActionTitle("出版小说");
    Intent intent = getIntent();
    this.gender = intent.getStringExtra("gender");
    this.major = intent.getStringExtra("major");
    this.pullListView = ((PullToRefreshListView)findViewById(R.id.ptr_list));
    this.listView = this.pullListView.getRefreshableView();
    ToastUtil.initListView(this, this.listView);
    this.loadingView = findViewById(R.id.pb_loading);
    this.emptyText = ((TextView)findViewById(R.id.empty_text));
    // onPostExecute runs on the main thread, so it cannot fire before this method returns and
    // footerView and adapter below are set.
    new BookListTask().start(new String[0]);
    LayoutInflater inflater = LayoutInflater.from(this);
    this.footerView = inflater.inflate(R.layout.loading_item, null);
    if (AppUtils.isAboveKitKat()) {
      this.listView.setFooterDividersEnabled(false);
    }
    this.listView.addFooterView(this.footerView);
    this.footerView.setVisibility(View.GONE);
    this.listView.setOnItemClickListener(new BookItemClickListener(this));
    this.pullListView.setOnRefreshListener(new RefreshListener(this));
    this.adapter = new OriginalBookAdapter(inflater);
    this.listView.setAdapter(this.adapter);
  }
}
