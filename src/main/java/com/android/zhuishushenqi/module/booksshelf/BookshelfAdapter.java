/*
 * Binds the bookshelf rows of a RecyclerView. createItem inflates one of six layouts chosen by an
 * integer view type: 0 book, 1 advert, 2 local text file, 3 feed, 4 audio, 5 net book. bindItem
 * then fills the matching holder from the ShelfItem at that index. Book rows also draw download
 * state on the cover from the stored BookDlRecord, and attach a DownloadCoverListener that writes
 * status back or posts bus events. Row clicks and long clicks go to listener objects built from
 * the adapter, item and index; showActionDialog and resumed downloads both read the activity given
 * to setActivity.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbhelper.BookDlRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.AudioRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookDlRecord;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DownloadStatusEvent;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.BookFeed;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.dl.BookDownloader;
import com.sollalix.zhuishushenqi.exposure.BookExposureRecorder;
import com.sollalix.zhuishushenqi.teenager.activity.TeenagerModeHomeActivity;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.refreshlist.FooterRecycleAdapter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.widget.BookShelfFlagView;
import com.sollalix.zhuishushenqi.widget.CoverLoadingLayer;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookshelfAdapter extends FooterRecycleAdapter<ShelfItem, RecyclerView.ViewHolder> {
    /**
     * Host activity, null until setActivity is called. showActionDialog passes it to the menu
     * presenter, and DownloadCoverListener.onResume does nothing while it is null.
     */
    Activity activity;

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.getLayoutPosition();
    }

    /**
     * The list goes to the base adapter, which keeps it in items; getVisibleItems and
     * setShelfItems work on that same field.
     */
    public BookshelfAdapter(List<ShelfItem> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each branch pairs a view type with its layout and holder class. A viewType outside 0..5
        // matches no branch, so null is returned.
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 2) {
                    if (viewType != 3) {
                        if (viewType != 4) {
                            if (viewType == 5) {
                                View view = inflater.inflate(R.layout.list_item_shelf_book_net, parent, false);
                                holder = new NetBookHolder(view);
                            }
                        } else {
                            View audioView = inflater.inflate(R.layout.list_item_shelf_audio, parent, false);
                            holder = new AudioHolder(audioView);
                        }
                    } else {
                        View feedView = inflater.inflate(R.layout.list_item_shelf_feed, parent, false);
                        holder = new FeedHolder(feedView);
                    }
                } else {
                    View txtView = inflater.inflate(R.layout.list_item_shelf_txt, parent, false);
                    holder = new TxtBookHolder(txtView);
                }
            } else {
                View advertView = inflater.inflate(R.layout.list_item_shelf_advert, parent, false);
                holder = new AdvertHolder(advertView);
            }
        } else {
            View bookView = inflater.inflate(R.layout.list_item_shelf_book, parent, false);
            holder = new BookHolder(bookView);
        }
        return holder;
    }

    @Override
    public int getItemType(int position) {
        // The type code stored on the ShelfItem is reported directly; these are the values
        // createItem switches on.
        ShelfItem item = getItem(position);
        return item.getType();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int index) {
        // Footer rows have no ShelfItem and wire their own click in the FooterHolder constructor,
        // so binding stops here.
        if (holder instanceof FooterHolder) {
            return;
        }
        final ShelfItem item = getItem(index);
        // The bound index is stored on the item itself, so anything that later reads the item sees
        // the position from this binding.
        item.setPosition(index);
        if (holder instanceof AudioHolder) {
            AudioHolder room = (AudioHolder) holder;
            AudioRecord record = item.getAudioRecord();
            room.cover.setImageUrl(record.getImgUrl(), R.drawable.cover_default);
            room.title.setText(record.getName());
            // The row text is the relative last-update time, two tab characters, then the record's
            // description.
            room.desc.setText(DateHelper.formatNullableRelativeTime(record.getLastUpdate()) + "\t\t" + record.getDesc());
            room.flag.setType(0);
            // The pin marker shows only for top records.
            room.topFlag.setVisibility(record.isTop() ? View.VISIBLE : View.GONE);
            room.itemView.setOnLongClickListener(new AudioLongClickListener(this, item, index));
            room.itemView.setOnClickListener(new AudioRecordClickListener(this, item, room));
        } else if (holder instanceof BookHolder) {
            BookHolder room2 = (BookHolder) holder;
            final BookReadRecord record2 = item.getReadRecord();
            room2.cover.setImageUrl(record2.getFullCover(), R.drawable.cover_default);
            room2.title.setText(record2.getTitle());
            room2.desc.setText(record2.buildDesc());
            // Unread books get flag type 3; every other book gets 0, the same value audio rows
            // always use.
            if (record2.isUnread()) {
                room2.flag.setType(3);
            } else {
                room2.flag.setType(0);
            }
            room2.topFlag.setVisibility(record2.isTop() ? View.VISIBLE : View.GONE);
            // downloadedTag becomes true only when a read mode is set (not -1) and the
            // downloaded-source string contains that mode's source name as a substring. A null
            // downloadedSource leaves it false.
            boolean downloadedTag = false;
            int readMode = record2.getReadMode();
            if (readMode != -1) {
                String downloadedSource = record2.getDownloadedSource();
                String rightReadMode = SystemUtils.AppUtils.getSearchSourceName(readMode);
                if (downloadedSource != null && downloadedSource.contains(rightReadMode)) {
                    downloadedTag = true;
                }
            }
            final String bookId2 = record2.getBookId();
            // Books absent from the cached list get a fixed cover state from downloadedTag. Cached
            // books take their state from the stored download record, and a cached book with no
            // record has its cover reset.
            if (!AppHelper.isInCachedList(bookId2)) {
                if (downloadedTag) {
                    room2.coverLoading.markDownloaded();
                } else {
                    room2.coverLoading.reset();
                }
            } else {
                BookDlRecord dlRecord = BookDlRecordHelper.getInstance().get(bookId2);
                if (dlRecord == null) {
                    room2.coverLoading.reset();
                } else {
                    int finished = dlRecord.getProgress();
                    int total = dlRecord.getTotal();
                    if (total > 0) {
                        // Map the download percentage into the 5..100 range
                        finished = (int) ((float) finished / total * 100.0f);
                        // Example: progress 30 of total 60 gives 50 percent, then (int)(50 * 95 /
                        // 100) = 47, plus 5 gives 52. No progress shows 5 and a full download
                        // shows 100. When total is 0 or less, the raw progress value is passed on
                        // unscaled.
                        finished = (int) (finished * 95.0f / 100.0f) + 5;
                    }
                    // The stored status picks the overlay mode: 2 draws the scaled progress, 3
                    // pauses, 1 shows pending and 5 shows prepare. Any other value resets the
                    // cover unless it is animating at that moment.
                    int status = dlRecord.getStatus();
                    if (status == 2) {
                        room2.coverLoading.setProgress(finished);
                    } else if (status == 3) {
                        room2.coverLoading.pause();
                    } else if (status == 1) {
                        room2.coverLoading.showPending();
                    } else if (status == 5) {
                        room2.coverLoading.showPrepare();
                    } else if (!room2.coverLoading.isAnimating()) {
                        room2.coverLoading.reset();
                    }
                    // A fresh listener holding this bookId is set on every bind because a recycled
                    // holder may have shown another book before. Books without a download record
                    // get no listener here.
                    room2.coverLoading.setCoverListener(new DownloadCoverListener(bookId2));
                }
            }
            String bookId3 = record2.getBookId();
            // If the shelf record manager tracks this book, the cover layout is registered with it
            // as an animation view under the same book id.
            if (BookShelfRecordManager.getInstance().isBookRecorded(bookId3)) {
                BookShelfRecordManager.getInstance().addAnimView(bookId3, room2.coverLayout);
            }
            room2.itemView.setOnLongClickListener(new BookLongClickListener(this, item, index));
            room2.itemView.setOnClickListener(new BookShelfRecordClickListener(this, item.getReadRecord()));
        } else if (holder instanceof FeedHolder) {
            FeedHolder room3 = (FeedHolder) holder;
            BookFeed feed = item.getFeed();
            room3.desc.setText(feed.getTitle());
            // Fat feeds get flag type 4; all others get 0.
            if (feed.isFat()) {
                room3.flag.setType(4);
            } else {
                room3.flag.setType(0);
            }
            room3.itemView.setOnClickListener(new FeedEntryClickListener(this, room3));
        } else if (holder instanceof TxtBookHolder) {
            TxtBookHolder room4 = (TxtBookHolder) holder;
            BookFile file = item.getBookFile();
            room4.title.setText(file.getName());
            // Both branches set a colour, so a recycled row never keeps the previous file's tint.
            // Pinned files get a translucent tint, and all others get opaque white.
            if (file.isTop()) {
                room4.container.setBackgroundColor(Color.parseColor("#63F0F0F5"));
            } else {
                room4.container.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }
            room4.itemView.setOnClickListener(new LocalBookOpenListener(this, item));
            room4.itemView.setOnLongClickListener(new LocalBookLongClickListener(this, item, index));
        } else if (holder instanceof NetBookHolder) {
            NetBookHolder netBookHolder = (NetBookHolder) holder;
            CoverView cover = netBookHolder.cover;
            throw null;
        } else if (holder instanceof AdvertHolder) {
            AdvertHolder room5 = (AdvertHolder) holder;
            Advert advert = item.getAdvert();
            room5.title.setText(advert.getTitle());
            room5.desc.setText(advert.getDesc());
            room5.cover.setImageUrl(advert.getImg());
            room5.cover.setDrawingCacheEnabled(true);
            // The advert's inside link is parsed only to report an exposure. Any exception here is
            // printed, and the listeners below are still attached.
            try {
                String insideLink = advert.getInsideLink();
                if (!TextUtils.isEmpty(insideLink)) {
                    // The reluctant first group stops at the first colon, so "a:b:c" gives type
                    // "a" and value "b:c". A link with no colon fails find() and throws.
                    Matcher matcher = Pattern.compile("(.+?):(.+)").matcher(insideLink);
                    if (!matcher.find() || matcher.groupCount() != 2) {
                        throw new IllegalStateException("Type not found exception");
                    }
                    InsideLink insideLinkImp = InsideLinkFactory.create(matcher.group(1), matcher.group(2));
                    // Only links that resolve to InsideLinkType.BOOK are reported. They send an
                    // event carrying the book id and fixed labels, then record an exposure stamped
                    // with the current time.
                    if (insideLinkImp != null && insideLinkImp.getType() == InsideLinkType.BOOK) {
                        String bookId = insideLinkImp.getValue();
                        HashMap<String, String> tParams = new HashMap<>();
                        tParams.put("param1", bookId);
                        tParams.put("param2", "安卓书架第九位配书");
                        tParams.put("param3", "安卓书架第九位");
                        tParams.put("param4", "3");
                        tParams.put("param7", "1");
                        AppHelper.recordEventWithParams("1006", AppHelper.buildEventId(), "3", tParams);
                        BookExposureRecorder.addExposure(bookId, 1, System.currentTimeMillis());
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The flag icon, the ad-type icon and the container each get their own listener, all
            // built with the same adapter and index.
            room5.flag.setOnClickListener(new BookOptionsClickListener(this, item, index));
            room5.adType.setOnClickListener(new ShelfItemClickListener(this, index));
            room5.container.setOnLongClickListener(new BookShelfLongClickListener(this, item, index));
            final Context context = room5.itemView.getContext();
            Advert clickAdvert = item.getAdvert();
            // The container click listener is attached only when the item has an advert.
            if (clickAdvert != null) {
                room5.container.setOnClickListener(new AdvertClickListener(this, clickAdvert, room5, index));
            }
        }
    }

    /**
     * Connects the actions on a book cover's download overlay to the download layer by book id.
     * Cancel writes status 3 into the stored record, pause posts a status event with 3, and resume
     * starts the download again.
     */
    private class DownloadCoverListener implements CoverLoadingLayer.CoverListener {
        private String bookId;

        public DownloadCoverListener(String bookId) {
            this.bookId = bookId;
        }

        @Override
        public void onCancel() {
            // Cancelling edits the stored record directly and does nothing if no record exists.
            // Status 3 is the value bindItem draws with coverLoading.pause().
            BookDlRecord record = BookDlRecordHelper.getInstance().get(this.bookId);
            if (record != null) {
                record.setStatus(3);
                BookDlRecordHelper.getInstance().save(record);
            }
        }

        @Override
        public void onPause() {
            // Pause does not touch the database; it posts DownloadStatusEvent on the bus, and
            // whichever subscriber handles that event applies it.
            BusHolder.getBus().post(new DownloadStatusEvent(this.bookId, 3));
        }

        @Override
        public void onResume() {
            // Resume depends on the adapter's activity, so it is ignored until setActivity has
            // been called.
            Activity activity = BookshelfAdapter.this.activity;
            if (activity == null) {
                return;
            }
            new BookDownloader().download(this.bookId, 0, 0);
        }
    }

    /**
     * Returns the shelf items except type 1, the type createItem inflates as an advert row. A null
     * list is returned as null, not as an empty list. If the loop throws, the exception is printed
     * and the items collected so far are returned.
     */
    public List<ShelfItem> getVisibleItems() {
        List<ShelfItem> items = this.items;
        if (items == null) {
            return items;
        }
        List<ShelfItem> visibleItems = new ArrayList<>();
        try {
            for (ShelfItem item : this.items) {
                if (item.getType() != 1) {
                    visibleItems.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return visibleItems;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShelfItems(List<ShelfItem> items) {
        // Only the list reference is replaced; no change notification is sent here, so the
        // displayed rows update only when the adapter is notified elsewhere.
        this.items = items;
    }

    /**
     * A new menu presenter is built on each call and given the adapter's activity and the adapter
     * itself. The activity is null if setActivity was never called.
     */
    static void showActionDialog(BookshelfAdapter adapter, String[] actions, ShelfItem item, int position) {
        BookShelfMenuPresenter menuPresenter = new BookShelfMenuPresenter();
        menuPresenter.setActivity(adapter.activity);
        menuPresenter.setAdapter(adapter);
        menuPresenter.showItemMenu(actions, item, position);
    }

    /**
     * Footer row whose grid item sends the user to a tab in the host activity; bindItem never
     * touches it.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(final View itemView) {
            super(itemView);
            View gridItem = itemView.findViewById(R.id.meme_grid_item);
            gridItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The click body runs between the instrumentation enter and exit calls, and
                    // view-click tracking is recorded just before exit.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Context context = itemView.getContext();
                    // With teenager mode off, a HomeActivity host switches to its city tab. With
                    // it on, a TeenagerModeHomeActivity host resets to its first tab. Any other
                    // host context leaves the click without effect.
                    if (!TeenagerModeManager.isTeenagerModeOn()) {
                        if (context instanceof HomeActivity) {
                            ((HomeActivity) context).selectCityTab();
                        }
                    } else if (context instanceof TeenagerModeHomeActivity) {
                        ((TeenagerModeHomeActivity) context).resetToFirstTab();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Holder for the type 5 net book layout; it keeps the cover, title, source, chapter and pin
     * views.
     */
    public static class NetBookHolder extends RecyclerView.ViewHolder {
        CoverView cover;
        TextView title;
        TextView sourceUrl;
        TextView readChapter;
        View topFlag;

        public NetBookHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.sourceUrl = (TextView) itemView.findViewById(R.id.tv_source_url);
            this.readChapter = (TextView) itemView.findViewById(R.id.tv_read_chapter);
            this.topFlag = itemView.findViewById(R.id.top);
            CheckBox checked = (CheckBox) itemView.findViewById(R.id.checked);
            this.cover = (CoverView) itemView.findViewById(R.id.cover);
            LinearLayout recordContainer = (LinearLayout) itemView.findViewById(R.id.shelf_book_container);
        }
    }

    /**
     * Holder for feed rows; bindItem sets desc to the feed title and the flag type from the fat
     * check.
     */
    public static class FeedHolder extends RecyclerView.ViewHolder {
        BookShelfFlagView flag;
        TextView desc;

        public FeedHolder(View itemView) {
            super(itemView);
            this.desc = (TextView) itemView.findViewById(R.id.desc);
            this.flag = (BookShelfFlagView) itemView.findViewById(R.id.flag);
        }
    }

    /**
     * Holder for local text files; container is recoloured on each bind to mark pinned files.
     */
    public static class TxtBookHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout container;

        public TxtBookHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            TextView descView = (TextView) itemView.findViewById(R.id.desc);
            this.container = (LinearLayout) itemView.findViewById(R.id.shelf_book_container);
            View topFlag = itemView.findViewById(R.id.top);
            CheckBox checked = (CheckBox) itemView.findViewById(R.id.checked);
        }
    }

    /**
     * Holder for audio rows; bindItem fills cover, title and desc, fixes the flag at type 0 and
     * toggles topFlag.
     */
    public static class AudioHolder extends RecyclerView.ViewHolder {
        CoverView cover;
        TextView title;
        TextView desc;
        BookShelfFlagView flag;
        View topFlag;

        public AudioHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.desc = (TextView) itemView.findViewById(R.id.desc);
            this.flag = (BookShelfFlagView) itemView.findViewById(R.id.flag);
            this.topFlag = itemView.findViewById(R.id.top);
            CoverLoadingLayer coverLoadingController = (CoverLoadingLayer) itemView.findViewById(R.id.cover_loading);
            CheckBox checked = (CheckBox) itemView.findViewById(R.id.checked);
            this.cover = (CoverView) itemView.findViewById(R.id.cover);
            ImageView audioPlayIcon = (ImageView) itemView.findViewById(R.id.audio_book_isplay_iv);
        }
    }

    /**
     * Holder for online book rows. coverLoading is the overlay that bindItem drives from download
     * state, and coverLayout is the view registered with BookShelfRecordManager.
     */
    public static class BookHolder extends RecyclerView.ViewHolder {
        RelativeLayout coverLayout;
        TextView title;
        TextView desc;
        BookShelfFlagView flag;
        View topFlag;
        CoverView cover;
        CoverLoadingLayer coverLoading;

        public BookHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.desc = (TextView) itemView.findViewById(R.id.desc);
            this.flag = (BookShelfFlagView) itemView.findViewById(R.id.flag);
            this.cover = (CoverView) itemView.findViewById(R.id.cover);
            this.topFlag = itemView.findViewById(R.id.top);
            CheckBox checked = (CheckBox) itemView.findViewById(R.id.checked);
            this.coverLayout = (RelativeLayout) itemView.findViewById(R.id.rl_book_cover);
            CoverLoadingLayer coverLoadingController = (CoverLoadingLayer) itemView.findViewById(R.id.cover_loading);
            this.coverLoading = coverLoadingController;
            ImageView iv_recommend_flg = (ImageView) itemView.findViewById(R.id.iv_recommend_flg);
        }
    }

    /**
     * Holder for advert rows; flag, adType and container are the click targets wired in bindItem,
     * and cover shows the advert image.
     */
    public static class AdvertHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        ImageView adType;
        LinearLayout container;
        TextView title;
        TextView desc;
        SmartImageView cover;

        public AdvertHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.desc = (TextView) itemView.findViewById(R.id.desc);
            this.flag = (ImageView) itemView.findViewById(R.id.flag);
            this.cover = (SmartImageView) itemView.findViewById(R.id.cover);
            this.adType = (ImageView) itemView.findViewById(R.id.ad_type_iv);
            this.container = (LinearLayout) itemView.findViewById(R.id.llyt_container);
            FrameLayout containerParent = (FrameLayout) itemView.findViewById(R.id.llyt_container_parent);
        }
    }
}
