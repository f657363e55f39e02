package com.sollalix.zhuishushenqi.ui.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.module.booksshelf.BookShelfFragment;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.sollalix.zhuishushenqi.follow2.MineFragment;
import com.sollalix.zhuishushenqi.message.activity.MesDetailActivity;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.SettingsActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its three tabs, the tab indexes the app sends it, and the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ActivityController<HomeActivity> controller;

    @Before
    public void consented() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        UserPropertyHelper.getInstance().clear();
    }

    @After
    public void close() {
        // HomeActivity lets one instance live at a time
        if (controller != null) controller.pause().stop().destroy();
    }

    private HomeActivity open(Intent intent) {
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller.get();
    }

    private static Intent home(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (tab >= 0) intent.putExtra("home_tab_index", tab);
        return intent;
    }

    private static void signIn() {
        User user = new User();
        user.setId("u1");
        user.setNickname("stored name");
        Account account = new Account();
        account.setToken("token-u1");
        account.setUser(user);
        UserPropertyHelper.getInstance().saveAccount(account);
    }

    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened so far
        }
    }

    /** Lets the main looper run until the condition holds (answers of the server arrive from other threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !condition.getAsBoolean(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) return next;
        }
        return null;
    }

    @Test
    public void showsShelfBookCityAndMineTabs() throws Exception {
        // no book read yet (the database outlives a case)
        BookReadRecordHelper records = BookReadRecordHelper.getInstance();
        records.deleteBooks(records.getAllBookIdsNoDelete());
        waitFor(() -> !records.hasReadBook());
        HomeActivity activity = open(home(-1));
        CommonTabLayout tabs = activity.getTabHost().tabLayout;
        assertEquals(3, tabs.getTabCount());
        assertEquals("书架", tabs.getTitleView(0).getText().toString());
        assertEquals("书城", tabs.getTitleView(1).getText().toString());
        assertEquals("未登录", tabs.getTitleView(2).getText().toString());
        // a reader without read history starts on the book city
        assertEquals(1, activity.getTabHost().viewPager.getCurrentItem());
    }

    @Test
    public void tabIndexExtraSelectsThatTab() {
        HomeActivity activity = open(home(2));
        assertEquals(2, activity.getTabHost().viewPager.getCurrentItem());
        assertTrue(activity.getTabHost().adapter.getItem(2) instanceof MineFragment);
    }

    @Test
    public void anIndexPastTheTabsLeavesThePagerWhereItIs() {
        HomeActivity activity = open(home(3));
        assertEquals(0, activity.getTabHost().viewPager.getCurrentItem());
    }

    @Test
    public void tappingATabTurnsThePager() {
        HomeActivity activity = open(home(1));
        CommonTabLayout tabs = activity.getTabHost().tabLayout;
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getTabHost().viewPager.getCurrentItem());
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(activity.getTabHost().adapter.getItem(0) instanceof BookShelfFragment);
    }

    @Test
    public void newIntentsSelectTheTabsTheyName() {
        HomeActivity activity = open(home(0));
        controller.newIntent(new Intent(activity, HomeActivity.class).putExtra("bookHome", "homeTag2"));
        assertEquals(2, activity.getTabHost().viewPager.getCurrentItem());
        controller.newIntent(new Intent(activity, HomeActivity.class).putExtra("bookHome", "homeTag1"));
        assertEquals(1, activity.getTabHost().viewPager.getCurrentItem());
        controller.newIntent(new Intent(activity, HomeActivity.class)
                .putExtra("extra_select_specific_pager", true).putExtra("home_tab_index", 0));
        assertEquals(0, activity.getTabHost().viewPager.getCurrentItem());
    }

    @Test
    public void aForumNoticeClosesTheMessagesOnTheMineTab() throws Exception {
        StartScreen.signIn("token-u2");
        HomeActivity activity = open(home(0));
        // Reader Two's notices: one leads to the community's forum
        MesDetailActivity notices = Robolectric.buildActivity(MesDetailActivity.class, new Intent(activity, MesDetailActivity.class)
                .putExtra("group", "system").putExtra("title", "系统消息")).setup().get();
        waitFor(() -> notices.findViewById(R.id.rl_mes) != null);
        notices.findViewById(R.id.rl_mes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notices.isFinishing());
        // a read message list sends the reader back to the mine tab
        assertEquals(2, activity.getTabHost().viewPager.getCurrentItem());
    }

    @Test
    public void mineTabLoggedOutOffersLogin() {
        HomeActivity activity = open(home(2));
        View mine = activity.getTabHost().adapter.getItem(2).getView();
        assertNotNull(mine);
        TextView login = mine.findViewById(R.id.tx_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        drainStarted();
        login.performClick();
        assertEquals(ZssqLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mineTabSignedInShowsTheServersProfileAndOpensSettings() throws Exception {
        signIn();
        HomeActivity activity = open(home(2));
        assertEquals("我的", activity.getTabHost().tabLayout.getTitleView(2).getText().toString());
        View mine = activity.getTabHost().adapter.getItem(2).getView();
        TextView nickname = mine.findViewById(R.id.tx_nickname);
        waitFor(() -> "Reader One".contentEquals(nickname.getText()));
        assertEquals("Reader One", ((TextView) mine.findViewById(R.id.tx_nickname)).getText().toString());
        assertEquals("ID: u1", ((TextView) mine.findViewById(R.id.text_id)).getText().toString());
        drainStarted();
        mine.findViewById(R.id.setting_normal).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
