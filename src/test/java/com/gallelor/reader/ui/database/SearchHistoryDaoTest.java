package com.gallelor.reader.ui.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    private static List<String> keywords(SearchHistoryDao dao) {
        List<String> words = new ArrayList<String>();
        Cursor cursor = dao.querySearchHistory();
        while (cursor.moveToNext()) {
            words.add(cursor.getString(cursor.getColumnIndex("keywords")));
        }
        cursor.close();
        return words;
    }

    @Test
    public void keepsEachKeywordOnceAndClears() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        dao.insertSearchData("长安", "1");
        dao.insertSearchData("南城", "1");
        dao.insertSearchData("长安", "1");

        List<String> words = keywords(dao);
        assertEquals(2, words.size());
        assertEquals(true, words.contains("长安") && words.contains("南城"));

        dao.clean();
        assertEquals(0, keywords(dao).size());
    }
}
