/*
 * Installs itself as the process-wide uncaught exception handler and keeps the previous one. On a
 * crash it renders the full stack trace. If the trace mentions com.melnonex.sdk or com.bxm.sdk.ad,
 * it writes a JSON record to a cache file, waits three seconds and kills the process. The record
 * holds the SDK version, device model, OS version, app name and version, and memory, storage and
 * CPU details. Other crashes go to the previous handler when one exists. init also hands a
 * CrashLogUploader built with this handler to the shared thread pool.
 */
package com.melnonex.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.melnonex.sdk.manager.BDManager;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 异常捕获
 *
 */
@NBSInstrumented
public class CrashHandler implements Thread.UncaughtExceptionHandler {


    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Set once by init and used as the sign that init already ran; later init calls return without
     * installing the handler again.
     */
    Context context;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context cxt) {
        if (this.context != null) {
            return;
        }
        context = cxt;
        // Captured before the handler is replaced, so crashes unrelated to the SDK can still be
        // passed on.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        CrashLogUploader checker = new CrashLogUploader(this);
        BDManager.getStance().getThreadPoolExecutor().execute(checker);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = false;
        if (ex != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();

            while (cause != null) {
                cause.printStackTrace(printWriter); // 输出每一个cause的堆栈信息
                cause = cause.getCause();
            }
            printWriter.close();
            String errorMsg = stringWriter.toString();
            // A package-name match in the trace text decides whether the crash is recorded; a
            // crash only in app code leaves handled false.
            if (errorMsg.contains("com.melnonex.sdk") || errorMsg.contains("com.bxm.sdk.ad")) {
                String rootPath = context.getCacheDir().getAbsolutePath();
                File crashFile = new File(rootPath, "bxm_sdk_crash_log.cache");
                FileWriter fileWriter = null;
                Map<String, Object> params = new HashMap<>();
                params.put("version", SdkUtils.sdkVersion());
                params.put("os", 1);
                params.put("devm", Build.MODEL);
                params.put("osv", Build.VERSION.RELEASE);

                //errorMsg
                Map<String, Object> error = new HashMap<>();
                error.put("crashLog", errorMsg);

                // If formatting fails, crashTime stays an empty string and the rest of the record
                // is still built.
                String crashTime = "";
                try {
                    crashTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                } catch (Exception ignored) {
                }
                error.put("crashTime", crashTime);

                String crashAppName = "";
                try {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    // The app name comes from the label resource. If labelRes is 0 because the
                    // label is a literal string, getString throws, the error is logged and the
                    // name stays empty.
                    int labelRes = packageInfo.applicationInfo.labelRes;
                    crashAppName = context.getResources().getString(labelRes);
                } catch (Exception e) {
                    LocalBookHelper.logError(e);
                }
                error.put("crashAppName", crashAppName);

                String crashAppVer = "";
                try {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    crashAppVer = packageInfo.versionName;
                } catch (Exception e) {
                    LocalBookHelper.logError(e);
                }
                error.put("crashAppVer", crashAppVer);
                error.put("memory", SdkUtils.memoryInfo(context));
                error.put("storage", SdkUtils.storageTotalGb());
                error.put("cpu", Build.CPU_ABI);
                // The error details are nested as a JSON string inside the outer object, not as a
                // JSON object.
                params.put("errorMsg", NBSJSONObjectInstrumentation.toString(new JSONObject(error)));
                String errorInfo = NBSJSONObjectInstrumentation.toString(new JSONObject(params));
                if (!crashFile.exists() && !crashFile.exists()) {
                    File path = new File(crashFile.getParent());
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    try {
                        crashFile.createNewFile();
                    } catch (IOException ignored) {
                    }
                }
                try {
                    // append is false, so each recorded crash overwrites the previous record in
                    // the file.
                    fileWriter = new FileWriter(crashFile, false);
                    fileWriter.write(errorInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                        } catch (IOException e) {
                        }
                    }
                }
                handled = true;
            }
        }
        // A crash not recorded here goes to the previous handler when there is one. In every other
        // case, including a recorded SDK crash or no previous handler, the thread sleeps three
        // seconds, kills the process and exits with status 1.
        if (!handled && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LocalBookHelper.logError(e);
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }
}
