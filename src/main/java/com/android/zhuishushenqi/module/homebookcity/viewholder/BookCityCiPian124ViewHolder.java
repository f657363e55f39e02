/*
 * Shows a block of up to seven ad entries, each a container with a cover image and title, and
 * opens an in-app link when one is tapped. initView looks up the seven slots, gathers them into
 * parallel lists, registers this holder as their click listener and sets each slot's width from
 * the screen width. bindItem fills slot i from ad i, colors its background and parses its link
 * string into insideLinks under the same index. onClick maps the tapped container to that index,
 * and openLink reports the click and starts the matching screen. initView must run before bindItem
 * or onClick, since it creates the lists and the link map they read.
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
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import image.loader.ImageLoader;
import cn.jzvd.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class BookCityCiPian124ViewHolder extends BookCityBaseViewHolder
    implements View.OnClickListener {

  /**
   * Slot n of the block is containerN, coverN and titleN; this numbering is the slot order used by
   * the lists, the click mapping and the ad list.
   */
  private RelativeLayout container1;
  private TextView title1;
  private ImageView cover1;
  private RelativeLayout container2;
  private ImageView cover2;
  private TextView title2;
  private RelativeLayout container3;
  private ImageView cover3;
  private TextView title3;
  private RelativeLayout container4;
  private ImageView cover4;
  private TextView title4;
  private RelativeLayout container5;
  private ImageView cover5;
  private TextView title5;
  private RelativeLayout container6;
  private ImageView cover6;
  private TextView title6;
  private RelativeLayout container7;
  private ImageView cover7;
  private TextView title7;

  /**
   * The three lists share one index: position i holds the views of slot i+1 and is filled from ad
   * i.
   */
  private List<View> itemViews;
  private List<ImageView> coverViews;
  private List<TextView> titleViews;
  /**
   * Parsed link per slot index. A slot whose link failed to parse holds null, and a slot whose ad
   * was null has no entry, so get returns null for both.
   */
  private SparseArray<InsideLink> insideLinks;

  public BookCityCiPian124ViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Looks up the link bound to the tapped slot; with no link the tap does nothing, not even the
   * reports below. Every link that gets past that check is checked and reported before any
   * navigation, including when the login screen opens instead. Exceptions anywhere are printed and
   * swallowed, so a failed start leaves the user on this screen.
   */
  private void openLink(View v, int index) {
    try {
      InsideLink link = insideLinks.get(index);
      if (link == null) {
        return;
      }
      //上报广告点击
      CommonUtils.checkInsideLink(v, link, null);
      LocalBookHelper.notifyBookCityClick(getBelongFragment());
      //上报广告点击
      BookCityTracker.trackAdPositionExposure(link);

      InsideLinkIntent intent = new InsideLinkIntent(itemView.getContext(), link);
      // Links to the exclusive list need an account: without one, the login screen opens in place
      // of the link.
      if (link.getValue() != null && link.getValue().contains("/v2/exclusiveList.html")
          && !AppHelper.hasAccount()) {
        itemView.getContext().startActivity(ZssqLoginActivity.createIntent(itemView.getContext()));
        return;
      }

      //跳转书单添加链接
      if (link.getValue() != null && link.getValue().contains("/v2/booklist2.html")) {
        // The prefix joins the fixed book city label, the tab title and the link label with "$_$",
        // e.g. tab "A" and label "B" give "书城$_$A$_$B". It is appended as an extra query
        // parameter, and a new link with the same type and label is opened in place of the
        // original.
        String navigationPathPrefix = "书城" + "$_$" + getBelongFragment().getTabTitle() + "$_$"
            + link.getLabel();
        String newLink = link.getValue() + "&navigationPathPrefix=" + navigationPathPrefix;
        InsideLink listLink = new InsideLink(link.getType(), newLink, link.getLabel());
        InsideLinkIntent listLinkIntent = new InsideLinkIntent(itemView.getContext(), listLink);
        itemView.getContext().startActivity(listLinkIntent);
        return;
      }

      // Any other link opens through the intent built from the unmodified link.
      itemView.getContext().startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void bindItem(Context context, MultiItemEntity item) {
    // The ad list must not be longer than the seven slots, because ad i indexes the view lists
    // directly.
    AdvItemEntity entity = (AdvItemEntity) item;
    // Clearing first stops a link from an earlier bind from staying on a slot that this bind
    // leaves empty or null.
    insideLinks.clear();
    List<AdvBean> advList = entity.getAdvList();

    int size = advList.size();
    for (int i = 0; i < size; i++) {
      AdvBean adv = advList.get(i);
      if (adv != null) {
        //背景
        GradientDrawable background = (GradientDrawable) itemViews.get(i).getBackground();
        if (adv.getNavSelectColor() != null) {
          background.setColor(adv.getNavSelectColorInInt());
        } else {
          background.setColor(0XFFFBF7EC);
        }
        //封面
        ImageLoader.getInstance().displayImage(coverViews.get(i), adv.getImg());
        //书名
        titleViews.get(i).setText(adv.getTitle());
        //点击事件
        try {
          // Expected form is "[[x:y z]]": the lazy groups stop at the first colon and at the first
          // space after it, so "[[a:b c d]]" gives "a", "b" and "c d", passed to the factory in
          // that order. Strings shorter than four characters or not matching throw here.
          String link = adv.getLink();
          if (link == null || link.length() < 4) {
            throw new IllegalArgumentException(link + " must have length above 4");
          }
          Matcher matcher = Pattern.compile("^\\[\\[(.+?):(.+?) (.+)\\]\\]$").matcher(link);
          if (!matcher.find()) {
            throw new IllegalArgumentException(link + " is in wrong format");
          }
          insideLinks.put(i,
              InsideLinkFactory.create(matcher.group(1), matcher.group(2), matcher.group(3)));
        } catch (Exception e) {
          e.printStackTrace();
          // A bad link is stored as null, so the slot still takes taps but openLink ignores them.
          insideLinks.put(i, null);
        }

        // 数据上报
        BookCityTracker.trackLinkActivityShow(getBelongFragment(), insideLinks.get(i));
      }
    }
  }

  @Override
  protected void initView(View rootView) {
    container1 = (RelativeLayout) rootView.findViewById(R.id.rl_container1);
    title1 = (TextView) rootView.findViewById(R.id.tv_title1);
    cover1 = (ImageView) rootView.findViewById(R.id.iv_cover1);
    container2 = (RelativeLayout) rootView.findViewById(R.id.rl_container2);
    cover2 = (ImageView) rootView.findViewById(R.id.iv_cover2);
    title2 = (TextView) rootView.findViewById(R.id.tv_title2);
    container3 = (RelativeLayout) rootView.findViewById(R.id.rl_container3);
    cover3 = (ImageView) rootView.findViewById(R.id.iv_cover3);
    title3 = (TextView) rootView.findViewById(R.id.tv_title3);
    container4 = (RelativeLayout) rootView.findViewById(R.id.rl_container4);
    cover4 = (ImageView) rootView.findViewById(R.id.iv_cover4);
    title4 = (TextView) rootView.findViewById(R.id.tv_title4);
    container5 = (RelativeLayout) rootView.findViewById(R.id.rl_container5);
    cover5 = (ImageView) rootView.findViewById(R.id.iv_cover5);
    title5 = (TextView) rootView.findViewById(R.id.tv_title5);
    container6 = (RelativeLayout) rootView.findViewById(R.id.rl_container6);
    cover6 = (ImageView) rootView.findViewById(R.id.iv_cover6);
    title6 = (TextView) rootView.findViewById(R.id.tv_title6);
    container7 = (RelativeLayout) rootView.findViewById(R.id.rl_container7);
    cover7 = (ImageView) rootView.findViewById(R.id.iv_cover7);
    title7 = (TextView) rootView.findViewById(R.id.tv_title7);
    //创建其他ViewList
    itemViews = new ArrayList<>();
    coverViews = new ArrayList<>();
    titleViews = new ArrayList<>();

    //添加view到各个list中
    BookCityHelper.addAll(itemViews, new View[]{
        container1,
        container2,
        container3,
        container4,
        container5,
        container6,
        container7});
    BookCityHelper.addAll(coverViews, new ImageView[]{
        cover1,
        cover2,
        cover3,
        cover4,
        cover5,
        cover6,
        cover7});
    BookCityHelper.addAll(titleViews, new TextView[]{
        title1,
        title2,
        title3,
        title4,
        title5,
        title6,
        title7});

    // Created here, so bindItem and onClick depend on initView having run first.
    insideLinks = new SparseArray<>();

    //添加点击事件监听
    for (int i = 0, size = itemViews.size(); i < size; i++) {
      // One listener serves every slot; onClick tells the slots apart by view id.
      itemViews.get(i).setOnClickListener(this);
    }

    //对布局进行排版
    int screenWidth = CommonUtils.getScreenWidth(
        AppInfoHolder.getInstance().getContext());//手机宽度
    Utils.getScreenHeight(AppInfoHolder.getInstance().getContext());
    int marginPadding = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 36.0F);//左右margin
    int itemPadding = AppUtils
        .dpToPx(AppInfoHolder.getInstance().getContext(), 5.0F);
    // contentWidth is split into 324 parts. Slot 1 takes 80 parts, slots 2 and 3 share the rest,
    // and so do slots 4 to 7, with one itemPadding taken from each of those slots. With
    // contentWidth 972 and itemPadding 15: item1Width 240, item23Width 366, item34Width 732,
    // item45Width 183. Slots 2 and 3 get 351 each and slots 4 to 7 get 168 each; 351*2+30 and
    // 168*4+60 both equal 732.
    int contentWidth = screenWidth - marginPadding;
    int item1Width = contentWidth * 80 / 324;
    int item23Width = contentWidth * 122 / 324;
    int item34Width = contentWidth - item1Width;
    int item45Width = contentWidth * 61 / 324;
    container1.getLayoutParams().width = item1Width;
    container2.getLayoutParams().width = item23Width - itemPadding;
    // Slots 3 and 7 are computed by subtraction, so any remainder left by integer division lands
    // on them and each group still sums to item34Width.
    container3.getLayoutParams().width = item34Width - item23Width - itemPadding;
    container4.getLayoutParams().width = item45Width - itemPadding;
    container5.getLayoutParams().width = item45Width - itemPadding;
    container6.getLayoutParams().width = item45Width - itemPadding;
    container7.getLayoutParams().width =
        item34Width - item45Width - item45Width - item45Width - itemPadding;

  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    // Instrumentation enter and exit bracket the whole handler; the view-click report and exit run
    // for any id, matched or not.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    // Container ids map to slot indexes 0 to 6, the same indexes bindItem uses for insideLinks.
    if (id == R.id.rl_container1) {
      openLink(v, 0);
    } else if (id == R.id.rl_container2) {
      openLink(v, 1);
    } else if (id == R.id.rl_container3) {
      openLink(v, 2);
    } else if (id == R.id.rl_container4) {
      openLink(v, 3);
    } else if (id == R.id.rl_container5) {
      openLink(v, 4);
    } else if (id == R.id.rl_container6) {
      openLink(v, 5);
    } else if (id == R.id.rl_container7) {
      openLink(v, 6);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }
}
