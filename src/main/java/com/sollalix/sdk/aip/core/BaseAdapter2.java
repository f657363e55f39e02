package com.sollalix.sdk.aip.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.sollalix.sdk.aip.common.util.log.AdLogger;
import com.sollalix.sdk.aip.core.model.AdRequestParams;
import com.sollalix.sdk.api.ErrorInfo;

/**
 * Base of the ad network adapters: an adapter requests one ad for the request's listener, shows it
 * when asked, and reports each step of the ad's life (loaded, exposed, clicked, dismissed, failed)
 * here, where it is logged under the adapter's tag.
 */
public abstract class BaseAdapter2 {

    /** Starts loading an ad; the result reaches the request's listener. */
    public abstract boolean requestAd(AdRequestParams params);

    public abstract String getTag();

    /** Shows the loaded ad; false when there is none to show. */
    public boolean show() {
        return false;
    }

    public boolean show(Activity activity) {
        return show();
    }

    public boolean show(ViewGroup parentView) {
        return show();
    }

    protected void notifyLoaded(BaseAdapter2 adapter) {
        AdLogger.log(getTag(), "loaded %s", adapter.getTag());
    }

    protected void notifyExposure() {
        AdLogger.log(getTag(), "exposure");
    }

    protected void notifyClick() {
        AdLogger.log(getTag(), "click");
    }

    protected void notifyDismiss() {
        AdLogger.log(getTag(), "dismiss");
    }

    protected void notifyError(ErrorInfo error) {
        AdLogger.log(getTag(), "error code = %s, msg = %s", error.code, error.message);
    }
}
