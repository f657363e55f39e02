/*
 * Shows a book's details in a scrollable card: the view inflates its own layout and fills it from
 * two sources. bindBook writes the title, an author/status/word-count line, the category, the
 * rating and the editor comment. bindChapter writes a chapter title with a trimmed excerpt. Both
 * constructors inflate and cache the child views, so either bind method can be called as soon as
 * the view exists, in any order.
 */
package com.android.zhuishushenqi.module.homebookcity.cardrecommend.viewkt

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.util.AppUtils
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper
import com.sollalix.zhuishushenqi.model.homebookcity.BookShowDetailResult
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.view.StarBar
import com.zhuishushenqi.R

/**
 * 卡片推荐中可滑动的书籍详情区域
 */
class CardBookRecommendNestedScrollView : NestedScrollView {

    private lateinit var mRlDashenComment: RelativeLayout
    private lateinit var mTvCommentContent: TextView
    private lateinit var mTvCommentAuthor: TextView
    private lateinit var mTvChapter: TextView
    private lateinit var mTvBookTitle: TextView
    private lateinit var mTvAuthorStateWordcount: TextView
    private lateinit var mTvMinorCate: TextView
    private lateinit var mBookScore: TextView
    private lateinit var mBookStar: StarBar

    constructor(context: Context) : super(context) {
        bindViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        bindViews(context)
    }

    /**
     * Inflates into this view and caches the children; if this has not run, the lateinit fields
     * are unset and any bind call throws.
     */
    fun bindViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_card_book_recommend_scroll_layout, this)
        mRlDashenComment = findViewById(R.id.rl_dashen_comment)
        mTvCommentContent = findViewById(R.id.tv_comment_content)
        mTvCommentAuthor = findViewById(R.id.tv_comment_author)
        mTvChapter = findViewById(R.id.tv_chapter)
        mTvBookTitle = findViewById(R.id.tv_book_title)
        mTvAuthorStateWordcount = findViewById(R.id.tv_author_state_wordcount)
        mTvMinorCate = findViewById(R.id.tv_minor_cate)
        val scoreLayout = findViewById<LinearLayout>(R.id.ll_score)
        mBookScore = findViewById(R.id.book_score)
        mBookStar = findViewById(R.id.book_star)
    }

    fun bindBook(bookBean: BookCityBookBean) {
        mTvBookTitle.text = bookBean.title

        // Builds a line joined by "·". An empty author drops both the name and its separator, the
        // serial state is always present, and the word count is added only when the tag and its
        // text exist. With author A, serial, and tag text X, the result is A·连载·X.
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(bookBean.author)) {
            builder.append(bookBean.author)
            builder.append("·")
        }
        if (bookBean.isIsSerial) {
            builder.append("连载")
        } else {
            builder.append("完结")
        }
        val wordTagModel = BookCityHelper.buildTag(bookBean, "字数")
        if (wordTagModel != null && wordTagModel.text != null) {
            builder.append("·")
            builder.append(wordTagModel.text)
        }

        val authorTxt = builder.toString()
        mTvAuthorStateWordcount.text = authorTxt

        val minor = bookBean.minorCate
        mTvMinorCate.text = minor

        val rating = bookBean.rating
        // A missing rating hides both score and stars. Otherwise the score text has one decimal
        // and the star mark is half the score, so 8.6 gives 4.3.
        if (rating != null) {
            mBookScore.visibility = View.VISIBLE
            mBookScore.text = AppHelper.formatOneDecimal(rating.score.toFloat())
            mBookStar.visibility = View.VISIBLE
            mBookStar.setIntegerMark(false)
            mBookStar.setStarMark((rating.score.toDouble() / 2).toFloat())
        } else {
            mBookScore.visibility = View.GONE
            mBookStar.visibility = View.GONE
        }

        mTvCommentContent.text = bookBean.editorComment
        // The comment block is hidden when the editor comment is null or empty, though its text is
        // set first either way.
        if (TextUtils.isEmpty(bookBean.editorComment)) {
            mRlDashenComment.visibility = View.GONE
        } else {
            mRlDashenComment.visibility = View.VISIBLE
        }
        val editor = bookBean.editor
        // A non-null editor is shown as "@" plus the name; a null editor clears the text.
        if (editor != null) {
            mTvCommentAuthor.text = AppUtils.newBuilder("@").append(editor).toString()
        } else {
            mTvCommentAuthor.text = editor
        }
    }

    fun bindChapter(chaptersBean: BookShowDetailResult.DataBean.ChaptersBean) {
        val content = chaptersBean.content
        val builder = StringBuilder()
        // The ellipsis is added whenever content is non-empty, not only when it is cut: 120
        // characters show in full plus "...", while 800 show the first 500 plus "...".
        if (!TextUtils.isEmpty(content)) {
            builder.append(content.substring(0, Math.min(content.length, 500)))
            builder.append("...")
        }
        // Title and excerpt are separated by CRLF; with empty content, the text is the title
        // followed by a trailing line break.
        mTvChapter.text = chaptersBean.getTitle() + "\r\n" + builder.toString()
    }
}
