/*
 * Shows the user's own book-help entries in two pages, held in a ViewPager and a RadioGroup that
 * keep each other in step. onCreate reads the account token if there is one, loads the tab titles
 * and builds BookHelpPagerAdapter. The adapter's constructor creates or reuses one
 * MyBookHelpFragment per tab and attaches any fragment that is not yet added. The tab titles are
 * also the fragment tags, so getOrCreateFragment, the adapter's add loop and makeTag must all
 * index the same array. The remaining lifecycle overrides only wrap the base calls with
 * performance tracing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpActivity;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.TabFragmentAdapter;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyBookHelpActivity extends BaseActivity {

	private MyBookHelpActivity.BookHelpPagerAdapter pagerAdapter;
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	/**
	 * Holds the two pages in tab order. Only the adapter's constructor fills it, so it must run
	 * before getItem is called.
	 */
	private List<MyBookHelpFragment> fragments = new ArrayList();
	/**
	 * Indexed by tab position and used as fragment tags, so it needs at least two entries.
	 */
	private String[] tabTitles;
	/**
	 * Stays null when no account is signed in and is then passed to new fragments as null.
	 */
	private String token;

	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_book_help);
		StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF));
		if (AppHelper.hasAccount()) {
			token = AppHelper.getAccount().getToken();
		}

		// This must run before the adapter is built below, because the adapter's constructor looks
		// fragments up by these titles.
		this.tabTitles = this.getResources().getStringArray(R.array.mybookhelp_tab);
		this.setActionTitleWithRightAction("书荒提问", "书荒区", new ActionListener() {
			public void onAction() {
				Intent intent = new Intent(MyBookHelpActivity.this, ZssqBookHelpActivity.class);
				MyBookHelpActivity.this.startActivity(intent);
				int mode = AppConstants.flag;
			}
		});
		this.tabGroup = (RadioGroup) this.findViewById(R.id.my_bookhelp_tab);
		RadioButton publishRB = (RadioButton) this.findViewById(R.id.rb_publish);
		RadioButton attentionRB = (RadioButton) this.findViewById(R.id.rb_attention);
		this.viewPager = (ViewPager) this.findViewById(R.id.my_bookhelp_vp);
		this.pagerAdapter = new MyBookHelpActivity.BookHelpPagerAdapter(this.getSupportFragmentManager());
		// A limit of 2 covers both pages, so neither page is destroyed when the user swipes
		// between them.
		this.viewPager.setOffscreenPageLimit(2);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setCurrentItem(0);
		// Selecting a page checks the matching button, and the checked-change listener below sets
		// the matching page, so a swipe or a tap keeps the other control in step.
		this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				NBSActionInstrumentation.onPageSelectedEnter(position, this);
				// Only positions 0 and 1 exist, matching getCount; any other position leaves the
				// group unchanged.
				switch (position) {
					case 0:
						MyBookHelpActivity.this.tabGroup.check(R.id.rb_publish);
						break;
					case 1:
						MyBookHelpActivity.this.tabGroup.check(R.id.rb_attention);
				}
				NBSActionInstrumentation.onPageSelectedExit();
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
					case R.id.rb_publish:
						MyBookHelpActivity.this.viewPager.setCurrentItem(0);
						break;
					case R.id.rb_attention:
						MyBookHelpActivity.this.viewPager.setCurrentItem(1);
				}
				SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
			}
		});
		NBSAppInstrumentation.activityCreateEndIns();
	}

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

	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	/**
	 * Returns the fragment the fragment manager already holds under the tab's title, for example
	 * after the activity is recreated. If there is none, it builds a new fragment whose arguments
	 * carry the token and the tab index. tag is the tab position, 0 or 1 here, and indexes
	 * tabTitles directly.
	 */
	static MyBookHelpFragment getOrCreateFragment(MyBookHelpActivity activity, int tag) {
		String fragmentTag = activity.tabTitles[tag];
		MyBookHelpFragment fragment = (MyBookHelpFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(fragmentTag);
		// Arguments are set only on a new fragment; a reused fragment keeps the token it was given
		// when it was built.
		if (fragment == null) {
			String token = activity.token;
			fragment = new MyBookHelpFragment();
			Bundle args = new Bundle();
			args.putString("token_key", token);
			args.putInt("tag_index_key", tag);
			fragment.setArguments(args);
		}

		return fragment;
	}

	/**
	 * Serves the activity's two fragments and tags them by tab title, so pager tags match the tags
	 * that getOrCreateFragment looks up.
	 */
	private class BookHelpPagerAdapter extends TabFragmentAdapter {
		public BookHelpPagerAdapter(FragmentManager fm) {
			super(fm);
			// Inserting at indexes 0 and 1 makes the list order match the page order.
			MyBookHelpActivity.this.fragments.add(0, MyBookHelpActivity.getOrCreateFragment(MyBookHelpActivity.this, 0));
			MyBookHelpActivity.this.fragments.add(1, MyBookHelpActivity.getOrCreateFragment(MyBookHelpActivity.this, 1));
			FragmentTransaction transaction = fm.beginTransaction();
			int i = 0;

			// Adds each fragment that is not yet attached to the pager's container under its tab
			// title, so a later lookup finds it by that tag.
			for (int j = 2; i < j; ++i) {
				Fragment fragment = (Fragment) MyBookHelpActivity.this.fragments.get(i);
				if (!fragment.isAdded()) {
					transaction.add(MyBookHelpActivity.this.viewPager.getId(), fragment, MyBookHelpActivity.this
							.tabTitles[i]);
				}
			}

			// The transaction is committed only when something was added, and it is executed at
			// once so the fragments are attached before the pager asks for them.
			if (!transaction.isEmpty()) {
				transaction.commit();
				fm.executePendingTransactions();
			}

		}

		@Override
		public int getCount() {
			// Fixed at two, matching the two fragments built in the constructor and the two radio
			// buttons.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			return (Fragment) MyBookHelpActivity.this.fragments.get(position);
		}

		@Override
		protected String makeTag(int position) {
			// This must use the same title as getOrCreateFragment; if the two differ, the lookup
			// by tag misses.
			return MyBookHelpActivity.this.tabTitles[position];
		}
	}
}
