package com.android.zhuishushenqi.module.readhistory;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.zhuishushenqi.model.db.dbhelper.ReadHistoryInfoHelper;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Read history: the books the reader recorded, opening one, deleting one and clearing all. */
@RunWith(RobolectricTestRunner.class)
public class ZsReadHistoryActivityTest {

    private RecyclerView open() throws Exception {
        StartScreen.startBackend();
        ReadHistoryInfoHelper history = ReadHistoryInfoHelper.getInstance();
        history.deleteAll();
        history.add("b1", "", "River of Lamps", "Lin Qiao", "2026-12-01 10:00", "第3章", 2, 0, "", 1);
        history.add("b2", "", "The Pear Tree Letters", "Mei Ren", "2026-12-02 10:00", "第1章", 0, 0, "", 2);
        ZsReadHistoryActivity activity = Robolectric.buildActivity(ZsReadHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.read_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsTheReadBooksAndOpensOne() throws Exception {
        RecyclerView list = open();
        assertEquals(2, list.getAdapter().getItemCount());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.read_history_bookName)).getText()).append('|')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.read_history_lastDate)).getText()).append('|');
        }
        assertTrue(rows.toString(), rows.toString().contains("River of Lamps|上次阅读时间：2026-12-01 10:00|"));
        list.getChildAt(0).findViewById(R.id.main_root).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewBookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("b1".equals(next.getStringExtra("book_id")) || "b2".equals(next.getStringExtra("book_id")));
    }

    /** The book page is started with the row's rank (one-based) among its exposure extras. */
    @Test
    public void openingABookSendsItsRank() throws Exception {
        RecyclerView list = open();
        List<Intent> started = new ArrayList<>();
        // sees each start as it is made, the way the system takes the intent
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                started.add(new Intent(intent));
                return null;
            }
        };
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor);
        try {
            list.getChildAt(1).findViewById(R.id.main_root).performClick();
        } finally {
            InstrumentationRegistry.getInstrumentation().removeMonitor(monitor);
        }
        assertEquals(1, started.size());
        assertEquals("2", started.get(0).getStringExtra("extra_book_exposure_position_index"));
        assertEquals("75", started.get(0).getStringExtra("localCode"));
    }

    @Test
    public void longPressDeletesOneBook() throws Exception {
        RecyclerView list = open();
        list.getChildAt(0).findViewById(R.id.main_root).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, ReadHistoryInfoHelper.getInstance().query().size());
    }

    @Test
    public void clearRemovesEveryBook() throws Exception {
        RecyclerView list = open();
        ((ZsReadHistoryActivity) list.getContext()).getWindow().getDecorView().findViewById(R.id.actionbar_custom_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReadHistoryInfoHelper.getInstance().query().isEmpty());
        assertFalse(list.getVisibility() == View.VISIBLE);
    }
}
