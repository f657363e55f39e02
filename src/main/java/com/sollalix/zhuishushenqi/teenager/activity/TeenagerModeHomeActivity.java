/*
 * Shows the teenager-mode home screen as two pages, a book-city web page and a settings page,
 * inside a ViewPager tied to a CommonTabLayout. The two pages are created lazily and cached by tag
 * in fragmentCache, so the adapter's constructor and getItem hand back the same instances. Two
 * listeners keep the tab bar and the pager in step, and the tab choice also switches the status
 * bar between light and dark. In onCreate the adapter must be built before initTabs runs, because
 * the adapter fills the fragments list that initTabs uses to check the starting index. The screen
 * announces itself with TeenagerModeEnterEvent and finishes on TeenagerCloseEvent.
 */
package com.sollalix.zhuishushenqi.teenager.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TeenagerCloseEvent;
import com.sollalix.zhuishushenqi.event.TeenagerModeEnterEvent;
import com.sollalix.zhuishushenqi.push.GeTuiInTentProxyActivity;
import com.sollalix.zhuishushenqi.push.PushBadgeHelper;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerUrls;
import com.sollalix.zhuishushenqi.teenager.web.TeenagerBookCityWebFragment;
import com.sollalix.zhuishushenqi.teenager.web.TeenagerSettingFragment;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeTabItem;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.sollalix.zhuishushenqi.view.HomeViewPager;
import com.zhuishushenqi.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.squareup.otto.Subscribe;

@NBSInstrumented
public class TeenagerModeHomeActivity extends BaseActivity {
   private ViewPager viewPager;
   /**
    * Filled only by the TabAdapter constructor. In this class it serves as the bound for the
    * starting tab index in initTabs.
    */
   private List<Fragment> fragments = new ArrayList<>();
   public CommonTabLayout tabLayout;
   private ArrayList<CustomTabEntity> tabItems = new ArrayList();
   /**
    * The title and icon arrays run in parallel and are indexed by tab position: position 0 is the
    * book-city page and position 1 is settings.
    */
   private String[] tabTitles = new String[]{"书城", "设置"};
   private int[] selectedIcons = new int[]{R.drawable.tab_more_select, R.drawable.tabbar_icon_set_24_24_p};
   private int[] unselectedIcons = new int[]{R.drawable.tab_more_unselect, R.drawable.tabbar_icon_set_24_24_n};
   /**
    * Keyed by the adapter tags "homeTag0" and "homeTag1". Each tag must map to one fragment type,
    * or the casts in the getters fail.
    */
   private Map<String, Fragment> fragmentCache = new HashMap();
   /**
    * Starting at 0 means the first back press always counts as outside the two-second window, so
    * it only shows the hint.
    */
   private long lastBackPressTime = 0L;

   /**
    * Returns the cached web fragment for the tag. On a miss, it builds one that carries the
    * explore URL under "teenager_web_url_key" and caches it, so later calls reuse that instance.
    */
   static Fragment getWebFragment(TeenagerModeHomeActivity activity, String tag) {
      Object fragment = (TeenagerBookCityWebFragment)activity.fragmentCache.get(tag);
      if (fragment == null) {
         String url = TeenagerUrls.EXPLORE_URL;
         fragment = new TeenagerBookCityWebFragment();
         Bundle args = new Bundle();
         args.putString("teenager_web_url_key", url);
         ((Fragment)fragment).setArguments(args);
         activity.fragmentCache.put(tag, (Fragment)fragment);
      }

      return (Fragment)fragment;
   }

   /**
    * Works like getWebFragment, but the settings fragment is created without arguments.
    */
   static Fragment getSettingsFragment(TeenagerModeHomeActivity activity, String tag) {
      TeenagerSettingFragment fragment = (TeenagerSettingFragment)activity.fragmentCache.get(tag);
      if (fragment == null) {
         fragment = new TeenagerSettingFragment();
         activity.fragmentCache.put(tag, fragment);
      }

      return fragment;
   }

   private void initTabs() {
      // The count of 2 matches the length of each parallel array.
      for(int i = 0; i < 2; ++i) {
         this.tabItems.add(new HomeTabItem(this.tabTitles[i], this.selectedIcons[i], this.unselectedIcons[i]));
      }

      this.tabLayout.setTabData(this.tabItems);
      this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
         // Moves the pager without animation. Position 1 (settings) gets a dark status bar, and
         // every other position gets a light one. The "B1" event, with an empty parameter map, is
         // recorded only for the settings tab.
         public void onTabSelect(int position) {
            try {
               viewPager.setCurrentItem(position, false);
               if (position == 1) {
                  StatusBarCompat.setLightStatusBar(getWindow(), false);
               } else {
                  StatusBarCompat.setLightStatusBar(getWindow(), true);
               }

               HashMap m = new HashMap<>();
               if (position == 1) {
                  AppHelper.recordEventWithParams("B1", AppHelper.buildEventId(), null, m);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         public void onTabReselect(int position) {
         }
      });
      this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         // Mirrors a swipe back onto the tab bar, so both widgets show the same page.
         public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            tabLayout.setCurrentTab(position);
            NBSActionInstrumentation.onPageSelectedExit();
         }

         public void onPageScrollStateChanged(int state) {
         }
      });
      // The "home_tab_index" extra defaults to 0, and values outside 0..fragments.size()-1 are
      // ignored. Only index 0 sets the light status bar here. For example, index 1 shows settings
      // with no status-bar call, and index 5 leaves the pager where it was.
      int index = this.getIntent().getIntExtra("home_tab_index", 0);
      if (index >= 0 && index < this.fragments.size()) {
         this.viewPager.setCurrentItem(index, false);
         if (index == 0) {
            StatusBarCompat.setLightStatusBar(this.getWindow(), true);
         }

      }
   }

   public void onBackPressed() {
      try {
         // The first press records the time and shows the hint. A second press releases the
         // ActivityProcessor cache and then falls through to the default back handling. For
         // example, a press at 10000 ms followed by one at 11500 ms gives a difference of 1500,
         // which is not above 2000, so the screen exits. A second press at 12500 ms instead gives
         // 2500, which shows the hint again and restarts the window.
         long now = System.currentTimeMillis();
         // a second press within two seconds leaves the screen
         if (now - this.lastBackPressTime > 2000L) {
            this.lastBackPressTime = now;
            ToastUtil.showToast(this, this.getString(R.string.exit_hint), Toast.LENGTH_SHORT);
         } else {
            try {
               ActivityProcessor.getInstance().releaseCache();
               super.onBackPressed();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   protected void onCreate(Bundle savedInstanceState) {
      NBSTraceEngine.startTracing(this.getClass().getName());
      super.onCreate(savedInstanceState);
      new SoftReference(this);
      // Passing zero resources for both transitions turns off the enter animation.
      this.overridePendingTransition(0, 0);
      this.setContentView(R.layout.activity_home_bottom_tab);
      this.onSetup();
      // On API 23 and later, the status bar is made transparent and the layout is drawn beneath
      // it. Older versions get a solid colour instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         Window window = this.getWindow();
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         window.setStatusBarColor(0);
      } else {
         StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_red_FF));
      }

      this.tabLayout = (CommonTabLayout)this.findViewById(R.id.home_main_tab);
      this.viewPager = (HomeViewPager)this.findViewById(R.id.home_main_vp);

      try {
         // The adapter constructor fills the fragments list, so this line must come before
         // initTabs. The offscreen limit of 2 keeps both pages alive. Any exception is printed and
         // swallowed, which can leave the tabs without data.
         TeenagerModeHomeActivity.TabAdapter adapter = new TabAdapter(this.getSupportFragmentManager());
         this.viewPager.setOffscreenPageLimit(2);
         this.viewPager.setAdapter(adapter);
         this.initTabs();
      } catch (Exception e) {
         e.printStackTrace();
      }

      ReaderSettingsController.detectNotchHeight();
      ActivityProcessor.getInstance().initAppEvent();
      ActivityProcessor.getInstance().initBookShelfEvent();
      BusHolder.getBus().post(new TeenagerModeEnterEvent());
      // After a one-second delay, opens the link in the "extra" intent extra, if there is one,
      // through the push proxy's in-app link handler.
      MainThreadHandler.postDelayed(new Runnable() {
         public void run() {
            Intent intent = TeenagerModeHomeActivity.this.getIntent();
            String link = intent.getStringExtra("extra");
            if (!TextUtils.isEmpty(link)) {
               GeTuiInTentProxyActivity.openInsideLink(TeenagerModeHomeActivity.this, link);
            }

         }
      }, 1000L);
      NBSAppInstrumentation.activityCreateEndIns();
   }

   protected void onDestroy() {
      super.onDestroy();
      this.onCleanup();
      // The ActivityProcessor cache is released only while teenager mode is still on.
      if (TeenagerModeManager.isTeenagerModeOn()) {
         ActivityProcessor.getInstance().releaseCache();
      }

   }

   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // The "bookHome" extra picks a page by tag: "homeTag1" selects page 1 and "homeTag2" asks
      // for page 2. Without either tag, the "extra_back_to_home" flag returns the pager to page 0
      // when it is not already there.
      if (intent.getStringExtra("bookHome") != null && intent.getStringExtra("bookHome").equals("homeTag1")) {
         this.viewPager.setCurrentItem(1);
      } else if (intent.getStringExtra("bookHome") != null && intent.getStringExtra("bookHome").equals("homeTag2")) {
         this.viewPager.setCurrentItem(2);
      } else {
         try {
            if (intent.getBooleanExtra("extra_back_to_home", false) && this.viewPager.getCurrentItem() != 0) {
               this.viewPager.setCurrentItem(0);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   protected void onSaveInstanceState(Bundle outState) {
      try {
         super.onSaveInstanceState(outState);
         // Stores the current tab under "extra_index". Any failure here, including one from the
         // superclass call, is printed and swallowed.
         outState.putInt("extra_index", this.tabLayout.getCurrentTab());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   protected void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
      super.onStop();
      // Resetting the push feedback count and the badge runs off the main thread. The generic
      // badge path is used on Oppo, the Huawei one otherwise, and neither runs when both
      // checks fail.
      TaskExecutor.getExecutor().execute(new Runnable() {
         public void run() {
            PushFeedback.resetFeedbackCount();
            if (SystemUtils.isOppo()) {
               PushBadgeHelper.setAppBadgeCount(TeenagerModeHomeActivity.this.getApplicationContext(), 0);
            } else if (AppHelper.isHuawei()) {
               PushBadgeHelper.setHuaweiBadgeCount(TeenagerModeHomeActivity.this.getApplicationContext(), 0);
            }

         }
      });
   }

   /**
    * An Otto subscriber. It finishes this screen when teenager mode is closed.
    */
   @Subscribe
   public void onTeenagerClose(TeenagerCloseEvent event) {
      this.finish();
   }

   /**
    * An empty hook called from onCreate after the content view is set. onCleanup below is its
    * counterpart, called from onDestroy.
    */
   public void onSetup() {
   }

   public void onCleanup() {
   }

   /**
    * Jumps to the book-city page without animation. The tab bar follows through the page-change
    * listener.
    */
   public void resetToFirstTab() {
      this.viewPager.setCurrentItem(0, false);
   }

   /**
    * This method and the lifecycle methods below only wrap the superclass calls with NBS
    * instrumentation begin and end markers.
    */
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
      return super.onKeyDown(keyCode, event);
   }

   public void onRestart() {
      NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
      super.onRestart();
      NBSAppInstrumentation.activityRestartEndIns();
   }

   public void onResume() {
      NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
      super.onResume();
      NBSAppInstrumentation.activityResumeEndIns();
   }

   public void onStart() {
      NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
      super.onStart();
      NBSAppInstrumentation.activityStartEndIns();
   }

   /**
    * Provides a fixed set of two pages, whose tags double as the keys in fragmentCache.
    */
   private class TabAdapter extends FragmentPagerAdapter {
      private String[] tags = new String[]{"homeTag0", "homeTag1"};

      public TabAdapter(FragmentManager fm) {
         super(fm);
         // Fills the activity's fragments list in page order, creating or reusing the cached
         // instances.
         fragments.add(TeenagerModeHomeActivity.getWebFragment(TeenagerModeHomeActivity.this, this.tags[0]));
         fragments.add(TeenagerModeHomeActivity.getSettingsFragment(TeenagerModeHomeActivity.this, this.tags[1]));
      }

      public Fragment getItem(int position) {
         if (position == 0) {
            return TeenagerModeHomeActivity.getWebFragment(TeenagerModeHomeActivity.this, this.tags[0]);
         } else {
            // Any position other than 0 or 1 falls back to the web fragment.
            return position == 1 ? TeenagerModeHomeActivity.getSettingsFragment(TeenagerModeHomeActivity.this, this.tags[1]) : TeenagerModeHomeActivity.getWebFragment(TeenagerModeHomeActivity.this, this.tags[0]);
         }
      }

      public int getCount() {
         return 2;
      }

      public long getItemId(int position) {
         // Using the position as the item ID ties each ID to a fixed page.
         return (long)position;
      }
   }
}
