/*
 * Hot-goods entry with name, detail, picture and price strings. It also acts as a Comparator that
 * orders entries by id parsed as an integer.
 */
package com.dalvotix.commen.data.home;

import java.util.Comparator;

public class IndexHotGoodsVos implements Comparator<IndexHotGoodsVos> {

    public String goods_detail;
    public String goods_name;
    public String goods_picture_url;
    public String goods_price;
    public String id;


    /**
     * Ignores this instance and sorts ascending; for example, ids "3" and "7" give -4. A null or
     * non-numeric id throws.
     */
    @Override
    public int compare(IndexHotGoodsVos indexHotGoodsVos, IndexHotGoodsVos t1) {
        return  Integer.valueOf(indexHotGoodsVos.id) - Integer.valueOf(t1.id);
    }
}
