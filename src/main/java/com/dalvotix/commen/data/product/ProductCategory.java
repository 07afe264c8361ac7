/*
 * Describes a product category node that can hold child categories, a list of Product items and
 * three boolean flags for child, selected and product rows. Categories are ordered by url, with
 * those lacking a url placed last.
 */
package com.dalvotix.commen.data.product;

import android.text.TextUtils;

import java.util.List;

/**
 *	商品分类
 */

public class ProductCategory implements Comparable<ProductCategory>{
    public String id;
    public String linkType;
    public String parent;
    public List<Product> goods_list;
    public String sequence;
    public String className;
    public String keyValue;
    public String url;
    public String name;
    public String parent_id;
    public String deleteStatus;
    public String level;
    public String recommend;
    public String display;
    public String addTime;
    public String sap_category_no;

    public String imageUrl;
    public List<ProductCategory> childs;

    public boolean isChild;
    public boolean isSelected;
    public boolean isProduct;

    @Override
    public int compareTo(ProductCategory another) {
        // Two empty urls compare equal.
        if (TextUtils.isEmpty(url)) return TextUtils.isEmpty(another.url) ? 0 : 1; // sort empty urls to the end
        // Only the other url is empty, so this category sorts first.
        if (TextUtils.isEmpty(another.url)) return -1;
        // Both urls present: plain case-sensitive String order, so "a/b" comes before "b".
        return url.compareTo(another.url);
    }

}
