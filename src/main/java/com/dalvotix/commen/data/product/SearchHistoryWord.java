/*
 * Holds one search keyword together with a long timestamp value.
 */
package com.dalvotix.commen.data.product;

/**
 * 搜索历史
 */
public class SearchHistoryWord {
    public String key;
    public long timestamp;
}
