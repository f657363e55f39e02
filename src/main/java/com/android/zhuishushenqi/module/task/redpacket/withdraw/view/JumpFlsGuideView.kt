/*
 * A custom frame layout that inflates a guide layout, shows two drawable images in an auto-playing
 * banner and fills a description text from differently coloured segments. initView wires up the
 * banner's image loader and playback settings and builds the text, but it does not hand the banner
 * any images. startAutoPlay supplies the lazily built image list and starts the banner, and
 * stopAutoPlay halts it. The button's click handling is left to the caller through
 * setKnowBtnClickListener.
 */
package com.android.zhuishushenqi.module.task.redpacket.withdraw.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.youth.banner.Banner
import com.youth.banner.transformer.AccordionTransformer
import com.youth.banner.loader.ImageLoaderInterface
import com.zhuishushenqi.R

class JumpFlsGuideView : FrameLayout {

    private lateinit var mBannerView: Banner
    private lateinit var mTextView: TextView
    private lateinit var mKnownBtn: Button

    private var guideImages: ArrayList<Int>? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Covers the whole string with one foreground colour span; the inclusive-inclusive flags mean
     * text inserted at either edge of the span also takes that colour.
     */
    private fun createHighlightText(text: String, color: Int): SpannableString {
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(color),
                0, this.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    private fun initView(context: Context) {
        val contentView = inflate(context, R.layout.layout_withdraw_jump_fls_guide, this)

        mBannerView = contentView.findViewById(R.id.iv_guide_image)
        mTextView = contentView.findViewById(R.id.tv_desc)
        mKnownBtn = contentView.findViewById(R.id.btn_know)

        // The banner creates plain ImageViews and only draws paths that are Int resource ids, so
        // any other path type leaves the view blank.
        mBannerView.setImageLoader(object : ImageLoaderInterface<ImageView> {
            override fun createImageView(context: Context): ImageView {
                return ImageView(context)
            }

            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                // Guide images are drawable resource ids
                if (path is Int) {
                    imageView.setImageResource(path)
                }
            }
        })
        // Pages switch every 2000 ms and use the accordion page transformer.
        mBannerView.setDelayTime(2000)
        mBannerView.isAutoPlay(true)
        mBannerView.setBannerAnimation(AccordionTransformer::class.java)
        initGuideImages()

        // The description is four spans appended in order, alternating between the normal colour
        // and the highlight colour, so the second and fourth segments stand out.
        val normalColor = 0xFFFEF1DF.toInt()
        val highlightColor = 0xFFFF7631.toInt()
        mTextView.text = createHighlightText("边阅读边赚钱，可前往", normalColor)
        mTextView.append(createHighlightText("福利社", highlightColor))
        mTextView.append(createHighlightText("继续", normalColor))
        mTextView.append(createHighlightText("提现", highlightColor))
    }

    private fun initGuideImages() {
        // The list is rebuilt only when it is null or empty, so repeated startAutoPlay calls reuse
        // the same two-item list.
        if (null != guideImages && guideImages!!.isNotEmpty()) {
            return
        }
        guideImages = arrayListOf()
        guideImages!!.add(R.drawable.img_jump_fls_guide1)
        guideImages!!.add(R.drawable.img_jump_fls_guide2)
    }

    fun startAutoPlay() {
        initGuideImages()
        // Images reach the banner only here, so the banner shows nothing until the caller invokes
        // startAutoPlay.
        mBannerView.setImages(guideImages)
        mBannerView.start()
    }

    fun stopAutoPlay() {
        mBannerView.stopAutoPlay()
    }

    /**
     * Passing null removes the button's current listener.
     */
    fun setKnowBtnClickListener(listener: View.OnClickListener?) {
        mKnownBtn.setOnClickListener(listener)
    }
}
