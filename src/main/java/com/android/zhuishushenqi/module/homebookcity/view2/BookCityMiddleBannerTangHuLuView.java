/*
 * Renders one list row with up to five tappable entries, each an icon, a title and an optional
 * day-of-month badge, taken from the first five beans of an ad item. The constructors call
 * initViews, which fills index-aligned lists of the five slot views; bindData then fills those
 * slots by list index. For each entry it parses the bean's link string into an InsideLink kept in
 * links under the same index. Each slot's click listener captures that link, records tracking, and
 * opens a page chosen by the link's type and value. releaseBelongFragment clears the icon images.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.info.AppInfoHolder;
import cn.jzvd.Utils;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.InsideLinkType;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;

import image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookCityMiddleBannerTangHuLuView extends BookCityItemBaseView<AdvItemEntity> {

    private LinearLayout iconContainer1;
    private ImageView icon1;
    private TextView title1;
    private LinearLayout iconContainer2;
    private ImageView icon2;
    private TextView title2;
    private LinearLayout iconContainer3;
    private ImageView icon3;
    private TextView title3;
    private LinearLayout iconContainer4;
    private ImageView icon4;
    private TextView title4;
    private LinearLayout iconContainer5;
    private ImageView icon5;
    private TextView title5;

    private TextView contentText1;
    private TextView contentText2;
    private TextView contentText3;
    private TextView contentText4;
    private TextView contentText5;

    /**
     * Index i in each of these lists is display slot i+1, and it matches index i of the bean list
     * in bindData.
     */
    private ArrayList<LinearLayout> iconContainers;
    private ArrayList<ImageView> icons;
    private List<TextView> contentViews;
    private ArrayList<TextView> titles;

    /**
     * Parsed link per slot index, rewritten on every bind; a null entry means the slot's link
     * could not be parsed.
     */
    private SparseArray<InsideLink> links;


    public BookCityMiddleBannerTangHuLuView(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_city_item_view_tang_hu_lu;
    }

    @Override
    public void releaseBelongFragment() {
        super.releaseBelongFragment();
        // Clears the drawable of all five icons, visible or not, when the owning fragment is
        // released.
        int size = icons.size();
        for (int i = 0; i < size; i++) {
            icons.get(i).setImageDrawable(null);
        }
    }

    public void bindData(AdvItemEntity entity) {
        int rank = entity.getRowCount();
        // Bit 0 of the row count adds 3dp top padding and bit 1 adds 7dp bottom padding. For
        // example, 1 gives top only, 2 gives bottom only and 3 gives both.
        setPadding(0, ((rank & 1) != 0) ? Utils.dpToPx(
                AppInfoHolder.getInstance().getContext(), 3.0F) : 0, 0,
                ((rank & 2) != 0) ? Utils.dpToPx(
                        AppInfoHolder.getInstance().getContext(), 7.0F) : 0);

        List<AdvBean> list = entity.getAdvList();

        // Only five slots exist, so longer lists are cut to five. An empty list gives 0, which
        // matches no case and runs no loop pass, so the slots keep whatever the last bind set.
        int itemCount = (list.size() > 5) ? 5 : list.size();
        switch (itemCount) {
            case 1:
                iconContainer1.setVisibility(View.VISIBLE);
                iconContainer2.setVisibility(View.GONE);
                iconContainer3.setVisibility(View.GONE);
                iconContainer4.setVisibility(View.GONE);
                iconContainer5.setVisibility(View.GONE);
                break;
            case 2:
                iconContainer1.setVisibility(View.VISIBLE);
                iconContainer2.setVisibility(View.VISIBLE);
                iconContainer3.setVisibility(View.GONE);
                iconContainer4.setVisibility(View.GONE);
                iconContainer5.setVisibility(View.GONE);
                break;
            case 3:
                iconContainer1.setVisibility(View.VISIBLE);
                iconContainer2.setVisibility(View.VISIBLE);
                iconContainer3.setVisibility(View.VISIBLE);
                iconContainer4.setVisibility(View.GONE);
                iconContainer5.setVisibility(View.GONE);
                break;
            case 4:
                iconContainer1.setVisibility(VISIBLE);
                iconContainer2.setVisibility(VISIBLE);
                iconContainer3.setVisibility(VISIBLE);
                iconContainer4.setVisibility(VISIBLE);
                iconContainer5.setVisibility(GONE);
                break;
            case 5:
                iconContainer1.setVisibility(View.VISIBLE);
                iconContainer2.setVisibility(View.VISIBLE);
                iconContainer3.setVisibility(View.VISIBLE);
                iconContainer4.setVisibility(View.VISIBLE);
                iconContainer5.setVisibility(View.VISIBLE);
                break;
        }

        for (int i = 0; i < itemCount; i++) {
            AdvBean ad = list.get(i);
            // A null bean is skipped, so its slot keeps the image, title, badge, link and listener
            // from an earlier bind.
            if (ad == null) {
                continue;
            }
            ImageLoader.getInstance().displayWithPlaceholder(icons.get(i), ad.getImg(), R.drawable.mineno_default);
            titles.get(i).setText(ad.getTitle());
            TextView textView = contentViews.get(i);
            if (ad.getSpecial() == 1) {
                textView.setVisibility(VISIBLE);
                // The badge shows today's day of month (on the 7th it reads "7"), tinted with the
                // bean's nav-select color.
                textView.setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
                textView.setTextColor(ad.getNavSelectColorInInt());
            } else {
                textView.setVisibility(GONE);
            }

            // Parse the "[[x:y z]]" inside-link syntax
            try {
                SparseArray<InsideLink> array = links;
                String value = ad.getLink();
                // A null link, or one under four characters, is rejected here; the catch below
                // then stores null for this slot.
                if (value == null || value.length() < 4) {
                    throw new IllegalArgumentException(value + " must have length above 4");
                }
                // Anchored on both ends, with lazy groups. For "[[Top:rank a b]]", group 1 is
                // "Top" (up to the first colon), group 2 is "rank" (up to the next space), and
                // group 3 is "a b" (the rest).
                Pattern pattern = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$");
                Matcher matcher = pattern.matcher(value);
                boolean found = matcher.find();
                if (!found) {
                    throw new IllegalArgumentException(value + " is in wrong format");
                }
                String label = matcher.group(1);
                String type = matcher.group(2);
                String value1 = matcher.group(3);

                array.put(i, InsideLinkFactory.create(label, type, value1));
            } catch (Exception e) {
                e.printStackTrace();
                links.put(i, null);
            }
            // Read back into a local so the listener below captures this slot's link as it is at
            // bind time. Show tracking runs even when the link is null.
            InsideLink insideLink = links.get(i);
            BookCityTracker.trackLinkActivityShow(getBelongFragment(), insideLink);

            // A new listener replaces the slot's previous one on each bind.
            iconContainers.get(i).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        // With no parsed link the tap opens nothing, but the finally block still
                        // closes the instrumentation.
                        if (insideLink == null) {
                            return;
                        }
                        CommonUtils.checkInsideLink(view, insideLink, null);

                        LocalBookHelper.notifyBookCityClick(getBelongFragment());

                        BookCityTracker.trackAdPositionExposure(insideLink);

                        InsideLinkIntent intent = new InsideLinkIntent(getContext(), insideLink);
                        if ("排行".equals(insideLink.getLabel())) {
                            int top = AppConstants.flag;
                        }
                        // Category links carry position id "C1" into the opened page.
                        if (InsideLinkType.CATEGORY == insideLink.getType()) {
                            intent.putExtra("extra_bi_position_id", "C1");
                        }

                        // Help-home links also get a direct path made of a fixed prefix, the
                        // fragment's tab title and the link label, joined by "$_$".
                        if (InsideLinkType.BOOK_HELP_HOME == insideLink.getType()) {
                            String directPath = "书城$_$"
                                    + getBelongFragment().getTabTitle() + "$_$" + insideLink.getLabel();
                            ExposureTracker.getInstance();
                            getBelongFragment();
                            insideLink.getLabel();
                            intent.putExtra("extra_post_source_position_id", "C1");
                            intent.putExtra("extra_post_source_direct_path", directPath);
                        }

                        // An exclusive-list page with no signed-in account opens the login screen
                        // instead, and nothing else is launched.
                        if (insideLink.getValue() != null && insideLink.getValue().contains("/v2/exclusiveList.html") && !AppHelper.hasAccount()) {
                            getContext().startActivity(ZssqLoginActivity.createIntent(getContext()));
                            return;
                        }
                        // Book-list pages open a copy of the link whose value has
                        // navigationPathPrefix appended, built from the same tab-title path. The
                        // intent prepared above is not used on this path.
                        if (insideLink.getValue() != null && insideLink.getValue().contains("/v2/booklist2.html")) {
                            String directPath = "书城$_$"
                                    + getBelongFragment().getTabTitle() + "$_$" + insideLink.getLabel();
                            String link = insideLink.getValue() + "&navigationPathPrefix=" + directPath;
                            InsideLink tempLink = new InsideLink(insideLink.getType(), link, insideLink.getLabel());
                            InsideLinkIntent insideLinkIntent = new InsideLinkIntent(getContext(), tempLink);
                            getContext().startActivity(insideLinkIntent);
                            return;
                        }

                        // Every other link opens through the intent prepared above, with any
                        // extras added for its type.
                        getContext().startActivity(intent);

                    } catch (Exception t) {
                        t.printStackTrace();
                    } finally {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }

                }
            });
        }

    }

    /**
     * Looks up all slot views by id and builds the index-aligned lists. bindData and
     * releaseBelongFragment read these lists, so both need this to have run first.
     */
    public void initViews() {
        LinearLayout container = findViewById(R.id.ll_container);

        iconContainer1 = findViewById(R.id.icon_container_1);
        icon1 = findViewById(R.id.icon_1);
        contentText1 = findViewById(R.id.tv_content1);
        title1 = findViewById(R.id.title_1);

        iconContainer2 = findViewById(R.id.icon_container_2);
        icon2 = findViewById(R.id.icon_2);
        contentText2 = findViewById(R.id.tv_content2);
        title2 = findViewById(R.id.title_2);

        iconContainer3 = findViewById(R.id.icon_container_3);
        icon3 = findViewById(R.id.icon_3);
        contentText3 = findViewById(R.id.tv_content3);
        title3 = findViewById(R.id.title_3);

        iconContainer4 = findViewById(R.id.icon_container_4);
        icon4 = findViewById(R.id.icon_4);
        contentText4 = findViewById(R.id.tv_content4);
        title4 = findViewById(R.id.title_4);

        iconContainer5 = findViewById(R.id.icon_container_5);
        icon5 = findViewById(R.id.icon_5);
        contentText5 = findViewById(R.id.tv_content5);
        title5 = findViewById(R.id.title_5);

        icons = new ArrayList<>();
        contentViews = new ArrayList<>();
        titles = new ArrayList<>();
        iconContainers = new ArrayList<>();
        links = new SparseArray<>();

        BookCityHelper.addAll(icons, new ImageView[]{icon1, icon2, icon3, icon4, icon5});
        BookCityHelper.addAll(contentViews, new TextView[]{contentText1, contentText2, contentText3, contentText4, contentText5});
        BookCityHelper.addAll(titles, new TextView[]{title1, title2, title3, title4, title5});
        BookCityHelper.addAll(iconContainers, new LinearLayout[]{iconContainer1, iconContainer2, iconContainer3, iconContainer4, iconContainer5});
        // Fills the RecyclerView's width and wraps its content height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        setBackgroundColor(-1);
    }

    public BookCityMiddleBannerTangHuLuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BookCityMiddleBannerTangHuLuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
