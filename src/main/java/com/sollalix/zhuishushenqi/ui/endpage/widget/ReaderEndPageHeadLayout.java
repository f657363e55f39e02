/*
 * Header of the reader end page. It shows one of three exclusive containers (normal, banned but
 * readable online, banned) and toggles paired views for serial state and for rating versus
 * discussion. Constructors inflate the layout and prepare two notification icons. onFinishInflate
 * then caches the child views and registers this view as their click handler, so the setters need
 * that step to have run first, or they hit null fields. Clicks on the four clickable children go
 * to one optional OnChildClickListener, which gets the clicked child itself.
 */
package com.sollalix.zhuishushenqi.ui.endpage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ReaderEndPageHeadLayout extends FrameLayout implements View.OnClickListener{
    private LinearLayout normalContainer; //图书状态正常界面
    private RelativeLayout bannedSupportNetContainer; //图书被封杀，但是支持在线读
    private RelativeLayout bannedContainer; //图书被封杀

    private TextView toBeContinued; //连载中
    private TextView bookOver;

    private LinearLayout markLayout; //评分界面
    private LinearLayout discussLayout; //讨论界面

    private TextView discussText;

    private TextView updateNotification;// 上架通知
    private TextView netFullySearch;// 全网搜书

    /**
     * Both icons get explicit bounds in initView because setCompoundDrawables, unlike the
     * intrinsic-bounds variant, draws nothing for a drawable without bounds.
     */
    private Drawable notifyIcon;
    private Drawable notifyIconGray;

    /**
     * Null until setOnChildClickListener is called; onClick checks for null, so clicks before then
     * are only tracked.
     */
    private OnChildClickListener childClickListener;
    public interface OnChildClickListener{
        void onChildClick(View view);
    }

    public ReaderEndPageHeadLayout(Context context) {
        super(context);
        initView(context);
    }

    public ReaderEndPageHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReaderEndPageHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.reader_end_page_head_layout, this);
        notifyIcon = getResources().getDrawable(R.drawable.icon_tongzhi);
        notifyIcon.setBounds(0, 0, notifyIcon.getMinimumWidth(), notifyIcon.getMinimumHeight());
        notifyIconGray = getResources().getDrawable(R.drawable.icon_tongzhi_gray);
        notifyIconGray.setBounds(0, 0, notifyIconGray.getMinimumWidth(), notifyIconGray.getMinimumHeight());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener receives the clicked child, so it tells the rating, discussion,
        // notification and search clicks apart by view id.
        if(childClickListener!=null) {
            childClickListener.onChildClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        normalContainer=(LinearLayout)findViewById(R.id.ll_normal_container);
        bannedSupportNetContainer=(RelativeLayout)findViewById(R.id.rl_book_banned_support_net_container);
        bannedContainer=(RelativeLayout)findViewById(R.id.rl_book_banned_container);
        toBeContinued=(TextView)findViewById(R.id.tv_to_be_continued);
        bookOver=(TextView)findViewById(R.id.tv_book_over);
        markLayout=(LinearLayout)findViewById(R.id.ll_mark);
        discussLayout=(LinearLayout)findViewById(R.id.ll_discuss);
        discussText=(TextView)findViewById(R.id.tv_discuss);
        updateNotification = (TextView) findViewById(R.id.tv_update_notification);
        netFullySearch = (TextView) findViewById(R.id.tv_net_fully_search);

        // Only these four children are clickable here; the containers and the status texts get no
        // listener.
        markLayout.setOnClickListener(this);
        discussLayout.setOnClickListener(this);
        updateNotification.setOnClickListener(this);
        netFullySearch.setOnClickListener(this);
    }

    public void setOnChildClickListener(OnChildClickListener listener){
        this.childClickListener = listener;
    }

    /**
     * 设置图书连载状态
     * @param isOK true:连载中 false:已完结
     */
    public void setBookState(boolean isOK){
        // Each branch sets both views, so setBookState(true) after setBookState(false) fully swaps
        // the finished label back to the serializing one.
        if(isOK){
            toBeContinued.setVisibility(VISIBLE);
            bookOver.setVisibility(GONE);
        }else{
            toBeContinued.setVisibility(GONE);
            bookOver.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置图书讨论量
     */
    public void setBookDiscussionCount(int count){
        // The count is inserted as a string argument into the discussion template; zero or
        // negative values are shown as they are.
        String temp = getContext().getString(R.string.reader_end_page_book_discuss, String.valueOf(count));
        discussText.setText(temp);
    }

    /**
     * 设置图书搁置状态
     * @param isBanned 是否被封杀
     * @param hasBannedPrompt 是否搁置提示生效
     * @param isSupportNet 是否支持在线读
     */
    public void setBookBannedState(boolean isBanned, boolean hasBannedPrompt, boolean isSupportNet){
        // The banned containers appear only when both isBanned and hasBannedPrompt are true. For
        // example, (true, false, true) still shows the normal container. Every branch sets all
        // three containers, so exactly one of them is visible.
        if(hasBannedPrompt && isBanned){
            if(isSupportNet){
                normalContainer.setVisibility(GONE);
                bannedSupportNetContainer.setVisibility(VISIBLE);
                bannedContainer.setVisibility(GONE);
            }else{
                normalContainer.setVisibility(GONE);
                bannedSupportNetContainer.setVisibility(GONE);
                bannedContainer.setVisibility(VISIBLE);
            }
        }else{
            normalContainer.setVisibility(VISIBLE);
            bannedSupportNetContainer.setVisibility(GONE);
            bannedContainer.setVisibility(GONE);
        }
    }

    /**
     * 本书是否评论过
     * @param isCommented true:评论过 false:尚未评论
     */
    public void setBookCommented(boolean isCommented){
        // Rating and discussion are exclusive: a book not yet commented on shows the rating entry,
        // and a commented book shows the discussion entry.
        if(isCommented){
            markLayout.setVisibility(GONE);
            discussLayout.setVisibility(VISIBLE);
        }else{
            markLayout.setVisibility(VISIBLE);
            discussLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置上架通知内容
     */
    public void setUpdateNotificationContent(boolean isOpen) {
        // When notification is already on, the text is disabled so it can't be clicked again, and
        // it shows the colored icon. When off, it is enabled with the gray icon. The icon is
        // always placed above the text, and the other three sides are cleared.
        if (isOpen) {
            updateNotification.setText(R.string.reader_end_page_state_notification_update_open);
            updateNotification.setCompoundDrawables(null, notifyIcon, null, null);
            updateNotification.setEnabled(false);
        } else {
            updateNotification.setText(R.string.reader_end_page_state_notification_update_close);
            updateNotification.setCompoundDrawables(null, notifyIconGray, null, null);
            updateNotification.setEnabled(true);
        }
    }

    public void setUpdateNotificationVisiable(boolean isVisiable) {
        // GONE rather than INVISIBLE, so the hidden notification frees its space in the layout.
        updateNotification.setVisibility(isVisiable ? VISIBLE : GONE);
    }
}
