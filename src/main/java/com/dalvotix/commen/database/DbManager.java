/*
 * Keeps search history in a SQLite table with one row per distinct search key and the time that
 * key was last saved. Saving a key replaces any row with the same key, and reading returns all
 * keys newest first. Repeating a search therefore moves it to the top.
 */
package com.dalvotix.commen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvotix.commen.data.product.SearchHistoryWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史数据库
 */
public class DbManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "commen.db";
    private static final int DATABASE_VERSION = 1;

    public DbManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE key is what lets CONFLICT_REPLACE catch a repeated word, and AUTOINCREMENT
        // gives the replacing row a new, higher _ID.
        db.execSQL("CREATE TABLE " + SearchHistoryEntry.TABLE_NAME + " ("
                + SearchHistoryEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SearchHistoryEntry.COLUMN_SEARCH_KEY + " TEXT UNIQUE, "
                + SearchHistoryEntry.COLUMN_TIMESTAMP + " INTEGER)");
    }

    /**
     * Empty: with version 1 there is no older schema to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存搜索词：已有的词只更新时间
     */
    public void updateSearchHistotry(String key) {
        ContentValues values = new ContentValues();
        values.put(SearchHistoryEntry.COLUMN_SEARCH_KEY, key);
        values.put(SearchHistoryEntry.COLUMN_TIMESTAMP, System.currentTimeMillis());
        // REPLACE deletes the old row and inserts a new one; for example, saving "milk" again
        // drops its row and adds one stamped with the current time.
        getWritableDatabase().insertWithOnConflict(SearchHistoryEntry.TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 搜索历史，最新的在前
     */
    public List<SearchHistoryWord> getSearchHistory() {
        List<SearchHistoryWord> words = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(SearchHistoryEntry.TABLE_NAME,
                new String[]{SearchHistoryEntry.COLUMN_SEARCH_KEY, SearchHistoryEntry.COLUMN_TIMESTAMP},
                null, null, null, null,
                SearchHistoryEntry.COLUMN_TIMESTAMP + " DESC, " + SearchHistoryEntry._ID + " DESC");
        while (cursor.moveToNext()) {
            SearchHistoryWord word = new SearchHistoryWord();
            word.key = cursor.getString(0);
            word.timestamp = cursor.getLong(1);
            words.add(word);
        }
        cursor.close();
        return words;
    }
}
