/*
 * Opens the destination for a tapped item in the right-hand grid. A category item (type 3) starts
 * the tag list when its gender is "tag" and the cat detail list otherwise, and both carry
 * biPositionId. A banner item (type 1) has its link parsed into an InsideLink, which is reported
 * as an exposure and launched. Other types do nothing. Any Exception, including the ones thrown
 * here for a bad link, is caught and only printed, so a bad item ends the tap quietly.
 */
package com.sollalix.zhuishushenqi.ui.category.activity;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsBaseItemBean;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsModel;
import com.sollalix.zhuishushenqi.ui.category.listener.ItemClickListener;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.ExposureReporter;

class CategoryHomeLinkClickHandler implements ItemClickListener {
    final CategoryHomePageActivity activity;

    CategoryHomeLinkClickHandler(CategoryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // An out-of-range position makes get throw, and the catch below absorbs it.
            CategoryV2StaticsBaseItemBean itemBean = activity.rightAdapter.getBeans().get(position);
            if (itemBean == null) {
                return;
            }
            // Each type code is assumed to match its bean class; a mismatch raises
            // ClassCastException, which is caught below.
            if (itemBean.getItemType() == 3) {
                CategoryV2StaticsModel.CategoryDataBean.CategoryItemBean categoryItemBean
                        = (CategoryV2StaticsModel.CategoryDataBean.CategoryItemBean) itemBean;
                if ("tag".equals(categoryItemBean.getGender())) {
                    Intent intent = new Intent(activity, CategoryTagDetailListActivity.class);
                    intent.putExtra("extra_category_tag", categoryItemBean.getName());
                    intent.putExtra("extra_bi_position_id", activity.biPositionId);
                    activity.startActivity(intent);
                } else {
                    Intent intent = CategoryCatDetailListActivity.newIntent(activity, categoryItemBean.getGender(),
                            categoryItemBean.getName(), categoryItemBean.getAlias(), null, activity.biPositionId);
                    activity.startActivity(intent);
                }
            } else if (itemBean.getItemType() == 1) {
                CategoryV2StaticsModel.SpreadBean.AdvsBean advsBean
                        = (CategoryV2StaticsModel.SpreadBean.AdvsBean) itemBean;
                String link = advsBean.getLink();
                // The link needs at least the four bracket characters, so null or shorter input is
                // rejected before matching.
                if (link == null || link.length() < 4) {
                    throw new IllegalArgumentException(link + " must have length above 4");
                }
                // Group 1 runs to the first colon, group 2 to the next space, and group 3 takes
                // the rest, so "[[a:b c d]]" gives "a", "b" and "c d".
                Pattern p = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");
                Matcher m = p.matcher(link);
                if (!m.find()) {
                    throw new IllegalArgumentException(link + " is in wrong format");
                }
                InsideLink insideLink = InsideLinkFactory.create(m.group(1), m.group(2), m.group(3));
                // The exposure report and the intent are made before the null check, so they run
                // even when the factory returns null.
                ExposureReporter.trackInsideLinkExposure("分类首页banner", "运营资源曝光", null, insideLink);
                InsideLinkIntent intent = new InsideLinkIntent(activity, insideLink);
                if (insideLink == null) {
                    return;
                }
                if (InsideLinkType.BOOK == insideLink.getType()) {
                    // The slot is sent 1-based, so position 0 is reported as "1".
                    BookExposureManager.getInstance().putExposureExtras(intent, activity.biPositionId,
                            null, "分类", "-1", String.valueOf(position + 1), "-1");
                }
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
