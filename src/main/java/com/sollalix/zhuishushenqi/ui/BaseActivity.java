/*
 * Base activity that wires every screen into shared services. onCreate registers it with the event
 * bus and with a receiver for "broadcastOnThemeChanged", and onDestroy undoes both. The theme is
 * applied on each resume and on each broadcast; night mode adds a translucent overlay view to the
 * window manager, and day mode removes it. Action-bar helpers inflate custom title layouts with a
 * back button that calls onBackPressed, plus optional right text or icon actions reported through
 * ActionListener. Several lifecycle methods catch and log exceptions instead of letting them
 * propagate.
 */
package com.sollalix.zhuishushenqi.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.cache.ActivityCacheManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.CloseDialogFilter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

public class BaseActivity extends AppCompatActivity {
   protected ApiServiceHolder apiClient = ApiServiceHolder.getInstance();
   private CloseDialogFilter homeWatcher;
   /**
    * Public so subclasses can change the right-hand text later. It is null until
    * setActionTitleWithRightAction runs.
    */
   public TextView rightActionText;
   /**
    * nightOverlayAdded, windowManager and nightOverlay are set together by changeToNight and
    * cleared together by changeToDay, so at most one overlay is added at a time.
    */
   private boolean nightOverlayAdded;
   private WindowManager windowManager = null;
   private View nightOverlay = null;
   /**
    * Reapplies the theme whenever the theme-change broadcast arrives, so open activities switch
    * without waiting for their next resume.
    */
   private BroadcastReceiver themeReceiver = new BroadcastReceiver() {
      @Override
      @TargetApi(11)
      public void onReceive(Context context, Intent data) {
         BaseActivity.this.applyTheme();
      }
   };

   /**
    * On Lollipop and later, lets the window draw the system bar backgrounds and paints the
    * navigation bar black; failures there are only logged, so the day/night step still runs. The
    * night flag comes from the "customer_night_theme" preference via ToastUtil.getBoolean and
    * defaults to day mode.
    */
   private void applyTheme() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         try {
            Window w = this.getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setNavigationBarColor(this.getResources().getColor(R.color.black));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      boolean isNightMode = ToastUtil.getBoolean(this, "customer_night_theme", false);
      if (isNightMode) {
         this.changeToNight();
      } else {
         this.changeToDay();
      }

   }

   private void setupCustomTitle(String title, int layoutId) {
      View custonView = LayoutInflater.from(this).inflate(layoutId, null);
      // When there is no action bar, the title view is still looked up and filled but never
      // installed.
      if (this.getSupportActionBar() != null) {
         this.getSupportActionBar().setCustomView(custonView);
      }

      TextView titleView = (TextView)custonView.findViewById(R.id.title);
      titleView.setText(title);
      custonView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            BaseActivity.this.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
   }

   public void changeToDay() {
      // Requiring both the flag and the view makes repeat calls harmless. Clearing the fields lets
      // a later changeToNight add a fresh overlay.
      if (this.nightOverlayAdded && this.nightOverlay != null) {
         this.windowManager.removeViewImmediate(this.nightOverlay);
         this.windowManager = null;
         this.nightOverlay = null;
         this.nightOverlayAdded = false;
      }

   }

   public void changeToNight() {
      // The flag guard stops repeated broadcasts or resumes from stacking overlays.
      if (!this.nightOverlayAdded) {
         // Dim the screen with a translucent overlay window
         WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(2, 24, -2);
         mParams.gravity = Gravity.TOP;
         // The window manager is kept so changeToDay removes the view from the same manager that
         // added it.
         this.windowManager = this.getWindowManager();
         this.nightOverlay = new TextView(this);
         this.nightOverlay.setBackgroundColor(-1442840576);
         this.windowManager.addView(this.nightOverlay, mParams);
         this.nightOverlayAdded = true;
      }

   }

   public void setActionTitleRes(int resId) {
      this.setActionTitle(this.getString(resId));
   }

   /**
    * Resolves both string resources before delegating to the string version.
    */
   public void setActionTitleWithRight(int resId, int rightResId, ActionListener action) {
      this.setActionTitleWithRightAction(this.getString(resId), this.getString(rightResId), action);
   }

   @Override
   public void finish() {
      // After finishing, this activity's hashCode entry is dropped from ActivityCacheManager.
      super.finish();
      ActivityCacheManager.remove(this.hashCode());
   }

   /**
    * Like the other title helpers, this needs a support action bar, because setupActionBar
    * dereferences it without a null check.
    */
   public void setActionTitle(String title) {
      this.setupActionBar();
      this.setupCustomTitle(title, R.layout.ab_title);
   }

   public void setActionTitleWithRightAction(String title, String text, final ActionListener action) {
      this.setupActionBar();
      View anView = LayoutInflater.from(this).inflate(R.layout.actionbar_custom_text_view, null);
      TextView titleView = (TextView)anView.findViewById(R.id.title);
      titleView.setText(title);
      anView.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            BaseActivity.this.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      // The right-hand text is kept in rightActionText for later updates, and its click forwards
      // to the given ActionListener.
      this.rightActionText = (TextView)anView.findViewById(R.id.actionbar_custom_right_text);
      this.rightActionText.setText(text);
      this.rightActionText.setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            action.onAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      this.getSupportActionBar().setCustomView(anView);
   }

   public void setDarkActionTitle(String title) {
      this.setupActionBar();
      this.setupCustomTitle(title, R.layout.ab_title_dark);
   }

   public void setCenterActionTitle(String title, boolean boldText) {
      this.setupActionBar();
      View centerActionView = LayoutInflater.from(this).inflate(R.layout.ab_center_title, null);
      if (this.getSupportActionBar() != null) {
         this.getSupportActionBar().setCustomView(centerActionView);
      }

      TextView titleView = (TextView)centerActionView.findViewById(R.id.title);
      titleView.setText(title);
      if (boldText) {
         // Bold is simulated through the text paint rather than by a bold typeface.
         titleView.getPaint().setFakeBoldText(true);
      }

      // Back handling is delegated to a BackClickListener2 given this activity.
      centerActionView.findViewById(R.id.back).setOnClickListener(new BackClickListener2(this));
   }

   public void setActionTitleWithIcon(String title, int res, final ActionListener action, String des) {
      this.setupActionBar();
      View iconView = LayoutInflater.from(this).inflate(R.layout.actionbar_custom_icon_view, null);
      ((TextView)iconView.findViewById(R.id.title)).setText(title);
      iconView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            BaseActivity.this.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      ImageView iconActionView = (ImageView)iconView.findViewById(R.id.ab_icon);
      iconActionView.setContentDescription(des);
      iconActionView.setImageResource(res);
      iconActionView.setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            action.onAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
      if (this.getSupportActionBar() != null) {
         this.getSupportActionBar().setCustomView(iconView);
      }

   }

   /**
    * Hides the home icon, up arrow and default title, and enables the custom view that the title
    * helpers then install.
    */
   public void setupActionBar() {
      ActionBar bar = this.getSupportActionBar();
      bar.setDisplayShowHomeEnabled(false);
      bar.setDisplayHomeAsUpEnabled(false);
      bar.setDisplayShowTitleEnabled(false);
      bar.setDisplayShowCustomEnabled(true);
   }

   @Override
   public void onBackPressed() {
      try {
         super.onBackPressed();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // A registration failure is logged, and the activity continues without bus events or theme
      // broadcasts from that point.
      try {
         BusHolder.getBus().register(this);
         IntentFilter intentFilter = new IntentFilter();
         intentFilter.addAction("broadcastOnThemeChanged");
         this.registerReceiver(this.themeReceiver, intentFilter);
         this.homeWatcher = new CloseDialogFilter(this);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void onDestroy() {
      // Each unregister has its own try, so a failure in the first, such as never having been
      // registered, still lets the receiver be removed and super.onDestroy run.
      try {
         BusHolder.getBus().unregister(this);
      } catch (Exception e) {
      }

      try {
         this.unregisterReceiver(this.themeReceiver);
      } catch (Exception e) {
      }

      super.onDestroy();
   }

   @Override
   public void onPause() {
      try {
         super.onPause();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Applying the theme on every resume picks up preference changes made while the activity was
      // in the background.
      this.applyTheme();
      this.getComponentName().getClassName();
   }

   @Override
   protected void onStart() {
      super.onStart();
      LogUtil.debug("HomeWatcher", "startWatch");
   }

   @Override
   protected void onStop() {
      super.onStop();
      LogUtil.debug("HomeWatcher", "stopWatch");
   }

   /**
    * Installs any given custom view after the same action-bar setup.
    */
   public void setCustomActionBar(View customView) {
      this.setupActionBar();
      this.getSupportActionBar().setCustomView(customView);
   }

   /**
    * Callback fired by the right-side text or icon in the action-bar helpers.
    */
   public interface ActionListener {
      void onAction();
   }

   /**
    * Marker interface with no members.
    */
   public interface ActivityMarker {
   }
}
