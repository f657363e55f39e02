package com.android.zhuishushenqi.module.booksshelf.bookcache;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The shelf's order: pinned rows first, then by read time (the default) or by update time. */
@RunWith(RobolectricTestRunner.class)
public class ShelfSorterTest {

    private static ShelfItem record(String id, boolean top, long added, long read) {
        BookReadRecord record = new BookReadRecord();
        record.setBook_id(id);
        record.setTop(top);
        ShelfItem item = new ShelfItem();
        item.setReadRecord(record);
        item.setAddTime(added);
        item.setSortTime(read);
        return item;
    }

    private static ShelfItem txt(String name, boolean top, long updated) {
        BookFile file = new BookFile();
        file.setName(name);
        file.setTop(top);
        ShelfItem item = new ShelfItem();
        item.setBookFile(file);
        item.setAddTime(updated);
        item.setSortTime(updated);
        return item;
    }

    private static List<String> order(List<ShelfItem> items) {
        List<String> out = new ArrayList<>();
        for (ShelfItem item : items) {
            out.add(item.getReadRecord() != null ? item.getReadRecord().getBookId() : item.getBookFile().getName());
        }
        return out;
    }

    private static List<ShelfItem> shelf() {
        return new ArrayList<>(Arrays.asList(
                record("a", false, 300, 100),
                record("b", false, 100, 300),
                txt("c.txt", true, 50),
                record("d", false, 200, 200)));
    }

    @Test
    public void readTimeIsTheDefaultOrderWithPinnedRowsFirst() {
        ToastUtil.putInt(RuntimeEnvironment.getApplication(), "key_shelf_sort", 1);
        assertEquals(Arrays.asList("c.txt", "b", "d", "a"), order(new ShelfSorter().sortItems(shelf())));
    }

    @Test
    public void sortTypeZeroOrdersByUpdateTime() {
        ToastUtil.putInt(RuntimeEnvironment.getApplication(), "key_shelf_sort", 0);
        assertEquals(Arrays.asList("c.txt", "a", "d", "b"), order(new ShelfSorter().sortItems(shelf())));
    }
}
