/*
 * Opens the detail page of a tapped book list from the search results. The click's list position
 * is shifted past header rows to an adapter index, and the matching book list becomes a web-page
 * address carrying the search keyword and a timestamp. A web activity is started with that address
 * wrapped in a ZssqWebData extra, and the click is then reported to SearchTracker with a 1-based
 * rank. It reads the owning fragment's listView, adapter and keyword directly, so it must only run
 * after the fragment's views exist.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.SearchListModel;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.ui.search.newsearch.report.SearchTracker;
import com.sollalix.zhuishushenqi.AppConstants;

import java.net.URLDecoder;

@NBSInstrumented
class BookItemClickListener implements AdapterView.OnItemClickListener {

    final SearchBookListFragment owner;

    BookItemClickListener(SearchBookListFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        try {
            // ListView positions count header rows too. With one header, a tap at position 3 maps
            // to adapter index 2, and taps on headers or footers fall outside 0..getCount()-1 and
            // do nothing.
            int pos = position - this.owner.listView.getHeaderViewsCount();
            if (pos >= 0 && pos < this.owner.adapter.getCount()) {
                SearchListModel.BookList book = (SearchListModel.BookList) this.owner.adapter.getItem(pos);
                // The early return makes the same tracking and exit calls as the normal path, so
                // the instrumentation enter and exit calls stay paired.
                if (book == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // static read, result unused
                int constantsValue = AppConstants.flag;
                String url;
                url = "https://h5.reader.example/v2/bookListDetail2.html?id=" + book.get_id();
                // Picks the separator for the added parameters: "&" when a query already exists,
                // as it does in the address built above, and "?" otherwise. The keyword is
                // appended as is, without encoding.
                if (url.contains("?")) {
                    url = URLDecoder.decode(url) + "&t=" + System.currentTimeMillis() + "&platform=android&version=9&clientId=" + AppConstants.clientIdSuffix
                            + "&posCode=25" + "&keyword=" + this.owner.keyword + "&navigationPathPrefix=书单&pageFrom=搜索";
                } else {
                    url = URLDecoder.decode(url) + "?t=" + System.currentTimeMillis() + "&platform=android&version=9&clientId=" + AppConstants.clientIdSuffix
                            + "&posCode=25" + "&keyword=" + this.owner.keyword;
                }
                FragmentActivity activity = this.owner.getActivity();
                String bookId = book.get_id();
                ZssqWebData zssqWebData = new ZssqWebData();
                zssqWebData.setTitle("书单详情");
                zssqWebData.setUrl(url);
                zssqWebData.setBookId(bookId);
                Intent intent = new Intent(activity, ZssqWebActivity.class);
                // The page address, title and book id travel to the web activity under the key
                // "zssq_web_data".
                intent.putExtra("zssq_web_data", zssqWebData);
                this.owner.startActivity(intent);

                this.owner.getActivity();
                // Reports page type 2 with the book list id, its title and pos + 1, so the first
                // result counts as rank 1.
                SearchTracker.getInstance().reportByPageType(2, book.get_id(), book.getTitle(), pos + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }
}
