package com.android.zhuishushenqi.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.zhuishushenqi.model.db.dbhelper.PostAgreeRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.PostAgreeRecord;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's greenDAO database: opened through DBHelper, every DAO's table created, records found by the screens' queries. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void everyDaoHasItsTable() {
        DBHelper helper = DBHelper.getInstance();
        Set<String> tables = new HashSet<>();
        SQLiteDatabase db = (SQLiteDatabase) helper.getSession().getDatabase().getRawDatabase();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        assertTrue(helper.getSession().getAllDaos().size() >= 40);
        for (AbstractDao<?, ?> dao : helper.getSession().getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
    }

    /** The post list saves an agree through the helper; PostAgreeView finds it by account and post. */
    @Test
    public void savedAgreeIsFoundByThePostAgreeViewQuery() {
        PostAgreeRecordHelper.getInstance().add("token-u1", "post-1");
        PostAgreeRecordHelper.getInstance().add("token-u1", "post-1");
        PostAgreeRecord found = PostAgreeRecordHelper.getInstance().get("token-u1", "post-1");
        assertEquals("post-1", found.post_id);
        assertNull(PostAgreeRecordHelper.getInstance().get("token-u2", "post-1"));
        assertNull(PostAgreeRecordHelper.getInstance().get("token-u1", "post-2"));
    }
}
