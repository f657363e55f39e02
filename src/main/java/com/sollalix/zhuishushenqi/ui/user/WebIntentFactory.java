/*
 * Static builders for intents that open ZssqWebActivity. Each one fills a new ZssqWebData with the
 * title and URL plus a variant-specific setting and puts it under the "zssq_web_data" extra. The
 * variants differ in how the page style is chosen and in their extra fields: a destination id, a
 * from-position with "fromPage", or two charge categories.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;

public class WebIntentFactory
{
    public static Intent createWebIntent(Context context, String title, String url) 
    {
        ZssqWebData webData = new ZssqWebData();
        webData.setTitle(title);
        webData.setUrl(url);          
        // The style 131168 is set only when filterHeartMode returns true; otherwise the data keeps
        // its default style.
        if (webData.filterHeartMode())
        {
            webData.setPageStyle(131168);
        }        
        Intent intent = new Intent(context, ZssqWebActivity.class);
        intent.putExtra("zssq_web_data", webData);   
        return intent;
    }
    
    public static Intent createWebIntentWithStyle(Context context, String title, String url, int pageStyle) 
    {
        ZssqWebData webData = new ZssqWebData();
        webData.setTitle(title);
        webData.setUrl(url);          
        webData.setPageStyle(pageStyle);       
        Intent intent = new Intent(context, ZssqWebActivity.class);
        intent.putExtra("zssq_web_data", webData);
        return intent;
    }
    
    /**
     * Uses the same style rule as createWebIntent and adds the two charge category strings as
     * separate intent extras beside the web data.
     */
    public static Intent createChargeWebIntent(Context context, String title, String url, String chargeCategory1, String chargeCategory2) 
    {
        ZssqWebData webData = new ZssqWebData();
        webData.setTitle(title);
        webData.setUrl(url);          
        if (webData.filterHeartMode())
        {
            webData.setPageStyle(131168);
        }        
        Intent intent = new Intent(context, ZssqWebActivity.class);
        intent.putExtra("zssq_web_data", webData);   
        intent.putExtra("charge_category1" , chargeCategory1);
        intent.putExtra("charge_category2" , chargeCategory2);
        return intent;
    }
    
    /**
     * Always uses page style 1 with the destination id and does not consult filterHeartMode.
     */
    public static Intent createWebIntentWithDest(Context context, String title, String url, String destId) 
    {
        ZssqWebData webData = new ZssqWebData();
        webData.setTitle(title);
        webData.setUrl(url);
        webData.setDestId(destId);
        webData.setPageStyle(1);      
        Intent intent = new Intent(context, ZssqWebActivity.class);
        intent.putExtra("zssq_web_data", webData);
        return intent;
    }
    
    /**
     * The caller's page style is applied directly. The position goes into the web data, while
     * fromPage travels as a separate int extra.
     */
    public static Intent createWebIntentWithPosition(Context context, String title, String url, int pageStyle, int fromPage, int position) 
    {
        ZssqWebData webData = new ZssqWebData();
        webData.setTitle(title);
        webData.setUrl(url);
        webData.setFromPosition(position);
        webData.setPageStyle(pageStyle);       
        Intent intent = new Intent(context, ZssqWebActivity.class);
        intent.putExtra("zssq_web_data", webData);
        intent.putExtra("fromPage", fromPage);
        return intent;
    }
}
