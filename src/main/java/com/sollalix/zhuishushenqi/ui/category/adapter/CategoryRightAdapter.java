/*
 * Feeds the right-hand category column, which mixes several row kinds chosen by each bean's
 * getItemType: 0 and 3 are category tiles with three covers, 1 is a banner, 2 is a section title
 * and 4 is a blank spacer. onCreateViewHolder and onBindViewHolder switch on the same codes, so a
 * bean's type code must match its class for the casts in binding to hold. Tiles and banners send
 * taps to itemListener with the holder's layout position. Each banner bind also parses the
 * banner's link and records an exposure for it.
 */
package com.sollalix.zhuishushenqi.ui.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsBaseItemBean;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsEmptyItemBean;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsModel;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.category.listener.ItemClickListener;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.zhuishushenqi.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import image.loader.ImageLoader;
import analytics.ExposureReporter;

public class CategoryRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Replacing the list through setBeans sends no change notification; the caller must notify the
     * adapter.
     */
    private List<CategoryV2StaticsBaseItemBean> beans;

    public List<CategoryV2StaticsBaseItemBean> getBeans() {
        return beans;
    }

    public void setBeans(List<CategoryV2StaticsBaseItemBean> beans) {
        this.beans = beans;
    }

    private ItemClickListener itemListener;

    public CategoryRightAdapter(Context context, List<CategoryV2StaticsBaseItemBean> categoryItemBeans) {
        inflater = LayoutInflater.from(context);
        this.beans = categoryItemBeans;
    }

    /**
     * 设置Item点击监听
     */
    public void setItemListener(ItemClickListener listener) {
        itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The list must be non-null here; the framework only asks for a type when getItemCount is
        // above 0.
        return (beans.get(position)).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryV2StaticsBaseItemBean bean = beans.get(position);
        if (bean == null) {
            return;
        }
        // Any failure while binding, such as a cast that does not match or the link errors thrown
        // by bindAdsItem, is printed and the row is left as far as it was bound.
        try {
            switch (bean.getItemType()) {
                // Type 0 gets a tile layout in onCreateViewHolder, but no data is bound to it.
                case 0:
                    break;
                case 1:
                    bindAdsItem((AdsViewHolder) holder, (CategoryV2StaticsModel
                            .SpreadBean.AdvsBean) bean);
                    break;
                case 2:
                    ((TitleViewHolder) holder).titleView.setText(bean.getTitle());
                    break;
                case 3:
                    bindCategoryItem((CategoryItemViewHolder) holder, (CategoryV2StaticsModel
                            .CategoryDataBean.CategoryItemBean) bean);
                    break;
                case 4:
                    CategoryV2StaticsEmptyItemBean emptyBean = (CategoryV2StaticsEmptyItemBean) bean;
                    // Height is taken from the bean on every bind because a recycled spacer may
                    // have been sized for another bean; the width always fills the parent.
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyBean.getEmptyViewHeight());
                    holder.itemView.setLayoutParams(layoutParams);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindCategoryItem(CategoryItemViewHolder holder, CategoryV2StaticsModel
            .CategoryDataBean.CategoryItemBean item) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.categoryView.setText(item.getName());
        // Tag entries hide the book count; all others show the count followed by "本", for example
        // 120 becomes "120本".
        if ("tag".equals(item.getGender())) {
            holder.bookCountView.setVisibility(View.GONE);
        } else {
            holder.bookCountView.setVisibility(View.VISIBLE);
            holder.bookCountView.setText(item.getBookCount() + "本");
        }

        // The first three cover URLs fill the left, right and centre images, in that order. With
        // two URLs, left gets urls[0], right gets urls[1] and centre gets "". Each image is loaded
        // with the default cover drawable as its error image.
        List<String> urls = item.getFullCoverUrls();
        String leftUrl = "";
        String rightUrl = "";
        String centerUrl = "";
        if (!cn.jzvd.Utils.isEmpty(urls)) {
            leftUrl = urls.get(0);
            if (urls.size() > 1) {
                rightUrl = urls.get(1);
            }
            if (urls.size() > 2) {
                centerUrl = urls.get(2);
            }
        }

        ImageLoader.getInstance().displayWithError(holder.leftCover, leftUrl, R.drawable.cover_default);
        ImageLoader.getInstance().displayWithError(holder.rightCover, rightUrl, R.drawable.cover_default);
        ImageLoader.getInstance().displayWithError(holder.centerCover, centerUrl, R.drawable.cover_default);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //项被点击了，获取项的位置，并且把项的位置和项的视图通过回调传递出去
                int pos = holder.getLayoutPosition();
                if (CategoryRightAdapter.this.itemListener != null) {
                    CategoryRightAdapter.this.itemListener.onItemClick(v, pos);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void bindAdsItem(AdsViewHolder holder, CategoryV2StaticsModel.SpreadBean
            .AdvsBean item) {
        // The 4dp radius is converted to pixels before it is passed to the image loader.
        int radius = SystemUtils.AppUtils.systemDpToPx(4.0F);
        ImageLoader.getInstance().displayImageWithSize(holder.coverView, item.getImg(), R.drawable.ic_banner_default, radius);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //项被点击了，获取项的位置，并且把项的位置和项的视图通过回调传递出去
                int pos = holder.getLayoutPosition();
                if (itemListener != null) {
                    itemListener.onItemClick(v, pos);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Runs after the image and click listener are set. A failure here therefore skips only the
        // exposure, because onBindViewHolder catches the exception.
        String linkText = item.getLink();
        if (linkText == null || linkText.length() < 4) {
            throw new IllegalArgumentException(AppUtils.concatTwo(linkText, " must have length above 4"));
        }
        // The link must look like "[[a:b c]]". The lazy groups split at the first colon and the
        // first space after it, so "[[x:y z w]]" gives "x", "y" and "z w".
        Pattern pattern = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");
        Matcher matcher = pattern.matcher(linkText);
        if (!matcher.find()) {
            throw new IllegalArgumentException(AppUtils.concatTwo(linkText, " is in wrong format"));
        }
        InsideLink insideLink = InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
        // The exposure is keyed by the hash code of the inflater's context, so it is tied to the
        // screen that created this adapter.
        ExposureReporter.trackInsideLinkExposureWithId(inflater.getContext().hashCode(), "分类首页banner", insideLink);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Codes 0 and 3, and any unknown code, all inflate the tile layout.
        switch (viewType) {
            case 0:
            case 3:
                View v3 = inflater.inflate(R.layout.category_right_major_recycler_normal_item, parent, false);
                holder = new CategoryItemViewHolder(v3);
                break;
            case 1:
                View v1 = inflater.inflate(R.layout.category_right_major_recycler_ads_item, parent, false);
                holder = new AdsViewHolder(v1);
                break;
            case 2:
                View v2 = inflater.inflate(R.layout.category_right_major_recycler_title_item, parent, false);
                holder = new TitleViewHolder(v2);
                break;
            case 4:
                // The spacer is a bare View with no layout; onBindViewHolder gives it its height.
                View v4 = new View(parent.getContext());
                holder = new EmptyViewHolder(v4);
                break;
            default:
                View v5 = inflater.inflate(R.layout.category_right_major_recycler_normal_item, parent, false);
                holder = new CategoryItemViewHolder(v5);
                break;
        }
        return holder;
    }

    // 分类板块
    public static class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        TextView categoryView;
        TextView bookCountView;
        ImageView leftCover;
        ImageView rightCover;
        ImageView centerCover;

        public CategoryItemViewHolder(View itemView) {
            super(itemView);

            centerCover = itemView.findViewById(R.id.category_major_recycler_center_cover);
            rightCover = itemView.findViewById(R.id.category_major_recycler_right_cover);
            leftCover = itemView.findViewById(R.id.category_major_recycler_left_cover);
            bookCountView = itemView.findViewById(R.id.tv_book_count);
            categoryView = itemView.findViewById(R.id.tv_major_category);
        }
    }

    // 标题
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    // 广告横幅
    public static class AdsViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;

        public AdsViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_adimg);
            // Row height is computed once per holder, from the screen width. If dpToPx converts at
            // density 3 on a 1080px screen: 91dp is 273px, and (1080-273)/2 = 403. Dividing 403 by
            // 2.3333333 gives 172 after truncation. Adding 14dp, which is 42px, gives a height of
            // 214px.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            float margin = 91.0F;
            int tvw = (EndPageShelfHelper.getScreenWidth() - cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), margin)) / 2;
            float padding = 14.0F;
            int w = (int) (tvw / 2.3333333f);
            params.height = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), padding) + w;
        }
    }

    // 布局占位
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
