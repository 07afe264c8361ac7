/*
 * Display entry with name, image URL, link type, rank and key, optionally tied to one Product.
 */
package com.dalvotix.commen.data.home;

import com.dalvotix.commen.data.product.Product;

public class ThemeItem {
    public String displayName;
    public String imageURL;
    public String linkType;
    public String rankId;
    public String keyValue;

    public Product product;
}
