package com.sollalix.zhuishushenqi.reader.support.service;

import android.app.Activity;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

/**
 * Opens the customer service (FAQ / feedback) web page.
 */
public class CustomerServiceHelper {

    public static void open(Activity activity, String title) {
        activity.startActivity(WebIntentFactory.createWebIntent(activity, title, AppConstants.faqUrl));
    }
}
