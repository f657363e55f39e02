/*
 * Runs the read-history screen. In onCreate it loads every stored record from
 * ReadHistoryInfoHelper, hands them to a ReadHistoryAdapter, and switches between the list and an
 * empty image. Deletes change the database first and then the adapter, either all at once from the
 * title bar's clear action or one row at a time from the long-press dialog. After the last single
 * delete, the adapter's onListEmpty callback brings back the empty image. Tapping a row opens the
 * book detail screen with exposure extras attached. The lifecycle overrides place NBS
 * instrumentation calls around the base calls.
 */
package com.android.zhuishushenqi.module.readhistory

import analytics.ExposureTracker
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Utils
import com.android.zhuishushenqi.model.db.dbhelper.ReadHistoryInfoHelper
import com.android.zhuishushenqi.model.db.dbmodel.ReadHistoryInfo
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sollalix.zhuishushenqi.ui.BaseActivity
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity
import com.sollalix.zhuishushenqi.util.BookExposureManager
import com.zhuishushenqi.R

@NBSInstrumented
class ZsReadHistoryActivity : BaseActivity(), ReadHistoryAdapter.ReadHistoryListener {

    private lateinit var mReadHistoryList: RecyclerView
    private lateinit var mEmptyView: ImageView

    /**
     * Built when the activity is constructed, with an empty list and this activity as listener.
     * onCreate later swaps in the queried list through setData.
     */
    private val adapter: ReadHistoryAdapter = ReadHistoryAdapter(arrayListOf(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // startTracing here pairs with activityCreateEndIns as the last step of onCreate.
        NBSTraceEngine.startTracing(ZsReadHistoryActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_zs_read_history)
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        // The title bar's right-hand action clears the whole history through clearHistory.
        setActionTitleWithRightAction("阅读历史", "清除", object : BaseActivity.ActionListener {
            override fun onAction() {
                clearHistory(this@ZsReadHistoryActivity)
            }
        })

        mReadHistoryList = findViewById(R.id.read_list)
        mEmptyView = findViewById(R.id.empty_view)

        mReadHistoryList.layoutManager = LinearLayoutManager(this)
        mReadHistoryList.adapter = adapter
        val readHistoryInfoHelper = ReadHistoryInfoHelper.getInstance()
        // This list goes straight into setData, so the adapter holds and changes this same object.
        val list = readHistoryInfoHelper.query()
        // When Utils.isEmpty(list) holds, only the empty image is shown. Otherwise the list is made visible
        // and the empty image hidden.
        if (Utils.isEmpty(list)) {
            showEmptyView()
        } else {
            mReadHistoryList.visibility = View.VISIBLE
            mEmptyView.visibility = View.GONE
            adapter.setData(list)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    companion object {
        /**
         * Inside the companion object, but it reaches the activity's private adapter and
         * showEmptyView through the passed instance. The order is storage, then adapter, then the
         * empty view, which is shown directly because clearData fires no onListEmpty.
         */
        fun clearHistory(activity: ZsReadHistoryActivity) {
            val readHistoryInfoHelper = ReadHistoryInfoHelper.getInstance()
            readHistoryInfoHelper.deleteAll()
            activity.adapter.clearData()
            activity.showEmptyView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes this instance's hashCode, as a Long, to clearBookRecords.
        ExposureTracker.getInstance().clearBookRecords(hashCode().toLong())
    }

    override fun onItemClick(position: Int, readHistoryInfo: ReadHistoryInfo) {
        val intent = Intent(this@ZsReadHistoryActivity, NewBookInfoActivity::class.java)
        intent.putExtra("book_id", readHistoryInfo.book_Id)
        // The rank sent is position + 1, the same 1-based rank the adapter reported when the row
        // was bound.
        BookExposureManager.getInstance().putExposureExtras(intent,
            "75",
            "-1",
            "", "-1",
            (position + 1).toString(),
            "-1"
        )
        startActivity(intent)
    }

    override fun onItemLongClick(position: Int, readHistoryInfo: ReadHistoryInfo) {
        // The dialog has only a delete button. Dismissing it any other way leaves the row.
        // position is the index at the moment of the long press.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(readHistoryInfo.book_Name)
            .setPositiveButton("删除", object : DialogInterface.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(dialog: DialogInterface, which: Int) {
                    deleteItem(position, readHistoryInfo)
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
            })
            .create()
        alertDialog.show()
    }

    /**
     * The reverse of the non-empty branch in onCreate.
     */
    private fun showEmptyView() {
        mReadHistoryList.visibility = View.GONE
        mEmptyView.visibility = View.VISIBLE
    }

    /**
     * Called by the adapter when removeItem leaves the list empty.
     */
    override fun onListEmpty() {
        showEmptyView()
    }

    /**
     * Deletes by book_Id in storage but by position in the adapter, so both must name the same
     * row.
     */
    fun deleteItem(position: Int, readHistoryInfo: ReadHistoryInfo) {
        val readHistoryInfoHelper = ReadHistoryInfoHelper.getInstance()
        readHistoryInfoHelper.delete(readHistoryInfo.book_Id)
        adapter.removeItem(position)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports the key press to NBS before normal key handling, and returns the base result
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ZsReadHistoryActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // In onRestart and onResume, the Begin hook goes before super and the End hook after it.
        NBSAppInstrumentation.activityRestartBeginIns(ZsReadHistoryActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ZsReadHistoryActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // onStart reports to the state monitor before super and ends with activityStartEndIns.
        // onStop only reports before super.
        NBSApplicationStateMonitor.getInstance().activityStarted(ZsReadHistoryActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ZsReadHistoryActivity::class.java.name)
        super.onStop()
    }
}
