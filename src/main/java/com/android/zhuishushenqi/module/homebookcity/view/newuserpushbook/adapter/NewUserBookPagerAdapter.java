/*
 * Builds one pager page per book, showing cover, title, author, category, a highlighted editor
 * comment, an optional rank badge and previous/next arrows. instantiateItem inflates a fresh view,
 * binds it, adds it to the container and returns the view itself as the page key, so
 * isViewFromObject compares by identity and destroyItem just removes it. Arrow, cover and read
 * taps go to three callbacks whose interfaces declare no methods; each click casts its callback to
 * BookCityNewUserPushBookView. The callback fields are read at click time, so a setter called
 * later still reaches pages already built.
 */
package com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.android.zhuishushenqi.module.homebookcity.event.NewUserPushLastPageClickEvent;
import com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook.BookCityNewUserPushBookView;
import com.android.zhuishushenqi.module.homebookcity.widget.CoverViewWithShade;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;

import java.util.List;

public class NewUserBookPagerAdapter extends PagerAdapter {

    private List<BookCityBookBean> books;

    private ArrowClickCallback arrowListener;
    private CoverClickCallback coverListener;
    private ReadClickCallback readListener;

    public interface CoverClickCallback{}
    public interface ReadClickCallback{}

    public interface ArrowClickCallback{
    }

    public NewUserBookPagerAdapter(ArrowClickCallback arrowListener, List<BookCityBookBean> books){
        this.arrowListener = arrowListener;
        this.books = books;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, so removing it undoes the
        // addView there.
        container.removeView((View) object);
    }

    public void setCoverListener(CoverClickCallback coverListener){
        this.coverListener = coverListener;
    }

    public void setReadListener(ReadClickCallback readListener){
        this.readListener = readListener;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages; instantiateItem itself reads books.size() without a null
        // check.
        return books == null ? 0 : books.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.new_user_recommed_book_item, container, false);
        final CoverViewWithShade cover = view.findViewById(R.id.cover);
        final TextView title = view.findViewById(R.id.book_title);
        final TextView author = view.findViewById(R.id.book_author);
        final TextView tag = view.findViewById(R.id.book_tag);
        final TextView shortIntro = view.findViewById(R.id.short_intro);
        final TextView read = view.findViewById(R.id.start_read);
        final TextView rankText = view.findViewById(R.id.tv_rank_text);
        final TextView rankNum = view.findViewById(R.id.tv_rank_num);
        final  ViewGroup rankLayout = view.findViewById(R.id.rank_container);
        final ImageView arrowRight = view.findViewById(R.id.arrow_next);
        final ImageView arrowLeft = view.findViewById(R.id.arrow_previous);

        //== 最后一个item的操作
        RelativeLayout rl_last_item = view.findViewById(R.id.rl_arrow_last_next);

        // Arrows are hidden at the ends. Page 0 loses the left arrow, and the last page loses the
        // right arrow and shows the last-page panel. With a single book, both arrows are hidden
        // and the panel shows.
        if(position == 0){
            arrowLeft.setVisibility(View.GONE);
        }

        if(position == books.size() - 1){
            arrowRight.setVisibility(View.GONE);
            rl_last_item.setVisibility(View.VISIBLE);
        }

        final BookCityBookBean item = books.get(position);
        // Once laid out, the cover width is set to 3/4 of its height
        cover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Example: a laid-out height of 400 px gives a width of 300. The cast assumes
                    // the cover sits in a FrameLayout; if it does not, the exception is printed
                    // and the inflated width stays.
                    int width = (int) (cover.getHeight() * 0.75f);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cover.getLayoutParams();
                    layoutParams.width = width;
                    cover.setLayoutParams(layoutParams);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Removed after the first pass so the resize runs once, whether or not the try
                // succeeded; setLayoutParams requests another layout, which would otherwise call
                // this again.
                cover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // A null item keeps the inflated defaults and attaches no cover or read listener, but the
        // arrows and the last-page panel below are still wired.
        if(item != null){

            cover.setImageUrl(item.getFullCover());
            title.setText(item.getTitle());
            author.setText(item.getAuthor());
            tag.setText(item.getMajorCate());
            String editorComment = item.getEditorComment();
            CharSequence result = editorComment;
            try {
                // Text between the first two '#' marks is enlarged and colored; the marks are removed
                int startSpanPos = editorComment.indexOf("#");
                // Searching from startSpanPos+1 finds the second mark. When there is no mark at
                // all, both indexes are -1 and the check below rejects them.
                int endSpanPos = editorComment.indexOf("#",startSpanPos+1);
                if(startSpanPos != -1 && endSpanPos != -1 && startSpanPos < endSpanPos){
                    // Every '#' is dropped, not only the first two. Removing the first mark shifts
                    // the enclosed text left by one, hence the span end of endSpanPos-1. For
                    // "ab#cd#ef", start is 2 and end is 5; the text becomes "abcdef", and the span
                    // [2, 4) covers "cd".
                    String endRes = editorComment.replace("#","");
                    SpannableString spannable = new SpannableString(endRes);

                    int spanColor = ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(spanColor);
                    RelativeSizeSpan clickSpan = new RelativeSizeSpan(1.16f);

                    spannable.setSpan(clickSpan,startSpanPos,endSpanPos-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(colorSpan,startSpanPos,endSpanPos-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result = spannable;
                }
            }catch (Exception e){
                e.printStackTrace();
                // A null editor comment makes indexOf throw and lands here, so the intro is set to
                // null and shows no text.
                result = null;
            }
            shortIntro.setText(result);

            read.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The read callback receives the whole page view and the position captured
                    // when this page was built.
                    if(readListener != null){
                        ((BookCityNewUserPushBookView) readListener).trackBookClick(view,position);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Unlike the read tap, the cover tap passes the clicked cover view rather than
                    // the page root.
                    if(coverListener != null){
                        ((BookCityNewUserPushBookView) coverListener).openBookDetail(v,position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // A null rank hides the badge. Otherwise the order number is drawn in a font loaded
            // from the app's assets each time a page is built.
            if(item.getRank() == null){
                rankLayout.setVisibility(View.GONE);
            }else {
                rankLayout.setVisibility(View.VISIBLE);
                Typeface typeface = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/BEBAS_.TTF");
                if(typeface != null){
                    rankNum.setTypeface(typeface);
                }
                rankNum.setText(""+item.getRank().getOrder());
                rankText.setText(item.getRank().getTitle());
            }
        }

        // Both arrows pass this page's position with a direction flag: true on the right arrow and
        // false on the left.
        arrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(arrowListener != null){
                    ((BookCityNewUserPushBookView) arrowListener).scrollToAdjacentPage(position,true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        arrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(arrowListener != null){
                    ((BookCityNewUserPushBookView) arrowListener).scrollToAdjacentPage(position,false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //== 最后一个图片的事件
        rl_last_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The last-page tap goes through the event bus, so it works even when no callback
                // has been set.
                BusHolder.getBus().post(new NewUserPushLastPageClickEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The pager only receives the returned object, so the view has to be added to the
        // container here.
        container.addView(view);

        return view;
    }
}
