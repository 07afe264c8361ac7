/*
 * Pairs one advert with a list of common goods products.
 */
package com.dalvotix.commen.data.home;

import com.dalvotix.commen.data.product.Product;

import java.util.List;

public class SceneSelectionPartVos {
    public AdvertVos advertVo;
    public List<Product> commonGoods;
}
