/*
 * Shows stored read-history records in a RecyclerView and reports each bound row to two exposure
 * trackers. The adapter holds one mutable ArrayList. setData replaces it, while clearData and
 * removeItem change it in place, and each is followed by the matching RecyclerView notification.
 * Clicks, long clicks and the list becoming empty go back through ReadHistoryListener, so the host
 * screen decides what they mean.
 */
package com.android.zhuishushenqi.module.readhistory

import analytics.ExposureTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.zhuishushenqi.model.db.dbmodel.ReadHistoryInfo
import com.sollalix.zhuishushenqi.model.BookExposureBean
import com.sollalix.zhuishushenqi.util.BookExposureManager
import com.sollalix.zhuishushenqi.widget.CoverView
import com.zhuishushenqi.R
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator

/**
 * mDataList is kept by reference, so removeItem and clearData also change the list object the
 * caller passed in.
 */
class ReadHistoryAdapter(
    private var mDataList: ArrayList<ReadHistoryInfo>,
    val mAdapterListener: ReadHistoryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onListEmpty is fired only from removeItem, never from clearData or setData.
     */
    interface ReadHistoryListener {
        fun onItemClick(position: Int, readHistoryInfo: ReadHistoryInfo)
        fun onItemLongClick(position: Int, readHistoryInfo: ReadHistoryInfo)
        fun onListEmpty()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Looks up the six child views once per holder, so binding a recycled row does not repeat
     * findViewById.
     */
    inner class ReadHistoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val coverView: CoverView
        val bookNameView: TextView
        val authorNameView: TextView
        val lastChapterView: TextView
        val lastDateView: TextView
        val rootView: ConstraintLayout
        init {
            coverView = itemView.findViewById(R.id.read_history_cover)
            bookNameView = itemView.findViewById(R.id.read_history_bookName)
            authorNameView = itemView.findViewById(R.id.read_history_authorName)
            lastChapterView = itemView.findViewById(R.id.read_history_lastChapter)
            lastDateView = itemView.findViewById(R.id.read_history_lastDate)
            rootView = itemView.findViewById(R.id.main_root)
        }
    }

    /**
     * Does not call onListEmpty, so a caller that clears must show its own empty state, as
     * clearHistory does.
     */
    fun clearData() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position is skipped, but the empty check still runs. Example: with one item,
     * removeItem(0) removes it, notifies row 0, then sees size 0 and fires onListEmpty.
     */
    fun removeItem(position: Int) {
        if (position < mDataList.size) {
            mDataList.removeAt(position)
            notifyItemRemoved(position)
        }
        if (mDataList.size == 0) {
            mAdapterListener.onListEmpty()
        }
    }

    /**
     * Stores the given list itself rather than a copy, so later removals change the caller's list.
     */
    fun setData(dataList: ArrayList<ReadHistoryInfo>) {
        this.mDataList = dataList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ReadHistoryViewHolder.
        val viewHolder = holder as ReadHistoryViewHolder
        val readHistoryInfo = mDataList.get(position)
        viewHolder.coverView.setImageUrl(readHistoryInfo.book_Cover_Url)
        viewHolder.bookNameView.text = readHistoryInfo.book_Name
        viewHolder.authorNameView.text = readHistoryInfo.author_Name
        viewHolder.lastChapterView.text = "阅读到:${readHistoryInfo.last_ChapterTitle}"
        viewHolder.lastDateView.text = "上次阅读时间：${readHistoryInfo.last_Date}"
        // The handlers read adapterPosition at click time instead of capturing position, so a row
        // shifted by an earlier removal reports its current index. readHistoryInfo is still the
        // record bound here.
        viewHolder.rootView.setOnClickListener {
            mAdapterListener.onItemClick(viewHolder.adapterPosition, readHistoryInfo)
        }
        viewHolder.rootView.setOnLongClickListener {
            mAdapterListener.onItemLongClick(viewHolder.adapterPosition, readHistoryInfo)
            // Returning true consumes the long press, so no plain click follows it.
            true
        }
        // Runs on every bind, including rebinds while scrolling. The rank is 1-based, so the first
        // row sends 1.
        BookExposureManager.getInstance().addExposure(BookExposureBean(
            "1007",
            "75", readHistoryInfo.book_Id,
            readHistoryInfo.book_Name, "",
            "0", position + 1))
        // Reports the same row to ExposureTracker with the same 1-based rank.
        ExposureTracker.getInstance().reportBookInfo(BookInfoDecorator(SensorsBookExposureBean().fillNormalBean("阅读历史", null, null, null, position + 1, null)).fillBookData(readHistoryInfo.book_Id, readHistoryInfo.book_Name, null, null, null))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val viewHolder = ReadHistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.readhistory_info_content, parent, false))
        return viewHolder
    }

}
