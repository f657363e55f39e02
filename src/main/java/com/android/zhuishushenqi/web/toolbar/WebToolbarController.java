/*
 * Builds and drives the top bar of an in-app web page, choosing its layout from the page's style
 * code and changing it as the page scrolls and as the page sends settings. The five-argument
 * constructor adds a custom child view to a YJToolBar inside the given view, while the
 * three-argument constructor calls it with a null view and then fills the activity's support
 * action bar instead. The same class listens for scroll changes on the web view and for clicks on
 * its own icons, and it passes icon clicks on to the action listener as numeric action codes.
 * Callers then push page data into it through the parse, set, bind and update methods, and these
 * write to view fields that only some styles create. The fields the scroll handler reads must
 * therefore match the branch that built the views.
 */
package com.android.zhuishushenqi.web.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.info.AppInfoHolder;
import image.loader.ImageLoader;
import app.util.AppUtils;
import com.android.zhuishushenqi.dashen.DashenUrls;
import com.android.zhuishushenqi.starcircle.helper.StarCircleHelper;
import com.android.zhuishushenqi.module.baseweb.view.ProgressWebView;
import com.android.zhuishushenqi.module.baseweb.view.StatusBarController;
import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.android.zhuishushenqi.module.booklist.activity.MyBookListActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.community.widget.YJToolBar;
import com.sollalix.zhuishushenqi.model.BackButtonClickEntity;
import com.sollalix.zhuishushenqi.model.CommonEntity;
import com.sollalix.zhuishushenqi.model.baseweb.DaShenDetailEntity;
import com.sollalix.zhuishushenqi.model.baseweb.SetOptionButtonEntity;
import com.sollalix.zhuishushenqi.model.baseweb.TopBarStytleEntity;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.BackClickListener;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.android.zhuishushenqi.h5.toolbar.WebToolbarActionHandler;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.NestedScrollWebView;
import com.zhuishushenqi.R;

import java.net.URLDecoder;

/**
 * Acts as both the scroll listener of the web view and the click listener for the back and right
 * icons it creates, so one instance serves one page.
 */
@NBSInstrumented
public class WebToolbarController implements NestedScrollWebView.OnScrollChangedListener, View.OnClickListener {
   /**
    * Set only through setActionType. It is matched by substring, and share is checked before
    * refresh, so a value holding both words counts as share.
    */
   private String actionType;
   /**
    * Filled together with linkTitle by parseLink, and only when the parsed entity is a link type.
    * A non-empty link turns the right icon into a help icon, unless share or refresh applies
    * first.
    */
   private String link;
   private String linkTitle;
   /**
    * Set by bindUserInfo. updateSubscribeButton ignores any call whose user id differs from it,
    * and both the subscribe clicks and the avatar URL read it when clicked.
    */
   private String userId;
   /**
    * Read when the more-menu icon is clicked, so a topic bound after construction still reaches
    * the menu.
    */
   private String topicId;
   /**
    * Only the action-bar branch of bindBackButton fills it. The key handler clears it after the
    * first back key when the entity is one-shot, so callers must check it for null before use.
    */
   public WebToolbarController.OnKeyDownListener keyListener;
   /**
    * onPause and updateTitle use it with no null check, so both need a non-null callback.
    */
   private ToolbarController pageCallback;
   private StatusBarController statusBarController;
   /**
    * Assigned only when the argument is non-null, and the three-argument constructor passes null,
    * so here it stays null. Every click path casts it to WebToolbarActionHandler.
    */
   private WebToolbarController.ToolbarActionListener actionListener;
   private ZssqWebData webData;
   /**
    * Defaults to 0 when no page is given. It selects the layout in both constructors and the
    * branch taken in onScrollChanged, updateTitle, bindBackButton and the subscribed click.
    */
   private int pageStyle;
   /**
    * The toolbar views below are bound only by the style branch that inflates them. For example,
    * rightIcon exists only for style 131152 and for style 1, and subscribeText only for styles
    * 131137 and 1, so other styles leave them null.
    */
   private YJToolBar toolBar;
   private ImageView backImage;
   private TextView titleText;
   private TextView leftTitleText;
   private TextView subscribeText;
   private ImageView avatarImage;
   private ImageView rightIcon;
   /**
    * The action-bar fields are filled only by the three-argument constructor. With the
    * five-argument constructor they stay null, and the methods that need them then do nothing.
    */
   private ActionBar actionBar;
   private TextView actionBarTitle;
   private ImageView actionBarBack;
   private RelativeLayout actionBarContainer;
   /**
    * Bound only in the non-style-1 action-bar layout. bindOptionButton does nothing without it.
    */
   private TextView ruleText;

   /**
    * Without a view or a page, only the callbacks, webData and pageStyle are stored. The
    * three-argument constructor relies on this path.
    */
   public WebToolbarController(View view, ToolbarController pageCallback, WebToolbarController.ToolbarActionListener actionListener, ZssqWebData page, StatusBarController scrollListener) {
      this.pageCallback = pageCallback;
      this.statusBarController = scrollListener;
      if(actionListener != null) {
         this.actionListener = actionListener;
      }

      this.webData = page;
      this.pageStyle = page != null?page.getPageStyle():0;
      if(view != null && page != null) {
         this.toolBar = (YJToolBar)view.findViewById(R.id.web_tootbar);
         ViewGroup.LayoutParams topBarHeight = this.toolBar.getLayoutParams();
         // Pages that pass this check get a fixed 50dp bar. All others also make room for the
         // status bar, so a 75px status bar plus 45dp gives the total height.
         if(cn.jzvd.Utils.isPlainToolbarPage(page)) {
            topBarHeight.height = SystemUtils.AppUtils.systemDpToPx(50.0F);
         } else {
            topBarHeight.height = SystemUtils.AppUtils.getStatusBarHeight(AppInfoHolder.getInstance().getContext()) + SystemUtils.AppUtils.systemDpToPx(45.0F);
         }

         this.toolBar.setLayoutParams(topBarHeight);
         // mutate() gives this view its own drawable state, so setting alpha 0 here, which starts
         // the bar fully transparent, does not change other views that share the same background
         // resource.
         this.toolBar.getBackground().mutate().setAlpha(0);
         // The built-in back icon and centred title are hidden because the inflated child view
         // below supplies its own.
         this.toolBar.hideBackIcon().hideGravityTitle();
         if(this.pageStyle == 131136) {
            View webExtraChildLayout = View.inflate(view.getContext(), R.layout.common_subtoolbar_view, (ViewGroup)null);
            this.backImage = (ImageView)webExtraChildLayout.findViewById(R.id.img_back);
            this.backImage.setOnClickListener(this);
            // setBackgroundColor replaces the background drawable, so the alpha has to be set to 0
            // again on the next line or the bar would show solid white at once.
            this.toolBar.setBackgroundColor(view.getResources().getColor(R.color.white));
            this.toolBar.getBackground().mutate().setAlpha(0);
            this.titleText = (TextView)webExtraChildLayout.findViewById(R.id.h5_text);
            this.leftTitleText = (TextView)webExtraChildLayout.findViewById(R.id.h5_left_text);
            this.toolBar.addExtraChildView(webExtraChildLayout);
            // The scroll listener is attached only when the container already holds a child, and
            // that first child is cast to ProgressWebView. Without this link onScrollChanged never
            // runs, and the bar stays transparent.
            RelativeLayout webContainer = (RelativeLayout)view.findViewById(R.id.rl_web_container);
            if(webContainer.getChildCount() > 0) {
               ((ProgressWebView)webContainer.getChildAt(0)).getWebView().setScrollViewListener(this);
            }
            // Returning here stops the constructor from reaching the style checks further down.
            return;
         }

         if(this.pageStyle == 131137) {
            // Changes the same params object already applied above: 56dp plus the status bar
            // height. The top padding then keeps the inflated content below the status bar.
            ViewGroup.LayoutParams progressWebViewParent = this.toolBar.getLayoutParams();
            int statusBarHeight = SystemUtils.AppUtils.getStatusBarHeight(AppInfoHolder.getInstance().getContext());
            progressWebViewParent.height = SystemUtils.AppUtils.systemDpToPx(56.0F) + statusBarHeight;
            View webExtraChildLayout = View.inflate(view.getContext(), R.layout.common_subtoolbar_view_dashen_master, (ViewGroup)null);
            this.toolBar.setPadding(0, statusBarHeight, 0, 0);
            this.backImage = (ImageView)webExtraChildLayout.findViewById(R.id.img_back);
            this.backImage.setOnClickListener(this);
            this.toolBar.setBackgroundColor(view.getResources().getColor(R.color.white));
            this.toolBar.getBackground().mutate().setAlpha(0);
            this.titleText = (TextView)webExtraChildLayout.findViewById(R.id.h5_text);
            this.leftTitleText = (TextView)webExtraChildLayout.findViewById(R.id.h5_left_text);
            this.subscribeText = (TextView)webExtraChildLayout.findViewById(R.id.tv_subscribe);
            this.avatarImage = (ImageView)webExtraChildLayout.findViewById(R.id.iv_avatar);
            // The left title stays hidden in this style. The centred title is made visible, but
            // onScrollChanged sets its alpha.
            this.leftTitleText.setVisibility(View.GONE);
            this.titleText.setVisibility(View.VISIBLE);
            this.toolBar.addExtraChildView(webExtraChildLayout);
            RelativeLayout webContainer = (RelativeLayout)view.findViewById(R.id.rl_web_container);
            if(webContainer.getChildCount() > 0) {
               ((ProgressWebView)webContainer.getChildAt(0)).getWebView().setScrollViewListener(this);
            }
            return;
         }

         if(this.pageStyle == 131152) {
            View webExtraChildLayout = View.inflate(view.getContext(), R.layout.subtoolbar_view, (ViewGroup)null);
            this.backImage = (ImageView)webExtraChildLayout.findViewById(R.id.img_back);
            this.backImage.setOnClickListener(this);
            this.rightIcon = (ImageView)webExtraChildLayout.findViewById(R.id.img_right_icon);
            // Starts with the gray refresh icon, which is also the default that updateIcons and
            // setActionType use when no share, refresh or link applies.
            this.rightIcon.setImageResource(R.drawable.h5_update_gray_icon);
            this.rightIcon.setOnClickListener(this);
            this.titleText = (TextView)webExtraChildLayout.findViewById(R.id.h5_text);
            this.toolBar.addExtraChildView(webExtraChildLayout);
            RelativeLayout webContainer = (RelativeLayout)view.findViewById(R.id.rl_web_container);
            if(webContainer.getChildCount() > 0) {
               ((ProgressWebView)webContainer.getChildAt(0)).getWebView().setScrollViewListener(this);
            }
            return;
         }

         // Style 131168 shrinks the toolbar to wrap its content and attaches no scroll listener,
         // so scrolling does not change it.
         if(this.pageStyle == 131168) {
            View webExtraChildLayout = View.inflate(view.getContext(), R.layout.heart_mode_subview, (ViewGroup)null);
            this.backImage = (ImageView)webExtraChildLayout.findViewById(R.id.img_back);
            this.backImage.setOnClickListener(this);
            this.toolBar.addExtraChildView(webExtraChildLayout);
            ViewGroup.MarginLayoutParams progressWebViewParent2 = (ViewGroup.MarginLayoutParams)this.toolBar.getLayoutParams();
            progressWebViewParent2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            progressWebViewParent2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.toolBar.setLayoutParams(progressWebViewParent2);
         } else if(this.pageStyle == 131138) {
            // Style 131138 starts with a white back icon and a white title (-1 is Color.WHITE)
            // over a transparent white background, and it drops the toolbar's content insets so
            // the child view reaches the edges.
            View webExtraChildLayout = View.inflate(view.getContext(), R.layout.web_toolbar_immersion_view, (ViewGroup)null);
            this.backImage = (ImageView)webExtraChildLayout.findViewById(R.id.img_back);
            this.backImage.setImageResource(R.drawable.bookdetails_icon_back_24_24_white);
            this.backImage.setOnClickListener(this);
            this.toolBar.setContentInsetsAbsolute(0, 0);
            this.toolBar.setBackgroundColor(view.getResources().getColor(R.color.white));
            this.toolBar.getBackground().mutate().setAlpha(0);
            this.titleText = (TextView)webExtraChildLayout.findViewById(R.id.h5_text);
            this.leftTitleText = (TextView)webExtraChildLayout.findViewById(R.id.h5_left_text);
            this.titleText.setTextColor(-1);
            this.toolBar.addExtraChildView(webExtraChildLayout);
            RelativeLayout webContainer = (RelativeLayout)view.findViewById(R.id.rl_web_container);
            if(webContainer.getChildCount() > 0) {
               ((ProgressWebView)webContainer.getChildAt(0)).getWebView().setScrollViewListener(this);
            }
         }
      }

   }

   /**
    * True only for a non-null, non-empty link.
    */
   private boolean hasLink() {
      return !TextUtils.isEmpty(this.link);
   }

   /**
    * A null or empty action type is never treated as refresh. Otherwise any value containing the
    * substring matches.
    */
   private boolean isRefreshAction() {
      return TextUtils.isEmpty(this.actionType)?false:this.actionType.contains("refresh");
   }

   private boolean isShareAction() {
      return TextUtils.isEmpty(this.actionType)?false:this.actionType.contains("share");
   }

   // Gray icons while the toolbar is fully transparent (scroll offset 0), normal icons otherwise
   private void updateIcons(int action) {
      if(!cn.jzvd.Utils.isPlainToolbarPage(this.webData)) {
         this.backImage.setImageResource(action == 0?R.drawable.h5_back_gray_icon:R.drawable.h5_back_icon);
      }

      ImageView im = this.rightIcon;
      if(this.isShareAction()) {
         im.setImageResource(action == 0?R.drawable.h5_share_gray_icon:R.drawable.h5_share_icon);
      } else if(this.isRefreshAction()) {
         im.setImageResource(action == 0?R.drawable.h5_update_gray_icon:R.drawable.h5_update_icon);
      } else if(this.hasLink()) {
         im.setImageResource(action == 0?R.drawable.h5_help_gray_icon:R.drawable.h5_help_icon);
      } else {
         im.setImageResource(action == 0?R.drawable.h5_update_gray_icon:R.drawable.h5_update_icon);
      }

   }

   /**
    * Cuts the text from the first "{" to the first "}" inclusive and parses that as JSON, so a
    * wrapped payload such as cb({"link":"u"}) yields {"link":"u"}. Returns true only for a
    * link-type entity. Text with no braces makes substring throw, and the catch turns that into
    * false.
    */
   public boolean parseLink(String json) {
      try {
         int start = json.indexOf("{");
         int lastIndexOf = json.indexOf("}");
         String result = json.substring(start, lastIndexOf + 1);
         Gson gson = new Gson();
         CommonEntity entity = NBSGsonInstrumentation.fromJson(gson, result, CommonEntity.class);
         if(entity != null && entity.isLinkType()) {
            // Stores the link and title that onClick later passes to the handler with action code
            // 2.
            this.link = entity.link;
            this.linkTitle = entity.title;
            return true;
         }
      } catch (Exception ex) {
         ex.printStackTrace();
         return false;
      }

      return false;
   }

   /**
    * When rightIcon is null the method returns before storing the action, so styles without a
    * right icon keep no action type. If no case matches, the icon keeps its previous image.
    */
   public void setActionType(String action) {
      try {
         if(this.rightIcon == null) {
            return;
         }

         this.actionType = action;
         ImageView icon = this.rightIcon;
         if(this.isShareAction()) {
            icon.setImageResource(R.drawable.h5_share_gray_icon);
         } else if(this.isRefreshAction()) {
            icon.setImageResource(R.drawable.h5_update_gray_icon);
         } else if(this.hasLink()) {
            icon.setImageResource(R.drawable.h5_help_gray_icon);
         }
      } catch (Exception ex) {
         ex.getStackTrace();
      }

   }

   /**
    * Requires a non-null entity and a bound ruleText. The label is always shown, but a click
    * handler is added only when type is "link" and jumpType is "webview". Other types show text
    * that does nothing when tapped.
    */
   public void bindOptionButton(final SetOptionButtonEntity entity, final Activity activity) {
      if(entity != null) {
         TextView rule;
         if((rule = this.ruleText) != null) {
            rule.setVisibility(View.VISIBLE);
            this.ruleText.setText(entity.getText());
            String type = entity.getType();
            String jumpType = entity.getJumpType();
            if("link".equals(type) && "webview".equals(jumpType)) {
               this.ruleText.setOnClickListener(new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                     NBSActionInstrumentation.onClickEventEnter(v, this);

                     try {
                        // Both title and link must be non-empty, or the tap does nothing.
                        String title = entity.getTitle();
                        String link = entity.getLink();
                        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(link)) {
                           // The separator depends on whether the decoded link already has a query.
                           // The timestamp makes each open a distinct URL. For example, "a?x=1"
                           // becomes "a?x=1&t=…&platform=android&version=4&clientId=…".
                           if(URLDecoder.decode(link).contains("?")) {
                              link = URLDecoder.decode(link) + "&t=" + System.currentTimeMillis() + "&platform=android&version=4&clientId=" + AppConstants.clientIdSuffix;
                           } else {
                              link = URLDecoder.decode(link) + "?t=" + System.currentTimeMillis() + "&platform=android&version=4&clientId=" + AppConstants.clientIdSuffix;
                           }

                           // Request code 99 is the same code the avatar click in the action-bar
                           // constructor uses.
                           Intent intent = WebIntentFactory.createWebIntent(activity, title, link);
                           activity.startActivityForResult(intent, 99);
                        }
                     } catch (Exception ex) {
                        ex.printStackTrace();
                     }

                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                     NBSActionInstrumentation.onClickEventExit();
                  }
               });
            }
         }

      }
   }

   /**
    * Needs both the container and the title. The colour strings must be in a form Color.parseColor
    * accepts, such as "#RRGGBB", and getBack must be non-null. Back "white" picks ab_back and any
    * other value picks ab_back3, and only "middle" changes the title layout.
    */
   public void applyTopBarStyle(TopBarStytleEntity topBarStyle) {
      if(topBarStyle != null) {
         if(this.actionBarContainer != null && this.actionBarTitle != null) {
            this.actionBarTitle.setTextColor(Color.parseColor(topBarStyle.getColor()));
            this.actionBarContainer.setBackgroundColor(Color.parseColor(topBarStyle.getBackground()));
            this.actionBarBack.setImageResource(topBarStyle.getBack().equals("white")?R.drawable.ab_back:R.drawable.ab_back3);
            String titlePosition = topBarStyle.getTitlePosition();
            if("middle".equals(titlePosition)) {
               // Replaces the title's layout params with new wrap-content params centred in the
               // parent, so any rules the layout file set on the title are dropped.
               RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               params.addRule(RelativeLayout.CENTER_IN_PARENT);
               this.actionBarTitle.setLayoutParams(params);
            }
         }

      }
   }

   // Routes the back button (and the back key) to a JavaScript handler of the page
   public void bindBackButton(final ZssqWebActivity activity, final WebView webView, final BackButtonClickEntity entity) {
      // Both the event name and the serialized params must be non-empty. Style 131138 with a
      // toolbar back icon rebinds that icon. Otherwise the action-bar back arrow is rebound and
      // the back key is hooked too, and with neither view nothing changes.
      if(webView != null && entity != null) {
         String eventName = entity.getEventName();
         String paramsString = BackButtonClickEntity.EventParamsBean.toJson(entity.getEventParams());
         if(!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(paramsString)) {
            if(this.pageStyle == 131138 && this.backImage != null) {
               this.backImage.setOnClickListener(v -> {
                  // The pieces passed are "javascript:", the event name, "(", the params and ")".
                  // The result is loaded as a URL, so the page runs its handler instead of the
                  // activity going back.
                  String script = AppUtils.concatFive("javascript:", eventName, "(", paramsString, ")");
                  webView.loadUrl(script);
                  SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                  if(entity.isOnce()) {
                     // For a one-shot entity, the first tap replaces this listener with
                     // BackClickListener, so a second tap takes the normal back path.
                     this.backImage.setOnClickListener(new BackClickListener(activity));
                  }

                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
               });
            } else if(this.actionBarBack != null) {
               this.actionBarBack.setOnClickListener(new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                     NBSActionInstrumentation.onClickEventEnter(v, this);
                     StringBuilder builder = AppUtils.newBuilder("javascript:");
                     builder.append(eventName).append("(");
                     // Passes the builder, the params, the closing bracket and the web view to the
                     // shared helper, which loads the same script call as the lambda branch.
                     AppUtils.appendAndLoadUrl(builder, paramsString, ")", webView, webView);
                     if(entity.isOnce()) {
                        // For a one-shot entity, the script runs once and later taps call
                        // onBackPressed directly.
                        WebToolbarController.this.actionBarBack.setOnClickListener(new View.OnClickListener() {
                           @Override
                           @SensorsDataInstrumented
                           public void onClick(View backView) {
                              NBSActionInstrumentation.onClickEventEnter(backView, this);
                              activity.onBackPressed();
                              SensorsDataAutoTrackHelper.trackViewOnClick(backView);
                              NBSActionInstrumentation.onClickEventExit();
                           }
                        });
                     }

                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                     NBSActionInstrumentation.onClickEventExit();
                  }
               });
               // This hook is installed only in the action-bar branch, so style 131138 pages keep
               // the normal back-key behaviour.
               this.keyListener = new WebToolbarController.OnKeyDownListener() {
                  @Override
                  public boolean onKeyDown(int keyCode, KeyEvent event) {
                     // Returning true consumes the key, so the activity does not navigate
                     // back while the script handler is active.
                     if(keyCode == KeyEvent.KEYCODE_BACK) {
                        StringBuilder builder = AppUtils.newBuilder("javascript:");
                        builder.append(eventName).append("(");
                        AppUtils.appendAndLoadUrl(builder, paramsString, ")", webView, webView);
                        if(entity.isOnce()) {
                           // Setting the field to null makes the next back key reach the
                           // activity's normal handling.
                           WebToolbarController.this.keyListener = null;
                        }

                        return true;
                     } else {
                        return false;
                     }
                  }
               };
            }
         }
      }

   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      // Right-icon clicks use the same priority as the icons: share sends the action type with
      // code 0, refresh sends code 1, a link sends link and title with code 2, and anything else
      // sends code 1. Back sends code 3, and this path needs a non-null actionListener.
      int id = v.getId();
      WebToolbarController.ToolbarActionListener l;
      if(id == R.id.img_right_icon) {
         if(this.actionListener != null) {
            try {
               if(this.isShareAction()) {
                  l = this.actionListener;
                  ((WebToolbarActionHandler)l).handleAction(this.actionType, "", 0);
               } else if(this.isRefreshAction()) {
                  ((WebToolbarActionHandler)this.actionListener).handleAction("", "", 1);
               } else if(this.hasLink()) {
                  l = this.actionListener;
                  ((WebToolbarActionHandler)l).handleAction(this.link, this.linkTitle, 2);
               } else {
                  ((WebToolbarActionHandler)this.actionListener).handleAction("", "", 1);
               }
            } catch (Exception ex) {
               // Exceptions in the right-icon path, such as a listener that is not a
               // WebToolbarActionHandler, are caught and the click is dropped.
               ex.getStackTrace();
            }
         }
      } else if(id == R.id.img_back) {
         ((WebToolbarActionHandler)this.actionListener).handleAction("", "", 3);
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      NBSActionInstrumentation.onClickEventExit();
   }

   // Fades the toolbar in as the page scrolls
   @Override
   public void onScrollChanged(int l, int t, int oldl, int oldt) {
      // t is the vertical scroll offset in pixels. The catch ignores failures, such as a view this
      // style never bound, so scrolling cannot crash the page. Styles without a case leave the bar
      // as it is.
      try {
         switch (this.pageStyle) {
            case 1:
               // Style 1 hides the title, avatar and subscribe button until the page has scrolled
               // past the action bar's height, then shows all three at full opacity.
               if(t >= 0 && t < this.actionBarContainer.getHeight()) {
                  this.actionBarTitle.setAlpha(0.0F);
                  this.avatarImage.setAlpha(0.0F);
                  this.subscribeText.setAlpha(0.0F);
               } else {
                  this.actionBarTitle.setAlpha(1.0F);
                  this.avatarImage.setAlpha(1.0F);
                  this.subscribeText.setAlpha(1.0F);
               }
               break;
            case 131136:
               // The background fades in over only half the bar's height, then jumps to opaque.
               // For example, with a 150px bar, t=60 gives 60/150*255=102, and from t=75 the alpha
               // is 255.
               if(t >= 0 && t < this.toolBar.getHeight() / 2) {
                  float alpha = (float)t / this.toolBar.getHeight() * 255.0F;
                  this.toolBar.getBackground().mutate().setAlpha((int)alpha);
                  this.backImage.setImageResource(R.drawable.bookdetails_icon_back_24_24_white);
                  this.leftTitleText.setAlpha(0.0F);
                  this.titleText.setAlpha(1.0F);
                  // A dark-icon status bar (light true) is used only once the bar turns solid
                  // white, so the status bar icons stay readable over the page below.
                  com.githang.statusbar.StatusBarCompat.setLightStatusBar(((Activity)this.backImage.getContext()).getWindow(), false);
               } else if(t >= this.toolBar.getHeight() / 2) {
                  this.toolBar.getBackground().mutate().setAlpha(255);
                  this.leftTitleText.setAlpha(1.0F);
                  this.titleText.setAlpha(0.0F);
                  this.backImage.setImageResource(R.drawable.bookdetails_icon_back_24_24);
                  com.githang.statusbar.StatusBarCompat.setLightStatusBar(((Activity)this.backImage.getContext()).getWindow(), true);
               }
               break;
            case 131137:
               // Fades in over the full bar height. With a 168px bar, t=84 gives alpha 127. A
               // negative t, from overscroll, matches neither branch and leaves the current state.
               if(t >= 0 && t < this.toolBar.getHeight()) {
                  float alpha = (float)t / this.toolBar.getHeight() * 255.0F;
                  this.toolBar.getBackground().mutate().setAlpha((int)alpha);
                  this.backImage.setImageResource(R.drawable.bookdetails_icon_back_24_24_white);
                  this.titleText.setAlpha(0.0F);
                  this.subscribeText.setAlpha(0.0F);
                  this.avatarImage.setAlpha(0.0F);
                  com.githang.statusbar.StatusBarCompat.setLightStatusBar(((Activity)this.backImage.getContext()).getWindow(), false);
               } else if(t >= this.toolBar.getHeight()) {
                  this.toolBar.getBackground().mutate().setAlpha(255);
                  this.titleText.setAlpha(1.0F);
                  this.subscribeText.setAlpha(1.0F);
                  this.avatarImage.setAlpha(1.0F);
                  this.backImage.setImageResource(R.drawable.bookdetails_icon_back_24_24);
                  com.githang.statusbar.StatusBarCompat.setLightStatusBar(((Activity)this.backImage.getContext()).getWindow(), true);
               }
               break;
            case 131138:
               // Negative offsets fall into the else branch here and make the bar opaque. While
               // transparent, the status bar follows the page through syncStatusBarColor.
               if(t >= 0 && t < this.toolBar.getHeight() / 2) {
                  float alpha = (float)t / this.toolBar.getHeight() * 255.0F;
                  this.toolBar.getBackground().mutate().setAlpha((int)alpha);
                  if(this.statusBarController != null) {
                     this.statusBarController.syncStatusBarColor();
                  }

                  this.leftTitleText.setAlpha(0.0F);
                  this.titleText.setAlpha(1.0F);
                  this.titleText.setTextColor(-1);
                  this.backImage.setImageResource(R.drawable.bookdetails_icon_back_24_24_white);
               } else {
                  this.toolBar.getBackground().mutate().setAlpha(255);
                  if(this.statusBarController != null) {
                     // Once opaque, the status bar becomes white (-1) and the title black
                     // (-16777216, which is Color.BLACK), with the dark back icon.
                     this.statusBarController.setStatusBarColor(-1);
                  }

                  this.leftTitleText.setAlpha(1.0F);
                  this.titleText.setAlpha(1.0F);
                  this.titleText.setTextColor(-16777216);
                  this.backImage.setImageResource(R.drawable.bookdetails_icon_back_24_24);
               }
               break;
            case 131152:
               if(t >= 0 && t < this.toolBar.getHeight() / 2) {
                  // The same fraction sets the title alpha. With a 100px bar and t=30, the
                  // background gets 76 and the title 0.3. updateIcons receives t, so the icons are
                  // gray only at exactly 0.
                  float alpha = (float)t / this.toolBar.getHeight();
                  this.toolBar.getBackground().mutate().setAlpha((int)(255.0F * alpha));
                  this.updateIcons(t);
                  this.titleText.setAlpha(alpha);
               } else {
                  // Past half the height, the bar and title go fully opaque. The icons keep
                  // whatever the last call to updateIcons set.
                  this.toolBar.getBackground().mutate().setAlpha(255);
                  this.titleText.setAlpha(1.0F);
               }
               break;
            default:
               break;
         }
      } catch (Exception ex) {
         ex.getStackTrace();
      }

   }

   /**
    * Forwards the pause to the page callback, which must be non-null.
    */
   public void onPause() {
      this.pageCallback.onPause();
   }

   public void updateTitle() {
      // The callback refreshes its title first, and getTitle is read afterwards. An empty title or
      // a missing titleText leaves the views as they are.
      this.pageCallback.refreshTitle();
      if(this.titleText != null && !TextUtils.isEmpty(this.pageCallback.getTitle())) {
         this.titleText.setText(this.pageCallback.getTitle());
         // Style 131138 keeps the centred title visible. Style 131136 also fills the left title
         // but hides it until scrolling fades it in. Other styles hide the centred title so the
         // scroll handler can reveal it.
         if(this.pageStyle == 131138) {
            this.titleText.setText(this.pageCallback.getTitle());
            this.titleText.setAlpha(1.0F);
         } else if(this.pageStyle == 131136) {
            this.leftTitleText.setText(this.pageCallback.getTitle());
            this.leftTitleText.setAlpha(0.0F);
         } else {
            this.titleText.setAlpha(0.0F);
         }
      }

   }

   /**
    * data must be non-null. userId is stored before updateSubscribeButton is called, because that
    * method acts only when the id passed matches the stored one.
    */
   public void bindUserInfo(DaShenDetailEntity data) {
      if(!TextUtils.isEmpty(data.getUserIcon()) && this.avatarImage != null) {
         ImageLoader.getInstance().displayWithPlaceholder(this.avatarImage, data.getUserIcon(), 0);
      }

      if(!TextUtils.isEmpty(data.getUserName())) {
         if(this.actionBarTitle != null) {
            this.actionBarTitle.setText(data.getUserName());
         }

         if(this.titleText != null) {
            this.titleText.setText(data.getUserName());
         }
      }

      if(!TextUtils.isEmpty(data.getUserId())) {
         this.userId = data.getUserId();
         this.updateSubscribeButton(data.getUserId(), data.isSubscribed());
      }

      if(!TextUtils.isEmpty(data.getTopicId())) {
         this.topicId = data.getTopicId();
      }

   }

   public void updateSubscribeButton(String userId, boolean subscribed) {
      // Calls for another user, a null id, or a style without a subscribe view do nothing. Each
      // call replaces the click listener to match the new state.
      if(userId != null && TextUtils.equals(userId, this.userId) && this.subscribeText != null) {
         if(subscribed) {
            this.subscribeText.setText("已订阅");
            this.subscribeText.setBackgroundResource(R.drawable.community_star_circle_bg_title_subscribe_already);
            this.subscribeText.setTextColor(-4210753);
            this.subscribeText.setOnClickListener(new View.OnClickListener() {
               @Override
               @SensorsDataInstrumented
               public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  // In style 131137 a tap on the subscribed button sends the user id with code 5.
                  // Other styles only show a hint toast.
                  if(WebToolbarController.this.pageStyle == 131137) {
                     if(WebToolbarController.this.actionListener != null) {
                        ((WebToolbarActionHandler)WebToolbarController.this.actionListener).handleAction(WebToolbarController.this.userId, "", 5);
                     }
                  } else {
                     ToastUtil.showToast("可以在“个人主页—订阅”中取消订阅哦");
                  }

                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  NBSActionInstrumentation.onClickEventExit();
               }
            });
         } else {
            this.subscribeText.setText("订阅");
            this.subscribeText.setBackgroundResource(R.drawable.community_star_circle_bg_title_subscribe);
            this.subscribeText.setTextColor(-1);
            this.subscribeText.setOnClickListener(new View.OnClickListener() {
               @Override
               @SensorsDataInstrumented
               public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  // The unsubscribed button sends the user id with code 4. It does nothing when no
                  // action listener is set, which is always the case after the action-bar
                  // constructor.
                  if(WebToolbarController.this.actionListener != null) {
                     ((WebToolbarActionHandler)WebToolbarController.this.actionListener).handleAction(WebToolbarController.this.userId, "", 4);
                  }

                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  NBSActionInstrumentation.onClickEventExit();
               }
            });
         }
      }

   }

   public WebToolbarController(ToolbarController pageCallback, BaseActivity activity, ZssqWebData page) {
      // A null view makes the delegated constructor skip all toolbar setup, so only pageCallback,
      // webData and pageStyle come from it. actionListener stays null.
      this((View)null, pageCallback, (WebToolbarController.ToolbarActionListener)null, page, (StatusBarController)null);

      // The whole setup is inside one try. A missing action bar, a null title or a missing view
      // stops the rest of the setup, and the exception is only printed.
      try {
         this.actionBar = activity.getSupportActionBar();
         this.actionBar.setDisplayShowHomeEnabled(false);
         this.actionBar.setDisplayHomeAsUpEnabled(false);
         this.actionBar.setDisplayShowTitleEnabled(false);
         this.actionBar.setDisplayShowCustomEnabled(true);
         View customView;
         // Style 1 uses a layout with an avatar, a subscribe button and a more-menu icon. The
         // other branch uses a generic H5 bar with a rule label and two optional right icons.
         if(this.pageStyle == 1) {
            customView = LayoutInflater.from(activity).inflate(R.layout.common_toolbar_dashen_tuwen, (ViewGroup)null, false);
            this.actionBar.setCustomView(customView);
            this.actionBarTitle = (TextView)customView.findViewById(R.id.title);
            this.actionBarBack = (ImageView)customView.findViewById(R.id.back);
            this.avatarImage = (ImageView)customView.findViewById(R.id.iv_avatar);
            this.rightIcon = (ImageView)customView.findViewById(R.id.img_right_icon);
            this.subscribeText = (TextView)customView.findViewById(R.id.tv_subscribe);
            this.actionBarContainer = (RelativeLayout)customView.findViewById(R.id.rl_ab_container);
            this.actionBarTitle.setText(page.getTitle());
            customView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
               @Override
               @SensorsDataInstrumented
               public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  activity.onBackPressed();
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  NBSActionInstrumentation.onClickEventExit();
               }
            });
            this.avatarImage.setOnClickListener(new View.OnClickListener() {
               @Override
               @SensorsDataInstrumented
               public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  // Fills the master URL with the current userId when tapped and opens it with
                  // style 131137, which the five-argument constructor handles.
                  activity.startActivityForResult(WebIntentFactory.createWebIntentWithStyle(activity, "", String.format(DashenUrls.MASTER_URL, WebToolbarController.this.userId), 131137), 99);
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  NBSActionInstrumentation.onClickEventExit();
               }
            });
            this.rightIcon.setOnClickListener(new View.OnClickListener() {
               @Override
               @SensorsDataInstrumented
               public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  StarCircleHelper.showMoreMenu(activity, WebToolbarController.this.rightIcon, WebToolbarController.this.topicId);
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  NBSActionInstrumentation.onClickEventExit();
               }
            });
            // Links the web view to this object so the style 1 case of onScrollChanged can show
            // and hide the header views.
            RelativeLayout webContainer = (RelativeLayout)activity.findViewById(R.id.rl_web_container);
            if(webContainer.getChildCount() > 0) {
               ((ProgressWebView)webContainer.getChildAt(0)).getWebView().setScrollViewListener(this);
            }
         } else {
            customView = LayoutInflater.from(activity).inflate(R.layout.layout_h5_action, (ViewGroup)null, false);
            this.actionBar.setCustomView(customView);
            this.actionBarTitle = (TextView)customView.findViewById(R.id.title);
            this.actionBarBack = (ImageView)customView.findViewById(R.id.back);
            this.ruleText = (TextView)customView.findViewById(R.id.activity_rule);
            ImageView img1 = (ImageView)customView.findViewById(R.id.right_icon_1);
            ImageView img2 = (ImageView)customView.findViewById(R.id.right_icon_2);
            this.actionBarContainer = (RelativeLayout)customView.findViewById(R.id.rl_ab_container);
            this.actionBarTitle.setText(page.getTitle());
            this.actionBarBack.setOnClickListener(new View.OnClickListener() {
               @Override
               @SensorsDataInstrumented
               public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  activity.onBackPressed();
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  NBSActionInstrumentation.onClickEventExit();
               }
            });
            // The right icons are chosen by substrings of the page title. When the title contains
            // the book-list text, the search icon and an add icon that needs a login are both
            // shown.
            if(page.getTitle().contains("书单")) {
               img1.setVisibility(View.VISIBLE);
               img1.setImageResource(R.drawable.booklist_icon_search);
               img1.setOnClickListener(new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                     NBSActionInstrumentation.onClickEventEnter(v, this);
                     activity.startActivity(SearchMainActivity.createIntent(activity));
                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                     NBSActionInstrumentation.onClickEventExit();
                  }
               });
               img2.setVisibility(View.VISIBLE);
               img2.setImageResource(R.drawable.booklist_icon_add);
               img2.setOnClickListener(new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                     NBSActionInstrumentation.onClickEventEnter(v, this);
                     // A logged-in user goes to their own book list, with extras user_page 1 and
                     // their user id. Everyone else is sent to the login screen.
                     if(AppHelper.isLoggedIn()) {
                        Intent intent = new Intent(activity, MyBookListActivity.class);
                        intent.putExtra("user_page", 1);
                        intent.putExtra("user_id", AppHelper.getUserId());
                        activity.startActivity(intent);
                     } else {
                        activity.startActivity(ZssqLoginActivity.createIntent(activity));
                     }

                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                     NBSActionInstrumentation.onClickEventExit();
                  }
               });
            }

            // A title that matches both checks ends with the same search icon on img1 and keeps
            // the add icon from the first check.
            if(page.getTitle().contains("榜") || page.getTitle().contains("留存率")) {
               img1.setVisibility(View.VISIBLE);
               img1.setImageResource(R.drawable.booklist_icon_search);
               img1.setOnClickListener(new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                     NBSActionInstrumentation.onClickEventEnter(v, this);
                     activity.startActivity(SearchMainActivity.createIntent(activity));
                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                     NBSActionInstrumentation.onClickEventExit();
                  }
               });
            }

            // Only an exact title match tints both the status bar and the container with the fixed
            // colour.
            if("看视频 赚书券".equals(page.getTitle())) {
               com.githang.statusbar.StatusBarCompat.setStatusBarColor(activity, Color.parseColor("#FDF6D1"));
               this.actionBarContainer.setBackgroundColor(Color.parseColor("#FDF6D1"));
            }

            // The button is looked up with a null check, and its visibility depends on whether the
            // page came from an advert.
            Button btnFinish = (Button)customView.findViewById(R.id.btn_finish);
            if(btnFinish != null) {
               // The finish button shows only for pages opened from an advert.
               btnFinish.setVisibility(page.isFromAdvert()?View.VISIBLE:View.GONE);
               btnFinish.setOnClickListener(new WebExitClickListener(this, page, activity));
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Returning true means the key event was handled. The handler from bindBackButton returns true
    * only for the back key.
    */
   public interface OnKeyDownListener {
      boolean onKeyDown(int keycode, KeyEvent event);
   }

   /**
    * This is an empty marker type. Callers must also be a WebToolbarActionHandler, which is what
    * every click path casts to.
    */
   public interface ToolbarActionListener {
   }
}
