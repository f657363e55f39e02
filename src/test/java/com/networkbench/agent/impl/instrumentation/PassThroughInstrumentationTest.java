package com.networkbench.agent.impl.instrumentation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassThroughInstrumentationTest {

    static class Book {
        String title;
        int chapters;
    }

    @Test
    public void gsonCallsReturnWhatGsonReturns() {
        Gson gson = new Gson();
        Book book = NBSGsonInstrumentation.fromJson(gson, "{\"title\":\"t\",\"chapters\":3}", Book.class);
        assertEquals("t", book.title);
        assertEquals(3, book.chapters);

        assertEquals(gson.toJson(book), NBSGsonInstrumentation.toJson(gson, book));

        List<Integer> list = NBSGsonInstrumentation.fromJson(gson, "[1,2]", new TypeToken<List<Integer>>() {
        }.getType());
        assertEquals(Arrays.asList(1, 2), list);

        Map<?, ?> map = NBSGsonInstrumentation.fromJson(gson, JsonParser.parseString("{\"a\":\"b\"}"), Map.class);
        assertEquals("b", map.get("a"));
    }

    @Test
    public void sqliteCallsRunOnTheDatabase() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE book (id INTEGER, title TEXT)");
        NBSSQLiteInstrumentation.execSQL(db, "INSERT INTO book VALUES (?, ?)", new Object[]{1, "first"});
        NBSSQLiteInstrumentation.execSQL(db, "INSERT INTO book VALUES (?, ?)", new Object[]{2, "second"});

        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, "SELECT title FROM book WHERE id > ?", new String[]{"1"});
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("second", cursor.getString(0));
        cursor.close();
        db.close();
    }
}
