/*
 * Shows a block of up to six image tiles, each with a background colour, image, title and inside
 * link, and opens the link of a tapped tile. initView gathers the six tiles into parallel lists
 * indexed 0 to 5, sizes them from the screen width and makes this holder each tile's click
 * listener. bindItem fills tile i from the i-th ad entry and parses its link text into links under
 * key i. onClick maps a tile id back to that index, and openLink launches the stored link, sending
 * some links to login first or adding a navigation prefix.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityHelper;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import image.loader.ImageLoader;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 1+2+3 布局，最多六个图片入口
@NBSInstrumented
public class BookCityCiPian123ViewHolder extends BookCityBaseViewHolder implements View.OnClickListener {

    /**
     * Parallel lists: index i of containers, covers and titles is the same tile, and the same i is
     * its key in links.
     */
    private List<View> containers;
    private List<ImageView> covers;
    private List<TextView> titles;

    private RelativeLayout containerOne, containerTwo, containerThree, containerFour, containerFive, containerSix;
    private ImageView coverOne, coverTwo, coverThree, coverFour, coverFive, coverSix;
    private TextView titleOne, titleTwo, titleThree, titleFour, titleFive, titleSix;
    //理论有6个图片
    private SparseArray<InsideLink> links;

    public BookCityCiPian123ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        //init view
        containerOne = itemView.findViewById(R.id.rl_container1);
        titleOne = itemView.findViewById(R.id.tv_title1);
        coverOne = itemView.findViewById(R.id.iv_cover1);

        containerTwo = itemView.findViewById(R.id.rl_container2);
        coverTwo = itemView.findViewById(R.id.iv_cover2);
        titleTwo = itemView.findViewById(R.id.tv_title2);

        containerThree = itemView.findViewById(R.id.rl_container3);
        coverThree = itemView.findViewById(R.id.iv_cover3);
        titleThree = itemView.findViewById(R.id.tv_title3);

        containerFour = itemView.findViewById(R.id.rl_container4);
        coverFour = itemView.findViewById(R.id.iv_cover4);
        titleFour = itemView.findViewById(R.id.tv_title4);

        containerFive = itemView.findViewById(R.id.rl_container5);
        coverFive = itemView.findViewById(R.id.iv_cover5);
        titleFive = itemView.findViewById(R.id.tv_title5);

        containerSix = itemView.findViewById(R.id.rl_container6);
        coverSix = itemView.findViewById(R.id.iv_cover6);
        titleSix = itemView.findViewById(R.id.tv_title6);

        containers = new ArrayList<>();
        covers = new ArrayList<>();
        titles = new ArrayList<>();

        BookCityHelper.addAll(containers, new View[]{containerOne, containerTwo, containerThree, containerFour, containerFive, containerSix});
        BookCityHelper.addAll(covers, new ImageView[]{coverOne, coverTwo, coverThree, coverFour, coverFive, coverSix});
        BookCityHelper.addAll(titles, new TextView[]{titleOne, titleTwo, titleThree, titleFour, titleFive, titleSix});

        links = new SparseArray<>();

        // Clicks are registered on the six containers only.
        int n = containers.size();
        for (int i = 0; i < n; ++i) {
            containers.get(i).setOnClickListener(this);
        }

        int screenWidth = CommonUtils.getScreenWidth(AppInfoHolder.getInstance().getContext());
        cn.jzvd.Utils.getScreenHeight(AppInfoHolder.getInstance().getContext());
        int widthTotal = screenWidth - cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 36.0f);
        int linkImageGap = SystemUtils.AppUtils.dpToPx(AppInfoHolder.getInstance().getContext(), 5.0f);
        // Widths come from a 324-unit grid over the content width (screen width minus 36dp). With
        // widthTotal 324px and a 5px gap, width1=81, width2=121 (121.5 truncated) and width3=243.
        // The six tiles then get 81, 116, 117, 76, 76 and 76px, so 116+117 plus one gap and 3×76
        // plus two gaps both come to 238, which is width3 minus one gap.
        int width1 = widthTotal * 81 / 324;
        int width2 = (int) (widthTotal * 121.5f / 324.0f);
        int width3 = widthTotal - width1;
        containerOne.getLayoutParams().width = width1;
        containerTwo.getLayoutParams().width = width2 - linkImageGap;
        containerThree.getLayoutParams().width = width3 - width2 - linkImageGap;
        containerFour.getLayoutParams().width = width1 - linkImageGap;
        containerFive.getLayoutParams().width = width1 - linkImageGap;
        containerSix.getLayoutParams().width = width3 - width1 - width1 - linkImageGap;
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        //reset view
        AdvItemEntity advItemEntity = (AdvItemEntity) data;
        // Cleared on every bind so that a tile whose entry is null, or lies beyond the list,
        // carries no link from the previously bound item and its tap does nothing.
        links.clear();
        // The list is read through the six-tile lists by position, so it is expected to hold at
        // most six entries.
        List<AdvBean> samples = advItemEntity.getAdvList();
        int n = samples.size();
        for (int i = 0; i < n; ++i) {
            AdvBean b = samples.get(i);
            if (b != null) {
                // The tile background is recoloured in place, which requires it to be a
                // GradientDrawable; entries without a nav select colour get the fixed colour
                // 0xFFFBF7EC.
                GradientDrawable backgroundDrawable = (GradientDrawable) containers.get(i).getBackground();
                if (b.getNavSelectColor() != null) {
                    backgroundDrawable.setColor(b.getNavSelectColorInInt());
                } else {
                    backgroundDrawable.setColor(0xFFFBF7EC);
                }
                ImageLoader.getInstance().displayImage(covers.get(i), b.getImg());
                titles.get(i).setText(b.getTitle());
                // 跳转
                try {
                    links.put(i, parseLink(b.getLink()));
                } catch (Exception e) {
                    e.printStackTrace();
                    links.put(i, null);
                }
                BookCityTracker.trackLinkActivityShow(this.getBelongFragment(), links.get(i));
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Tile ids map to the same 0–5 indices that bindItem uses as keys in links; any other id
        // only runs the tracking calls.
        switch (v.getId()) {
            case R.id.rl_container1:
                openLink(v, 0);
                break;
            case R.id.rl_container2:
                openLink(v, 1);
                break;
            case R.id.rl_container3:
                openLink(v, 2);
                break;
            case R.id.rl_container4:
                openLink(v, 3);
                break;
            case R.id.rl_container5:
                openLink(v, 4);
                break;
            case R.id.rl_container6:
                openLink(v, 5);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * Launches the link stored for a tile index. A missing link returns at once, and any exception
     * from checking, tracking or starting an activity is printed and swallowed, so a tap cannot
     * crash the list.
     */
    private void openLink(View v, int position) {
        try {
            InsideLink insideLink = links.get(position);
            if (insideLink == null) {
                return;
            }
            // The check, the book city click notice and the position exposure all run before the
            // branch below, so they happen even when the login screen is opened instead of the
            // link.
            CommonUtils.checkInsideLink(v, insideLink, null);
            LocalBookHelper.notifyBookCityClick(this.getBelongFragment());
            BookCityTracker.trackAdPositionExposure(insideLink);
            InsideLinkIntent intent = new InsideLinkIntent(itemView.getContext(), insideLink);
            // Exclusive-list links need login: a signed-out user is sent to the login screen and
            // the link itself is not opened.
            if (insideLink.getValue() != null && insideLink.getValue().contains("/v2/exclusiveList.html")
                    && !AppHelper.isLoggedIn()) {
                itemView.getContext().startActivity(ZssqLoginActivity.createIntent(itemView.getContext()));
            } else if (insideLink.getValue() != null && insideLink.getValue().contains("/v2/booklist2.html")) {
                String navigationPathPrefix = "书城" + "$_$" + this.getBelongFragment().getTabTitle() + "$_$" + insideLink.getLabel();
                InsideLink insideLink1 = new InsideLink(insideLink.getType(), insideLink.getValue() + "&navigationPathPrefix=" + navigationPathPrefix, insideLink.getLabel());
                intent = new InsideLinkIntent(itemView.getContext(), insideLink1);
                itemView.getContext().startActivity(intent);
            } else {
                itemView.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses text of the form [[type:value label]] into an InsideLink, throwing
     * IllegalArgumentException on null, short or non-matching input; bindItem catches it.
     */
    private InsideLink parseLink(String linkString) {
        if (linkString == null || linkString.length() < 4) {
            throw new IllegalArgumentException(linkString + " must have length above 4");
        }
        //[[type:value label]]
        String regex =
                "^\\[\\[" +
                                "(.+?)" +
                                ":" +
                                "(.+?)" +
                                " " +
                                "(.+)" +
                                "\\]\\]$";
        // Type stops at the first colon, value at the next space, and label takes the rest.
        // "[[web:a/b?x=1 More books]]" yields type "web", value "a/b?x=1" and label "More books",
        // so a value cannot contain a space.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(linkString);
        if (!matcher.find()) {
            throw new IllegalArgumentException(linkString + " is in wrong format");
        } else {
            // Groups 1, 2 and 3 are handed to InsideLinkFactory.create as type, value and label.
            return InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3));
        }
    }
}
