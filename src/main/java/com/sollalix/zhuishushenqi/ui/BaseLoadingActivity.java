/*
 * Base for screens that switch between four mutually exclusive states inside the shared
 * activity_loading_base layout: content, loading, error and empty. onCreate inflates that frame
 * and collects the state views, so subclasses must call super.onCreate before setContentLayout,
 * which inflates their own layout into the content container. Subclasses supply loadData, which a
 * tap on the error view also calls to retry, and switch states with the show methods.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import java.lang.reflect.Method;

public abstract class BaseLoadingActivity extends BaseActivity {
   /**
    * The container that setContentLayout fills; it also serves as the content state view.
    */
   ViewGroup contentView;
   View loadingView;
   View emptyView;
   View errorView;
   /**
    * All four state views; showOnly makes the chosen one visible and sets every other one to GONE.
    */
   private View[] stateViews;

   private void showOnly(View stateView) {
      // A null view returns early and leaves all visibilities unchanged.
      if (stateView == null) {
         return;
      }

      stateView.setVisibility(View.VISIBLE);
      for (View v : this.stateViews) {
         if (stateView != v) {
            v.setVisibility(View.GONE);
         }
      }

   }

   protected abstract void loadData();

   protected void setContentLayout(int resId) {
      // Inflates into contentView and attaches the result, so it requires onCreate to have set
      // contentView first.
      LayoutInflater.from(this).inflate(resId, this.contentView);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      boolean hasSmartBar = false;

      // Split the action bar on devices that report a smart bar
      try {
         // Looks up hasSmartBar by reflection. If the lookup or call fails, a device name of "mx2"
         // is used as the test instead.
         Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
         hasSmartBar = (Boolean)method.invoke(null);
      } catch (Exception e) {
         hasSmartBar = Build.DEVICE.equals("mx2");
      }

      if (hasSmartBar) {
         getWindow().setUiOptions(1);
      }

      this.setContentView(R.layout.activity_loading_base);
      StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
      this.contentView = (ViewGroup)this.findViewById(R.id.content);
      this.loadingView = this.findViewById(R.id.common_list_pb);
      this.errorView = this.findViewById(R.id.common_list_error);
      this.emptyView = this.findViewById(R.id.common_list_empty);
      // showOnly compares by identity only, so the order of this array does not matter.
      this.stateViews = new View[]{this.contentView, this.loadingView, this.errorView, this.emptyView};
      // Tapping the error view retries by calling the subclass's loadData.
      this.errorView.setOnClickListener(new View.OnClickListener() {
         @Override
         @SensorsDataInstrumented
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            BaseLoadingActivity.this.loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
         }
      });
   }

   public void showContent() {
      this.showOnly(this.contentView);
   }

   public void showLoading() {
      this.showOnly(this.loadingView);
   }

   public void showEmpty() {
      this.showOnly(this.emptyView);
   }

   public void showError() {
      this.showOnly(this.errorView);
   }
}
