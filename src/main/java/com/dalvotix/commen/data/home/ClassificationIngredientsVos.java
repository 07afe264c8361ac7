/*
 * A content string with its products, which HomeData turns into one recommendation row.
 */
package com.dalvotix.commen.data.home;

import com.dalvotix.commen.data.product.Product;

import java.util.List;

public class ClassificationIngredientsVos {
    public String content;
    public List<Product> indexHotGoodsVos;
}
