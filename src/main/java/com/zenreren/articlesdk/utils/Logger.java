/*
 * Writes a debug line to logcat that begins with the caller's source file, line and method.
 */
package com.zenreren.articlesdk.utils;

import android.text.TextUtils;

import app.util.AppUtils;

/**
 * Logging is on by default, and setEnabled(false) makes log return at once.
 */
public class Logger {
    private static boolean enabled = true;

    /***
     * 打印 message
     *
     * @param tag          message 前修饰 tag
     * @param messageParam message
     */
    public static void log(String tag, Object... messageParam) {
        if (!enabled) return;
        // 取调用者所在的栈帧
        StackTraceElement invokerTraceElement = Thread.currentThread().getStackTrace()[5];
        String className = invokerTraceElement.getClassName();
        // The simple class name is the last dot-separated segment. When it contains '$', only the
        // part before the first '$' is kept, so a frame from an inner or anonymous class such as
        // Foo$1 is reported as the outer Foo.java.
        String[] arr = className.split("\\.");
        if (arr.length > 0) className = AppUtils.appendTwoStrings(new StringBuilder(), arr[arr.length - 1], ".java");
        if (className.contains("$")) {
            arr = className.split("\\$");
            className = AppUtils.appendTwoStrings(new StringBuilder(), arr[0], ".java");
        }
        String methodName = invokerTraceElement.getMethodName();
        int lineNumber = invokerTraceElement.getLineNumber();
        // A negative line number (unknown, for example) is shown as 0.
        lineNumber = lineNumber < 0 ? 0 : lineNumber;

        tag = TextUtils.isEmpty(tag) ? "TAG" : tag;
        String invokerInfo = AppUtils.appendTwoStrings(new StringBuilder().append("[ (").append(className).append(":").append(lineNumber)
                .append(")#"), methodName, " ] ");
        String handlerMessageContent = "null";
        // With two or more arguments, each goes on its own line as "Param[i] = value", with null
        // written out. A single argument is printed through toString, and a null single argument
        // stays "null".
        if (messageParam.length > 1) {
            StringBuilder builder = AppUtils.newBuilder("\n");
            for (int i = 0; i < messageParam.length; i++) {
                Object param = messageParam[i];
                if (null == param) {
                    builder.append("Param").append("[").append(i).append("]");
                    AppUtils.appendThreeStrings(builder, " = ", "null", "\n");
                } else
                    builder.append("Param").append("[").append(i).append("]").append(" = ").append(param.toString()).append("\n");
            }
            handlerMessageContent = builder.toString();
        } else { // 仅一个参数
            Object object = messageParam[0];
            if (object != null) {
                handlerMessageContent = object.toString();
            }
        }
        // 3 对应 Log.i
        PrefsUtils.printLog(3, tag, invokerInfo + handlerMessageContent);
    }


    public static void setEnabled(boolean value) {
        Logger.enabled = value;
    }
}
