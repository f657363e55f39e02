package com.android.zhuishushenqi.base;

import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.category.activity.CategoryHomePageActivity;
import com.sollalix.zhuishushenqi.ui.category.presenter.CategoryHomePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartScreen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A BaseActivity subclass gets its presenter, toolbar and theme helpers from its own injection when it starts. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void startedScreenHasItsPresenterAttached() throws Exception {
        StartScreen.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryHomePageActivity.class);
        CategoryHomePageActivity activity = Robolectric.buildActivity(CategoryHomePageActivity.class, intent).setup().get();
        assertTrue(activity.mPresenter instanceof CategoryHomePresenter);
        assertSame(activity, activity.mPresenter.view);
        assertNotNull(activity.mToolbarHelper);
        assertNotNull(activity.mThemeHelper);
    }
}
