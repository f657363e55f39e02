/*
 * Builds the header at the top of a post screen in code, as a vertical layout inflated from
 * post_header. Its params let a list view take it as a row. Callers wire the buttons after
 * construction: bindMoreClick opens a popup menu built on first use by showMenu, bindShareClick
 * opens a share dialog, and updateFollow shows or hides a follow button that calls the community
 * API. The menu and share handlers act only when the view's context is an AbsPostActivity. isSelf
 * comes from the constructor or setIsSelf and decides whether the fifth menu entry shows in the
 * branches without manager rights.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.zenririo.comicsreader.utils.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import com.zhuishushenqi.R;

import app.util.AppUtils;

public class PostHeader
        extends LinearLayout
{
    /**
     * Null until the first showMenu call, which creates it together with popupWindow.
     */
    private View popupView;
    private Context context;
    private View followView;
    boolean isSelf;
    boolean fromDongtai;
    String twitterId;
    /**
     * showMenu checks this for null to decide whether the menu still has to be built.
     */
    PopupWindow popupWindow;

    public PostHeader(Context context, boolean isSelf)
    {
        super(context);
        this.context = context;
        this.isSelf = isSelf;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.post_header, this);
        // AbsListView.LayoutParams fit a list view parent, with MATCH_PARENT on both axes.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The popup and its listeners are built only on the first call. Listeners keep the type and
     * bookId, and the copy item the post's title and text, from that call, so later calls with
     * other values still act on the first ones.
     */
    static void showMenu(final PostHeader postHeader, final AbsPostActivity postActivity, final String type, final String bookId)
    {
        if (postHeader.popupWindow == null)
        {
            postHeader.popupView = LayoutInflater.from(postHeader.context).inflate(R.layout.menu_popup_window, null);
            // -2 is WRAP_CONTENT for width and height; true makes the popup focusable so it
            // receives touches and key presses.
            postHeader.popupWindow = new PopupWindow(postHeader.popupView, -2, -2, true);
            postHeader.popupWindow.setTouchable(true);
            // Touches outside the popup dismiss it, which fires the PostPopupDismissListener set
            // below.
            postHeader.popupWindow.setOutsideTouchable(true);
            AppUtils.setPopupBackground(0, postHeader.popupWindow);
            postHeader.popupWindow.setOnDismissListener(new PostPopupDismissListener(postHeader, postActivity));
            postHeader.popupView.findViewById(R.id.game_post_menu_1).setOnClickListener(new FirstTabClickListener(postHeader, postActivity));
            postHeader.popupView.findViewById(R.id.game_post_menu_2).setOnClickListener(new SecondTabClickListener(postHeader, postActivity));
            postHeader.popupView.findViewById(R.id.game_post_menu_3).setOnClickListener(new PostCopyClickListener(postHeader, postActivity, postActivity.getPostTitle(), postActivity.getPostContent()));
            postHeader.popupView.findViewById(R.id.game_post_menu_4).setOnClickListener(new PostLinkClickListener(postHeader, postActivity, type, bookId));
            postHeader.popupView.findViewById(R.id.game_post_menu_5).setOnClickListener(new PostShareClickListener(postHeader, postActivity, type, bookId));
        }
        View view = postHeader.popupView;
        // Manager entries are shown only to users allowed to manage this book or block.
        try
        {
            // For book posts, a user who may manage the book or the block named by the type sees
            // entries 3 to 5. With no account nothing here changes, so the entries keep what the
            // layout or an earlier call left.
            if ((type != null) && (type.equals("book")))
            {
                if (AppHelper.hasAccount())
                {
                    // An official account fails both checks and drops to the last branch, so it
                    // sees only entry 5, and only when isSelf is true.
                    if ((AppHelper.getAccount().getUser().canManagerBook(bookId)) && (!AppHelper.getAccount().getUser().isOfficial()))
                    {
                        view.findViewById(R.id.game_post_menu_3).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.game_post_menu_4).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.game_post_menu_5).setVisibility(View.VISIBLE);
                    }
                    else if ((AppHelper.getAccount().getUser().canManagerBlock(type)) && (!AppHelper.getAccount().getUser().isOfficial()))
                    {
                        view.findViewById(R.id.game_post_menu_3).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.game_post_menu_4).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.game_post_menu_5).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        view.findViewById(R.id.game_post_menu_3).setVisibility(View.GONE);
                        view.findViewById(R.id.game_post_menu_4).setVisibility(View.GONE);
                        view.findViewById(R.id.game_post_menu_5).setVisibility(postHeader.isSelf ? View.VISIBLE : View.GONE);
                    }
                }
            }
            else if ((type != null) && ((type.equals("review")) || (type.equals("girl")) || (type.equals("help")) || (type.equals("yingxiong")) || (type.equals("erciyuan")) || (type.equals("dahua")) || (type.equals("original")) || (type
                    .equals("ramble")) || (type.equals("wangwen")) || (type.equals("book"))))
            {
                // For these board types, block rights, book rights or an official account each
                // show entries 3 to 5; otherwise 3 and 4 hide and 5 follows isSelf.
                if ((AppHelper.hasAccount()) && ((AppHelper.getAccount().getUser().canManagerBlock(type)) || (AppHelper.getAccount().getUser().canManagerBook(bookId)) || (AppHelper.getAccount()
                        .getUser().isOfficial())))
                {
                    view.findViewById(R.id.game_post_menu_3).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.game_post_menu_4).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.game_post_menu_5).setVisibility(View.VISIBLE);
                }
                else
                {
                    view.findViewById(R.id.game_post_menu_3).setVisibility(View.GONE);
                    view.findViewById(R.id.game_post_menu_4).setVisibility(View.GONE);
                    view.findViewById(R.id.game_post_menu_5).setVisibility(postHeader.isSelf ? View.VISIBLE : View.GONE);
                }
            }
            else if (postHeader.isSelf)
            {
                // For a null or unlisted type, only entry 5 is touched, and only made visible;
                // with isSelf false nothing is hidden.
                view.findViewById(R.id.game_post_menu_5).setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            // Any exception in the permission checks is printed and swallowed, and the popup still
            // opens with whatever visibility was set before it.
            e.printStackTrace();
        }
        postHeader.popupWindow.setAnimationStyle(R.style.home_menu_anim);
        // With too little room under the more button, the popup goes through showAtLocation with
        // Gravity.TOP, x at the button's x and y at the screen height; otherwise it drops down
        // under the button.
        boolean notEnoughSpace = AppHelper.isNotEnoughSpaceBelow(postHeader.findViewById(R.id.post_detail_more), postHeader.popupView);
        View tarView = postHeader.findViewById(R.id.post_detail_more);
        if (notEnoughSpace) {
            postHeader.popupWindow.showAtLocation(tarView, Gravity.TOP, (int) tarView.getX(), ScreenUtils.getScreenHeight(postHeader.context));
        } else {
            postHeader.popupWindow.showAsDropDown(tarView);
        }
        // Dim the activity behind the popup.
        WindowManager.LayoutParams windowLayoutParams = postActivity.getWindow().getAttributes();
        // Halves the opacity of the activity window while the popup is up.
        windowLayoutParams.alpha = 0.5f;
        // The params object is edited in place but only reaches the window once passed to
        // setAttributes.
        postActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        postActivity.getWindow().setAttributes(windowLayoutParams);
    }

    /**
     * type and bookId reach the visibility checks on every open, but they reach the menu listeners
     * only on the first open, when showMenu builds them.
     */
    public void bindMoreClick(final String type, final String bookId)
    {
        findViewById(R.id.post_detail_more).setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // The enter and exit instrumentation calls bracket the handler; new logic belongs
                // between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Context viewContext = PostHeader.this.getContext();
                // If the context is not an AbsPostActivity, a tap does nothing besides tracking.
                if ((viewContext instanceof AbsPostActivity))
                {
                    AbsPostActivity postActivity = (AbsPostActivity) viewContext;
                    PostHeader.showMenu(PostHeader.this, postActivity, type, bookId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
    }

    public void bindShareClick()
    {
        findViewById(R.id.post_detail_share).setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Context viewContext = PostHeader.this.getContext();
                if ((viewContext instanceof AbsPostActivity))
                {
                    final AbsPostActivity postActivity = (AbsPostActivity) viewContext;
                    // prepareShare is called before the dialog opens; sharePost is called later
                    // with the picked position.
                    postActivity.prepareShare();
                    new SharePostDialog(postActivity, new SharePostDialog.OnSharePostListener()
                    {
                        @Override
                        public void onShareSelected(int position)
                        {
                            postActivity.sharePost(position);
                            int shareSource = AppConstants.flag;
                            // The picked position goes both to the activity and to the share
                            // record.
                            ShareHelper.recordShare(position);
                        }
                    }).createDialog().show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * true only hides the button and returns, leaving any listener from an earlier call attached;
     * false shows it and replaces the listener with one bound to userId.
     */
    public void updateFollow(boolean hide, final String userId)
    {
        this.followView = findViewById(R.id.tv_follow);
        this.followView.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide) {
            return;
        }
        this.followView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View arg0)
            {
                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                // Without an account the tap opens login and leaves the button visible.
                if (AppHelper.getAccount() == null)
                {
                    PostHeader.this.getContext().startActivity(ZssqLoginActivity.createIntent(PostHeader.this.getContext()));
                }
                else
                {
                    // Hidden before the request; onFailure does nothing, so after a failed request
                    // the button stays hidden until updateFollow runs again.
                    PostHeader.this.followView.setVisibility(View.GONE);
                    CommunityApi.postDiscussAction(userId, new RequestCallback()
                    {
                        @Override
                        public void onFailure(String message) {}

                        @Override
                        public void onSuccess(Object result)
                        {
                            // The result is cast to BaseModel. ok chooses between posting the
                            // follow event with a success toast and toasting the error text.
                            BaseModel model = (BaseModel) result;
                            if (model.ok)
                            {
                                BusHolder.getBus().post(new FollowUserEvent(userId, true));
                                ToastUtil.showToast("关注成功");
                            }
                            else
                            {
                                ToastUtil.showToast(model.error);
                            }
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shows the first count vote rows, capped at seven, hides the divider of the last shown row
     * and reveals the total line and its divider. A count of 3 shows vote_item_1 to vote_item_3
     * and hides vote_item_3's divider. A count below 2 returns without changing anything.
     */
    public void showVoteItems(int count)
    {
        if (count < 2) {
            return;
        }
        int[] itemIds = { R.id.vote_item_1, R.id.vote_item_2, R.id.vote_item_3, R.id.vote_item_4, R.id.vote_item_5, R.id.vote_item_6, R.id.vote_item_7 };
        if (count >= 7) {
            count = 7;
        }
        // The loop ends only through the return once i reaches count, so the finishing steps run
        // after every row is shown.
        for (int i = 0;; i++)
        {
            if (i >= count)
            {
                // count - 1 indexes the last shown row; count is at least 2 here, so the index is
                // between 1 and 6.
                findViewById(itemIds[(count - 1)]).findViewById(R.id.divider).setVisibility(View.GONE);
                findViewById(R.id.vote_total_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.vote_divider).setVisibility(View.VISIBLE);
                return;
            }
            findViewById(itemIds[i]).setVisibility(View.VISIBLE);
        }
    }

    public void setFromDongtai(boolean paramBoolean)
    {
        this.fromDongtai = paramBoolean;
    }

    /**
     * Takes effect the next time showMenu runs its visibility checks.
     */
    public void setIsSelf(boolean paramBoolean)
    {
        this.isSelf = paramBoolean;
    }

    /**
     * The number is formatted by UiUtils.formatReadCount before display.
     */
    public void setReadNum(long count)
    {
        ((TextView) findViewById(R.id.read_count)).setText(UiUtils.formatReadCount(count));
    }

    public void setTwitterId(String id)
    {
        this.twitterId = id;
    }
}
