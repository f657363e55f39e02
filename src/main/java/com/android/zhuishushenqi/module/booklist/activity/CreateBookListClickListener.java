/*
 * Click handler for the create button on the user's book list screen. A user with no account is
 * sent to the login screen; otherwise the book list editor opens. The click is then reported to
 * analytics.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;

public final class CreateBookListClickListener
        implements View.OnClickListener
{
    public final MyBookListActivity activity;

    public CreateBookListClickListener(MyBookListActivity mybooklistactivity)
    {
        activity = mybooklistactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Object host = activity;
        try
        {
            // hasAccount alone picks the branch, and the Intent for EditBookListActivity carries
            // no extras.
            if (!AppHelper.hasAccount())
            {
                ZssqLoginActivity.start(((Activity) (host)));
            } else
            {
                ((Activity) (host)).startActivity(new Intent(((Context) (host)), EditBookListActivity.class));
            }
        }
        catch(NumberFormatException numberformatexception)
        {
            numberformatexception.printStackTrace();
        }
        // Tracking runs after the try block, so the click is recorded whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
