/*
 * Bookshelf header view that shows one of three states in a single layout: a recommended-book card
 * with cover, title and intro, an operations image banner, or a bundled login-guide image. Each
 * show method toggles the card container and the big image, stores the data that onClick later
 * reads, and reports exposure where it has data. onClick dispatches by view id: the card and its
 * read button open the book detail page or the reader for the stored book, while the big image
 * either opens WeChat login or launches the parsed inside link. loginGuideMode decides which, and
 * only showActivityBanner clears it.
 */
package com.android.zhuishushenqi.module.booksshelf.sign

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jzvd.Utils

import com.android.zhuishushenqi.module.booksshelf.bookcache.BookCacheHelper
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade
import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sollalix.zhuishushenqi.model.BookShelfTopRecommendBookResponse
import com.sollalix.zhuishushenqi.model.InsideLink
import com.sollalix.zhuishushenqi.model.InsideLinkFactory
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean
import com.sollalix.zhuishushenqi.reader.ReaderLauncher
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderOtherIntentParam
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.InsideLinkIntent
import com.zhuishushenqi.R

import analytics.ExposureReporter
import app.info.AppInfoHolder
import image.loader.ImageLoader

import java.util.regex.Pattern

@NBSInstrumented
class BookShelfTopRecommendView : FrameLayout, View.OnClickListener {
    
    private lateinit var recBookContainer: RelativeLayout
    private lateinit var recBookCover: CoverViewWithShade
    private lateinit var recBookName: TextView 
    private lateinit var recBookIntro: TextView 
    private lateinit var gotoReadText: TextView 
    private lateinit var recActivityBigCover: ImageView
    
    /**
     * Parsed from the banner link in showActivityBanner; stays null when the link is missing, does
     * not match, or the factory throws, and is passed unchanged to InsideLinkIntent on click.
     */
    private var insideLink: InsideLink? = null
    /**
     * Last banner shown; only its adid is read back, to record ad clicks.
     */
    private var recommendActivity: BookShelfTopRecommendBookResponse.RecommendActivityBean? = null
    /**
     * Book behind the card; a card tap before showEmptyRecommend has stored one does nothing but
     * the tracking calls.
     */
    private var emptyRecommend: BookShelfEmptyRecommendBean? = null
    /**
     * Copied from the banner's isLogin; when true a banner tap must pass the login check before
     * the link opens.
     */
    private var loginRequired: Boolean = false
    /**
     * Starts true, so the big image opens login until a banner is shown.
     */
    private var loginGuideMode = true
    
    constructor(context: Context): super(context) {
        initViews(context)
    }
    
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initViews(context)
    }
    
    /**
     * Both constructors route here: inflates the layout with this view as attached root, binds the
     * lateinit children and makes this the listener for the card, its read button and the big
     * image.
     */
    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.book_slelf_top_recommend_view, this)
        
        recBookContainer = findViewById(R.id.rec_book_container)
        recBookCover = findViewById(R.id.iv_rec_book_cover)
        recBookName = findViewById(R.id.tv_rec_book_name)
        recBookIntro = findViewById(R.id.tv_rec_book_intro)
        gotoReadText = findViewById(R.id.tv_goto_read)
        recActivityBigCover = findViewById(R.id.iv_rec_activity_big_cover)
        
        gotoReadText.setOnClickListener(this)
        recActivityBigCover.setOnClickListener(this)
        recBookContainer.setOnClickListener(this)
    }
    
    /**
     * Returns to login-guide mode and hides both areas; the big image becomes INVISIBLE rather
     * than GONE, so it keeps its layout space while the card collapses.
     */
    fun hideAll() {
        loginGuideMode = true
        recBookContainer.visibility = View.GONE
        recActivityBigCover.visibility = View.INVISIBLE
    }
    
    // 显示书籍内推banner
    fun showEmptyRecommend(recommend: BookShelfEmptyRecommendBean?) {
        // A null bean leaves the current state and stored book untouched.
        if (recommend == null) {
            return
        }
        this.emptyRecommend = recommend
        recBookContainer.visibility = View.VISIBLE
        recActivityBigCover.visibility = View.GONE
        if (emptyRecommend != null) {
            recBookCover.setImageUrl(emptyRecommend!!.getFullCover())
            recBookName.text = emptyRecommend!!.getTitle()
            val editorComment: String? = emptyRecommend!!.getEditorComment()
            val shortIntro: String? = emptyRecommend!!.getShortIntro()
            // Prefers the editor comment and falls back to the short intro when the comment is
            // null or empty.
            recBookIntro.text = if (TextUtils.isEmpty(editorComment)) shortIntro else editorComment
            // Reported at position 1; the last flag is the negation of isSerial.
            ExposureReporter.trackSceneExposureForContext(context,
                    emptyRecommend!!.get_id(),
                    emptyRecommend!!.getTitle(),
                    "书架顶部推书",
                    1,
                    emptyRecommend!!.isAllowMonthly(),
                    emptyRecommend!!.isAllowFree(),
                    emptyRecommend!!.isSerial().not())
        }
    }
    
    /**
     * Switches to banner mode; a null activity returns before loginGuideMode changes, so the
     * previous mode stays.
     */
    fun showActivityBanner(activity: BookShelfTopRecommendBookResponse.RecommendActivityBean?) {
        if (activity == null) {
            return
        }
        recommendActivity = activity
        loginGuideMode = false
        // link format: [[type:key value]]
        val m = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$").matcher(activity.link ?: "")
        // Any exception from the factory is swallowed and leaves insideLink null, so the banner
        // image and exposure still go ahead.
        insideLink = try {
            if (m.find()) {
                InsideLinkFactory.create(m.group(1), m.group(2), m.group(3))
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        loginRequired = activity.isLogin
        recBookContainer.visibility = View.GONE
        recActivityBigCover.visibility = View.VISIBLE
        ImageLoader.getInstance().displayImageWithSize(recActivityBigCover, activity.image, 0, Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 3.0F))
        // The exposure id is the context's hashCode, and the link may be null at this point.
        ExposureReporter.trackInsideLinkExposureWithId(context.hashCode().toLong(),
                "书架顶部推书大图样式",
                insideLink)
        BookCacheHelper.recordAdExposure(activity.adid)
    }
    
    // 显示登录banner
    fun showLoginGuide() {
        // insideLink and recommendActivity keep any earlier banner's values, but onClick does not
        // reach them while loginGuideMode is true.
        loginGuideMode = true
        recBookContainer.visibility = View.GONE
        recActivityBigCover.visibility = View.VISIBLE
        recActivityBigCover.setImageResource(R.drawable.book_shelf_ic_top_banner_login_guide)
    }
    
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Each exit pairs this enter call with trackViewOnClick and onClickEventExit; the two
        // early returns below repeat both calls because they skip the method's end.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.rec_book_container, R.id.tv_goto_read -> {
                emptyRecommend?.let {
                    // return@let leaves only the let block, so a book without id still reaches the
                    // tracking calls at the end.
                    if (TextUtils.isEmpty(it._id)) {
                        return@let
                    }
                    
                    // The card opens the detail page, while the read button opens the reader
                    // directly with intent param 2.
                    if (v?.id == R.id.rec_book_container) {
                        val intent = NewBookInfoActivity.createIntent(context, it._id)
                        ExposureReporter.trackExposureWithFlags("书籍曝光",
                                it._id, it.title, "书架顶部推书",
                                1, it.isAllowMonthly,
                                it.isAllowFree, it.isSerial.not())
                        context.startActivity(intent)
                    } else {
                        ExposureReporter.trackExposure("书籍曝光", it._id, it.title,
                                "书架顶部推书", 1)
                        val param = ReaderOtherIntentParam.newInstance(2)
                        // Requires an Activity context; any other context makes the cast throw.
                        ReaderLauncher(context as Activity, param).launch(it)
                    }
                }
            }
            
            R.id.iv_rec_activity_big_cover -> {
                if (loginGuideMode) {
                    // Uses the HOME login source, unlike the bookshelf-top source used by
                    // BookShelfTopLoginGuideClickListener.
                    LoginGuideHelper.showWeChatLoginDialog(context as Activity, LoginConstants.Source.HOME)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                //需要登录再点击
                if (loginRequired && AppHelper.requireLoginFromContext(context) == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                // Launch failures are caught and printed; exposure and ad-click recording run only
                // after startActivity returns normally.
                try {
                    context.startActivity(InsideLinkIntent(context, insideLink))
                    ExposureReporter.trackInsideLinkExposure("书架顶部推书大图样式",
                            "运营资源曝光",
                            null, insideLink)
                    recommendActivity?.adid?.let { BookCacheHelper.recordAdClick(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }
    
}
