/*
 * Looks up drawables, layouts and view ids by resource name at runtime, in the application's own
 * package, through one lazily created shared instance. The instance holds the application context,
 * its Resources and a LayoutInflater. Every lookup returns null, or 0 for ids, when the name is
 * not found.
 */
package com.chuanglan.shanyan_sdk.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class ResourceHelper {
    private volatile static ResourceHelper instance;
    private Context context = null;
    private Resources resources;
    private LayoutInflater layoutInflater;
    /**
     * The instance is created on the first call, and later calls ignore their context argument. If
     * the constructor throws, the exception is printed and null is returned, so a later call tries
     * again. A null context makes the constructor throw, because this.context stays null.
     */
    public static ResourceHelper getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ResourceHelper(context);
            }catch (Exception e){
                e.printStackTrace();
                e.toString();
            }
        }
        return instance;
    }

    private ResourceHelper(Context context) {
        if (context != null)
        this.context = context.getApplicationContext();
        resources = this.context.getResources();
        layoutInflater = LayoutInflater.from(this.context);
    }

    public Drawable getDrawable(String name) {
        if (resources != null) {
            // getIdentifier returns 0 for an unknown name, and 0 is mapped to null here.
            int id = resources.getIdentifier(name, "drawable", context.getPackageName());
            return id == 0 ? null : resources.getDrawable(id);

        }
        return null;
    }

    public View inflateLayout(String name) {
        if (resources != null) {
            int id = resources.getIdentifier(name, "layout", context.getPackageName());
            // The layout is inflated with no parent, so the layout_ attributes of its root view
            // are not applied until the caller adds the view to a container.
            return layoutInflater != null && id != 0 ? layoutInflater.inflate(id, null) : null;
        }
        return null;
    }

    public int getId(String name) {
        if (resources != null) {
            return resources.getIdentifier(name, "id", context.getPackageName());
        }
        return 0;
    }
}
