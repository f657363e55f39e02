/*
 * Turns each AdvBean into a rank card showing its header images, title, description and first five
 * books, then appends one "more" card after them. Binding a rank card reports an exposure for each
 * shown book and wires three kinds of click. A book row opens that book's info page, the header
 * image follows the card's inside link, and the "more" card opens the ranking web page. The
 * fragment set by setFragment is passed to every tracking call and click notice, and it is null
 * until that call. setAdvBeans swaps the list without notifying the RecyclerView, so the caller
 * has to refresh the adapter.
 */
package com.android.zhuishushenqi.module.homebookcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.bookinfo.TypefaceSpan;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleRankView;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCityRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AdvBean> advBeans;
    private BookCityNativeFragment fragment;
    private LayoutInflater inflater;

    public BookCityRankAdapter(Context context, List<AdvBean> beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        advBeans = beans;
    }

    public void setFragment(BookCityNativeFragment fragment) {
        this.fragment = fragment;
    }

    public void setAdvBeans(List<AdvBean> advBeans) {
        this.advBeans = advBeans;
    }

    @Override
    public int getItemCount() {
        // There is one slot per bean plus the "more" card. Three beans give 4 items, with the card
        // at position 3. A null list gives 0 items, so not even the card is shown.
        return (advBeans == null ? 0 : advBeans.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // This is only reached with a non-null list, since a null list reports zero items. The
        // last position is always the "more" card.
        if (position == advBeans.size()) {
            return 2;//more item
        }
        return 1; //rank item
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MoreViewHolder) {
            final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalBookHelper.notifyBookCityClick(fragment);

                    // Fixed query parameters are appended with "&", which assumes rankingUrl
                    // already carries a query string.
                    Intent intent = WebIntentFactory.createWebIntent(context, "排行榜", AppConstants.rankingUrl + "&posCode=B1&from=2");

                    AppUtils.startActivityTracked(context, intent, v);
                }
            });
        } else {
            final AdvBean bean = advBeans.get(position);
            // Null beans, and cards with fewer than five books, are hidden with GONE rather than
            // removed, so the item count and positions stay unchanged.
            if (bean == null) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            final List<BookCityBookBean> books = bean.getBooks();
            if (cn.jzvd.Utils.isEmpty(books) || books.size() < 5) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            // Visibility is reset here because a recycled holder may have been hidden for an
            // earlier bean.
            holder.itemView.setVisibility(View.VISIBLE);
            final RankViewHolder rankViewHolder = (RankViewHolder) holder;
            int radiusSize = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 4.0F);
            ImageLoader.getInstance().displayImageWithSize(rankViewHolder.topBg, bean.getImg(), 0, radiusSize);
            ImageLoader.getInstance().displayWithError(rankViewHolder.shenmieIcon, bean.getBgImg(), 0);
            rankViewHolder.rankTitle.setText(bean.getTitle());
            rankViewHolder.rankDesc.setText(bean.getSimpleDes());
            // Only the first five books are shown, one per prepared rank view, and any beyond five
            // are ignored. The size check above keeps get(i) in range.
            for (int i = 0; i < 5; i++) {
                final BookCityBookBean bookCityBookBean = books.get(i);
                final int rankIndex = i;
                // A null book hides only its own rank view and skips its tracking and click
                // wiring.
                if (bookCityBookBean == null) {
                    rankViewHolder.rankViews.get(i).setVisibility(View.GONE);
                    continue;
                } else {
                    rankViewHolder.rankViews.get(i).setVisibility(View.VISIBLE);
                }

                // A non-empty indicator is shown as a popularity line, with its leading part up to
                // the last digit in the Bebas typeface. Otherwise the row shows the book's minor
                // category.
                if (bookCityBookBean.getBookIndicator() != null && !bookCityBookBean.getBookIndicator().isEmpty()) {
                    String bookIndicator = bookCityBookBean.getBookIndicator();
                    Typeface typeface = BookCityHelper.bebasTypeface;
                    BookCityHelper.SpanInfo spanRange;
                    if (bookIndicator != null && bookIndicator.length() != 0) {
                        char[] chars = bookIndicator.toCharArray();
                        int lastIndex = chars.length - 1;
                        // the styled part runs up to the last digit of the indicator
                        int digitIndex = lastIndex;
                        // This walks back from the end to the last digit. For "1.2万" the last
                        // digit is at index 2, so the span covers "1.2" (length 3) and the text
                        // stays unchanged.
                        while (digitIndex >= 0 && !Character.isDigit(chars[digitIndex])) {
                            digitIndex--;
                        }
                        // If there is no digit at all, as in "热门", the index ends at -1 and is
                        // clamped to 0, so the span still covers the first character.
                        if (digitIndex < 0) {
                            digitIndex = 0;
                        }
                        spanRange = new BookCityHelper.SpanInfo();
                        spanRange.setStart(0);
                        spanRange.setLength(digitIndex + 1);
                        // When the indicator ends in a digit, a space is appended to the shown
                        // text. For example, "9999" becomes "9999 " and the span still covers only
                        // "9999".
                        if (digitIndex == lastIndex) {
                            spanRange.setText(bookIndicator + " ");
                        } else {
                            spanRange.setText(bookIndicator);
                        }
                    } else {
                        spanRange = null;
                    }
                    if (spanRange != null) {
                        SpannableString ss = new SpannableString(spanRange.getText());
                        // The start is 0, so the stored length also serves as the span's end
                        // offset.
                        ss.setSpan(new TypefaceSpan(BookCityHelper.bebasTypeface), spanRange.getStart(), spanRange.getLength(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        rankViewHolder.rankViews.get(i).bindPopularity(bookCityBookBean.getTitle(), ss);
                    } else {
                        rankViewHolder.rankViews.get(i).bindPopularity(bookCityBookBean.getTitle(), bookCityBookBean.getBookIndicator());
                    }

                } else {
                    rankViewHolder.rankViews.get(i).bindCategory(bookCityBookBean.getTitle(), bookCityBookBean.getMinorCate());
                }
                // Both trackers are called on every bind of the card, with rankIndex as the book's
                // zero-based place inside the card.
                ExposureTracker.getInstance().trackBookExposure(fragment, bean.getTitle(), rankIndex, "0", bookCityBookBean);
                BookCityTracker.trackBookExposureForFragment(fragment, bean.getTitle(), rankIndex, bookCityBookBean);

                rankViewHolder.rankViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order on click: the click is tracked, then the fragment is notified,
                        // then the book info page opens with the card title and rank attached to
                        // its intent.
                        BookCityTracker.trackBookExposureInFragment(fragment, bean.getTitle(), rankIndex, null, bookCityBookBean);
                        LocalBookHelper.notifyBookCityClick(fragment);
                        Intent intent = NewBookInfoActivity.createIntent(context, bookCityBookBean.get_id());
                        ExposureTracker.getInstance().attachSectionTrackToIntent(intent, fragment, bean.getTitle(), rankIndex);
                        AppUtils.startActivityTracked(context, intent, v);
                    }
                });
            }

            // The link must look like [[a:b c]]. Group 1 runs to the first colon, group 2 runs to
            // the next space, and group 3 is the rest, so "[[x:y z w]]" gives "x", "y" and "z w".
            rankViewHolder.topBg.setOnClickListener(v -> {
                try {
                    String linkData = bean.getLink();
                    // A null, too-short or non-matching link throws into the catch below, which
                    // only prints the stack trace, so the click then does nothing.
                    if (linkData == null || linkData.length() < 4) {
                        throw new IllegalArgumentException(linkData + " must have length above 4");
                    }
                    String pattern = "^\\[\\[(.+?):(.+?) (.+)\\]\\]$";
                    Pattern p = Pattern.compile(pattern);
                    Matcher matcher = p.matcher(linkData);
                    if (matcher.find()) {
                        InsideLink link = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
                        CommonUtils.checkInsideLink(v, link, position);
                        LocalBookHelper.notifyBookCityClick(fragment);
                        InsideLinkIntent intent = new InsideLinkIntent(context, link);
                        context.startActivity(intent);
                    }else{
                        throw new IllegalArgumentException(linkData + " is in wrong format");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These types match getItemViewType, which only returns 1 for a rank card and 2 for the
        // "more" card, so the null return below is never reached.
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.book_city_book_rank_recycler_item_view, parent, false);
            return new RankViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.book_city_book_rank_more_recycler_item_view, parent, false);
            return new MoreViewHolder(itemView);

        }
        return null;
    }

    /**
     * Holds a rank card's views. The five rank views get their first-to-fifth rank images once
     * here and are stored in rankViews in that order, so index i pairs with books.get(i) when the
     * card is bound.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {
        private ImageView topBg;
        private ImageView shenmieIcon;
        private TextView rankTitle;
        private TextView rankDesc;
        private BookCitySingleRankView rankView1;
        private BookCitySingleRankView rankView2;
        private BookCitySingleRankView rankView3;
        private BookCitySingleRankView rankView4;
        private BookCitySingleRankView rankView5;
        private List<BookCitySingleRankView> rankViews;

        public RankViewHolder(View itemView) {
            super(itemView);
            RelativeLayout topContainer = (RelativeLayout) itemView.findViewById(R.id.rl_top_container);
            topBg = (ImageView) itemView.findViewById(R.id.iv_top_bg);
            rankTitle = (TextView) itemView.findViewById(R.id.tv_rank_title);
            rankDesc = (TextView) itemView.findViewById(R.id.tv_rank_desc);
            shenmieIcon = (ImageView) itemView.findViewById(R.id.iv_shenmie);

            rankView1 = itemView.findViewById(R.id.book_city_single_rank_view1);
            rankView2 = itemView.findViewById(R.id.book_city_single_rank_view2);
            rankView3 = itemView.findViewById(R.id.book_city_single_rank_view3);
            rankView4 = itemView.findViewById(R.id.book_city_single_rank_view4);
            rankView5 = itemView.findViewById(R.id.book_city_single_rank_view5);

            rankView1.setRankImage(R.drawable.book_city_ic_book_rank_first);
            rankView2.setRankImage(R.drawable.book_city_ic_book_rank_second);
            rankView3.setRankImage(R.drawable.book_city_ic_book_rank_third);
            rankView4.setRankImage(R.drawable.book_city_ic_book_rank_fourth);
            rankView5.setRankImage(R.drawable.book_city_ic_book_rank_fifth);

            rankViews = new ArrayList<>();
            rankViews.add(rankView1);
            rankViews.add(rankView2);
            rankViews.add(rankView3);
            rankViews.add(rankView4);
            rankViews.add(rankView5);
        }
    }


    /**
     * The "more" card needs no views of its own; its click is wired in onBindViewHolder.
     */
    public static class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
