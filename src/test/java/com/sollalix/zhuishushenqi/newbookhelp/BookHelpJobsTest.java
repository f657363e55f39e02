package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;

import com.sollalix.zhuishushenqi.community.CommunityScreens;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DefaultFlagEvent;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book help: the hub's question lists, a question with its answers, an answer, the book rule of answers. */
@RunWith(RobolectricTestRunner.class)
public class BookHelpJobsTest {

    /** The id of the seeded question with this title, as the question list gives it. */
    private static String questionId(String title) throws Exception {
        String list = CommunityScreens.call("GET", "/bookAid/questions?tab=all&limit=50", null);
        int at = list.indexOf("\"title\":\"" + title + "\"");
        String before = list.substring(0, at);
        return before.substring(before.lastIndexOf("\"_id\":\"q") + 7).replaceAll("\".*", "");
    }

    @Test
    public void hubListsTheQuestions() throws Exception {
        CommunityScreens.start("token-u1");
        // the newest question comes first (other tests of this class may have asked one)
        String newest = CommunityScreens.call("GET", "/bookAid/questions?tab=all&limit=1", null)
                .replaceAll("(?s).*?\"title\":\"([^\"]*)\".*", "$1");
        String shown = CommunityScreens.shownWith(CommunityScreens.open(NewBookHelpFirstPageActivity2.class, new Intent()), newest);
        assertTrue(shown, shown.contains(newest));
    }

    @Test
    public void firstPageHeadShowsTheServersCounts() throws Exception {
        CommunityScreens.start("token-u1");
        String list = CommunityScreens.call("GET", "/bookAid/questions?tab=all&limit=1", null);
        String newest = list.replaceAll("(?s).*?\"title\":\"([^\"]*)\".*", "$1");
        String asked = list.replaceAll("(?s).*\"total\":(\\d+).*", "$1") + "提问";
        String shown = CommunityScreens.shownWith(CommunityScreens.open(NewBookHelpFirstPageActivity.class, new Intent()), asked);
        assertTrue(shown, shown.contains(asked));
        assertTrue(shown, shown.contains("最新提问：" + newest));
    }

    @Test
    @Config(qualifiers = "h640dp") // the header, now with its tags, and the answer count fit on the screen at once
    public void questionShowsItsAnswers() throws Exception {
        CommunityScreens.start("token-u1");
        String id = questionId("Books like River of Lamps?");
        CommunityScreens.call("POST", "/bookAid/answer?token=token-u3", "question=" + id + "&content=Ash+Market+is+calm+too");
        Intent intent = new Intent().putExtra("questionId", id).putExtra("answerCount", 2);
        NewBookHelpQuestionDetailActivity activity = CommunityScreens.open(NewBookHelpQuestionDetailActivity.class, intent);
        String shown = CommunityScreens.shownWith(activity, "Books like River of Lamps?", "2条回答");
        assertTrue(shown, shown.contains("Books like River of Lamps?"));
        assertTrue(shown, shown.contains("fantasy"));
        assertTrue(shown, shown.contains("2条回答"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.answer_list)).getRefreshableView();
        CommunityScreens.await(() -> answerContents(list).contains("Ash Market is calm too"));
        String contents = answerContents(list);
        assertTrue(contents, contents.contains("Try Bells Beyond the Hills, same author."));
        assertTrue(contents, contents.contains("Ash Market is calm too"));
    }

    @Test
    public void reloadAfterPagingShowsTheFirstAnswersAgain() throws Exception {
        CommunityScreens.start("token-u1");
        String id = CommunityScreens.call("POST", "/bookAid/question?token=token-u1", "title=Long+sagas+to+binge%3F")
                .replaceAll("(?s).*\"_id\":\"(q\\d+)\".*", "$1");
        for (int i = 1; i <= 21; i++) {
            CommunityScreens.call("POST", "/bookAid/answer?token=token-u3", "question=" + id + "&content=Saga+" + (100 + i));
        }
        NewBookHelpQuestionDetailActivity activity = CommunityScreens.open(NewBookHelpQuestionDetailActivity.class,
                new Intent().putExtra("questionId", id).putExtra("answerCount", 21));
        PullToRefreshListView answers = (PullToRefreshListView) activity.findViewById(R.id.answer_list);
        ListView list = answers.getRefreshableView();
        CommunityScreens.await(() -> answerContents(list).contains("Saga 110"));
        // the list reaches its end: the second page is added
        answers.onScroll(list, 0, list.getCount(), list.getCount());
        answers.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        CommunityScreens.await(() -> answerContents(list).contains("Saga 120"));
        // an answer posted elsewhere reloads the answers from the first page
        BusHolder.getBus().post(new DefaultFlagEvent());
        CommunityScreens.await(() -> !answerContents(list).contains("Saga 120"));
        String contents = answerContents(list);
        // the question goes again: the hub cases read the newest question of the shared server
        CommunityScreens.call("DELETE", "/bookAid/question/" + id + "?token=token-u1", null);
        assertTrue(contents, contents.startsWith("Saga 101\n"));
    }

    /** The contents of the answers the list holds. */
    private static String answerContents(ListView list) {
        ListAdapter answers = list.getAdapter();
        StringBuilder contents = new StringBuilder();
        for (int i = 0; answers != null && i < answers.getCount(); i++) {
            if (answers.getItem(i) instanceof NewBookHelpAnswers.AnswersBean) {
                contents.append(((NewBookHelpAnswers.AnswersBean) answers.getItem(i)).getContent()).append('\n');
            }
        }
        return contents.toString();
    }

    @Test
    public void answerDetailShowsTheAnswer() throws Exception {
        CommunityScreens.start("token-u1");
        String answers = CommunityScreens.call("GET", "/bookAid/question/" + questionId("Books like River of Lamps?") + "/answers", null);
        String answerId = answers.replaceAll("(?s).*?\"_id\":\"(a\\d+)\".*", "$1");
        Intent intent = new Intent().putExtra("answerId", answerId).putExtra("answerCount", 1);
        NewBookHelpAnswerDetailActivity activity = CommunityScreens.open(NewBookHelpAnswerDetailActivity.class, intent);
        String shown = CommunityScreens.shownWith(activity, "Try Bells Beyond the Hills, same author.");
        assertTrue(shown, shown.contains("Try Bells Beyond the Hills, same author."));
        // the more menu's report entry opens the report reasons
        activity.findViewById(R.id.more).performClick();
        ArrayList<View> entry = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(entry, "举报", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, entry.size());
        entry.get(0).performClick();
        shown = CommunityScreens.shownWith(activity, "人身攻击");
        assertTrue(shown, shown.contains("人身攻击"));
    }

    @Test
    public void answerWithoutABookIsRefused() throws Exception {
        CommunityScreens.start("token-u1");
        String id = questionId("A romance with letters?");
        AddAnswerActivity activity = CommunityScreens.open(AddAnswerActivity.class, new Intent().putExtra("questionId", id));
        ((EditText) activity.findViewById(R.id.et_add_answer)).setText("Read anything by An Su.");
        activity.findViewById(R.id.actionbar_custom_right_text).performClick();
        assertEquals("请添加一本相关书籍", ShadowToast.getTextOfLatestToast());
        assertFalse(CommunityScreens.call("GET", "/bookAid/question/" + id + "/answers", null).contains("An Su"));
    }

    @Test
    public void askedQuestionWithATagIsListed() throws Exception {
        CommunityScreens.start("token-u1");
        AddQuestionActivity ask = CommunityScreens.open(AddQuestionActivity.class, new Intent());
        ((EditText) ask.findViewById(R.id.et_add_question)).setText("Short reads for a train");
        ((EditText) ask.findViewById(R.id.et_supplement)).setText("About an hour long.");
        ask.findViewById(R.id.tv_go_push).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the title loses its spaces and gains a question mark
        assertEquals("Shortreadsforatrain?", next.getStringExtra("questionTitle"));
        ChooseQuestionTags tags = CommunityScreens.open(ChooseQuestionTags.class, next);
        tags.findViewById(R.id.tv_go_push).performClick();
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) tags.findViewById(R.id.tags_layout)).getChildAt(0).performClick();
        // as BindPhoneActivity records a bound phone (u1 has one on stubs/server)
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "u1bool_user_has_bindPhone", true);
        tags.findViewById(R.id.tv_go_push).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Intent[] started = new Intent[1];
        CommunityScreens.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent done = started[0];
        assertTrue(String.valueOf(done), done.getComponent().getClassName().endsWith("ZssqQuestionPublishSuccessActivity"));
        // the question posted closes the ask screen behind it
        assertTrue(ask.isFinishing());
        String list = CommunityScreens.call("GET", "/bookAid/questions?tab=all&limit=50", null);
        assertTrue(list, list.contains("Shortreadsforatrain?"));
        // the success screen has the id the server gave the question
        assertTrue(done.getStringExtra("question_id"), list.contains("\"_id\":\"" + done.getStringExtra("question_id") + "\",\"author\""));
    }

    @Test
    public void shortQuestionTitleIsRefused() throws Exception {
        CommunityScreens.start("token-u1");
        AddQuestionActivity ask = CommunityScreens.open(AddQuestionActivity.class, new Intent());
        ((EditText) ask.findViewById(R.id.et_add_question)).setText("abc");
        ask.findViewById(R.id.tv_go_push).performClick();
        assertEquals("标题必须大于4个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerIndexKeepsItsTwoListsWhenRecreated() throws Exception {
        CommunityScreens.start("token-u1");
        org.robolectric.android.controller.ActivityController<com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerIndexActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerIndexActivity.class).setup();
        CommunityScreens.idle();
        // a rotation brings the "all" and "wait" lists back, not a second pair beside them
        screen.recreate();
        CommunityScreens.idle();
        assertEquals(2, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.android.zhuishushenqi.module.bookhelp.fragment.BookHelpListFragment).count());
    }
}
