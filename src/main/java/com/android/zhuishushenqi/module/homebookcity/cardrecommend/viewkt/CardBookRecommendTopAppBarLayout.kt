/*
 * Builds the collapsing header of the card recommendation page: a title row with a back button, a
 * date, and a horizontally paged book gallery. Both constructors run initView, which inflates the
 * layout, wires the adapter, GalleryLayoutManager and ScaleAlphaTransformer, and sizes the bar for
 * the status bar and toolbar. Every lateinit view is ready before any other call. bindNodeData
 * then fills the title and books, and updateDate shows the date of one book. Item clicks scroll
 * the gallery through ScrollToPositionListener, back finishes the Activity, and offset changes go
 * to AppBarOffsetListener.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Utils
import com.android.zhuishushenqi.module.homebookcity.cardrecommend.CardBookRecommendAdapter
import com.android.zhuishushenqi.module.homebookcity.cardrecommend.GalleryLayoutManager
import com.android.zhuishushenqi.module.homebookcity.helper.StatusBarHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookCityNodeDataBean
import com.zhuishushenqi.R
import app.info.AppInfoHolder
import com.sollalix.zhuishushenqi.util.DateHelper
import java.util.Calendar

/**
 * 顶部app布局
 */
class CardBookRecommendTopAppBarLayout : AppBarLayout {

    /**
     * Stays null until a listener is assigned, either through this property or through
     * setOffsetAlphaChangeListener.
     */
    var offsetAlphaListener: OffsetAlphaChangeListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    //缩放滚动时透明度变化
    fun setOffsetAlphaChangeListener(listener: OffsetAlphaChangeListener) {
        offsetAlphaListener = listener
    }

    private lateinit var collapsingLayout: CollapsingToolbarLayout
    lateinit var mRvBookRecommend: RecyclerView
    private lateinit var tvDay: TextView
    private lateinit var tvMonth: TextView
    private lateinit var tvTitle: TextView

    private lateinit var bookAdapter: CardBookRecommendAdapter

    lateinit var llStatusBarAndTitle: LinearLayout
    private lateinit var viewStatusBarPlaceholder: View
    private lateinit var ivBack: ImageView

    private lateinit var layoutManager: GalleryLayoutManager

    /**
     * Delegates to the gallery's layout manager, which initView creates, so this works right after
     * construction.
     */
    fun setOnItemSelectedListener(listener: GalleryLayoutManager.OnItemSelectedListener) {
        layoutManager.setOnItemSelectedListener(listener)
    }

    fun initView(context: Context) {

        LayoutInflater.from(context).inflate(R.layout.book_city_card_book_recommend_top_layout, this)

        collapsingLayout = findViewById(R.id.collapsing_layout)
        mRvBookRecommend = findViewById(R.id.rv_book_recommend)
        tvDay = findViewById(R.id.tv_day)
        tvMonth = findViewById(R.id.tv_month)
        llStatusBarAndTitle = findViewById(R.id.ll_status_bar_and_title)
        viewStatusBarPlaceholder = findViewById(R.id.view_status_bar_placeholder)
        val titleContainer: RelativeLayout = findViewById(R.id.rl_title_container)
        ivBack = findViewById(R.id.iv__back)
        tvTitle = findViewById(R.id.tv_title)

        bookAdapter = CardBookRecommendAdapter(this.context, null)

        mRvBookRecommend.adapter = bookAdapter

        // The layout manager is attached to the RecyclerView before it is set as the
        // RecyclerView's layoutManager, and the transformer is installed before any item is laid
        // out.
        layoutManager = GalleryLayoutManager(0)
        layoutManager.attachToRecyclerView(mRvBookRecommend, 0)
        layoutManager.setItemTransformer(ScaleAlphaTransformer())
        mRvBookRecommend.layoutManager = layoutManager

        //简单粗暴地通过反射改变滚动速率
        try {
            // Overwrites RecyclerView's private fling cap so a fling is limited to 2000 px/s. If
            // the field is missing or inaccessible, the exception is only printed and the default
            // speed stays.
            val mMaxFlingVelocity = mRvBookRecommend.javaClass.getDeclaredField("mMaxFlingVelocity")
            mMaxFlingVelocity.isAccessible = true
            val mFlingVelocity = 2000
            mMaxFlingVelocity.set(mRvBookRecommend, mFlingVelocity)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // alpha 为 0 的白色
        setBackgroundColor(0xFFFFFF)

        val appBarOffsetListener = AppBarOffsetListener(this)
        addOnOffsetChangedListener(appBarOffsetListener)

        bookAdapter.setOnItemClickListener(ScrollToPositionListener(this))

        ivBack.setOnClickListener(BackClickListener(this))

        // Collapsed height equals toolbar plus status bar. For example, 56dp at density 3 is
        // 168px; with a 72px status bar the header collapses to 240px.
        val toolBarHeight =
            Utils.dpToPx(AppInfoHolder.getInstance().context, 56.0f)


        // Below Lollipop the status bar is treated as zero height, so neither the placeholder nor
        // the margins reserve space for it.
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.getStatusBarHeight()
        } else {
            0
        }

        collapsingLayout.minimumHeight = toolBarHeight + statusBarHeight

        val rvBookRecommendLayoutParams =
            mRvBookRecommend.layoutParams as ConstraintLayout.LayoutParams
        // Starts the gallery below the status bar and title row so the cards are not drawn under
        // them.
        rvBookRecommendLayoutParams.topMargin = statusBarHeight + toolBarHeight

        viewStatusBarPlaceholder.layoutParams.height = statusBarHeight
    }

    var offset = 0

    fun bindNodeData(nodeDateBean: BookCityNodeDataBean) {
        val books = nodeDateBean.books

        tvTitle.text = nodeDateBean.title

        // Reports far more positions than there are books, e.g. 3 books give 2999. The adapter
        // receives the real list separately.
        layoutManager.setCount(books.size * 1000 - 1)

        bookAdapter.setBooks(books)
        bookAdapter.notifyDataSetChanged()
    }

    /**
     * 更新日期
     */
    fun updateDate(bookBean: BookCityBookBean) {
        // If editorDate cannot be parsed, the day and month are hidden as INVISIBLE, which keeps
        // their space in the layout.
        val date = DateHelper.parseDate(bookBean.editorDate)
        if (date != null) {
            val c = Calendar.getInstance()
            c.time = date
            tvDay.visibility = View.VISIBLE
            tvMonth.visibility = View.VISIBLE
            tvDay.text = c.get(Calendar.DAY_OF_MONTH).toString() // 日期
            // Calendar.MONTH is zero-based, hence +1. A date of 7 March shows "7" and " / 3月".
            tvMonth.text = String.format(
                " / %d月", c.get(Calendar.MONTH) + 1
            )
        } else {
            tvDay.visibility = View.INVISIBLE
            tvMonth.visibility = View.INVISIBLE
        }
    }

    /**
     * Receives an alpha value for the header while it scrolls. No code in this layout calls it
     * directly.
     */
    interface OffsetAlphaChangeListener {
        fun onOffsetChanged(alpha: Float)
    }


    /**
     * The ItemTransformer use for scaling and alpha the item view
     */
    class ScaleAlphaTransformer : GalleryLayoutManager.ItemTransformer {
        /**
         * Scales around the item's centre by 1.5 − 0.5·|fraction| and sets alpha to 1 −
         * 0.3·|fraction|. At fraction 0 that gives scale 1.5 and alpha 1; at ±1 it gives scale 1.0
         * and alpha 0.7.
         */
        override fun transformItem(layoutManager: GalleryLayoutManager, item: View, fraction: Float) {
            item.pivotX = item.width * 0.5f
            item.pivotY = item.height * 0.5f
            val scale = 1.5f - Math.abs(fraction) * 0.5f
            item.scaleX = scale
            item.scaleY = scale
            item.alpha = 1 - Math.abs(fraction) * 0.3f
        }
    }
}
