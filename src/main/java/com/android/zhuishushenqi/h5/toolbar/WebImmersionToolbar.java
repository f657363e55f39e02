/*
 * Drives an immersive toolbar over a NestedScrollWebView. The constructor sizes a transparent
 * YJToolBar, inflates a back icon and two title views into it, and registers itself as the web
 * view's scroll listener. Scrolling past half the toolbar height turns the bar white with a black
 * title and a white status bar, and scrolling back makes it transparent again. updateTitle pulls
 * the title from the ToolbarController and picks which view shows it by page type. parseLink
 * stores a link taken from a URL, and onClick routes the right and back icons to the listener cast
 * to WebToolbarActionHandler.
 */
package com.android.zhuishushenqi.h5.toolbar;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.web.toolbar.ToolbarController;
import com.android.zhuishushenqi.web.statusbar.WebStatusBarHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.widget.YJToolBar;
import com.sollalix.zhuishushenqi.model.CommonEntity;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.widget.NestedScrollWebView;
import com.zhuishushenqi.R;
import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;

@NBSInstrumented
public class WebImmersionToolbar
        implements NestedScrollWebView.OnScrollChangedListener, View.OnClickListener {

    /**
     * Its on-screen rectangle decides whether scroll changes recolor the toolbar; see
     * onScrollChanged.
     */
    private RelativeLayout container;

    private TextView leftTitle;

    private YJToolBar toolBar;
    private ToolbarActionListener actionListener;

    private WebStatusBarHelper statusBarHelper;

    private TextView centerTitle;
    private ImageView backIcon;

    /**
     * Taken from webData at construction, or empty when webData is null; updateTitle compares it
     * with full_screen_common.
     */
    private String fullScreenType;
    /**
     * Set only by a successful parseLink; a non-empty value sends right-icon clicks to
     * ACTION_CUSTOM.
     */
    private String linkUrl;
    private String linkTitle;

    private ToolbarController titleProvider;

    private ZssqWebData webData;

    /**
     * Reused by every onScrollChanged call instead of allocating a Rect per scroll event.
     */
    Rect visibleRect = new Rect();

    public WebImmersionToolbar(NestedScrollWebView webView, RelativeLayout container,
                               YJToolBar toolBar, ToolbarController titleProvider,
                               ToolbarActionListener actionListener, ZssqWebData webData,
                               WebStatusBarHelper statusBarHelper) {
        this.titleProvider = titleProvider;
        this.toolBar = toolBar;
        this.webData = webData;
        this.container = container;
        this.statusBarHelper = statusBarHelper;
        this.actionListener = actionListener;
        this.fullScreenType = (webData == null) ? "" : webData.getFullScreenType();

        // With no web view or no webData the constructor stops after storing fields, so the title
        // views stay null and no scroll listener is registered; updateTitle then only refreshes
        // the provider.
        if (webView == null) {
            return;
        }

        if (webData == null) {
            return;
        }

        // init toolbar
        ViewGroup.LayoutParams params = this.toolBar.getLayoutParams();
        // A flat 50dp when cn.jzvd.Utils.isPlainToolbarPage(webData) holds. Otherwise the toolbar extends under the
        // status bar: for example, a 72px status bar plus 45dp at 3x (135px) gives 207px.
        params.height = cn.jzvd.Utils.isPlainToolbarPage(webData)
                ? AppUtils.systemDpToPx(50.0F)
                : AppUtils.getStatusBarHeight(AppInfoHolder.getInstance().getContext()) + AppUtils.systemDpToPx(45.0F);
        this.toolBar.setLayoutParams(params);

        this.toolBar.getBackground().mutate().setAlpha(0);
        this.toolBar.hideBackIcon()
                .hideGravityTitle();
        this.toolBar.setContentInsetsAbsolute(0, 0);

        View immersionView = View.inflate(webView.getContext(), R.layout.web_toolbar_immersion_view, null);
        backIcon = (ImageView) immersionView.findViewById(R.id.img_back);
        backIcon.setVisibility(View.GONE);

        this.toolBar.setBackgroundColor(
                webView.getResources().getColor(R.color.white));
        // The alpha is zeroed again after the color change so the white background stays invisible
        // until scrolling recolors the bar.
        this.toolBar.getBackground().mutate().setAlpha(0);

        centerTitle = (TextView) immersionView.findViewById(R.id.h5_text);
        leftTitle = (TextView) immersionView.findViewById(R.id.h5_left_text);
        centerTitle.setTextColor(Color.WHITE);

        this.toolBar.addExtraChildView(immersionView);

        webView.setScrollViewListener(this);
    }

    // No flag source is set, so this always yields false
    private boolean isReloadNeeded() {
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        return false;
    }

    // No flag source is set, so this always yields false
    private boolean isShareEnabled() {
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        return false;
    }

    /**
     * Takes the text from the first '{' through the first '}' and parses it as a CommonEntity; for
     * example x?p={"a":1} yields {"a":1}. A missing brace makes substring throw, which is caught
     * and returns false. It returns true only for a link-type entity, which also replaces linkUrl
     * and linkTitle.
     */
    public boolean parseLink(String url) {
        try {
            String jsonStr = url.substring(url.indexOf("{"), url.indexOf("}") + 1);
            CommonEntity commonEntity =
                    NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, CommonEntity.class);
            if (commonEntity != null && commonEntity.isLinkType()) {
                linkUrl = commonEntity.link;
                linkTitle = commonEntity.title;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onPause() {
        titleProvider.onPause();
    }

    /**
     * refreshTitle runs before the title is read, so getTitle reflects the provider's latest
     * state; an empty title leaves both views untouched.
     */
    public void updateTitle() {

        titleProvider.refreshTitle();

        // update web toolbar title
        if (centerTitle != null && !TextUtils.isEmpty(titleProvider.getTitle())) {
            centerTitle.setText(titleProvider.getTitle());
            // Only the cn.jzvd.Utils.isPlainToolbarPage case shows the title at once. "full_screen_common" puts the
            // text on leftTitle at alpha 0. Any other type hides centerTitle at alpha 0.
            if (cn.jzvd.Utils.isPlainToolbarPage(webData)) {
                centerTitle.setText(titleProvider.getTitle());
                centerTitle.setAlpha(1);
            } else if (fullScreenType.equals("full_screen_common")) {
                leftTitle.setText(titleProvider.getTitle());
                leftTitle.setAlpha(0);
            } else {
                centerTitle.setAlpha(0);
            }
        }
    }

    public interface ToolbarActionListener {
    }

    /**
     * Only img_right_icon and img_back are handled; any other view just passes through the
     * instrumentation enter and exit calls.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.img_right_icon) {
            if (actionListener != null) {
                try {

                    // With the first two checks false, a click opens the parsed link as
                    // ACTION_CUSTOM when linkUrl is non-empty and reloads the page otherwise.
                    if (isShareEnabled()) {
                        ((WebToolbarActionHandler) actionListener)
                                .handleAction(null, "", WebToolbarActionHandler.ACTION_SHARE);
                    } else if (isReloadNeeded()) {
                        ((WebToolbarActionHandler) actionListener)
                                .handleAction("", "", WebToolbarActionHandler.ACTION_REFRESH);
                    } else if (!TextUtils.isEmpty(linkUrl)) {
                        ((WebToolbarActionHandler) actionListener)
                                .handleAction(linkUrl, linkTitle, WebToolbarActionHandler.ACTION_CUSTOM);
                    } else {
                        ((WebToolbarActionHandler) actionListener)
                                .handleAction("", "", WebToolbarActionHandler.ACTION_REFRESH);
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        } else if (id == R.id.img_back) {
            ((WebToolbarActionHandler) actionListener).handleAction("", "", WebToolbarActionHandler.ACTION_FINISH);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onScrollChanged(
            int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        try {
            container.getGlobalVisibleRect(visibleRect);
            LogUtil.debug("jack", "onScrollChanged:: " + scrollY + " " + oldScrollY + " " + visibleRect.top);
            // Ignores negative offsets and moves under 10px, so small jitters do not toggle
            // colors; for example, 100 to 105 is skipped while 100 to 112 is handled.
            if (scrollY < 0 || oldScrollY < 0 || (Math.abs(oldScrollY - scrollY) < 10)) {
                return;
            }

            // A top above 0 means the container's visible area starts below the window top, so the
            // colors stay as they are.
            if (visibleRect.top > 0) {
                return;
            }

            // The threshold is half the toolbar height in integer division. With a 207px bar the
            // cut is 103: scrollY 100 gives a transparent bar with a white title and refreshed
            // status bar, while 104 gives a white bar with a black title.
            if (scrollY < toolBar.getHeight() / 2) {

                toolBar.setBackgroundColor(Color.TRANSPARENT);

                if (statusBarHelper != null) {
                    statusBarHelper.refreshStatusBar();
                }

                centerTitle.setTextColor(Color.WHITE);
            } else if (scrollY >= toolBar.getHeight() / 2) {
                toolBar.setBackgroundColor(Color.WHITE);
                if (statusBarHelper != null) {
                    statusBarHelper.changeStatusColor(Color.WHITE);
                }

                centerTitle.setTextColor(Color.BLACK);
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
