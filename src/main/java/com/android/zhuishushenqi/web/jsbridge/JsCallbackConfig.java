package com.android.zhuishushenqi.web.jsbridge;

/**
 * The page callbacks a bridge command left behind, kept until the app answers them (after a login,
 * a payment or another page returns). {@link com.sollalix.zhuishushenqi.ui.JsBridge} sets them from
 * the command's "callback", "failCallback" and "param" values; the web screens read them.
 */
public class JsCallbackConfig {
    /** Name of the page function that gets the result. */
    public static String callbackName;
    /** The command's JSON parameters; the result is spliced into them when the callback runs. */
    public static String callbackJson;
    /** Name of the page function told the second result (e.g. after a return with code 99). */
    public static String failCallbackName;
    public static String failCallbackJson;
    /** True when the page asked to be refreshed (refreshCallBack) rather than answered on return. */
    public static boolean pending;

    private JsCallbackConfig() {
    }
}
