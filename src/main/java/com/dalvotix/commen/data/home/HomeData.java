/*
 * Flattens a home page HomeBean into an ordered list of rows, each tagged with an int view type
 * and holding a fresh HomeBean with only that row's fields. changeData walks the sections in a
 * fixed order: carousel, the four-item navigation row, the hot-sale block, then the recommendation
 * block. It skips any section whose source list is null, and for the last two also empty.
 */
package com.dalvotix.commen.data.home;

import com.dalvotix.commen.R;

import java.util.ArrayList;
import java.util.List;

public class HomeData {
    public static final int CAROUSEL          = 0;        // 轮播图
    public static final int FOURE_PICTURE_AND_TEXT     = 1;// 四个图文导航
    public static final int EIGHT_PICTURE_AND_TEXT = 2;   // 八个图文导航
    public static final int TEXT_LINK           = 3;      // 精选
    public static final int HOT_SALE_FOOD               = 4;      // 热团热卖食材
    public static final int PICTURE_AND_SLIDE_PRODUCT         = 5;        // 图文和横向滑动的商品组
    public static final int CATEGORY_PRODUCT       = 6;        // 产品分类

    public static final int CATEGORY_TITLE       = 7;        // 产品分类
    public static final int CATEGORY_TITLE_ALL   = 8;   // 品类分类
    public static final int THEME_PRODUCT_DETAIL = 9;   // 品类分类推荐2个商品
    public static final int HOT_SALE_PRODUCT_OF_TWO = 10;     // 热团热卖食材两个

    public int viewType;
    public HomeBean data;

    public HomeData(int viewType, HomeBean data) {
        this.viewType = viewType;
        this.data = data;
    }

    /**
     * datas must be non-null, since its fields are read at once. Example: adverts present, three
     * hot goods and two recommendation groups give seven rows: CAROUSEL, FOURE_PICTURE_AND_TEXT,
     * TEXT_LINK, THEME_PRODUCT_DETAIL, TEXT_LINK, then two HOT_SALE_PRODUCT_OF_TWO rows.
     */
    public static List<HomeData> changeData(HomeBean datas) {
        List<HomeData> list= new ArrayList<>();
        // Only a null list skips the carousel, so an empty advert list still yields a CAROUSEL
        // row.
        if (datas.advertVos != null) {
            HomeBean homeBean = new HomeBean(); //轮播
            homeBean.advertVos = datas.advertVos;
            list.add(new HomeData(CAROUSEL, homeBean));
        }
        // Added unconditionally with null data, so whatever renders this row must not read data.
        list.add(new HomeData(FOURE_PICTURE_AND_TEXT, null)); // 4个图文内容

        /**热销推荐*/
        if (datas.indexHotGoodsVos != null && datas.indexHotGoodsVos.size()>0) {
            // This title row sets no text, only an icon resource in url and a color resource.
            HomeBean homeBean = new HomeBean();
            homeBean.url = R.mipmap.icon_hot_sale;
            homeBean.color = R.color.text_dd0000;
            list.add(new HomeData(TEXT_LINK, homeBean)); //标题
            HomeBean hotBean = new HomeBean(); //热销
            hotBean.indexHotGoodsVos = datas.indexHotGoodsVos;
            list.add(new HomeData(THEME_PRODUCT_DETAIL, hotBean));
        }

        /**为你推荐*/
        if (datas.classificationIngredientsVos != null &&  datas.classificationIngredientsVos.size()>0) {
            // This title row sets text only, leaving url and color at 0.
            HomeBean homeBean = new HomeBean();
            homeBean.text = "商品推荐";
            list.add(new HomeData(TEXT_LINK, homeBean)); //标题
            // One row per group, in list order, each holding that group's content and products.
            for (ClassificationIngredientsVos vos : datas.classificationIngredientsVos) {
                HomeBean recBean = new HomeBean();
                recBean.classificationIngredientsVosBean = vos;
                list.add(new HomeData(HOT_SALE_PRODUCT_OF_TWO, recBean));
            }
        }


        return  list;
    }
}
