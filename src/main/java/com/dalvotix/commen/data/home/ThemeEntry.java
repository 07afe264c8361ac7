/*
 * String tags for home page section kinds. The values mix CamelCase and snake_case, so any code
 * comparing tags must use the exact text.
 */
package com.dalvotix.commen.data.home;

public class ThemeEntry {

    public static final String HOT_SALE_PRODUCTS_TITLE = "HotSaleProductsTitle";

    public static final String HOT_SALE_PRODUCT_OF_THREE = "HotSaleProductOfThree";

    public static final String HOT_SALE_PRODUCT_OF_TWO = "HotSaleProductOfTwo";

    public static final String HOT_SALE_PRODUCTS_ALL_TITLE = "HotSaleProductsAllTitle";

    /**
     * CAROUSEL, FOURE_PICTURE_AND_TEXT and HOT_SALE_PRODUCT_OF_TWO share names with int view types
     * in HomeData, but they are separate string values.
     */
    public static final String CAROUSEL = "Carousel";

    public static final String INTERVAL = "Interval";

    public static final String DETAILOFPRODUCT = "DetailOfProduct";

    public static final String FOURE_PICTURE_AND_TEXT = "foure_picture_and_text";
    public static final String GET_MORE_PRODUCT = "get_more_product"; //换一批
    public static final String PRODUCT_CATEGORY = "product_category"; //商品分类


}
