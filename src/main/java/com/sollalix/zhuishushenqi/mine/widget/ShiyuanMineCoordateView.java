/*
 * Renders the header of a user's "mine" page. It inflates a layout into this FrameLayout, caches
 * the child views, and sends every click through one onClick switch. updateUserInfo switches
 * between the logged-out and logged-in look, and keeps the nickname-update date in the birthday
 * field so onClick can pass it to the profile editor. setVipState rewrites the membership texts
 * and button labels from a PayBalance. Clicks that need an account go through ensureLoggedIn,
 * which opens the login screen instead when no one is signed in.
 */
package com.sollalix.zhuishushenqi.mine.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.NewCoverView;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.SettingsActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.util.VipCenterLauncher;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.Date;
import java.util.HashMap;

/**
 * All registered child views share this one listener, so a new clickable view needs both a
 * setOnClickListener call in initView and a case in onClick.
 */
@NBSInstrumented
public class ShiyuanMineCoordateView extends FrameLayout implements View.OnClickListener {

    /**
     * Saved by initView and used to start every activity; the VIP branch of onClick also casts it
     * to HomeActivity.
     */
    private Context context;
    private NewCoverView avatarView;
    private RelativeLayout loginLayout;
    private RelativeLayout gotoLoginLayout;
    private Button gotoLoginButton;
    private TextView loginText;//点击登录
    private TextView levelText;
    private TextView nicknameText;
    private TextView idText;
    private ImageView settingButton;
    private ImageView vipIcon;
    private TextView vipSubtitle;
    private TextView gotoLoginText;
    private ImageView backImage;

    /**
     * All three constructors hand off to initView, so the layout is inflated however the view is
     * created.
     */
    public ShiyuanMineCoordateView(Context context) {
        super(context);
        initView(context);
    }

    public ShiyuanMineCoordateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShiyuanMineCoordateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this as the root, so the layout's children attach directly to this frame and
     * findViewById can reach them; each id looked up here must exist in that layout or the
     * following call on the result fails. Calling this again inflates a second copy.
     */
    public void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.shiyuan_view_mine_person,this);
        vipIcon = (ImageView) findViewById(R.id.ico_vip);
        nicknameText = (TextView) findViewById(R.id.tx_nickname);
        idText = (TextView) findViewById(R.id.text_id);
        avatarView = (NewCoverView) findViewById(R.id.img_avatar);
        avatarView.setOnClickListener(this);
        levelText = (TextView) findViewById(R.id.leval);
        settingButton = (ImageView) findViewById(R.id.setting_normal);
        settingButton.setOnClickListener(this);

        loginText = (TextView) findViewById(R.id.tx_login);
        loginText.setOnClickListener(this);

        loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
        loginLayout.setOnClickListener(this);
        gotoLoginLayout = (RelativeLayout) findViewById(R.id.rl_gotologin);
        gotoLoginLayout.setOnClickListener(this);

        gotoLoginButton = (Button) findViewById(R.id.bt_gotologin);
        gotoLoginButton.setOnClickListener(this);

        vipSubtitle = (TextView) findViewById(R.id.tv_open_vip_sub_title);
        gotoLoginText = (TextView) findViewById(R.id.tx_gotologin);

        backImage = (ImageView) findViewById(R.id.img_back_mine);
        backImage.setOnClickListener(this);

        // This row is only given the click listener and is not kept in a field.
        findViewById(R.id.ll_vip_equity).setOnClickListener(this);

        //顶部留白30dp，有刘海时再加15dp
        int height = (ReaderHelper.getNotchHeight() == 0) ? 0 : 15;
        // Only the top padding is set and the other sides are zeroed; with a notch, 30 + 15 = 45
        // dp is converted to pixels.
        settingButton.setPadding(0, SystemUtils.AppUtils.systemDpToPx(30 + height), 0, 0);

    }

    /**
     * A null user means logged out. That branch hides the info block but leaves the nickname, ID
     * and level texts and birthday as they were. Any exception is printed and swallowed, so a
     * failure partway leaves the view half updated.
     */
    public void updateUserInfo(UserInfo userInfo){
        try {
            if (userInfo == null){
                loginLayout.setVisibility(View.GONE);
                loginText.setVisibility(View.VISIBLE);
                avatarView.setImageResource(R.drawable.img_default);
                vipIcon.setVisibility(View.GONE);
                backImage.setVisibility(View.GONE);
            }else{
                loginText.setVisibility(View.GONE);
                backImage.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.VISIBLE);
                // The default drawable is passed together with the avatar URL.
                avatarView.setImageUrl(userInfo.getScaleAvatar(2),R.drawable.img_default);
                nicknameText.setText(userInfo.getNickname());
                idText.setText("ID: " + userInfo.getId());
                int level =  userInfo.getLv();
                levelText.setText("LV." + level);
                // Kept for the profile-editing click in onClick.
                birthday = userInfo.getNicknameUpdated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at once when signed in. Otherwise it starts the login screen tagged with the
     * HOME source and returns false, so the caller skips its action and the user must tap again
     * after logging in.
     */
    public boolean ensureLoggedIn() {
        if (AppHelper.isLoggedIn()) {
            return true;
        }
        Intent loginIntent = ZssqLoginActivity.createIntent(context);
        loginIntent.putExtra("KEY_SOURCE", LoginConstants.Source.HOME);
        context.startActivity(loginIntent);
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.mine_setting:
            case R.id.setting_normal:
                // The extra marks that settings was opened from here; the analytics event is
                // recorded after the activity is started, with an empty parameter map.
                Intent settingsIntent = new Intent(context, SettingsActivity.class);
                settingsIntent.putExtra("from_user_info", true);
                context.startActivity(settingsIntent);

                HashMap params = new HashMap<>();
                AppHelper.recordEventWithParams("81", AppHelper.getUserId(), null, params);
                break;
            case R.id.tx_login:
                // No login check is made here, since this text is shown only in the logged-out
                // state.
                Intent loginIntent = ZssqLoginActivity.createIntent(context);
                loginIntent.putExtra("KEY_SOURCE", LoginConstants.Source.HOME);
                context.startActivity(loginIntent);

                break;
            case R.id.bt_gotologin:
            case R.id.ll_vip_equity:
                if (ensureLoggedIn()) {
                    // The context must be a HomeActivity here, or the cast throws.
                    new VipCenterLauncher((HomeActivity) context).openVipCenterWithCategories("我的", "开通包月");
                }
                break;
            case R.id.img_avatar:
            case R.id.rl_login:
            case R.id.img_back_mine:
                if(ensureLoggedIn()){
                    // With no stored date, Date(0) makes getTime() return 0, so the editor
                    // receives 0L.
                    if(birthday == null){
                        birthday = new Date(0);
                    }
                    context.startActivity(ModifyUserInfoActivity.createIntent(context, birthday.getTime()));


                }
                break;
        }
        // The tracking calls run after every branch, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The checks run in order: null or non-VIP, then the active kinds, then expired. If none
     * match, every text keeps its earlier value. The icon image is changed only in the expired
     * branch, so it keeps that image after a later active call.
     */
    public void setVipState(PayBalance balance) {
        try {
            if (balance == null || balance.isNotVip()) {
                vipIcon.setVisibility(View.GONE);
                gotoLoginText.setText("开通读书会员");
                vipSubtitle.setText("更多权益、福利 开通即可体验");
                gotoLoginButton.setText("立即开通");
            } else if (balance.isMonthly() || balance.isNormalVip() || balance.isQuickExpireVip()) {
                vipIcon.setVisibility(View.VISIBLE);
                // The expiry value is appended exactly as the balance returns it.
                String expireTerm = "您的会员截止日期为 " + balance.getExpire();
                vipSubtitle.setText(expireTerm);
                gotoLoginButton.setText("立即续费");
                gotoLoginText.setText("已开通会员");
            } else if (balance.isHasExpiredVip()) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.ic_vip_logo_valid);
                vipSubtitle.setText("会员已过期 以下特权暂时无法享受");
                gotoLoginButton.setText("立即续费");
                gotoLoginText.setText("会员已过期");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until updateUserInfo receives a user; written there and read by onClick.
     */
    private Date birthday;
}
