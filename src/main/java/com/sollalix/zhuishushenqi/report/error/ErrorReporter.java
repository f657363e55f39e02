/*
 * Decides which chapter-loading reports become stored error records, and batches them. Reports
 * arrive through reportIfKeywordMatch or reportIfFilterMatch, and both end in saveErrorRecord.
 * That method buffers ErrorModel objects in pendingErrors, persists them through ErrorModelHelper
 * once ten are queued, then serializes up to ten stored errors with Gson. flushPending persists
 * whatever remains, and all state lives on one lazily created instance.
 */
package com.sollalix.zhuishushenqi.report.error;

import android.text.TextUtils;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.model.db.dbhelper.ErrorModelHelper;
import com.android.zhuishushenqi.model.db.dbmodel.ErrorModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.api.matcher.UrlMatcher;
import com.sollalix.zhuishushenqi.model.log.ErrorBean;
import com.sollalix.zhuishushenqi.model.log.ErrorParamBean;
import com.sollalix.zhuishushenqi.report.model.EventParams;
import com.sollalix.zhuishushenqi.report.model.RequestInfo;
import com.sollalix.zhuishushenqi.report.builder.DeviceInfoCollector;
import com.sollalix.zhuishushenqi.report.builder.HttpReportTarget;
import com.sollalix.zhuishushenqi.report.builder.OkHttpReportTarget;
import com.sollalix.zhuishushenqi.report.builder.ReportBuilder;
import com.sollalix.zhuishushenqi.report.builder.ReportTarget;
import com.sollalix.zhuishushenqi.chapter.content.ChapterConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.model.TxtPage;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ErrorReporter {
    /**
     * Created on the first getInstance call; creation happens inside a lock on the class, but the
     * null check does not.
     */
    private static ErrorReporter instance;
    private DeviceInfoCollector deviceCollector;
    /**
     * URL of the last report that passed the repeat check in reportIfKeywordMatch.
     */
    private String lastRequestUrl = "";
    /**
     * Errors not yet persisted; replaced or cleared once ten have been saved.
     */
    private List<ErrorModel> pendingErrors = new ArrayList();

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                instance = new ErrorReporter();
            }
        }
        return instance;
    }

    /**
     * Skipped when the book id is null or empty; RequestInfo's default "-1" passes this check.
     */
    public void reportIfKeywordMatch(ReportBuilder builder) {
        try {
            if (builder.getRequestInfo() == null || TextUtils.isEmpty(builder.getRequestInfo().getBookId())) {
                return;
            }
            String requestUrl = builder.getRequestInfo().getRequestUrl();
            // Consecutive reports with the same request URL, compared ignoring case, are skipped.
            // Since RequestInfo defaults the URL to "-1", two builders that never call
            // withQueryParams count as the same URL, and only the first is checked.
            if (TextUtils.isEmpty(lastRequestUrl) || TextUtils.isEmpty(requestUrl) || !requestUrl.equalsIgnoreCase(lastRequestUrl)) {
                lastRequestUrl = requestUrl;
                TxtPage chapter = builder.getChapter();
                boolean hasKeyword = false;
                // An error is saved only when the chapter content contains one of the load-failed
                // messages; the first match ends the scan.
                if (!(chapter == null || chapter.chapter == null || TextUtils.isEmpty(chapter.chapter.content))) {
                    for (String keyword : ChapterConstants.LOAD_FAILED_MESSAGES) {
                        if (chapter.chapter.content.contains(keyword)) {
                            hasKeyword = true;
                            break;
                        }
                    }
                }
                if (hasKeyword) {
                    saveErrorRecord(builder.getRequestInfo(), builder.getParamsInfo());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null target is replaced by an empty OkHttp target when any type value is passed, otherwise
     * by an empty HTTP target.
     */
    public void reportIfFilterMatch(ReportTarget reportTarget, int... type) {
        if (reportTarget == null) {
            if (type.length > 0) {
                reportTarget = new OkHttpReportTarget();
            } else {
                reportTarget = new HttpReportTarget();
            }
        }
        if (reportTarget.getParamsInfo() != null) {
            boolean contains;
            // Saved only when the URL contains one of the chapter paths.
            String requestUrl = reportTarget.getParamsInfo().getRequestUrl();
            if (TextUtils.isEmpty(requestUrl)) {
                contains = false;
            } else {
                contains = false;
                for (String param : ChapterConstants.CHAPTER_PATHS) {
                    if (requestUrl.contains(param)) {
                        contains = true;
                        break;
                    }
                }
            }
            if (contains) {
                saveErrorRecord(reportTarget.getRequestInfo(), reportTarget.getParamsInfo());
            }
        }
    }

    public void saveErrorRecord(RequestInfo requestInfo, EventParams paramsInfo) {
        // While offline, the pending buffer is persisted and the new report is not recorded.
        if (!ToastUtil.isNetworkAvailable()) {
            if (!Utils.isEmpty(this.pendingErrors)) {
                ErrorModelHelper.getInstance().save(this.pendingErrors);
            }
        } else if (paramsInfo == null || (!TextUtils.isEmpty(paramsInfo.getRequestUrl()) && UrlMatcher.getInstance().match(paramsInfo.getRequestUrl()) != null)) {
            // Only requests whose URL is matched are recorded
            if (this.deviceCollector == null) {
                // The collector is created once, and its background collection starts then; later
                // reports reuse it.
                synchronized (this) {
                    this.deviceCollector = new DeviceInfoCollector();
                }
                this.deviceCollector.collectDeviceInfo();
            }
            // When both infos are null nothing is added.
            if (requestInfo != null || paramsInfo != null) {
                if (Utils.isEmpty(this.pendingErrors)) {
                    this.pendingErrors = new ArrayList();
                }
                ErrorModel errorModel = ErrorModelHelper.getInstance().getErrorModel(requestInfo, paramsInfo);
                if (errorModel != null) {
                    this.pendingErrors.add(errorModel);
                }
                // The tenth buffered model triggers a save, a clear and an upload, so at most nine
                // models stay buffered between calls.
                if (this.pendingErrors.size() >= 10) {
                    ErrorModelHelper.getInstance().save(this.pendingErrors);
                    this.pendingErrors.clear();
                    uploadStoredErrors();
                }
            }
        }
    }

    /**
     * Persists any buffered errors, even fewer than ten, then runs the upload step whether or not
     * anything was buffered.
     */
    public void flushPending() {
        if (!Utils.isEmpty(this.pendingErrors)) {
            ErrorModelHelper.getInstance().save(this.pendingErrors);
            this.pendingErrors.clear();
        }
        uploadStoredErrors();
    }

    public void uploadStoredErrors() {
        if (ErrorModelHelper.getInstance().count() > 0) {
            // Reads at most ten stored errors, passing the device collector along. The collector
            // is still null if saveErrorRecord has never passed its URL check.
            List<ErrorBean> errors = ErrorModelHelper.getInstance().getErrorModelByLimit(this.deviceCollector, 10);
            Gson gson =  new GsonBuilder().excludeFieldsWithModifiers(new int[]{16, 128, 8}).create();
            ErrorParamBean errorParamBean = new ErrorParamBean(errors);
            if (!(gson instanceof Gson)) {
                gson.toJson((Object) errorParamBean);
            } else {
                NBSGsonInstrumentation.toJson(gson, errorParamBean);
            }
        }
    }
}
