/*
 * Names for the search history table and its key and timestamp columns. The implemented interface
 * adds inherited column constants such as _ID.
 */
package com.dalvotix.commen.database;

import android.provider.SyncStateContract;

public class SearchHistoryEntry implements SyncStateContract.Columns {
    public static final String TABLE_NAME = "search_history";

    public static final String COLUMN_SEARCH_KEY = "search_key";
    public static final String COLUMN_TIMESTAMP = "timestamp";
}
