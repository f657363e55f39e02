package com.android.zhuishushenqi.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.zhuishushenqi.model.db.dbmodel.DaoMaster;
import com.android.zhuishushenqi.model.db.dbmodel.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The app's database as DBHelper opens it: created on install, migrated on a schema upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DBOpenHelperTest {

    @Test
    public void upgradeFromVersion88CreatesTheAdAndBookHelpTables() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("upgrade88.db", Context.MODE_PRIVATE, null);
        old.setVersion(88);
        old.close();
        Database db = new DBOpenHelper(context, "upgrade88.db").getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        assertEquals(0, session.getDirectAdShowBeanDao().count());
        assertEquals(0, session.getBookHelpQuestionIdsDao().count());
    }
}
