/*
 * Screen that browses local folders for text files and imports the chosen ones into the shelf.
 * initEventAndData sets up the status bar, theme and views; on Android M and later the list is
 * built only after onRequestPermissionsResult reports the storage grant, and on older versions it
 * is built at once. initFileList creates a LocalFileAdapter whose callback either refreshes the
 * selected count for files or rebuilds the tree at a tapped directory, and backClickListener
 * rebuilds the tree at the root's parent. The import button hands the adapter's BookFiles to
 * importBookToShelf, which saves them, opens HomeActivity and finishes. The adapter and txtFiles
 * are shared by these paths.
 */
package com.android.zhuishushenqi.module.localbook.localfile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.NormalActivity;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.module.localbook.BookFileUtils;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.Date;
import java.util.List;

@NBSInstrumented
public class LocalFolderActivity extends NormalActivity {

    private RecyclerView fileList;
    /**
     * This stays null until initFileList runs, and it remains null if the storage permission is
     * refused, so the import and back handlers check it.
     */
    private LocalFileAdapter<FileNode> adapter;
    private NightThemeHelper nightThemeHelper;
    private TextView scanPathView;
    private TextView backupView;
    private TextView emptyView;
    private TextView selectSizeView;
    private ImageView folderBackView;
    private Button importButton;
    private View statusBarView;
    private List<BookFile> txtFiles;

    @Override
    protected int getLayout() {
        return R.layout.activity_local_folder;
    }

    @Override
    protected void initEventAndData() {
        // 低版本系统用占位视图垫出状态栏高度
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            // A failure while adding the placeholder is only printed, so the screen still opens
            // without it.
            try {
                statusBarView = new View(this);
                // Alpha 0x00 makes the placeholder fully transparent; it only takes up the status
                // bar's height.
                statusBarView.setBackgroundColor(0x00FFFFFF);
                // The placeholder spans the full width.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppHelper.getStatusBarHeight(AppInfoHolder.getInstance().getContext()));
                statusBarView.setLayoutParams(lp);
                // Despite the variable name, android.R.id.content is the activity's content frame,
                // and the placeholder is appended as its last child.
                ViewGroup decorView = findViewById(android.R.id.content);
                decorView.addView(statusBarView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        nightThemeHelper = new NightThemeHelper();
        // onDestroy unregisters the theme receiver through this same helper, so the helper must be
        // created here before the activity can be destroyed.
        nightThemeHelper.applyTheme(this);
        // The inherited toolbar is hidden because this layout's own title and back views handle
        // navigation.
        this.mToolBar.setVisibility(View.GONE);
        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request code 0x63 must match the check in onRequestPermissionsResult, which is
            // where initFileList runs on these versions.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x63);
        } else {
            initFileList();
        }
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null adapter (no grant yet) and an empty selection both lead to the toast
                // asking the user to select books first.
                List<BookFile> bookFiles = adapter != null ? adapter.getBookFiles() : null;
                if (bookFiles != null && bookFiles.size() != 0) {
                    LocalFolderActivity.this.importBookToShelf(bookFiles);
                } else {
                    ToastUtil.showToast("请先选择导入的书籍");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // backClickListener is an instance field initialized during construction, so it is already
        // set when this line runs.
        backupView.setOnClickListener(backClickListener);
        // Directory taps and back navigation pass this list to FileTreeBuilder when they rebuild
        // the tree.
        txtFiles = TxtFileObject.getTxtFiles();
        AppHelper.recordEvent("923", "-1");
    }

    /**
     * Stamps each chosen file with the current time, saves the batch through TxtFileObject and
     * posts a book sync, then opens HomeActivity, shows the count and finishes; for three files
     * the toast reads 成功导入3个文件 (3 files imported).
     */
    protected void importBookToShelf(List<BookFile> bookFiles) {
        Context context = AppInfoHolder.getInstance().getContext();
        int debug = AppConstants.flag;
        LogUtil.debug("importBookToShelf", BookFileUtils.joinBookKeys(bookFiles));
        AppHelper.recordEvent("921", "-1", BookFileUtils.joinBookKeys(bookFiles));
        // An empty list skips the save and the sync but still navigates home with a count of 0;
        // the import button only calls this method with a non-empty list.
        if (bookFiles.size() != 0) {
            for (BookFile bookFile : bookFiles) {
                bookFile.setUpdated(new Date());
            }
            TxtFileObject.saveTxtFiles(bookFiles);

            AppUtils.postBookSync(BusHolder.getBus());
        }
        Intent intent = new Intent(this, HomeActivity.class);
        this.startActivity(intent);
        ToastUtil.showToast("成功导入" + bookFiles.size() + "个文件");
        // finish runs after HomeActivity is started, so this screen is not left on the back stack.
        finish();
    }

    private void initViews() {
        fileList = this.findViewById(R.id.rv_book_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        fileList.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable mDivider = this.getResources().getDrawable(R.drawable.local_book_divider);
        dividerItemDecoration.setDrawable(mDivider);
        fileList.addItemDecoration(dividerItemDecoration);

        scanPathView = this.findViewById(R.id.tv_scan_path);
        backupView = this.findViewById(R.id.tv_local_back_up);
        emptyView = this.findViewById(R.id.tv_local_empty);
        selectSizeView = this.findViewById(R.id.tv_select_size);
        importButton = this.findViewById(R.id.bt_import_book);
        folderBackView = this.findViewById(R.id.iv_folder_back);
        View titleView = findViewById(R.id.tv_title_folder);
        // The title view is optional in the layout and is wired only when present; folderBackView
        // below has no such check, so the layout must provide iv_folder_back.
        if (titleView != null) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onBackPressed();
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        folderBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void updateEmptyState(FileNode newRoot) {
        // Despite the name, true means there is content to list. The list shows only for a
        // non-null root for which cn.jzvd.Utils.isEmpty on its children returns false; otherwise the empty
        // view shows.
        boolean emptyProduct = newRoot != null && !cn.jzvd.Utils.isEmpty(newRoot.getChildren());
        if (emptyProduct) {
            ToastUtil.setViewVisibility(emptyView, View.GONE);
            ToastUtil.setViewVisibility(fileList, View.VISIBLE);
        } else {
            ToastUtil.setViewVisibility(emptyView, View.VISIBLE);
            ToastUtil.setViewVisibility(fileList, View.GONE);
        }
    }

    /**
     * Shows the number of BookFiles the adapter returns as 已选择N个文件 (N files selected) and passes
     * the number's text and #EE4745 to ToastUtil.highlight; with 2 files the message is 已选择2个文件
     * and "2" is the highlight text. It must run only after initFileList has assigned adapter, and
     * both callers meet this.
     */
    private void updateSelectedCount() {
        if (selectSizeView != null) {
            int size = cn.jzvd.Utils.sizeOf(adapter.getBookFiles());

            String msg = String.format("已选择%d个文件", size);
            CharSequence contentBuilder = ToastUtil.highlight(msg, String.valueOf(size), "#EE4745");
            selectSizeView.setText(contentBuilder);
        }
    }

    private void initFileList() {
        // Every adapter action passes through this callback; the import button turns red once
        // getFileCount is above 0 and turns gray again at 0.
        adapter = new LocalFileAdapter<FileNode>(new LocalFileAdapter.FileActionCallback() {
            @Override
            public void onFileAction(FileNode item) {
                importButton.setBackgroundResource(adapter.getFileCount() > 0 ? R.drawable.common_btn_red_bg : R.drawable.bg_local_book_gray_radius_30);
                // Type 1 nodes only refresh the selected count; any other type is treated as a
                // directory to descend into.
                if (item.getFileType() == 1) { // 文件
                    updateSelectedCount();
                } else { // 目录
                    // The tapped directory is marked selected before the tree is rebuilt with it
                    // as root, the counterpart of clearSelection in backClickListener.
                    item.setSelected(true);
                    FileNode newRoot = FileTreeBuilder.buildFileTree(item, new TxtFileFilter(), txtFiles);
                    updateEmptyState(newRoot);
                    adapter.setRoot(newRoot);
                    // notifyDataSetChanged redraws every row because the root has just been
                    // replaced.
                    adapter.notifyDataSetChanged();
                    FileNode root = adapter.getRoot();
                    if (root != null) {
                        // The path label reads 存储卡： (storage card) followed by the new root's
                        // path.
                        scanPathView.setText(AppUtils.newBuilder("存储卡：").append(root.getFilePath()).toString());
                    }
                }
            }
        });

        // The first tree starts from a blank FileNode, which leaves the choice of starting
        // directory to FileTreeBuilder.
        FileNode newRoot = FileTreeBuilder.buildFileTree(new FileNode(), new TxtFileFilter(), txtFiles);
        updateEmptyState(newRoot);
        adapter.setRoot(newRoot);
        // setRoot runs before setAdapter, so the first layout pass already has the initial tree.
        fileList.setAdapter(adapter);
        updateSelectedCount();

        FileNode root = adapter.getRoot();
        if (root != null) {
            scanPathView.setText(AppUtils.newBuilder("存储卡：").append(root.getFilePath()).toString());
        }
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Going up is allowed only when the root has a parent with a non-empty path; otherwise
            // the 已经到顶啦~ (already at the top) toast shows.
            FileNode root = adapter != null ? adapter.getRoot() : null;
            if (root != null && root.getParent() != null && !TextUtils.isEmpty(root.getParent().getFilePath())) {
                root = adapter.getRoot();
                if (root != null) {
                    root.clearSelection();
                    FileNode newRoot = FileTreeBuilder.buildFileTree(root.getParent(), new TxtFileFilter(), txtFiles);
                    updateEmptyState(newRoot);
                    adapter.setRoot(newRoot);
                    adapter.notifyDataSetChanged();
                }
                root = adapter.getRoot();
                // The label is left unchanged when the new root has an empty path.
                if (root != null && !TextUtils.isEmpty(root.getFilePath())) {
                    scanPathView.setText(AppUtils.newBuilder("存储卡：").append(adapter.getRoot().getFilePath()).toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                // This branch closes the instrumentation itself and returns, so the tracking and
                // exit calls below run only when the root is already at the top.
                return;
            }
            ToastUtil.showToast("已经到顶啦~");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nightThemeHelper.unregisterThemeReceiver(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0x63) {
            // Only the first result is checked because a single permission was requested; if it is
            // refused, nothing is built and adapter stays null.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initFileList();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's creation work falls between
        // the start call and the create-end call.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
