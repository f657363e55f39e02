package com.sollalix.zhuishushenqi.ui.category.presenter;

import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.model.http.CategoryRetrofitHelper;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsBaseItemBean;
import com.sollalix.zhuishushenqi.model.category.CategoryV2StaticsModel;
import com.sollalix.zhuishushenqi.ui.category.view.CategoryStaticsView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Category home: one request to /v2/category/statics feeds both panes. loadCategories shows the
 * section names on the left and the position where each section starts on the right;
 * loadStatics shows the right-hand rows (banner ads, section titles, category tiles).
 */
public class CategoryHomePresenter extends BasePresenter<CategoryStaticsView> {

    static final String PACKAGE_NAME = "com.android.sys.ctscom.kyy.mlxx";

    CategoryRetrofitHelper retrofitHelper;
    private Flowable<CategoryV2StaticsModel> request;

    /** Starts a fresh request; loadStatics, called right after it, shares that request. */
    public void loadCategories() {
        request = retrofitHelper.getCategoryV2HomePageData(PACKAGE_NAME, "1").cache();
        addDisposable(request.subscribe(model -> {
            List<String> names = new ArrayList<>();
            List<Integer> ids = new ArrayList<>();
            int position = 0;
            if (model.getSpread() != null && model.getSpread().getAdvs() != null) {
                position += model.getSpread().getAdvs().size();
            }
            if (model.getData() != null) {
                for (CategoryV2StaticsModel.CategoryDataBean group : model.getData()) {
                    names.add(group.getTitle());
                    ids.add(position);
                    position += 1 + (group.getItems() == null ? 0 : group.getItems().size());
                }
            }
            view.showCategoryIds(ids);
            view.showCategoryNames(names, false);
        }, throwable -> {
        }));
    }

    public void loadStatics() {
        if (request == null) {
            loadCategories();
        }
        addDisposable(request.subscribe(model -> {
            List<CategoryV2StaticsBaseItemBean> beans = new ArrayList<>();
            if (model.getSpread() != null && model.getSpread().getAdvs() != null) {
                for (CategoryV2StaticsModel.SpreadBean.AdvsBean adv : model.getSpread().getAdvs()) {
                    adv.setItemType(1);
                    beans.add(adv);
                }
            }
            if (model.getData() != null) {
                for (CategoryV2StaticsModel.CategoryDataBean group : model.getData()) {
                    CategoryV2StaticsBaseItemBean title = new CategoryV2StaticsBaseItemBean();
                    title.setItemType(2);
                    title.setTitle(group.getTitle());
                    beans.add(title);
                    if (group.getItems() != null) {
                        for (CategoryV2StaticsModel.CategoryDataBean.CategoryItemBean item : group.getItems()) {
                            item.setItemType(3);
                            beans.add(item);
                        }
                    }
                }
            }
            view.showStatics(beans);
            // 1: empty, 2: content
            view.onFilterChanged(beans.isEmpty() ? 1 : 2);
        }, throwable -> view.onFilterChanged(3)));
    }
}
