/*
 * Builds and shows the result dialog for a search promotion reward, and reorders recommended
 * search books. showAwardDialog inflates a custom layout into a background-less AlertDialog. It
 * fills the layout with an apology and the server message when the result carries no award, or
 * with a congratulation naming the anchor and reward. It records a tracking event only in that
 * second case. sortRecommendBooks is independent of the dialog and sorts the list it is given in
 * place.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.award;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.search.SearchPromotionResult;
import com.sollalix.zhuishushenqi.model.search.SearchRecommendModel;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import image.loader.ImageLoader;

public class SearchAwardDialog {
    public static void showAwardDialog(Activity mActivity, SearchPromotionResult result, String keyword) {

        // The dialog is created here but not shown; its content view is attached only after show()
        // at the end.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.dialogNoBg).create();
        View root = LayoutInflater.from(mActivity).inflate(R.layout.dialog_search_award, null, false);
        ImageView ivAwardIcon = root.findViewById(R.id.iv_award_type);
        TextView tvAwardTitle = root.findViewById(R.id.tv_title);
        TextView tvAwardContent = root.findViewById(R.id.tv_award_content);
        TextView tvAwardExpect = root.findViewById(R.id.tv_award_expect);
        TextView tvAwardOk = root.findViewById(R.id.tv_user_ok);

        // A null award is the failure path: the icon is a fixed drawable and the text comes from
        // result.getMsg().
        SearchPromotionResult.Award award = result.getData();
        if (award == null) {
            ivAwardIcon.setImageResource(R.drawable.ic_search_overlay);
            tvAwardTitle.setText("很抱歉");
            tvAwardContent.setText(result.getMsg());
        } else {
            // Reward type 2 picks the voucher drawable and 3 the VIP drawable as the image
            // placeholder; any other type leaves res at 0.
            int res = 0;
            switch (award.getRewardType()) {
                case 2:
                    res = R.drawable.ic_search_voucher;
                    break;
                case 3:
                    res = R.drawable.ic_search_vip;
                    break;
            }
            ImageLoader.getInstance().displayWithPlaceholder(ivAwardIcon, award.getImage(), res);
            tvAwardTitle.setText("恭喜您");
            // The sentence reads anchor, then a fixed joiner, then reward name; both values must
            // be non-null, since String.concat throws on a null argument.
            tvAwardContent.setText("您获得".concat(award.getAnchor())
                    .concat("赠送的")
                    .concat(award.getRewardName())
                    .concat("一份"));
            // Only a successful award is tracked, with the anchor and the search keyword as the
            // last two values.
            CommonUtils.trackPageCategories(null, "搜索", "kol搜索关键词弹窗", award.getAnchor(), keyword);
        }

        tvAwardOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The isShowing check keeps a repeated tap from dismissing a dialog that is
                // already gone.
                if(dialog.isShowing()) dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The inflated view is installed after show(), because AlertDialog installs its own
        // content when first shown and would replace a view set earlier.
        dialog.show();
        dialog.setContentView(root);
    }


    //推荐的书排在前面
    public static List<SearchRecommendModel.SearchRecommendBook> sortRecommendBooks(List<SearchRecommendModel.SearchRecommendBook> books) {
        // Null lists and lists of zero or one book are returned untouched; otherwise the same list
        // object is sorted in place and returned.
        if (books != null && books.size() > 1) {
            Collections.sort(books, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    SearchRecommendModel.SearchRecommendBook b1 = (SearchRecommendModel.SearchRecommendBook) o1;
                    SearchRecommendModel.SearchRecommendBook b2 = (SearchRecommendModel.SearchRecommendBook) o2;
                    // Collections.sort is stable, so books that compare equal keep their order;
                    // for example [A, B*, C, D*] with * marking recommended becomes [B*, D*, A,
                    // C].
                    return (b1.isRecommend() && b2.isRecommend()) ? 0 :
                            (b1.isRecommend() ? -1 : b2.isRecommend() ? 1 : 0);
                }
            });
        }
        return books;
    }
}
