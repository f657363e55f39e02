/*
 * Shows one book-help question with its paged answers, and keeps two copies of the question's
 * views: a header inflated into the answer list, and a copy in the activity layout that is shown
 * only when there are no answers. onCreate reads intent extras, the login token and moderator
 * rights, then calls loadQuestion. LoadQuestionTask binds the header through bindQuestionDetail
 * and starts LoadAnswersTask for the first page. That task either fills the adapter or switches to
 * the empty view and binds the activity-layout copy through bindQuestionOnly. Further pages come
 * from RefreshAnswersTask via loadMoreListener, with one cursor per sort order; sortOrder, the two
 * cursors and answerItems are the state these tasks share.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.bookhelp.AttentionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers.AnswersBean;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean.QuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean.QuestionBean.AuthorBean;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean.QuestionBean.TagListBean;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.widget.TagsLayout;
import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DefaultFlagEvent;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UiUtils;
import analytics.AnalyticsRecordManager;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewBookHelpQuestionDetailActivity extends BaseActivity {
	/**
	 * Question to show, read from the intent extra "questionId"; when it is null loadQuestion
	 * starts no request and the screen stays unloaded.
	 */
	String questionId;
	ProgressBar loadingProgress;
	PullToRefreshListView answerList;
	private LinearLayout emptyView;
	/**
	 * Current answer order; the shown code only ever sets "trend" or "newest", and every task
	 * compares against these two strings to pick the matching cursor.
	 */
	private String sortOrder = "trend";
	private BookHelpAnswerAdapter answerAdapter;
	/**
	 * Login token, set only when logged in at creation; otherwise null is sent as the token in
	 * every request.
	 */
	private String token;
	private View headerView;
	private View answerHeaderView;
	/**
	 * Answer count from the intent extra, default 0, handed only to the adapter's constructor.
	 */
	private int answerCount;
	/**
	 * Single list backing the adapter: LoadAnswersTask clears and refills it with the first page,
	 * and RefreshAnswersTask appends later pages to it.
	 */
	private ArrayList<AnswersBean> answerItems = new ArrayList<AnswersBean>();
	private View loadingFooter;
	private ListView answerListView;
	private String questionTitle;
	private String authorId;
	/**
	 * True when any of the user's block-manager entries contains "help"; it selects the moderator
	 * delete path and shows the delete row in the more menu.
	 */
	private boolean canDeleteQuestion;
	private TextView emptyText;
	/**
	 * Holds the most recently started first-page task.
	 */
	private LoadAnswersTask answersTask;

	PopupWindow moreMenu;
	// header views
	private TextView titleView;
	TextView descView;
	FrameLayout descArrowView;
	private CircularSmartImageView avatarView;
	private TextView authorNameView;
	private TextView publishTimeView;
	private TextView readCountView;
	CheckBox attentionView;
	private TextView attentionCountView;
	private ImageView moreButtonView;
	private ImageView shareButtonView;
	private TextView totalAnswers;
	private TextView newestTabHeader;
	private TextView hotestTab;

	// answer tabs in the activity layout
	FrameLayout answerContainer;
	private TextView totalAnswersFooter;
	private TextView newestTabFooter;
	private TextView hotestTabFooter;
	// question views in the activity layout, shown when there are no answers
	private TextView titleBar;
	TextView descBar;
	FrameLayout descArrowBar;
	private CircularSmartImageView avatarBar;
	private TextView authorNameBar;
	private TextView publishTimeBar;
	private TextView readCountBar;
	CheckBox attentionBar;
	protected String sourcePositionId;
	TextView attentionCountBar;
	private ImageView moreButtonBar;
	private ImageView shareButtonBar;
	private TextView searchInput;
	private ImageView backButton;
	private FrameLayout goAnswerButton;
	/**
	 * Best-answer id and content, set from the loaded question, or reset to null when it has none.
	 */
	String bestAnswerId;
	String bestAnswerContent;
	/**
	 * Record which tab is selected; selectTrendTab, selectNewestTab and onCreate always set the
	 * two flags as opposites.
	 */
	boolean trendSelected;
	boolean newestSelected;
	/**
	 * Paging cursors, one per sort order, taken from each response's next value; an empty cursor
	 * means no further page, and load-more requests send the one matching sortOrder.
	 */
	String trendCursor;
	String newestCursor;
	/**
	 * Whether the question author is already followed; the intent default is true, so the
	 * follow-author button stays hidden unless the caller passes false.
	 */
	protected boolean followedAuthor;
	/**
	 * Task for the next page; loadMoreListener checks it so that only one page request runs at a
	 * time.
	 */
	RefreshAnswersTask refreshTask;
	boolean isPending;
	/**
	 * Follow count stored by the last bindQuestionDetail.
	 */
	int followCount;
	private View followView;
	protected String sourcePath;

	/**
	 * Attached to the list only while another page may exist; both answer tasks set or clear it
	 * after each response.
	 */
	private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new PullToRefreshBase.OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			// Ignores the callback while an earlier page request is unfinished, so a second
			// request for the same cursor is not started.
			if (refreshTask != null && refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
				return;
			}

			// Shows the loading footer; showAnswerList hides it again when the task completes.
			loadingFooter.setVisibility(View.VISIBLE);

			if (!AppHelper.isTaskFinished(refreshTask)) {
				refreshTask.cancel(true);
			}
			// The constructor argument is ignored, so null is passed.
			refreshTask = new RefreshAnswersTask(null);
			// Sends the cursor of the active order; right after the first page loads, that is the
			// next value returned with that page.
			if (sortOrder.equals("trend")) {
				refreshTask.start(new String[] { questionId, token, sortOrder, trendCursor });
			} else if (sortOrder.equals("newest")) {
				refreshTask.start(new String[] { questionId, token, sortOrder, newestCursor });
			}
		}
	};

	private RelativeLayout searchLayout;

	private TextView searchCancel;

	/**
	 * Builds the popup on first use and keeps it in moreMenu, so later calls only re-show it.
	 * Because the delete row's visibility and both click handlers are set only while building, the
	 * row reflects canDeleteQuestion and authorId as they were on the first call.
	 */
	static void showMoreMenu(NewBookHelpQuestionDetailActivity detailActivity) {
		if (detailActivity.moreMenu == null) {
			LayoutInflater inflater = detailActivity.getLayoutInflater();
			View menuLayout = inflater.inflate(R.layout.shuhuang_more_dlg, null);
			detailActivity.moreMenu = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			detailActivity.moreMenu.setTouchable(true);
			detailActivity.moreMenu.setOutsideTouchable(true);
			detailActivity.moreMenu.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

			if (detailActivity.canDeleteQuestion || AppHelper.isCurrentUser(detailActivity.authorId)) {
				menuLayout.findViewById(R.id.delete_ll).setVisibility(View.VISIBLE);
			}

			menuLayout.findViewById(R.id.delete_ll).setOnClickListener(
					new DeleteQuestionClickListener(detailActivity));
			menuLayout.findViewById(R.id.report_tv).setOnClickListener(
					new DismissDialogClickListener(detailActivity));
		}
		detailActivity.moreMenu.setAnimationStyle(R.style.home_menu_anim);
		// Horizontal offset of 25 dp minus 104 dp, each converted to pixels: -79 dp in total,
		// which moves the dropdown left of the anchor's left edge.
		int xOffset = cn.jzvd.Utils.dpToPx(
				detailActivity,  25.0f)
				- cn.jzvd.Utils.dpToPx(detailActivity, 104.0f);
		detailActivity.moreMenu.showAsDropDown(detailActivity.findViewById(R.id.resort_more),
				xOffset, 0);
	}

	static void shareQuestion(NewBookHelpQuestionDetailActivity detailActivity) {
		new PostHelper(detailActivity).shareQuestion(detailActivity.questionId);
	}

	/**
	 * Updates only the header copy's follow count, formatted through AppUtils.formatWanShort; the
	 * activity-layout copy is written in bindQuestionOnly.
	 */
	static void updateFollowCount(NewBookHelpQuestionDetailActivity detailActivity, int count) {
		detailActivity.attentionCountView.setText(String.format("%s 人关注问题",
				AppUtils.formatWanShort(count)));
	}

	/**
	 * Called first in both answer tasks' onPostExecute, before the cancellation and success
	 * checks, so the spinner and loading footer are hidden and pull-to-refresh is ended whatever
	 * the outcome.
	 */
	static void showAnswerList(NewBookHelpQuestionDetailActivity detailActivity) {
		detailActivity.emptyView.setVisibility(View.GONE);
		detailActivity.loadingProgress.setVisibility(View.GONE);
		detailActivity.loadingFooter.setVisibility(View.GONE);
		detailActivity.answerList.setVisibility(View.VISIBLE);
		detailActivity.answerList.onRefreshComplete();
	}

	/**
	 * Leaves loadingProgress alone; its callers run showAnswerList earlier in the same
	 * onPostExecute, which has already hidden it.
	 */
	static void showEmptyState(NewBookHelpQuestionDetailActivity detailActivity) {
		detailActivity.answerList.setVisibility(View.GONE);
		detailActivity.emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Styles the hot tab as selected and the newest tab as normal in both copies, the list
	 * header's and the activity layout's, so the two stay in step. The selected tab is made
	 * unclickable so a repeated tap does not trigger it. It changes sortOrder but starts no
	 * request itself.
	 */
	static void selectTrendTab(NewBookHelpQuestionDetailActivity detailActivity) {
		detailActivity.hotestTab.setTextSize(16);
		detailActivity.hotestTab.setTextColor(Color.parseColor("#f49194"));
		detailActivity.hotestTab.setClickable(false);
		detailActivity.newestTabHeader.setTextSize(14);
		detailActivity.newestTabHeader.setTextColor(Color.parseColor("#BDBDBD"));
		detailActivity.newestTabHeader.setClickable(true);
		detailActivity.hotestTabFooter.setTextSize(16);
		detailActivity.hotestTabFooter.setTextColor(Color.parseColor("#f49194"));
		detailActivity.hotestTabFooter.setClickable(false);
		detailActivity.newestTabFooter.setTextSize(14);
		detailActivity.newestTabFooter.setTextColor(Color.parseColor("#BDBDBD"));
		detailActivity.newestTabFooter.setClickable(true);
		detailActivity.sortOrder = "trend";
		detailActivity.trendSelected = true;
		detailActivity.newestSelected = false;
	}

	/**
	 * Binds the question into the activity-layout views, the copy shown by the empty state; it
	 * runs only when the first answer page is empty or failed. Its steps match bindQuestionDetail,
	 * but it leaves questionTitle, the followCount field, the adapter and the follow-author button
	 * untouched.
	 */
	static void bindQuestionOnly(NewBookHelpQuestionDetailActivity detailActivity,
			QuestionDetailBean bean) {
		QuestionBean question = bean.getQuestion();
		if (question != null) {
			// 阅读量
			long readCount = question.getReadCount();
			// Read count goes through UiUtils.formatReadCount before display.
			detailActivity.readCountBar.setText(UiUtils.formatReadCount(readCount));

			// 标题
			if (question.getTitle() != null) {
				String title = question.getTitle();
				detailActivity.titleBar.setText(title);
			} else {
				detailActivity.titleBar.setText("暂无");
			}

			// tags
			List<TagListBean> tagList = bean.getQuestion().getTagList();
			// Tag views are looked up on the activity, with ids ending in _empty, so this fills
			// the empty-state tag row and not the header's.
			LinearLayout tagLayout = (LinearLayout) detailActivity
					.findViewById(R.id.ll_tags_container_empty);
			if (tagList == null || tagList.size() == 0) {
				tagLayout.setVisibility(View.GONE);
			} else {
				final LayoutInflater inflater = LayoutInflater.from(detailActivity);
				View tagsRoot = detailActivity.findViewById(R.id.book_info_tags_root_empty);
				tagsRoot.setVisibility(View.VISIBLE);
				int size = tagList.size();
				int length = AppUtils.dpToPx(detailActivity, 5.0f);

				TagsLayout container = (TagsLayout) tagsRoot.findViewById(R.id.tags_layout_empty);
				int[] images;
				// The night-theme flag, read through ToastUtil.getBoolean with key
				// "customer_night_theme" and default false, picks the dark backgrounds. Both
				// tables hold seven entries, the last repeating the first style.
				if (ToastUtil.getBoolean(detailActivity, "customer_night_theme", false)) {
					images = new int[7];
					images[0] = R.drawable.bg_book_info_tag1_dark;
					images[1] = R.drawable.bg_book_info_tag2_dark;
					images[2] = R.drawable.bg_book_info_tag3_dark;
					images[3] = R.drawable.bg_book_info_tag4_dark;
					images[4] = R.drawable.bg_book_info_tag5_dark;
					images[5] = R.drawable.bg_book_info_tag6_dark;
					images[6] = R.drawable.bg_book_info_tag1_dark;
				} else {
					images = new int[7];
					images[0] = R.drawable.bg_book_info_tag1;
					images[1] = R.drawable.bg_book_info_tag2;
					images[2] = R.drawable.bg_book_info_tag3;
					images[3] = R.drawable.bg_book_info_tag4;
					images[4] = R.drawable.bg_book_info_tag5;
					images[5] = R.drawable.bg_book_info_tag6;
					images[6] = R.drawable.bg_book_info_tag1;
				}

				// Clears earlier tags so a reload does not stack duplicates.
				container.removeAllViews();
				int image_index = 0;
				// image_index cycles through the seven backgrounds: tags 0 to 6 use entries 0 to
				// 6; for tag 7 it reaches 7, is reset to 0 and uses entry 0; tag 8 then uses entry
				// 1.
				for (int index = 0; index < size; index++, image_index++) {
					View itemView = inflater.inflate(R.layout.book_info_tags_item, container,
							false);
					TextView tagView = (TextView) itemView.findViewById(R.id.tag_text);
					tagView.setTextColor(Color.parseColor("#ffffff"));
					final TagListBean tag = tagList.get(index);
					tagView.setText(tag.getName());

					if (image_index >= images.length) {
						image_index = 0;
					}
					tagView.setBackgroundResource(images[image_index]);

					// Each tag gets its own listener holding that tag.
					tagView.setOnClickListener(new TagSearchClickListener(detailActivity, tag));
					container.addView(tagView);
				}
			}

			// 详情
			if (question.getDesc() != null) {
				String desc = question.getDesc();
				detailActivity.descBar.setText(desc);
				// The expand check is posted to the view's queue instead of run inline, so it runs
				// after the new text has been applied.
				detailActivity.descBar.post(new ContentExpandRunnable(detailActivity));
			} else {
				detailActivity.descBar.setText("暂无");
			}

			// 头像、昵称、发布时间
			AuthorBean author = question.getAuthor();
			if (author != null) {
				// authorId is stored here too, so showMoreMenu and deleteQuestion can compare it
				// with the current user even when only this copy was bound.
				detailActivity.authorId = author.get_id();
				// Avatar URL is the image base URL, the author's avatar path and the "-avatars"
				// suffix, joined in that order.
				String avatarLink = ApiService.IMG_BASE_URL + author.getAvatar()
						+ "-avatars";
				detailActivity.avatarBar.setImageUrl(avatarLink, R.drawable.avatar_default);
				detailActivity.authorNameBar.setText(author.getNickname());
				// The created time is parsed as an ISO date and shown in dotted form after the 发布于
				// label.
				detailActivity.publishTimeBar.setText(new StringBuilder("发布于 ：").append(
						DateHelper.formatDotDate(DateHelper.parseIsoDate(question.getCreated())))
						.toString());
				detailActivity.avatarBar.setOnClickListener(new AuthorClickListener(detailActivity,
						author));
			}

			// 数量
			int followCount = question.getFollowCount();
			// The follow count stays local here; only bindQuestionDetail stores it in the
			// followCount field.
			detailActivity.attentionCountBar.setText(String.format("%s 人关注问题",
					AppUtils.formatWanShort(followCount)));
			boolean like = question.isIsFollow();
			// The follow checkbox starts from the server's isFollow, and its listener holds this
			// question bean.
			detailActivity.attentionBar.setChecked(like);
			detailActivity.attentionBar.setOnClickListener(new FollowClickListener(detailActivity,
					question));

			// Empty-state text invites the reader to follow the question to be told of the first
			// answer.
			detailActivity.emptyText.setText("暂无回答，您可关注问题\n有回答时将第一时间通知你～");

			detailActivity.moreButtonBar
					.setOnClickListener(new DetailActionClickListener(detailActivity));
			detailActivity.shareButtonBar.setOnClickListener(new QuestionShareClickListener(
					detailActivity, question));
		}
	}

	/**
	 * Moderator rights take priority: a moderator who is also the author goes through the
	 * moderator endpoint. A user with neither right starts no request. Both tasks take token
	 * first, then questionId, the reverse of the load tasks.
	 */
	static void deleteQuestion(NewBookHelpQuestionDetailActivity detailActivity) {
		if (detailActivity.canDeleteQuestion) {
			detailActivity.new ModeratorDeleteTask(detailActivity).start(new String[] {
					detailActivity.token, detailActivity.questionId });
		} else if (AppHelper.isCurrentUser(detailActivity.authorId)) {
			detailActivity.new AuthorDeleteTask(detailActivity).start(new String[] {
					detailActivity.token, detailActivity.questionId });
		}
	}

	/**
	 * The only entry to a full reload; onCreate, onActivityResult and onPostAnswerSuccessEvent
	 * call it. Each call starts a new LoadQuestionTask without cancelling an earlier one.
	 */
	final void loadQuestion() {
		if (questionId != null) {
			new LoadQuestionTask(null).start(new String[] { questionId, token });
		}
	}

	/**
	 * Mirror of selectTrendTab for the newest order; like it, it changes sortOrder without
	 * starting a request.
	 */
	static void selectNewestTab(NewBookHelpQuestionDetailActivity detailActivity) {
		detailActivity.newestTabHeader.setTextSize(16);
		detailActivity.newestTabHeader.setTextColor(Color.parseColor("#f49194"));
		detailActivity.newestTabHeader.setClickable(false);
		detailActivity.hotestTab.setTextSize(14);
		detailActivity.hotestTab.setTextColor(Color.parseColor("#BDBDBD"));
		detailActivity.hotestTab.setClickable(true);
		detailActivity.newestTabFooter.setTextSize(16);
		detailActivity.newestTabFooter.setTextColor(Color.parseColor("#f49194"));
		detailActivity.newestTabFooter.setClickable(false);
		detailActivity.hotestTabFooter.setTextSize(14);
		detailActivity.hotestTabFooter.setTextColor(Color.parseColor("#BDBDBD"));
		detailActivity.hotestTabFooter.setClickable(true);
		detailActivity.sortOrder = "newest";
		detailActivity.trendSelected = false;
		detailActivity.newestSelected = true;
	}

	/**
	 * Binds the question into the list header's views and passes the title, question id and author
	 * id to the adapter. Unlike bindQuestionOnly, it also stores questionTitle and followCount,
	 * shows or hides the follow-author button through setFollowState, and writes the answer count
	 * into both tab bars.
	 */
	static void bindQuestionDetail(NewBookHelpQuestionDetailActivity detailActivity,
			QuestionDetailBean bean) {
		QuestionBean question = bean.getQuestion();
		if (question != null) {
			// 阅读量
			long readCount = question.getReadCount();
			detailActivity.readCountView.setText(UiUtils.formatReadCount(readCount));

			// 标题
			if (question.getTitle() != null) {
				detailActivity.questionTitle = question.getTitle();
				detailActivity.titleView.setText(detailActivity.questionTitle);

				// The adapter gets the title as its source tag and the question id as its source
				// path.
				if (detailActivity.answerAdapter != null) {
					detailActivity.answerAdapter.setSourceTag(detailActivity.questionTitle);
					detailActivity.answerAdapter.setSourcePath(detailActivity.questionId);
				}
			} else {
				detailActivity.titleView.setText("暂无");
			}

			// tags
			View tagsRoot = detailActivity.headerView;
			// Same tag-building steps as bindQuestionOnly, but on the header's ids without the
			// _empty suffix, with counter cycling through the seven backgrounds so that the eighth
			// tag goes back to the first.
			List<TagListBean> tagList = bean.getQuestion().getTagList();
			LinearLayout tagLayout = (LinearLayout) tagsRoot
					.findViewById(R.id.ll_tags_container);
			if (tagList == null || tagList.size() == 0) {
				tagLayout.setVisibility(View.GONE);
			} else {
				final LayoutInflater inflater = LayoutInflater.from(detailActivity);
				View tagsRoot2 = tagsRoot.findViewById(R.id.book_info_tags_root);
				tagsRoot2.setVisibility(View.VISIBLE);
				int size = tagList.size();
				int length = AppUtils.dpToPx(detailActivity, 5.0f);

				TagsLayout container = (TagsLayout) tagsRoot2.findViewById(R.id.tags_layout);
				int[] imagesArray;
				if (ToastUtil.getBoolean(detailActivity, "customer_night_theme", false)) {
					imagesArray = new int[7];
					imagesArray[0] = R.drawable.bg_book_info_tag1_dark;
					imagesArray[1] = R.drawable.bg_book_info_tag2_dark;
					imagesArray[2] = R.drawable.bg_book_info_tag3_dark;
					imagesArray[3] = R.drawable.bg_book_info_tag4_dark;
					imagesArray[4] = R.drawable.bg_book_info_tag5_dark;
					imagesArray[5] = R.drawable.bg_book_info_tag6_dark;
					imagesArray[6] = R.drawable.bg_book_info_tag1_dark;
				} else {
					imagesArray = new int[7];
					imagesArray[0] = R.drawable.bg_book_info_tag1;
					imagesArray[1] = R.drawable.bg_book_info_tag2;
					imagesArray[2] = R.drawable.bg_book_info_tag3;
					imagesArray[3] = R.drawable.bg_book_info_tag4;
					imagesArray[4] = R.drawable.bg_book_info_tag5;
					imagesArray[5] = R.drawable.bg_book_info_tag6;
					imagesArray[6] = R.drawable.bg_book_info_tag1;
				}

				container.removeAllViews();
				int counter = 0;
				for (int index = 0; index < size; index++, counter++) {
					View itemView = inflater.inflate(R.layout.book_info_tags_item, container,
							false);
					TextView tagView = (TextView) itemView.findViewById(R.id.tag_text);
					tagView.setTextColor(Color.parseColor("#ffffff"));
					final TagListBean tag = tagList.get(index);
					tagView.setText(tag.getName());

					if (counter >= imagesArray.length) {
						counter = 0;
					}
					tagView.setBackgroundResource(imagesArray[counter]);

					tagView.setOnClickListener(new TagClickListener2(detailActivity, tag));
					container.addView(tagView);
				}
			}

			// 详情
			if (question.getDesc() != null) {
				String desc = question.getDesc();
				detailActivity.descView.setText(desc);
				// Header counterpart of the posted expand check in bindQuestionOnly.
				detailActivity.descView.post(new ExpandTextRunnable(detailActivity));
			} else {
				detailActivity.descView.setText("暂无");
			}

			// 头像、昵称、发布时间
			AuthorBean author = question.getAuthor();
			if (author != null) {
				// Stored for the delete checks and handed to the adapter as the question's user.
				detailActivity.authorId = author.get_id();
				if (detailActivity.answerAdapter != null) {
					detailActivity.answerAdapter.setQuestionUser(detailActivity.authorId);
				}
				String avatarLink = ApiService.IMG_BASE_URL + author.getAvatar()
						+ "-avatars";
				detailActivity.avatarView.setImageUrl(avatarLink, R.drawable.avatar_default);
				detailActivity.authorNameView.setText(author.getNickname());
				detailActivity.publishTimeView.setText(new StringBuilder("发布于 ：").append(
						DateHelper.formatDotDate(DateHelper.parseIsoDate(question.getCreated())))
						.toString());
				detailActivity.avatarView.setOnClickListener(new AuthorClickListener2(
						detailActivity, author));

				// Applies followedAuthor from the intent and wires the button to this author.
				detailActivity
						.setFollowState(detailActivity.followedAuthor, detailActivity.authorId);
			}

			// 数量
			detailActivity.followCount = question.getFollowCount();
			// Only the header copy's count is written here; updateFollowCount later rewrites the
			// same view from a new count.
			detailActivity.attentionCountView.setText(String.format("%s 人关注问题",
					AppUtils.formatWanShort(detailActivity.followCount)));
			boolean like = question.isIsFollow();
			detailActivity.attentionView.setChecked(like);
			detailActivity.attentionView.setOnClickListener(new LikeClickListener(detailActivity,
					question));

			// Both tab bars show the count from the question, not the size of answerItems, so it
			// does not change as pages load; a count of 12 shows 12条回答.
			detailActivity.totalAnswers.setText(question.getAnswerCount() + "条回答");
			detailActivity.totalAnswersFooter.setText(question.getAnswerCount() + "条回答");

			detailActivity.moreButtonView.setOnClickListener(new CommentEntryClickListener(
					detailActivity));
			detailActivity.shareButtonView.setOnClickListener(new QuestionShareClickListenerWithId(
					detailActivity, question));
		}
	}

	/**
	 * Hides the follow-author button when already followed and returns without attaching a
	 * listener. Otherwise a click sends a logged-out user to login, or hides the button at once,
	 * before the server answers, and posts a follow request for authorId. Each call replaces the
	 * listener, so the latest authorId is used.
	 */
	public void setFollowState(boolean followedAuthor, final String authorId) {
		followView.setVisibility(followedAuthor ? View.GONE : View.VISIBLE);
		if (followedAuthor)
			return;
		followView.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (AppHelper.getAccount() == null) {
					startActivity(ZssqLoginActivity.createIntent(NewBookHelpQuestionDetailActivity.this));
				} else {
					followView.setVisibility(View.GONE);
					// onSuccess casts the response to BaseModel; when ok it posts a
					// FollowUserEvent, which onFollowUserEvent subscribes to, and a success toast;
					// otherwise it shows the server's error text.
					CommunityApi.postDiscussAction(authorId, new RequestCallback() {

						@Override
						public void onSuccess(Object response) {
							BaseModel model = (BaseModel) response;
							if (model.ok) {
								BusHolder.getBus().post(
										new FollowUserEvent(authorId, true));
								ToastUtil.showToast("关注成功");
							} else {
								ToastUtil.showToast(model.error);
							}
						}

						@Override
						public void onFailure(String message) {
						}
					});
				}
				// The analytics and tracing calls bracket the whole handler, with the exit hook as
				// the last step.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 101 with result 1001 reloads the question after a 1000 ms delay, through a
		// Handler on the current thread's looper. 1001 is also the result code this activity sets
		// after a delete.
		if (requestCode == 101 && resultCode == 1001) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadQuestion();
				}
			}, 1000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and is closed by activityCreateEndIns as the last
		// step.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbookhelp_question_detail);

		sourcePositionId = getIntent().getStringExtra("extra_post_source_position_id");
		sourcePath = getIntent().getStringExtra("extra_post_source_direct_path");
		followedAuthor = getIntent().getBooleanExtra("extra_followed_author", true);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(NewBookHelpQuestionDetailActivity.this,
				getResources().getColor(R.color.bg_white_FF), true);
		questionId = getIntent().getStringExtra("questionId");
		answerCount = getIntent().getIntExtra("answerCount", 0);
		// Token and moderator rights exist only for a logged-in user; a guest keeps a null token
		// and canDeleteQuestion false.
		if (AppHelper.isLoggedIn()) {
			token = AppHelper.getAccount().getToken();

			// Any exception while reading the block-manager list, such as a missing user, leaves
			// canDeleteQuestion false. The match is a substring test: entries ["book", "bookhelp"]
			// match at the second.
			try {
				String[] blockManagers = AppHelper.getAccount().getUser().getBlockManager();
				if (blockManagers != null && blockManagers.length > 0) {
					for (int index = 0; index < blockManagers.length; index++) {
						if (blockManagers[index].contains("help")) {
							canDeleteQuestion = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				canDeleteQuestion = false;
			}
		}
		// Replaces the action bar with a search layout holding the back button, the search field
		// and a cancel text.
		View customActionBar = LayoutInflater.from(this).inflate(
				R.layout.newbookhelp_serach, null, false);
		backButton = (ImageView) customActionBar.findViewById(R.id.ab_back);
		searchInput = (TextView) customActionBar.findViewById(R.id.search_input_edit);
		searchLayout = (RelativeLayout) customActionBar
				.findViewById(R.id.search_input_edit_layout);
		searchInput.setFocusable(false);
		searchInput.setFocusableInTouchMode(true);
		searchCancel = (TextView) customActionBar.findViewById(R.id.search_cancel);
		setCustomActionBar(customActionBar);
		// findViewById calls from here resolve in the activity layout: the header layouts are
		// inflated as separate trees and only attached to the list later, so shared ids such as
		// R.id.title reach the activity-layout copy, and the header copy is found through
		// headerView.
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyText = (TextView) findViewById(R.id.voucher_empty_text);
		// question views of the activity layout
		titleBar = (TextView) findViewById(R.id.title);
		descBar = (TextView) findViewById(R.id.question_detail_desc);
		descArrowBar = (FrameLayout) findViewById(R.id.desc_arrow);
		avatarBar = (CircularSmartImageView) findViewById(R.id.author_avator);
		authorNameBar = (TextView) findViewById(R.id.author);
		publishTimeBar = (TextView) findViewById(R.id.publish_time);
		readCountBar = (TextView) findViewById(R.id.read_count);
		LinearLayout attentionLayout = (LinearLayout) findViewById(R.id.attention_view);
		attentionBar = (CheckBox) findViewById(R.id.attention);
		attentionCountBar = (TextView) findViewById(R.id.attention_count);
		moreButtonBar = (ImageView) findViewById(R.id.resort_more);
		shareButtonBar = (ImageView) findViewById(R.id.resort_share);
		// headerView
		headerView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_question_detail, null,
				false);
		// Header copy of the question, found in its own inflated tree, together with the
		// follow-author button.
		titleView = (TextView) headerView.findViewById(R.id.title);
		descView = (TextView) headerView.findViewById(R.id.question_detail_desc);
		descArrowView = (FrameLayout) headerView.findViewById(R.id.desc_arrow);
		avatarView = (CircularSmartImageView) headerView.findViewById(R.id.author_avator);
		authorNameView = (TextView) headerView.findViewById(R.id.author);
		publishTimeView = (TextView) headerView.findViewById(R.id.publish_time);
		readCountView = (TextView) headerView.findViewById(R.id.read_count);
		LinearLayout attentionLayout2 = (LinearLayout) headerView.findViewById(R.id.attention_view);
		attentionView = (CheckBox) headerView.findViewById(R.id.attention);
		attentionCountView = (TextView) headerView.findViewById(R.id.attention_count);
		moreButtonView = (ImageView) headerView.findViewById(R.id.resort_more);
		shareButtonView = (ImageView) headerView.findViewById(R.id.resort_share);
		followView = headerView.findViewById(R.id.tv_follow);
		// answerHeaderView
		answerHeaderView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_answer_list,
				null, false);
		// Tab bar shown at the top of the list, below the question header.
		totalAnswers = (TextView) answerHeaderView.findViewById(R.id.total_answers);
		newestTabHeader = (TextView) answerHeaderView.findViewById(R.id.newest);
		hotestTab = (TextView) answerHeaderView.findViewById(R.id.hotest);
		// answer tabs of the activity layout
		answerContainer = (FrameLayout) findViewById(R.id.total_answer_container);
		// Second tab bar with the same ids, in the activity layout; the select methods keep both
		// styled alike.
		totalAnswersFooter = (TextView) findViewById(R.id.total_answers);
		newestTabFooter = (TextView) findViewById(R.id.newest);
		hotestTabFooter = (TextView) findViewById(R.id.hotest);
		answerList = (PullToRefreshListView) findViewById(R.id.answer_list);
		answerListView = answerList.getRefreshableView();
		answerListView.setVerticalScrollBarEnabled(false);
		// Header order sets the display order: the question first, then its tab bar.
		answerListView.addHeaderView(headerView);
		answerListView.addHeaderView(answerHeaderView);
		loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
		goAnswerButton = (FrameLayout) findViewById(R.id.go_answer);
		loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
		// Footer dividers are turned off on KitKat and later only.
		if (AppUtils.isAboveKitKat()) {
			answerListView.setFooterDividersEnabled(false);
		}
		answerList.setOnRefreshListener(new QuestionRefreshListener2(this));
		// Headers and footer are added before setAdapter below, the order ListView requires on
		// older Android versions. The footer stays hidden until loadMoreListener shows it.
		answerListView.addFooterView(loadingFooter);
		loadingFooter.setVisibility(View.GONE);
		// The adapter starts with the initial "trend" order and the intent's answer count, and
		// shows nothing until LoadAnswersTask fills answerItems.
		answerAdapter = new BookHelpAnswerAdapter(LayoutInflater.from(this), sortOrder,
				answerCount, this);

		answerAdapter.sourcePositionId = sourcePositionId;
		answerAdapter.sourceDirectPath = sourcePath;
		answerListView.setAdapter(answerAdapter);
		answerList.setOnScrollListener(new DetailScrollListener(this));

		// Loading runs in the background, so the tab styling below is applied before any result
		// arrives.
		loadQuestion();

		// The initial selection styles only the header's hot tab; the activity-layout tabs keep
		// their layout styling until a select method runs.
		hotestTab.setTextColor(Color.parseColor("#F49194"));
		hotestTab.setTextSize(16);
		hotestTab.setClickable(false);
		trendSelected = true;
		newestSelected = false;
		// listeners

		newestTabHeader.setOnClickListener(new RefreshClickListener(this));
		hotestTab.setOnClickListener(new QuestionDetailReloadListener(this));
		newestTabFooter.setOnClickListener(new QuestionDetailRefreshListener(this));
		hotestTabFooter.setOnClickListener(new FinishClickListener(this));
		backButton.setOnClickListener(new SearchClickListener(this));
		searchLayout.setOnClickListener(new AddQuestionClickListener(this));
		searchCancel.setOnClickListener(new AddAnswerClickListener(this));
		goAnswerButton.setOnClickListener(new QuestionRefreshListener(this));
		int appConstant = AppConstants.flag;
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the popup so its window does not outlive the activity, and drops the
		// reference.
		if (moreMenu != null) {
			moreMenu.dismiss();
			moreMenu = null;
		}
		// Analytics records are keyed by this instance's hashCode and cleared with it.
		AnalyticsRecordManager.clearRecords(hashCode());
	}

	@Subscribe
	public void onFollowUserEvent(FollowUserEvent event) {
		// Ignores events that arrive while the activity is finishing or destroyed; otherwise it
		// applies the event's followed flag and user id to the follow-author button.
		if (!NewBookHelpQuestionDetailActivity.this.isDestroyed()
				&& !NewBookHelpQuestionDetailActivity.this.isFinishing()) {
			setFollowState(event.followed, event.userId);
		}
	}

	@Subscribe
	public void onPostAnswerSuccessEvent(DefaultFlagEvent event) {
		// A posted answer reloads the question and then its first answer page in the current
		// order.
		loadQuestion();
	}

	/**
	 * Follows the question in the background, passing the first two entries of a String array to
	 * followQuestion and toasting success or failure. An IOException yields null and so the
	 * failure toast. The constructor argument is ignored, and no context goes to the superclass.
	 */
	class AttentionTask extends ApiAsyncTask {
		AttentionTask(RefreshClickListener object) {

		}

		@Override
		protected Object doInBackground(Object[] params) {
			AttentionResult result = null;
			try {
				String[] param = (String[]) params;
				result = ApiServiceHolder.getInstance().getApiService().followQuestion(param[0], param[1]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object obj) {
			AttentionResult result = (AttentionResult) obj;
			super.onPostExecute(result);
			if (result != null && result.isOk()) {
				ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this, "关注成功，请在'我-书荒互助'中查看",
						Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this, "关注问题失败", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Inverse of AttentionTask, calling unfollowQuestion with the same two-entry array and its own
	 * toasts.
	 */
	class CancelAttentionTask extends ApiAsyncTask {
		CancelAttentionTask(RefreshClickListener object) {

		}

		@Override
		protected Object doInBackground(Object[] params) {
			AttentionResult result = null;
			try {
				String[] param = (String[]) params;
				result = ApiServiceHolder.getInstance().getApiService()
						.unfollowQuestion(param[0], param[1]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object obj) {
			AttentionResult result = (AttentionResult) obj;
			super.onPostExecute(result);
			if (result != null && result.isOk()) {
				ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this, "已取消关注", Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this, "取消关注失败", Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * Deletes the question as its author; on success it sets result 1001 and finishes. Any
	 * exception, not only IOException, becomes a null result and the failure toast.
	 */
	private class AuthorDeleteTask extends ApiAsyncTask {

		public AuthorDeleteTask(Context context) {
			super(context);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			DeleteResult result = null;
			try {
				String[] param = (String[]) params;
				result = ApiServiceHolder.getInstance().getApiService().deleteOwnQuestion(param[0], param[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object obj) {
			DeleteResult result = (DeleteResult) obj;
			super.onPostExecute(result);
			if (result != null && result.isOk()) {
				ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this, "删除成功");
				NewBookHelpQuestionDetailActivity.this.setResult(1001);
				NewBookHelpQuestionDetailActivity.this.finish();
			} else {
				ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this, "删除失败");
			}
		}

	}

	/**
	 * Fetches the next answer page: the array carries question id, token, sort order and cursor,
	 * and each request asks for 10 answers. Results are appended to answerItems, and the load-more
	 * listener stays on only while a full page and a non-empty cursor leave room for more.
	 */
	class RefreshAnswersTask extends ApiAsyncTask {
		RefreshAnswersTask(RefreshClickListener object) {

		}

		@Override
		protected Object doInBackground(Object[] params) {
			NewBookHelpAnswers answers = null;
			try {
				String[] param = (String[]) params;
				answers = ApiServiceHolder.getInstance().getApiService()
						.getQuestionAnswers(param[0], param[1], param[2], param[3], 10);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return answers;
		}

		@Override
		protected void onPostExecute(Object result) {
			NewBookHelpAnswers answers = (NewBookHelpAnswers) result;
			super.onPostExecute(answers);
			showAnswerList(NewBookHelpQuestionDetailActivity.this);
			// A cancelled task adds nothing, but the views were still reset above.
			if (!isCancelled()) {
				if (answers != null && answers.isOk() && answers.getAnswers() != null) {
					// The cursor is stored under the order that is current when the response
					// arrives.
					if (sortOrder.equals("trend")) {
						trendCursor = answers.getNext();
					} else if (sortOrder.equals("newest")) {
						newestCursor = answers.getNext();
					}
					int size = answers.getAnswers().size();
					// A question with 25 answers in trend order loads pages of 10, 10 and 5; the
					// last page has fewer than 10, so the listener is removed and reaching the end
					// loads nothing more.
					if (size > 0) {
						for (AnswersBean answer : answers.getAnswers()) {
							answerItems.add(answer);
						}
						answerAdapter.setItems(answerItems);
						// Fewer than the 10 requested, or an empty cursor, means this was the last page.
						if (size < 10) {
							answerList.setOnLastItemVisibleListener(null);
						} else if (TextUtils.isEmpty(sortOrder.equals("trend") ? trendCursor : newestCursor)) {
							answerList.setOnLastItemVisibleListener(null);
						} else {
							answerList.setOnLastItemVisibleListener(loadMoreListener);
						}
					} else if (sortOrder.equals("trend")) {
						// An empty page keeps loading on while the server still returns a cursor.
						if (TextUtils.isEmpty(trendCursor)) {
							answerList.setOnLastItemVisibleListener(null);
						} else {
							answerList.setOnLastItemVisibleListener(loadMoreListener);
						}
					} else if (sortOrder.equals("newest")) {
						if (TextUtils.isEmpty(newestCursor)) {
							answerList.setOnLastItemVisibleListener(null);
						} else {
							answerList.setOnLastItemVisibleListener(loadMoreListener);
						}
					}
				} else {
					// Null, not-ok or answer-less responses show a network-failure toast, and
					// answerItems is left as it was.
					ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this,
							"加载失败，请检查网络或重试");
				}
			}
		}
	}

	/**
	 * Fetches the first answer page with the same request shape as RefreshAnswersTask, but
	 * replaces answerItems instead of appending. The question bean passed in is kept for
	 * bindQuestionOnly when the page turns out empty or fails.
	 */
	private class LoadAnswersTask extends ApiAsyncTask {
		private QuestionDetailBean question;

		public LoadAnswersTask(QuestionDetailBean bean) {
			question = bean;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			NewBookHelpAnswers answers = null;
			try {
				String[] param = (String[]) params;
				answers = ApiServiceHolder.getInstance().getApiService()
						.getQuestionAnswers(param[0], param[1], param[2], param[3], 10);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return answers;
		}

		@Override
		protected void onPostExecute(Object result) {
			NewBookHelpAnswers answers = (NewBookHelpAnswers) result;
			super.onPostExecute(answers);
			showAnswerList(NewBookHelpQuestionDetailActivity.this);
			if (!isCancelled()) {
				if (answers != null && answers.isOk() && answers.getAnswers() != null) {
					if (sortOrder.equals("trend")) {
						trendCursor = answers.getNext();
					} else if (sortOrder.equals("newest")) {
						newestCursor = answers.getNext();
					}
					// Cleared only on a usable response; on failure the list is hidden by the
					// empty state instead.
					answerItems.clear();
					int size = answers.getAnswers().size();
					if (size > 0) {
						for (AnswersBean answer : answers.getAnswers()) {
							answerItems.add(answer);
						}
						answerAdapter.setItems(answerItems);
						// Fewer than 10 means this first page is the only one; otherwise the
						// cursor of the current order decides whether loading more stays on.
						if (size < 10) {
							answerList.setOnLastItemVisibleListener(null);
						} else if (sortOrder.equals("trend")) {
							if (TextUtils.isEmpty(trendCursor)) {
								answerList.setOnLastItemVisibleListener(null);
							} else {
								answerList.setOnLastItemVisibleListener(loadMoreListener);
							}
						} else if (sortOrder.equals("newest")) {
							if (TextUtils.isEmpty(newestCursor)) {
								answerList.setOnLastItemVisibleListener(null);
							} else {
								answerList.setOnLastItemVisibleListener(loadMoreListener);
							}
						}
					} else {
						// A successful but empty page and a failed request both switch to the
						// empty view and bind the question into the activity-layout copy.
						showEmptyState(NewBookHelpQuestionDetailActivity.this);
						bindQuestionOnly(NewBookHelpQuestionDetailActivity.this, question);
					}
				} else {
					showEmptyState(NewBookHelpQuestionDetailActivity.this);
					bindQuestionOnly(NewBookHelpQuestionDetailActivity.this, question);
				}
			}
		}
	}

	/**
	 * Loads the question detail with question id and token, binds it into the header, and then
	 * chains the first answer page.
	 */
	private class LoadQuestionTask extends ApiAsyncTask {

		LoadQuestionTask(RefreshClickListener object) {

		}

		@Override
		protected Object doInBackground(Object[] params) {
			QuestionDetailBean bean = null;
			try {
				String[] param = (String[]) params;
				bean = ApiServiceHolder.getInstance().getApiService().getQuestionDetail(param[0], param[1]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bean;
		}

		@Override
		protected void onPostExecute(Object result) {
			QuestionDetailBean bean = (QuestionDetailBean) result;
			super.onPostExecute(bean);
			// Any failure leaves the screen as it was, except a not-ok response whose message
			// contains "not found", which toasts that the question does not exist and closes the
			// activity.
			if (bean == null || !bean.isOk() || bean.getQuestion() == null) {
				if (bean != null && !bean.isOk() && bean.getMsg() != null
						&& bean.getMsg().contains("not found")) {
					ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this,
							"该提问不存在");
					finish();
				}
			} else {
				// A best answer switches the answer button to the fix drawable and records the
				// answer's id and content; without one, both are cleared and the button shows the
				// answer drawable.
				if (bean.getQuestion().getBestAnswer() != null) {
					bestAnswerContent = bean.getQuestion().getBestAnswer().getContent();
					bestAnswerId = bean.getQuestion().getBestAnswer().getId();
					goAnswerButton.setBackgroundResource(R.drawable.fix);
				} else {
					bestAnswerContent = null;
					bestAnswerId = null;
					goAnswerButton.setBackgroundResource(R.drawable.answer);
				}
				bindQuestionDetail(NewBookHelpQuestionDetailActivity.this, bean);
				// Started only after the question is bound, so bindQuestionOnly always receives a
				// non-null bean. It always requests the first page, with no cursor.
				answersTask = new LoadAnswersTask(bean);
				// Both orders send the same four values; the sort order travels in the third slot,
				// and the null cursor asks for the first page.
				if (sortOrder.equals("trend")) {
					answersTask.start(new String[] { questionId, token, sortOrder, null });
				} else if (sortOrder.equals("newest")) {
					answersTask.start(new String[] { questionId, token, sortOrder, null });
				}
			}
		}
	}

	/**
	 * Moderator counterpart of AuthorDeleteTask, calling deleteQuestionAsModerator with token and
	 * questionId and ending the same way: result 1001 and finish on success, a failure toast
	 * otherwise.
	 */
	private class ModeratorDeleteTask extends ApiAsyncTask {

		public ModeratorDeleteTask(Context context) {
			super(context);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			DeleteResult result = null;
			try {
				String[] param = (String[]) params;
				result = ApiServiceHolder.getInstance().getApiService().deleteQuestionAsModerator(param[0], param[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object obj) {
			DeleteResult result = (DeleteResult) obj;
			super.onPostExecute(result);
			if (result != null && result.isOk()) {
				ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this, "删除成功");
				NewBookHelpQuestionDetailActivity.this.setResult(1001);
				NewBookHelpQuestionDetailActivity.this.finish();
			} else {
				ToastUtil.showToast(NewBookHelpQuestionDetailActivity.this, "删除失败");
			}
		}

	}

	/**
	 * Reports the key press to the NBS instrumentation, then defers to normal handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The restart and resume overrides wrap the super call between the instrumentation's begin and
	 * end hooks, so the measured span covers it.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	/**
	 * Start notifies NBSApplicationStateMonitor before the super call and closes its own
	 * measurement after it.
	 */
	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance()
				.activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	/**
	 * Stop only notifies the monitor before super.onStop, with no closing hook.
	 */
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance()
				.activityStopped(getClass().getName());
		super.onStop();
	}
}
