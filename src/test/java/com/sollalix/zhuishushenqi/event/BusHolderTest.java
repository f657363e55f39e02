package com.sollalix.zhuishushenqi.event;

import android.content.Intent;
import android.os.Looper;

import com.sollalix.zhuishushenqi.newbookhelp.AddQuestionSupplement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.StartScreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one Otto bus: screens register when created and their handlers receive what is posted. */
@RunWith(RobolectricTestRunner.class)
public class BusHolderTest {

    private static ActivityController<AddQuestionSupplement> openSupplement() throws Exception {
        StartScreen.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQuestionSupplement.class)
                .putExtra("questionTitle", "有什么好看的书");
        return Robolectric.buildActivity(AddQuestionSupplement.class, intent).setup();
    }

    /** AddQuestionSupplement's handler was annotated with an alias of @Subscribe; the question posted closes it. */
    @Test
    public void postedQuestionReachesTheOpenSupplementScreen() throws Exception {
        AddQuestionSupplement screen = openSupplement().get();
        assertFalse(screen.isFinishing());
        BusHolder.getBus().post(new PostQuestionSuccessEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** A destroyed screen is off the bus: a later event no longer reaches it. */
    @Test
    public void destroyedScreenNoLongerReceives() throws Exception {
        ActivityController<AddQuestionSupplement> controller = openSupplement();
        controller.pause().stop().destroy();
        AddQuestionSupplement screen = controller.get();
        BusHolder.getBus().post(new PostQuestionSuccessEvent());
        assertFalse(screen.isFinishing());
    }
}
