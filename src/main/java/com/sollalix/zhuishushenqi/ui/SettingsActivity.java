package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.about.AboutActivity;
import com.sollalix.zhuishushenqi.teenager.activity.OpenTeenagerModeActivity;
import com.sollalix.zhuishushenqi.ui.coin.task.ShituInfoRequest;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

/**
 * Settings: saving bandwidth, update notices and book notices, the shelf order, the cache (its size
 * and clearing it), version info, teenager mode, about, and logging out. Opened from the mine tab.
 */
@NBSInstrumented
public class SettingsActivity extends BaseActivity {
    static final String TAG = "SettingsActivity";

    ImageView saveBandwidthCheckView;
    ImageView updateNoticeCheckView;
    ImageView bookNoticeCheckView;
    View cacheLoadingView;
    TextView cacheSizeView;
    TextView shelfSortText;
    // Order of the shelf, as stored under "key_shelf_sort": 0 by update time, 1 by read time.
    int shelfSort;
    String[] shelfSortLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setActionTitle("设置");

        this.saveBandwidthCheckView = (ImageView) findViewById(R.id.settings_save_bandwidth_check);
        this.updateNoticeCheckView = (ImageView) findViewById(R.id.settings_update_notice_check);
        this.bookNoticeCheckView = (ImageView) findViewById(R.id.settings_book_notice_check);
        this.cacheLoadingView = findViewById(R.id.settings_cache_loading);
        this.cacheSizeView = (TextView) findViewById(R.id.settings_cache_size);
        this.shelfSortText = (TextView) findViewById(R.id.settings_shelf_sort_text);

        this.saveBandwidthCheckView.setImageResource(ToastUtil.getBoolean(this, "save_bandwidth", false)
                ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
        findViewById(R.id.settings_save_bandwidth).setOnClickListener(new BandwidthToggleListener(this));

        boolean updateNotice = ToastUtil.getBoolean(this, "update_notice_key", false);
        this.updateNoticeCheckView.setImageResource(updateNotice
                ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
        findViewById(R.id.settings_update_notice).setOnClickListener(new NoticeToggleListener(this));
        this.bookNoticeCheckView.setImageResource(updateNotice && ToastUtil.getBoolean(this, "settings_book_notice_dot", false)
                ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false);
        findViewById(R.id.settings_book_notice).setOnClickListener(new BookNoticeToggleListener(this));

        this.shelfSortLabels = getResources().getStringArray(R.array.settings_shelf_sort_labels);
        this.shelfSort = ToastUtil.getInt(this, "key_shelf_sort", 1);
        if (this.shelfSort < 0 || this.shelfSort >= this.shelfSortLabels.length) {
            this.shelfSort = 1;
        }
        this.shelfSortText.setText(this.shelfSortLabels[this.shelfSort]);
        findViewById(R.id.settings_shelf_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OptionListDialog(SettingsActivity.this, "书架排序", SettingsActivity.this.shelfSortLabels,
                        SettingsActivity.this.shelfSort, new SettingsSortListener(SettingsActivity.this)).show();
            }
        });

        this.cacheLoadingView.setVisibility(View.VISIBLE);
        this.cacheSizeView.setVisibility(View.GONE);
        new Thread(new CacheSizeTask(this, new SettingsCacheCallback(this))).start();
        findViewById(R.id.settings_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SettingsActivity.this)
                        .setMessage("确定清除缓存吗？")
                        .setPositiveButton("确定", new ClearCacheListener(SettingsActivity.this))
                        .setNegativeButton("取消", new DismissDialogListener(SettingsActivity.this))
                        .show();
            }
        });

        ((TextView) findViewById(R.id.settings_version_text)).setText(AppHelper.getVersionName());
        findViewById(R.id.settings_version).setOnClickListener(new CopyVersionInfoListener(this));

        findViewById(R.id.settings_teenager_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, OpenTeenagerModeActivity.class));
            }
        });
        findViewById(R.id.settings_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
            }
        });

        View logoutView = findViewById(R.id.settings_logout);
        findViewById(R.id.settings_enter_invite_code).setVisibility(View.GONE);
        if (AppHelper.hasAccount()) {
            logoutView.setVisibility(View.VISIBLE);
            logoutView.setOnClickListener(new LogoutClickListener(this));
            new ShituInfoRequest().fetchShituInfo(new InviteInfoCallback(this));
        } else {
            logoutView.setVisibility(View.GONE);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
